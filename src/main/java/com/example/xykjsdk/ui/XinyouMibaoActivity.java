/*
 * Screen for managing an account's security options: a security question, a bound email and a
 * bound phone, each on its own panel chosen by a radio group. At start it reads the stored uid and
 * sends a signed bind request, and doBindSuccess turns the reply's issecret, ismail and isphone
 * values into three flags, where 0 means already set and 1 means not yet set. These flags decide
 * whether each panel's confirm button clears or binds. Email and phone take two steps: after a
 * local image-captcha check, the send button requests a code (preceded by a verify request when
 * the flag is 0), and the confirm button submits that code, whose success handler then binds or
 * resets. Each request is a model filled with pid, time and an MD5 sign and passed to HttpService,
 * and the public do…Success methods update the flags, labels, fields and the shared 60-second
 * resend timer.
 */
package com.example.xykjsdk.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.example.xykjsdk.BaseActivity;
import com.example.xykjsdk.MResource;
import com.example.xykjsdk.TimeUtil;
import com.example.xykjsdk.domain.httpmodel.BindModel;
import com.example.xykjsdk.domain.httpmodel.BindmailModel;
import com.example.xykjsdk.domain.httpmodel.BindphoneModel;
import com.example.xykjsdk.domain.httpmodel.BindsecretModel;
import com.example.xykjsdk.domain.httpmodel.MailcodeModel;
import com.example.xykjsdk.domain.httpmodel.MsccodeModel;
import com.example.xykjsdk.domain.httpmodel.ResetmailModel;
import com.example.xykjsdk.domain.httpmodel.ResetphoneModel;
import com.example.xykjsdk.domain.httpmodel.ResetsecretModel;
import com.example.xykjsdk.domain.httpmodel.SendModel;
import com.example.xykjsdk.domain.httpmodel.VerifymailModel;
import com.example.xykjsdk.domain.httpmodel.VerifyphoneModel;
import com.example.xykjsdk.http.HttpService;
import com.example.xykjsdk.util.Code;
import com.example.xykjsdk.util.MD5Tools;
import com.example.xykjsdk.util.PreferenceUtil;
import com.example.xykjsdk.util.ValueUtil;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps one image captcha per panel, checked locally and without regard to case before any request
 * is built. Keeps one CountDownTimer that the email and phone send buttons share.
 */
public class XinyouMibaoActivity extends BaseActivity{
	
	public ImageView sdk_web_btnexit;
	
	private TextView sdk_mibao_txcheck;
	
	private LinearLayout sdk_mibao_llwenti;
	private TextView sdk_wenti_txtwenti;
	private EditText sdk_wenti_edtpassword;
	private EditText sdk_wenti_edtcode;
	public ImageView sdk_wenti_imgcode;
	private Button sdk_wenti_btnok;
	
	private LinearLayout sdk_mibao_llemail;
	private EditText sdk_email_edtemail;
	private EditText sdk_email_edtcode;
	public ImageView sdk_email_imgcode;
	private EditText sdk_email_msm;
	private Button sdk_email_btnmsm;
	private Button sdk_email_btnok;

	private LinearLayout sdk_mibao_llphone;
	private EditText sdk_phone_edtphone;
	private EditText sdk_phone_edtcode;
	public ImageView sdk_phone_imgcode;
	private EditText sdk_phone_msm;
	private Button sdk_phone_btnmsm;
	private Button sdk_phone_btnok;

	private RadioButton sdk_mibao_rbwennti;
	private RadioButton sdk_mibao_rbemail;
	private RadioButton sdk_mibao_rbphone;
	
	private LinearLayout sdk_wenti_llwenti;
	private RadioGroup sdk_mibao_mRadioGroup;
	
	
	/**
	 * User id read from preferences under "uid" at start. It is sent with the bind, secret,
	 * mail/phone bind-or-reset and verify requests, but not with mailcode, msccode or send.
	 */
	private String hcuid;
	/**
	 * Status flags filled by doBindSuccess and flipped by the bind/reset success handlers. 0 means
	 * the item is already set, so confirm clears it; 1 means it is not set, so confirm binds it.
	 * Any other value matches neither branch in the click handlers, so the button does nothing.
	 * Until the bind reply is parsed they hold Java's default 0.
	 */
	private int issecret;
	private int ismail;
	private int isphone;
	/**
	 * Set to "mail" or "phone" only when that tab is checked, and read by doSendSuccess to pick
	 * which send button counts down. Choosing the question tab leaves the last value in place. It
	 * stays null until an email or phone tab has been picked.
	 */
	public String mibaotype;
	
	/**
	 * Recreated on every tap of the question row; only the latest instance is held here.
	 */
	XinyouMibaoPopupWindow menuWindow;
	
	/**
	 * Expected captcha answers, one per panel, stored lowercased so they can be compared with
	 * lowercased input. Each is replaced whenever its image is regenerated, so an answer typed for
	 * an older image then fails.
	 */
	private String wenticode;
	private String emailcode;
	private String phonecode;
	
	/**
	 * Single timer for both send buttons. A new send cancels the previous timer first, and the
	 * bind/reset successes and onDestroy also cancel it.
	 */
	private CountDownTimer countDownTimer;
    

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Layout and view ids are resolved by name at runtime through MResource.getIdByName, so
		// every name string in this class must match a resource name exactly.
		setContentView(MResource.getIdByName(getApplication(), "layout", "xykjsdk_activity_mibao"));
		// Assigned before initView, whose first steps read the uid and send the bind request.
		currentActivity = this;
		initView();
	}

	private void initView() {
		// The uid must be read before Bind(), which puts it in the request. Bind() is sent before
		// any view is looked up, but doBindSuccess writes sdk_mibao_txcheck and sdk_wenti_btnok,
		// so it must not run until initView has assigned them.
		hcuid = PreferenceUtil.getString(this, "uid");
		Bind();
		
		sdk_web_btnexit = (ImageView) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_web_btnexit"));
		sdk_web_btnexit.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		
		sdk_mibao_txcheck = (TextView) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_mibao_txcheck"));

		
		sdk_mibao_llwenti = (LinearLayout) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_mibao_llwenti"));
		sdk_wenti_txtwenti = (TextView) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_wenti_txtwenti"));
		sdk_wenti_edtpassword = (EditText) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_wenti_edtpassword"));
		sdk_wenti_edtcode = (EditText) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_wenti_edtcode"));
		sdk_wenti_imgcode = (ImageView) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_wenti_imgcode"));
		// The code is read right after createBitmap and stored as the expected answer; tapping the
		// image repeats the same pair. The email and phone panels below do the same with their own
		// fields.
		sdk_wenti_imgcode.setImageBitmap(Code.getInstance().createBitmap());
		wenticode = Code.getInstance().getCode().toLowerCase();
		sdk_wenti_imgcode.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				sdk_wenti_imgcode.setImageBitmap(Code.getInstance().createBitmap());
				wenticode = Code.getInstance().getCode().toLowerCase();
			}
		});
		
		sdk_wenti_btnok = (Button) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_wenti_btnok"));
		sdk_wenti_btnok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Two separate checks on the flag: 0 (already set) clears the question and 1 binds
				// a new one. Both routes run checksecret before building a request.
				if (issecret == 0) {
					Resetsecret();
				}
				if (issecret == 1) {
					Bindsecret();
				}
			}
		});
		
		
		sdk_mibao_llemail = (LinearLayout) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_mibao_llemail"));
		sdk_email_edtemail = (EditText) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_email_edtemail"));
		sdk_email_edtcode = (EditText) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_email_edtcode"));
		sdk_email_imgcode = (ImageView) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_email_imgcode"));
		sdk_email_imgcode.setImageBitmap(Code.getInstance().createBitmap());
		emailcode = Code.getInstance().getCode().toLowerCase();
		sdk_email_imgcode.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				sdk_email_imgcode.setImageBitmap(Code.getInstance().createBitmap());
				emailcode = Code.getInstance().getCode().toLowerCase();
			}
		});
		sdk_email_msm = (EditText) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_email_msm"));
		sdk_email_btnmsm = (Button) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_email_btnmsm"));
		sdk_email_btnmsm.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// Gates the code request on this panel's image captcha. Empty input and a mismatch
				// each show a toast and send nothing, so no code is requested without a matching
				// captcha.
				if (ValueUtil.isStrEmpty(sdk_email_edtcode.getText().toString())) {
					Toast.makeText(getApplication(), "请先输入图片验证码", Toast.LENGTH_SHORT).show();
				}else{
					if (!sdk_email_edtcode.getText().toString().toLowerCase().equals(emailcode)) {
						Toast.makeText(getApplication(), "图片验证码有误", Toast.LENGTH_SHORT).show();
					}else{
						// With an email already bound (0), a verifymail request goes first and
						// doVerifymailSuccess sends the code. When none is bound (1), the code is
						// sent straight to the typed address with type "sendmail".
						if (ismail == 0) {
							doverifymail();
						}
						if (ismail == 1) {
							sendMessage("sendmail", sdk_email_edtemail.getText().toString());
						}
					}
				}
				
			}
		});
		sdk_email_btnok = (Button) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_email_btnok"));
		sdk_email_btnok.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// checkemail validates every input. mailcode then submits the received code, and
				// doMailcodeSuccess chooses reset or bind from ismail.
				if (checkemail()) {
					mailcode();					
				}
			}
		});
		
		sdk_mibao_llphone = (LinearLayout) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_mibao_llphone"));
		sdk_phone_edtphone = (EditText) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_phone_edtphone"));
		sdk_phone_edtcode = (EditText) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_phone_edtcode"));
		sdk_phone_imgcode = (ImageView) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_phone_imgcode"));
		sdk_phone_imgcode.setImageBitmap(Code.getInstance().createBitmap());
		phonecode = Code.getInstance().getCode().toLowerCase();
		sdk_phone_imgcode.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				sdk_phone_imgcode.setImageBitmap(Code.getInstance().createBitmap());
				phonecode = Code.getInstance().getCode().toLowerCase();
			}
		});
		
		sdk_phone_msm = (EditText) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_phone_msm"));
		sdk_phone_btnmsm = (Button) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_phone_btnmsm"));
		sdk_phone_btnmsm.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// Same captcha gate as the email panel, checked against phonecode.
				if (ValueUtil.isStrEmpty(sdk_phone_edtcode.getText().toString())) {
					Toast.makeText(getApplication(), "请先输入图片验证码", Toast.LENGTH_SHORT).show();
				}else{
					if (!sdk_phone_edtcode.getText().toString().toLowerCase().equals(phonecode)) {
						Toast.makeText(getApplication(), "输入图片验证码有误", Toast.LENGTH_SHORT).show();
					}else{
						// Mirrors the email flow: a bound phone (0) goes through doverifyphone and
						// then doVerifyphoneSuccess, while an unbound one (1) is sent a code at
						// once via "sendmsc".
						if (isphone == 0) {
							doverifyphone();
						}
						if (isphone == 1) {
							sendMessage("sendmsc", sdk_phone_edtphone.getText().toString());
						}
					}
				}
			}
		});
		sdk_phone_btnok = (Button) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_phone_btnok"));
		sdk_phone_btnok.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// checkphone passes only when number, captcha and SMS code are all filled and the
				// captcha matches; msccode then submits the code.
				if (checkphone()) {
					msccode();					
				}
			}
		});
		
		
		// Initial state: the question panel is shown and the status line is hidden until
		// doBindSuccess or a tab change sets it.
		sdk_mibao_llwenti.setVisibility(View.VISIBLE);
		sdk_mibao_llemail.setVisibility(View.GONE);
		sdk_mibao_llphone.setVisibility(View.GONE);
		
		sdk_mibao_txcheck.setVisibility(View.GONE);
		
		sdk_wenti_llwenti = (LinearLayout) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_wenti_llwenti"));
		sdk_wenti_llwenti.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each tap builds a fresh popup whose listener maps the clicked button id to a
				// fixed question text. The ids are looked up by name on every click, and a click
				// on any other view leaves the question unchanged.
				menuWindow = new XinyouMibaoPopupWindow(XinyouMibaoActivity.this, new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(v.getId()==MResource.getIdByName(getApplication(), "id", "sdk_wenti_btn1")){
							sdk_wenti_txtwenti.setText("您父亲的姓名是?");
                        }
						if(v.getId()==MResource.getIdByName(getApplication(), "id", "sdk_wenti_btn2")){
							sdk_wenti_txtwenti.setText("您母亲的姓名是?");
                        }
						if(v.getId()==MResource.getIdByName(getApplication(), "id", "sdk_wenti_btn3")){
							sdk_wenti_txtwenti.setText("您配偶的生日是?");
                        }
						if(v.getId()==MResource.getIdByName(getApplication(), "id", "sdk_wenti_btn4")){
							sdk_wenti_txtwenti.setText("您最喜欢的颜色是?");
                        }
						if(v.getId()==MResource.getIdByName(getApplication(), "id", "sdk_wenti_btn5")){
							sdk_wenti_txtwenti.setText("您最喜欢的食物是?");
                        }
						if(v.getId()==MResource.getIdByName(getApplication(), "id", "sdk_wenti_btn6")){
							sdk_wenti_txtwenti.setText("您最好的朋友姓名是?");
                        }
					}
				});
				menuWindow.show();
			}
		});
		sdk_mibao_mRadioGroup = (RadioGroup) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_mibao_mRadioGroup"));
		sdk_mibao_rbwennti = (RadioButton) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_mibao_rbwennti"));
		sdk_mibao_rbemail = (RadioButton) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_mibao_rbemail"));
		sdk_mibao_rbphone = (RadioButton) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_mibao_rbphone"));
		
		// A tab switch hides the other two panels and recomputes the shared status line and that
		// panel's confirm label from its flag. This way the label matches the current flag each
		// time a tab is checked.
		sdk_mibao_mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Compares checkedId with ids resolved from the radio button names on each change.
				// Unlike the other two tabs, the question tab does not touch mibaotype.
				if (MResource.getIdByName(getApplication(), "id", "sdk_mibao_rbwennti")==(checkedId)) {
					sdk_mibao_llemail.setVisibility(View.GONE);
					sdk_mibao_llphone.setVisibility(View.GONE);
					if (issecret==0) {
						sdk_mibao_txcheck.setVisibility(View.VISIBLE);
						sdk_mibao_txcheck.setText("您已经设置了密保问题");
						sdk_wenti_btnok.setText("清除密保");
					}else{
						sdk_mibao_txcheck.setVisibility(View.GONE);
						sdk_wenti_btnok.setText("绑定密保");
					}					
					sdk_mibao_llwenti.setVisibility(View.VISIBLE);
				}
				else if (MResource.getIdByName(getApplication(), "id", "sdk_mibao_rbemail")==(checkedId)) {
					mibaotype = "mail";
					sdk_mibao_llwenti.setVisibility(View.GONE);
					sdk_mibao_llphone.setVisibility(View.GONE);
					if (ismail==0) {
						sdk_mibao_txcheck.setVisibility(View.VISIBLE);
						sdk_mibao_txcheck.setText("您已经绑定邮箱");
						sdk_email_btnok.setText("清除邮箱");
					}else{
						sdk_mibao_txcheck.setVisibility(View.GONE);
						sdk_email_btnok.setText("确认绑定");
					}
					sdk_mibao_llemail.setVisibility(View.VISIBLE);
				}
				else if (MResource.getIdByName(getApplication(), "id", "sdk_mibao_rbphone")==(checkedId)) {
					mibaotype = "phone";
					sdk_mibao_llwenti.setVisibility(View.GONE);
					sdk_mibao_llemail.setVisibility(View.GONE);
					if (isphone==0) {
						sdk_mibao_txcheck.setVisibility(View.VISIBLE);
						sdk_mibao_txcheck.setText("您已经绑定手机");
						sdk_phone_btnok.setText("清除手机");
					}else{
						sdk_mibao_txcheck.setVisibility(View.GONE);
						sdk_phone_btnok.setText("确认绑定");
					}
					
					sdk_mibao_llphone.setVisibility(View.VISIBLE);
				}
			}
		});
	}
	
	// Requests are signed with MD5 of "pid#key#time#type"
	public void Bind(){
		// Only these four parts go into the hash, so uid and the form values are not covered by
		// the sign. The word after the last # must equal the type set on the model; each method
		// below follows the same pairing.
		String time = TimeUtil.getNowTimeStamp();
		String token = "YOUR_PID#YOUR_APP_KEY#"+time+"#bind";
		String sign = MD5Tools.MD5(token);
		
		BindModel model = new BindModel();
		model.setType("bind");
		model.setPid("YOUR_PID");
		model.setUid(hcuid);
		model.setTime(time);
		model.setSign(sign);
		HttpService.doBind(model);
	}
	
	public void Resetsecret(){
		// checksecret guards the request: when any check fails, a toast is shown and nothing is
		// sent.
		if (checksecret()) {
			String time = TimeUtil.getNowTimeStamp();
			String token = "YOUR_PID#YOUR_APP_KEY#"+time+"#resetsecret";
			String sign = MD5Tools.MD5(token);
			
			ResetsecretModel model = new ResetsecretModel();
			model.setType("resetsecret");
			model.setUid(hcuid);
			// Question and answer go through the one-argument URLEncoder.encode, which uses the
			// platform default charset, so the Chinese question text is percent-encoded before it
			// is placed in the model.
			model.setQuestion(URLEncoder.encode(sdk_wenti_txtwenti.getText().toString()));
			model.setAnswer(URLEncoder.encode(sdk_wenti_edtpassword.getText().toString()));
			model.setPid("YOUR_PID");
			model.setTime(time);
			model.setSign(sign);
			HttpService.doResetsecret(model);
		}		
	}
	
	public void Bindsecret(){
		// Same payload as Resetsecret apart from the type word, which changes both the model type
		// and the signed token.
		if (checksecret()) {
			String time = TimeUtil.getNowTimeStamp();
			String token = "YOUR_PID#YOUR_APP_KEY#"+time+"#bindsecret";
			String sign = MD5Tools.MD5(token);
			
			BindsecretModel model = new BindsecretModel();
			model.setType("bindsecret");
			model.setUid(hcuid);
			model.setQuestion(URLEncoder.encode(sdk_wenti_txtwenti.getText().toString()));
			model.setAnswer(URLEncoder.encode(sdk_wenti_edtpassword.getText().toString()));
			model.setPid("YOUR_PID");
			model.setTime(time);
			model.setSign(sign);
			HttpService.doBindsecret(model);
		}		
	}
	
	public void Bindmail(){
		// In this class it is called only from doMailcodeSuccess, once the mail code has been
		// accepted. It sends whatever address is still in the email field at that point.
		String time = TimeUtil.getNowTimeStamp();
		String token = "YOUR_PID#YOUR_APP_KEY#"+time+"#bindmail";
		String sign = MD5Tools.MD5(token);
		
		BindmailModel model = new BindmailModel();
		model.setType("bindmail");
		model.setUid(hcuid);
		model.setPid("YOUR_PID");
		model.setMail(sdk_email_edtemail.getText().toString());
		model.setTime(time);
		model.setSign(sign);
		HttpService.doBindmail(model);
	}
	
	public void Resetmail(){
		// Same as Bindmail except for the type word; which of the two runs depends on ismail at
		// the moment the code check succeeds.
		String time = TimeUtil.getNowTimeStamp();
		String token = "YOUR_PID#YOUR_APP_KEY#"+time+"#resetmail";
		String sign = MD5Tools.MD5(token);
		
		ResetmailModel model = new ResetmailModel();
		model.setType("resetmail");
		model.setUid(hcuid);
		model.setPid("YOUR_PID");
		model.setMail(sdk_email_edtemail.getText().toString());
		model.setTime(time);
		model.setSign(sign);
		HttpService.doResetmail(model);
		
	}
	
	public void Bindphone(){
		// Phone counterpart of Bindmail, called in this class only from doMsccodeSuccess.
		String time = TimeUtil.getNowTimeStamp();
		String token = "YOUR_PID#YOUR_APP_KEY#"+time+"#bindphone";
		String sign = MD5Tools.MD5(token);
		
		BindphoneModel model = new BindphoneModel();
		model.setType("bindphone");
		model.setUid(hcuid);
		model.setPid("YOUR_PID");
		model.setPhone(sdk_phone_edtphone.getText().toString());
		model.setTime(time);
		model.setSign(sign);
		HttpService.doBindphone(model);
	}
	
	public void Resetphone(){
		// Phone counterpart of Resetmail; it runs when isphone is 0 once the SMS code has been
		// accepted.
		String time = TimeUtil.getNowTimeStamp();
		String token = "YOUR_PID#YOUR_APP_KEY#"+time+"#resetphone";
		String sign = MD5Tools.MD5(token);
		
		ResetphoneModel model = new ResetphoneModel();
		model.setType("resetphone");
		model.setUid(hcuid);
		model.setPid("YOUR_PID");
		model.setPhone(sdk_phone_edtphone.getText().toString());
		model.setTime(time);
		model.setSign(sign);
		HttpService.doResetphone(model);
	}
	
	public void mailcode(){
		// Submits the address together with the code typed into sdk_email_msm, with no uid. The
		// bind or reset that follows happens in doMailcodeSuccess.
		String time = TimeUtil.getNowTimeStamp();
		String token = "YOUR_PID#YOUR_APP_KEY#"+time+"#mailcode";
		String sign = MD5Tools.MD5(token);
		
		MailcodeModel model = new MailcodeModel();
		model.setType("mailcode");
		model.setPid("YOUR_PID");
		model.setMail(sdk_email_edtemail.getText().toString());
		model.setMailcode(sdk_email_msm.getText().toString());
		model.setTime(time);
		model.setSign(sign);
		HttpService.doMailcode(model);
	}
	
	public void msccode(){
		// Phone counterpart of mailcode; the typed SMS code goes into the model's Smccode field.
		String time = TimeUtil.getNowTimeStamp();
		String token = "YOUR_PID#YOUR_APP_KEY#"+time+"#msccode";
		String sign = MD5Tools.MD5(token);
		
		MsccodeModel model = new MsccodeModel();
		model.setType("msccode");
		model.setPid("YOUR_PID");
		model.setPhone(sdk_phone_edtphone.getText().toString());
		model.setSmccode(sdk_phone_msm.getText().toString());
		model.setTime(time);
		model.setSign(sign);
		HttpService.doMsccode(model);
	}	

	public void sendMessage(String type, String uname){
		// Shared code sender. In this class type is "sendmail" or "sendmsc", and it also forms the
		// signed token's suffix. uname is the typed address or number, sent as the account.
		String time = TimeUtil.getNowTimeStamp();
		SendModel model = new SendModel();
		model.setPid("YOUR_PID");
		model.setAccount(uname);
		model.setType(type);
		model.setTime(time);
		String token = "YOUR_PID#YOUR_APP_KEY#"+time+"#"+type;
		String sign = MD5Tools.MD5(token);
		model.setSign(sign);
		HttpService.doSend(model);
	}
	
	public void doverifymail(){
		// Sent only when an email is already bound (ismail 0). It carries uid and the typed
		// address, and doVerifymailSuccess then sends the code.
		String time = TimeUtil.getNowTimeStamp();
		String token = "YOUR_PID#YOUR_APP_KEY#"+time+"#verifymail";
		String sign = MD5Tools.MD5(token);

		VerifymailModel model = new VerifymailModel();
		model.setType("verifymail");
		model.setPid("YOUR_PID");
		model.setUid(hcuid);
		model.setMail(sdk_email_edtemail.getText().toString());
		model.setTime(time);
		model.setSign(sign);
		HttpService.doVerifymail(model);
	}
	
	public void doverifyphone(){
		// Phone counterpart of doverifymail, sent only when isphone is 0; doVerifyphoneSuccess
		// then sends the SMS code.
		String time = TimeUtil.getNowTimeStamp();
		String token = "YOUR_PID#YOUR_APP_KEY#"+time+"#verifyphone";
		String sign = MD5Tools.MD5(token);
		
		VerifyphoneModel model = new VerifyphoneModel();
		model.setType("verifyphone");
		model.setPid("YOUR_PID");
		model.setUid(hcuid);
		model.setPhone(sdk_phone_edtphone.getText().toString());
		model.setTime(time);
		model.setSign(sign);
		HttpService.doVerifyphone(model);
	}

	public void doVerifymailSuccess(Object obj){		
		// Reads the email field again when it runs, so if the field was edited after the verify
		// request, the code goes to the new text.
		sendMessage("sendmail", sdk_email_edtemail.getText().toString());
	}

	public void doVerifyphoneSuccess(Object obj){
		sendMessage("sendmsc", sdk_phone_edtphone.getText().toString());
		
	}

	public void doMailcodeSuccess(Object obj){
		// The flag is read at completion time: 0 resets the bound mail and 1 binds the typed one.
		// doResetmailSuccess or doBindmailSuccess then flips it.
		if (ismail==0) {
			Resetmail();
		}
		if (ismail==1) {
			Bindmail();
		}
	}

	public void doMsccodeSuccess(Object obj){
		// Same choice for the phone, driven by isphone.
		if (isphone==0) {
			Resetphone();
		}
		if (isphone==1) {
			Bindphone();
		}
	}
	
	public void doSendSuccess(Object obj){
		// The send button that counts down is chosen by mibaotype, compared by reference with the
		// same literals it is assigned from. While it is still null, neither branch runs and no
		// timer starts.
		if (mibaotype=="phone") {
			// The timer field is shared, and cancel alone does not run onFinish. Calling onFinish
			// by hand puts back the text and clickability of whichever button the old timer was
			// disabling before a new countdown starts.
			if(countDownTimer != null) {
				countDownTimer.cancel();//切断上一次
				countDownTimer.onFinish();//恢复上一次的按钮
			}
	        // Runs 60000 ms in total, ticking every 1000 ms. Each tick shows the whole seconds
	        // left by integer division (for example, 45300 ms shows 45) and keeps the button
	        // unclickable.
	        countDownTimer = new CountDownTimer(60000, 1000) {

	            public void onTick(long millisUntilFinished) {
	            	sdk_phone_btnmsm.setText(millisUntilFinished / 1000 + "秒后重发");
	            	sdk_phone_btnmsm.setClickable(false);
	            	sdk_phone_btnmsm.setTextColor(getResources().getColor(MResource.getIdByName(getApplication(), "color", "xykj_borderColor")));
	            }

	            public void onFinish() {
	            	sdk_phone_btnmsm.setClickable(true);
	            	sdk_phone_btnmsm.setTextColor(getResources().getColor(MResource.getIdByName(getApplication(), "color", "xykj_white")));
	            	sdk_phone_btnmsm.setText("发送验证码");
	            }
	        }.start();
		}
		if (mibaotype=="mail") {
			if(countDownTimer != null) {
				countDownTimer.cancel();//切断上一次
				countDownTimer.onFinish();//恢复上一次的按钮
			}
	        // Same countdown for the email send button.
	        countDownTimer = new CountDownTimer(60000, 1000) {

	            public void onTick(long millisUntilFinished) {
	            	sdk_email_btnmsm.setText(millisUntilFinished / 1000 + "秒后重发");
	            	sdk_email_btnmsm.setClickable(false);
	            	sdk_email_btnmsm.setTextColor(getResources().getColor(MResource.getIdByName(getApplication(), "color", "xykj_borderColor")));
	            }

	            public void onFinish() {
	            	sdk_email_btnmsm.setClickable(true);
	            	sdk_email_btnmsm.setTextColor(getResources().getColor(MResource.getIdByName(getApplication(), "color", "xykj_white")));
	            	sdk_email_btnmsm.setText("发送验证码");
	            }
	        }.start();
		}
	}

	public void doBindSuccess(Object obj){
		try {
			// Expects obj's text to be JSON with a "data" object holding issecret, ismail and
			// isphone as integer strings. A JSONException is only printed; flags parsed before the
			// failure keep their new values and the rest keep their old ones. A value that is not
			// an integer throws NumberFormatException, which this catch does not handle.
			JSONObject jsonObject = new JSONObject(obj.toString());
			JSONObject dataJson = jsonObject.getJSONObject("data");
			issecret = Integer.parseInt(dataJson.getString("issecret"));
			ismail = Integer.parseInt(dataJson.getString("ismail"));
			isphone = Integer.parseInt(dataJson.getString("isphone"));	
			// Only the question panel's labels are updated here, since that panel is shown at
			// start. The email and phone labels are set when their tab is checked.
			if (issecret==0) {
				sdk_mibao_txcheck.setVisibility(View.VISIBLE);
				sdk_mibao_txcheck.setText("您已经设置了密保问题");
				sdk_wenti_btnok.setText("清除密保");
			}
			if (issecret==1) {
				sdk_mibao_txcheck.setVisibility(View.GONE);
				sdk_wenti_btnok.setText("绑定密保");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}

	public void doBindsecretSuccess(Object obj){
		// After a question is bound, the flag becomes 0 so the next confirm clears it. cleanmibao
		// then empties the answer and captcha input and draws a new captcha.
		issecret = 0;
		sdk_mibao_txcheck.setVisibility(View.VISIBLE);
		sdk_mibao_txcheck.setText("您已经设置了密保问题");
		sdk_wenti_btnok.setText("清除密保");
		cleanmibao();
	}
	
	public void doResetsecretSuccess(Object obj){
		// After a clear, the flag becomes 1 so the next confirm binds again, and the status line
		// is hidden and emptied.
		issecret = 1;
		sdk_mibao_txcheck.setVisibility(View.GONE);
		sdk_mibao_txcheck.setText("");
		sdk_wenti_btnok.setText("绑定密保");
		cleanmibao();
	}
	
	public void doBindmailSuccess(Object obj){
		// Marks the email as bound and clears the panel. cancel does not call onFinish, so the
		// send button's clickability, color and text are restored by hand below.
		ismail = 0;
		sdk_mibao_txcheck.setVisibility(View.VISIBLE);
		sdk_mibao_txcheck.setText("您已经绑定邮箱");
		sdk_email_btnok.setText("清除邮箱");
		cleanemai();
		if (countDownTimer != null) countDownTimer.cancel();
		sdk_email_btnmsm.setClickable(true);
    	sdk_email_btnmsm.setTextColor(getResources().getColor(MResource.getIdByName(getApplication(), "color", "xykj_white")));
    	sdk_email_btnmsm.setText("发送验证码");
	}
	
	public void doResetmailSuccess(Object obj){
		// Marks the email as unbound (1) so the next confirm binds; the send button is restored
		// the same way as after a bind.
		ismail = 1;
		sdk_mibao_txcheck.setVisibility(View.GONE);
		sdk_mibao_txcheck.setText("");
		sdk_email_btnok.setText("确认绑定");
		cleanemai();
		if (countDownTimer != null) countDownTimer.cancel();
		sdk_email_btnmsm.setClickable(true);
    	sdk_email_btnmsm.setTextColor(getResources().getColor(MResource.getIdByName(getApplication(), "color", "xykj_white")));
    	sdk_email_btnmsm.setText("发送验证码");
	}
	
	public void doBindphoneSuccess(Object obj){
		// Phone counterpart of doBindmailSuccess: the flag becomes 0, the fields are cleared, and
		// the phone send button is restored by hand after the timer is cancelled.
		isphone = 0;
		sdk_mibao_txcheck.setVisibility(View.VISIBLE);
		sdk_mibao_txcheck.setText("您已经绑定手机");
		sdk_phone_btnok.setText("清除手机");
		cleanphone();
		if (countDownTimer != null) countDownTimer.cancel();
		sdk_phone_btnmsm.setClickable(true);
    	sdk_phone_btnmsm.setTextColor(getResources().getColor(MResource.getIdByName(getApplication(), "color", "xykj_white")));
    	sdk_phone_btnmsm.setText("发送验证码");
	}
	
	public void doResetphoneSuccess(Object obj){
		// Phone counterpart of doResetmailSuccess: the flag becomes 1 so the next confirm binds.
		isphone = 1;
		sdk_mibao_txcheck.setVisibility(View.GONE);
		sdk_mibao_txcheck.setText("");
		sdk_phone_btnok.setText("确认绑定");
		cleanphone();
		if (countDownTimer != null) countDownTimer.cancel();
		sdk_phone_btnmsm.setClickable(true);
    	sdk_phone_btnmsm.setTextColor(getResources().getColor(MResource.getIdByName(getApplication(), "color", "xykj_white")));
    	sdk_phone_btnmsm.setText("发送验证码");
	}

	
	private Boolean checksecret(){	
		// Checks run in order: question, answer, captcha present, captcha match. The first failure
		// shows its toast and returns false. The question text comes from the popup choice.
		if(ValueUtil.isStrEmpty(sdk_wenti_txtwenti.getText().toString())){
	    	Toast.makeText(this, "密保问题不能为空", Toast.LENGTH_SHORT).show();
	    	return false;
	    }else {
	    	if (ValueUtil.isStrEmpty(sdk_wenti_edtpassword.getText().toString())){
		    	Toast.makeText(this, "密保答案不能为空", Toast.LENGTH_SHORT).show();
		    	return false;
		    }
		    else {
		    	if ((ValueUtil.isStrEmpty(sdk_wenti_edtcode.getText().toString()))){
			    	Toast.makeText(this, "图片验证码不能为空", Toast.LENGTH_SHORT).show();
			    	return false;
			    }else {				    	
			    	if (!(sdk_wenti_edtcode.getText().toString().toLowerCase().equals(wenticode))) {
			    		Toast.makeText(this, "图片验证码有误", Toast.LENGTH_SHORT).show();
			    		return false;
					}
			    	else {
						return true;
					}
				}
			}
		}
	}	
	
	
	private Boolean checkemail(){	
		// Checks run in order: address, captcha present, captcha match, mail code present. The
		// address is only checked for being non-empty, not for its format.
		if(ValueUtil.isStrEmpty(sdk_email_edtemail.getText().toString())){
	    	Toast.makeText(this, "邮箱不能为空", Toast.LENGTH_SHORT).show();
	    	return false;
	    }else {
	    	if (ValueUtil.isStrEmpty(sdk_email_edtcode.getText().toString())){
		    	Toast.makeText(this, "图片验证码不能为空", Toast.LENGTH_SHORT).show();
		    	return false;
		    }
		    else {		    
		    	if (!(sdk_email_edtcode.getText().toString().toLowerCase().equals(emailcode))) {
		    		Toast.makeText(this, "图片验证码有误", Toast.LENGTH_SHORT).show();
		    		return false;
				}
		    	else {
		    		if (ValueUtil.isStrEmpty(sdk_email_msm.getText().toString())){
				    	Toast.makeText(this, "请输入邮箱验证码", Toast.LENGTH_SHORT).show();
				    	return false;
				    }
				    else {
						return true;
					}
				}
			}
		}
	}
	
	private Boolean checkphone(){	
		// Same sequence as checkemail, applied to the phone panel's number, captcha and SMS code.
		if(ValueUtil.isStrEmpty(sdk_phone_edtphone.getText().toString())){
	    	Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
	    	return false;
	    }else {
	    	if (ValueUtil.isStrEmpty(sdk_phone_edtcode.getText().toString())){
		    	Toast.makeText(this, "图片验证码不能为空", Toast.LENGTH_SHORT).show();
		    	return false;
		    }
		    else {		    
		    	if (!(sdk_phone_edtcode.getText().toString().toLowerCase().equals(phonecode))) {
		    		Toast.makeText(this, "图片验证码有误", Toast.LENGTH_SHORT).show();
		    		return false;
				}
		    	else {
		    		if (ValueUtil.isStrEmpty(sdk_phone_msm.getText().toString())){
				    	Toast.makeText(this, "请输入手机验证码", Toast.LENGTH_SHORT).show();
				    	return false;
				    }
				    else {
						return true;
					}
				}
			}
		}
	}
	
	public void cleanmibao(){
		// Keeps the chosen question text and clears the answer and captcha input. A fresh captcha
		// follows so the old answer no longer matches.
		sdk_wenti_edtpassword.setText("");
		sdk_wenti_edtcode.setText("");
		sdk_wenti_imgcode.setImageBitmap(Code.getInstance().createBitmap());
		wenticode = Code.getInstance().getCode().toLowerCase();
	}
	
	public void cleanemai(){
		// Unlike cleanmibao, this also clears the address and the received mail code, so the next
		// bind starts from an empty panel.
		sdk_email_edtemail.setText("");
		sdk_email_msm.setText("");
		sdk_email_edtcode.setText("");
		sdk_email_imgcode.setImageBitmap(Code.getInstance().createBitmap());
		emailcode = Code.getInstance().getCode().toLowerCase();
	}
	
	public void cleanphone(){
		// Clears number, SMS code and captcha input, then issues a new phone captcha.
		sdk_phone_edtphone.setText("");
		sdk_phone_msm.setText("");
		sdk_phone_edtcode.setText("");
		sdk_phone_imgcode.setImageBitmap(Code.getInstance().createBitmap());
		phonecode = Code.getInstance().getCode().toLowerCase();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops further ticks that would write to this activity's buttons after it is
		// destroyed.
		if (countDownTimer != null) countDownTimer.cancel();
	}
}
