/*
 * Robolectric tests of the message list for the 13800000001 account and the screens each message
 * type leads to. messages logs in, opens a fresh MyMessageActivity, stores its list in a field and
 * waits for a given row count. row and marked read that field, so they only work after messages
 * has run in the same test. The tests cover the read markers and the read ids the server records,
 * edit mode with deletion, one tap per message type, the image-text and teacher screens opened
 * directly with extras, a second page with select-all, and messages with no photos.
 */
package com.garnovia.dianfuxueyuan.my;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garnovia.dianfuxueyuan.AppTestCase;
import com.garnovia.dianfuxueyuan.R;
import com.garnovia.dianfuxueyuan.ui.course.activity.CourseVideoDetailActivity;
import com.garnovia.dianfuxueyuan.ui.course.activity.TeacherInfoActivity;
import com.garnovia.dianfuxueyuan.ui.favour.activity.SetMealDetailActivity;
import com.garnovia.dianfuxueyuan.ui.message.activity.MyMessageActivity;
import com.garnovia.dianfuxueyuan.ui.message.activity.MyMessageImageTextActivity;
import com.garnovia.dianfuxueyuan.ui.message.activity.MyMessageTeacherActivity;
import com.garnovia.dianfuxueyuan.ui.message.activity.PhotoViewActivity;

import org.junit.Test;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** J33: the message list, its read marker, edit mode with deleting, and each type's screen. */
public class MessageTest extends AppTestCase {
    /**
     * Set by messages; it holds the list of the screen opened most recently.
     */
    private RecyclerView list;

    /**
     * Reopening through this helper reloads from the server, so calling it again checks what the
     * server kept.
     */
    private MyMessageActivity messages(final int rows) throws Exception {
        logIn("13800000001", "token-alice");
        MyMessageActivity a = open(MyMessageActivity.class, null);
        list = (RecyclerView) a.findViewById(R.id.irc);
        waitFor(() -> Views.of(list, R.id.item_message_title).size() == rows);
        return a;
    }

    /** The row with this title. */
    private View row(String title) {
        for (View r : Views.of(list, R.id.item_message_title)) {
            // The first row whose title matches is returned, so titles are expected to be unique.
            if (title.equals(Views.text(r, R.id.item_message_title))) return r;
        }
        throw new AssertionError("no row " + title);
    }

    /** How many rows show the read marker. */
    private int marked() {
        int n = 0;
        // Only rows holding a read marker view are visited. The count is of those whose marker is
        // visible.
        for (View r : Views.of(list, R.id.read_tv)) if (r.findViewById(R.id.read_tv).getVisibility() == View.VISIBLE) n++;
        return n;
    }

    @Test
    public void listsTheMessagesAndTheWelcomeAndMarksThemReadOnTheServer() throws Exception {
        // Six server messages plus the welcome row, which is always last.
        messages(7);
        assertEquals(Arrays.asList("课程推荐", "学习周报", "名师介绍", "套餐推荐", "活动公告", "系统通知", "欢迎来到颠覆学院！"),
                Views.texts(list, R.id.item_message_title));
        assertEquals(6, marked());
        final JSONObject alice = server.store().user("13800000001");
        // The read position is written asynchronously, so the test waits for 6; the other recorded
        // id is 3.
        waitFor(() -> alice.getIntValue("lastUserPushMsgId") == 6);
        assertEquals(3, alice.getIntValue("lastMsgId"));

        messages(7);
        // Once the server has the read ids, a fresh load shows no markers.
        assertEquals(0, marked());
    }

    @Test
    public void editModeDeletesTheSelectedRowsOnly() throws Exception {
        MyMessageActivity a = messages(7);
        Views.click(a.findViewById(R.id.tv_edit));
        assertEquals("完成", ((TextView) a.findViewById(R.id.tv_edit)).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.rela_dele).getVisibility());
        // With nothing selected, delete only toasts.
        Views.click(a.findViewById(R.id.message_delete));
        waitForToast("请选择可删除数据");

        Views.click(row("活动公告"));
        Views.click(row("欢迎来到颠覆学院！"));
        Views.click(a.findViewById(R.id.message_delete));
        waitForToast("删除成功");
        waitFor(() -> Views.of(list, R.id.item_message_title).size() == 5);
        List<Object> ids = server.store().user("13800000001").getJSONArray("messages").stream()
                .map(m -> ((JSONObject) m).get("id")).collect(Collectors.toList());
        // The list loses two rows but the store loses only id 2. The welcome row is therefore
        // removed from the list alone.
        assertEquals(Arrays.<Object>asList(1, 3, 4, 5, 6), ids);

        // A fresh load returns five rows, the count the server kept.
        messages(5);
    }

    @Test
    public void eachTypeOpensItsScreen() throws Exception {
        messages(7);
        Views.click(row("系统通知"));
        // A system notice opens no screen.
        assertNull(nextStarted());

        Views.click(row("学习周报"));
        Intent next = nextStarted();
        assertEquals(MyMessageImageTextActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(5, next.getIntExtra("id", 0));
        Views.click(row("名师介绍"));
        next = nextStarted();
        assertEquals(MyMessageTeacherActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("王磊老师带你攻克七年级数学。", next.getStringExtra("content"));

        Views.click(row("活动公告"));
        // These three types start their screen only after a delay, unlike the two above, so the
        // test waits for a recorded start before taking it.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        next = nextStarted();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        // The activity notice hands its link to a view intent rather than to a screen inside the
        // app.
        assertEquals("http://example.com/activity", next.getDataString());
        Views.click(row("套餐推荐"));
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        next = nextStarted();
        assertEquals(SetMealDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("comboId", 0));
        Views.click(row("课程推荐"));
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        next = nextStarted();
        assertEquals(CourseVideoDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(19, next.getIntExtra("courseId", 0));
    }

    @Test
    public void anImageTextMessageShowsItsTextAndOpensItsPhotos() throws Exception {
        logIn("13800000001", "token-alice");
        // The screen is opened directly; the id alone selects which message's photos and text
        // load.
        final MyMessageImageTextActivity a = open(MyMessageImageTextActivity.class, new Intent()
                .putExtra("id", 5).putExtra("name", "学习周报").putExtra("time", 1700000000000L));
        final TextView count = (TextView) a.findViewById(R.id.tv_img_count);
        waitFor(() -> count.getText().length() > 0);
        // The count text mixes a full-width opening bracket with an ASCII closing one, and it is
        // matched exactly.
        assertEquals("图集（2)", count.getText().toString());
        assertEquals("本周你完成了《七年级数学：有理数与整式》的3节课，累计学习45分钟。",
                ((TextView) a.findViewById(R.id.tv_content)).getText().toString());
        Views.click(a.findViewById(R.id.message_img));
        Intent next = nextStarted();
        assertEquals(PhotoViewActivity.class.getName(), next.getComponent().getClassName());
        PhotoViewActivity photos = open(PhotoViewActivity.class, next);
        // The photo viewer starts at the first of the two photos.
        assertEquals("1/2", ((TextView) photos.findViewById(R.id.photo_index)).getText().toString());
    }

    @Test
    public void aTeacherMessageShowsTheTeacherAndOpensTheirPage() throws Exception {
        logIn("13800000001", "token-alice");
        final MyMessageTeacherActivity a = open(MyMessageTeacherActivity.class, new Intent()
                .putExtra("id", 4).putExtra("name", "名师介绍").putExtra("time", 1700000000000L).putExtra("content", "内容"));
        final TextView name = (TextView) a.findViewById(R.id.teacher_name);
        // The teacher's name arrives from the server, so the test waits on it.
        waitFor(() -> "王磊".equals(name.getText().toString()));
        assertEquals("图集（2)", ((TextView) a.findViewById(R.id.tv_img_count)).getText().toString());
        Views.click(a.findViewById(R.id.linear_teacher));
        Intent next = nextStarted();
        assertEquals(TeacherInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("teacherId", 0));
    }

    @Test
    public void aSecondPageLoadsOnceAndEachTickFollowsItsRowThroughSelectAllAndDelete() throws Exception {
        synchronized (server.store()) {
            for (int i = 7; i <= 16; i++) {
                // Ten more notices get ids 7 to 16 with times older than every existing message.
                // The full list becomes 16 stored messages plus the welcome row, 17 rows.
                server.store().user("13800000001").getJSONArray("messages").add(JSONObject.parseObject("{\"id\":" + i
                        + ",\"pushType\":1,\"type\":1,\"name\":\"通知" + i + "\",\"content\":\"内容\",\"time\":" + (1600000000000L - i) + "}"));
            }
        }
        MyMessageActivity a = messages(11);
        // The list is laid out and the looper run before scrolling, so the smooth scroll has a
        // laid-out target. Three seconds of looper time let the scroll finish and reach the end of
        // the list.
        list.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The wait for exactly 17 rows, after the scroll has triggered loading, shows the page was
        // added once and not twice.
        waitFor(() -> Views.of(list, R.id.item_message_title).size() == 17);
        Views.click(a.findViewById(R.id.tv_edit));
        ((CheckBox) a.findViewById(R.id.message_all_checked)).setChecked(true);
        Views.click(row("通知7"));
        // Rebinding every row shows that the cleared tick stays with the notice 7 row instead of
        // moving to whatever row reuses its view.
        list.getAdapter().notifyDataSetChanged();
        assertEquals(R.drawable.check_false_shape,
                shadowOf(row("通知7").findViewById(R.id.item_message_checked).getBackground()).getCreatedFromResId());
        Views.click(a.findViewById(R.id.message_delete));
        waitFor(() -> Views.of(list, R.id.item_message_title).size() == 1);
        // Only the unticked notice 7 is left, in the list and on the server.
        assertEquals(1, server.store().user("13800000001").getJSONArray("messages").size());
    }

    @Test
    public void aMessageWithoutPhotosShowsAnEmptySet() throws Exception {
        logIn("13800000001", "token-alice");
        // Messages 1 and 2 have no photos, and both screens show a count of zero.
        final TextView count = (TextView) open(MyMessageImageTextActivity.class, new Intent().putExtra("id", 1)).findViewById(R.id.tv_img_count);
        waitFor(() -> "图集（0)".equals(count.getText().toString()));
        final TextView count2 = (TextView) open(MyMessageTeacherActivity.class, new Intent().putExtra("id", 2)).findViewById(R.id.tv_img_count);
        waitFor(() -> "图集（0)".equals(count2.getText().toString()));
    }
}
