/*
 * Connects CryptoProductGridItemView to its layout by assigning the image, abbreviation, name and
 * both button fields. It also puts debounced click listeners on the buy button, sell button and
 * root layout, and each one calls the view's matching handler. The three clickable views are kept
 * so unbind can remove their listeners after nulling the fields.
 */
package com.solrelor.register.ui.pages.catalog.views;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.CustomButton;
import com.solrelor.register.ui.views.UrlImageView;
import com.privevex.common.ui.views.customfont.CustomFontTextView;

public class CryptoProductGridItemView_ViewBinding implements Unbinder {

    private CryptoProductGridItemView target;

    private View buyClickView;
    private View sellClickView;
    private View rootClickView;

    public CryptoProductGridItemView_ViewBinding(CryptoProductGridItemView target) {
        this(target, target);
    }

    public CryptoProductGridItemView_ViewBinding(CryptoProductGridItemView target, View source) {
        this.target = target;

        target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", UrlImageView.class);
        target.abbreviationTextView = Utils.findRequiredViewAsType(source, R.id.abbreviation_view,
                "field 'abbreviationTextView'", CustomFontTextView.class);
        target.nameTextView = Utils.findRequiredViewAsType(source, R.id.name_view, "field 'nameTextView'",
                CustomFontTextView.class);

        // The button is looked up once, then used both as the field, after a type check, and as
        // the click target.
        View buyButtonView =
                Utils.findRequiredView(source, R.id.button_buy, "field 'buyButton' and method 'onBuyClick'");
        target.buyButton = Utils.castView(buyButtonView, R.id.button_buy, "field 'buyButton'", CustomButton.class);
        buyClickView = buyButtonView;
        // ButterKnife's debouncing listener ignores clicks that arrive in quick succession, so a
        // double tap does not fire onBuyClick twice.
        buyButtonView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick( View p0 ) {
                target.onBuyClick();
            }
        });


        View sellButtonView =
                Utils.findRequiredView(source, R.id.button_sell, "field 'sellButton' and method 'onSellClick'");
        target.sellButton = Utils.castView(sellButtonView, R.id.button_sell, "field 'sellButton'", CustomButton.class);
        sellClickView = sellButtonView;
        sellButtonView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick( View p0 ) {
                target.onSellClick();
            }
        });


        // The root layout serves only as a click target, so no field is assigned for it.
        View rootLayoutView = Utils.findRequiredView(source, R.id.root_layout, "method 'onViewClick'");
        rootClickView = rootLayoutView;
        rootLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick( View p0 ) {
                target.onViewClick();
            }
        });
    }

    @Override
    public void unbind() {
        CryptoProductGridItemView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Calling unbind twice throws, since target is cleared on the first call.
        this.target = null;

        target.imageView = null;
        target.abbreviationTextView = null;
        target.nameTextView = null;
        target.buyButton = null;
        target.sellButton = null;

        // Removing the listeners stops the views from calling back into the unbound target.
        buyClickView.setOnClickListener(null);
        buyClickView = null;
        sellClickView.setOnClickListener(null);
        sellClickView = null;
        rootClickView.setOnClickListener(null);
        rootClickView = null;
    }
}
