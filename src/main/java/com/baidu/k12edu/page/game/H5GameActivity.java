package com.baidu.k12edu.page.game;

import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationActivity;

/**
 * 游戏页面容器
 */
public class H5GameActivity extends EducationActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_h5_game;
    }

    @Override
    protected void initViews() {
        // The game fragment is declared in the layout; this only keeps a reference to it as
        // currentFragment.
        currentFragment = getSupportFragmentManager().findFragmentById(R.id.fg_h5game);
    }

}
