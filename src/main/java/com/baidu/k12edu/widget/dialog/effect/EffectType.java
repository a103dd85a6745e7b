/*
 * Lists the dialog entrance effects and maps each one to a new animator.
 */
package com.baidu.k12edu.widget.dialog.effect;

/**
 * support animation type:
 * 1.翻转
 */
public enum  EffectType {
    flip_v,
    anti_clock_flip_v;

    public BaseEffectAnimator getAnimator() {
        // Returns a fresh animator on every call. Any value other than anti_clock_flip_v gives the
        // plain vertical flip.
        return this == anti_clock_flip_v ? new AntiClockFlipVerticalAnimator() : new FlipVerticalAnimator();
    }
}
