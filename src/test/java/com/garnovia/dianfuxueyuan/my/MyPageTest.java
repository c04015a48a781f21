/*
 * Robolectric tests of the 我的 tab, opened as NavigationActivity with position 2. When logged in,
 * the nickname and avatar URL are put in shared preferences first. The test waits until the
 * balance, the unread badge and the avatar drawable are all shown. When logged out, each personal
 * row is expected to start LoginActivity, while the learning-card row opens MyLearningCard.
 */
package com.garnovia.dianfuxueyuan.my;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnovia.dianfuxueyuan.AppTestCase;
import com.garnovia.dianfuxueyuan.R;
import com.garnovia.dianfuxueyuan.ui.login.LoginActivity;
import com.garnovia.dianfuxueyuan.ui.main.activity.NavigationActivity;
import com.garnovia.dianfuxueyuan.ui.my.activity.MyLearningCard;
import com.garnovia.dianfuxueyuan.untils.DataHelper;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** J8: the "我的" tab, logged in and logged out. */
public class MyPageTest extends AppTestCase {

    private NavigationActivity myTab() {
        return open(NavigationActivity.class, new Intent().putExtra("position", 2));
    }

    @Test
    public void loggedInShowsNameAvatarBalanceAndUnreadCount() throws Exception {
        logIn("13800000001", "token-alice");
        // The name and avatar are read from shared preferences, so they are set before the tab
        // opens.
        DataHelper.setStringSF(app, "nickName", "alice");
        DataHelper.setStringSF(app, "avatarUrl", "http://127.0.0.1:18765/img/avatar1.png");
        NavigationActivity a = myTab();
        final TextView balance = (TextView) a.findViewById(R.id.tv_my_yu);
        final TextView badge = (TextView) a.findViewById(R.id.tv_message_count);
        final ImageView head = (ImageView) a.findViewById(R.id.img_my_head);
        // The balance, the badge and the avatar load separately, so one wait covers all three.
        waitFor(() -> "¥ 200.00".equals(balance.getText().toString()) && badge.getVisibility() == View.VISIBLE
                && head.getDrawable() != null);
        assertEquals("alice", ((TextView) a.findViewById(R.id.tv_username)).getText().toString());
        // Six unread, the same number as the markers on the message list.
        assertEquals("6", badge.getText().toString());
    }

    @Test
    public void loggedOutOffersLoginAndEachRowLeadsToIt() throws Exception {
        NavigationActivity a = myTab();
        assertEquals("登录/注册", ((TextView) a.findViewById(R.id.tv_username)).getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.tv_message_count).getVisibility());
        // Each click is followed by one nextStarted read, so the starts are checked one at a time
        // and do not pile up.
        int[] rows = {R.id.img_message, R.id.img_my_head, R.id.rela_yu, R.id.rela_jiang, R.id.rela_shou, R.id.rela_ding};
        for (int id : rows) {
            Views.click(a.findViewById(id));
            assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        }
        // The learning-card row works without logging in, which allows the card registration path.
        Views.click(a.findViewById(R.id.rela_xue));
        assertEquals(MyLearningCard.class.getName(), nextStarted().getComponent().getClassName());
    }
}
