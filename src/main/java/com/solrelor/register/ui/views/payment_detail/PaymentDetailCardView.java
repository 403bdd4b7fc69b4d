/*
 * A vertical LinearLayout that inflates the card payment layout and shows a PaymentTransaction's
 * card type, card number, RRN and a status line on a checkbox-bearing type view. setPaymentData is
 * the main entry point: it resets the expandable section, calls initStatusView to set or clear the
 * expired-link error, fills or hides each row, and wires the checkbox. When the checkbox is
 * checked, the layout_exp section appears with an animated transition.
 */
package com.solrelor.register.ui.views.payment_detail;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.transition.Scene;
import androidx.transition.TransitionManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrelor.register.R;
import com.solrelor.register.components.enums.PaymentStatus;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.Documents;
import com.solrelor.register.dao.PaymentTransaction;
import com.solrelor.register.ui.views.input.ThreeLineVerticalWithCheckbox;
import com.solrelor.register.ui.views.input.TwoLineVerticalTextView;
import com.privevex.common.util.Util;

public class PaymentDetailCardView extends LinearLayout {
    @BindView(R.id.cardNumberView)
    TwoLineVerticalTextView mCardNumberView;
    @BindView(R.id.authCodeView)
    TwoLineVerticalTextView mAuthCodeView;
    @BindView(R.id.rnnView)
    TwoLineVerticalTextView mRnnView;
    @BindView(R.id.typeCardView)
    TwoLineVerticalTextView mTypeCardView;
    @BindView(R.id.typeView)
    ThreeLineVerticalWithCheckbox mTypeView;
    @BindView(R.id.layout_exp)
    LinearLayout mLayoutExp;

    public PaymentDetailCardView(Context context) {
        this(context, null);
    }

    public PaymentDetailCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PaymentDetailCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is inflated into this view before binding, so bind can find the child ids
        // inside it.
        inflate(context, R.layout.payment_detail_card, this);
        ButterKnife.bind(this, this);
        setOrientation(VERTICAL);
    }

    public void setPaymentTypeName(String name) {
        mTypeView.setHint(R.string.payment_method);
        mTypeView.setText(name);
    }

    /**
     * A null or empty error hides the status line and clears its text; any other value is shown.
     */
    public void setPaymentStatusError(String error) {
        if (TextUtils.isEmpty(error)) {
            mTypeView.setStatus("");
            mTypeView.setStatusVisible(false);
        } else {
            mTypeView.setStatus(error);
            mTypeView.setStatusVisible(true);
        }
    }

    /**
     * On a null transaction, only the expandable section and the checkbox are hidden; the other
     * rows keep whatever they showed before. isNeedInvisible stays true unless a card type or card
     * number is present, and the checkbox is shown only in that case.
     */
    public void setPaymentData(PaymentTransaction transaction) {
        boolean isNeedInvisible = true;
        mLayoutExp.setVisibility(GONE);

        if (transaction == null) {
            mTypeView.setCheckBoxVisible(false);
            return;
        }

        initStatusView(transaction);

        String cardType = transaction.getCard_type();
        if (!TextUtils.isEmpty(cardType)) {
            mTypeCardView.setVisibility(VISIBLE);
            // toUpperCase uses the default locale.
            mTypeCardView.setText(cardType.toUpperCase());
            isNeedInvisible = false;
        } else {
            mTypeCardView.setVisibility(GONE);
        }

        String cardNumber = transaction.getCard_number();
        if (!TextUtils.isEmpty(cardNumber)) {
            mCardNumberView.setVisibility(VISIBLE);
            // Numbers not starting with "***" have each "*" replaced by "**** ". For example,
            // "4111*1111" becomes "4111**** 1111", while "***1234" is shown unchanged.
            if (!cardNumber.startsWith("***")) {
                cardNumber = cardNumber.replace("*", "**** ");
            }
            mCardNumberView.setText(cardNumber);
            isNeedInvisible = false;
        } else {
            mCardNumberView.setVisibility(GONE);
        }

        String rrn = transaction.getRrn();
        mRnnView.setVisibility(TextUtils.isEmpty(rrn) ? GONE : VISIBLE);
        // A null RRN is shown as empty text; the row is already hidden in that case.
        mRnnView.setText(rrn == null ? "" : rrn);

        mAuthCodeView.setVisibility(GONE);

        mTypeView.setCheckBoxVisible(!isNeedInvisible);
        // The old listener is removed before resetting the checkbox, so setChecked(false) on a
        // reused view does not run a previous listener and animate.
        mTypeView.setOnCheckedChangeListener(null);
        mTypeView.setChecked(false);
        mTypeView.setOnCheckedChangeListener((button, checked) -> {
            // TransitionManager.go with a scene on the root view records the current layout and
            // animates the visibility change made just after it.
            View rootView = getRootView();
            if (rootView instanceof ViewGroup) {
                TransitionManager.go(new Scene((ViewGroup) rootView));
            }
            mLayoutExp.setVisibility(checked ? VISIBLE : GONE);
        });
    }

    /**
     * The link-expired error is shown only when all three hold: the document's payment type is
     * link-only, its status is DECLINED, and the transaction's deadline has passed. In every other
     * case the status is cleared.
     */
    public void initStatusView(PaymentTransaction transaction) {
        Document document = Documents.getByDocumentHash(transaction.getDocument_hash());
        boolean isExpired = document.getPaymentType().isLinkOnlyGroup() &&
                document.getPaymentStatus() == PaymentStatus.DECLINED &&
                transaction.isDeadlineExpired();
        if (isExpired) {
            setPaymentStatusError(Util.getString(R.string.payment_detail_status_link_has_expired));
        } else {
            setPaymentStatusError("");
        }
    }

}
