/*
 * Tests the course screen's detail and playback, read from the play log and the shown views. The
 * playback paths covered are resuming an owned course, a frozen course, next-lesson playback with
 * paid lessons, and saving and reading back progress. The network cases are Wi-Fi and the
 * off-Wi-Fi prompt, along with a missing ownership flag or failed info, definition choice, and
 * coming back to the screen. Setup is done with stored preferences, the shadowed network and phone
 * services, and edits to the server store before the screen opens.
 */
package com.garnovia.dianfuxueyuan.course;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.garnovia.dianfuxueyuan.R;
import com.garnovia.dianfuxueyuan.ui.course.activity.CourseVideoDetailActivity;
import com.garnovia.dianfuxueyuan.untils.DataHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J15: course detail and playback on CourseVideoDetailActivity and its detail tab. */
public class CourseDetailTest extends CourseTestCase {

    @Test
    public void ownedCourseResumesWhereLeftOffAndCountsThePlay() throws Exception {
        logIn("13800000001", "token-alice");
        // With 超清 stored as the definition, the first play uses the hd URL.
        DataHelper.setStringSF(app, "definition", "超清");
        openCourse(1);
        // alice stopped in lesson 102 at 300 s: off Wi-Fi it plays at once, in the stored definition.
        assertEquals("play " + video(102, "hd") + " (七年级数学：有理数与整式)", lastPlayed());
        // The resume point of 300 s shows as 05:00.
        assertEquals("05:00", text(R.id.play_last_time));
        // Reporting the play raises the count to 1281, both on screen and in the store.
        waitFor(() -> text(R.id.tv_video_count).equals("1281"));
        assertEquals(1281, course(1).getIntValue("playCount"));
        // An owned course hides the buy bar and offers the comment button.
        assertEquals(View.GONE, view(R.id.rela_bottom).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.tv_comment).getVisibility());
        assertEquals("王磊", text(R.id.course_detail_teacher_name));
        assertEquals("共5节课", text(R.id.course_detail_subjectNum));
    }

    @Test
    public void frozenCourseIsRefused() throws Exception {
        logIn("13800000001", "token-alice");
        // Course 25 is frozen: after the toast there are no tabs, no collect or share listeners
        // and no play.
        screen = open(CourseVideoDetailActivity.class, new Intent().putExtra("courseId", 25).putExtra("courseName", " "));
        waitForToast("该课程已被冻结");
        assertNull(((ViewPager) view(R.id.viewPager)).getAdapter());
        assertFalse(view(R.id.linear_collect).hasOnClickListeners());
        assertFalse(view(R.id.tv_share).hasOnClickListeners());
        assertEquals("", played());
    }

    @Test
    public void nextLessonPlaysTheFollowingOne() throws Exception {
        logIn("13800000001", "token-alice");
        openCourse(1);
        click(R.id.app_video_replay_next);
        // From lesson 102, the next lesson is 103.
        waitFor(() -> lastPlayed().contains(video(103, "sd")));
    }

    @Test
    public void nonOwnerIsRefusedThePaidNextLesson() throws Exception {
        logIn("13800000002", "token-bob");
        openCourse(1);
        // bob owns nothing: the free first lesson plays, the next one is paid.
        assertEquals(View.VISIBLE, view(R.id.rela_bottom).getVisibility());
        assertTrue(lastPlayed().contains(video(101, "sd")));
        click(R.id.app_video_replay_next);
        waitForToast("该视频播放需要付费");
        settle(300);
        // Waiting a little lets any late play land before checking that lesson 102 never played.
        assertFalse(played().contains(video(102, "sd")));
    }

    @Test
    public void progressIsSavedAndReadBack() throws Exception {
        logIn("13800000001", "token-alice");
        openCourse(1);
        click(R.id.app_video_replay_next);
        waitFor(() -> lastPlayed().contains(video(103, "sd")));
        // The stand-in decodes nothing: this stands for lesson 103 having played to 125.4 s.
        Field position = view(R.id.video_view).getClass().getDeclaredField("position");
        position.setAccessible(true);
        position.setInt(view(R.id.video_view), 125400);
        // Pressing back finishes the screen and sends the progress.
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(screen.isFinishing());
        final JSONObject rates = server.store().user("13800000001").getJSONObject("rates");
        // Progress is stored per course under the key "1". 125400 ms is saved as 125 whole
        // seconds.
        waitFor(() -> rates.getJSONObject("1").getIntValue("subjectId") == 103);
        assertEquals(125, rates.getJSONObject("1").getIntValue("currentTime"));

        openCourse(1);
        assertTrue(lastPlayed().contains(video(103, "sd")));
        // On reopening, the screen resumes lesson 103 at 125 s, shown as 02:05.
        assertEquals("02:05", text(R.id.play_last_time));
        tab(1);
        // 480 + 900 s of lessons before 103, and 125 s of it, out of 5040 s.
        assertEquals("29.0%", text(R.id.tv_progress));
    }

    @Test
    public void onWifiNothingPlaysUntilTheOverlayIsTapped() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With Wi-Fi as the active network, the screen waits behind the app_video_free overlay
        // instead of playing.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        logIn("13800000001", "token-alice");
        openCourse(1);
        settle(300);
        assertEquals("", played());
        assertEquals(View.VISIBLE, view(R.id.app_video_free).getVisibility());
        click(R.id.app_video_free);
        // Tapping the overlay plays lesson 102 and counts one play, to 1281.
        waitFor(() -> text(R.id.tv_video_count).equals("1281"));
        assertTrue(lastPlayed().contains(video(102, "sd")));
        assertEquals(View.GONE, view(R.id.app_video_free).getVisibility());
        settle(300);
        // The render event that follows counts no second play.
        assertEquals(1281, course(1).getIntValue("playCount"));
    }

    @Test
    public void offWifiAsksFirstWhenSetAndCancelCloses() throws Exception {
        // With the iswifi preference set, a play off Wi-Fi first shows a dialog, and cancelling it
        // finishes the screen.
        DataHelper.setBooleanSF(app, "iswifi", true);
        logIn("13800000001", "token-alice");
        openCourse(1);
        assertEquals("", played());
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_cancle).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anInfoWithoutTheOwnershipFlagShowsTheCourseAsNotOwned() throws Exception {
        // The info answer comes back once without isMyCourse, and the screen treats the course as
        // not owned.
        server.omitOnce("/course/getCourseInfo", "isMyCourse");
        logIn("13800000001", "token-alice");
        openCourse(1);
        assertEquals(View.VISIBLE, view(R.id.rela_bottom).getVisibility());
        assertEquals(View.GONE, view(R.id.tv_comment).getVisibility());
    }

    @Test
    public void withoutCourseInfoTheDefinitionAndCatalogButtonsDoNothing() throws Exception {
        // When the course info fails, the definition and catalog buttons have no lesson to act on.
        server.failOnce("/course/getCourseInfo");
        logIn("13800000001", "token-alice");
        screen = open(CourseVideoDetailActivity.class, new Intent().putExtra("courseId", 1).putExtra("courseName", " "));
        waitForToast("系统繁忙");
        click(R.id.app_tv_definition);
        click(R.id.tv_catalog);
        assertEquals("", played());
    }

    @Test
    public void theChosenDefinitionIsKeptForTheNextLesson() throws Exception {
        logIn("13800000001", "token-alice");
        openCourse(1);
        click(R.id.app_tv_definition);
        // Choosing tv_chao replays the current lesson in hd, and the next lesson keeps hd.
        popup().findViewById(R.id.tv_chao).performClick();
        assertTrue(lastPlayed().contains(video(102, "hd")));
        click(R.id.app_video_replay_next);
        waitFor(() -> lastPlayed().contains("/video/103/"));
        assertTrue(lastPlayed().contains(video(103, "hd")));
    }

    @Test
    public void aLessonChosenInTheCatalogIsKeptWhenTheScreenComesBack() throws Exception {
        synchronized (server.store()) {
            // Making lesson 103 free lets a user without the course play it from the popup.
            server.lesson(103).put("isFreeToWatch", true);
        }
        logIn("13800000002", "token-bob");
        openCourse(1);
        click(R.id.img_catalog);
        popupTree().performItemClick(null, 0, 0);
        popupTree().performItemClick(null, 3, 0);
        waitFor(() -> lastPlayed().contains(video(103, "sd")));
        // Away and back: the course info is asked again; the new play count shows its answer.
        course(1).put("playCount", 5000);
        // Leaving and coming back makes the screen ask for the course info again, and the count of
        // 5000 shows once that answer lands.
        controller.pause().stop().restart().resume();
        waitFor(() -> text(R.id.tv_video_count).equals("5000"));
        click(R.id.app_tv_definition);
        popup().findViewById(R.id.tv_chao).performClick();
        // The definition switch replays lesson 103, chosen in the catalogue, not the lesson that
        // the course info would resume.
        assertEquals("play " + video(103, "hd") + " (第3节 典型例题)", lastPlayed());
        assertEquals(103, screen.getVideoId());
    }

    @Test
    public void theEndedScreenHearsNoMoreCalls() throws Exception {
        logIn("13800000001", "token-alice");
        openCourse(1);
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING);
        // While the screen lives, a ringing call is logged once under STATE_IN======.
        assertEquals(1, ShadowLog.getLogsForTag("STATE_IN======").size());
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE);
        controller.pause().stop().destroy();
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING);
        // After destroy, another ringing call adds no log entry, and no receiver for outgoing
        // calls remains.
        assertEquals(1, ShadowLog.getLogsForTag("STATE_IN======").size());
        assertFalse(shadowOf(app).hasReceiverForIntent(new Intent(Intent.ACTION_NEW_OUTGOING_CALL)));
    }
}
