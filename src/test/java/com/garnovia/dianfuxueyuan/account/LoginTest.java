/*
 * Tests login against the server's seed user. The first test goes from the My tab's head image to
 * the login screen, logs in with the right password and checks what the app keeps in the
 * preferences. The second checks that empty fields are refused on the device and that a wrong
 * password is refused by the server.
 */
package com.garnovia.dianfuxueyuan.account;

import com.garnovia.dianfuxueyuan.R;
import com.garnovia.dianfuxueyuan.ui.login.LoginActivity;
import com.garnovia.dianfuxueyuan.ui.main.activity.NavigationActivity;
import com.garnovia.dianfuxueyuan.untils.DataHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

/** J2: log in with account and password, reached from the My tab. */
public class LoginTest extends AccountCase {

    @Test
    public void myTabLeadsToLoginThatStoresTheUser() throws Exception {
        // With no token in the preferences the My tab shows the login prompt in the user name row.
        NavigationActivity nav = myTab();
        assertEquals("登录/注册", text(nav, R.id.tv_username));
        click(nav, R.id.img_my_head);
        assertEquals(LoginActivity.class.getName(), startedName());

        // Robolectric only records the started Intent, so the test opens the login screen itself.
        LoginActivity login = open(LoginActivity.class, null);
        type(login, R.id.login_edt_username, "13800000001");
        type(login, R.id.login_edt_password, "abc12345");
        click(login, R.id.login_btn);
        assertEquals(NavigationActivity.class.getName(), startedName());
        // The token must be the one the server issued at this login, not the seed token, so a new
        // token comes with each login.
        String token = DataHelper.getStringSF(app, "token");
        assertEquals(server.store().user("13800000001").getString("accessToken"), token);
        assertNotEquals("token-alice", token);
        assertEquals("13800000001", DataHelper.getStringSF(app, "phoneNumber"));
        // The password is never kept on the device.
        assertNull(DataHelper.getStringSF(app, "password"));
        assertEquals("alice", DataHelper.getStringSF(app, "nickName"));
        assertEquals("合肥第一中学", DataHelper.getStringSF(app, "schoolName"));
        assertEquals("安徽", DataHelper.getStringSF(app, "provinceName"));
        assertEquals(101, DataHelper.getIntegerSF(app, "cityId"));
    }

    @Test
    public void emptyFieldsAndAWrongPasswordAreRefused() throws Exception {
        // Both empty-field refusals happen before any request, so their toasts are read right
        // after the click with no wait.
        LoginActivity login = open(LoginActivity.class, null);
        click(login, R.id.login_btn);
        assertEquals("请输入账号和密码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_edt_username, "13800000001");
        click(login, R.id.login_btn);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // One character longer than the seed password, so the server answers with its refusal.
        type(login, R.id.login_edt_password, "abc123456");
        click(login, R.id.login_btn);
        waitForToast("账号或密码错误");
        assertNull(nextStarted());
        assertNull(DataHelper.getStringSF(app, "token"));
    }
}
