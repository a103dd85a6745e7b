/*
 * Holds the MiPush receive permission name declared under this app's package.
 */
package com.baidu.k12edu;

public final class Permissions {
  public static final class MipushPermission {
    public static final String MIPUSH_RECEIVE_PERMISSION = "com.baidu.k12edu.permission.MIPUSH_RECEIVE";
  }
}
