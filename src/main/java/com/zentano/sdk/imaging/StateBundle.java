package com.zentano.sdk.imaging;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Named values a presenter keeps across a state save; values must be Serializable to survive a
 * process restart.
 */
public class StateBundle {
    protected final HashMap<String, Object> values = new HashMap<>();

    public void put(String key, Object value) {
        values.put(key, value);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String key) {
        return (T) values.get(key);
    }

    protected Serializable asSerializable() {
        return values;
    }
}
