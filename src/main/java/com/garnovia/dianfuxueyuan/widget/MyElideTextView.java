package com.garnovia.dianfuxueyuan.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that draws its text struck through; used for original prices beside a discount price.
 */
public class MyElideTextView extends TextView {

    public MyElideTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPaintFlags(getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }
}
