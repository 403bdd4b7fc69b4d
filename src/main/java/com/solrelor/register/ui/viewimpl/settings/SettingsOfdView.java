/*
 * Ofd settings view that refreshes its views and forwards resume and pause to nested views.
 */
package com.solrelor.register.ui.viewimpl.settings;

import com.privevex.common.ui.viewimpl.BaseView;

public interface SettingsOfdView extends BaseView {

    void updateViews();

    void onInnerViewsResume();

    void onInnerViewPause();
}
