package com.pos.sdk.utils;

import com.pos.sdk.PosLog;

public class PosUtils {
    public static final String SDK_VERSION = "1.0";

    /** Logs the SDK version each manager was built with. */
    public static void checkVersion(String tag) {
        PosLog.d(tag, "sdk version " + SDK_VERSION);
    }

    /** The int as four bytes, most significant first. */
    public static byte[] intToBytesBe(int value) {
        return new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }
}
