/*
 * Tests the course-combo screens: the combo list, and a combo's detail page with its buy button
 * and owner check. Each test opens a screen with open(), waits with waitFor until the server's
 * answer reaches the views, and then checks texts, visibility and the intents that clicks start.
 * Some tests edit server.store() under its lock before a screen asks for data, so the answer
 * reflects the change. Others make one request fail, or empty a combo, to check that loading still
 * ends.
 */
package com.garnovia.dianfuxueyuan.catalogue;

import android.content.Intent;
import android.view.View;

import com.garnovia.dianfuxueyuan.R;
import com.garnovia.dianfuxueyuan.ui.favour.SetMealActivity;
import com.garnovia.dianfuxueyuan.ui.favour.activity.SetMealDetailActivity;
import com.garnovia.dianfuxueyuan.ui.login.LoginActivity;
import com.garnovia.dianfuxueyuan.ui.payment.activity.PaymentActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** J12: the combo list and a combo's detail, its buy button and whether the user owns it. */
public class SetMealTest extends CatalogueTestCase {

    /**
     * Opens a combo's detail with its id in the "comboId" extra. It returns only once the
     * discounted price has text, which the tests take as the sign that the combo's info has
     * arrived.
     */
    private SetMealDetailActivity combo(int id) throws Exception {
        SetMealDetailActivity a = open(SetMealDetailActivity.class, new Intent().putExtra("comboId", id));
        waitFor(() -> text(a, R.id.discount_price1).length() > 0);
        return a;
    }

    @Test
    public void theListShowsEachComboWithItsStateAndOpensIt() throws Exception {
        SetMealActivity a = open(SetMealActivity.class, null);
        XRecyclerView irc = (XRecyclerView) a.findViewById(R.id.irc);
        // Waiting for all four rows before reading any keeps the checks from racing the server's
        // answer.
        waitFor(() -> rows(irc) == 4);
        assertEquals("高一理科套餐", text(row(irc, 2).findViewById(R.id.item_name)));
        // The combo in row 2 shows no state label, while row 3's label reads 未开始, so the label
        // appears for a combo that has not started.
        assertEquals(View.GONE, row(irc, 2).findViewById(R.id.item_state).getVisibility());
        assertEquals("未开始", text(row(irc, 3).findViewById(R.id.item_state)));
        // The row in position 2 carries comboId 3, so the detail is keyed by the combo's own id,
        // not by its place in the list.
        assertEquals(3, opens(row(irc, 2), SetMealDetailActivity.class).getIntExtra("comboId", 0));
    }

    @Test
    public void aComboShowsItsCoursesAndBuyingAsksForALoginFirst() throws Exception {
        SetMealDetailActivity a = combo(1);
        XRecyclerView irc = (XRecyclerView) a.findViewById(R.id.irc);
        // The detail's course list fills apart from the price that combo() waited for, so it needs
        // its own wait.
        waitFor(() -> rows(irc) == 4);
        assertEquals("七年级数学全家桶", text(a, R.id.tv_favorableTypeName));
        assertEquals("￥299", text(a, R.id.discount_price1));
        assertEquals("￥476", text(a, R.id.original_price1));
        assertEquals("七年级数学：一元一次方程", text(row(irc, 1).findViewById(R.id.item_name)));
        opensCourse(row(irc, 1), 2, "七年级数学：一元一次方程");

        View buy = a.findViewById(R.id.tv_buy);
        assertEquals(true, buy.isEnabled());
        // When logged out, the buy button leads to login. After logIn, the same button opens
        // payment.
        opens(buy, LoginActivity.class);
        logIn("13800000002", "token-bob");
        Intent pay = opens(buy, PaymentActivity.class);
        assertEquals(1, pay.getIntExtra("id", 0));
        assertEquals(2, pay.getIntExtra("type", 0));
        // The default of -1 makes this prove that orderId was put as 0 and not left out; a new
        // purchase has no order yet.
        assertEquals(0, pay.getIntExtra("orderId", -1));
    }

    @Test
    public void theBuyBarHidesOnlyForTheUserWhoBoughtTheCombo() throws Exception {
        // The purchase is recorded in the store before logging in or opening any screen, so every
        // later answer includes it.
        synchronized (server.store()) {
            server.store().user("13800000002").getJSONArray("combos").add(1);
        }
        logIn("13800000002", "token-bob");
        // The bar hides only for combo 1 and its buyer. Combo 2 for the same user, and combo 1 for
        // another user, both keep it.
        assertEquals(View.GONE, combo(1).findViewById(R.id.rela_bottom).getVisibility());
        assertEquals(View.VISIBLE, combo(2).findViewById(R.id.rela_bottom).getVisibility());
        logIn("13800000001", "token-alice");
        assertEquals(View.VISIBLE, combo(1).findViewById(R.id.rela_bottom).getVisibility());
    }

    @Test
    public void aComboThatHasNotStartedCannotBeBought() throws Exception {
        SetMealDetailActivity a = combo(4);
        // Combo 4 has not started: the screen shows a toast and disables tv_buy instead of hiding
        // it.
        waitForToast("套餐未开始");
        assertEquals("未开始", text(a, R.id.tv_favorable_state2));
        assertFalse(a.findViewById(R.id.tv_buy).isEnabled());
    }

    @Test
    public void aFailedOrRefusedLoadEndsTheSpinnerAndARefreshLoadsAgain() throws Exception {
        server.failOnce("/index/getCourseComboList");
        SetMealActivity a = open(SetMealActivity.class, null);
        XRecyclerView irc = (XRecyclerView) a.findViewById(R.id.irc);
        // The shared helper is given the failing path and the state that a successful reload must
        // reach, four rows.
        failedThenRefusedEndTheSpinner(irc, "/index/getCourseComboList", () -> rows(irc) == 4);
    }

    @Test
    public void aFailedOrEmptyComboPageEndsTheSpinnerAndLeavingEarlyIsNoCrash() throws Exception {
        server.failOnce("/index/getComboInfoByComboId");
        SetMealDetailActivity a = combo(2);
        XRecyclerView irc = (XRecyclerView) a.findViewById(R.id.irc);
        waitForToast("系统繁忙");
        // The failed info request must still end the list's loading state, not leave the spinner
        // running.
        assertFalse(loading(irc));
        synchronized (server.store()) {
            // Emptying the second stored combo's courseIds makes the refresh return a combo with
            // no courses, which must also end the spinner.
            server.store().combos.getJSONObject(1).put("courseIds", new com.alibaba.fastjson.JSONArray());
        }
        irc.refresh();
        waitFor(() -> !loading(irc));
        // Passes if opening combo 1 and leaving before the server answers throws nothing.
        leaveBeforeTheAnswer(SetMealDetailActivity.class, new Intent().putExtra("comboId", 1));
    }
}
