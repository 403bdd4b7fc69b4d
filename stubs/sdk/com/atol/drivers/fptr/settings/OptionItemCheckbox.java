package com.atol.drivers.fptr.settings;

/** Stands in for the ATOL settings list's on/off row (com.atol.drivers.fptr.settings.OptionItemCheckbox); its value is "1" or "0". */
public class OptionItemCheckbox extends OptionItem {
    private boolean checked;

    public OptionItemCheckbox(String name, String text, String textHint) { super(name, text, textHint); }

    public boolean isChecked() { return checked; }

    public void setChecked(boolean checked) { this.checked = checked; }

    @Override public itemType getModelType() { return itemType.itCheckBox; }

    @Override public String getValueAsString() { return checked ? "1" : "0"; }

    @Override public void setValueAsString(String value) { checked = "1".equals(value); }
}
