package com.baidu.sapi2;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.k12edu.R;

/**
 * Stand-in for the sign-in SDK's titled screen base (see README). A subclass's layout includes
 * {@code @layout/layout_sapi_title_bar}; setupViews() binds its left button, title and right button,
 * and their clicks go to onLeftBtnClick() / onRightBtnClick().
 */
public class TitleActivity extends FragmentActivity implements View.OnClickListener {
    protected Button mLeftBtn;
    protected TextView mTitle;
    protected Button mRightBtn;

    protected void setupViews() {
        mLeftBtn = (Button) findViewById(R.id.sapi_title_left_btn);
        mTitle = (TextView) findViewById(R.id.sapi_title_text);
        mRightBtn = (Button) findViewById(R.id.sapi_title_right_btn);
        mLeftBtn.setOnClickListener(this);
        mRightBtn.setOnClickListener(this);
    }

    protected void setTitleText(int resId) {
        mTitle.setText(resId);
    }

    protected void setTitleText(String text) {
        mTitle.setText(text);
    }

    protected void setBtnVisibility(int left, int right) {
        mLeftBtn.setVisibility(left);
        mRightBtn.setVisibility(right);
    }

    @Override
    public void onClick(View v) {
        if (v == mLeftBtn) {
            onLeftBtnClick();
        } else if (v == mRightBtn) {
            onRightBtnClick();
        }
    }

    protected void onLeftBtnClick() {
    }

    protected void onRightBtnClick() {
    }
}
