/*
 * Shows a static topic page from its layout, puts a fixed string resource in the title bar, and
 * closes when the title bar area is tapped; it loads no data.
 */
package com.baidu.k12edu.page.point;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.commonx.base.app.BaseActivity;
import com.baidu.k12edu.R;

public class JianRongEnglishTopicActivity extends BaseActivity implements
		View.OnClickListener
{
	RelativeLayout titleLayout;
	TextView titleView;
	
	@Override
	protected int getLayoutId()
	{
		return R.layout.activity_jianrong_english_topic;
	}

	@Override
	protected void initViews()
	{
		titleLayout = (RelativeLayout) this.findViewById(R.id.rl_title_layout);
		titleView = (TextView) this.findViewById(R.id.tv_titlebar_title);
		
		// The whole title layout acts as the back control, so a tap anywhere on it reaches onClick
		// and finishes the activity.
		titleLayout.setOnClickListener(this);
		titleView.setText(R.string.jianrong_english_topic_title);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.rl_title_layout:
				finish();
				break;
			default:
				break;
		}
	}
}
