package com.garnovia.dianfuxueyuan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnovia.dianfuxueyuan.ui.main.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): starts the server stand-in and the app under Robolectric, then
 * does what Android would do with each Activity the app starts, writing a PNG of each screen to
 * target/screens/ and printing the texts it shows. A first launch leads to the guide, a later one
 * to the home tab. Not named *Test, so the test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private int screens;

    @Test
    public void start() throws Exception {
        StubServer.start();
        System.out.println("== first launch");
        follow(Robolectric.buildActivity(SplashActivity.class).setup().get());
        System.out.println("== later launch");
        follow(Robolectric.buildActivity(SplashActivity.class).setup().get());
    }

    /** Shows the activity, then starts each Activity it asks for, until none is asked for. */
    private void follow(Activity activity) throws Exception {
        while (activity != null) {
            AppTestCase.settle(2000); // the requests the screen sent come back, its images load
            show(activity);
            final Intent[] next = new Intent[1];
            try {
                AppTestCase.waitFor(new Callable<Boolean>() {
                    public Boolean call() {
                        next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                        return next[0] != null;
                    }
                });
            } catch (AssertionError none) {
                return;
            }
            Class<? extends Activity> screen = Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(screen, next[0]).setup().get();
        }
    }

    private void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        int width = root.getResources().getDisplayMetrics().widthPixels;
        int height = root.getResources().getDisplayMetrics().heightPixels;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File png = new File(dir, String.format("%02d-%s.png", ++screens, activity.getClass().getSimpleName()));
        FileOutputStream out = new FileOutputStream(png);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("[" + activity.getClass().getSimpleName() + "] " + png + "\n" + texts);
    }

    private static void collect(View view, StringBuilder texts) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
