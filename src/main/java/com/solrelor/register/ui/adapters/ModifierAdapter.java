/*
 * Lists the modifiers of one product, each row showing the modifier's name and the product's
 * balance for it, formatted by the product's measure formatter. Selection comes from the base
 * adapter's selectedItem, and tapping a row makes that modifier selected and reports it to
 * onSelectListener.
 */
package com.solrelor.register.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrelor.register.R;
import com.solrelor.register.components.repositories.ProductRepository;
import com.solrelor.register.dao.Modifier;
import com.solrelor.register.dao.Product;
import com.privevex.common.ui.adapters.BaseListAdapter;

public class ModifierAdapter extends BaseListAdapter<Modifier> {

    /**
     * Source of every balance shown; all rows read from this one product.
     */
    private Product product;

    public ModifierAdapter(RecyclerView rv, Product product) {
        super(rv);
        this.product = product;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_modifier, parent, false);
        return new ModifierViewHolder(view);
    }

    /**
     * Casts without checking, relying on onCreateViewHolder producing only ModifierViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ModifierViewHolder) holder).bindData(getData().get(position), position);
    }

    protected class ModifierViewHolder extends RecyclerView.ViewHolder implements ProductRepository.BalanceResultCallback {
        @BindView(R.id.modifier_name)
        TextView itemName;
        @BindView(R.id.modifier_balance)
        TextView itemBalance;


        ModifierViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindData(Modifier modifier, int position) {
            itemName.setText(modifier.getName());
            // Name and balance share the selected flag, so both highlight together when this
            // modifier equals the base adapter's selectedItem.
            itemName.setSelected(modifier.equals(selectedItem));

            itemBalance.setText("");
            itemBalance.setSelected(modifier.equals(selectedItem));
            itemBalance.setText(product.getMeasure().getMeasureFormatter().formatMeasure(product.getBalanceByModifier(modifier.getId())));

            itemView.setOnClickListener(v -> {
                // With no onSelectListener the tap does nothing at all, not even moving the
                // selection.
                if (onSelectListener != null) {
                    ModifierAdapter.this.setSelected(modifier);
                    onSelectListener.onSelected(modifier);
                }
            });
        }

        @Override
        public void onBalanceResult(double balance) {
            // Formats a balance handed in from outside the same way bindData formats
            // getBalanceByModifier, overwriting whatever bindData showed.
            itemBalance.setText(product.getMeasure().getMeasureFormatter().formatMeasure(balance));
        }
    }


}
