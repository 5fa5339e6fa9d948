/*
 * Accepts a file name only when a compiled regex Pattern matches the whole name. toString renders
 * a static label, the pattern and a closing brace.
 */
package com.elrorio.file;

import com.elrorio.util.Check;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexNameFilter
  implements FileFilter2
{
  private final Pattern pattern;
  private static final String label;

  public RegexNameFilter(Pattern pattern)
  {
    this.pattern = pattern;
  }

  public boolean accept(String name)
  {
    Matcher matcher = this.pattern.matcher(name);
    // matches() needs the full name to fit. The pattern a.c accepts abc but not xabc or abcd, both
    // of which find() would accept.
    return matcher.matches();
  }

  @Override
  public String toString()
  {
    int flag = DefaultFilterFactory.guardFlag;
    String text = label + this.pattern + '}';
    // When Check.guardFlag is true, each call raises DefaultFilterFactory.guardFlag by one. That
    // switches DirectoryFilter and RegularFileFilter to their nonzero-flag path.
    if (Check.guardFlag)
    {
      flag++;
      DefaultFilterFactory.guardFlag = flag;
    }
    return text;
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
        key = 49;
        break;
      case 1:
        key = 95;
        break;
      case 2:
        key = 73;
        break;
      case 3:
        key = 38;
        break;
      default:
        key = 89;
      }
      target[index] = (char)(ch ^ key);
    }
    String decoded = new String(buffer).intern();
    int decodedLength = length;
    label = decoded;
  }
}
