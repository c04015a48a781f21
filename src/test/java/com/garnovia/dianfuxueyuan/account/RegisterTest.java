/*
 * Tests signing up a phone the seed has no user for. The code request is checked first with the
 * server, which sends a code for a new phone and starts the countdown on the button. The
 * agreement's result ticks the consent box, and the next step keeps the code for the grade and
 * school screen, whose confirm creates the user and logs them in. The second test covers a taken
 * phone, checks of the phone and password made on the device, and a wrong code, none of which
 * creates a user.
 */
package com.garnovia.dianfuxueyuan.account;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.alibaba.fastjson.JSONObject;
import com.garnovia.dianfuxueyuan.R;
import com.garnovia.dianfuxueyuan.ui.login.AgreementActivity;
import com.garnovia.dianfuxueyuan.ui.login.GradeChoiceActivity;
import com.garnovia.dianfuxueyuan.ui.login.LoginActivity;
import com.garnovia.dianfuxueyuan.ui.login.ResgisterActivity;
import com.garnovia.dianfuxueyuan.ui.main.activity.NavigationActivity;
import com.garnovia.dianfuxueyuan.untils.DataHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J3 and J4: register with an SMS code, then grade and school. */
public class RegisterTest extends AccountCase {
    /**
     * No seed user has this phone, so the server will register it.
     */
    private static final String PHONE = "13900000009";

    /** Asks for a code on the screen and waits for the server to send it and the countdown to start. */
    private String getCode(ResgisterActivity reg) throws Exception {
        // The first toast is shown on the click itself, so it is read with no wait.
        click(reg, R.id.btn_get_code);
        assertEquals("正在验证该手机号", ShadowToast.getTextOfLatestToast());
        // Both must hold: the server has recorded a code, and the countdown has disabled the
        // button.
        waitFor(() -> server.smsCode(PHONE) != null && !reg.findViewById(R.id.btn_get_code).isEnabled());
        return server.smsCode(PHONE);
    }

    @Test
    public void registerWithAnSmsCodeThenGradeAndSchool() throws Exception {
        click(open(LoginActivity.class, null), R.id.login_tv_register);
        assertEquals(ResgisterActivity.class.getName(), startedName());
        ResgisterActivity reg = open(ResgisterActivity.class, null);
        type(reg, R.id.register_edt_username, PHONE);
        type(reg, R.id.register_edt_password, "abcd1234");
        String code = getCode(reg);
        type(reg, R.id.register_edt_code, code);

        click(reg, R.id.register_tv_xieYi);
        // The agreement's Intent is kept so it can be handed back below as the result of that
        // start.
        Intent agreementIntent = started();
        AgreementActivity agreement = open(AgreementActivity.class, null);
        click(agreement, R.id.agreement_btn);
        // Agreeing sets result code 1 and finishes the agreement screen.
        assertEquals(1, shadowOf(agreement).getResultCode());
        assertTrue(agreement.isFinishing());
        // Robolectric does not link the two screens, so the result is delivered to the register
        // screen by hand; code 1 ticks the box and enables the next button.
        shadowOf(reg).receiveResult(agreementIntent, 1, null);
        assertTrue(((CheckBox) reg.findViewById(R.id.register_check_agree)).isChecked());
        assertTrue(reg.findViewById(R.id.register_next).isEnabled());

        click(reg, R.id.register_next);
        Intent next = started();
        assertEquals(GradeChoiceActivity.class.getName(), next.getComponent().getClassName());
        // The code is kept in the preferences for the next screen; the password is not kept on the
        // device.
        assertEquals(code, DataHelper.getStringSF(app, "passwordCode"));
        assertNull(DataHelper.getStringSF(app, "password"));
        // Opened with the started Intent, so the grade screen gets the extras the register screen
        // put in it.
        GradeChoiceActivity grade = open(GradeChoiceActivity.class, next);
        ((ViewGroup) grade.findViewById(R.id.flow_layout)).getChildAt(6).performClick();
        type(grade, R.id.register_edt_schoolName, "合肥一六八中学");
        click(grade, R.id.grade_btn);
        assertEquals(NavigationActivity.class.getName(), startedName());

        JSONObject user = server.store().user(PHONE);
        // The tag at index 6 gives gradeId 7.
        assertEquals(7, user.getIntValue("gradeId"));
        assertEquals("合肥一六八中学", user.getString("school"));
        assertEquals("abcd1234", user.getString("password"));
        // The app is logged in as the new user, with the token and user id the server created.
        assertEquals(user.getString("accessToken"), DataHelper.getStringSF(app, "token"));
        assertEquals(user.getIntValue("userId"), DataHelper.getIntegerSF(app, "userId"));
    }

    @Test
    public void aTakenPhoneAWrongCodeAndMalformedInputAreRefused() throws Exception {
        ResgisterActivity reg = open(ResgisterActivity.class, null);
        type(reg, R.id.register_edt_username, "13800000001");
        // For a taken phone the server sends no code, and the button stays enabled because no
        // countdown started.
        click(reg, R.id.btn_get_code);
        waitForToast("该手机号已注册");
        assertNull(server.smsCode("13800000001"));
        assertTrue(reg.findViewById(R.id.btn_get_code).isEnabled());

        // The phone and password checks are made on the device, so their toasts are read at once.
        type(reg, R.id.register_edt_username, "1390000");
        type(reg, R.id.register_edt_password, "abcd1234");
        type(reg, R.id.register_edt_code, "123456");
        click(reg, R.id.register_next);
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.register_edt_username, PHONE);
        type(reg, R.id.register_edt_password, "abc");
        click(reg, R.id.register_next);
        assertEquals("密码为8-30位数字或字母组合", ShadowToast.getTextOfLatestToast());

        type(reg, R.id.register_edt_password, "abcd1234");
        String code = getCode(reg);
        // Whatever code the server sent, a different one is typed, so the server must refuse it.
        type(reg, R.id.register_edt_code, code.equals("000000") ? "111111" : "000000");
        click(reg, R.id.register_next);
        waitForToast("验证码错误");
        assertNull(nextStarted());
        // A refused code creates no user in the store.
        assertNull(server.store().user(PHONE));
    }
}
