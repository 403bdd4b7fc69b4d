/*
 * Payment view shown while waiting for the card PIN, offering only a way to cancel. It inflates
 * its layout, binds it and sets up the toolbar, and it forwards both the toolbar close tap and the
 * cancel button to the CancelListener's onCancelPayment when a listener is set.
 */
package com.solrelor.register.ui.pages.bill.views;

import android.content.Context;
import android.util.AttributeSet;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.solrelor.register.R;
import com.solrelor.register.components.enums.HomeIcon;
import com.solrelor.register.ui.pages.bill.config.CancelListener;
import com.privevex.common.ui.views.toolbar.ViewWithToolbar;

public class PaymentPinView extends ViewWithToolbar {

    /**
     * Protected so subclasses can reach it; it is null until setCancelListener is called, and
     * cancel taps are ignored while it is null.
     */
    protected CancelListener mCancelListener;

    public PaymentPinView(Context context) {
        this(context, null);
    }

    public PaymentPinView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PaymentPinView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.layout_payment_card_pin, this);
        ButterKnife.bind(this, this);
        initToolbar();
    }

    @Override
    public int getHomeUpIconId() {
        return HomeIcon.CLOSE_BLACK.getIconRes();
    }

    @Override
    public void onNavigationClick() {
        if (mCancelListener != null) {
            mCancelListener.onCancelPayment();
        }
    }

    public void setCancelListener(CancelListener cancelListener) {
        this.mCancelListener = cancelListener;
    }

    /**
     * Marked optional, so binding does not fail when the layout has no btn_cancel; in that case
     * the close icon is the only way to cancel.
     */
    @Optional
    @OnClick(R.id.btn_cancel)
    public void onViewClicked() {
        if (mCancelListener != null) {
            mCancelListener.onCancelPayment();
        }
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
