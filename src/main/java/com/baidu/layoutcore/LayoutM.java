/*
 * Declares an empty public class with no fields or methods.
 */
package com.baidu.layoutcore;

public class LayoutM {

}
