package com.baidu.k12edu.base.constant;

/**
 * Defaults of the question pages.
 */
public class AppConstants {
    /**
     * Subject code (as CategoryCodes gives it) of the English exercises.
     */
    public static final String DEFAULT_SUBJECT = "YINGYU";
}
