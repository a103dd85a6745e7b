/*
 * Hosts the collected-questions screen by supplying its layout resource; initViews does nothing,
 * and the back key simply runs the base activity's behavior.
 */
package com.baidu.k12edu.page.collect;

import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationActivity;

/**
 * 我收藏的考题列表页面
 * 
 */
public class MyKaotiListActivity extends EducationActivity {

    @Override
    protected final void initViews() {
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.my_kaoti_list_activity;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
