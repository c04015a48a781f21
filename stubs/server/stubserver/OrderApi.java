// Backend stand-in for the app's server, written for this project's tests and start: orders and
// money. Orders and their states (1 awaiting payment, 2 paid, 3 cancelled, 5 completed), balance
// and its detail rows, the collect list, learning cards, the scholarship, and payment by balance
// or through PaymentService.
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.stream.Collectors;

import stubserver.StubServer.Api;
import stubserver.StubServer.Refuse;
import stubserver.StubServer.Reply;
import stubserver.StubServer.Req;

import static stubserver.Store.find;
import static stubserver.Store.money;
import static stubserver.Store.obj;

final class OrderApi {
    static void add(Map<String, Api> m) {
        m.put("/account/getOrderList", r -> {
            Object id = r.user().get("userId");
            int state = r.i("orderState");
            return r.pascalPage(CourseApi.sorted(r.st.orders, "orderTime").stream().filter(o -> id.equals(o.get("userId"))
                    && (state == -1024 || o.getIntValue("orderState") == state)).map(o -> order(r.st, o)).collect(Collectors.toList()));
        });
        m.put("/account/cancelOrder", r -> {
            JSONObject o = mine(r, r.i("value"));
            if (o.getIntValue("orderState") != 1) throw new Refuse("该订单无法取消");
            o.put("orderState", 3);
            return new Reply(0, "订单已取消", null);
        });
        m.put("/account/getOrderInfo", r -> {
            JSONObject o = mine(r, r.i("orderId")), t = r.st.target(o.getIntValue("type"), o.getIntValue("courseId"));
            return obj("courseList", r.st.coursesOf(t).stream().map(c -> obj("courseId", c.get("courseId"), "courseName", c.get("courseName"),
                    "introduce", c.get("courseDetail"), "price", c.get("discountPrice"), "courseUrl", c.get("courseSrc")))
                    .collect(Collectors.toList()));
        });
        m.put("/account/getBalance", r -> obj("totalBalance", money(Store.total(r.user())),
                "chargeBalance", money(r.u.getDoubleValue("chargeBalance")), "presentBalance", money(r.u.getDoubleValue("presentBalance"))));
        m.put("/account/getBalanceDetail", r -> r.pascalPage(CourseApi.sorted(r.user().getJSONArray("details"), "detailTime")));
        m.put("/collect/collectList", r -> r.pascalPage(r.user().getJSONArray("collects").stream().map(id -> {
            JSONObject c = r.st.course((Integer) id);
            boolean off = c.getDoubleValue("originalPrice") > 0;
            return obj("collectId", id, "name", c.get("courseName"), "imageUrl", c.get("courseSrc"),
                    "price", off ? c.get("originalPrice") : c.get("discountPrice"), "discountPirce", off ? c.get("discountPrice") : 0);
        }).collect(Collectors.toList())));
        m.put("/account/checkStudyCard", r -> {
            card(r);
            return obj("isRegster", r.u == null);
        });
        m.put("/register/activeSuccess", r -> {
            JSONObject card = card(r), u = r.u;
            boolean login = u == null;
            if (login) {
                String phone = r.s("phoneNumber");
                AccountApi.code(r, phone, r.i("type"), r.s("testCode"));
                u = r.st.user(phone);
                if (u == null) u = r.st.newUser(phone, AccountApi.base64(r.s("password")), r.i("gradeId"), r.s("schoolName"));
            }
            double amount = card.getDoubleValue("amount");
            card.put("used", true);
            u.put("chargeBalance", Store.r2(u.getDoubleValue("chargeBalance") + amount));
            Store.detail(u, "学习卡充值", amount);
            JSONObject out = login ? r.st.login(u) : new JSONObject(true);
            return out.fluentPut("login", login).fluentPut("chargeMoney", amount);
        });
        m.put("/scholarship/getScholarshipIntroduce", r -> obj("introduction", r.st.scholarship.get("introduction"),
                "shareScholarshipId", r.u == null ? 0 : r.u.get("userId"), "money", r.st.scholarship.get("money")));
        m.put("/scholarship/getMyCashbackList", r -> r.camelPage(r.user().getJSONArray("cashbacks")));
        m.put("/course/getPayCourseInfo", r -> {
            JSONObject u = r.user(), o = r.i("orderId") > 0 ? mine(r, r.i("orderId")) : null;
            JSONObject t = o == null ? r.st.target(r.i("type"), r.i("id")) : r.st.target(o.getIntValue("type"), o.getIntValue("courseId"));
            return obj("name", Store.name(t), "price", money(o == null ? t.getDoubleValue("discountPrice") : o.getDoubleValue("orderPrice")),
                    "imageUrl", Store.image(t), "balance", money(Store.total(u)));
        });
        m.put("/pay/payOrderByBalance", r -> {
            JSONObject u = r.user(), o = payable(r);
            double price = o.getDoubleValue("orderPrice");
            if (Store.total(u) < price) throw new Refuse("余额不足");
            double charge = u.getDoubleValue("chargeBalance"), fromCharge = Math.min(charge, price);
            u.put("chargeBalance", Store.r2(charge - fromCharge));
            u.put("presentBalance", Store.r2(u.getDoubleValue("presentBalance") - (price - fromCharge)));
            Store.detail(u, "余额支付", -price);
            return paid(r, o);
        });
        m.put("/pay/payOrderByOtherMethod", r -> {
            JSONObject o = payable(r);
            if (!PaymentService.pay(o.getString("orderNumber"), money(o.getDoubleValue("orderPrice")))) throw new Refuse("支付未完成");
            return paid(r, o);
        });
    }

    /** OrderInfo. */
    static JSONObject order(Store st, JSONObject o) {
        JSONObject t = st.target(o.getIntValue("type"), o.getIntValue("courseId"));
        return obj("orderId", o.get("orderId"), "orderNumber", o.get("orderNumber"), "orderTime", o.get("orderTime"),
                "courseId", o.get("courseId"), "courseName", Store.name(t), "orderPrice", o.get("orderPrice"),
                "orderImgSrc", Store.image(t), "orderState", o.get("orderState"), "type", o.get("type"),
                "subjectName", t.containsKey("comboId") ? "套餐" : Store.text(st.subjects, t.getIntValue("subjectId")));
    }

    /** One of the user's orders, or a refusal. */
    private static JSONObject mine(Req r, int orderId) {
        JSONObject o = find(r.st.orders, "orderId", orderId);
        if (o == null || !o.get("userId").equals(r.user().get("userId"))) throw new Refuse("订单不存在");
        return o;
    }

    /** The order {id, type, orderId} names, made in state 1 when orderId is 0; it must await payment. */
    private static JSONObject payable(Req r) {
        if (r.i("orderId") > 0) {
            JSONObject o = mine(r, r.i("orderId"));
            if (o.getIntValue("orderState") != 1) throw new Refuse("该订单不是待付款订单");
            return o;
        }
        JSONObject t = r.st.target(r.i("type"), r.i("id"));
        JSONObject o = obj("orderId", Store.nextId(r.st.orders, "orderId"), "userId", r.user().get("userId"),
                "type", r.i("type") == 1 ? 1 : 2, "courseId", r.i("id"), "orderPrice", t.get("discountPrice"),
                "orderState", 1, "orderTime", System.currentTimeMillis());
        o.put("orderNumber", Store.orderNumber(o));
        r.st.orders.add(o);
        return o;
    }

    /** Marks the order paid and gives the user its course, or the combo and each of its courses. */
    private static JSONObject paid(Req r, JSONObject o) {
        JSONObject u = r.user(), owned = u.getJSONObject("courses");
        o.put("orderState", 2);
        JSONObject t = r.st.target(o.getIntValue("type"), o.getIntValue("courseId"));
        if (t.containsKey("comboId") && !u.getJSONArray("combos").contains(t.get("comboId"))) u.getJSONArray("combos").add(t.get("comboId"));
        for (JSONObject c : r.st.coursesOf(t)) {
            if (!owned.containsKey(c.getString("courseId"))) owned.put(c.getString("courseId"), System.currentTimeMillis());
        }
        return obj("orderId", o.get("orderId"));
    }

    /** The seed card named by {cardId, cardPassword}, if it is unused. */
    private static JSONObject card(Req r) {
        JSONObject c = find(r.st.cards, "cardId", r.s("cardId"));
        if (c == null || !c.getString("password").equals(r.s("cardPassword"))) throw new Refuse("学习卡号或密码错误");
        if (c.getBooleanValue("used")) throw new Refuse("该学习卡已被使用");
        return c;
    }
}
