/*
 * Stand-in for the MMKV key-value store (its native libraries are Android-only): typed values kept in
 * memory and written to a JSON file under the files dir on every change, so they survive a restart.
 */
package com.tencent.mmkv;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class MMKV {
    private static File rootDir;
    private static MMKV defaultInstance;

    private final File file;
    private final JSONObject values;

    private MMKV(File file) {
        this.file = file;
        JSONObject stored = new JSONObject();
        try {
            if (file.exists()) {
                stored = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
        values = stored;
    }

    /** Sets the folder the stores live in and returns its path. */
    public static String initialize(Context context) {
        rootDir = new File(context.getFilesDir(), "mmkv");
        rootDir.mkdirs();
        defaultInstance = null;
        return rootDir.getAbsolutePath();
    }

    /**
     * If this is called before initialize, rootDir is null and this stub opens a relative file
     * named mmkv.default, while MMKV throws IllegalStateException instead.
     */
    public static synchronized MMKV defaultMMKV() {
        if (defaultInstance == null) {
            defaultInstance = new MMKV(new File(rootDir, "mmkv.default"));
        }
        return defaultInstance;
    }

    public synchronized boolean contains(String key) {
        return values.has(key);
    }

    /** The number of keys. */
    public synchronized long count() {
        return values.length();
    }

    /** Writes the store to disk at once. */
    public synchronized void sync() {
        try {
            Files.write(file.toPath(), values.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private synchronized boolean put(String key, Object value) {
        try {
            values.put(key, value);
        } catch (JSONException e) {
            return false;
        }
        sync();
        return true;
    }

    public boolean putString(String key, String value) {
        return put(key, value);
    }

    public boolean putInt(String key, int value) {
        return put(key, value);
    }

    public boolean putLong(String key, long value) {
        return put(key, value);
    }

    public boolean putBoolean(String key, boolean value) {
        return put(key, value);
    }

    public synchronized String getString(String key, String defaultValue) {
        return values.has(key) ? values.optString(key) : defaultValue;
    }

    public synchronized int getInt(String key, int defaultValue) {
        return values.optInt(key, defaultValue);
    }

    public synchronized long getLong(String key, long defaultValue) {
        return values.optLong(key, defaultValue);
    }

    public synchronized boolean getBoolean(String key, boolean defaultValue) {
        return values.optBoolean(key, defaultValue);
    }
}
