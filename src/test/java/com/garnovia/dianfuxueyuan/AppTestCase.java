package com.garnovia.dianfuxueyuan;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnovia.dianfuxueyuan.untils.DataHelper;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests: the app under Robolectric, the server stand-in running with its seed, and a
 * bounded wait for answers that arrive on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected StubServer server;
    protected Application app;
    private int toastsSeen;

    @Before
    public void startServer() {
        server = StubServer.start();
        server.reset();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Runs what a test's last click left on the main looper: ButterKnife turns its click handlers
     * back on there, and they are shared by every test.
     */
    @After
    public void idleMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, failing after 10 s. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    /** Runs the main looper for a while, for answers a test expects none of, or many. */
    public static void settle(long millis) throws Exception {
        final long end = System.currentTimeMillis() + millis;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Logs a seed user in as the app keeps a login: the phone and the token in the preferences. */
    protected void logIn(String phone, String token) {
        DataHelper.setStringSF(app, "phoneNumber", phone);
        DataHelper.setStringSF(app, "token", token);
    }

    /** Opens the screen as Android would for this intent (null: no extras). */
    protected <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent == null ? new Intent(app, screen) : intent.setClass(app, screen)).setup().get();
    }

    /** Opens the screen and closes it before the server may answer (it waits for the store), then lets the answers come. */
    protected void leaveBeforeTheAnswer(Class<? extends Activity> screen, Intent intent) throws Exception {
        synchronized (server.store()) {
            Robolectric.buildActivity(screen, intent == null ? new Intent(app, screen) : intent.setClass(app, screen)).setup().destroy();
        }
        settle(500);
    }

    /** The next Activity the app asked to start, or null. */
    protected Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** Waits until the app shows this toast, as a toast newer than the one last waited for. */
    protected void waitForToast(final String text) throws Exception {
        final int seen = toastsSeen;
        waitFor(() -> ShadowToast.shownToastCount() > seen && text.equals(ShadowToast.getTextOfLatestToast()));
        toastsSeen = ShadowToast.shownToastCount();
    }

    /**
     * After a failed load of the list: its spinner has ended, a refused refresh ends it too, and then
     * (unless loaded is null) a refresh ends it with what loaded waits for.
     */
    protected void failedThenRefusedEndTheSpinner(XRecyclerView irc, String path, Callable<Boolean> loaded) throws Exception {
        waitForToast("系统繁忙");
        assertFalse(loading(irc));
        server.refuseOnce(path, "服务维护中");
        irc.refresh();
        waitForToast("服务维护中");
        assertFalse(loading(irc));
        if (loaded != null) {
            irc.refresh();
            waitFor(() -> !loading(irc) && loaded.call());
        }
    }

    /** Whether the list still shows its refreshing header or its loading foot view, once the looper has run. */
    public static boolean loading(XRecyclerView irc) {
        shadowOf(Looper.getMainLooper()).idle();
        return shows(irc, "正在刷新...") || shows(irc.getDefaultFootView(), "正在加载...");
    }

    /** Whether a visible view in this tree has this text. */
    private static boolean shows(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
