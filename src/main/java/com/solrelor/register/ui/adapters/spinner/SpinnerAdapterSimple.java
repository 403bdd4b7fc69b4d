/*
 * Spinner adapter with the standard row and dropdown layouts that keeps its Spinner to return the
 * selected item, which requires a current selection.
 */
package com.solrelor.register.ui.adapters.spinner;

import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.solrelor.register.R;

import java.util.List;

public class SpinnerAdapterSimple<Type> extends ArrayAdapter<Type> {

    protected final Spinner mSpinner;

    public SpinnerAdapterSimple(Spinner spinner, List<Type> list) {
        super(spinner.getContext(), R.layout.simple_spinner_item, list);
        setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        mSpinner = spinner;
    }

    public Type getSelectedItem() {
        return getItem(mSpinner.getSelectedItemPosition());
    }
}
