/* Stand-in for the WeChat sign-in SDK (com.tencent.mm.sdk), which no registry serves: it hands the
 * WeChat app the request and passes on what the app returns, as the SDK code reads it. */
package com.tencent.mm.sdk.modelmsg;

/** The sign-in request and WeChat's answer to it. */
public final class SendAuth {
    public static final int TYPE = 1;

    public static class Req extends BaseReq {
        public String scope;
        public String state;

        @Override
        public int getType() {
            return TYPE;
        }
    }

    public static class Resp extends BaseResp {
        public String code;
        public String state;

        @Override
        public int getType() {
            return TYPE;
        }
    }
}
