/*
 * Gson target for one list entry, whose field description sits under a nameValuePairs key.
 */
package com.solrelor.register.ibox.products.wrapper;

public class FieldValueWrapper {
    private FieldValue nameValuePairs;

    public FieldValue getNameValuePairs() {
        return nameValuePairs;
    }

    public void setNameValuePairs(FieldValue nameValuePairs) {
        this.nameValuePairs = nameValuePairs;
    }

}
