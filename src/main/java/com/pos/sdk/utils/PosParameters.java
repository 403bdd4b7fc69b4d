package com.pos.sdk.utils;

import java.util.LinkedHashMap;

/**
 * Settings of a device service as "key=value" pairs, flattened to one string joined by ';' for
 * the service and read back from it.
 */
public class PosParameters {
    private final LinkedHashMap<String, String> mMap = new LinkedHashMap<>();

    public void set(String key, String value) {
        mMap.put(key, value);
    }

    public void set(String key, int value) {
        mMap.put(key, Integer.toString(value));
    }

    public void set(String key, boolean value) {
        mMap.put(key, Boolean.toString(value));
    }

    public String get(String key) {
        return mMap.get(key);
    }

    public int getInt(String key) {
        String value = mMap.get(key);
        return value == null ? -1 : Integer.parseInt(value);
    }

    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(mMap.get(key));
    }

    public String flatten() {
        StringBuilder sb = new StringBuilder();
        for (String key : mMap.keySet()) {
            if (sb.length() > 0) {
                sb.append(';');
            }
            sb.append(key).append('=').append(mMap.get(key));
        }
        return sb.toString();
    }

    public void unflatten(String flattened) {
        mMap.clear();
        if (flattened == null) {
            return;
        }
        for (String pair : flattened.split(";")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                mMap.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
    }
}
