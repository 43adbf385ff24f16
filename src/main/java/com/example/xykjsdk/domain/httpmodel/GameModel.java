package com.example.xykjsdk.domain.httpmodel;

import com.litesuits.http.request.param.HttpParamModel;

/**
 * Request parameters; LiteHttp sends each non-null field under its own name.
 */
public class GameModel implements HttpParamModel {
    String type;
    String pid;
    String gid;
    String sid;
    String sign;
    String time;
    String unid;

    public void setType(String type) {
        this.type = type;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setGid(String gid) {
        this.gid = gid;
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

    public void setUnid(String unid) {
        this.unid = unid;
    }
}
