/*
 * The row operations the presenter calls to show a control; LauncherViewHolder implements them.
 */
package com.solrelor.register.ui.adapters.launcher;

interface LauncherDashboardView {
    void setTitle(String title);
    void setImage(int image);
    void setLandscapeBackground();
}
