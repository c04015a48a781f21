// Backend stand-in for the app's server, written for this project's tests and start: the user's
// messages. pushType 1 messages are read up to the user's lastMsgId, pushType 2 ones up to
// lastUserPushMsgId; messages after the request's startTime are left out.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import stubserver.StubServer.Api;
import stubserver.StubServer.Refuse;
import stubserver.StubServer.Req;

import static stubserver.Store.all;
import static stubserver.Store.obj;

final class MessageApi {
    static void add(Map<String, Api> m) {
        m.put("/notification/getUnreadMsgCount", r -> obj("count", visible(r).stream().filter(x -> unread(r.u, x)).count()));
        m.put("/notification/getMsgList", r -> {
            List<JSONObject> l = visible(r);
            int last = 0, lastPush = 0;
            for (JSONObject x : l) {
                if (x.getIntValue("pushType") == 2) lastPush = Math.max(lastPush, x.getIntValue("id"));
                else last = Math.max(last, x.getIntValue("id"));
            }
            return obj("lastMsgId", last, "lastUserPushMsgId", lastPush, "page", r.camelPage(l.stream().map(x -> obj(
                    "id", x.get("id"), "pushType", x.get("pushType"), "type", x.get("type"), "name", x.get("name"),
                    "time", x.get("time"), "content", x.get("content"), "read", unread(r.u, x) ? 1 : 0))
                    .collect(Collectors.toList())));
        });
        m.put("/notification/setLastReadMsgId", r -> {
            JSONObject u = r.user();
            u.put("lastMsgId", Math.max(u.getIntValue("lastMsgId"), r.i("lastMsgId")));
            u.put("lastUserPushMsgId", Math.max(u.getIntValue("lastUserPushMsgId"), r.i("lastUserPushMsgId")));
            return null;
        });
        m.put("/notification/deleteMsgByIds", r -> {
            List<JSONObject> gone = all(JSON.parseArray(r.s("ids")));
            r.user().getJSONArray("messages").removeIf(x -> gone.stream().anyMatch(g -> g.getIntValue("id") != -1024
                    && g.getIntValue("id") == ((JSONObject) x).getIntValue("id")
                    && g.getIntValue("pushType") == ((JSONObject) x).getIntValue("pushType")));
            return null;
        });
        m.put("/notification/getMsgDetailById", r -> {
            JSONObject x = Store.find(r.user().getJSONArray("messages"), "id", r.i("msgId"));
            if (x == null) throw new Refuse("消息不存在");
            return x.containsKey("detail") ? x.getJSONObject("detail") : new JSONObject();
        });
    }

    /** The user's messages up to startTime, newest first. */
    private static List<JSONObject> visible(Req r) {
        long until = Long.MAX_VALUE;
        try {
            if (r.s("startTime") != null) until = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(r.s("startTime")).getTime();
        } catch (ParseException e) {
            // an unreadable startTime leaves out nothing
        }
        long end = until;
        return CourseApi.sorted(r.user().getJSONArray("messages"), "time").stream()
                .filter(x -> x.getLongValue("time") <= end).collect(Collectors.toList());
    }

    private static boolean unread(JSONObject u, JSONObject x) {
        return x.getIntValue("id") > u.getIntValue(x.getIntValue("pushType") == 2 ? "lastUserPushMsgId" : "lastMsgId");
    }
}
