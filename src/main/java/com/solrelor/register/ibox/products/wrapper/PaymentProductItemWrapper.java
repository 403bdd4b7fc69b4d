/*
 * Parses a payment product JSON string with Gson and exposes its ID and field list by walking
 * mJSON, then nameValuePairs, then FieldsDesc.
 */
package com.solrelor.register.ibox.products.wrapper;

import com.google.gson.Gson;

import java.util.List;

public class PaymentProductItemWrapper {

    private Wrapper mJSON;

    public static PaymentProductItemWrapper fromJson(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, PaymentProductItemWrapper.class);
    }

    /**
     * Throws NullPointerException when mJSON or nameValuePairs was missing from the parsed JSON.
     */
    public Long getID() {
        return mJSON.getNameValuePairs().getID();
    }

    public List<FieldValueWrapper> getFieldWrappers() {

        return mJSON.getNameValuePairs().getFieldsDesc().getValues();

    }

    public Wrapper getmJSON() {
        return mJSON;
    }

    public void setmJSON(Wrapper mJSON) {
        this.mJSON = mJSON;
    }
}
