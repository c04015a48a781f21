/*
 * Tests the chapter tree on the course screen's catalogue tab and in the player's catalogue popup.
 * Tapping a chapter row expands or collapses its lessons within the same list. Tapping a lesson
 * plays it if it is free or the course is owned, and otherwise shows a paid-lesson toast. The
 * plays are read from the log through played() and lastPlayed().
 */
package com.garnovia.dianfuxueyuan.course;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garnovia.dianfuxueyuan.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** J16: the catalogue tab's chapter tree. */
public class CatalogTest extends CourseTestCase {

    /** Opens the catalogue tab and waits for its two chapters. */
    private ListView catalog() throws Exception {
        tab(1);
        final ListView tree = view(R.id.id_tree);
        // Two rows means both chapters are present and collapsed.
        waitFor(() -> tree.getAdapter() != null && tree.getAdapter().getCount() == 2);
        return tree;
    }

    @Test
    public void treeExpandsAndCollapsesAndAnOwnedLeafPlays() throws Exception {
        logIn("13800000001", "token-alice");
        openCourse(1);
        ListView tree = catalog();
        tree.performItemClick(null, 0, 0);
        // Expanding chapter 1 adds its three lessons, so 2 + 3 = 5 rows. Tapping it again brings
        // the count back to 2.
        assertEquals(5, tree.getAdapter().getCount());
        assertEquals("第3节 典型例题", ((TextView) tree.getAdapter().getView(3, null, tree).findViewById(R.id.id_treenode_label)).getText().toString());
        tree.performItemClick(null, 0, 0);
        assertEquals(2, tree.getAdapter().getCount());
        // 第二章 opens under the first; its first lesson, 104, is paid but owned.
        tree.performItemClick(null, 1, 0);
        // With chapter 1 collapsed, chapter 2 sits at row 1. Its two lessons make 4 rows, and row
        // 2 is lesson 104.
        assertEquals(4, tree.getAdapter().getCount());
        tree.performItemClick(null, 2, 0);
        waitFor(() -> ("play " + video(104, "sd") + " (第1节 方法总结)").equals(lastPlayed()));
        // The screen's video id follows the lesson played from the tree.
        assertEquals(104, screen.getVideoId());
    }

    @Test
    public void nonOwnerPlaysTheFreeLeafOnly() throws Exception {
        logIn("13800000002", "token-bob");
        openCourse(1);
        ListView tree = catalog();
        tree.performItemClick(null, 0, 0);
        // After expanding, row 2 is lesson 102, which is paid. Row 1 is lesson 101, which is free.
        tree.performItemClick(null, 2, 0);
        waitForToast("该视频播放需要付费");
        tree.performItemClick(null, 1, 0);
        waitFor(() -> ("play " + video(101, "sd") + " (第1节 课程导学)").equals(lastPlayed()));
        // played() holds every play in the log, so lesson 102 must appear nowhere.
        assertFalse(played().contains(video(102, "sd")));
    }

    @Test
    public void thePlayerCatalogRefusesAPaidLessonToANonOwner() throws Exception {
        logIn("13800000002", "token-bob");
        openCourse(1);
        click(R.id.img_catalog);
        ListView tree = popupTree();
        tree.performItemClick(null, 0, 0);
        // Lets the popup's list redraw after the expand before counting rows.
        settle(100);
        assertEquals(5, tree.getAdapter().getCount());
        // Row 3 of the expanded popup tree is lesson 103.
        tree.performItemClick(null, 3, 0);
        waitForToast("该视频播放需要付费");
        assertFalse(played().contains(video(103, "sd")));
    }

    @Test
    public void aFreeLessonNotUploadedIsDrawnAsNotUploadedInARecycledRow() throws Exception {
        synchronized (server.store()) {
            // Lesson 101 stays free but is marked as not uploaded.
            server.lesson(101).put("status", false);
        }
        logIn("13800000001", "token-alice");
        openCourse(1);
        ListView tree = catalog();
        tree.performItemClick(null, 0, 0);
        // Row 2 (lesson 102, uploaded and paid) shows its duration and tick; row 1 takes its view.
        View row = tree.getAdapter().getView(1, tree.getAdapter().getView(2, null, tree), tree);
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_status).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.tv_duration).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.img_confirm).getVisibility());
    }
}
