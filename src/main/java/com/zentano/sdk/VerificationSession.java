/*
 * Keeps session-wide state in a static singleton created by initialize from a VerificationConfig.
 * The constructor copies the user id, takes the status bar color and the skip-recognition flag
 * from the debug config when there is one, applies the config's night mode to the whole app and
 * initializes TrackerManager. getInstance throws IllegalStateException until initialize has run.
 * Every caller shares the document type, which starts as "jpg" and can be changed.
 */
package com.zentano.sdk;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatDelegate;

import com.zentano.sdk.imaging.ViewUtils;
import com.zentano.sdk.metaTracker.TrackerManager;

public class VerificationSession {
    private static VerificationSession sessionInstance;
    private String userId;
    private int statusBarColor;
    private boolean skipRecognition = false;
    private String documentType = "jpg";

    private VerificationSession(Context context, VerificationConfig config) {
        this.userId = config.userId;
        String endpoint = config.endpoint;
        // Without a debug config the status bar color is 0 and skipRecognition stays false.
        statusBarColor = config.debugConfig != null ? config.debugConfig.statusBarColor : 0;
        // This sets the default night mode for the whole process, not only for SDK screens.
        AppCompatDelegate.setDefaultNightMode(config.uiMode);
        if (config.debugConfig != null)
            this.skipRecognition = config.debugConfig.skipRecognition;
        TrackerManager.initialize(context, config.userId, false);
    }

    public static void initialize(Context context, VerificationConfig config) {
        // Each call replaces the previous session and repeats the tracker initialization.
        sessionInstance = new VerificationSession(context, config);
    }

    public static VerificationSession getInstance() {
        if (sessionInstance != null)
            return sessionInstance;
        throw new IllegalStateException("Verification is not initialized");
    }

    public int getStatusBarColor() {
        return statusBarColor;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isSkipRecognition() {
        return skipRecognition;
    }

    /**
     * Ends the flow and passes no result bundle.
     */
    public void cancel(Context context) {
        ViewUtils.finishFlow(context, (Bundle) null);
    }

    public String getDocumentType() {
        return documentType;
    }

    public void setDocumentType(String documentType) {
        this.documentType = documentType;
    }
}
