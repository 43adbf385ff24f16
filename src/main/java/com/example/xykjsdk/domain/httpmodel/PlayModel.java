package com.example.xykjsdk.domain.httpmodel;

/**
 * Request parameters; LiteHttp sends each non-null field under its own name.
 */
public class PlayModel extends SignedModel {
    /**
     * Field name uid is the parameter name sent to the server.
     */
    String uid;

    public void setUid(String uid) {
        this.uid = uid;
    }
}
