/*
 * Tests collecting and sharing a course from its screen. Collecting toggles the icon, the user's
 * collects on the server and the course's entry in My Collection. Sharing opens a dialog whose
 * WeChat button logs the share under the ShareAction tag, shows a toast and closes the dialog.
 */
package com.garnovia.dianfuxueyuan.course;

import android.app.Dialog;
import android.widget.ImageView;

import com.garnovia.dianfuxueyuan.R;
import com.garnovia.dianfuxueyuan.ui.my.activity.MyCollectedActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J20 and J21: collecting and sharing a course. */
public class CollectShareTest extends CourseTestCase {

    private int icon() {
        // Reads the resource id that the collect image's background was created from, so the shown
        // mipmap can be compared by id.
        return shadowOf(((ImageView) view(R.id.img_collect)).getBackground()).getCreatedFromResId();
    }

    @Test
    public void collectFlipsTheIconAndShowsInMyCollection() throws Exception {
        logIn("13800000001", "token-alice");
        openCourse(1);
        assertEquals(R.mipmap.icon_collect, icon());
        click(R.id.linear_collect);
        waitForToast("已收藏");
        assertEquals(R.mipmap.icon_collected, icon());
        // The server records the collect in the user's collects list as course id 1.
        assertTrue(server.store().user("13800000001").getJSONArray("collects").contains(1));
        MyCollectedActivity mine = open(MyCollectedActivity.class, null);
        waitFor(() -> texts(mine.findViewById(R.id.irc)).contains("七年级数学：有理数与整式"));

        // A second click removes the collect, and the icon and the list entry return to their
        // starting state.
        click(R.id.linear_collect);
        waitForToast("已取消收藏");
        assertEquals(R.mipmap.icon_collect, icon());
        assertFalse(server.store().user("13800000001").getJSONArray("collects").contains(1));
    }

    @Test
    public void shareDialogSharesTheCourse() throws Exception {
        logIn("13800000002", "token-bob");
        openCourse(1);
        click(R.id.tv_share);
        // The share dialog is the last dialog shown after tv_share is tapped.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.weixinRelayout).performClick();
        waitForToast("分享成功");
        assertFalse(dialog.isShowing());
        // The share logs its platform, the course's url and title, an intro text as the
        // description and the teacher1 image as the thumbnail, in one message.
        assertEquals("share to WEIXIN: url=http://course-share.example/course/1/detail, title=七年级数学：有理数与整式, "
                        + "description=初中数学高级教师，教龄15年，擅长用生活化的例子讲透数学概念。, thumb=http://127.0.0.1:18765/img/teacher1.png",
                ShadowLog.getLogsForTag("ShareAction").get(0).msg);
    }
}
