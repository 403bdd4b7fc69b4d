package com.atol.drivers.fptr.settings;

/** Stands in for the ATOL driver's check box row (com.atol.drivers.fptr.settings.OptionItemCheckbox): value "1" or "0". */
public class OptionItemCheckbox extends OptionItem {
    public OptionItemCheckbox(String name, String text, String textHint) {
        super(itemType.itCheckBox, name, text, textHint);
        setValueAsString("0");
    }

    public boolean isChecked() { return "1".equals(getValueAsString()); }

    public void setChecked(boolean checked) { setValueAsString(checked ? "1" : "0"); }
}
