/*
 * Robolectric tests of the course-order and combo-order detail screens, each reached by tapping a
 * row on MyOrderActivity. The tall screen qualifier lets list views lay out every row. detailOf
 * waits for the named row, taps it and returns the intent recorded for the detail screen; tests
 * then open that screen with the intent. One test checks the header and the course outline, one
 * checks the combo's course list, and one checks that a failed load, or reaching the end of the
 * list, leaves no spinner running.
 */
package com.garnovia.dianfuxueyuan.order;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garnovia.dianfuxueyuan.R;
import com.garnovia.dianfuxueyuan.ui.course.activity.CourseVideoDetailActivity;
import com.garnovia.dianfuxueyuan.ui.my.activity.MyCourseOrderDetailActivity;
import com.garnovia.dianfuxueyuan.ui.my.activity.MyOrderActivity;
import com.garnovia.dianfuxueyuan.ui.my.activity.MySetmealOrderDetailActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** J27, J28: a course order's and a combo order's details, opened from their rows. */
@Config(qualifiers = "w360dp-h2000dp")
public class OrderDetailTest extends OrderTestCase {

    /** Taps the order row of this name on the all-orders tab and returns the detail screen's intent. */
    private Intent detailOf(String name, Class<?> screen) throws Exception {
        // A fresh order list is opened, so each call reloads the rows from the server.
        final View list = open(MyOrderActivity.class, null).findViewById(R.id.irc);
        waitFor(() -> row(list, R.id.item_order_name, name) != null);
        row(list, R.id.item_order_name, name).performClick();
        return started(screen);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void aCourseOrderShowsItsHeaderAndTheCourseOutline() throws Exception {
        logInAlice();
        MyCourseOrderDetailActivity d = open(MyCourseOrderDetailActivity.class,
                detailOf(OrderListTest.COURSE_3, MyCourseOrderDetailActivity.class));
        // The order number is read from the store's order at index 2, so it tracks whatever number
        // the fake server generated.
        assertEquals("订单号：" + order(2).getString("orderNumber"), text(d.getWindow().getDecorView(), R.id.item_order_number));
        assertEquals("待付款", text(d.getWindow().getDecorView(), R.id.item_order_state));
        // The subject name is wrapped in full-width brackets after a space, and it is matched
        // exactly.
        assertEquals("老师的课程 （语文）", text(d.getWindow().getDecorView(), R.id.item_order_subjectName));
        final ListView tree = (ListView) d.findViewById(R.id.id_tree);
        final List<String> chapters = Arrays.asList("第一章 基础知识", "第二章 能力提升");
        // Only the two chapter labels are shown until one is tapped, so the lists must match
        // exactly.
        waitFor(() -> chapters.equals(texts(tree, R.id.id_treenode_label)));
        tree.performItemClick(tree.getChildAt(0), 0, 0);
        // Expanding the first chapter adds its lessons, so more than two labels appear.
        waitFor(() -> texts(tree, R.id.id_treenode_label).size() > 2);
        // The free first lesson, drawn into the chapter's row, shows its duration.
        View lesson = tree.getAdapter().getView(1, tree.getAdapter().getView(0, null, tree), tree);
        // The first lesson is free, and only then is its duration shown.
        assertEquals(View.VISIBLE, lesson.findViewById(R.id.tv_duration).getVisibility());
        d.findViewById(R.id.linear_course_video).performClick();
        // The course link in the header opens course 3.
        assertEquals(3, started(CourseVideoDetailActivity.class).getIntExtra("courseId", 0));
    }

    @Test
    public void aComboOrderListsTheComboCourses() throws Exception {
        logInAlice();
        MySetmealOrderDetailActivity d = open(MySetmealOrderDetailActivity.class,
                detailOf(OrderListTest.COMBO_1, MySetmealOrderDetailActivity.class));
        final RecyclerView list = (RecyclerView) d.findViewById(R.id.irc);
        // The order state lives in the list's header row, so it is read through the list.
        assertEquals("待付款", text(list, R.id.item_order_state));
        final List<String> courses = Arrays.asList("七年级数学：有理数与整式", "七年级数学：一元一次方程", "七年级数学：几何初步", "七年级数学：期末总复习");
        waitFor(() -> courses.equals(texts(list, R.id.item_name)));
        // The third combo course is course 7.
        row(list, R.id.item_name, courses.get(2)).findViewById(R.id.linear_detail).performClick();
        assertEquals(7, started(CourseVideoDetailActivity.class).getIntExtra("courseId", 0));
    }

    @Test
    public void aFailedOrRefusedComboOrderLoadOrTheListsEndLeavesNoSpinner() throws Exception {
        logInAlice();
        Intent detail = detailOf(OrderListTest.COMBO_1, MySetmealOrderDetailActivity.class);
        // The failure is armed after the order list has loaded, so only the detail screen's first
        // request fails.
        server.failOnce("/account/getOrderInfo");
        final XRecyclerView irc = (XRecyclerView) open(MySetmealOrderDetailActivity.class, detail).findViewById(R.id.irc);
        failedThenRefusedEndTheSpinner(irc, "/account/getOrderInfo", () -> texts(irc, R.id.item_name).size() == 4);
        // At the list's end, an idle scroll must not start a loading spinner.
        irc.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertFalse(loading(irc));
    }
}
