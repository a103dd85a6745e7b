/*
 * Passes a submit result to onSubmitResult on the practice fragment. Loaded data is cast to
 * Integer, and any failure becomes -1 regardless of the error code.
 */
package com.baidu.k12edu.page.kaoti;

import com.baidu.k12edu.widget.ISingleLoadDataListener;

class ShuatiDataListener implements ISingleLoadDataListener {

    final NewKaotiDetailShuatiFragment fragment;

    ShuatiDataListener(NewKaotiDetailShuatiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDataLoaded(Object data) {
        fragment.onSubmitResult((Integer) data);
    }

    @Override
    public void onLoadFailed(int errodCode) {
        fragment.onSubmitResult(-1);
    }

}
