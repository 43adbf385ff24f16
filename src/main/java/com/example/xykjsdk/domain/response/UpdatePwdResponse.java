package com.example.xykjsdk.domain.response;

/**
 * Answer to a password change or reset; data is the server's message.
 */
public class UpdatePwdResponse extends BaseResponse {
    private String data;

    /**
     * Returns the message text itself, not a nested object.
     */
    public String getData() {
        return data;
    }
}
