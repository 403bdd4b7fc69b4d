/*
 * Shows the result screen after a refund. It formats the refunded amount in the document's
 * currency and picks status texts from the operation type, and when the printer settings ask for
 * it and the document yields QR text, it draws a QR code in place of the status image and rewrites
 * both texts. The same pass starts a timer that calls the success listener after a timeout, which
 * is longer when a QR is shown. Tapping the root calls the listener at once, and the pending timer
 * is cancelled on tap and when the view is destroyed.
 */
package com.solrelor.register.ui.pages.bill.refund;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.solrelor.register.AppFlavors;
import com.solrelor.register.R;
import com.solrelor.register.components.Constants;
import com.solrelor.register.components.enums.OperationType;
import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.components.storages.PrinterStorage;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.Documents;
import com.solrelor.register.ui.fragments.BaseFragment;
import com.solrelor.register.ui.pages.bill.payment.OnSuccessClickListener;
import com.solrelor.register.ui.views.input.TwoLineVerticalTextView;
import com.solrelor.register.utils.QrImage;
import com.privevex.common.ui.views.customfont.CustomFontTextView;
import com.privevex.common.util.Util;

import java.util.concurrent.TimeUnit;

public class SuccessRefundFragment extends BaseFragment {

    /**
     * Read from the arguments in onArguments. When it is null, the amount, status texts and QR are
     * left as the layout has them, but the timer still runs.
     */
    protected Document mDocument = null;
    public static final String ARG_DOCUMENT = "ARG_DOCUMENT";

    @BindView(R.id.text_status)
    CustomFontTextView mStatusText;

    @BindView(R.id.text_status_2)
    CustomFontTextView mStatusText2;

    @BindView(R.id.image_welcome)
    ImageView mImageStatus;

    @BindView(R.id.text_amount)
    TwoLineVerticalTextView mTextAmount;

    /**
     * Set only by newInstance and not kept in the arguments, so after the system recreates the
     * fragment it is null, and both the timer and the tap then do nothing.
     */
    private OnSuccessClickListener mOnSuccessClickListener;

    /**
     * Created on the constructing thread's looper. It runs the auto-dismiss callback, and its
     * queue is cleared on tap and in onDestroyView.
     */
    private final Handler mHandler = new Handler();

    public static SuccessRefundFragment newInstance(Document document, OnSuccessClickListener listener) {
        SuccessRefundFragment fragment = new SuccessRefundFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARG_DOCUMENT, document);
        fragment.setArguments(bundle);
        fragment.mOnSuccessClickListener = listener;
        return fragment;
    }

    @Override
    protected void onArguments(Bundle arguments) {
        mDocument = arguments.getParcelable(ARG_DOCUMENT);
    }

    @Override
    protected void onCreateView(View fragmentView, Bundle savedInstanceState) {
        // Tints the status image with the accent colour, multiplied, only in the delivery build
        // group and only when a context exists.
        if (AppFlavors.isDeliveryGroup() && getContext() != null) {
            mImageStatus.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorAccent),
                    PorterDuff.Mode.MULTIPLY);
        }
        boolean isSuccessWithQr = false;
        if (mDocument != null) {
            double amount = Documents.getAmount(mDocument);
            CurrencyFormatter currencyFormatterResult =
                    CurrencyFormatter.createWith(mDocument.getCurrency());
            mTextAmount.setText(currencyFormatterResult.curAmount(amount));

            OperationType opType = mDocument.getOperationType();
            // A prepaymentRefund or prepaymentCancel gets the prepayment title; every other
            // operation gets the generic refund title.
            setStatusText((opType == OperationType.prepaymentRefund || opType == OperationType.prepaymentCancel) ?
                    R.string.common_prepayment_refund_succes : R.string.refund_success_title);
            // A partialRefund or partialCancel gets the part-refund message; anything else gets
            // the full-refund message.
            setStatusText2((opType == OperationType.partialRefund ||
                    opType == OperationType.partialCancel) ? R.string.refund_success_message_part_refund
                    : R.string.refund_success_message_refund);
            if (PrinterStorage.getInstance().showQrCodeInSuccessScreen()) {
                String qrData = Documents.getQrText(mDocument);
                if (!TextUtils.isEmpty(qrData)) {
                    new QrImage.Builder()
                            .qrData(qrData)
                            .build()
                            .showQrForImageView(mImageStatus);

                    // With a QR shown, the top line carries the description. A partialRefund gets
                    // the part-refund message, a prepaymentCancel gets the prepayment success
                    // text, and anything else gets the full-refund message. The partial checks
                    // come first.
                    int descriptionResId = (opType == OperationType.partialRefund ||
                            opType == OperationType.partialCancel) ? R.string.refund_success_message_part_refund
                            : (opType == OperationType.prepaymentRefund ||
                            opType == OperationType.prepaymentCancel) ? R.string.common_prepayment_refund_succes
                            : R.string.refund_success_message_refund;
                    setStatusText(descriptionResId);
                    // The bottom line becomes the QR hint, upper-cased with the default locale.
                    setStatusText2(Util.getString(R.string.payment_success_qr_message).toUpperCase());
                    // Marks the QR case so the timer waits the QR timeout rather than the normal
                    // one.
                    isSuccessWithQr = true;
                }
            }
        }

        // Auto-dismiss: after the chosen timeout, converted from seconds to milliseconds, the
        // listener is called just as on a tap.
        mHandler.postDelayed(() -> {
            if (mOnSuccessClickListener != null) {
                mOnSuccessClickListener.onSuccessClick();
            }
        }, TimeUnit.SECONDS.toMillis(isSuccessWithQr ?
                Constants.TIMEOUT_FOR_SUCCESS_SCREEN_WITH_QR_IN_SECONDS :
                Constants.TIMEOUT_FOR_SUCCESS_SCREEN_IN_SECONDS));
    }

    @Override
    protected int getViewLayoutID() {
        return R.layout.fragment_refund_success;
    }

    public void setStatusText(String statusText) {
        mStatusText.setText(statusText);
    }

    public void setStatusText(int textResId) {
        mStatusText.setText(textResId);
    }

    public void setStatusText2(String statusText2) {
        mStatusText2.setText(statusText2);
    }

    public void setStatusText2(int textResId) {
        mStatusText2.setText(textResId);
    }

    @Override
    public boolean onBackPressed() {
        // Always returns true, so a back press is reported as handled while this screen is up.
        return true;
    }

    @Override
    public void onDestroyView() {
        // Drops the pending auto-dismiss so the listener is not called after the view is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @OnClick(R.id.root)
    public void onViewClicked() {
        // The timer is removed before the listener is called, so a tap does not also trigger the
        // timeout call later.
        mHandler.removeCallbacksAndMessages(null);
        if (mOnSuccessClickListener != null) {
            mOnSuccessClickListener.onSuccessClick();
        }
    }
}
