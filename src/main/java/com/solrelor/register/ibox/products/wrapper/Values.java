/*
 * Payload under nameValuePairs: the product ID, which stays null when absent, and the FieldsDesc
 * block holding its field list.
 */
package com.solrelor.register.ibox.products.wrapper;

public class Values {
    private Long ID;
    private Fields FieldsDesc;

    public Long getID() {
        return ID;
    }

    public void setID(Long ID) {
        this.ID = ID;
    }

    public Fields getFieldsDesc() {
        return FieldsDesc;
    }

    public void setFieldsDesc(Fields fieldsDesc) {
        this.FieldsDesc = fieldsDesc;
    }
}
