package com.privevex.common.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes an object as JSON, which the database snapshot reads back with Gson (dates in the form
 * its reader takes). What Gson cannot write is written field by field, superclasses' included, as
 * ClassName[name=value,...][...]; an object met again on the way is written as "...".
 */
public class ObjectAnalyzer {

    private static final Gson GSON = new GsonBuilder().setDateFormat("MMM d, yyyy HH:mm:ss").create();
    private final List<Object> visited = new ArrayList<>();

    public String toString(Object obj) {
        try {
            return GSON.toJson(obj);
        } catch (RuntimeException | StackOverflowError e) {
            return fields(obj);
        }
    }

    private String fields(Object obj) {
        if (obj == null) return "null";
        if (containsSame(obj)) return "...";
        visited.add(obj);
        Class<?> cl = obj.getClass();
        if (cl == String.class) return (String) obj;
        if (cl.isArray()) {
            StringBuilder r = new StringBuilder(cl.getComponentType().getSimpleName() + "[]{");
            for (int i = 0; i < Array.getLength(obj); i++) {
                if (i > 0) r.append(',');
                Object val = Array.get(obj, i);
                r.append(cl.getComponentType().isPrimitive() ? String.valueOf(val) : fields(val));
            }
            return r.append('}').toString();
        }
        if (cl.getName().startsWith("java.") || cl.isEnum()) return obj.toString();
        StringBuilder r = new StringBuilder(cl.getSimpleName());
        do {
            r.append('[');
            Field[] fields = cl.getDeclaredFields();
            AccessibleObject.setAccessible(fields, true);
            boolean first = true;
            for (Field f : fields) {
                if (Modifier.isStatic(f.getModifiers())) continue;
                if (!first) r.append(',');
                first = false;
                r.append(f.getName()).append('=');
                try {
                    Object val = f.get(obj);
                    r.append(f.getType().isPrimitive() ? String.valueOf(val) : fields(val));
                } catch (IllegalAccessException e) {
                    r.append('?');
                }
            }
            r.append(']');
            cl = cl.getSuperclass();
        } while (cl != null && cl != Object.class && !cl.getName().startsWith("java."));
        return r.toString();
    }

    private boolean containsSame(Object obj) {
        for (Object o : visited) {
            if (o == obj) return true;
        }
        return false;
    }
}
