/*
 * Holds the list of field entries that Gson reads from the values array inside FieldsDesc.
 */
package com.solrelor.register.ibox.products.wrapper;

import java.util.List;

public class Fields {

    private List<FieldValueWrapper> values;

    public List<FieldValueWrapper> getValues() {
        return values;
    }

    public void setValues(List<FieldValueWrapper> values) {
        this.values = values;
    }

}
