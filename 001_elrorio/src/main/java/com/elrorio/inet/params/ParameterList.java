/*
 * Splits in a single pass with a quote toggle and keeps the parameters in a Vector, in the order
 * they appear. getParameters enumerates them.
 */
package com.elrorio.inet.params;

import java.util.Enumeration;
import java.util.Vector;

/**
 * The parameters of a header value such as {@code text/plain; charset="us-ascii"}: the value is
 * split at each {@code ;} outside double quotes, and each part at its first {@code =} into name
 * and value. A part without {@code =} becomes a parameter without name.
 */
public class ParameterList {

    private final Vector<Parameter> parameters = new Vector<>();

    public ParameterList(String value) {
        StringBuilder part = new StringBuilder();
        boolean quoted = false;
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // Quote characters stay in the part and only toggle whether ';' splits. In
            // 'text/plain; charset="us-ascii"' this gives a nameless "text/plain" and then charset
            // with value "us-ascii" still in its quotes.
            if (c == '"') {
                quoted = !quoted;
            } else if (c == ';' && !quoted) {
                add(part.toString());
                part.setLength(0);
                // continue skips the append, so the separating ';' never lands in either part.
                continue;
            }
            part.append(c);
        }
        add(part.toString());
    }

    private void add(String part) {
        // Blank parts, as produced by ";;" or a trailing ';', are dropped rather than kept as
        // empty parameters.
        if (part.trim().length() == 0) {
            return;
        }
        int eq = part.indexOf('=');
        if (eq == -1) {
            parameters.add(new Parameter(null, part.trim()));
        } else {
            // The name is trimmed, but the value is kept as written, including quotes and trailing
            // spaces.
            parameters.add(new Parameter(part.substring(0, eq).trim(), part.substring(eq + 1)));
        }
    }

    public Enumeration<Parameter> getParameters() {
        return parameters.elements();
    }
}
