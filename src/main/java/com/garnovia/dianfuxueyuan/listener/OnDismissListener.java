/*
 * Callback that receives the object tied to a dismissal event.
 */
package com.garnovia.dianfuxueyuan.listener;

public interface OnDismissListener {
    void onDismiss(Object object);
}
