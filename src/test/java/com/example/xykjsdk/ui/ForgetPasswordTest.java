/*
 * Drives the forgot-password screen under Robolectric against the PlatformServer test server,
 * asserting on toasts, on which panel is visible and on the requests the server logged. Every test
 * opens the way picker, picks one of the sdk_forget_btn buttons, types an account and confirms. It
 * then works through the phone, mail or question panel and the new-password panel. The static
 * helpers pick, captcha and submitCode are shared with PayPasswordTest, which drives the same
 * screen. submitCode depends on the server keeping the last code it sent to each address. The last
 * test first binds a question, a mail address and a phone through the security centre, so the
 * forgot flow has something to verify.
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

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioButton;

import com.example.xykjsdk.MResource;
import com.example.xykjsdk.http.HttpService;
import com.example.xykjsdk.util.Code;
import com.example.xykjsdk.util.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.server.PlatformServer;
import support.Sdk;
import support.ServerTest;

@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordTest extends ServerTest {

    /** Clicks a button of the bottom sheet the screen last opened. */
    static void pick(Activity screen, String button) {
        // The bottom sheet is found as the application's most recent popup window, so call this
        // straight after the click that opens it. The button id is resolved by name through
        // MResource against the screen's own context.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(MResource.getIdByName(screen, "id", button)).performClick();
    }

    static void awaitToast(String text) {
        // Polls instead of asserting at once because these toasts follow a server answer. Local
        // input checks, by contrast, show their toast synchronously and are asserted directly with
        // lastToast.
        Sdk.await(() -> text.equals(lastToast()));
    }

    /** Draws a fresh picture captcha by clicking its image and types it in capitals. */
    static void captcha(Activity screen, String image, String field) {
        click(screen, image);
        // The Code singleton is read only after the image click, so the text typed matches the
        // picture drawn by that click and not an earlier one.
        type(screen, field, Code.getInstance().getCode().toUpperCase());
    }

    /** Mail ("email") or phone panel: address, captcha, send, then the code the server sent, confirm. */
    static void submitCode(PlatformServer server, Activity screen, String kind, String address) {
        // Remembers the code last sent to this address, or null if none was sent, so the wait
        // below can tell this send from an earlier one. This matters in the last test, where the
        // same phone number gets a code twice.
        String sent = server.lastCode(address);
        // Field ids are built from kind. For example, "phone" gives sdk_phone_edtphone,
        // sdk_phone_imgcode and sdk_phone_btnmsm, and "email" gives sdk_email_edtemail.
        type(screen, "sdk_" + kind + "_edt" + kind, address);
        captcha(screen, "sdk_" + kind + "_imgcode", "sdk_" + kind + "_edtcode");
        click(screen, "sdk_" + kind + "_btnmsm");
        Sdk.await(() -> server.lastCode(address) != null && !server.lastCode(address).equals(sent));
        // Lets the screen handle the send answer on the main looper before the code is typed and
        // confirmed.
        Sdk.sleepAndIdle();
        type(screen, "sdk_" + kind + "_msm", server.lastCode(address));
        click(screen, "sdk_" + kind + "_btnok");
    }

    /** The forgot-password screen as the login screen opens it, the account typed and a way picked. */
    private XinyouForgetActivity forget(String account, String way) {
        // The screen is built directly rather than through the login screen, so the HTTP client
        // must be set up here first.
        HttpService.initLiteHttp();
        // The extras are the ones the login screen passes: a title and an empty uname, so the
        // account has to be typed into the screen.
        Intent intent = new Intent().putExtra("title", "忘记密码").putExtra("uname", "");
        XinyouForgetActivity forget = Robolectric.buildActivity(XinyouForgetActivity.class, intent).setup().get();
        click(forget, "sdk_yanzheng_lltype");
        pick(forget, way);
        type(forget, "sdk_yanzheng_edtaccount", account);
        click(forget, "sdk_renzheng_btnok");
        // There is no wait for a server answer here; each caller awaits the toast or panel it
        // expects.
        Sdk.sleepAndIdle();
        return forget;
    }

    @Test
    public void resetsThePasswordByPhoneFromTheLoginScreenAndTheNewOneSignsIn() {
        Intent start = new Intent().putExtra("pid", "979you").putExtra("gid", "1001");
        ActivityController<XinyouLoginActivity> loginScreen = Robolectric.buildActivity(XinyouLoginActivity.class, start).setup();
        XinyouLoginActivity login = loginScreen.get();
        click(login, "sdk_login_forgetpwd");
        // The forgot screen is built from the exact intent the login screen started, so its extras
        // (checked through the title below) are the real ones.
        Intent intent = shadowOf(login).getNextStartedActivity();
        // The login screen is paused while the forgot screen covers it, and resumed once the
        // forgot screen finishes.
        loginScreen.pause();
        XinyouForgetActivity forget = Robolectric.buildActivity(XinyouForgetActivity.class, intent).setup().get();
        assertEquals("忘记密码", SecurityCentreTest.text(forget, "sdk_pwd_title"));

        click(forget, "sdk_yanzheng_lltype");
        pick(forget, "sdk_forget_btn3");
        type(forget, "sdk_yanzheng_edtaccount", "demo_user");
        click(forget, "sdk_renzheng_btnok");
        // The screen first looks the user up by name, then sends the bind lookup with the uid that
        // answer returned, 10001.
        assertEquals("demo_user", awaitRequest(server, "xy.vip.query.user").get("uname"));
        assertEquals("10001", awaitRequest(server, "bind").get("uid"));
        Sdk.await(() -> shown(forget, "sdk_yanzheng_llphone"));

        submitCode(server, forget, "phone", "13800000000");
        assertEquals("10001", awaitRequest(server, "verifyphone").get("uid"));
        Sdk.await(() -> shown(forget, "sdk_forget_llupdate"));
        type(forget, "sdk_update_edtpwd", "newpass1");
        type(forget, "sdk_update_edttwopwd", "newpass1");
        click(forget, "sdk_update_btnok");
        assertEquals("10001", awaitRequest(server, "resetpass").get("uid"));
        Sdk.await(() -> shown(forget, "sdk_forget_llfinish"));
        click(forget, "sdk_finish_btnok");
        assertTrue(forget.isFinishing());

        loginScreen.resume();
        type(login, "et_account", "demo_user");
        type(login, "et_password", "newpass1");
        click(login, "btn_login");
        // Signing in succeeds only if the server applied the reset. Success is detected by the uid
        // appearing in preferences.
        Sdk.await(() -> "10001".equals(PreferenceUtil.getString(login, "uid")));
    }

    @Test
    public void checksTheAccountAndTheWayBeforeShowingAPanel() {
        XinyouForgetActivity forget = forget("", "sdk_forget_btn0");
        assertEquals("账号不能为空", lastToast());
        type(forget, "sdk_yanzheng_edtaccount", "demo_user");
        click(forget, "sdk_renzheng_btnok");
        // sdk_forget_btn0 does not count as a way: with the account now filled, the screen still
        // asks for a way to be chosen.
        assertEquals("请选择密保方式", lastToast());
        // Neither local check reached the server, so no user query was logged.
        assertTrue(server.received().stream().noneMatch(r -> "xy.vip.query.user".equals(r.get("type"))));

        forget("nobody", "sdk_forget_btn1");
        awaitToast("账号不存在");
        // demo_user has no mail bound yet, so the mail way is refused with a toast and its panel
        // stays hidden.
        forget = forget("demo_user", "sdk_forget_btn1");
        awaitToast("未绑定邮箱");
        assertFalse(shown(forget, "sdk_yanzheng_llemail"));
        // The way is switched to the question (sdk_forget_btn2) on the same screen. It is refused
        // too, and the account panel stays visible.
        click(forget, "sdk_yanzheng_lltype");
        pick(forget, "sdk_forget_btn2");
        click(forget, "sdk_renzheng_btnok");
        awaitToast("密保问题未绑定");
        assertFalse(shown(forget, "sdk_yanzheng_llmibao"));
        assertTrue(shown(forget, "sdk_yanzheng_llaccount"));
    }

    @Test
    public void checksThePhonePanelAndTheNewPasswords() {
        // The phone panel's checks are walked in order: missing captcha, wrong captcha, missing
        // SMS code, wrong SMS code, then a number that is not bound.
        XinyouForgetActivity forget = forget("demo_user", "sdk_forget_btn3");
        // The phone panel is only filled once the bind lookup has been sent.
        awaitRequest(server, "bind");
        type(forget, "sdk_phone_edtphone", "13800000000");
        click(forget, "sdk_phone_btnmsm");
        assertEquals("请先输入图片验证码", lastToast());
        type(forget, "sdk_phone_edtcode", "wrong");
        click(forget, "sdk_phone_btnmsm");
        assertEquals("输入图片验证码有误", lastToast());
        captcha(forget, "sdk_phone_imgcode", "sdk_phone_edtcode");
        click(forget, "sdk_phone_btnok");
        assertEquals("请输入手机验证码", lastToast());
        type(forget, "sdk_phone_msm", "000000x");
        click(forget, "sdk_phone_btnok");
        awaitToast("验证码错误");
        assertFalse(shown(forget, "sdk_forget_llupdate"));
        // The captcha typed earlier is still in place, so only the number differs: 13900000000 is
        // not the bound number.
        type(forget, "sdk_phone_edtphone", "13900000000");
        click(forget, "sdk_phone_btnmsm");
        awaitToast("绑定手机号不存在");
        // None of the failed attempts above made the server send a code.
        assertTrue(requests(server, "sendmsc").isEmpty());

        submitCode(server, forget, "phone", "13800000000");
        Sdk.await(() -> shown(forget, "sdk_forget_llupdate"));
        // The new-password checks run in order: empty password, empty confirmation, then mismatch.
        // None of them sends resetpass.
        click(forget, "sdk_update_btnok");
        assertEquals("请输入密码", lastToast());
        type(forget, "sdk_update_edtpwd", "newpass1");
        click(forget, "sdk_update_btnok");
        assertEquals("请输入确认密码", lastToast());
        type(forget, "sdk_update_edttwopwd", "newpass2");
        click(forget, "sdk_update_btnok");
        assertEquals("两次密码不一致", lastToast());
        Sdk.sleepAndIdle();
        assertTrue(requests(server, "resetpass").isEmpty());
    }

    @Test
    public void verifiesByTheQuestionAndTheMailTheSecurityCentreSet() {
        HttpService.initLiteHttp();
        // Caching uid 10001 makes the security centre act for demo_user.
        PreferenceUtil.putString(RuntimeEnvironment.getApplication(), "uid", "10001");
        XinyouMibaoActivity centre = SecurityCentreTest.open(server);
        // Binds security question 2 with the answer that is later typed correctly in the question
        // check below.
        SecurityCentreTest.submitQuestion(centre, "sdk_wenti_btn2", "李四");
        awaitRequest(server, "bindsecret");
        ((RadioButton) Sdk.view(centre, "sdk_mibao_rbemail")).setChecked(true);
        // The mail radio was checked just before this, so the centre shows its email panel.
        // submitCode then drives it with kind "email".
        submitCode(server, centre, "email", "demo@example.com");
        awaitRequest(server, "bindmail");
        ((RadioButton) Sdk.view(centre, "sdk_mibao_rbphone")).setChecked(true);
        submitCode(server, centre, "phone", "13800000000");
        awaitRequest(server, "resetphone");

        // Even after the centre's phone step (resetphone), the phone way answers with the
        // phone-not-bound toast.
        forget("demo_user", "sdk_forget_btn3");
        awaitToast("密保手机未绑定");

        XinyouForgetActivity byQuestion = forget("demo_user", "sdk_forget_btn2");
        Sdk.await(() -> shown(byQuestion, "sdk_yanzheng_llmibao"));
        click(byQuestion, "sdk_mibao_llwenti");
        pick(byQuestion, "sdk_wenti_btn2");
        type(byQuestion, "sdk_mibao_edtpassword", "王五");
        // A wrong answer together with a wrong captcha gets the local captcha toast, so the
        // captcha is checked before anything goes to the server.
        type(byQuestion, "sdk_mibao_edtcode", "wrong");
        click(byQuestion, "sdk_mibao_btnok");
        assertEquals("验证码有误", lastToast());
        captcha(byQuestion, "sdk_mibao_imgcode", "sdk_mibao_edtcode");
        click(byQuestion, "sdk_mibao_btnok");
        // With the captcha right, the wrong answer is rejected by the server.
        awaitToast("密保答案不存在");
        // The captcha typed above is still in the field, so only the answer changes.
        type(byQuestion, "sdk_mibao_edtpassword", "李四");
        click(byQuestion, "sdk_mibao_btnok");
        Sdk.await(() -> shown(byQuestion, "sdk_forget_llupdate"));

        XinyouForgetActivity byMail = forget("demo_user", "sdk_forget_btn1");
        Sdk.await(() -> shown(byMail, "sdk_yanzheng_llemail"));
        submitCode(server, byMail, "email", "demo@example.com");
        Sdk.await(() -> shown(byMail, "sdk_forget_llupdate"));
        // The mail way reaches the update panel using the address bound above, and verifymail
        // carries uid 10001.
        assertEquals("10001", awaitRequest(server, "verifymail").get("uid"));
    }
}
