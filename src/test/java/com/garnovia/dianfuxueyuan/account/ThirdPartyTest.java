/*
 * Drives the third-party sign-in flow end to end against the local test server. identity() sets
 * the umeng.* system properties the sign-in step answers with, binding() clicks a platform button
 * on the login screen and opens the binding screen from the intent that click started, and page()
 * finds the fragment view to type into. The first test binds a new phone by SMS code and then
 * checks that a second sign-in with the same uid skips binding and refreshes the stored token. The
 * second binds an existing account after one wrong password.
 */
package com.garnovia.dianfuxueyuan.account;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.garnovia.dianfuxueyuan.R;
import com.garnovia.dianfuxueyuan.bean.ThirdLogin;
import com.garnovia.dianfuxueyuan.ui.login.LoginActivity;
import com.garnovia.dianfuxueyuan.ui.login.ThreeBindingActivity;
import com.garnovia.dianfuxueyuan.ui.login.fragment.NewPhoneFragment;
import com.garnovia.dianfuxueyuan.ui.login.fragment.OldPhoneFragment;
import com.garnovia.dianfuxueyuan.ui.main.activity.NavigationActivity;
import com.garnovia.dianfuxueyuan.untils.DataHelper;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J6: QQ, WeChat and Weibo sign-in, binding a new or an existing phone, then signing straight in. */
public class ThirdPartyTest extends AccountCase {
    /**
     * Number the new-phone path binds; the store's user for it is looked up afterwards to check
     * the bound openId and the issued token.
     */
    private static final String PHONE = "13900000011";

    /** The identity the sign-in stand-in answers with. */
    private static void identity(String uid) {
        System.setProperty("umeng.uid", uid);
        System.setProperty("umeng.accessToken", "platform-token");
        System.setProperty("umeng.name", "小明");
        System.setProperty("umeng.iconurl", "http://127.0.0.1:18765/img/xiaoming.png");
    }

    @After
    public void noIdentity() {
        // Clears all four keys identity() sets, so a later test that sets none does not inherit
        // this test's identity.
        for (String key : new String[]{"uid", "accessToken", "name", "iconurl"}) System.clearProperty("umeng." + key);
    }

    /** Signs in with the button and opens the binding screen the app asks for. */
    private ThreeBindingActivity binding(int button, String openId) throws Exception {
        click(open(LoginActivity.class, null), button);
        // The click must have started ThreeBindingActivity, carrying the platform openId inside a
        // ThirdLogin parcelable extra.
        Intent intent = started();
        assertEquals(ThreeBindingActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(openId, ((ThirdLogin) intent.getParcelableExtra("thirdLogin")).getOpenId());
        // The binding screen is opened with that same intent so it receives the ThirdLogin extra.
        return open(ThreeBindingActivity.class, intent);
    }

    private View page(ThreeBindingActivity a, Class<?> type) throws Exception {
        // settle(100) first lets the binding screen's fragments attach before they are searched.
        settle(100);
        // Returns the view of the first attached fragment of the given type; if none matches, the
        // test fails naming the type's simple name.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return f.getView();
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void anUnknownIdentityBindsANewPhoneThenSignsStraightIn() throws Exception {
        identity("openid-new");
        View page = page(binding(R.id.img_qq, "openid-new"), NewPhoneFragment.class);
        type(page, R.id.binding_edt_username, PHONE);
        click(page, R.id.btn_get_code);
        // The SMS code is read back from the server once it has recorded one for this phone, then
        // typed in as a user would.
        waitFor(() -> server.smsCode(PHONE) != null);
        type(page, R.id.binding_edt_code, server.smsCode(PHONE));
        click(page, R.id.binding_btn);
        assertEquals(NavigationActivity.class.getName(), startedName());
        JSONObject user = server.store().user(PHONE);
        assertTrue(user.getJSONArray("openIds").contains("openid-new"));
        assertEquals(PHONE, DataHelper.getStringSF(app, "phoneNumber"));
        assertEquals("小明", DataHelper.getStringSF(app, "nickName"));
        String token = user.getString("accessToken");
        assertEquals(token, DataHelper.getStringSF(app, "token"));

        // Clearing the stored phone makes the later assertion prove that the second sign-in wrote
        // it again.
        DataHelper.setStringSF(app, "phoneNumber", null);
        LoginActivity again = open(LoginActivity.class, null);
        // A different button but the same uid: the uid is now bound, so the login screen finishes
        // without opening the binding screen.
        click(again, R.id.img_weiXin);
        waitFor(again::isFinishing);
        assertEquals(PHONE, DataHelper.getStringSF(app, "phoneNumber"));
        assertEquals(user.getString("accessToken"), DataHelper.getStringSF(app, "token"));
        // The server issued a new token on the second sign-in, so it differs from the first one
        // kept in token.
        assertNotEquals(token, user.getString("accessToken"));
    }

    @Test
    public void anIdentityBindsAnAccountWithItsPassword() throws Exception {
        identity("openid-weibo");
        View page = page(binding(R.id.img_weiBo, "openid-weibo"), OldPhoneFragment.class);
        type(page, R.id.binding_edt_username, "13800000002");
        type(page, R.id.binding_edt_password, "abc99999");
        click(page, R.id.binding_btn);
        // The wrong password must raise the error toast and leave the page open before the right
        // password is typed on the same page.
        waitForToast("账号或密码错误");
        type(page, R.id.binding_edt_password, "abc12345");
        click(page, R.id.binding_btn);
        assertEquals(NavigationActivity.class.getName(), startedName());
        assertEquals("13800000002", DataHelper.getStringSF(app, "phoneNumber"));
        // The password used for binding is not kept in preferences.
        assertNull(DataHelper.getStringSF(app, "password"));
        JSONObject bob = server.store().user("13800000002");
        assertTrue(bob.getJSONArray("openIds").contains("openid-weibo"));
        assertEquals(bob.getString("accessToken"), DataHelper.getStringSF(app, "token"));
    }
}
