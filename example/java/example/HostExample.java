/*
 * The README's start: plays the host SDK's part and no more. It starts the platform server stand-in
 * (stubs/), creates a game activity under Robolectric with the channel config, and calls the channel
 * adapters as the host does: application init, activity create, init, login, then forwards the login
 * screen's result and the game's resume, printing every notifier call and each screen that opens.
 * Run: mvn -B -q test -Dtest=HostExample -Dsurefire.failIfNoSpecifiedTests=false
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.example.xykjsdk.MResource;
import com.example.xykjsdk.ui.XinyouLoginActivity;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IAdapterFactory;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.utility.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.function.BooleanSupplier;

import stubs.server.PlatformServer;

/**
 * Robolectric runs this on the JVM with shadowed Android classes; buildActivity, shadowOf and the
 * main-looper idling in await all depend on it.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    @Test
    public void run() throws Exception {
        // Started before any SDK call and stopped as the last step of run.
        PlatformServer server = PlatformServer.start();
        System.out.println("server stand-in on 127.0.0.1:" + server.port());
        // Written into the AppConfig singleton before the adapter factory is even loaded, so the
        // values are in place whenever the adapters read them.
        AppConfig.getInstance().setConfigValue("quicksdk_channel_name", "you979");
        AppConfig.getInstance().setConfigValue("pid", "979you");
        AppConfig.getInstance().setConfigValue("gid", "1001");
        // Both notifiers are registered before init and login so every callback those calls
        // trigger gets printed. setLoginNotifier is chained on the value setInitNotifier returns.
        QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
            public void onSuccess() {
                System.out.println("init notifier: success");
            }

            public void onFailed(String message, String trace) {
                System.out.println("init notifier: failed " + message);
            }
        }).setLoginNotifier(new LoginNotifier() {
            public void onSuccess(UserInfo user) {
                System.out.println("login notifier: success uid=" + user.getUID() + " uname=" + user.getUserName());
            }

            public void onCancel() {
                System.out.println("login notifier: cancel");
            }

            public void onFailed(String message, String trace) {
                System.out.println("login notifier: failed " + message);
            }
        });

        // Found by class name through reflection, so it needs an accessible no-argument
        // constructor; any failure to load or build it propagates and ends run.
        IAdapterFactory factory = (IAdapterFactory) Class.forName("com.quicksdk.apiadapter.you979.AdapterFactory")
                .getDeclaredConstructor().newInstance();
        // setup() takes the activity through create, start and resume, so the adapters get a live
        // activity.
        ActivityController<Activity> game = Robolectric.buildActivity(Activity.class).setup();
        factory.adtActivity().onApplicationInit(game.get().getApplication());
        factory.adtActivity().onCreate(game.get());
        factory.adtSdk().init(game.get());
        factory.adtUser().login(game.get());

        // Returns null if login started no screen for result, and the next line would then throw
        // NullPointerException.
        ShadowActivity.IntentForResult forResult = shadowOf(game.get()).getNextStartedActivityForResult();
        System.out.println("screen opened: " + forResult.intent.getComponent().getClassName()
                + " pid=" + forResult.intent.getStringExtra("pid") + " gid=" + forResult.intent.getStringExtra("gid"));
        // Robolectric does not launch started activities by itself, so the screen is built from
        // the same intent the adapter sent, which keeps its extras.
        XinyouLoginActivity login = Robolectric.buildActivity(XinyouLoginActivity.class, forResult.intent).setup().get();
        SharedPreferences prefs = login.getSharedPreferences("xykjsdk", 0);
        // Waits until the screen has stored both preference keys before reading which third-party
        // buttons are visible.
        await(() -> prefs.getString("Info_ico", null) != null && prefs.getString("wxappid", null) != null);
        System.out.println("third-party sign-in: QQ " + shown(login, "sdk_imgqq") + ", WeChat " + shown(login, "sdk_imgwx")
                + ", Weibo " + shown(login, "sdk_imgwb"));

        // Opens registration and waits for its panel to show before reading the switch
        // visibilities.
        login.findViewById(MResource.getIdByName(login, "id", "sdk_login_reg")).performClick();
        await(() -> login.findViewById(MResource.getIdByName(login, "id", "sdk_ll_reg")).getVisibility() == View.VISIBLE);
        System.out.println("registration switches: account " + shown(login, "sdk_reg_rbaccount") + ", phone "
                + shown(login, "sdk_reg_rbphone") + ", mail " + shown(login, "sdk_reg_rbemail")
                + ", real name " + shown(login, "sdk_reg_llname") + ", id card " + shown(login, "sdk_reg_llcard")
                + ", invite code " + shown(login, "sdk_reg_llyqm"));

        login.findViewById(MResource.getIdByName(login, "id", "sdk_reg_return")).performClick();
        ((EditText) login.findViewById(MResource.getIdByName(login, "id", "et_account"))).setText("demo_user");
        ((EditText) login.findViewById(MResource.getIdByName(login, "id", "et_password"))).setText("YOUR_PASSWORD");
        login.findViewById(MResource.getIdByName(login, "id", "btn_login")).performClick();
        // A stored uname equal to the typed account marks the login round trip as finished.
        await(() -> "demo_user".equals(prefs.getString("uname", null)));
        System.out.println("signed in; the web login page calls jslogin");
        // No web page runs here, so jslogin is called directly with the JSON the page would pass.
        login.jslogin("{\"code\":\"1\"}");

        Intent result = shadowOf(login).getResultIntent();
        System.out.println("login screen result " + shadowOf(login).getResultCode() + ", forwarded to onActivityResult");
        // The login screen's result code and intent are forwarded unchanged with request code
        // 1001.
        factory.adtActivity().onActivityResult(game.get(), 1001, shadowOf(login).getResultCode(), result);
        factory.adtActivity().onResume(game.get());
        System.out.println("getUserInfo: " + factory.adtUser().getUserInfo(game.get()).getUserName());
        server.stop();
    }

    /**
     * Returns "on" only for VISIBLE, so INVISIBLE and GONE both read "off"; an unknown id name
     * makes getIdByName return 0.
     */
    private static String shown(Activity activity, String id) {
        return activity.findViewById(MResource.getIdByName(activity, "id", id)).getVisibility() == View.VISIBLE ? "on" : "off";
    }

    /**
     * Polls up to 500 times, idling the main looper and then sleeping 10 ms, so it waits about 5 s
     * in all. On timeout it returns quietly instead of failing, and the final idle runs anything
     * posted after the last check.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
