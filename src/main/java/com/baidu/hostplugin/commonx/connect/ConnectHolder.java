/*
 * Empty class with no fields, methods or behavior.
 */
package com.baidu.hostplugin.commonx.connect;

public class ConnectHolder {
}
