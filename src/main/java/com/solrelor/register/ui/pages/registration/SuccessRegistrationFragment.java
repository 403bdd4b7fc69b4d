/*
 * Shows the registration success screen and reports completion through OnSuccessClickListener,
 * either when the user taps the success button or on its own after
 * Constants.TIMEOUT_FOR_SUCCESS_SCREEN_IN_SECONDS. The timer is posted in onViewCreated. A tap
 * calls the listener and then cancels the pending timer, so the timer adds no second call after
 * the tap.
 */
package com.solrelor.register.ui.pages.registration;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import com.solrelor.register.R;
import com.solrelor.register.components.Constants;
import com.solrelor.register.ui.dialogs.BaseDialogFragment;
import com.privevex.common.util.Util;

import java.util.concurrent.TimeUnit;

public class SuccessRegistrationFragment extends BaseDialogFragment {

    /**
     * Set only through createInstance and not stored in the arguments. While it is null, both the
     * tap and the timer do nothing.
     */
    private OnSuccessClickListener onSuccessClickListener;
    /**
     * Kept so that the button tap can cancel the pending timeout.
     */
    private Handler timeoutHandler;

    public static SuccessRegistrationFragment createInstance(final OnSuccessClickListener listener) {
        final SuccessRegistrationFragment fragment = new SuccessRegistrationFragment();
        fragment.onSuccessClickListener = listener;
        return fragment;
    }

    @Override
    protected int getWidth() {
        return Util.isTablet() ? Util.getDialogWidth() : ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getHeight() {
        return Util.isTablet() ? Util.getDialogHeight() : ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getViewLayoutID() {
        return R.layout.fragment_registration_success;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // A Handler made without arguments posts to the Looper of the current thread. The delay is
        // converted from seconds, so a value of 5 gives 5000 ms.
        timeoutHandler = new Handler();
        timeoutHandler.postDelayed(() -> {
            if (onSuccessClickListener != null) {
                onSuccessClickListener.onSuccessClick();
            }
        }, TimeUnit.SECONDS.toMillis(Constants.TIMEOUT_FOR_SUCCESS_SCREEN_IN_SECONDS));
    }

    @OnClick(R.id.success_registration_button)
    public void onViewClicked() {
        if (onSuccessClickListener != null) {
            onSuccessClickListener.onSuccessClick();
        }
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Called once the user has seen the success screen, either by tapping or after the timeout.
     */
    public interface OnSuccessClickListener {
        void onSuccessClick();
    }
}
