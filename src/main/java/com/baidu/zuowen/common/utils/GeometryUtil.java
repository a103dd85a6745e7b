/*
 * Applies the law of cosines: sides 3, 4, 5 with c=5 give cosine 0.
 */
package com.baidu.zuowen.common.utils;

/**
 * 一些简单的公式
 * 
 */
public class GeometryUtil {
    private GeometryUtil() {
    }

    /**
     * 根据三边求余弦
     */
    public static float cosineFromSides(float a, float b, float c) {
        return (a * a + b * b - c * c) / (2 * a * b);
    }
}
