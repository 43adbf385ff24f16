/*
 * Bridges the QuickSDK user interface to the xykjsdk library. login opens an external login
 * activity by class name, passing pid and gid from ActivityAdapter. The other public methods
 * handle each outcome and forward it to the matching QuickSDK notifier when one is registered.
 * Successful login or account switch stores the user in the shared userInfo field and reports it
 * through Connect. Logout clears that field, and role updates read its UID, so the order of calls
 * matters.
 */
package com.quicksdk.apiadapter.you979;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.example.xykjsdk.xykjsdk;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IUserAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.net.Connect;

/**
 * One shared instance is served by getInstance, so the userInfo state exists once per process.
 */
public class UserAdapter implements IUserAdapter {
    /**
     * Null until loginSuccessed or switchAccountSuccessed stores a user, and reset to null by
     * logoutSuccessed; getUserInfo returns it as is, so callers see null when no one is logged in.
     */
    private UserInfo userInfo = null;
    private String tag = ActivityAdapter.logTag;

    /**
     * Holder idiom: the JVM creates instance only when AdapterHolder is first loaded, on the first
     * getInstance call, and class initialization guarantees that happens once even across threads.
     */
    private static class AdapterHolder {
        static UserAdapter instance = new UserAdapter();

        private AdapterHolder() {
        }
    }

    public static UserAdapter getInstance() {
        return AdapterHolder.instance;
    }

    @Override
    public UserInfo getUserInfo(Activity activity) {
        return userInfo;
    }
    @Override
    public void login(Activity activity) {
        Log.d(tag, "login");
        try {
            Intent intent = new Intent();
            // The target is named by a string rather than a class literal, so a wrong name fails
            // only at run time and lands in the catch below.
            intent.setClassName(activity.getApplication(),"com.example.xykjsdk.ui.XinyouLoginActivity");
            intent.putExtra("pid", ActivityAdapter.pid);
            intent.putExtra("gid", ActivityAdapter.gid);
            // The request code must match whatever handles the activity result to tell success
            // from cancel.
            activity.startActivityForResult(intent, ActivityAdapter.REQUEST_LOGIN);
        } catch (Exception e) {
            // Reports the error first, then turns the exception into an onFailed callback so the
            // game still hears of the failure.
            ExCollector.reportError(e, ExNode.LOGIN);
            loginFailed(e);
        }
    }

    public void loginCanceled() {
        // 登录已取消
        Log.d(tag, "login canceled");
        // Each notifier is checked for null because the game may not have registered one; in that
        // case the event is only logged.
        if (QuickSDK.getInstance().getLoginNotifier() != null) {
            QuickSDK.getInstance().getLoginNotifier().onCancel();
        }
    }

    public void loginFailed(String content) {
        // 登录失败
        Log.e(tag, "login failed content：" + content);
        if (QuickSDK.getInstance().getLoginNotifier() != null) {
            QuickSDK.getInstance().getLoginNotifier()
                    .onFailed(content == null ? "" : content, "");
        }
    }

    public void loginFailed(Throwable t) {
        // 登录失败
        Log.e(tag, "login failed");
        SdkAdapter.printThrowableInfo(t);
        if (QuickSDK.getInstance().getLoginNotifier() != null) {
            QuickSDK.getInstance().getLoginNotifier()
                    .onFailed(t.getMessage(), "");
        }
    }

    public void loginSuccessed(Activity activity, String uID, String userName,
                               String token) {
        // 登录成功
        Log.d(tag, "login successed");
        // A new UserInfo is built each time instead of updating the old one, replacing any
        // previous user.
        userInfo = new UserInfo();
        userInfo.setUID(uID);
        userInfo.setUserName(userName);
        userInfo.setToken(token);
        // 上报服务端
        Connect.getInstance().login(activity, userInfo,
                QuickSDK.getInstance().getLoginNotifier());
    }

    @Override
    public void logout(Activity activity) {
        Log.d(tag, "logout");
        try {
            Intent intent = new Intent();
            intent.setClassName(activity.getApplication(),"com.example.xykjsdk.ui.ball.XinyouBallsActivity");
            activity.stopService(intent);
            // Success is reported as soon as stopService returns; only an exception thrown by the
            // calls above leads to logoutFailed.
            logoutSuccessed();
        } catch (Exception e) {
            ExCollector.reportError(e, ExNode.LOGOUT);
            logoutFailed(e);
        }
    }

    public void logoutFailed(String content) {
        // 注销失败
        Log.e(tag, "logout failed content：" + content);
        if (QuickSDK.getInstance().getLogoutNotifier() != null) {
            QuickSDK.getInstance().getLogoutNotifier()
                    .onFailed(content == null ? "" : content, "");
        }
    }

    public void logoutFailed(Throwable t) {
        // 注销失败
        Log.e(tag, "logout failed");
        SdkAdapter.printThrowableInfo(t);
        if (QuickSDK.getInstance().getLogoutNotifier() != null) {
            QuickSDK.getInstance().getLogoutNotifier()
                    .onFailed(t.getMessage(), "");
        }
    }

    public void logoutSuccessed() {
        // 注销成功
        Log.d(tag, "logout successed");
        // Cleared before notifying, so a game that calls getUserInfo inside onSuccess already sees
        // null.
        userInfo = null;
        // 通知游戏注销成功
        if (QuickSDK.getInstance().getLogoutNotifier() != null) {
            QuickSDK.getInstance().getLogoutNotifier().onSuccess();
        }
    }

    @Override
    public void setGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo,
                                boolean isUpgrade) {
        Log.d(tag, "setGameRoleInfo");

        // 角色对象
        CheckGameRoleInfo.setGameRoleInfo(gameRoleInfo);
        String sid = gameRoleInfo.getServerID();

        Log.d(tag, "pid=========" + ActivityAdapter.pid);
        Log.d(tag, "gid=========" + ActivityAdapter.gid);
        Log.d(tag, "sid=========" + sid);
        // Precondition: userInfo must already be set by a successful login or switch, since its
        // UID is read here and again in the updaterole call.
        Log.d(tag, "userInfo.getUID()=========" + userInfo.getUID());
        Log.d(tag, "username=========" + gameRoleInfo.getGameRoleName());
        Log.d(tag, "level=========" + gameRoleInfo.getGameRoleLevel());
        Log.d(tag, "professional=========" + gameRoleInfo.getProfession());
        Log.d(tag, "conversion=========");


        // TextUtils.isEmpty is true for both null and "", so a missing profession or balance is
        // sent as ""; the seventh argument is always "".
        xykjsdk.getInstance(activity).updaterole(ActivityAdapter.gid, sid,userInfo.getUID(), gameRoleInfo.getGameRoleName(), gameRoleInfo.getGameRoleLevel(), !TextUtils.isEmpty(gameRoleInfo.getProfession())?gameRoleInfo.getProfession():"", "", !TextUtils.isEmpty(gameRoleInfo.getGameBalance())?gameRoleInfo.getGameBalance():"");



    }

    public void switchAccountCanceled() {
        // 切换账号已取消
        Log.d(tag, "switchAccount canceled");
        if (QuickSDK.getInstance().getSwitchAccountNotifier() != null) {
            QuickSDK.getInstance().getSwitchAccountNotifier().onCancel();
        }
    }

    public void switchAccountFailed(String content) {
        // 切换账号失败
        Log.e(tag, "switchAccount failed content：" + content);
        if (QuickSDK.getInstance().getSwitchAccountNotifier() != null) {
            QuickSDK.getInstance().getSwitchAccountNotifier()
                    .onFailed(content == null ? "" : content, "");
        }
    }

    public void switchAccountSuccessed(Activity activity, String uID,
                                       String userName, String token) {
        // 切换账号成功
        Log.d(tag, "switchAccount successed");
        // Same steps as loginSuccessed, except that the switch-account notifier is passed to
        // Connect.
        userInfo = new UserInfo();
        userInfo.setUID(uID);
        userInfo.setUserName(userName);
        userInfo.setToken(token);
        // 上报服务端
        Connect.getInstance().login(activity, userInfo,
                QuickSDK.getInstance().getSwitchAccountNotifier());
    }
}
