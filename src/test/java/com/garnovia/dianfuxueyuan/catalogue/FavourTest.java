/*
 * Covers the discount centre list and one discount type's course list, each loaded from the local
 * test server into an XRecyclerView and read through the base class's row helpers. Tests check
 * labels, the extras a click carries, paging on an ended type, and that failed, refused or empty
 * answers stop the loading spinner. The server's store is changed under its lock before a reload,
 * so the app sees the new data.
 */
package com.garnovia.dianfuxueyuan.catalogue;

import android.content.Intent;
import android.view.View;

import com.garnovia.dianfuxueyuan.R;
import com.garnovia.dianfuxueyuan.ui.favour.activity.FavourableCenterActivity;
import com.garnovia.dianfuxueyuan.ui.favour.activity.FavourableDetailActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** J11: the discount centre and a discount type's courses. */
public class FavourTest extends CatalogueTestCase {

    @Test
    public void theCentreListsEachTypeWithItsStateAndOpensIt() throws Exception {
        FavourableCenterActivity a = open(FavourableCenterActivity.class, null);
        XRecyclerView irc = (XRecyclerView) a.findViewById(R.id.irc);
        waitFor(() -> rows(irc) == 5);
        assertEquals("限时特惠", text(row(irc, 0).findViewById(R.id.item_name)));
        // The running type in row 0 shows no state label; rows 2 to 4 carry the three labels in
        // order.
        assertEquals(View.GONE, row(irc, 0).findViewById(R.id.item_state).getVisibility());
        String[] labels = {"未开始", "已结束", "已下架"};
        // i runs from 2 to 4 and labels[i - 2] maps row 2 to the first label and row 4 to the
        // third.
        for (int i = 2; i < 5; i++) {
            assertEquals(labels[i - 2], text(row(irc, i).findViewById(R.id.item_state)));
        }
        Intent next = opens(row(irc, 2), FavourableDetailActivity.class);
        // Row 2 opens the type whose id is 3.
        assertEquals(3, next.getIntExtra("favorableTypeId", 0));
    }

    @Test
    public void aRunningTypeShowsItsCoursesAndEachOpensItsCourse() throws Exception {
        FavourableDetailActivity a = open(FavourableDetailActivity.class, new Intent().putExtra("favorableTypeId", 1));
        XRecyclerView irc = (XRecyclerView) a.findViewById(R.id.irc);
        waitFor(() -> rows(irc) == 5);
        assertEquals("限时特惠", text(a, R.id.tv_favorableTypeName));
        // A running type hides the second state view.
        assertEquals(View.GONE, a.findViewById(R.id.tv_favorable_state2).getVisibility());
        View r = row(irc, 1);
        assertEquals("记叙文与说明文阅读方法精讲。", text(r.findViewById(R.id.item_detail)));
        assertEquals("￥79.0", text(r.findViewById(R.id.item_discount_price1)));
        opensCourse(r, 3, "七年级语文：现代文阅读");
    }

    @Test
    public void anEndedTypeSaysSoAndLoadsItsSecondPage() throws Exception {
        FavourableDetailActivity a = open(FavourableDetailActivity.class, new Intent().putExtra("favorableTypeId", 4));
        XRecyclerView irc = (XRecyclerView) a.findViewById(R.id.irc);
        // The ended type shows a toast and its state label, yet its courses still load: 10 on page
        // 1, 11 after scrolling.
        waitForToast("优惠已结束");
        assertEquals("已结束", text(a, R.id.tv_favorable_state2));
        waitFor(() -> rows(irc) == 10);
        scrollToEnd(irc);
        waitFor(() -> rows(irc) == 11);
    }

    @Test
    public void aFailedOrRefusedCentreLoadEndsTheSpinner() throws Exception {
        server.failOnce("/index/getFavourableCenterList");
        FavourableCenterActivity a = open(FavourableCenterActivity.class, null);
        XRecyclerView irc = (XRecyclerView) a.findViewById(R.id.irc);
        failedThenRefusedEndTheSpinner(irc, "/index/getFavourableCenterList", () -> rows(irc) == 5);
    }

    @Test
    public void aFailedRefusedOrEmptyPageOfATypeEndsTheSpinner() throws Exception {
        FavourableDetailActivity a = open(FavourableDetailActivity.class, new Intent().putExtra("favorableTypeId", 4));
        XRecyclerView irc = (XRecyclerView) a.findViewById(R.id.irc);
        waitFor(() -> rows(irc) == 10);
        server.failOnce("/index/getFavourableCourseList");
        scrollToEnd(irc);
        // No recovery condition is passed here, so the helper is not asked to wait for any row
        // count.
        failedThenRefusedEndTheSpinner(irc, "/index/getFavourableCourseList", null);
        // The fourth type's courseIds is emptied under the store's lock, so the refresh returns no
        // courses and the spinner must still stop.
        synchronized (server.store()) {
            server.store().favourables.getJSONObject(3).put("courseIds", new com.alibaba.fastjson.JSONArray());
        }
        irc.refresh();
        waitFor(() -> !loading(irc));
    }

    @Test
    public void leavingATypeBeforeItsCoursesArriveIsNoCrash() throws Exception {
        // Closes the screen before the server answers; the late answer must not crash the app.
        leaveBeforeTheAnswer(FavourableDetailActivity.class, new Intent().putExtra("favorableTypeId", 1));
    }
}
