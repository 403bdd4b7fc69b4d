/*
 * Binds the single type view of a PaymentDetailCashView as a required view, throwing if it is
 * absent or of the wrong type. unbind nulls that field and throws on a second call.
 */
package com.solrelor.register.ui.views.payment_detail;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.input.TwoLineVerticalTextView;

public class PaymentDetailCashView_ViewBinding implements Unbinder {
    private PaymentDetailCashView target;

    public PaymentDetailCashView_ViewBinding(PaymentDetailCashView target) {
        this(target, target);
    }

    public PaymentDetailCashView_ViewBinding(PaymentDetailCashView target, View source) {
        this.target = target;

        target.mTypeView = Utils.findRequiredViewAsType(source, R.id.typeView, "field 'mTypeView'", TwoLineVerticalTextView.class);
    }

    @Override
    public void unbind() {
        PaymentDetailCashView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target marks the binding as released, so a repeated unbind throws.
        this.target = null;

        target.mTypeView = null;
    }
}
