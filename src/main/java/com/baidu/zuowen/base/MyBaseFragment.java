/*
 * Base fragment that reports page start on resume and page end on pause to StatUtils, keyed by the
 * concrete subclass's class name. Both reports are skipped when the fragment has no activity.
 */
package com.baidu.zuowen.base;

import com.baidu.commonx.base.app.BaseFragment;
import com.baidu.zuowen.helper.StatUtils;

public abstract class MyBaseFragment extends BaseFragment {
    @Override
    public void onPause() {
        super.onPause();
        if (getActivity() != null) {
            StatUtils.pageEnd(getActivity(), this.getClass().getName());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null) {
            StatUtils.pageStart(getActivity(), this.getClass().getName());
        }
    }
}
