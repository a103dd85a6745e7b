/*
 * Applies one fixed style to a SwipeRefreshLayout: one spinner colour, a 100-pixel pull distance
 * to trigger refresh, a dark progress background and the default circle size. A null layout is
 * ignored.
 */
package com.baidu.k12edu.utils;

import com.baidu.k12edu.R;
import android.support.v4.widget.SwipeRefreshLayout;

public class SwipeRefreshStyler {
    
    public static void setting(SwipeRefreshLayout refreshLayout) {
        if (refreshLayout != null) {
            // 设置旋转箭头颜色
            refreshLayout.setColorSchemeResources(R.color.color_fffafafa);
            //设置下拉高度
            refreshLayout.setDistanceToTriggerSync(100);
            //设置滚动背景色
            refreshLayout.setProgressBackgroundColor(R.color.color_aa000000);
            //设置进度圈大小
            refreshLayout.setSize(1);
        }
    }
}
