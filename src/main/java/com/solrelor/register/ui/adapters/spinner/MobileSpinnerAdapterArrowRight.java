/*
 * ArrayAdapter tied to one Spinner that uses the mobile item and dropdown layouts, and can return
 * the Spinner's selected item.
 */
package com.solrelor.register.ui.adapters.spinner;

import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.solrelor.register.R;

import java.util.List;

@Deprecated
public class MobileSpinnerAdapterArrowRight<Type> extends ArrayAdapter<Type> {

    protected final Spinner mSpinner;

    public MobileSpinnerAdapterArrowRight(Spinner spinner, List<Type> list) {
        super(spinner.getContext(), R.layout.mobile_simple_spinner_item, list);
        mSpinner = spinner;
        setDropDownViewResource(R.layout.mobile_simple_spinner_dropdown_item);
    }

    /**
     * Needs a selection: with none, the position is Spinner.INVALID_POSITION, which getItem cannot
     * index.
     */
    public Type getSelectedItem() {
        return getItem(mSpinner.getSelectedItemPosition());
    }

}
