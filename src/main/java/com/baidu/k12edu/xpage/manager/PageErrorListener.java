/*
 * Volley error listener for XpageManager.fetchPage. It reports any network failure to the callback
 * as code -1 with a null payload, so the VolleyError is not passed on; a null callback makes it a
 * no-op.
 */
package com.baidu.k12edu.xpage.manager;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.commonx.base.app.ResultCallback;

class PageErrorListener implements Response.ErrorListener
{

    final ResultCallback callback;
    final XpageManager manager;

    PageErrorListener(XpageManager manager, ResultCallback callback)
    {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
        if (callback != null)
        {
            callback.onFail(-1, null);
        }
    }
}
