/*
 * Shows a login-success screen that calls its listener when the button is tapped or after a fixed
 * delay, whichever comes first. The delay is Constants.TIMEOUT_FOR_SUCCESS_SCREEN_IN_SECONDS
 * converted to milliseconds and is scheduled on a Handler made with the view. Tapping the button
 * or destroying the view removes the pending callback.
 */
package com.solrelor.register.ui.pages.login;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import butterknife.OnClick;

import com.solrelor.register.R;
import com.solrelor.register.components.Constants;
import com.solrelor.register.ui.fragments.BaseFragment;

import java.util.concurrent.TimeUnit;

public class SuccessLoginFragment extends BaseFragment {
    public static SuccessLoginFragment newInstance(OnSuccessClickListener listener) {
        SuccessLoginFragment fragment = new SuccessLoginFragment();
        // The listener lives only in a field and not in the arguments, so a recreated fragment has
        // none, and the null checks then skip the call.
        fragment.onSuccessClickListener = listener;
        return fragment;
    }

    private OnSuccessClickListener onSuccessClickListener;
    private Handler timeoutHandler;

    @Override
    protected void onCreateView(View resultView, Bundle savedInstanceState) {
        // The no-argument Handler binds to the current thread's Looper, so the delayed callback
        // runs on the thread creating the view.
        timeoutHandler = new Handler();
        timeoutHandler.postDelayed(() -> {
                    if (onSuccessClickListener != null) onSuccessClickListener.onSuccessClick();
                }, TimeUnit.SECONDS.toMillis(Constants.TIMEOUT_FOR_SUCCESS_SCREEN_IN_SECONDS)
        );
    }

    @OnClick(R.id.btn_success)
    public void onViewClicked() {
        if (onSuccessClickListener != null) onSuccessClickListener.onSuccessClick();
        // Clears the pending timeout after a tap, so the listener is not called a second time by
        // the timer.
        if (timeoutHandler != null) timeoutHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroyView() {
        // Removing the callback here keeps the timer from firing after the view is gone.
        if (timeoutHandler != null) timeoutHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    protected int getViewLayoutID() {
        return R.layout.fragment_login_success;
    }

    @Override
    public boolean onBackPressed() {
        return true;
    }

    public interface OnSuccessClickListener {
        void onSuccessClick();
    }
}
