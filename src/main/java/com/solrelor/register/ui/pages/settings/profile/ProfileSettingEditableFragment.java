/*
 * Sets up the profile settings screen. newInstance stores a navigator, getViewLayoutID supplies
 * the layout, and once the view exists initToolbar installs the toolbar as the activity's action
 * bar with a back icon and a title. Back presses from the system and from the toolbar icon both go
 * through the navigator when one was given.
 */
package com.solrelor.register.ui.pages.settings.profile;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.esafirm.rximagepicker.R;
import com.solrelor.register.AppFlavors;
import com.solrelor.register.components.enums.HomeIcon;
import com.solrelor.register.ui.fragments.BaseFragment;
import com.solrelor.register.ui.navigation.settings.SettingsNavigator;
import com.privevex.common.ui.views.customfont.CustomFontTextView;
import com.privevex.common.util.Util;

public class ProfileSettingEditableFragment extends BaseFragment {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(com.solrelor.register.R.id.toolbar_title)
    CustomFontTextView toolbarTitleText;

    /**
     * Set only by newInstance and never stored in the fragment arguments, so an instance created
     * any other way has it null and the back handling below takes its fallback branch.
     */
    private SettingsNavigator navigator;

    public static ProfileSettingEditableFragment newInstance(SettingsNavigator navigator) {
        ProfileSettingEditableFragment fragment = new ProfileSettingEditableFragment();
        fragment.navigator = navigator;
        return fragment;
    }

    @Override
    protected int getViewLayoutID() {
        return com.solrelor.register.R.layout.fragment_setting_profile_edit;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getContext() == null) return;

        initToolbar();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the soft keyboard, which may still be open from an edit field, when the view is
        // torn down.
        Util.hideSoftKeyboard(getActivity());
    }

    @Override
    public boolean onBackPressed() {
        // Returning false without a navigator leaves the back press unhandled so the caller can
        // apply its default behaviour.
        if (navigator == null) return false;
        navigator.goBack();
        return true;
    }

    private void initToolbar() {
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity == null) return;
        activity.setSupportActionBar(toolbar);
        // Empties the action bar's own title so that only the custom title text view shows the
        // screen name.
        toolbar.setTitle("");
        // The back arrow resource depends on the build flavor: the black variant for Cyclebit
        // builds, the standard one otherwise.
        toolbar.setNavigationIcon((AppFlavors.isCyclebit() ? HomeIcon.BACK_BLACK : HomeIcon.BACK).getIconRes());
        toolbar.setNavigationOnClickListener(v -> {
            if (navigator != null) {
                navigator.goBack();
            } else if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        });
        toolbarTitleText.setText(getString(com.solrelor.register.R.string.profile_settings));
    }
}
