package com.example.xykjsdk.domain.httpmodel;

/**
 * Request parameters; LiteHttp sends each non-null field under its own name.
 */
public class UserxieyiModel extends SignedModel {
}
