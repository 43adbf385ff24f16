/*
 * Sends a delayed user activation report from a worker thread: it waits thirty minutes, fills an
 * ActivityLoginModel from the intent's uid, uname, ip and gid extras plus fixed values, signs it
 * and passes it to XinyouLoginActivity.doActivity.
 */
package com.example.xykjsdk.ui;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.example.xykjsdk.TimeUtil;
import com.example.xykjsdk.domain.httpmodel.ActivityLoginModel;
import com.example.xykjsdk.util.MD5Tools;

/**
 * @Description: 延时上报用户激活
 */

public class XinyouLoginMyService extends IntentService {

    public XinyouLoginMyService() {
        super(TAG);
    }
    public static final String TAG = "XinyouLoginMyService";
    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // 等待30分钟后再上报
        try {
            // 1800000 ms is 30 × 60 × 1000. IntentService runs intents one at a time, so a second
            // queued intent starts its own wait only after this one ends. An interrupt only
            // shortens the wait, and the report still goes out.
            Thread.sleep(1800000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        String time =  TimeUtil.getNowTimeStamp();
        ActivityLoginModel activityLoginModel = new ActivityLoginModel();
        activityLoginModel.setType("xy.report.user.active");
        activityLoginModel.setTime(time);
        activityLoginModel.setPid("YOUR_PLATFORM_ID");
        activityLoginModel.setUid(intent.getStringExtra("uid"));
        activityLoginModel.setUname(intent.getStringExtra("uname"));
        activityLoginModel.setIp(intent.getStringExtra("ip"));
        activityLoginModel.setGid(intent.getStringExtra("gid"));
        activityLoginModel.setChannelid("sdk_a_s");
        // The sign is MD5 of the platform id, key, the same time and the type joined by #, so time
        // and type must match the values set above.
        activityLoginModel.setSign(MD5Tools.MD5( "YOUR_PLATFORM_ID"+"#"+"YOUR_PLATFORM_KEY"+"#"+time+"#"+"xy.report.user.active"));

        XinyouLoginActivity loginActivity = new XinyouLoginActivity();
        loginActivity.doActivity(activityLoginModel);
    }
}
