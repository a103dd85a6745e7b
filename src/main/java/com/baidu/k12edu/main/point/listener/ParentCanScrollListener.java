/*
 * Callback through which a child view tells its parent whether the parent may scroll.
 */
package com.baidu.k12edu.main.point.listener;

public interface ParentCanScrollListener {
	void setCanScroll(boolean isCanScroll);
}
