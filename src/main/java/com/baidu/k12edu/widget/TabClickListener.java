/*
 * Click listener bound to one tab index. A click makes the TabIndicator select the item at that
 * index.
 */
package com.baidu.k12edu.widget;

import android.view.View;

/*=
 * 每个tab的点击事件监听
 */
class TabClickListener implements View.OnClickListener {
   final TabIndicator indicator;
   final int index;
   
    TabClickListener(TabIndicator indicator, int index) {
        this.indicator = indicator;
        this.index = index;
    }
    
    @Override
    public void onClick(View v) {
        indicator.setCurrentItem(index);
    }
}
