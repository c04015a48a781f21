/*
 * Tests the settings screen and log out. The Wi-Fi switch is kept in the preferences, and clearing
 * the cache deletes files under the cache directory. A version check compares the app with the
 * server's version: an equal one gives a toast, a newer one gives a dialog whose confirm queues a
 * download, and the download's completion starts an install. Log out, reached from the My tab,
 * clears the phone and token so the My tab shows the login prompt again.
 */
package com.garnovia.dianfuxueyuan.account;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.support.v4.content.FileProvider;
import android.widget.TextView;

import com.garnovia.dianfuxueyuan.R;
import com.garnovia.dianfuxueyuan.ui.main.activity.NavigationActivity;
import com.garnovia.dianfuxueyuan.ui.my.activity.AboutAppActivity;
import com.garnovia.dianfuxueyuan.ui.my.activity.MySettingsActivity;
import com.garnovia.dianfuxueyuan.untils.DataHelper;
import com.suke.widget.SwitchButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J34 and J7: settings (Wi-Fi switch, cache, version check and update) and log out. */
public class SettingsTest extends AccountCase {

    /**
     * Opens a new settings screen on each call, so a screen opened after a change shows what was
     * kept.
     */
    private MySettingsActivity settings() {
        return open(MySettingsActivity.class, null);
    }

    @Test
    public void theWifiSwitchIsKept() {
        // The switch starts on, and the preference matches it.
        SwitchButton wifi = (SwitchButton) settings().findViewById(R.id.settings_wifi_open);
        assertTrue(wifi.isChecked());
        assertTrue(DataHelper.getBooleanSF(app, "iswifi"));
        // A tap: the switch toggles on a touch that goes down and up in place, and tells its
        // listener when its animation ends.
        long now = SystemClock.uptimeMillis();
        wifi.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        wifi.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        // The main looper runs for a second so the switch's animation ends and its listener saves
        // the new value.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(DataHelper.getBooleanSF(app, "iswifi"));
        assertFalse(((SwitchButton) settings().findViewById(R.id.settings_wifi_open)).isChecked());
    }

    @Test
    public void theCacheIsCleared() throws Exception {
        File cached = new File(app.getCacheDir(), "img/a.png");
        assertTrue(cached.getParentFile().mkdirs() && cached.createNewFile());
        // Clearing happens on the click, so the toast and the deleted file are checked with no
        // wait.
        click(settings(), R.id.rela_clear);
        assertEquals("缓存清理成功!", ShadowToast.getTextOfLatestToast());
        assertFalse(cached.exists());
    }

    @Test
    public void anEqualVersionIsTheLatest() throws Exception {
        MySettingsActivity settings = settings();
        // The shown version is the app's version with a leading v; it equals the server's seed
        // version, so no update is offered.
        assertEquals("v1.0.0", text(settings, R.id.tv_version));
        click(settings, R.id.rela_update);
        waitForToast("已是最新版本");
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void anOlderAppIsOfferedTheUpdateAndDownloadsIt() throws Exception {
        synchronized (server.store()) {
            // Under the store's lock, the server's version is raised above the app's 1.0.0.
            server.store().version.put("versionName", "1.1.0");
        }
        MySettingsActivity settings = settings();
        click(settings, R.id.rela_update);
        // Asking for permission is the first thing the update check starts.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextStarted().getAction());
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals(server.store().version.getString("versionContent"), text(update, R.id.content_tv));
        assertEquals(View.VISIBLE, update.findViewById(R.id.alert_cancle).getVisibility());
        // Confirming queues the download with the DownloadManager.
        update.findViewById(R.id.alert_yes).performClick();

        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager shadow = shadowOf(downloads);
        assertEquals(1, shadow.getRequestCount());
        DownloadManager.Request request = shadow.getRequest(0); // Robolectric numbers downloads from 0
        assertEquals(Uri.parse(server.store().version.getString("apkUrl")), shadowOf(request).getUri());
        // A new dialog with a progress bar replaces the update dialog while the file downloads.
        assertTrue(ShadowDialog.getLatestDialog() != update && ShadowDialog.getLatestDialog().findViewById(R.id.pb) != null);

        // Id 0 is the id of the only request queued, so the app's receiver treats this broadcast
        // as its own download finishing.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
        Intent install = started();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(shadowOf(request).getDestination().getPath());
        // The install gets a FileProvider uri, under the app's authority, for the file the
        // download was saved to.
        assertEquals(FileProvider.getUriForFile(app, "com.garnovia.dianfuxueyuan.fileprovider", apk), install.getData());
    }

    @Test
    public void logOutFromTheMyTabShowsLoginAgain() throws Exception {
        logIn("13800000001", "token-alice");
        DataHelper.setStringSF(app, "nickName", "alice");
        NavigationActivity nav = myTab();
        assertEquals("alice", text(nav, R.id.tv_username));
        click(nav, R.id.rela_she);
        assertEquals(MySettingsActivity.class.getName(), startedName());

        // The controller is kept so the screen's lifecycle can be run to its end after log out.
        ActivityController<MySettingsActivity> controller = Robolectric.buildActivity(MySettingsActivity.class).setup();
        MySettingsActivity settings = controller.get();
        click(settings, R.id.rela_about);
        assertEquals(AboutAppActivity.class.getName(), startedName());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.rela_exit).getVisibility());
        click(settings, R.id.rela_exit);
        // Log out finishes the settings screen.
        assertTrue(settings.isFinishing());
        controller.pause().stop().destroy();
        assertNull(DataHelper.getStringSF(app, "phoneNumber"));
        assertNull(DataHelper.getStringSF(app, "token"));
        // A new My tab reads the cleared preferences and shows the login prompt.
        assertEquals("登录/注册", text(myTab(), R.id.tv_username));
    }

    /**
     * Reads a text from a dialog, as AccountCase's text reads one from a screen.
     */
    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }
}
