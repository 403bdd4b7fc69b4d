/*
 * Spinner adapter that treats a HintSpinnerItem at position 0 as a placeholder. That row cannot be
 * picked and is drawn in a separate colour, while every other row uses the regular colour.
 */
package com.solrelor.register.ui.adapters.spinner;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.solrelor.register.R;
import com.solrelor.register.drivers.correction.HintSpinnerItem;
import com.privevex.common.util.Util;

import java.util.List;

public class SpinnerAdapterArrowRight<Type> extends ArrayAdapter<Type> {

    protected final Spinner mSpinner;

    public SpinnerAdapterArrowRight(Spinner spinner, List<Type> list) {
        super(spinner.getContext(), R.layout.simple_spinner_item, list);
        mSpinner = spinner;
        setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
    }

    public Type getSelectedItem() {
        return getItem(mSpinner.getSelectedItemPosition());
    }

    @Override
    public boolean isEnabled(int position) {
        // Only position 0 is checked, so a HintSpinnerItem anywhere else stays selectable.
        return position != 0 || !(getItem(position) instanceof HintSpinnerItem);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view = super.getDropDownView(position, convertView, parent);
        TextView tv = (TextView) view;
        if (position == 0 && getItem(position) instanceof HintSpinnerItem) {
            // The else branch resets the colour because the base class may hand back a recycled
            // view last used for the hint row.
            tv.setTextColor(Util.getColor(R.color.color_black_op_38));
        } else {
            tv.setTextColor(Util.getColor(R.color.color_black_3a));
        }
        return view;
    }
}
