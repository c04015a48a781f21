package com.garnovia.dianfuxueyuan.my;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Reads what a screen and its lists show, and taps views as a user would. */
final class Views {
    /** Taps the view and runs the main looper: ButterKnife ignores every click (in every test to come)
     *  until the re-enable it posts there has run. */
    static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the list out on a tall screen and returns its rows that hold a view with this id. */
    static List<View> of(RecyclerView list, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(id) != null) rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** The text of the view with this id in each row. */
    static List<String> texts(RecyclerView list, int id) {
        List<String> l = new ArrayList<>();
        for (View row : of(list, id)) l.add(text(row, id));
        return l;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
