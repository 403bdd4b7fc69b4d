/*
 * Minimal presenter for the pending screen: it adds no state to the base class, and close() only
 * asks the view to finish.
 */
package com.zentano.sdk.ui.verificationStatuses.pending;

import com.zentano.sdk.imaging.StateBundle;
import com.zentano.sdk.mvp.presenter.BasePresenter;
import com.zentano.sdk.mvp.presenter.BaseView;

public class VerificationPendingPresenter extends BasePresenter<VerificationPendingPresenter.PendingView> {

    public interface PendingView extends BaseView {
    }

    @Override
    public void saveState(StateBundle args) {
        super.saveState(args);
    }

    public void close() {
        getView().finish();
    }
}
