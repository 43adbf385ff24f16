package com.example.xykjsdk.domain.httpmodel;

/**
 * Request parameters; LiteHttp sends each non-null field under its own name.
 */
public class RenzhengModel extends SignedModel {
    /**
     * idcard and realname go out under these names, each only when set.
     */
    String uid;
    String idcard;
    String realname;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }
}
