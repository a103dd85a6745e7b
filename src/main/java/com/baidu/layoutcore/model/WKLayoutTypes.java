/*
 * Integer codes for three layout modes, numbered 0, 1 and 2.
 */
package com.baidu.layoutcore.model;

public class WKLayoutTypes {
    public static final int PARTIALANDFULL = 0;
    public static final int PARTIALONECHARPTER = 1;
    public static final int PARTIALMULTICHARPTER = 2;
}
