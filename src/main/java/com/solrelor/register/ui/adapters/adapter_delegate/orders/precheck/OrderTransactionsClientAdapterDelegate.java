/*
 * Renders the client-discount transaction of a pre-check as a recoloured product row, showing the
 * client's company name, phone and discount percentage next to the discount amount. The client is
 * looked up from the transaction's document hash at bind time. The holder reuses
 * PrecheckViewHolder's bindings and clicks, but with a null listener, so taps on either layer do
 * nothing.
 */
package com.solrelor.register.ui.adapters.adapter_delegate.orders.precheck;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate;
import com.solrelor.register.R;
import com.solrelor.register.components.DocumentDetailHelper;
import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.dao.DocumentClient;
import com.solrelor.register.dao.Transaction;
import com.solrelor.register.dao.TransactionDisplayUtil;
import com.privevex.common.util.Util;

import java.util.List;

public final class OrderTransactionsClientAdapterDelegate extends AbsListItemAdapterDelegate<Transaction, Transaction, OrderTransactionsClientAdapterDelegate.ClientDiscountViewHolder> {

    private final boolean itemsDisabled;
    private final CurrencyFormatter currencyFormatter;

    public OrderTransactionsClientAdapterDelegate(boolean itemsDisabled, CurrencyFormatter currencyFormatter) {
        this.itemsDisabled = itemsDisabled;
        this.currencyFormatter = currencyFormatter;
    }

    @Override
    protected boolean isForViewType(@NonNull Transaction items, @NonNull List<Transaction> items2, int position) {
        // The library passes the item at the position as the first argument and the whole list as
        // the second; only the item is tested.
        return TransactionDisplayUtil.isClientDiscountTransaction(items);
    }

    @NonNull
    @Override
    protected ClientDiscountViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        // item_precheck must still contain every id the PrecheckViewHolder binding requires, or
        // holder construction throws.
        View parentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_precheck, parent, false);
        return new ClientDiscountViewHolder(parentView, itemsDisabled, currencyFormatter);
    }

    @Override
    protected void onBindViewHolder(@NonNull Transaction items, @NonNull ClientDiscountViewHolder viewHolder, @NonNull List<Object> payloads) {
        viewHolder.bindData(items, itemsDisabled);
    }

    public final static class ClientDiscountViewHolder extends OrderTransactionsAdapterDelegate.PrecheckViewHolder {

        ClientDiscountViewHolder(View parentView, boolean itemDisabled, CurrencyFormatter formatter) {
            // A null listener disables both tap handlers. Passing true for canSellNegativeBalance
            // would hide the overlay in bindEnable, but this holder's bindData does not call it.
            super(parentView, itemDisabled, formatter, null, true);
            // The styling is applied once per holder, and these rows are created only by this
            // delegate, so recycling keeps the jade background and white text.
            foregroundView.setBackgroundColor(Util.getColor(R.color.color_jade));
            viewNamePrice.setHintTextAppearance(R.style.App_TextView_CurrentReceiptItem_Title_White);
            viewNamePrice.setTextAppearance(R.style.App_TextView_CurrentReceiptItem_Title_White);
            viewVatAndVarietyCount.setHintTextAppearance(R.style.App_TextView_CurrentReceiptItem_Description_White);
            viewVatAndVarietyCount.setTextAppearance(R.style.App_TextView_CurrentReceiptItem_Description_White);
        }

        /**
         * Overloads rather than overrides the base bindData, so the rejection, VAT, marking tag
         * and overlay steps never run for this row and those views keep their layout state.
         */
        public void bindData(Transaction items, boolean itemDisabled) {
            viewDiscount.setVisibility(View.GONE);
            DocumentClient tr = DocumentDetailHelper.getClient(items.getDocument_hash());
            // When no client is found for the document hash, the name and value views keep
            // whatever they held before.
            if (tr != null) {
                viewNamePrice.setHint(tr.getCompany_name());
                viewVatAndVarietyCount.setText(formatter.amountWithPercentage(tr.getDiscount()));
                viewVatAndVarietyCount.setHint(tr.getFormattedPhone());
                viewNamePrice.setText(TransactionDisplayUtil.getDiscountAmount(items, formatter));
            }
        }
    }
}
