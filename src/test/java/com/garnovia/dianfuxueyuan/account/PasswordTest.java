/*
 * Tests both ways alice's password changes. A reset starts on the forgot screen, where the server
 * records the SMS code it sends; the code is typed back, the reset screen sets the new password,
 * and logins with the old and new passwords prove the server changed it. The change screen needs
 * the old password, and mismatched new passwords are refused before any request. Each test checks
 * the password in the server's store and that none is kept in the preferences.
 */
package com.garnovia.dianfuxueyuan.account;

import android.view.View;

import com.garnovia.dianfuxueyuan.R;
import com.garnovia.dianfuxueyuan.ui.login.ForgotPassword;
import com.garnovia.dianfuxueyuan.ui.login.LoginActivity;
import com.garnovia.dianfuxueyuan.ui.login.ResetPassword;
import com.garnovia.dianfuxueyuan.ui.main.activity.NavigationActivity;
import com.garnovia.dianfuxueyuan.ui.my.activity.UpdatePasswordActivity;
import com.garnovia.dianfuxueyuan.untils.DataHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J5 and the password edit of J9: a forgotten password reset with an SMS code, and a change of it. */
public class PasswordTest extends AccountCase {
    /**
     * Seed user whose password in the store starts as abc12345.
     */
    private static final String ALICE = "13800000001";

    /**
     * With a null code the test types the code the server recorded for alice; any other code is
     * typed as given, so the server should refuse it.
     */
    private ForgotPassword forgotWithCode(String code) throws Exception {
        ForgotPassword forgot = open(ForgotPassword.class, null);
        type(forgot, R.id.forgot_edt_username, ALICE);
        click(forgot, R.id.btn_get_code);
        // The code exists only once the server has handled the request, so the test waits for it
        // before typing.
        waitFor(() -> server.smsCode(ALICE) != null);
        type(forgot, R.id.forgot_edt_code, code == null ? server.smsCode(ALICE) : code);
        click(forgot, R.id.forgot_btn);
        return forgot;
    }

    /**
     * Only clicks; the caller waits for the toast or the started screen the answer brings.
     */
    private void loginWith(String password) {
        LoginActivity login = open(LoginActivity.class, null);
        type(login, R.id.login_edt_username, ALICE);
        type(login, R.id.login_edt_password, password);
        click(login, R.id.login_btn);
    }

    @Test
    public void aForgottenPasswordIsResetWithTheSmsCode() throws Exception {
        click(open(LoginActivity.class, null), R.id.login_tv_forgetPassword);
        assertEquals(ForgotPassword.class.getName(), startedName());
        ForgotPassword edit = open(ForgotPassword.class, null);
        type(edit, R.id.forgot_edt_username, ALICE);
        // Clicking the field keeps its text; only the close image clears it and then hides itself.
        click(edit, R.id.forgot_edt_username);
        assertEquals(ALICE, text(edit, R.id.forgot_edt_username));
        click(edit, R.id.forgot_img_username_close);
        assertEquals("", text(edit, R.id.forgot_edt_username));
        assertEquals(View.GONE, edit.findViewById(R.id.forgot_img_username_close).getVisibility());
        ForgotPassword forgot = forgotWithCode(null);
        assertEquals(ResetPassword.class.getName(), startedName());
        // The forgot screen finishes itself once it starts the reset screen, so Back does not
        // return to it.
        assertTrue(forgot.isFinishing());
        ResetPassword reset = open(ResetPassword.class, null);
        type(reset, R.id.reset_edt_password1, "newpass88");
        type(reset, R.id.reset_edt_password2, "newpass88");
        click(reset, R.id.reset_btn);
        assertEquals(LoginActivity.class.getName(), startedName());
        assertEquals("newpass88", server.store().user(ALICE).getString("password"));
        assertNull(DataHelper.getStringSF(app, "password"));

        // The old password is refused and the new one is accepted, so the server really replaced
        // it.
        loginWith("abc12345");
        waitForToast("账号或密码错误");
        loginWith("newpass88");
        assertEquals(NavigationActivity.class.getName(), startedName());
    }

    @Test
    public void aWrongCodeAndMismatchedNewPasswordsAreRefused() throws Exception {
        forgotWithCode("000000x");
        waitForToast("验证码错误");
        assertNull(nextStarted());

        // Puts alice's phone and the refused code in the preferences before the reset screen
        // opens; the mismatch is caught on the device, so the stored password stays abc12345.
        DataHelper.setStringSF(app, "phoneNumber", ALICE);
        DataHelper.setStringSF(app, "passwordCode", "000000x");
        ResetPassword reset = open(ResetPassword.class, null);
        type(reset, R.id.reset_edt_password1, "newpass88");
        type(reset, R.id.reset_edt_password2, "newpass89");
        click(reset, R.id.reset_btn);
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        assertEquals("abc12345", server.store().user(ALICE).getString("password"));
    }

    @Test
    public void thePasswordIsChangedWithTheOldOne() throws Exception {
        logIn(ALICE, "token-alice");
        UpdatePasswordActivity update = open(UpdatePasswordActivity.class, null);
        type(update, R.id.update_edt_oldPassword, "abc12345");
        type(update, R.id.update_edt_password1, "newpass88");
        type(update, R.id.update_edt_password2, "newpass89");
        // The mismatch toast comes at once, with no request sent.
        click(update, R.id.update_btn);
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());

        // Matching new passwords with a wrong old one reach the server, which refuses, and the
        // screen stays open for another try.
        type(update, R.id.update_edt_oldPassword, "wrong888");
        type(update, R.id.update_edt_password2, "newpass88");
        click(update, R.id.update_btn);
        waitForToast("原密码错误");
        assertFalse(update.isFinishing());

        // Only the old password changes; both new fields still hold newpass88 from the steps
        // before.
        type(update, R.id.update_edt_oldPassword, "abc12345");
        click(update, R.id.update_btn);
        waitForToast("信息修改成功");
        assertTrue(update.isFinishing());
        assertNull(DataHelper.getStringSF(app, "password"));
        assertEquals("newpass88", server.store().user(ALICE).getString("password"));
    }
}
