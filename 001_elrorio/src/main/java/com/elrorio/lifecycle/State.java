/*
 * Names the three states a lifecycle can be in.
 */
package com.elrorio.lifecycle;

public enum State
{
  STOPPED, STARTED, DISPOSED
}
