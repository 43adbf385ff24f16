/*
 * Drives the xykjsdk entry points from a plain Robolectric activity acting as the game. setUp
 * registers a game callback that records every status passed to demo, and seeds the preferences a
 * sign-in leaves, so each test starts signed in. Tests then read the intents and services
 * Robolectric recorded, the requests the ServerTest server received and the recorded statuses:
 * 1008 after a role report and 1006 after a logout.
 */
package com.example.xykjsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;

import com.example.xykjsdk.ui.XinyouLoginActivity;
import com.example.xykjsdk.ui.XinyouLoginMyService;
import com.example.xykjsdk.ui.ball.XinyouBallsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import support.Sdk;
import support.ServerTest;

/** The direct API xykjsdk as a game calls it. */
@RunWith(RobolectricTestRunner.class)
public class DirectApiTest extends ServerTest {
    private Activity game;
    private SharedPreferences prefs;
    private final List<Integer> statuses = new ArrayList<>();

    @Before
    public void setUp() {
        game = Robolectric.buildActivity(Activity.class).setup().get();
        xykjsdk.getInstance(game).setXinyouCallBackLogin(new XinyouCallBackLogin() { // the game's callback
            @Override
            public void demo(int i) {
                statuses.add(i);
            }

            @Override
            public void callBackLoginOnSuccess(String uid, String uname) {
            }
        });
        // Mode 0 is MODE_PRIVATE and the file name matches PreferenceUtil's, so the test reads and
        // writes the SDK's own cache.
        prefs = game.getSharedPreferences("xykjsdk", 0);
        // the cache a sign-in leaves behind
        prefs.edit().putString("pid", "979you").putString("gid", "1001").putString("uid", "10001")
                .putString("uname", "demo_user").putString("wxappid", "wx1").putString("wxsecret", "s").commit();
    }

    @Test
    public void loginOpensTheLoginScreenAndPayStartsTheBallServiceForPay() {
        xykjsdk.getInstance(game).Login("979you", "1001", "2");
        Intent login = shadowOf(game).getNextStartedActivity();
        assertEquals(XinyouLoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("979you", login.getStringExtra("pid"));
        assertEquals("1001", login.getStringExtra("gid"));
        assertEquals("2", login.getStringExtra("sid"));

        // pay starts XinyouBallsActivity as a service, not an activity; its third argument arrives
        // as ontype and the fourth as money.
        xykjsdk.getInstance(game).pay("979you", "1001", "2", "6", "order-7");
        Intent pay = shadowOf(game).getNextStartedService();
        assertEquals(XinyouBallsActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("2", pay.getStringExtra("ontype"));
        assertEquals("6", pay.getStringExtra("money"));
        assertEquals("order-7", pay.getStringExtra("other"));
        assertEquals("1001", pay.getStringExtra("gid"));
    }

    @Test
    public void updateroleLooksUpTheGameThenReportsTheRole() {
        xykjsdk.getInstance(game).updaterole("1001", "2", "10001", "Tom & Jerry", "10", "warrior", "0", "900");
        // Only gid and sid are passed, yet the initgame lookup carries the cached pid as unid, and
        // the role report sends the server id as both sid and gsid.
        Map<String, String> role = Sdk.awaitRequest(server, "updaterole");
        Map<String, String> init = Sdk.requests(server, "initgame").get(0);
        assertEquals("979you", init.get("unid"));
        assertEquals("2", role.get("sid"));
        assertEquals("2", role.get("gsid"));
        assertEquals("Tom & Jerry", role.get("rolename"));
        assertEquals("10", role.get("level"));
        assertEquals("900", role.get("fighting"));
        // The 1008 status reaches the callback after the report's answer, so the test waits for
        // it.
        Sdk.await(() -> statuses.contains(1008));
    }

    @Test
    public void logoutWithDialogClearsTheCacheOnlyOnYes() {
        // Logoutlogin asks first through a dialog; LogoutLogin below signs out without asking.
        xykjsdk.getInstance(game).Logoutlogin();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // No only closes the dialog: the cache and the status list stay untouched.
        dialog.findViewById(MResource.getIdByName(game, "id", "sdk_no")).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("10001", prefs.getString("uid", null));
        assertTrue(statuses.isEmpty());

        xykjsdk.getInstance(game).Logoutlogin();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(MResource.getIdByName(game, "id", "sdk_yes")).performClick();
        assertFalse(dialog.isShowing());
        assertLoggedOut();
    }

    @Test
    public void logoutWithoutDialogClearsTheCache() {
        xykjsdk.getInstance(game).LogoutLogin();
        // No dialog has been shown in this test, so the latest one is null.
        assertNull(ShadowDialog.getLatestDialog());
        assertLoggedOut();
    }

    private void assertLoggedOut() {
        // A full sign-out removes all six cached keys and reports 1006 exactly once. It also stops
        // two services, the ball service before the sign-in service, since getNextStoppedService
        // returns them in stop order.
        for (String key : new String[] {"pid", "gid", "uid", "uname", "wxappid", "wxsecret"}) {
            assertNull(key, prefs.getString(key, null));
        }
        assertEquals(List.of(1006), statuses);
        assertEquals(XinyouBallsActivity.class.getName(),
                shadowOf(game.getApplication()).getNextStoppedService().getComponent().getClassName());
        assertEquals(XinyouLoginMyService.class.getName(),
                shadowOf(game.getApplication()).getNextStoppedService().getComponent().getClassName());
    }
}
