/*
 * Shows the wait-for-card payment screen, which has a toolbar with the payment-process title, an
 * amount field, a welcome text, an email switcher and an optional cancel button. The constructor
 * inflates the layout and binds the fields, so every setter can be called once the view is built.
 * The toolbar navigation icon and the cancel button both call the same CancelListener, which the
 * caller supplies through setCancelListener; until then both taps do nothing. The delivery-group
 * flavor check changes the screen in two places: it hides the welcome text and picks the black
 * back icon.
 */
package com.solrelor.register.ui.pages.bill.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.solrelor.register.AppFlavors;
import com.solrelor.register.R;
import com.solrelor.register.components.enums.HomeIcon;
import com.solrelor.register.payment.current_document.CurrentPaymentDocument;
import com.solrelor.register.ui.pages.bill.config.CancelListener;
import com.solrelor.register.ui.views.input.SwitcherWithTextView;
import com.solrelor.register.ui.views.input.TwoLineVerticalTextView;
import com.privevex.common.ui.views.customfont.CustomFontTextView;
import com.privevex.common.ui.views.toolbar.ViewWithToolbar;

public class PaymentWaitCardView extends ViewWithToolbar {
    @BindView(R.id.client_email_switcher)
    SwitcherWithTextView mEmailSwitcher;
    @BindView(R.id.text_amount)
    TwoLineVerticalTextView mTextAmount;
    @BindView(R.id.text_welcome)
    CustomFontTextView mTextWelcome;

    @BindView(R.id.iv_ly_payment_card_wait_card_secondary)
    ImageView ordersSecondaryImage;

    /**
     * Null until setCancelListener is called, and both cancel paths check for null before using
     * it.
     */
    protected CancelListener mCancelListener;
    /**
     * Set by initEmailSwitcher, and each call replaces the earlier wrapper. It stays null if that
     * method is never called.
     */
    EmailSwitcherWrapper mEmailSwitcherWrapper;

    public PaymentWaitCardView(Context context) {
        this(context, null);
    }

    public PaymentWaitCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PaymentWaitCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation must come before binding, because bind looks up the inflated children by id
        // and the required ones fail when absent.
        inflate(context, R.layout.layout_payment_card_wait_card, this);
        ButterKnife.bind(this, this);

        // The view is hidden only once, here. Later setWelcomeMessage calls still set the text,
        // but in this flavor it stays GONE.
        if (AppFlavors.isDeliveryGroup()) {
            mTextWelcome.setVisibility(GONE);
        }

        initToolbar();
        setTitle(R.string.payment_process_title);
    }

    @Override
    public int getHomeUpIconId() {
        if (AppFlavors.isDeliveryGroup())
            return HomeIcon.BACK_BLACK.getIconRes();
        return HomeIcon.BACK.getIconRes();
    }

    @Override
    public void onNavigationClick() {
        if (mCancelListener != null) {
            mCancelListener.onCancelPayment();
        }
    }

    public void setAmountHint(int amountHintId) {
        mTextAmount.setHint(amountHintId);
    }

    public void setAmount(String amount) {
        mTextAmount.setText(amount);
    }

    public void setWelcomeMessage(int welcomeMessageId) {
        mTextWelcome.setText(welcomeMessageId);
    }

    public void setWelcomeMessage(String welcomeMessage) {
        mTextWelcome.setText(welcomeMessage);
    }

    public void setCancelListener(CancelListener cancelListener) {
        mCancelListener = cancelListener;
    }

    /**
     * Marked optional because the layout may lack btn_cancel. In that case the binding attaches no
     * listener and a click never reaches this method.
     */
    @Optional
    @OnClick(R.id.btn_cancel)
    public void onViewClicked() {
        if (mCancelListener != null) {
            mCancelListener.onCancelPayment();
        }
    }

    public void initEmailSwitcher(CurrentPaymentDocument document) {
        mEmailSwitcherWrapper = new EmailSwitcherWrapper(mEmailSwitcher, document);
    }

    @Override
    public int getTitleToolbarResId() {
        return R.id.toolbar_title;
    }

    @Override
    public int getToolbarResId() {
        return R.id.toolbar;
    }
}
