/*
 * A RecyclerView adapter for the launcher grid that leaves item count and row binding to a
 * LaunchDashboardPresenter. Each row's height is the parent's measured height divided by the row
 * count, so the rows fill the parent. Clicks travel from the view holder through a listener lambda
 * to presenter.onControlClick.
 */
package com.solrelor.register.ui.adapters.launcher;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrelor.register.R;

public final class LauncherDashboardAdapter extends RecyclerView.Adapter<LauncherViewHolder> {

    private static final int LANDSCAPE_ROW_COUNT = 3;
    private static final int PORTRAIT_ROW_COUNT = 2;

    /**
     * The link from view holders back to the adapter; it reports clicks by adapter position.
     */
    interface LauncherClickListener {
        void onControlClick(final int position);
    }

    private final LaunchDashboardPresenter presenter;
    private final LauncherClickListener clickListener;
    private final boolean landscape;

    public LauncherDashboardAdapter(LaunchDashboardPresenter presenter, boolean landscape) {
        this.presenter = presenter;
        this.landscape = landscape;
        this.clickListener = position -> presenter.onControlClick(position);
    }

    @NonNull
    @Override
    public LauncherViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // getItemViewType is not overridden, so the default type of 0 selects the standard layout.
        int layoutId = (viewType == 1)
                ? R.layout.launcher_dashboard_item_temp
                : R.layout.launcher_dashboard_item;

        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(layoutId, parent, false);

        // With a parent 900 px high, rows are 300 px in landscape and 450 px in portrait. Integer
        // division drops any remainder, and an unmeasured parent gives a height of 0.
        int height = parent.getMeasuredHeight() / (landscape
                ? LANDSCAPE_ROW_COUNT
                : PORTRAIT_ROW_COUNT);

        // The inflater builds these params from the parent, so the cast requires the RecyclerView
        // to use a GridLayoutManager.
        GridLayoutManager.LayoutParams layoutParams =
                (GridLayoutManager.LayoutParams) view.getLayoutParams();
        layoutParams.height = height;
        view.setLayoutParams(layoutParams);
        // Setting the minimum height as well keeps the content from being laid out shorter than
        // the computed row.
        view.setMinimumHeight(height);

        return new LauncherViewHolder(view, clickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull LauncherViewHolder holder, int position) {
        presenter.bindControl(holder, position, landscape);
    }

    @Override
    public int getItemCount() {
        return presenter.getItemCount();
    }

}
