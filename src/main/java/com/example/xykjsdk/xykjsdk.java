/*
 * Entry point the host game calls. getInstance stores the given Context in a static field and
 * returns a new instance, and the other methods act through that Context. Login and pay start the
 * login activity and the balls service with the ids as extras. updaterole sends an initgame
 * request, and on code "1" dorole sends updaterole; a "1" from that reply emits CallBack_Role
 * through XinyouManagerListener. Both logout methods clear the saved login keys, emit
 * CallBack_LoginExit and stop both services.
 */
package com.example.xykjsdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.example.xykjsdk.http.HttpService;
import com.example.xykjsdk.ui.XinyouLoginActivity;
import com.example.xykjsdk.ui.XinyouLoginMyService;
import com.example.xykjsdk.ui.ball.XinyouBallsActivity;
import com.example.xykjsdk.util.MD5Tools;
import com.example.xykjsdk.util.PreferenceUtil;
import com.example.xykjsdk.view.XinyouMyDialog;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.StringRequest;
import com.litesuits.http.response.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class xykjsdk extends BaseActivity implements XinyouListener {
    private static Context cxt;
    private static Intent intent;
    private static xykjsdk singleton;
	public static xykjsdk currentActivity;
	private XinyouMyDialog myDialog;
	private String hcpid;
	private String gamegid;
	private String gamesid;
	private String gameuid;
	private String gameusername;
	private String gamelevel;
	private String gameprofessional;
	private String gameconversion;
	private String gamefighting;
	private String roleGid;
	private String roleSid;
	private String roleUid;
	private String roleUsername;
	private String roleLevel;
	private String roleProfessional;
	private String roleConversion;
    // 获取单例方法
    public static xykjsdk getInstance(Context context) {
		// cxt and intent are static, so the most recent getInstance call decides which Context
		// every instance uses.
		cxt = context;
        // A new object is made on every call. Only the static Context is shared between the
        // objects.
        singleton = new xykjsdk();
        return singleton;
    }
    // 单例类的实例方法--(登录)
    public void Login(String pid,String gid,String sid) {
		intent = new Intent(cxt,XinyouLoginActivity.class);
		intent.putExtra("pid",pid);
		intent.putExtra("gid",gid);
		intent.putExtra("sid",sid);
		cxt.startActivity(intent);
    }
	// 单例类的实例方法--(支付)
	public void pay(String pid,String gid,String sid,String money,String other) {
		// Started with startService, so XinyouBallsActivity is run here as a service; ontype "2"
		// is passed along with the payment fields.
		intent = new Intent(cxt,XinyouBallsActivity.class);
		intent.putExtra("ontype", "2");
		intent.putExtra("pid",pid);
		intent.putExtra("gid",gid);
		intent.putExtra("sid",sid);
		intent.putExtra("money",money);
		intent.putExtra("other",other);
		cxt.startService(intent);
	}
	// 单例类的实例方法--(角色信息，登录之后提交角色信息)
	public void updaterole(String gid,String sid,String uid,String username,String level,String professional,String conversion,String fighting) {
		//初始化 LiteHttp
		HttpService.initLiteHttp();
		currentActivity = this;
		// Read from the pid preference, which both logout methods remove.
		hcpid = PreferenceUtil.getString(cxt, "pid");
		// Stored on the instance because dorole, run later from the response callback, builds its
		// URL from these fields. A second updaterole call before the reply arrives overwrites
		// them.
		gamegid = gid;
		gamesid = sid;
		gameuid = uid;
		gameusername = username;
		gamelevel = level;
		gameprofessional = professional;
		gameconversion = conversion;
		gamefighting = fighting;
		//提交角色信息
		String time = TimeUtil.getNowTimeStamp();
		// The sign hashes pid, key, time and type joined by '#', using the same time value that
		// goes into the URL.
		String url = "http://gm.demoplatform.example/api/m/?unid=" + hcpid + "&gid=" + gid + "&sid=" + sid + "&pid=demoplatform&time=" +
				time + "&type=initgame&sign="+MD5Tools.MD5("demoplatform#" + "YOUR_APP_KEY" + "#" + time + "#" + "initgame");

		HttpService.liteHttp.executeAsync(new StringRequest(url)
				.setHttpListener(new HttpListener<String>() {
					@Override
					public void onSuccess(String data, Response<String> response) {
						response.printInfo();
						try {
							JSONObject jsonObject = new JSONObject(data);
							String code = jsonObject.getString("code");
							Log.e("验证账号Code",code);
							// Code "1" means success. The reply's gid and sid are passed on, and
							// the caller's original sid is passed as the third argument, which
							// becomes gsid.
							if(code.equals("1")){
								JSONObject dataJson = jsonObject.getJSONObject("data");
								String gamegid = dataJson.getString("gid");
								String gamesid = dataJson.getString("sid");
								dorole(gamegid,gamesid,sid);
							}else{
								// Any other code only shows a toast; the listener is not notified.
								Toast.makeText(cxt,"Code"+code,Toast.LENGTH_LONG).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							// A non-JSON body or a missing code, data, gid or sid field lands
							// here. It shows a toast and fires no callback.
							Toast.makeText(cxt,"请求发生异常：服务器返回数据有误",Toast.LENGTH_LONG).show();
						}
					}
				})
		);
	}
	public void dorole(String gid,String sid,String gsid){
		String time = TimeUtil.getNowTimeStamp();
		// The free-text role fields go through Uri.encode, so a level of "10 A" is sent as
		// "10%20A". The ids and the sign are appended as they are. The sign uses type updaterole
		// and this call's time.
		String url = "http://gm.demoplatform.example/api/m/?conversion="+Uri.encode(gameconversion)+"&gid="+gid+"&level="+Uri.encode(gamelevel)+"" +
				"&pid=demoplatform&professional="+Uri.encode(gameprofessional)+"&sid="+sid+"&sign="+MD5Tools.MD5("demoplatform#" + "YOUR_APP_KEY" + "#" + time + "#" + "updaterole")+"&time="+time+"&type=updaterole&uid="+Uri.encode(gameuid)+"&rolename="+Uri.encode(gameusername)+"&gsid="+gsid+"&fighting="+Uri.encode(gamefighting);
		HttpService.liteHttp.executeAsync(new StringRequest(url)
				.setHttpListener(new HttpListener<String>() {
					@Override
					public void onSuccess(String data, Response<String> response) {
						response.printInfo();
						try {
							JSONObject jsonObject = new JSONObject(data);
							String code = jsonObject.getString("code");
							Log.e("验证账号Code",code);
							if(code.equals("1")){
								// The host learns of the role update only through this code. It
								// reaches the host only if setXinyouCallBackLogin has registered
								// an xykjsdk instance as the relay target.
								XinyouManagerListener.getInstance().demo(XinyouCallBackNumber.CallBack_Role);
							}else if(code.equals("2")){
								// Code "2" gets its own message; every other code except "1" gets
								// the generic toast.
								Toast.makeText(cxt,"pid异常",Toast.LENGTH_LONG).show();
							}else{
								Toast.makeText(cxt,"Code"+code,Toast.LENGTH_LONG).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							Toast.makeText(cxt,"请求发生异常：服务器返回数据有误",Toast.LENGTH_LONG).show();
						}
					}
				})
		);
	}
	// 单例类的实例方法--(游戏中退出登录,确定框)
	public void Logoutlogin() {
		myDialog = new XinyouMyDialog(cxt, MResource.getIdByName(cxt,"style","dialogstyle"));
		myDialog.setTitle("退出登录");
		myDialog.setMessage("确定要退出登录吗？");
		myDialog.setYesOnclickListener("退出", new XinyouMyDialog.onYesOnclickListener() {
			@Override
			public void onYesOnclick() {
				// The same clearing steps as LogoutLogin, run only when the user confirms; the
				// cancel button only dismisses the dialog.
				PreferenceUtil.removeKey(cxt, "wxappid");
				PreferenceUtil.removeKey(cxt, "wxsecret");
				PreferenceUtil.removeKey(cxt, "pid");
				PreferenceUtil.removeKey(cxt, "gid");
				PreferenceUtil.removeKey(cxt, "sid");
				PreferenceUtil.removeKey(cxt, "uname");
				PreferenceUtil.removeKey(cxt, "uid");
				XinyouManagerListener.getInstance().demo(XinyouCallBackNumber.CallBack_LoginExit);
				Intent intent = new Intent(cxt, XinyouBallsActivity.class);
				// Explicit intents name both service classes. Stopping a service that is not
				// running has no effect.
				cxt.stopService(intent);
				Intent intent1 = new Intent(cxt, XinyouLoginMyService.class);
				cxt.stopService(intent1);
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

	// 单例类的实例方法--(游戏中退出登录,不要确定框)
	public void LogoutLogin() {
		// Differs from Logoutlogin only in the case of one letter. This version clears everything
		// at once, without a dialog.
		PreferenceUtil.removeKey(cxt, "wxappid");
		PreferenceUtil.removeKey(cxt, "wxsecret");
		PreferenceUtil.removeKey(cxt, "pid");
		PreferenceUtil.removeKey(cxt, "gid");
		PreferenceUtil.removeKey(cxt, "sid");
		PreferenceUtil.removeKey(cxt, "uname");
		PreferenceUtil.removeKey(cxt, "uid");
		XinyouManagerListener.getInstance().demo(XinyouCallBackNumber.CallBack_LoginExit);
		Intent intent = new Intent(cxt, XinyouBallsActivity.class);
		cxt.stopService(intent);
		Intent intent1 = new Intent(cxt, XinyouLoginMyService.class);
		cxt.stopService(intent1);
	}


	/**
	 * The host's listener. It is also handed to XinyouManagerLoginListener, so login success
	 * reaches the host through that relay as well.
	 */
	private XinyouCallBackLogin listnener;
	/**
	 * 设置回调接口监听
	 * @param listnener
	 */
	public void setXinyouCallBackLogin(XinyouCallBackLogin listnener) {
		this.listnener = listnener;
		XinyouManagerLoginListener.getInstance().setConnectionStateListener(listnener);
		// Registers this instance, not the host listener, as the status target. Codes therefore
		// pass through demo below before reaching the host. A later call on another instance
		// replaces this registration.
		XinyouManagerListener.getInstance().setConnectionStateListener(this);
	}

	public void callBackLoginOnSuccess(String uid,String uname){
		// Calls the host listener directly, so setXinyouCallBackLogin must have been called first.
		listnener.callBackLoginOnSuccess(uid, uname);
	}

	public void demo(int i) {
		// Forwards every status code unchanged to the host listener set through
		// setXinyouCallBackLogin.
		listnener.demo(i);
	}

}
