/*
 * Robolectric tests of the balance screen. One test adds nine older detail rows for the
 * 13800000001 account, opens BalanceActivity and reads the list through Views. It checks the
 * header total and its two parts, the three newest rows, and a second page loaded on scroll. The
 * other test uses an account with no details and checks the empty view while the header still
 * shows a zero total.
 */
package com.garnovia.dianfuxueyuan.my;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garnovia.dianfuxueyuan.AppTestCase;
import com.garnovia.dianfuxueyuan.R;
import com.garnovia.dianfuxueyuan.ui.my.activity.BalanceActivity;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/** J29: the balance and the detail rows the server recorded. */
public class BalanceTest extends AppTestCase {

    @Test
    public void showsTotalItsPartsAndTheDetailRowsPageByPage() throws Exception {
        logIn("13800000001", "token-alice");
        // Nine older rows after alice's three: two pages of ten.
        synchronized (server.store()) {
            JSONArray details = server.store().user("13800000001").getJSONArray("details");
            for (int i = 1; i <= 9; i++) {
                // Times run 1500000000000 minus 1 down to minus 9, each older than the last.
                // Payments run -1.00 to -9.00, so the oldest row, -9.00, sorts last.
                details.add(new JSONObject().fluentPut("detailTime", 1500000000000L - i).fluentPut("detailType", "余额支付")
                        .fluentPut("detailPay", "-" + i + ".00").fluentPut("detailBalance", "300.00"));
            }
        }
        BalanceActivity a = open(BalanceActivity.class, null);
        final RecyclerView list = (RecyclerView) a.findViewById(R.id.irc);
        // The wait covers both the first page (ten detail rows out of twelve) and the header
        // total, since neither is guaranteed to be drawn first.
        waitFor(() -> Views.of(list, R.id.item_type).size() == 10 && "200.00".equals(Views.texts(list, R.id.tv_count).get(0)));
        // The two formatted parts, 150.00 and 50.00, add up to the 200.00 total.
        assertEquals(a.getString(R.string.balance_tv, "150.00", "50.00"), Views.texts(list, R.id.tv_content).get(0));
        assertEquals(Arrays.asList("余额支付", "奖学金返现", "学习卡充值"), Views.texts(list, R.id.item_type).subList(0, 3));
        assertEquals(Arrays.asList("-99.00", "+99.00", "+200.00"), Views.texts(list, R.id.item_income).subList(0, 3));
        assertEquals(View.GONE, a.findViewById(R.id.layout_balance_null).getVisibility());

        // The scroll listener is called directly instead of scrolling. Views.of lays the list out
        // 8000 pixels tall, so every loaded row stays attached; the second page brings the count
        // from 10 to 12.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        waitFor(() -> Views.of(list, R.id.item_type).size() == 12);
        assertEquals("-9.00", Views.texts(list, R.id.item_income).get(11));
    }

    @Test
    public void noDetailsShowsTheEmptyView() throws Exception {
        logIn("13800000002", "token-bob");
        final BalanceActivity a = open(BalanceActivity.class, null);
        waitFor(() -> a.findViewById(R.id.layout_balance_null).getVisibility() == View.VISIBLE);
        // Even with no details, the header row still exists and shows 0.00.
        assertEquals("0.00", Views.texts((RecyclerView) a.findViewById(R.id.irc), R.id.tv_count).get(0));
    }
}
