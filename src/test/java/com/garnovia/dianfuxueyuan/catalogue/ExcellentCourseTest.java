/*
 * Exercises the graded course catalogue. grade() opens the screen, clicks a grade in the left list
 * and waits until the fragment in fl_body holds an exact number of rows. pick() opens a filter
 * popup, checks its option count and clicks one option. Field a holds the screen grade() opened,
 * which pick() and the assertions then read, so grade() must run before pick(). The tests follow
 * paging, subject and version filters that combine, failure handling through the shared spinner
 * helper, and recreation of the screen.
 */
package com.garnovia.dianfuxueyuan.catalogue;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.garnovia.dianfuxueyuan.R;
import com.garnovia.dianfuxueyuan.ui.favour.SetMealActivity;
import com.garnovia.dianfuxueyuan.ui.favour.activity.FavourableCenterActivity;
import com.garnovia.dianfuxueyuan.ui.study.activity.ExcellentCourseActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J13: courses by grade, with the subject and version filters. */
public class ExcellentCourseTest extends CatalogueTestCase {
    private ExcellentCourseActivity a;

    /** Picks the grade row and returns the list of the fragment it shows, once page 1 is in. */
    private XRecyclerView grade(int row, int courses) throws Exception {
        a = open(ExcellentCourseActivity.class, null);
        // The grade click swaps the fragment in fl_body; idling the main looper lets that
        // transaction commit before findFragmentById reads it.
        shadowOf((ListView) a.findViewById(R.id.irc)).performItemClick(row);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment f = a.getSupportFragmentManager().findFragmentById(R.id.fl_body);
        XRecyclerView irc = (XRecyclerView) f.getView().findViewById(R.id.irc);
        // Waits for exactly the given count, so a grade of 11 courses settles at the 10 rows of
        // its first page.
        waitFor(() -> rows(irc) == courses);
        return irc;
    }

    /** Opens the filter's popup once its options are in, checks how many, and picks one. */
    private void pick(int filter, int options, int position) throws Exception {
        // The click is repeated inside waitFor because the popup shows only once the filter's
        // options have arrived; each attempt checks the latest popup window.
        waitFor(() -> {
            a.findViewById(filter).performClick();
            PopupWindow p = shadowOf(app).getLatestPopupWindow();
            return p != null && p.isShowing();
        });
        ListView list = (ListView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.lv_dialog);
        assertEquals(options, list.getAdapter().getCount());
        // position counts from 0 in the popup's list, so 0 is the first option.
        shadowOf(list).performItemClick(position);
    }

    @Test
    public void aGradeListsItsCoursesAndEachOpensItsCourse() throws Exception {
        a = open(ExcellentCourseActivity.class, null);
        // 推荐: two tiles and no request.
        assertEquals(View.VISIBLE, a.findViewById(R.id.linear_tuiJ).getVisibility());
        opens(a.findViewById(R.id.img_tao), SetMealActivity.class);
        opens(a.findViewById(R.id.img_ke), FavourableCenterActivity.class);
        // 七年级 has 11 courses: the first page holds 10.
        XRecyclerView irc = grade(5, 10);
        View r = row(irc, 0);
        assertEquals("七年级数学：有理数与整式", text(r.findViewById(R.id.item_name)));
        assertEquals("￥99.0", text(r.findViewById(R.id.item_discount_price1)));
        // The first row carries course id 1 and its name to the detail screen as extras.
        opensCourse(r, 1, "七年级数学：有理数与整式");
    }

    @Test
    public void scrollingToTheEndLoadsTheSecondPage() throws Exception {
        XRecyclerView irc = grade(5, 10);
        // Flinging to the foot view asks for page 2; the one remaining course brings the list to
        // 11 rows, the last at index 10.
        scrollToEnd(irc);
        waitFor(() -> rows(irc) == 11);
        assertEquals("七年级英语：词汇突破", text(row(irc, 10).findViewById(R.id.item_name)));
    }

    @Test
    public void filtersNarrowTheListAndOneThatLeavesNothingShowsTheNoCourseView() throws Exception {
        // 三年级: 数学/人教版, 语文/人教版 and 英语/苏教版.
        XRecyclerView irc = grade(1, 3);
        pick(R.id.rela_subject, 4, 2);
        // Subject option 2 leaves one of the grade's three courses.
        waitFor(() -> rows(irc) == 1);
        assertEquals("数学", text(a, R.id.tv_subject));
        assertEquals("三年级数学：思维训练", text(row(irc, 0).findViewById(R.id.item_name)));
        // Version option 2 together with the chosen subject matches no course, so the no-course
        // view shows and the list has 0 rows.
        pick(R.id.rela_version, 3, 2);
        waitFor(() -> a.findViewById(R.id.linear_no_course).getVisibility() == View.VISIBLE);
        assertEquals(0, rows(irc));
        // 全部 (-1024) lifts the subject filter; the version filter stays.
        pick(R.id.rela_subject, 4, 0);
        waitFor(() -> rows(irc) == 1);
        assertEquals("三年级英语：自然拼读", text(row(irc, 0).findViewById(R.id.item_name)));
        // The no-course view hides again as soon as rows return.
        assertEquals(View.GONE, a.findViewById(R.id.linear_no_course).getVisibility());
    }

    @Test
    public void aFailedOrRefusedLoadEndsTheSpinnerAndARefreshLoadsAgain() throws Exception {
        XRecyclerView irc = grade(5, 10);
        // The next request to this path fails once; refresh() sends it, and the shared helper
        // takes over with the condition that the list is back at 10 rows.
        server.failOnce("/course/getCourseListByOption");
        irc.refresh();
        failedThenRefusedEndTheSpinner(irc, "/course/getCourseListByOption", () -> rows(irc) == 10);
    }

    @Test
    public void aRecreatedScreenShowsOneGradeOnly() {
        ActivityController<ExcellentCourseActivity> c = Robolectric.buildActivity(ExcellentCourseActivity.class).setup();
        // Recreating the activity must leave exactly one child in fl_body, not a second grade
        // fragment stacked on the restored one.
        c.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ViewGroup) c.get().findViewById(R.id.fl_body)).getChildCount());
    }
}
