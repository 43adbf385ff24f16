/*
 * Thirteen registration fields join SignedModel's signed fields, covering account, password,
 * device, verification code and identity details. The setters store values without checking them,
 * so an empty string is still sent while a null is dropped. Only the fields a caller sets reach
 * the request, so one model can carry smccode, mailcode or neither, depending on which setters are
 * called.
 */
package com.example.xykjsdk.domain.httpmodel;

/**
 * Request parameters; LiteHttp sends each non-null field under its own name.
 */
public class RegModel extends SignedModel {
    String uname;
    String channelid;
    String device;
    String gid;
    String idcard;
    String imei;
    String mailcode;
    String password;
    String realname;
    String regip;
    String regtype;
    String smccode;
    String usersource;

    public void setUname(String uname) {
        this.uname = uname;
    }

    public void setChannelid(String channelid) {
        this.channelid = channelid;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setMailcode(String mailcode) {
        this.mailcode = mailcode;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public void setRegip(String regip) {
        this.regip = regip;
    }

    public void setRegtype(String regtype) {
        this.regtype = regtype;
    }

    public void setSmccode(String smccode) {
        this.smccode = smccode;
    }

    public void setUsersource(String usersource) {
        this.usersource = usersource;
    }
}
