/*
 * Contract for gathering typed request parameters by name, including dates rendered with a
 * pattern, and for exposing them as a map whose values have type ParamType.
 */
package com.solrelor.register.network.requests.builder;

import java.util.Date;
import java.util.HashMap;

public interface RequestBuilderInterface<ParamType> {

    void addParam(String name, String value);

    void addParam(String name, int value);

    void addParam(String name, long value);

    void addParam(String name, double value);

    void addParam(String name, boolean value);

    void addParam(String name, Date value, String pattern);

    HashMap<String, ParamType> getHashMap();
}
