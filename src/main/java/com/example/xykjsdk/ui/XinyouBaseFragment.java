/*
 * Runs an account-centre screen whose radio-group tab bar switches between panels for recently
 * played games, gift packs, four web pages, customer-service contact details and account settings,
 * each tab showing one LinearLayout and hiding the rest. On creation it reads uid, gid and uname
 * from PreferenceUtil, binds every view by resource name through MResource, and fires three
 * HttpService requests; the public do...Success methods parse JSON replies whose payload sits
 * under "data" and fill the views, and doGametoolSuccess supplies the links and show flags the web
 * tabs depend on. Every request is signed with the MD5 of pid, secret, timestamp and request type
 * joined by "#". The back field records whether a settings sub-page is open, so the title-bar exit
 * button can step back instead of closing. Logout loads a page in web_logout, whose script calls
 * jsloginout through the "android" bridge to clear the stored session and finish.
 */
package com.example.xykjsdk.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.xykjsdk.BaseActivity;
import com.example.xykjsdk.MResource;
import com.example.xykjsdk.TimeUtil;
import com.example.xykjsdk.XinyouCallBackNumber;
import com.example.xykjsdk.XinyouManagerListener;
import com.example.xykjsdk.adapter.GiftListAdapter;
import com.example.xykjsdk.adapter.PlayedAdapter;
import com.example.xykjsdk.component.imageloader.ImageLoaderHelper;
import com.example.xykjsdk.domain.base.GiftList;
import com.example.xykjsdk.domain.base.Played;
import com.example.xykjsdk.domain.httpmodel.BindModel;
import com.example.xykjsdk.domain.httpmodel.GametoolModel;
import com.example.xykjsdk.domain.httpmodel.GiftListModel;
import com.example.xykjsdk.domain.httpmodel.GiftModel;
import com.example.xykjsdk.domain.httpmodel.PlayModel;
import com.example.xykjsdk.domain.httpmodel.RenzhengModel;
import com.example.xykjsdk.domain.httpmodel.RenzhengSelectModel;
import com.example.xykjsdk.domain.httpmodel.SelectPaypwdModel;
import com.example.xykjsdk.domain.httpmodel.UpdatePwdModel;
import com.example.xykjsdk.domain.httpmodel.UserInfoModel;
import com.example.xykjsdk.domain.response.UpdatePwdResponse;
import com.example.xykjsdk.http.HttpService;
import com.example.xykjsdk.ui.ball.XinyouBallsActivity;
import com.example.xykjsdk.util.Check;
import com.example.xykjsdk.util.MD5Tools;
import com.example.xykjsdk.util.PreferenceUtil;
import com.example.xykjsdk.util.ValueUtil;
import com.example.xykjsdk.view.XinyouMyDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XinyouBaseFragment extends BaseActivity {
    private static final String TAG = "XinyouBaseFragment";

    /**
     * Holds 0 or 1: the password and real-name panels and the secret-question row set it to 1, and
     * the exit button's first branch resets it to 0. While it is 1, the exit button returns to the
     * settings panel instead of finishing.
     */
    private int back = 0;
    private ListView sdk_list_libao, sdk_list_play;
    private RadioGroup sdk_mRadioGroup;
    private RadioButton sdk_rbmore, sdk_rblibao, sdk_rbwabao, sdk_rbjiaoyi, sdk_rbjubaopen, sdk_rbjfshop, sdk_rbmine, sdk_shezhi;
    private LinearLayout sdk_ll_more, sdk_ll_libao, sdk_ll_wabao, sdk_ll_jiaoyi, sdk_ll_jubaopen, sdk_ll_jfshop, sdk_ll_mine, sdk_ll_shezhi;
    /**
     * These four WebViews load only when their tab is selected, using the matching *_link field
     * from doGametoolSuccess; sdk_mibao_web is bound but never loaded here.
     */
    private WebView sdk_wabao_web, sdk_jiaoyi_web, sdk_jubaopen_web, sdk_jifenshangcheng_web, sdk_mibao_web;
    /**
     * Used only by the logout flow in webView(), the one WebView given the JavaScript bridge.
     */
    private WebView web_logout;
    private TextView sdk_mine_username, sdk_mine_vip, sdk_mine_ptb;
    private TextView sdk_user_nickname, sdk_more_playcount;
    private TextView sdk_main_title;

    private RelativeLayout sdk_mine_rlpwd, sdk_mine_rlmibao, sdk_mine_rlpaypwd, sdk_mine_rlrenzheng;
    private Button sdk_mine_btnExit;
    private ImageView sdk_web_btnexit;

    private ImageView sdk_imageview;
    private TextView sdk_mine_txtphone, sdk_mine_txtwx, sdk_mine_txtqq, sdk_mine_txttime, sdk_mine_txtaddress;

    private LinearLayout sdk_ll_updatepwd, sdk_ll_mibao, sdk_ll_renzheng;
    private EditText sdk_update_oldpwd, sdk_update_newpwd, sdk_update_twopwd;
    private Button sdk_update_btnpwd;

    //	实名认证
    private TextView sdk_txt_paypwd;
    private EditText sdk_renzheng_name, sdk_renzheng_card;
    private LinearLayout sdk_renzheng_bind, sdk_renzheng_select;
    private TextView sdk_renzhengselect_realname, sdk_renzhengselect_idcard;
    private Button sdk_renzheng_btnok;

    //	信息
    private String Info_phone, Info_wechat, Info_qq, Info_time, Info_address;

    /**
     * Replaced with a new list on every doGiftListSuccess call; the item-click listener indexes
     * into whichever list is current, so clicks always match the displayed adapter.
     */
    private ArrayList<GiftList> giftListArrayList;
    private GiftListAdapter giftListAdapter;
    /**
     * Each *_link is the page a web tab opens and each *_show is a flag; only the value "1" makes
     * the tab visible.
     */
    private String GJWB_link;
    private String GJWB_show;
    private String XHJY_link;
    private String XHJY_show;
    private String JBP_link;
    private String JBP_show;
    private String JFSC_link;
    private String JFSC_show;
    private ArrayList<Played> playedArrayList;
    private PlayedAdapter playedAdapter;
    /**
     * Taken from the user-info reply and shown on the settings panel; requests use hcuname, the
     * value stored in preferences, instead.
     */
    private String uname;
    /**
     * The hc* values are read from preferences once in initView; later changes to those keys are
     * not seen by this screen.
     */
    private String hcuid;
    private String hcgid;
    private String hcuname;
    /**
     * Shared by the gift-code dialog and the logout dialog; each creation overwrites it, and the
     * listeners dismiss whatever it refers to when they are clicked.
     */
    private XinyouMyDialog myDialog;
    /**
     * Set by doUserInfoSuccess and read by the gift-list click check; while still null, that check
     * treats the user's level as 0.
     */
    private String vip;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initView, because every findViewById there looks up a
        // child of this content view.
        setContentView(MResource.getIdByName(getApplication(), "layout", "xykjsdk_activity_main"));
        initView();
    }

    private void initView() {
        // The stored uid, gid and uname are the identity sent with every request on this screen.
        hcuid = PreferenceUtil.getString(this, "uid");
        hcgid = PreferenceUtil.getString(this, "gid");
        hcuname = PreferenceUtil.getString(this, "uname");

        sdk_main_title = findViewById(MResource.getIdByName(getApplication(), "id", "sdk_main_title"));


        sdk_rbmore = findViewById(MResource.getIdByName(getApplication(), "id", "sdk_rbmore"));
        sdk_rblibao = findViewById(MResource.getIdByName(getApplication(), "id", "sdk_rblibao"));
        sdk_rbwabao = findViewById(MResource.getIdByName(getApplication(), "id", "sdk_rbwabao"));
        sdk_rbjiaoyi = findViewById(MResource.getIdByName(getApplication(), "id", "sdk_rbjiaoyi"));
        sdk_rbjubaopen = findViewById(MResource.getIdByName(getApplication(), "id", "sdk_rbjubaopen"));
        sdk_rbjfshop = findViewById(MResource.getIdByName(getApplication(), "id", "sdk_rbjfshop"));
        sdk_rbmine = findViewById(MResource.getIdByName(getApplication(), "id", "sdk_rbmine"));
        sdk_shezhi = findViewById(MResource.getIdByName(getApplication(), "id", "sdk_shezhi"));

        sdk_mibao_web = findViewById(MResource.getIdByName(getApplication(), "id", "sdk_mibao_web"));

        // The four web tabs start hidden; doGametoolSuccess shows each one only when its show flag
        // is "1", so they stay hidden if that reply never arrives or fails to parse.
        sdk_rbwabao.setVisibility(View.GONE);
        sdk_rbjiaoyi.setVisibility(View.GONE);
        sdk_rbjubaopen.setVisibility(View.GONE);
        sdk_rbjfshop.setVisibility(View.GONE);

        sdk_user_nickname = findViewById(MResource.getIdByName(getApplication(), "id", "sdk_user_nickname"));
        sdk_imageview = findViewById(MResource.getIdByName(getApplication(), "id", "sdk_imageview"));
        sdk_ll_more = findViewById(MResource.getIdByName(getApplication(), "id", "sdk_ll_more"));
        sdk_list_play = findViewById(MResource.getIdByName(getApplication(), "id", "sdk_list_play"));
        sdk_more_playcount = findViewById(MResource.getIdByName(getApplication(), "id", "sdk_more_playcount"));

        web_logout = findViewById(MResource.getIdByName(getApplication(), "id", "web_logout"));


        sdk_ll_libao = findViewById(MResource.getIdByName(getApplication(), "id", "sdk_ll_libao"));
        sdk_list_libao = findViewById(MResource.getIdByName(getApplication(), "id", "sdk_list_libao"));

        sdk_ll_wabao = findViewById(MResource.getIdByName(getApplication(), "id", "sdk_ll_wabao"));
        sdk_wabao_web = findViewById(MResource.getIdByName(getApplication(), "id", "sdk_wabao_web"));

        sdk_ll_jiaoyi = findViewById(MResource.getIdByName(getApplication(), "id", "sdk_ll_jiaoyi"));
        sdk_jiaoyi_web = findViewById(MResource.getIdByName(getApplication(), "id", "sdk_jiaoyi_web"));

        sdk_ll_jubaopen = findViewById(MResource.getIdByName(getApplication(), "id", "sdk_ll_jubaopen"));
        sdk_jubaopen_web = findViewById(MResource.getIdByName(getApplication(), "id", "sdk_jubaopen_web"));

        sdk_ll_jfshop = findViewById(MResource.getIdByName(getApplication(), "id", "sdk_ll_jfshop"));
        sdk_jifenshangcheng_web = findViewById(MResource.getIdByName(getApplication(), "id", "sdk_jifenshangcheng_web"));

        sdk_ll_mine = findViewById(MResource.getIdByName(getApplication(), "id", "sdk_ll_mine"));
        sdk_mine_txtphone = findViewById(MResource.getIdByName(getApplication(), "id", "sdk_mine_txtphone"));
        sdk_mine_txtwx = findViewById(MResource.getIdByName(getApplication(), "id", "sdk_mine_txtwx"));
        sdk_mine_txtqq = findViewById(MResource.getIdByName(getApplication(), "id", "sdk_mine_txtqq"));
        sdk_mine_txttime = findViewById(MResource.getIdByName(getApplication(), "id", "sdk_mine_txttime"));
        sdk_mine_txtaddress = findViewById(MResource.getIdByName(getApplication(), "id", "sdk_mine_txtaddress"));


        sdk_mine_username = findViewById(MResource.getIdByName(getApplication(), "id", "sdk_mine_username"));
        sdk_mine_vip = findViewById(MResource.getIdByName(getApplication(), "id", "sdk_mine_vip"));
        sdk_mine_ptb = findViewById(MResource.getIdByName(getApplication(), "id", "sdk_mine_ptb"));

        sdk_web_btnexit = findViewById(MResource.getIdByName(getApplication(), "id", "sdk_web_btnexit"));
        // With back at 1 this closes the open settings sub-page and restores the settings panel;
        // otherwise it restarts the XinyouBallsActivity component as a service with ontype "1" and
        // finishes, the same start that onKeyDown performs on the back key.
        sdk_web_btnexit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (back == 1) {
                    sdk_main_title.setText("我的");
                    sdk_ll_shezhi.setVisibility(View.VISIBLE);
                    sdk_ll_updatepwd.setVisibility(View.GONE);
                    sdk_ll_mibao.setVisibility(View.GONE);
                    sdk_ll_renzheng.setVisibility(View.GONE);
                    back = 0;
                } else {
                    Intent it = new Intent(getApplication(), XinyouBallsActivity.class);
                    it.putExtra("ontype", "1");
                    startService(it);
                    Log.e("跳转", "跳转");
                    Log.e(TAG, "ACTION_DOWN");

                    finish();
                }

            }
        });

        sdk_mine_btnExit = findViewById(MResource.getIdByName(getApplication(), "id", "sdk_mine_btnExit"));
        sdk_mine_btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitLogin();
            }
        });

        // The click listeners above refer to sdk_ll_shezhi, sdk_ll_updatepwd, sdk_ll_mibao and
        // sdk_ll_renzheng, which are bound only here and below; this works because the listeners
        // read the fields at click time, after initView has finished.
        sdk_ll_shezhi = findViewById(MResource.getIdByName(getApplication(), "id", "sdk_ll_shezhi"));

        sdk_mine_rlpwd = findViewById(MResource.getIdByName(getApplication(), "id", "sdk_mine_rlpwd"));
        // Opens the password sub-page inside the settings area and sets back to 1 so the exit
        // button returns to the settings panel.
        sdk_mine_rlpwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back = 1;
                sdk_main_title.setText("修改密码");
                sdk_ll_shezhi.setVisibility(View.GONE);
                sdk_ll_updatepwd.setVisibility(View.VISIBLE);
                sdk_ll_mibao.setVisibility(View.GONE);
                sdk_ll_renzheng.setVisibility(View.GONE);
            }
        });
        sdk_mine_rlmibao = findViewById(MResource.getIdByName(getApplication(), "id", "sdk_mine_rlmibao"));
        // Starts XinyouMibaoActivity rather than showing sdk_ll_mibao, but still sets back to 1,
        // so after returning, the first exit-button press only resets the settings panel.
        sdk_mine_rlmibao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back = 1;
                Intent intent = new Intent(XinyouBaseFragment.this, XinyouMibaoActivity.class);
                startActivity(intent);
                return;
            }
        });
        sdk_mine_rlrenzheng = findViewById(MResource.getIdByName(getApplication(), "id", "sdk_mine_rlrenzheng"));
        sdk_renzheng_bind = findViewById(MResource.getIdByName(getApplication(), "id", "sdk_renzheng_bind"));
        sdk_renzheng_select = findViewById(MResource.getIdByName(getApplication(), "id", "sdk_renzheng_select"));

        sdk_renzhengselect_realname = findViewById(MResource.getIdByName(getApplication(), "id", "sdk_renzhengselect_realname"));
        sdk_renzhengselect_idcard = findViewById(MResource.getIdByName(getApplication(), "id", "sdk_renzhengselect_idcard"));
        // Shows the real-name panel and sends a signed "bind" query. This handler does not touch
        // the bind and select sub-panels; doRenzhengBindSuccess is the method here that switches
        // them from an isfcm value.
        sdk_mine_rlrenzheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back = 1;
                sdk_main_title.setText("实名认证");
                sdk_ll_shezhi.setVisibility(View.GONE);
                sdk_ll_updatepwd.setVisibility(View.GONE);
                sdk_ll_mibao.setVisibility(View.GONE);
                sdk_ll_renzheng.setVisibility(View.VISIBLE);
                String time = TimeUtil.getNowTimeStamp();
                // With timestamp T the hashed text is "YOUR_PID#YOUR_APP_SECRET#T#bind"; the other
                // requests build the same shape with their own type in the last slot.
                String md5 = MD5Tools.MD5("YOUR_PID#YOUR_APP_SECRET#" + time + "#bind");
                BindModel bindModel = new BindModel();
                bindModel.setType("bind");
                bindModel.setPid("YOUR_PID");
                bindModel.setUid(hcuid);
                bindModel.setTime(time);
                bindModel.setSign(md5);
                HttpService.doBind(bindModel);
            }
        });

        sdk_ll_updatepwd = findViewById(MResource.getIdByName(getApplication(), "id", "sdk_ll_updatepwd"));
        sdk_update_oldpwd = findViewById(MResource.getIdByName(getApplication(), "id", "sdk_update_oldpwd"));
        sdk_update_newpwd = findViewById(MResource.getIdByName(getApplication(), "id", "sdk_update_newpwd"));
        sdk_update_twopwd = findViewById(MResource.getIdByName(getApplication(), "id", "sdk_update_twopwd"));

        sdk_update_btnpwd = findViewById(MResource.getIdByName(getApplication(), "id", "sdk_update_btnpwd"));
        // Sends only after checkInput passes; the old and new passwords go in their own model
        // fields, and the confirmation field is used only for the equality check.
        sdk_update_btnpwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //输入验证
                if (checkInput()) {
                    String time = TimeUtil.getNowTimeStamp();
                    String pid = "YOUR_PID";
                    String type = "cgpass";
                    UpdatePwdModel updatePwdModel = new UpdatePwdModel();
                    updatePwdModel.setType(type);
                    updatePwdModel.setPid(pid);
                    updatePwdModel.setUname(hcuname);
                    updatePwdModel.setUid(hcuid);
                    updatePwdModel.setOldpass(sdk_update_oldpwd.getText().toString());
                    updatePwdModel.setNewpass(sdk_update_newpwd.getText().toString());
                    updatePwdModel.setTime(time);
                    // The signature covers pid, secret, time and type only, so the user name, uid
                    // and passwords are not part of the hashed text.
                    updatePwdModel.setSign(MD5Tools.MD5(pid + "#YOUR_APP_SECRET#" + time + "#" + type));
                    HttpService.doUpdatePwd(updatePwdModel);
                }
            }
        });
        sdk_ll_mibao = findViewById(MResource.getIdByName(getApplication(), "id", "sdk_ll_mibao"));
        sdk_ll_renzheng = findViewById(MResource.getIdByName(getApplication(), "id", "sdk_ll_renzheng"));

        sdk_renzheng_name = findViewById(MResource.getIdByName(getApplication(), "id", "sdk_renzheng_name"));
        sdk_renzheng_card = findViewById(MResource.getIdByName(getApplication(), "id", "sdk_renzheng_card"));
        sdk_renzheng_btnok = findViewById(MResource.getIdByName(getApplication(), "id", "sdk_renzheng_btnok"));
        // After checkRenZheng confirms both fields are non-empty, sends the real name and ID
        // number with type "fcm"; doRenzhengSuccess is the handler here that returns to the
        // settings panel afterwards.
        sdk_renzheng_btnok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkRenZheng()) {
                    String time = TimeUtil.getNowTimeStamp();
                    String pid = "YOUR_PID";
                    String type = "fcm";
                    RenzhengModel renzhengModel = new RenzhengModel();
                    renzhengModel.setType(type);
                    renzhengModel.setPid(pid);
                    renzhengModel.setUid(hcuid);
                    renzhengModel.setTime(time);
                    renzhengModel.setRealname(sdk_renzheng_name.getText().toString());
                    renzhengModel.setIdcard(sdk_renzheng_card.getText().toString());
                    renzhengModel.setSign(MD5Tools.MD5(pid + "#YOUR_APP_SECRET#" + time + "#" + type));
                    HttpService.doRenzheng(renzhengModel);
                }
            }
        });
        sdk_txt_paypwd = findViewById(MResource.getIdByName(getApplication(), "id", "sdk_txt_paypwd"));
        sdk_mine_rlpaypwd = findViewById(MResource.getIdByName(getApplication(), "id", "sdk_mine_rlpaypwd"));
        // Opens XinyouForgetActivity with a title extra and the stored user name, rather than
        // editing the pay password on this screen.
        sdk_mine_rlpaypwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(XinyouBaseFragment.this, XinyouForgetActivity.class);
                intent.putExtra("title", "支付密码");
                intent.putExtra("uname", hcuname);
                startActivity(intent);
            }
        });


        // Starts on the played-games panel, matching the first branch of the tab listener.
        sdk_ll_more.setVisibility(View.VISIBLE);
        hide(sdk_ll_libao, sdk_ll_wabao, sdk_ll_jiaoyi, sdk_ll_jubaopen, sdk_ll_jfshop, sdk_ll_mine, sdk_ll_shezhi);

        // These three requests go out before the tab listener is attached; their replies fill the
        // played list, the user fields and the web-tab links.
        doplay();
        douserinfo();
        dogametool();

        sdk_mRadioGroup = findViewById(MResource.getIdByName(getApplication(), "id", "sdk_mRadioGroup"));
        // Each branch shows one panel, hides the other seven with hide(), sets the title, and for
        // some tabs sends a request or loads a page.
        sdk_mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Ids are resolved by name through MResource on every change and compared with
                // checkedId, so the branches match the layout's ids without R constants.
                if (MResource.getIdByName(getApplication(), "id", "sdk_rbmore") == checkedId) {
                    // The played list is requested again on every selection of this tab, and
                    // doPlaySuccess rebuilds the adapter from scratch.
                    doplay();
                    //更多
                    sdk_main_title.setText("更多");
                    sdk_ll_more.setVisibility(View.VISIBLE);
                    hide(sdk_ll_libao, sdk_ll_wabao, sdk_ll_jiaoyi, sdk_ll_jubaopen, sdk_ll_jfshop, sdk_ll_mine, sdk_ll_shezhi);
                } else if (MResource.getIdByName(getApplication(), "id", "sdk_rblibao") == checkedId) {
                    //礼包
                    sdk_ll_libao.setVisibility(View.VISIBLE);
                    hide(sdk_ll_more, sdk_ll_wabao, sdk_ll_jiaoyi, sdk_ll_jubaopen, sdk_ll_jfshop, sdk_ll_mine, sdk_ll_shezhi);
                    // Gifts are fetched only when this tab is chosen, and each reply replaces the
                    // list in doGiftListSuccess.
                    dogifts();
                    sdk_main_title.setText("礼包");
                } else if (MResource.getIdByName(getApplication(), "id", "sdk_rbwabao") == checkedId) {
                    //挖宝
                    sdk_ll_wabao.setVisibility(View.VISIBLE);
                    hide(sdk_ll_more, sdk_ll_libao, sdk_ll_jiaoyi, sdk_ll_jubaopen, sdk_ll_jfshop, sdk_ll_mine, sdk_ll_shezhi);
                    // If the gametool reply has not set GJWB_link yet, webView sees an empty link
                    // and shows a toast instead of loading; the three tabs below behave the same
                    // way.
                    webView(sdk_wabao_web, GJWB_link);
                    sdk_main_title.setText("挂机挖宝");
                } else if (MResource.getIdByName(getApplication(), "id", "sdk_rbjiaoyi") == checkedId) {
                    //交易
                    sdk_ll_jiaoyi.setVisibility(View.VISIBLE);
                    hide(sdk_ll_more, sdk_ll_libao, sdk_ll_wabao, sdk_ll_jubaopen, sdk_ll_jfshop, sdk_ll_mine, sdk_ll_shezhi);
                    webView(sdk_jiaoyi_web, XHJY_link);
                    sdk_main_title.setText("小号交易");
                } else if (MResource.getIdByName(getApplication(), "id", "sdk_rbjubaopen") == checkedId) {
                    //聚宝盆
                    sdk_ll_jubaopen.setVisibility(View.VISIBLE);
                    hide(sdk_ll_more, sdk_ll_libao, sdk_ll_wabao, sdk_ll_jiaoyi, sdk_ll_jfshop, sdk_ll_mine, sdk_ll_shezhi);
                    webView(sdk_jubaopen_web, JBP_link);
                    sdk_main_title.setText("聚宝盆");
                } else if (MResource.getIdByName(getApplication(), "id", "sdk_rbjfshop") == checkedId) {
                    //积分商城
                    sdk_ll_jfshop.setVisibility(View.VISIBLE);
                    hide(sdk_ll_more, sdk_ll_libao, sdk_ll_wabao, sdk_ll_jiaoyi, sdk_ll_jubaopen, sdk_ll_mine, sdk_ll_shezhi);
                    webView(sdk_jifenshangcheng_web, JFSC_link);
                    sdk_main_title.setText("积分商城");
                } else if (MResource.getIdByName(getApplication(), "id", "sdk_rbmine") == checkedId) {
                    //客服中心
                    sdk_ll_mine.setVisibility(View.VISIBLE);
                    hide(sdk_ll_more, sdk_ll_libao, sdk_ll_wabao, sdk_ll_jiaoyi, sdk_ll_jubaopen, sdk_ll_jfshop, sdk_ll_shezhi);
                    sdk_main_title.setText("客服中心");
                } else if (MResource.getIdByName(getApplication(), "id", "sdk_shezhi") == checkedId) {
                    //我的
                    SelectPaypwd();
                    sdk_main_title.setText("我的");
                    sdk_ll_shezhi.setVisibility(View.VISIBLE);
                    sdk_ll_updatepwd.setVisibility(View.GONE);
                    sdk_ll_mibao.setVisibility(View.GONE);
                    sdk_ll_renzheng.setVisibility(View.GONE);
                    // This branch also hides the three settings sub-pages, so reopening the tab
                    // always starts on the settings list, whatever back holds.
                    hide(sdk_ll_more, sdk_ll_libao, sdk_ll_wabao, sdk_ll_jiaoyi, sdk_ll_jubaopen, sdk_ll_jfshop, sdk_ll_mine);
                }
            }
        });
    }

    /**
     * Queries the user by uid with an empty uname; doUserInfoSuccess parses the nickname, name,
     * vip, currency and head image from this kind of reply.
     */
    private void douserinfo() {
        String time = TimeUtil.getNowTimeStamp();
        String md5 = MD5Tools.MD5("YOUR_PID#YOUR_APP_SECRET#" + time + "#xy.vip.query.user");
        UserInfoModel userInfoModel = new UserInfoModel();
        userInfoModel.setType("xy.vip.query.user");
        userInfoModel.setUid(hcuid);
        userInfoModel.setPid("YOUR_PID");
        userInfoModel.setUname("");
        userInfoModel.setTime(time);
        userInfoModel.setSign(md5);
        HttpService.doUserInfo(userInfoModel);
    }

    /**
     * Sent with the game id rather than the uid; the reply carries the four web-tab links and
     * flags plus the customer-service contact fields.
     */
    private void dogametool() {
        String time = TimeUtil.getNowTimeStamp();
        String md5 = MD5Tools.MD5("YOUR_PID#YOUR_APP_SECRET#" + time + "#get.game.tool.wap");
        GametoolModel gametoolModel = new GametoolModel();
        gametoolModel.setPid("YOUR_PID");
        gametoolModel.setType("get.game.tool.wap");
        gametoolModel.setTime(time);
        gametoolModel.setSign(md5);
        gametoolModel.setGid(hcgid);
        HttpService.doGametool(gametoolModel);
    }

    /**
     * Public, unlike the other request builders; it signs the type "xy.vip.query.paypassword" and
     * identifies the user by uid.
     */
    public void SelectPaypwd() {
        String time = TimeUtil.getNowTimeStamp();
        String md5 = MD5Tools.MD5("YOUR_PID#YOUR_APP_SECRET#" + time + "#xy.vip.query.paypassword");
        SelectPaypwdModel selectPaypwd = new SelectPaypwdModel();
        selectPaypwd.setType("xy.vip.query.paypassword");
        selectPaypwd.setPid("YOUR_PID");
        selectPaypwd.setUid(hcuid);
        selectPaypwd.setTime(time);
        selectPaypwd.setSign(md5);
        HttpService.doSelectPaypwd(selectPaypwd);
    }

    /**
     * Requests the user's played games by uid; doPlaySuccess shows at most three of them.
     */
    private void doplay() {
        String time = TimeUtil.getNowTimeStamp();
        PlayModel playModel = new PlayModel();
        playModel.setPid("YOUR_PID");
        playModel.setUid(hcuid);
        playModel.setType("played");
        playModel.setTime(time);
        playModel.setSign(MD5Tools.MD5("YOUR_PID#YOUR_APP_SECRET#" + time + "#played"));
        HttpService.doplayed(playModel);
    }

    //礼包
    private void dogifts() {
        // Lists gifts by game id only, so the list is the same for every user of that game;
        // per-user limits are checked on click.
        String time = TimeUtil.getNowTimeStamp();
        GiftListModel giftListModel = new GiftListModel();
        giftListModel.setPid("YOUR_PID");
        giftListModel.setTime(time);
        giftListModel.setType("giftlist");
        giftListModel.setGid(hcgid);
        giftListModel.setSign(MD5Tools.MD5("YOUR_PID#YOUR_APP_SECRET#" + time + "#" + "giftlist"));
        HttpService.dogift(giftListModel);
    }

    /**
     * The caller passes the gift's pack_id as cardnumber and either the typed password or an empty
     * string as paypass.
     */
    private void dogetgift(String cardnumber, String paypass) {
        String time = TimeUtil.getNowTimeStamp();
        GiftModel giftModel = new GiftModel();
        giftModel.setPid("YOUR_PID");
        giftModel.setUid(hcuid);
        giftModel.setTime(time);
        giftModel.setGid(hcgid);
        giftModel.setCardnumber(cardnumber);
        giftModel.setType("card");
        giftModel.setPaypassword(paypass);
        giftModel.setSign(MD5Tools.MD5("YOUR_PID#YOUR_APP_SECRET#" + time + "#card"));
        HttpService.doGetGift(giftModel);
    }

    /**
     * Clears both the saved login credentials and the session keys so no automatic re-login can
     * reuse the old password, then notifies XinyouManagerListener and closes the screen.
     */
    public void doUpdatePwdSuccess(UpdatePwdResponse response) {
        Toast.makeText(XinyouBaseFragment.this, "修改成功", Toast.LENGTH_SHORT).show();

        PreferenceUtil.removeKey(getApplication(), "account");
        PreferenceUtil.removeKey(getApplication(), "password");

        PreferenceUtil.removeKey(getApplication(), "wxappid");
        PreferenceUtil.removeKey(getApplication(), "wxsecret");

        PreferenceUtil.removeKey(getApplication(), "pid");
        PreferenceUtil.removeKey(getApplication(), "gid");
        PreferenceUtil.removeKey(getApplication(), "sid");
        PreferenceUtil.removeKey(getApplication(), "uname");
        PreferenceUtil.removeKey(getApplication(), "uid");
        // The listener is notified before finish, so the host app learns of the change while this
        // activity is still alive.
        XinyouManagerListener.getInstance().demo(XinyouCallBackNumber.CallBack_UpdatePwd);
        finish();
    }


    /**
     * A new list and adapter are created on every call, so repeated replies replace the displayed
     * items rather than appending to them.
     */
    public void doPlaySuccess(Object object) {
        playedArrayList = new ArrayList<Played>();
        playedAdapter = new PlayedAdapter(XinyouBaseFragment.this.getApplication(), MResource.getIdByName(getApplication(), "layout", "xykjsdk_activity_moreitem"), playedArrayList);
        sdk_list_play.setAdapter(playedAdapter);
        List<Played> playedList = new ArrayList<Played>();
        try {
            JSONArray jsonArray = new JSONObject(object.toString()).getJSONArray("data");
            // The count shows the full array length, while the loop below reads only the first
            // three entries; an array shorter than three ends the loop through the caught
            // JSONException, and the entries read so far are still added.
            sdk_more_playcount.setText(jsonArray.length() + "");
            for (int i = 0; i < 3; i++) {
                Played played = new Played();
                JSONObject item = jsonArray.getJSONObject(i);
                played.gid = item.getString("gid");
                played.gname = item.getString("gname");
                played.sid = item.getString("sid");
                played.sname = item.getString("sname");
                playedList.add(played);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Items are added after the try block, so whatever was parsed before an exception is still
        // displayed.
        playedArrayList.addAll(playedList);
        playedAdapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds the gift adapter and click listener on each reply, then fills the list from the
     * "data" array; a parse failure keeps the entries read before it.
     */
    public void doGiftListSuccess(Object object) {
        giftListArrayList = new ArrayList<GiftList>();
        giftListAdapter = new GiftListAdapter(this.getApplication(), MResource.getIdByName(getApplication(), "layout", "xykjsdk_activity_libaoitem"), giftListArrayList);
        sdk_list_libao.setAdapter(giftListAdapter);
        sdk_list_libao.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                final GiftList gift = giftListArrayList.get(position);
                // The click proceeds only when Check.isFastClick() returns true; otherwise it is
                // ignored.
                if (Check.isFastClick()) {
                    // A gift with a non-empty pack_vip is blocked when its level exceeds the
                    // user's; for example pack_vip "3" with vip "2" gives 3 > 2 and shows the
                    // toast, and an unset vip counts as 0.
                    if (ValueUtil.isStrNotEmpty(gift.getPack_vip())) {
                        int pack_vip = Integer.valueOf(gift.getPack_vip());
                        int uservip = ValueUtil.isStrNotEmpty(vip) ? Integer.valueOf(vip) : 0;
                        if (pack_vip > uservip) {
                            Toast.makeText(currentActivity, "vip等级不满足要求", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    // A pack_integral other than empty or "0" asks for a password first and sends
                    // it with the claim; for "0" or empty the claim goes out at once with an empty
                    // password.
                    if (ValueUtil.isStrNotEmpty(gift.getPack_integral()) && !gift.getPack_integral().equals("0")) {
                        final EditText etpass = new EditText(XinyouBaseFragment.this);
                        etpass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        AlertDialog.Builder builder = new AlertDialog.Builder(XinyouBaseFragment.this);
                        builder.setTitle("请输入密码");
                        builder.setView(etpass);
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dogetgift(gift.getPack_id(), etpass.getText().toString());
                            }
                        });
                        builder.setNegativeButton("取消", null);
                        builder.show();
                    } else {
                        dogetgift(gift.getPack_id(), "");
                    }
                }

            }
        });

        // Parses every entry of the data array, and a missing key on any item ends parsing with
        // the earlier items kept.
        sdk_list_libao.setTextFilterEnabled(true);
        List<GiftList> giftLists = new ArrayList<GiftList>();
        try {
            JSONArray jsonArray = new JSONObject(object.toString()).getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                GiftList gift = new GiftList();
                JSONObject item = jsonArray.getJSONObject(i);
                gift.pack_id = item.getString("pack_id");
                gift.pack_name = item.getString("pack_name");
                item.getString("pack_introduce");
                gift.pack_introduce = "" + item.getString("pack_introduce");
                gift.pack_integral = item.getString("pack_integral");
                gift.pack_vip = item.getString("pack_vip");
                giftLists.add(gift);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        giftListArrayList.addAll(giftLists);
        giftListAdapter.notifyDataSetChanged();
    }

    /**
     * The reply's "data" value is the gift code itself; it is shown in a dialog whose confirm
     * button copies it to the clipboard and closes the dialog.
     */
    public void doGetGiftSuccess(Object object) {
        try {

            final String card = new JSONObject(object.toString()).getString("data");

            myDialog = new XinyouMyDialog(this, MResource.getIdByName(getApplication(), "style", "dialogstyle"));
            myDialog.setTitle("领取成功");
            myDialog.setMessage("卡号：" + card);
            myDialog.setYesOnclickListener("复制", new XinyouMyDialog.onYesOnclickListener() {
                @Override
                public void onYesOnclick() {
                    // Uses the android.content ClipboardManager's plain-text setter, so the
                    // clipboard holds only the code string.
                    ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    cmb.setText(card);
                    myDialog.dismiss();
                }
            });

            myDialog.show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * getString on "data" returns the value's JSON text whether the server sends a nested object
     * or a string, and re-parsing it gives the same JSONObject either way.
     */
    public void doUserInfoSuccess(Object object) {
        try {
            String data = new JSONObject(object.toString()).getString("data");
            JSONObject temp = new JSONObject(data);
            String nickname = temp.getString("nickname");
            uname = temp.getString("uname");
            // Stored in the vip field for the gift-list check; the label shows it after "VIP", for
            // example "VIP2".
            vip = temp.getString("vip");
            String currency = temp.getString("currency");
            String head = temp.getString("head");
            showImageView(this, sdk_imageview, head);
            sdk_user_nickname.setText(nickname);
            sdk_mine_username.setText(uname);
            sdk_mine_vip.setText("VIP" + vip);
            sdk_mine_ptb.setText(currency);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * An isfcm of 0 shows the read-only panel and requests the stored name and ID through a signed
     * "getfcm" call; any other number shows the entry form.
     */
    public void doRenzhengBindSuccess(Object object) {
        try {
            String isfcm = new JSONObject(object.toString()).getJSONObject("data").getString("isfcm");

            if (Integer.parseInt(isfcm) == 0) {
                sdk_renzheng_select.setVisibility(View.VISIBLE);
                sdk_renzheng_bind.setVisibility(View.GONE);
                String time = TimeUtil.getNowTimeStamp();
                String md5 = MD5Tools.MD5("YOUR_PID#YOUR_APP_SECRET#" + time + "#getfcm");
                RenzhengSelectModel renzhengSelectModel = new RenzhengSelectModel();

                renzhengSelectModel.setPid("YOUR_PID");
                renzhengSelectModel.setUid(hcuid);
                renzhengSelectModel.setUname(hcuname);
                renzhengSelectModel.setTime(time);
                renzhengSelectModel.setType("getfcm");
                renzhengSelectModel.setSign(md5);
                HttpService.doRenzhengGet(renzhengSelectModel);
            } else {
                sdk_renzheng_select.setVisibility(View.GONE);
                sdk_renzheng_bind.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * Masks the returned name and ID before display. A name of length 1 is shown as is, length 2
     * becomes its first character plus "*", and longer names keep the first and last characters
     * with one "*" between, so "ABCD" becomes "A*D".
     */
    public void doRenzhengGetSuccess(Object object) {
        try {
            JSONObject dataJson = new JSONObject(object.toString()).getJSONObject("data");
            String realname = dataJson.getString("realname");
            String idcard = dataJson.getString("idcard");
            // Stays null for an empty name, and TextView.setText treats null as an empty string.
            String realname1 = null;

            char[] r = realname.toCharArray();
            char[] m = idcard.toCharArray();
            if (r.length == 1) {
                realname1 = realname;
            }
            if (r.length == 2) {
                realname1 = realname.substring(0, 1) + "*";
            }
            if (r.length > 2) {
                realname1 = realname.substring(0, 1) + "*" + realname.substring(r.length - 1);
            }
            // Indexes 6 to 13 are masked, eight characters, so "123456789012345678" becomes
            // "123456********5678"; an ID of ten characters has indexes 6 to 9 masked and nothing
            // after.
            for (int i = 0; i < m.length; i++) {
                if (i > 5 && i < 14) {
                    m[i] = '*';
                }
            }
            idcard = String.valueOf(m);
            sdk_renzhengselect_realname.setText(realname1);
            sdk_renzhengselect_idcard.setText(idcard);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns to the settings list without resetting back, so the next exit-button press still
     * takes the reset branch instead of closing.
     */
    public void doRenzhengSuccess(Object object) {
        sdk_ll_shezhi.setVisibility(View.VISIBLE);
        sdk_ll_updatepwd.setVisibility(View.GONE);
        sdk_ll_mibao.setVisibility(View.GONE);
        sdk_ll_renzheng.setVisibility(View.GONE);
        Toast.makeText(currentActivity, "认证成功", Toast.LENGTH_SHORT).show();

    }

    /**
     * Marks the pay password as set on any call, without reading the reply.
     */
    public void doSelectPaypwdSuccess(Object object) {
        sdk_txt_paypwd.setText("已设置");
    }

    /**
     * 显示网络图片
     */
    public static void showImageView(Context cx, ImageView imageView, String imageUrl) {
        // Relies on the Universal Image Loader singleton having been initialised with a
        // configuration, as that library requires before displayImage; the options come from
        // ImageLoaderHelper.
        ImageLoader.getInstance().displayImage(imageUrl, imageView, new ImageLoaderHelper(cx).getOptions());
    }

    /**
     * Keys are read in order, and a missing key throws at that point, so fields and tab flags
     * after it keep their previous values and the four web tabs stay as initView left them.
     */
    public void doGametoolSuccess(Object object) {
        try {
            String data = new JSONObject(object.toString()).getString("data");
            JSONObject temp = new JSONObject(data);
            GJWB_link = temp.getString("GJWB_link");
            GJWB_show = temp.getString("GJWB_show");
            XHJY_link = temp.getString("XHJY_link");
            XHJY_show = temp.getString("XHJY_show");
            JBP_link = temp.getString("JBP_link");
            JBP_show = temp.getString("JBP_show");
            JFSC_link = temp.getString("JFSC_link");
            JFSC_show = temp.getString("JFSC_show");

            Info_phone = temp.getString("Info_phone");
            Info_wechat = temp.getString("Info_wechat");
            Info_qq = temp.getString("Info_qq");
            Info_time = temp.getString("Info_time");
            Info_address = temp.getString("Info_address");

            // Only the exact string "1" shows a tab; any other value, including "0" or an empty
            // string, hides it.
            if ("1".equals(GJWB_show)) {
                sdk_rbwabao.setVisibility(View.VISIBLE);
            } else {
                sdk_rbwabao.setVisibility(View.GONE);
            }
            if ("1".equals(XHJY_show)) {
                sdk_rbjiaoyi.setVisibility(View.VISIBLE);
            } else {
                sdk_rbjiaoyi.setVisibility(View.GONE);
            }
            if ("1".equals(JBP_show)) {
                sdk_rbjubaopen.setVisibility(View.VISIBLE);
            } else {
                sdk_rbjubaopen.setVisibility(View.GONE);
            }
            // getString never returns null, so calling equals on JFSC_show here cannot meet a null
            // value.
            if (JFSC_show.equals("1")) {
                sdk_rbjfshop.setVisibility(View.VISIBLE);
            } else {
                sdk_rbjfshop.setVisibility(View.GONE);
            }

            //客服中心信息
            sdk_mine_txtphone.setText(Info_phone);
            sdk_mine_txtwx.setText(Info_wechat);
            sdk_mine_txtqq.setText(Info_qq);
            sdk_mine_txttime.setText(Info_time);//客服工作时间
            sdk_mine_txtaddress.setText(Info_address);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //隐藏7个布局
    private void hide(LinearLayout linearLayout1, LinearLayout linearLayout2, LinearLayout linearLayout3, LinearLayout linearLayout4, LinearLayout linearLayout5, LinearLayout linearLayout6, LinearLayout linearLayout7) {
        // All seven arguments must be non-null, so every call here passes layouts bound earlier in
        // initView.
        linearLayout1.setVisibility(View.GONE);
        linearLayout2.setVisibility(View.GONE);
        linearLayout3.setVisibility(View.GONE);
        linearLayout4.setVisibility(View.GONE);
        linearLayout5.setVisibility(View.GONE);
        linearLayout6.setVisibility(View.GONE);
        linearLayout7.setVisibility(View.GONE);
    }

    /**
     * An empty link only shows a toast. Otherwise it enables script and DOM storage, loads the
     * page, installs the client, chrome client and download handler, and schedules an auto-login;
     * each tab selection repeats all of this on the same WebView, adding another delayed login
     * each time.
     */
    private void webView(final WebView web, String url) {
        if (ValueUtil.isStrEmpty(url)) {
            Toast.makeText(currentActivity, "此功能尚未开放", Toast.LENGTH_SHORT).show();
        } else {
            web.getSettings().setJavaScriptEnabled(true);
            web.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            web.getSettings().setDomStorageEnabled(true);
            // JELLY_BEAN_MR1 is API 17, the level where setMediaPlaybackRequiresUserGesture was
            // added, so older devices skip the call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                web.getSettings().setMediaPlaybackRequiresUserGesture(false);
            }
            web.loadUrl(url);
            web.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // A null URL returns false and leaves loading to the WebView; a URL matching
                    // the prefix list is handed to the system, and every other URL is loaded here
                    // explicitly with true returned.
                    boolean ret = false;
                    if (url != null) {
                        try {
                            // 外部应用协议交给系统处理
                            if (url.startsWith("weixin://") || url.startsWith("alipays://") || url.startsWith("mailto:")
                                    || url.startsWith("tel:") || url.startsWith("mqqwpa://")
                                    || url.startsWith("mqqwpa://") || url.startsWith("baiduhaokan://")
                                    || url.startsWith("snssdk1112://") || url.startsWith("aqiyi://")) {

                                // If no app can handle the scheme, startActivity throws and the
                                // catch returns false, so the WebView then tries the URL itself.
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                startActivity(intent);
                                return true;
                            }
                        } catch (Exception e) {
                            return ret;
                        }
                        view.loadUrl(url);
                        ret = true;
                    }
                    return ret;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);

                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    // Every SSL error cancels the load, so a page with a certificate problem does
                    // not render.
                    handler.cancel();

                }
            });
            web.setWebChromeClient(new WebChromeClient() {
                @Override
                public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                    // A native, non-cancelable dialog replaces the page's alert; confirming it
                    // calls result.confirm, and returning true tells the WebView the alert was
                    // handled.
                    AlertDialog.Builder b = new AlertDialog.Builder(XinyouBaseFragment.this);
                    b.setTitle("Alert");
                    b.setMessage(message);
                    b.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            result.confirm();
                        }
                    });
                    b.setCancelable(false);
                    b.create().show();
                    return true;
                }

            });
            // Downloads are handed to the system as a VIEW intent on the download URL rather than
            // saved by the WebView.
            web.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            });
            // 延迟后在网页中自动登录当前账号（仅限与入口地址同源的页面）
            final String homeUrl = url;
            // After 3000 ms it reads the saved account and password; the inner post checks the
            // page's current URL against the captured entry link before running any script, so a
            // page that has navigated elsewhere is skipped.
            web.postDelayed(new Runnable() {
                @Override
                public void run() {
                    final String password = PreferenceUtil.getString(getApplication(), "password");
                    final String account = PreferenceUtil.getString(getApplication(), "account");
                    web.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!isSameOrigin(homeUrl, web.getUrl())) {
                                return;
                            }
                            // JSONObject.quote wraps each value in double quotes and escapes
                            // quotes and backslashes, so the credentials become JavaScript string
                            // literals; a null value from preferences becomes an empty literal.
                            // The page's callback reloads the window when the reply code is 1.
                            web.loadUrl("javascript:XYUS.login_s({uname:" + JSONObject.quote(account) + ",pass:" + JSONObject.quote(password)
                                    + "},function(jon){if (jon.code == 1) {  window.location.reload();}})");
                        }
                    });

                }

            }, 3000);


        }

    }


    private static boolean isSameOrigin(String first, String second) {
        if (first == null || second == null) {
            return false;
        }
        Uri a = Uri.parse(first);
        Uri b = Uri.parse(second);
        return a.getScheme() != null && a.getScheme().equalsIgnoreCase(b.getScheme())
                && a.getHost() != null && a.getHost().equalsIgnoreCase(b.getHost())
                && a.getPort() == b.getPort();
    }

    //横竖屏切换适配
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 设置横屏
        if (getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE) {
        } else if (//设置竖屏
                getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
        }
    }

    //    返回键时重新启动悬浮球服务
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Restarts the XinyouBallsActivity service with ontype "1" before super handles the key,
        // so the back key closes the screen even while a settings sub-page is open, unlike the
        // exit button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent it = new Intent(getApplication(), XinyouBallsActivity.class);
            it.putExtra("ontype", "1");
            startService(it);
        }
        return super.onKeyDown(keyCode, event);
    }

    public void exitLogin() {
        // Confirmation dialog: confirming starts the logout page through initViewWeb, and
        // cancelling only dismisses.
        myDialog = new XinyouMyDialog(this, MResource.getIdByName(getApplication(), "style", "dialogstyle"));
        myDialog.setTitle("退出登录");
        myDialog.setMessage("确定要退出登录吗？");
        myDialog.setYesOnclickListener("退出", new XinyouMyDialog.onYesOnclickListener() {
            @Override
            public void onYesOnclick() {
                initViewWeb();
                myDialog.dismiss();
            }
        });
        myDialog.setNoOnclickListener("取消", new XinyouMyDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                myDialog.dismiss();
            }
        });
        myDialog.show();

    }

    /**
     * Checks run in order and stop at the first failure with its own toast: old password, new
     * password, confirmation, then equality of new and confirmation.
     */
    private Boolean checkInput() {
        if (ValueUtil.isStrEmpty(sdk_update_oldpwd.getText().toString())) {
            Toast.makeText(XinyouBaseFragment.this, "原密码不能为空", Toast.LENGTH_SHORT).show();
            return false;
        } else if (ValueUtil.isStrEmpty(sdk_update_newpwd.getText().toString())) {
            Toast.makeText(XinyouBaseFragment.this, "新密码不能为空", Toast.LENGTH_SHORT).show();
            return false;
        } else if (ValueUtil.isStrEmpty(sdk_update_twopwd.getText().toString())) {
            Toast.makeText(XinyouBaseFragment.this, "确认密码不能为空", Toast.LENGTH_SHORT).show();
            return false;
        } else if (!sdk_update_newpwd.getText().toString().equals(sdk_update_twopwd.getText().toString())) {
            Toast.makeText(XinyouBaseFragment.this, "两次密码不一致", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Only emptiness is checked; the ID number's length and format are left to the server.
     */
    private Boolean checkRenZheng() {
        if (ValueUtil.isStrEmpty(sdk_renzheng_name.getText().toString())) {
            Toast.makeText(XinyouBaseFragment.this, "姓名不能为空", Toast.LENGTH_SHORT).show();
            return false;
        } else if (ValueUtil.isStrEmpty(sdk_renzheng_card.getText().toString())) {
            Toast.makeText(XinyouBaseFragment.this, "身份证号不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }


    /**
     * Package-private and set only in initViewWeb when a uid is stored; it is never cleared, so
     * once set it keeps its value across later calls.
     */
    String url;

    /**
     * With no stored uid the URL stays unset and webView() only shows the not-available toast.
     */
    private void initViewWeb() {
        String uid = PreferenceUtil.getString(this, "uid");
        if (ValueUtil.isStrNotEmpty(uid)) {
            url = "http://gm.gamesdk.example/api/m/login/?type=logout&device=1";
            Log.e("js退出", url);
        }
        webView();

    }

    @SuppressLint("JavascriptInterface")
    private void webView() {
        // Configures web_logout and loads the logout page; unlike the tab pages, there is no
        // auto-login step, and the page ends the session by calling jsloginout.
        if (ValueUtil.isStrEmpty(url)) {
            Toast.makeText(currentActivity, "此功能尚未开放", Toast.LENGTH_SHORT).show();
        } else {
            web_logout.getSettings().setJavaScriptEnabled(true);
            web_logout.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            web_logout.getSettings().setDomStorageEnabled(true);
            // Exposes this activity as "android" to every page loaded in web_logout; only methods
            // marked @JavascriptInterface, jslogin and jsloginout, are callable from script.
            web_logout.addJavascriptInterface(this, "android");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                web_logout.getSettings().setMediaPlaybackRequiresUserGesture(false);
            }
            web_logout.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    boolean ret = false;
                    if (url != null) {
                        try {
                            // 外部应用协议交给系统处理
                            if (url.startsWith("weixin://") || url.startsWith("alipays://") || url.startsWith("mailto:")
                                    || url.startsWith("tel:") || url.startsWith("mqqwpa://")
                                    || url.startsWith("mqqwpa://") || url.startsWith("baiduhaokan://")
                                    || url.startsWith("snssdk1112://") || url.startsWith("aqiyi://")) {

                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                startActivity(intent);
                                return true;
                            }
                        } catch (Exception e) {
                            return ret;
                        }
                        view.loadUrl(url);
                        ret = true;
                    }
                    return ret;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);

                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    handler.cancel();

                }
            });
            // Here the client is installed before loading, so the first navigation already goes
            // through shouldOverrideUrlLoading and the SSL handler.
            web_logout.loadUrl(url);
            web_logout.setWebChromeClient(new WebChromeClient() {
                @Override
                public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                    // Same native alert handling as the tab pages, with the message also logged.
                    Log.e("js登录", message);
                    AlertDialog.Builder b = new AlertDialog.Builder(XinyouBaseFragment.this);
                    b.setTitle("提示");
                    b.setMessage(message);
                    Log.e("弹出", message);
                    b.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            result.confirm();
                        }
                    });
                    b.setCancelable(false);
                    b.create().show();
                    return true;
                }

            });
            // Downloads from the logout page go to the system as a VIEW intent, as in the tab
            // pages.
            web_logout.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            });
        }

    }

    @JavascriptInterface
    public void jslogin(String alert) {
        Log.e("登录js回调", alert);
    }

    @JavascriptInterface
    public void jsloginout(String alert) {
        Log.e("退出js回调", alert);
        String code = null;
        // Text that is not JSON, or JSON without a "code" key, leaves code null and the session
        // untouched.
        try {
            JSONObject jsonObject = new JSONObject(alert);
            if (jsonObject != null) {
                code = jsonObject.getString("code");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Any code value, including "0", clears the session keys, notifies XinyouManagerListener
        // with CallBack_LoginExit and finishes; unlike doUpdatePwdSuccess, the saved account and
        // password keys are kept.
        if (code != null) {
            PreferenceUtil.removeKey(getApplication(), "pid");
            PreferenceUtil.removeKey(getApplication(), "gid");
            PreferenceUtil.removeKey(getApplication(), "sid");
            PreferenceUtil.removeKey(getApplication(), "uname");
            PreferenceUtil.removeKey(getApplication(), "uid");
            XinyouManagerListener.getInstance().demo(XinyouCallBackNumber.CallBack_LoginExit);

            finish();
        }
    }
}
