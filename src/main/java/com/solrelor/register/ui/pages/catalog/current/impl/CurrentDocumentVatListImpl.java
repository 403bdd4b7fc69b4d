/*
 * Fills a LinearLayout with two-line rows: first the receipt's subtotal, then one row for each VAT
 * rate. updateSubtotal removes all old rows and rebuilds them each time, so calling it again does
 * not stack duplicates. hideList hides the box and empties it. An instance is created through
 * Builder, which must be given the box before build.
 */
package com.solrelor.register.ui.pages.catalog.current.impl;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;

import com.solrelor.register.R;
import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.components.receipt.SubtotalItem;
import com.solrelor.register.components.vat.VatUtil;
import com.solrelor.register.ui.pages.catalog.views.VatTwoLineHorizontalTextView;
import com.privevex.common.util.Util;

import java.util.HashMap;

public class CurrentDocumentVatListImpl {

    private LinearLayout vatBoxLayout;

    private CurrentDocumentVatListImpl(Builder builder) {
        this.vatBoxLayout = builder.vatBoxLayout;
    }

    /**
     * The rows come in this order: subtotal, then the VAT rates in HashMap key order, which is not
     * sorted. A map with two rates yields three rows.
     */
    public void updateSubtotal(SubtotalItem subtotalItem) {
        vatBoxLayout.setVisibility(View.VISIBLE);

        vatBoxLayout.removeAllViews();

        VatTwoLineHorizontalTextView recipeSubtotalView = new VatTwoLineHorizontalTextView(vatBoxLayout.getContext());
        // Each row gets a fresh unique id from View.generateViewId, so the rows never share an id.
        recipeSubtotalView.setId(View.generateViewId());
        recipeSubtotalView.setHint(Util.getString(R.string.receipt_subtotal));
        recipeSubtotalView.setText(subtotalItem.getSubtotal());
        // Index -1 appends the row to the end. The RadioGroup.LayoutParams extend LinearLayout's
        // params, so each row is full width and as tall as its content.
        vatBoxLayout.addView(recipeSubtotalView, -1, new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        HashMap<Double, Double> specialVatMap = subtotalItem.getSpecialVatMap();
        CurrencyFormatter formatter = subtotalItem.getCurrencyFormatter();
        for (Double vat : specialVatMap.keySet()) {
            Double vatValue = specialVatMap.get(vat);

            VatTwoLineHorizontalTextView recipeVatView = new VatTwoLineHorizontalTextView(vatBoxLayout.getContext());
            recipeVatView.setId(View.generateViewId());
            // The hint is the display name of the rate key, and the text is that rate's amount
            // formatted with the subtotal's own currency formatter.
            recipeVatView.setHint(VatUtil.getName(vat));
            recipeVatView.setText(formatter.curAmount(vatValue));
            vatBoxLayout.addView(recipeVatView, -1, new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public void hideList() {
        vatBoxLayout.setVisibility(View.GONE);
        // Rows are dropped here as well as hidden; nothing is shown again until updateSubtotal
        // rebuilds them.
        vatBoxLayout.removeAllViews();
    }

    public static final class Builder {
        private LinearLayout vatBoxLayout;

        public Builder() {
        }

        @NonNull
        public Builder vatBoxLayout(@NonNull LinearLayout val) {
            vatBoxLayout = val;
            return this;
        }

        @NonNull
        public CurrentDocumentVatListImpl build() {
            return new CurrentDocumentVatListImpl(this);
        }
    }
}
