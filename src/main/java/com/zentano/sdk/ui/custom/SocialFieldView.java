/*
 * A horizontal row inflated from zn__view_social_field that binds to one ItemKey. Each text edit
 * writes into that ItemKey and, when a callback is set, reports it. bind swaps in a new profile
 * and can hold the callback back while doing so. Focus timing is handed to the inner
 * SmartEditText.
 */
package com.zentano.sdk.ui.custom;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zentano.sdk.R;
import com.zentano.sdk.dto.ItemKey;
import com.zentano.sdk.dto.KeyPart;
import com.zentano.sdk.verification.InputRules;

/** One profile link row: its network's title, the address field and a help button. */
public class SocialFieldView extends LinearLayout implements CallbackHost {

    /** Hears every edit of the row's address. */
    public interface ProfileCallback {
        void onProfileChanged(ItemKey profile);
    }

    private final SmartEditText editText;
    private final Button helpButton;
    private ItemKey profile;
    private ProfileCallback callback;

    public SocialFieldView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        inflate(context, R.layout.zn__view_social_field, this);
        editText = findViewById(R.id.idntSocialFieldInput);
        helpButton = findViewById(R.id.idntBtnSocialHelp);
        // The help button stays hidden until setOnHelpClickListener gives it a listener.
        helpButton.setVisibility(GONE);
        editText.setOnTextChangedListener(text -> {
            // Edits made before the first bind have no profile to write to and are dropped.
            if (profile == null) return;
            // The ItemKey is changed in place, so whoever holds the same object sees the new
            // value.
            profile.value = text;
            if (callback != null) callback.onProfileChanged(profile);
        });
    }

    public void setRules(InputRules rules) {
        editText.setRules(rules);
    }

    public void setCallback(ProfileCallback callback) {
        this.callback = callback;
    }

    public void setOnHelpClickListener(View.OnClickListener listener) {
        helpButton.setVisibility(VISIBLE);
        helpButton.setOnClickListener(listener);
    }

    /** Shows the profile; notify false keeps the callback quiet for this change. */
    public void bind(ItemKey profile, boolean notify) {
        ProfileCallback saved = callback;
        // Clearing the callback during applyText keeps the edit listener above from reporting this
        // programmatic change.
        if (!notify) callback = null;
        this.profile = profile;
        editText.setHint(profile.key.title);
        editText.applyText(profile.value, false);
        // The saved callback is put back even when notify is true, so bind never replaces it.
        callback = saved;
    }

    public KeyPart getType() {
        // Returns null until bind has run.
        return profile == null ? null : profile.key;
    }

    public SmartEditText getEditText() {
        return editText;
    }

    @Override
    public void setFocusListener(Timer2 timer) {
        editText.setFocusListener(timer);
    }
}
