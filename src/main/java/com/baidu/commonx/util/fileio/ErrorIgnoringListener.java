/*
 * Volley error callback for splash image downloads that keeps its loader reference and takes no
 * action on any error.
 */
package com.baidu.commonx.util.fileio;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ErrorIgnoringListener implements Response.ErrorListener {

	final SplashImageLoader owner;

	ErrorIgnoringListener(SplashImageLoader owner) {
		this.owner = owner;
	}

	@Override
	public void onErrorResponse(VolleyError error) {

	}
}
