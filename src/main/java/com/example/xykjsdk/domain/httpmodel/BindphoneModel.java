package com.example.xykjsdk.domain.httpmodel;

/**
 * Request parameters; LiteHttp sends each non-null field under its own name.
 */
public class BindphoneModel extends SignedModel {
    /**
     * Field names are the parameter names sent; unset ones are omitted.
     */
    String uid;
    String phone;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
