/*
 * Binds PaymentPinView's layout: when btn_cancel is present it gets a debouncing click listener
 * that calls the view's onViewClicked, and unbind detaches that listener.
 */
package com.solrelor.register.ui.pages.bill.views;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.solrelor.register.R;

public class PaymentPinView_ViewBinding implements Unbinder {
    private PaymentPinView target;

    private View cancelButtonView;

    public PaymentPinView_ViewBinding(PaymentPinView target) {
        this(target, target);
    }

    public PaymentPinView_ViewBinding(final PaymentPinView target, View source) {
        this.target = target;

        // findViewById may return null here, which matches the optional binding, so the listener
        // is attached only when the button exists.
        View delayView = source.findViewById(R.id.btn_cancel);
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
        // A second unbind throws, because the first one nulls the target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        if (cancelButtonView != null) {
            cancelButtonView.setOnClickListener(null);
            cancelButtonView = null;
        }
    }
}
