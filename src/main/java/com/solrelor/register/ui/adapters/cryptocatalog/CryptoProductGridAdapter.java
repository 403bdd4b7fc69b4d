/*
 * Shows crypto products, each paired with a payment method, as grid items in a RecyclerView. Each
 * bind fills a CryptoProductGridItemView with its pair and gives it the adapter's current buttons
 * listener.
 */
package com.solrelor.register.ui.adapters.cryptocatalog;

import android.view.ViewGroup;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import com.solrelor.register.ibox.products.CryptoPaymentMethod;
import com.solrelor.register.ibox.products.CryptoProduct;
import com.solrelor.register.ui.pages.catalog.views.CryptoProductGridItemView;
import com.solrelor.register.ui.views.keyboard.BaseListAdapter;

public class CryptoProductGridAdapter extends BaseListAdapter<Pair<CryptoProduct, CryptoPaymentMethod>> {
    /**
     * Handed to a row's view at bind time, so replacing it affects rows bound afterwards. Rows
     * already on screen keep the older listener until they are rebound.
     */
    protected CryptoProductGridItemView.ButtonsClickListener listener;

    public CryptoProductGridAdapter(RecyclerView mRecyclerView) {
        super(mRecyclerView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view takes the parent's context and RecyclerView.LayoutParams: full width, height
        // wrapping its content.
        CryptoProductGridItemView holder = new CryptoProductGridItemView(parent.getContext());
        holder.setLayoutParams(new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
        ));
        return new CryptoProductViewHolder(holder);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof CryptoProductViewHolder) {
            Pair<CryptoProduct, CryptoPaymentMethod> product = getItem(position);
            ((CryptoProductViewHolder) holder).setData(product);
        }
    }

    public void setButtonsClickListener(CryptoProductGridItemView.ButtonsClickListener listener){
        this.listener = listener;
    }

    protected class CryptoProductViewHolder extends RecyclerView.ViewHolder{
        CryptoProductGridItemView productGridItemView;

        CryptoProductViewHolder(CryptoProductGridItemView itemView){
            super(itemView);
            productGridItemView = itemView;
        }

        /**
         * The listener is set again on each bind, so a recycled view picks up the adapter's
         * current one.
         */
        public void setData(Pair<CryptoProduct, CryptoPaymentMethod> item){
            productGridItemView.setData(item);
            productGridItemView.setOnButtonsClickListener(listener);
        }
    }
}
