/*
 * Volley error callback for a request made for PhotoCleaner. It reports the failure to an optional
 * callback with code -1 and the VolleyError, then deletes the given files.
 */
package com.baidu.k12edu.upload;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.page.photo.util.ImageUtils;

import java.util.List;

class DeleteFilesErrorListener implements Response.ErrorListener
{

    final PhotoCleaner owner;
    final ResultCallback callback;
    final List files;

    DeleteFilesErrorListener(PhotoCleaner photoCleaner, ResultCallback resultCallback, List list)
    {
        owner = photoCleaner;
        callback = resultCallback;
        files = list;
    }

    @Override
    public void onErrorResponse(VolleyError volleyerror)
    {
        if (callback != null)
        {
            callback.onFail(-1, volleyerror);
        }
        // Deletion runs whether or not a callback was supplied, and only after any callback has
        // returned.
        ImageUtils.deleteFiles(files);
    }
}
