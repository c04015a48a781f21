/*
 * Tests the my-orders screen: its five tabs, each row's state label and buttons, cancelling,
 * paying, buying again, and loads that fail or arrive late. select opens MyOrderActivity once per
 * test into the orders field and returns a tab's fragment view. tab waits on that view until its
 * course names match, and look reads one row's label and two buttons through text. Tests log in
 * first, change orders in the server store while holding its lock, and then check both the screen
 * and the store.
 */
package com.garnovia.dianfuxueyuan.order;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.garnovia.dianfuxueyuan.R;
import com.garnovia.dianfuxueyuan.ui.course.activity.CourseVideoDetailActivity;
import com.garnovia.dianfuxueyuan.ui.main.activity.NavigationActivity;
import com.garnovia.dianfuxueyuan.ui.my.activity.MyOrderActivity;
import com.garnovia.dianfuxueyuan.ui.payment.activity.PaySuccessActivity;
import com.garnovia.dianfuxueyuan.ui.payment.activity.PaymentActivity;
import com.jaydenxiao.common.base.BaseFragmentAdapter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J24-J26: my orders by state, cancelling, and each row's buttons. A tall screen shows every row. */
@Config(qualifiers = "w360dp-h2000dp")
public class OrderListTest extends OrderTestCase {
    /**
     * Course and combo names as the order rows show them; the tab checks list them in the order
     * the rows appear.
     */
    static final String COMBO_1 = "七年级数学全家桶", COURSE_3 = "七年级语文：现代文阅读", COMBO_2 = "七年级语文提升套餐",
            COURSE_5 = "七年级英语：语法基础", COURSE_1 = "七年级数学：有理数与整式", COURSE_16 = "三年级数学：思维训练";

    /**
     * Null until the first select opens the screen; after that, every select in the same test
     * reuses this one screen.
     */
    private MyOrderActivity orders;

    /** Selects tab i and gives its view. */
    private View select(int i) {
        // Opened without an Intent, and only on the first call.
        if (orders == null) orders = open(MyOrderActivity.class, null);
        ((TabLayout) orders.findViewById(R.id.tabs)).getTabAt(i).select();
        // Takes the fragment at i from the pager's adapter and returns its root view, which the
        // lookups below search.
        return ((BaseFragmentAdapter) ((ViewPager) orders.findViewById(R.id.viewPager)).getAdapter()).getItem(i).getView();
    }

    /** The list of tab i, once it shows these course names. */
    private View tab(int i, String... names) throws Exception {
        final View v = select(i);
        final List<String> expected = Arrays.asList(names);
        // The names must match exactly and in order, so an extra, missing or reordered row keeps
        // the wait going.
        waitFor(() -> expected.equals(texts(v, R.id.item_order_name)));
        return v;
    }

    private static String text(View row, int id) {
        TextView t = (TextView) row.findViewById(id);
        // A hidden view reads as "", so look writes an absent button as an empty field, e.g.
        // "已付款||开始学习".
        return t.getVisibility() == View.VISIBLE ? t.getText().toString() : "";
    }

    /** Label, cancel button and continue button of the row of this course. */
    private static String look(View list, String name) {
        // The row is found by the course name in its name view.
        View row = row(list, R.id.item_order_name, name);
        return text(row, R.id.item_order_state_tv) + "|" + text(row, R.id.item_order_cancel) + "|" + text(row, R.id.item_order_continue);
    }

    @Test
    public void eachTabListsItsOrdersWithLabelAndButtonsByState() throws Exception {
        logInAlice();
        View all = tab(0, COMBO_1, COURSE_3, COMBO_2, COURSE_5, COURSE_1, COURSE_16);
        // Only the awaiting-payment row shows a cancel button; the other states offer just the
        // continue button, whose text depends on the state.
        assertEquals("待付款|取消订单|继续支付", look(all, COURSE_3));
        assertEquals("已付款||开始学习", look(all, COURSE_1));
        assertEquals("已取消||立即购买", look(all, COURSE_5));
        assertEquals("已完成||再次购买", look(all, COURSE_16));
        // Tabs 1 to 4 split the six orders by the labels above: 1 awaiting payment, 2 paid, 3
        // completed, 4 cancelled.
        tab(1, COMBO_1, COURSE_3);
        tab(2, COURSE_1);
        tab(3, COURSE_16);
        tab(4, COMBO_2, COURSE_5);
    }

    @Test
    public void cancellingAnAwaitingOrderMovesItToTheCancelledTab() throws Exception {
        logInAlice();
        View pending = tab(1, COMBO_1, COURSE_3);
        row(pending, R.id.item_order_name, COURSE_3).findViewById(R.id.item_order_cancel).performClick();
        waitForToast("订单已取消");
        // After the toast, the awaiting tab reloads without the cancelled course.
        tab(1, COMBO_1);
        // State 3 is the one the cancelled tab lists under.
        assertEquals(3, order(2).getIntValue("orderState"));
        // The newly cancelled order comes first in the cancelled tab.
        tab(4, COURSE_3, COMBO_2, COURSE_5);
    }

    @Test
    public void cancellingAnOrderPaidMeanwhileIsRefused() throws Exception {
        logInAlice();
        View pending = tab(1, COMBO_1, COURSE_3);
        // Marks order 2 paid on the server (state 2) after the list has loaded, so the screen
        // still offers to cancel it.
        synchronized (server.store()) {
            order(2).put("orderState", 2);
        }
        row(pending, R.id.item_order_name, COURSE_3).findViewById(R.id.item_order_cancel).performClick();
        settle(500);
        // No toast and no change in the store or the list show that the server refused the cancel.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(2, order(2).getIntValue("orderState"));
        assertEquals(Arrays.asList(COMBO_1, COURSE_3), texts(pending, R.id.item_order_name));
    }

    @Test
    public void payingFromAnAwaitingRowPaysThatOrder() throws Exception {
        logInAlice();
        View pending = tab(1, COMBO_1, COURSE_3);
        row(pending, R.id.item_order_name, COURSE_3).findViewById(R.id.item_order_continue).performClick();
        Intent pay = started(PaymentActivity.class);
        // Paying from a row passes the course id and the existing order's id, so that order is
        // paid instead of a new one being made.
        assertEquals(3, pay.getIntExtra("id", 0));
        assertEquals(2, pay.getIntExtra("orderId", 0));
        final PaymentActivity p = open(PaymentActivity.class, pay);
        waitFor(() -> ((TextView) p.findViewById(R.id.pay_price)).getText().length() > 0);
        p.findViewById(R.id.pay_by_balance).performClick();
        started(PaySuccessActivity.class);
        assertEquals(2, order(2).getIntValue("orderState"));
        // The balance drops to 121, matching PaymentTest's balance of 200 less the 79.00 price.
        assertEquals(121, server.store().balance(ALICE), 0.001);
        // The paid course now sits in the paid tab, ahead of the course that was paid before.
        tab(2, COURSE_3, COURSE_1);
    }

    @Test
    public void buyingAgainAndStartingToLearnFromTheRows() throws Exception {
        logInAlice();
        // Moves order 3 to the paid state before anything loads, so its row is first read as paid.
        synchronized (server.store()) {
            order(3).put("orderState", 2);
        }
        View all = tab(0, COMBO_1, COURSE_3, COMBO_2, COURSE_5, COURSE_1, COURSE_16);
        row(all, R.id.item_order_name, COURSE_5).findViewById(R.id.item_order_continue).performClick();
        Intent again = started(PaymentActivity.class);
        assertEquals(5, again.getIntExtra("id", 0));
        assertEquals(1, again.getIntExtra("type", 0));
        // The default of -1 shows the extra is present and is 0.
        assertEquals(0, again.getIntExtra("orderId", -1));
        row(all, R.id.item_order_name, COMBO_2).findViewById(R.id.item_order_continue).performClick();
        again = started(PaymentActivity.class);
        assertEquals(2, again.getIntExtra("id", 0));
        // A combo row passes type 2, where a course row passes 1.
        assertEquals(2, again.getIntExtra("type", 0));
        row(all, R.id.item_order_name, COURSE_1).findViewById(R.id.item_order_continue).performClick();
        assertEquals(1, started(CourseVideoDetailActivity.class).getIntExtra("courseId", 0));
        row(all, R.id.item_order_name, COMBO_1).findViewById(R.id.item_order_continue).performClick();
        assertEquals(1, started(NavigationActivity.class).getIntExtra("position", 0));
        // This row's button opens the main screen at position 1 and closes the orders screen.
        assertTrue(orders.isFinishing());
    }

    @Test
    public void aFailedOrRefusedLoadEndsEachTabsSpinnerAndARefreshLoadsAgain() throws Exception {
        logInAlice();
        XRecyclerView irc = null;
        for (int i = 0; i < 5; i++) {
            // Set before each select, so that tab's first load is the one that fails.
            server.failOnce("/account/getOrderList");
            irc = (XRecyclerView) select(i).findViewById(R.id.irc);
            failedThenRefusedEndTheSpinner(irc, "/account/getOrderList", null);
        }
        // The last tab checked (tab 4) must load again on refresh and end its spinner.
        irc.refresh();
        tab(4, COMBO_2, COURSE_5);
        assertFalse(loading(irc));
    }

    /** Selects tab 1 and swipes on to tab 3 before its answer comes. */
    private void leavePendingBeforeItsAnswer() throws Exception {
        // While this lock is held the server holds its answer, so tab 1's request goes out on
        // idle, but its answer only arrives once tab 3 is current and the lock is released.
        synchronized (server.store()) {
            select(1);
            shadowOf(Looper.getMainLooper()).idle();
            ((ViewPager) orders.findViewById(R.id.viewPager)).setCurrentItem(3, false);
        }
        settle(500);
    }

    @Test
    public void anAnswerComingAfterLeavingTheTabIsDropped() throws Exception {
        logInAlice();
        tab(0, COMBO_1, COURSE_3, COMBO_2, COURSE_5, COURSE_1, COURSE_16);
        leavePendingBeforeItsAnswer();
        // Cancels both orders that were awaiting payment, so tab 1's next answer is empty.
        synchronized (server.store()) {
            order(2).put("orderState", 3);
            order(3).put("orderState", 3);
        }
        leavePendingBeforeItsAnswer();
        // A fresh visit to tab 1 must end on the empty view, even though earlier answers came in
        // while tab 1 was not current.
        final View pending = select(1);
        waitFor(() -> pending.findViewById(R.id.linear_no_course).getVisibility() == View.VISIBLE);
    }
}
