/*
 * Shows a payment-canceled screen with an optional error message and hands control back through
 * OnCancelClickListener. The listener is called either when OK is pressed or when a timer of
 * TIMEOUT_FOR_SUCCESS_SCREEN_IN_SECONDS expires. The OK button cancels the pending timer before
 * calling the listener, and onDestroyView cancels it too.
 */
package com.solrelor.register.ui.pages.bill.payment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.solrelor.register.R;
import com.solrelor.register.components.Constants;
import com.solrelor.register.ui.fragments.BaseFragment;
import com.privevex.common.ui.views.customfont.CustomFontTextView;

import java.util.concurrent.TimeUnit;

public class PaymentCanceledFragment extends BaseFragment {

    public interface OnCancelClickListener {
        void onCancelClick();
    }

    private static final String ARG_ERROR_MESSAGE = "ERROR_MESSAGE";
    /**
     * Holds the cancel listener despite its name; it lives only in this field and may be null, so
     * every call checks it.
     */
    private OnCancelClickListener mOnSuccessClickListener;

    @BindView(R.id.text_status)
    CustomFontTextView mTextStatus;
    @BindView(R.id.text_status_2)
    CustomFontTextView mTextStatus2;

    private String errorMessage = null;

    private Handler mAutoDismissHandler;

    public static PaymentCanceledFragment newInstance(OnCancelClickListener listener) {
        PaymentCanceledFragment fragment = new PaymentCanceledFragment();
        Bundle args = new Bundle();
        // The no-message overload stores an empty string, which leaves the layout's own secondary
        // text in place.
        args.putString(ARG_ERROR_MESSAGE, "");
        fragment.setArguments(args);
        fragment.mOnSuccessClickListener = listener;
        return fragment;
    }

    public static PaymentCanceledFragment newInstance(String errorMessage, OnCancelClickListener listener) {
        PaymentCanceledFragment fragment = new PaymentCanceledFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ERROR_MESSAGE, errorMessage);
        fragment.setArguments(args);
        fragment.mOnSuccessClickListener = listener;
        return fragment;
    }

    @Override
    protected void onArguments(Bundle arguments) {
        // getString with a default returns "" when the key is absent or mapped to null, and
        // TextUtils.isEmpty below treats both alike.
        this.errorMessage = arguments.getString(ARG_ERROR_MESSAGE, "");
    }

    @Override
    protected int getViewLayoutID() {
        return R.layout.fragment_payment_canceled;
    }

    @Override
    protected void onCreateView(View view, Bundle savedInstanceState) {
        if (!TextUtils.isEmpty(errorMessage)) {
            mTextStatus2.setText(errorMessage);
        }

        // The handler takes the looper of the thread building the view, and it only exists after
        // onCreateView, hence the null checks in the click and destroy paths.
        mAutoDismissHandler = new Handler();
        mAutoDismissHandler.postDelayed(() -> {
            if (mOnSuccessClickListener != null) {
                mOnSuccessClickListener.onCancelClick();
            }
        }, TimeUnit.SECONDS.toMillis(Constants.TIMEOUT_FOR_SUCCESS_SCREEN_IN_SECONDS));
    }

    @OnClick(R.id.button_ok)
    public void onViewClicked() {
        if (mAutoDismissHandler != null) {
            mAutoDismissHandler.removeCallbacksAndMessages(null);
        }
        if (mOnSuccessClickListener != null) {
            mOnSuccessClickListener.onCancelClick();
        }
    }

    @Override
    public void onDestroyView() {
        if (mAutoDismissHandler != null) {
            // Clearing the timer here stops onCancelClick from firing after the view is gone.
            mAutoDismissHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroyView();
    }

    @Override
    public boolean onBackPressed() {
        return true;
    }
}
