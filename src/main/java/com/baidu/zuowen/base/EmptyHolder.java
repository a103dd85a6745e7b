/*
 * Package-private class with no fields or methods.
 */
package com.baidu.zuowen.base;

class EmptyHolder {
}
