package com.garnovia.dianfuxueyuan.catalogue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.garnovia.dianfuxueyuan.AppTestCase;
import com.garnovia.dianfuxueyuan.ui.course.activity.CourseVideoDetailActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The catalogue tests' helpers for lists, texts and the screens a click opens. */
public abstract class CatalogueTestCase extends AppTestCase {

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    static String text(Activity a, int id) {
        return text(a.findViewById(id));
    }

    /** Rows in the list, without the refresh header, the one added header and the foot view. */
    static int rows(XRecyclerView irc) {
        return irc.getAdapter() == null ? 0 : irc.getAdapter().getItemCount() - 3;
    }

    /** Row i (from 0) of the list, scrolled into view. */
    static View row(XRecyclerView irc, int i) {
        irc.scrollToPosition(i + 2);
        shadowOf(Looper.getMainLooper()).idle();
        return irc.findViewHolderForAdapterPosition(i + 2).itemView;
    }

    /** Flings the list to its end, as a user does to load the next page. */
    static void scrollToEnd(XRecyclerView irc) {
        irc.smoothScrollToPosition(irc.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /** Clicks the view and returns what it opened, checking the screen. */
    Intent opens(View v, Class<?> screen) {
        v.performClick();
        // ButterKnife takes one click per looper turn: let the turn end, also for the next test.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = nextStarted();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Clicks the row and checks that it opened the course's detail with its id and name. */
    void opensCourse(View row, int courseId, String courseName) {
        Intent next = opens(row, CourseVideoDetailActivity.class);
        assertEquals(courseId, next.getIntExtra("courseId", 0));
        assertEquals(courseName, next.getStringExtra("courseName"));
    }
}
