/*
 * Holds app-wide switches and directory paths as static constants. Most flags are compile-time
 * booleans. The paths are computed once, at class initialization, from
 * StorageUtils.getStorageDir() and the application's cache directory. For that reason the class
 * must first be touched only after EducationApplication.getInstance() returns the running
 * application.
 */
package com.baidu.k12edu.base.config;

import com.baidu.commonx.util.StorageUtils;
import com.baidu.k12edu.base.EducationApplication;

import java.io.File;

public class AppConfig {

    public static final boolean STAT_ENABLED = true;
    public static final boolean DEBUG = false;

    public static final String MITI_DIR_NAME = "miti";
    public static final String K12_MITI_NAME = "k12miti";
    public static final String BAIDU_MITI_NAME = "baidumiti";
    public static final String DEFAULT_VERSION = "0";
    public static final boolean LOG_ENABLED = false;
    public static final boolean PUSH_ENABLED = true;
    public static final boolean UPDATE_CHECK_ENABLED = true;
    public static final boolean TEST_SERVER = false;
    public static final boolean MOCK_DATA = false;
    public static final boolean PLUGIN_ENABLED = true;
    public static final boolean PATCH_ENABLED = false;
    public static final String STAT_APP_ID = "YOUR_STAT_APP_ID";
    public static final String STAT_SECRET_KEY = "YOUR_STAT_SECRET_KEY";

    public static final boolean STRICT_MODE = false;

    /**
     * Holds the storage root from StorageUtils, and every miti and splash path below is built on
     * it; a root of /sdcard gives /sdcard/miti/.cache for CACHE_SUB_DIR.
     */
    public static final String DEVICE_CODE = StorageUtils.getStorageDir();

    public static final String CACHE_DIR = EducationApplication.getInstance().getCacheDir().getPath();

    public static final String PACKAGE_NAME = EducationApplication.getInstance().getPackageName();

    public static final String MITI_ROOT_DIR = DEVICE_CODE + File.separator + MITI_DIR_NAME;

    public static final String SPLASH_IMAGE_DIR = DEVICE_CODE + File.separator + "splashImage";

    public static final String CACHE_SUB_DIR = MITI_ROOT_DIR + File.separator + ".cache";
    public static final String VLCACHE_DIR = MITI_ROOT_DIR + File.separator + ".vlcache";
    public static final String TEMPLATE_DIR = MITI_ROOT_DIR + File.separator + "template";
    public static final String IMG_DIR = MITI_ROOT_DIR + File.separator + "img";

    /**
     * Unlike the constants around it, this flag is not final and can be changed at run time.
     */
    public static boolean initialized = false;

    /**
     * Patch and plugin folders sit under the app's private cache directory rather than under the
     * storage root.
     */
    public static final String PATCH_DIR = CACHE_DIR + File.separator + "patch";
    public static final String PLUGIN_DIR = CACHE_DIR + File.separator + "plugin";

}
