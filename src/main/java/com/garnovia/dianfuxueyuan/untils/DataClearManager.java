package com.garnovia.dianfuxueyuan.untils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/** Clears the app's caches. */
public class DataClearManager {

    /** Deletes everything in the internal cache dir and, when mounted, the external one. */
    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File f : children) {
            deleteContents(f);
            f.delete();
        }
    }
}
