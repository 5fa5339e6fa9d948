/*
 * Accepts a file name exactly when a NameMatcher matches it. The String constructor builds that
 * matcher from a pattern, and toString puts the matcher's text between a static label and a
 * closing brace.
 */
package com.elrorio.file;

import com.elrorio.util.NameMatcher;

public class MatcherNameFilter
  implements FileFilter2
{
  private final NameMatcher matcher;
  private static final String label;

  public MatcherNameFilter(String pattern)
  {
    this(new NameMatcher(pattern));
  }

  public MatcherNameFilter(NameMatcher matcher)
  {
    // The matcher is stored without a null check, so a null matcher shows up only as a
    // NullPointerException in accept.
    this.matcher = matcher;
  }

  public boolean accept(String name)
  {
    return this.matcher.matches(name);
  }

  @Override
  public String toString()
  {
    return label + this.matcher + '}';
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
      // The key is picked by i % 5, so char 7 uses the case 2 key.
      switch (i % 5)
      {
      case 0:
        key = 78;
        break;
      case 1:
        key = 19;
        break;
      case 2:
        key = 62;
        break;
      case 3:
        key = 89;
        break;
      default:
        key = 125;
      }
      target[index] = (char)(ch ^ key);
    }
    String decoded = new String(buffer).intern();
    int decodedLength = length;
    label = decoded;
  }
}
