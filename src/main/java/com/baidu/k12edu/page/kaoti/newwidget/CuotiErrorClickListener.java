package com.baidu.k12edu.page.kaoti.newwidget;

import android.view.View;

import com.baidu.k12edu.R;

class CuotiErrorClickListener implements View.OnClickListener{

    final NewCuotiDetailBaseFragment fragment;

    CuotiErrorClickListener(NewCuotiDetailBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The error view reloads the data. The back button and every other id close the practice.
        switch (v.getId()) {
            case R.id.tv_error_view:
                fragment.initData();
                break;
            case R.id.tv_back:
                fragment.finishPractice();
                break;
            default:
                fragment.finishPractice();
                break;
        }
    }
}
