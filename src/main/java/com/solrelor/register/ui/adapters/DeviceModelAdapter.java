/*
 * Lists DeviceModel entries as selectable rows. Each row shows the model name, a hint that marks
 * it as a fiscal register or a printer, and a check mark when the model equals the base adapter's
 * selectedItem. A tap records the model through setSelected and then tells onSelectListener; both
 * come from BaseListAdapter.
 */
package com.solrelor.register.ui.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrelor.register.R;
import com.solrelor.register.drivers.DeviceModel;
import com.solrelor.register.ui.views.input.TwoLineVerticalTextView;
import com.privevex.common.ui.adapters.BaseListAdapter;

public class DeviceModelAdapter extends BaseListAdapter<DeviceModel> {

    public DeviceModelAdapter(RecyclerView recyclerView) {
        super(recyclerView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The row is inflated without a parent, so full-width layout params are set explicitly.
        View view = inflater.inflate(R.layout.item_device_model, null);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new DeviceModelViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof DeviceModelViewHolder) {
            DeviceModelViewHolder holder = (DeviceModelViewHolder) viewHolder;
            DeviceModel model = getItem(position);
            holder.setData(model, position);
        }
    }

    public class DeviceModelViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image_check)
        ImageView imageCheck;

        @BindColor(R.color.color_jade)
        int jadeColor;

        @BindView(R.id.description)
        TwoLineVerticalTextView mDescription;

        public DeviceModelViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setData(final DeviceModel model, final int position) {
            mDescription.setText(model.getName());
            // isFiscal picks the hint: true gives the fr string and false gives the printer
            // string.
            mDescription.setHint(model.isFiscal() ? R.string.fr : R.string.printer);

            // Selection is tested with equals, not identity. INVISIBLE rather than GONE keeps the
            // check mark's space, so the row text does not move.
            imageCheck.setVisibility(model.equals(selectedItem) ? View.VISIBLE : View.INVISIBLE);
            itemView.setSelected(model.equals(selectedItem));
            // The selector background draws the selected state that was set just above.
            itemView.setBackgroundResource(R.drawable.selector_item_background);
            itemView.setOnClickListener(v -> {
                // The selection is updated before the listener is told.
                setSelected(model);
                if (onSelectListener != null) {
                    onSelectListener.onSelected(model);
                }
            });
        }
    }

}
