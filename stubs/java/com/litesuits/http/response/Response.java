/* Stand-in for the LiteHttp client (com.litesuits.http): see HttpParamModel. */
package com.litesuits.http.response;

import android.util.Log;

import com.litesuits.http.exception.HttpException;
import com.litesuits.http.request.AbstractRequest;

/** What came back for one request: status, raw body, parsed result or the failure. */
public class Response<T> {
    private final AbstractRequest<T> request;
    int httpStatus;
    String rawString;
    T result;
    HttpException exception;

    public Response(AbstractRequest<T> request) {
        this.request = request;
    }

    public void set(int httpStatus, String rawString, T result, HttpException exception) {
        this.httpStatus = httpStatus;
        this.rawString = rawString;
        this.result = result;
        this.exception = exception;
    }

    public T getResult() {
        return result;
    }

    public void printInfo() {
        Log.i("LiteHttp", request.getFullUri() + " -> " + httpStatus + " " + rawString
                + (exception == null ? "" : " " + exception));
    }
}
