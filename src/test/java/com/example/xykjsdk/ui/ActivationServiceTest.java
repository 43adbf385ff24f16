/*
 * Signs in through the login screen, then checks that XinyouLoginMyService is started with the
 * user's uid, uname, gid and an ip. It then runs that service. The service's worker waits before
 * reporting, so the test finds its thread and interrupts it. It then expects the
 * xy.report.user.active request and the service's own stop.
 */
package com.example.xykjsdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.Sdk.awaitRequest;
import static support.Sdk.click;
import static support.Sdk.requests;
import static support.Sdk.type;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import support.Sdk;
import support.ServerTest;

@RunWith(RobolectricTestRunner.class)
public class ActivationServiceTest extends ServerTest {

    /**
     * IntentService names its worker thread IntentService[<service name>], so this picks out the
     * workers of XinyouLoginMyService.
     */
    private static Set<Thread> workers() {
        Set<Thread> found = new HashSet<>(Thread.getAllStackTraces().keySet());
        found.removeIf(t -> !t.getName().equals("IntentService[XinyouLoginMyService]"));
        return found;
    }

    @Test
    public void signInStartsServiceWhichReportsActivationWhenWaitIsCut() {
        XinyouLoginActivity login = LoginScreenTest.open();
        type(login, "et_account", "demo_user");
        type(login, "et_password", "YOUR_PASSWORD");
        click(login, "btn_login");
        awaitRequest(server, "login");
        Intent started = shadowOf(login.getApplication()).getNextStartedService();
        assertEquals(XinyouLoginMyService.class.getName(), started.getComponent().getClassName());
        assertEquals("10001", started.getStringExtra("uid"));
        assertEquals("demo_user", started.getStringExtra("uname"));
        assertEquals("1001", started.getStringExtra("gid"));
        assertTrue(started.hasExtra("ip"));

        // The difference between the thread sets before and after startCommand is this run's
        // worker, and there is exactly one.
        Set<Thread> earlier = workers();
        ServiceController<XinyouLoginMyService> service =
                Robolectric.buildService(XinyouLoginMyService.class, started).create().startCommand(0, 1);
        Set<Thread> mine = workers();
        mine.removeAll(earlier);
        assertEquals(1, mine.size());
        Sdk.sleepAndIdle();
        // After idling nothing is reported yet, showing that the worker is still waiting.
        assertTrue(requests(server, "xy.report.user.active").isEmpty());
        // Interrupting cuts the wait short; the report then goes out with the signed-in user and
        // game.
        mine.iterator().next().interrupt();
        Map<String, String> report = awaitRequest(server, "xy.report.user.active");
        assertEquals("10001", report.get("uid"));
        assertEquals("demo_user", report.get("uname"));
        assertEquals("1001", report.get("gid"));
        assertEquals(XinyouLoginMyService.class.getName(),
                shadowOf(login.getApplication()).getNextStoppedService().getComponent().getClassName());
        service.destroy();
    }
}
