package com.baidu.commonx.base.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * A screen built from a layout id. The start hook stands under the names its screens use:
 * init() leads to onInit(), then initViews(), then initView(); a screen overrides the one it names.
 */
public class ZWBaseFragmentActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        init();
    }

    protected int getLayoutId() {
        return 0;
    }

    protected void init() {
        onInit();
    }

    protected void onInit() {
        initViews();
    }

    protected void initViews() {
        initView();
    }

    protected void initView() {
    }
}
