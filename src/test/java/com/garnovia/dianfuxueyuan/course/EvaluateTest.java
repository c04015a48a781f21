package com.garnovia.dianfuxueyuan.course;

import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.garnovia.dianfuxueyuan.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J18: the evaluations tab, its counts and degree filter. */
// Tall enough that every comment row is laid out.
@Config(qualifiers = "h1600dp")
public class EvaluateTest extends CourseTestCase {

    @Test
    public void countsAndTheDegreeFilter() throws Exception {
        logIn("13800000001", "token-alice");
        openCourse(1);
        tab(3);
        waitFor(() -> texts(view(R.id.irc)).contains("第二章练习太少了。"));
        assertEquals("全部(3)", text(R.id.tv_total));
        assertEquals("好评(1)", text(R.id.tv_favorable_comment));
        assertEquals("中评(1)", text(R.id.tv_review));
        assertEquals("差评(1)", text(R.id.tv_negative_comment));
        assertTrue(texts(view(R.id.irc)).contains("老师讲得很清楚，例题很有代表性。"));
        click(R.id.rela_favorable_comment);
        waitFor(() -> !texts(view(R.id.irc)).contains("第二章练习太少了。"));
        assertTrue(texts(view(R.id.irc)).contains("老师讲得很清楚，例题很有代表性。"));
        assertFalse(texts(view(R.id.irc)).contains("内容不错，就是节奏有点快。"));
        // Three tabs away and back, the tab still shows its list.
        tab(0);
        tab(3);
        assertTrue(texts(view(R.id.irc)).contains("老师讲得很清楚，例题很有代表性。"));
    }

    @Test
    public void aCourseWithoutCommentsShowsTheEmptyView() throws Exception {
        logIn("13800000001", "token-alice");
        openCourse(2);
        tab(3);
        waitFor(() -> view(R.id.linear_empty).getVisibility() == View.VISIBLE);
        assertEquals("全部(0)", text(R.id.tv_total));
        assertEquals(View.GONE, view(R.id.irc).getVisibility());
    }

    @Test
    // Short enough that the list scrolls, and its end asks for the next page.
    @Config(qualifiers = "h470dp")
    public void aFailedRefusedOrEmptyLoadEndsTheSpinnerAndARefreshLoadsAgain() throws Exception {
        String path = "/courseComment/getCourseCommentList";
        server.failOnce(path);
        logIn("13800000001", "token-alice");
        openCourse(1);
        tab(3);
        XRecyclerView irc = view(R.id.irc);
        failedThenRefusedEndTheSpinner(irc, path, null);
        // Eleven comments make two pages; the second is empty by the time it is asked for.
        synchronized (server.store()) {
            for (int i = 0; i < 8; i++) {
                server.store().comments.add(JSONObject.parseObject("{\"courseId\":1,\"userId\":2,\"anonymous\":1,\"star\":4,\"content\":\"评论" + i + "\"}"));
            }
        }
        irc.refresh();
        waitFor(() -> text(R.id.tv_total).equals("全部(11)"));
        assertFalse(loading(irc));
        synchronized (server.store()) {
            server.store().comments.remove(server.store().comments.size() - 1);
        }
        irc.smoothScrollToPosition(irc.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitFor(() -> !loading(irc));
    }

    @Test
    public void answersThatComeAfterTheScreenIsGoneAreDropped() throws Exception {
        logIn("13800000001", "token-alice");
        openCourse(1);
        // The server holds its answers to the materials and the comments until the screen is gone.
        synchronized (server.store()) {
            tab(2);
            tab(3);
            controller.pause().stop().destroy();
        }
        settle(500);
    }
}
