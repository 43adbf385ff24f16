package com.example.xykjsdk.ui.xykjwxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.Sdk.awaitRequest;
import static support.Sdk.click;
import static support.Sdk.lastToast;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.example.xykjsdk.ui.LoginScreenTest;
import com.example.xykjsdk.ui.XinyouLoginActivity;
import com.example.xykjsdk.util.PreferenceUtil;
import com.quicksdk.apiadapter.you979.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import support.Sdk;
import support.ServerTest;

@RunWith(RobolectricTestRunner.class)
public class WeChatSignInTest extends ServerTest {

    /** WeChat's answer: it starts the app's wxapi.WXEntryActivity with the sign-in result. */
    private static WXEntryActivity answer(XinyouLoginActivity login, int errcode, String code) {
        // WXEntryActivity reads the result from these wx_ extras; errcode 0 carries a code, and -2
        // is the value the cancel test sends with no code.
        Intent intent = new Intent(login, WXEntryActivity.class).putExtra("wx_type", 1)
                .putExtra("wx_errcode", errcode).putExtra("wx_code", code).putExtra("wx_state", "wechat_sdk_demo_test");
        // setup() takes the activity through create, start and resume, so the intent has been
        // handled before this returns and callers can check isFinishing() at once.
        return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
    }

    @Test
    public void weChatSignInExchangesCodeAndRegistersUser() {
        XinyouLoginActivity login = LoginScreenTest.open();
        // Waits until the "thirdlogin" request the opened screen sends has been answered and
        // handled, so its reply cannot land in the middle of the clicks below.
        awaitRequest(server, "thirdlogin");
        click(login, "sdk_imgwx");
        // With no com.tencent.mm package known to the package manager, the click gives this toast.
        assertEquals("您还未安装微信客户端", lastToast());
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = "com.tencent.mm";
        // Once this package is installed in the shadow package manager, the same click counts
        // WeChat as present.
        shadowOf(login.getPackageManager()).installPackage(wechat);
        click(login, "sdk_imgwx");
        // Robolectric only records the started activity; the test reads it back to see that it
        // targets WeChat's package and carries the app id.
        Intent toWeChat = shadowOf(login).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWeChat.getPackage());
        assertEquals("wx0000000000000001", toWeChat.getStringExtra("wx_appid"));

        // errcode 0 with code CODE-1 stands for a granted sign-in; what follows is the exchange of
        // that code and a registration.
        WXEntryActivity entry = answer(login, 0, "CODE-1");
        Map<String, String> reg = awaitRequest(server, "reg");
        Map<String, String> exchange = server.received().stream()
                .filter(r -> "api.weixin.qq.com".equals(r.get("_host"))).findFirst().get();
        assertEquals("wx0000000000000001", exchange.get("appid"));
        assertEquals("demo-wechat-secret", exchange.get("secret"));
        assertEquals("CODE-1", exchange.get("code"));
        // The "query" request asks about the same user name that "reg" registered.
        assertEquals(reg.get("uname"), awaitRequest(server, "query").get("uname"));
        assertEquals("wx", reg.get("usersource"));
        assertEquals("bind", reg.get("regtype"));
        // The sign-in finishes with uid 10002 saved in the SDK preferences.
        assertEquals("10002", PreferenceUtil.getString(login, "uid"));
        assertTrue(entry.isFinishing());
    }

    @Test
    public void cancelledWeChatSignInSendsNothing() {
        XinyouLoginActivity login = LoginScreenTest.open();
        awaitRequest(server, "thirdlogin");
        // A null code goes with errcode -2, as a cancelled authorisation has no code to exchange.
        WXEntryActivity entry = answer(login, -2, null);
        assertEquals("授权取消", lastToast());
        assertTrue(entry.isFinishing());
        Sdk.sleepAndIdle();
        assertTrue(server.received().stream().noneMatch(r -> "api.weixin.qq.com".equals(r.get("_host"))));
    }
}
