/*
 * Extends BaseResponse with one WxPayResponse field named data, read and written through a getter
 * and setter.
 */
package com.example.xykjsdk.domain.response;

public class WxPayResponseData extends BaseResponse{
     private WxPayResponse data;

    public WxPayResponse getData() {
        return data;
    }

    public void setData(WxPayResponse data) {
        this.data = data;
    }
}
