package com.example.xykjsdk;

/**
 * The user source (channel) of this build, logged by the login screen.
 */
public class Usersource {
    /**
     * Starts as an empty string, not null, until something assigns it.
     */
    public static String usersource = "";
}
