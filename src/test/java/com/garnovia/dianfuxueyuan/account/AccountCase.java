package com.garnovia.dianfuxueyuan.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garnovia.dianfuxueyuan.AppTestCase;
import com.garnovia.dianfuxueyuan.ui.main.activity.NavigationActivity;

import static org.robolectric.Shadows.shadowOf;

/** What the account tests share: typing, clicking, the next screen started, the My tab. */
abstract class AccountCase extends AppTestCase {

    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    static void type(Activity a, int id, String text) {
        type(a.getWindow().getDecorView(), id, text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Clicks between idles of the main looper: ButterKnife takes one click per frame. */
    static void click(View root, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity a, int id) {
        click(a.getWindow().getDecorView(), id);
    }

    /** Waits for the next Activity the app starts and gives its Intent. */
    Intent started() throws Exception {
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted()) != null);
        return next[0];
    }

    /** Waits for the next Activity the app starts and gives its class name. */
    String startedName() throws Exception {
        return started().getComponent().getClassName();
    }

    /** The My tab, as the start leads there. */
    NavigationActivity myTab() {
        return open(NavigationActivity.class, new Intent().putExtra("position", 2));
    }
}
