package com.example.xykjsdk.domain.httpmodel;

/**
 * Request parameters; LiteHttp sends each non-null field under its own name.
 */
public class CodeModel extends SignedModel {
    /**
     * The only field of its own; renaming it renames the parameter.
     */
    String code;

    public void setCode(String code) {
        this.code = code;
    }
}
