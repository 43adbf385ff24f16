/*
 * Receives WeChat's SDK callbacks for a screen with no layout of its own. onCreate and onNewIntent
 * pass each incoming intent to IWXAPI.handleIntent, which calls back onReq or onResp. Only a
 * successful SendAuth response goes on to an asynchronous token request, and every other path
 * shows a toast and finishes. The "wxappid" and "wxsecret" preference values must be stored before
 * WeChat returns. XinyouLoginActivity.currentActivity must still be set when the answer arrives,
 * since the openid is handed to it.
 */
package com.example.xykjsdk.ui.xykjwxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.example.xykjsdk.http.HttpService;
import com.example.xykjsdk.ui.XinyouLoginActivity;
import com.example.xykjsdk.util.MD5Tools;
import com.example.xykjsdk.util.PreferenceUtil;
import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.StringRequest;
import com.litesuits.http.response.Response;
import com.tencent.mm.sdk.modelmsg.BaseReq;
import com.tencent.mm.sdk.modelmsg.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * WeChat's callback screen. On a successful sign-in it turns WeChat's code into the user's openid with
 * the appid and secret that the login screen saved, signs in through XinyouLoginActivity.doCheck as the
 * QQ path does, and finishes.
 */
public class XYKJWXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, PreferenceUtil.getString(this, "wxappid"), false);
        // handleIntent returns false for an intent it cannot read, and nothing else would close
        // this screen then.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the latest callback when this instance is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only an auth response with ERR_OK carries a usable code; other response types and every
        // error code go to the toast branch, which picks the cancel message only for
        // ERR_USER_CANCEL.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            getOpenid(((SendAuth.Resp) resp).code);
        } else {
            Toast.makeText(this, resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? "授权取消" : "授权失败", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void getOpenid(String code) {
        String url = "http://api.weixin.qq.com/sns/oauth2/access_token?appid=" + PreferenceUtil.getString(this, "wxappid")
                + "&secret=" + PreferenceUtil.getString(this, "wxsecret") + "&code=" + code + "&grant_type=authorization_code";
        HttpService.initLiteHttp();
        HttpService.liteHttp.executeAsync(new StringRequest(url).setHttpListener(new HttpListener<String>() {
            @Override
            public void onSuccess(String data, Response<String> response) {
                try {
                    // getString throws JSONException when the answer is not JSON or has no openid
                    // field, which lands in the failure toast below.
                    String openid = new JSONObject(data).getString("openid");
                    Toast.makeText(XYKJWXEntryActivity.this, "授权成功", Toast.LENGTH_SHORT).show();
                    // The same openid always gives the same 16-digit id, so a returning WeChat
                    // user is sent with the same id each time.
                    XinyouLoginActivity.currentActivity.doCheck(MD5Tools.MD516("wx" + openid), "wx");
                } catch (JSONException e) {
                    Toast.makeText(XYKJWXEntryActivity.this, "授权失败", Toast.LENGTH_SHORT).show();
                }
                finish();
            }

            @Override
            public void onFailure(HttpException e, Response<String> response) {
                Toast.makeText(XYKJWXEntryActivity.this, "授权失败", Toast.LENGTH_SHORT).show();
                finish();
            }
        }));
    }
}
