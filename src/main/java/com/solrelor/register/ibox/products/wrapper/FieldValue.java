/*
 * Holds one field description parsed by Gson: a title, a code, a default value and a prepare-id
 * flag.
 */
package com.solrelor.register.ibox.products.wrapper;

public class FieldValue {

    /**
     * The field names are capitalized because Gson matches them to the JSON keys by name, so
     * renaming one stops that key from being read.
     */
    private String Title;
    private String Code;
    private String DefaultValue;
    private boolean IsPrepareId;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        this.Title = title;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        this.Code = code;
    }

    public String getDefaultValue() {
        return DefaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.DefaultValue = defaultValue;
    }

    public boolean isPrepareId() {
        return IsPrepareId;
    }

    public void setPrepareId(boolean prepareId) {
        this.IsPrepareId = prepareId;
    }
}
