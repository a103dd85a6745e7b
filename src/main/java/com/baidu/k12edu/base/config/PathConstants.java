package com.baidu.k12edu.base.config;

/**
 * Directories of AppConfig, under the name some callers use.
 */
public class PathConstants {
    public static final String IMG_DIR = AppConfig.IMG_DIR;
}
