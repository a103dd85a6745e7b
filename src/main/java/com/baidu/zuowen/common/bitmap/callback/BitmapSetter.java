package com.baidu.zuowen.common.bitmap.callback;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Optional hook that replaces BitmapDisplayer's default ImageView-or-background way of setting and
 * reading a view's image.
 */
public interface BitmapSetter<T extends View> {

	public void setDrawable(T v, Drawable d);
	public void setBitmap(T v, Bitmap bm);
	public Drawable getDrawable(T v);

}
