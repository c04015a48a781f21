/*
 * Turns a downward drag into a pull-to-refresh header. onInterceptTouchEvent takes over a gesture
 * once the finger moves down past the touch slop while isReadyForPull holds. onTouchEvent then
 * sizes the header to half the finger travel and switches between pull and release by comparing
 * that size with mHeaderHeight. Lifting in the release state pins the header open, marks it
 * refreshing and calls the listener. canPull then refuses new gestures until onRefreshComplete
 * resets the state and height. updateHeader redraws the arrow, spinner and label from mState.
 */
package com.garnovia.dianfuxueyuan.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A header built in code above a refreshable view. Pulling down while the refreshable view is at its
 * top opens the header; releasing once it is fully open calls the refresh listener, and
 * onRefreshComplete closes it again. Children declared in XML go into the refreshable view.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout implements ILoadingLayout {

    /**
     * DISABLED makes canPull false, so both touch methods return false and every gesture goes to
     * the children untouched.
     */
    public enum Mode {
        DISABLED, PULL_FROM_START
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * While dragging, mState moves between PULL and RELEASE. Lifting in RELEASE moves it to
     * REFRESHING; lifting in PULL, or calling onRefreshComplete, returns it to RESET.
     */
    private static final int STATE_RESET = 0;
    private static final int STATE_PULL = 1;
    private static final int STATE_RELEASE = 2;
    private static final int STATE_REFRESHING = 3;
    /** Finger travel per pixel of header shown. */
    private static final float FRICTION = 2f;

    private final T mRefreshableView;
    private final LinearLayout mHeader;
    private final ImageView mArrow;
    private final ProgressBar mProgress;
    private final TextView mStateText;
    private final TextView mTimeText;
    /**
     * 60dp in pixels (120px at density 2). It is both the pull depth at which a release refreshes
     * and the height the header is pinned to while refreshing.
     */
    private final int mHeaderHeight;
    private final int mTouchSlop;

    private CharSequence mPullLabel = "下拉刷新";
    private CharSequence mReleaseLabel = "松开刷新";
    private CharSequence mRefreshingLabel = "正在刷新...";
    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> mListener;
    private int mState = STATE_RESET;
    private boolean mIsBeingDragged;
    /**
     * Pull distance is measured from here: first the ACTION_DOWN position, then the point where
     * the drag begins, so the header grows from zero instead of jumping by the slop.
     */
    private float mStartY;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mHeaderHeight = (int) (60 * getResources().getDisplayMetrics().density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        mHeader = new LinearLayout(context);
        mHeader.setGravity(Gravity.CENTER);
        mArrow = new ImageView(context);
        mArrow.setImageResource(android.R.drawable.arrow_down_float);
        mHeader.addView(mArrow);
        mProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mHeader.addView(mProgress);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setGravity(Gravity.CENTER_HORIZONTAL);
        texts.setPadding(mHeaderHeight / 4, 0, 0, 0);
        mStateText = new TextView(context);
        mTimeText = new TextView(context);
        mTimeText.setTextSize(12);
        mTimeText.setVisibility(GONE);
        texts.addView(mStateText);
        texts.addView(mTimeText);
        mHeader.addView(texts);
        // Height 0 keeps the header hidden until a pull sets its height; it is added before the
        // refreshable view, so it sits above it.
        super.addView(mHeader, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));

        mRefreshableView = createRefreshableView(context, attrs);
        // Height 0 with weight 1 gives the refreshable view whatever height the header leaves, so
        // it shrinks as the header grows.
        super.addView(mRefreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        updateHeader();
    }

    /** Creates the view that holds the content and scrolls under the header. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the refreshable view is scrolled to its top, so a pull may start. */
    protected abstract boolean isReadyForPull();

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mListener = listener;
    }

    /** Closes the header after a refresh. */
    public void onRefreshComplete() {
        mState = STATE_RESET;
        setHeaderHeight(0);
        updateHeader();
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // XML children are inflated after the constructor; they belong to the refreshable view.
        if (mRefreshableView instanceof ViewGroup) {
            ((ViewGroup) mRefreshableView).addView(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    private boolean canPull() {
        return mMode == Mode.PULL_FROM_START && mState != STATE_REFRESHING;
    }

    private void checkDragStart(float y) {
        // Only a downward move beyond the slop counts, and only while the content is at its top.
        // The flag stays set until the next ACTION_DOWN or the lift.
        if (!mIsBeingDragged && y - mStartY > mTouchSlop && isReadyForPull()) {
            mIsBeingDragged = true;
            mStartY = y;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canPull()) {
            return false;
        }
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mStartY = ev.getY();
            mIsBeingDragged = false;
        } else if (action == MotionEvent.ACTION_MOVE) {
            checkDragStart(ev.getY());
        }
        // Returning true takes the rest of the gesture from the children, so later moves arrive in
        // onTouchEvent.
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canPull()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mStartY = ev.getY();
                // Claiming DOWN keeps the gesture coming here when no child consumed it.
                return true;
            case MotionEvent.ACTION_MOVE:
                checkDragStart(ev.getY());
                if (mIsBeingDragged) {
                    // Half the travel since the drag start, floored at 0, so moving back above the
                    // start only closes the header. Example: 250px of travel gives 125px, which
                    // against a 120px mHeaderHeight is RELEASE.
                    int distance = (int) Math.max(0, (ev.getY() - mStartY) / FRICTION);
                    setHeaderHeight(distance);
                    mState = distance >= mHeaderHeight ? STATE_RELEASE : STATE_PULL;
                    updateHeader();
                }
                return true;
            case MotionEvent.ACTION_UP:
            // Cancel is handled like a lift.
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    if (mState == STATE_RELEASE) {
                        mState = STATE_REFRESHING;
                        // Snaps the header from however far it was pulled to exactly mHeaderHeight
                        // while the listener works.
                        setHeaderHeight(mHeaderHeight);
                        updateHeader();
                        if (mListener != null) {
                            mListener.onRefresh(this);
                        }
                    } else {
                        onRefreshComplete();
                    }
                }
                return true;
            default:
                return false;
        }
    }

    private void setHeaderHeight(int height) {
        // Uses the layout params given to the header in the constructor; setting them back
        // triggers a new layout with the new height.
        ViewGroup.LayoutParams lp = mHeader.getLayoutParams();
        lp.height = height;
        mHeader.setLayoutParams(lp);
    }

    private void updateHeader() {
        boolean refreshing = mState == STATE_REFRESHING;
        mArrow.setVisibility(refreshing ? GONE : VISIBLE);
        // Turned 180 degrees, the down arrow points up once a release would refresh.
        mArrow.setRotation(mState == STATE_RELEASE ? 180 : 0);
        mProgress.setVisibility(refreshing ? VISIBLE : GONE);
        mStateText.setText(refreshing ? mRefreshingLabel : mState == STATE_RELEASE ? mReleaseLabel : mPullLabel);
    }

    @Override
    public void setPullLabel(CharSequence pullLabel) {
        mPullLabel = pullLabel;
        updateHeader();
    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {
        mRefreshingLabel = refreshingLabel;
        updateHeader();
    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {
        mReleaseLabel = releaseLabel;
        updateHeader();
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {
        mTimeText.setText(label);
        // Null or empty text hides the second line so it takes no space.
        mTimeText.setVisibility(TextUtils.isEmpty(label) ? GONE : VISIBLE);
    }

    @Override
    public void setLoadingDrawable(Drawable drawable) {
        // Only the image changes; updateHeader still rotates and hides it by state.
        mArrow.setImageDrawable(drawable);
    }

    @Override
    public void setTextTypeface(Typeface tf) {
        mStateText.setTypeface(tf);
        mTimeText.setTypeface(tf);
    }
}
