/*
 * Works out the pixel size an image should be decoded at for a view. Sizes passed in take
 * priority. Missing ones are filled in order from the layout params or measured size, then the
 * ImageView's max width or height read by reflection, then the screen size. The screen size is
 * cached in a static field the first time it is asked for.
 */
package com.baidu.zuowen.common.bitmap;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.zuowen.common.bitmap.core.ImageSize;

import java.lang.reflect.Field;

public class ImageSizeUtil {
    private ImageSizeUtil() {
    }

    /**
     * Filled once and never refreshed, so after a rotation it still holds the first orientation's
     * dimensions.
     */
    private static ImageSize screenSize = null;

    public static ImageSize getScreenSize(Context context) {
        if (null == screenSize) {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            screenSize = new ImageSize(displayMetrics.widthPixels, displayMetrics.heightPixels);
        }
        return screenSize;
    }

    /**
     * 根据view的属性和配置，得到放入view的图片的大小
     *
     * @param v     view
     * @param width 指定的宽度
     * @param hight 指定的高度
     * @return 如果有指定的宽高，则返回指定的宽高构成的<code>ImageSize</code>。无指定的按如下方式判断，按顺序：
     * <li>1、若有的话，view属性中的宽高</li>
     * <li>2、若有的话，imageview属性中的最大宽高</li>
     * <li>3、屏幕宽高</li>
     */
    public static ImageSize getTargetSize(View v, int width, int hight) {
        // Returns at once only when both values are positive. Otherwise a positive passed value is
        // kept, a positive layout size fills a missing one, and WRAP_CONTENT keeps it.
        if (width > 0 && hight > 0) {
            return new ImageSize(width, hight);
        }

        ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (lp != null) {
            if (width <= 0 && lp.width > 0) {
                width = lp.width;
            } else if (width <= 0 && lp.width != ViewGroup.LayoutParams.WRAP_CONTENT) {
                width = v.getWidth();
            }
            if (hight <= 0 && lp.height > 0) {
                hight = lp.height;
            } else if (hight <= 0 && lp.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                hight = v.getHeight();
            }
        }

        if (width <= 0) {
            // Example: width 0 with WRAP_CONTENT and an ImageView max width of 300 gives 300. A
            // plain View gives 0 here, so the screen width is used.
            width = getImageViewLimit(v, "mMaxWidth");
        }

        if (hight <= 0) {
            hight = getImageViewLimit(v, "mMaxHeight");
        }

        ImageSize screen = getScreenSize(v.getContext());
        if (width <= 0) {
            width = screen.getWidth();
        }
        if (hight <= 0) {
            hight = screen.getHeight();
        }

        return new ImageSize(width, hight);
    }

    /**
     * Reads a private ImageView field by reflection. Returns 0 for a non-ImageView, for any
     * exception, or when the field holds 0 or Integer.MAX_VALUE.
     */
    private static int getImageViewLimit(Object object, String fieldName) {
        int value = 0;
        if (object instanceof ImageView) {
            try {
                Field field = ImageView.class.getDeclaredField(fieldName);
                field.setAccessible(true);
                int fieldValue = (Integer) field.get(object);
                // Integer.MAX_VALUE is treated as having no limit, so it is excluded along with
                // non-positive values.
                if (fieldValue > 0 && fieldValue < Integer.MAX_VALUE) {
                    value = fieldValue;
                }
            } catch (Throwable e) {
                // field not accessible: no limit
            }
        }
        return value;
    }
}
