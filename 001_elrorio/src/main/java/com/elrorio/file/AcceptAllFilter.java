/*
 * FileFilter2 whose accept returns true for every name, null included.
 */
package com.elrorio.file;

/**
 * A name filter that accepts every name.
 */
public class AcceptAllFilter
  implements FileFilter2
{
  public boolean accept(String name)
  {
    return true;
  }
}
