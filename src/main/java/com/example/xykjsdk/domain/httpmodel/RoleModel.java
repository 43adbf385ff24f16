package com.example.xykjsdk.domain.httpmodel;

import com.litesuits.http.request.param.HttpParamModel;

/**
 * Request parameters; LiteHttp sends each non-null field under its own name.
 */
public class RoleModel implements HttpParamModel {
    String type;
    String pid;
    String uid;
    String conversion;
    String gid;
    String level;
    String professional;
    String sid;
    String sign;
    String time;
    String username;

    public void setType(String type) {
        this.type = type;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setConversion(String conversion) {
        this.conversion = conversion;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setProfessional(String professional) {
        this.professional = professional;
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

    public void setUsername(String username) {
        this.username = username;
    }
}
