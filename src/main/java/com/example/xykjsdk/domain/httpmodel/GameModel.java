package com.example.xykjsdk.domain.httpmodel;

/**
 * Request parameters; LiteHttp sends each non-null field under its own name.
 */
public class GameModel extends SignedModel {
    /**
     * Sends gid, sid and unid under these names, each only when set.
     */
    String gid;
    String sid;
    String unid;

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setUnid(String unid) {
        this.unid = unid;
    }
}
