/*
 * Static typed getters and setters over one private SharedPreferences file, opened by name on each
 * call, so every Context of the app sees the same values. Writes use apply, which updates the
 * in-memory copy at once and saves to disk in the background, so an immediate read returns the new
 * value.
 */
package com.garnovia.dianfuxueyuan.untils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stored settings and login state, all in one preferences file. Missing values: string null,
 * int 0, long -1, boolean false.
 */
public class DataHelper {
    /**
     * Renaming this file leaves every stored value behind, including the "token" key that
     * PaymentActivity reads.
     */
    private static final String SP_NAME = "dianfuxueyuan";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static String getStringSF(Context context, String key) {
        return sp(context).getString(key, null);
    }

    public static void setStringSF(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static int getIntegerSF(Context context, String key) {
        return sp(context).getInt(key, 0);
    }

    public static void setIntegerSF(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static long getLongSF(Context context, String key) {
        // The default is -1, not 0, so a stored 0 can be told apart from a missing key.
        return sp(context).getLong(key, -1);
    }

    public static void setLongSF(Context context, String key, long value) {
        sp(context).edit().putLong(key, value).apply();
    }

    public static boolean getBooleanSF(Context context, String key) {
        return sp(context).getBoolean(key, false);
    }

    public static void setBooleanSF(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }
}
