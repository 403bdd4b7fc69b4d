package com.atol.drivers.fptr.settings;

/** Stands in for the ATOL settings list's edit row (com.atol.drivers.fptr.settings.OptionItemLineEdit): the typed text is its value. */
public class OptionItemLineEdit extends OptionItem {
    private String edit = "";

    public OptionItemLineEdit(String name, String text, String textHint) { super(name, text, textHint); }

    public String getEdit() { return edit; }

    public void setEdit(String edit) { this.edit = edit == null ? "" : edit; }

    @Override public itemType getModelType() { return itemType.itLineEdit; }

    @Override public String getValueAsString() { return edit; }

    @Override public void setValueAsString(String value) { setEdit(value); }
}
