package com.privevex.common.util;

import android.app.Activity;

/**
 * Stand-in for the crash-report and update service that an activity registers with while it
 * is resumed: it keeps the registered activity and asks no server.
 */
public class UpdateCrashManager {

    private final boolean showUpdates;
    private Activity activity;

    public UpdateCrashManager(boolean showUpdates) {
        this.showUpdates = showUpdates;
    }

    public void registerHockeyAppManager(Activity activity) {
        this.activity = activity;
        AppLogger.log("crash reports on for " + activity.getClass().getSimpleName() + (showUpdates ? ", updates shown" : ""));
    }

    public void unregisterHockeyAppManagers() {
        activity = null;
    }
}
