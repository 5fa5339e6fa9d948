/*
 * FilterFactory that builds a new MatcherNameFilter on each call and passes the mask on unchanged.
 */
package com.elrorio.file;

/**
 * Makes wildcard name filters ({@link MatcherNameFilter}) from file masks.
 */
public class DefaultFilterFactory
  implements FilterFactory
{
  public static int guardFlag;

  public FileFilter2 create(String pattern)
  {
    return new MatcherNameFilter(pattern);
  }
}
