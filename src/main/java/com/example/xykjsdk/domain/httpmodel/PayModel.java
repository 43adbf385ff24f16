/*
 * Seven payment fields travel with the inherited signed fields. All are Strings, money included,
 * so the amount goes out as text exactly as the caller formatted it. Any parameter whose setter is
 * skipped is left out.
 */
package com.example.xykjsdk.domain.httpmodel;

/**
 * Request parameters; LiteHttp sends each non-null field under its own name.
 */
public class PayModel extends SignedModel {
    String uid;
    String curcode;
    String gid;
    String money;
    String other;
    String productid;
    String sid;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setCurcode(String curcode) {
        this.curcode = curcode;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public void setProductid(String productid) {
        this.productid = productid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }
}
