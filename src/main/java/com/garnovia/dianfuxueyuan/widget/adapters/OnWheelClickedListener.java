package com.garnovia.dianfuxueyuan.widget.adapters;

/**
 * Implemented by code that reacts when the wheel's current item is tapped.
 */
public interface OnWheelClickedListener {

    /**
     * Callback method to be invoked when current item clicked
     * @param wheel the wheel view
     * @param itemIndex the index of clicked item
     */
    void onItemClicked(WheelView wheel, int itemIndex);
}
