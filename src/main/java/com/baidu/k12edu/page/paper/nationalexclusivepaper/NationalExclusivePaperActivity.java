/*
 * Shows a course's exclusive papers as three swipeable pages under a tab strip. The course id,
 * province id and course name come from the launching intent. They are copied into one shared
 * argument bundle given to the first national, second national and autonomous fragments. The page
 * order in the fragment list must line up with the tab titles from the string array resource.
 * Tapping the back icon or the title closes the screen.
 */
package com.baidu.k12edu.page.paper.nationalexclusivepaper;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationActivity;
import com.baidu.k12edu.page.paper.nationalexclusivepaper.adapter.PaperPagerAdapter;
import com.baidu.k12edu.page.paper.nationalexclusivepaper.fragment.AutonomousFragment;
import com.baidu.k12edu.page.paper.nationalexclusivepaper.fragment.NationalOneFragment;
import com.baidu.k12edu.page.paper.nationalexclusivepaper.fragment.NationalTwoFragment;
import com.baidu.k12edu.widget.FixedViewPager;
import com.baidu.k12edu.widget.NewTopTabIndicator;

import java.util.ArrayList;

/**
 * 国家专属试卷
 */
public class NationalExclusivePaperActivity extends EducationActivity implements View.OnClickListener {
	/**
	 * Sets the starting capacity of the fragment list; the three pages are added by hand in
	 * initViews.
	 */
	private static final int FRAGMENT_COUNT = 3;

	private ArrayList<Fragment> fragments = new ArrayList<>(FRAGMENT_COUNT);

	private ImageView backButton;
	private TextView titleText;
	private NewTopTabIndicator tabIndicator;
	private FixedViewPager viewPager;
	private int courseId;
	private int provinceId;
	private String courseName;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_national_exclusive_paper;
	}

	@Override
	protected void initViews() {
		Intent intent = getIntent();
		// Both ids default to -1 when the intent lacks them; that value is passed on to the
		// fragments unchanged.
		this.courseId = intent.getIntExtra("course_id", -1);
		this.provinceId = intent.getIntExtra("province_id", -1);
		this.courseName = intent.getStringExtra("course_name");

		backButton = (ImageView) findViewById(R.id.iv_titlebar_back);
		titleText = (TextView) findViewById(R.id.tv_titlebar_title);
		backButton.setOnClickListener(this);
		titleText.setOnClickListener(this);
		tabIndicator = (NewTopTabIndicator) findViewById(R.id.ntti_tab);
		viewPager = (FixedViewPager) findViewById(R.id.vp_content);

		// The tab strip is bound to the pager, so its titles come from the resource array in page
		// order. It is given two colour resources.
		tabIndicator.setupWithColorRes(viewPager,
				this.getResources().getStringArray(R.array.national_exclusive_paper_main_tab),
				R.color.color_ff4bacee,
				R.color.color_ff828386);
		tabIndicator.setCursorWidth(1.2f);
		tabIndicator.setCursorHeight(1.5f);
		tabIndicator.setDivider(R.color.color_ffdddddd, true); // 分割线属性
		// viewpager加载
		Bundle bundle = new Bundle();
		bundle.putInt("course_id", courseId);
		bundle.putInt("province_id", provinceId);
		bundle.putString("course_name", courseName);
		// Clears the list first so a repeated initViews does not stack extra pages.
		this.fragments.clear();
		NationalOneFragment fragment1 = new NationalOneFragment();
		fragment1.setArguments(bundle);
		fragments.add(fragment1);

		NationalTwoFragment fragment2 = new NationalTwoFragment();
		fragment2.setArguments(bundle);
		fragments.add(fragment2);

		AutonomousFragment fragment3 = new AutonomousFragment();
		fragment3.setArguments(bundle);
		fragments.add(fragment3);

		// The adapter keeps this list by reference.
		PaperPagerAdapter adapter = new PaperPagerAdapter(getSupportFragmentManager(), fragments);
		viewPager.setAdapter(adapter);
		// With three pages, a limit of 2 keeps every page alive from any position, so swiping does
		// not recreate fragments.
		viewPager.setOffscreenPageLimit(2);
		// The title is the course name followed by a fixed suffix string.
		titleText.setText(courseName
				+ this.getResources().getString(R.string.national_exclusive_paper_title));
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// This only replaces the stored intent; the pages already built from the earlier extras
		// are not rebuilt here.
		setIntent(intent);

	}

	@Override
	public void onClick(View view) {
		// Both the back icon and the title text end the activity.
		switch (view.getId()) {
			case R.id.iv_titlebar_back:
				finish();
				break;

			case R.id.tv_titlebar_title:
				finish();
				break;
		}

	}
}
