/*
 * Forwards a view click to the owning EndlessAdapter by calling its clickHandler's handleClick;
 * when no handler is set, the click does nothing.
 */
package com.baidu.k12edu.widget;

import android.view.View;

/**
 * <p>功能：EndlessAdapter的点击监听器</p>
 *
 */

class EndlessAdapterClickListener implements View.OnClickListener {

    final EndlessAdapter endlessAdapter;

    /**
     * 构造函数，保存所属的适配器
     *
     */
    EndlessAdapterClickListener(EndlessAdapter endlessAdapter) {
        this.endlessAdapter = endlessAdapter;
    }

    @Override
    public void onClick(View v) {
        if (endlessAdapter.clickHandler != null) {
            endlessAdapter.clickHandler.handleClick();
        }
    }

}
