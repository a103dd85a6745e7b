/*
 * Holds the text and link for one share action and drives it. showShareDialog lazily builds a
 * ShareDialog wired to a ShareClickListener, which calls buildShareContent for the chosen platform
 * and then share. share hands the content to ShareHelper together with a ShareListener. That
 * callback closes the dialog, shows a toast and reports success or failure to the caller's
 * IShareListener. Link and texts are fixed at construction; the platform only changes the from
 * parameter added to the link and, for QQ friends with source "subject", routes the link through
 * shortenUrl first.
 */
package com.baidu.k12edu.share.manager;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.baidu.cloudsdk.BaiduException;
import com.baidu.cloudsdk.IBaiduListener;
import com.baidu.cloudsdk.social.core.MediaType;
import com.baidu.cloudsdk.social.share.ShareContent;
import com.baidu.commonx.util.Logger2;
import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.page.kaoti.UrlUtils;
import com.baidu.k12edu.page.kaoti.widget.ShareDialog;
import com.baidu.k12edu.share.IShareListener;
import com.baidu.k12edu.share.ShareHelper;
import com.baidu.k12edu.widget.toast.MessageToast;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShareManager {
    private static final String TAG = "ShareManager";

    /**
     * Only the downloadTip and contentDesc defaults can survive construction; both constructors
     * overwrite shareUrl, shareTitle and shareDesc with whatever is passed, null included.
     */
    private String shareUrl = "http://app.example/apps/index";
    private String shareTitle = "分享攒人品";
    private String shareDesc = "快告诉小伙伴吧~";
    private String downloadTip = "下载题海APP，赢大奖";
    private String contentDesc = "题海APP，专注高考的移动教育产品";
    /**
     * Created by the first showShareDialog and reused afterwards, so its title and body text are
     * set only once.
     */
    private ShareDialog shareDialog;
    /**
     * Hears only success or failure; a cancelled share reaches neither callback.
     */
    private final IShareListener listener;

    // 来源标识，为"subject"时分享到QQ好友的链接会先经过转换
    private String source;

    /**
     * Must be an Activity by the time share is called, because share casts it.
     */
    public Context context;

    public ShareManager(Context context, String shareUrl, String shareTitle, String shareDesc, String downloadTip
            , String contentDesc, IShareListener listener) {
        this.context = context;
        this.listener = listener;
        this.shareUrl = shareUrl;
        this.shareTitle = shareTitle;
        this.shareDesc = shareDesc;
        // An empty downloadTip keeps the default text, and an empty contentDesc then falls back to
        // whichever downloadTip is in effect; with both empty, contentDesc becomes the default
        // download tip.
        if (!TextUtils.isEmpty(downloadTip)) {
            this.downloadTip = downloadTip;
        }

        if (!TextUtils.isEmpty(contentDesc)) {
            this.contentDesc = contentDesc;
        } else {
            this.contentDesc = this.downloadTip;
        }
    }

    /**
     * 带来源标识的构造函数
     */
    public ShareManager(Context context, String shareUrl, String shareTitle, String shareDesc, String downloadTip
            , String contentDesc, IShareListener listener, String source) {
        this.context = context;
        this.listener = listener;
        this.shareUrl = shareUrl;
        this.shareTitle = shareTitle;
        this.shareDesc = shareDesc;
        if (!TextUtils.isEmpty(downloadTip)) {
            this.downloadTip = downloadTip;
        }

        if (!TextUtils.isEmpty(contentDesc)) {
            this.contentDesc = contentDesc;
        } else {
            this.contentDesc = this.downloadTip;
        }
        // Only the exact string "subject" changes behaviour, in the QQ friend branch of
        // buildShareContent; null or any other value leaves the link as it is.
        this.source = source;
    }

    public void showShareDialog() {
        if (shareDialog == null) {
            shareDialog = new ShareDialog(context);
            // An empty body or title leaves the dialog's own text in place.
            if (!TextUtils.isEmpty(shareDesc)) {
                shareDialog.setShareBodyText(shareDesc);
            }
            if (!TextUtils.isEmpty(shareTitle)) {
                shareDialog.setShareTitle(shareTitle);
            }
            shareDialog.setOnShareItemClickListener(clickListener);
        }
        shareDialog.show();
    }

    public void dismissShareDialog() {
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
    }

    /**
     * Initialised before the constructor body runs, so the listener holds this manager before its
     * fields are set; it reads them only when a click arrives.
     */
    protected View.OnClickListener clickListener = new ShareClickListener(this);

    protected ShareContent buildShareContent(MediaType type) {

        ShareContent shareContent = null;
        // Starts as "weixin", so a type that matches none of the branches below is tagged as
        // weixin.
        String fromChannel = "weixin";
        // A local copy, so the QQ conversion below affects only this share and never the stored
        // link.
        String shareUrl = this.shareUrl;
        if (MediaType.WEIXIN_FRIEND.toString().equalsIgnoreCase(type.toString())) {
            fromChannel = "weixin";
        } else if (MediaType.WEIXIN_TIMELINE.toString().equalsIgnoreCase(
                type.toString())) {
            fromChannel = "weixintimeline";
        } else if (MediaType.QQFRIEND.toString().equalsIgnoreCase(type.toString())) {
            fromChannel = "qq";
            if ("subject".equals(source)) {
                // Only this share uses the converted value; the stored link is kept for later
                // shares. If the conversion yields null, no content is built.
                shareUrl = shortenUrl(shareUrl);
            }
        } else if (MediaType.QZONE.toString().equalsIgnoreCase(type.toString())) {
            fromChannel = "qzone";
        } else if (MediaType.SINAWEIBO.toString().equalsIgnoreCase(type.toString())) {
            fromChannel = "weibo";
        }

        // An empty link, or a null from shortenUrl, builds nothing and returns null, which share
        // then ignores.
        if (!TextUtils.isEmpty(shareUrl)) {
            String linkUrl = "";
            // The from parameter is joined with & when the link already has a query, otherwise it
            // starts one: "a/b?x=1" for QQ becomes "a/b?x=1&from=qq", and "a/b" for Qzone becomes
            // "a/b?from=qzone".
            if (shareUrl.indexOf("?") >= 0) {
                linkUrl = shareUrl + "&from=" + fromChannel;
            } else {
                linkUrl = shareUrl + "?from=" + fromChannel;
            }
            String shareTitle = "";
            String shareContentDesc = "";
            // The shared title is the download tip and the body is contentDesc; shareTitle and
            // shareDesc appear only in the dialog.
            shareTitle = this.downloadTip;
            shareContentDesc = this.contentDesc;

            shareContent = new ShareContent(shareTitle, shareContentDesc, linkUrl);
            Logger2.log(TAG, "buldShareContent, shareContent:" + shareContent.getLinkUrl());
        }
        return shareContent;
    }

    /**
     * 分享给好友
     */
    public void share(String type, ShareContent shareContent) {
        // A null content is dropped without calling the SDK, so no callback fires for it.
        if (shareContent != null) {
            // A new ShareListener is created for each call, so every share's result is handled on
            // its own.
            ShareHelper.share2((Activity) context, type, shareContent,
                    new ShareListener());
        }
    }

    /**
     * Receives the SDK result; the three onComplete forms differ only in logging and step order,
     * and every path closes the dialog.
     */
    private class ShareListener implements IBaiduListener {

        @Override
        public void onComplete(JSONObject response) {
            Logger2.log(TAG, "onComplete" + response.toString());
            dismissShareDialog();
            MessageToast.showMessage(context, EducationApplication.getAppString(R.string.share_complete),
                    Toast.LENGTH_SHORT);
            // listener is used without a null check, so a share that completes needs a non-null
            // listener.
            listener.onSuccess();
        }

        @Override
        public void onComplete(JSONArray response) {
            Logger2.log(TAG, "onComplete" + response.toString());
            MessageToast.showMessage(context, EducationApplication.getAppString(R.string.share_complete),
                    Toast.LENGTH_SHORT);
            dismissShareDialog();
            listener.onSuccess();
        }

        @Override
        public void onComplete() {
            dismissShareDialog();
            MessageToast.showMessage(context, EducationApplication.getAppString(R.string.share_complete),
                    Toast.LENGTH_SHORT);
            listener.onSuccess();
        }

        @Override
        public void onCancel() {
            // A cancel closes the dialog and shows a toast but tells the listener neither success
            // nor failure.
            Logger2.log(TAG, "onCancel");
            MessageToast.showMessage(context, EducationApplication.getAppString(R.string.share_cancel),
                    Toast.LENGTH_SHORT);
            dismissShareDialog();
        }

        @Override
        public void onError(BaiduException error) {
            Logger2.log(TAG, "onError " + error);
            dismissShareDialog();
            // The SDK's own message is shown when there is one; a null error or an empty message
            // falls back to the generic error string.
            if (null != error && !TextUtils.isEmpty(error.getMessage())) {
                MessageToast.showMessage(context, error.getMessage(), Toast.LENGTH_SHORT);
            } else {
                MessageToast.showMessage(context, EducationApplication.getAppString(R.string.share_error),
                        Toast.LENGTH_SHORT);
            }
            listener.onFailure();
        }
    }

    /**
     * Null or empty input gives null, which makes buildShareContent build no content; any other
     * input is passed to UrlUtils.getPath.
     */
    public String shortenUrl(String sourceUrl) {
        if (TextUtils.isEmpty(sourceUrl)) {
            return null;
        }
        return UrlUtils.getPath(sourceUrl);
    }

}
