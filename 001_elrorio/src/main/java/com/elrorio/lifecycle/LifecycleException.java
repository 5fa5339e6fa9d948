/*
 * Signals a failed lifecycle start, with a message or a cause; wrap lets a catch block rethrow any
 * throwable as this type without wrapping one that already is.
 */
package com.elrorio.lifecycle;

/**
 * Thrown when a lifecycle can't be started.
 */
public class LifecycleException
  extends Exception
{
  public static int guardFlag;

  public LifecycleException(String message)
  {
    super(message);
  }

  public LifecycleException(Throwable cause)
  {
    super(cause);
  }

  /** Returns the throwable itself when it is a LifecycleException, else one that wraps it. */
  public static LifecycleException wrap(Throwable e)
  {
    return (e instanceof LifecycleException) ? (LifecycleException)e : new LifecycleException(e);
  }
}
