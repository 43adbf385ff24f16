/*
 * Six account and device fields, password among them, are added to SignedModel's signed fields.
 * Each can be written only through its setter, and any one left unset stays null and is not sent.
 */
package com.example.xykjsdk.domain.httpmodel;

/**
 * Request parameters; LiteHttp sends each non-null field under its own name.
 */
public class LoginModel extends SignedModel {
    String uname;
    String channelid;
    String device;
    String gid;
    String imei;
    String password;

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

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
