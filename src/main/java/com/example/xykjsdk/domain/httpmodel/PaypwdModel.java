package com.example.xykjsdk.domain.httpmodel;

/**
 * Request parameters; LiteHttp sends each non-null field under its own name.
 */
public class PaypwdModel extends SignedModel {
    /**
     * uid and paypassword go out under these names, each only when set.
     */
    String uid;
    String paypassword;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setPaypassword(String paypassword) {
        this.paypassword = paypassword;
    }
}
