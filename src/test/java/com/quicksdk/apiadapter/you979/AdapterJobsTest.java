package com.quicksdk.apiadapter.you979;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.example.xykjsdk.MResource;
import com.example.xykjsdk.ui.XinyouLoginActivity;
import com.example.xykjsdk.ui.XinyouPayGameActivity;
import com.example.xykjsdk.ui.ball.XinyouBallsActivity;
import com.example.xykjsdk.util.PreferenceUtil;
import com.example.xykjsdk.xykjsdk;
import com.quicksdk.QuickSDK;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.utility.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jalvivex.xcvgame.cs.R;
import support.Sdk;
import support.ServerTest;

/** The host's jobs through the you979 adapters: init, login, role report, pay, logout / exit, runtime R. */
@RunWith(RobolectricTestRunner.class)
public class AdapterJobsTest extends ServerTest {
    /**
     * Log message that roleReported() counts in ShadowLog as the sign that a role report went
     * through.
     */
    private static final String ROLE_DONE = "上传角色数据成功";
    /**
     * One line per notifier callback, so a single list equality checks both which callbacks ran
     * and their order.
     */
    private final List<String> calls = new ArrayList<>();
    private final AdapterFactory factory = new AdapterFactory();
    private Activity game;
    private Application app;

    @Before
    public void setUp() {
        // The pid 979you and gid 1001 set here are what the login intent, the ball service intent
        // and the role lookup carry in the tests below.
        AppConfig.getInstance().setConfigValue("quicksdk_channel_name", "you979");
        AppConfig.getInstance().setConfigValue("pid", "979you");
        AppConfig.getInstance().setConfigValue("gid", "1001");
        // Each notifier writes its arguments into the line; a pay failure puts cpOrder in
        // brackets, so an empty order shows as "[]".
        QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
            public void onSuccess() { calls.add("init"); }
            public void onFailed(String message, String trace) { calls.add("init failed " + message); }
        }).setLoginNotifier(new LoginNotifier() {
            public void onSuccess(UserInfo u) { calls.add("login " + u.getUID() + " " + u.getUserName()); }
            public void onCancel() { calls.add("login cancel"); }
            public void onFailed(String message, String trace) { calls.add("login failed " + message); }
        }).setLogoutNotifier(new LogoutNotifier() {
            public void onSuccess() { calls.add("logout"); }
            public void onFailed(String message, String trace) { calls.add("logout failed " + message); }
        }).setPayNotifier(new PayNotifier() {
            public void onSuccess(String sdkOrder, String cpOrder, String extras) {
                calls.add("pay " + sdkOrder + " " + cpOrder + " " + extras);
            }
            public void onCancel(String cpOrder) { calls.add("pay cancel " + cpOrder); }
            public void onFailed(String cpOrder, String message, String trace) {
                calls.add("pay failed [" + cpOrder + "] " + message);
            }
        }).setExitNotifier(new ExitNotifier() {
            public void onSuccess() { calls.add("exit"); }
            public void onFailed(String message, String trace) { calls.add("exit failed " + message); }
        });
        // A bare Activity stands in for the game's own screen.
        game = Robolectric.buildActivity(Activity.class).setup().get();
        app = game.getApplication();
        // the host's order: application init (before anything touches the runtime R), activity create, init
        factory.adtActivity().onApplicationInit(app);
        factory.adtActivity().onCreate(game);
        factory.adtSdk().init(game);
        PayAdapter.getInstance().setAtPay(false); // the adapters are singletons kept between tests
    }

    @Test
    public void initReportsSuccess() {
        // Init is the only callback setUp triggers, so the list holds just "init".
        assertEquals(List.of("init"), calls);
    }

    @Test
    public void loginThroughTheLoginScreenReachesTheLoginNotifier() {
        // Drops the "init" line so the final comparison sees only the login.
        calls.clear();
        factory.adtUser().login(game);
        ShadowActivity.IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(XinyouLoginActivity.class.getName(), started.intent.getComponent().getClassName());
        // 1001 is the request code that onActivityResult must be given later for the result to
        // count as a login.
        assertEquals(1001, started.requestCode);
        assertEquals("979you", started.intent.getStringExtra("pid"));
        assertEquals("1001", started.intent.getStringExtra("gid"));

        // The login screen is built from the very intent the adapter started, so it sees that
        // intent's pid and gid.
        XinyouLoginActivity login = Robolectric.buildActivity(XinyouLoginActivity.class, started.intent).setup().get();
        Sdk.type(login, "et_account", "demo_user");
        Sdk.type(login, "et_password", "YOUR_PASSWORD");
        Sdk.click(login, "btn_login");
        Sdk.awaitRequest(server, "login");
        // Waits until the login reply has been handled and uid 10001 saved, before the web page's
        // call below.
        Sdk.await(() -> "10001".equals(PreferenceUtil.getString(login, "uid")));
        login.jslogin("{\"code\":\"1\"}"); // the web login page's call

        // Robolectric does not send the screen's result back to the caller, so its result code and
        // intent are handed to the adapter by hand.
        factory.adtActivity().onActivityResult(game, 1001, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        assertEquals(List.of("login 10001 demo_user"), calls);
        UserInfo user = factory.adtUser().getUserInfo(game);
        assertEquals("10001", user.getUID());
        assertEquals("demo_user", user.getUserName());
    }

    @Test
    public void otherActivityResultsAreNotTakenForALogin() {
        // Logs out first because an earlier test may have left a user in the singleton adapter.
        factory.adtUser().logout(game);
        calls.clear();
        Intent data = new Intent().putExtra("uid", "10001").putExtra("uname", "demo_user");
        factory.adtActivity().onActivityResult(game, 1001, Activity.RESULT_CANCELED, null); // login screen closed
        // Result code 1009 is not taken as a login even with uid and uname present; signIn uses
        // 1002, which is.
        factory.adtActivity().onActivityResult(game, 1001, 1009, data);
        factory.adtActivity().onActivityResult(game, 1002, 1002, data); // another screen's request
        assertEquals(List.of(), calls);
        // Because none of the three results set a user, there is none to return.
        assertNull(factory.adtUser().getUserInfo(game));
    }

    @Test
    public void roleReportLooksUpTheServerThenUpdatesTheRole() {
        signIn();
        factory.adtUser().setGameRoleInfo(game, role("1"), false);

        // The report starts with an "initgame" lookup on gm.demoplatform.example, with unid
        // carrying the pid that signIn saved.
        Map<String, String> lookup = Sdk.awaitRequest(server, "initgame");
        assertEquals("gm.demoplatform.example", lookup.get("_host"));
        assertEquals("979you", lookup.get("unid"));
        assertEquals("1001", lookup.get("gid"));
        assertEquals("1", lookup.get("sid"));
        // Only after that lookup comes the "updaterole" request, carrying the signed-in uid 10001
        // and the role's name and level.
        Map<String, String> update = Sdk.awaitRequest(server, "updaterole");
        assertEquals("10001", update.get("uid"));
        assertEquals("青岚剑客", update.get("rolename")); // sent percent-encoded, as a device does
        assertEquals("12", update.get("level"));
        assertEquals("1001", update.get("gid"));
        assertEquals("1", update.get("sid"));
        Sdk.await(() -> roleReported() == 1); // status 1008 reached the listener SdkAdapter.init registered
    }

    @Test
    public void roleReportStopsWhenTheServerAnswersAnError() {
        signIn();
        factory.adtUser().setGameRoleInfo(game, role("99"), false); // no such game server: code 5
        Sdk.awaitRequest(server, "initgame");
        // The error code reaches the player as the toast "Code5", and the report goes no further.
        Sdk.await(() -> "Code5".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(Sdk.requests(server, "updaterole").isEmpty());

        // Signs in again as uid 777 through the same result path signIn uses, so the next report
        // gets past the lookup and fails at updaterole.
        factory.adtActivity().onActivityResult(game, 1001, 1002, new Intent().putExtra("uid", "777").putExtra("uname", "x"));
        factory.adtUser().setGameRoleInfo(game, role("1"), false); // unknown uid: updaterole answers 6
        Sdk.awaitRequest(server, "updaterole");
        Sdk.await(() -> "Code6".equals(ShadowToast.getTextOfLatestToast()));
        // Neither failed report wrote ROLE_DONE to the log.
        assertEquals(0, roleReported());
    }

    @Test
    public void payGoesThroughTheBallServiceAndSucceedsOnceBackInTheGame() {
        calls.clear();
        // Amount 6.0 from order() reaches the ball service as money "6", sid "1" comes from
        // role(), and the first argument SDK-1 travels as "other".
        factory.adtPay().pay(game, "SDK-1", "", order("CP-1"), role("1"));
        // Despite its name, XinyouBallsActivity is started as a service on the application.
        Intent toBall = shadowOf(app).getNextStartedService();
        assertEquals(XinyouBallsActivity.class.getName(), toBall.getComponent().getClassName());
        assertEquals("2", toBall.getStringExtra("ontype"));
        assertEquals("979you", toBall.getStringExtra("pid"));
        assertEquals("1001", toBall.getStringExtra("gid"));
        assertEquals("1", toBall.getStringExtra("sid"));
        assertEquals("6", toBall.getStringExtra("money"));
        assertEquals("SDK-1", toBall.getStringExtra("other"));

        // Robolectric records startService without running the service, so the service is built
        // and given that intent here; it then opens the pay screen.
        Robolectric.buildService(XinyouBallsActivity.class, toBall).create().startCommand(0, 1);
        Intent payScreen = shadowOf(app).getNextStartedActivity();
        assertEquals(XinyouPayGameActivity.class.getName(), payScreen.getComponent().getClassName());
        assertEquals("SDK-1", payScreen.getStringExtra("other"));
        assertEquals("6", payScreen.getStringExtra("money"));
        // No pay callback arrives while the pay screen is up.
        assertEquals(List.of(), calls);

        // Success is reported on the first resume after the pay; the second resume adds nothing,
        // so it is reported only once, with "extra" taken from the order.
        factory.adtActivity().onResume(game);
        factory.adtActivity().onResume(game);
        assertEquals(List.of("pay SDK-1 CP-1 extra"), calls);
    }

    @Test
    public void failedPaysNameTheirOwnOrderAndNeverTurnIntoASuccess() {
        // Completes CP-1 first, so the adapter has an older order on hand that the failures below
        // must not name or report as paid.
        factory.adtPay().pay(game, "SDK-1", "", order("CP-1"), role("1"));
        factory.adtActivity().onResume(game);
        shadowOf(app).clearStartedServices();
        calls.clear();
        factory.adtPay().pay(game, "SDK-2", "", null, role("1")); // no order: fails without naming CP-1
        factory.adtPay().pay(game, "SDK-3", "", order("CP-3"), null); // no role: starting the pay fails
        // Neither failed pay started the ball service.
        assertNull(shadowOf(app).getNextStartedService());
        // A resume after the failures reports no success, so the two failure lines are all that
        // calls holds.
        factory.adtActivity().onResume(game);
        assertEquals(2, calls.size());
        // The empty brackets show that this failure names no order rather than the earlier CP-1.
        assertEquals("pay failed [] 没有订单信息", calls.get(0));
        assertTrue(calls.get(1).startsWith("pay failed [CP-3]"));
    }

    @Test
    public void logoutExitAndQueries() {
        signIn();
        calls.clear();
        factory.adtUser().logout(game);
        // Logging out stops the ball service and drops the stored user.
        assertEquals(XinyouBallsActivity.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertNull(factory.adtUser().getUserInfo(game));

        signIn();
        xykjsdk.getInstance(game).LogoutLogin(); // in-game logout: status 1006 to the listener init registered
        assertNull(factory.adtUser().getUserInfo(game));

        factory.adtSdk().exit(game);
        assertEquals(XinyouBallsActivity.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // The callbacks in order: the adapter logout, the second signIn, the in-game logout, then
        // exit.
        assertEquals(List.of("logout", "login 10001 demo_user", "logout", "exit"), calls);
        assertEquals("1.0.8", factory.adtSdk().getChannelSdkVersion());
        assertEquals("2", factory.adtSdk().getSdkSubVersion());
        assertFalse(factory.adtSdk().isShowExitDialog());
        // Function 101 is reported unsupported, and calling it gives an empty string.
        assertFalse(factory.adtExtend().isFunctionSupported(101));
        assertEquals("", factory.adtExtend().callFunction(game, 101));
    }

    @Test
    public void runtimeRResolvesIdsAfterApplicationInit() {
        // R here is the game package's runtime R; its ids must match what MResource finds by name,
        // so they hold the resource values in use at run time.
        assertNotEquals(0, R.layout.xykjsdk_activity_ball);
        assertEquals(MResource.getIdByName(app, "layout", "xykjsdk_activity_ball"), R.layout.xykjsdk_activity_ball);
        // Inflating by R.layout and finding views by R.id shows that both kinds of id resolve.
        View ball = LayoutInflater.from(app).inflate(R.layout.xykjsdk_activity_ball, null);
        assertNotNull(ball.findViewById(R.id.ll_icon));
        assertNotNull(ball.findViewById(R.id.alert_window_imagebtn));
    }

    /** The login screen's result as it reaches the host (its path is the login test's), and the pid it saved. */
    private void signIn() {
        // Saves the pid the login screen would save; the role report sends it as unid.
        PreferenceUtil.putString(game, "pid", "979you");
        // Request code 1001 with result code 1002 and uid and uname is the result that counts as a
        // completed login.
        factory.adtActivity().onActivityResult(game, 1001, 1002,
                new Intent().putExtra("uid", "10001").putExtra("uname", "demo_user"));
    }

    private long roleReported() {
        // Counts the matching messages rather than checking that one exists, so a repeated report
        // would show as 2.
        return ShadowLog.getLogs().stream().filter(l -> ROLE_DONE.equals(l.msg)).count();
    }

    private static GameRoleInfo role(String sid) {
        GameRoleInfo r = new GameRoleInfo();
        // Only server id, name and level are set; the pay and role tests take sid "1" from here.
        r.setServerID(sid);
        r.setGameRoleName("青岚剑客");
        r.setGameRoleLevel("12");
        return r;
    }

    private static OrderInfo order(String cpOrderId) {
        OrderInfo o = new OrderInfo();
        o.setCpOrderID(cpOrderId);
        o.setGoodsName("gems");
        o.setCount(1);
        // 6.0 is sent on as money "6", and the extras come back in the pay success line.
        o.setAmount(6.0);
        o.setExtrasParams("extra");
        return o;
    }
}
