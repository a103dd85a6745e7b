/*
 * Loads sound resources into one static SoundPool that plays up to 10 streams at once on the
 * system stream, and plays them by the id that load returns. Sound ids passed to play must come
 * from load.
 */
package com.baidu.zuowen.common.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

/**
 * 声音管理器
 */
public class SoundManager {
    private static SoundPool soundPool = new SoundPool(10,
            AudioManager.STREAM_SYSTEM, 5);

    public static int load(Context context,int rawId) {
        return loadWithPriority(context,rawId, 1);
    }

    public static int loadWithPriority(Context context,int rawId, int priority) {
        return soundPool.load(context, rawId, priority);
    }

    public static void play(int soundId) {
        if (soundPool != null) {
            soundPool.play(soundId, 1, 1, 1, 0, 1f);
        }
    }
}
