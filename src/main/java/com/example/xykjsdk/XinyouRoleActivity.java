/*
 * Reports the player's role to the server unless it matches the last role saved in preferences.
 * onCreate reads the new role from the intent extras and the saved role from PreferenceUtil. If
 * all seven fields match, it finishes at once with result CallBack_Role. Otherwise it sends an
 * initgame request through HttpService.doGame. doGameServerSuccess then sends an updaterole
 * request using the gid and sid the server returned, and doRoleSuccess saves the role and finishes
 * with the same result code.
 */
package com.example.xykjsdk;

import android.content.Intent;
import android.os.Bundle;

import com.example.xykjsdk.domain.httpmodel.GameModel;
import com.example.xykjsdk.domain.httpmodel.RoleModel;
import com.example.xykjsdk.domain.response.GameResponseData;
import com.example.xykjsdk.http.HttpService;
import com.example.xykjsdk.util.MD5Tools;
import com.example.xykjsdk.util.PreferenceUtil;

public class XinyouRoleActivity extends BaseActivity {
	private static final String TAG = "XinyouRoleActivity";
	public static XinyouRoleActivity currentActivity;

	private String hcpid;

	private String gid;
	private String sid;
	private String uid;
	private String username;
	private String level;
	private String professional;
	private String conversion;

	private String roleGid;
	private String roleSid;
	private String roleUid;
	private String roleUsername;
	private String roleLevel;
	private String roleProfessional;
	private String roleConversion;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//初始化 LiteHttp
		HttpService.initLiteHttp();
		currentActivity = this;
		Intent intent = getIntent();
		// Sent as unid in the initgame request; xykjsdk's logout methods remove this pid key.
		hcpid = PreferenceUtil.getString(this, "pid");
		gid = intent.getStringExtra("gid");
		sid = intent.getStringExtra("sid");
		uid = intent.getStringExtra("uid");
		username = intent.getStringExtra("username");
		level = intent.getStringExtra("level");
		professional = intent.getStringExtra("professional");
		conversion = intent.getStringExtra("conversion");

		roleGid = PreferenceUtil.getString(this, "roleGid");
		roleSid = PreferenceUtil.getString(this, "roleSid");
		roleUid = PreferenceUtil.getString(this, "roleUid");
		roleUsername = PreferenceUtil.getString(this, "roleUsername");
		roleLevel = PreferenceUtil.getString(this, "roleLevel");
		roleProfessional = PreferenceUtil.getString(this, "roleProfessional");
		roleConversion = PreferenceUtil.getString(this, "roleConversion");

		// equals is called on the intent values, so all seven extras must be present. Any
		// difference from the saved role leads to a new report.
		if(gid.equals(roleGid) && sid.equals(roleSid) && uid.equals(roleUid) &&
				username.equals(roleUsername) && level.equals(roleLevel) && professional.equals(roleProfessional) &&
				conversion.equals(roleConversion) ){
			Intent intent2 = new Intent();
			// Same result code as after a successful report, so the caller cannot tell the two
			// cases apart.
			setResult(XinyouCallBackNumber.CallBack_Role, intent2);
			finish();
		}else{
			//提交角色信息
			String time = TimeUtil.getNowTimeStamp();
			GameModel game = new GameModel();
			game.setPid("demoplatform");
			game.setUnid(hcpid);
			game.setType("initgame");
			game.setGid(gid);
			game.setSid(sid);
			game.setTime(time);
			// The sign is the MD5 of pid, the fixed key, time and type joined by '#'. For time T
			// the hashed text is demoplatform#<key>#T#initgame, and the same T must go into
			// setTime.
			game.setSign(MD5Tools.MD5("demoplatform#" + "YOUR_APP_KEY" + "#" + time + "#" + "initgame"));
			HttpService.doGame(game);
		}
	}
	/**
	 * 进入角色成功，回调
	 * @param response
	 */
	public void doGameServerSuccess(GameResponseData response)
	{
		String time = TimeUtil.getNowTimeStamp();
		RoleModel roleModel = new RoleModel();
		roleModel.setPid("demoplatform");
		// The role fields come from the intent values that onCreate stored on this instance.
		roleModel.setUid(uid);
		roleModel.setTime(time);
		roleModel.setType("updaterole");
		// Same signing scheme with type updaterole, built from the same time value as setTime.
		roleModel.setSign(MD5Tools.MD5("demoplatform#" + "YOUR_APP_KEY" + "#" + time + "#" + "updaterole"));
		// gid and sid are taken from the server reply, not from the intent.
		roleModel.setGid(response.getData().getGid());
		roleModel.setSid(response.getData().getSid());
		roleModel.setUsername(username);
		roleModel.setLevel(level);
		roleModel.setProfessional(professional);
		roleModel.setConversion(conversion);
		HttpService.doRole(roleModel);
	}

	public void doRoleSuccess(Object object) {
		// Saves the intent values, not the server's gid and sid, because the next onCreate
		// compares against intent values.
		PreferenceUtil.putString(this, "roleGid", gid);
		PreferenceUtil.putString(this, "roleSid",sid);
		PreferenceUtil.putString(this, "roleUid",uid);
		PreferenceUtil.putString(this, "roleUsername",username);
		PreferenceUtil.putString(this, "roleLevel",level);
		PreferenceUtil.putString(this, "roleProfessional",professional);
		PreferenceUtil.putString(this, "roleConversion",conversion);
		Intent intent2 = new Intent();

		setResult(XinyouCallBackNumber.CallBack_Role, intent2);
		finish();
	}

}
