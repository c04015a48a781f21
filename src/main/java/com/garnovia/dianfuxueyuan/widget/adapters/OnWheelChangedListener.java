/*
 * Callback receiving the changed wheel view with its old and new values.
 */
package com.garnovia.dianfuxueyuan.widget.adapters;

public interface OnWheelChangedListener {

    void onChanged(WheelView wheel, int oldValue, int newValue);
}
