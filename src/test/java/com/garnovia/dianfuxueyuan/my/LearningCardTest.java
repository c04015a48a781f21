/*
 * Robolectric tests of learning-card activation. check types a card number and password into
 * MyLearningCard and taps next. If a refusal text is given, it waits for that toast and returns
 * whatever was started; otherwise it waits until MyCompleteLearningActivity is started. complete
 * fills the school, picks a grade and confirms. activated waits for the success toast, opens
 * CompelteActivity from the recorded intent and checks the amount shown. Tests chain these in that
 * order, and the intent from check carries the registration flag on to the completion screen.
 */
package com.garnovia.dianfuxueyuan.my;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.garnovia.dianfuxueyuan.AppTestCase;
import com.garnovia.dianfuxueyuan.R;
import com.garnovia.dianfuxueyuan.ui.my.activity.BalanceActivity;
import com.garnovia.dianfuxueyuan.ui.my.activity.CompelteActivity;
import com.garnovia.dianfuxueyuan.ui.my.activity.MyCompleteLearningActivity;
import com.garnovia.dianfuxueyuan.ui.my.activity.MyLearningCard;
import com.garnovia.dianfuxueyuan.untils.DataHelper;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J32: checking a learning card, activating it into the balance, and the new phone it may register. */
public class LearningCardTest extends AppTestCase {

    /** Enters the card on MyLearningCard and returns what it opens next (null: nothing). */
    private Intent check(String cardId, String password, String refusal) throws Exception {
        // Each call opens a fresh MyLearningCard, so the helper can run twice in one test.
        MyLearningCard a = open(MyLearningCard.class, null);
        ((EditText) a.findViewById(R.id.edit_card_number)).setText(cardId);
        ((EditText) a.findViewById(R.id.edit_card_password)).setText(password);
        // Views.click also runs the main looper, so a later click in the same test is not ignored.
        Views.click(a.findViewById(R.id.tv_card_next));
        if (refusal != null) {
            waitForToast(refusal);
            // The started intent is returned on refusal so callers can assert null, which shows
            // that nothing was opened.
            return nextStarted();
        }
        // A one-element array lets the lambda store the intent it finds, so the intent is not
        // fetched a second time after the wait.
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted()) != null);
        assertEquals(MyCompleteLearningActivity.class.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** Fills the school and the grade (七年级) and confirms. */
    private void complete(MyCompleteLearningActivity a) {
        ((EditText) a.findViewById(R.id.card_edt_schoolName)).setText("合肥第一中学");
        ((ViewGroup) a.findViewById(R.id.flow_layout)).getChildAt(6).performClick();
        // Child 6 of the flow layout is the grade picked here. The registration test later expects
        // gradeId 7 on the server, so that index and that id have to change together.
        Views.click(a.findViewById(R.id.card_btn_ok));
    }

    /** Waits for 激活成功 and the CompelteActivity it opens, and checks the amount shown. */
    private CompelteActivity activated(String amount) throws Exception {
        waitForToast("激活成功");
        Intent next = nextStarted();
        assertEquals(CompelteActivity.class.getName(), next.getComponent().getClassName());
        // The recorded intent is passed to open so its extras reach CompelteActivity.
        CompelteActivity done = open(CompelteActivity.class, next);
        assertEquals(amount, ((TextView) done.findViewById(R.id.tv_money)).getText().toString());
        return done;
    }

    @Test
    public void aWrongPasswordIsRefused() throws Exception {
        // No one is logged in here; a wrong password gets the refusal toast and starts no screen.
        assertNull(check("20240001", "111111", "学习卡号或密码错误"));
    }

    @Test
    public void activatingChargesTheBalanceOnceAndACardCannotBeUsedTwice() throws Exception {
        logIn("13800000001", "token-alice");
        Intent next = check("20240001", "888888", null);
        // The default passed is true, so a missing extra would fail this check, just as a true one
        // would.
        assertFalse(next.getBooleanExtra("isRegster", true));
        complete(open(MyCompleteLearningActivity.class, next));
        CompelteActivity done = activated("¥100.0");
        // 200.0 before, plus the 100 card, gives 300.0.
        assertEquals(300.0, server.store().balance("13800000001"), 0.001);

        Views.click(done.findViewById(R.id.tv_yu));
        BalanceActivity balance = open(BalanceActivity.class, nextStarted());
        final RecyclerView list = (RecyclerView) balance.findViewById(R.id.irc);
        // The account had three detail rows, and activation adds a fourth at the top.
        waitFor(() -> Views.of(list, R.id.item_type).size() == 4);
        assertEquals("学习卡充值", Views.texts(list, R.id.item_type).get(0));
        assertEquals("+100.00", Views.texts(list, R.id.item_income).get(0));
        assertEquals("300.00", Views.texts(list, R.id.tv_count).get(0));

        // A second use of the same card is refused and leaves the balance at 300.0.
        assertNull(check("20240001", "888888", "该学习卡已被使用"));
        assertEquals(300.0, server.store().balance("13800000001"), 0.001);
    }

    @Test
    public void aLoggedOutUserRegistersANewPhoneWithTheCard() throws Exception {
        // With no one logged in, the card leads to registration, which the flag shows. The default
        // false means a missing extra would fail.
        Intent next = check("20240002", "666666", null);
        assertTrue(next.getBooleanExtra("isRegster", false));
        MyCompleteLearningActivity a = open(MyCompleteLearningActivity.class, next);
        ((EditText) a.findViewById(R.id.card_edt_username)).setText("13900000009");
        ((EditText) a.findViewById(R.id.card_edt_password)).setText("pass1234");
        Views.click(a.findViewById(R.id.btn_get_code));
        // The code is read only once the fake server has recorded one for this phone.
        waitFor(() -> server.smsCode("13900000009") != null);
        ((EditText) a.findViewById(R.id.card_edt_code)).setText(server.smsCode("13900000009"));
        complete(a);
        activated("¥50.0");

        assertEquals("13900000009", DataHelper.getStringSF(app, "phoneNumber"));
        // The phone number and the server's access token are stored locally, but the password is
        // not. The server keeps the password.
        assertNull(DataHelper.getStringSF(app, "password"));
        assertEquals(server.store().user("13900000009").getString("accessToken"), DataHelper.getStringSF(app, "token"));
        assertEquals("pass1234", server.store().user("13900000009").getString("password"));
        // Grade id 7 is the one the flow-layout child picked in complete maps to.
        assertEquals(7, server.store().user("13900000009").getIntValue("gradeId"));
        assertEquals(50.0, server.store().balance("13900000009"), 0.001);
    }
}
