/*
 * Binds PaymentProgressView's layout. Both status text views are required and looked up with a
 * type check. btn_cancel is optional and, when present, gets a debouncing click listener that
 * calls onViewClicked. unbind clears the view's bound fields and removes the click listener.
 */
package com.solrelor.register.ui.pages.bill.views;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.CustomButton;
import com.privevex.common.ui.views.customfont.CustomFontTextView;

public class PaymentProgressView_ViewBinding implements Unbinder {
    private PaymentProgressView target;

    private View cancelButtonView;

    public PaymentProgressView_ViewBinding(PaymentProgressView target) {
        this(target, target);
    }

    public PaymentProgressView_ViewBinding(final PaymentProgressView target, View source) {
        this.target = target;

        // Required lookups throw if the view is missing or has another type, naming the field in
        // the message.
        target.mStatusText = Utils.findRequiredViewAsType(source, R.id.statusText,
                "field 'mStatusText'", CustomFontTextView.class);
        target.mStatusText2 = Utils.findRequiredViewAsType(source, R.id.statusText2,
                "field 'mStatusText2'", CustomFontTextView.class);

        View delayView = source.findViewById(R.id.btn_cancel);
        // Casting a missing button leaves mBtnCancel null rather than failing, which is why the
        // view's text setters check it.
        target.mBtnCancel = Utils.castView(delayView, R.id.btn_cancel, "field 'mBtnCancel'",
                CustomButton.class);

        if (delayView != null) {
            cancelButtonView = delayView;
            delayView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked();
                }
            });
        }
    }

    @Override
    public void unbind() {
        // Copied to a local before the field is nulled, so the view's bound fields can still be
        // cleared below.
        PaymentProgressView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mStatusText = null;
        target.mStatusText2 = null;
        target.mBtnCancel = null;

        if (cancelButtonView != null) {
            cancelButtonView.setOnClickListener(null);
            cancelButtonView = null;
        }
    }
}
