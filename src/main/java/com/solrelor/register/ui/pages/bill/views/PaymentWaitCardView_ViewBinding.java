/*
 * Connects a PaymentWaitCardView to the views in its inflated layout and undoes that link on
 * unbind. The constructor looks up the amount, welcome and email switcher views as required and
 * the secondary image as optional. It wires btn_cancel to onViewClicked only if that button
 * exists. unbind can run once; it nulls the target's fields and detaches the cancel listener.
 */
package com.solrelor.register.ui.pages.bill.views;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.input.SwitcherWithTextView;
import com.solrelor.register.ui.views.input.TwoLineVerticalTextView;
import com.privevex.common.ui.views.customfont.CustomFontTextView;

public class PaymentWaitCardView_ViewBinding implements Unbinder {
    private PaymentWaitCardView target;

    /**
     * Holds the cancel button found at bind time so that unbind can remove its listener. It is
     * null when the layout has no btn_cancel.
     */
    private View view2131361996;

    public PaymentWaitCardView_ViewBinding(PaymentWaitCardView target) {
        // The view itself serves as the source in which its children are looked up.
        this(target, target);
    }

    public PaymentWaitCardView_ViewBinding(final PaymentWaitCardView target, View source) {
        this.target = target;

        View view;
        target.mTextAmount = Utils.findRequiredViewAsType(source, R.id.text_amount, "field 'mTextAmount'", TwoLineVerticalTextView.class);
        target.mTextWelcome = Utils.findRequiredViewAsType(source, R.id.text_welcome, "field 'mTextWelcome'", CustomFontTextView.class);
        target.mEmailSwitcher = Utils.findRequiredViewAsType(source, R.id.client_email_switcher, "field 'mEmailSwitcher'", SwitcherWithTextView.class);
        // Optional lookup, so the field is left null instead of failing when the layout lacks this
        // image.
        target.ordersSecondaryImage = Utils.findOptionalViewAsType(source, R.id.iv_ly_payment_card_wait_card_secondary, "field 'ordersSecondaryImage'", ImageView.class);
        view = source.findViewById(R.id.btn_cancel);
        if (view != null) {
            view2131361996 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked();
                }
            });
        }
    }

    @Override
    public void unbind() {
        PaymentWaitCardView target = this.target;
        // A second unbind fails here, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTextAmount = null;
        target.mTextWelcome = null;
        target.mEmailSwitcher = null;
        target.ordersSecondaryImage = null;

        // The null check matches the optional lookup in the constructor.
        if (view2131361996 != null) {
            view2131361996.setOnClickListener(null);
            view2131361996 = null;
        }
    }
}
