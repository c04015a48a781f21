/*
 * Stores each string as UTF-8 bytes in its own file under cacheDir/ACache, named by the key's
 * hashCode. get makes a new instance on each call, and all instances share that directory. put
 * overwrites the file, getAsString reads it back whole, and remove deletes it.
 */
package com.jaydenxiao.common.commonutils;

import android.content.Context;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/** Small string cache: one file per key in the app's cache dir (cleared with the cache). */
public class ACache {
    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
        // put repeats this so writes still succeed after the cache directory has been cleared.
        dir.mkdirs();
    }

    public static ACache get(Context context) {
        return new ACache(new File(context.getCacheDir(), "ACache"));
    }

    private File file(String key) {
        // Example: key "a" maps to file "97".
        return new File(dir, String.valueOf(key.hashCode()));
    }

    public void put(String key, String value) {
        dir.mkdirs();
        try {
            FileOutputStream out = new FileOutputStream(file(key));
            try {
                out.write(value.getBytes("UTF-8"));
            } finally {
                out.close();
            }
        } catch (IOException e) {
            // Write failures are only logged, so the caller can't tell the value wasn't stored.
            e.printStackTrace();
        }
    }

    /** The stored value, or null when there is none. */
    public String getAsString(String key) {
        File f = file(key);
        if (!f.exists()) {
            return null;
        }
        try {
            DataInputStream in = new DataInputStream(new FileInputStream(f));
            try {
                // The buffer is sized from the file length, and readFully fills it exactly.
                byte[] b = new byte[(int) f.length()];
                in.readFully(b);
                return new String(b, "UTF-8");
            } finally {
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            // A read failure returns null, the same as a missing key.
            return null;
        }
    }

    public void remove(String key) {
        file(key).delete();
    }
}
