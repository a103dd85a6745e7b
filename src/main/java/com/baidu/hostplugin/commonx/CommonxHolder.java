/*
 * Empty class with no fields, methods or behavior.
 */
package com.baidu.hostplugin.commonx;

public class CommonxHolder {

}
