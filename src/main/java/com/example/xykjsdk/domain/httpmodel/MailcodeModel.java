package com.example.xykjsdk.domain.httpmodel;

/**
 * Request parameters; LiteHttp sends each non-null field under its own name.
 */
public class MailcodeModel extends SignedModel {
    /**
     * Field names are the parameter names sent; unset ones are omitted.
     */
    String mail;
    String mailcode;

    public void setMail(String mail) {
        this.mail = mail;
    }

    public void setMailcode(String mailcode) {
        this.mailcode = mailcode;
    }
}
