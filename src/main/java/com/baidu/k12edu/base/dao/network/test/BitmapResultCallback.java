/*
 * Takes the result of an image load and shows it in the activity's imageView after gray and
 * round-corner processing; failures are ignored.
 */
package com.baidu.k12edu.base.dao.network.test;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.commonx.util.Logger2;
import com.baidu.k12edu.base.image.processor.GrayProcessor;
import com.baidu.k12edu.base.image.processor.RoundCornerProcessor;

class BitmapResultCallback implements ResultCallback
{
    final TestNetworkDaoActivity activity;

    BitmapResultCallback(TestNetworkDaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(final int statusCode, final Object result) {
        // A null result only logs a warning and leaves the view as it was.
        if (result == null) {
            Logger2.warn("xx", "result is null~~~!!!");
        } else {
            ImageView imageView = activity.imageView;
            // The result is cast to Bitmap, so a non-null result of any other type throws
            // ClassCastException; a new processor chain is built for each success.
            imageView.setImageBitmap(new RoundCornerProcessor(new GrayProcessor()).process((Bitmap) result));
        }
    }

    /**
     * Failures are dropped silently: nothing is logged and the view keeps its current content.
     */
    @Override
    public void onFail(final int statusCode, final Object result) {
    }
}
