/*
 * Takes a presenter and a message item to show when an operation succeeds.
 */
package com.privevex.common.ui.viewimpl;

import com.privevex.common.components.MessageItem;
import com.privevex.common.ui.presenter.Presenter;

public interface SuccessView extends BaseView {
    public void showSuccess(Presenter presenter, MessageItem messageItem);
}
