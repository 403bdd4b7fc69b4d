/*
 * Spinner adapter that appends two extra dropdown rows after the items: a divider and a button
 * whose text and click listener are set from outside. Items take positions below the list size,
 * the divider sits at size and the button at size plus one, and getItem returns null for those
 * two.
 */
package com.solrelor.register.ui.adapters.spinner;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.solrelor.register.R;
import com.privevex.common.ui.views.customfont.CustomFontButton;

import java.util.List;

public class SpinnerAdapterWithButton<ItemType> extends ArrayAdapter<ItemType> {

    protected final Spinner spinner;

    private List<ItemType> spinnerList;

    private String buttonText;

    private View.OnClickListener buttonListener;

    private LayoutInflater inflater;


    public SpinnerAdapterWithButton(Spinner spinner, List<ItemType> list) {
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
        // For three items the count is 5: positions 0 to 2 are items, 3 is the divider and 4 is
        // the button.
        return spinnerList.size() + 2;
    }

    @Override
    public ItemType getItem(int position) {
        if (position < getCount() - 2) {
            return spinnerList.get(position);
        } else {
            return null;
        }
    }

    @Override
    public boolean isEnabled(int position) {
        // Only the divider is disabled; the button row stays enabled.
        return position != getCount() - 2;
    }


    /**
     * Read each time the button row is inflated, so set it and the text before the dropdown opens.
     */
    public void setButtonListener(View.OnClickListener buttonListener) {
        this.buttonListener = buttonListener;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view;

        // convertView is never reused; every call inflates a fresh row with the layout for its
        // position.
        if (position == getCount() - 2) {
            view = inflater.inflate(R.layout.item_dropdown_divider, parent, false);
        } else if (position == getCount() - 1) {
            view = inflater.inflate(R.layout.item_dropdown_button, parent, false);
            CustomFontButton button = (CustomFontButton) view;
            button.setText(buttonText);
            button.setOnClickListener(buttonListener);
        } else {
            ItemType item = getItem(position);
            view = inflater.inflate(R.layout.simple_spinner_dropdown_item, parent, false);
            TextView text = (TextView) view;
            text.setText(item.toString());
        }

        return view;
    }
}
