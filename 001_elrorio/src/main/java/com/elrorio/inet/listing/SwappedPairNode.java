/*
 * A Node holding two strings whose labels are built at class load by XOR-ing characters with a
 * repeating five-step mask; accept passes the node to a non-null visitor's visit overload, and
 * toString puts the labels around the values in the opposite label order from PairNode.
 */
package com.elrorio.inet.listing;

public class SwappedPairNode extends Node {

    private static final String LABELS[];
    private String first;
    private String second;

    static {
        String strings[] = new String[2];
        // First label: each character is XOR-ed with 35, 53, 112, 104 or 14, chosen by its
        // position.
        char[] cypher = "".toCharArray();
        for (int i = 0; i < cypher.length; i++) {
            int mask;
            // Position modulo 5 picks the mask, e.g. index 8 gives 8 % 5 = 3 and so mask 104.
            switch (i % 5) {
                case 0:
                    mask = 35;
                    break;

                case 1:
                    mask = 53;
                    break;

                case 2:
                    mask = 112;
                    break;

                case 3:
                    mask = 104;
                    break;

                default:
                    mask = 14;
                    break;
            }
            cypher[i] ^= mask;
        }

        strings[0] = (new String(cypher)).intern();
        // The same loop is repeated on a second source to produce the label stored at index 1.
        cypher = "".toCharArray();
        for (int i = 0; i < cypher.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 35;
                    break;

                case 1:
                    mask = 53;
                    break;

                case 2:
                    mask = 112;
                    break;

                case 3:
                    mask = 104;
                    break;

                default:
                    mask = 14;
                    break;
            }
            cypher[i] ^= mask;
        }

        strings[1] = (new String(cypher)).intern();
        LABELS = strings;
    }

    public SwappedPairNode(Object source, String first, String second) {
        super(source);
        this.first = first;
        this.second = second;
    }

    @Override
    public void accept(NodeVisitor visitor) {
        if (visitor == null)
            return;
        else
            visitor.visit(this);
    }

    public String getSecond() {
        return second;
    }

    public String getFirst() {
        return first;
    }

    public String toString() {
        // LABELS[1] comes before first and LABELS[0] before second, the reverse of the order in
        // which the labels were built.
        return LABELS[1] + first + LABELS[0] + second;
    }
}
