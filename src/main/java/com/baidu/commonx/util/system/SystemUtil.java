/*
 * Small system helpers: reading an Android system property by reflectively calling the static
 * get(String) of android.os.SystemProperties, and testing whether a package is installed through
 * the PackageManager.
 */
package com.baidu.commonx.util.system;

import android.content.Context;
import android.content.pm.PackageManager;

import java.lang.reflect.Method;

public class SystemUtil {

    /**
     * 通过反射读取系统属性
     * @param key 属性名
     * @return 属性值
     */
    public static String getSystemProperty(Context context,String key) {
        try {
            // The class is loaded through the given context's class loader, and the class object
            // is passed as the receiver of the static call.
            ClassLoader cl = context.getClassLoader();
            @SuppressWarnings("rawtypes")
            Class SystemProperties = cl.loadClass("android.os.SystemProperties");
            // 参数类型
            @SuppressWarnings("rawtypes")
            Class[] paramTypes = new Class[1];
            paramTypes[0] = String.class;

            Method get = SystemProperties.getMethod("get", paramTypes);
            // 参数
            Object[] params = new Object[1];
            params[0] = new String(key);
            String ret = (String) get.invoke(SystemProperties, params);

            return ret;
        } catch (IllegalArgumentException iAE) {
            // An IllegalArgumentException passes through unchanged; every other failure, such as a
            // missing class or method, reaches the caller as a bare NullPointerException without
            // the cause.
            throw iAE;
        } catch (Exception e) {
            throw new NullPointerException();
        }
    }

    /**
    * 查询应用程序是否安装
    * @param appPackage
    * @return 已安装返回true，否则返回false
    */
    public static boolean isPackageInstalled(Context context, String appPackage) {
        PackageManager pm = context.getPackageManager();
        boolean installed = false;
        try {
            // getInstallerPackageName throws IllegalArgumentException for a package that is not
            // installed, so reaching the return with true means the package was found.
            installed = true;
            pm.getInstallerPackageName(appPackage);
        } catch (IllegalArgumentException e) {
            installed = false;
        }
        return installed;
    }

}
