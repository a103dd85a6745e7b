/*
 * Forwards a click on the region header to the fragment's onChangeRegionClick, which opens the
 * province picker.
 */
package com.baidu.k12edu.main.zhenti;

import android.view.View;

/**
 * 真题 - 切换区域点击事件
 */
class ChangeRegionListener implements View.OnClickListener {

    final ZhentiFragment fragment;

    ChangeRegionListener(ZhentiFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onChangeRegionClick();
    }

}
