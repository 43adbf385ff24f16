/*
 * Typed JSON request for PayResponse that forwards its URL and parameter model unchanged to the
 * JsonAbsRequest constructor.
 */
package com.example.xykjsdk.domain.request;

import com.example.xykjsdk.domain.response.PayResponse;
import com.litesuits.http.request.JsonAbsRequest;
import com.litesuits.http.request.param.HttpParamModel;

public class PayRequest extends JsonAbsRequest<PayResponse> {
    public PayRequest(String url, HttpParamModel paramModel) {
        super(url, paramModel);
    }
}
