package com.baidu.commonx.base.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * A screen built from a layout id: onCreate sets the layout (none when the id is 0), then
 * initViews binds it.
 */
public abstract class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        initViews();
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();
}
