/*
 * Callbacks for drawing from cached and image objects, and redrawing views.
 */
package com.baidu.k12edu.page.kaoti.napager.listener;

public interface DrawListener {
	
	public void onDraw(Object cacheObject, Object imageObject);
	
	public void reDrawView(Object view);

}
