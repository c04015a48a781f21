// Backend stand-in for the app's server, written for this project's tests and start: home and
// catalogue. Banners, the discount types and combos with their courses, the subject and version
// filters by grade, courses by option and teachers. -1024 means "any" in a filter.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import stubserver.StubServer.Api;
import stubserver.StubServer.Refuse;
import stubserver.StubServer.Req;

import static stubserver.Store.all;
import static stubserver.Store.find;
import static stubserver.Store.obj;

/**
 * Registers the home and catalogue handlers into the shared map: each filters or maps records from
 * r.st into the item shapes the app reads, and most list results go through r.pascalPage. Only
 * favourables and combos with activityState 1 feed the two home-page top lists.
 */
final class CatalogueApi {
    static void add(Map<String, Api> m) {
        m.put("/index/getBannerList", r -> r.st.banners);
        m.put("/index/getFavourableCourseByTop", r -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject f : all(r.st.favourables)) {
                if (f.getIntValue("activityState") != 1) continue;
                for (JSONObject c : r.st.coursesOf(f)) if (!l.contains(c)) l.add(c);
            }
            return l.stream().limit(r.i("top")).map(Store::item).collect(Collectors.toList());
        });
        m.put("/index/getCourseComboByTop", r -> all(r.st.combos).stream().filter(c -> c.getIntValue("activityState") == 1)
                .limit(r.i("top")).map(CatalogueApi::combo).collect(Collectors.toList()));
        m.put("/index/getFavourableCenterList", r -> r.pascalPage(all(r.st.favourables).stream().map(f -> obj(
                "favorableTypeId", f.get("favorableTypeId"), "favorableTypeName", f.get("favorableTypeName"),
                "favorableTypeSrc", f.get("favorableTypeSrc"), "favorableDetail", f.get("favorableDetail"),
                "activityState", f.get("activityState"))).collect(Collectors.toList())));
        m.put("/index/getFavourableCourseList", r -> {
            JSONObject f = find(r.st.favourables, "favorableTypeId", r.i("favorableTypeId"));
            if (f == null) throw new Refuse("优惠不存在");
            return r.pascalPage(r.st.coursesOf(f).stream().map(c -> Store.item(c).fluentPut("favorableTypeName",
                    f.get("favorableTypeName")).fluentPut("banner", f.get("banner")).fluentPut("activityState",
                    f.get("activityState"))).collect(Collectors.toList()));
        });
        m.put("/index/getCourseComboList", r -> r.pascalPage(all(r.st.combos).stream().map(CatalogueApi::combo).collect(Collectors.toList())));
        m.put("/index/getComboInfo", r -> {
            JSONObject c = r.st.target(2, r.i("comboId"));
            return obj("isMyCombo", r.u != null && r.u.getJSONArray("combos").contains(c.get("comboId")),
                    "comboName", c.get("comboName"), "banner", c.get("banner"), "discountPrice", c.get("discountPrice"),
                    "originalPrice", c.get("originalPrice"), "activityState", c.get("activityState"));
        });
        m.put("/index/getComboInfoByComboId", r -> r.pascalPage(r.st.coursesOf(r.st.target(2, r.i("comboId"))).stream()
                .map(Store::item).collect(Collectors.toList())));
        m.put("/course/getSubjectListByGradeId", r -> options(r, "subjectId", r.st.subjects, -1024));
        m.put("/course/getVersionList", r -> options(r, "versionId", r.st.versions, r.i("subjectId")));
        m.put("/course/getCourseListByOption", r -> r.pascalPage(all(r.st.courses).stream().filter(c ->
                any(r.i("gradeId"), c.getIntValue("gradeId")) && any(r.i("subjectId"), c.getIntValue("subjectId"))
                        && any(r.i("versionId"), c.getIntValue("versionId"))).map(Store::item).collect(Collectors.toList())));
        m.put("/teacher/getInfoById", r -> {
            JSONObject t = find(r.st.teachers, "teacherId", r.i("id"));
            if (t == null) throw new Refuse("老师不存在");
            return t;
        });
        m.put("/teacher/getcourseListByTeacherId", r -> r.pascalPage(all(r.st.courses).stream()
                .filter(c -> c.getIntValue("teacherId") == r.i("id")).map(Store::item).collect(Collectors.toList())));
    }

    static boolean any(int filter, int value) {
        return filter == -1024 || filter == value;
    }

    /** A combo as a FavourableCourse item; courseId is the comboId. */
    static JSONObject combo(JSONObject c) {
        return obj("courseId", c.get("comboId"), "courseName", c.get("comboName"), "courseSrc", c.get("banner"),
                "discountPrice", c.get("discountPrice"), "originalPrice", c.get("originalPrice"),
                "activityState", c.get("activityState"));
    }

    /** "全部" and then the entries of the list that the grade's courses (of that subject) use. */
    private static JSONArray options(Req r, String key, JSONArray list, int subjectId) {
        JSONArray out = new JSONArray();
        out.add(obj("text", "全部", "value", -1024));
        for (JSONObject f : all(list)) {
            for (JSONObject c : all(r.st.courses)) {
                if (c.getIntValue("gradeId") == r.i("gradeId") && any(subjectId, c.getIntValue("subjectId"))
                        && c.getIntValue(key) == f.getIntValue("value")) {
                    out.add(f);
                    break;
                }
            }
        }
        return out;
    }
}
