/*
 * Shows the transactions of a payment as rows, choosing one of four ProductView variants for each.
 * getItemViewType sorts each transaction into a type, onCreateViewHolder builds the matching view,
 * and onBindViewHolder passes the transaction to that view's bindData. It also passes the currency
 * formatter that setData stored on the adapter.
 */
package com.solrelor.register.ui.adapters.detail;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.dao.Transaction;
import com.solrelor.register.dao.TransactionDisplayUtil;
import com.solrelor.register.ui.views.payment_detail.ProductClientDiscountView;
import com.solrelor.register.ui.views.payment_detail.ProductDiscountView;
import com.solrelor.register.ui.views.payment_detail.ProductPrepaymentView;
import com.solrelor.register.ui.views.payment_detail.ProductView;
import com.privevex.common.ui.adapters.BaseListAdapter;

import java.util.List;

public class DetailProductListAdapter extends BaseListAdapter<Transaction> {
    /**
     * These row type codes only need to be distinct; the switch in onCreateViewHolder matches on
     * them.
     */
    private static final int TYPE_CLIENT_DISCOUNT = 1;
    private static final int TYPE_ITEM = 2;
    private static final int TYPE_DISCOUNT = 3;
    private static final int TYPE_PREPAYMENT_ITEM = 4;

    private CurrencyFormatter mCurrencyFormatter;

    public DetailProductListAdapter(RecyclerView recyclerView) {
        super(recyclerView);
    }

    @Override
    public int getItemViewType(int position) {
        // The checks run in order and the first match wins. A transaction with a prepayment price
        // is a prepayment row even if it is also a discount, and a discount is tested before a
        // client discount. Anything left over is a plain item.
        Transaction t = getItem(position);
        if(t.hasPrepaymentPrice()) {
            return TYPE_PREPAYMENT_ITEM;
        }else if (TransactionDisplayUtil.isDiscountTransaction(t)) {
            return TYPE_DISCOUNT;
        } else if (TransactionDisplayUtil.isClientDiscountTransaction(t)) {
            return TYPE_CLIENT_DISCOUNT;
        }

        return TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType must be one of the four codes from getItemViewType; any other value leaves
        // productView null here.
        ProductView productView = null;

        switch (viewType) {
            case TYPE_DISCOUNT:
                // Each variant is assigned to the ProductView variable, so all four share the
                // bindData call in the holder.
                productView = new ProductDiscountView(getContext());
                break;
            case TYPE_CLIENT_DISCOUNT:
                productView = new ProductClientDiscountView(getContext());
                break;
            case TYPE_ITEM:
                productView = new ProductView(getContext());
                break;
            case TYPE_PREPAYMENT_ITEM:
                productView = new ProductPrepaymentView(getContext());
                break;
        }

        productView.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ProductViewHolder(productView);
    }

    /**
     * The formatter is stored before the list is handed over, so rows bound afterwards use it.
     */
    public int setData(List<Transaction> data, CurrencyFormatter currencyFormatter) {
        mCurrencyFormatter = currencyFormatter;
        return super.setData(data);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ProductViewHolder) {
            ProductViewHolder productHolder = (ProductViewHolder) holder;
            productHolder.setData(getItem(position));
        }
    }

    /**
     * An inner class, so setData reads the adapter's current mCurrencyFormatter at bind time.
     */
    class ProductViewHolder extends RecyclerView.ViewHolder {
        ProductView mReceiptWrapperView;

        ProductViewHolder(ProductView view) {
            super(view);

            mReceiptWrapperView = view;
        }

        public void setData(Transaction transaction) {
            mReceiptWrapperView.bindData(transaction, true, mCurrencyFormatter);
            mReceiptWrapperView.setClickable(true);
        }
    }
}
