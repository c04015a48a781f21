// Plain stand-in for the UMeng share and sign-in SDK's UMShareAPI, written for this project. There is no
// QQ/WeChat/Weibo here: getPlatformInfo answers with the identity set in the system properties umeng.uid,
// umeng.accessToken, umeng.name and umeng.iconurl, or with an error when umeng.uid is not set.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    /** The action code passed to UMAuthListener for a profile request. */
    private static final int ACTION_GET_PROFILE = 2;
    private static UMShareAPI instance;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) instance = new UMShareAPI();
        return instance;
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                String uid = System.getProperty("umeng.uid");
                if (uid == null) {
                    listener.onError(platform, ACTION_GET_PROFILE, new Throwable("未配置第三方账号"));
                    return;
                }
                Map<String, String> data = new HashMap<>();
                data.put("uid", uid);
                data.put("accessToken", System.getProperty("umeng.accessToken"));
                data.put("name", System.getProperty("umeng.name"));
                data.put("iconurl", System.getProperty("umeng.iconurl"));
                listener.onComplete(platform, ACTION_GET_PROFILE, data);
            }
        });
    }

    /** Nothing is started in another app, so no result is waited for. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }
}
