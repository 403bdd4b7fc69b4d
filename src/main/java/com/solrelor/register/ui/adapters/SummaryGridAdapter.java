/*
 * Builds one summary cell per grid position, choosing the layout from the summary's type through
 * SummaryTypeConverter. Each call inflates a new view, fills the description and sets the title
 * from the type's label.
 */
package com.solrelor.register.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solrelor.register.R;
import com.solrelor.register.components.enums.SummeryType;
import com.solrelor.register.components.objects.summary.Summary;
import com.solrelor.register.utils.SummaryTypeConverter;

import java.util.ArrayList;

public class SummaryGridAdapter extends ArrayAdapter<Summary> {

    private LayoutInflater mInflater;

    public SummaryGridAdapter(@NonNull Context context, @NonNull ArrayList<Summary> objects) {
        super(context, R.layout.item_summary, objects);
        mInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        Summary data = getItem(position);
        // No view is built for a null entry; the recycled view is handed back as is.
        if(data == null) return convertView;
        int layout = SummaryTypeConverter.layout(data.type);
        // A new view on every call; since the layout depends on the type, reusing convertView
        // could give this cell another type's layout.
        View view = mInflater.inflate(layout, parent, false);
        TextView amountView = view.findViewById(R.id.amountView);
        TextView descView = view.findViewById(R.id.descView);
        descView.setText(data.desc);
        TextView titleView = view.findViewById(R.id.title_view);
        titleView.setText(SummaryTypeConverter.label(data.type));
        // Monthly summaries get the summary name after the label, joined by one space.
        if(data.type.equals(SummeryType.monthly)) {
            titleView.setText(titleView.getText() + " " + data.name);
        }
        return view;
    }
}
