/*
 * Turns a mask string into a FileFilter2; DefaultFilterFactory builds MatcherNameFilter instances.
 */
package com.elrorio.file;

/**
 * Makes a name filter from a file mask.
 */
public interface FilterFactory
{
  FileFilter2 create(String pattern);
}
