/* Stand-in for the LiteHttp client (com.litesuits.http): see HttpParamModel. */
package com.litesuits.http.request;

import com.litesuits.http.request.param.HttpParamModel;

/** A request whose result is the answer's text. */
public class StringRequest extends AbstractRequest<String> {
    public StringRequest(String url) {
        super(url, null);
    }

    public StringRequest(String url, HttpParamModel paramModel) {
        super(url, paramModel);
    }

    @Override
    public String parse(String body) {
        return body;
    }
}
