/*
 * Runs an in-game payment screen that first registers the game with a server, then requests a
 * payment page URL and shows it in a WebView. initView sends a signed "initgame" request;
 * doGameServerSuccess turns the returned game data into a signed "pay" request, and doPaySuccess
 * loads the URL from that response and exposes this activity to the page's script as "android".
 * Through that bridge, PayExit closes the screen and GoogleIpa hands over Google billing
 * parameters, which initGoog stores in shared fields before doPaySucc posts a signed notice to the
 * page-supplied notify URL. The Google billing helpers read the same fields and must run in the
 * order GoolPay uses. Every exit path restarts the ball component with ontype "1" and reports a
 * result code to XinyouManagerListener.
 */
package com.example.xykjsdk.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.xykjsdk.BaseActivity;
import com.example.xykjsdk.MResource;
import com.example.xykjsdk.TimeUtil;
import com.example.xykjsdk.XinyouCallBackNumber;
import com.example.xykjsdk.XinyouManagerListener;
import com.example.xykjsdk.domain.httpmodel.GameModel;
import com.example.xykjsdk.domain.httpmodel.GoolModle;
import com.example.xykjsdk.domain.httpmodel.PayModel;
import com.example.xykjsdk.domain.response.GameResponseData;
import com.example.xykjsdk.http.HttpService;
import com.example.xykjsdk.ui.ball.XinyouBallsActivity;
import com.example.xykjsdk.util.MD5Tools;
import com.example.xykjsdk.util.PreferenceUtil;
import com.example.xykjsdk.util.ValueUtil;
import com.example.xykjsdk.view.XinyouMyDialog;
import com.google.android.trivialdrive.util.IabHelper;
import com.google.android.trivialdrive.util.IabResult;
import com.google.android.trivialdrive.util.Inventory;
import com.google.android.trivialdrive.util.Purchase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class XinyouPayGameActivity extends BaseActivity {

    private XinyouMyDialog myDialog;
    private RelativeLayout sdk_pay_rlpay;
    private LinearLayout sdk_pay_llfail;
    private Button sdk_pay_btnfail;
    private Button sdk_pay_btnreturn;

    /**
     * pid, money, other, productid and curcode come from the launching Intent; gid, sid, gname and
     * sname are overwritten by the server response; uid and uname are read from stored
     * preferences.
     */
    private String pid;
    private String gid;
    private String sid;
    private String uid;
    private String gname;
    private String sname;
    private String uname;
    private String other;
    private String money;
    private String productid="";
    private String curcode="";
    private WebView web;
    private Handler handler = new Handler();
    private int countpay = 0;
    private ImageView sdk_txt_exit;
    /**
     * The key, together with mDeveloperPayload, notifyurl, partner1 and purchaseId, starts empty
     * and is filled only by initGoog, so the notify and billing methods depend on initGoog having
     * run.
     */
    private String base64EncodedPublicKey="";;

    /**
     * Request code passed to launchPurchaseFlow to tag the result of the Google purchase screen.
     */
    static final int RC_REQUEST = 1001;
    IabHelper mHelper;
    private String mDeveloperPayload="";
    private String notifyurl="";
    private String partner1 = "";
    /**
     * Set true only when IabHelper setup reports success and never reset; chaxun and chacun2
     * refuse to query while it is false.
     */
    private boolean isConnect = false;  //是不是初始化连接
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener;
    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener;
    /**
     * Static, so the product id is shared by all instances of this activity and outlives any
     * single one.
     */
    static String purchaseId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MResource.getIdByName(getApplication(), "layout",
                "xykjsdk_activity_pay"));
        currentActivity = this;
        initView();
    }

    private void initView() {
        // Missing extras come back as null; they are copied into the requests as they are.
        Intent intent = getIntent();
        pid = intent.getStringExtra("pid");
        String gamegid = intent.getStringExtra("gid");
        String gamesid = intent.getStringExtra("sid");
        money = intent.getStringExtra("money");
        other = intent.getStringExtra("other");
        productid = intent.getStringExtra("productid");
        curcode = intent.getStringExtra("curcode");
        // Each signature is the MD5 of four parts joined with "#": the fixed pid, the app key
        // constant, this timestamp and the request type. doGameServerSuccess repeats the pattern
        // with type "pay".
        String time = TimeUtil.getNowTimeStamp();
        GameModel game = new GameModel();
        game.setPid("samplepid");
        game.setUnid(pid);
        game.setType("initgame");
        game.setGid(gamegid);
        game.setSid(gamesid);
        game.setTime(time);
        game.setSign(MD5Tools.MD5("samplepid" + "#" + "YOUR_APP_KEY" + "#" + time + "#" + "initgame"));
        HttpService.doGame(game);
        uname = PreferenceUtil.getString(this, "uname");
        uid = PreferenceUtil.getString(this, "uid");
        sdk_pay_rlpay = (RelativeLayout) findViewById(MResource.getIdByName(this, "id", "sdk_pay_rlpay"));
        sdk_pay_llfail = (LinearLayout) findViewById(MResource.getIdByName(this, "id", "sdk_pay_llfail"));
        sdk_pay_btnfail = (Button) findViewById(MResource.getIdByName(this, "id", "sdk_pay_btnfail"));
        // The fail button reports CallBack_PayFail, while the return button and the exit icon
        // report CallBack_PayExit. Each one restarts the ball component with ontype "1" and then
        // finishes.
        sdk_pay_btnfail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(getApplication(), XinyouBallsActivity.class);
                it.putExtra("ontype", "1");
                startService(it);
                XinyouManagerListener.getInstance().demo(XinyouCallBackNumber.CallBack_PayFail);
                finish();
            }
        });
        sdk_pay_btnreturn = (Button) findViewById(MResource.getIdByName(this, "id", "sdk_pay_btnreturn"));
        sdk_pay_btnreturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(getApplication(), XinyouBallsActivity.class);
                it.putExtra("ontype", "1");
                startService(it);
                XinyouManagerListener.getInstance().demo(XinyouCallBackNumber.CallBack_PayExit);
                finish();
            }
        });
        web = (WebView) findViewById(MResource.getIdByName(this, "id", "sdk_pay"));
        // JavaScript must be enabled because the payment page calls PayExit and GoogleIpa through
        // the "android" interface added in doPaySuccess.
        web.getSettings().setJavaScriptEnabled(true);
        web.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        web.getSettings().setDomStorageEnabled(true);
        sdk_txt_exit = (ImageView) findViewById(MResource.getIdByName(this, "id", "sdk_txt_exit"));
        sdk_txt_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(getApplication(), XinyouBallsActivity.class);
                it.putExtra("ontype", "1");
                startService(it);
                XinyouManagerListener.getInstance().demo(XinyouCallBackNumber.CallBack_PayExit);
                finish();
            }
        });
    }

    /**
     * Stores the server's ids and names, then builds the signed pay request. It relies on uid
     * having been read from preferences in initView. Money, other, productid and curcode are
     * forwarded unchanged from the Intent.
     */
    public void doGameServerSuccess(GameResponseData response) {
        gid = response.getData().getGid();
        sid = response.getData().getSid();
        gname = response.getData().getGname();
        sname = response.getData().getSname();
        String time = TimeUtil.getNowTimeStamp();
        PayModel payModel = new PayModel();
        payModel.setPid("samplepid");
        payModel.setType("pay");
        payModel.setTime(time);
        payModel.setUid(uid);
        payModel.setGid(gid);
        payModel.setSid(sid);
        payModel.setMoney(money);
        payModel.setOther(other);
        payModel.setProductid(productid);
        payModel.setCurcode(curcode);
        payModel.setSign(MD5Tools.MD5("samplepid" + "#" + "YOUR_APP_KEY" + "#" + time + "#" + "pay"));
        HttpService.doPay(payModel);
    }

    public void doPaySuccess(Object object) {
        try {
            // Expects a JSON body whose "data" string is the payment page URL; if the key is
            // missing, getString throws and the catch below skips the load.
            JSONObject jsonObject = new JSONObject(object.toString());
            String data = jsonObject.getString("data");

            web.loadUrl(data);
            web.addJavascriptInterface(this, "android");
            web.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    boolean ret = false;
                    if (url != null) {
                        try {
                            if (url.startsWith("weixin://")
                                    || url.startsWith("alipays://") || url.startsWith("mailto://")
                                    || url.startsWith("tel://")) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                startActivity(intent);
                                return true;
                            }
                        } catch (Exception e) {
                            return ret;
                        }
                        // Other URLs are loaded in this same WebView, and true is returned because
                        // the load has already been issued by hand.
                        view.loadUrl(url);
                        ret = true;
                    }
                    return ret;
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
        web.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message,
                                     final JsResult result) {
                AlertDialog.Builder b = new AlertDialog.Builder(XinyouPayGameActivity.this);
                b.setTitle("Alert");
                b.setMessage(message);
                b.setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                result.confirm();
                            }
                        });
                b.setCancelable(false);
                b.create().show();
                return true;
            }
        });
    }

    @JavascriptInterface
    public void PayExit() {
        Intent it = new Intent(getApplication(), XinyouBallsActivity.class);
        it.putExtra("ontype", "1");
        startService(it);
        finish();
        XinyouManagerListener.getInstance().demo(XinyouCallBackNumber.CallBack_PaySuccess);
    }

    /**
     * Checks the fields in a fixed order and shows a toast only for the first one that is empty,
     * returning false.
     */
    private Boolean checkPay() {
        Boolean b;
        if (ValueUtil.isStrEmpty(pid)) {
            Toast.makeText(this, "Pid为空", Toast.LENGTH_SHORT).show();
            b = false;
        } else if (ValueUtil.isStrEmpty(gid)) {
            Toast.makeText(this, "Gid为空", Toast.LENGTH_SHORT).show();
            b = false;
        } else if (ValueUtil.isStrEmpty(sid)) {
            Toast.makeText(this, "Sid为空", Toast.LENGTH_SHORT).show();
            b = false;
        } else if (ValueUtil.isStrEmpty(uid)) {
            Toast.makeText(this, "Uid为空", Toast.LENGTH_SHORT).show();
            b = false;
        } else if (ValueUtil.isStrEmpty(uname)) {
            Toast.makeText(this, "账号为空", Toast.LENGTH_SHORT).show();
            b = false;
        } else if (ValueUtil.isStrEmpty(other)) {
            Toast.makeText(this, "订单号为空", Toast.LENGTH_SHORT).show();
            b = false;
        } else if (ValueUtil.isStrEmpty(money)) {
            Toast.makeText(this, "支付金额为空", Toast.LENGTH_SHORT).show();
            b = false;
        } else {
            // For example, "5" passes and "0.5" fails. A value that is not a number makes
            // parseDouble throw NumberFormatException rather than return false.
            Double moneys = Double.parseDouble(money);
            if (moneys < 1) {
                Toast.makeText(this, "充值金额必须大于1元", Toast.LENGTH_SHORT).show();
                b = false;
            } else {
                b = true;
            }
        }
        return b;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens a confirmation dialog. The yes button only dismisses it, and the no button
        // finishes the screen, restarts the ball component and reports CallBack_PayExit.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            myDialog = new XinyouMyDialog(this, MResource.getIdByName(getApplication(), "style", "dialogstyle"));
            myDialog.setTitle("温馨提示");
            myDialog.setMessage("确认退出  返回游戏");
            myDialog.setYesOnclickListener("继续充值", new XinyouMyDialog.onYesOnclickListener() {
                @Override
                public void onYesOnclick() {
                    myDialog.dismiss();
                }
            });
            myDialog.setNoOnclickListener("确认退出", new XinyouMyDialog.onNoOnclickListener() {
                @Override
                public void onNoClick() {
                    myDialog.dismiss();
                    finish();
                    Intent it = new Intent(getApplication(), XinyouBallsActivity.class);
                    it.putExtra("ontype", "1");
                    startService(it);
                    XinyouManagerListener.getInstance().demo(XinyouCallBackNumber.CallBack_PayExit);
                }
            });
            myDialog.show();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forces portrait on every resume, so the orientation is reset whenever the screen returns
        // to the foreground.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @JavascriptInterface
    public void GoogleIpa(String payStr) {
        //开始支付
        Log.e("登录js谷歌回调", payStr);
        initGoog(payStr);
    }

    // 解析谷歌支付参数并通知服务端
    private void initGoog(String payStr) {
        Log.e("登录js谷歌回调1", payStr);
        try {
            Log.e("登录js谷歌回调2", payStr);
            // Fields are assigned one at a time, so a missing key throws partway through. For
            // example, if "partner1" is absent, notifyurl, the payload, the key and purchaseId are
            // already updated, but doPaySucc is never called.
            JSONObject jsonObject = new JSONObject(payStr);
            Log.e("登录js谷歌回调3", jsonObject.toString());
            // The constructor never yields null, so only the length test matters: "{}" skips the
            // assignments entirely.
            if (jsonObject != null && jsonObject.length() > 0) {
                Log.e("登录js谷歌回调4", payStr);
                notifyurl = jsonObject.getString("notifyurl");
                Log.e("====notifyurl",notifyurl);
                mDeveloperPayload = jsonObject.getString("out_trade_no");
                Log.e("====mDeveloperPayload",mDeveloperPayload);
                base64EncodedPublicKey = jsonObject.getString("token");
                Log.e("====base64E",base64EncodedPublicKey);
                purchaseId = jsonObject.getString("goodsid");
                Log.e("====purchaseId",purchaseId);
                partner1 = jsonObject.getString("partner1");
                Log.e("====partner1",partner1);
                doPaySucc();
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * The order matters. jianting must run first because launchPurchaseFlow and the consume calls
     * pass the listener fields by value at call time. chushihua must run before chaxun because
     * chaxun needs mHelper and isConnect.
     */
    private void GoolPay() {
        jianting();
        chushihua();
        chaxun();
        toBuyGooglepay();
    }

    public void doPaySucc() {
        Log.e("进入登录", "进入登录");
        // Math.random is in [0,1), so the nonce is 1 to 10. For example, 0.37 gives 3.7 + 1 = 4.7,
        // which becomes 4.
        int rando = (int) (Math.random() * 10 + 1);
        String random = "" + rando;
        String time = TimeUtil.getNowTimeStamp();
        GoolModle goolModel = new GoolModle();
        goolModel.setOut_trade_no(mDeveloperPayload);
        goolModel.setTotal_amount(money);
        goolModel.setNonce_str(random);
        goolModel.setTime(time);
        // Signature example: for payload A, money 6, partner P, nonce 4 and time T, the MD5 input
        // is "A#6#P#4#T". The notify URL comes from the page, not from HttpService defaults.
        goolModel.setSign(MD5Tools.MD5(mDeveloperPayload + "#" + money + "#" + partner1 + "#" + random + "#" + time));
        HttpService.doPayGool(goolModel, notifyurl);
    }

    /**
     * The body is parsed only to log a parse error; nothing is stored and no result is reported.
     */
    public void doGoolPaySuccess(Object object) {
        Log.e("====data", object.toString());
        try {
            new JSONObject(object.toString());
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    public void chushihua() {
        // 创建辅助对象与谷歌支付建立联系
        mHelper = new IabHelper(this, base64EncodedPublicKey);
        mHelper.enableDebugLogging(true);

        // Start setup. This is asynchronous and the specified listener
        // will be called once setup completes.
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            @Override
            public void onIabSetupFinished(IabResult result) {
                Log.e("====", "初始化完成.");
                Toast.makeText(XinyouPayGameActivity.this, "初始化完成", Toast.LENGTH_SHORT).show();
                if (!result.isSuccess()) {
                    // Oh noes, there was a problem.
                    complain("Problem setting up in-app billing:初始化失败 " + result);
                    return;
                } else {
                    isConnect = true;
                }

                // Have we been disposed of in the meantime? If so, quit.
                if (mHelper == null) return;

                Log.e("====", "Google初始化成功.");
                Toast.makeText(XinyouPayGameActivity.this, "Google初始化成功", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void chaxun() {//查询库存，消耗已拥有的商品
        // When inventory already holds a purchase of purchaseId, it is consumed so the same
        // product can be bought again. Consumption reports to mConsumeFinishedListener, which
        // jianting must already have set.
        IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
            @Override
            public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
                Log.e("====", "查询库存完成.");
                Toast.makeText(XinyouPayGameActivity.this, "查询库存完成", Toast.LENGTH_SHORT).show();
                // Have we been disposed of in the meantime? If so, quit.
                if (mHelper == null) return;
                // Is it a failure?
                if (result.isFailure()) {
                    complain("查询库存失败: " + result);
                    return;
                } else {
                    Toast.makeText(XinyouPayGameActivity.this, "查询库存成功", Toast.LENGTH_SHORT).show();
                    Log.e("====", "查询库存成功.");
                }
                // 已拥有该商品则先消耗
                Purchase gasPurchase = inventory.getPurchase(purchaseId);
                if (gasPurchase != null && verifyDeveloperPayload(gasPurchase)) {

                    try {
                        mHelper.consumeAsync(inventory.getPurchase(purchaseId), mConsumeFinishedListener);
                    } catch (IabHelper.IabAsyncInProgressException e) {
                        complain("Error consuming gas. Another async operation in progress.");
                    }
                    return;
                } else {
                    Toast.makeText(XinyouPayGameActivity.this, "查询库存成功", Toast.LENGTH_SHORT).show();
                    Log.e("====", "查询库存成功.");
                }
            }
        };

        // Without a successful setup, the query is skipped and the user is told Google Play is
        // unavailable.
        if (isConnect) {
            try {
                mHelper.queryInventoryAsync(mGotInventoryListener);
            } catch (IabHelper.IabAsyncInProgressException e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(this, "Google Play初始化失败,当前无法进行支付，请确定您所在地区支持Google Play支付或重启游戏再试！", Toast.LENGTH_SHORT).show();
            Log.e("====", "Google Play初始化失败,当前无法进行支付，请确定您所在地区支持Google Play支付或重启游戏再试！");
        }
    }

    public void chacun2() {
        // Queries details for two empty product lists, and the listener ignores whatever comes
        // back.
        IabHelper.QueryInventoryFinishedListener mGotInventoryListener2 = new IabHelper.QueryInventoryFinishedListener() {
            @Override
            public void onQueryInventoryFinished(IabResult result, Inventory inv) {
            }
        };
        List<String> list = new ArrayList<String>();
        if (isConnect) {
            try {
                mHelper.queryInventoryAsync(true, list, list, mGotInventoryListener2);
            } catch (IabHelper.IabAsyncInProgressException e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(this, "Google Play初始化失败,当前无法进行支付，请确定您所在地区支持Google Play支付或重启游戏再试！", Toast.LENGTH_SHORT).show();
            Log.e("====", "Google Play初始化失败,当前无法进行支付，请确定您所在地区支持Google Play支付或重启游戏再试！");
        }
    }

    private void toBuyGooglepay() {
        Log.e("====", "开始购买");
        Toast.makeText(this, "开始购买", Toast.LENGTH_SHORT).show();
        // The payload sent with the purchase is this fixed text, not the out_trade_no stored in
        // mDeveloperPayload; verifyDeveloperPayload accepts any value.
        String payload = "测试购买";
        try {
            // The broad catch also covers mHelper being null when chushihua was not called; either
            // way the user sees a toast and no purchase starts.
            mHelper.launchPurchaseFlow(this, purchaseId, RC_REQUEST,
                    mPurchaseFinishedListener, payload);
        } catch (Exception e) {
            Toast.makeText(this, "无法完成谷歌支付", Toast.LENGTH_SHORT).show();
        }
    }

    public void jianting() {
        // Creates both billing listeners and only stores them; nothing runs until a purchase or
        // consume call passes them in.
        mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
            @Override
            public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
                Log.e("====", "Purchase finished: " + result + ", purchase: "
                        + purchase);
                if (mHelper == null) return;

                if (result.isFailure()) {
                    complain("Error purchasing: " + result);
                    return;
                } else if (!verifyDeveloperPayload(purchase)) {
                    complain("Error purchasing. Authenticity verification failed.");
                    return;
                }
                Log.e("MyLog1", "购买完成.");
                Toast.makeText(XinyouPayGameActivity.this, "购买完成", Toast.LENGTH_SHORT).show();
                // 查看相应的购买物品   purchaseId
                if (purchase.getSku().equals(purchaseId)) {
                    Log.e("====", "购买的是" + purchase.getSku());
                    Toast.makeText(XinyouPayGameActivity.this, "购买的是" + purchase.getSku(), Toast.LENGTH_SHORT).show();
                    /**
                     * 消费未完成的订单
                     */
                    try {
                        mHelper.consumeAsync(purchase, mConsumeFinishedListener);
                    } catch (IabHelper.IabAsyncInProgressException e) {
                        complain("Error consuming gas. Another async operation in progress.");
                    }
                }
            }
        };
        //消耗品
        mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
            @Override
            public void onConsumeFinished(Purchase purchase, IabResult result) {
                Log.e("====", "消耗完。购买（Purchase）： " + purchase + ", result: " + result);
                Toast.makeText(XinyouPayGameActivity.this, "消耗完。购买（Purchase）： " + purchase + ", result: " + result + purchase.getSku(), Toast.LENGTH_SHORT).show();
                if (mHelper == null) return;

                if (result.isSuccess()) {
                    Log.e("====", "消费成功。Provisioning.");
                    Toast.makeText(XinyouPayGameActivity.this, "消费成功。Provisioning.", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // handle error
                    complain("Error while consuming: " + result);
                }
            }
        };
    }

    /**
     * 校验字符串.
     */
    boolean verifyDeveloperPayload(Purchase p) {
        // 目前未校验 payload，始终通过
        p.getDeveloperPayload();
        return true;
    }

    // 出现错误
    public void complain(String s) {
        // Errors go to both the log and a short toast, so it must be called on the UI thread, as
        // the billing callbacks here do.
        Log.e("====", s);
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHelper != null) {
            try {
                // Releases the billing connection. Dispose can throw if an async operation is
                // still running; that exception is only printed.
                mHelper.dispose();
            } catch (IabHelper.IabAsyncInProgressException e) {
                e.printStackTrace();
            }
        }
        // Cleared even when dispose threw, so any late billing callback sees null and returns.
        mHelper = null;
    }
}
