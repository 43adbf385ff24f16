/*
 * Drives XinyouMibaoActivity under Robolectric against a PlatformServer. It checks that the
 * security question, the mail and the phone can each be bound and then cleared, and that each form
 * refuses bad input before anything reaches the server. setUp initialises the HTTP layer and
 * caches uid 10001, then open builds the screen and waits for its first "bind" request, so each
 * test starts from the state that reply reported. open, text and submitQuestion are static and
 * package-private, so other tests in the package can call them; the form steps reuse
 * ForgetPasswordTest's static helpers.
 */
package com.example.xykjsdk.ui;

import static com.example.xykjsdk.ui.ForgetPasswordTest.awaitToast;
import static com.example.xykjsdk.ui.ForgetPasswordTest.captcha;
import static com.example.xykjsdk.ui.ForgetPasswordTest.pick;
import static com.example.xykjsdk.ui.ForgetPasswordTest.submitCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static support.Sdk.awaitRequest;
import static support.Sdk.click;
import static support.Sdk.lastToast;
import static support.Sdk.requests;
import static support.Sdk.shown;
import static support.Sdk.type;
import static java.nio.charset.StandardCharsets.UTF_8;
import static support.Sdk.view;

import android.widget.RadioButton;
import android.widget.TextView;

import com.example.xykjsdk.http.HttpService;
import com.example.xykjsdk.util.PreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLDecoder;
import java.util.Map;

import stubs.server.PlatformServer;
import support.Sdk;
import support.ServerTest;

@RunWith(RobolectricTestRunner.class)
public class SecurityCentreTest extends ServerTest {
    /**
     * Rebuilt for every test by setUp, so no bind or clear carries over between tests.
     */
    private XinyouMibaoActivity centre;

    @Before
    public void setUp() {
        HttpService.initLiteHttp(); // done by the login screen before the user centre can open this one
        // The screen sends this cached uid, and the bindsecret assertion expects it as "10001".
        PreferenceUtil.putString(RuntimeEnvironment.getApplication(), "uid", "10001");
        centre = open(server);
    }

    /**
     * setup() runs the whole create/start/resume cycle. The wait for "bind" keeps later assertions
     * on sdk_mibao_txcheck from reading the screen before that reply has been applied.
     */
    static XinyouMibaoActivity open(PlatformServer server) {
        XinyouMibaoActivity centre = Robolectric.buildActivity(XinyouMibaoActivity.class).setup().get();
        awaitRequest(server, "bind");
        return centre;
    }

    /**
     * Resolves the id name through Sdk.view and casts the view to TextView, so an id naming any
     * other kind of view fails with a ClassCastException.
     */
    static String text(android.app.Activity screen, String id) {
        return ((TextView) view(screen, id)).getText().toString();
    }

    /** Picks the question behind the button in the question sheet, types the answer and the captcha, confirms. */
    static void submitQuestion(XinyouMibaoActivity centre, String button, String answer) {
        // The question sheet has to be opened before pick can reach its buttons. The answer and
        // the captcha are filled in before the confirm click, because the form refuses each empty
        // field with a toast.
        click(centre, "sdk_wenti_llwenti");
        pick(centre, button);
        type(centre, "sdk_wenti_edtpassword", answer);
        captcha(centre, "sdk_wenti_imgcode", "sdk_wenti_edtcode");
        click(centre, "sdk_wenti_btnok");
    }

    @Test
    public void bindsAndClearsTheQuestion() {
        // User 10001 has no question yet, so the button first offers to bind.
        assertEquals("绑定密保", text(centre, "sdk_wenti_btnok"));
        submitQuestion(centre, "sdk_wenti_btn1", "张三");
        Map<String, String> bound = awaitRequest(server, "bindsecret");
        assertEquals("10001", bound.get("uid"));
        // The question arrives URL-encoded; decoding it as UTF-8 gives the text behind
        // sdk_wenti_btn1.
        assertEquals("您父亲的姓名是?", URLDecoder.decode(bound.get("question"), UTF_8));
        // Waits until the reply has updated the status line, then checks that the button has
        // switched to clearing.
        Sdk.await(() -> "您已经设置了密保问题".equals(text(centre, "sdk_mibao_txcheck")));
        assertEquals("清除密保", text(centre, "sdk_wenti_btnok"));

        // The same question and answer now send resetsecret rather than bindsecret.
        submitQuestion(centre, "sdk_wenti_btn1", "张三");
        awaitRequest(server, "resetsecret");
        Sdk.await(() -> !shown(centre, "sdk_mibao_txcheck"));
        assertEquals("绑定密保", text(centre, "sdk_wenti_btnok"));
    }

    @Test
    public void bindsAndClearsTheMail() {
        ((RadioButton) view(centre, "sdk_mibao_rbemail")).setChecked(true);
        assertEquals("确认绑定", text(centre, "sdk_email_btnok"));
        // submitCode with "email" fills the mail form, gets the code and confirms.
        submitCode(server, centre, "email", "demo@example.com");
        assertEquals("demo@example.com", awaitRequest(server, "bindmail").get("mail"));
        Sdk.await(() -> "您已经绑定邮箱".equals(text(centre, "sdk_mibao_txcheck")));
        assertEquals("清除邮箱", text(centre, "sdk_email_btnok"));

        submitCode(server, centre, "email", "demo@example.com");
        assertEquals("demo@example.com", awaitRequest(server, "resetmail").get("mail"));
        Sdk.await(() -> !shown(centre, "sdk_mibao_txcheck"));
        // Bind and clear together leave exactly one verifymail request.
        assertEquals(1, requests(server, "verifymail").size());
        assertEquals("确认绑定", text(centre, "sdk_email_btnok"));
    }

    @Test
    public void clearsAndBindsThePhone() {
        ((RadioButton) view(centre, "sdk_mibao_rbphone")).setChecked(true);
        // This user already has a phone bound, so this test clears it first and then binds a new
        // one.
        assertEquals("您已经绑定手机", text(centre, "sdk_mibao_txcheck"));
        submitCode(server, centre, "phone", "13800000000");
        assertEquals("13800000000", awaitRequest(server, "resetphone").get("phone"));
        Sdk.await(() -> !shown(centre, "sdk_mibao_txcheck"));
        assertEquals("确认绑定", text(centre, "sdk_phone_btnok"));

        // A different number from the cleared one, so the bindphone assertion shows which number
        // was actually sent.
        submitCode(server, centre, "phone", "13900000000");
        assertEquals("13900000000", awaitRequest(server, "bindphone").get("phone"));
        Sdk.await(() -> shown(centre, "sdk_mibao_txcheck"));
        assertEquals(1, requests(server, "verifyphone").size());
        assertEquals("清除手机", text(centre, "sdk_phone_btnok"));
    }

    @Test
    public void checksTheQuestionFormAndTheAnswerToClearIt() {
        // Each click stops at the first failing check, in this order: question, answer, captcha
        // empty, captcha wrong.
        click(centre, "sdk_wenti_btnok");
        assertEquals("密保问题不能为空", lastToast());
        click(centre, "sdk_wenti_llwenti");
        pick(centre, "sdk_wenti_btn3");
        click(centre, "sdk_wenti_btnok");
        assertEquals("密保答案不能为空", lastToast());
        type(centre, "sdk_wenti_edtpassword", "0101");
        click(centre, "sdk_wenti_btnok");
        assertEquals("图片验证码不能为空", lastToast());
        type(centre, "sdk_wenti_edtcode", "wrong");
        click(centre, "sdk_wenti_btnok");
        assertEquals("图片验证码有误", lastToast());
        // Lets any stray request arrive before asserting that none was sent.
        Sdk.sleepAndIdle();
        assertTrue(requests(server, "bindsecret").isEmpty());

        // Binds with answer 0101. Clearing with 0202 is then refused by the server, and the button
        // stays on clearing.
        submitQuestion(centre, "sdk_wenti_btn3", "0101");
        awaitRequest(server, "bindsecret");
        submitQuestion(centre, "sdk_wenti_btn3", "0202");
        awaitToast("密保答案不存在");
        assertEquals("清除密保", text(centre, "sdk_wenti_btnok"));
    }

    @Test
    public void checksTheMailAndPhoneFormsAndTheServersRefusals() {
        ((RadioButton) view(centre, "sdk_mibao_rbemail")).setChecked(true);
        click(centre, "sdk_email_btnok");
        assertEquals("邮箱不能为空", lastToast());
        // "demo@" gets past the device checks; only the server rejects it, at the send-code step.
        type(centre, "sdk_email_edtemail", "demo@");
        click(centre, "sdk_email_btnmsm");
        assertEquals("请先输入图片验证码", lastToast());
        click(centre, "sdk_email_btnok");
        assertEquals("图片验证码不能为空", lastToast());
        type(centre, "sdk_email_edtcode", "wrong");
        click(centre, "sdk_email_btnmsm");
        assertEquals("图片验证码有误", lastToast());
        captcha(centre, "sdk_email_imgcode", "sdk_email_edtcode");
        click(centre, "sdk_email_btnok");
        // The captcha is now right, but confirming still needs the mail code.
        assertEquals("请输入邮箱验证码", lastToast());
        // With a valid captcha, the code request reaches the server, which refuses the address.
        click(centre, "sdk_email_btnmsm");
        awaitToast("邮箱不正确");
        // A wrong mail code is refused by the server, so no bindmail is ever sent.
        type(centre, "sdk_email_msm", "123456x");
        click(centre, "sdk_email_btnok");
        awaitToast("验证码错误");
        assertTrue(requests(server, "bindmail").isEmpty());

        ((RadioButton) view(centre, "sdk_mibao_rbphone")).setChecked(true);
        type(centre, "sdk_phone_edtphone", "13900000000");
        type(centre, "sdk_phone_edtcode", "wrong");
        click(centre, "sdk_phone_btnmsm");
        // The phone form words its wrong-captcha toast differently from the mail form.
        assertEquals("输入图片验证码有误", lastToast());
        captcha(centre, "sdk_phone_imgcode", "sdk_phone_edtcode");
        // 13900000000 is not the bound number, so the server refuses and no sendmsc follows.
        click(centre, "sdk_phone_btnmsm");
        awaitToast("绑定手机号不存在");
        assertTrue(requests(server, "sendmsc").isEmpty());
    }
}
