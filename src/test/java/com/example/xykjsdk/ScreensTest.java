/*
 * Each test opens a plain game activity with the signed-in cache seeded, then builds the SDK's
 * screens with Robolectric. It checks both the requests the ServerTest server records and the
 * results and extras the screens leave. The later tests drive the lifecycle by hand in the order
 * Android uses when one screen covers another and comes back. This shows that
 * BaseActivity.currentActivity follows the screen in front, so an answer arriving after navigation
 * updates the visible screen.
 */
package com.example.xykjsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.example.xykjsdk.domain.httpmodel.LoginModel;
import com.example.xykjsdk.http.HttpService;
import com.example.xykjsdk.ui.XinyouBaseFragment;
import com.example.xykjsdk.ui.XinyouForgetActivity;
import com.example.xykjsdk.ui.XinyouLoginActivity;
import com.example.xykjsdk.ui.XinyouMibaoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

import support.Sdk;
import support.ServerTest;

/** XinyouSdk, XinyouRoleActivity, TestShow and answers reaching the screen in front. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest extends ServerTest {
    private ActivityController<Activity> game;

    @Before
    public void setUp() {
        game = Robolectric.buildActivity(Activity.class).setup();
        prefs().edit().putString("pid", "979you").putString("gid", "1001").putString("uid", "10001")
                .putString("uname", "demo_user").commit();
    }

    private SharedPreferences prefs() {
        return game.get().getSharedPreferences("xykjsdk", 0);
    }

    private Intent sdkIntent() {
        return new Intent(game.get(), XinyouSdk.class).putExtra("pid", "979you").putExtra("gid", "1001").putExtra("sid", "2");
    }

    private Intent roleIntent() {
        return new Intent(game.get(), XinyouRoleActivity.class).putExtra("gid", "1001").putExtra("sid", "2")
                .putExtra("uid", "10001").putExtra("username", "hero").putExtra("level", "10")
                .putExtra("professional", "warrior").putExtra("conversion", "0");
    }

    @Test
    public void xinyouSdkLooksUpTheGameServerAndSendsLoginAndReg() {
        // On start XinyouSdk looks the game up with the pid but no type, then finishes with result
        // code 1001 and the gid and sid as extras.
        XinyouSdk sdk = Robolectric.buildActivity(XinyouSdk.class, sdkIntent()).setup().get();
        Sdk.await(sdk::isFinishing);
        assertEquals(1001, shadowOf(sdk).getResultCode());
        assertEquals("1001", shadowOf(sdk).getResultIntent().getStringExtra("gid"));
        assertEquals("2", shadowOf(sdk).getResultIntent().getStringExtra("sid"));
        Map<String, String> lookup = server.received().get(0);
        assertEquals("979you", lookup.get("pid"));
        assertFalse(lookup.containsKey("type"));

        sdk.login("979you", "demo_user", "YOUR_PASSWORD", "s1");
        sdk.reg("979you", "new_user", "pw", "src", "1.2.3.4", "Li", "110", "13900000000", "a@b.cn", "acc", "s2");
        sdk.game("979you", "1001", "2");
        // Four requests in all: the startup lookup plus login, reg and game. They run
        // asynchronously and may arrive in any order, so each is found by its uname or by lacking
        // one.
        Sdk.await(() -> server.received().size() == 4);
        Sdk.sleepAndIdle();
        Map<String, String> login = find("demo_user");
        assertEquals("YOUR_PASSWORD", login.get("password"));
        assertEquals("s1", login.get("sign"));
        Map<String, String> reg = find("new_user");
        assertEquals("acc", reg.get("regtype"));
        assertEquals("1.2.3.4", reg.get("regip"));
        assertEquals("src", reg.get("usersource"));
        // phone and mail are not sent
        assertFalse(reg.containsKey("phone") || reg.containsKey("mail"));
        // the game lookup made by game() carries the server id
        assertEquals("2", server.received().subList(1, 4).stream().filter(r -> !r.containsKey("uname")).findFirst().get().get("sid"));
    }

    private Map<String, String> find(String uname) {
        return server.received().stream().filter(r -> uname.equals(r.get("uname"))).findFirst().get();
    }

    @Test
    public void roleScreenReportsTheRoleOnceAndSkipsTheSameRole() {
        // The first run sends an initgame lookup with the cached pid as unid, then the role
        // report. It stores the role name as roleUsername and finishes with 1008.
        XinyouRoleActivity role = Robolectric.buildActivity(XinyouRoleActivity.class, roleIntent()).setup().get();
        Map<String, String> sent = Sdk.awaitRequest(server, "updaterole");
        assertEquals("hero", sent.get("username"));
        assertEquals("2", sent.get("sid"));
        assertEquals("979you", Sdk.requests(server, "initgame").get(0).get("unid"));
        assertTrue(role.isFinishing());
        assertEquals(1008, shadowOf(role).getResultCode());
        assertEquals("hero", prefs().getString("roleUsername", null));

        // A second run with the same role finishes at once with 1008 and, after idling, has added
        // no request.
        int before = server.received().size();
        XinyouRoleActivity again = Robolectric.buildActivity(XinyouRoleActivity.class, roleIntent()).setup().get();
        assertTrue(again.isFinishing());
        assertEquals(1008, shadowOf(again).getResultCode());
        Sdk.sleepAndIdle();
        assertEquals(before, server.received().size());
    }

    @Test
    public void testShowShowsItsTextToastsAndSendsLogin() {
        TestShow show = Robolectric.buildActivity(TestShow.class).setup().get();
        String msg = "我是来自Jar中的Activity";
        assertEquals(msg, ((TextView) Sdk.view(show, "textView1")).getText().toString());
        assertEquals(msg, ((Button) Sdk.view(show, "button1")).getText().toString());
        Sdk.click(show, "button1");
        // Clicking the button toasts the same text the screen shows.
        assertEquals(msg, Sdk.lastToast());

        // Even with an empty LoginModel the request goes to /api/m/ with pid 1 and the signed-in
        // user's name and password.
        show.login(new LoginModel());
        Sdk.await(() -> !server.received().isEmpty());
        Sdk.sleepAndIdle();
        Map<String, String> login = server.received().get(0);
        assertEquals("1", login.get("pid"));
        assertEquals("demo_user", login.get("uname"));
        assertEquals("YOUR_PASSWORD", login.get("password"));
        assertEquals("/api/m/", login.get("_path"));
    }

    // ---- BaseActivity.currentActivity follows the screen in front ----

    @Test
    public void answerReachesTheLoginScreenAfterComingBackFromForgotPassword() {
        Intent intent = new Intent(game.get(), XinyouLoginActivity.class).putExtra("pid", "979you").putExtra("gid", "1001");
        ActivityController<XinyouLoginActivity> login = Robolectric.buildActivity(XinyouLoginActivity.class, intent).setup();
        Sdk.awaitRequest(server, "get.game.tool.wap");
        Sdk.click(login.get(), "sdk_login_forgetpwd");
        Intent forgetIntent = shadowOf(login.get()).getNextStartedActivity();
        // Pause, build the next screen, then stop: the order Android uses, which leaves the
        // forgot-password screen as currentActivity.
        login.pause();
        ActivityController<XinyouForgetActivity> forget = Robolectric.buildActivity(XinyouForgetActivity.class, forgetIntent).setup();
        login.stop();
        assertEquals(forget.get(), BaseActivity.currentActivity);

        Sdk.click(forget.get(), "sdk_forget_btnexit");
        assertTrue(forget.get().isFinishing());
        // Coming back, the login screen resumes before the forgot-password screen is stopped and
        // destroyed, so leaving that screen must not take currentActivity away from login.
        forget.pause();
        login.restart().resume();
        forget.stop().destroy();
        // The answer to the lock request sent by the register button must reach login and show its
        // register panel.
        Sdk.click(login.get(), "sdk_login_reg");
        Sdk.awaitRequest(server, "lock");
        assertTrue(Sdk.shown(login.get(), "sdk_ll_reg"));
    }

    @Test
    public void answerReachesTheUserCentreAfterComingBackFromTheSecurityCentre() {
        HttpService.initLiteHttp(); // done by the login screen before the ball opens the user centre
        ActivityController<XinyouBaseFragment> centre = Robolectric.buildActivity(XinyouBaseFragment.class).setup();
        Sdk.awaitRequest(server, "get.game.tool.wap");
        Sdk.click(centre.get(), "sdk_mine_rlmibao");
        Intent mibaoIntent = shadowOf(centre.get()).getNextStartedActivity();
        centre.pause();
        ActivityController<XinyouMibaoActivity> mibao = Robolectric.buildActivity(XinyouMibaoActivity.class, mibaoIntent).setup();
        centre.stop();
        // The security centre sends a bind request when it opens; the test waits for it before
        // leaving.
        Sdk.awaitRequest(server, "bind");
        Sdk.click(mibao.get(), "sdk_web_btnexit");
        mibao.pause();
        // Same order as above: the user centre resumes before the security centre stops and is
        // destroyed.
        centre.restart().resume();
        mibao.stop().destroy();

        Sdk.click(centre.get(), "sdk_rblibao");
        Sdk.awaitRequest(server, "giftlist");
        // The list holds the three gift entries only if the giftlist answer reached the user
        // centre.
        assertEquals(3, ((ListView) Sdk.view(centre.get(), "sdk_list_libao")).getAdapter().getCount());
    }

    @Test
    public void answersReachScreensStartedForAResult() {
        // The game starts XinyouSdk for a result and is paused while it runs, then resumed before
        // the SDK screen is destroyed.
        game.get().startActivityForResult(sdkIntent(), 1);
        game.pause();
        ActivityController<XinyouSdk> sdk = Robolectric.buildActivity(XinyouSdk.class, sdkIntent()).setup();
        Sdk.await(() -> sdk.get().isFinishing());
        sdk.pause();
        game.resume();
        sdk.stop().destroy();

        game.pause();
        // The role screen then opens over the paused game and still gets its answer, finishing
        // with 1008.
        ActivityController<XinyouRoleActivity> role = Robolectric.buildActivity(XinyouRoleActivity.class, roleIntent()).setup();
        Sdk.awaitRequest(server, "updaterole");
        assertTrue(role.get().isFinishing());
        assertEquals(1008, shadowOf(role.get()).getResultCode());
    }
}
