/*
 * Creates and fills the row for an ordinary product transaction in the pre-check list, meaning any
 * transaction that is neither a discount nor a client discount. The delegate holds the formatter,
 * the click listener and the account storage, and hands them to each new PrecheckViewHolder. The
 * holder wires the foreground and background taps to the listener, and bindData fills title,
 * rejection, VAT and count, discount, marking tag and balance overlay in that order. Each bind
 * step sets visibility in every branch it takes, so a recycled row carries no state from its
 * previous transaction.
 */
package com.solrelor.register.ui.adapters.adapter_delegate.orders.precheck;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;
import com.solrelor.register.R;
import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.components.vat.VatUtil;
import com.solrelor.register.dao.Transaction;
import com.solrelor.register.dao.TransactionDisplayUtil;
import com.solrelor.register.ui.adapters.adapter_delegate.SwipeMenuItem;
import com.solrelor.register.ui.views.input.TwoLineHorizontalTextView;
import com.privevex.common.util.Util;

import java.util.List;

public final class OrderTransactionsAdapterDelegate extends AdapterDelegate<List<Transaction>> {

    private final boolean itemsDisabled;
    private final CurrencyFormatter currencyFormatter;
    private final OrderTransactionsAdapter.TransactionClickListener listener;
    private final AccountStorage accountStorage;

    public OrderTransactionsAdapterDelegate(boolean itemsDisabled,
                                            CurrencyFormatter currencyFormatter,
                                            @NonNull OrderTransactionsAdapter.TransactionClickListener listener,
                                            @NonNull AccountStorage accountStorage) {
        this.itemsDisabled = itemsDisabled;
        this.currencyFormatter = currencyFormatter;
        this.listener = listener;
        this.accountStorage = accountStorage;
    }

    @Override
    protected boolean isForViewType(@NonNull List<Transaction> items, int position) {
        // Claims every position the two discount delegates do not, which keeps the three delegates
        // covering the list without overlap.
        return !TransactionDisplayUtil.isDiscountTransaction(items.get(position))
                && !TransactionDisplayUtil.isClientDiscountTransaction(items.get(position));
    }

    @NonNull
    @Override
    protected PrecheckViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        View parentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_precheck, parent, false);
        // canSellNegativeBalance is read once, when the holder is created, so a recycled holder
        // keeps the value it had when it was built.
        return new PrecheckViewHolder(parentView,
                itemsDisabled,
                currencyFormatter,
                listener,
                accountStorage.canSellNegativeBalance());
    }

    @Override
    protected void onBindViewHolder(@NonNull List<Transaction> items, int position, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull List<Object> payloads) {
        ((PrecheckViewHolder) viewHolder).bindData(items.get(position));
    }

    /**
     * Base row holder, also extended by the client-discount holder; getForegroundView exposes the
     * layer drawn above the background layout.
     */
    public static class PrecheckViewHolder extends RecyclerView.ViewHolder implements SwipeMenuItem {

        @BindView(R.id.item_order_precheck_background)
        View backgroundLayout;
        @BindView(R.id.item_order_precheck_foreground)
        View foregroundView;
        @BindView(R.id.viewDiscount)
        protected TwoLineHorizontalTextView viewDiscount;
        @BindView(R.id.viewNamePrice)
        protected TwoLineHorizontalTextView viewNamePrice;
        @BindView(R.id.viewVarietyCount)
        protected TwoLineHorizontalTextView viewVatAndVarietyCount;
        @BindView(R.id.viewCommodityCode)
        protected TwoLineHorizontalTextView viewCommodityCode;
        @BindView(R.id.viewRejectedDescription)
        protected TwoLineHorizontalTextView viewRejectedDescription;
        @BindView(R.id.view_foreground)
        View viewForeground;

        final boolean itemDisabled;
        final CurrencyFormatter formatter;
        private final OrderTransactionsAdapter.TransactionClickListener listener;
        private final boolean canSellNegativeBalance;

        PrecheckViewHolder(View parentView,
                           boolean itemDisabled,
                           CurrencyFormatter formatter,
                           OrderTransactionsAdapter.TransactionClickListener listener,
                           boolean canSellNegativeBalance) {
            super(parentView);
            this.itemDisabled = itemDisabled;
            this.formatter = formatter;
            this.listener = listener;
            this.canSellNegativeBalance = canSellNegativeBalance;
            ButterKnife.bind(this, parentView);

            // getAbsoluteAdapterPosition returns NO_POSITION while the item is being removed or a
            // layout is pending, so such taps are dropped. The null check matters because
            // subclasses may pass a null listener.
            foregroundView.setOnClickListener(viewStep -> {
                final int adapterPosition = getAbsoluteAdapterPosition();
                if (this.listener != null && adapterPosition != RecyclerView.NO_POSITION) {
                    this.listener.onTransactionClick(adapterPosition);
                }
            });

            // The background layer is the remove action, reported with the same position guard as
            // the foreground tap.
            backgroundLayout.setOnClickListener(view ->{
                final int adapterPosition = getAbsoluteAdapterPosition();
                if (this.listener != null && adapterPosition != RecyclerView.NO_POSITION) {
                    this.listener.onTransactionRemove(adapterPosition);
                }
            });


        }

        @Override
        public View getForegroundView() {
            return foregroundView;
        }

        /**
         * Each step below writes only its own views, so the order here is free to change.
         */
        public void bindData(Transaction precheckItem) {
            bindTitle(precheckItem);
            bindRejected(precheckItem);
            bindVariety(precheckItem);
            bindDiscount(precheckItem);
            bindCommodityCode(precheckItem);
            bindEnable(precheckItem);
        }

        void bindTitle(Transaction precheckItem) {
            viewNamePrice.setHint(TransactionDisplayUtil.getProductTitleExtForOrder(precheckItem));
            viewNamePrice.setText(TransactionDisplayUtil.getProductAmountForOrder(precheckItem, formatter));
        }

        void bindRejected(Transaction precheckItem) {
            // The rejection line shows only when Util.isNullDouble does not report the rejected
            // count as empty; otherwise it is hidden.
            if (Util.isNullDouble(precheckItem.getRejectedCount())) {
                viewRejectedDescription.setVisibility(View.GONE);
            } else {
                viewRejectedDescription.setVisibility(View.VISIBLE);
                viewRejectedDescription.setHint(TransactionDisplayUtil.getProductTitleForRejectedOrder(precheckItem));
                viewRejectedDescription.setText(TransactionDisplayUtil.getProductCountDescriptionForRejectedOrder(precheckItem, formatter));
            }
        }

        void bindDiscount(Transaction precheckItem) {
            if (precheckItem.hasDiscount()) {
                viewDiscount.setVisibility(View.VISIBLE);
                viewDiscount.setHint(TransactionDisplayUtil.getItemDiscountTitle(precheckItem, formatter));
                viewDiscount.setText(TransactionDisplayUtil.getItemDiscountDescription(precheckItem, formatter));
            } else {
                viewDiscount.setVisibility(View.GONE);
            }
        }

        void bindVariety(Transaction precheckItem) {
            // Always visible: the hint shows the VAT name and the text shows the count
            // description.
            viewVatAndVarietyCount.setVisibility(View.VISIBLE);
            viewVatAndVarietyCount.setHint(VatUtil.getName(precheckItem.getVat()));
            viewVatAndVarietyCount.setText(TransactionDisplayUtil.getProductCountDescriptionForOrder(precheckItem, formatter));

        }

        void bindEnable(Transaction precheckItem) {
            // The overlay appears only when selling below stock is not allowed and the item fails
            // the balance check. For example, canSellNegativeBalance false with
            // isCorrectByProductBalance false gives VISIBLE, while canSellNegativeBalance true
            // hides the overlay whatever the balance.
            if (!canSellNegativeBalance) {
                viewForeground.setVisibility(precheckItem.isCorrectByProductBalance() ? View.GONE : View.VISIBLE);
            } else {
                viewForeground.setVisibility(View.GONE);
            }
        }

        void bindCommodityCode(Transaction precheckItem) {
            // Visibility is set before the text, so a row without a tag is hidden and its stale
            // hint and text from an earlier bind are never shown.
            viewCommodityCode.setVisibility(precheckItem.hasMarkingTag() ? View.VISIBLE : View.GONE);
            if (precheckItem.hasMarkingTag()) {
                viewCommodityCode.setHint(TransactionDisplayUtil.getMarkingTagTitle());
                viewCommodityCode.setText(TransactionDisplayUtil.getMarkingTagValue(precheckItem));
            }
        }

    }

}
