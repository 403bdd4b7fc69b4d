/*
 * Binds the six child views of a PaymentDetailCardView to its fields by id. Every lookup is
 * required, so binding throws IllegalStateException if any id is missing or has the wrong type.
 * unbind nulls the same six fields and throws if called a second time.
 */
package com.solrelor.register.ui.views.payment_detail;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.input.ThreeLineVerticalWithCheckbox;
import com.solrelor.register.ui.views.input.TwoLineVerticalTextView;

public class PaymentDetailCardView_ViewBinding implements Unbinder {
    private PaymentDetailCardView target;

    public PaymentDetailCardView_ViewBinding(PaymentDetailCardView target) {
        // Uses the card view as its own source, so lookups search its inflated layout.
        this(target, target);
    }

    public PaymentDetailCardView_ViewBinding(PaymentDetailCardView target, View source) {
        this.target = target;

        target.mTypeView = Utils.findRequiredViewAsType(source, R.id.typeView, "field 'mTypeView'", ThreeLineVerticalWithCheckbox.class);
        target.mTypeCardView = Utils.findRequiredViewAsType(source, R.id.typeCardView, "field 'mTypeCardView'", TwoLineVerticalTextView.class);
        target.mCardNumberView = Utils.findRequiredViewAsType(source, R.id.cardNumberView, "field 'mCardNumberView'", TwoLineVerticalTextView.class);
        target.mRnnView = Utils.findRequiredViewAsType(source, R.id.rnnView, "field 'mRnnView'", TwoLineVerticalTextView.class);
        target.mAuthCodeView = Utils.findRequiredViewAsType(source, R.id.authCodeView, "field 'mAuthCodeView'", TwoLineVerticalTextView.class);
        target.mLayoutExp = Utils.findRequiredViewAsType(source, R.id.layout_exp, "field 'mLayoutExp'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        PaymentDetailCardView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first marks the binding as released, which makes any later unbind call
        // throw.
        this.target = null;

        target.mTypeView = null;
        target.mTypeCardView = null;
        target.mCardNumberView = null;
        target.mRnnView = null;
        target.mAuthCodeView = null;
        target.mLayoutExp = null;
    }
}
