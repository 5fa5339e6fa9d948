/*
 * A type with no instances: its private constructor leaves null as the only value a parameter of
 * this type can carry.
 */
package com.elrorio.ftpapplet;

/** Marks the package constructors that stand for an outer class's access to an inner one's private constructor. */
final class AccessMarker {
    private AccessMarker() {
    }
}
