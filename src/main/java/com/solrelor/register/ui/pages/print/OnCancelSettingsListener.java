/*
 * Single-method callback for cancelling settings, taking a fromUser flag.
 */
package com.solrelor.register.ui.pages.print;

public interface OnCancelSettingsListener {
    void onCancelSettings(boolean fromUser);
}
