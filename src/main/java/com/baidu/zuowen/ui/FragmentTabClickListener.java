/*
 * Callback interface that receives the index of a clicked fragment tab.
 */
package com.baidu.zuowen.ui;

/**
 * 碎片页签的点击事件
 */
public interface FragmentTabClickListener {

    void onFragmentTabClick(int tab);
}
