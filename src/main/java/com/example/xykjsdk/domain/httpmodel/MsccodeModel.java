package com.example.xykjsdk.domain.httpmodel;

import com.litesuits.http.request.param.HttpParamModel;

/**
 * Request parameters; LiteHttp sends each non-null field under its own name.
 */
public class MsccodeModel implements HttpParamModel {
    String type;
    String pid;
    String phone;
    String sign;
    String smccode;
    String time;

    public void setType(String type) {
        this.type = type;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setPhone(String phone) {
        this.phone = phone;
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
}
