/*
 * Uses the application context, so a toast can be shown from code that holds no activity.
 */
package com.jaydenxiao.common.commonutils;

import android.widget.Toast;

import com.jaydenxiao.common.baseapp.BaseApplication;

/** Short toasts on the application context. */
public class ToastUitl {

    public static void showToast(String msg) {
        Toast.makeText(BaseApplication.getAppContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
