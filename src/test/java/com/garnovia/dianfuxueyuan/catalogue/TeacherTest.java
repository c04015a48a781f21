/*
 * Tests the teacher profile screen, opened with a "teacherId" extra. It shows the teacher's name
 * and intro and then lists the teacher's courses, each of which opens its course. The second test
 * covers a failed load, a refused load and a teacher with no courses, checking that the list's
 * loading state always ends.
 */
package com.garnovia.dianfuxueyuan.catalogue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.garnovia.dianfuxueyuan.R;
import com.garnovia.dianfuxueyuan.ui.course.activity.TeacherInfoActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J14: a teacher's profile, then the teacher's courses. */
public class TeacherTest extends CatalogueTestCase {

    @Test
    public void theProfileShowsTheTeacherThenTheCoursesWhichOpenTheirCourse() throws Exception {
        TeacherInfoActivity a = open(TeacherInfoActivity.class, new Intent().putExtra("teacherId", 2));
        XRecyclerView irc = (XRecyclerView) a.findViewById(R.id.irc);
        // 李静 teaches courses 3, 4, 8, 17 and 24.
        waitFor(() -> rows(irc) == 5);
        assertEquals("李静", text(a, R.id.teacher_name));
        // teacher_intro is a container, and the intro text is in its first child.
        assertTrue(text(((ViewGroup) a.findViewById(R.id.teacher_intro)).getChildAt(0)).startsWith("语文特级教师"));
        View r = row(irc, 4);
        assertEquals("高三语文：作文冲刺", text(r.findViewById(R.id.item_name)));
        // Row 4, the last of five, opens course 24 with its name.
        opensCourse(r, 24, "高三语文：作文冲刺");
    }

    @Test
    public void aFailedRefusedOrEmptyLoadEndsTheSpinnerAndARefreshLoadsAgain() throws Exception {
        // The same path goes to failOnce and to the helper, so both act on the course-list
        // request.
        String path = "/teacher/getcourseListByTeacherId";
        server.failOnce(path);
        TeacherInfoActivity a = open(TeacherInfoActivity.class, new Intent().putExtra("teacherId", 2));
        XRecyclerView irc = (XRecyclerView) a.findViewById(R.id.irc);
        failedThenRefusedEndTheSpinner(irc, path, () -> rows(irc) == 5);

        // A teacher without courses.
        synchronized (server.store()) {
            // Teacher 6 teaches no stored course, so its course list comes back empty.
            server.store().teachers.add(JSONObject.parseObject("{\"teacherId\":6,\"teacherName\":\"赵敏\",\"teacherAvatar\":\"http://127.0.0.1:18765/img/teacher6.png\",\"teacherIntro\":\"新教师\"}"));
        }
        XRecyclerView none = (XRecyclerView) open(TeacherInfoActivity.class, new Intent().putExtra("teacherId", 6)).findViewById(R.id.irc);
        // It first waits for an adapter, because before any answer the list would also read zero
        // rows. Then it waits for loading to end, so the zero checked below is the answer's.
        waitFor(() -> none.getAdapter() != null);
        waitFor(() -> !loading(none));
        assertEquals(0, rows(none));
    }
}
