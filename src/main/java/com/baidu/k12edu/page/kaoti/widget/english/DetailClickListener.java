/*
 * Sends clicks from detail-page views to the owning SimpleInfoDetailFragment. The error view
 * reloads the data through refreshPageData. The back button, and any view with another id, leaves
 * the page through exitDetail.
 */
package com.baidu.k12edu.page.kaoti.widget.english;

import android.view.View;

import com.baidu.k12edu.R;

/**
 * 详情页点击监听器
 *
 */
class DetailClickListener implements View.OnClickListener {

    final SimpleInfoDetailFragment fragment;

    /**
     * 构造函数
     *
     * @param fragment 具体的Fragment
     */
    DetailClickListener(SimpleInfoDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_error_view:
                fragment.refreshPageData();
                break;
            case R.id.tv_back:
                fragment.exitDetail();
                break;
            default:
                fragment.exitDetail();
        }
    }

}
