package com.garnovia.dianfuxueyuan.untils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Base64;
import android.widget.Toast;

import com.garnovia.dianfuxueyuan.application.AppApplication;

import java.io.UnsupportedEncodingException;

/** Toasts, app version, input checks and small label mappings used across the screens. */
public class UiUtils {
    /** Grade labels in gradeId order: index + 1 is the id. */
    private static final String[] GRADES = {"一年级", "二年级", "三年级", "四年级", "五年级", "六年级",
            "七年级", "八年级", "九年级", "高一", "高二", "高三"};
    /** Video definition labels in the order of a course's URL list. */
    private static final String[] DEFINITIONS = {"流畅", "高清", "超清"};

    public static void makeText(String msg) {
        Toast.makeText(AppApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void startActivity(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** Base64 of the UTF-8 bytes without line breaks (passwords); null stays null. */
    public static String getBase64(String str) {
        if (str == null) {
            return null;
        }
        try {
            return Base64.encodeToString(str.getBytes("UTF-8"), Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    /** True when the value is NOT a mainland mobile number (11 digits, 1 then 3-9). */
    public static boolean isPhoneNumber(String phone) {
        return phone == null || !phone.matches("^1[3-9]\\d{9}$");
    }

    /** True when the value is NOT 8-30 letters or digits (密码为8-30位数字或字母组合). */
    public static boolean isPassWord(String password) {
        return password == null || !password.matches("^[0-9A-Za-z]{8,30}$");
    }

    /** gradeId of the grade label the text holds (一年级..九年级 1..9, 高一..高三 10..12), else 0. */
    public static int isContain(String gradeStr) {
        for (int i = 0; i < GRADES.length; i++) {
            if (gradeStr.contains(GRADES[i])) {
                return i + 1;
            }
        }
        return 0;
    }

    /** Index of a definition label: 流畅 0, 高清 1, 超清 2 (0 for anything else). */
    public static int definitionIntValue(String definition) {
        for (int i = 0; i < DEFINITIONS.length; i++) {
            if (DEFINITIONS[i].equals(definition)) {
                return i;
            }
        }
        return 0;
    }
}
