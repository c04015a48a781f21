/*
 * Tests the payment and payment-success screens. A purchase starts from a course or combo detail
 * screen, whose buy button starts PaymentActivity. The test opens that Intent with payment, waits
 * for the price, then taps a payment method. It then checks the next screen started and the
 * store's balance, orders and owned courses. Refused payments are checked by their toast, by no
 * screen starting, and by an unchanged store.
 */
package com.garnovia.dianfuxueyuan.order;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garnovia.dianfuxueyuan.R;
import com.garnovia.dianfuxueyuan.ui.course.activity.CourseCommentActivity;
import com.garnovia.dianfuxueyuan.ui.course.activity.CourseVideoDetailActivity;
import com.garnovia.dianfuxueyuan.ui.favour.activity.SetMealDetailActivity;
import com.garnovia.dianfuxueyuan.ui.main.activity.NavigationActivity;
import com.garnovia.dianfuxueyuan.ui.my.activity.MyOrderActivity;
import com.garnovia.dianfuxueyuan.ui.payment.activity.PaySuccessActivity;
import com.garnovia.dianfuxueyuan.ui.payment.activity.PaymentActivity;
import com.garnovia.dianfuxueyuan.ui.study.activity.ExcellentCourseActivity;
import com.garnovia.dianfuxueyuan.untils.DataHelper;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J22: paying for a course or a combo, from the balance or by the other method, and the success screen. */
public class PaymentTest extends OrderTestCase {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Opens the payment screen the app asked for and waits for what it shows. */
    private PaymentActivity payment(Intent intent) throws Exception {
        // A non-empty price means the screen's data has arrived from the server.
        final PaymentActivity p = open(PaymentActivity.class, intent);
        waitFor(() -> text(p, R.id.pay_price).length() > 0);
        return p;
    }

    private CourseVideoDetailActivity course(int id, final String name) throws Exception {
        // The name passed is a blank " ", so the wait below ends only once the server's course
        // info has filled in the real name.
        final CourseVideoDetailActivity c = open(CourseVideoDetailActivity.class,
                new Intent().putExtra("courseId", id).putExtra("courseName", " "));
        waitFor(() -> name.equals(text(c, R.id.play_course_name)));
        return c;
    }

    private JSONObject lastOrder() {
        // The purchase just made is the newest order in the store.
        return (JSONObject) server.store().orders.get(server.store().orders.size() - 1);
    }

    @Test
    public void aCourseBoughtFromTheBalanceIsOwned() throws Exception {
        logInAlice();
        String name = "七年级语文：现代文阅读";
        course(3, name).findViewById(R.id.tv_buy).performClick();
        PaymentActivity p = payment(started(PaymentActivity.class));
        assertEquals(name, text(p, R.id.pay_name));
        // The course costs 79.00 and Alice has 200.00, so the balance below drops to 121.
        assertEquals("￥79.00", text(p, R.id.pay_price));
        assertEquals("账户余额：￥200.00", text(p, R.id.pay_balance));
        p.findViewById(R.id.pay_by_balance).performClick();
        Intent done = started(PaySuccessActivity.class);
        assertEquals(3, done.getIntExtra("courseId", 0));
        // Type 1 marks a course purchase, and the success screen gets the course's id.
        assertEquals(1, done.getIntExtra("type", 0));
        assertEquals(121, server.store().balance(ALICE), 0.001);
        assertEquals(2, lastOrder().getIntValue("orderState"));
        // Reopened after the purchase, the course hides its buy bar because the user now owns it.
        assertEquals(View.GONE, course(3, name).findViewById(R.id.rela_bottom).getVisibility());
    }

    @Test
    public void aComboBoughtFromTheBalanceGivesItsCourses() throws Exception {
        logInAlice();
        final SetMealDetailActivity s = open(SetMealDetailActivity.class, new Intent().putExtra("comboId", 2));
        waitFor(() -> text(s, R.id.tv_favorableTypeName).length() > 0);
        s.findViewById(R.id.tv_buy).performClick();
        PaymentActivity p = payment(started(PaymentActivity.class));
        assertEquals("七年级语文提升套餐", text(p, R.id.pay_name));
        p.findViewById(R.id.pay_by_balance).performClick();
        assertEquals(2, started(PaySuccessActivity.class).getIntExtra("type", 0));
        // The combo takes 199 of the 200 balance, leaving 1.
        assertEquals(1, server.store().balance(ALICE), 0.001);
        // Buying combo 2 adds each of its courses to the user's course map, keyed by the course id
        // as a string.
        for (String id : new String[]{"3", "4", "8"}) {
            assertTrue(server.store().user(ALICE).getJSONObject("courses").containsKey(id));
        }
        final SetMealDetailActivity again = open(SetMealDetailActivity.class, new Intent().putExtra("comboId", 2));
        // Reopening the combo shows it owned: its buy bar goes away once the info loads.
        waitFor(() -> again.findViewById(R.id.rela_bottom).getVisibility() == View.GONE);
    }

    @Test
    public void anInsufficientBalanceIsRefused() throws Exception {
        logIn("13800000002", "token-bob");
        // Bob pays from a hand-built Intent for course 3 with order id 0.
        PaymentActivity p = payment(new Intent().putExtra("id", 3).putExtra("type", 1).putExtra("orderId", 0));
        p.findViewById(R.id.pay_by_balance).performClick();
        waitForToast("余额不足");
        assertNull(nextStarted());
        // No purchase is recorded: Bob still does not own course 3.
        assertFalse(server.store().user("13800000002").getJSONObject("courses").containsKey("3"));
    }

    @Test
    public void theOtherMethodAnswersUnpaidAndTheOrderStaysAwaitingPayment() throws Exception {
        logInAlice();
        // Order 2 already exists and is awaiting payment (state 1).
        PaymentActivity p = payment(new Intent().putExtra("id", 3).putExtra("type", 1).putExtra("orderId", 2));
        assertEquals("￥79.00", text(p, R.id.pay_price));
        p.findViewById(R.id.pay_by_other).performClick();
        waitForToast("支付未完成");
        assertNull(nextStarted());
        // The order keeps state 1 and no balance is taken.
        assertEquals(1, order(2).getIntValue("orderState"));
        assertEquals(200, server.store().balance(ALICE), 0.001);
    }

    private Intent click(Activity a, int id) throws Exception {
        a.findViewById(id).performClick();
        // Waits 50 ms for the click to start a screen; the result is null if none started.
        settle(50);
        return nextStarted();
    }

    @Test
    public void theSuccessButtonsOpenTheirScreens() throws Exception {
        PaySuccessActivity s = open(PaySuccessActivity.class, new Intent().putExtra("courseId", 3).putExtra("type", 1));
        // Just opening the success screen leaves the "payok" preference set to "no".
        assertEquals("no", DataHelper.getStringSF(app, "payok"));
        // For a course (type 1), the buttons open the course, its comment screen with the same
        // course id, or the course list to buy again.
        Intent i = click(s, R.id.pay_course);
        assertEquals(CourseVideoDetailActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(3, i.getIntExtra("courseId", 0));
        i = click(s, R.id.pay_comment);
        assertEquals(CourseCommentActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(3, i.getIntExtra("courseId", 0));
        assertEquals(ExcellentCourseActivity.class.getName(), click(s, R.id.pay_again).getComponent().getClassName());
        s = open(PaySuccessActivity.class, new Intent().putExtra("courseId", 2).putExtra("type", 2));
        // For a combo (type 2), the same buttons lead elsewhere: the main screen at position 1,
        // and my orders.
        assertEquals("购买套餐", text(s, R.id.payment_title));
        i = click(s, R.id.pay_course);
        assertEquals(NavigationActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(1, i.getIntExtra("position", 0));
        assertEquals(MyOrderActivity.class.getName(), click(s, R.id.pay_comment).getComponent().getClassName());
    }
}
