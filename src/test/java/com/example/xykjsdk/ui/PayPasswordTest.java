/*
 * Drives the forgot-password screen in its pay-password mode: opened with the pay-password title
 * and the cached demo_user as uname. In this mode the screen uses the cached uid instead of
 * querying the user and fills the account field itself. Its last step sends xy.vip.set.paypassword
 * rather than resetpass, then shows a success text without a finish button. The verification
 * helpers come from ForgetPasswordTest. In the second test the security centre binds a question
 * and a mail address first.
 */
package com.example.xykjsdk.ui;

import static com.example.xykjsdk.ui.ForgetPasswordTest.captcha;
import static com.example.xykjsdk.ui.ForgetPasswordTest.pick;
import static com.example.xykjsdk.ui.ForgetPasswordTest.submitCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static support.Sdk.await;
import static support.Sdk.awaitRequest;
import static support.Sdk.click;
import static support.Sdk.requests;
import static support.Sdk.shown;
import static support.Sdk.type;
import static support.Sdk.view;

import android.content.Intent;
import android.widget.TextView;

import com.example.xykjsdk.http.HttpService;
import com.example.xykjsdk.util.PreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import support.Sdk;
import support.ServerTest;

@RunWith(RobolectricTestRunner.class)
public class PayPasswordTest extends ServerTest {

    @Before
    public void setUp() {
        HttpService.initLiteHttp(); // done by the login screen before the user centre can open this one
        // uname and uid are cached as if a user were signed in. The screen and the security centre
        // read them from preferences.
        PreferenceUtil.putString(RuntimeEnvironment.getApplication(), "uname", "demo_user");
        PreferenceUtil.putString(RuntimeEnvironment.getApplication(), "uid", "10001");
    }

    /** The screen as the user centre opens it for the cached account, with a way picked and confirmed. */
    private XinyouForgetActivity payPassword(String way) {
        Intent intent = new Intent().putExtra("title", "支付密码").putExtra("uname", "demo_user");
        XinyouForgetActivity screen = Robolectric.buildActivity(XinyouForgetActivity.class, intent).setup().get();
        click(screen, "sdk_yanzheng_lltype");
        pick(screen, way);
        // Unlike ForgetPasswordTest.forget, this neither types an account nor waits; callers await
        // the panel they expect.
        click(screen, "sdk_renzheng_btnok");
        return screen;
    }

    private void setPayPassword(XinyouForgetActivity screen, String password) {
        // Waits for the update panel before typing. Reaching the finish panel is the sign that the
        // server accepted the password.
        await(() -> shown(screen, "sdk_forget_llupdate"));
        type(screen, "sdk_update_edtpwd", password);
        type(screen, "sdk_update_edttwopwd", password);
        click(screen, "sdk_update_btnok");
        await(() -> shown(screen, "sdk_forget_llfinish"));
    }

    @Test
    public void setsThePayPasswordAfterThePhoneCheck() {
        XinyouForgetActivity screen = payPassword("sdk_forget_btn3");
        assertEquals("10001", awaitRequest(server, "bind").get("uid"));
        // No user lookup is made: the uid for the bind lookup is the cached one.
        assertTrue(requests(server, "xy.vip.query.user").isEmpty());
        // The account row is hidden, while the account field is still filled with the cached name.
        assertFalse(shown(screen, "sdk_llaccount"));
        assertEquals("demo_user", ((TextView) view(screen, "sdk_yanzheng_edtaccount")).getText().toString());
        await(() -> shown(screen, "sdk_yanzheng_llphone"));

        submitCode(server, screen, "phone", "13800000000");
        assertEquals("10001", awaitRequest(server, "verifyphone").get("uid"));
        setPayPassword(screen, "246810");
        Map<String, String> set = awaitRequest(server, "xy.vip.set.paypassword");
        assertEquals("10001", set.get("uid"));
        assertEquals("246810", set.get("paypassword"));
        // Only the pay password is set; the login password reset is never requested.
        assertTrue(requests(server, "resetpass").isEmpty());
        assertEquals("支付密码设置成功", ((TextView) view(screen, "sdk_llfinish_text")).getText().toString());
        // The finish panel shows its success text without the finish button.
        assertFalse(shown(screen, "sdk_finish_btnok"));
    }

    @Test
    public void verifiesTheQuestionAndTheMailOfTheCachedAccount() {
        XinyouMibaoActivity centre = SecurityCentreTest.open(server);
        // Binds question 4 in the security centre with the answer that is typed again below.
        SecurityCentreTest.submitQuestion(centre, "sdk_wenti_btn4", "蓝色");
        awaitRequest(server, "bindsecret");
        ((android.widget.RadioButton) view(centre, "sdk_mibao_rbemail")).setChecked(true);
        submitCode(server, centre, "email", "demo@example.com");
        awaitRequest(server, "bindmail");

        XinyouForgetActivity byQuestion = payPassword("sdk_forget_btn2");
        await(() -> shown(byQuestion, "sdk_yanzheng_llmibao"));
        click(byQuestion, "sdk_mibao_llwenti");
        pick(byQuestion, "sdk_wenti_btn4");
        type(byQuestion, "sdk_mibao_edtpassword", "蓝色");
        captcha(byQuestion, "sdk_mibao_imgcode", "sdk_mibao_edtcode");
        click(byQuestion, "sdk_mibao_btnok");
        // The question way verifies through verifysecret with the cached uid.
        assertEquals("10001", awaitRequest(server, "verifysecret").get("uid"));
        setPayPassword(byQuestion, "135790");

        XinyouForgetActivity byMail = payPassword("sdk_forget_btn1");
        await(() -> shown(byMail, "sdk_yanzheng_llemail"));
        submitCode(server, byMail, "email", "demo@example.com");
        assertEquals("10001", awaitRequest(server, "verifymail").get("uid"));
        setPayPassword(byMail, "975310");
        // One set request per completed way in this test: one for the question and one for the
        // mail.
        assertEquals(2, requests(server, "xy.vip.set.paypassword").size());
    }
}
