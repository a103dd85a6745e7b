package com.baidu.k12edu;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String FLAVOR = "app";
  public static final int VERSION_CODE = 53;
  public static final String VERSION_NAME = "3.5.7";
  public static final String BUILD_TYPE = "release";
  public static final String PACKAGE_NAME = "com.baidu.k12edu";
}
