/*
 * Shows one subtotal row of a pre-check: a titled subtotal amount followed by one row per special
 * VAT rate. The constructor inflates the layout and binds the fields once, so bindData can be
 * called any number of times. bindData writes the title first and then rebuilds the rows below it
 * from the item's VAT map.
 */
package com.solrelor.register.ui.pages.catalog.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrelor.register.R;
import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.components.receipt.SubtotalItem;
import com.solrelor.register.components.vat.VatUtil;
import com.solrelor.register.ui.views.input.TwoLineHorizontalTextView;

import java.util.HashMap;

public class PrecheckSubtotalItemView extends FrameLayout {
    @BindView(R.id.layout_root)
    protected ViewGroup rootLayout;
    @BindView(R.id.viewTitleValue)
    protected TwoLineHorizontalTextView viewTitleValue;

    public PrecheckSubtotalItemView(@NonNull Context context) {
        this(context, null);
    }

    public PrecheckSubtotalItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PrecheckSubtotalItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.item_precheck_subtotal, this);
        ButterKnife.bind(this, this);
    }

    public void bindData(SubtotalItem item) {
        bindTitle(item);
        bindVat(item);
    }

    void bindTitle(SubtotalItem item) {
        viewTitleValue.setHint(R.string.receipt_subtotal);
        viewTitleValue.setText(item.getSubtotal());
    }

    void bindVat(SubtotalItem item) {
        HashMap<Double, Double> specialVatMap = item.getSpecialVatMap();
        // Only child 0 is kept. Every other child, including VAT rows from an earlier call, is
        // dropped, so binding the view again does not stack rows.
        View titleView = rootLayout.getChildAt(0);
        rootLayout.removeAllViews();
        // Passing MATCH_PARENT (-1) as the index argument appends the view at the end.
        rootLayout.addView(titleView, ViewGroup.LayoutParams.MATCH_PARENT, new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // HashMap key order is unspecified, so the rows may not follow rate order. An empty map
        // leaves only the title.
        for (Double vat : specialVatMap.keySet()) {
            Double vatAmount = specialVatMap.get(vat);

            CurrencyFormatter currencyFormatter = item.getCurrencyFormatter();
            VatTwoLineHorizontalTextView view = new VatTwoLineHorizontalTextView(rootLayout.getContext());
            view.setId(View.generateViewId());
            // The hint gets the rate's name and the text gets the amount from the item's
            // formatter. For example, key 20.0 mapped to 5.0 gives one row labelled
            // VatUtil.getName(20.0) and showing curAmount(5.0).
            view.setHint(VatUtil.getName(vat.doubleValue()));
            view.setText(currencyFormatter.curAmount(vatAmount.doubleValue()));
            rootLayout.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

    }
}
