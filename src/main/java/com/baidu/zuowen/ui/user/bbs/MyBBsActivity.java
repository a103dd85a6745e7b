/*
 * Hosts the "my posts" screen: a title bar and a ViewPager backed by BBSPagerAdapter, with a top
 * tab indicator whose titles, "发帖" and then "回帖", must follow the pager's order (posts sent at 0,
 * replies at 1). Tapping a tab records a statistics event for that tab. Both the title text and
 * the back arrow close the activity.
 */
package com.baidu.zuowen.ui.user.bbs;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.baidu.commonx.util.Logger2;
import com.baidu.k12edu.R;
import com.baidu.zuowen.base.SlidingBackAcitivity;
import com.baidu.zuowen.helper.StatUtils;
import com.baidu.zuowen.ui.FragmentTabClickListener;
import com.baidu.zuowen.widget.MainViewPager;
import com.baidu.zuowen.widget.NewTopTabIndicator;

/**
 * @Description: 我的帖子
 */
public class MyBBsActivity extends SlidingBackAcitivity implements View.OnClickListener,FragmentTabClickListener {
	private BBSPagerAdapter pagerAdapter;
	private MainViewPager viewPager;
	private NewTopTabIndicator tabIndicator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.zw_activity_mybbs;
	}

	@Override
	public View onCreateView(String name, Context context, AttributeSet attrs) {
		return super.onCreateView(name, context, attrs);
	}

	/**
	 * Builds the screen. The pager uses the support FragmentManager so the adapter can attach its
	 * fragments.
	 */
	@Override
	public void initViews() {
		View titleBar = findViewById(R.id.layout_mybbs_titlebar);
		((TextView) titleBar.findViewById(R.id.textview_titlebar_title)).setText("我的帖子");
		// The title is found through the activity rather than titleBar, and tapping it also closes
		// the screen.
		findViewById(R.id.textview_titlebar_title).setOnClickListener(this);
		titleBar.findViewById(R.id.imgview_titlebar_back).setOnClickListener(this);
		titleBar.findViewById(R.id.textview_titlebar_more).setVisibility(View.GONE);
		viewPager = (MainViewPager) findViewById(R.id.viewPager_mybbs);
		FragmentManager fragmentManager = this.getSupportFragmentManager();
		pagerAdapter = new BBSPagerAdapter(this, fragmentManager);
		viewPager.setAdapter(pagerAdapter);
		tabIndicator = (NewTopTabIndicator) findViewById(R.id.topTabIndicator_mybbs);
		// The indicator is bound to the pager; its two titles line up with BBSPagerAdapter
		// positions 0 and 1.
		tabIndicator.setupWithColorResources(viewPager, new String[] { "发帖", "回帖" }, R.color.color_ff4bacee, R.color.color_ff888888);
		tabIndicator.setSmothScroll(true);	// 设置滑动为流畅滑动
		// Registers this activity so onFragmentTabClick runs when a tab is chosen.
		tabIndicator.setIFragmentItemSelectCallBack(this);// 设置显示和隐藏的回调
	}

	@Override
	public void onFragmentTabClick(int position) {
		// Positions match the tab order: 0 logs the posts-sent event and 1 the replies event.
		// Other positions record nothing.
		if(position==0){
			Logger2.d("我的发帖");
			StatUtils.MTJClick("mycenter_mybbs_send_click_v6");
		}else if(position==1){
			StatUtils.MTJClick("mycenter_mybbs_reply_click_v6");
		}
	}

	@Override
	public void onClick(View view) {
		switch(view.getId())
		{
			// Both cases fall through to the same close action.
			case R.id.textview_titlebar_title:// 点击标题返回上个页面
			case R.id.imgview_titlebar_back:
				closeActivity();
				break;

			default:
				break;
		}
	}

	public void closeActivity() {
		this.finish();
	}
}
