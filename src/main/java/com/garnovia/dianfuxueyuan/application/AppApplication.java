/*
 * Application subclass whose static getContext hands out the base class's application context to
 * code that holds no Context.
 */
package com.garnovia.dianfuxueyuan.application;

import android.content.Context;

import com.jaydenxiao.common.baseapp.BaseApplication;

/** The app's Application (manifest android:name). */
public class AppApplication extends BaseApplication {

    public static Context getContext() {
        return getAppContext();
    }
}
