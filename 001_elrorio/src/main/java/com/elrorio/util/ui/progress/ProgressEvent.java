package com.elrorio.util.ui.progress;

import java.util.EventObject;

/** Tells of a change of progress: the value reached out of the maximum. */
public class ProgressEvent extends EventObject {

    private final int value;
    private final int maximum;

    public ProgressEvent(Object source, int value, int maximum) {
        super(source);
        this.value = value;
        this.maximum = maximum;
    }

    public int getValue() {
        return value;
    }

    public int getMaximum() {
        return maximum;
    }
}
