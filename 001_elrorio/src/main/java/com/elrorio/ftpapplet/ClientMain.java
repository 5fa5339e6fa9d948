/*
 * Holds only main, which passes the command-line arguments to MainFrame.launch; the private
 * constructor prevents instances.
 */
package com.elrorio.ftpapplet;

/** Starts the Swing client: {@code java -jar elrorio-client-<version>.jar}. */
public final class ClientMain {
    private ClientMain() {
    }

    public static void main(String[] args) {
        MainFrame.launch(args);
    }
}
