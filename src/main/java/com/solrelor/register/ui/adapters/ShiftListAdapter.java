/*
 * Lists shifts as selectable rows, inflating a row layout per holder and letting ButterKnife fill
 * its description text and check mark. Each bind writes the shift number and open time into the
 * row and marks it when the shift equals the adapter's selectedItem. A click passes the shift to
 * setSelected and then to the select listener if one is set.
 */
package com.solrelor.register.ui.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrelor.register.R;
import com.solrelor.register.ui.pages.reports.ShiftItem;
import com.solrelor.register.ui.views.input.TwoLineVerticalTextView;
import com.privevex.common.ui.adapters.BaseListAdapter;
import com.privevex.common.util.Util;

public class ShiftListAdapter extends BaseListAdapter<ShiftItem> {

    public ShiftListAdapter(RecyclerView mRecyclerView) {
        super(mRecyclerView);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with no parent, so the XML root's layout params are not applied; the next line
        // sets full width and wrapped height instead.
        View view = inflater.inflate(R.layout.item_device_model, null);
        view.setLayoutParams(new RecyclerView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return new ShiftItemViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof ShiftItemViewHolder) {
            ((ShiftItemViewHolder) holder).setData(getItem(position));
        }
    }

    public class ShiftItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.description)
        TwoLineVerticalTextView description;
        @BindView(R.id.image_check)
        View imageCheck;

        public ShiftItemViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills description and imageCheck through the generated binding class.
            ButterKnife.bind(this, itemView);
        }

        public void setData(ShiftItem shiftItem) {
            description.setText("#" + shiftItem.getNumber());
            // An open date of epoch zero, where getTime() is 0, counts as not yet opened and shows
            // a fixed string instead of the date.
            String userInfo = shiftItem.getOpenDate().getTime() == 0 ? Util.getString(R.string.shift_not_opened_yet) : shiftItem.getOpenDate().toString();
            description.setHint(userInfo);
            // Uses ShiftItem.equals, so an equal but distinct instance still shows as selected.
            // The check mark is made invisible rather than gone, so it keeps its space and the row
            // layout does not shift.
            imageCheck.setVisibility(shiftItem.equals(selectedItem) ? View.VISIBLE : View.INVISIBLE);
            itemView.setSelected(shiftItem.equals(selectedItem));

            itemView.setBackgroundResource(R.drawable.selector_item_background);
            itemView.setOnClickListener(v -> {
                setSelected(shiftItem);
                if (onSelectListener != null) {
                    onSelectListener.onSelected(shiftItem);
                }
            });
        }
    }
}
