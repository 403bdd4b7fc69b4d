/*
 * Builds the social profiles stage as a list of SocialFieldView rows, one for each profile the
 * presenter sends through addProfile. Each row gets validation rules, a timing key and
 * registration under its ActionType, and some networks also get a help dialog. Row edits go back
 * to the presenter through the row callback. Next taps trigger the presenter's strict validation
 * and field selections its lenient one. A passing next tap returns here in showStageData, which
 * submits the step.
 */
package com.zentano.sdk.ui.stages.social;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zentano.sdk.R;
import com.zentano.sdk.RequestSource;
import com.zentano.sdk.dialog.HelpDialogFragment;
import com.zentano.sdk.dto.ItemKey;
import com.zentano.sdk.dto.StageData;
import com.zentano.sdk.metaTracker.TrackerEvent;
import com.zentano.sdk.metaTracker.TrackerProperties;
import com.zentano.sdk.model.enums.ActionType;
import com.zentano.sdk.model.enums.SocialNetwork;
import com.zentano.sdk.mvp.presenter.BasePresenter;
import com.zentano.sdk.ui.custom.SmartTextView;
import com.zentano.sdk.ui.custom.SocialFieldView;
import com.zentano.sdk.ui.stages.StageFragment;
import com.zentano.sdk.ui.stages.StageStep;
import com.zentano.sdk.verification.ValidationRules;

import java.util.HashMap;

public class SocialProfilesFragment extends StageFragment implements SocialProfilesPresenter.SocialProfilesView {

    private SocialProfilesPresenter presenter;
    private ViewGroup container;
    private SmartTextView messageView;

    public static SocialProfilesFragment newInstance(RequestSource requestSource, StageStep stage, StageData stageData) {
        Bundle args = new Bundle();
        args.putSerializable("KEY_REQUEST_SOURCE", requestSource);
        args.putSerializable("KEY_STEP", stage);
        args.putSerializable("KEY_DATA", stageData);
        SocialProfilesFragment fragment = new SocialProfilesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onNextClicked() {
        // The presenter validates and, only if the values are valid, calls back showStageData.
        presenter.continueWithProfiles();
    }

    @Override
    protected void onFieldSelected(ActionType type) {
        // Field selection runs the lenient check, which ignores empty values.
        presenter.validateProfiles();
    }

    @Override
    protected void setupViews() {
        container = findView(R.id.idtnContainer);
        messageView = findView(R.id.idntTipsMessage);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.zn__fragment_social_network;
    }

    @Override
    public void onResume() {
        super.onResume();
        trackScreen("SOCIAL_PROFILES");
    }

    @Override
    protected int getColorRes() {
        return R.string.zn__screen_title_social_profiles;
    }

    @Override
    protected BasePresenter createPresenter() {
        presenter = new SocialProfilesPresenter(stageData);
        return presenter;
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        // The tip text embeds the next button's current label, so the message names the button the
        // user actually sees.
        messageView.setFormattedText(R.string.zn__social_profiles_message_dynamic, nextButton.getText());
    }

    @Override
    public void addProfile(ItemKey profile) {
        // Looks for an existing row of the same network first, so calling addProfile again for a
        // shown profile rebinds that row instead of adding a second one. Every child of container
        // is cast to SocialFieldView, so the container must hold only such rows.
        int childCount = container.getChildCount();
        for (int i = 0; i < childCount; i++) {
            SocialFieldView view = (SocialFieldView) container.getChildAt(i);
            // == compares references, so a match needs the very key object that getType returns.
            if (view.getType() == profile.key) {
                view.bind(profile, false);
                return;
            }
        }

        // New rows fill the container's width and take their content's height.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = createSocialField(profile.key.getNetwork(), profile);
        view.setLayoutParams(params);
        container.addView(view);
        // A new row that already has a value is tracked as a linked account, with the key's id as
        // the SOCIAL property; rows created empty are not tracked.
        if (profile.value != null) {
            HashMap<TrackerProperties, Object> props = new HashMap<>();
            props.put(TrackerProperties.SOCIAL, profile.key.id);
            trackEventWithProperties(TrackerEvent.LINK_ACCOUNT, props);
        }
    }

    @Override
    public void showStageData(StageData data) {
        stageListener.submitStep(step, data);
    }

    /**
     * Maps the network to its document field, timing key and validation rules: Twitter uses
     * twitterRules and the other listed networks use urlRules. A network with no case leaves
     * docField and title null and sets no rules.
     */
    private SocialFieldView createSocialField(SocialNetwork field, ItemKey profile) {
        SocialFieldView fieldView = new SocialFieldView(getContext());
        String title = null;
        ActionType.DocumentField docField = null;
        switch (field) {
            case FACEBOOK:
                docField = ActionType.DocumentField.SOCIAL_FACEBOOK;
                title = "SOCIAL_FACEBOOK_TIME";
                fieldView.setRules(ValidationRules.urlRules());
                break;
            case TWITTER:
                docField = ActionType.DocumentField.SOCIAL_TWITTER;
                title = "SOCIAL_TWITTER_TIME";
                fieldView.setRules(ValidationRules.twitterRules());

                break;
            case LINKEDIN:
                docField = ActionType.DocumentField.SOCIAL_LINKEDIN;
                title = "SOCIAL_LINKEDIN_TIME";
                fieldView.setRules(ValidationRules.urlRules());

                break;
            case WEBSITE:
                docField = ActionType.DocumentField.SOCIAL_WEBSITE;
                title = "SOCIAL_WEBSITE_TIME";
                fieldView.setRules(ValidationRules.urlRules());

                break;
            case OTHER:
                docField = ActionType.DocumentField.SOCIAL_OTHER;
                title = "SOCIAL_OTHER_TIME";
                fieldView.setRules(ValidationRules.urlRules());

                break;
        }

        // Each edit is handed to the presenter, which replaces its stored entry that has the same
        // key id.
        fieldView.setCallback(p -> {
            presenter.updateProfile(p);
        });
        fieldView.bind(profile, false);
        bindActions(fieldView, title);
        // Registers the row's inner edit text rather than the row, so field events for this
        // ActionType target the input itself.
        registerField(ActionType.fromField(docField), fieldView.getEditText());
        bindHelp(fieldView, field);
        return fieldView;
    }

    /**
     * Only Facebook, Twitter and LinkedIn get a help listener; website and other rows have none.
     * Each tap builds a new HelpDialogFragment with that network's title, message and icon, and
     * its OK button dismisses the dialog.
     */
    public void bindHelp(SocialFieldView fieldView, SocialNetwork field) {
        switch (field) {
            case FACEBOOK:
                fieldView.setOnHelpClickListener(v -> {
                    HelpDialogFragment fragment = new HelpDialogFragment();
                    fragment.setTitle(R.string.zn__help_title_facebook);
                    fragment.setMessage(R.string.zn__help_message_facebook);
                    fragment.setIcon(R.drawable.zn__help_facebook);
                    fragment.setButton(R.string.zn__dialog_button_ok, (dialog, which) -> {
                        fragment.dismiss();
                    });
                    showDialog(fragment);
                });
                break;
            case TWITTER:
                fieldView.setOnHelpClickListener(v -> {
                    HelpDialogFragment fragment = new HelpDialogFragment();
                    fragment.setTitle(R.string.zn__help_title_twitter);
                    fragment.setMessage(R.string.zn__help_message_twitter);
                    fragment.setIcon(R.drawable.zn__help_twitter);
                    fragment.setButton(R.string.zn__dialog_button_ok, (dialog, which) -> {
                        fragment.dismiss();
                    });
                    showDialog(fragment);
                });
                break;
            case LINKEDIN:
                fieldView.setOnHelpClickListener(v -> {
                    HelpDialogFragment fragment = new HelpDialogFragment();
                    fragment.setTitle(R.string.zn__help_title_linkedin);
                    fragment.setMessage(R.string.zn__help_message_linkedin);
                    fragment.setIcon(R.drawable.zn__help_linked_in);
                    fragment.setButton(R.string.zn__dialog_button_ok, (dialog, which) -> {
                        fragment.dismiss();
                    });
                    showDialog(fragment);
                });
                break;
        }
    }

}
