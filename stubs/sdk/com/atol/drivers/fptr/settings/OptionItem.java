package com.atol.drivers.fptr.settings;

/**
 * Stands in for the ATOL driver's settings row (com.atol.drivers.fptr.settings.OptionItem): a named
 * setting with a caption, a hint and a row type; its value travels as a string.
 */
public class OptionItem {
    public enum itemType { itNone, itHeader, itCheckBox, itNumericEdit, itDevice, itSpinner, itLineEdit, itDateEdit }

    private final String name;
    private final String text;
    private final String textHint;
    private final itemType modelType;
    private String value = "";

    protected OptionItem(itemType modelType, String name, String text, String textHint) {
        this.modelType = modelType;
        this.name = name;
        this.text = text;
        this.textHint = textHint;
    }

    public itemType getModelType() { return modelType; }

    public String getName() { return name; }

    public String getText() { return text; }

    public String getTextHint() { return textHint; }

    public String getValueAsString() { return value; }

    public void setValueAsString(String value) { this.value = value == null ? "" : value; }
}
