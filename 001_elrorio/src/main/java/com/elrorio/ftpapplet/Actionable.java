/*
 * execute only calls activate, so an implementor writes activate alone.
 */
package com.elrorio.ftpapplet;

/** A menu item or button that carries out its own command when its listener passes the event on. */
public interface Actionable {
    void activate();

    default void execute() {
        activate();
    }
}
