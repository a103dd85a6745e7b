/*
 * Holds two strings in public mutable fields set by the constructor.
 */
package com.baidu.commonx.util.system;

public class StringPair {
    public String first;
    public String second;
    public StringPair(String first, String second){
        this.first = first;
        this.second = second;
    }
}
