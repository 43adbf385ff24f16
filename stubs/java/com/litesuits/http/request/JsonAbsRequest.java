/* Stand-in for the LiteHttp client (com.litesuits.http): see HttpParamModel. */
package com.litesuits.http.request;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.litesuits.http.exception.HttpException;
import com.litesuits.http.request.param.HttpParamModel;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/** A request whose JSON answer becomes the T that its subclass names (class X extends JsonAbsRequest<T>). */
public abstract class JsonAbsRequest<T> extends AbstractRequest<T> {
    private static final Gson GSON = new Gson();

    public JsonAbsRequest(String url, HttpParamModel paramModel) {
        super(url, paramModel);
    }

    @Override
    public T parse(String body) throws HttpException {
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        try {
            return GSON.fromJson(body, type);
        } catch (JsonParseException e) {
            throw new HttpException("unparsable answer", e);
        }
    }
}
