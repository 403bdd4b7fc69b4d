/*
 * String adapter for a Spinner whose dropdown shows a gray hint at position 0 instead of the
 * data's first string. That row is disabled so it cannot be picked.
 */
package com.solrelor.register.ui.adapters.spinner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.solrelor.register.R;

import java.util.List;
import java.util.Objects;

public final class TaxationAdapter extends ArrayAdapter<String> {
    public static final int    HINT_POSITION = 0;
    public static final int    HINT_OFFSET   = 1;
    public static final String HINT_TEXT     = "Выберите";

    private Integer defaultColor;


    public TaxationAdapter(final Context context, final List<String> data) {
        super(context, R.layout.simple_spinner_item, data);
    }

    @Override
    public View getDropDownView(final int position, View convertView, final ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.simple_spinner_dropdown_item, parent, false);
            // The text colour of the first inflated row is stored once and restores the colour of
            // rows that were last used for the hint.
            if (defaultColor == null) {
                defaultColor = ((TextView) convertView).getTextColors().getDefaultColor();
            }
        }

        final TextView textView = (TextView) convertView;
        if (position == HINT_POSITION) {
            textView.setTextColor(android.graphics.Color.GRAY);
            // HINT_TEXT takes the place of whatever string sits at index 0 of the data.
            textView.setText(HINT_TEXT);
        } else {
            textView.setTextColor(defaultColor);
            textView.setText(Objects.requireNonNull(getItem(position)));
        }

        return convertView;
    }

    @Override
    public int getCount() {
        // Returns the plain data size, so the hint uses one of the data slots rather than an extra
        // row.
        return super.getCount();
    }

    @Override
    public boolean isEnabled(final int position) {
        // Disables the hint row so only real entries can be selected from the dropdown.
        return position != HINT_POSITION;
    }
}
