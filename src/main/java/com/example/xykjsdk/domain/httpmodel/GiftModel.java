package com.example.xykjsdk.domain.httpmodel;

/**
 * Request parameters; LiteHttp sends each non-null field under its own name.
 */
public class GiftModel extends SignedModel {
    /**
     * paypassword goes out under that name as set, like every other field; an unset one is
     * omitted.
     */
    String uid;
    String cardnumber;
    String gid;
    String paypassword;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setCardnumber(String cardnumber) {
        this.cardnumber = cardnumber;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setPaypassword(String paypassword) {
        this.paypassword = paypassword;
    }
}
