/*
 * Shows the launcher dashboard as a nested fragment. The presenter is handed in through
 * newInstance(), and onViewCreated() uses it to build a grid adapter that is told whether the
 * screen is in landscape.
 */
package com.solrelor.register.ui.fragments;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindInt;
import butterknife.BindView;

import com.solrelor.register.R;
import com.solrelor.register.ui.adapters.launcher.LaunchDashboardPresenter;
import com.solrelor.register.ui.adapters.launcher.LauncherDashboardAdapter;

/**
 * The launcher's tiles, in a grid of launcher_controls_span_count columns. Taps go to the
 * presenter that LauncherPresenter hands over.
 */
public class LauncherDashboardFragment extends BaseFragment {

    @BindView(R.id.rv_fr_launcher_dashboard)
    RecyclerView controlsRecycler;
    @BindInt(R.integer.launcher_controls_span_count)
    int spanCount;

    /**
     * This field is set only by newInstance() and is not stored in the arguments. A fragment
     * rebuilt through its no-argument constructor therefore has it null.
     */
    private LaunchDashboardPresenter dashboardPresenter;

    public static LauncherDashboardFragment newInstance(LaunchDashboardPresenter dashboardPresenter) {
        LauncherDashboardFragment fragment = new LauncherDashboardFragment();
        fragment.dashboardPresenter = dashboardPresenter;
        return fragment;
    }

    @Override
    protected int getViewLayoutID() {
        return R.layout.fragment_launcher_dashboard;
    }

    @Override
    protected boolean isNestedFragment() {
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without a presenter the recycler is left with no layout manager or adapter, so it shows
        // nothing.
        if (dashboardPresenter == null) {
            return;
        }
        // Orientation is read from the current configuration each time the view is created and
        // passed to the adapter.
        boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        controlsRecycler.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
        controlsRecycler.setAdapter(new LauncherDashboardAdapter(dashboardPresenter, landscape));
    }
}
