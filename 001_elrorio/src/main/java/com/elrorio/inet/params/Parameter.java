/*
 * Immutable name/value pair with a flag saying whether both are already URL-encoded. ParameterList
 * creates unencoded parameters, with a null name for parts that have no '='.
 */
package com.elrorio.inet.params;

/**
 * A name/value pair of a header value or a request.
 */
public class Parameter {

    private final String name;
    private final String value;
    private final boolean encoded;

    public Parameter(String name, String value) {
        this(name, value, false);
    }

    /**
     * @param encoded whether name and value are already URL-encoded
     */
    public Parameter(String name, String value, boolean encoded) {
        this.name = name;
        this.value = value;
        this.encoded = encoded;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public boolean isEncoded() {
        return encoded;
    }
}
