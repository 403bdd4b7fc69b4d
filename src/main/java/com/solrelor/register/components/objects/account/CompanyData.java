/*
 * Wrapper around one CompanyTO model; getModel returns null if none was set.
 */
package com.solrelor.register.components.objects.account;

public class CompanyData {

    protected CompanyTO model;

    public CompanyTO getModel() {
        return model;
    }
}
