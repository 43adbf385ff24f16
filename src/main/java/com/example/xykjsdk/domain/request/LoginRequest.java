/*
 * Typed litesuits-http JSON request for LoginResponseData; the constructor only forwards the URL
 * and parameter model to JsonAbsRequest.
 */
package com.example.xykjsdk.domain.request;

import com.example.xykjsdk.domain.response.LoginResponseData;
import com.litesuits.http.request.JsonAbsRequest;
import com.litesuits.http.request.param.HttpParamModel;

public class LoginRequest extends JsonAbsRequest<LoginResponseData> {
    public LoginRequest(String url, HttpParamModel paramModel) {
        super(url, paramModel);
    }
}
