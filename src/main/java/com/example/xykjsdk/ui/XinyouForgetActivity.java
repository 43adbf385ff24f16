/*
 * Runs a multi-step account recovery screen: pick a verification method, prove ownership by
 * security question, email code or SMS code, then set a new login password or, when a user name
 * arrives in the intent, a payment password. Three top-level panels (verify, update, finish) are
 * swapped by visibility as the flow advances, and each step's request is built from a model with a
 * pid, a timestamp and an MD5 signature before going to HttpService. The public do...Success
 * methods, each paired by name with one request, move the flow forward. The shared fields uid,
 * uname, hcuid and the three lowercase captcha answers carry state between clicks and these
 * handlers.
 */
package com.example.xykjsdk.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.xykjsdk.BaseActivity;
import com.example.xykjsdk.MResource;
import com.example.xykjsdk.TimeUtil;
import com.example.xykjsdk.domain.httpmodel.BindModel;
import com.example.xykjsdk.domain.httpmodel.BindsecretModel;
import com.example.xykjsdk.domain.httpmodel.MailcodeModel;
import com.example.xykjsdk.domain.httpmodel.MsccodeModel;
import com.example.xykjsdk.domain.httpmodel.PaypwdModel;
import com.example.xykjsdk.domain.httpmodel.ResetpassModel;
import com.example.xykjsdk.domain.httpmodel.SendModel;
import com.example.xykjsdk.domain.httpmodel.UserInfoModel;
import com.example.xykjsdk.domain.httpmodel.VerifymailModel;
import com.example.xykjsdk.domain.httpmodel.VerifyphoneModel;
import com.example.xykjsdk.domain.response.UpdatePwdResponse;
import com.example.xykjsdk.http.HttpService;
import com.example.xykjsdk.util.Code;
import com.example.xykjsdk.util.MD5Tools;
import com.example.xykjsdk.util.PreferenceUtil;
import com.example.xykjsdk.util.ValueUtil;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lookup-by-account mode (empty "uname" extra) takes uid and uname from the user-info response.
 * Pay-password mode (non-empty extra) uses hcuid from preferences throughout, so the two modes
 * never mix identifiers.
 */
public class XinyouForgetActivity extends BaseActivity {

    /**
     * Captcha images for the email and phone panels; tapping either one redraws it and replaces
     * the matching stored answer.
     */
    public ImageView sdk_email_imgcode, sdk_phone_imgcode;
    /**
     * Created anew on every tap of the method row, so each tap builds a fresh popup with its own
     * click listener.
     */
    XinyouForgetPopupWindow menuWindow;
    /**
     * Like menuWindow, rebuilt on every tap of the question row.
     */
    XinyouMibaoPopupWindow menuMibaoWindow;
    /**
     * Set to "mail" or "phone" at the start of each send-code click, even when the captcha check
     * then fails; doSendSuccess reads it to pick which button counts down.
     */
    public String mibaotype;
    /**
     * One timer shared by both send-code buttons, so starting a countdown for one channel cancels
     * and resets any countdown on the other.
     */
    private CountDownTimer countDownTimer;

    /**
     * Assigns this to the inherited currentActivity after the layout is set and before initView
     * wires the views.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MResource.getIdByName(getApplication(), "layout", "xykjsdk_activity_forget"));
        currentActivity = this;
        initView();


    }

    /**
     * sdk_yanzheng_txttype and sdk_mibao_txtwenti hold the chosen method and question as plain
     * text, and later code compares or sends that text as it stands.
     */
    private TextView sdk_pwd_title, sdk_yanzheng_txttype, sdk_mibao_txtwenti, sdk_llfinish_text;

    private EditText sdk_yanzheng_edtaccount, sdk_email_edtemail, sdk_email_edtcode, sdk_email_msm, sdk_phone_edtphone, sdk_phone_edtcode, sdk_phone_msm, sdk_mibao_edtpassword, sdk_mibao_edtcode, sdk_update_edtpwd, sdk_update_edttwopwd;

    private Button sdk_renzheng_btnok, sdk_email_btnmsm, sdk_email_btnok, sdk_phone_btnmsm, sdk_phone_btnok, sdk_mibao_btnok, sdk_update_btnok, sdk_finish_btnok;

    private LinearLayout sdk_forget_llyanzheng, sdk_forget_llupdate, sdk_yanzheng_llaccount, sdk_yanzheng_llmibao, sdk_yanzheng_llemail, sdk_yanzheng_llphone, sdk_llaccount, sdk_mibao_llwenti, sdk_yanzheng_lltype, sdk_forget_llfinish;

    private ImageView sdk_forget_btnexit, sdk_mibao_imgcode;

    /**
     * uid and uname are written only by doUserInfoSuccess. hcuid is read once from preferences.
     * mibaocode, emailcode and phonecode hold the lowercase captcha answers for the three panels.
     */
    private String uname, uid, mibaocode, phonecode, emailcode, hcuid;

    /**
     * Parsed from the bind response; for each method, a value of 0 opens that method's panel and
     * any other value shows a toast instead.
     */
    private int issecret, ismail, isphone;

    /**
     * Resolves every view by resource name through MResource rather than through generated R ids,
     * then attaches all listeners; the last step adapts the screen for pay-password mode.
     */
    private void initView() {
        hcuid = PreferenceUtil.getString(XinyouForgetActivity.this, "uid");

        sdk_pwd_title = findViewById(MResource.getIdByName(getApplication(), "id", "sdk_pwd_title"));
        Intent intent = getIntent();
        // The "uname" extra selects the mode: empty means the user types an account that is looked
        // up, non-empty means the account is fixed and the final step sets a payment password.
        String title = intent.getStringExtra("title");
        final String getuname = intent.getStringExtra("uname");
        sdk_pwd_title.setText(title);

        sdk_forget_btnexit = findViewById(MResource.getIdByName(getApplication(), "id", "sdk_forget_btnexit"));
        sdk_forget_btnexit.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                finish();

            }
        });

        sdk_forget_llyanzheng = findViewById(MResource.getIdByName(getApplication(), "id", "sdk_forget_llyanzheng"));
        sdk_forget_llupdate = findViewById(MResource.getIdByName(getApplication(), "id", "sdk_forget_llupdate"));
        sdk_forget_llfinish = findViewById(MResource.getIdByName(getApplication(), "id", "sdk_forget_llfinish"));
        // Only the verification panel starts visible; the update and finish panels appear later
        // through the success handlers.
        sdk_forget_llyanzheng.setVisibility(View.VISIBLE);
        sdk_forget_llupdate.setVisibility(View.GONE);
        sdk_forget_llfinish.setVisibility(View.GONE);

        // 第一步验证
        sdk_yanzheng_llaccount = findViewById(MResource.getIdByName(getApplication(), "id", "sdk_yanzheng_llaccount"));
        sdk_yanzheng_llmibao = findViewById(MResource.getIdByName(getApplication(), "id", "sdk_yanzheng_llmibao"));
        sdk_yanzheng_llemail = findViewById(MResource.getIdByName(getApplication(), "id", "sdk_yanzheng_llemail"));
        sdk_yanzheng_llphone = findViewById(MResource.getIdByName(getApplication(), "id", "sdk_yanzheng_llphone"));

        sdk_llaccount = findViewById(MResource.getIdByName(getApplication(), "id", "sdk_llaccount"));

        sdk_yanzheng_edtaccount = findViewById(MResource.getIdByName(getApplication(), "id", "sdk_yanzheng_edtaccount"));
        sdk_yanzheng_txttype = findViewById(MResource.getIdByName(getApplication(), "id", "sdk_yanzheng_txttype"));
        sdk_yanzheng_lltype = findViewById(MResource.getIdByName(getApplication(), "id", "sdk_yanzheng_lltype"));
        // The label text set here is what checkrenzheng and doBindSuccess compare against, so
        // these four strings must stay identical to the ones in those methods.
        sdk_yanzheng_lltype.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                //实例化密保方式选择窗口
                menuWindow = new XinyouForgetPopupWindow(XinyouForgetActivity.this, new OnClickListener() {

                    public void onClick(View v) {

                        // Each id is looked up by name on every click and tested with separate
                        // ifs; a view whose id matches none of the four leaves the label
                        // unchanged.
                        if (v.getId() == MResource.getIdByName(getApplication(), "id", "sdk_forget_btn0")) {
                            sdk_yanzheng_txttype.setText("请选择密保方式?");
                        }
                        if (v.getId() == MResource.getIdByName(getApplication(), "id", "sdk_forget_btn1")) {
                            sdk_yanzheng_txttype.setText("密保邮箱");
                        }
                        if (v.getId() == MResource.getIdByName(getApplication(), "id", "sdk_forget_btn2")) {
                            sdk_yanzheng_txttype.setText("密保问题");
                        }
                        if (v.getId() == MResource.getIdByName(getApplication(), "id", "sdk_forget_btn3")) {
                            sdk_yanzheng_txttype.setText("密保手机");
                        }
                    }
                });
                //显示窗口
                menuWindow.show();
            }
        });
        sdk_renzheng_btnok = findViewById(MResource.getIdByName(getApplication(), "id", "sdk_renzheng_btnok"));
        sdk_renzheng_btnok.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                // In lookup mode, douserinfo resolves the typed account and doUserInfoSuccess then
                // calls Bind(uid). In pay-password mode, Bind goes straight out with hcuid. Either
                // way, doBindSuccess decides which proof panel to show.
                if (checkrenzheng()) {
                    if (getuname.equals("")) {
                        douserinfo(sdk_yanzheng_edtaccount.getText().toString());
                    } else {
                        Bind(hcuid);
                    }
                }
            }
        });
        // 密保问题
        sdk_mibao_txtwenti = findViewById(MResource.getIdByName(getApplication(), "id", "sdk_mibao_txtwenti"));
        sdk_mibao_llwenti = findViewById(MResource.getIdByName(getApplication(), "id", "sdk_mibao_llwenti"));
        // The question text chosen here is itself what verifySecret URL-encodes and sends as the
        // question, so the wording of these strings is part of the request.
        sdk_mibao_llwenti.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                //实例化密保问题选择窗口
                menuMibaoWindow = new XinyouMibaoPopupWindow(XinyouForgetActivity.this, new OnClickListener() {

                    public void onClick(View v) {

                        if (v.getId() == MResource.getIdByName(getApplication(), "id", "sdk_wenti_btn1")) {
                            sdk_mibao_txtwenti.setText("您父亲的姓名是?");
                        }
                        if (v.getId() == MResource.getIdByName(getApplication(), "id", "sdk_wenti_btn2")) {
                            sdk_mibao_txtwenti.setText("您母亲的姓名是?");
                        }
                        if (v.getId() == MResource.getIdByName(getApplication(), "id", "sdk_wenti_btn3")) {
                            sdk_mibao_txtwenti.setText("您配偶的生日是?");
                        }
                        if (v.getId() == MResource.getIdByName(getApplication(), "id", "sdk_wenti_btn4")) {
                            sdk_mibao_txtwenti.setText("您最喜欢的颜色是?");
                        }
                        if (v.getId() == MResource.getIdByName(getApplication(), "id", "sdk_wenti_btn5")) {
                            sdk_mibao_txtwenti.setText("您最喜欢的食物是?");
                        }
                        if (v.getId() == MResource.getIdByName(getApplication(), "id", "sdk_wenti_btn6")) {
                            sdk_mibao_txtwenti.setText("您最好的朋友姓名是?");
                        }
                    }
                });
                //显示窗口
                menuMibaoWindow.show();
            }
        });
        sdk_mibao_edtpassword = findViewById(MResource.getIdByName(getApplication(), "id", "sdk_mibao_edtpassword"));
        sdk_mibao_edtcode = findViewById(MResource.getIdByName(getApplication(), "id", "sdk_mibao_edtcode"));

        sdk_mibao_imgcode = findViewById(MResource.getIdByName(getApplication(), "id", "sdk_mibao_imgcode"));
        // Each panel gets its own bitmap, and its answer is read right after that bitmap's
        // createBitmap call. The three answers are therefore stored separately and compared in
        // lowercase, which makes every captcha check case-insensitive.
        Bitmap mibaobmp = Code.getInstance().createBitmap();
        sdk_mibao_imgcode.setImageBitmap(mibaobmp);// 设置图片

        mibaocode = Code.getInstance().getCode().toLowerCase();// 获取验证码
        // Refreshing replaces mibaocode, so any code typed for the previous image then fails
        // checksecret.
        sdk_mibao_imgcode.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                sdk_mibao_imgcode.setImageBitmap(Code.getInstance().createBitmap());// 设置图片
                mibaocode = Code.getInstance().getCode().toLowerCase();// 获取验证码
            }
        });
        sdk_mibao_btnok = findViewById(MResource.getIdByName(getApplication(), "id", "sdk_mibao_btnok"));
        sdk_mibao_btnok.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {


                // In lookup mode uid is filled by doUserInfoSuccess before Bind runs, and this
                // panel only becomes visible from doBindSuccess, so uid is already set when this
                // button can be pressed.
                if (getuname.equals("")) {
                    verifySecret(uid);
                } else {
                    verifySecret(hcuid);
                }

            }
        });


        // 密保邮箱
        sdk_email_edtemail = findViewById(MResource.getIdByName(getApplication(), "id", "sdk_email_edtemail"));
        sdk_email_edtcode = findViewById(MResource.getIdByName(getApplication(), "id", "sdk_email_edtcode"));

        sdk_email_imgcode = findViewById(MResource.getIdByName(getApplication(), "id", "sdk_email_imgcode"));

        Bitmap emailbmp = Code.getInstance().createBitmap();
        sdk_email_imgcode.setImageBitmap(emailbmp);// 设置图片

        emailcode = Code.getInstance().getCode().toLowerCase();// 获取验证码
        sdk_email_imgcode.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                sdk_email_imgcode.setImageBitmap(Code.getInstance().createBitmap());// 设置图片
                emailcode = Code.getInstance().getCode().toLowerCase();// 获取验证码
            }
        });

        sdk_email_msm = (EditText) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_email_msm"));
        sdk_email_btnmsm = findViewById(MResource.getIdByName(getApplication(), "id", "sdk_email_btnmsm"));
        // Requesting an email code is two requests: doverifymail checks the address against the
        // account, then doVerifymailSuccess asks for the code to be sent. The captcha is checked
        // here first so a wrong image code sends nothing.
        sdk_email_btnmsm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mibaotype = "mail";
                if (ValueUtil.isStrEmpty(sdk_email_edtcode.getText().toString())) {
                    Toast.makeText(XinyouForgetActivity.this.getApplication(), "请先输入图片验证码", Toast.LENGTH_SHORT).show();
                } else if (!sdk_email_edtcode.getText().toString().toLowerCase().equals(emailcode)) {
                    Toast.makeText(XinyouForgetActivity.this.getApplication(), "图片验证码有误", Toast.LENGTH_SHORT).show();
                } else {
                    if (getuname.equals("")) {
                        doverifymail(uid);
                    } else {
                        doverifymail(hcuid);
                    }
                }


            }
        });
        sdk_email_btnok = findViewById(MResource.getIdByName(getApplication(), "id", "sdk_email_btnok"));
        // Confirms the emailed code; mailcode runs checkemail first, which also re-checks the
        // captcha.
        sdk_email_btnok.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {

                mailcode();
            }
        });
        // 密保手机验证
        sdk_phone_edtphone = findViewById(MResource.getIdByName(getApplication(), "id", "sdk_phone_edtphone"));
        sdk_phone_edtcode = findViewById(MResource.getIdByName(getApplication(), "id", "sdk_phone_edtcode"));
        sdk_phone_imgcode = findViewById(MResource.getIdByName(getApplication(), "id", "sdk_phone_imgcode"));
        Bitmap phonebmp = Code.getInstance().createBitmap();
        sdk_phone_imgcode.setImageBitmap(phonebmp);// 设置图片

        phonecode = Code.getInstance().getCode().toLowerCase();// 获取验证码
        sdk_phone_imgcode.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                sdk_phone_imgcode.setImageBitmap(Code.getInstance().createBitmap());// 设置图片
                phonecode = Code.getInstance().getCode().toLowerCase();// 获取验证码
            }
        });
        sdk_phone_msm = (EditText) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_phone_msm"));
        sdk_phone_btnmsm = findViewById(MResource.getIdByName(getApplication(), "id", "sdk_phone_btnmsm"));
        // Mirrors the email send button: the captcha is checked, doverifyphone runs, and
        // doVerifyphoneSuccess then asks for the SMS to be sent.
        sdk_phone_btnmsm.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                mibaotype = "phone";
                if (ValueUtil.isStrEmpty(sdk_phone_edtcode.getText().toString())) {
                    Toast.makeText(XinyouForgetActivity.this.getApplication(), "请先输入图片验证码", Toast.LENGTH_SHORT).show();
                } else if (!sdk_phone_edtcode.getText().toString().toLowerCase().equals(phonecode)) {
                    Toast.makeText(XinyouForgetActivity.this.getApplication(), "输入图片验证码有误", Toast.LENGTH_SHORT).show();
                } else {

                    if (getuname.equals("")) {
                        doverifyphone(uid);
                    } else {
                        doverifyphone(hcuid);
                    }
                }
            }
        });
        sdk_phone_btnok = findViewById(MResource.getIdByName(getApplication(), "id", "sdk_phone_btnok"));
        // Confirms the SMS code through msccode, which validates all phone fields first.
        sdk_phone_btnok.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                msccode();
            }
        });
        // 修改密码页
        sdk_update_edtpwd = findViewById(MResource.getIdByName(getApplication(), "id", "sdk_update_edtpwd"));
        sdk_update_edttwopwd = findViewById(MResource.getIdByName(getApplication(), "id", "sdk_update_edttwopwd"));
        sdk_update_btnok = findViewById(MResource.getIdByName(getApplication(), "id", "sdk_update_btnok"));
        // Both branches send the typed password as plain field text after checkupdate confirms
        // that both entries match. Pay-password mode identifies the user by hcuid only; reset mode
        // sends the uname and uid saved from the user-info response.
        sdk_update_btnok.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {

                if (checkupdate()) {


                    if (ValueUtil.isStrNotEmpty(getuname)) {
                        String time = TimeUtil.getNowTimeStamp();
                        String pid = "YOUR_PID";
                        String signKey = "YOUR_SIGN_KEY";
                        String type = "xy.vip.set.paypassword";
                        PaypwdModel paypwdModel = new PaypwdModel();
                        paypwdModel.setType(type);
                        paypwdModel.setPid(pid);
                        paypwdModel.setUid(hcuid);
                        paypwdModel.setPaypassword(sdk_update_edtpwd.getText().toString());
                        paypwdModel.setTime(time);
                        // The signature hashes the four values joined by '#'; with time T this is
                        // MD5 of "YOUR_PID#YOUR_SIGN_KEY#T#xy.vip.set.paypassword", so the type
                        // string must match the one set on the model.
                        paypwdModel.setSign(MD5Tools.MD5(pid + "#" + signKey + "#" + time + "#" + type));
                        HttpService.doPayPwd(paypwdModel);
                    } else {
                        String time = TimeUtil.getNowTimeStamp();
                        String pid = "YOUR_PID";
                        String signKey = "YOUR_SIGN_KEY";
                        String type = "resetpass";
                        ResetpassModel resetpassModel = new ResetpassModel();
                        resetpassModel.setType(type);
                        resetpassModel.setPid(pid);
                        resetpassModel.setUname(uname);
                        resetpassModel.setUid(uid);
                        resetpassModel.setNewpass(sdk_update_edtpwd.getText().toString());
                        resetpassModel.setTime(time);
                        // Same signature scheme with type "resetpass"; a different type gives a
                        // different hash for the same time.
                        resetpassModel.setSign(MD5Tools.MD5(pid + "#" + signKey + "#" + time + "#" + type));
                        HttpService.doResetPwd(resetpassModel);
                    }

                }

            }
        });

        //完成
        sdk_llfinish_text = findViewById(MResource.getIdByName(getApplication(), "id", "sdk_llfinish_text"));
        sdk_finish_btnok = findViewById(MResource.getIdByName(getApplication(), "id", "sdk_finish_btnok"));
        // Closes the activity; doPaypwdSuccess hides this button, which leaves the exit button,
        // whose listener also calls finish(), as the way out in that mode.
        sdk_finish_btnok.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {

                finish();
            }
        });

        // In pay-password mode the account row is hidden and the account field is filled and
        // disabled. Because checkrenzheng only tests that field for emptiness, the check passes
        // once a method is chosen.
        if (ValueUtil.isStrNotEmpty(getuname)) {
            sdk_llaccount.setVisibility(View.GONE);
            sdk_yanzheng_edtaccount.setText(getuname);
            sdk_yanzheng_edtaccount.setEnabled(false);

            sdk_update_edtpwd.setHint("请输入支付密码");

        }

    }


    //userinfo接口
    private void douserinfo(String uname) {

        String time = TimeUtil.getNowTimeStamp();
        String sign = MD5Tools.MD5("YOUR_PID#YOUR_SIGN_KEY#" + time + "#xy.vip.query.user");
        UserInfoModel userInfoModel = new UserInfoModel();
        userInfoModel.setType("xy.vip.query.user");
        userInfoModel.setUid("");
        userInfoModel.setPid("YOUR_PID");
        userInfoModel.setUname(uname);
        userInfoModel.setTime(time);
        userInfoModel.setSign(sign);

        HttpService.doUserInfo(userInfoModel);
    }

    /**
     * Asks which recovery methods the account has bound, identified by uid only; doBindSuccess
     * reads the issecret, ismail and isphone flags from the reply.
     */
    public void Bind(String uid) {
        String time = TimeUtil.getNowTimeStamp();
        String sign = MD5Tools.MD5("YOUR_PID#YOUR_SIGN_KEY#" + time + "#bind");
        BindModel bindModel = new BindModel();
        bindModel.setType("bind");
        bindModel.setPid("YOUR_PID");
        bindModel.setUid(uid);
        bindModel.setTime(time);
        bindModel.setSign(sign);
        HttpService.doBind(bindModel);

    }

    /**
     * Sends nothing unless checksecret passes. The question and answer are URL-encoded with the
     * single-argument URLEncoder.encode, which uses the platform default charset, so the Chinese
     * question text goes out percent-encoded.
     */
    public void verifySecret(String uid) {
        if (checksecret()) {

            String time = TimeUtil.getNowTimeStamp();
            String sign = MD5Tools.MD5("YOUR_PID#YOUR_SIGN_KEY#" + time + "#verifysecret");
            BindsecretModel bindsecretModel = new BindsecretModel();
            bindsecretModel.setType("verifysecret");
            bindsecretModel.setUid(uid);
            bindsecretModel.setQuestion(URLEncoder.encode(sdk_mibao_txtwenti.getText().toString()));
            bindsecretModel.setAnswer(URLEncoder.encode(sdk_mibao_edtpassword.getText().toString()));
            bindsecretModel.setPid("YOUR_PID");
            bindsecretModel.setTime(time);
            bindsecretModel.setSign(sign);
            HttpService.doVerifysecret(bindsecretModel);
        }
    }

    /**
     * Sends the email address and the code the user typed; any checkemail failure stops here with
     * a toast. The uid is not part of this request.
     */
    public void mailcode() {
        if (checkemail()) {
            String time = TimeUtil.getNowTimeStamp();
            String sign = MD5Tools.MD5("YOUR_PID#YOUR_SIGN_KEY#" + time + "#mailcode");
            MailcodeModel mailcodeModel = new MailcodeModel();
            mailcodeModel.setType("mailcode");
            mailcodeModel.setPid("YOUR_PID");
            mailcodeModel.setMail(sdk_email_edtemail.getText().toString());
            mailcodeModel.setMailcode(sdk_email_msm.getText().toString());
            mailcodeModel.setTime(time);
            mailcodeModel.setSign(sign);
            HttpService.doMailcode(mailcodeModel);
        }
    }

    /**
     * Phone counterpart of mailcode; the typed SMS code goes into the model's smccode field.
     */
    public void msccode() {
        if (checkphone()) {
            String time = TimeUtil.getNowTimeStamp();
            String sign = MD5Tools.MD5("YOUR_PID#YOUR_SIGN_KEY#" + time + "#msccode");
            MsccodeModel msccodeModel = new MsccodeModel();
            msccodeModel.setType("msccode");
            msccodeModel.setPid("YOUR_PID");
            msccodeModel.setPhone(sdk_phone_edtphone.getText().toString());
            msccodeModel.setSmccode(sdk_phone_msm.getText().toString());
            msccodeModel.setTime(time);
            msccodeModel.setSign(sign);
            HttpService.doMsccode(msccodeModel);
        }
    }

    //验证密保邮箱、密保手机
    public void doverifymail(String uid) {

        String time = TimeUtil.getNowTimeStamp();
        String sign = MD5Tools.MD5("YOUR_PID#YOUR_SIGN_KEY#" + time + "#verifymail");
        VerifymailModel verifymailModel = new VerifymailModel();
        verifymailModel.setType("verifymail");
        verifymailModel.setPid("YOUR_PID");
        verifymailModel.setUid(uid);
        verifymailModel.setMail(sdk_email_edtemail.getText().toString());
        verifymailModel.setTime(time);
        verifymailModel.setSign(sign);
        HttpService.doVerifymail(verifymailModel);

    }

    /**
     * Phone counterpart of doverifymail, sending the typed number with the uid.
     */
    public void doverifyphone(String uid) {
        String time = TimeUtil.getNowTimeStamp();
        String sign = MD5Tools.MD5("YOUR_PID#YOUR_SIGN_KEY#" + time + "#verifyphone");
        VerifyphoneModel verifyphoneModel = new VerifyphoneModel();
        verifyphoneModel.setType("verifyphone");
        verifyphoneModel.setPid("YOUR_PID");
        verifyphoneModel.setUid(uid);
        verifyphoneModel.setPhone(sdk_phone_edtphone.getText().toString());
        verifyphoneModel.setTime(time);
        verifyphoneModel.setSign(sign);
        HttpService.doVerifyphone(verifyphoneModel);
    }

    //发送验证码
    public void sendMessage(String type, String uname) {

        String time = TimeUtil.getNowTimeStamp();
        SendModel sendModel = new SendModel();
        sendModel.setPid("YOUR_PID");
        sendModel.setAccount(uname);
        sendModel.setType(type);
        sendModel.setTime(time);
        sendModel.setSign(MD5Tools.MD5("YOUR_PID#YOUR_SIGN_KEY#" + time + "#" + type));
        HttpService.doSend(sendModel);
    }

    /**
     * Chains the verify step to the send step, rereading the email field now, so an address edited
     * since the click is the one that receives the code.
     */
    public void doVerifymailSuccess(Object object) {
        sendMessage("sendmail", sdk_email_edtemail.getText().toString());
    }


    /**
     * Chains doverifyphone to an SMS send, using the phone field's current text.
     */
    public void doVerifyphoneSuccess(Object object) {
        sendMessage("sendmsc", sdk_phone_edtphone.getText().toString());
    }


    /**
     * Any of the three proof paths ends the same way: the verification panel is hidden and the
     * password panel is shown.
     */
    public void doVerifysecretSuccess(Object object) {

        sdk_forget_llyanzheng.setVisibility(View.GONE);
        sdk_forget_llupdate.setVisibility(View.VISIBLE);
        sdk_forget_llfinish.setVisibility(View.GONE);
    }


    public void doMailcodeSuccess(Object object) {

        sdk_forget_llyanzheng.setVisibility(View.GONE);
        sdk_forget_llupdate.setVisibility(View.VISIBLE);
        sdk_forget_llfinish.setVisibility(View.GONE);
    }

    public void doMsccodeSuccess(Object object) {

        sdk_forget_llyanzheng.setVisibility(View.GONE);
        sdk_forget_llupdate.setVisibility(View.VISIBLE);
        sdk_forget_llfinish.setVisibility(View.GONE);
    }

    /**
     * getString on "data" returns text whether the field is a nested object or a JSON string, and
     * reparsing it gives dataJson in both cases. The uid and uname must be stored before Bind,
     * because the reset request later reads both fields.
     */
    public void doUserInfoSuccess(Object object) {
        try {
            JSONObject jsonObject = new JSONObject(object.toString());

            String data = jsonObject.getString("data");

            JSONObject dataJson = new JSONObject(data);
            uid = dataJson.getString("uid");
            uname = dataJson.getString("uname");
            Bind(uid);

        } catch (JSONException e) {

            // A parse failure only prints the trace; Bind is not called, so the flow stops with no
            // message to the user.
            e.printStackTrace();
        }
    }

    /**
     * The three flags are parsed from strings and stored. The method label chosen earlier then
     * selects which flag to test, and a result of 0 hides the account step and shows only that
     * method's panel.
     */
    public void doBindSuccess(Object object) {
        try {
            JSONObject jsonObject = new JSONObject(object.toString());
            JSONObject dataJson = jsonObject.getJSONObject("data");
            issecret = Integer.parseInt(dataJson.getString("issecret"));
            ismail = Integer.parseInt(dataJson.getString("ismail"));
            isphone = Integer.parseInt(dataJson.getString("isphone"));

            // Example: label "密保邮箱" with ismail parsed from "0" shows the email panel; with "1"
            // the toast appears and the account step stays visible.
            if (sdk_yanzheng_txttype.getText().equals("密保邮箱")) {
                if (ismail != 0) {
                    Toast.makeText(XinyouForgetActivity.this.getApplication(), "未绑定邮箱", Toast.LENGTH_SHORT).show();
                } else {
                    sdk_yanzheng_llaccount.setVisibility(View.GONE);
                    sdk_yanzheng_llemail.setVisibility(View.VISIBLE);
                    sdk_yanzheng_llmibao.setVisibility(View.GONE);
                    sdk_yanzheng_llphone.setVisibility(View.GONE);
                }
            }

            if (sdk_yanzheng_txttype.getText().equals("密保问题")) {
                if (issecret != 0) {
                    Toast.makeText(XinyouForgetActivity.this.getApplication(), "密保问题未绑定", Toast.LENGTH_SHORT).show();
                } else {
                    sdk_yanzheng_llaccount.setVisibility(View.GONE);
                    sdk_yanzheng_llemail.setVisibility(View.GONE);
                    sdk_yanzheng_llmibao.setVisibility(View.VISIBLE);
                    sdk_yanzheng_llphone.setVisibility(View.GONE);
                }
            }
            // The test here is inverted compared with the two blocks above, but the rule is the
            // same: 0 opens the panel and any other value shows the toast.
            if (sdk_yanzheng_txttype.getText().equals("密保手机")) {
                if (isphone == 0) {
                    sdk_yanzheng_llaccount.setVisibility(View.GONE);
                    sdk_yanzheng_llemail.setVisibility(View.GONE);
                    sdk_yanzheng_llmibao.setVisibility(View.GONE);
                    sdk_yanzheng_llphone.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(XinyouForgetActivity.this.getApplication(), "密保手机未绑定", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts a 60-second countdown on the send button of the channel in mibaotype. If another
     * timer exists, it is cancelled and its onFinish is called by hand, so that timer's button is
     * re-enabled before the new countdown takes over.
     */
    public void doSendSuccess(Object object) {

        if (mibaotype == "phone") {


            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer.onFinish();
            }

            //初始化
            countDownTimer = new CountDownTimer(60 * 1000, 1 * 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    //更新UI
                    sdk_phone_btnmsm.setText((millisUntilFinished / 1000) + "秒后重发");
                    sdk_phone_btnmsm.setClickable(false);
                    sdk_phone_btnmsm.setTextColor(getResources().getColor(MResource.getIdByName(XinyouForgetActivity.this.getApplication(), "color", "xykj_borderColor")));
                }

                @Override
                public void onFinish() {
                    // Restores the clickable state, white text and the original label. This also
                    // runs when a newer countdown replaces this timer early.
                    sdk_phone_btnmsm.setClickable(true);
                    sdk_phone_btnmsm.setTextColor(getResources().getColor(MResource.getIdByName(XinyouForgetActivity.this.getApplication(), "color", "xykj_white")));
                    sdk_phone_btnmsm.setText("发送验证码");
                }
            };
            countDownTimer.start();

        }
        // Same countdown for the email button. Because countDownTimer is shared, only the channel
        // that last received a send success keeps counting.
        if (mibaotype == "mail") {

            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer.onFinish();
            }

            //初始化
            countDownTimer = new CountDownTimer(60 * 1000, 1 * 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    //更新UI
                    sdk_email_btnmsm.setText((millisUntilFinished / 1000) + "秒后重发");
                    sdk_email_btnmsm.setClickable(false);
                    sdk_email_btnmsm.setTextColor(getResources().getColor(MResource.getIdByName(XinyouForgetActivity.this.getApplication(), "color", "xykj_borderColor")));
                }

                @Override
                public void onFinish() {
                    sdk_email_btnmsm.setClickable(true);
                    sdk_email_btnmsm.setTextColor(getResources().getColor(MResource.getIdByName(XinyouForgetActivity.this.getApplication(), "color", "xykj_white")));
                    sdk_email_btnmsm.setText("发送验证码");
                }
            };
            countDownTimer.start();

        }


    }


    /**
     * Shows the finish panel with its default text and button after the password reset.
     */
    public void doUpdatePwdSuccess(UpdatePwdResponse response) {

        sdk_forget_llyanzheng.setVisibility(View.GONE);
        sdk_forget_llupdate.setVisibility(View.GONE);
        sdk_forget_llfinish.setVisibility(View.VISIBLE);
    }


    /**
     * Shows the finish panel with payment-password text and hides its confirm button, so the exit
     * button is what closes the screen.
     */
    public void doPaypwdSuccess(Object response) {

        sdk_llfinish_text.setText("支付密码设置成功");
        sdk_finish_btnok.setVisibility(View.GONE);
        sdk_forget_llyanzheng.setVisibility(View.GONE);
        sdk_forget_llupdate.setVisibility(View.GONE);
        sdk_forget_llfinish.setVisibility(View.VISIBLE);
    }


    /**
     * Checks stop at the first failure. Until a method is picked, the label still holds its
     * initial text, and choosing the first popup option sets it back to "请选择密保方式?", which blocks
     * the next step again.
     */
    private Boolean checkrenzheng() {

        Boolean flag = true;

        if (ValueUtil.isStrEmpty(sdk_yanzheng_edtaccount.getText().toString())) {
            Toast.makeText(this, "账号不能为空", Toast.LENGTH_SHORT).show();
            flag = false;
        } else if (sdk_yanzheng_txttype.getText().equals("请选择密保方式?")) {
            Toast.makeText(this, "请选择密保方式", Toast.LENGTH_SHORT).show();
            flag = false;
        }
        return flag;
    }

    /**
     * The question label must be non-empty, then the answer, then the captcha, which must match
     * mibaocode ignoring case; each failure shows its own toast.
     */
    private Boolean checksecret() {

        Boolean flag = true;
        if (ValueUtil.isStrEmpty(sdk_mibao_txtwenti.getText().toString())) {
            Toast.makeText(this, "密保问题不能为空", Toast.LENGTH_SHORT).show();
            flag = false;
        } else if (ValueUtil.isStrEmpty(sdk_mibao_edtpassword.getText().toString())) {
            Toast.makeText(this, "密保答案不能为空", Toast.LENGTH_SHORT).show();
            flag = false;
        } else if (ValueUtil.isStrEmpty(sdk_mibao_edtcode.getText().toString())) {
            Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
            flag = false;
        } else if (!sdk_mibao_edtcode.getText().toString().toLowerCase().equals(mibaocode)) {
            Toast.makeText(this, "验证码有误", Toast.LENGTH_SHORT).show();
            flag = false;
        }
        return flag;
    }

    /**
     * The captcha is checked again at confirm time. Tapping the image after the code was sent
     * replaces emailcode, so the new image's code must then be entered before the emailed code is
     * accepted.
     */
    private Boolean checkemail() {

        Boolean flag = true;
        if (ValueUtil.isStrEmpty(sdk_email_edtemail.getText().toString())) {
            Toast.makeText(this, "邮箱不能为空", Toast.LENGTH_SHORT).show();
            flag = false;
        } else if (ValueUtil.isStrEmpty(sdk_email_edtcode.getText().toString())) {
            Toast.makeText(this, "图片验证码不能为空", Toast.LENGTH_SHORT).show();
            flag = false;
        } else if (!sdk_email_edtcode.getText().toString().toLowerCase().equals(emailcode)) {
            Toast.makeText(this, "图片验证码有误", Toast.LENGTH_SHORT).show();
            flag = false;
        } else if (ValueUtil.isStrEmpty(sdk_email_msm.getText().toString())) {
            Toast.makeText(this, "请输入邮箱验证码", Toast.LENGTH_SHORT).show();
            flag = false;
        }

        return flag;

    }

    /**
     * Same order as checkemail for the phone panel: number, captcha present, captcha matches
     * phonecode, then the SMS code present.
     */
    private Boolean checkphone() {
        Boolean flag = true;
        if (ValueUtil.isStrEmpty(sdk_phone_edtphone.getText().toString())) {
            Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
            flag = false;
        } else if (ValueUtil.isStrEmpty(sdk_phone_edtcode.getText().toString())) {
            Toast.makeText(this, "图片验证码不能为空", Toast.LENGTH_SHORT).show();
            flag = false;
        } else if (!sdk_phone_edtcode.getText().toString().toLowerCase().equals(phonecode)) {
            Toast.makeText(this, "图片验证码有误", Toast.LENGTH_SHORT).show();
            flag = false;
        } else if (ValueUtil.isStrEmpty(sdk_phone_msm.getText().toString())) {
            Toast.makeText(this, "请输入手机验证码", Toast.LENGTH_SHORT).show();
            flag = false;
        }
        return flag;

    }

    /**
     * The two entries must match exactly, with case and spaces counting; nothing checks length or
     * content beyond being non-empty.
     */
    private Boolean checkupdate() {
        Boolean flag = true;

        if (ValueUtil.isStrEmpty(sdk_update_edtpwd.getText().toString())) {
            Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
            flag = false;
        } else if (ValueUtil.isStrEmpty(sdk_update_edttwopwd.getText().toString())) {
            Toast.makeText(this, "请输入确认密码", Toast.LENGTH_SHORT).show();
            flag = false;
        } else if (!sdk_update_edtpwd.getText().toString().equals(sdk_update_edttwopwd.getText().toString())) {
            Toast.makeText(this, "两次密码不一致", Toast.LENGTH_SHORT).show();
            flag = false;
        }
        return flag;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any running countdown so no onTick or onFinish call touches this activity's
        // buttons after it is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
