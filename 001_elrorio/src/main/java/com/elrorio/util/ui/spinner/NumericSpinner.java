/*
 * A JSpinner over a SpinnerNumberModel of Long values, with a typed getter and a clamping setter.
 */
package com.elrorio.util.ui.spinner;

import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/** A spinner of long values between a minimum and a maximum, moving by a step; it starts at the minimum. */
public class NumericSpinner extends JSpinner {

    private final long min;
    private final long max;

    public NumericSpinner(long min, long max, long step) {
        super(new SpinnerNumberModel(Long.valueOf(min), Long.valueOf(min), Long.valueOf(max), Long.valueOf(step)));
        this.min = min;
        this.max = max;
    }

    public long getLongValue() {
        // Read through Number, so whatever numeric type the model holds converts to a long.
        return ((Number) getValue()).longValue();
    }

    /** Sets the value, held to the spinner's range. */
    public void setLongValue(long value) {
        // With a range of 0 to 100, 150 becomes 100 and -5 becomes 0, so out-of-range values never
        // reach the model.
        setValue(Long.valueOf(Math.max(min, Math.min(max, value))));
    }
}
