/*
 * Shares content through the SocialShare SDK, either as a link carrying the bundled share icon or
 * as an image. shareScreen and shareView first render the window or one view into a bitmap, then
 * hand it to shareImage. Every entry point logs and returns silently when an input is missing;
 * results reach the caller only through the IBaiduListener.
 */
package com.baidu.k12edu.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;

import com.baidu.cloudsdk.BaiduException;
import com.baidu.cloudsdk.IBaiduListener;
import com.baidu.cloudsdk.social.core.MediaType;
import com.baidu.cloudsdk.social.share.ShareContent;
import com.baidu.cloudsdk.social.share.SocialShare;
import com.baidu.commonx.util.Logger2;
import com.baidu.k12edu.R;

/**
 * 分享服务类<br>
 * 通用分享服务类<br>
 * 调用方1：通过传递不同的ShareContent对象和mediaType决定图文链接和纯图片的分享行为<br>
 * 调用方2：通过调用不同的方法决定获取截屏图还是截View图后进行分享
 */
public class ShareHelper {

    private static final String TAG = "ShareHelper";

    /**
     * 链接分享，入口2
     */
    public static void share2(Activity activity, String mediaType, ShareContent shareContent, IBaiduListener baiduListener) {
        // All four arguments are required; a missing one logs and returns without calling the
        // listener.
        if (null == activity || TextUtils.isEmpty(mediaType) || null == shareContent || null == baiduListener) {
            Logger2.log(TAG, "onShareLink, invalidate params, return");
            return;
        }

        try {
            // The two WeChat targets are matched case-insensitively; for them the content type is
            // set and the decor view is given to the SDK as parent view.
            if (MediaType.WEIXIN_FRIEND.toString().equalsIgnoreCase(mediaType)
                    || MediaType.WEIXIN_TIMELINE.toString().equalsIgnoreCase(mediaType)) {
                shareContent.setWXMediaObjectType(5);
                // for weixin
                SocialShare.getInstance(activity).setParentView(activity.getWindow().getDecorView());
            }
            // Every link share carries the ic_share drawable, replacing any image already set on
            // the content.
            Bitmap bm = BitmapFactory.decodeResource(activity.getResources(),R.drawable.ic_share);
            shareContent.setImageData(bm);
            SocialShare.getInstance(activity).share(shareContent, mediaType, baiduListener);
        } catch (Exception e) {
            baiduListener.onError(new BaiduException(activity
                    .getString(R.string.share_check_permission)));
        }
    }

    /**
     * 带图片的分享，入口1
     */
    public static void shareImage(Activity activity, String mediaType, ShareContent shareContent,
            Bitmap image, IBaiduListener baiduListener) {
        // The image is required too; with no try block here, an exception from the SDK reaches the
        // caller.
        if (null == activity || TextUtils.isEmpty(mediaType) || null == shareContent
                || null == image || null == baiduListener) {
            Logger2.log(TAG, "onShareImg, invalidate params, return");
            return;
        }

        shareContent.setImageData(image);
        // QQ, QZone and the WeChat targets each get their own request-type setter; other media
        // types go out with only the image data set.
        if (MediaType.QQFRIEND.toString().equalsIgnoreCase(mediaType)) {
            shareContent.setQQRequestType(5);
        } else if (MediaType.QZONE.toString().equalsIgnoreCase(mediaType)) {
            shareContent.setQZoneRequestType(5);
        } else if (MediaType.WEIXIN_TIMELINE.toString().equalsIgnoreCase(mediaType)
                || MediaType.WEIXIN_FRIEND.toString().equalsIgnoreCase(mediaType)) {
            shareContent.setWXMediaObjectType(2);
        }

        // for weixin
        if (MediaType.WEIXIN.toString().equals(mediaType)) {
            SocialShare.getInstance(activity).setParentView(activity.getWindow().getDecorView());
        }

        SocialShare.getInstance(activity).share(shareContent, mediaType, baiduListener);
    }

    /**
     * 截屏分享，入口1
     */
    public static void shareScreen(Activity activity, String mediaType, ShareContent shareContent, IBaiduListener baiduListener) {
        // A null activity yields a null bitmap, so the share ends here after logging.
        Bitmap bitmap = captureScreen(activity);
        if (null == bitmap) {
            Logger2.log(TAG, "onShareScreenCap, screen bitmap is null, return");
            return;
        }

        shareImage(activity, mediaType, shareContent, bitmap, baiduListener);
    }

    /**
     * 截view图分享，入口2
     */
    public static void shareView(Activity activity, View view, String mediaType, ShareContent shareContent, IBaiduListener baiduListener) {
        Bitmap bitmap = captureView(view);
        if (null == bitmap) {
            Logger2.log(TAG, "onShareViewCap, view bitmap is null, return");
            return;
        }

        shareImage(activity, mediaType, shareContent, bitmap, baiduListener);
    }

    public static Bitmap captureScreen(Activity activity) {
        Bitmap bitmap = null;
        if (null == activity) {
            Logger2.log(TAG, "capScreen activity is null, return null");
            return bitmap;
        }

        // The decor view is laid out at the full display size so the drawing cache covers the
        // whole screen.
        View dView = activity.getWindow().getDecorView();
        Display display = activity.getWindowManager().getDefaultDisplay();
        int dw = display.getWidth();
        int dh = display.getHeight();

        dView.layout(0, 0, dw, dh);
        dView.setDrawingCacheEnabled(true);
        // The cache is copied while enabled, so the returned bitmap does not rely on the cache
        // after it is turned off.
        bitmap = Bitmap.createBitmap(dView.getDrawingCache());
        dView.setDrawingCacheEnabled(false);

        return bitmap;
    }

    public static Bitmap captureView(View view) {
        Bitmap bitmap = null;
        if (null == view) {
            Logger2.log(TAG, "capView view is null, return null");
            return bitmap;
        }

        int l = view.getLeft();
        int t = view.getTop();
        // Re-lays the view at its current position and size, then copies its drawing cache the
        // same way captureScreen does.
        view.layout(l, t, l + view.getWidth(), t + view.getHeight());
        view.setDrawingCacheEnabled(true);

        bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);

        return bitmap;
    }
}
