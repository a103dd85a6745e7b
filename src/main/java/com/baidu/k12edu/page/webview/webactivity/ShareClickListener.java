/*
 * Handles the share button. It tells the page a share is starting, opens a new share dialog built
 * from the activity's current share fields and from, and logs the click to StatService and
 * StatisticsManager.
 */
package com.baidu.k12edu.page.webview.webactivity;

import android.view.View;

import com.baidu.commonx.nlog.NLogConstants;
import com.baidu.commonx.nlog.StatisticsManager;
import com.baidu.k12edu.R;
import com.baidu.k12edu.share.manager.ShareManager;
import com.baidu.mobstat.StatService;

class ShareClickListener implements View.OnClickListener {
    final CommonWebActivity activity;
    ShareClickListener(CommonWebActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        // Requested before the dialog opens, so the page's onBeforeShare is asked for ahead of any
        // onAfterShare from ShareEventListener.
        activity.webViewFragment.loadingJs("javascript:window.onBeforeShare()");
        // Built on each click from the share fields as they are now, plus from.
        activity.shareManager = new ShareManager(activity, activity.shareUrl,
                activity.shareDialogTitle, activity.shareDialogBody,
                activity.shareContentTitle, activity.shareContentBody, activity.shareListener,
                activity.from);
        activity.shareManager.showShareDialog();
        StatService.onEvent(activity, "common_web_view_share_btn_click",
                activity.getString(R.string.stat_common_webview_share_btn_click));
        // The URL is logged without its query string, through urlWithoutQuery.
        StatisticsManager.getInstance().sendEvent("bd_statistics_common_webview_share_btn_click",
            new Object[] {
                "act_id", NLogConstants.param3117, "bd_statistics_para_common_webview_from",
                activity.from, "bd_statistics_para_common_webview_para_url", activity.urlWithoutQuery
            });
    }
}
