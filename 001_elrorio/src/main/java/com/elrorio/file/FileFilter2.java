/*
 * Single-method contract that decides by a name string alone; AcceptAllFilter accepts every name.
 */
package com.elrorio.file;

/**
 * Accepts or rejects a file by its name alone.
 */
public interface FileFilter2
{
  boolean accept(String name);
}
