package com.example.xykjsdk.domain.httpmodel;

import com.litesuits.http.request.param.HttpParamModel;

/**
 * Request parameters; LiteHttp sends each non-null field under its own name.
 */
public class CodeModel implements HttpParamModel {
    String type;
    String pid;
    String code;
    String sign;
    String time;

    public void setType(String type) {
        this.type = type;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
