/*
 * Calls HttpService's static request methods with a BaseActivity in front so toasts have a screen,
 * and with liteHttp set up as the login screen would leave it. Each test then checks the request
 * the ServerTest server recorded, including its _method, _host and _path entries. It also checks
 * the toast the answer produced.
 */
package com.example.xykjsdk.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.example.xykjsdk.BaseActivity;
import com.example.xykjsdk.domain.httpmodel.LoginModel;
import com.example.xykjsdk.domain.httpmodel.OrdercheckModel;
import com.example.xykjsdk.domain.httpmodel.RegModel;
import com.example.xykjsdk.domain.httpmodel.ShiwanModel;
import com.example.xykjsdk.ui.XinyouLoginActivity;
import com.example.xykjsdk.ui.XinyouLoginMyService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import support.Sdk;
import support.ServerTest;

/** HttpService calls with no screen of their own, and how answers' error codes are shown. */
@RunWith(RobolectricTestRunner.class)
public class HttpServiceTest extends ServerTest {

    @Before
    public void setUp() {
        Robolectric.buildActivity(BaseActivity.class).setup(); // a screen in front for the toasts
        HttpService.initLiteHttp();
    }

    /**
     * Waits until a request to host has arrived, idles so the answer is handled, and returns the
     * last such request, since reduce keeps the later of each pair.
     */
    private Map<String, String> awaitHost(String host) {
        Sdk.await(() -> server.received().stream().anyMatch(r -> host.equals(r.get("_host"))));
        Sdk.sleepAndIdle();
        return server.received().stream().filter(r -> host.equals(r.get("_host"))).reduce((a, b) -> b).get();
    }

    @Test
    public void gameNameIsAMultipartPost() {
        HttpService.doGameName("1001", "2");
        // The form fields arrive as entries, so the xykj entry marks the multipart request.
        Sdk.await(() -> server.received().stream().anyMatch(r -> r.containsKey("xykj")));
        Sdk.sleepAndIdle();
        Map<String, String> sent = server.received().get(0);
        assertEquals("POST", sent.get("_method"));
        assertEquals("api.gamehub.example", sent.get("_host"));
        assertEquals("get.game.list", sent.get("xykj"));
        assertEquals("1001", sent.get("game"));
        assertEquals("2", sent.get("server"));
    }

    @Test
    public void trialAdRegistrationReachesTheLoginScreen() {
        Intent intent = new Intent().putExtra("pid", "979you").putExtra("gid", "1001");
        XinyouLoginActivity login = Robolectric.buildActivity(XinyouLoginActivity.class, intent).setup().get();
        Sdk.awaitRequest(server, "get.game.tool.wap");

        HttpService.doShiwan(new ShiwanModel()); // nothing to register: the answer's message is shown
        awaitHost("service.pceggs.com");
        assertEquals("缺少参数", Sdk.lastToast());
        // A failed registration starts no service on the login screen.
        assertNull(shadowOf(login).getNextStartedService());

        // Fields declared in the anonymous subclass reach the request too, as the adid and userid
        // checks show.
        HttpService.doShiwan(new ShiwanModel() {
            String adid = "88";
            String userid = "10001";
        });
        Sdk.await(() -> server.received().stream().anyMatch(r -> "88".equals(r.get("adid"))));
        Sdk.sleepAndIdle();
        assertTrue(ShadowToast.showedToast("注册成功"));
        // Success toasts and starts the sign-in service from the login screen built above, which
        // is why that screen is opened first.
        assertEquals(XinyouLoginMyService.class.getName(), shadowOf(login).getNextStartedService().getComponent().getClassName());
        // Two requests have gone to this host now; awaitHost returns the later one, the
        // registration.
        Map<String, String> sent = awaitHost("service.pceggs.com");
        assertEquals("/TryAD/TryAD_Register.ashx", sent.get("_path"));
        assertEquals("10001", sent.get("userid"));
    }

    @Test
    public void orderCheckOfAnUnknownOrderShowsTheAnswersData() {
        HttpService.doOrderCheck(new OrdercheckModel() {
            String type = "get.pay.order.h5";
            String uid = "10001";
            String out_trade_no = "XY99999999";
        });
        Map<String, String> sent = Sdk.awaitRequest(server, "get.pay.order.h5");
        assertEquals("XY99999999", sent.get("out_trade_no"));
        // code "0": the answer's data is the message
        assertEquals("订单不存在", Sdk.lastToast());
    }

    @Test
    public void errorCodesBecomeMessages() {
        LoginModel login = new LoginModel();
        login.setType("login");
        login.setUname("demo_user");
        login.setPassword("wrong");
        HttpService.doLogin(login); // typed answer (doObjectRequest): 26
        Sdk.awaitRequest(server, "login");
        assertEquals("登陆密码错误", Sdk.lastToast());

        // Registration goes through the JSON string path, so both answer paths are shown turning
        // error codes into messages.
        RegModel reg = new RegModel();
        reg.setType("reg");
        reg.setUname("demo_user");
        reg.setPassword("pw");
        reg.setRegtype("acc");
        HttpService.doReg(reg); // JSON string answer (doJsonRequest): 15
        Sdk.awaitRequest(server, "reg");
        assertEquals("账号已存在", Sdk.lastToast());
    }
}
