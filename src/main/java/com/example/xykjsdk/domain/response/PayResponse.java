/*
 * Does not extend BaseResponse; instead, a success flag that is false when unset stands in for the
 * code.
 */
package com.example.xykjsdk.domain.response;

/**
 * Answer of a payment call.
 */
public class PayResponse {
    private boolean success;
    private String message;

    public boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
