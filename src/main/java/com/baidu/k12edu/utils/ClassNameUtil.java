/*
 * Returns the runtime class's fully qualified name; a null argument throws NullPointerException.
 */
package com.baidu.k12edu.utils;

public class ClassNameUtil {
    public static String getClassName(Object object) {
        return object.getClass().getName();
    }
}
