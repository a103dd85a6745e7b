/*
 * Base activity that forwards every pause and resume to two statistics recorders, StatUtils and
 * StatisticsManager, after the superclass has handled that lifecycle step.
 */
package com.baidu.zuowen.base;

import com.baidu.commonx.base.app.ZWBaseFragmentActivity;
import com.baidu.commonx.nlog.StatisticsManager;
import com.baidu.zuowen.helper.StatUtils;

public class MyBaseFragmentActivity extends ZWBaseFragmentActivity {

    @Override
    protected void onPause() {
        super.onPause();
        StatUtils.MTJActivityPause(this);
        StatisticsManager.getInstance().onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatUtils.MTJActivityResume(this);
        StatisticsManager.getInstance().onResume(this);
    }
}
