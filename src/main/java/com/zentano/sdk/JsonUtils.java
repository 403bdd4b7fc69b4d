package com.zentano.sdk;

import java.lang.reflect.Type;
import java.util.HashMap;

public class JsonUtils {

    public static HashMap<String,Object> fromJson(String a0, Type a1) {
        return null;
    }

    public static String toJson(Object a0) {
        return null;
    }
}
