/*
 * Callback that receives the position of the selected item.
 */
package com.garnovia.dianfuxueyuan.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int position);
}
