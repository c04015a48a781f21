/*
 * Tests posting a comment from the course screen. The course screen's tv_comment starts
 * CourseCommentActivity. The helper opens that activity with the intent that was asked for, types
 * the text, sets the stars and submits. A zero-star rating is refused and the screen stays open,
 * while an accepted comment closes the screen with result 1, reaches the store and counts in the
 * evaluations tab.
 */
package com.garnovia.dianfuxueyuan.course;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.alibaba.fastjson.JSONObject;
import com.garnovia.dianfuxueyuan.R;
import com.garnovia.dianfuxueyuan.ui.course.activity.CourseCommentActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J19: commenting on a course from its screen. */
// Tall enough that every comment row is laid out.
@Config(qualifiers = "h1600dp")
public class CommentTest extends CourseTestCase {

    /** Opens the comment screen the course screen's tv_comment asks for, and types the comment. */
    private CourseCommentActivity commentScreen(String content, float stars) throws Exception {
        click(R.id.tv_comment);
        // nextStarted() gives the intent the course screen started, so the comment screen gets
        // exactly the extras the course screen put.
        Intent asked = nextStarted();
        assertEquals(CourseCommentActivity.class.getName(), asked.getComponent().getClassName());
        // Opening it from that intent makes the comment screen run with the course it was meant
        // for.
        CourseCommentActivity comment = open(CourseCommentActivity.class, asked);
        ((EditText) comment.findViewById(R.id.comment_edit)).setText(content);
        ((RatingBar) comment.findViewById(R.id.comment_star)).setRating(stars);
        comment.findViewById(R.id.tv_submit_comment).performClick();
        return comment;
    }

    @Test
    public void aZeroStarRatingIsRefused() throws Exception {
        logIn("13800000001", "token-alice");
        openCourse(1);
        CourseCommentActivity comment = commentScreen("讲得很好", 0);
        // A rating of 0 triggers the toast and no request.
        waitForToast("亲！评分后再评论");
        settle(300);
        // 4 is the store's comment count before this test, so nothing was added.
        assertEquals(4, server.store().comments.size());
        assertFalse(comment.isFinishing());
    }

    @Test
    public void aPostedCommentShowsInTheEvaluations() throws Exception {
        logIn("13800000001", "token-alice");
        openCourse(1);
        assertEquals(View.VISIBLE, view(R.id.tv_comment).getVisibility());
        CourseCommentActivity comment = commentScreen("例题讲解很细致", 4);
        waitForToast("课程评价成功！");
        assertTrue(comment.isFinishing());
        // The accepted comment finishes the screen with result code 1.
        assertEquals(1, shadowOf(comment).getResultCode());
        // The new comment is the last one in the store.
        JSONObject posted = server.store().comments.getJSONObject(server.store().comments.size() - 1);
        assertEquals("例题讲解很细致", posted.getString("content"));
        assertEquals(4, posted.getIntValue("star"));

        // Opened again, alice's course knows she has commented; the evaluations count her comment.
        openCourse(1);
        // Once the user has commented, the comment button hides.
        assertEquals(View.GONE, view(R.id.tv_comment).getVisibility());
        tab(3);
        waitFor(() -> texts(view(R.id.irc)).contains("例题讲解很细致"));
        // Course 1's three comments plus this one make 4, and its 4 stars count it as good,
        // raising the good count from 1 to 2.
        assertEquals("全部(4)", text(R.id.tv_total));
        assertEquals("好评(2)", text(R.id.tv_favorable_comment));
    }
}
