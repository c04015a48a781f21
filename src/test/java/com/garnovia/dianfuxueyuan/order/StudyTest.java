package com.garnovia.dianfuxueyuan.order;

import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garnovia.dianfuxueyuan.R;
import com.garnovia.dianfuxueyuan.ui.course.activity.CourseVideoDetailActivity;
import com.garnovia.dianfuxueyuan.ui.main.activity.NavigationActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/** J23: my bought courses on the study tab. */
public class StudyTest extends OrderTestCase {
    private static final String COURSE_1 = "七年级数学：有理数与整式";

    private NavigationActivity studyTab() {
        return open(NavigationActivity.class, new Intent().putExtra("position", 1));
    }

    @Test
    public void listsTheBoughtCoursesWithDaysLeftAndProgress() throws Exception {
        logInAlice();
        final View root = studyTab().getWindow().getDecorView();
        waitFor(() -> row(root, R.id.item_study_name, COURSE_1) != null);
        View row = row(root, R.id.item_study_name, COURSE_1);
        assertEquals("剩余344天", ((TextView) row.findViewById(R.id.item_study_day)).getText().toString());
        assertEquals("15.0%", ((TextView) row.findViewById(R.id.item_study_progress)).getText().toString());
        assertEquals(15, ((ProgressBar) row.findViewById(R.id.progess_view)).getProgress());
        assertEquals(View.GONE, root.findViewById(R.id.linear_no_course).getVisibility());
        row.findViewById(R.id.linear_study).performClick();
        assertEquals(1, started(CourseVideoDetailActivity.class).getIntExtra("courseId", 0));
    }

    @Test
    public void loggedOutOrWithoutCoursesShowsTheEmptyView() throws Exception {
        final View out = studyTab().findViewById(R.id.linear_no_course);
        assertEquals(View.VISIBLE, out.getVisibility());
        logIn("13800000002", "token-bob");
        final View none = studyTab().findViewById(R.id.linear_no_course);
        waitFor(() -> none.getVisibility() == View.VISIBLE);
    }

    @Test
    public void aFailedRefreshEndsTheSpinnerAndARefreshLoadsAgain() throws Exception {
        logInAlice();
        final View root = studyTab().getWindow().getDecorView();
        waitFor(() -> row(root, R.id.item_study_name, COURSE_1) != null);
        final XRecyclerView irc = (XRecyclerView) root.findViewById(R.id.irc);
        server.failOnce("/course/getUserCourseList");
        irc.refresh();
        waitForToast("系统繁忙");
        assertFalse(loading(irc));
        irc.refresh();
        waitFor(() -> !loading(irc));
        assertNotNull(row(root, R.id.item_study_name, COURSE_1));
    }

    @Test
    public void aRefusalArrivingAfterTheTabIsGoneIsDropped() throws Exception {
        logInAlice();
        server.refuseOnce("/course/getUserCourseList", "服务维护中");
        synchronized (server) { // the refusal waits until the tab is gone
            Robolectric.buildActivity(NavigationActivity.class, new Intent(app, NavigationActivity.class).putExtra("position", 1))
                    .setup().pause().stop().destroy();
        }
        settle(1000);
    }
}
