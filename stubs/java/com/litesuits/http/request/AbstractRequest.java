/* Stand-in for the LiteHttp client (com.litesuits.http): see HttpParamModel. */
package com.litesuits.http.request;

import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.content.HttpBody;
import com.litesuits.http.request.param.HttpMethods;
import com.litesuits.http.request.param.HttpParamModel;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URLEncoder;

/** One request: its address, the model whose fields become parameters, method, body and listener. */
public abstract class AbstractRequest<T> {
    private final String url;
    private final HttpParamModel paramModel;
    private HttpMethods method = HttpMethods.Get;
    private HttpBody httpBody;
    private HttpListener<T> httpListener;

    protected AbstractRequest(String url, HttpParamModel paramModel) {
        this.url = url;
        this.paramModel = paramModel;
    }

    /** Turns the answer's text into the result this request stands for. */
    public abstract T parse(String body) throws HttpException;

    @SuppressWarnings("unchecked")
    public <S extends AbstractRequest<T>> S setHttpListener(HttpListener<T> httpListener) {
        this.httpListener = httpListener;
        return (S) this;
    }

    @SuppressWarnings("unchecked")
    public <S extends AbstractRequest<T>> S setMethod(HttpMethods method) {
        this.method = method;
        return (S) this;
    }

    @SuppressWarnings("unchecked")
    public <S extends AbstractRequest<T>> S setHttpBody(HttpBody httpBody) {
        this.httpBody = httpBody;
        return (S) this;
    }

    public HttpListener<T> getHttpListener() {
        return httpListener;
    }

    public HttpMethods getMethod() {
        return method;
    }

    public HttpBody getHttpBody() {
        return httpBody;
    }

    /** The address with the model's non-null fields appended as a query string. */
    public String getFullUri() {
        StringBuilder sb = new StringBuilder(url);
        char sep = url.indexOf('?') < 0 ? '?' : '&';
        for (Class<?> c = paramModel == null ? Object.class : paramModel.getClass(); c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object value = field.get(paramModel);
                    if (value != null) {
                        sb.append(sep).append(field.getName()).append('=').append(URLEncoder.encode(value.toString(), "UTF-8"));
                        sep = '&';
                    }
                } catch (IllegalAccessException | UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return sb.toString();
    }
}
