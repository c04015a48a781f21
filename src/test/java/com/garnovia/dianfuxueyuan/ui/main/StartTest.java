package com.garnovia.dianfuxueyuan.ui.main;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.garnovia.dianfuxueyuan.AppTestCase;
import com.garnovia.dianfuxueyuan.R;
import com.garnovia.dianfuxueyuan.ui.main.activity.GuideActivity;
import com.garnovia.dianfuxueyuan.ui.main.activity.NavigationActivity;
import com.garnovia.dianfuxueyuan.ui.main.activity.SplashActivity;
import com.garnovia.dianfuxueyuan.ui.main.fragment.IndexFragment;
import com.garnovia.dianfuxueyuan.ui.main.fragment.MyFragment;
import com.garnovia.dianfuxueyuan.ui.main.fragment.StudyFragment;
import com.garnovia.dianfuxueyuan.untils.DataHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J1: the app's start and its tabs. */
public class StartTest extends AppTestCase {

    private Intent launch() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        final Intent[] next = new Intent[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                return next[0] != null;
            }
        });
        return next[0];
    }

    @Test
    public void firstLaunchOpensTheGuideThenLaterLaunchesTheHomeTab() throws Exception {
        assertEquals(GuideActivity.class.getName(), launch().getComponent().getClassName());
        assertTrue(DataHelper.getBooleanSF(RuntimeEnvironment.getApplication(), "isFirst"));
        Intent later = launch();
        assertEquals(NavigationActivity.class.getName(), later.getComponent().getClassName());
        assertEquals(0, later.getIntExtra("position", -1));
    }

    @Test
    public void theGuideLeadsToTheHomeTab() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        guide.findViewById(R.id.guide_enter).performClick();
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(NavigationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("position", -1));
    }

    @Test
    public void eachTabShowsItsFragment() {
        NavigationActivity activity = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        ViewGroup tabs = (ViewGroup) activity.findViewById(R.id.tab_layout);
        Class<?>[] expected = {IndexFragment.class, StudyFragment.class, MyFragment.class, IndexFragment.class};
        int[] order = {0, 1, 2, 0};
        for (int i = 0; i < order.length; i++) {
            if (i > 0) {
                tabs.getChildAt(order[i]).performClick();
            }
            shadowOf(activity.getMainLooper()).idle();
            Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.fl_body);
            assertEquals(expected[i], shown.getClass());
            assertEquals(order[i], ((com.flyco.tablayout.CommonTabLayout) tabs).getCurrentTab());
        }
    }

    @Test
    public void aSplashLeftOrRecreatedDuringItsWaitOpensOneScreenAtMost() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup().pause().stop().destroy();
        settle(3500);
        assertNull(nextStarted());
        Robolectric.buildActivity(SplashActivity.class).setup().recreate();
        settle(3500);
        assertNotNull(nextStarted());
        assertNull(nextStarted());
    }

    @Test
    public void aTabShowsAloneAlsoAfterTheActivityIsRecreated() {
        ActivityController<NavigationActivity> c = Robolectric.buildActivity(NavigationActivity.class).setup();
        ((ViewGroup) c.get().findViewById(R.id.tab_layout)).getChildAt(1).performClick();
        shadowOf(c.get().getMainLooper()).idle();
        assertEquals(1, ((ViewGroup) c.get().findViewById(R.id.fl_body)).getChildCount());
        c.recreate();
        shadowOf(c.get().getMainLooper()).idle();
        assertEquals(1, ((ViewGroup) c.get().findViewById(R.id.fl_body)).getChildCount());
        assertEquals(StudyFragment.class, c.get().getSupportFragmentManager().findFragmentById(R.id.fl_body).getClass());
    }
}
