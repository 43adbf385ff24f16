/* Stand-in for the LiteHttp client (com.litesuits.http): see HttpParamModel. */
package com.litesuits.http.request.param;

public enum HttpMethods {
    Get, Post
}
