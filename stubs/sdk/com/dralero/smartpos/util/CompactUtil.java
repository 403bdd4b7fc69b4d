package com.dralero.smartpos.util;

import android.content.Context;

/**
 * Stands in for the Dralero POS SDK's setup helper (com.dralero.smartpos.util.CompactUtil), which
 * keeps the application context for the SDK.
 */
public class CompactUtil {
    private static CompactUtil instance;
    private final Context context;

    private CompactUtil(Context context) {
        this.context = context.getApplicationContext();
    }

    public static CompactUtil instance(Context context) {
        if (instance == null) {
            instance = new CompactUtil(context);
        }
        return instance;
    }
}
