/*
 * Adapts a name-based FileFilter2 to java.io.FileFilter for regular files. accept checks isFile
 * and only then passes the bare name from getName to the wrapped filter, so directories and other
 * non-files are turned down before any name test. toString joins a static label, the wrapped
 * filter and a closing brace.
 */
package com.elrorio.file;

import com.elrorio.util.Check;

import java.io.File;
import java.io.FileFilter;

public class RegularFileFilter
  implements FileFilter
{
  private final FileFilter2 filter;
  private static final String label;

  public RegularFileFilter(FileFilter2 filter)
  {
    Check.notNull(filter);
    this.filter = filter;
  }

  public boolean accept(File file)
  {
    // When the flag is zero, the name test runs. Any other DefaultFilterFactory.guardFlag value
    // returns isFile alone and skips the wrapped filter.
    int flag = DefaultFilterFactory.guardFlag;
    boolean regularFile = file.isFile();
    if (flag == 0)
    {
      if (!regularFile)
        return false;
      regularFile = this.filter.accept(file.getName());
    }
    if (flag != 0)
      return regularFile;
    if (regularFile)
      return true;
    regularFile = false;
    return regularFile;
  }

  @Override
  public String toString()
  {
    return label + this.filter + '}';
  }

  // decodes the label with a rotating XOR key
  static
  {
    char[] chars = "".toCharArray();
    int length = chars.length;
    char[] buffer = chars;
    for (int i = 0; (length = length) > i; i++)
    {
      char[] target = buffer;
      int index = i;
      char ch = target[index];
      int key;
      switch (i % 5)
      {
      case 0:
        key = 94;
        break;
      case 1:
        key = 111;
        break;
      case 2:
        key = 17;
        break;
      case 3:
        key = 28;
        break;
      default:
        key = 47;
      }
      target[index] = (char)(ch ^ key);
    }
    String decoded = new String(buffer).intern();
    int decodedLength = length;
    label = decoded;
  }
}
