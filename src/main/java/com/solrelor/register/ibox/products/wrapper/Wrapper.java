/*
 * Gson target for the mJSON object, whose single nameValuePairs key holds the product Values.
 */
package com.solrelor.register.ibox.products.wrapper;

public class Wrapper {
    private Values nameValuePairs;

    public Values getNameValuePairs() {
        return nameValuePairs;
    }

    public void setNameValuePairs(Values nameValuePairs) {
        this.nameValuePairs = nameValuePairs;
    }
}
