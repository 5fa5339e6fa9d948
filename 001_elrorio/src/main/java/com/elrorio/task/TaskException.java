/*
 * A checked exception with neither a message nor a cause.
 */
package com.elrorio.task;

/**
 * Thrown to a thread that joins a task which was cancelled.
 */
public class TaskException
  extends Exception
{
  public TaskException()
  {
  }
}
