/*
 * A FrameLayout that inflates the cash payment layout and shows the payment method label and name
 * on its single type view.
 */
package com.solrelor.register.ui.views.payment_detail;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.input.TwoLineVerticalTextView;

public class PaymentDetailCashView extends FrameLayout {
    @BindView(R.id.typeView)
    TwoLineVerticalTextView mTypeView;

    public PaymentDetailCashView(Context context) {
        this(context, null);
    }

    public PaymentDetailCashView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PaymentDetailCashView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.payment_detail_cash, this);
        ButterKnife.bind(this, this);
    }

    /**
     * The hint is reset to the payment method string on every call, and the text is replaced with
     * the given name.
     */
    public void setPaymentTypeName(String text) {
        mTypeView.setHint(R.string.payment_method);
        mTypeView.setText(text);
    }
}
