/*
 * An immutable pair sent as the LOGIN arguments; the username is also the subject of a login
 * failure.
 */
package com.elrorio.inet.transfer.channel;

/**
 * The user name and password a connection logs in with.
 */
public class Credentials {

    public final String username;
    public final String password;

    public Credentials(String username, String password) {
        this.username = username;
        this.password = password;
    }
}
