/*
 * Callback for the left and right header buttons on the question-type page.
 */
package com.baidu.k12edu.main.point.listener;

/**
 * 题型页顶部按钮点击事件
 *
 */
public interface SubjectHeaderClickListener {
    public void onHeaderLeftClick();

    public void onHeaderRightClick();
}
