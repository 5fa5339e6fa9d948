/*
 * Holds one name=value pair, read from raw bytes by parse and written back by toString. Both
 * fields are protected and change on every parse.
 */
package com.elrorio.inet.mime;

import com.elrorio.util.ByteArray;

import java.io.Serializable;

/**
 * A {@code name=value} parameter of a MIME header such as {@code boundary} or {@code charset}.
 */
public class HeaderParameter implements Serializable {

    protected String name;
    protected String value;

    public HeaderParameter() {
        this("", "");
    }

    public HeaderParameter(String name, String value) {
        this.name = name;
        this.value = value;
    }

    /**
     * Reads the parameter from its raw form; the name is trimmed, the value is kept as written.
     */
    public void parse(ByteArray raw) {
        String text = raw.toString();
        // Only the first '=' splits, so "a=b=c" gives name "a" and value "b=c". With no '=' at
        // all, the whole trimmed text becomes the name and the value is empty.
        int eq = text.indexOf('=');
        if (eq == -1) {
            name = text.trim();
            value = "";
        } else {
            name = text.substring(0, eq).trim();
            // The value keeps its surrounding spaces and quotes, so toString writes back what was
            // read except for spaces around the name.
            value = text.substring(eq + 1);
        }
    }

    /** Returns the value with its double quotes removed. */
    public String getQuotedValue() {
        return MimeEntity.stripChar(value, '"');
    }

    @Override
    public String toString() {
        return name + "=" + value;
    }
}
