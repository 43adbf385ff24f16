/*
 * Runs an SDK login screen that holds both a login form and a registration form in one layout and
 * toggles between them by visibility. Each server call is built as a model carrying pid "979you",
 * a timestamp, a type and an MD5 sign of "979you#<key>#<time>#<type>", and goes out through
 * HttpService. Replies come back through the public do…Success and do…Fail methods, which update
 * the views and the shared fields (code_open, code_data, the third-party states, getuid and
 * getuname). A successful login or registration caches the credentials in preferences, starts
 * XinyouLoginMyService and loads a login page into the WebView. That page calls jslogin through
 * the "android" bridge, which hands uid and uname back to the game and finishes the activity. QQ
 * login turns the returned openid into an account name, then asks the server whether that account
 * exists before logging in or registering it.
 */
package com.example.xykjsdk.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.example.xykjsdk.Usersource;
import com.example.xykjsdk.XinyouCallBackNumber;
import com.example.xykjsdk.XinyouManagerListener;
import com.example.xykjsdk.XinyouManagerLoginListener;
import com.example.xykjsdk.domain.httpmodel.ActivityLoginModel;
import com.example.xykjsdk.domain.httpmodel.CodeModel;
import com.example.xykjsdk.domain.httpmodel.GametoolModel;
import com.example.xykjsdk.domain.httpmodel.LockModel;
import com.example.xykjsdk.domain.httpmodel.LoginModel;
import com.example.xykjsdk.domain.httpmodel.RegModel;
import com.example.xykjsdk.domain.httpmodel.SendModel;
import com.example.xykjsdk.domain.httpmodel.ThirdloginModel;
import com.example.xykjsdk.domain.httpmodel.UserxieyiModel;
import com.example.xykjsdk.domain.response.LoginResponseData;
import com.example.xykjsdk.http.HttpService;
import com.example.xykjsdk.ui.ball.XinyouBallsActivity;
import com.example.xykjsdk.util.Check;
import com.example.xykjsdk.util.Code;
import com.example.xykjsdk.util.MD5Tools;
import com.example.xykjsdk.util.PreferenceUtil;
import com.example.xykjsdk.util.ShebeiUtil;
import com.example.xykjsdk.util.ValueUtil;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.StringRequest;
import com.litesuits.http.response.Response;
import com.tencent.connect.UserInfo;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XinyouLoginActivity extends BaseActivity {

	/**
	 * Set in onCreate to the newest instance and never cleared here, so any code in the process
	 * can reach the most recently created login screen through this public static field.
	 */
	public static XinyouLoginActivity currentActivity;
	/**
	 * Static, so every instance shares it and each initView overwrites it from the launching
	 * intent. It goes into most signed requests, into the registration usersource fallback
	 * "gid"+gid, and into the preferences on success.
	 */
	private static String gid;
	private static final String TAG = "XinyouLoginActivity";
	//用户名
	private EditText etAccount;
	//密码
	private EditText etPassword;
	//登陆按钮
	private Button btn_login;
	//记录密码多选框
	private CheckBox sdk_reg_checkpwd;
	/**
	 * Stays 0 unless the exit button is pressed. tiaozhuan, run from onDestroy, starts the ball
	 * service only while this is still 0, so closing through exit skips it.
	 */
	private int finishActivity = 0;
	//返回的用户名
	private String getuname;
	//返回用户标示uid
	private String getuid;
	//输入的用户名
	private String account;
	//输入的密码
	private String password;
	//传入的pid
	private String pid;
	//点击注册页面注册按钮的方式：phone/acc/mail
	public String regtype;

	//登陆页面注册按钮
	public TextView sdk_login_reg;
	//忘记密码按钮
	public TextView sdk_login_forgetpwd;
	//登录页面退出按钮
	public Button sdk_login_exit;

	//微信登陆的appid和secret
	public static String wxappid,wxsecret;
	/**
	 * Filled from the server by doThirdloginSuccess and kept static, so the WeChat and QQ ids
	 * outlive this instance. wxappid and wxsecret are also written to preferences when WeChat
	 * login is switched on.
	 */
	public static String qqappid;
	/**
	 * Each holds the "state" string of its provider from doThirdloginSuccess. Only the exact value
	 * "on" shows the matching icon; anything else hides it.
	 */
	private String qqstate,wechatstate,sinastate;
	/**
	 * Created and registered in doThirdloginSuccess. The WeChat click handler creates it lazily
	 * with wxappid if that response has not set it yet.
	 */
	private IWXAPI mWxApi;

	//公用的登录界面
	public LinearLayout sdk_ll_login = null;
	//注册的填写界面
	public LinearLayout sdk_ll_reg = null;

	/**用户协议**/
	private String userxieyi_url;
	public TextView sdk_reg_xieyi;

	/**第三方登陆**/
	public ImageView sdk_imgwx;
	public ImageView sdk_imgqq;
	public ImageView sdk_imgwb;
	public ImageView sdk_imgbd;
	/**
	 * Created only in doThirdloginSuccess from qqappid. The QQ click handler calls login on it, so
	 * it depends on that response having arrived first.
	 */
	private Tencent mTencent;
	private UserInfo mUserInfo;
	//标识是否同意注册协议
	private int  checkxieyi;
	private CheckBox sdk_reg_checkxieyi;
	/**注册界面的**/
	private RadioGroup sdk_reg_mRadioGroup;
	//短信注册
	private RadioButton sdk_reg_rbphone;
	//账号注册
	private RadioButton sdk_reg_rbaccount;
	//邮箱注册
	private RadioButton sdk_reg_rbemail;
	//邀请码
	private EditText sdk_reg_edtyqm;
	private EditText sdk_reg_account;
	private EditText sdk_reg_password;
	private EditText sdk_reg_rpassword;
	//短信验证码
	private EditText sdk_reg_msm;
	//邮箱验证码
	private EditText sdk_reg_email;
	//短信
	private Button sdk_reg_btnmsm;
	//邮箱
	private Button sdk_reg_btnemail;
	//返回登录按钮
	public Button sdk_reg_return;
	//注册按钮
	private Button sdk_btn_reg;

	//真实姓名
	private LinearLayout sdk_reg_llname;
	private EditText sdk_reg_name;
	//身份证号
	private LinearLayout sdk_reg_llcard;
	private EditText sdk_reg_card;
	//验证码
	private LinearLayout sdk_reg_llcode;
	private EditText sdk_reg_code;
	//邀请码开关
	private LinearLayout sdk_reg_llyqm;
	//短信验证码
	private LinearLayout sdk_reg_llsms;
	//邮箱验证码
	private LinearLayout sdk_reg_llemail;

	public ImageView sdk_reg_imgcode;

	/**
	 * Server switch for the invitation code, read in doGametoolSuccess. It is null until that
	 * reply arrives. "1" makes the code mandatory and validates it with docode on focus loss; "2"
	 * shows the field but makes it optional; "0" hides it. doReg also picks usersource from it.
	 */
	private String  code_open;

	/**
	 * The "data" string returned by a successful invitation-code check. doReg sends it as
	 * usersource only when code_open is "1"; it stays null if no check has succeeded.
	 */
	private String code_data;

	/**
	 * Lower-cased text of the captcha picture currently shown. checkInputRes lower-cases the
	 * user's input too, so captcha matching ignores case.
	 */
	public String code;

	//注册开关：账号/手机/邮箱
	private String acc,phone,email;

	private String unames=null;
	private Handler mHandler = null;
	/**
	 * ip is computed once in onCreate and later passed to XinyouLoginMyService. The hc values are
	 * the pid, gid, uname and uid cached by the last successful login or registration.
	 */
	private String ip,hcpid,hcgid,hcuname,hcuid;

	/**
	 * A new listener is made on every QQ click. onActivityResult passes whichever one is current
	 * to Tencent for request code 11101.
	 */
	private BaseUiListener mIUiListener;


	/**
	 * Replaced by each doTime call. onDestroy cancels it so the countdown stops updating the send
	 * buttons once the screen is gone.
	 */
	private CountDownTimer countDownTimer;

	private String usersource = null;

	private Handler handler=new Handler();

	private int countactivity = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout id is looked up by name through MResource, as are all view, colour and layout
		// ids in this class.
		setContentView(MResource.getIdByName(getApplication(), "layout",
				"xykjsdk_activity_login"));
		currentActivity = XinyouLoginActivity.this;


		// Must run before initView, because initView immediately sends configuration requests
		// through HttpService, and doCheck later uses HttpService.liteHttp directly.
		HttpService.initLiteHttp();
		//获取手机的IP
		ConnectivityManager conMann =
				(ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
//		获取手机的可连接网络类型
		NetworkInfo mobileNetworkInfo = conMann.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifiNetworkInfo = conMann.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

//		如果移动数据开启，则使用运营商提供的ip地址，否则使用wifi下的ip地址
		if(mobileNetworkInfo != null && mobileNetworkInfo.isConnected()){
			ip =   getLocalIpAddress();
		}else if(wifiNetworkInfo != null && wifiNetworkInfo.isConnected()){
			WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			int ipAddress = wifiInfo.getIpAddress();
			// WifiInfo gives the IPv4 address packed into an int, which intToIp turns into dotted
			// text.
			ip = intToIp(ipAddress);
		}

		//加载登录控件
		initView();

		String userSource = Usersource.usersource;

		// Only logs the usersource value from Usersource; nothing below reads the local copy.
		Log.e("user", userSource);

	}

	/**
	 * Walks the interfaces in the order the platform lists them and returns the first address that
	 * is not loopback. That address can be IPv4 or IPv6 and can belong to any interface. The
	 * method returns null when there is no such address or when listing the interfaces throws
	 * SocketException.
	 */
	public String getLocalIpAddress() {
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
				 en.hasMoreElements(); ) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
					 enumIpAddr.hasMoreElements(); ) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()) {
						return inetAddress.getHostAddress();
					}
				}
			}
		} catch (SocketException ex) {
			Log.e("IpAddress", ex.toString());
		}
		return null;
	}

	private String intToIp(int ipInt) {
		StringBuilder sb = new StringBuilder();
		sb.append(ipInt & 0xFF).append(".");
		sb.append((ipInt >> 8) & 0xFF).append(".");
		sb.append((ipInt >> 16) & 0xFF).append(".");
		sb.append((ipInt >> 24) & 0xFF);
		return sb.toString();
	}

	/**
	 * Login page address built by initViewWeb. webView only shows a toast while it is null or
	 * empty.
	 */
	String url;
	/**
	 * Cached result of getproperty(), read once in initView. doReg sends it as usersource when it
	 * is non-empty, and otherwise falls back to "gid"+gid.
	 */
	String getproperty="";

	/*
	 * 读取配置文件
	 */
	public String getproperty() {
		String channelMsg = "";
		ApplicationInfo appinfo = this.getApplicationInfo();
		// sourceDir is the path of the installed package file. Opening it as a ZipFile lets the
		// code read entries packed under META-INF.
		String sourceDir = appinfo.sourceDir;
		// 配置文件放在META-INF/里
		ZipFile zipFile = null;
		try {
			zipFile = new ZipFile(sourceDir);
			Enumeration<? extends ZipEntry> entries = zipFile.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				String entryName = entry.getName();
				// The first entry whose name starts with this path wins. The loop breaks after it
				// even when the entry is empty, so later matches are never read.
				if (entryName.startsWith("META-INF/xinyou.properties")) {
					// getSize returns -1 when the size is unknown, so both an empty entry and one
					// of unknown size leave channelMsg as "".
					if (entry.getSize() > 0) {
						BufferedReader br = new BufferedReader(new InputStreamReader(zipFile.getInputStream(entry)));
						String line = null;
						while ((line = br.readLine()) != null) {
							// Lines are joined with no separator, so the file must still be valid
							// JSON once its line breaks are removed.
							channelMsg += line;
						}
						br.close();
					}
					break;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (zipFile != null){
					zipFile.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		JSONObject jsonObject = null;
		String usersource="";
		// Parses the joined text as a JSON object and returns its "usersource" value. For example,
		// {"usersource":"abc"} returns "abc". Empty text, invalid JSON, a missing key or an empty
		// value all return "".
		if (channelMsg != null && channelMsg.length() > 0) {
			try {
				jsonObject = new JSONObject(channelMsg);
				if (jsonObject != null && jsonObject.length() > 0) {
					String user = jsonObject.getString("usersource");
					if (user != null && user.length() > 0) {
						usersource = user;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return  usersource;
	}

	/**
	 * Binds every view, restores remembered credentials and wires the listeners. If pid or gid is
	 * missing it stops after a toast.
	 */
	private void initView() {
		 // Read once here, so a change to the packaged properties is only picked up when the
		 // activity is created again.
		 getproperty=getproperty();

		//权限添加
		qunxian();
		//用于回调
		mHandler = new Handler();
		etAccount = (EditText) findViewById(MResource.getIdByName(getApplication(),
				"id", "et_account"));
		etPassword = (EditText) findViewById(MResource.getIdByName(getApplication(),
				"id", "et_password"));
		//如果保存密码改为1
		String remberpwd = PreferenceUtil.getString(this, "remberpwd");
		String savedAccount = PreferenceUtil.getString(this,"account");
		String savedPassword = PreferenceUtil.getString(this,"password");
		//如果用户点击过记住密码
		if (remberpwd != null &&savedAccount!=null&&savedPassword!=null && "1".equals(remberpwd)) {
			etAccount.setText(savedAccount);
			etPassword.setText(savedPassword);
		}
		Intent intent = getIntent();
		pid = intent.getStringExtra("pid");
		// Writes the shared static gid, so every other instance sees the newest launch value.
		gid = intent.getStringExtra("gid");
		//接收缓存的东西
		hcpid= PreferenceUtil.getString(this, "pid");
		hcgid= PreferenceUtil.getString(this, "gid");
		hcuname= PreferenceUtil.getString(this, "uname");
		hcuid= PreferenceUtil.getString(this, "uid");

		// web is static and is bound here. webView() later configures and loads it.
		web=(WebView) findViewById(MResource.getIdByName(getApplication(),
				"id","web"));

		Log.e("登录传来的pid",String.valueOf(pid));
		Log.e("登录传来的gid",String.valueOf(gid));
		//如果PID或GID不存在
		if (!ValueUtil.isStrNotEmpty(pid) || !ValueUtil.isStrNotEmpty(gid)) {
					Toast.makeText(XinyouLoginActivity.this,
							"pid|gid参数有空", Toast.LENGTH_SHORT).show();
		}else{
			//获取第三方登陆开关
			doThirdlogin();
			//获取邀请码开关
			dogametool();
			sdk_reg_checkpwd = (CheckBox) findViewById(MResource.getIdByName(
					getApplication(), "id", "sdk_reg_checkpwd"));
			//登录页面布局
			sdk_ll_login =  (LinearLayout) findViewById(MResource.getIdByName(getApplication(),
					"id", "sdk_ll_login"));
			//注册页面布局
			sdk_ll_reg = (LinearLayout) findViewById(MResource.getIdByName(getApplication(),
					"id", "sdk_ll_reg"));
			//显示登录页面
			sdk_ll_login.setVisibility(View.VISIBLE);
			//注册页面隐藏
			sdk_ll_reg.setVisibility(View.GONE);
			//登录按钮
			btn_login = (Button) findViewById(MResource.getIdByName(
					getApplication(), "id", "btn_login"));
			//点击登录按钮
			btn_login.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					//获取账号
					account = etAccount.getText().toString();
					//获取密码
					password = etPassword.getText().toString();
					// doUserLogin checks that both fields are non-empty before it sends anything.
					doUserLogin(account,password);
				}

			});
			//关闭按钮
			sdk_login_exit = (Button) findViewById(MResource.getIdByName(getApplication(),
					"id", "sdk_login_exit"));
			sdk_login_exit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finishActivity=1;
					// Setting finishActivity first means the onDestroy that follows finish() does
					// not start the ball service. The close callback is sent before the activity
					// finishes.
					if (finishActivity==1) {
						XinyouManagerListener.getInstance().demo(
								XinyouCallBackNumber.CallBack_LoginClose);
						finish();
					}
				}
			});

			//忘记密码界面
			sdk_login_forgetpwd = (TextView) findViewById(MResource
					.getIdByName(getApplication(), "id",
							"sdk_login_forgetpwd"));
			sdk_login_forgetpwd.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					//跳转页面
					Intent intent = new Intent(XinyouLoginActivity.this, XinyouForgetActivity.class);
					//找回密码页面标题
					intent.putExtra("title","忘记密码");
					//传递用户名
					intent.putExtra("uname","");
					//跳转页面
					startActivity(intent);

				}
			});

			//注册界面
			sdk_login_reg = (TextView) findViewById(MResource
					.getIdByName(getApplication(), "id",
							"sdk_login_reg"));
			//点击注册
			sdk_login_reg.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Nothing happens until doGametoolSuccess has set code_open. After that, every
					// tap requests the registration switches and the agreement URL again. The
					// registration form itself becomes visible only in doLockSuccess, when a
					// switch comes back as "on".
					if(code_open!=null){
						if(code_open.equals("1")){
							// For code_open "1" and "2" the invitation field takes focus with the
							// cursor at the start, so a mandatory code can be typed first.
							sdk_reg_edtyqm.setFocusable(true);
							sdk_reg_edtyqm.setFocusableInTouchMode(true);
							sdk_reg_edtyqm.requestFocus();
							sdk_reg_edtyqm.setSelection(0);
						}
						if(code_open.equals("2")){
							sdk_reg_edtyqm.setFocusable(true);
							sdk_reg_edtyqm.setFocusableInTouchMode(true);
							sdk_reg_edtyqm.requestFocus();
							sdk_reg_edtyqm.setSelection(0);
						}
						//锁定注册的接口
						String time = TimeUtil.getNowTimeStamp();
						LockModel lockModel = new LockModel();
						lockModel.setPid("979you");
						lockModel.setType("lock");
						lockModel.setTime(time);
						// Every signed request in this class uses the same pattern: MD5 of pid,
						// key, timestamp and request type joined by "#". The type in the sign must
						// match the type set on the model.
						lockModel.setSign(MD5Tools.MD5("979you#YOUR_SIGN_KEY#"+time+"#lock"));
						//发送请求
						HttpService.doLock(lockModel);
						doUserxieyi();
					}

				}
			});
			//邀请码信息
			sdk_reg_llyqm= (LinearLayout) findViewById(MResource.getIdByName(
					getApplication(), "id", "sdk_reg_llyqm"));
			//真实姓名信息
			sdk_reg_llname= (LinearLayout) findViewById(MResource.getIdByName(
					getApplication(), "id", "sdk_reg_llname"));
			//身份证号信息
			sdk_reg_llcard= (LinearLayout) findViewById(MResource.getIdByName(
					getApplication(), "id", "sdk_reg_llcard"));
			//验证码信息
			sdk_reg_llcode= (LinearLayout) findViewById(MResource.getIdByName(
					getApplication(), "id", "sdk_reg_llcode"));
			//短信发送信息
			sdk_reg_llsms= (LinearLayout) findViewById(MResource.getIdByName(
					getApplication(), "id", "sdk_reg_llsms"));
			//邮件发送信息
			sdk_reg_llemail= (LinearLayout) findViewById(MResource.getIdByName(
					getApplication(), "id", "sdk_reg_llemail"));
			//邀请码输入
			sdk_reg_edtyqm= (EditText) findViewById(MResource.getIdByName(
					getApplication(), "id", "sdk_reg_edtyqm"));

			sdk_reg_edtyqm.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					// Fires only when the field loses focus. With code_open "1" the typed code is
					// sent to docode. An empty field gets a toast instead of a request.
					if(!hasFocus){
						if(code_open.equals("1")){
							docode(sdk_reg_edtyqm.getText().toString());
						}
					}
				}
			});
			sdk_reg_name= (EditText) findViewById(MResource.getIdByName(
					getApplication(), "id", "sdk_reg_name"));
			sdk_reg_card= (EditText) findViewById(MResource.getIdByName(
					getApplication(), "id", "sdk_reg_card"));
			sdk_reg_code= (EditText) findViewById(MResource.getIdByName(
					getApplication(), "id", "sdk_reg_code"));

			//短信验证码
			sdk_reg_msm= (EditText) findViewById(MResource.getIdByName(
					getApplication(), "id", "sdk_reg_msm"));
			//邮箱验证码
			sdk_reg_email= (EditText) findViewById(MResource.getIdByName(
					getApplication(), "id", "sdk_reg_email"));
			//注册协议复选框
			sdk_reg_checkxieyi= (CheckBox) findViewById(MResource.getIdByName(
					getApplication(), "id", "sdk_reg_checkxieyi"));


			// Starting at 1 means an unchanged checkbox still counts as agreement. Only an
			// unchecked event sets it to 0.
			checkxieyi=1;
			sdk_reg_checkxieyi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {          //点击是否同意用户协议
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if(isChecked){
						checkxieyi=1;
					}else {
						checkxieyi=0;
					}
				}
			});


			//注册方式
			sdk_reg_mRadioGroup = (RadioGroup) findViewById(MResource.getIdByName(
					getApplication(), "id", "sdk_reg_mRadioGroup"));
			sdk_reg_rbaccount= (RadioButton) findViewById(MResource.getIdByName(
					getApplication(), "id", "sdk_reg_rbaccount"));
			sdk_reg_rbphone= (RadioButton) findViewById(MResource.getIdByName(
					getApplication(), "id", "sdk_reg_rbphone"));
			sdk_reg_rbemail= (RadioButton) findViewById(MResource.getIdByName(
					getApplication(), "id", "sdk_reg_rbemail"));
			sdk_reg_mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					// Each branch matches checkedId against an id looked up by name. The branch
					// sets which verification row is visible, sets the account hint and regtype,
					// and calls Clean, so switching registration type discards everything typed so
					// far.
					if(MResource.getIdByName(getApplication(), "id", "sdk_reg_rbaccount")==checkedId){
						sdk_reg_llsms.setVisibility(View.GONE);
						sdk_reg_llemail.setVisibility(View.GONE);

						sdk_reg_account.setHint("请输入账号");

						regtype="acc";
						Clean();
					}
					else if(MResource.getIdByName(getApplication(), "id", "sdk_reg_rbphone")==checkedId){
						sdk_reg_llsms.setVisibility(View.VISIBLE);
						sdk_reg_llemail.setVisibility(View.GONE);
						sdk_reg_account.setHint("请输入手机号");
						regtype="phone";
						Clean();
					}
					else if(MResource.getIdByName(getApplication(), "id", "sdk_reg_rbemail")==checkedId){
						sdk_reg_llsms.setVisibility(View.GONE);
						sdk_reg_llemail.setVisibility(View.VISIBLE);
						sdk_reg_account.setHint("请输入邮箱");
						regtype="mail";
						Clean();
					}

				}

			});
			// Bound after the radio listener is registered. That works because the listener only
			// runs when a radio button is checked, which happens later in doLockSuccess or on a
			// tap.
			sdk_reg_account = (EditText) findViewById(MResource.getIdByName(
					getApplication(), "id", "sdk_reg_account"));
			sdk_reg_password = (EditText) findViewById(MResource.getIdByName(
					getApplication(), "id", "sdk_reg_password"));
			sdk_reg_rpassword = (EditText) findViewById(MResource.getIdByName(
					getApplication(), "id", "sdk_reg_rpassword"));
			sdk_btn_reg = (Button) findViewById(MResource.getIdByName(
					getApplication(), "id", "sdk_btn_reg"));
			sdk_btn_reg.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// checkInputRes shows a toast for the first rule that fails. Only a fully
					// valid form reaches doReg, which takes the name and card text even when those
					// rows are hidden.
					if(checkInputRes()){
						doReg(sdk_reg_account.getText().toString(),sdk_reg_password.getText().toString(),sdk_reg_name.getText().toString(),sdk_reg_card.getText().toString(),regtype);
					}
				}
			});

			//发送短信验证码
			sdk_reg_btnmsm = (Button) findViewById(MResource.getIdByName(
					getApplication(), "id", "sdk_reg_btnmsm"));
			sdk_reg_btnmsm.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// An empty account field stops the send with a toast. Otherwise the code is
					// sent only when Check.isFastClick returns true.
					if (ValueUtil.isStrEmpty(sdk_reg_account.getText().toString())) {
						Toast.makeText(getApplication(), "请输入账号", Toast.LENGTH_SHORT)
								.show();
					} else if (Check.isFastClick()) {
						// "sendmsc" is both the request type and the last part of the sign,
						// because sendMessage uses the one string for both.
						sendMessage("sendmsc");
					}
				}
			});



			//发送邮箱验证码
			sdk_reg_btnemail = (Button) findViewById(MResource.getIdByName(
					getApplication(), "id", "sdk_reg_btnemail"));
			sdk_reg_btnemail.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (ValueUtil.isStrEmpty(sdk_reg_account.getText().toString())) {
						Toast.makeText(getApplication(), "请输入账号", Toast.LENGTH_SHORT)
								.show();
					} else if (Check.isFastClick()) {
						// Same gate as the SMS button, with the request type "sendmail".
						sendMessage("sendmail");
					}
				}
			});

			//返回登录
			sdk_reg_return = (Button) findViewById(MResource.getIdByName(
					getApplication(), "id", "sdk_reg_return"));
			sdk_reg_return.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Only swaps visibility. The registration fields keep their contents until
					// Clean runs on the next type change.
					sdk_ll_login.setVisibility(View.VISIBLE);
					sdk_ll_reg.setVisibility(View.GONE);
				}
			});

			sdk_reg_xieyi=(TextView) findViewById(MResource.getIdByName(
					getApplication(), "id", "sdk_reg_xieyi"));
			sdk_reg_xieyi.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// userxieyi_url stays null until doUserxieyiSuccess has handled the agreement
					// reply.
					Intent intent = new Intent(XinyouLoginActivity.this, XinyouPayActivity.class);
					//协议地址
					intent.putExtra("url",userxieyi_url);
					intent.putExtra("title","注册协议");
					//跳转页面
					startActivity(intent);
				}
			});
			/** 验证码 **/
			sdk_reg_imgcode = (ImageView) findViewById(MResource
					.getIdByName(getApplication(), "id",
							"sdk_reg_imgcode"));
			//获取验证码并赋值
			sdk_reg_imgcode.setImageBitmap(Code.getInstance().createBitmap());
			// Read right after createBitmap, and the same order is used on every tap, so code is
			// refreshed together with the picture.
			code = Code.getInstance().getCode().toLowerCase();
			sdk_reg_imgcode.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					sdk_reg_imgcode.setImageBitmap(Code.getInstance().createBitmap());
					code = Code.getInstance().getCode().toLowerCase();
				}
			});


			/**第三方登录**/
			//微信登录
			sdk_imgwx=(ImageView)findViewById(MResource.getIdByName(
					getApplication(), "id", "sdk_imgwx"));
			sdk_imgwx.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//点击微信登录按钮
					if (mWxApi == null) {
						// Covers a tap before doThirdloginSuccess has run. In that case wxappid
						// may still be null.
						mWxApi= WXAPIFactory.createWXAPI(getApplication(), wxappid, true);
					}
					// When the WeChat app is missing, only a toast is shown and no authorization
					// request is sent.
					if(!mWxApi.isWXAppInstalled()) {
						Toast.makeText(getApplication(), "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
					}else {
						SendAuth.Req req = new SendAuth.Req();
						// Asks for the user-info scope. The state sent is a fixed string, not
						// generated per request.
						req.scope = "snsapi_userinfo";
						req.state = "wechat_sdk_demo_test";
						mWxApi.sendReq(req);

					}
				}
			});
			//QQ登录
			sdk_imgqq=(ImageView)findViewById(MResource.getIdByName(
					getApplication(), "id", "sdk_imgqq"));
			sdk_imgqq.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// "all" requests every permission. The authorization result reaches this
					// listener through onActivityResult with request code 11101.
					mIUiListener = new BaseUiListener();
					//all表示获取所有权限
					mTencent.login(XinyouLoginActivity.this,"all", mIUiListener);
				}
			});
			//微博登录
			sdk_imgwb=(ImageView)findViewById(MResource.getIdByName(
					getApplication(), "id", "sdk_imgwb"));
			// The icon can be shown by doThirdloginSuccess, but tapping it does nothing.
			sdk_imgwb.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

				}
			});
			//百度登录
			sdk_imgbd=(ImageView)findViewById(MResource.getIdByName(
					getApplication(), "id", "sdk_imgbd"));
			sdk_imgbd.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

				}
			});
		}
	}

	/**锁定注册接口的返回**/
	public void doLockSuccess(Object data) {
		// Reads a "data" array of entries with ArgsName, ArgsKey, ArgsValue and ArgaExplain. Only
		// ArgsKey and ArgsValue are used. Keys acc, phone and mail each show or hide their radio
		// button, and any of them set to "on" also switches from the login form to the
		// registration form. Keys realname, idcard and code show or hide their input rows. Unknown
		// keys are ignored.
		try {
			JSONObject json = new JSONObject(data.toString());
			JSONArray jsonArray = json.getJSONArray("data");

			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject arg = jsonArray.getJSONObject(i);
				String ArgsName = arg.getString("ArgsName");
				String ArgsKey = arg.getString("ArgsKey");
				String ArgsValue = arg.getString("ArgsValue");
				String ArgaExplain = arg.getString("ArgaExplain");
				//账号注册开关
				if(ArgsKey.equals("acc")){
					if(ArgsValue.equals("on")){
						sdk_ll_login.setVisibility(View.GONE);
						sdk_ll_reg.setVisibility(View.VISIBLE);
						sdk_reg_rbaccount.setVisibility(View.VISIBLE);
						acc="on";
					}else{
						sdk_reg_rbaccount.setVisibility(View.GONE);
						acc="off";
					}
				}
				//手机注册开关
				if(ArgsKey.equals("phone")){
					if(ArgsValue.equals("on")){
						sdk_ll_login.setVisibility(View.GONE);
						sdk_ll_reg.setVisibility(View.VISIBLE);
						sdk_reg_rbphone.setVisibility(View.VISIBLE);
						phone="on";
					}else{
						sdk_reg_rbphone.setVisibility(View.GONE);
						phone="off";
					}
				}
				//邮箱注册开关
				if(ArgsKey.equals("mail")){
					if(ArgsValue.equals("on")){
						sdk_ll_login.setVisibility(View.GONE);
						sdk_ll_reg.setVisibility(View.VISIBLE);
						sdk_reg_rbemail.setVisibility(View.VISIBLE);
						email="on";
					}else{
						sdk_reg_rbemail.setVisibility(View.GONE);
						email="off";
					}
				}
				//真实姓名开关
				if(ArgsKey.equals("realname")){
					if(ArgsValue.equals("on")){
						sdk_reg_llname.setVisibility(View.VISIBLE);
					}else{
						sdk_reg_llname.setVisibility(View.GONE);
					}
				}
				//身份证号开关
				if(ArgsKey.equals("idcard")){
					if(ArgsValue.equals("on")){
						sdk_reg_llcard.setVisibility(View.VISIBLE);
					}else{
						sdk_reg_llcard.setVisibility(View.GONE);
					}
				}
				//验证码开关
				if(ArgsKey.equals("code")){
					if(ArgsValue.equals("on")){
						sdk_reg_llcode.setVisibility(View.VISIBLE);
					}else{
						sdk_reg_llcode.setVisibility(View.GONE);
					}

				}
			}
			// The toast appears only when all three registration types are off. Even then the
			// email button is checked by the else branch below.
			if(acc.equals("off") && phone.equals("off") && email.equals("off")){
				Toast.makeText(XinyouLoginActivity.this, "没有开启注册开关", Toast.LENGTH_SHORT).show();
			}
			// Checks the first visible type in the order account, phone, email. Checking a button
			// fires the radio listener, which sets regtype and clears the fields. For example,
			// with acc "off", phone "on" and mail "on", the phone button is checked and regtype
			// becomes "phone".
			if (sdk_reg_rbaccount.getVisibility()==View.VISIBLE){
				sdk_reg_rbaccount.setChecked(true);
			}else if (sdk_reg_rbphone.getVisibility()==View.VISIBLE){
				sdk_reg_rbphone.setChecked(true);
			}else{
				sdk_reg_rbemail.setChecked(true);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
	/**第三方登陆开关**/
	public void doThirdlogin(){
		String time=TimeUtil.getNowTimeStamp();
		ThirdloginModel thirdloginModel=new ThirdloginModel();
		thirdloginModel.setPid("979you");
		thirdloginModel.setType("thirdlogin");
		thirdloginModel.setTime(time);
		// Unlike most other requests, this one also carries gid.
		thirdloginModel.setGid(gid);
		thirdloginModel.setSign(MD5Tools.MD5("979you#YOUR_SIGN_KEY#"
				+time+"#thirdlogin"));
		//发送请求
		HttpService.dothirdlogin(thirdloginModel);
	}
	//第三方登陆开关的返回
	public void doThirdloginSuccess(Object data) {
		// Expects data.qq, data.wechat and data.sina objects, each with a "state", plus "appid"
		// for QQ and "appid" and "appsecret" for WeChat. A missing key throws, so the API objects
		// and all icon visibility below are skipped.
		try {
			JSONObject jsonObject = new JSONObject(data.toString());
			JSONObject dataJson =jsonObject.getJSONObject("data");
			//QQ
			JSONObject jsonObject_qq = dataJson.getJSONObject("qq");
			qqappid= jsonObject_qq.getString("appid");
			qqstate=jsonObject_qq.getString("state");
			Log.e("qqappid",qqappid);

			Log.e("qqstate",qqstate);
			//微信
			JSONObject jsonObject_wechat=dataJson.getJSONObject("wechat");
			wxappid= jsonObject_wechat.getString("appid");
			wxsecret=jsonObject_wechat.getString("appsecret");
			wechatstate=jsonObject_wechat.getString("state");
			Log.e("wxappid",wxappid);
			Log.e("wechatstate",wechatstate);
			//微博
			JSONObject jsonObject_sina=dataJson.getJSONObject("sina");
			sinastate = jsonObject_sina.getString("state");
			Log.e("sinastate",sinastate);

			//微信
			mWxApi = WXAPIFactory.createWXAPI(this, wxappid,true);
			mWxApi.registerApp(wxappid);
			//QQ
			mTencent = Tencent.createInstance(qqappid, XinyouLoginActivity.this.getApplicationContext());


			if(qqstate.equals("on")){
				sdk_imgqq.setVisibility(View.VISIBLE);
			}else{
				sdk_imgqq.setVisibility(View.GONE);
			}
			if (wechatstate.equals("on")){
				sdk_imgwx.setVisibility(View.VISIBLE);
				// WeChat credentials are written to preferences only when WeChat login is on.
				PreferenceUtil.putString(XinyouLoginActivity.this, "wxappid", wxappid);
				PreferenceUtil.putString(XinyouLoginActivity.this, "wxsecret", wxsecret);
			}else{
				sdk_imgwx.setVisibility(View.GONE);
			}
			if (sinastate.equals("on")){
				sdk_imgwb.setVisibility(View.VISIBLE);
			}else{
				sdk_imgwb.setVisibility(View.GONE);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}


	//第三方登录
	public void doCheck(String unames, final String source) {

		// Asks the server whether the account name unames already exists, then continues on the
		// asynchronous reply.
		String time= TimeUtil.getNowTimeStamp();
		String type="query";
		String pid="979you";
		String sign = MD5Tools.MD5(pid+"#YOUR_SIGN_KEY#"+time+"#"+type);
		Log.e("加密后的sign",sign);
		// The query string is concatenated by hand, so uname goes out without URL encoding.
		String url = "http://sdk.example/api/m/?sign="+sign+"&type="+type+"&pid="+pid+"&uname="+unames
				+"&time="+time;
		Log.e("验证账号是否存在的地址",url);
		final StringRequest request = new StringRequest(url)
				.setHttpListener(new HttpListener<String>() {
					@Override
					public void onSuccess(String data, Response<String> response) {
						response.printInfo();
						try {
							JSONObject jsonObject = new JSONObject(data);
							String code =jsonObject.getString("code");
							Log.e("验证账号Code",code);

							// Code "1" means the account exists, and it is logged in with the
							// returned name as both name and password. Code "23" registers it with
							// unames as both name and password. Any other code is shown in a
							// toast.
							if(code.equals("1")){
								JSONObject jsonObject_data = jsonObject.getJSONObject("data");
								String return_uname = jsonObject_data.getString("uname");
								Log.e("返回的账号",return_uname);

								doUserLogin(return_uname,return_uname);
							}else if(code.equals("23")){
								//第一次登录需要注册,自动登录
								doThirdReg(unames,unames,source);
							}else{
								Toast.makeText(XinyouLoginActivity.this.getApplication(), "Code"+code, Toast.LENGTH_LONG).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});

		//执行请求
		HttpService.liteHttp.executeAsync(request);
	}

	//第三方的注册
	public void doThirdReg(String uname, String password, String source) {

		// Same registration request as doReg, but with regtype "bind" and the provider string as
		// usersource. Realname and idcard are sent empty.
		qunxian();
		//记录账号密码，注册成功后缓存并用于网页登录
		account = uname;
		this.password = password;
		Log.e("进入了注册",gid);
		String time= TimeUtil.getNowTimeStamp();
		//注册model
		RegModel regModel = new RegModel();
		regModel.setType("reg");
		regModel.setPid("979you");
		regModel.setUname(uname);
		regModel.setPassword(password);
		regModel.setUsersource(source);
		regModel.setRegtype("bind");
		regModel.setTime(time);
		regModel.setRealname("");
		regModel.setIdcard("");
		regModel.setGid(gid);
		//渠道号、设备号
		regModel.setChannelid("sdk_a_s");
		regModel.setDevice("1");
		regModel.setImei(ShebeiUtil.getDeviceId(this));
		regModel.setSign(MD5Tools.MD5("979you#YOUR_SIGN_KEY#"
				+ time + "#reg"));
		//发送注册请求
		HttpService.doReg(regModel);
	}
	/**注册请求**/
	public void doReg(String uname, String password,String realname,String idcard,String regtype) {

		qunxian();
		//记录账号密码，注册成功后缓存并用于网页登录
		account = uname;
		this.password = password;
		Log.e("进入了注册",gid);
		String time= TimeUtil.getNowTimeStamp();
		//注册model
		RegModel regModel = new RegModel();
		regModel.setType("reg");
		regModel.setPid("979you");
		regModel.setUname(uname);
		regModel.setPassword(password);
		regModel.setGid(gid);
		regModel.setChannelid("sdk_a_s");
		regModel.setDevice("1");
		regModel.setImei(ShebeiUtil.getDeviceId(this));
		// Picks usersource by code_open. "1" sends code_data. "2" sends the typed invitation code,
		// or the packaged property when the field is empty. "0" or a null code_open sends the
		// packaged property. Whenever the property is empty, "gid"+gid is sent instead. For
		// example, code_open "2", an empty field, no property and gid "1001" give "gid1001".
		if(code_open!=null){
			if(code_open.equals("1")){
				regModel.setUsersource(code_data);
			}
			if(code_open.equals("2")){
				if(ValueUtil.isStrEmpty(sdk_reg_edtyqm.getText().toString())){
					if (getproperty != null && getproperty.length()>0) {
						regModel.setUsersource(getproperty);
					}else{
						regModel.setUsersource("gid" + gid);
					}
				}else{
					regModel.setUsersource(sdk_reg_edtyqm.getText().toString());
				}

			}
			if(code_open.equals("0")){
				if (getproperty != null && getproperty.length()>0) {
					regModel.setUsersource(getproperty);
				}else{
					regModel.setUsersource("gid" + gid);
				}
			}
		}else{
			if (getproperty != null && getproperty.length()>0) {
				regModel.setUsersource(getproperty);
			}else{
				regModel.setUsersource("gid" + gid);
			}

		}

		regModel.setRegtype(regtype);
		regModel.setTime(time);
		regModel.setRealname(realname);
		regModel.setIdcard(idcard);
		// The SMS code is attached only for phone registration, and the mail code only for mail
		// registration.
		if(regtype=="phone"){
			regModel.setSmccode(sdk_reg_msm.getText().toString());
		}
		if( regtype =="mail"){
			regModel.setMailcode(sdk_reg_email.getText().toString());
		}
		regModel.setSign(MD5Tools.MD5("979you#YOUR_SIGN_KEY#"
				+ time + "#reg"));
		//发送注册请求
		HttpService.doReg(regModel);
	}

	/**登录请求**/
	public void doUserLogin(String uname, String password) {

		// Asks for the phone-state permission first, because the request below includes the device
		// id from ShebeiUtil.
		qunxian();
		Log.e("进入登录","进入登录");
		if (this.checkInput(uname, password)) {
			//记录账号密码，登录成功后缓存并用于网页登录
			account = uname;
			// Kept in fields so doLoginSuccess can cache the values just sent. They are set only
			// after checkInput passes.
			this.password = password;
			String time= TimeUtil.getNowTimeStamp();
			LoginModel loginModel = new LoginModel();
			loginModel.setType("login");
			loginModel.setPid("979you");
			loginModel.setUname(uname);
			loginModel.setPassword(password);
			loginModel.setTime(time);
			loginModel.setGid(gid);
			loginModel.setChannelid("sdk_a_s");
			loginModel.setDevice("1");
			loginModel.setImei(ShebeiUtil.getDeviceId(this));
			loginModel.setSign(MD5Tools.MD5("979you#YOUR_SIGN_KEY#"
					+ time + "#login"));
			//发送请求
			HttpService.doLogin(loginModel);
		}
	}
	/**获取邀请码信息**/
	private void dogametool() {
		String gamegid;
		// Both branches produce the value of gid, because hcgid is used only when it equals gid.
		if(ValueUtil.isStrNotEmpty(hcgid) && gid.equals(hcgid)){
			gamegid=hcgid;
		}else {
			gamegid=gid;
		}
		//发送请求时间
		String time = TimeUtil.getNowTimeStamp();
		String sign = MD5Tools.MD5("979you#YOUR_SIGN_KEY#" + time +"#get.game.tool.wap");
		//渲染 model 传到服务器
		GametoolModel gametoolModel = new GametoolModel();
		gametoolModel.setPid("979you");
		gametoolModel.setType("get.game.tool.wap");
		gametoolModel.setTime(time);
		gametoolModel.setSign(sign);
		gametoolModel.setGid(gamegid);
		HttpService.doGametool(gametoolModel);

	}
	//校验邀请码
	public void docode(String code) {
		// An empty code gets a toast and sends no request, so code_data keeps its previous value.
		if (ValueUtil.isStrEmpty(code)) {
			Toast.makeText(getApplication(), "请输入邀请码", Toast.LENGTH_SHORT).show();
		} else {
			//发送的时间
			String time = TimeUtil.getNowTimeStamp();
			String sign = MD5Tools.MD5("979you#YOUR_SIGN_KEY#" + time
					+ "#get.spread.code");
			//渲染 model 传到服务器
			CodeModel codeModel = new CodeModel();
			codeModel.setPid("979you");
			codeModel.setType("get.spread.code");
			codeModel.setTime(time);
			codeModel.setSign(sign);
			codeModel.setCode(code);
			//发送请求
			HttpService.doCode(codeModel);
		}
	}

	//邀请码开关的返回
	public void doGametoolSuccess(Object data) {
		try {
			JSONObject jsonObject = new JSONObject(data.toString());

			// The "data" value is read as a string and parsed again as an object holding Info_ico
			// and code_open.
			String data1=jsonObject.getString("data");
			JSONObject  temp=new JSONObject(data1);
			String Info_ico=temp.getString("Info_ico");
			//保存小助手的地址
			PreferenceUtil.putString(XinyouLoginActivity.this,"Info_ico",Info_ico);
			// Values other than "0", "1" and "2" leave the invitation row as it was, but are still
			// stored in code_open.
			code_open=temp.getString("code_open");
			//邀请码
			if (code_open.equals("0")) {
				//隐藏邀请码的信息
				sdk_reg_llyqm.setVisibility(View.GONE);
			}
			if (code_open.equals("1")) {
				//显示邀请码的信息
				sdk_reg_llyqm.setVisibility(View.VISIBLE);
			}
			if (code_open.equals("2")) {
				//显示邀请码的信息
				sdk_reg_llyqm.setVisibility(View.VISIBLE);
			}

		} catch (JSONException e) {
			e.printStackTrace();
			// Unlike the other handlers, a parse failure here is also shown to the user as the
			// exception text.
			Toast.makeText(getApplication(), e.toString(),Toast.LENGTH_SHORT).show();
		}
	}
	//邀请码校验的返回
	public void doCodeSuccess(Object data) {
		try {
			JSONObject jsonObject = new JSONObject(data.toString());
			// The server reply's "data" is stored as-is. doReg sends it as usersource when
			// code_open is "1".
			code_data=jsonObject.getString("data");
		} catch (JSONException e) {
			e.printStackTrace();

		}
	}
	//邀请码错误的返回
	public void doCodeFail(Object data) {
		Toast.makeText(
				getApplication(),
				"请输入正确的邀请码", Toast.LENGTH_SHORT).show();
		// Clears the rejected code and puts the cursor back in the field. The focus listener only
		// reacts to losing focus, so this does not send a new check.
		sdk_reg_edtyqm.setText("");
		sdk_reg_edtyqm.setFocusable(true);
		sdk_reg_edtyqm.setFocusableInTouchMode(true);
		sdk_reg_edtyqm.requestFocus();
		sdk_reg_edtyqm.setSelection(0);
	}
	//协议
	public void doUserxieyi(){
		String time = TimeUtil.getNowTimeStamp();
		UserxieyiModel userxieyiModel=new UserxieyiModel();
		userxieyiModel.setPid("979you");
		userxieyiModel.setType("xy.get.config");
		userxieyiModel.setTime(time);
		userxieyiModel.setSign(MD5Tools.MD5("979you#YOUR_SIGN_KEY#"
				+ time + "#xy.get.config"));
		//发送协议请求
		HttpService.douserxieyi(userxieyiModel);
	}
	//协议接口
	public void  doUserxieyiSuccess(Object data){
		try {
			JSONObject jsonObject = new JSONObject(data.toString());
			JSONObject dataJson =jsonObject.getJSONObject("data");
			// This URL is what the agreement link opens. It stays null if the reply lacks
			// data.regagreement.
			userxieyi_url = dataJson.getString("regagreement");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	//获取验证的接口
	public void sendMessage(String type){
		// The account field is the SMS or mail destination. type is both the request type and the
		// sign suffix.
		String time = TimeUtil.getNowTimeStamp();
		SendModel sendModel=new SendModel();
		sendModel.setPid("979you");
		sendModel.setAccount(sdk_reg_account.getText().toString());
		sendModel.setType(type);
		sendModel.setTime(time);
		sendModel.setSign(MD5Tools.MD5("979you#YOUR_SIGN_KEY#"
				+ time + "#"+type));
		//发送验证码请求
		HttpService.doSend(sendModel);
	}

	//获取验证码的返回
	public void doSendSuccess(Object data) {
		doTime();
	}
	//验证码按钮的延迟
	public void doTime() {
		// Chooses the button by the current regtype rather than by which button sent the code. A
		// regtype other than "phone" or "mail" starts no timer.
		if(regtype=="phone"){
			countDownTimer = new CountDownTimer(60000, 1000) {
				//第一个参数为总时长，第二个参数为间隔时间
				@Override
				public void onTick(long millisUntilFinished) {
					// Counts down for 60 s with a 1 s tick. The label shows whole seconds left,
					// for example "42秒后重发" at 42,300 ms, and the button stays unclickable until
					// onFinish restores it.
					sdk_reg_btnmsm.setText(millisUntilFinished / 1000 + "秒后重发");
					sdk_reg_btnmsm.setClickable(false);
					sdk_reg_btnmsm.setTextColor(getResources().getColor(MResource
							.getIdByName(getApplication(), "color", "xykj_borderColor")));
				}

				@Override
				public void onFinish() {
					sdk_reg_btnmsm.setClickable(true);
					sdk_reg_btnmsm.setTextColor(getResources().getColor(MResource
							.getIdByName(getApplication(), "color", "xykj_white")));
					sdk_reg_btnmsm.setText("发送验证码");
				}
			};
			countDownTimer.start();

		}
		if(regtype=="mail"){
			countDownTimer = new CountDownTimer(60000, 1000) {
				//第一个参数为总时长，第二个参数为间隔时间
				@Override
				public void onTick(long millisUntilFinished) {
					sdk_reg_btnemail.setText(millisUntilFinished / 1000 + "秒后重发");
					sdk_reg_btnemail.setClickable(false);
					sdk_reg_btnemail.setTextColor(getResources().getColor(MResource
							.getIdByName(getApplication(), "color", "xykj_borderColor")));
				}

				@Override
				public void onFinish() {
					sdk_reg_btnemail.setClickable(true);
					sdk_reg_btnemail.setTextColor(getResources().getColor(MResource
							.getIdByName(getApplication(), "color", "xykj_white")));
					sdk_reg_btnemail.setText("发送验证码");
				}
			};
			countDownTimer.start();
		}
	}
	//登录成功的返回
	public void doLoginSuccess(LoginResponseData response) {
		getuid = response.getData().getUid();
		getuname = response.getData().getUname();
		//复选框 记住密码
		boolean checked = sdk_reg_checkpwd.isChecked();
		// Only the remember flag depends on the checkbox. The account and password below are
		// cached on every login, and initView fills them in only when the flag is "1".
		if (checked == true) {
			PreferenceUtil.putString(this, "remberpwd", "1");
		} else {
			PreferenceUtil.putString(this, "remberpwd", "0");
		}
		//记录缓存
		//缓存用户名
		PreferenceUtil.putString(this, "account", account);
		//缓存用户密码
		PreferenceUtil.putString(this, "password", password);
		PreferenceUtil.putString(this, "pid", pid);
		PreferenceUtil.putString(this, "gid", gid);
		PreferenceUtil.putString(this, "uname", getuname);
		PreferenceUtil.putString(this, "uid", getuid);
		Log.e("开始缓存", pid);
		Log.e("开始缓存", gid);
		Log.e("开始缓存", getuname);
		Log.e("开始缓存", getuid);
		// Must run after the preferences are written, because initViewWeb reads the account,
		// password and uid back from them.
		initViewWeb();
	}
	//注册成功的返回
	public void doRegSuccess(Object data) {
		// Expects data.uid and data.uname. If either is missing, the exception skips the caching,
		// the toast and the web login.
		try {
			JSONObject jsonObject = new JSONObject(data.toString());
			JSONObject dataJson =jsonObject.getJSONObject("data");
			getuid=dataJson.getString("uid");
			getuname=dataJson.getString("uname");
			//保存缓存
			PreferenceUtil.putString(this, "account", account);
			PreferenceUtil.putString(this, "password", password);
			PreferenceUtil.putString(this, "pid", pid);
			PreferenceUtil.putString(this, "gid", gid);
			PreferenceUtil.putString(this, "uname", getuname);
			PreferenceUtil.putString(this, "uid", getuid);

			Toast.makeText(
					this,
					"注册成功", Toast.LENGTH_SHORT).show();

			initViewWeb();
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
	//试玩登录的返回
	public void doShiwanSuccess(Object data) {
		Toast.makeText(
				this,
				"注册成功", Toast.LENGTH_SHORT).show();
		// Goes to initViewWeb without setting getuid or getuname, so the service and the URL use
		// whatever the preferences already hold.
		initViewWeb();
	}
	//激活的方法
	public void doActivity(ActivityLoginModel activityLoginModel) {
		HttpService.doActivityLogin(activityLoginModel);
	}
	//激活的回调函数
	public void doActivityLoginSuccess(Object data) {
		//激活完成后销毁服务
		Intent intent = new Intent(XinyouLoginActivity.this, XinyouLoginMyService.class);
		// Stops the same service class that initViewWeb started.
		stopService(intent);

	}

	/**
	 * 检测输入
	 *
	 */
	private Boolean checkInput(String account, String password) {
		if (ValueUtil.isStrEmpty(account)) {
			Toast.makeText(this, "用户名不能为空", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (ValueUtil.isStrEmpty(password)) {
			Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}
	//检测注册输入
	private Boolean checkInputRes() {
		//邀请码是否为空
		if(code_open.equals("1") && ValueUtil.isStrEmpty(sdk_reg_edtyqm.getText().toString())){
			// Checks run top to bottom and the first failure returns false after its toast. The
			// invitation code is required only when code_open is "1".
			Toast.makeText(this, "请输入邀请码", Toast.LENGTH_SHORT).show();
			return false;
		}
		//判断是否选择了账号注册
		if(regtype == "acc"  && ValueUtil.isStrEmpty(sdk_reg_account.getText().toString())){
			// Checks the account field only for account registration. Phone and mail registration
			// check it below with their own messages.
			Toast.makeText(this, "请输入账号", Toast.LENGTH_SHORT).show();
			return false;
		}
		if(regtype == "phone"){
			if(ValueUtil.isStrEmpty(sdk_reg_account.getText().toString())){
				Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
				return false;
			}
			if(ValueUtil.isStrEmpty(sdk_reg_msm.getText().toString())){
				Toast.makeText(this, "请输入手机短信验证码", Toast.LENGTH_SHORT).show();
				return false;
			}
		}
		if(regtype == "mail"){
			//运行邮件注册
			if(ValueUtil.isStrEmpty(sdk_reg_account.getText().toString())){
				Toast.makeText(this, "请输入邮箱", Toast.LENGTH_SHORT).show();
				return false;
			}
			if(ValueUtil.isStrEmpty(sdk_reg_email.getText().toString())){
				Toast.makeText(this, "请输入邮箱验证码", Toast.LENGTH_SHORT).show();
				return false;
			}
		}

		//密码
		if (ValueUtil.isStrEmpty(sdk_reg_password.getText().toString())) {
			Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
			return false;
		}
		//重复密码
		if(ValueUtil.isStrEmpty(sdk_reg_rpassword.getText().toString())){
			Toast.makeText(this, "请输入确认密码", Toast.LENGTH_SHORT).show();
			return false;
		}
		//密码不等
		if(sdk_reg_password.getText().toString().equals(sdk_reg_rpassword.getText().toString())==false){
			Toast.makeText(this, "两次密码不一致", Toast.LENGTH_SHORT).show();
			return false;
		}
		//真实姓名
		if(sdk_reg_llname.getVisibility()==View.VISIBLE && ValueUtil.isStrEmpty(sdk_reg_name.getText().toString())){
			Toast.makeText(this, "请输入真实姓名", Toast.LENGTH_SHORT).show();
			return false;
		}
		//身份证号码
		if(sdk_reg_llcard.getVisibility()==View.VISIBLE
				&&ValueUtil.isStrEmpty(sdk_reg_card.getText().toString())){
			Toast.makeText(this, "请输入身份证号", Toast.LENGTH_SHORT).show();
			return false;
		}
		//验证码
		if(sdk_reg_llcode.getVisibility()==View.VISIBLE){
			if(ValueUtil.isStrEmpty(sdk_reg_code.getText().toString())){
				Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
				return false;
			}
			// Both sides are lower-cased, so "AbC" matches a captcha showing "abc".
			if(!sdk_reg_code.getText().toString().toLowerCase().equals(code)){
				Toast.makeText(this, "验证码有误", Toast.LENGTH_SHORT).show();
				return false;
			}
		}
		//用户协议
		if(checkxieyi != 1){
			// Rejects registration when the agreement box was unchecked, since checkxieyi is then
			// 0.
			Toast.makeText(this, "请选择注册协议", Toast.LENGTH_SHORT).show();
			return false;
		}

		return true;
	}
	/**
	 * 游戏Pid Gid
	 */
	private Boolean checkGame() {
		// Returns false with a toast naming whichever of pid or gid is empty first.
		if (ValueUtil.isStrEmpty(pid)) {
			Toast.makeText(this, "Pid为空", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (ValueUtil.isStrEmpty(gid)) {
			Toast.makeText(this, "Gid为空", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}
	@RequiresApi(api = Build.VERSION_CODES.M)
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancelling stops further ticks from touching the send buttons after destroy.
		if (countDownTimer != null) countDownTimer.cancel();
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			// On Android 7.0 and later without overlay permission, the overlay settings screen for
			// this package opens with request code 10. tiaozhuan runs on every path, whether the
			// permission is granted or not.
			if (!Settings.canDrawOverlays(this)) {
				//启动Activity让用户授权
				Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
				startActivityForResult(intent, 10);
				tiaozhuan();
			}else{
				tiaozhuan();
			}
		}else{
			tiaozhuan();
		}

	}
	/**
	 * Starts XinyouBallsActivity with startService and ontype "1", unless the exit button set
	 * finishActivity to 1.
	 */
	public void tiaozhuan(){
		if (finishActivity == 0) {
			Intent intent = new Intent(XinyouLoginActivity.this,
					XinyouBallsActivity.class);
			intent.putExtra("ontype", "1");
			startService(intent);

		}
	}
	@RequiresApi(api = Build.VERSION_CODES.M)
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 10 comes from onDestroy. A toast reports that the overlay permission is still
		// missing.
		if ( requestCode == 10 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			if (!Settings.canDrawOverlays(this)) {
				// SYSTEM_ALERT_WINDOW permission not granted...
				Toast.makeText(this, "权限授予失败，无法开启悬浮窗", Toast.LENGTH_SHORT)
						.show();
			}
		}
		if (requestCode == 11101) {//腾讯第三方
			// 11101 is the request code checked for QQ login. The result goes to the listener from
			// the latest QQ click.
			Tencent.onActivityResultData(requestCode,resultCode,data,mIUiListener);
		}
	}



	/**
	 * Empties all eight registration inputs. The radio listener calls it on every type change.
	 */
	public void Clean(){

		sdk_reg_account.setText("");
		sdk_reg_password.setText("");
		sdk_reg_rpassword.setText("");
		sdk_reg_code.setText("");
		sdk_reg_name.setText("");
		sdk_reg_card.setText("");
		sdk_reg_msm.setText("");
		sdk_reg_email.setText("");
	}

	public void qunxian() {
		// Only on Android 8.0 and later does this ask for READ_PHONE_STATE, with request code 1.
		// On older versions nothing is requested here.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			int check = checkSelfPermission(Manifest.permission.READ_PHONE_STATE);
			if (check != PackageManager.PERMISSION_GRANTED) {
				requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 1);

			}
		}
	}
	/**
	 * 登录成功返回结果
	 */
	public void loginScuss(){
		Intent intent = new Intent();
		intent.putExtra("uid",getuid);
		intent.putExtra("uname",getuname);
		// CallBack_Login is passed as the result code. The listener callback gets the same uid and
		// uname. finish() then triggers onDestroy, which starts the ball service because
		// finishActivity is still 0.
		setResult(XinyouCallBackNumber.CallBack_Login, intent);
		XinyouManagerLoginListener.getInstance().callBackLoginOnSuccess(getuid, getuname);
		this.finish();
	}

	/**
	 * Static, so every instance shares it. initView rebinds it from each new layout.
	 */
	private static WebView web;

	//登录成功加载地址
	private void initViewWeb() {
		//启动延时激活上报
		Intent service = new Intent(this, XinyouLoginMyService.class);
		service.putExtra("uid", getuid);
		service.putExtra("uname", getuname);
		service.putExtra("ip", ip);
		service.putExtra("gid", gid);
		startService(service);
		// Reads the account and password back from preferences, so the page uses what the success
		// handler just cached.
		password=PreferenceUtil.getString(this, "password");
		account=PreferenceUtil.getString(this, "account");
		//获取缓存的uid
		if(ValueUtil.isStrNotEmpty(PreferenceUtil.getString(this, "uid"))){
			// url is set only when a uid is cached. Otherwise url keeps its previous value, which
			// starts as null and triggers the toast in webView.
			url ="http://sdk.example/api/m/login/?type=login&device=1&uname="+Uri.encode(account)+"&password="+Uri.encode(password);
		}
		webView();
	}



	// 初始化网页
	@SuppressLint("JavascriptInterface")
	private void webView() {
		// 判断地址是否为空
		if (ValueUtil.isStrEmpty(url)) {
			// The toast uses BaseActivity.currentActivity as its context, not this instance.
			Toast.makeText(
					BaseActivity.currentActivity,
					"此功能尚未开放", Toast.LENGTH_SHORT).show();
		} else {
			// Enables JavaScript, automatic window opening and DOM storage, all of which the login
			// page relies on.
			web.getSettings().setJavaScriptEnabled(true);

			web.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
			web.getSettings().setDomStorageEnabled(true);
			// 定义前端与安卓交互的方法
			web.addJavascriptInterface(this, "android");
			// 判断是否是4.2以上版本
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {//媒体播放
				// Lets the page start media without a user tap, on Android 4.2 and later.
				web.getSettings().setMediaPlaybackRequiresUserGesture(false);
			}
			web.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// Links with the listed schemes are handed to another app through ACTION_VIEW,
					// and the method returns true. If starting that app throws, it returns false
					// and the WebView handles the link itself. Every other non-null URL is loaded
					// in this view, and the method returns true.
					boolean isstop = false;
					if (url != null) {
						try {
							if (url.startsWith("weixin://")|| // 微信
									url.startsWith("alipays://")||
									url.startsWith("mailto:")||
									url.startsWith("tel:")||
									url.startsWith("mqqwpa://")||
									url.startsWith("mqqwpa://")||
									url.startsWith("baiduhaokan://")||
									url.startsWith("snssdk1112://")||
									url.startsWith("aqiyi://")) {
								Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
								startActivity(intent);
								return true; //没有使用webView打开
							}
						} catch (Exception e) {
							return isstop;
						}
						view.loadUrl(url);
						isstop = true;
					}
					return isstop;
				}
				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);

				}
				@Override
				public void onReceivedError(WebView view, int errorCode,
											String description, String failingUrl) {
					super.onReceivedError(view, errorCode, description,failingUrl);

				}
				@Override
				public void onReceivedSslError(WebView view,
											   SslErrorHandler handler, SslError error) {
					// Cancelling on any certificate error means a page with such an error never
					// loads.
					handler.cancel();
				}
			});
			web.loadUrl(url);
			web.setWebChromeClient(new WebChromeClient() {
				//Webview 不弹出系统alert，而是主动弹出
				@Override
				public boolean onJsAlert(WebView view, String url, final String message,
										 final JsResult result) {

					// Shows page alerts as a dialog that cannot be cancelled. The script stays
					// blocked until OK confirms the JsResult, and returning true stops the WebView
					// from showing its own alert.
					Log.e("js登录",message);
					AlertDialog.Builder b = new AlertDialog.Builder(
							XinyouLoginActivity.this);
					b.setTitle("提示");
					b.setMessage(message);
					Log.e("弹出",message);
					b.setPositiveButton(android.R.string.ok,
							new DialogInterface.OnClickListener() {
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
			// 下载
			web.setDownloadListener(new DownloadListener() {
				@Override
				public void onDownloadStart(String url, String userAgent,
											String contentDisposition, String mimetype,
											long contentLength) {
					// Downloads are not saved here. The link is handed to whatever app handles
					// ACTION_VIEW.
					Uri uri = Uri.parse(url);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
				}
			});

		}
	}

	//登录成功的js回调
	@JavascriptInterface
	public void jslogin(String alert) {
		// The argument is only logged. Methods marked @JavascriptInterface run on a WebView-owned
		// thread, not the UI thread, and this one goes straight to loginScuss.
		Log.e("登录js回调",alert);
		loginScuss();
	}

	//退出的js回调
	@JavascriptInterface
	public void jsloginout(String alert) {

		Log.e("退出js回调",alert);
		// Parses the argument as JSON and reads its code. Invalid JSON or a missing code is only
		// printed, and no action follows for any code.
		String code=null;
		try {
			JSONObject jsonObject = new JSONObject(alert);
			if (jsonObject!=null){
				 code = jsonObject.getString("code");
				if(code != null) {
					if ("1".equals(code)){

					}
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 *
	 * QQ登录
	 *
	 **/
	private class BaseUiListener implements IUiListener{
		@Override
		public void onComplete(Object response) {
			// Casts the response to a JSONObject and reads its openid. The account name is
			// MD5Tools.MD516("qq"+openid), so one QQ user always maps to the same name, and
			// doCheck then logs that name in or registers it with source "qq".
			Toast.makeText(XinyouLoginActivity.this, "授权成功", Toast.LENGTH_SHORT).show();
			JSONObject obj = (JSONObject) response;

			try {
				String openID = obj.getString("openid");

				doComplete(obj);
				Log.e("QQ的openID",openID);
				String uname= MD5Tools.MD516("qq"+openID);
				doCheck(uname,"qq");

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		protected void doComplete(JSONObject values) {}

		@Override
		public void onError(UiError uiError) {
			// Failure and cancel only show a toast, and the login screen stays open.
			Toast.makeText(XinyouLoginActivity.this, "授权失败", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onCancel() {
			Toast.makeText(XinyouLoginActivity.this, "授权取消", Toast.LENGTH_SHORT).show();

		}
	}

}
