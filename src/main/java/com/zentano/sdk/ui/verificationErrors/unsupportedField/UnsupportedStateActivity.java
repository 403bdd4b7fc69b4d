package com.zentano.sdk.ui.verificationErrors.unsupportedField;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zentano.sdk.R;

/** Tells the applicant that verification is not open in the state chosen, with a way out. */
public class UnsupportedStateActivity extends UnsupportedFieldActivity {

    public static Intent newIntent(Context context) {
        return new Intent(context, UnsupportedStateActivity.class);
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        getTracker().setStep("RED_STATE_STEP");
        titleView.setFormattedText(R.string.zn__screen_title_state_not_supported);
        messageView.setFormattedText(R.string.zn__red_state_info);
        exitButton.setVisibility(View.VISIBLE);
    }
}
