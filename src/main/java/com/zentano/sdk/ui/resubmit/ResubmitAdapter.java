/*
 * Shows stages as checkboxes and tracks the selected ones in a SparseArray keyed by list position.
 * A user tap changes the selection in a cascade and reports the whole selection to the listener.
 * updateSelection applies a selection coming from outside without calling the listener. Because
 * SparseArray keeps its keys sorted, reported selections come out in list order.
 */
package com.zentano.sdk.ui.resubmit;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.zentano.sdk.R;
import com.zentano.sdk.dto.StageInfo;
import com.zentano.sdk.imaging.SpacingDecorationFactory;

import java.util.ArrayList;
import java.util.List;

public class ResubmitAdapter extends RecyclerView.Adapter<ResubmitAdapter.StageViewHolder> {

    public interface SelectionListener {

        void onSelectionChanged(List<StageInfo> selectedItems);

    }

    private SelectionListener listener;
    /**
     * Keys are positions in items, and iterating with valueAt yields stages in ascending position
     * order.
     */
    private SparseArray<StageInfo> selectedItems = new SparseArray<>();
    private List<StageInfo> items = new ArrayList<>();

    @Override
    public StageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.zn__view_resubmit_item, parent, false);
        return new StageViewHolder(view);
    }

    public void updateSelection(List<StageInfo> list) {
        // A null or empty list clears every selection and rebinds all rows.
        if (list == null || list.isEmpty()) {
            selectedItems.clear();
            notifyDataSetChanged();
            return;
        }

        for (int i = 0; i < items.size(); i++) {
            StageInfo info = items.get(i);
            // Membership uses List.contains, and only rows whose state changes are notified. For
            // selection [B] over [A, B, C] with A selected, A is removed and B is added.
            if (list.contains(info)) {
                if (selectedItems.indexOfKey(i) == -1) {
                    selectedItems.append(items.indexOf(info), info);
                    notifyItemChanged(i);
                }
            } else {
                if (selectedItems.indexOfKey(i) != -1) {
                    selectedItems.remove(items.indexOf(info));
                    notifyItemChanged(i);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(StageViewHolder viewHolder, int position) {
        StageInfo stage = items.get(position);
        if (stage == null) return;

        viewHolder.checkBox.setText(SpacingDecorationFactory.getNameRes(stage.stageType));
        // The old listener is removed first so that setting the checked state of a recycled holder
        // does not run the previous row's handler.
        viewHolder.checkBox.setOnCheckedChangeListener(null);
        viewHolder.checkBox.setChecked(selectedItems.get(position) != null);
        viewHolder.checkBox.setOnCheckedChangeListener((v, checked) -> {
            // Checking a stage also selects every later stage; unchecking it deselects every earlier one.
            if (checked) {
                selectedItems.append(position, stage);
                for (int j = position + 1; j < items.size(); j++) {
                    if (selectedItems.get(j) == null) {
                        selectedItems.append(j, items.get(j));
                        notifyItemChanged(j);
                    }
                }
            } else {
                selectedItems.remove(position);
                for (int j = 0; j < position; j++) {
                    if (selectedItems.get(j) != null) {
                        selectedItems.remove(j);
                        notifyItemChanged(j);
                    }
                }
            }

            if (listener != null) {
                // A new list is built on every change, in position order, so the listener receives
                // a snapshot rather than the SparseArray.
                List<StageInfo> selected = new ArrayList<>(selectedItems.size());
                for (int j = 0; j < selectedItems.size(); j++) {
                    selected.add(selectedItems.valueAt(j));
                }
                listener.onSelectionChanged(selected);
            }
        });
    }

    public void setItems(List<StageInfo> items) {
        // The list is stored as given, and existing selections are not cleared.
        this.items = items;
        notifyDataSetChanged();
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    class StageViewHolder extends RecyclerView.ViewHolder {

        CheckBox checkBox;

        StageViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.idntCheckbox);
        }
    }

}
