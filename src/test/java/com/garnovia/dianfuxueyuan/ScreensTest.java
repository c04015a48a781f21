/*
 * Opens every Activity the manifest lists, under Robolectric, with one Intent that carries every
 * extra any screen reads, then runs the main looper for 300 ms so the screen's first requests and
 * answers go through. Each screen that throws, whether while setting up or while its answers
 * arrive, is recorded with its exception and the loop goes on, so one broken screen does not hide
 * the others. The test passes only if no screen failed, and it logs alice in first so screens that
 * send her token get real answers.
 */
package com.garnovia.dianfuxueyuan;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.garnovia.dianfuxueyuan.bean.OrderInfo;
import com.garnovia.dianfuxueyuan.bean.ThirdLogin;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Every Activity in the manifest opens with the extras its starters give: its layout inflates and binds. */
public class ScreensTest extends AppTestCase {

    @Test
    public void everyScreenOpens() throws Exception {
        // Only the preferences are set, so screens that read the phone and token find a logged-in
        // user.
        logIn("13800000001", "token-alice");
        OrderInfo order = new OrderInfo();
        order.setOrderId(1);
        order.setCourseId(1);
        order.setType(1);
        ThirdLogin thirdLogin = new ThirdLogin();
        thirdLogin.setOpenId("openid-new");
        ArrayList<String> photos = new ArrayList<>();
        photos.add("http://127.0.0.1:18765/img/photo.png");
        List<String> failures = new ArrayList<>();
        // GET_ACTIVITIES fills the activities array from the manifest, so a screen added there is
        // tested without a change here.
        ActivityInfo[] activities = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        for (ActivityInfo info : activities) {
            // alice's message 5 is an image-text one, 4 a teacher's; the other screens take id 1.
            int id = info.name.endsWith("ImageTextActivity") ? 5 : info.name.endsWith("TeacherActivity") ? 4 : 1;
            // The same extras go to every screen; a screen that does not read one of them simply
            // leaves it unused.
            Intent intent = new Intent(app, Class.forName(info.name))
                    .putExtra("courseId", 1).putExtra("courseName", " ").putExtra("comboId", 1)
                    .putExtra("favorableTypeId", 2).putExtra("teacherId", 1).putExtra("id", id)
                    .putExtra("type", 1).putExtra("orderId", 0).putExtra("name", "消息")
                    .putExtra("content", "内容").putExtra("time", 1700000000000L)
                    .putExtra("cardId", "20240001").putExtra("cardPassword", "888888")
                    .putExtra("chargeMoney", 100.0).putExtra("orderInfo", order)
                    .putExtra("thirdLogin", thirdLogin).putStringArrayListExtra("photoUrls", photos);
            // Throwable is caught, not Exception, so errors thrown while a layout inflates or
            // binds are recorded too.
            try {
                Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), intent).setup();
                settle(300);
            } catch (Throwable e) {
                e.printStackTrace();
                failures.add(info.name + ": " + e);
            }
        }
        // Comparing the list's text with "[]" makes a failure print every screen's name and
        // exception.
        assertEquals("[]", failures.toString());
    }
}
