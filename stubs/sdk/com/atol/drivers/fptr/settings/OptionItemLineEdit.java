package com.atol.drivers.fptr.settings;

/** Stands in for the ATOL driver's edit row (com.atol.drivers.fptr.settings.OptionItemLineEdit): the edited text is its value. */
public class OptionItemLineEdit extends OptionItem {
    public OptionItemLineEdit(String name, String text, String textHint) {
        super(itemType.itLineEdit, name, text, textHint);
    }

    public String getEdit() { return getValueAsString(); }

    public void setEdit(String edit) { setValueAsString(edit); }
}
