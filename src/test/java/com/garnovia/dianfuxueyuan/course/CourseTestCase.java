package com.garnovia.dianfuxueyuan.course;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garnovia.dianfuxueyuan.AppTestCase;
import com.garnovia.dianfuxueyuan.R;
import com.garnovia.dianfuxueyuan.ui.course.activity.CourseVideoDetailActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** The course screen as the tests of its jobs open it, and what its views and the player stand-in show. */
public abstract class CourseTestCase extends AppTestCase {
    protected CourseVideoDetailActivity screen;
    /** Drives the screen's lifecycle: leaving it and coming back, or its end. */
    protected ActivityController<CourseVideoDetailActivity> controller;

    /** Opens the course screen for a course and waits until its info has built the tabs. */
    protected CourseVideoDetailActivity openCourse(int courseId) throws Exception {
        controller = Robolectric.buildActivity(CourseVideoDetailActivity.class, new Intent(app, CourseVideoDetailActivity.class)
                .putExtra("courseId", courseId).putExtra("courseName", " ")).setup();
        screen = controller.get();
        final ViewPager pages = view(R.id.viewPager);
        waitFor(() -> pages.getAdapter() != null);
        return screen;
    }

    /** Selects a tab (0 详情, 1 目录, 2 教材, 3 评价). */
    protected void tab(int index) throws Exception {
        ((ViewPager) view(R.id.viewPager)).setCurrentItem(index);
        settle(100);
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T view(int id) {
        return (T) screen.findViewById(id);
    }

    protected String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** Clicks, then runs the looper once: ButterKnife's click guard opens again only on the next turn, and
     *  left shut at the end of a test it would swallow every later test's clicks. */
    protected void click(int id) {
        view(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The popup window the screen opened last. */
    protected View popup() {
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(screen.getWindowManager())).getViews();
        return windows.get(windows.size() - 1);
    }

    /** The tree list of the popup window the screen opened last. */
    protected ListView popupTree() {
        return (ListView) popup().findViewById(R.id.id_tree);
    }

    /** The videos the player stand-in was told to play, in order. */
    protected static String played() {
        StringBuilder sb = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GiraffePlayer")) sb.append(item.msg).append('\n');
        return sb.toString();
    }

    /** The last video played, as the stand-in logs it: "play <url> (<title>)". */
    protected static String lastPlayed() {
        List<ShadowLog.LogItem> items = ShadowLog.getLogsForTag("GiraffePlayer");
        return items.isEmpty() ? null : items.get(items.size() - 1).msg;
    }

    /** The server's URL of a lesson's video in a definition (ld 流畅, sd 高清, hd 超清). */
    protected static String video(int lessonId, String definition) {
        return "http://127.0.0.1:18765/video/" + lessonId + "/" + definition + ".mp4";
    }

    /** A course as the server holds it. */
    protected JSONObject course(int courseId) {
        synchronized (server.store()) {
            for (Object c : server.store().courses) {
                if (((JSONObject) c).getIntValue("courseId") == courseId) return (JSONObject) c;
            }
        }
        return null;
    }

    /** Every text shown under a view, one per line. */
    protected static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }
}
