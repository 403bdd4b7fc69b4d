package com.atol.drivers.fptr.settings;

/** Stands in for the ATOL driver's edit row (com.atol.drivers.fptr.settings.OptionItemNumericEdit): the edited text is its value. */
public class OptionItemNumericEdit extends OptionItem {
    public OptionItemNumericEdit(String name, String text, String textHint) {
        super(itemType.itNumericEdit, name, text, textHint);
    }

    public String getEdit() { return getValueAsString(); }

    public void setEdit(String edit) { setValueAsString(edit); }
}
