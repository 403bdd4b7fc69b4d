package com.atol.drivers.fptr.settings;

/** Stands in for the ATOL driver's edit row (com.atol.drivers.fptr.settings.OptionItemDateEdit): the edited text is its value. */
public class OptionItemDateEdit extends OptionItem {
    public OptionItemDateEdit(String name, String text, String textHint) {
        super(itemType.itDateEdit, name, text, textHint);
    }

    public String getEdit() { return getValueAsString(); }

    public void setEdit(String edit) { setValueAsString(edit); }
}
