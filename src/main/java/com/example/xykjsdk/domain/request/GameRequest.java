/*
 * Declares a litesuits-http JSON request typed to GameResponseData, passing url and paramModel
 * straight to JsonAbsRequest.
 */
package com.example.xykjsdk.domain.request;

import com.example.xykjsdk.domain.response.GameResponseData;
import com.litesuits.http.request.JsonAbsRequest;
import com.litesuits.http.request.param.HttpParamModel;

public class GameRequest extends JsonAbsRequest<GameResponseData> {

    public GameRequest(String url, HttpParamModel paramModel) {
        super(url, paramModel);
    }
}
