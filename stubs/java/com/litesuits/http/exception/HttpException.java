/* Stand-in for the LiteHttp client (com.litesuits.http): see HttpParamModel. */
package com.litesuits.http.exception;

public class HttpException extends Exception {
    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }
}
