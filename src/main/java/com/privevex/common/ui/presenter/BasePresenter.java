package com.privevex.common.ui.presenter;

import com.privevex.common.R;
import com.privevex.common.components.MessageItem;
import com.privevex.common.ui.viewimpl.BaseView;
import com.privevex.common.ui.viewimpl.ErrorView;
import com.privevex.common.ui.viewimpl.ProgressView;
import com.privevex.common.ui.viewimpl.SuccessView;
import com.privevex.common.util.Util;

/**
 * Presenter holding its attached view in baseView (null while detached), passing progress and
 * errors on to the view where it shows them.
 */
public abstract class BasePresenter<T extends BaseView> implements Presenter<T> {

    protected T baseView;

    @Override
    public void attachView(T view) {
        baseView = view;
    }

    @Override
    public void detachView() {
        baseView = null;
    }

    protected void showProgress() {
        if (baseView instanceof ProgressView) {
            ((ProgressView) baseView).showProgressBar(this);
        }
    }

    protected void hideProgress() {
        if (baseView instanceof ProgressView) {
            ((ProgressView) baseView).hideProgressBar(this);
        }
    }

    protected void showError(MessageItem messageItem) {
        if (baseView instanceof ErrorView) {
            ((ErrorView) baseView).showError(this, messageItem);
        } else {
            showErrorToast(messageItem);
        }
    }

    protected void showSuccess(MessageItem messageItem) {
        if (baseView instanceof SuccessView) {
            ((SuccessView) baseView).showSuccess(this, messageItem);
        }
    }

    protected void showNetworkError() {
        showError(new MessageItem(R.string.error_network));
    }

    public static void showErrorToast(MessageItem messageItem) {
        if (messageItem != null && messageItem.getMessage() != null) {
            Util.showToast(messageItem.getMessage());
        }
    }
}
