/*
 * Font helpers whose getTypeface returns Typeface.DEFAULT for any name, empty or not. The hooks
 * and free do nothing, and getLocalFontMap returns null, so callers must handle that.
 */
package com.baidu.layoutcore.model;

import android.graphics.Typeface;
import android.text.TextUtils;

import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;

public class FontUtil {
    public static Hashtable<String, Typeface> fontHashMap = new Hashtable<String, Typeface>();

    public static void onFontChangeConfirm() {

    }

    public static void onFontDownloadSuccess() {

    }

    public static Typeface getTypeface(String fontname) {
        if (TextUtils.isEmpty(fontname)) {
            return Typeface.DEFAULT;
        }
        fontname = fontname.toUpperCase(Locale.getDefault());
        Typeface typeface = Typeface.DEFAULT;

        return typeface;
    }

    public static void free() {
    }

    public static Map<String, String> getLocalFontMap() {
        return null;
    }
}
