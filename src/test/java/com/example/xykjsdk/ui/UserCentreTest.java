/*
 * Exercises XinyouBaseFragment, an activity, for the cached user demo_user (uid 10001, gid 1001).
 * It checks the played games, profile, web tabs and service info shown on open; gift claims under
 * VIP and pay-password rules; password change; the real-name check; and logout. setUp caches the
 * user and records every connection status the SDK reports, and open builds the screen and waits
 * for its three startup requests. call sends raw queries straight to the server to set up roles or
 * a pay password. Each test checks recorded requests, toasts, dialogs, statuses and cached
 * preferences.
 */
package com.example.xykjsdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.Sdk.awaitRequest;
import static support.Sdk.click;
import static support.Sdk.lastToast;
import static support.Sdk.requests;
import static support.Sdk.shown;
import static support.Sdk.type;
import static support.Sdk.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.xykjsdk.MResource;
import com.example.xykjsdk.XinyouManagerListener;
import com.example.xykjsdk.domain.base.Played;
import com.example.xykjsdk.http.HttpService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import support.Sdk;
import support.ServerTest;

/** The user centre (XinyouBaseFragment) opened for the cached demo_user. */
@RunWith(RobolectricTestRunner.class)
public class UserCentreTest extends ServerTest {
    /**
     * Statuses from the connection-state listener, in order: 1010 after a password change, 1006
     * after logout, and empty when nothing was reported.
     */
    private final List<Integer> statuses = new ArrayList<>();
    private SharedPreferences prefs;
    private XinyouBaseFragment centre;

    @Before
    public void setUp() {
        HttpService.initLiteHttp(); // as the login screen did before the centre could open
        // Registered before any screen opens, so no status is missed.
        XinyouManagerListener.getInstance().setConnectionStateListener(statuses::add);
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("xykjsdk", 0);
        // commit writes the values synchronously, so they are stored before open reads them.
        prefs.edit().putString("uid", "10001").putString("gid", "1001").putString("uname", "demo_user").commit();
    }

    /**
     * The played list, the VIP profile and the tool tabs come from these three replies, so no
     * assertion runs before all three have arrived.
     */
    private void open() {
        centre = Robolectric.buildActivity(XinyouBaseFragment.class).setup().get();
        awaitRequest(server, "played");
        awaitRequest(server, "xy.vip.query.user");
        awaitRequest(server, "get.game.tool.wap");
    }

    /** A request to the server stand-in, as an earlier game session would have made. */
    private static void call(String query) throws Exception {
        // Reading the whole body before disconnecting makes the server finish handling the query
        // before the test goes on.
        HttpURLConnection c = (HttpURLConnection) new URL("http://api.gamehub.example/api/m/?" + query).openConnection();
        c.getInputStream().readAllBytes();
        c.disconnect();
    }

    private static String text(Object parent, String id) {
        int res = MResource.getIdByName(RuntimeEnvironment.getApplication(), "id", id);
        // Resolves the id name with MResource, then searches the dialog or the activity; any other
        // parent fails the cast.
        TextView v = parent instanceof Dialog ? ((Dialog) parent).findViewById(res) : ((android.app.Activity) parent).findViewById(res);
        return v.getText().toString();
    }

    private void clickGift(int position) throws ReflectiveOperationException {
        Sdk.allowGuardedClick();
        ListView list = view(centre, "sdk_list_libao");
        // The position doubles as the row id. Idling afterwards lets the resulting toast, dialog
        // or request settle.
        list.performItemClick(null, position, position);
        Sdk.sleepAndIdle();
    }

    private static void clickDialog(Dialog dialog, String id) {
        // Idles after the click so that work started by the dialog button has run before the next
        // assertion.
        dialog.findViewById(MResource.getIdByName(dialog.getContext(), "id", id)).performClick();
        Sdk.sleepAndIdle();
    }

    @Test
    public void openingShowsPlayedGamesProfileWebTabsAndServiceInfo() throws Exception {
        // Roles in two games (gid 1001 on server 2, gid 1002 on server 1) give a play count of 2.
        call("type=updaterole&uid=10001&gid=1001&sid=2&rolename=hero");
        call("type=updaterole&uid=10001&gid=1002&sid=1&rolename=hero");
        open();
        assertEquals("2", text(centre, "sdk_more_playcount"));
        ListView played = view(centre, "sdk_list_play");
        assertEquals(2, played.getAdapter().getCount());
        assertEquals("星海传说", ((Played) played.getAdapter().getItem(0)).getGname());
        assertEquals("二区 远征", ((Played) played.getAdapter().getItem(0)).getSname());

        assertEquals("演示玩家", text(centre, "sdk_user_nickname"));
        assertEquals("demo_user", text(centre, "sdk_mine_username"));
        assertEquals("VIP2", text(centre, "sdk_mine_vip"));
        assertEquals("100", text(centre, "sdk_mine_ptb"));

        // The tool reply shows three tabs and hides sdk_rbjubaopen.
        assertTrue(shown(centre, "sdk_rbwabao") && shown(centre, "sdk_rbjiaoyi") && shown(centre, "sdk_rbjfshop"));
        assertFalse(shown(centre, "sdk_rbjubaopen"));
        click(centre, "sdk_rbwabao");
        assertTrue(shown(centre, "sdk_ll_wabao"));
        // Opening the sdk_rbwabao tab loads the guide URL into its WebView.
        assertEquals("http://api.gamehub.example/tools/guide", shadowOf((WebView) view(centre, "sdk_wabao_web")).getLastLoadedUrl());

        click(centre, "sdk_rbmine");
        assertTrue(shown(centre, "sdk_ll_mine"));
        assertEquals("400-000-0000", text(centre, "sdk_mine_txtphone"));
        assertEquals("gamehub_service", text(centre, "sdk_mine_txtwx"));
        assertEquals("800000000", text(centre, "sdk_mine_txtqq"));
        assertEquals("09:00-21:00", text(centre, "sdk_mine_txttime"));
        assertEquals("Example Road 1", text(centre, "sdk_mine_txtaddress"));
    }

    @Test
    public void claimingAFreeGiftShowsItsCardNumber() throws Exception {
        open();
        click(centre, "sdk_rblibao");
        awaitRequest(server, "giftlist");
        assertEquals(3, ((ListView) view(centre, "sdk_list_libao")).getAdapter().getCount());
        // Row 0 is free, so it goes straight to a card request with card number 501 and uid 10001.
        clickGift(0);
        Map<String, String> card = awaitRequest(server, "card");
        assertEquals("501", card.get("cardnumber"));
        assertEquals("10001", card.get("uid"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("领取成功", text(dialog, "sdk_title"));
        // The message joins the card number and the uid with dashes, followed by a further part.
        assertTrue(text(dialog, "sdk_message").startsWith("卡号：501-10001-"));
    }

    @Test
    public void giftClaimFollowsVipLevelAndPayPassword() throws Exception {
        open();
        click(centre, "sdk_rblibao");
        awaitRequest(server, "giftlist");
        clickGift(2); // VIP 5 pack, the user is VIP 2: refused on the device
        assertEquals("vip等级不满足要求", lastToast());
        assertTrue(requests(server, "card").isEmpty());

        clickGift(1); // pack with points: asks the pay password, none is set yet
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(ask).getView()).setText("wrong1");
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Map<String, String> card = awaitRequest(server, "card");
        assertEquals("502", card.get("cardnumber"));
        assertEquals("wrong1", card.get("paypassword"));
        assertEquals("支付密码未设置或错误", lastToast());

        // Sets the pay password on the server, so the retry with pay123 succeeds.
        call("type=xy.vip.set.paypassword&uid=10001&paypassword=pay123");
        clickGift(1);
        ask = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(ask).getView()).setText("pay123");
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Waits for the second card request, then idles so the success dialog exists before it is
        // read.
        Sdk.await(() -> requests(server, "card").size() == 2);
        Sdk.sleepAndIdle();
        assertTrue(text(ShadowDialog.getLatestDialog(), "sdk_message").startsWith("卡号：502-10001-"));
    }

    @Test
    public void vipPackIsRefusedWhileTheVipLevelIsUnknown() throws Exception {
        prefs.edit().putString("uid", "99999").commit(); // no profile comes back, so no VIP level
        open();
        click(centre, "sdk_rblibao");
        awaitRequest(server, "giftlist");
        clickGift(2);
        assertEquals("vip等级不满足要求", lastToast());
        assertTrue(requests(server, "card").isEmpty());
    }

    @Test
    public void changingThePasswordReportsStatus1010AndClearsTheCache() {
        open();
        click(centre, "sdk_shezhi");
        click(centre, "sdk_mine_rlpwd");
        assertTrue(shown(centre, "sdk_ll_updatepwd"));
        type(centre, "sdk_update_oldpwd", "YOUR_PASSWORD");
        type(centre, "sdk_update_newpwd", "newpass1");
        type(centre, "sdk_update_twopwd", "newpass1");
        click(centre, "sdk_update_btnpwd");
        Map<String, String> cgpass = awaitRequest(server, "cgpass");
        assertEquals("YOUR_PASSWORD", cgpass.get("oldpass"));
        assertEquals("newpass1", cgpass.get("newpass"));
        // A successful change reports 1010 once, removes uid and uname, and finishes the screen.
        assertEquals(List.of(1010), statuses);
        assertNull(prefs.getString("uid", null));
        assertNull(prefs.getString("uname", null));
        assertTrue(centre.isFinishing());
    }

    @Test
    public void changePasswordChecksItsFieldsAndTheOldPassword() {
        open();
        click(centre, "sdk_shezhi");
        click(centre, "sdk_mine_rlpwd");
        // Each row holds the old, new and confirm passwords and the expected toast. The first
        // empty field is the one reported, and a1 against a2 is caught on the device.
        String[][] cases = {{"", "a1", "a1", "原密码不能为空"}, {"old", "", "a1", "新密码不能为空"},
                {"old", "a1", "", "确认密码不能为空"}, {"old", "a1", "a2", "两次密码不一致"}};
        for (String[] c : cases) {
            type(centre, "sdk_update_oldpwd", c[0]);
            type(centre, "sdk_update_newpwd", c[1]);
            type(centre, "sdk_update_twopwd", c[2]);
            click(centre, "sdk_update_btnpwd");
            assertEquals(c[3], lastToast());
        }
        assertTrue(requests(server, "cgpass").isEmpty());

        // A wrong old password passes the device checks and is refused by the server. Nothing is
        // reported and the screen stays open.
        type(centre, "sdk_update_oldpwd", "not-my-password");
        type(centre, "sdk_update_newpwd", "a1");
        type(centre, "sdk_update_twopwd", "a1");
        click(centre, "sdk_update_btnpwd");
        awaitRequest(server, "cgpass");
        assertEquals("登陆密码错误", lastToast());
        assertTrue(statuses.isEmpty());
        assertFalse(centre.isFinishing());
    }

    @Test
    public void realNameCheckSubmitsTheFormThenShowsTheMaskedRecord() {
        open();
        click(centre, "sdk_shezhi");
        click(centre, "sdk_mine_rlrenzheng");
        // With no record yet, the "bind" reply makes the screen show the entry form, not the
        // record view.
        awaitRequest(server, "bind");
        assertTrue(shown(centre, "sdk_renzheng_bind"));
        assertFalse(shown(centre, "sdk_renzheng_select"));
        type(centre, "sdk_renzheng_name", "张三丰");
        type(centre, "sdk_renzheng_card", "110101199003071234");
        click(centre, "sdk_renzheng_btnok");
        Map<String, String> fcm = awaitRequest(server, "fcm");
        assertEquals("张三丰", fcm.get("realname"));
        assertEquals("认证成功", lastToast());
        assertTrue(shown(centre, "sdk_ll_shezhi"));

        // Reopening now fetches the saved record through getfcm and shows it masked: the ends of
        // the name, and the first six and last four digits of the ID around eight stars.
        click(centre, "sdk_mine_rlrenzheng");
        awaitRequest(server, "getfcm");
        assertTrue(shown(centre, "sdk_renzheng_select"));
        assertFalse(shown(centre, "sdk_renzheng_bind"));
        assertEquals("张*丰", text(centre, "sdk_renzhengselect_realname"));
        assertEquals("110101********1234", text(centre, "sdk_renzhengselect_idcard"));
    }

    @Test
    public void realNameFormChecksItsFieldsAndMaskingKeepsOnlyTheEnds() {
        open();
        click(centre, "sdk_shezhi");
        click(centre, "sdk_mine_rlrenzheng");
        awaitRequest(server, "bind");
        click(centre, "sdk_renzheng_btnok");
        assertEquals("姓名不能为空", lastToast());
        type(centre, "sdk_renzheng_name", "李四");
        click(centre, "sdk_renzheng_btnok");
        assertEquals("身份证号不能为空", lastToast());
        assertTrue(requests(server, "fcm").isEmpty());

        // Name masking: one character is kept as it is, two become the first plus a star, and
        // three or more keep the first and last around one star, so 欧阳娜娜 becomes 欧*娜.
        String[][] cases = {{"李", "李"}, {"李四", "李*"}, {"丽丽", "丽*"}, {"张三丰", "张*丰"}, {"王王五", "王*五"},
                {"欧阳娜娜", "欧*娜"}};
        for (String[] c : cases) {
            // Calls the reply handler directly with built JSON, without the server. The trailing X
            // shows that the last four characters are kept as they are.
            centre.doRenzhengGetSuccess("{\"code\":\"1\",\"data\":{\"realname\":\"" + c[0] + "\",\"idcard\":\"11010519491231002X\"}}");
            assertEquals(c[0], c[1], text(centre, "sdk_renzhengselect_realname"));
            assertEquals("110105********002X", text(centre, "sdk_renzhengselect_idcard"));
        }
    }

    @Test
    public void logoutThroughTheWebPageReportsStatus1006AndClearsTheCache() {
        open();
        click(centre, "sdk_shezhi");
        click(centre, "sdk_mine_btnExit");
        // The confirmation dialog only loads the logout page; no status is reported until the page
        // calls back.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定要退出登录吗？", text(dialog, "sdk_message"));
        clickDialog(dialog, "sdk_yes");
        WebView web = view(centre, "web_logout");
        assertEquals("http://gm.gamesdk.example/api/m/login/?type=logout&device=1", shadowOf(web).getLastLoadedUrl());
        assertTrue(statuses.isEmpty());
        shadowOf(web).getWebChromeClient().onJsAlert(web, null, "已退出", null); // the page's alert is shown
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("已退出", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        ((XinyouBaseFragment) shadowOf(web).getJavascriptInterface("android")).jsloginout("{\"code\":\"1\"}");
        assertEquals(List.of(1006), statuses);
        assertNull(prefs.getString("uid", null));
        assertNull(prefs.getString("uname", null));
        assertTrue(centre.isFinishing());
    }
}
