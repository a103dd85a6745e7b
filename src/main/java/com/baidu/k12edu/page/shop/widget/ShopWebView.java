/*
 * Pull-to-refresh container whose refreshable content is a BaseWebview, supplied to the base class
 * through the createView hook.
 */
package com.baidu.k12edu.page.shop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.k12edu.base.BaseWebview;
import com.baidu.k12edu.widget.BasePullToRefreshWebview;

public class ShopWebView extends BasePullToRefreshWebview<BaseWebview> {

	public ShopWebView(Context context) {
		super(context);
	}

	public ShopWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected final View createView(Context context, AttributeSet attrs) {
		// The same attributes are passed on, so XML attributes on this widget also reach the inner
		// web view.
		return new BaseWebview(context, attrs);
	}
}
