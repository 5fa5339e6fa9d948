/*
 * A Node holding two strings; accept hands it to a non-null visitor and ignores null, and toString
 * gives LABELS[0], first, LABELS[1], second in that order.
 */
package com.elrorio.inet.listing;

public class PairNode extends Node {

    private String first;
    private String second;

    private static final String LABELS[];

    static {
        String strings[] = new String[2];

        strings[0] = "".intern();



        strings[1] = "".intern();



        LABELS = strings;
    }

    public PairNode(Object source, String first, String second) {
        super(source);
        this.first = first;
        this.second = second;
    }

    @Override
    public void accept(NodeVisitor visitor) {
        // Returning quietly here means dispatch never fails on a null visitor.
        if (visitor == null)
            return;
        else
            visitor.visit(this);
    }

    public String getFirst() {
        return first;
    }

    public String getSecond() {
        return second;
    }

    public String toString() {
        return LABELS[0] + first + LABELS[1] + second;
    }
}
