/*
 * Drives the XinyouBallsActivity service under Robolectric. With ontype "1" it adds a
 * floating-ball window only once overlays may be drawn; clicking the ball opens XinyouBaseFragment
 * and removes the window, and destroy removes it too. With ontype "2" it starts
 * XinyouPayGameActivity and passes the pay extras on. windows reads the views held by the shadow
 * window manager at the time of the call, so each check counts the overlay windows present at that
 * moment.
 */
package com.example.xykjsdk.ui.ball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import com.example.xykjsdk.MResource;
import com.example.xykjsdk.ui.XinyouBaseFragment;
import com.example.xykjsdk.ui.XinyouPayGameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import support.ServerTest;

/** The floating-ball service. */
@RunWith(RobolectricTestRunner.class)
public class BallServiceTest extends ServerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static List<View> windows(XinyouBallsActivity service) {
        WindowManager wm = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);
        return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
    }

    @Test
    public void ballShowsOverTheGameOpensTheUserCentreAndGoesWhenStopped() {
        Intent show = new Intent(app, XinyouBallsActivity.class).putExtra("ontype", "1");
        ServiceController<XinyouBallsActivity> ball = Robolectric.buildService(XinyouBallsActivity.class, show).create();
        // Start ids rise 1, 2, 3 across the calls. While overlay drawing is not allowed, the start
        // adds no window.
        ball.startCommand(0, 1);
        assertTrue(windows(ball.get()).isEmpty()); // no overlay permission, no ball

        ShadowSettings.setCanDrawOverlays(true);
        // Once overlays are allowed, the same intent adds exactly one window.
        ball.startCommand(0, 2);
        assertEquals(1, windows(ball.get()).size());
        // Clicking the ball's image button opens the user centre and takes the ball window away.
        windows(ball.get()).get(0).findViewById(MResource.getIdByName(app, "id", "alert_window_imagebtn")).performClick();
        Intent centre = shadowOf(app).getNextStartedActivity();
        assertEquals(XinyouBaseFragment.class.getName(), centre.getComponent().getClassName());
        assertTrue(windows(ball.get()).isEmpty());

        // A further start command brings the ball back; destroying the service removes it.
        ball.startCommand(0, 3);
        assertEquals(1, windows(ball.get()).size());
        ball.destroy();
        assertTrue(windows(ball.get()).isEmpty());
    }

    @Test
    public void ontype2OpensThePayScreenWithTheExtras() {
        Intent pay = new Intent(app, XinyouBallsActivity.class).putExtra("ontype", "2").putExtra("pid", "979you")
                .putExtra("gid", "1001").putExtra("sid", "1").putExtra("money", "6").putExtra("other", "order-1");
        Robolectric.buildService(XinyouBallsActivity.class, pay).create().startCommand(0, 1);
        Intent screen = shadowOf(app).getNextStartedActivity();
        assertEquals(XinyouPayGameActivity.class.getName(), screen.getComponent().getClassName());
        // Each key is passed as the message, so a failure names the extra that was not copied.
        for (String key : new String[] {"pid", "gid", "sid", "money", "other"}) {
            assertEquals(key, pay.getStringExtra(key), screen.getStringExtra(key));
        }
    }
}
