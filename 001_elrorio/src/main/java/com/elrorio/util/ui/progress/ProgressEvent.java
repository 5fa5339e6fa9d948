/*
 * An event carrying the progress value reached, with the object that raised it as its source.
 */
package com.elrorio.util.ui.progress;

import java.util.EventObject;

/** Tells of a change of progress: the value reached out of the maximum. */
public class ProgressEvent extends EventObject {

    private final int value;

    public ProgressEvent(Object source, int value, int maximum) {
        super(source);
        this.value = value;
    }

    public int getValue() {
        return value;
    }

}
