package com.elrorio.task;

/**
 * A unit of work that runs once, can be cancelled and joined, and tells a listener of its progress.
 */
public interface Task
  extends Runnable
{
  String getName();

  void setListener(TaskListener listener);

  boolean isDone();

  void join()
    throws TaskException;

  void cancel();

  boolean isCancelled();
}
