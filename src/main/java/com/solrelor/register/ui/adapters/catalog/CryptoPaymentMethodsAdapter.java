/*
 * Lists crypto payment methods, each drawn by a CryptoPaymentMethodItemView built in code, and
 * reports a tapped method to a single registered listener. onBindViewHolder hands the method at
 * that position to the holder, whose setData fills the view and subscribes to its clicks.
 */
package com.solrelor.register.ui.adapters.catalog;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jakewharton.rxbinding3.view.RxView;
import com.solrelor.register.ibox.products.CryptoPaymentMethod;
import com.solrelor.register.ui.pages.catalog.views.CryptoPaymentMethodItemView;
import com.solrelor.register.ui.views.keyboard.BaseListAdapter;

import java.util.concurrent.TimeUnit;

public class CryptoPaymentMethodsAdapter extends BaseListAdapter<CryptoPaymentMethod> {
    private CryptoPaymentMethodClickListener listener;

    public CryptoPaymentMethodsAdapter(RecyclerView recyclerView) {
        super(recyclerView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row view is created from code instead of being inflated, and is stretched to the
        // parent's width with content height.
        CryptoPaymentMethodItemView userItemLayout = new CryptoPaymentMethodItemView(getContext());
        userItemLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new CryptoPaymentMethodViewHolder(userItemLayout);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof CryptoPaymentMethodViewHolder) {
            ((CryptoPaymentMethodViewHolder) viewHolder).setData(getItem(position));
        }
    }

    public void setCryptoPaymentMethodClickListener(CryptoPaymentMethodClickListener listener) {
        this.listener = listener;
    }

    /**
     * Non-static so click handlers read the adapter's listener at click time; a listener set after
     * binding is still used, and a null one makes clicks do nothing.
     */
    protected class CryptoPaymentMethodViewHolder extends RecyclerView.ViewHolder {
        CryptoPaymentMethodItemView itemView;

        CryptoPaymentMethodViewHolder(CryptoPaymentMethodItemView itemView) {
            super(itemView);
            this.itemView = itemView;
        }

        public void setData(CryptoPaymentMethod method) {
            itemView.setData(method);
            itemView.setClickable(true);
            // throttleFirst passes the first click and drops any more for the next 5 seconds, e.g.
            // taps at 0 s and 3 s report once, and a tap at 6 s reports again.
            RxView.clicks(itemView).throttleFirst(5, TimeUnit.SECONDS).subscribe(unit -> {
                if (listener != null) {
                    listener.onCryptoPaymentMethodClick(method);
                }
            });
        }
    }

    public interface CryptoPaymentMethodClickListener {
        void onCryptoPaymentMethodClick(CryptoPaymentMethod method);
    }
}
