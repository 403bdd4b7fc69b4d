package com.privevex.common.ui.viewimpl;

import com.privevex.common.components.MessageItem;
import com.privevex.common.ui.presenter.Presenter;

/**
 * Receives error messages with the presenter, keeping network failures apart from others.
 */
public interface ErrorView extends BaseView {

    /**
     * called on error message
     */
    public void showError(Presenter presenter, MessageItem messageItem);

    /**
     * called on network error message
     */
    public void networkError(Presenter presenter, MessageItem messageItem);
}
