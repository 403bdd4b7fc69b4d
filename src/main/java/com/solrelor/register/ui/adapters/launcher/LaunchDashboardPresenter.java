/*
 * Holds the launcher's controls and serves the dashboard adapter. It supplies the item count,
 * binds a control's title and image into a row, and turns a clicked position into a call to
 * onControlSelected, which subclasses implement.
 */
package com.solrelor.register.ui.adapters.launcher;

import java.util.List;

public abstract class LaunchDashboardPresenter {

    private final List<LauncherControl> controls;

    protected LaunchDashboardPresenter(final List<LauncherControl> controls) {
        this.controls = controls;
    }

    void onControlClick(final int adapterPosition) {
        // The adapter position is used directly as a list index, so it must lie within the list.
        onControlSelected(controls.get(adapterPosition));
    }

    int getItemCount() {
        return controls.size();
    }

    void bindControl(LauncherDashboardView dashboardView, int position, boolean landscape) {
        final LauncherControl control = controls.get(position);
        dashboardView.setTitle(control.getTitle());
        dashboardView.setImage(control.getImage());
        // In portrait the row background is left as the layout defines it.
        if (landscape) {
            dashboardView.setLandscapeBackground();
        }
    }

    public abstract void onControlSelected(LauncherControl control);
}
