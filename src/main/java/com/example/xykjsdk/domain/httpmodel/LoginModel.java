package com.example.xykjsdk.domain.httpmodel;

import com.litesuits.http.request.param.HttpParamModel;

/**
 * Request parameters; LiteHttp sends each non-null field under its own name.
 */
public class LoginModel implements HttpParamModel {
    String type;
    String pid;
    String uname;
    String channelid;
    String device;
    String gid;
    String imei;
    String password;
    String sign;
    String time;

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

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
