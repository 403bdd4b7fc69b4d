package com.privevex.common.ui.viewimpl;

import com.privevex.common.ui.presenter.Presenter;

/**
 * Progress indicator shown and hidden, with the presenter passed on each call.
 */
public interface ProgressView extends BaseView {

	/**
	 * show progress bar
	 */
	public void showProgressBar(Presenter presenter);

	/**
	 * hide progress bar
	 */
	public void hideProgressBar(Presenter presenter);

}
