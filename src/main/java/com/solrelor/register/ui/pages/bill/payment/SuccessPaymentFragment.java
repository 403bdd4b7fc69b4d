/*
 * Shows the outcome of a completed payment document: a status image, status texts and the amount,
 * or a QR code. A SuccessPaymentPresenter created in onViewCreated decides which view method to
 * call, and the fragment only renders. show starts a timer that calls the presenter's
 * onSuccessClick after a delay. The OK button makes the same call at once. The button and
 * onDestroyView both cancel the timer, so the success action is not fired twice or after the views
 * are gone. The listener given to newInstance is kept only in a field and passed on to the
 * presenter.
 */
package com.solrelor.register.ui.pages.bill.payment;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solrelor.register.R;
import com.solrelor.register.components.Constants;
import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.dao.Document;
import com.solrelor.register.ui.fragments.BaseFragment;
import com.solrelor.register.ui.presenters.bill.SuccessPaymentPresenter;
import com.solrelor.register.ui.viewimpl.bill.SuccessPaymentView;
import com.solrelor.register.ui.views.input.TwoLineVerticalTextView;
import com.solrelor.register.utils.QrImage;
import com.privevex.common.ui.views.customfont.CustomFontTextView;
import com.privevex.common.util.Util;

import java.util.concurrent.TimeUnit;

/**
 * Fragment for showing qr data of completed document
 */

public class SuccessPaymentFragment extends BaseFragment implements SuccessPaymentView {

    public static final String ARG_DOCUMENT = "ARG_DOCUMENT";

    /**
     * Read back from the arguments in onArguments, and used by the presenter and by
     * cryptoOperationDone.
     */
    private Document document;

    @BindView(R.id.text_amount)
    TwoLineVerticalTextView textAmount;

    @BindView(R.id.text_status)
    CustomFontTextView textStatus;
    @BindView(R.id.text_status_2)
    CustomFontTextView textStatus2;

    @BindView(R.id.image_status)
    ImageView imageStatus;

    /**
     * Set only in newInstance and handed to the presenter in onViewCreated.
     */
    private OnSuccessClickListener onSuccessClickListener;
    private SuccessPaymentPresenter presenter;
    /**
     * Created again by each show call. It stays null until the first one, which is why
     * cancelTimeout checks for null.
     */
    private Handler handler;

    public static SuccessPaymentFragment newInstance(final Document document,
                            final OnSuccessClickListener listener) {
        final SuccessPaymentFragment fragment = new SuccessPaymentFragment();
        final Bundle args = new Bundle();
        args.putParcelable(ARG_DOCUMENT, document);
        fragment.setArguments(args);
        fragment.onSuccessClickListener = listener;
        return fragment;
    }

    @Override
    protected int getViewLayoutID() {
        return R.layout.fragment_payment_success;
    }

    @Override
    protected void onArguments(Bundle arguments) {
        document = arguments.getParcelable(ARG_DOCUMENT);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onFirstViewAttach hands this fragment to the presenter, which then drives the view
        // methods below.
        presenter = new SuccessPaymentPresenter(document, onSuccessClickListener);
        presenter.onFirstViewAttach(this);
    }

    @Override
    public void setAmount(String formattedAmount) {
        textAmount.setText(formattedAmount);
    }

    @Override
    public void showQrData(String qrData) {
        // Draws the QR into the status image, shows the upper-cased QR message in the second
        // status line and hides the first line.
        final QrImage qrImage = new QrImage.Builder().qrData(qrData).build();
        qrImage.showQrForImageView(imageStatus);
        textStatus2.setVisibility(View.VISIBLE);
        final String string = Util.getString(R.string.payment_success_qr_message);
        textStatus2.setText(string.toUpperCase());
        textStatus.setVisibility(View.GONE);
    }

    @Override
    public void goodsAreShipped(boolean hideAmount) {
        imageStatus.setImageResource(R.drawable.ok);
        textStatus.setText(R.string.payment_success_ready_message);
        textStatus2.setVisibility(View.GONE);
        // With hideAmount the amount text is emptied. The shipped hint is set in both cases.
        if (hideAmount) {
            textAmount.setText("");
        }
        textAmount.setHint(R.string.succes_payment_shipped);
    }

    @Override
    public void prepaymentDone() {
        imageStatus.setImageResource(R.drawable.ok);
        textStatus.setText(R.string.payment_success_ready_message);
        textStatus2.setVisibility(View.GONE);
        textAmount.setHint(R.string.succes_payment_prepayment_done);
    }

    @Override
    public void cryptoOperationDone() {
        imageStatus.setImageResource(R.drawable.ok);
        textStatus.setText(R.string.payment_success_ready_message);
        textStatus2.setVisibility(View.GONE);
        // Shows the fiat amount of the document's crypto transaction, formatted in the document
        // currency, instead of the document amount.
        textAmount.setText(CurrencyFormatter.createWith(document.getCurrency()).curAmount(document.getCryptoTransaction().getAmount_fiat()));
    }

    @Override
    public void showDone() {
        imageStatus.setImageResource(R.drawable.ok);
        textStatus.setText(R.string.payment_success_ready_message);
        textStatus2.setVisibility(View.GONE);
    }

    @Override
    public void pendingDocument() {
        imageStatus.setImageResource(R.drawable.ok);
        textStatus.setText(R.string.payment_success_other_title);
        textStatus2.setText(R.string.payment_success_other_message);
        // Pending, declined and temporary states hide the amount view completely.
        textAmount.setVisibility(View.GONE);
    }

    @Override
    public void declinedDocument() {
        imageStatus.setImageResource(R.drawable.error);
        textStatus.setText(R.string.payment_success_declened_title);
        textStatus2.setText(R.string.payment_success_declened_message);
        textAmount.setVisibility(View.GONE);

    }

    // Not must come here but just in case
    @Override
    public void temporaryDocument() {
        imageStatus.setImageResource(R.drawable.error);
        textStatus.setText(getString(R.string.common_temporary_status));
        textStatus2.setText(getString(R.string.common_not_must_be_here));
        textAmount.setVisibility(View.GONE);
    }

    @Override
    public void show(boolean withQr) {
        // Any earlier timer is cancelled first, so repeated show calls leave only the latest delay
        // pending. The seconds constant is turned into milliseconds, so a value of 30 would post
        // after 30000 ms.
        cancelTimeout();
        // A Handler created this way uses the current thread's looper, and the delayed callback
        // runs on that thread.
        handler = new Handler();
        final long timeout = withQr ? Constants.TIMEOUT_FOR_SUCCESS_SCREEN_WITH_QR_IN_SECONDS :
                                    Constants.TIMEOUT_FOR_SUCCESS_SCREEN_IN_SECONDS;

        handler.postDelayed(() -> presenter.onSuccessClick(), TimeUnit.SECONDS.toMillis(timeout));
    }

    @Override
    public boolean onBackPressed() {
        // Returning true marks the back press as handled by this fragment.
        return true;
    }

    @OnClick(R.id.btn_ok)
    public void onViewClicked() {
        // Cancels the pending timeout so that the presenter's success action runs only once for
        // this tap.
        cancelTimeout();
        presenter.onSuccessClick();
    }

    @Override
    public void onDestroyView() {
        // Cancelling here keeps the delayed callback from reaching the presenter after the views
        // are released.
        cancelTimeout();
        super.onDestroyView();
    }

    private void cancelTimeout() {
        if (handler != null) {
            // Passing null removes every callback and message queued on this handler.
            handler.removeCallbacksAndMessages(null);
        }
    }
}
