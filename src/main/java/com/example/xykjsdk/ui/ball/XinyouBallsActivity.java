/*
 * Runs as a started, unbound service. Each start command reads ontype and either adds the ball
 * view to the window manager, or removes the ball and forwards the start intent's extras to the
 * pay screen in a new task. windowManager and ballView are its shared state, and a non-null
 * ballView means the ball is on screen. That check stops showBall from adding a second ball and
 * makes removeBall a no-op once the ball is gone.
 */
package com.example.xykjsdk.ui.ball;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.example.xykjsdk.MResource;
import com.example.xykjsdk.ui.XinyouBaseFragment;
import com.example.xykjsdk.ui.XinyouPayGameActivity;

/**
 * The floating-ball service. Extra "ontype" "1" shows the ball over the game, and a click on it opens
 * the user centre; "2" opens the pay screen with the extras pid, gid, sid, money and other. Stopping
 * the service removes the ball.
 */
public class XinyouBallsActivity extends Service {
    private WindowManager windowManager;
    private View ballView;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is used only through start commands.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, or any ontype other than "1" or "2", does nothing and simply returns.
        String ontype = intent == null ? null : intent.getStringExtra("ontype");
        if ("1".equals(ontype)) {
            showBall();
        } else if ("2".equals(ontype)) {
            removeBall();
            Intent pay = new Intent(this, XinyouPayGameActivity.class);
            // putExtras copies every extra of the start intent, so the pay screen receives
            // whatever the caller supplied.
            pay.putExtras(intent);
            // Starting an activity from a service context requires FLAG_ACTIVITY_NEW_TASK.
            pay.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(pay);
        }
        // If the process is killed, the system does not recreate the service.
        return START_NOT_STICKY;
    }

    private void showBall() {
        // On Android M and later without overlay permission, it returns silently: no ball is shown
        // and no permission is requested.
        if (ballView != null || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this))) {
            return;
        }
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        ballView = LayoutInflater.from(this).inflate(MResource.getIdByName(this, "layout", "xykjsdk_activity_ball"), null);
        ballView.findViewById(MResource.getIdByName(this, "id", "alert_window_imagebtn")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeBall();
                Intent centre = new Intent(XinyouBallsActivity.this, XinyouBaseFragment.class);
                centre.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(centre);
            }
        });
        // TYPE_APPLICATION_OVERLAY is used from Android O and TYPE_PHONE before it.
        // FLAG_NOT_FOCUSABLE keeps key input going to the game underneath.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.START | Gravity.TOP;
        windowManager.addView(ballView, params);
    }

    private void removeBall() {
        if (ballView != null) {
            // The view is removed before the reference is cleared, so a second call, such as a
            // click followed by onDestroy, finds null and skips the removal.
            windowManager.removeView(ballView);
            ballView = null;
        }
    }

    @Override
    public void onDestroy() {
        removeBall();
        super.onDestroy();
    }
}
