package com.jaydenxiao.common.baseapp;

import android.app.Application;
import android.content.Context;

/** Application that keeps its context for code with no context of its own. */
public class BaseApplication extends Application {
    private static BaseApplication baseApplication;

    @Override
    public void onCreate() {
        super.onCreate();
        baseApplication = this;
    }

    public static Context getAppContext() {
        return baseApplication;
    }
}
