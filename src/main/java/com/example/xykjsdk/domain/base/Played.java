package com.example.xykjsdk.domain.base;

/**
 * One game (and server) the user has played.
 */
public class Played {
    /**
     * Holds ids and names; only the names have getters.
     */
    public String gid;
    public String gname;
    public String sid;
    public String sname;

    public String getGname() {
        return gname;
    }

    public String getSname() {
        return sname;
    }
}
