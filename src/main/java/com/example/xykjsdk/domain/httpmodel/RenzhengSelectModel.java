package com.example.xykjsdk.domain.httpmodel;

/**
 * Request parameters; LiteHttp sends each non-null field under its own name.
 */
public class RenzhengSelectModel extends SignedModel {
    /**
     * Field names are the parameter names sent; unset ones are omitted.
     */
    String uid;
    String uname;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }
}
