/*
 * Collects request values as strings in insertion order: the number and boolean overloads use
 * String.valueOf, dates are formatted with the caller's pattern, and getHashMap returns the live
 * map rather than a copy.
 */
package com.solrelor.register.network.requests.builder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;

/**
 * Builds form fields and headers: every value is kept as its string form.
 */
public class HashMapBuilder implements RequestBuilderInterface<String> {

    /**
     * A repeated name replaces the value but keeps its first position in the order.
     */
    protected HashMap<String, String> mHashMap = new LinkedHashMap<>();

    @Override
    public HashMap<String, String> getHashMap() {
        return mHashMap;
    }

    @Override
    public void addParam(String name, String value) {
        mHashMap.put(name, value);
    }

    @Override
    public void addParam(String name, int value) {
        mHashMap.put(name, String.valueOf(value));
    }

    @Override
    public void addParam(String name, long value) {
        mHashMap.put(name, String.valueOf(value));
    }

    @Override
    public void addParam(String name, double value) {
        mHashMap.put(name, String.valueOf(value));
    }

    @Override
    public void addParam(String name, boolean value) {
        mHashMap.put(name, String.valueOf(value));
    }

    @Override
    public void addParam(String name, Date value, String pattern) {
        // A null date becomes an empty string; the English locale keeps month and day names
        // independent of the device language.
        mHashMap.put(name, value == null ? "" : new SimpleDateFormat(pattern, Locale.ENGLISH).format(value));
    }

    @Override
    public String toString() {
        return mHashMap.toString();
    }
}
