package com.atol.drivers.fptr.settings;

/** Stands in for the ATOL settings list's section header (com.atol.drivers.fptr.settings.OptionItemHeader). */
public class OptionItemHeader extends OptionItem {
    public OptionItemHeader(String name, String text, String textHint) { super(name, text, textHint); }

    @Override public itemType getModelType() { return itemType.itHeader; }

    @Override public String getValueAsString() { return getText(); }

    @Override public void setValueAsString(String value) { }
}
