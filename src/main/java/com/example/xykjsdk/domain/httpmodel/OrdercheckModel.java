package com.example.xykjsdk.domain.httpmodel;

import com.litesuits.http.request.param.HttpParamModel;

/**
 * Request parameters; LiteHttp sends each non-null field under its own name.
 */
public class OrdercheckModel implements HttpParamModel {
}
