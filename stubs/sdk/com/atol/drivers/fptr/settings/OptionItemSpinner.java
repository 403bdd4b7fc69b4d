package com.atol.drivers.fptr.settings;

/**
 * Stands in for the ATOL settings list's choice row (com.atol.drivers.fptr.settings.OptionItemSpinner):
 * captions shown and the values they stand for; a value not among them selects the first.
 */
public class OptionItemSpinner extends OptionItem {
    private String[] values = new String[0];
    private String[] codes = new String[0];
    private int selectedItem = -1;

    public OptionItemSpinner(String name, String text, String textHint) { super(name, text, textHint); }

    public void setValues(String[] values, String[] codes) {
        this.values = values;
        this.codes = codes;
        selectedItem = codes.length > 0 ? 0 : -1;
    }

    public String[] getValues() { return values; }

    public int getSelectedItem() { return selectedItem; }

    public void setSelectedItem(int selectedItem) { this.selectedItem = selectedItem; }

    @Override public itemType getModelType() { return itemType.itSpinner; }

    @Override public String getValueAsString() {
        return selectedItem >= 0 && selectedItem < codes.length ? codes[selectedItem] : "";
    }

    @Override public void setValueAsString(String value) {
        selectedItem = codes.length > 0 ? 0 : -1;
        for (int i = 0; i < codes.length; i++) {
            if (codes[i].equals(value)) {
                selectedItem = i;
            }
        }
    }
}
