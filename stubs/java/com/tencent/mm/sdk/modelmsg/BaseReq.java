/* Stand-in for the WeChat sign-in SDK (com.tencent.mm.sdk), which no registry serves: it hands the
 * WeChat app the request and passes on what the app returns, as the SDK code reads it. */
package com.tencent.mm.sdk.modelmsg;

public abstract class BaseReq {
    public String transaction;

    public abstract int getType();
}
