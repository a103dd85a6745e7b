/*
 * Callbacks that ScrollCallback fires to show or hide tabs by scroll direction.
 */
package com.baidu.k12edu.main.paper.listener;

public interface TabShowOrHideListener {
    public void onTabShow();

    public void onTabHide();
}
