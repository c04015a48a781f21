package com.jaydenxiao.common.baseapp;

import android.app.Activity;

import java.util.Stack;

/** Stack of the open activities, so that the current one or all of them can be closed. */
public class AppManager {
    private static AppManager instance;
    private final Stack<Activity> activityStack = new Stack<>();

    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /** Closes the activity added last. */
    public void finishActivity() {
        if (!activityStack.isEmpty()) {
            activityStack.pop().finish();
        }
    }

    public void finishAllActivity() {
        for (Activity activity : activityStack) {
            activity.finish();
        }
        activityStack.clear();
    }
}
