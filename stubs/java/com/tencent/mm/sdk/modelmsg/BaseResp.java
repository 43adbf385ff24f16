/* Stand-in for the WeChat sign-in SDK (com.tencent.mm.sdk), which no registry serves: it hands the
 * WeChat app the request and passes on what the app returns, as the SDK code reads it. */
package com.tencent.mm.sdk.modelmsg;

public abstract class BaseResp {
    public static final class ErrCode {
        public static final int ERR_OK = 0;
        public static final int ERR_USER_CANCEL = -2;
        public static final int ERR_AUTH_DENIED = -4;
    }

    public int errCode;
    public String errStr;
    public String transaction;

    public abstract int getType();
}
