package com.privevex.common.ui.presenter;

import com.privevex.common.ui.viewimpl.BaseView;

/**
 * Presenter for a view of type T, attached and detached through this interface.
 */
public interface Presenter<T extends BaseView> {
	/**
	 * Attach View-implementer to Presenter
	 *
	 * @param view to be attached
	 */
	void attachView(final T view);
	/**
	 * Detach attached View from Presenter
	 */
	void detachView();
}
