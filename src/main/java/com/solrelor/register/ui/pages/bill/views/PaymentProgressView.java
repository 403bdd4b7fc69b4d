/*
 * Payment view shown while a card operation is in progress, with two status lines and an optional
 * cancel button. Construction inflates the layout, binds it and sets up the toolbar, after which
 * callers update the status lines from strings, resource ids or a MessageItem. The toolbar close
 * tap and the cancel button both go to the CancelListener's onCancelPayment when one is set.
 */
package com.solrelor.register.ui.pages.bill.views;

import android.content.Context;
import android.util.AttributeSet;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.solrelor.register.R;
import com.solrelor.register.components.enums.HomeIcon;
import com.solrelor.register.ui.pages.bill.config.CancelListener;
import com.solrelor.register.ui.views.CustomButton;
import com.privevex.common.components.MessageItem;
import com.privevex.common.ui.views.customfont.CustomFontTextView;
import com.privevex.common.ui.views.toolbar.ViewWithToolbar;

public class PaymentProgressView extends ViewWithToolbar {

    @BindView(R.id.statusText)
    CustomFontTextView mStatusText;
    @BindView(R.id.statusText2)
    CustomFontTextView mStatusText2;
    /**
     * Null when the layout has no btn_cancel, because its binding is optional; the cancel-text
     * setters check for this before use.
     */
    @BindView(R.id.btn_cancel)
    CustomButton mBtnCancel;

    /**
     * Protected so subclasses can reach it; cancel taps are ignored while it is null.
     */
    protected CancelListener mCancelListener;

    public PaymentProgressView(Context context) {
        this(context, null);
    }

    public PaymentProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PaymentProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.layout_payment_card_wait_progress, this);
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

    public void setStatusText(String text) {
        mStatusText.setText(text);
    }

    public void setStatusText(int resId) {
        mStatusText.setText(resId);
    }

    public void setStatusText2(String text) {
        mStatusText2.setText(text);
    }

    public void setStatusText2(int resId) {
        mStatusText2.setText(resId);
    }

    /**
     * A null item clears both lines; otherwise the title goes to the first line and the message to
     * the second.
     */
    public void setStatusMessageItem(MessageItem item) {
        if (item == null) {
            setStatusText("");
            setStatusText2("");
        } else {
            mStatusText.setText(item.getTitle());
            mStatusText2.setText(item.getMessage());
        }
    }

    public void setCancelListener(CancelListener cancelListener) {
        this.mCancelListener = cancelListener;
    }

    public void setCancelButtonText(String text) {
        if (mBtnCancel == null) return;
        mBtnCancel.setText(text);
    }

    public void setCancelButtonText(int resId) {
        if (mBtnCancel == null) return;
        mBtnCancel.setText(resId);
    }

    /**
     * Optional like the button field, so layouts without the button still bind.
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
