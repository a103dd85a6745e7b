/*
 * Volley success listener for XpageManager.fetchPage. It hands the raw response to handleResponse,
 * then stores the same string under cacheKey, which fetchPage sets to the request URL so that
 * loadPage can read it back.
 */
package com.baidu.k12edu.xpage.manager;

import com.android.volley.Response;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.settings.StorageFactory;

class PageResponseListener implements Response.Listener<String>
{

    final String cacheKey;
    final ResultCallback callback;
    final int pageType;
    final XpageManager manager;

    PageResponseListener(XpageManager manager, int pageType, ResultCallback callback, String cacheKey)
    {
        this.manager = manager;
        this.pageType = pageType;
        this.callback = callback;
        this.cacheKey = cacheKey;
    }

	@Override
	public void onResponse(String response) {
        manager.handleResponse(response, pageType, callback);
        // Runs even when callback is null, as in loadPage's background fetch, because
        // handleResponse catches the resulting exception itself.
        StorageFactory.getStorage().putValue(cacheKey, response);
	}

}
