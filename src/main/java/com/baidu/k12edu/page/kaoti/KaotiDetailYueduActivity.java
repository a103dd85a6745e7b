/*
 * Hosts a KaotiDetailYueduFragment in the detail layout, passing the intent's extras as its
 * arguments, and sends the back key to the fragment when it is a KaotiDetailBaseFragment.
 */
package com.baidu.k12edu.page.kaoti;

import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationActivity;

public class KaotiDetailYueduActivity extends EducationActivity {

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_kaoti_detail;
    }

    @Override
    protected final void initViews() {
        currentFragment = addFragment(KaotiDetailYueduFragment.class, R.id.detail_container,
                getIntent().getExtras());
    }

    @Override
    public void onBackPressed() {
        if (currentFragment instanceof KaotiDetailBaseFragment) {
            ((KaotiDetailBaseFragment) currentFragment).onBackPressed();
        } else {
            super.onBackPressed();
        }
    }
}
