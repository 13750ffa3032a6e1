/*
 * Wraps one private SharedPreferences file per name. Writes use apply, so a read right after a put
 * already sees the new value while the disk write happens in the background. A getter throws
 * ClassCastException if the key holds another type.
 */
package com.yw.babyhome.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A named SharedPreferences file; the one-argument getters default to "", false and 0.
 */
public class SPUtils {

    private final SharedPreferences sp;

    public SPUtils(Context context, String name) {
        // Instances created with the same name share the same underlying file and in-memory
        // values.
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String def) {
        return sp.getString(key, def);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean def) {
        return sp.getBoolean(key, def);
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int def) {
        return sp.getInt(key, def);
    }

    public void putString(String key, String value) {
        // A new editor per write, so each put is applied on its own; several puts are not atomic
        // together.
        sp.edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }
}
