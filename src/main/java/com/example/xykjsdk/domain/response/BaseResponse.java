package com.example.xykjsdk.domain.response;

/**
 * The status every server answer carries: "1" is success, other values are the server's error numbers.
 */
public class BaseResponse {
    private String code;

    /**
     * A string, so compare with "1".equals(getCode()); it may be null.
     */
    public String getCode() {
        return code;
    }
}
