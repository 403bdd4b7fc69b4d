/*
 * Minimal presenter for the success screen: it adds no state to the base class, and close() only
 * asks the view to finish.
 */
package com.zentano.sdk.ui.verificationStatuses.success;

import com.zentano.sdk.imaging.StateBundle;
import com.zentano.sdk.mvp.presenter.BasePresenter;
import com.zentano.sdk.mvp.presenter.BaseView;

public class VerificationSuccessPresenter extends BasePresenter<VerificationSuccessPresenter.SuccessView2> {

    public interface SuccessView2 extends BaseView {
    }

    @Override
    public void saveState(StateBundle args) {
        super.saveState(args);
    }

    public void close() {
        getView().finish();
    }
}
