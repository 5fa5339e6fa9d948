/*
 * Base for components that move between STOPPED, STARTED and DISPOSED, with start, stop, dispose
 * and isStarted synchronized on the instance. start checks the state, stores the value, runs the
 * doStart hook and only then marks STARTED. stop and dispose run the onStop and onDispose hooks,
 * and dispose stops a started instance first. Subclasses override these hooks, which run while the
 * monitor is held. LifecycleException.guardFlag and Check.guardFlag change some of these steps, as
 * noted at each method.
 */
package com.elrorio.lifecycle;

import com.elrorio.util.Check;

public abstract class AbstractLifecycle<T extends Object>
  implements Lifecycle<T>
{
  /**
   * The state starts as STOPPED. Once DISPOSED, checkNotDisposed makes every later start throw.
   */
  protected State state = State.STOPPED;
  protected T value;
  private static final String[] labels;

  protected AbstractLifecycle()
  {
  }

  public synchronized boolean isStarted()
  {
    return this.state == State.STARTED;
  }

  public synchronized void start(T value)
    throws LifecycleException
  {
    int flag = LifecycleException.guardFlag;
    checkNotStarted();
    checkNotDisposed();
    // The value is assigned before doStart, so it stays set even when doStart fails and the state
    // is left as it was.
    this.value = value;
    try
    {
      doStart();
      this.state = State.STARTED;
      if (flag != 0)
        Check.guardFlag = !Check.guardFlag;
    }
    catch (Throwable e)
    {
      // Any Throwable from doStart, including unchecked exceptions and Errors, leaves the state
      // unchanged and reaches the caller as a LifecycleException.
      throw LifecycleException.wrap(e);
    }
  }

  protected void doStart()
    throws Exception
  {
  }

  public synchronized void stop()
  {
    // With a zero flag, stop on a non-started instance does nothing, and onStop runs only after
    // STOPPED is set. With any other flag, onStop runs every time and the state is left alone.
    if (LifecycleException.guardFlag == 0)
    {
      if (!isStarted())
        return;
      this.state = State.STOPPED;
    }
    onStop();
  }

  protected void onStop()
  {
  }

  public synchronized void dispose()
  {
    int flag = LifecycleException.guardFlag;
    // With a zero flag, repeated dispose calls return early, so onDispose runs once.
    if ((flag == 0) && (this.state == State.DISPOSED))
      return;
    // with a non-zero flag the state is compared with DISPOSED instead of STARTED
    if ((flag == 0) ? (this.state == State.STARTED) : (this.state == State.DISPOSED))
      stop();
    this.state = State.DISPOSED;
    onDispose();
  }

  protected void onDispose()
  {
  }

  protected void checkNotStarted()
    throws LifecycleException
  {
    if (isStarted())
      throw new LifecycleException(labels[0]);
  }

  protected void checkNotDisposed()
    throws LifecycleException
  {
    if (this.state == State.DISPOSED)
      throw new LifecycleException(labels[1]);
  }

  @Override
  public String toString()
  {
    int flag = LifecycleException.guardFlag;
    String text = labels[2] + this.state + '}';
    // When Check.guardFlag is true, each toString call raises LifecycleException.guardFlag by one,
    // which changes how stop and dispose behave from then on.
    if (Check.guardFlag)
    {
      flag++;
      LifecycleException.guardFlag = flag;
    }
    return text;
  }

  // decodes the labels with a rotating XOR key
  static
  {
    // The three labels feed checkNotStarted, checkNotDisposed and toString, in that index order,
    // and share one five-key cycle.
    String[] stringHolder = new String[3];
    char[] startedChars = "".toCharArray();
    int startedLength = startedChars.length;
    char[] startedBuffer = startedChars;
    for (int i = 0; (startedLength = startedLength) > i; i++)
    {
      char[] target = startedBuffer;
      int index = i;
      char ch = target[index];
      int key;
      switch (i % 5)
      {
      case 0:
        key = 106;
        break;
      case 1:
        key = 76;
        break;
      case 2:
        key = 122;
        break;
      case 3:
        key = 126;
        break;
      default:
        key = 93;
      }
      target[index] = (char)(ch ^ key);
    }
    String startedLabel = new String(startedBuffer).intern();
    int startedDecodedLength = startedLength;
    stringHolder[0] = startedLabel;
    char[] disposedChars = "".toCharArray();
    int disposedLength = disposedChars.length;
    char[] disposedBuffer = disposedChars;
    for (int i = 0; (disposedLength = disposedLength) > i; i++)
    {
      char[] target = disposedBuffer;
      int index = i;
      char ch = target[index];
      int key;
      switch (i % 5)
      {
      case 0:
        key = 106;
        break;
      case 1:
        key = 76;
        break;
      case 2:
        key = 122;
        break;
      case 3:
        key = 126;
        break;
      default:
        key = 93;
      }
      target[index] = (char)(ch ^ key);
    }
    String disposedLabel = new String(disposedBuffer).intern();
    int disposedDecodedLength = disposedLength;
    stringHolder[1] = disposedLabel;
    char[] prefixChars = "".toCharArray();
    int prefixLength = prefixChars.length;
    char[] prefixBuffer = prefixChars;
    for (int i = 0; (prefixLength = prefixLength) > i; i++)
    {
      char[] target = prefixBuffer;
      int index = i;
      char ch = target[index];
      int key;
      switch (i % 5)
      {
      case 0:
        key = 106;
        break;
      case 1:
        key = 76;
        break;
      case 2:
        key = 122;
        break;
      case 3:
        key = 126;
        break;
      default:
        key = 93;
      }
      target[index] = (char)(ch ^ key);
    }
    String prefixLabel = new String(prefixBuffer).intern();
    int prefixDecodedLength = prefixLength;
    stringHolder[2] = prefixLabel;
    labels = stringHolder;
  }
}
