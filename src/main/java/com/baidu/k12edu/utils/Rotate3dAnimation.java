package com.baidu.k12edu.utils;

/**
 * The 3D turn of animation.Rotate3dAnimation, under the name some callers use.
 */
public class Rotate3dAnimation extends com.baidu.k12edu.animation.Rotate3dAnimation {

    public Rotate3dAnimation(float fromDegrees, float toDegrees, float centerX, float centerY,
                             float depthZ, boolean reverse) {
        super(fromDegrees, toDegrees, centerX, centerY, depthZ, reverse);
    }
}
