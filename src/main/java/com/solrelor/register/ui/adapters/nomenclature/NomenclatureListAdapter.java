/*
 * Lists products, keeps an optional selected index and reports row taps to a listener. setData and
 * addData first change the list, then use ProductDiffUtilCallback to compare the list read before
 * the change with the one read after. The resulting diff is dispatched so that only changed rows
 * are notified.
 */
package com.solrelor.register.ui.adapters.nomenclature;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.solrelor.register.dao.Product;
import com.solrelor.register.ui.pages.nomenclature.views.NomenclatureItemView;
import com.solrelor.register.ui.presenters.nomenclature.ProductDiffUtilCallback;
import com.solrelor.register.ui.views.keyboard.BaseListAdapter;

import java.util.List;

public class NomenclatureListAdapter extends BaseListAdapter<Product> {
    /**
     * A value of -1 means no row is selected.
     */
    protected int selected = -1;
    private OnNomenclatureClickListener onClientClickListener;

    public NomenclatureListAdapter(RecyclerView recyclerView) {
        super(recyclerView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        NomenclatureItemView nomenclatureItemView = new NomenclatureItemView(getContext());
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        nomenclatureItemView.setLayoutParams(lp);
        return new NomenclatureViewHolder(nomenclatureItemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof NomenclatureViewHolder) {
            ((NomenclatureViewHolder) holder).setData(getItem(position), position);
        }
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
        // Every row is redrawn, because both the old and the new selected row may need new state.
        notifyDataSetChanged();
    }

    public void setOnClientClickListener(OnNomenclatureClickListener onClientClickListener) {
        this.onClientClickListener = onClientClickListener;
    }

    @Override
    public int setData(List<Product> list) {
        // The list is read before setList so the diff can compare the previous contents with the
        // new ones.
        List<Product> oldList = getData();
        setList(list);

        List<Product> newList = getData();

        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new ProductDiffUtilCallback(oldList, newList));
        // The base class's data is set before the diff is dispatched, so the notified rows rebind
        // against the new list.
        super.setData(getData());
        diffResult.dispatchUpdatesTo(this);
        // Returns the index of the last item, for example 4 for five products or -1 for an empty
        // list.
        return mList.size() - 1;
    }

    @Override
    public void addData(List<Product> list) {
        List<Product> oldList = getData();
        addList(list);

        List<Product> newList = getData();

        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new ProductDiffUtilCallback(oldList, newList));
        super.setData(getData());
        diffResult.dispatchUpdatesTo(this);
    }

    protected class NomenclatureViewHolder extends RecyclerView.ViewHolder {
        NomenclatureItemView nomenclatureItemView;
        NomenclatureViewHolder(NomenclatureItemView nomenclatureItemView) {
            super(nomenclatureItemView);
            this.nomenclatureItemView = nomenclatureItemView;
        }
        public void setData(Product item, int position) {
            nomenclatureItemView.setData(item);
            // The bound position is stored as the view's tag.
            nomenclatureItemView.setTag(position);
            itemView.setClickable(true);
            // The click handler is replaced on every bind and captures the product bound now, so a
            // recycled row reports its current item. Taps are ignored while no listener is set.
            itemView.setOnClickListener(v -> {
                if (onClientClickListener != null) {
                    onClientClickListener.onNomenclatureClick(item);
                }
            });
        }
    }

    public interface OnNomenclatureClickListener {
        void onNomenclatureClick(Product item);
    }
}
