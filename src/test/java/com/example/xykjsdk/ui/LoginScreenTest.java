/*
 * Tests the login screen against the test server. open builds the screen with pid and gid extras,
 * and signIn types the credentials and clicks login. Results are read from the server's request
 * log, the last toast, the web view's last loaded URL and the activity result. A successful
 * sign-in loads a web login page. That page's jslogin callback then finishes the screen with
 * result code 1002 plus uid and uname, and reaches the login callback set on the xykjsdk
 * singleton. RegistrationTest reuses open, text and webPage.
 */
package com.example.xykjsdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.Sdk.awaitRequest;
import static support.Sdk.click;
import static support.Sdk.lastToast;
import static support.Sdk.requests;
import static support.Sdk.sleepAndIdle;
import static support.Sdk.type;
import static support.Sdk.view;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.xykjsdk.XinyouCallBackLogin;
import com.example.xykjsdk.XinyouManagerLoginListener;
import com.example.xykjsdk.xykjsdk;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import support.Sdk;
import support.ServerTest;

@RunWith(RobolectricTestRunner.class)
public class LoginScreenTest extends ServerTest {

    @After
    public void tearDown() {
        // The connection listener lives on a singleton that outlives each test, so it is reset to
        // null after every test.
        XinyouManagerLoginListener.getInstance().setConnectionStateListener(null);
    }

    public static XinyouLoginActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XinyouLoginActivity.class)
                .putExtra("pid", "979you").putExtra("gid", "1001");
        // setup() takes the screen through create, start and resume, so the requests it sends on
        // opening, such as thirdlogin, are already under way.
        return Robolectric.buildActivity(XinyouLoginActivity.class, intent).setup().get();
    }

    static String text(XinyouLoginActivity login, String id) {
        return ((TextView) view(login, id)).getText().toString();
    }

    /** The web login page the screen loaded after a sign-in or registration. */
    public static String webPage(XinyouLoginActivity login) {
        // Returns null when the web view has loaded nothing, which the error test relies on.
        return shadowOf((WebView) view(login, "web")).getLastLoadedUrl();
    }

    private void signIn(XinyouLoginActivity login, String account, String password) {
        type(login, "et_account", account);
        type(login, "et_password", password);
        click(login, "btn_login");
    }

    @Test
    public void accountLoginReturnsUserThroughWebLoginPage() {
        XinyouLoginActivity login = open();
        signIn(login, "demo_user", "YOUR_PASSWORD");
        Map<String, String> sent = awaitRequest(server, "login");
        assertEquals("demo_user", sent.get("uname"));
        assertEquals("YOUR_PASSWORD", sent.get("password"));
        assertEquals("1001", sent.get("gid"));
        // The account and password are sent as query parameters of the web login page.
        // RegistrationTest shows that & and # in a password are percent-encoded.
        assertEquals("http://sdk.example/api/m/login/?type=login&device=1&uname=demo_user&password=YOUR_PASSWORD",
                webPage(login));

        // jslogin is called directly, the way the page would call it, with code "1" meaning
        // success.
        login.jslogin("{\"code\":\"1\",\"uid\":\"10001\",\"uname\":\"demo_user\"}");
        assertEquals(1002, shadowOf(login).getResultCode());
        assertEquals("10001", shadowOf(login).getResultIntent().getStringExtra("uid"));
        assertEquals("demo_user", shadowOf(login).getResultIntent().getStringExtra("uname"));
        assertTrue(login.isFinishing());
    }

    @Test
    public void opensOnADeviceWithoutMobileData() {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Removing the mobile network entry leaves a device without mobile data. The screen must
        // still open and send its thirdlogin request.
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null); // a Wi-Fi-only tablet
        open();
        awaitRequest(server, "thirdlogin");
    }

    @Test
    public void rememberPasswordRefillsFieldsOnlyWhenChecked() {
        XinyouLoginActivity first = open();
        // Ticking remember-password before signing in makes the next screen refill both fields.
        click(first, "sdk_reg_checkpwd");
        signIn(first, "demo_user", "YOUR_PASSWORD");
        awaitRequest(server, "login");
        XinyouLoginActivity second = open();
        assertEquals("demo_user", text(second, "et_account"));
        assertEquals("YOUR_PASSWORD", text(second, "et_password"));

        // Signing in from the second screen without clicking the box again clears the saved
        // fields, so the third screen opens empty.
        signIn(second, "demo_user", "YOUR_PASSWORD");
        // Waits for the second login request, then idles, so the saving step has run before the
        // third screen reads the fields.
        Sdk.await(() -> requests(server, "login").size() == 2);
        sleepAndIdle();
        XinyouLoginActivity third = open();
        assertEquals("", text(third, "et_account"));
        assertEquals("", text(third, "et_password"));
    }

    @Test
    public void emptyFieldsAndServerErrorsShowMessages() {
        XinyouLoginActivity login = open();
        signIn(login, "", "YOUR_PASSWORD");
        assertEquals("用户名不能为空", lastToast());
        signIn(login, "demo_user", "");
        assertEquals("密码不能为空", lastToast());
        sleepAndIdle();
        // Both empty-field checks stop before any login request is sent.
        assertTrue(requests(server, "login").isEmpty());

        signIn(login, "demo_user", "wrong");
        awaitRequest(server, "login");
        assertEquals("登陆密码错误", lastToast());
        // A rejected password shows the server's message and loads no web page.
        assertEquals(null, webPage(login));
    }

    @Test
    public void completedSignInReachesLoginListener() {
        // The anonymous callback can only write to an effectively final variable, so an array
        // holds the uid at index 0 and the uname at index 1.
        String[] got = new String[2];
        xykjsdk.getInstance(RuntimeEnvironment.getApplication()).setXinyouCallBackLogin(new XinyouCallBackLogin() {
            public void demo(int i) {
            }

            public void callBackLoginOnSuccess(String uid, String uname) {
                got[0] = uid;
                got[1] = uname;
            }
        });
        XinyouLoginActivity login = open();
        signIn(login, "demo_user", "YOUR_PASSWORD");
        awaitRequest(server, "login");
        // The JSON carries only the code, so the uid and uname the listener receives come from the
        // sign-in itself.
        login.jslogin("{\"code\":\"1\"}");
        assertEquals("10001", got[0]);
        assertEquals("demo_user", got[1]);
    }
}
