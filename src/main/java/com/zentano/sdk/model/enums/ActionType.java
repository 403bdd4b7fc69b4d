package com.zentano.sdk.model.enums;

public class ActionType {
    public static DocumentField DocumentField;
    public Object field;
    public Object key;

    public static Object forField(Object a0) {
        return null;
    }
}
