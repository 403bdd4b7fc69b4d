package com.zentano.sdk.ui.verificationErrors.unsupportedField;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zentano.sdk.R;
import com.zentano.sdk.metaTracker.TrackerEvent;

/**
 * Specific implementation of unsupported field screen informing the client
 * that given country is not supported based on payment card usage.
 *
 * @see UnsupportedFieldActivity
 */

public class UnsupportedCardCountryActivity extends UnsupportedFieldActivity {

    public static Intent newIntent(Context context) {
        return new Intent(context, UnsupportedCardCountryActivity.class);
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        // On every restore this records the step and both red-country and exit events, sets
        // card-specific texts, and shows the exit button that the base class wires to exit
        // verification.
        super.restoreState(savedInstanceState);
        getTracker().setStep("CARD_RED_COUNTRY_STEP");
        getTracker().trackEvent(TrackerEvent.RED_COUNTRY_SELECTED);
        getTracker().trackEvent(TrackerEvent.CARD_EXIT_VERIFICATION);
        titleView.setFormattedText(R.string.zn__screen_title_payment_card_not_supported);
        messageView.setFormattedText(R.string.zn__payment_card_red_country_info);
        exitButton.setVisibility(View.VISIBLE);
    }
}
