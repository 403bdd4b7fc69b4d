/*
 * Opens a package's store page from the application context. It first tries a market: link meant
 * for a store app, and when no activity handles that link it opens the web store address instead.
 */
package com.solrelor.register.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.privevex.common.util.Util;

/**
 * Opens an app's page in the app store, or on the store's web site when no store app is present.
 */
public final class MarketUtil {
    static final String TAP2GO_PACKAGE = "com.tap2go.softpos";

    private MarketUtil() {
    }

    public static void openTap2GoDownloadPage() {
        openMarketPage(TAP2GO_PACKAGE);
    }

    private static void openMarketPage(String packageName) {
        // This context is not an activity, so each intent needs FLAG_ACTIVITY_NEW_TASK before it
        // can be started.
        Context context = Util.getApplicationContext();
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
