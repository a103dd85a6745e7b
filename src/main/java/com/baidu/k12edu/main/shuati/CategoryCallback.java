package com.baidu.k12edu.main.shuati;

import com.baidu.commonx.base.app.ResultCallback;

/**
 * The subjects of the mode arrived: the province's lists follow. A failure shows the failure
 * layout.
 */
class CategoryCallback implements ResultCallback {
    final ShuatiFragment2 fragment;

    CategoryCallback(ShuatiFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int code, Object data) {
        if (data == null) {
            onFail(code, data);
        } else if (fragment.isAvailable()) {
            fragment.loadList();
        }
    }

    @Override
    public void onFail(int code, Object data) {
        if (fragment.isAvailable()) {
            fragment.hideFirstLayout();
            fragment.showSecondLayout();
        }
    }
}
