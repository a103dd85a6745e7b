/*
 * Keeps the Context passed to its constructor; init has an empty body.
 */
package com.baidu.k12edu.main.point;

import android.content.Context;

public class DispatchManager {

	private static final String TAG = "DispatchManager";
	private Context context;
	public DispatchManager(Context context) {
		this.context = context;
	}

	public void init() {
	}
}
