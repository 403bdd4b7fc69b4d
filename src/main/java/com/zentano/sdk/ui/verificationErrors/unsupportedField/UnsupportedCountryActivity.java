/*
 * Builds on the parent's unsupported-field screen. It records the red country step with the
 * tracker, sets the country-specific title and message, and shows the exit button.
 * super.restoreState runs first, so these settings are applied after the parent's own setup.
 */
package com.zentano.sdk.ui.verificationErrors.unsupportedField;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zentano.sdk.R;

/** Tells the applicant that verification is not open in the country chosen, with a way out. */
public class UnsupportedCountryActivity extends UnsupportedFieldActivity {

    public static Intent newIntent(Context context) {
        return new Intent(context, UnsupportedCountryActivity.class);
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        getTracker().setStep("RED_COUNTRY_STEP");
        titleView.setFormattedText(R.string.zn__screen_title_country_not_supported);
        messageView.setFormattedText(R.string.zn__red_country_info);
        exitButton.setVisibility(View.VISIBLE);
    }
}
