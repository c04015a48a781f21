package com.garnovia.dianfuxueyuan.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.garnovia.dianfuxueyuan.R;

import java.util.List;

import zhouyou.flexbox.adapter.TagAdapter;

/**
 * Grade tags for a TagFlowLayout: one rounded TextView per string. One grade is chosen at a time;
 * tapping the chosen tag again clears the choice. Items in selectItems start selected.
 */
public class StringTagAdapter extends TagAdapter<TextView, String> {

    public StringTagAdapter(Context context, List<String> sourceData, List<String> selectItems) {
        super(context, sourceData, selectItems);
        singleChoice = true;
    }

    @Override
    protected TextView createView(Context context, String item) {
        TextView textView = new TextView(context);
        float density = context.getResources().getDisplayMetrics().density;
        textView.setPadding((int) (16 * density), (int) (6 * density), (int) (16 * density), (int) (6 * density));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setGravity(Gravity.CENTER);
        textView.setText(item);
        return textView;
    }

    @Override
    protected void showSelected(TextView view, boolean isSelected) {
        // Selected: accent fill with white text; otherwise a grey fill with grey text.
        Resources res = view.getResources();
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(15 * res.getDisplayMetrics().density);
        background.setColor(res.getColor(isSelected ? R.color.main_color : R.color.gainsboro));
        view.setBackgroundDrawable(background);
        view.setTextColor(res.getColor(isSelected ? R.color.white : R.color.black_6));
        view.setSelected(isSelected);
    }
}
