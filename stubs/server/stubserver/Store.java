// Backend stand-in for the app's server, written for this project's tests and start: the in-memory
// store. It is loaded from /seed.json on the class path ("daysAgo" becomes a time before now), and
// holds the lookups and the JSON shapes the endpoints share. Tests may read and change it, under
// a lock on the store while the server runs.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import stubserver.StubServer.Refuse;

public final class Store {
    static final String BASE = "http://127.0.0.1:" + StubServer.PORT;
    static final long DAY = 86400000L;
    static final String[] GRADES = {"", "一年级", "二年级", "三年级", "四年级", "五年级", "六年级", "七年级",
            "八年级", "九年级", "高一", "高二", "高三"};

    /** {versionName, updated, apkUrl, versionContent}: what checkVersion answers. */
    public JSONObject version, scholarship;
    public JSONArray provinces, subjects, versions, teachers, outline, courses, favourables, combos,
            banners, cards, users, orders, comments;
    /** SMS codes by phone + ":" + type, and the last code by phone. */
    final Map<String, String> sms = new HashMap<>(), lastSms = new HashMap<>();
    /** Unbound third-party openIds, with the nickName and avatar they logged in with. */
    final Map<String, JSONObject> thirdParty = new HashMap<>();
    /** Per course: the flat chapter and lesson list, and the lessons in order. */
    final Map<Integer, JSONArray> catalog = new HashMap<>();
    final Map<Integer, List<JSONObject>> lessons = new HashMap<>();
    final Map<Integer, JSONObject> lessonById = new HashMap<>();

    void load() {
        JSONObject s;
        try (InputStream in = Store.class.getResourceAsStream("/seed.json")) {
            s = JSON.parseObject(new String(StubServer.readAll(in), StandardCharsets.UTF_8), Feature.OrderedField);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        version = s.getJSONObject("version");
        scholarship = s.getJSONObject("scholarship");
        provinces = s.getJSONArray("provinces");
        subjects = s.getJSONArray("subjects");
        versions = s.getJSONArray("versions");
        teachers = s.getJSONArray("teachers");
        outline = s.getJSONArray("outline");
        courses = s.getJSONArray("courses");
        favourables = s.getJSONArray("favourables");
        combos = s.getJSONArray("combos");
        banners = s.getJSONArray("banners");
        cards = s.getJSONArray("cards");
        users = s.getJSONArray("users");
        orders = s.getJSONArray("orders");
        comments = s.getJSONArray("comments");
        sms.clear();
        lastSms.clear();
        thirdParty.clear();
        long now = System.currentTimeMillis();
        for (JSONObject u : all(users)) {
            JSONObject owned = new JSONObject(true);
            for (JSONObject c : all(u.getJSONArray("courses"))) owned.put(c.getString("courseId"), ago(c, now));
            u.put("courses", owned);
            for (JSONObject d : all(u.getJSONArray("details"))) d.put("detailTime", ago(d, now));
            for (JSONObject m : all(u.getJSONArray("messages"))) m.put("time", ago(m, now));
            fill(u);
        }
        for (JSONObject o : all(orders)) {
            o.put("orderTime", ago(o, now));
            def(o, "orderNumber", orderNumber(o));
        }
        for (JSONObject c : all(comments)) c.put("createTime", ago(c, now));
        catalog.clear();
        lessons.clear();
        lessonById.clear();
        for (JSONObject c : all(courses)) {
            def(c, "playCount", 0, "validityDays", 365);
            lessons(c.getIntValue("courseId"));
        }
    }

    /** Builds a course's chapters and lessons from the seed's outline. Lesson ids are
     *  courseId * 100 + 1, 2, ... in order; chapter ids courseId * 100 + 90 + n. */
    private void lessons(int cid) {
        JSONArray flat = new JSONArray();
        List<JSONObject> ls = new ArrayList<>();
        int n = 0;
        for (int ci = 0; ci < outline.size(); ci++) {
            JSONObject ch = outline.getJSONObject(ci);
            int chId = cid * 100 + 90 + ci;
            flat.add(obj("id", chId, "parentId", -1, "name", ch.getString("name"), "status", true, "video", false,
                    "isFreeToWatch", false, "duration", 0));
            for (JSONObject l : all(ch.getJSONArray("lessons"))) {
                int id = cid * 100 + ++n;
                String size = l.getString("pdfSize");
                JSONArray names = new JSONArray();
                names.add(ch.getString("name"));
                JSONObject x = obj("id", id, "parentId", chId, "name", l.getString("name"), "status", true,
                        "video", true, "isFreeToWatch", n == 1, "duration", l.getIntValue("duration"),
                        "pdfLink", size == null ? null : BASE + "/pdf/" + id + ".pdf", "pdfSize", size == null ? "0" : size,
                        "chapterAllNameList", names, "videoId", "" + id);
                flat.add(x);
                ls.add(x);
                lessonById.put(id, x);
            }
        }
        catalog.put(cid, flat);
        lessons.put(cid, ls);
    }

    private static long ago(JSONObject o, long now) {
        long t = now - (long) (o.getDoubleValue("daysAgo") * DAY);
        o.remove("daysAgo");
        return t;
    }

    static String orderNumber(JSONObject o) {
        return "DF" + new SimpleDateFormat("yyyyMMdd").format(o.getLongValue("orderTime"))
                + String.format(Locale.US, "%06d", o.getIntValue("orderId"));
    }

    // ---- users ----

    public JSONObject user(String phone) {
        return find(users, "phoneNumber", phone);
    }

    /** The user's total balance. */
    public double balance(String phone) {
        return total(user(phone));
    }

    public void setBalance(String phone, double charge, double present) {
        user(phone).put("chargeBalance", charge);
        user(phone).put("presentBalance", present);
    }

    static double total(JSONObject u) {
        return r2(u.getDoubleValue("chargeBalance") + u.getDoubleValue("presentBalance"));
    }

    /** Fills what a seed or new user leaves out. */
    private static void fill(JSONObject u) {
        String ph = u.getString("phoneNumber");
        def(u, "userName", ph, "nickName", "用户" + ph.substring(Math.max(0, ph.length() - 4)),
                "headPortrait", BASE + "/img/avatar.png", "birth", 0L, "gender", 0, "gradeId", 0, "school", "",
                "provinceId", 0, "cityId", 0, "chargeBalance", 0, "presentBalance", 0, "courses", new JSONObject(true),
                "combos", new JSONArray(), "collects", new JSONArray(), "rates", new JSONObject(),
                "details", new JSONArray(), "cashbacks", new JSONArray(), "messages", new JSONArray(),
                "openIds", new JSONArray(), "lastMsgId", 0, "lastUserPushMsgId", 0);
    }

    JSONObject newUser(String phone, String password, int gradeId, String school) {
        JSONObject u = obj("userId", nextId(users, "userId"), "phoneNumber", phone, "password", password,
                "gradeId", gradeId, "school", school == null ? "" : school);
        fill(u);
        users.add(u);
        return u;
    }

    /** Issues a fresh token; the user's previous one goes stale. */
    JSONObject login(JSONObject u) {
        u.put("accessToken", UUID.randomUUID().toString().replace("-", ""));
        return userJson(u);
    }

    /** The User bean. */
    JSONObject userJson(JSONObject u) {
        String ph = u.getString("phoneNumber");
        JSONObject prov = find(provinces, "value", u.getIntValue("provinceId"));
        JSONObject city = prov == null ? null : find(prov.getJSONArray("cities"), "value", u.getIntValue("cityId"));
        String provName = prov == null ? "" : prov.getString("text"), cityName = city == null ? "" : city.getString("text");
        int g = u.getIntValue("gender"), grade = u.getIntValue("gradeId");
        return obj("userId", u.getIntValue("userId"), "accessToken", u.getString("accessToken"),
                "headPortrait", u.getString("headPortrait"), "nickName", u.getString("nickName"),
                "userName", u.getString("userName"),
                "phoneNumView", ph.length() == 11 ? ph.substring(0, 3) + "****" + ph.substring(7) : ph,
                "birth", u.getLongValue("birth"), "gender", g, "genderVal", g == 1 ? "男" : g == 2 ? "女" : "保密",
                "gradeId", grade, "gradeVal", grade > 0 && grade < GRADES.length ? GRADES[grade] : "",
                "allCityName", city == null ? "" : provName + "," + cityName, "school", u.getString("school"),
                "phoneNumber", ph, "regionVo", obj("cityId", u.getIntValue("cityId"), "cityName", cityName,
                        "provinceId", u.getIntValue("provinceId"), "provinceName", provName));
    }

    static boolean owns(JSONObject u, int courseId) {
        return u != null && u.getJSONObject("courses").containsKey("" + courseId);
    }

    /** Adds a balance detail row; amount is signed. */
    static void detail(JSONObject u, String type, double amount) {
        u.getJSONArray("details").add(obj("detailTime", System.currentTimeMillis(), "detailType", type,
                "detailPay", (amount < 0 ? "-" : "+") + money(Math.abs(amount)), "detailBalance", money(total(u))));
    }

    // ---- catalogue ----

    JSONObject course(int id) {
        return find(courses, "courseId", id);
    }

    JSONObject combo(int id) {
        return find(combos, "comboId", id);
    }

    /** The courses of a discount type or combo (its courseIds), or the course itself. */
    List<JSONObject> coursesOf(JSONObject t) {
        List<JSONObject> l = new ArrayList<>();
        if (!t.containsKey("courseIds")) l.add(t);
        else for (Object id : t.getJSONArray("courseIds")) l.add(course((Integer) id));
        return l;
    }

    /** The FavourableCourse item of a course. */
    static JSONObject item(JSONObject c) {
        return obj("courseId", c.get("courseId"), "courseName", c.get("courseName"), "courseSrc", c.get("courseSrc"),
                "discountPrice", c.get("discountPrice"), "originalPrice", c.get("originalPrice"),
                "courseDetail", c.get("courseDetail"));
    }

    /** A course or a combo (type 1 or else), or a refusal. */
    JSONObject target(int type, int id) {
        JSONObject t = type == 1 ? course(id) : combo(id);
        if (t == null) throw new Refuse(type == 1 ? "课程不存在" : "套餐不存在");
        return t;
    }

    static String name(JSONObject t) {
        return t.containsKey("comboId") ? t.getString("comboName") : t.getString("courseName");
    }

    static String image(JSONObject t) {
        return t.containsKey("comboId") ? t.getString("banner") : t.getString("courseSrc");
    }

    static JSONArray urls(int lessonId) {
        JSONArray a = new JSONArray();
        for (String d : new String[]{"ld", "sd", "hd"}) a.add(obj("text", BASE + "/video/" + lessonId + "/" + d + ".mp4"));
        return a;
    }

    /** FilterText {text, value} of a seed list, without other fields. */
    static JSONArray filters(JSONArray list) {
        JSONArray a = new JSONArray();
        for (JSONObject f : all(list)) a.add(obj("text", f.get("text"), "value", f.get("value")));
        return a;
    }

    static String text(JSONArray filters, int value) {
        JSONObject f = find(filters, "value", value);
        return f == null ? "" : f.getString("text");
    }

    // ---- helpers ----

    /** An ordered JSONObject from key, value pairs. */
    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    /** Puts the pairs whose key is missing or null. */
    static JSONObject def(JSONObject o, Object... kv) {
        for (int i = 0; i < kv.length; i += 2) if (o.get(kv[i]) == null) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    /** The first object whose key equals v (compared as text), or null. */
    static JSONObject find(JSONArray list, String key, Object v) {
        if (list == null || v == null) return null;
        for (JSONObject o : all(list)) if (String.valueOf(v).equals(String.valueOf(o.get(key)))) return o;
        return null;
    }

    static List<JSONObject> all(JSONArray list) {
        List<JSONObject> l = new ArrayList<>();
        if (list != null) for (Object o : list) l.add((JSONObject) o);
        return l;
    }

    static int nextId(JSONArray list, String key) {
        int max = 0;
        for (JSONObject o : all(list)) max = Math.max(max, o.getIntValue(key));
        return max + 1;
    }

    static String money(double d) {
        return String.format(Locale.US, "%.2f", d);
    }

    static double r2(double d) {
        return Math.round(d * 100) / 100.0;
    }
}
