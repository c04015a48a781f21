// Backend stand-in for the app's server, written for this project's tests and start: accounts.
// Login, SMS codes, registration, password reset, third-party login and binding, the version
// check, profile edits and the province and city lists.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import stubserver.StubServer.Api;
import stubserver.StubServer.Refuse;
import stubserver.StubServer.Reply;
import stubserver.StubServer.Req;

import static stubserver.Store.find;
import static stubserver.Store.obj;

/**
 * Registers one handler per account path into the shared map: each reads the parsed request r,
 * reads or changes the users, SMS codes and pending third-party profiles held in r.st, and either
 * returns the data to send or throws Refuse with the message for the user. Registration and reset
 * store the Base64-decoded password, and login compares against it. Each new SMS code replaces the
 * one stored for the same phone and type.
 */
final class AccountApi {
    private static final Random RANDOM = new Random();

    static void add(Map<String, Api> m) {
        m.put("/user/login", r -> {
            String name = r.s("userName"), pw = base64(r.s("userPassword"));
            JSONObject u = find(r.st.users, "phoneNumber", name);
            if (u == null) u = find(r.st.users, "userName", name);
            if (u == null || pw == null || !pw.equals(u.getString("password"))) throw new Refuse("账号或密码错误");
            return r.st.login(u);
        });
        m.put("/common/verifyPhoneNum", r -> {
            boolean taken = r.st.user(r.s("phoneNumber")) != null;
            if (r.i("type") == 2 && !taken) throw new Refuse("该手机号未注册");
            if (r.i("type") != 2 && taken) throw new Refuse("该手机号已注册");
            return null;
        });
        m.put("/common/sendSms", r -> {
            String phone = r.s("phoneNumber"), code = String.format(Locale.US, "%06d", RANDOM.nextInt(1000000));
            r.st.sms.put(phone + ":" + r.i("type"), code);
            r.st.lastSms.put(phone, code);
            System.out.println("[stub-server] SMS to " + phone + ": " + code);
            return null;
        });
        m.put("/register/checkPasswordCode", r -> {
            newPhone(r);
            return null;
        });
        m.put("/register/register", r -> {
            newPhone(r);
            JSONObject u = r.st.newUser(r.s("phoneNumber"), base64(r.s("password")), r.i("gradeId"), r.s("schoolName"));
            JSONObject user = r.st.login(u);
            return obj("userId", user.get("userId"), "accessToken", user.get("accessToken"), "userAvatar", user.get("headPortrait"));
        });
        m.put("/common/judgeTestCode", r -> {
            code(r, r.s("phoneNumber"), r.i("type"), r.s("testCode"));
            return null;
        });
        m.put("/user/forgotPassword", r -> {
            code(r, r.s("phoneNumber"), r.i("type"), r.s("testCode"));
            JSONObject u = r.st.user(r.s("phoneNumber"));
            if (u == null) throw new Refuse("该手机号未注册");
            u.put("password", base64(r.s("password")));
            return null;
        });
        m.put("/thirdparty/login", r -> {
            String openId = r.s("openId");
            JSONObject u = byOpenId(r.st, openId);
            if (u != null) return r.st.login(u);
            r.st.thirdParty.put(openId, obj("nickName", r.s("nickName"), "headPortrait", r.s("avatar")));
            return obj("userThirdParty", obj("openId", openId, "type", r.i("type")), "redirectToBinding", true);
        });
        m.put("/thirdparty/bindingNewAccount", r -> {
            String phone = r.s("phone");
            code(r, phone, r.i("smsType"), r.s("smsCode"));
            JSONObject u = r.st.user(phone);
            if (u == null) {
                u = r.st.newUser(phone, null, 0, "");
                JSONObject third = r.st.thirdParty.get(r.s("openId"));
                if (third != null) {
                    if (third.getString("nickName") != null) u.put("nickName", third.getString("nickName"));
                    if (third.getString("headPortrait") != null) u.put("headPortrait", third.getString("headPortrait"));
                }
            }
            return bind(r, u);
        });
        m.put("/thirdparty/bindingAccount", r -> {
            JSONObject u = r.st.user(r.s("phone"));
            if (u == null || !String.valueOf(r.s("password")).equals(u.getString("password"))) throw new Refuse("账号或密码错误");
            return bind(r, u);
        });
        m.put("/account/checkVersion", r -> r.st.version);
        m.put("/account/updateNickName", r -> update(r, "nickName", r.s("value")));
        m.put("/account/updateSchoolName", r -> update(r, "school", r.s("value")));
        m.put("/account/updateGrade", r -> update(r, "gradeId", r.i("value")));
        m.put("/account/updatePassword", r -> {
            // The screen closes only on the message 信息修改成功, so a wrong old password is a success with another one.
            if (!String.valueOf(r.s("oldPassword")).equals(r.user().getString("password"))) return new Reply(0, "原密码错误", null);
            return update(r, "password", r.s("newPassword"));
        });
        m.put("/account/updateAddress", r -> {
            JSONObject p = find(r.st.provinces, "value", r.i("provinceId"));
            if (p == null || find(p.getJSONArray("cities"), "value", r.i("cityId")) == null) throw new Refuse("地区不存在");
            update(r, "provinceId", r.i("provinceId"));
            return update(r, "cityId", r.i("cityId"));
        });
        m.put("/account/getProvince", r -> Store.filters(r.st.provinces));
        m.put("/account/getCity", r -> {
            JSONObject p = find(r.st.provinces, "value", r.i("provinceId"));
            return p == null ? new JSONArray() : Store.filters(p.getJSONArray("cities"));
        });
    }

    /** The password the app sent as Base64 of its UTF-8 bytes, or null. */
    static String base64(String s) {
        try {
            return new String(Base64.getMimeDecoder().decode(s), StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Refuses unless code is the last one sent to the phone for this type. */
    static void code(Req r, String phone, int type, String code) {
        if (code == null || !code.equals(r.st.sms.get(phone + ":" + type))) throw new Refuse("验证码错误");
    }

    private static void newPhone(Req r) {
        code(r, r.s("phoneNumber"), r.i("type"), r.s("testCode"));
        if (r.st.user(r.s("phoneNumber")) != null) throw new Refuse("该手机号已注册");
    }

    private static JSONObject byOpenId(Store st, String openId) {
        for (JSONObject u : Store.all(st.users)) if (u.getJSONArray("openIds").contains(openId)) return u;
        return null;
    }

    private static JSONObject bind(Req r, JSONObject u) {
        String openId = r.s("openId");
        if (!u.getJSONArray("openIds").contains(openId)) u.getJSONArray("openIds").add(openId);
        r.st.thirdParty.remove(openId);
        return r.st.login(u);
    }

    private static Reply update(Req r, String key, Object value) {
        r.user().put(key, value);
        return new Reply(0, "信息修改成功", null);
    }
}
