/*
 * Integer codes for where files are saved (app files folder, external storage, or cache folder),
 * plus a storage name string.
 */
package com.baidu.commonx.util.fileio;

/**
 * 外部存储的配置信息
 */
public class StorageConfig {
	/**
	 * 默认情况，保存到应用程序文件夹内
	 */
	public static int STORAGE_TYPE_DEFAULT = 0;

	/**
	 * 保存到外部存储文件夹内
	 */
	public static int STORAGE_TYPE_EXTERNAL = 1;

	/**
	 * 保存到应用程序cache文件夹内
	 */
	public static int STORAGE_TYPE_CACHE = 2;
	
	public static final String SAVE_STORAGE_NAME = "user_file_save_storage";
}
