/*
 * Hosts a store activation view inside the settings layout and reacts to its result. On success it
 * opens StoreProfileActivity through showWithBackDisallowed and finishes the current activity. A
 * cancel result is ignored.
 */
package com.solrelor.register.ui.pages.settings.store;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.solrelor.register.R;
import com.solrelor.register.ui.dialogs.activation.ActivationListener;
import com.solrelor.register.ui.fragments.BaseFragment;
import com.solrelor.register.ui.pages.login.StoreProfileActivity;

public class StoreSettingsFragment extends BaseFragment {

    public StoreSettingsFragment() {
    }

    /**
     * Filled in by StoreSettingsFragment_ViewBinding; it is null before binding and after unbind.
     */
    @BindView(R.id.activation_data_view) StoreActivationDataView mActivationDataView;

    public static StoreSettingsFragment newInstance() {
        StoreSettingsFragment fragment = new StoreSettingsFragment();
        return fragment;
    }

    @Override
    protected int getViewLayoutID() {
        return R.layout.fragment_settings_store;
    }

    @Override
    protected void onCreateView(View rootView, Bundle savedInstanceState) {
        // Registered in onCreateView because the bound view exists only once the layout has been
        // inflated.
        mActivationDataView.setActivationListener(new ActivationListener() {

            @Override
            public void success() {
                Activity activity = getActivity();
                // getActivity returns null once the fragment is detached, and the result is then
                // dropped.
                if(activity!=null){
                    StoreProfileActivity.showWithBackDisallowed(activity);
                    // Finishing the host after starting the profile screen removes it from the
                    // back stack, so the user cannot go back into settings.
                    activity.finish();
                }
            }

            @Override
            public void cancel() {

            }
        });
    }
}
