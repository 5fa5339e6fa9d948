/*
 * Declares start, stop and dispose for a component; only start can fail, with LifecycleException.
 */
package com.elrorio.lifecycle;

/**
 * Something that is started with a value, stopped, and finally disposed.
 */
public interface Lifecycle<T>
{
  boolean isStarted();

  void start(T value)
    throws LifecycleException;

  void stop();

  void dispose();
}
