/*
 * Declares an empty class with no fields, methods or base type other than Object.
 */
package com.baidu.k12edu.main.point.widget;

public class PlaceholderView {
}
