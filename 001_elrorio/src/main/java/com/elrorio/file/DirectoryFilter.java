/*
 * Adapts a name-based FileFilter2 to java.io.FileFilter. accept tests isDirectory and passes the
 * bare name from getName to the wrapped filter only for directories. toString joins a static
 * label, the wrapped filter and a closing brace.
 */
package com.elrorio.file;

import com.elrorio.util.Check;

import java.io.File;
import java.io.FileFilter;

public class DirectoryFilter
  implements FileFilter
{
  private final FileFilter2 filter;
  private static final String label;

  public DirectoryFilter(FileFilter2 filter)
  {
    Check.notNull(filter);
    this.filter = filter;
  }

  public boolean accept(File file)
  {
    // When DefaultFilterFactory.guardFlag is zero, the name test runs. Any other value returns
    // isDirectory alone and never consults the wrapped filter.
    int flag = DefaultFilterFactory.guardFlag;
    boolean directory = file.isDirectory();
    if (flag == 0)
    {
      if (!directory)
        return false;
      directory = this.filter.accept(file.getName());
    }
    if (flag != 0)
      return directory;
    if (directory)
      return true;
    directory = false;
    return directory;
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
      // Keys repeat every five chars, so char 5 uses the same key as char 0.
      switch (i % 5)
      {
      case 0:
        key = 11;
        break;
      case 1:
        key = 81;
        break;
      case 2:
        key = 85;
        break;
      case 3:
        key = 21;
        break;
      default:
        key = 126;
      }
      target[index] = (char)(ch ^ key);
    }
    String decoded = new String(buffer).intern();
    int decodedLength = length;
    label = decoded;
  }
}
