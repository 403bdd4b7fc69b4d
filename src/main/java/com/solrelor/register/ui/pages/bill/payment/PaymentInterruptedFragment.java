/*
 * Shows an interrupted-payment screen with the document's amount formatted in its currency and
 * waits for OK, which calls the cancel listener; there is no auto-dismiss. When the fragment is
 * destroyed it sets the CheckStatusService alarm again.
 */
package com.solrelor.register.ui.pages.bill.payment;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.solrelor.register.R;
import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.dao.Document;
import com.solrelor.register.service.CheckStatusService;
import com.solrelor.register.ui.fragments.BaseFragment;
import com.solrelor.register.ui.presenters.payment.IboxStatusPresenter;
import com.solrelor.register.ui.views.input.TwoLineVerticalTextView;
import com.privevex.common.ui.views.customfont.CustomFontTextView;
import com.privevex.common.util.Util;

public class PaymentInterruptedFragment extends BaseFragment {

    public interface OnCancelClickListener {
        void onCancelClick();
    }

    public static final String ARG_DOCUMENT = "ARG_DOCUMENT";
    /**
     * Cancel listener held only in this field; it may be null and is checked before use.
     */
    private OnCancelClickListener mOnSuccessClickListener;

    @BindView(R.id.text_status)
    CustomFontTextView mTextStatus;
    @BindView(R.id.text_status_2)
    CustomFontTextView mTextStatus2;
    @BindView(R.id.text_amount)
    TwoLineVerticalTextView mTextAmount;

    /**
     * Stays null when the arguments carry no document, in which case the amount view keeps its
     * layout text.
     */
    protected Document mDocument = null;

    public static PaymentInterruptedFragment newInstance(Document document,
                                                         OnCancelClickListener listener) {
        PaymentInterruptedFragment fragment = new PaymentInterruptedFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_DOCUMENT, document);
        fragment.setArguments(args);
        fragment.mOnSuccessClickListener = listener;
        return fragment;
    }

    @Override
    protected void onArguments(Bundle arguments) {
        mDocument = arguments.getParcelable(ARG_DOCUMENT);
    }

    @Override
    protected int getViewLayoutID() {
        return R.layout.fragment_payment_interrupted;
    }

    @Override
    protected void onCreateView(View view, Bundle savedInstanceState) {
        showData();
    }

    private void showData() {
        if (mDocument != null) {
            // getFormattedAmount yields a double that the formatter, built for the document's own
            // currency, turns into the displayed string.
            double amount = mDocument.getFormattedAmount();

            CurrencyFormatter formatter = CurrencyFormatter.createWith(mDocument.getCurrency());
            mTextAmount.setText(formatter.curAmount(amount));
        }
    }

    @OnClick(R.id.button_ok)
    public void onViewClicked() {
        cancel();
    }

    private void cancel() {
        if (mOnSuccessClickListener != null) {
            mOnSuccessClickListener.onCancelClick();
        }
    }

    @Override
    public boolean onBackPressed() {
        // Always returns true, marking back presses as handled.
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // After super.onDestroy the alarm is set with the application context rather than the
        // fragment's, and IboxStatusPresenter.needCheckStatus() supplies the flag passed in.
        CheckStatusService.setServiceAlarm(Util.getApplicationContext(), IboxStatusPresenter.needCheckStatus());
    }
}
