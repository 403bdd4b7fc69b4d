/*
 * Fills each spinner row through ArrayAdapter's simple_list_item_1 view, then overrides its text
 * with the formatter and its weight with bold for the current item.
 */
package com.zentano.sdk.ui.custom;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/** The rows of a spinner's list, each titled by the spinner's formatter; the current one in bold. */
public class SpinnerAdapter<T> extends ArrayAdapter<T> {
    private final SmartSpinner.TextFormatter<T> formatter;
    private final T current;

    public SpinnerAdapter(Context context, List<T> items, SmartSpinner.TextFormatter<T> formatter, T current) {
        super(context, android.R.layout.simple_list_item_1, items);
        this.formatter = formatter;
        this.current = current;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // simple_list_item_1 has a TextView as its root, which is what makes this cast hold.
        TextView view = (TextView) super.getView(position, convertView, parent);
        T item = getItem(position);
        // Without a formatter, String.valueOf is used, so a null item shows as "null".
        view.setText(formatter == null ? String.valueOf(item) : formatter.format(item));
        // NORMAL is set explicitly because a recycled convertView may still be bold from the
        // current item.
        view.setTypeface(null, item != null && item.equals(current) ? Typeface.BOLD : Typeface.NORMAL);
        return view;
    }
}
