package com.baidu.zuowen.common.bitmap.callback;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.baidu.zuowen.common.bitmap.BitmapDisplayOptions;

/**
 * The progress callbacks default to no-ops. Only the two onLoaded variants must be implemented.
 */
public abstract class BitmapDisplayer<T extends View> {

	/**
	 * When set, this replaces the built-in ImageView or background handling in all three display
	 * methods below.
	 */
	private BitmapSetter<T> bitmapSetter;

	/**
	 * 加载开始回调
	 * @param container 容器
	 * @param uri 图片uri
	 * @param options 参数对象
	 */
	public void onLoadStarted(T container, String uri, BitmapDisplayOptions options){

	}

	/**
	 * 加载失败回调
	 * @param container 容器
	 * @param uri 图片uri
	 * @param options 参数对象
	 */
	public void onLoadFailed(T container, String uri, BitmapDisplayOptions options){

	}

	/**
	 * 加载进度变化回调
	 * @param container 容器
	 * @param uri 图片uri
	 * @param options 参数对象
	 * @param total 总大小
	 * @param current 当前下载大小
	 */
	public void onLoadProgress(T container, String uri, BitmapDisplayOptions options, long total, long current){

	}

	public void setBitmapSetter(BitmapSetter<T> bitmapSetter){
		this.bitmapSetter = bitmapSetter;
	}

	/**
	 * 加载完成, 默认的设置图片方式
	 * @param container 容器
	 * @param uri 图片uri
	 * @param bitmap 获取到的btimap
	 * @param options 参数对象
	 * @param loadFrom 来源
	 */
	public abstract void onLoaded(T container, String uri, Bitmap bitmap, BitmapDisplayOptions options, BitmapLoadFrom loadFrom);

	/**
	 * 加载完成 设置Drawable
	 * @param container 容器
	 * @param uri 图片uri
	 * @param drawable 获取到的drawable
	 */
	public abstract void onLoadedDrawable(T container, String uri, Drawable drawable);

	public void displayBitmap(T container, Bitmap bitmap){
		if(bitmapSetter != null){
			bitmapSetter.setBitmap(container, bitmap);
		}else{
			// An ImageView gets image content. Any other view gets the bitmap as its background.
			if(container instanceof ImageView){
				((ImageView) container).setImageBitmap(bitmap);
			}else{
				// Using the container's resources gives the drawable the screen density, so the
				// bitmap is scaled correctly.
				container.setBackgroundDrawable(new BitmapDrawable(container.getResources(), bitmap));
			}
		}
	}

	public void displayDrawable(T container, Drawable drawable){
		if(bitmapSetter != null){
			bitmapSetter.setDrawable(container, drawable);
		}else{
			if(container instanceof ImageView){
				((ImageView) container).setImageDrawable(drawable);
			}else{
				container.setBackgroundDrawable(drawable);
			}
		}
	}

	/**
	 * Reads from the same place the display methods write to, so a custom setter's getDrawable
	 * must match its setters.
	 */
	public Drawable getDisplayedDrawable(T container){
		if(bitmapSetter != null){
			return bitmapSetter.getDrawable(container);
		}else{
			if(container instanceof ImageView){
				return ((ImageView) container).getDrawable();
			}else{
				return container.getBackground();
			}
		}
	}

}
