/*
 * Shows a title, a message and two buttons for a payment method that is not yet active, and passes
 * button clicks to an optional listener. The constructor inflates the layout and binds the three
 * fields. It shows the learn-more button only if Util.isBrowserAvailable() returns true. Callers
 * then fill in the text from string resources and register the listener. Both click handlers do
 * nothing until a listener is set.
 */
package com.solrelor.register.ui.pages.settings.payment;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrelor.register.R;
import com.privevex.common.ui.views.customfont.CustomFontButton;
import com.privevex.common.ui.views.customfont.CustomFontTextView;
import com.privevex.common.util.Util;

public class PaymentNotActiveView extends FrameLayout {
    @BindView(R.id.title)
    CustomFontTextView titleView;
    @BindView(R.id.message)
    CustomFontTextView messageView;
    @BindView(R.id.btn_learn_more)
    CustomFontButton learnMoreButton;

    protected OnPaymentNotActiveListener onPaymentNotActiveListener;

    public PaymentNotActiveView(Context context) {
        this(context, null);
    }

    public PaymentNotActiveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PaymentNotActiveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.view_setting_payment_not_active, this);
        ButterKnife.bind(this, this);

        // The button's starting visibility comes from Util.isBrowserAvailable();
        // setLearnMoreButtonVisibility can override it later.
        learnMoreButton.setVisibility(Util.isBrowserAvailable()?VISIBLE:GONE);
    }

    /**
     * Takes a string resource id, not literal text.
     */
    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    public void setDescription(int resId) {
        messageView.setText(resId);
    }

    public void setLearnMoreButtonVisibility(int visibility)
    {
        learnMoreButton.setVisibility(visibility);
    }

    public void setOnPaymentNotActiveListener(OnPaymentNotActiveListener onPaymentNotActiveListener) {
        this.onPaymentNotActiveListener = onPaymentNotActiveListener;
    }

    @OnClick(R.id.btn_learn_more)
    public void onMBtnLearnMoreClicked() {
        // Clicks that arrive before a listener is registered are simply dropped.
        if (onPaymentNotActiveListener != null) {
            onPaymentNotActiveListener.onLearnMoreClick();
        }
    }

    @OnClick(R.id.btn_activation)
    public void onMBtnActivationClicked() {
        if (onPaymentNotActiveListener != null) {
            onPaymentNotActiveListener.onActivateClick();
        }
    }

    public interface OnPaymentNotActiveListener {
        void onActivateClick();

        void onLearnMoreClick();
    }
}
