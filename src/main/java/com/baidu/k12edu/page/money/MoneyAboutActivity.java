/*
 * Shows the about screen: initViews wires the title bar's back button to this activity as click
 * listener and sets the title text, and onClick closes the screen.
 */
package com.baidu.k12edu.page.money;

import android.view.View;
import android.widget.TextView;

import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationActivity;

/**
 * 关于页面
 * 
 */
public class MoneyAboutActivity extends EducationActivity implements
        View.OnClickListener {

    @Override
    protected final void initViews() {
        findViewById(R.id.title_bar_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.title_bar_name))
                .setText(getString(R.string.about));
    }

    @Override
    public void onClick(View v) {
        // Only the title bar back button is handled; clicks from any other view fall to the
        // default branch and do nothing.
        switch (v.getId()) {
            case R.id.title_bar_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.money_about_activity;
    }
}
