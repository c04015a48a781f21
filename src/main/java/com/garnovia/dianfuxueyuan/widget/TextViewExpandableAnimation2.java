package com.garnovia.dianfuxueyuan.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The expandable text block for longer texts such as a teacher's introduction: four lines collapsed.
 */
public class TextViewExpandableAnimation2 extends TextViewExpandableAnimation {

    public TextViewExpandableAnimation2(Context context, AttributeSet attrs) {
        super(context, attrs, 4);
    }
}
