package com.baidu.matt.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Classes, fields and methods found by name.
 */
public class ReflectUtils {

    public static Class<?> forName(String name) throws ClassNotFoundException {
        return Class.forName(name);
    }

    public static Class<?> findClass(String name) throws ClassNotFoundException {
        return findClass(name, true);
    }

    public static Class<?> findClass(String name, boolean initialize) throws ClassNotFoundException {
        return Class.forName(name, initialize, ReflectUtils.class.getClassLoader());
    }

    /**
     * A field of the object or of its superclasses; null when there is none.
     */
    public static Object getFieldValue(Object target, String name) {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(target);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Calls a method without parameters of the object or of its superclasses; null when there is
     * none or it throws.
     */
    public static Object invokeMethod(Object target, String name) {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod(name);
                method.setAccessible(true);
                return method.invoke(target);
            } catch (NoSuchMethodException e) {
                // look in the superclass
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }
}
