package com.example.xykjsdk.domain.httpmodel;

/**
 * Request parameters; LiteHttp sends each non-null field under its own name.
 */
public class MsccodeModel extends SignedModel {
    /**
     * smccode is sent under that exact name; renaming the field renames the parameter.
     */
    String phone;
    String smccode;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSmccode(String smccode) {
        this.smccode = smccode;
    }
}
