package com.atol.drivers.fptr.settings;

/**
 * Stands in for the ATOL driver's settings list row (com.atol.drivers.fptr.settings.OptionItem):
 * a named setting with a caption and a hint; subclasses hold the value.
 */
public abstract class OptionItem {
    public enum itemType { itNone, itHeader, itCheckBox, itNumericEdit, itDevice, itSpinner, itLineEdit, itDateEdit }

    private final String name;
    private final String text;
    private final String textHint;

    protected OptionItem(String name, String text, String textHint) {
        this.name = name;
        this.text = text;
        this.textHint = textHint;
    }

    public String getName() { return name; }

    public String getText() { return text; }

    public String getTextHint() { return textHint; }

    public abstract itemType getModelType();

    public abstract String getValueAsString();

    public abstract void setValueAsString(String value);
}
