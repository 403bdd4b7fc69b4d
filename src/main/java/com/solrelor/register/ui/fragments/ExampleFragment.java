/*
 * A minimal toolbar fragment: its factory passes only a title resource id, which
 * BaseFragmentWithToolbar turns into the toolbar title. The fragment also supplies the back icon,
 * the registration layout and the toolbar view ids.
 */
package com.solrelor.register.ui.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.LayoutRes;

import com.solrelor.register.R;
import com.solrelor.register.components.enums.HomeIcon;

public class ExampleFragment extends BaseFragmentWithToolbar {

    public static ExampleFragment createInstance() {
        ExampleFragment fragment = new ExampleFragment();
        Bundle args = new Bundle();
        args.putInt(BaseFragmentWithToolbar.ARG_TITLE_STRING_ID, R.string.registration_title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getHomeUpIconId() {
        return HomeIcon.BACK.getIconRes();
    }

    @Override protected @LayoutRes int getViewLayoutID() {
        return R.layout.fragment_registration;
    }

    @Override public void onCreateView(View view, Bundle savedInstanceState) {
        // The super call must stay, since it creates the toolbar presenter and sets the title.
        super.onCreateView(view, savedInstanceState);

    }

    @Override public int getTitleToolbarResId() {
        return R.id.toolbar_title;
    }

    @Override public int getToolbarResId() {
        return R.id.toolbar;
    }
}
