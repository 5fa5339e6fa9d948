/*
 * Holds an ordered, checked list of names, prints it in wire form joined by commas, and picks the
 * name it shares with another list.
 */
package com.elrorio.inet.ssh.types;

import java.util.Arrays;
import java.util.NoSuchElementException;

/**
 * The SSH <code>name-list</code> data type (RFC 4251, section 5): a string of comma-separated, non-empty US-ASCII
 * names, in order of preference.
 */
public final class SshNameList {

    private final String[] names;

    public SshNameList(String... names) {
        for (String name : names) {
            // An empty name or a name with a comma is refused because toString joins the names
            // with commas, and such a name could not be split back out. A null name fails with a
            // NullPointerException on isEmpty.
            if (name.isEmpty() || name.indexOf(',') >= 0) {
                throw new IllegalArgumentException("invalid name in name-list: '" + name + "'");
            }
        }
        this.names = names.clone();
    }

    /**
     * Picks the first name of this list that the other list holds too, the way SSH algorithm negotiation does
     * (RFC 4253, section 7.1: the client's list is this one).
     *
     * @param other the other side's list
     * @return the first common name
     * @throws NoSuchElementException if the lists have no name in common
     */
    public String getFirstCommonNameFrom(SshNameList other) {
        // Walks this list in order, so its preference wins: this list "a,b" against the other list
        // "b,a" gives "a". An empty list on either side always throws.
        for (String name : names) {
            if (Arrays.asList(other.names).contains(name)) {
                return name;
            }
        }
        throw new NoSuchElementException("no common name in " + this + " and " + other);
    }

    @Override
    public String toString() {
        return String.join(",", names);
    }
}
