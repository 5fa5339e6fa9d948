/*
 * Base for runnable units of work that report to an optional TaskListener. run clears the lock
 * signal, then calls onStart, fireStarted and the subclass execute. Any failure goes to logError,
 * onError and fireError, and every run ends with onDone, setting lock, then fireDone. Other
 * threads wait through join, which polls under the monitor of lock until the task is done or
 * cancelled. Cancellation is a separate cancelFlag signal that cancel, isCancelled and clearCancel
 * read and write.
 */
package com.elrorio.task;

import com.elrorio.util.Check;
import com.elrorio.util.Signal;

import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class AbstractTask
  implements Task
{
  protected final String name;
  protected final Signal lock;
  protected final Signal cancelFlag;
  protected final Logger logger;
  /**
   * The listener is volatile so one set from another thread is seen by run. Each fire method reads
   * it into a local once.
   */
  protected volatile TaskListener listener;
  public static int guardFlag;
  private static final String[] labels;

  protected AbstractTask()
  {
    this("");
  }

  protected AbstractTask(String name)
  {
    int flag = guardFlag;
    this.name = name;
    this.lock = new Signal(false);
    this.cancelFlag = new Signal(false);
    // The static block fills labels before any constructor runs, so labels[1] is ready as the
    // logger name.
    this.logger = Logger.getLogger(labels[1]);
    if (flag != 0)
      Check.guardFlag = !Check.guardFlag;
  }

  public String getName()
  {
    return this.name;
  }

  public TaskListener getListener()
  {
    return this.listener;
  }

  public void setListener(TaskListener listener)
  {
    this.listener = listener;
  }

  public boolean isSignaled()
  {
    return this.lock.getValue();
  }

  public boolean awaitDone(long timeout)
  {
    return this.lock.awaitSet(timeout);
  }

  public void notifyWaiters()
  {
    this.lock.notifyOne();
  }

  public boolean isDone()
  {
    return this.lock.isSet();
  }

  public boolean awaitCancel(long timeout)
  {
    return this.lock.awaitClear(timeout);
  }

  public void notifyAllWaiters()
  {
    this.lock.notifyAllWaiters();
  }

  public void join()
    throws TaskException
  {
    int flag = guardFlag;
    synchronized (this.lock)
    {
      boolean cancelled;
      // polls every 100 ms until the task is done or cancelled
      while (true)
      {
        if (!isDone())
        {
          cancelled = isCancelled();
          if (flag != 0)
            break;
          // For example, cancel() called while execute runs is seen on the next poll, at most 100
          // ms later, and join throws TaskException without waiting for run to end.
          if (!cancelled)
          {
            try
            {
              this.lock.wait(100L);
              continue;
            }
            catch (Exception e)
            {
              // With a zero flag, an exception from wait is swallowed and polling resumes, so
              // interrupting the joining thread does not end join.
              if (flag == 0)
                continue;
            }
          }
        }
        // The loop reaches here when the task is done or cancelled. A task that finished with
        // cancelFlag set still makes join throw.
        cancelled = isCancelled();
        break;
      }
      if (cancelled)
        throw new TaskException();
    }
    if (Check.guardFlag)
    {
      flag++;
      guardFlag = flag;
    }
  }

  public void cancel()
  {
    this.cancelFlag.setValue(true);
  }

  public boolean isCancelled()
  {
    return this.cancelFlag.getValue();
  }

  public void clearCancel()
  {
    this.cancelFlag.setValue(false);
  }

  public synchronized void run()
  {
    // lock is cleared first so isDone and join see the task as running from the start. run is
    // synchronized, so two threads never overlap on one instance.
    this.lock.setValue(false);
    try
    {
      onStart();
      fireStarted();
      execute();
    }
    catch (Throwable e)
    {
      // This catch covers onStart, the started listener and execute alike, so a failing listener
      // also counts as a task error.
      logError(e);
      onError(e);
      fireError(e);
    }
    finally
    {
      onDone();
      // lock is set after onDone and before fireDone, so join returns only once onDone has
      // finished, while the done listener may still be running. cancelFlag is not cleared here.
      this.lock.setValue(true);
      fireDone();
    }
  }

  protected abstract void execute()
    throws Exception;

  protected void onStart()
  {
  }

  protected void onError(Throwable e)
  {
  }

  protected void onDone()
  {
  }

  protected void fireStarted()
  {
    TaskListener taskListener = this.listener;
    // The null check applies only when guardFlag is zero. The local copy keeps the listener that
    // is tested and the one that is called the same.
    if (guardFlag == 0)
      if (taskListener == null)
        return;
    taskListener.taskStarted(this);
  }

  protected void fireError(Throwable e)
  {
    TaskListener taskListener = this.listener;
    if (guardFlag == 0)
      if (taskListener == null)
        return;
    taskListener.taskError(this, e);
  }

  protected void fireDone()
  {
    TaskListener taskListener = this.listener;
    if (guardFlag == 0)
      if (taskListener == null)
        return;
    taskListener.taskDone(this);
  }

  protected void logError(Throwable e)
  {
    Logger taskLogger = this.logger;
    Level level = Level.FINE;
    // Logs labels[0] with the throwable at FINE. When guardFlag is zero, the call is skipped if
    // FINE is not loggable.
    if (guardFlag == 0)
      if (!taskLogger.isLoggable(level))
        return;
    taskLogger = this.logger;
    level = Level.FINE;
    String message = labels[0];
    taskLogger.log(level, message, e);
  }

  // decodes the labels with a rotating XOR key
  static
  {
    String[] stringHolder = new String[2];
    char[] messageChars = "".toCharArray();
    int messageLength = messageChars.length;
    char[] messageBuffer = messageChars;
    for (int i = 0; (messageLength = messageLength) > i; i++)
    {
      char[] target = messageBuffer;
      int index = i;
      char ch = target[index];
      int key;
      switch (i % 5)
      {
      case 0:
        key = 116;
        break;
      case 1:
        key = 84;
        break;
      case 2:
        key = 74;
        break;
      case 3:
        key = 56;
        break;
      default:
        key = 70;
      }
      target[index] = (char)(ch ^ key);
    }
    String messageLabel = new String(messageBuffer).intern();
    int messageDecodedLength = messageLength;
    stringHolder[0] = messageLabel;
    char[] loggerChars = "".toCharArray();
    int loggerLength = loggerChars.length;
    char[] loggerBuffer = loggerChars;
    for (int i = 0; (loggerLength = loggerLength) > i; i++)
    {
      char[] target = loggerBuffer;
      int index = i;
      char ch = target[index];
      int key;
      switch (i % 5)
      {
      case 0:
        key = 116;
        break;
      case 1:
        key = 84;
        break;
      case 2:
        key = 74;
        break;
      case 3:
        key = 56;
        break;
      default:
        key = 70;
      }
      target[index] = (char)(ch ^ key);
    }
    String loggerLabel = new String(loggerBuffer).intern();
    int loggerDecodedLength = loggerLength;
    stringHolder[1] = loggerLabel;
    labels = stringHolder;
  }
}
