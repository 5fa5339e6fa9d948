/*
 * One public static boolean, false until some code assigns it.
 */
package com.elrorio.common;

/**
 * A process-wide flag that guarded code checks.
 */
public class RuntimeState
{
  public static boolean flagged;
}
