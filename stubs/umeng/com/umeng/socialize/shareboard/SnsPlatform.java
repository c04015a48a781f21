// Plain stand-in for the UMeng share SDK's SnsPlatform, written for this project: one share target.
package com.umeng.socialize.shareboard;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class SnsPlatform {
    public SHARE_MEDIA mPlatform;
}
