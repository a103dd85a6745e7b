/*
 * Hosts a course's wrong-question book as three CuotiAllFragment tabs in a view pager, with the
 * title built from the course name in the CourseInfoEntity intent extra. Each fragment gets its
 * course id and type before it is handed to CuotiFragmentPagerAdapter, and the tab indicator takes
 * its labels from cuoti_tab_array. The activity listens on EventBus for CountEvent to show or hide
 * the exercise entry; it registers in onCreate and unregisters in onDestroy.
 */
package com.baidu.k12edu.page.cuoti;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationActivity;
import com.baidu.k12edu.event.CountEvent;
import com.baidu.k12edu.main.cuoti.entity.CourseInfoEntity;
import com.baidu.k12edu.page.cuoti.adapter.CuotiFragmentPagerAdapter;
import com.baidu.k12edu.widget.FixedViewPager;
import com.baidu.k12edu.widget.NewTopTabIndicator;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 错题本列表页面
 */
public class CuotiListActivity extends EducationActivity {

    private static final String TAG = "CuotiListActivity";
    private static final String KEY_CURRENT_FRAGMENT = "currentFragment";
    private NewTopTabIndicator tabIndicator;
    private FixedViewPager viewPager;
    private CuotiFragmentPagerAdapter pagerAdapter;
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    private TextView titleView;
    CourseInfoEntity courseInfo;
    /**
     * One shared listener is attached to the title, the back arrow and the exercise entry views.
     */
    private View.OnClickListener titleClickListener = new CuotiListClickListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cuoti_list;
    }

    @Override
    protected void initViews() {
        tabIndicator = (NewTopTabIndicator)findViewById(R.id.topTabIndicator_cuotilist);
        viewPager = (FixedViewPager)findViewById(R.id.viewPager_cuotilist);
        findViewById(R.id.tv_titlebar_title).setOnClickListener(titleClickListener);
        findViewById(R.id.iv_titlebar_back).setOnClickListener(titleClickListener);
        findViewById(R.id.ll_cuotilist_exercise).setOnClickListener(titleClickListener);

        courseInfo = (CourseInfoEntity)getIntent().getSerializableExtra("CourseInfoEntity");
        // Without a course or its id no tab can load, so the screen closes, and the return stops
        // the rest of setup.
        if (courseInfo == null || courseInfo.mId == null) {
            finish();
            return;
        }

        titleView = (TextView)findViewById(R.id.tv_titlebar_title);
        String title = String.format(getString(R.string.cuotiBook), courseInfo.mName);
        titleView.setText(title);

        // Cleared so that running setup again does not stack duplicate fragments.
        fragments.clear();

        CuotiAllFragment allCuotiFragment = new CuotiAllFragment();
        allCuotiFragment.cuotiType = CuotiAllFragment.TYPE_ALL;
        allCuotiFragment.courseId = courseInfo.mId;

        CuotiAllFragment myFavoriteFragment = new CuotiAllFragment();
        myFavoriteFragment.cuotiType = CuotiAllFragment.TYPE_FAVORITE;
        myFavoriteFragment.courseId = courseInfo.mId;

        CuotiAllFragment wrongAskFragment = new CuotiAllFragment();
        wrongAskFragment.cuotiType = CuotiAllFragment.TYPE_WRONG;
        wrongAskFragment.courseId = courseInfo.mId;

        // Tabs appear in this order: all, favorite, wrong; the labels from cuoti_tab_array are
        // applied to them by the indicator below.
        fragments.add(allCuotiFragment);
        fragments.add(myFavoriteFragment);
        fragments.add(wrongAskFragment);

        pagerAdapter = new CuotiFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // A limit of 2 with three pages keeps every tab alive, so each fragment loads its list
        // once and keeps its EventBus registration while off screen.
        viewPager.setOffscreenPageLimit(2);

        tabIndicator.setupWithColorRes(viewPager,
                                       getResources().getStringArray(R.array.cuoti_tab_array),
                                       R.color.color_ff4bacee,
                                       R.color.color_ff828386);
        tabIndicator.setCursorWidth(1.2f);

    }

    public void onEventMainThread(CountEvent event) {
        // Any count above zero shows the exercise entry, and zero hides it; CuotiAllFragment posts
        // this event only for its wrong-answer tab.
        if (event.count > 0) {
            findViewById(R.id.ll_cuotilist_exercise).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.ll_cuotilist_exercise).setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
