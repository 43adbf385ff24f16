package com.example.xykjsdk.domain.httpmodel;

import com.litesuits.http.request.param.HttpParamModel;

/**
 * Request parameters; LiteHttp sends each non-null field under its own name.
 */
public class PayModel implements HttpParamModel {
    String type;
    String pid;
    String uid;
    String curcode;
    String gid;
    String money;
    String other;
    String productid;
    String sid;
    String sign;
    String time;

    public void setType(String type) {
        this.type = type;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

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

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
