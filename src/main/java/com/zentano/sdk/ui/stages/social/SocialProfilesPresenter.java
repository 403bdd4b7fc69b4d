/*
 * Keeps the list of social profile entries for the stage and turns it into the stage's
 * SocialProfilesData. The list comes from the state bundle or from DocumentsInteractor. In the
 * loaded case, values already in the stage data are merged in by key id, and then each entry is
 * sent to the view. Row edits replace entries in place. Continuing validates the raw values and
 * then stores only the non-empty entries, each prefixed to a full link.
 */
package com.zentano.sdk.ui.stages.social;

import com.zentano.sdk.dto.ItemKey;
import com.zentano.sdk.dto.KeyPart;
import com.zentano.sdk.dto.SocialProfilesData;
import com.zentano.sdk.dto.StageData;
import com.zentano.sdk.model.enums.SocialNetwork;
import com.zentano.sdk.imaging.StateBundle;
import com.zentano.sdk.imaging.ViewUtils;
import com.zentano.sdk.mvp.presenter.BasePresenter;
import com.zentano.sdk.task.DocumentsInteractor;
import com.zentano.sdk.ui.stages.StageView2;
import com.zentano.sdk.verification.ProfileFieldMapper;
import com.zentano.sdk.verification.ValidationResult;

import java.util.ArrayList;
import java.util.List;

public class SocialProfilesPresenter extends BasePresenter<SocialProfilesPresenter.SocialProfilesView> {


    private StageData data;
    private List<ItemKey> profiles;

    SocialProfilesPresenter(StageData data) {
        this.data = ViewUtils.copy(data);
    }

    //**********************************************************************************************
    //
    // VALIDATION & FLOW
    //
    //**********************************************************************************************

    private void showProfiles() {
        for (ItemKey profile : profiles) {
            getView().addProfile(profile);
        }
    }

    private void loadProfiles() {
        // Earlier answers from the stage data are merged into the freshly loaded list before it is
        // shown, so returning to this stage shows the previous values.
        executeWithCancel(new DocumentsInteractor(getView().getLocale()), profiles -> {
            this.profiles = profiles;
            if (data.socialProfiles != null) {
                for (ItemKey profile : data.socialProfiles.profiles) {
                    updateProfile(profile);
                }
            }

            showProfiles();
        });
    }

    @Override
    public void restoreState(StateBundle outState) {
        // Stores the whole list, values included, under STATE_SOCIAL_PROFILES, the key saveState
        // reads.
        outState.put("STATE_SOCIAL_PROFILES", profiles);
    }

    @Override
    public void saveState(StateBundle inState) {
        super.saveState(inState);
        if (inState != null) {
            profiles = inState.get("STATE_SOCIAL_PROFILES");
        }
        // Null means nothing was restored, so the list is fetched; otherwise rows are rebuilt from
        // the restored list without a request.
        if (profiles == null) {
            loadProfiles();
        } else {
            showProfiles();
        }
    }

    public void validateProfiles() {
        validate(buildProfileList(false), true);
    }

    public void continueWithProfiles() {
        // Validation sees the values without link prefixes. The stored list is then rebuilt with
        // printLinks, so the data passed on holds full links.
        if (validate(buildProfileList(false), false)) {
            data.socialProfiles = new SocialProfilesData();
            data.socialProfiles.profiles = buildProfileList(true);
            getView().showStageData(data);
        }
    }

    interface SocialProfilesView extends StageView2 {

        void addProfile(ItemKey profile);

    }

    public void updateProfile(ItemKey profile) {
        // Replaces every entry whose key id equals the incoming one. An id with no match is
        // ignored, so no new entry is ever added here.
        for (ItemKey p : profiles) {
            if (p.key.id.equals(profile.key.id)) {
                int idx = profiles.indexOf(p);
                profiles.set(idx, profile);
            }
        }
    }

    private List<ItemKey> buildProfileList(boolean printLinks) {
        List<ItemKey> idtProfileList = new ArrayList<>();
        for (ItemKey profile : profiles) {
            // Null or empty values are left out entirely, so a network left blank never appears in
            // the result.
            if (profile.value == null || profile.value.isEmpty()) {
                continue;
            }
            ItemKey p = ViewUtils.copy(profile);
            if (printLinks) {
                // The prefix is written to p, the ViewUtils.copy result, rather than to the entry
                // held in profiles.
                p.value = buildProfileLink(p.value, profile.key) + p.value;
            }
            idtProfileList.add(p);
        }
        return idtProfileList;

    }

    private boolean validate(List<ItemKey> profiles, boolean ignoreEmpty) {
        ValidationResult result = ProfileFieldMapper.buildSocialFields(profiles, ignoreEmpty);
        if (result.isValid()) {
            return true;
        } else {
            getView().showErrors(result);
            return false;
        }
    }

    //**********************************************************************************************
    //
    // UTILS
    //
    //**********************************************************************************************

    // Prefix that turns the entered value into a full link
    private String buildProfileLink(String value, KeyPart info) {
        boolean isLink = value.startsWith("http://") || value.startsWith("https://");
        if (info.getNetwork() == SocialNetwork.TWITTER) {
            return "https://twitter.com/";
        } else if (isLink) {
            return "";
        } else {
            return "https://";
        }
    }

}
