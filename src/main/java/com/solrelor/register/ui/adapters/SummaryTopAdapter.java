/*
 * Fills a list with summary items, each row showing a colour swatch, a name and a rounded count.
 * setData replaces the adapter's contents item by item. getView reuses a recycled row only while
 * it still has the expected shape, then paints the swatch and text.
 */
package com.solrelor.register.ui.adapters;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solrelor.register.R;
import com.solrelor.register.components.objects.summary.SummaryItem;

import java.util.List;

public class SummaryTopAdapter extends ArrayAdapter<SummaryItem> {

    private final LayoutInflater inflater;

    public SummaryTopAdapter(@NonNull Context context) {
        super(context, R.layout.item_summary_items);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setData(List<SummaryItem> data) {
        // Clearing first means a null list leaves the adapter empty. With ArrayAdapter's default
        // settings each add notifies observers.
        clear();
        if(data != null) {
            for (SummaryItem item : data)
                add(item);
        }
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        return init(convertView, getItem(position), parent);
    }

    private View init(View convertView, SummaryItem item,
                                 ViewGroup parent) {
        View view = convertView;
        // A recycled row is reused only when it has at most one child; otherwise a fresh
        // item_summary_items row is inflated.
        if (view == null || ((LinearLayout) view).getChildCount() > 1) {
            view = inflater.inflate(R.layout.item_summary_items, parent, false);
        }

        TextView colorView = view.findViewById(R.id.colorView);
        TextView titleView = view.findViewById(R.id.title_view);
        TextView countView = view.findViewById(R.id.countView);
        TextView amountView = view.findViewById(R.id.amountView);
        // The swatch colour is set on every bind, so a recycled row never keeps the previous
        // item's colour.
        GradientDrawable background = (GradientDrawable) colorView.getBackground();
        if(item.color != null) {
            background.setColor(item.color.getColor());
        } else {
            // 0 is a fully transparent colour, so items with no colour show no swatch fill.
            background.setColor(0);
        }
        titleView.setText(item.name);
        // Counts of zero or less show no text. Positive counts are rounded, so 2.5
        // shows as 3.
        if(item.count > 0) {
            countView.setText(String.valueOf(Math.round(item.count)));
        } else {
            countView.setText("");
        }
        return view;
    }
}
