/*
 * Collects request parameters as name-to-value entries in a LinkedHashMap, so iteration follows
 * the order in which names were first inserted. Adding a name again replaces its value but keeps
 * its position. Primitive values are boxed, and dates are turned into text with the given pattern.
 */
package com.solrelor.register.network.requests.builder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;

public class ObjectHashMapBuilder implements RequestBuilderInterface<Object> {

    protected HashMap<String, Object> mHashMap = new LinkedHashMap<>();

    @Override
    public HashMap<String, Object> getHashMap() {
        return mHashMap;
    }

    @Override
    public void addParam(String name, String value) {
        mHashMap.put(name, value);
    }

    @Override
    public void addParam(String name, int value) {
        mHashMap.put(name, value);
    }

    @Override
    public void addParam(String name, long value) {
        mHashMap.put(name, value);
    }

    @Override
    public void addParam(String name, double value) {
        mHashMap.put(name, value);
    }

    @Override
    public void addParam(String name, boolean value) {
        mHashMap.put(name, value);
    }

    @Override
    public void addParam(String name, Date value, String pattern) {
        mHashMap.put(name, convertDate(value, pattern));
    }

    /**
     * A null date becomes an empty string instead of an error. Otherwise a new English-locale
     * SimpleDateFormat is built on each call; for example, the pattern "yyyy-MM-dd" renders a date
     * as year, month and day digits joined by hyphens.
     */
    protected String convertDate(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.ENGLISH);
        return dateFormat.format(date);
    }

    @Override
    public String toString() {
        return mHashMap.toString();
    }

}
