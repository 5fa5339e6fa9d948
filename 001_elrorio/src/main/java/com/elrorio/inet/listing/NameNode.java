/*
 * A Node that carries a single name; accept forwards it to a non-null visitor, and toString puts
 * the static PREFIX, built once at class load, in front of the name.
 */
package com.elrorio.inet.listing;

public class NameNode extends Node {

    private String name;

    private static final String PREFIX;

    static {
        // Each character is XOR-ed with a mask that repeats every five positions.
        char[] cypher = "".toCharArray();
        for (int i = 0; i < cypher.length; i++) {
            int mask;
            // Position modulo 5 picks the mask, e.g. index 7 gives 7 % 5 = 2 and so mask 73.
            switch (i % 5) {
                case 0:
                    mask = 57;
                    break;

                case 1:
                    mask = 94;
                    break;

                case 2:
                    mask = 73;
                    break;

                case 3:
                    mask = 17;
                    break;

                default:
                    mask = 42;
                    break;
            }
            cypher[i] ^= mask;
        }

        PREFIX = (new String(cypher)).intern();
    }

    public NameNode(Object source, String name) {
        super(source);
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public void accept(NodeVisitor visitor) {
        // A null visitor is skipped silently instead of throwing.
        if (visitor == null)
            return;
        else
            visitor.visit(this);
    }

    public String toString() {
        return PREFIX + name;
    }
}
