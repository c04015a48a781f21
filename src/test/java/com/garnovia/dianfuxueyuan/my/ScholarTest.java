/*
 * Robolectric tests of the scholarship screens. ScholarShipActivity loads the rules and, through
 * its share dialog, logs the share under the ShareAction tag. The share uses the nickname from
 * shared preferences and an id from the rules response. MyScholarActivity lists cash-back rows, or
 * toasts when there are none. If the rules request fails, a share attempt fails, closes the dialog
 * and logs nothing. The remaining tests rely on shared failure and early-exit helpers.
 */
package com.garnovia.dianfuxueyuan.my;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.garnovia.dianfuxueyuan.AppTestCase;
import com.garnovia.dianfuxueyuan.R;
import com.garnovia.dianfuxueyuan.ui.my.activity.MyScholarActivity;
import com.garnovia.dianfuxueyuan.ui.my.activity.ScholarShipActivity;
import com.garnovia.dianfuxueyuan.untils.DataHelper;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J31: the scholarship rules, the WeChat red-packet share and the cash-back list. */
public class ScholarTest extends AppTestCase {

    @Test
    public void showsTheRulesAndSharesTheRedPacketToWeChat() throws Exception {
        logIn("13800000001", "token-alice");
        // The nickname goes into the red-packet description, so it is set before the screen opens.
        DataHelper.setStringSF(app, "nickName", "alice");
        ScholarShipActivity a = open(ScholarShipActivity.class, null);
        final TextView rules = (TextView) a.findViewById(R.id.tv_guize);
        waitFor(() -> rules.getText().toString().startsWith("1. 分享红包给好友"));
        // Numbered rules are separated by a newline after each item's final full stop.
        assertTrue(rules.getText().toString().contains("返现。\n2. "));

        Views.click(a.findViewById(R.id.tv_get_scholar));
        Dialog share = ShadowDialog.getLatestDialog();
        share.findViewById(R.id.weixinRelayout).performClick();
        waitForToast("分享成功");
        // The share is checked through the first ShareAction log entry, which carries the URL with
        // shareScholarshipId 1, the title with the amount, and a description that starts with a
        // space and includes the nickname.
        String log = ShadowLog.getLogsForTag("ShareAction").get(0).msg;
        assertTrue(log, log.contains("share to WEIXIN: url=http://share.example/scholarship/getScholarshipMoney?shareScholarshipId=1,"
                + " title=您有新的¥10元红包，快快领取, description= 您的朋友alice,为您发来一个红包"));

        Views.click(a.findViewById(R.id.tv_my_scholar));
        assertEquals(MyScholarActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void listsTheCashBacks() throws Exception {
        logIn("13800000001", "token-alice");
        MyScholarActivity a = open(MyScholarActivity.class, null);
        final RecyclerView list = (RecyclerView) a.findViewById(R.id.irc);
        waitFor(() -> Views.of(list, R.id.item_phone).size() == 3);
        // Phone numbers show their first three and last four digits, with the middle four masked.
        assertEquals(Arrays.asList("139****5678", "137****2468", "186****1357"), Views.texts(list, R.id.item_phone));
        // The first row's time is formatted as year-month-day, and its amount is shown without
        // decimals.
        assertEquals(Arrays.asList("2025-03-02", "10"), Arrays.asList(Views.texts(list, R.id.item_time).get(0),
                Views.texts(list, R.id.item_money).get(0)));
    }

    @Test
    public void noCashBackToastsNoDetails() throws Exception {
        logIn("13800000002", "token-bob");
        open(MyScholarActivity.class, null);
        // An empty list toasts instead of showing rows.
        waitForToast("暂无明细");
    }

    @Test
    public void sharingBeforeTheRulesCameFailsWithoutSharing() throws Exception {
        logIn("13800000001", "token-alice");
        // Failing the rules request leaves the screen without share data, so a later tap on WeChat
        // ends in 分享失败, with no log entry and the dialog closed.
        server.failOnce("/scholarship/getScholarshipIntroduce");
        ScholarShipActivity a = open(ScholarShipActivity.class, null);
        waitForToast("系统繁忙");
        Views.click(a.findViewById(R.id.tv_get_scholar));
        Dialog share = ShadowDialog.getLatestDialog();
        share.findViewById(R.id.weixinRelayout).performClick();
        waitForToast("分享失败");
        assertFalse(share.isShowing());
        assertTrue(ShadowLog.getLogsForTag("ShareAction").isEmpty());
    }

    @Test
    public void aFailedOrRefusedLoadEndsTheSpinnerAndARefreshLoadsAgain() throws Exception {
        logIn("13800000001", "token-alice");
        server.failOnce("/scholarship/getMyCashbackList");
        final XRecyclerView irc = (XRecyclerView) open(MyScholarActivity.class, null).findViewById(R.id.irc);
        // The success condition for the reload is the three cash-back rows.
        failedThenRefusedEndTheSpinner(irc, "/scholarship/getMyCashbackList", () -> Views.of(irc, R.id.item_phone).size() == 3);
    }

    @Test
    public void leavingBeforeTheListArrivesIsNoCrash() throws Exception {
        logIn("13800000001", "token-alice");
        leaveBeforeTheAnswer(MyScholarActivity.class, null);
    }
}
