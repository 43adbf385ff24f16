/*
 * The code comes from BaseResponse, and the user sits in the nested data object. getData() returns
 * null when an answer has no data, so check it before reading uid or uname.
 */
package com.example.xykjsdk.domain.response;

/**
 * Answer to a login: the signed-in user.
 */
public class LoginResponseData extends BaseResponse {
    private LoginResponse data;

    public LoginResponse getData() {
        return data;
    }

    public static class LoginResponse {
        private String uid;
        private String uname;

        public String getUid() {
            return uid;
        }

        public String getUname() {
            return uname;
        }
    }
}
