// Backend stand-in for the app's server, written for this project's tests and start: courses and
// the player. Course detail (417 for a frozen course), the chapter and lesson list, video URLs,
// play count, learning progress, lesson materials, comments, collecting and the user's courses.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import stubserver.StubServer.Api;
import stubserver.StubServer.Refuse;
import stubserver.StubServer.Reply;
import stubserver.StubServer.Req;

import static stubserver.Store.all;
import static stubserver.Store.find;
import static stubserver.Store.obj;

/**
 * Registers the course and player handlers, most of which find the course from the courseId
 * parameter through course(r). Learning progress is one saved lesson id and playing time per
 * course, kept in the user's rates. Both info and percent read it. When the saved lesson is not in
 * the course, info falls back to the first lesson with no saved time, and percent gives 0.
 */
final class CourseApi {
    static void add(Map<String, Api> m) {
        m.put("/course/getCourseInfo", CourseApi::info);
        m.put("/course/getCourseSubjectList", r -> r.st.catalog.get(course(r).getIntValue("courseId")));
        m.put("/course/getVideoSubjectUrl", r -> {
            JSONObject l = r.st.lessonById.get(r.i("videoId"));
            if (l == null || !r.st.lessons.get(course(r).getIntValue("courseId")).contains(l)) throw new Refuse("视频不存在");
            if (!l.getBooleanValue("isFreeToWatch") && !Store.owns(r.u, r.i("courseId"))) throw new Refuse("该视频播放需要付费");
            return obj("text", Store.urls(r.i("videoId")));
        });
        m.put("/course/updatePlayCount", r -> {
            JSONObject c = course(r);
            c.put("playCount", c.getIntValue("playCount") + 1);
            return c.getIntValue("playCount");
        });
        m.put("/course/saveLearnRate", r -> {
            r.user().getJSONObject("rates").put("" + course(r).getIntValue("courseId"),
                    obj("subjectId", r.i("subjectId"), "currentTime", r.i("currentTime")));
            return null;
        });
        m.put("/course/getVideoPdfLink", r -> {
            JSONObject l = r.st.lessonById.get(r.i("videoId"));
            if (l == null) throw new Refuse("视频不存在");
            return material(l);
        });
        m.put("/course/getVideoLastPdfLink", r -> material(step(r, -1, "已经是第一节了")));
        m.put("/course/getVideoNextPdfLink", r -> material(step(r, 1, "已经是最后一节了")));
        m.put("/courseComment/getCourseCommentList", r -> {
            int cid = course(r).getIntValue("courseId"), degree = r.i("degree");
            int[] counts = new int[3];
            List<JSONObject> items = new ArrayList<>();
            for (JSONObject c : sorted(r.st.comments, "createTime")) {
                if (c.getIntValue("courseId") != cid) continue;
                int d = degree(c.getIntValue("star"));
                counts[d]++;
                if (degree != 100 && degree != d) continue;
                boolean anonymous = c.getIntValue("anonymous") == 1;
                JSONObject u = find(r.st.users, "userId", c.get("userId"));
                items.add(obj("star", c.get("star"), "name", anonymous || u == null ? "匿名用户" : u.getString("nickName"),
                        "createTime", c.get("createTime"), "content", c.get("content"),
                        "photo", anonymous || u == null ? Store.BASE + "/img/avatar.png" : u.getString("headPortrait")));
            }
            return obj("total", counts[0] + counts[1] + counts[2], "good", counts[2], "common", counts[1],
                    "bad", counts[0], "page", r.camelPage(items));
        });
        m.put("/courseComment/addComment", r -> {
            r.st.comments.add(obj("courseId", course(r).getIntValue("courseId"), "userId", r.user().get("userId"),
                    "anonymous", r.i("anonymous"), "star", r.i("star"), "content", r.s("content"),
                    "createTime", System.currentTimeMillis()));
            return null;
        });
        m.put("/collect/addCollect", r -> {
            Integer cid = course(r).getInteger("courseId");
            JSONArray collects = r.user().getJSONArray("collects");
            if (collects.contains(cid)) throw new Refuse("您已收藏过该课程");
            collects.add(0, cid);
            return null;
        });
        m.put("/collect/cancelCollect", r -> {
            if (!r.user().getJSONArray("collects").remove(Integer.valueOf(r.i("courseId")))) throw new Refuse("您未收藏该课程");
            return null;
        });
        m.put("/course/getUserCourseList", r -> {
            JSONObject owned = r.user().getJSONObject("courses");
            List<String> ids = new ArrayList<>(owned.keySet());
            ids.sort(Comparator.<String>comparingLong(owned::getLongValue).reversed());
            List<JSONObject> items = new ArrayList<>();
            for (String id : ids) {
                JSONObject c = r.st.course(Integer.parseInt(id));
                long end = owned.getLongValue(id) + c.getIntValue("validityDays") * Store.DAY;
                items.add(obj("courseId", c.get("courseId"), "courseName", c.get("courseName"),
                        "coursePictureUrl", c.get("courseSrc"), "restSeconds", Math.max(0, end - System.currentTimeMillis()) / 1000,
                        "videoPercent", percent(r.st, r.u, c.getIntValue("courseId"))));
            }
            return r.page(items, "totalPage", "pageIndex", "result");
        });
    }

    static JSONObject course(Req r) {
        return r.st.target(1, r.i("courseId"));
    }

    /** CourseDetailInfo plus isCollected, isMyComment and isMyCourse for the token's user. */
    private static Object info(Req r) {
        JSONObject c = course(r), u = r.u;
        int cid = c.getIntValue("courseId");
        if (c.getBooleanValue("frozen")) return new Reply(417, "该课程已被冻结", obj("courseId", cid, "courseName", c.get("courseName")));
        List<JSONObject> ls = r.st.lessons.get(cid);
        JSONObject rate = u == null ? null : u.getJSONObject("rates").getJSONObject("" + cid);
        JSONObject l = rate == null ? null : r.st.lessonById.get(rate.getIntValue("subjectId"));
        if (l == null || !ls.contains(l)) {
            l = ls.get(0);
            rate = null;
        }
        JSONObject fav = null;
        for (JSONObject f : all(r.st.favourables)) {
            if (fav == null && f.getIntValue("activityState") == 1 && f.getJSONArray("courseIds").contains(cid)) fav = f;
        }
        int duration = 0, buyers = 0, collectors = 0;
        for (JSONObject x : ls) duration += x.getIntValue("duration");
        for (JSONObject x : all(r.st.users)) {
            if (Store.owns(x, cid)) buyers++;
            if (x.getJSONArray("collects").contains(cid)) collectors++;
        }
        boolean commented = false;
        for (JSONObject x : all(r.st.comments)) {
            commented |= u != null && x.getIntValue("courseId") == cid && u.get("userId").equals(x.get("userId"));
        }
        return obj("courseId", cid, "courseName", c.get("courseName"), "playCount", c.get("playCount"),
                "discountPrice", c.get("discountPrice"), "originalPrice", c.get("originalPrice"),
                "subjectUrl", Store.urls(l.getIntValue("id")), "learnRatio", percent(r.st, u, cid),
                "lastSaved", rate == null ? 0 : rate.getIntValue("currentTime"), "videoId", l.getIntValue("id"),
                "discountVal", fav == null ? null : fav.get("discountVal"),
                "discountTime", fav == null ? null : fav.get("discountTime"),
                "courseDetail", c.get("courseDetail"), "suitableObject", c.get("suitableObject"),
                "learnTarget", c.get("learnTarget"), "teacherInfo", find(r.st.teachers, "teacherId", c.get("teacherId")),
                "courseInfo", obj("subjectNum", ls.size(), "courseDuration", duration,
                        "courseVersion", Store.text(r.st.versions, c.getIntValue("versionId")),
                        "validityTime", c.getIntValue("validityDays"), "purchaseCount", buyers,
                        "collectTheNumber", collectors),
                "isCollected", u != null && u.getJSONArray("collects").contains(cid),
                "isMyComment", commented, "isMyCourse", Store.owns(u, cid));
    }

    /** How far the user got in the course, in whole percent of its total duration. */
    static int percent(Store st, JSONObject u, int cid) {
        JSONObject rate = u == null ? null : u.getJSONObject("rates").getJSONObject("" + cid);
        if (rate == null) return 0;
        long done = 0, total = 0;
        boolean before = true;
        for (JSONObject l : st.lessons.get(cid)) {
            total += l.getIntValue("duration");
            if (l.getIntValue("id") == rate.getIntValue("subjectId")) {
                done += Math.min(rate.getIntValue("currentTime"), l.getIntValue("duration"));
                before = false;
            } else if (before) {
                done += l.getIntValue("duration");
            }
        }
        return before || total == 0 ? 0 : (int) (done * 100 / total);
    }

    /** The lesson before (-1) or after (1) videoId in its course. */
    private static JSONObject step(Req r, int by, String none) {
        List<JSONObject> ls = r.st.lessons.get(course(r).getIntValue("courseId"));
        int i = ls.indexOf(r.st.lessonById.get(r.i("videoId")));
        if (i < 0) throw new Refuse("视频不存在");
        if (i + by < 0 || i + by >= ls.size()) throw new Refuse(none);
        return ls.get(i + by);
    }

    /** CourseMaterial of a lesson; its pdfLink is "" when the lesson has none (null in the catalogue). */
    private static JSONObject material(JSONObject l) {
        return obj("name", l.get("name"), "pdfLink", l.get("pdfLink") == null ? "" : l.get("pdfLink"), "pdfSize", l.getIntValue("pdfSize"),
                "chapterAllNameList", l.get("chapterAllNameList"), "videoId", l.get("videoId"));
    }

    /** good (4-5) 2, common (3) 1, bad (0-2) 0. */
    static int degree(int star) {
        return star >= 4 ? 2 : star == 3 ? 1 : 0;
    }

    /** The list, newest first by the time field. */
    static List<JSONObject> sorted(JSONArray list, String timeKey) {
        return all(list).stream().sorted(Comparator.comparingLong((JSONObject o) -> o.getLongValue(timeKey)).reversed())
                .collect(Collectors.toList());
    }
}
