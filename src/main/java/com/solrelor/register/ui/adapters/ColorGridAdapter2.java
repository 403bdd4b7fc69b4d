/*
 * Shows AppColor items as swatches in a RecyclerView and tracks one selected index, drawing a
 * check mark on that item only. Tapping a swatch or calling setSelectedColor updates the index and
 * redraws the whole list.
 */
package com.solrelor.register.ui.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.solrelor.register.R;
import com.solrelor.register.components.enums.AppColor;
import com.solrelor.register.ui.views.keyboard.BaseListAdapter;

public class ColorGridAdapter2 extends BaseListAdapter<AppColor> {

    /**
     * Holds a list position, not a color; -1 means nothing is selected.
     */
    protected int mSelected = -1;

    public ColorGridAdapter2(RecyclerView recyclerView) {
        super(recyclerView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_color, parent, false);
        return new ColorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof ColorViewHolder){
            ((ColorViewHolder) holder).setData(getItem(position), position);
        }
    }

    public int getSelected() {
        return mSelected;
    }

    public void setSelected(int selected) {
        this.mSelected = selected;
        // Full refresh, so both the old and the new selected item redraw their check mark.
        notifyDataSetChanged();
    }

    public void setSelectedColor(AppColor color) {
        if (color == null) return;
        // Linear search by equals; the first match wins, and a color not in the list leaves the
        // selection unchanged.
        for (int i = 0; i < getItemCount(); i++) {
            if (color.equals(getItem(i))) {
                setSelected(i);
                break;
            }
        }
    }

    public AppColor getSelectedColor() {
        return getItem(mSelected);
    }

    private class ColorViewHolder extends RecyclerView.ViewHolder {
        View rootView, colorItem, colorChecked;

        ColorViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;

            colorItem = itemView.findViewById(R.id.colorItem);
            colorChecked = itemView.findViewById(R.id.colorChecked);
        }

        public void setData(AppColor color, int position){
            colorItem.setBackgroundColor(color.getColor());

            // Compares against the adapter's current mSelected, which is why setSelected rebinds
            // every item.
            colorChecked.setVisibility(position != mSelected ? View.GONE : View.VISIBLE);

            rootView.setClickable(true);
            // The listener keeps the position passed at bind time.
            rootView.setOnClickListener(v -> setSelected(position));

        }
    }
}
