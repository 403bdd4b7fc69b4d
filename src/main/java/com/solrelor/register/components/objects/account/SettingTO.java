/*
 * Holds an account setting as five protected fields exposed through getters. No setter or
 * constructor here assigns them, so they stay 0 or null unless filled elsewhere.
 */
package com.solrelor.register.components.objects.account;

public class SettingTO {

    protected int id;
    protected String noid;
    protected String name;
    protected String lset;
    protected String cset;

    public int getId() {
        return id;
    }

    public String getNoid() {
        return noid;
    }

    public String getName() {
        return name;
    }

    public String getLset() {
        return lset;
    }

    public String getCset() {
        return cset;
    }
}
