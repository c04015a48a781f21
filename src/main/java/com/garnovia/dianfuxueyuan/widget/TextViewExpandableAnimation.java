package com.garnovia.dianfuxueyuan.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Text block that shows a few lines collapsed; when the text is longer a 展开/收起 toggle below it
 * expands and collapses it.
 */
public class TextViewExpandableAnimation extends LinearLayout {

    private final int mCollapsedLines;
    private final TextView mContent;
    private final TextView mToggle;
    private boolean mExpanded;
    /** Set when the text or the state changes, so the next measure counts the lines again. */
    private boolean mRelayout = true;

    public TextViewExpandableAnimation(Context context, AttributeSet attrs) {
        this(context, attrs, 3);
    }

    protected TextViewExpandableAnimation(Context context, AttributeSet attrs, int collapsedLines) {
        super(context, attrs);
        mCollapsedLines = collapsedLines;
        setOrientation(VERTICAL);
        mContent = new TextView(context);
        mContent.setTextSize(14);
        mContent.setTextColor(0xFF666666);
        mContent.setEllipsize(TextUtils.TruncateAt.END);
        addView(mContent, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mToggle = new TextView(context);
        mToggle.setTextSize(13);
        mToggle.setTextColor(0xFF2A9BF0);
        mToggle.setGravity(Gravity.RIGHT);
        mToggle.setPadding(0, 8, 0, 8);
        mToggle.setVisibility(GONE);
        mToggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                resetState(mExpanded);
            }
        });
        addView(mToggle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        resetState(true);
    }

    public void setText(CharSequence text) {
        mContent.setText(text);
        mRelayout = true;
        requestLayout();
    }

    /** true collapses the text, false expands it. */
    public void resetState(boolean isShrink) {
        mExpanded = !isShrink;
        mToggle.setText(mExpanded ? "收起" : "展开");
        mRelayout = true;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!mRelayout) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        mRelayout = false;
        // Measure the whole text first to learn whether it needs the toggle at all.
        mToggle.setVisibility(GONE);
        mContent.setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mContent.getLineCount() <= mCollapsedLines) {
            return;
        }
        mToggle.setVisibility(VISIBLE);
        if (!mExpanded) {
            mContent.setMaxLines(mCollapsedLines);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
