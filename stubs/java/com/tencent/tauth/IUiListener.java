/* Stand-in for the QQ sign-in SDK (com.tencent.tauth, com.tencent.connect), which no registry serves:
 * it hands the QQ app the request and passes on what the app returns, as the SDK code reads it. */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError uiError);

    void onCancel();
}
