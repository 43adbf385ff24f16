package com.example.xykjsdk.domain.httpmodel;

import com.litesuits.http.request.param.HttpParamModel;

/**
 * Request parameters that every signed call carries; LiteHttp sends each non-null field, the subclass's
 * included, under its own name.
 */
public class SignedModel implements HttpParamModel {
    /**
     * These four go out with every subclass's fields. Nothing here computes time or sign, so each
     * must be set before sending, or it is left out.
     */
    String type;
    String pid;
    String time;
    String sign;

    public void setType(String type) {
        this.type = type;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
