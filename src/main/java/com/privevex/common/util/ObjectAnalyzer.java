package com.privevex.common.util;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes an object's fields, its superclasses' included, as ClassName[name=value,...][...];
 * an object met again on the way is written as "...".
 */
public class ObjectAnalyzer {

    private final List<Object> visited = new ArrayList<>();

    public String toString(Object obj) {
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
                r.append(cl.getComponentType().isPrimitive() ? String.valueOf(val) : toString(val));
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
                    r.append(f.getType().isPrimitive() ? String.valueOf(val) : toString(val));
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
