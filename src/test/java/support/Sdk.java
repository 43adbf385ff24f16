package support;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.example.xykjsdk.BaseActivity;
import com.example.xykjsdk.MResource;
import com.example.xykjsdk.http.HttpService;
import com.example.xykjsdk.util.Check;

import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import stubs.server.PlatformServer;

/** Shared test helpers: the server stand-in, waiting for answers, and views looked up by name. */
public final class Sdk {
    private Sdk() {
    }

    /** A fresh server stand-in and fresh SDK statics (the HTTP client and the screen in front). */
    public static PlatformServer startServer() {
        // Clearing these statics keeps a client or a screen from the last test from carrying over.
        HttpService.liteHttp = null;
        BaseActivity.currentActivity = null;
        return PlatformServer.start();
    }

    /** Runs the main looper until the condition holds; fails after five seconds. */
    public static void await(BooleanSupplier condition) {
        // 500 rounds of 10 ms make the five seconds; the looper is idled before each check, so
        // posted callbacks have already run.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // The sleep lets worker threads, such as the HTTP client's, make progress between
                // rounds.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not met in time");
    }

    /** Waits until the server has answered a request of this type and the answer has been handled. */
    public static Map<String, String> awaitRequest(PlatformServer server, String type) {
        await(() -> !requests(server, type).isEmpty());
        // A recorded request does not mean its answer was handled; this gives the answer time to
        // come back and its callbacks time to run.
        sleepAndIdle();
        List<Map<String, String>> found = requests(server, type);
        // When there are several of this type, the latest is returned.
        return found.get(found.size() - 1);
    }

    public static List<Map<String, String>> requests(PlatformServer server, String type) {
        return server.received().stream().filter(r -> type.equals(r.get("type"))).collect(Collectors.toList());
    }

    /** Lets answers already on their way arrive and be handled. */
    public static void sleepAndIdle() {
        // About 200 ms of idling, then one more idle for anything posted during the last sleep.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T view(Activity activity, String id) {
        return (T) activity.findViewById(MResource.getIdByName(activity, "id", id));
    }

    public static void click(Activity activity, String id) {
        view(activity, id).performClick();
    }

    /** Lets the next click through util.Check.isFastClick, which reads the real clock. */
    public static void allowGuardedClick() throws ReflectiveOperationException {
        Field last = Check.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // A last click time of zero makes the next click look far from the previous one.
        last.setLong(null, 0);
    }

    public static void type(Activity activity, String id, String text) {
        ((TextView) view(activity, id)).setText(text);
    }

    public static boolean shown(Activity activity, String id) {
        return view(activity, id).getVisibility() == View.VISIBLE;
    }

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
