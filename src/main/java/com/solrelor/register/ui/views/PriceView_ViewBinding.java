/*
 * Binds and unbinds PriceView's two annotated fields. The constructor finds each required child by
 * id in the source view and assigns it to the target. unbind clears both fields and its own
 * target, so a second unbind throws IllegalStateException.
 */
package com.solrelor.register.ui.views;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.input.TextInput;
import com.privevex.common.ui.views.customfont.CustomFontTextView;

public class PriceView_ViewBinding implements Unbinder {

    private PriceView target;

    public PriceView_ViewBinding(PriceView priceView) {
        this(priceView, priceView);
    }

    public PriceView_ViewBinding(PriceView target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing or the child has another type.
        target.mPriceInput = Utils.findRequiredViewAsType(source, R.id.price_text_input, "field 'mPriceInput'", TextInput.class);
        target.mCurrencyView = Utils.findRequiredViewAsType(source, R.id.price_currency, "field 'mCurrencyView'", CustomFontTextView.class);
    }

    @Override
    public void unbind() {
        PriceView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPriceInput = null;
        target.mCurrencyView = null;
    }
}
