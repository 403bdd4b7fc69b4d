/*
 * Forwards lifecycle and back navigation for the OFD settings screen: onResume refreshes the view
 * and resumes its inner views, onPause pauses them, and onBackPressed hands off to the
 * SettingsNavigator.
 */
package com.solrelor.register.ui.presenters.settings.ofd;

import com.solrelor.register.ui.navigation.settings.SettingsNavigator;
import com.solrelor.register.ui.viewimpl.settings.SettingsOfdView;
import com.privevex.common.ui.presenter.BasePresenter;

public final class MainOfdSettingsPresenter extends BasePresenter {
	private final SettingsNavigator navigator;

	public MainOfdSettingsPresenter(SettingsNavigator navigator) {
		this.navigator = navigator;
	}

	public void onResume() {
		SettingsOfdView ofdSettingsView = getOfdSettingsView();
		if (ofdSettingsView != null) {
			ofdSettingsView.updateViews();
			ofdSettingsView.onInnerViewsResume();
		}
	}

	public void onBackPressed() {
		navigator.goBack();
	}

	public void onPause(){
		SettingsOfdView ofdSettingsView = getOfdSettingsView();
		if (ofdSettingsView != null) {
			ofdSettingsView.onInnerViewPause();
		}
	}

	SettingsOfdView getOfdSettingsView(){
		// The view is narrowed here; when it is missing or not a SettingsOfdView this returns
		// null, and the lifecycle calls do nothing.
		return baseView instanceof SettingsOfdView? (SettingsOfdView) baseView : null;
	}
}
