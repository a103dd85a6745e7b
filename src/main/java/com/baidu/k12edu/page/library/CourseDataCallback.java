/*
 * Result callback that asks the fragment to request its data when a non-null result arrives; a
 * null success and any failure both show the empty view and hide loading.
 */
package com.baidu.k12edu.page.library;

import com.baidu.commonx.base.app.ResultCallback;

class CourseDataCallback implements ResultCallback {
	final LibraryFragment fragment;

	CourseDataCallback(LibraryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(int style, Object object) {
		if (object != null) {
			fragment.requestData();
		} else {
			onFail(style, object);
		}
	}

	@Override
	public void onFail(int style, Object object) {
		fragment.showEmpty();
		fragment.hideLoading();
	}
}
