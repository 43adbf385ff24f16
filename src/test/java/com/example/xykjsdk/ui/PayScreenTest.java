/*
 * Tests the pay screen opened with the extras the ball service passes, for the cached demo_user.
 * open builds the screen and waits for initgame; for gid 1001 it also waits for a new pay request,
 * after which the pay page is loaded into the web view. Exit codes arrive in order through the
 * connection listener set in setUp: 1003 from the page's PayExit, 1004 from the fail button, and
 * 1005 from the return button or from confirming the back-key dialog. Each exit finishes the
 * screen and starts the ball service again with ontype "1". Error answers from initgame or pay
 * show a toast and load no page.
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
import static support.Sdk.view;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.example.xykjsdk.MResource;
import com.example.xykjsdk.XinyouManagerListener;
import com.example.xykjsdk.http.HttpService;
import com.example.xykjsdk.ui.ball.XinyouBallsActivity;
import com.example.xykjsdk.util.MD5Tools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import support.Sdk;
import support.ServerTest;

/** The pay screen as the ball service opens it, for the cached demo_user. */
@RunWith(RobolectricTestRunner.class)
public class PayScreenTest extends ServerTest {
    /**
     * Collects the exit statuses in the order they are reported. JUnit creates a new instance for
     * each test, so the list starts empty every time.
     */
    private final List<Integer> statuses = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        HttpService.initLiteHttp(); // as the login screen did before the ball could open this screen
        // The listener sits on a singleton. This test only appends statuses to the list.
        XinyouManagerListener.getInstance().setConnectionStateListener(statuses::add);
        // Writes uid and uname into the "xykjsdk" preferences file in private mode. commit()
        // writes synchronously, so the values are in place before the screen is created.
        app.getSharedPreferences("xykjsdk", 0).edit().putString("uid", "10001").putString("uname", "demo_user").commit();
    }

    /** Opens the screen with the extras the ball service passes and waits for its initgame and pay answers. */
    private XinyouPayGameActivity open(String gid, String other) {
        // Counts the pay requests already logged so that a repeated open waits for its own
        // request, not an earlier one.
        int pays = requests(server, "pay").size();
        Intent intent = new Intent(app, XinyouPayGameActivity.class).putExtra("pid", "979you").putExtra("gid", gid)
                .putExtra("sid", "1").putExtra("money", "6").putExtra("other", other);
        XinyouPayGameActivity pay = Robolectric.buildActivity(XinyouPayGameActivity.class, intent).setup().get();
        awaitRequest(server, "initgame");
        // Only gid 1001 goes on to a pay request. For gid 9999 initgame fails, so waiting for a
        // pay request would never end.
        if ("1001".equals(gid)) {
            Sdk.await(() -> requests(server, "pay").size() > pays);
            Sdk.sleepAndIdle();
        }
        return pay;
    }

    private static String lastUrl(XinyouPayGameActivity pay) {
        return shadowOf((WebView) view(pay, "sdk_pay")).getLastLoadedUrl();
    }

    /** The screen has finished, with the ball service started again to show the ball. */
    private void assertClosedWithBall(XinyouPayGameActivity pay) {
        assertTrue(pay.isFinishing());
        // The ball service is expected as the next started service, so each close must be checked
        // before the next open.
        Intent ball = shadowOf(app).getNextStartedService();
        assertEquals(XinyouBallsActivity.class.getName(), ball.getComponent().getClassName());
        assertEquals("1", ball.getStringExtra("ontype"));
    }

    private static void clickDialog(String id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The button id is resolved against the dialog's own context.
        dialog.findViewById(MResource.getIdByName(dialog.getContext(), "id", id)).performClick();
        Sdk.sleepAndIdle();
    }

    @Test
    public void payLoadsThePayPageAndThePageReportsGooglePayAndExit() {
        XinyouPayGameActivity pay = open("1001", "order-1");
        Map<String, String> order = requests(server, "pay").get(0);
        assertEquals("10001", order.get("uid"));
        assertEquals("1001", order.get("gid"));
        assertEquals("1", order.get("sid"));
        assertEquals("6", order.get("money"));
        assertEquals("order-1", order.get("other"));
        // The URL is passed as the assertion message so a mismatch shows the actual URL.
        assertTrue(lastUrl(pay), lastUrl(pay).startsWith("http://api.gamehub.example/api/m/paypage?out_trade_no=XY00000001&"));

        // The object registered as the "android" JavaScript interface is the screen itself, so
        // calling its methods here plays the part of the page.
        XinyouPayGameActivity page = (XinyouPayGameActivity) shadowOf((WebView) view(pay, "sdk_pay")).getJavascriptInterface("android");
        // The JSON gives the notice URL, the trade number and partner1, the key later used in the
        // signature.
        page.GoogleIpa("{\"notifyurl\":\"http://api.gamehub.example/api/m/goolpay/\",\"out_trade_no\":\"XY00000001\","
                + "\"token\":\"demo-google-public-key\",\"goodsid\":\"\",\"partner1\":\"demo-partner-key\"}");
        // The notice is recognised by its request path, the path of notifyurl.
        Sdk.await(() -> server.received().stream().anyMatch(r -> "/api/m/goolpay/".equals(r.get("_path"))));
        Sdk.sleepAndIdle();
        // After idling, the last request logged is taken to be the notice.
        Map<String, String> notice = server.received().get(server.received().size() - 1);
        assertEquals("XY00000001", notice.get("out_trade_no"));
        assertEquals("6", notice.get("total_amount"));
        // sign is the MD5 of out_trade_no, total_amount, partner1, nonce_str and time joined by
        // "#", for example "XY00000001#6#demo-partner-key#" followed by the nonce and the time.
        // The nonce and time are read back from the notice itself. total_amount 6 is the money
        // extra.
        assertEquals(MD5Tools.MD5("XY00000001#6#demo-partner-key#" + notice.get("nonce_str") + "#" + notice.get("time")),
                notice.get("sign"));

        page.PayExit();
        // PayExit reports 1003 exactly once and closes the screen.
        assertEquals(List.of(1003), statuses);
        assertClosedWithBall(pay);
    }

    @Test
    public void failAndReturnButtonsAndTheBackKeyDialogLeaveWithTheirStatuses() {
        XinyouPayGameActivity pay = open("1001", "order-1");
        click(pay, "sdk_pay_btnfail");
        assertEquals(List.of(1004), statuses);
        assertClosedWithBall(pay);

        // The list is never cleared between opens in one test, so each exit appends to the
        // statuses before it.
        pay = open("1001", "order-2");
        click(pay, "sdk_pay_btnreturn");
        assertEquals(List.of(1004, 1005), statuses);
        assertClosedWithBall(pay);

        pay = open("1001", "order-3");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        pay.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        clickDialog("sdk_yes"); // 继续充值
        // Choosing to keep paying closes the dialog and leaves the screen open, without reporting
        // any status.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(pay.isFinishing());
        pay.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        clickDialog("sdk_no"); // 确认退出
        // Confirming the exit reports 1005, the same status as the return button.
        assertEquals(List.of(1004, 1005, 1005), statuses);
        assertClosedWithBall(pay);
    }

    @Test
    public void serverErrorsShowTheirMessagesAndNoPayPage() {
        // gid 9999 is rejected at initgame, so no pay request is sent and no page is loaded.
        XinyouPayGameActivity pay = open("9999", "order-1");
        assertEquals("游戏id异常", lastToast());
        Sdk.sleepAndIdle();
        assertTrue(requests(server, "pay").isEmpty());
        assertNull(lastUrl(pay));

        open("1001", "order-1");
        // Reusing the other value "order-1" makes the server refuse the order, and no page is
        // loaded.
        pay = open("1001", "order-1");
        assertEquals("订单号已存在", lastToast());
        assertNull(lastUrl(pay));
        // Errors finish nothing and report no status.
        assertTrue(statuses.isEmpty());
    }

    @Test
    public void billingStandInStaysUnpaid() throws Exception {
        XinyouPayGameActivity pay = open("1001", "order-1");
        // jianting, chushihua and chaxun are called in that order to set up the billing helper and
        // query the inventory. The toasts below show that both steps succeeded.
        pay.jianting();
        pay.chushihua();
        pay.chaxun();
        assertTrue(ShadowToast.showedToast("Google初始化成功"));
        assertTrue(ShadowToast.showedToast("查询库存成功"));
        // Launches a purchase with an empty product id and payload. It ends with an error toast,
        // no purchase-complete toast and no status.
        pay.mHelper.launchPurchaseFlow(pay, "", XinyouPayGameActivity.RC_REQUEST, pay.mPurchaseFinishedListener, "");
        assertTrue(lastToast().startsWith("Error purchasing"));
        assertFalse(ShadowToast.showedToast("购买完成"));
        assertTrue(statuses.isEmpty());
    }
}
