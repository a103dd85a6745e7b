/*
 * Click handler for one banner page: only while the owning fragment reports itself active, it
 * opens the entity's URL through the jump builder, with a "from" extra of "subject".
 */
package com.baidu.k12edu.main.point;

import android.view.View;

import com.baidu.jump.JumpExecutor;
import com.baidu.k12edu.main.point.entity.PointLinks;

/**
 * 广告条监听事件
 */
class BannerClickListener implements View.OnClickListener {

	final BannerFragment fragment;
	final PointLinks entity;
	
	BannerClickListener(BannerFragment fragment, PointLinks entity){
		super();
		this.fragment = fragment;
		this.entity = entity;
	}
	
	@Override
	public void onClick(View v) {
		if (fragment.isActive()) {
			JumpExecutor.newBuilder(fragment.getActivity())
			.setUrl(entity.url)
			.putExtra("from", "subject")
			.launch();
		}
	}
}
