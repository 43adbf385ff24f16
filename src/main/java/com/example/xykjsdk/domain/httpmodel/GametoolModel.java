package com.example.xykjsdk.domain.httpmodel;

/**
 * Request parameters; LiteHttp sends each non-null field under its own name.
 */
public class GametoolModel extends SignedModel {
    /**
     * Field name gid is the parameter name sent to the server.
     */
    String gid;

    public void setGid(String gid) {
        this.gid = gid;
    }
}
