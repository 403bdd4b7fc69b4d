/*
 * Spinner adapter that inserts one divider row among the items at dividerPosition, which defaults
 * to 0. Positions after the divider are shifted back by one when reading the list.
 */
package com.solrelor.register.ui.adapters.spinner;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.solrelor.register.R;

import java.util.List;

public class SpinnerAdapterWithDivider<ItemType> extends ArrayAdapter<ItemType> {

    protected final Spinner spinner;

    private List<ItemType> spinnerList;

    private int dividerPosition;

    private LayoutInflater inflater;


    public SpinnerAdapterWithDivider(Spinner spinner, List<ItemType> list) {
        super(spinner.getContext(), R.layout.simple_spinner_item, list);
        this.spinner = spinner;
        this.spinnerList = list;
        inflater = LayoutInflater.from(spinner.getContext());
    }

    public ItemType getSelectedItem() {
        return getItem(spinner.getSelectedItemPosition());
    }


    @Override
    public int getCount() {
        return spinnerList.size() + 1;
    }

    @Override
    public ItemType getItem(int position) {
        // With items A, B, C and divider 1, positions 0, 2 and 3 give A, B and C. The divider
        // position itself maps to index 1 and gives B.
        return spinnerList.get(position > dividerPosition ? position - 1 : position);
    }

    /**
     * Set this before the Spinner draws its rows. Until then the divider sits at 0 and the first
     * item shows at position 1.
     */
    public void setDividerPosition(int dividerPosition) {
        this.dividerPosition = dividerPosition;
    }

    @Override
    public boolean isEnabled(int position) {
        return position != dividerPosition;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        ItemType item = getItem(position);
        View view;

        // The item looked up for the divider position is not shown, and every row is inflated anew
        // on each call.
        if (position == dividerPosition) {
            view = inflater.inflate(R.layout.item_dropdown_divider, parent, false);
        } else {
            view = inflater.inflate(R.layout.simple_spinner_dropdown_item, parent, false);
            TextView text = (TextView) view;
            text.setText(item.toString());
        }

        return view;
    }
}
