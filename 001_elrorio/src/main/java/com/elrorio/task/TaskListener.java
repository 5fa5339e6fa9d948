/*
 * Callbacks for a task's start, failure and end, each given the task.
 */
package com.elrorio.task;

/**
 * Told when a task starts, fails and ends.
 */
public interface TaskListener
{
  void taskStarted(Task task);

  void taskError(Task task, Throwable error);

  void taskDone(Task task);
}
