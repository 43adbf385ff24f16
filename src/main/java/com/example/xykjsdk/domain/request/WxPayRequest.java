/*
 * JSON request typed to WxPayResponseData, built by passing a URL and an HttpParamModel directly
 * to the JsonAbsRequest constructor.
 */
package com.example.xykjsdk.domain.request;

import com.example.xykjsdk.domain.response.WxPayResponseData;
import com.litesuits.http.request.JsonAbsRequest;
import com.litesuits.http.request.param.HttpParamModel;

public class WxPayRequest extends JsonAbsRequest<WxPayResponseData> {

    public WxPayRequest(String url, HttpParamModel paramModel) {
        super(url, paramModel);
    }
}
