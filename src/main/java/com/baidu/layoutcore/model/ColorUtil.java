/*
 * Converts packed int colors, either into a parsed color through hex strings or into separate
 * channels.
 */
package com.baidu.layoutcore.model;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;

public class ColorUtil {

    /**
     * An int of more than six hex digits is read as ARGB and padded to eight digits. Shorter
     * values get an opaque FF alpha. For example, 0x00FF00 gives "ff00", which becomes
     * "#FF00ff00". On a parse failure the result stays opaque black.
     */
    public static int parseInt(Context context, int color) {
        int pixel = 0xFF000000;
        try {
            String hexChar = Integer.toHexString(color);
            if (hexChar.length() > 6) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < 8 - hexChar.length(); i++) {
                    sb.append("0");
                }
                String finalString = "#" + sb.toString() + hexChar;
                pixel = Color.parseColor(finalString);
            } else {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < 6 - hexChar.length(); i++) {
                    sb.append("0");
                }
                String finalString = "#FF" + sb.toString() + hexChar;
                pixel = Color.parseColor(finalString);
            }
        } catch (Exception e) {
            Log.d("COLOR", "parseInt error!");
        }
        return pixel;
    }

    /**
     * Shifting and masking each byte, 0x80FF0000 gives a=128, r=255, g=0, b=0.
     */
    public static ArgbColor intToArgbColor(int color) {
        ArgbColor argb = new ArgbColor();
        argb.a = (color >> 24) & 0xff;
        argb.r = (color >> 16) & 0xff;
        argb.g = (color >> 8) & 0xff;
        argb.b = (color) & 0xff;
        return argb;
    }

    public static class ArgbColor {
        public int a;

        public int r;

        public int g;

        public int b;
    }
}
