package com.zentano.sdk;

public class JsonUtils {

    public static Object fromJson(String a0, Type a1) {
        return null;
    }

    public static String toJson(Object a0) {
        return null;
    }
}
