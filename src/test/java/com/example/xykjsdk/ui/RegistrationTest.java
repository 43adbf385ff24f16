/*
 * Tests the registration panel of the login screen. openRegistration opens the login screen, waits
 * for its get.game.tool.wap request, clicks register and waits for the lock and xy.get.config
 * requests. Those answers decide which registration types, rows and invite-code rules apply. Some
 * tests feed answers straight into doLockSuccess and doGametoolSuccess to set switches and
 * invite-code modes the server does not send by default. register waits for the reg count to pass
 * a known value, so successive calls in one test pass 0, 1 and then 2.
 */
package com.example.xykjsdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.Sdk.awaitRequest;
import static support.Sdk.click;
import static support.Sdk.lastToast;
import static support.Sdk.requests;
import static support.Sdk.shown;
import static support.Sdk.type;
import static support.Sdk.view;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.xykjsdk.util.Code;
import com.example.xykjsdk.util.PreferenceUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import support.Sdk;
import support.ServerTest;

@RunWith(RobolectricTestRunner.class)
public class RegistrationTest extends ServerTest {

    private XinyouLoginActivity openRegistration() {
        XinyouLoginActivity login = LoginScreenTest.open();
        // The tools request is awaited before the register click, so its answer is in place before
        // the registration panel opens.
        awaitRequest(server, "get.game.tool.wap");
        click(login, "sdk_login_reg");
        awaitRequest(server, "lock");
        awaitRequest(server, "xy.get.config");
        return login;
    }

    @Test
    public void accountRegistrationSignsInNewUser() {
        XinyouLoginActivity login = openRegistration();
        assertTrue(shown(login, "sdk_ll_reg"));
        type(login, "sdk_reg_account", "new_player");
        // The & and # in this password end up as %26 and %23 in the web login URL below, so the
        // screen encodes the password.
        type(login, "sdk_reg_password", "pw&123#456");
        type(login, "sdk_reg_rpassword", "pw&123#456");
        click(login, "sdk_btn_reg");
        Map<String, String> sent = awaitRequest(server, "reg");
        assertEquals("acc", sent.get("regtype"));
        assertEquals("new_player", sent.get("uname"));
        // Without an invite code, usersource falls back to "gid" followed by the gid, giving
        // gid1001.
        assertEquals("gid1001", sent.get("usersource"));
        assertEquals("注册成功", lastToast());
        assertEquals("http://sdk.example/api/m/login/?type=login&device=1&uname=new_player&password=pw%26123%23456",
                LoginScreenTest.webPage(login));
        // The JSON carries only the code, so uid 10002 and the name come from the registration
        // itself.
        login.jslogin("{\"code\":\"1\"}");
        assertEquals(1002, shadowOf(login).getResultCode());
        assertEquals("10002", shadowOf(login).getResultIntent().getStringExtra("uid"));
        assertEquals("new_player", shadowOf(login).getResultIntent().getStringExtra("uname"));
    }

    /** Check.isFastClick reads the real clock, which Sdk.click's fake-clock step does not move. */
    private static void passwords(XinyouLoginActivity login, String password, String repeat) {
        type(login, "sdk_reg_password", password);
        type(login, "sdk_reg_rpassword", repeat);
    }

    /** Registers and returns what the server received; the count is how many reg requests there were before. */
    private Map<String, String> register(XinyouLoginActivity login, int before) {
        click(login, "sdk_btn_reg");
        // Waiting for the count to pass before ensures this click's own request has arrived before
        // it is read.
        Sdk.await(() -> requests(server, "reg").size() > before);
        return awaitRequest(server, "reg");
    }

    @Test
    public void serverSwitchesAndAgreementPage() {
        XinyouLoginActivity login = openRegistration();
        assertFalse(shown(login, "sdk_ll_login"));
        // Under the default lock answer all three registration types show, the name, card and
        // captcha rows are hidden, and the invite row is shown.
        assertTrue(shown(login, "sdk_reg_rbaccount") && shown(login, "sdk_reg_rbphone")
                && shown(login, "sdk_reg_rbemail"));
        assertFalse(shown(login, "sdk_reg_llname") || shown(login, "sdk_reg_llcard") || shown(login, "sdk_reg_llcode"));
        assertTrue(shown(login, "sdk_reg_llyqm"));
        click(login, "sdk_reg_xieyi");
        // The agreement link starts XinyouPayActivity with a url extra. Building that activity
        // from the same intent checks its title and that it loads exactly that URL.
        Intent page = shadowOf(login).getNextStartedActivity();
        assertEquals(XinyouPayActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://api.gamehub.example/agreement/register.html", page.getStringExtra("url"));
        XinyouPayActivity agreement = Robolectric.buildActivity(XinyouPayActivity.class, page).setup().get();
        assertEquals("注册协议", ((TextView) view(agreement, "sdk_web_title")).getText().toString());
        assertEquals(page.getStringExtra("url"), shadowOf((WebView) view(agreement, "sdk_webpay")).getLastLoadedUrl());
        click(agreement, "sdk_web_btnexit");
        assertTrue(agreement.isFinishing());
    }

    @Test
    public void phoneAndMailRegistrationUseSentCodes() throws Exception {
        XinyouLoginActivity login = openRegistration();
        click(login, "sdk_reg_rbphone");
        type(login, "sdk_reg_account", "13900000001");
        click(login, "sdk_reg_btnmsm");
        // The phone type sends the code to the typed account. The test reads that code back from
        // the server and types it in.
        assertEquals("13900000001", awaitRequest(server, "sendmsc").get("account"));
        type(login, "sdk_reg_msm", server.lastCode("13900000001"));
        passwords(login, "pw1", "pw1");
        Map<String, String> sent = register(login, 0);
        assertEquals("phone", sent.get("regtype"));
        assertEquals(server.lastCode("13900000001"), sent.get("smccode"));
        // After a successful registration the account is stored in preferences as uname.
        assertEquals("13900000001", PreferenceUtil.getString(login, "uname"));

        click(login, "sdk_reg_rbemail");
        type(login, "sdk_reg_account", "p2@example.com");
        // The mail send button is clicked soon after the phone one, so the guarded click is
        // allowed through first.
        Sdk.allowGuardedClick();
        click(login, "sdk_reg_btnemail");
        assertEquals("p2@example.com", awaitRequest(server, "sendmail").get("account"));
        type(login, "sdk_reg_email", server.lastCode("p2@example.com"));
        passwords(login, "pw2", "pw2");
        sent = register(login, 1);
        assertEquals("mail", sent.get("regtype"));
        // Mail registration sends its code as mailcode, while phone registration sends smccode.
        assertEquals(server.lastCode("p2@example.com"), sent.get("mailcode"));
        assertEquals("p2@example.com", PreferenceUtil.getString(login, "uname"));
        assertEquals("10003", PreferenceUtil.getString(login, "uid"));
    }

    @Test
    public void inputChecksAndServerError() {
        XinyouLoginActivity login = openRegistration();
        // The local checks run in order: account, password, confirmation, match, then agreement.
        // Each one stops before any request.
        click(login, "sdk_btn_reg");
        assertEquals("请输入账号", lastToast());
        type(login, "sdk_reg_account", "demo_user");
        click(login, "sdk_btn_reg");
        assertEquals("请输入密码", lastToast());
        passwords(login, "a", "");
        click(login, "sdk_btn_reg");
        assertEquals("请输入确认密码", lastToast());
        passwords(login, "a", "b");
        click(login, "sdk_btn_reg");
        assertEquals("两次密码不一致", lastToast());
        passwords(login, "a", "a");
        // The agreement box starts ticked, so this click unticks it.
        click(login, "sdk_reg_checkxieyi");
        click(login, "sdk_btn_reg");
        assertEquals("请选择注册协议", lastToast());
        Sdk.sleepAndIdle();
        assertTrue(requests(server, "reg").isEmpty());

        click(login, "sdk_reg_checkxieyi");
        register(login, 0);
        // With the box ticked again, the request is sent and the server refuses demo_user as an
        // existing account.
        assertEquals("账号已存在", lastToast());

        click(login, "sdk_reg_rbphone");
        click(login, "sdk_reg_btnmsm");
        // Switching to phone leaves the account field empty, so sending a code first asks for an
        // account.
        assertEquals("请输入账号", lastToast());
        type(login, "sdk_reg_account", "13900000001");
        passwords(login, "a", "a");
        click(login, "sdk_btn_reg");
        assertEquals("请输入手机短信验证码", lastToast());
    }

    /** The lock answer as the server words it, with these switch values (the stand-in's come from settings.json). */
    private static String lock(String acc, String phone, String mail, String code) throws Exception {
        // realname and idcard are always off. Each pair becomes one entry with name, key and
        // value. For example, lock("on", "off", "off", "on") enables account registration with the
        // captcha row only.
        String[][] switches = {{"acc", acc}, {"phone", phone}, {"mail", mail}, {"realname", "off"}, {"idcard", "off"},
                {"code", code}};
        JSONArray data = new JSONArray();
        for (String[] s : switches) {
            data.put(new JSONObject().put("ArgsName", s[0]).put("ArgsKey", s[0]).put("ArgsValue", s[1])
                    .put("ArgaExplain", ""));
        }
        return new JSONObject().put("code", "1").put("data", data).toString();
    }

    @Test
    public void lockAnswerWithSwitchesOffOrCaptchaOn() throws Exception {
        XinyouLoginActivity login = LoginScreenTest.open();
        awaitRequest(server, "get.game.tool.wap");
        // With every switch off, registration is refused with a toast and the panel stays hidden.
        login.doLockSuccess(lock("off", "off", "off", "off"));
        assertEquals("没有开启注册开关", lastToast());
        assertFalse(shown(login, "sdk_ll_reg"));

        login.doLockSuccess(lock("on", "off", "off", "on"));
        // With the code switch on, the captcha row appears and registration checks it before
        // sending.
        assertTrue(shown(login, "sdk_reg_llcode"));
        type(login, "sdk_reg_account", "new_player");
        passwords(login, "a", "a");
        click(login, "sdk_btn_reg");
        assertEquals("请输入验证码", lastToast());
        type(login, "sdk_reg_code", "wrong");
        click(login, "sdk_btn_reg");
        assertEquals("验证码有误", lastToast());
        // The Code singleton holds the drawn captcha and is typed upper-cased, the same way
        // ForgetPasswordTest.captcha types it.
        type(login, "sdk_reg_code", Code.getInstance().getCode().toUpperCase());
        assertEquals("new_player", register(login, 0).get("uname"));
    }

    /** The get.game.tool.wap answer with this invite-code mode. */
    private static String tools(String codeOpen) {
        // code_open sets the invite-code mode: "1" makes the code required and checked on the
        // server, and "0" hides the row.
        return "{\"code\":\"1\",\"data\":{\"Info_ico\":\"\",\"code_open\":\"" + codeOpen + "\"}}";
    }

    private void leaveInviteField(XinyouLoginActivity login) {
        // Moving focus into the invite field and back out triggers the check that runs when the
        // field loses focus.
        view(login, "sdk_reg_edtyqm").requestFocus();
        view(login, "sdk_reg_account").requestFocus();
    }

    @Test
    public void inviteCodeModes() {
        XinyouLoginActivity login = openRegistration();
        type(login, "sdk_reg_account", "p1");
        passwords(login, "a", "a");
        type(login, "sdk_reg_edtyqm", "FRIEND01");
        // In the default mode the typed invite code is sent unchanged as usersource.
        assertEquals("FRIEND01", register(login, 0).get("usersource"));

        login.doGametoolSuccess(tools("1"));
        type(login, "sdk_reg_account", "p2");
        type(login, "sdk_reg_edtyqm", "");
        click(login, "sdk_btn_reg");
        assertEquals("请输入邀请码", lastToast());
        type(login, "sdk_reg_edtyqm", "WRONG");
        leaveInviteField(login);
        assertEquals("WRONG", awaitRequest(server, "get.spread.code").get("code"));
        // In mode "1" an unknown code is checked through get.spread.code, rejected with a toast
        // and cleared from the field.
        assertEquals("请输入正确的邀请码", lastToast());
        assertEquals("", LoginScreenTest.text(login, "sdk_reg_edtyqm"));
        type(login, "sdk_reg_edtyqm", "SPRING2024");
        leaveInviteField(login);
        // Waits for the second code check, then idles so its answer is applied before registering.
        // The valid code is then sent as the source promo_spring.
        Sdk.await(() -> requests(server, "get.spread.code").size() == 2);
        Sdk.sleepAndIdle();
        assertEquals("promo_spring", register(login, 1).get("usersource"));

        login.doGametoolSuccess(tools("0"));
        // Mode "0" hides the invite row, and usersource falls back to gid1001.
        assertFalse(shown(login, "sdk_reg_llyqm"));
        type(login, "sdk_reg_account", "p3");
        assertEquals("gid1001", register(login, 2).get("usersource"));
    }
}
