/* Stand-in for the QQ sign-in SDK (com.tencent.tauth, com.tencent.connect), which no registry serves:
 * it hands the QQ app the request and passes on what the app returns, as the SDK code reads it. */
package com.tencent.tauth;

public class UiError {
    public int errorCode;
    public String errorMessage;
    public String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }
}
