/*
 * Finds the three views of MobileDiscountFragment by id in the inflated layout, checking each
 * one's type, and clears them again on unbind.
 */
package com.solrelor.register.ui.pages.catalog.current;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;

public class MobileDiscountFragment_ViewBinding implements Unbinder {
    private MobileDiscountFragment target;

    public MobileDiscountFragment_ViewBinding(MobileDiscountFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // quoted field name appears in that error.
        target.priceCalculationView = Utils.findRequiredViewAsType(source, R.id.price_calculation_view, "field 'priceCalculationView'", TextView.class);
        target.discountInput = Utils.findRequiredViewAsType(source, R.id.discount_input, "field 'discountInput'", EditText.class);
        target.discountTypeSymbolView = Utils.findRequiredViewAsType(source, R.id.discount_type_symbol_view, "field 'discountTypeSymbolView'", TextView.class);
    }

    @Override
    public void unbind() {
        MobileDiscountFragment target = this.target;
        // A second unbind throws, because the first unbind clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.priceCalculationView = null;
        target.discountInput = null;
        target.discountTypeSymbolView = null;
    }
}
