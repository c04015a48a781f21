/*
 * Adds the app's common fields to the caller's parameters and signs the combined map with
 * SignUtil.getSignByUCI. The common fields are appid, a seconds timestamp, terminal, OS release
 * and app version name and code. It returns a new map holding only those fields plus sign.
 */
package com.garnovia.dianfuxueyuan.api;

import com.garnovia.dianfuxueyuan.application.AppApplication;
import com.garnovia.dianfuxueyuan.untils.SignUtil;
import com.garnovia.dianfuxueyuan.untils.UiUtils;

import java.util.HashMap;
import java.util.Map;

public class UCISignStrategy implements ISignStrategy {
    @Override
    public Map<String, String> sign(Map<String, String> params) {
        // Computed once so both maps carry the same timestamp that the signature covers; seconds
        // since the epoch, cast to int.
        int timestamp = (int) (System.currentTimeMillis() / 1000);
        HashMap<String,String> signParams = new HashMap<>();
        // Writes into the caller's map, so the map must accept put, and it keeps these fields
        // after the call.
        params.put("appid", UrlConfig.getInstance().getUCIAppId());
        params.put("timestamp", timestamp+"");
        params.put("terminal", "android");//终端类型
        params.put("tv",android.os.Build.VERSION.RELEASE);//系统版本
        params.put("av", UiUtils.getVersionName(AppApplication.getContext()));
        params.put("ab",UiUtils.getVersionCode(AppApplication.getContext())+"");//application build
        signParams.put("appid", UrlConfig.getInstance().getUCIAppId());
        signParams.put("timestamp", timestamp+"");
        signParams.put("terminal", "android");//终端类型
        signParams.put("tv",android.os.Build.VERSION.RELEASE);//系统版本
        signParams.put("av", UiUtils.getVersionName(AppApplication.getContext()));
        signParams.put("ab",UiUtils.getVersionCode(AppApplication.getContext())+"");//application build
        // The signature covers the caller's own parameters too, though they are not copied into
        // the returned map.
        signParams.put("sign", SignUtil.getSignByUCI(params));
        return signParams;
    }
}
