/*
 * Checks QQ sign-in on XinyouLoginActivity: the QQ button starts the QQ app for a result, and the
 * openid in the returned response decides whether the screen registers a new account or signs in
 * an existing one. signInWithQq clicks, takes the started intent and feeds a result back with a
 * "response" extra. The username sent is MD516 of "qq" plus the openid, which the login page URL
 * also carries as the password.
 */
package com.example.xykjsdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.Sdk.awaitRequest;
import static support.Sdk.click;
import static support.Sdk.lastToast;
import static support.Sdk.requests;

import android.app.Activity;
import android.content.Intent;

import com.example.xykjsdk.util.MD5Tools;
import com.example.xykjsdk.util.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Map;

import support.Sdk;
import support.ServerTest;

@RunWith(RobolectricTestRunner.class)
public class ThirdPartySignInTest extends ServerTest {

    /** Clicks the QQ button and answers as the QQ app does. */
    private static ShadowActivity.IntentForResult signInWithQq(XinyouLoginActivity login, int result, String response) {
        click(login, "sdk_imgqq");
        // This call takes the recorded start off Robolectric's queue, so each call gets the intent
        // that its own click produced.
        ShadowActivity.IntentForResult qq = shadowOf(login).getNextStartedActivityForResult();
        // Delivered with the request's own code; a null response stands for a reply without a
        // payload.
        shadowOf(login).receiveResult(qq.intent, result, new Intent().putExtra("response", response));
        return qq;
    }

    @Test
    public void qqSignInRegistersNewUserThenSignsInKnownOne() {
        XinyouLoginActivity login = LoginScreenTest.open();
        // Waits for the screen's opening thirdlogin request before pressing QQ.
        awaitRequest(server, "thirdlogin");
        ShadowActivity.IntentForResult qq = signInWithQq(login, Activity.RESULT_OK, "{\"openid\":\"QQ-OPENID-1\"}");
        assertEquals(11101, qq.requestCode);
        assertEquals("com.tencent.mobileqq", qq.intent.getPackage());
        assertEquals("1100000001", qq.intent.getStringExtra("client_id"));
        // Derived from the openid alone, so the same openid always yields the same account name.
        String uname = MD5Tools.MD516("qqQQ-OPENID-1");
        assertEquals(uname, awaitRequest(server, "query").get("uname"));
        // The query found no user, so the screen registered one with regtype bind, and the uid
        // returned, 10002, was cached.
        Map<String, String> reg = awaitRequest(server, "reg");
        assertEquals(uname, reg.get("uname"));
        assertEquals("bind", reg.get("regtype"));
        assertEquals("qq", reg.get("usersource"));
        assertEquals("10002", PreferenceUtil.getString(login, "uid"));
        String page = "http://sdk.example/api/m/login/?type=login&device=1&uname=" + uname + "&password=" + uname;
        assertEquals(page, LoginScreenTest.webPage(login));

        XinyouLoginActivity again = LoginScreenTest.open();
        // The new screen's own thirdlogin makes two in total; idling clears pending work before
        // the click.
        Sdk.await(() -> requests(server, "thirdlogin").size() == 2);
        Sdk.sleepAndIdle();
        signInWithQq(again, Activity.RESULT_OK, "{\"openid\":\"QQ-OPENID-1\"}");
        assertEquals(uname, awaitRequest(server, "login").get("uname"));
        // A known openid leads to login, so reg is still counted only once.
        assertEquals(1, requests(server, "reg").size());
        assertEquals(page, LoginScreenTest.webPage(again));
        // A JS login reply with code "1" sets the activity result to the cached uid and uname.
        again.jslogin("{\"code\":\"1\"}");
        assertEquals("10002", shadowOf(again).getResultIntent().getStringExtra("uid"));
        assertEquals(uname, shadowOf(again).getResultIntent().getStringExtra("uname"));
    }

    @Test
    public void qqCancelOrBadAnswerSendsNothing() {
        XinyouLoginActivity login = LoginScreenTest.open();
        awaitRequest(server, "thirdlogin");
        // A cancel and a response that is not JSON each end with a toast, and neither sends a
        // query.
        signInWithQq(login, Activity.RESULT_CANCELED, null);
        assertEquals("授权取消", lastToast());
        signInWithQq(login, Activity.RESULT_OK, "not json");
        assertEquals("授权失败", lastToast());
        Sdk.sleepAndIdle();
        assertTrue(requests(server, "query").isEmpty());
    }
}
