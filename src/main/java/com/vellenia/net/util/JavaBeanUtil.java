/*
 * Replaces null String, Long, Integer, Double and Float fields of a bean with "" or zero by
 * reflection, so callers can read them without null checks. Fields of any other type stay null.
 */
package com.vellenia.net.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/** JavaBean 工具 */
public class JavaBeanUtil {

    /** Fills the bean's null String and number fields with "" and 0, and returns the bean. */
    public static <T> T setNullValue(T bean) throws Exception {
        // getDeclaredFields covers only the bean's own class, not fields it inherits from a
        // superclass.
        for (Field field : bean.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers())) continue;
            field.setAccessible(true);
            // Primitive fields read back boxed and are never null, so they are skipped here, as is
            // any field that already holds a value.
            if (field.get(bean) != null) continue;
            Class<?> type = field.getType();
            if (type == String.class) field.set(bean, "");
            else if (type == Long.class) field.set(bean, 0L);
            else if (type == Integer.class) field.set(bean, 0);
            else if (type == Double.class) field.set(bean, 0d);
            else if (type == Float.class) field.set(bean, 0f);
        }
        return bean;
    }
}
