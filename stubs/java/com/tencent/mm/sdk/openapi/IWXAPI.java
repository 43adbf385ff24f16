/* Stand-in for the WeChat sign-in SDK (com.tencent.mm.sdk), which no registry serves: it hands the
 * WeChat app the request and passes on what the app returns, as the SDK code reads it. */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelmsg.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean sendReq(BaseReq req);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
