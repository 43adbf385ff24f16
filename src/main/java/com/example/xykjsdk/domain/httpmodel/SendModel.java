package com.example.xykjsdk.domain.httpmodel;

/**
 * Request parameters; LiteHttp sends each non-null field under its own name.
 */
public class SendModel extends SignedModel {
    /**
     * Field name account is the parameter name sent to the server.
     */
    String account;

    public void setAccount(String account) {
        this.account = account;
    }
}
