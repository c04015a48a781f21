/*
 * Declares the setters a loading layout implements for its pull, release, refreshing and
 * last-updated labels, its drawable and its typeface.
 */
package com.garnovia.dianfuxueyuan.widget;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

public interface ILoadingLayout {


	public void setPullLabel(CharSequence pullLabel);


	public void setRefreshingLabel(CharSequence refreshingLabel);


	public void setReleaseLabel(CharSequence releaseLabel);


	public void setLastUpdatedLabel(CharSequence label);


	void setLoadingDrawable(Drawable drawable);

	void setTextTypeface(Typeface tf);
}
