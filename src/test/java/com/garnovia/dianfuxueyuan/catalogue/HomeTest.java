/*
 * Checks the home screen of NavigationActivity against the local test server. home() opens it and
 * waits until the second tile of both the discount and the combo section has text, so both
 * sections are filled before any assertion. The tests then click each tile, page through the
 * banner, pull to refresh, load an image and press Back. The local opens overload only looks up
 * the view by id before delegating to the base class, which clicks, idles the looper and checks
 * the started screen. Store edits are made under the store's lock before home() so the first load
 * already sees them.
 */
package com.garnovia.dianfuxueyuan.catalogue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.garnovia.dianfuxueyuan.R;
import com.garnovia.dianfuxueyuan.ui.course.activity.CourseVideoDetailActivity;
import com.garnovia.dianfuxueyuan.ui.course.activity.TeacherInfoActivity;
import com.garnovia.dianfuxueyuan.ui.favour.SetMealActivity;
import com.garnovia.dianfuxueyuan.ui.favour.activity.FavourableCenterActivity;
import com.garnovia.dianfuxueyuan.ui.favour.activity.FavourableDetailActivity;
import com.garnovia.dianfuxueyuan.ui.favour.activity.SetMealDetailActivity;
import com.garnovia.dianfuxueyuan.ui.main.activity.NavigationActivity;
import com.garnovia.dianfuxueyuan.ui.main.fragment.MyFragment;
import com.garnovia.dianfuxueyuan.ui.my.activity.MyLearningCard;
import com.garnovia.dianfuxueyuan.ui.my.activity.ScholarShipActivity;
import com.garnovia.dianfuxueyuan.ui.study.activity.ExcellentCourseActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J1's Back-twice rule, J10 the home page, and the images it loads from the server. */
public class HomeTest extends CatalogueTestCase {

    private NavigationActivity home() throws Exception {
        final NavigationActivity a = open(NavigationActivity.class, null);
        // Waiting on the second tile of each section means both sections have arrived, not just
        // whichever answered first.
        waitFor(() -> text(a, R.id.index_tao_name2).length() > 0 && text(a, R.id.index_favour_name2).length() > 0);
        return a;
    }

    private Intent opens(Activity a, int id, Class<?> screen) {
        return opens(a.findViewById(id), screen);
    }

    @Test
    public void homeShowsTheTopTwoDiscountsAndCombosAndEachTileOpensItsScreen() throws Exception {
        NavigationActivity a = home();
        // The running discount types' first courses (1 and 3) and the running combos 1 and 2.
        assertEquals("七年级数学：有理数与整式", text(a, R.id.index_favour_name1));
        assertEquals("￥99.0", text(a, R.id.index_favour_discount_price1));
        assertEquals("￥199.0", text(a, R.id.index_favour_original_price1));
        assertEquals("七年级语文：现代文阅读", text(a, R.id.index_favour_name2));
        assertEquals("七年级数学全家桶", text(a, R.id.index_tao_name1));
        assertEquals("七年级语文提升套餐", text(a, R.id.index_tao_name2));
        assertEquals("￥199.0", text(a, R.id.index_tao_discount_price2));

        // The second discount tile opens course 3 with its name.
        opensCourse(a.findViewById(R.id.linear_ke2), 3, "七年级语文：现代文阅读");
        // Combo tiles carry their combo id as comboId: tile 1 gives 1, tile 2 gives 2.
        assertEquals(1, opens(a, R.id.linear_tao1, SetMealDetailActivity.class).getIntExtra("comboId", 0));
        assertEquals(2, opens(a, R.id.linear_tao2, SetMealDetailActivity.class).getIntExtra("comboId", 0));
        opens(a, R.id.liear_more_ke, FavourableCenterActivity.class);
        opens(a, R.id.liear_more_tao, SetMealActivity.class);
        opens(a, R.id.linear_keCheng, ExcellentCourseActivity.class);
        opens(a, R.id.linear_jiangXueJing, ScholarShipActivity.class);
        opens(a, R.id.linear_xueXiKa, MyLearningCard.class);
        // img_my starts no screen: it swaps the fragment in fl_body to MyFragment once the looper
        // has run.
        a.findViewById(R.id.img_my).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.fl_body) instanceof MyFragment);
    }

    @Test
    public void eachBannerTypeOpensItsScreen() throws Exception {
        NavigationActivity a = home();
        // The banner's ViewPager is the first child of the lanner view; its 7 pages match the
        // seven intents checked below.
        ViewPager pager = (ViewPager) ((ViewGroup) a.findViewById(R.id.lanner)).getChildAt(0);
        waitFor(() -> pager.getAdapter().getCount() == 7);
        Intent[] seen = new Intent[7];
        for (int i = 0; i < 7; i++) {
            // Jumps without animation, then idles so the chosen page is laid out.
            pager.setCurrentItem(i, false);
            shadowOf(Looper.getMainLooper()).idle();
            for (int c = 0; c < pager.getChildCount(); c++) {
                View page = pager.getChildAt(c);
                // The page whose left edge equals the pager's scroll offset is the one on screen,
                // so that page is the one clicked.
                if (page.getLeft() == pager.getScrollX()) page.performClick();
            }
            // Each click must start one screen; seen keeps the intents in banner order.
            seen[i] = nextStarted();
        }
        assertEquals(CourseVideoDetailActivity.class.getName(), seen[0].getComponent().getClassName());
        assertEquals(1, seen[0].getIntExtra("courseId", 0));
        // The course banner passes a single space as courseName.
        assertEquals(" ", seen[0].getStringExtra("courseName"));
        assertEquals(TeacherInfoActivity.class.getName(), seen[1].getComponent().getClassName());
        assertEquals(1, seen[1].getIntExtra("teacherId", 0));
        assertEquals(FavourableDetailActivity.class.getName(), seen[2].getComponent().getClassName());
        assertEquals(1, seen[2].getIntExtra("favorableTypeId", 0));
        assertEquals(SetMealDetailActivity.class.getName(), seen[3].getComponent().getClassName());
        assertEquals(1, seen[3].getIntExtra("comboId", 0));
        // Banner 4 opens a link through ACTION_VIEW instead of an app screen.
        assertEquals(Intent.ACTION_VIEW, seen[4].getAction());
        assertEquals("http://example.com/activity", seen[4].getDataString());
        // operationId 0: the whole discount centre and combo list.
        assertEquals(FavourableCenterActivity.class.getName(), seen[5].getComponent().getClassName());
        assertEquals(SetMealActivity.class.getName(), seen[6].getComponent().getClassName());
    }

    @Test
    public void pullingDownReloadsTheHomePage() throws Exception {
        NavigationActivity a = home();
        // Renaming the first combo in the store lets the test see that the pull really reloads
        // data.
        synchronized (server.store()) {
            server.store().combos.getJSONObject(0).put("comboName", "七年级数学超值包");
        }
        View pull = a.findViewById(R.id.pull_refresh_scrollview);
        // Down, a move that starts the drag, a long pull, and release.
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // All four events share the time stamp t and x 100; only y changes between them.
        float[] ys = {10, 60, 2000, 2000};
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < 4; i++) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t, actions[i], 100, ys[i], 0));
        }
        waitFor(() -> text(a, R.id.index_tao_name1).equals("七年级数学超值包"));
    }

    @Test
    public void imagesAreThePicturesTheServerServes() throws Exception {
        // A picture no earlier test has loaded, so none comes from Glide's caches.
        String url = "http://127.0.0.1:" + StubServer.PORT + "/img/fresh" + System.nanoTime() + ".png";
        synchronized (server.store()) {
            // The first course's picture is pointed at the fresh URL; that course fills the first
            // discount tile once home() loads.
            server.store().courses.getJSONObject(0).put("courseSrc", url);
        }
        NavigationActivity a = home();
        ImageView tile = (ImageView) a.findViewById(R.id.index_favour_src1);
        // The tile counts as loaded once its drawable is a GlideBitmapDrawable.
        waitFor(() -> tile.getDrawable() instanceof GlideBitmapDrawable);
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() throws Exception {
        NavigationActivity a = open(NavigationActivity.class, null);
        // The same ACTION_DOWN event is dispatched twice: the first shows the exit toast and keeps
        // the screen, the second, sent at once, is within two seconds and finishes it.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        a.dispatchKeyEvent(back);
        assertEquals("再按一次退出颠覆学院", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        a.dispatchKeyEvent(back);
        assertTrue(a.isFinishing());
    }
}
