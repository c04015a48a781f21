/*
 * Robolectric tests of the collection screen for the 13800000001 account. The main test reads the
 * one collected row, taps its detail area and checks the started intent. It then taps cancel,
 * waits for the empty view and confirms that the server's collects array is empty. The other tests
 * make the first list request fail before the screen opens, then leave the failure-and-refusal
 * flow and the early-exit case to shared helpers from the base class.
 */
package com.garnovia.dianfuxueyuan.my;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garnovia.dianfuxueyuan.AppTestCase;
import com.garnovia.dianfuxueyuan.R;
import com.garnovia.dianfuxueyuan.ui.course.activity.CourseVideoDetailActivity;
import com.garnovia.dianfuxueyuan.ui.my.activity.MyCollectedActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J30: my collection, opening a course from it and removing it on the server. */
public class CollectTest extends AppTestCase {

    @Test
    public void showsTheCollectedCourseOpensItAndCancelsIt() throws Exception {
        logIn("13800000001", "token-alice");
        final MyCollectedActivity a = open(MyCollectedActivity.class, null);
        final RecyclerView list = (RecyclerView) a.findViewById(R.id.irc);
        // The account starts with exactly one collected course, so a single row is expected.
        waitFor(() -> Views.of(list, R.id.item_name).size() == 1);
        View row = Views.of(list, R.id.item_name).get(0);
        assertEquals("七年级语文：现代文阅读", Views.text(row, R.id.item_name));
        assertEquals("￥79.0", Views.text(row, R.id.item_discount_price1));
        assertEquals("￥159.0", Views.text(row, R.id.item_origial_price1));

        row.findViewById(R.id.linear_detail).performClick();
        // The detail tap only records the start of CourseVideoDetailActivity for course 3; it is
        // read back through nextStarted.
        Intent next = nextStarted();
        assertEquals(CourseVideoDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("courseId", 0));

        // Cancelling is checked in three places: the empty view, zero rows and the server's
        // collects array.
        row.findViewById(R.id.item_cancel).performClick();
        waitFor(() -> a.findViewById(R.id.layout_collect_null).getVisibility() == View.VISIBLE);
        assertEquals(0, Views.of(list, R.id.item_name).size());
        assertTrue(server.store().user("13800000001").getJSONArray("collects").isEmpty());
    }

    @Test
    public void aFailedOrRefusedLoadEndsTheSpinnerAndARefreshLoadsAgain() throws Exception {
        logIn("13800000001", "token-alice");
        // The failure is armed before open, so the screen's very first list request is the one
        // that fails.
        server.failOnce("/collect/collectList");
        final XRecyclerView irc = (XRecyclerView) open(MyCollectedActivity.class, null).findViewById(R.id.irc);
        // The condition passed in is the success check for the reload after the failure: one row.
        failedThenRefusedEndTheSpinner(irc, "/collect/collectList", () -> Views.of(irc, R.id.item_name).size() == 1);
    }

    @Test
    public void leavingBeforeTheListArrivesIsNoCrash() throws Exception {
        logIn("13800000001", "token-alice");
        leaveBeforeTheAnswer(MyCollectedActivity.class, null);
    }
}
