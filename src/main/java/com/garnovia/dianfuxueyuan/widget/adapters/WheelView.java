package com.garnovia.dianfuxueyuan.widget.adapters;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The wheel the wheel listener interfaces beside it name. No screen shows one, so it carries nothing
 * but its type.
 */
public class WheelView extends View {

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
