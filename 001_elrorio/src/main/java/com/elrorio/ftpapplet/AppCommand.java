/*
 * Maps activate to exitApplication, so implementors supply only the exit, and execute reaches it
 * the same way.
 */
package com.elrorio.ftpapplet;

/** The command that ends the client. */
public interface AppCommand extends Actionable {
    void exitApplication();

    @Override
    default void activate() {
        exitApplication();
    }
}
