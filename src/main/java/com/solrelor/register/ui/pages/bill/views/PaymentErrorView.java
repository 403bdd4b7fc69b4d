/*
 * Full-screen payment error view with a toolbar, two status lines, and cancel and repeat buttons.
 * The constructors chain to the three-argument one, which inflates the layout, binds the annotated
 * fields and sets up the toolbar in that order, so the setters work once construction returns. The
 * cancel button and the toolbar close icon both report onCancel, and repeat reports onRepeat, each
 * to the single listener set through setOnErrorClickListener; with no listener set, clicks do
 * nothing.
 */
package com.solrelor.register.ui.pages.bill.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrelor.register.R;
import com.solrelor.register.components.enums.HomeIcon;
import com.solrelor.register.ui.views.CustomButton;
import com.privevex.common.ui.views.customfont.CustomFontTextView;
import com.privevex.common.ui.views.toolbar.ViewWithToolbar;

public class PaymentErrorView extends ViewWithToolbar {

    /**
     * Only one listener is kept; a later call replaces the earlier one, and null is accepted.
     */
    private OnErrorClickListener mOnErrorClickListener;

    @BindView(R.id.statusText1)
    CustomFontTextView mStatusText1;
    @BindView(R.id.statusText2)
    CustomFontTextView mStatusText2;
    @BindView(R.id.btn_cancel)
    CustomButton mBtnCancel;
    @BindView(R.id.btn_repeat)
    CustomButton mBtnRepeat;

    public PaymentErrorView(Context context) {
        this(context, null);
    }

    public PaymentErrorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PaymentErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.layout_payment_error, this);
        // Binding must follow inflation, since it looks up the bound views among the children just
        // added.
        ButterKnife.bind(this, this);
        initToolbar();
    }

    @Override
    public int getHomeUpIconId() {
        return HomeIcon.CLOSE_BLACK.getIconRes();
    }

    @Override
    public void onNavigationClick() {
        if (mOnErrorClickListener != null) {
            mOnErrorClickListener.onCancel();
        }
    }

    public void setOnErrorClickListener(OnErrorClickListener onErrorClickListener) {
        this.mOnErrorClickListener = onErrorClickListener;
    }

    public void setStatusText(String text) {
        mStatusText1.setText(text);
    }

    public void setStatusText(int resId) {
        mStatusText1.setText(resId);
    }

    public void setStatusText2(String text) {
        mStatusText2.setText(text);
    }

    public void setStatusText2(int resId) {
        mStatusText2.setText(resId);
    }

    public void setCancelButtonText(int resId) {
        mBtnCancel.setText(resId);
    }

    @OnClick({R.id.btn_cancel, R.id.btn_repeat})
    public void onViewClicked(View view) {
        // Dispatches by view id because both buttons share this one handler.
        switch (view.getId()) {
            case R.id.btn_repeat:
                if (mOnErrorClickListener != null) {
                    mOnErrorClickListener.onRepeat();
                }
                break;
            case R.id.btn_cancel:
                if (mOnErrorClickListener != null) {
                    mOnErrorClickListener.onCancel();
                }
                break;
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

    /**
     * Callbacks for the two ways out of the error screen: giving up on the payment or retrying it.
     */
    public interface OnErrorClickListener {

        void onCancel();

        void onRepeat();
    }
}
