package com.solrelor.register.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.privevex.common.util.AppLogger;

/**
 * Intents to other apps.
 */
public final class IntentUtil {

    private IntentUtil() {
    }

    /** Shows the address in a map app; without one, nothing opens and the failure is logged. */
    public static void viewOnMap(Context context, String address) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(address)));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            AppLogger.error("no map app for " + address, e);
        }
    }
}
