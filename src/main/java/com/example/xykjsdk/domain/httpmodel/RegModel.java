package com.example.xykjsdk.domain.httpmodel;

import com.litesuits.http.request.param.HttpParamModel;

/**
 * Request parameters; LiteHttp sends each non-null field under its own name.
 */
public class RegModel implements HttpParamModel {
    String type;
    String pid;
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
    String sign;
    String smccode;
    String time;
    String usersource;

    public void setType(String type) {
        this.type = type;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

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

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setSmccode(String smccode) {
        this.smccode = smccode;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUsersource(String usersource) {
        this.usersource = usersource;
    }
}
