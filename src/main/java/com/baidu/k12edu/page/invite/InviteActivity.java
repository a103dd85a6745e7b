/*
 * Hosts the two-page invite screen. The pager holds InviteFragment at position 0 and
 * InvitedFragment at position 1, and a tab strip drives it. initViews builds both fragments, hands
 * the list to InviteFragmentAdapter and registers this activity as the page listener through the
 * tab indicator. Selecting a page shows or hides InvitedFragment's soft keyboard. The back icon or
 * the title text closes the activity.
 */
package com.baidu.k12edu.page.invite;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationActivity;
import com.baidu.k12edu.page.invite.adapter.InviteFragmentAdapter;
import com.baidu.k12edu.widget.CustomScrollViewPager;
import com.baidu.k12edu.widget.NewTopTabIndicator;

import java.util.ArrayList;

public class InviteActivity extends EducationActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

	/**
	 * viewpager
	 */
	private CustomScrollViewPager viewPager;

	/**
	 * viewpager adapter
	 */
	private InviteFragmentAdapter pagerAdapter;

	/**
	 * 页面列表
	 */
	private ArrayList<Fragment> fragments = new ArrayList<Fragment>(2);

	/**
	 * tab view
	 */
	private NewTopTabIndicator tabIndicator;

	/**
	 * 我要邀请
	 */
	InviteFragment inviteFragment;

	/**
	 * 我已被邀请
	 */
	InvitedFragment invitedFragment;
	
	/**
	 * 返回
	 */
	private View backButton;
	
	/**
	 * 标题
	 */
	private TextView titleView;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_invite;
	}

	@Override
	protected void initViews() {
		backButton = findViewById(R.id.iv_titlebar_back);
		backButton.setOnClickListener(this);
		
		titleView = (TextView)findViewById(R.id.tv_titlebar_title);
		titleView.setText(R.string.invite_title);
		titleView.setOnClickListener(this);
		
		viewPager = (CustomScrollViewPager) findViewById(R.id.vp_invite_content);
		viewPager.setCanScroll(true);
		// Add order fixes page positions: onPageSelected relies on invitedFragment being second.
		inviteFragment = new InviteFragment();
		fragments.add(inviteFragment);
		
		invitedFragment = new InvitedFragment();
		fragments.add(invitedFragment);

		// The adapter gets the list after both adds, so list indices are the page positions seen
		// in onPageSelected.
		pagerAdapter = new InviteFragmentAdapter(getSupportFragmentManager(), fragments);
		viewPager.setAdapter(pagerAdapter);

		tabIndicator = (NewTopTabIndicator) findViewById(R.id.ntti_invite_tab);
		// The indicator is bound to this pager, with tab titles taken from the invite_tab_array
		// resource.
		tabIndicator.setupWithColorRes(viewPager, getResources().getStringArray(R.array.invite_tab_array), R.color.color_ff4bacee, R.color.color_ff828386);
		tabIndicator.setCursorWidth(1.2f);
		tabIndicator.setOnPageChangeListener(this);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

	@Override
	public void onPageSelected(int position) {
		// Position 1 is invitedFragment. showKeyboard and hideKeyboard do nothing themselves while
		// that fragment's loading, error or already-invited view is visible.
		if (position == 1) {
			invitedFragment.showKeyboard();
		} else {
			invitedFragment.hideKeyboard();
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) { }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_titlebar_back:
			// The back icon and the title share one case, so tapping either finishes the activity.
			case R.id.tv_titlebar_title:{
				finish();
			}
			break;
			default:
				break;
		}
	}
}
