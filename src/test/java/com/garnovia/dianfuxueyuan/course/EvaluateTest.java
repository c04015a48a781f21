package com.garnovia.dianfuxueyuan.course;

import android.view.View;

import com.garnovia.dianfuxueyuan.R;

import org.junit.Test;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
}
