/*
 * Shows a product's detail fields in a RecyclerView and picks the row view for each field from its
 * detail type. getItemViewType turns each item's type into a numeric view type, and
 * onCreateViewHolder maps that number back to the type to build the matching view.
 * onBindViewHolder pushes the item and its enabled state into the view. Attaching a view installs
 * a change listener that writes the edited item back into the list at the position captured when
 * the view attached. Detaching removes that listener.
 */
package com.solrelor.register.ui.adapters.nomenclature;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solrelor.register.components.nomenclature.NomenclatureDetail;
import com.solrelor.register.components.nomenclature.NomenclatureDetailType;
import com.solrelor.register.ui.pages.nomenclature.views.NomenclatureDetailCategorySpinner;
import com.solrelor.register.ui.pages.nomenclature.views.NomenclatureDetailEditAndScanItemView;
import com.solrelor.register.ui.pages.nomenclature.views.NomenclatureDetailEditItemView;
import com.solrelor.register.ui.pages.nomenclature.views.NomenclatureDetailEditPriceItemView;
import com.solrelor.register.ui.pages.nomenclature.views.NomenclatureDetailItemView;
import com.solrelor.register.ui.pages.nomenclature.views.NomenclatureDetailPhotoItemView;
import com.solrelor.register.ui.pages.nomenclature.views.NomenclatureDetailSpinnerDividedItemView;
import com.solrelor.register.ui.pages.nomenclature.views.NomenclatureDetailSpinnerItemView;
import com.solrelor.register.ui.views.keyboard.BaseListAdapter;

public class NomenclatureDetailListAdapter extends BaseListAdapter<NomenclatureDetail> {

    public NomenclatureDetailListAdapter(RecyclerView recyclerView) {
        super(recyclerView);
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the detail type's code, so onCreateViewHolder can recover the type with
        // getByCode, and rows of the same type reuse each other's recycled views.
        return getItem(position).getType().getCode();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        NomenclatureDetailItemView itemView;
        NomenclatureDetailType detailType = NomenclatureDetailType.getByCode(viewType);
        // TYPE and VAT share the plain spinner view, MEASURE and PPR share the divided spinner,
        // and the three price types share one price editor. Any type not listed falls through to
        // the generic edit view, which is also handed the type itself.
        switch (detailType) {
            case PICTURE:
                itemView = new NomenclatureDetailPhotoItemView(getContext());
                break;
            case TYPE:
                itemView =  new NomenclatureDetailSpinnerItemView<>(getContext());
                break;
            case MEASURE:
                itemView =  new NomenclatureDetailSpinnerDividedItemView<>(getContext());
                break;
            case VAT:
                itemView =  new NomenclatureDetailSpinnerItemView<>(getContext());
                break;
            case PPR:
                itemView = new NomenclatureDetailSpinnerDividedItemView<>(getContext());
                break;
            case PRICE_PURCHASE:
            case PRICE_ORIGINAL:
            case PRICE:
                itemView =  new NomenclatureDetailEditPriceItemView(getContext());
                break;
            case BARCODE:
                itemView =  new NomenclatureDetailEditAndScanItemView(getContext());
                break;
            case CATEGORY:
                itemView =  new NomenclatureDetailCategorySpinner(getContext());
                break;
            default:
                itemView = new NomenclatureDetailEditItemView(getContext(), detailType);
                break;
        }

        // Each row fills the list's width and takes the height its content needs.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        itemView.setLayoutParams(lp);
        return new NomenclatureDetailViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof NomenclatureDetailViewHolder) {
            ((NomenclatureDetailViewHolder) holder).setData(getItem(position));
        }
    }


    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        // The position is read once, at attach time, and the listener later passes each edit to
        // setItemPosition at that index. A holder without a valid adapter position gets no
        // listener.
        final int pos = holder.getAbsoluteAdapterPosition();
        if (pos == RecyclerView.NO_POSITION) return;
        ((NomenclatureDetailItemView)holder.itemView).setOnNomenclatureChangeListener(item -> setItemPosition(pos, item));
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        // Clearing the listener keeps a detached, possibly recycled view from writing edits into
        // the row it showed before.
        super.onViewDetachedFromWindow(holder);
        ((NomenclatureDetailItemView)holder.itemView).setOnNomenclatureChangeListener(null);
    }

    public static class NomenclatureDetailViewHolder extends RecyclerView.ViewHolder {
        private final NomenclatureDetailItemView detailView;

        NomenclatureDetailViewHolder(NomenclatureDetailItemView detailView) {
            super(detailView);
            this.detailView = detailView;
        }

        /**
         * The enabled state comes from isVisible and is set before the data, so the view is bound
         * in its final state.
         */
        public void setData(NomenclatureDetail data) {
            detailView.setEnabled(data.isVisible());
            detailView.setData(data);
        }
    }
}
