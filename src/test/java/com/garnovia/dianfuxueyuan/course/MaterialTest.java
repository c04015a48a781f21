/*
 * Robolectric tests for the materials tab of course 1 and the lesson navigation around it. Each
 * test logs in, opens the course, and switches to the tab through materials. It then checks the
 * name, content and download-size texts, and the visibility of the two placeholders. The lesson
 * changes either through the speed-dial menu tapped by fab or through the popup tree. Data seeded
 * into the fake server's store before logging in decides which lesson the tab opens on.
 */
package com.garnovia.dianfuxueyuan.course;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.garnovia.dianfuxueyuan.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J17: the materials tab, its FAB menu and the PDF viewer. */
public class MaterialTest extends CourseTestCase {

    /** Opens the materials tab and waits for the lesson's material. */
    private void materials(String lesson) throws Exception {
        // Index 2 is the materials tab. The lesson's material arrives later than the tab switch,
        // so the caller waits on the name instead of reading it at once.
        tab(2);
        waitFor(() -> text(R.id.tv_name).equals(lesson));
    }

    /** Taps a FAB menu item: 0 上一节, 1 下一节, 2 目录. */
    private void fab(int item) {
        // The menu items sit in the first child group of the speed-dial view. The index mapping in
        // the doc comment depends on that child order.
        ViewGroup items = (ViewGroup) ((ViewGroup) view(R.id.fab_speed)).getChildAt(0);
        items.getChildAt(item).performClick();
    }

    @Test
    public void previousAndNextWalkTheLessonsFromThePlayingOne() throws Exception {
        logIn("13800000002", "token-bob");
        openCourse(1);
        materials("第1节 课程导学");
        // The content text keeps its trailing newline, so the expected chapter title ends with
        // one.
        assertEquals("第一章 基础知识\n", text(R.id.tv_content));
        assertEquals("1M", text(R.id.tv_download));
        // On the first lesson, "previous" only shows a toast and leaves the material in place.
        fab(0);
        waitForToast("已经是第一节了");
        fab(1);
        waitFor(() -> text(R.id.tv_name).equals("第2节 核心概念"));
        assertEquals("2M", text(R.id.tv_download));
    }

    @Test
    public void lastLessonHasNoNextAndNoPdf() throws Exception {
        JSONObject alice = server.store().user("13800000001");
        // A progress entry with subjectId 105 and currentTime 60 is stored before logIn and
        // openCourse. That makes the tab start on the course's last lesson, which the "already
        // last" toast below confirms.
        alice.getJSONObject("rates").put("1", JSONObject.parseObject("{\"subjectId\":105,\"currentTime\":60}"));
        logIn("13800000001", "token-alice");
        openCourse(1);
        materials("第2节 综合练习");
        assertEquals("第二章 能力提升\n", text(R.id.tv_content));
        // The upload placeholder is shown and the download one is hidden, so this lesson offers no
        // PDF download.
        assertEquals(View.VISIBLE, view(R.id.linear_no_upload).getVisibility());
        assertEquals(View.GONE, view(R.id.linear_no_download).getVisibility());
        fab(1);
        waitForToast("已经是最后一节了");
        fab(0);
        waitFor(() -> text(R.id.tv_name).equals("第1节 方法总结"));
        assertEquals(View.VISIBLE, view(R.id.linear_no_download).getVisibility());
        // The same material, come without any pdfLink, is not uploaded either.
        server.omitOnce("/course/getVideoLastPdfLink", "pdfLink");
        fab(0);
        // The lesson name does not change here, so the wait is on the upload placeholder becoming
        // visible.
        waitFor(() -> view(R.id.linear_no_upload).getVisibility() == View.VISIBLE);
    }

    @Test
    public void downloadShowsThePdfInTheViewerPage() throws Exception {
        logIn("13800000001", "token-alice");
        openCourse(1);
        materials("第2节 核心概念");
        // Tapping the size text swaps the scroll view for the web view and loads the pdf.js viewer
        // page from the app's assets.
        click(R.id.tv_download);
        WebView web = view(R.id.webview);
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.GONE, view(R.id.scrollView).getVisibility());
        // Base64 of http://127.0.0.1:18765/pdf/102.pdf
        assertEquals("file:///android_asset/pdfjs/web/viewer.html?file=aHR0cDovLzEyNy4wLjAuMTox"
                + "ODc2NS9wZGYvMTAyLnBkZg==", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void theMenuTreeOpensALessonsPdf() throws Exception {
        logIn("13800000001", "token-alice");
        openCourse(1);
        materials("第2节 核心概念");
        fab(2);
        ListView tree = popupTree();
        // Row 0 is clicked first because the rows it expands shift what positions 1 and 3 refer
        // to. Position 3 is a lesson with no uploaded material, so it only toasts.
        tree.performItemClick(null, 0, 0);
        tree.performItemClick(null, 3, 0);
        waitForToast("该教材未上传");
        tree.performItemClick(null, 1, 0);
        // The name and size are read straight after the tree click, with no wait.
        assertEquals("第1节 课程导学", text(R.id.tv_name));
        assertEquals("1M", text(R.id.tv_download));
    }
}
