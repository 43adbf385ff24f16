/* Stand-in for the WeChat sign-in SDK (com.tencent.mm.sdk), which no registry serves: it hands the
 * WeChat app the request and passes on what the app returns, as the SDK code reads it. */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.modelmsg.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendAuth;

/**
 * Makes the API object. A sign-in request starts the WeChat app (package com.tencent.mm); WeChat
 * answers by starting <app package>.wxapi.WXEntryActivity with extras wx_type, wx_errcode,
 * wx_code and wx_state, which handleIntent turns into a SendAuth.Resp.
 */
public class WXAPIFactory {
    private static final String WECHAT = "com.tencent.mm";

    /**
     * checkSignature is ignored in this stub; the WeChat SDK, given true, checks the installed
     * WeChat app's signature before talking to it.
     */
    public static IWXAPI createWXAPI(final Context context, final String appId, boolean checkSignature) {
        return new IWXAPI() {
            private String registered;

            @Override
            public boolean registerApp(String id) {
                registered = id;
                return isWXAppInstalled();
            }

            @Override
            public boolean isWXAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo(WECHAT, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (!isWXAppInstalled()) {
                    return false;
                }
                Intent intent = new Intent(Intent.ACTION_MAIN).setPackage(WECHAT)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra("wx_appid", registered != null ? registered : appId)
                        .putExtra("wx_caller", context.getPackageName())
                        .putExtra("wx_type", req.getType());
                if (req instanceof SendAuth.Req) {
                    intent.putExtra("wx_scope", ((SendAuth.Req) req).scope).putExtra("wx_state", ((SendAuth.Req) req).state);
                }
                context.startActivity(intent);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || intent.getIntExtra("wx_type", 0) != SendAuth.TYPE) {
                    return false;
                }
                SendAuth.Resp resp = new SendAuth.Resp();
                resp.errCode = intent.getIntExtra("wx_errcode", 0);
                resp.code = intent.getStringExtra("wx_code");
                resp.state = intent.getStringExtra("wx_state");
                handler.onResp(resp);
                return true;
            }
        };
    }
}
