package com.atol.drivers.fptr.settings;

/** Stands in for the ATOL driver's header row (com.atol.drivers.fptr.settings.OptionItemHeader): its value is the caption. */
public class OptionItemHeader extends OptionItem {
    public OptionItemHeader(String name, String text, String textHint) {
        super(itemType.itHeader, name, text, textHint);
        setValueAsString(text);
    }
}
