package com.pos.sdk;

import android.util.Log;

/**
 * The SDK's log, under the tag "PosSdk" with the class's own tag in front of each line.
 */
public class PosLog {
    private static final String TAG = "PosSdk";

    public static void d(String tag, String msg) {
        Log.d(TAG, tag + ": " + msg);
    }

    public static void e(String tag, String msg) {
        Log.e(TAG, tag + ": " + msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(TAG, tag + ": " + msg, tr);
    }
}
