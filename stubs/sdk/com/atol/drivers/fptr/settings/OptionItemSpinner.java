package com.atol.drivers.fptr.settings;

/**
 * Stands in for the ATOL driver's choice row (com.atol.drivers.fptr.settings.OptionItemSpinner):
 * captions to show and the values behind them; the selected index picks the value (-1: none).
 */
public class OptionItemSpinner extends OptionItem {
    private String[] captions = new String[0];
    private String[] values = new String[0];
    private int selectedItem = -1;

    public OptionItemSpinner(String name, String text, String textHint) {
        super(itemType.itSpinner, name, text, textHint);
    }

    public void setValues(String[] captions, String[] values) {
        this.captions = captions;
        this.values = values;
        setSelectedItem(selectedItem);
    }

    public String[] getValues() { return captions; }

    public int getSelectedItem() { return selectedItem; }

    public void setSelectedItem(int index) {
        selectedItem = index >= 0 && index < values.length ? index : -1;
    }

    @Override
    public String getValueAsString() { return selectedItem < 0 ? "" : values[selectedItem]; }

    /** An unknown value selects the first choice, as the list always shows one. */
    @Override
    public void setValueAsString(String value) {
        selectedItem = values.length == 0 ? -1 : 0;
        for (int i = 0; i < values.length; i++) {
            if (values[i].equals(value)) selectedItem = i;
        }
    }
}
