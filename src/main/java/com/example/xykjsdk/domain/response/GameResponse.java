/*
 * Four private String fields are exposed only through getters. The class does not extend
 * BaseResponse, so it carries no code to check.
 */
package com.example.xykjsdk.domain.response;

/**
 * The game and server of a game lookup.
 */
public class GameResponse {
    private String gid;
    private String sid;
    private String gname;
    private String sname;

    public String getGid() {
        return gid;
    }

    public String getSid() {
        return sid;
    }

    public String getGname() {
        return gname;
    }

    public String getSname() {
        return sname;
    }
}
