package com.example.xykjsdk.domain.httpmodel;

/**
 * Request parameters; LiteHttp sends each non-null field under its own name.
 */
public class BindmailModel extends SignedModel {
    /**
     * Field names are the parameter names sent; unset ones are omitted.
     */
    String uid;
    String mail;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }
}
