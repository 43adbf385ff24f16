/*
 * Sends the SDK's account, game, verification, gift and payment calls over one shared static
 * LiteHttp client and routes each answer back to whichever screen is in front. Each public do*
 * method wraps a model or form in a request and passes it, with an operation tag, to one of
 * several private dispatchers. The dispatcher attaches a listener and runs the request
 * asynchronously. When the answer arrives, a success code sends the parsed object or the raw JSON
 * text to the callback for that tag on BaseActivity.currentActivity, matched with instanceof;
 * known failure codes show a short Toast instead. initLiteHttp has to run before any request,
 * because every dispatcher calls liteHttp directly.
 */
package com.example.xykjsdk.http;

import android.util.Log;
import android.widget.Toast;

import com.example.xykjsdk.BaseActivity;
import com.example.xykjsdk.XinyouRoleActivity;
import com.example.xykjsdk.XinyouSdk;
import com.example.xykjsdk.domain.httpmodel.ActivityLoginModel;
import com.example.xykjsdk.domain.httpmodel.BindModel;
import com.example.xykjsdk.domain.httpmodel.BindmailModel;
import com.example.xykjsdk.domain.httpmodel.BindphoneModel;
import com.example.xykjsdk.domain.httpmodel.BindsecretModel;
import com.example.xykjsdk.domain.httpmodel.CodeModel;
import com.example.xykjsdk.domain.httpmodel.GameModel;
import com.example.xykjsdk.domain.httpmodel.GametoolModel;
import com.example.xykjsdk.domain.httpmodel.GiftListModel;
import com.example.xykjsdk.domain.httpmodel.GiftModel;
import com.example.xykjsdk.domain.httpmodel.GoolModle;
import com.example.xykjsdk.domain.httpmodel.LockModel;
import com.example.xykjsdk.domain.httpmodel.LoginModel;
import com.example.xykjsdk.domain.httpmodel.MailcodeModel;
import com.example.xykjsdk.domain.httpmodel.MsccodeModel;
import com.example.xykjsdk.domain.httpmodel.OrdercheckModel;
import com.example.xykjsdk.domain.httpmodel.PayModel;
import com.example.xykjsdk.domain.httpmodel.PaypwdModel;
import com.example.xykjsdk.domain.httpmodel.PlayModel;
import com.example.xykjsdk.domain.httpmodel.RegModel;
import com.example.xykjsdk.domain.httpmodel.RenzhengModel;
import com.example.xykjsdk.domain.httpmodel.RenzhengSelectModel;
import com.example.xykjsdk.domain.httpmodel.ResetmailModel;
import com.example.xykjsdk.domain.httpmodel.ResetpassModel;
import com.example.xykjsdk.domain.httpmodel.ResetphoneModel;
import com.example.xykjsdk.domain.httpmodel.ResetsecretModel;
import com.example.xykjsdk.domain.httpmodel.RoleModel;
import com.example.xykjsdk.domain.httpmodel.SelectPaypwdModel;
import com.example.xykjsdk.domain.httpmodel.SendModel;
import com.example.xykjsdk.domain.httpmodel.ShiwanModel;
import com.example.xykjsdk.domain.httpmodel.ThirdloginModel;
import com.example.xykjsdk.domain.httpmodel.UpdatePwdModel;
import com.example.xykjsdk.domain.httpmodel.UserInfoModel;
import com.example.xykjsdk.domain.httpmodel.UserxieyiModel;
import com.example.xykjsdk.domain.httpmodel.VerifymailModel;
import com.example.xykjsdk.domain.httpmodel.VerifyphoneModel;
import com.example.xykjsdk.domain.request.GameRequest;
import com.example.xykjsdk.domain.request.LoginRequest;
import com.example.xykjsdk.domain.request.UpdatePwdRequest;
import com.example.xykjsdk.domain.response.BaseResponse;
import com.example.xykjsdk.domain.response.GameResponseData;
import com.example.xykjsdk.domain.response.LoginResponseData;
import com.example.xykjsdk.domain.response.PayResponse;
import com.example.xykjsdk.domain.response.UpdatePwdResponse;
import com.example.xykjsdk.ui.XinyouBaseFragment;
import com.example.xykjsdk.ui.XinyouForgetActivity;
import com.example.xykjsdk.ui.XinyouLoginActivity;
import com.example.xykjsdk.ui.XinyouMibaoActivity;
import com.example.xykjsdk.ui.XinyouPayGameActivity;
import com.litesuits.http.LiteHttp;
import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.AbstractRequest;
import com.litesuits.http.request.JsonAbsRequest;
import com.litesuits.http.request.StringRequest;
import com.litesuits.http.request.content.multi.MultipartBody;
import com.litesuits.http.request.content.multi.StringPart;
import com.litesuits.http.request.param.HttpMethods;
import com.litesuits.http.response.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpService {
	
	
	/**
	 * Shared client used by every dispatcher's executeAsync call; it stays null until initLiteHttp
	 * first runs, so calling any do* method before that has no client to send with.
	 */
	public static LiteHttp liteHttp;
	
	/**
	 * Safe to call repeatedly: the first call builds the client and later calls keep the same
	 * instance and only reapply the settings. Both paths use 10000 ms socket and connect timeouts
	 * and zero retries, so each request is attempted only once before onFailure.
	 */
	public static void initLiteHttp(){
		if(null==liteHttp){
			// The first build takes whichever activity is current at that moment as its context,
			// and later calls do not replace it.
			liteHttp= LiteHttp.build(BaseActivity.currentActivity)//设置上下文
					.setDebugged(true) //设置debug模式是否开启
					.setDetectNetwork(true) //联网前是否检测网络状况
					.setDoStatistics(true) //是够开启http统计
					.setUserAgent("Mozilla/5.0 (...)") //修改 http Request User-Agent
			        .setSocketTimeout(10000) //设置请求超时
			        .setConnectTimeout(10000) //设置连接超时
			        .setDefaultMaxRetryTimes(0) //设置最大重试次数
			        .create();
		}else{
			// Reapplies the same settings to the existing client's config instead of building a
			// new client, so the client and its first context stay in place.
			liteHttp.getConfig().setDebugged(true) //设置debug模式是否开启
					.setDetectNetwork(true) //联网前是否检测网络状况
					.setDoStatistics(true) //是够开启http统计
					.setUserAgent("Mozilla/5.0 (...)") //修改 http Request User-Agent
			        .setSocketTimeout(10000)  //设置请求超时
			        .setConnectTimeout(10000) //设置连接超时
			        .setDefaultMaxRetryTimes(0);  //设置最大重试次数
		}
	}
	
	/**
	 * 登陆
	 * @param login 登陆参数
	 */
	public static void doLogin(LoginModel login){
		// LoginRequest is passed to doObjectRequest, which takes a JsonAbsRequest, so the answer
		// arrives as a parsed object and not as raw text.
		LoginRequest request = new LoginRequest("http://api.gamehub.example/api/m/",login);
		// The tag must match the "login" case in doObjectRequest exactly. On code "1" it becomes
		// option 0, which passes the answer as LoginResponseData to XinyouSdk or
		// XinyouLoginActivity, whichever is current.
		doObjectRequest(request, "login");
	}
	/**
	 * 注册
	 * @param reg
	 */
	public static void doReg(RegModel reg){
		
		// The model becomes the request parameters. On code "1" the raw JSON text goes to
		// XinyouLoginActivity.doRegSuccess, and failure codes such as 14, 15 or 16 show their own
		// Toast.
		StringRequest request = new StringRequest("http://api.gamehub.example/api/m/",reg);
		doJsonRequest(request, "reg");
	}
	/**
	 * 获取用户协议配置
	 * @param userxieyi
	 */
	public static void douserxieyi(UserxieyiModel userxieyi){
		
		StringRequest request = new StringRequest("http://api.gamehub.example/api/m/",userxieyi);
		// On success the raw answer goes only to XinyouLoginActivity.doUserxieyiSuccess; if
		// another screen is in front, the answer is dropped without a message.
		doJsonRequest(request, "xy.get.config");
	}
	
	/**
	 * 账号锁
	 * @param lock
	 */
	public static void doLock(LockModel lock){
		
		StringRequest request = new StringRequest("http://api.gamehub.example/api/m/",lock);
		// On success the answer goes to XinyouLoginActivity.doLockSuccess.
		doJsonRequest(request, "lock");
	}
	
	/**
	 * 第三方登陆
	 * @param thirdlogin
	 */
	public static void dothirdlogin(ThirdloginModel thirdlogin){
		
		StringRequest request = new StringRequest("http://api.gamehub.example/api/m/",thirdlogin);
		// On success the answer goes to XinyouLoginActivity.doThirdloginSuccess.
		doJsonRequest(request, "thirdlogin");
	}
	
	/**
	 * 统计用户游戏数量
	 * @param played
	 */
	public static void doplayed(PlayModel played){
		
		StringRequest request = new StringRequest("http://api.gamehub.example/api/m/",played);
		// On success the answer goes to XinyouBaseFragment.doPlaySuccess, checked against the
		// current activity like every other callback.
		doJsonRequest(request, "played");
	}
	
	/**
	 * 获取礼券列表
	 * @param gift
	 */
	public static void dogift(GiftListModel gift){
		
		StringRequest request = new StringRequest("http://api.gamehub.example/api/m/",gift);
		// On success the answer goes to XinyouBaseFragment.doGiftListSuccess.
		doJsonRequest(request, "giftlist");
	}
	/**
	 * 领取礼券
	 * @param giftget
	 */
	public static void doGetGift(GiftModel giftget){
		
		StringRequest request = new StringRequest("http://api.gamehub.example/api/m/",giftget);
		// The tag is "card", not the method's name; doJsonRequest sends a "card" success to
		// XinyouBaseFragment.doGetGiftSuccess, and codes 36 and 37 show their gift messages.
		doJsonRequest(request, "card");
	}

	
	/**
	 * 获取账号相关信息
	 * @param userinfo
	 */
	public static void doUserInfo(UserInfoModel userinfo){
		
		StringRequest request = new StringRequest("http://api.gamehub.example/api/m/",userinfo);
		// This tag is delivered to two screen types, XinyouBaseFragment and XinyouForgetActivity,
		// through independent instanceof checks.
		doJsonRequest(request, "xy.vip.query.user");
	}
	
	/**
	 * 进入游戏
	 * @param game 游戏参数
	 */
	public static void doGame(GameModel game){
		// GameRequest goes through doObjectRequest, so the answer is parsed before the listener
		// sees it.
		GameRequest request = new GameRequest("http://api.gamehub.example/api/m/",game);
		// "game.aspx" maps to option 1, which casts the answer to GameResponseData for XinyouSdk,
		// XinyouRoleActivity or XinyouPayGameActivity.
		doObjectRequest(request, "game.aspx");
	}
	
	/**
	 * 修改密码
	 * @param updatePwd
	 */
	public static void doUpdatePwd(UpdatePwdModel updatePwd){
		// Changing a password uses the object path; "cgpass" maps to option 2 on success, and on
		// code "0" it is the only tag that shows the server's getData text.
		UpdatePwdRequest request = new UpdatePwdRequest("http://api.gamehub.example/api/m/",updatePwd);
		doObjectRequest(request, "cgpass");
	}
	
	/**
	 * 忘记密码
	 * @param resetpass
	 */
	public static void doResetPwd(ResetpassModel resetpass){
		// A reset reuses UpdatePwdRequest with a ResetpassModel. The "resetpass" tag maps to
		// option 3 and reaches XinyouForgetActivity.doUpdatePwdSuccess. A code "0" answer shows
		// nothing, because only "cgpass" toasts on "0".
		UpdatePwdRequest request = new UpdatePwdRequest("http://api.gamehub.example/api/m/",resetpass);
		doObjectRequest(request, "resetpass");
	}
	
	/**
	 * 实名认证
	 * @param renzheng
	 */
	public static void doRenzheng(RenzhengModel renzheng){
		
		// On success the answer goes to XinyouBaseFragment.doRenzhengSuccess; codes 19 and 20 show
		// their name and ID messages.
		StringRequest request = new StringRequest("http://api.gamehub.example/api/m/",renzheng);
		doJsonRequest(request, "fcm");
	}
	
	/**
	 * 查询实名认证
	 * @param renzhengSelect
	 */
	public static void doRenzhengGet(RenzhengSelectModel renzhengSelect){
		
		// On success the answer goes to XinyouBaseFragment.doRenzhengGetSuccess.
		StringRequest request = new StringRequest("http://api.gamehub.example/api/m/",renzhengSelect);
		doJsonRequest(request, "getfcm");
	}
	
	
	
	/**
	 * 支付
	 * @param pay
	 */
	public static void doPay(PayModel pay){
		
		// The answer is handled by doJsonRequest's "pay" case, which calls
		// XinyouPayGameActivity.doPaySuccess on code "1".
		StringRequest request = new StringRequest("http://api.gamehub.example/api/m/",pay);
		doJsonRequest(request, "pay");
		
		 // Runs right after executeAsync returns, so the log line marks only that the request was
		 // queued, not its result.
		 Log.e("支付","zhifu");
	}
	
	
	/**
	 * 获取游戏名称
	 * @param gameid 游戏id
	 * @param serverId 服务器id
	 */
	public static void doGameName(String gameid,String serverId){
		// Built without a model: the three form fields below are the whole body, including the
		// operation name.
		StringRequest request = new StringRequest("http://api.gamehub.example/api/m/");
		MultipartBody form = new MultipartBody();
		// The "xykj" part carries the operation name in the body itself; the other two parts carry
		// the ids passed in unchanged.
		form.addPart(new StringPart("xykj","get.game.list"));
		form.addPart(new StringPart("game",gameid));
		form.addPart(new StringPart("server",serverId));
		// "h5.aspx" is handed on as the tag, and doFormRequest switches the request to POST with
		// the form as its body.
		doFormRequest(request,"h5.aspx",form);
	}
	/**
	 * Forces POST and sets the multipart form as the body before attaching the listener, because
	 * the caller builds the request without them. The listener handles a null answer and a JSON
	 * parse, but a parse error only prints a stack trace and shows no Toast, unlike doJsonRequest.
	 */
	private static void doFormRequest(StringRequest request,final String optionType,MultipartBody form){
		request.setMethod(HttpMethods.Post)
				.setHttpBody(form)
		        .setHttpListener(new HttpListener<String>(true, false, true) {
					@Override
					public void onStart(AbstractRequest<String> request) {
						// Keeps the library's default start behaviour; the listener adds nothing
						// here.
						super.onStart(request);
					}
					@Override
					public void onUploading(AbstractRequest<String> request, long total, long len) {}
					
					// Left empty, so nothing runs after success or failure.
					@Override
					public void onEnd(Response<String> response) {}
					
					@Override
					public void onSuccess(String orgResponse,Response<String> response) {
						// A null body counts as a server error: a Toast is shown and parsing is
						// skipped, which avoids passing null to JSONObject.
						if (null==orgResponse) {
							Toast.makeText(BaseActivity.currentActivity,"请求发生异常：服务器未返回数据", Toast.LENGTH_SHORT).show();
							return;
						}
						try {
							// Throws JSONException if the text is not a JSON object, and getString
							// throws it when "IsSuccess" is absent; both end in the catch below.
							JSONObject jsonObj = new JSONObject(orgResponse);
							//只解析结果，暂不做后续处理
							jsonObj.getString("IsSuccess");
						} catch (JSONException e) {
							e.printStackTrace();
						}
		            }
					
					@Override
					public void onFailure(HttpException e, Response<String> response) {
		                // Network and HTTP errors fall back to the library's default handling, so
		                // this dispatcher shows no Toast of its own.
		                super.onFailure(e, response);
		            }
		        });
        // Returns at once; the listener runs later when the answer or failure arrives.
        liteHttp.executeAsync(request);
	}
	
	/**
	 * 角色
	 * @param role
	 */
	public static void doRole(RoleModel role){
		
		StringRequest request = new StringRequest("http://api.gamehub.example/api/m/",role);
		// On success the answer goes to XinyouRoleActivity.doRoleSuccess.
		doJsonRequest(request, "updaterole");
	}
	
	/**
	 * 发送验证码
	 * @param send
	 */
	public static void doSend(SendModel send){
		
		StringRequest request = new StringRequest("http://api.gamehub.example/api/m/",send);
		// A "send" success is offered to XinyouLoginActivity, XinyouMibaoActivity and
		// XinyouForgetActivity in turn, so any of those screens can request a code.
		doJsonRequest(request, "send");
	}
	
	/**
	 * 手机号绑定
	 * @param bind
	 */
	public static void doBind(BindModel bind){
		
		StringRequest request = new StringRequest("http://api.gamehub.example/api/m/",bind);
		// On success it calls XinyouBaseFragment.doRenzhengBindSuccess, not a bind-named method,
		// plus doBindSuccess on XinyouMibaoActivity or XinyouForgetActivity.
		doJsonRequest(request, "bind");
	}
	/**
	 * 密保问题绑定
	 * @param bindsecret
	 */
	public static void doBindsecret(BindsecretModel bindsecret){
		
		StringRequest request = new StringRequest("http://api.gamehub.example/api/m/",bindsecret);
		// On success the answer goes to XinyouMibaoActivity.doBindsecretSuccess; codes 28 and 29
		// show the secret question and answer messages.
		doJsonRequest(request, "bindsecret");
	}
	/**
	 * 密保问题解绑
	 * @param resetsecret
	 */
	public static void doResetsecret(ResetsecretModel resetsecret){
		
		StringRequest request = new StringRequest("http://api.gamehub.example/api/m/",resetsecret);
		// On success the answer goes to XinyouMibaoActivity.doResetsecretSuccess.
		doJsonRequest(request, "resetsecret");
	}
	
	/**
	 * 绑定邮箱
	 * @param bindmail
	 */
	public static void doBindmail(BindmailModel bindmail){
		
		StringRequest request = new StringRequest("http://api.gamehub.example/api/m/",bindmail);
		// On success the answer goes to XinyouMibaoActivity.doBindmailSuccess; code 22 reports
		// that the email is already bound.
		doJsonRequest(request, "bindmail");
	}
	/**
	 * 解绑邮箱
	 * @param resetmail
	 */
	public static void doResetmail(ResetmailModel resetmail){
		
		StringRequest request = new StringRequest("http://api.gamehub.example/api/m/",resetmail);
		// On success the answer goes to XinyouMibaoActivity.doResetmailSuccess.
		doJsonRequest(request, "resetmail");
	}
	
	/**
	 * 绑定手机
	 * @param bindphone
	 */
	public static void doBindphone(BindphoneModel bindphone){
		
		StringRequest request = new StringRequest("http://api.gamehub.example/api/m/",bindphone);
		// On success the answer goes to XinyouMibaoActivity.doBindphoneSuccess; code 21 reports
		// that the phone is already bound.
		doJsonRequest(request, "bindphone");
	}
	/**
	 * 解绑手机
	 * @param resetphone
	 */
	public static void doResetphone(ResetphoneModel resetphone){
		
		StringRequest request = new StringRequest("http://api.gamehub.example/api/m/",resetphone);
		// On success the answer goes to XinyouMibaoActivity.doResetphoneSuccess.
		doJsonRequest(request, "resetphone");
	}
	/**
	 * 验证密保问题
	 * @param verifysecret
	 */
	public static void doVerifysecret(BindsecretModel verifysecret){
		
		// Takes the same BindsecretModel type as binding, but the "verifysecret" tag sends a
		// success only to XinyouForgetActivity.doVerifysecretSuccess.
		StringRequest request = new StringRequest("http://api.gamehub.example/api/m/",verifysecret);
		doJsonRequest(request, "verifysecret");
	}
	
	/**
	 * 获取邮箱验证码
	 * @param mailcode
	 */
	public static void doMailcode(MailcodeModel mailcode){
		
		StringRequest request = new StringRequest("http://api.gamehub.example/api/m/",mailcode);
		// On success the answer goes to XinyouMibaoActivity or XinyouForgetActivity, whichever is
		// current.
		doJsonRequest(request, "mailcode");
	}
	
	
	/**
	 * 获取手机短信验证码
	 * @param msccode
	 */
	public static void doMsccode(MsccodeModel msccode){
		
		StringRequest request = new StringRequest("http://api.gamehub.example/api/m/",msccode);
		// On success the answer goes to XinyouMibaoActivity or XinyouForgetActivity, whichever is
		// current; code 31 shows the wrong-code message.
		doJsonRequest(request, "msccode");
	}
	
	/**
	 * 邮箱验证
	 * @param verifymail
	 */
	public static void doVerifymail(VerifymailModel verifymail){
		
		StringRequest request = new StringRequest("http://api.gamehub.example/api/m/",verifymail);
		// On success the answer goes to XinyouForgetActivity or
		// XinyouMibaoActivity.doVerifymailSuccess.
		doJsonRequest(request, "verifymail");
	}
	
	
	/**
	 * 手机短信验证
	 * @param verifyphone
	 */
	public static void doVerifyphone(VerifyphoneModel verifyphone){
		
		StringRequest request = new StringRequest("http://api.gamehub.example/api/m/",verifyphone);
		// On success the answer goes to XinyouForgetActivity or
		// XinyouMibaoActivity.doVerifyphoneSuccess.
		doJsonRequest(request, "verifyphone");
	}
	/**
	 * 查询订单
	 * @param ordercheck
	 */
	public static void doOrderCheck(OrdercheckModel ordercheck){
		
		StringRequest request = new StringRequest("http://api.gamehub.example/api/m/",ordercheck);
		// doJsonRequest has no case for "get.pay.order.h5", so code "1" ends in its default branch
		// with no callback, while failure codes still show their Toast.
		doJsonRequest(request, "get.pay.order.h5");
	}
	
	/**
	 * 查询支付密保
	 * @param selectPaypwd
	 */
	public static void doSelectPaypwd(SelectPaypwdModel selectPaypwd){
		
		StringRequest request = new StringRequest("http://api.gamehub.example/api/m/",selectPaypwd);
		// On success the answer goes to XinyouBaseFragment.doSelectPaypwdSuccess. This is the one
		// tag for which doJsonRequest shows no Toast on code "40".
		doJsonRequest(request, "xy.vip.query.paypassword");
	}
	
	
	/**
	 * 试玩广告注册
	 * @param shiwan
	 */
	public static void doShiwan(ShiwanModel shiwan){
		
		// Goes to a separate register endpoint, not the main API, and uses doRequestShiwan, which
		// reads a "status" field instead of "code".
		StringRequest request = new StringRequest("http://service.pceggs.com/TryAD/TryAD_Register.ashx",shiwan);
		doRequestShiwan(request);
	}
	
	/**
	 * 金币充值
	 * @param gool
	 * @param url 请求地址
	 */
	public static void doPayGool(GoolModle gool,String url){
		
		// The caller supplies the whole URL, so this request can reach a host other than the main
		// API. On success the "goolpay" tag goes to XinyouPayGameActivity.doGoolPaySuccess.
		StringRequest request = new StringRequest(url,gool);
		doJsonRequest(request, "goolpay");
	}
	/**
	 * 设置支付密宝
	 * @param paypwd
	 */
	public static void doPayPwd(PaypwdModel paypwd){
		
		StringRequest request = new StringRequest("http://api.gamehub.example/api/m/",paypwd);
		// On success the answer goes to XinyouForgetActivity.doPaypwdSuccess.
		doJsonRequest(request, "xy.vip.set.paypassword");
	}
	
	/**
	 * 获取推荐码
	 * @param code
	 */
	public static void doCode(CodeModel code){
		
		StringRequest request = new StringRequest("http://api.gamehub.example/api/m/",code);
		// The only tag with a failure callback: code "0" calls XinyouLoginActivity.doCodeFail
		// instead of showing a Toast, and code "1" calls doCodeSuccess.
		doJsonRequest(request, "get.spread.code");
	}
	
	/**
	 * 获取游戏工具列表
	 * @param gametool
	 */
	public static void doGametool(GametoolModel gametool){
		
		StringRequest request = new StringRequest("http://api.gamehub.example/api/m/",gametool);
		// On success the answer goes to XinyouBaseFragment or
		// XinyouLoginActivity.doGametoolSuccess.
		doJsonRequest(request, "get.game.tool.wap");
	}
	
	/**
	 * 激活接口
	 * @param actlogin
	 */
	
	public static void doActivityLogin(ActivityLoginModel actlogin){
		
		StringRequest request = new StringRequest("http://api.gamehub.example/api/m/",actlogin);
		// On success the answer goes to XinyouLoginActivity.doActivityLoginSuccess.
		doJsonRequest(request, "xy.report.user.active");
		
	}
	
	/**
	 * Dispatcher for the separate register service, whose answers put their result in "status" and
	 * an error text in "message". Example: {"status":"0"} goes to the login screen, and
	 * {"status":"1","message":"x"} shows "x".
	 */
	private static void doRequestShiwan(StringRequest request){
		request.setHttpListener(new HttpListener<String>(true, false, true) {
			@Override
			public void onStart(AbstractRequest<String> request) {
				super.onStart(request);
			}
			
			@Override
			public void onUploading(AbstractRequest<String> request, long total, long len) {}
			
			@Override
			public void onEnd(Response<String> response) {}
			
			@Override
			public void onSuccess(String orgResponse,Response<String> response) {
				// A null body shows the no-data Toast and stops before parsing.
				if (orgResponse == null) {
				    	Toast.makeText(BaseActivity.currentActivity,"请求发生异常：服务器未返回数据", Toast.LENGTH_SHORT).show();
				    	return;
    			}
				try {
					JSONObject jsonObj = new JSONObject(orgResponse);
					// A missing "status" key throws JSONException and ends in the generic bad-data
					// Toast below.
					String code = jsonObj.getString("status");
					// Here "0" means success, the opposite of the main API, where "1" is success.
					if (code.equals("0")) {
						
						// The raw text is passed on only when the login screen is in front;
						// otherwise a success is dropped without a message.
						if (BaseActivity.currentActivity instanceof XinyouLoginActivity){						
							((XinyouLoginActivity) BaseActivity.currentActivity).doShiwanSuccess(orgResponse);							
						}						
					}else {
						// Any status other than "0" shows the server's own message; if "message"
						// is missing, the JSONException path runs instead.
						Toast.makeText(BaseActivity.currentActivity,jsonObj.getString("message"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// Parse and missing-key errors both end here with one fixed message, so the
					// user never sees the raw text.
					Toast.makeText(BaseActivity.currentActivity,"请求发生异常：服务器返回数据有误", Toast.LENGTH_SHORT).show();
				}
	        }
			
			@Override
			public void onFailure(HttpException e, Response<String> response) {
	            // Transport failures use the library's default handling.
	            super.onFailure(e, response);
	        }
	    });
	    // Queues the request and returns; liteHttp must already exist.
	    liteHttp.executeAsync(request);
	}
	
	//返回实体对象的请求
	private static void doObjectRequest(JsonAbsRequest request,final String optionType){
		request.setHttpListener(new HttpListener<Object>(true, false, true) {
			@Override
			public void onStart(AbstractRequest<Object> request) {
				super.onStart(request);
			}
			
			@Override
			public void onUploading(AbstractRequest<Object> request, long total, long len) {}
			
			@Override
			public void onEnd(Response<Object> response) {}
			
			@Override
			public void onSuccess(Object orgResponse,Response<Object> response) {
				// A null object shows the no-data Toast and skips the casts below.
				if (orgResponse == null) {
				    	Toast.makeText(BaseActivity.currentActivity,"请求发生异常：服务器未返回数据", Toast.LENGTH_SHORT).show();
				    	return;
    			}
				// Only code "1" counts as success; every other value, including "0", goes to the
				// failure table.
				if(((BaseResponse)orgResponse).getCode().equals("1")){
					// Stays -1 for any tag not listed below, so the second switch reaches its
					// default and calls nothing.
					int option = -1;
					// Two-step mapping: tag to number first, then number to callback. Example:
					// "cgpass" gives 2, which calls XinyouBaseFragment.doUpdatePwdSuccess.
					switch (optionType) {
					case "login"://登陆
						option=0; break;
					case "game.aspx"://进入游戏
						option=1;break;
					case "cgpass"://修改密码
						option=2;break;
					case "resetpass"://忘记密码
						option = 3;break;
					default:break;
				}
					switch (option) {
					case 0:
							// Both instanceof checks run independently, and the cast to
							// LoginResponseData depends on LoginRequest having produced that type.
							if (BaseActivity.currentActivity instanceof XinyouSdk) {
								XinyouSdk xinyouSdk = (XinyouSdk)BaseActivity.currentActivity;
								xinyouSdk.doLoginSuccess((LoginResponseData)orgResponse);
							}
							if (BaseActivity.currentActivity instanceof XinyouLoginActivity) {
								XinyouLoginActivity loginActivity = (XinyouLoginActivity)BaseActivity.currentActivity;
								loginActivity.doLoginSuccess((LoginResponseData)orgResponse);
							}
							break;
						case 1:
							if (BaseActivity.currentActivity instanceof XinyouLoginActivity){
								
							}
							// The three game-result screens are each checked on their own, so
							// whichever one is current gets the GameResponseData.
							if (BaseActivity.currentActivity instanceof XinyouSdk) {
								XinyouSdk xinyouSdk = (XinyouSdk)BaseActivity.currentActivity;
								xinyouSdk.doGameServerSuccess((GameResponseData)orgResponse);
							}
							if (BaseActivity.currentActivity instanceof XinyouRoleActivity) {
								XinyouRoleActivity xinyouRoleActivity = (XinyouRoleActivity)BaseActivity.currentActivity;
								xinyouRoleActivity.doGameServerSuccess((GameResponseData)orgResponse);
							}
							if (BaseActivity.currentActivity instanceof XinyouPayGameActivity) {
								XinyouPayGameActivity xinyouPayGameActivity = (XinyouPayGameActivity)BaseActivity.currentActivity;
								xinyouPayGameActivity.doGameServerSuccess((GameResponseData)orgResponse);
							}
							break;
						case 2:
							// XinyouBaseFragment is tested against the current activity, so the
							// callback runs only when that object is both.
							if (BaseActivity.currentActivity instanceof XinyouBaseFragment) {
								XinyouBaseFragment baseFragment = (XinyouBaseFragment)BaseActivity.currentActivity;
								baseFragment.doUpdatePwdSuccess((UpdatePwdResponse)orgResponse);
							}
							break;
						case 3:
							// The reset result goes only to XinyouForgetActivity, through its
							// doUpdatePwdSuccess method.
							if (BaseActivity.currentActivity instanceof XinyouForgetActivity) {
								XinyouForgetActivity xinyouForgetActivity = (XinyouForgetActivity) BaseActivity.currentActivity;
								xinyouForgetActivity.doUpdatePwdSuccess((UpdatePwdResponse)orgResponse);
							}
							break;
						default:	
							break;
					}
				}else{
					// The failure code picks a fixed message. The table has no case for 32, 33 or
					// anything above 34, so those codes show nothing.
					switch (((BaseResponse)orgResponse).getCode()) {
					case "0":
						// On code "0" only "cgpass" shows text, taken from the server through
						// UpdatePwdResponse.getData; "login", "game.aspx" and "resetpass" show
						// nothing on "0".
						if (optionType.equals("cgpass")) {
							Toast.makeText(BaseActivity.currentActivity,
									((UpdatePwdResponse)(orgResponse)).getData(), Toast.LENGTH_SHORT).show();
						}

						break;
					case "2":
						Toast.makeText(BaseActivity.currentActivity,
								"pid异常", Toast.LENGTH_SHORT).show();
						break;
						case "3":
							Toast.makeText(BaseActivity.currentActivity,
									"合作暂停", Toast.LENGTH_SHORT).show();
							break;
						case "4":
							Toast.makeText(BaseActivity.currentActivity,
									"游戏id异常", Toast.LENGTH_SHORT).show();
							break;
						case "5":
							Toast.makeText(BaseActivity.currentActivity,
									"游戏服id异常或未到开服时间", Toast.LENGTH_SHORT).show();
							break;
						case "6":
							Toast.makeText(BaseActivity.currentActivity,
									"用户id异常", Toast.LENGTH_SHORT).show();
							break;
						case "7":
							Toast.makeText(BaseActivity.currentActivity,
									"time参数异常", Toast.LENGTH_SHORT).show();
							break;
						case "8":
							Toast.makeText(BaseActivity.currentActivity,
									"订单号已存在", Toast.LENGTH_SHORT).show();
							break;
						case "9":
							Toast.makeText(BaseActivity.currentActivity,
									"充值金额异常", Toast.LENGTH_SHORT).show();
							break;
						case "10":
							Toast.makeText(BaseActivity.currentActivity,
									"请求类型异常", Toast.LENGTH_SHORT).show();
							break;
						case "11":
							Toast.makeText(BaseActivity.currentActivity,
									"sign错误", Toast.LENGTH_SHORT).show();
							break;
						case "12":
							Toast.makeText(BaseActivity.currentActivity,
									"ip不在白名单", Toast.LENGTH_SHORT).show();
							break;
						case "13":
							Toast.makeText(BaseActivity.currentActivity,
									"支付方式异常", Toast.LENGTH_SHORT).show();
							break;
						case "14":
							Toast.makeText(BaseActivity.currentActivity,
									"注册账号不合法", Toast.LENGTH_SHORT).show();
							break;
						case "15":
							Toast.makeText(BaseActivity.currentActivity,
									"账号已存在", Toast.LENGTH_SHORT).show();
							break;
						case "16":
							Toast.makeText(BaseActivity.currentActivity,
									"密码不符合要求", Toast.LENGTH_SHORT).show();
							break;
						case "17":
							Toast.makeText(BaseActivity.currentActivity,
									"手机号不正确", Toast.LENGTH_SHORT).show();
							break;
						case "18":
							Toast.makeText(BaseActivity.currentActivity,
									"邮箱不正确", Toast.LENGTH_SHORT).show();
							break;
						case "19":
							Toast.makeText(BaseActivity.currentActivity,
									"真实姓名错误", Toast.LENGTH_SHORT).show();
							break;
						case "20":
							Toast.makeText(BaseActivity.currentActivity,
									"身份证号错误", Toast.LENGTH_SHORT).show();
							break;
						case "21":
							Toast.makeText(BaseActivity.currentActivity,
									"手机号已被绑定", Toast.LENGTH_SHORT).show();
							break;
						case "22":
							Toast.makeText(BaseActivity.currentActivity,
									"邮箱已被绑定", Toast.LENGTH_SHORT).show();
							break;
						case "23":
							Toast.makeText(BaseActivity.currentActivity,
									"账号不存在", Toast.LENGTH_SHORT).show();
							break;
						case "24":
							Toast.makeText(BaseActivity.currentActivity,
									"绑定手机号不存在", Toast.LENGTH_SHORT).show();
							break;
						case "25":
							Toast.makeText(BaseActivity.currentActivity,
									"绑定邮箱不存在", Toast.LENGTH_SHORT).show();
							break;
						case "26":
							Toast.makeText(BaseActivity.currentActivity,
									"登陆密码错误", Toast.LENGTH_SHORT).show();
							break;
						case "27":
							Toast.makeText(BaseActivity.currentActivity,
									"登陆受限", Toast.LENGTH_SHORT).show();
							break;	
						case "28":
							Toast.makeText(BaseActivity.currentActivity,
									"密保问题不存在", Toast.LENGTH_SHORT).show();
							break;
						case "29":
							Toast.makeText(BaseActivity.currentActivity,
									"密保答案不存在", Toast.LENGTH_SHORT).show();
							break;
						case "30":
							Toast.makeText(BaseActivity.currentActivity,
									"来源异常", Toast.LENGTH_SHORT).show();
							break;
						case "31":
							Toast.makeText(BaseActivity.currentActivity,
									"验证码错误", Toast.LENGTH_SHORT).show();
							break;
						// Code 34 is the last one this table knows; doJsonRequest's table goes on
						// to 44.
						case "34":
							Toast.makeText(BaseActivity.currentActivity,
									"请求超时", Toast.LENGTH_SHORT).show();
							break;
						default:
							break;
					}
			}
            }
			
			@Override
			public void onFailure(HttpException e, Response<Object> response) {
	            // Network failures use the library's default handling, so none of the codes above
	            // apply.
	            super.onFailure(e, response);
	        }
	    });
        // Queues the request; the callbacks above run when it finishes.
        liteHttp.executeAsync(request);
	}
	
	/**
	 * Dispatcher for answers parsed as PayResponse, which carry a boolean result and a message
	 * instead of a code. A success needs no callback, so only a false result is shown, as a Toast
	 * of the server's message.
	 */
	private static void doPayObjectRequest(JsonAbsRequest request,final String optionType){
		request.setHttpListener(new HttpListener<Object>(true, false, true) {
			@Override
			public void onStart(AbstractRequest<Object> request) {
				super.onStart(request);
			}
			
			@Override
			public void onUploading(AbstractRequest<Object> request, long total, long len) {}
			
			@Override
			public void onEnd(Response<Object> response) {}
			
			@Override
			public void onSuccess(Object orgResponse,Response<Object> response) {
				// A null object shows the no-data Toast, which keeps the PayResponse cast from
				// failing.
				if (orgResponse == null) {
				    	Toast.makeText(BaseActivity.currentActivity,"请求发生异常：服务器未返回数据", Toast.LENGTH_SHORT).show();
				    	return;
    			}
				//支付成功时不做处理，失败时提示信息
				if(!((PayResponse)orgResponse).getSuccess()){
					// The text shown comes straight from the server through getMessage.
					Toast.makeText(BaseActivity.currentActivity,
							((PayResponse)orgResponse).getMessage(), Toast.LENGTH_SHORT).show();
				}
            }
			
			@Override
			public void onFailure(HttpException e, Response<Object> response) {
	            // Transport failures use the library's default handling.
	            super.onFailure(e, response);
	        }
	    });
        // Queues the request on the shared client.
        liteHttp.executeAsync(request);
	}
	
	//返回Json字符串的请求
	private static void doJsonRequest(StringRequest request,final String optionType){
		request
		        .setHttpListener(new HttpListener<String>(true, false, true) {
					@Override
					public void onStart(AbstractRequest<String> request) {
						super.onStart(request);
					}
					@Override
					public void onUploading(AbstractRequest<String> request, long total, long len) {}
					
					@Override
					public void onEnd(Response<String> response) {}
					
					@Override
					public void onSuccess(String orgResponse,Response<String> response) {
						// A null body shows the no-data Toast and stops before the JSONObject
						// constructor.
						if (null==orgResponse) {
							Toast.makeText(BaseActivity.currentActivity,"请求发生异常：服务器未返回数据", Toast.LENGTH_SHORT).show();
							return;
						}
						try {
							JSONObject jsonObj = new JSONObject(orgResponse);
							// org.json's getString also turns a number into text, so {"code":1}
							// and {"code":"1"} both give "1". A missing "code" throws
							// JSONException and ends in the bad-data Toast.
							String code = jsonObj.getString("code");
							if (code.equals("1")) {
								// Each case tests the current activity's type before casting. Tags
								// shared by several screens use separate if statements, not
								// else-if, so every matching type is tried.
								switch (optionType) {
								case "reg"://注册
									if (BaseActivity.currentActivity instanceof XinyouLoginActivity) {
										((XinyouLoginActivity) BaseActivity.currentActivity).doRegSuccess(orgResponse);
									}
									break;
								case "xy.get.config"://用户协议
									if (BaseActivity.currentActivity instanceof XinyouLoginActivity) {
										((XinyouLoginActivity) BaseActivity.currentActivity).doUserxieyiSuccess(orgResponse);
									}
									break;
								case "played"://统计用户游戏数量
									if (BaseActivity.currentActivity instanceof XinyouBaseFragment) {
										((XinyouBaseFragment) BaseActivity.currentActivity).doPlaySuccess(orgResponse);
									}
									break;
								case "giftlist"://礼券列表
									if (BaseActivity.currentActivity instanceof XinyouBaseFragment) {
										((XinyouBaseFragment) BaseActivity.currentActivity).doGiftListSuccess(orgResponse);
									}
									break;
								case "card"://领取礼券
									if (BaseActivity.currentActivity instanceof XinyouBaseFragment) {
										((XinyouBaseFragment) BaseActivity.currentActivity).doGetGiftSuccess(orgResponse);
									}
									break;
								case "xy.vip.query.user"://获取账号相关信息
									if (BaseActivity.currentActivity instanceof XinyouBaseFragment) {
										((XinyouBaseFragment) BaseActivity.currentActivity).doUserInfoSuccess(orgResponse);
									}
									if (BaseActivity.currentActivity instanceof XinyouForgetActivity) {
										((XinyouForgetActivity) BaseActivity.currentActivity).doUserInfoSuccess(orgResponse);
									}
									break;

								case "updaterole":
									if (BaseActivity.currentActivity instanceof XinyouRoleActivity) {
										((XinyouRoleActivity) BaseActivity.currentActivity).doRoleSuccess(orgResponse);
									}
									break; 
								case "fcm"://实名认证
									if (BaseActivity.currentActivity instanceof XinyouBaseFragment) {
										((XinyouBaseFragment) BaseActivity.currentActivity).doRenzhengSuccess(orgResponse);
									}
									break; 
								case "getfcm"://查询实名认证
									if (BaseActivity.currentActivity instanceof XinyouBaseFragment) {
										((XinyouBaseFragment) BaseActivity.currentActivity).doRenzhengGetSuccess(orgResponse);
									}
									break; 
								case "lock"://账号锁
									if (BaseActivity.currentActivity instanceof XinyouLoginActivity) {
										((XinyouLoginActivity) BaseActivity.currentActivity).doLockSuccess(orgResponse);
									}
									break;
								case "thirdlogin"://第三方登陆 
									if (BaseActivity.currentActivity instanceof XinyouLoginActivity) {
										((XinyouLoginActivity) BaseActivity.currentActivity).doThirdloginSuccess(orgResponse);
									}
									break;
								case "send"://发送验证码
									if (BaseActivity.currentActivity instanceof XinyouLoginActivity) {
										((XinyouLoginActivity) BaseActivity.currentActivity).doSendSuccess(orgResponse);
									}
									if (BaseActivity.currentActivity instanceof XinyouMibaoActivity) {
										((XinyouMibaoActivity) BaseActivity.currentActivity).doSendSuccess(orgResponse);
									}
									if (BaseActivity.currentActivity instanceof XinyouForgetActivity) {
										((XinyouForgetActivity) BaseActivity.currentActivity).doSendSuccess(orgResponse);
									}
									break; 
								case "bind"://手机验证码绑定
									if (BaseActivity.currentActivity instanceof XinyouBaseFragment) {
										((XinyouBaseFragment) BaseActivity.currentActivity).doRenzhengBindSuccess(orgResponse);
									}
									if (BaseActivity.currentActivity instanceof XinyouMibaoActivity) {
										((XinyouMibaoActivity) BaseActivity.currentActivity).doBindSuccess(orgResponse);
									}
									if (BaseActivity.currentActivity instanceof XinyouForgetActivity) {
										((XinyouForgetActivity) BaseActivity.currentActivity).doBindSuccess(orgResponse);
									}
									break; 
								case "bindsecret"://密保问题绑定
									if (BaseActivity.currentActivity instanceof XinyouMibaoActivity) {
										((XinyouMibaoActivity) BaseActivity.currentActivity).doBindsecretSuccess(orgResponse);
									}
									break; 
								case "resetsecret"://密保问题解绑
									if (BaseActivity.currentActivity instanceof XinyouMibaoActivity) {
										((XinyouMibaoActivity) BaseActivity.currentActivity).doResetsecretSuccess(orgResponse);
									}
									break; 
								case "bindmail"://邮箱绑定
									if (BaseActivity.currentActivity instanceof XinyouMibaoActivity) {
										((XinyouMibaoActivity) BaseActivity.currentActivity).doBindmailSuccess(orgResponse);
									}
									break; 
								case "resetmail"://邮箱解绑
									if (BaseActivity.currentActivity instanceof XinyouMibaoActivity) {
										((XinyouMibaoActivity) BaseActivity.currentActivity).doResetmailSuccess(orgResponse);
									}
									break; 
								case "bindphone"://手机绑定
									if (BaseActivity.currentActivity instanceof XinyouMibaoActivity) {
										((XinyouMibaoActivity) BaseActivity.currentActivity).doBindphoneSuccess(orgResponse);
									}
									break; 
								case "resetphone"://手机解绑
									if (BaseActivity.currentActivity instanceof XinyouMibaoActivity) {
										((XinyouMibaoActivity) BaseActivity.currentActivity).doResetphoneSuccess(orgResponse);
									}
									break; 
								case "verifysecret"://验证密保问题
									if (BaseActivity.currentActivity instanceof XinyouForgetActivity) {
										((XinyouForgetActivity) BaseActivity.currentActivity).doVerifysecretSuccess(orgResponse);
									}
									break; 
								case "mailcode"://获取邮箱验证码
									if (BaseActivity.currentActivity instanceof XinyouMibaoActivity) {
										((XinyouMibaoActivity) BaseActivity.currentActivity).doMailcodeSuccess(orgResponse);
									}
									if (BaseActivity.currentActivity instanceof XinyouForgetActivity) {
										((XinyouForgetActivity) BaseActivity.currentActivity).doMailcodeSuccess(orgResponse);
									}
									break; 
								case "msccode"://获取手机验证码
									if (BaseActivity.currentActivity instanceof XinyouMibaoActivity) {
										((XinyouMibaoActivity) BaseActivity.currentActivity).doMsccodeSuccess(orgResponse);
									}
									if (BaseActivity.currentActivity instanceof XinyouForgetActivity) {
										((XinyouForgetActivity) BaseActivity.currentActivity).doMsccodeSuccess(orgResponse);
									}
									break; 
								case "verifymail"://验证邮箱
									if (BaseActivity.currentActivity instanceof XinyouForgetActivity) {
										((XinyouForgetActivity) BaseActivity.currentActivity).doVerifymailSuccess(orgResponse);
									}
									if (BaseActivity.currentActivity instanceof XinyouMibaoActivity) {
										((XinyouMibaoActivity) BaseActivity.currentActivity).doVerifymailSuccess(orgResponse);
									}
									break; 
								case "verifyphone"://验证短信
									if (BaseActivity.currentActivity instanceof XinyouForgetActivity) {
										((XinyouForgetActivity) BaseActivity.currentActivity).doVerifyphoneSuccess(orgResponse);
									}
									if (BaseActivity.currentActivity instanceof XinyouMibaoActivity) {
										((XinyouMibaoActivity) BaseActivity.currentActivity).doVerifyphoneSuccess(orgResponse);
									}
									break;
								case "xy.vip.query.paypassword"://查询支付密保
									if (BaseActivity.currentActivity instanceof XinyouBaseFragment) {
										((XinyouBaseFragment) BaseActivity.currentActivity).doSelectPaypwdSuccess(orgResponse);
									}
									break;
								case "xy.vip.set.paypassword"://设置支付密保
									if (BaseActivity.currentActivity instanceof XinyouForgetActivity) {
										((XinyouForgetActivity) BaseActivity.currentActivity).doPaypwdSuccess(orgResponse);
									}
									break; 
								case "get.game.tool.wap"://获取游戏工具列表
									if (BaseActivity.currentActivity instanceof XinyouBaseFragment) {
										((XinyouBaseFragment) BaseActivity.currentActivity).doGametoolSuccess(orgResponse);
									}
									if (BaseActivity.currentActivity instanceof XinyouLoginActivity) {
										((XinyouLoginActivity) BaseActivity.currentActivity).doGametoolSuccess(orgResponse);
									}
									break;
								case "get.spread.code"://获取推荐码
									if (BaseActivity.currentActivity instanceof XinyouLoginActivity) {
										((XinyouLoginActivity) BaseActivity.currentActivity).doCodeSuccess(orgResponse);
									}
									break;
								case "pay"://支付
									if (BaseActivity.currentActivity instanceof XinyouPayGameActivity) {
										((XinyouPayGameActivity) BaseActivity.currentActivity).doPaySuccess(orgResponse);
									}
									break;
								case "xy.report.user.active"://激活
									if (BaseActivity.currentActivity instanceof XinyouLoginActivity) {
										((XinyouLoginActivity) BaseActivity.currentActivity).doActivityLoginSuccess(orgResponse);
									}
									break;
								case "goolpay"://金币充值
									if (BaseActivity.currentActivity instanceof XinyouPayGameActivity) {
										((XinyouPayGameActivity) BaseActivity.currentActivity).doGoolPaySuccess(orgResponse);
									}
									break;
									
								// Tags with no case here, such as "get.pay.order.h5", are ignored
								// on success.
								default:
									break;
								}
							}else {
								// Reads "code" again; the same value as above, now matched against
								// the failure table.
								switch (jsonObj.getString("code")) {
								case "0":
									// "get.spread.code" hands the raw text to doCodeFail. Every
									// other tag shows the server's "data" field, and a missing
									// "data" key triggers the bad-data Toast.
									if (optionType.equals("get.spread.code")) {
										if (BaseActivity.currentActivity instanceof XinyouLoginActivity) {
											((XinyouLoginActivity) BaseActivity.currentActivity).doCodeFail(orgResponse);
										}
									}else {
										Toast.makeText(BaseActivity.currentActivity,
												jsonObj.getString("data"), Toast.LENGTH_SHORT).show();
									}
									break;
								case "2":
									Toast.makeText(BaseActivity.currentActivity,
											"pid异常", Toast.LENGTH_SHORT).show();
									break;
									case "3":
										Toast.makeText(BaseActivity.currentActivity,
												"合作暂停", Toast.LENGTH_SHORT).show();
										break;
									case "4":
										Toast.makeText(BaseActivity.currentActivity,
												"游戏id异常", Toast.LENGTH_SHORT).show();
										break;
									case "5":
										Toast.makeText(BaseActivity.currentActivity,
												"游戏服id异常或未到开服时间", Toast.LENGTH_SHORT).show();
										break;
									case "6":
										Toast.makeText(BaseActivity.currentActivity,
												"用户id异常", Toast.LENGTH_SHORT).show();
										break;
									case "7":
										Toast.makeText(BaseActivity.currentActivity,
												"time参数异常", Toast.LENGTH_SHORT).show();
										break;
									case "8":
										Toast.makeText(BaseActivity.currentActivity,
												"订单号已存在", Toast.LENGTH_SHORT).show();
										break;
									case "9":
										Toast.makeText(BaseActivity.currentActivity,
												"充值金额异常", Toast.LENGTH_SHORT).show();
										break;
									case "10":
										Toast.makeText(BaseActivity.currentActivity,
												"请求类型异常", Toast.LENGTH_SHORT).show();
										break;
									case "11":
										Toast.makeText(BaseActivity.currentActivity,
												"sign错误", Toast.LENGTH_SHORT).show();
										break;
									case "12":
										Toast.makeText(BaseActivity.currentActivity,
												"ip不在白名单", Toast.LENGTH_SHORT).show();
										break;
									case "13":
										Toast.makeText(BaseActivity.currentActivity,
												"支付方式异常", Toast.LENGTH_SHORT).show();
										break;
									case "14":
										Toast.makeText(BaseActivity.currentActivity,
												"注册账号不合法", Toast.LENGTH_SHORT).show();
										break;
									case "15":
										Toast.makeText(BaseActivity.currentActivity,
												"账号已存在", Toast.LENGTH_SHORT).show();
										break;
									case "16":
										Toast.makeText(BaseActivity.currentActivity,
												"密码不符合要求", Toast.LENGTH_SHORT).show();
										break;
									case "17":
										Toast.makeText(BaseActivity.currentActivity,
												"手机号不正确", Toast.LENGTH_SHORT).show();
										break;
									case "18":
										Toast.makeText(BaseActivity.currentActivity,
												"邮箱不正确", Toast.LENGTH_SHORT).show();
										break;
									case "19":
										Toast.makeText(BaseActivity.currentActivity,
												"真实姓名错误", Toast.LENGTH_SHORT).show();
										break;
									case "20":
										Toast.makeText(BaseActivity.currentActivity,
												"身份证号错误", Toast.LENGTH_SHORT).show();
										break;
									case "21":
										Toast.makeText(BaseActivity.currentActivity,
												"手机号已被绑定", Toast.LENGTH_SHORT).show();
										break;
									case "22":
										Toast.makeText(BaseActivity.currentActivity,
												"邮箱已被绑定", Toast.LENGTH_SHORT).show();
										break;
									case "23":
										Toast.makeText(BaseActivity.currentActivity,
												"账号不存在", Toast.LENGTH_SHORT).show();
										break;
									case "24":
										Toast.makeText(BaseActivity.currentActivity,
												"绑定手机号不存在", Toast.LENGTH_SHORT).show();
										break;
									case "25":
										Toast.makeText(BaseActivity.currentActivity,
												"绑定邮箱不存在", Toast.LENGTH_SHORT).show();
										break;
									case "26":
										Toast.makeText(BaseActivity.currentActivity,
												"登陆密码错误", Toast.LENGTH_SHORT).show();
										break;
									case "27":
										Toast.makeText(BaseActivity.currentActivity,
												"登陆受限", Toast.LENGTH_SHORT).show();
										break;	
									case "28":
										Toast.makeText(BaseActivity.currentActivity,
												"密保问题不存在", Toast.LENGTH_SHORT).show();
										break;
									case "29":
										Toast.makeText(BaseActivity.currentActivity,
												"密保答案不存在", Toast.LENGTH_SHORT).show();
										break;
									case "30":
										Toast.makeText(BaseActivity.currentActivity,
												"来源异常", Toast.LENGTH_SHORT).show();
										break;
									case "31":
										Toast.makeText(BaseActivity.currentActivity,
												"验证码错误", Toast.LENGTH_SHORT).show();
										break;
									case "34":
										Toast.makeText(BaseActivity.currentActivity,
												"请求超时", Toast.LENGTH_SHORT).show();
										break;
									// Codes 35 to 44 appear only in this table; doObjectRequest's
									// table stops at 34.
									case "35":
										Toast.makeText(BaseActivity.currentActivity,
												"平台币数量异常", Toast.LENGTH_SHORT).show();
										break;
									case "36":
										Toast.makeText(BaseActivity.currentActivity,
												"礼包编号异常或者礼包不存在", Toast.LENGTH_SHORT).show();
										break;
									case "37":
										Toast.makeText(BaseActivity.currentActivity,
												"礼包已领取完", Toast.LENGTH_SHORT).show();
										break;
									case "38":
										Toast.makeText(BaseActivity.currentActivity,
												"优惠券码错误", Toast.LENGTH_SHORT).show();
										break;
									case "39":
										Toast.makeText(BaseActivity.currentActivity,
												"vip等级不满足要求", Toast.LENGTH_SHORT).show();
										break;
									case "40":
										// Every tag except the pay-password query shows this Toast
										// on code 40; for that query the code passes silently.
										if (!optionType.equals("xy.vip.query.paypassword")) {										
											Toast.makeText(BaseActivity.currentActivity,
													"支付密码未设置或错误", Toast.LENGTH_SHORT).show();
										}
										break;
									case "41":
										Toast.makeText(BaseActivity.currentActivity,
												"积分不足,扣除失败", Toast.LENGTH_SHORT).show();
										break;
									case "42":
										Toast.makeText(BaseActivity.currentActivity,
												"游戏接口不存在或异常", Toast.LENGTH_SHORT).show();
										break;
									case "43":
										Toast.makeText(BaseActivity.currentActivity,
												"未登录站点", Toast.LENGTH_SHORT).show();
										break;
									case "44":
										Toast.makeText(BaseActivity.currentActivity,
												"没有此操作的权限", Toast.LENGTH_SHORT).show();
										break;
									// Any code not listed, such as 32, 33 or above 44, shows
									// nothing.
									default:
										break;
									}
								
								}
						} catch (JSONException e) {
							// The stack trace goes to the log, and the Toast below tells the user
							// the answer could not be read.
							e.printStackTrace();
							Toast.makeText(BaseActivity.currentActivity,"请求发生异常：服务器返回数据有误", Toast.LENGTH_SHORT).show();
						}
		            }
					
					@Override
					public void onFailure(HttpException e, Response<String> response) {
		                // Transport failures are left to the library's default handling, so no
		                // code table applies.
		                super.onFailure(e, response);
		            }
		        });
        // Queues the request and returns; all handling happens in the listener above.
        liteHttp.executeAsync(request);
	}
}
