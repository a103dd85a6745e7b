/*
 * Starts a share to one target picked by a numeric code and turns the outcome into a JavaScript
 * call for the page. setCallback stores the page's callback name and id. share marks a share in
 * progress and uses that same id as the target code. launchShare hands the content to
 * ShareHelper.share2 with a BaiduShareListener, which reports through resultCallback and clears
 * the flag. buildCallbackJs then formats the result for the page.
 */
package com.baidu.k12edu.page.webview.share;

import android.app.Activity;
import android.content.Context;

import com.baidu.cloudsdk.IBaiduListener;
import com.baidu.cloudsdk.social.core.MediaType;
import com.baidu.cloudsdk.social.share.ShareContent;
import com.baidu.k12edu.share.ShareHelper;

public class CommonShareManager {

    public static final String TAG = "WebviewCommonShareManager";
    /**
     * True from share until BaiduShareListener receives any outcome; the web activity's
     * loadJsCallback emits nothing while it is false.
     */
    boolean sharing = false;

    /**
     * Result codes go unquoted into the JS call built by buildCallbackJs, so the page receives
     * them as numbers.
     */
    public static final String RESULT_SUCCESS = "1";
    public static final String RESULT_FAIL = "2";
    public static final String RESULT_CANCEL = "3";

    private String callbackName;
    private int callbackId;

    private Context context;
    ShareResultCallback resultCallback;

    public CommonShareManager(Context context) {
        this.context = context;
    }

    /**
     * callbackId is both the first JS argument and the target code used by share, so only ids 1 to
     * 5 make share launch anything.
     */
    public void setCallback(int callbackId, String callback) {
        this.callbackId = callbackId;
        this.callbackName = callback;
    }

    public boolean isSharing() {
        return sharing;
    }

    /**
     * Sets the same flag that share sets and BaiduShareListener clears.
     */
    public void setmStartShare(boolean sharing) {
        this.sharing = sharing;
    }

    //CHECKSTYLE:OFF
    public ShareResultCallback getResultCallback() {
        return resultCallback;
    }

    public void setShareResultCallback(ShareResultCallback resultCallback) {
        this.resultCallback = resultCallback;
    }
    //CHECKSTYLE:ON

    public void share(String url, String title, String text) {
        // Set before launching, because BaiduShareListener clears it on any outcome and the JS
        // callback path checks it.
        sharing = true;
        doShare(callbackId, url, title, text);
    }

    private void doShare(int callBack, String url, String title, String text) {
        shareByType(callBack, title, text, url);
    }

    /**
     * Codes 1 to 4 pass title and text as given; code 5 passes text as both title and content; any
     * other code returns without sharing.
     */
    public void shareByType(int code, String title, String text, String url) {
        ShareContent shareContent;

        switch (code) {
            case 1:
                shareContent = buildContent(MediaType.QQFRIEND, title, text, url);
                launchShare(MediaType.QQFRIEND.toString(), shareContent);
                break;
            case 2:
                shareContent =  buildContent(MediaType.QZONE, title, text, url);
                launchShare(MediaType.QZONE.toString(), shareContent);
                break;
            case 3:
                shareContent =  buildContent(MediaType.WEIXIN_FRIEND, title, text, url);
                launchShare(MediaType.WEIXIN_FRIEND.toString(), shareContent);
                break;
            case 4:
                shareContent =  buildContent(MediaType.WEIXIN_TIMELINE, title, text, url);
                launchShare(MediaType.WEIXIN_TIMELINE.toString(), shareContent);
                break;
            case 5:
                shareContent =  buildContent(MediaType.SINAWEIBO, text, text, url);
                launchShare(MediaType.SINAWEIBO.toString(), shareContent);
                break;
            default:
                break;
        }
    }

    /**
     * Example: callbackName "cb", callbackId 7 and RESULT_CANCEL give "javascript:window.cb(7,3)".
     */
    public String buildCallbackJs(String resultCode) {
        String callbackJs = "javascript:window." + callbackName + "(" + callbackId + ","
                + resultCode + ")";
        return callbackJs;
    }

    protected ShareContent buildContent(MediaType mediaType, String title, String content,
            String url) {
        if (MediaType.WEIXIN_FRIEND.toString().equalsIgnoreCase(mediaType.toString()) || MediaType.WEIXIN_TIMELINE
                .toString().equalsIgnoreCase(mediaType.toString())) {
            //weixin
        } else if (MediaType.QQFRIEND.toString().equalsIgnoreCase(mediaType.toString()) || MediaType.QZONE.toString()
                .equalsIgnoreCase(mediaType.toString())) {
            //qq
        } else if (MediaType.SINAWEIBO.toString().equalsIgnoreCase(mediaType.toString())) {
            //weibo
        }
        // Every media type gets the same ShareContent built from title, content and url.
        ShareContent shareContent = new ShareContent(title, content, url);

        return shareContent;
    }

    /**
     * One listener per manager, built with this, so its callbacks reach this manager's flag and
     * resultCallback.
     */
    IBaiduListener baiduListener = new BaiduShareListener(this);

    /**
     * context must be an Activity, otherwise the cast throws ClassCastException.
     */
    public void launchShare(String mediaType, ShareContent shareContent) {
        ShareHelper.share2((Activity)context, mediaType, shareContent, baiduListener);
    }

}
