/*
 * Litesuits-http JSON request typed to UpdatePwdResponse; its one constructor hands the URL and
 * parameter model to JsonAbsRequest.
 */
package com.example.xykjsdk.domain.request;

import com.example.xykjsdk.domain.response.UpdatePwdResponse;
import com.litesuits.http.request.JsonAbsRequest;
import com.litesuits.http.request.param.HttpParamModel;

public class UpdatePwdRequest extends JsonAbsRequest<UpdatePwdResponse> {

    public UpdatePwdRequest(String url, HttpParamModel paramModel) {
        super(url, paramModel);
    }
}
