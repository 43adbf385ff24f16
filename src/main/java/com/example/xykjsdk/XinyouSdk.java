/*
 * Activity that sends a game request built from the pid, gid and sid extras as soon as it is
 * created. On success it returns the gid and sid from the server response as extras with result
 * code 1001, then finishes. It also offers login, reg and game helpers, each of which builds the
 * matching HttpService model from its arguments. doLoginSuccess only writes a log line.
 */
package com.example.xykjsdk;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.example.xykjsdk.domain.httpmodel.GameModel;
import com.example.xykjsdk.domain.httpmodel.LoginModel;
import com.example.xykjsdk.domain.httpmodel.RegModel;
import com.example.xykjsdk.domain.response.GameResponseData;
import com.example.xykjsdk.domain.response.LoginResponseData;
import com.example.xykjsdk.http.HttpService;

public class XinyouSdk extends BaseActivity {
	private static final String TAG = "XinyouSdk";

	public static XinyouSdk currentActivity;

	private String pid;
	private String gid;
	private String sid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//初始化 LiteHttp
		HttpService.initLiteHttp();
		currentActivity = this;
		Intent intent = getIntent();
		pid = intent.getStringExtra("pid");
		gid = intent.getStringExtra("gid");
		sid = intent.getStringExtra("sid");
		// String.valueOf lets a missing extra be logged as "null".
		Log.e("pid", String.valueOf(pid));
		Log.e("gid", String.valueOf(gid));
		Log.e("sid", String.valueOf(sid));
		GameModel game = new GameModel();
		game.setPid(pid);
		game.setGid(gid);
		game.setSid(sid);
		// Only pid, gid, sid and time are set on this request.
		game.setTime(TimeUtil.getNowTimeStamp());
		HttpService.doGame(game);
	}


	/**
	 *  登录
	 */
	public  void login(String pid,String uname,String password,String singn){
		LoginModel loginModel = new LoginModel();
		loginModel.setPid(pid);
		loginModel.setUname(uname);
		loginModel.setPassword(password);
		loginModel.setSign(singn);
		HttpService.doLogin(loginModel);
	}
	/**
	 * 登录成功，回调
	 * @param response
	 */
	public void doLoginSuccess(LoginResponseData response)
	{
		Log.e("成功", "登陆成功");
	}
	/**
	 * 注册，phone 和 mail 不提交
	 */
	public  void reg(String pid,String uname,String password,String usersource,String
			regip,String realname,String idcard,String phone,String mail,String regtype,String sign){
		RegModel regModel = new RegModel();
		regModel.setPid(pid);
		regModel.setUname(uname);
		regModel.setPassword(password);
		regModel.setUsersource(usersource);
		regModel.setRegip(regip);
		regModel.setRealname(realname);
		regModel.setIdcard(idcard);
		regModel.setRegtype(regtype);
		regModel.setSign(sign);
		HttpService.doReg(regModel);
	}


	/**
	 *  游戏
	 */
	public  void game(String pid,String gid,String sid){
		// Repeats the onCreate set-up, so game also works on an instance whose onCreate has not
		// run.
		HttpService.initLiteHttp();
		currentActivity = this;
		GameModel game = new GameModel();
		game.setPid(pid);
		game.setGid(gid);
		game.setSid(sid);
		HttpService.doGame(game);
	}

	/**
	 * 进入角色成功，回调
	 * @param response
	 */
	public void doGameServerSuccess(GameResponseData response)
	{

		Intent intent = new Intent();
		// Both ids are read from the response data, which must be present.
		intent.putExtra("gid", response.getData().getGid());
		intent.putExtra("sid", response.getData().getSid());
		Log.e("gid", response.getData().getGid());

		// 1001 has the same value as XinyouCallBackNumber.CallBack_Start.
		setResult(1001, intent);
		finish();

	}

}
