/*
 * Supplies precheck order rows for ordinary transactions when the account has VAT turned off.
 * isForViewType picks the items, onCreateViewHolder inflates the layout and passes its settings to
 * the holder, and onBindViewHolder hands the transaction to the holder. The holder fills the name,
 * price and count, shows the discount and marking-tag rows only when they apply, and marks rows
 * whose product balance is wrong unless negative-balance sales are allowed. Taps on the foreground
 * report onTransactionClick and taps on the background layout report onTransactionRemove; the
 * foreground is exposed to swipe handling through getForegroundView.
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
import com.solrelor.register.dao.Transaction;
import com.solrelor.register.dao.TransactionDisplayUtil;
import com.solrelor.register.ui.adapters.adapter_delegate.SwipeMenuItem;
import com.solrelor.register.ui.views.input.TwoLineHorizontalTextView;
import com.privevex.common.ui.views.customfont.CustomFontTextView;

import java.util.List;

public class OrderTransactionsWithoutVatAdapterDelegate extends AdapterDelegate<List<Transaction>> {

    private final boolean itemsDisabled;
    private final CurrencyFormatter currencyFormatter;
    private final OrderTransactionsAdapter.TransactionClickListener listener;
    /**
     * The VAT flag is read from this storage on every isForViewType call, so it is always current.
     * The negative-balance flag is read once for each new holder.
     */
    private final AccountStorage accountStorage;

    public OrderTransactionsWithoutVatAdapterDelegate(boolean itemsDisabled, CurrencyFormatter currencyFormatter, OrderTransactionsAdapter.TransactionClickListener listener, AccountStorage accountStorage) {
        this.itemsDisabled = itemsDisabled;
        this.currencyFormatter = currencyFormatter;
        this.listener = listener;
        this.accountStorage = accountStorage;
    }

    @Override
    protected boolean isForViewType(@NonNull List<Transaction> items, int position) {
        // For example, with VAT on this returns false for every item, leaving them to other
        // delegates. With VAT off, a plain product transaction returns true, while a discount or
        // client-discount transaction returns false.
        return !accountStorage.isVatOn() && !TransactionDisplayUtil.isDiscountTransaction(items.get(position)) && !TransactionDisplayUtil.isClientDiscountTransaction(items.get(position));
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_precheck_without_vat, parent, false);
        // canSellNegativeBalance is captured when the holder is created, so recycled holders keep
        // that value even if the account setting later changes.
        return new WithoutVatPrecheckViewHolder(view, itemsDisabled, currencyFormatter, listener, accountStorage.canSellNegativeBalance());
    }

    /**
     * Payloads are ignored, so every bind, including a partial update, redraws the whole row.
     */
    @Override
    protected void onBindViewHolder(@NonNull List<Transaction> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        ((WithoutVatPrecheckViewHolder) holder).bindData(items.get(position));
    }

    public static class WithoutVatPrecheckViewHolder extends RecyclerView.ViewHolder implements SwipeMenuItem {
        @BindView(R.id.cftv_item_order_trans_without_vat_name)
        CustomFontTextView nameText;
        @BindView(R.id.cftv_item_order_trans_without_vat_count_variety)
        CustomFontTextView countVarietyText;
        @BindView(R.id.cftv_item_order_trans_without_vat_price)
        CustomFontTextView priceText;
        @BindView(R.id.tlwtv_item_order_trans_without_vat_discount)
        TwoLineHorizontalTextView discountView;
        @BindView(R.id.cl_item_order_trans_without_vat_foreground)
        View foregroundView;
        @BindView(R.id.iv_item_order_trans_without_vat_disabled)
        View disabledView;
        @BindView(R.id.tlwtv_item_order_trans_without_vat_commodity)
        TwoLineHorizontalTextView commodityCodeView;
        @BindView(R.id.fl_item_order_trans_without_vat_background)
        View backgroundLayout;

        final boolean itemDisabled;
        final CurrencyFormatter formatter;
        private final OrderTransactionsAdapter.TransactionClickListener listener;
        private final boolean canSellNegativeBalance;

        WithoutVatPrecheckViewHolder(View view, boolean itemDisabled, CurrencyFormatter formatter, OrderTransactionsAdapter.TransactionClickListener listener, boolean canSellNegativeBalance) {
            super(view);
            this.itemDisabled = itemDisabled;
            this.formatter = formatter;
            this.listener = listener;
            this.canSellNegativeBalance = canSellNegativeBalance;
            // Binding has to happen before the listeners below are attached, because
            // foregroundView and backgroundLayout are null until ButterKnife fills them.
            ButterKnife.bind(this, view);

            this.foregroundView.setOnClickListener(v -> {
                // The position is read at tap time, not at bind time, so it follows later
                // insertions and removals. NO_POSITION, which is returned while the holder is
                // detached, and a null listener (as RefundReceiptAdapter passes) both make the tap
                // do nothing.
                int position = getAdapterPosition();
                if (listener != null && position != RecyclerView.NO_POSITION) {
                    this.listener.onTransactionClick(position);
                }
            });

            this.backgroundLayout.setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (listener != null && position != RecyclerView.NO_POSITION) {
                    this.listener.onTransactionRemove(position);
                }
            });
        }

        /**
         * Every helper below sets visibility in both branches, so a recycled holder never keeps
         * the discount, marking or disabled state of the row it showed before.
         */
        public void bindData(@NonNull Transaction transaction) {
            nameText.setText(TransactionDisplayUtil.getProductTitleExtForOrder(transaction));
            priceText.setText(TransactionDisplayUtil.getProductAmount(transaction, formatter));
            countVarietyText.setText(TransactionDisplayUtil.getProductCountDescription(transaction, formatter));
            bindDiscount(transaction);
            bindCommodityCode(transaction);
            bindEnable(transaction);
        }

        void bindDiscount(@NonNull Transaction transaction) {
            // The discount row shows its title as the hint and its description as the text; both
            // are formatted with the shared currency formatter.
            if (transaction.hasDiscount()) {
                discountView.setVisibility(View.VISIBLE);
                discountView.setHint(TransactionDisplayUtil.getItemDiscountTitle(transaction, formatter));
                discountView.setText(TransactionDisplayUtil.getItemDiscountDescription(transaction, formatter));
            } else {
                discountView.setVisibility(View.GONE);
            }
        }

        void bindEnable(@NonNull Transaction transaction) {
            // For example, if negative-balance sales are not allowed and isCorrectByProductBalance
            // returns false, the disabled overlay becomes visible; in every other case it is
            // hidden.
            if (!canSellNegativeBalance) {
                disabledView.setVisibility(transaction.isCorrectByProductBalance() ? View.GONE : View.VISIBLE);
            } else {
                disabledView.setVisibility(View.GONE);
            }
        }

        void bindCommodityCode(@NonNull Transaction transaction) {
            // Visibility is set first, and the hint and text are filled only when the row will be
            // shown.
            commodityCodeView.setVisibility(transaction.hasMarkingTag() ? View.VISIBLE : View.GONE);
            if (transaction.hasMarkingTag()) {
                commodityCodeView.setHint(TransactionDisplayUtil.getMarkingTagTitle());
                commodityCodeView.setText(TransactionDisplayUtil.getMarkingTagValue(transaction));
            }
        }

        @Override
        public View getForegroundView() {
            return foregroundView;
        }
    }
}
