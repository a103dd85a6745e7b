/*
 * Shows one wrong-question set, named by the title extra, with its question count and a start
 * button that opens KaotiDetailActivity for the set's ability id and course id. Views are bound
 * only when ability_id is present; otherwise the layout is shown with nothing bound, not even the
 * back arrow.
 */
package com.baidu.k12edu.page.cuoti;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationActivity;
import com.baidu.k12edu.page.kaoti.KaotiDetailActivity;

/**
 * 错题集页面
 */
public class CuotiSetActivity extends EducationActivity implements View.OnClickListener {

    private static final String TAG = "CuotiSetActivity";
    public static final String EXTRA_ABILITY_ID = "ability_id";
    public static final String EXTRA_COURSE_ID = "course_id";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_NUMS = "nums";

    private TextView titleView;

    private TextView nameView;
    private Button startButton;

    private String abilityId = "";
    private String courseId = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cuoti_set;
    }

    @Override
    protected void initViews() {
        abilityId = getIntent().getStringExtra(EXTRA_ABILITY_ID);
        courseId = getIntent().getStringExtra(EXTRA_COURSE_ID);
        String name = getIntent().getStringExtra(EXTRA_TITLE);
        String nums = getIntent().getStringExtra(EXTRA_NUMS);

        if (!TextUtils.isEmpty(abilityId)) {
            findViewById(R.id.iv_titlebar_back).setOnClickListener(this);

            titleView = (TextView)findViewById(R.id.tv_titlebar_title);
            if (!TextUtils.isEmpty(name)) {
                titleView.setText(name);
            }

            nameView = (TextView)findViewById(R.id.tv_cuotiset_name);
            if (!TextUtils.isEmpty(name)) {
                nameView.setText(name);
            }
            titleView.setOnClickListener(this);

            startButton = (Button)findViewById(R.id.btn_cuotiset_start);
            // An empty or "0" count greys the button and attaches no listener, so tapping it does
            // nothing; the total text still shows the count string.
            if (TextUtils.isEmpty(nums) || nums.equals("0")) {
                startButton.setBackgroundResource(R.drawable.bg_round_rectangle_gray_drawable);
                startButton.setTextColor(getResources().getColor(R.color.color_99ffffff));
            } else {
                startButton.setOnClickListener(this);
            }
            ((TextView)findViewById(R.id.tv_cuotiset_total)).setText(String.format(getString(R.string.subject_totalNum),
                                                                                   nums));
        }
    }

    @Override
    public void onClick(View v) {
        // Only views given this listener in initViews arrive here, so the start case runs only
        // when the count is non-zero.
        switch (v.getId()) {
            case R.id.btn_cuotiset_start:
                Intent it = new Intent(this, KaotiDetailActivity.class);
                Bundle bundle = new Bundle();
                // The detail screen gets the ability id and course_id, with the kaoti, courseid
                // and course keys sent as empty strings.
                bundle.putInt("from", 27);
                bundle.putString("abilityId", abilityId);
                bundle.putString("kaoti", "");
                bundle.putString("courseid", "");
                bundle.putString("course", "");
                bundle.putString("course_id", courseId);
                bundle.putInt("sourseTabPage", 42);
                it.putExtras(bundle);
                startActivity(it);
                break;
            // The title and the back arrow both close the screen.
            case R.id.tv_titlebar_title:
            case R.id.iv_titlebar_back:
                this.finish();
                break;
        }
    }

}
