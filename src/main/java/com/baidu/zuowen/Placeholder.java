/*
 * Holds one static method whose empty body makes calls do nothing.
 */
package com.baidu.zuowen;

/**
 * 占位用的空实现
 */
public class Placeholder {

    public static void doNothing() {

    }
}
