/*
 * Shows the user's own invite code with the reward and invite counts, and shares the code through
 * five MediaType targets. initViews registers on EventBus, wires the share buttons to
 * ShareClickListener and starts the code request. InviteCodeCallback then fills code, inviteNum,
 * inviteSum and wealth and calls showContent and showInviteInfo. A share click runs
 * buildShareContent, which records shareType and reports a click, and then doShare hands the
 * content to ShareHelper. Results come back either through ShareListener or as TypedEvents on the
 * main thread; both paths report success with the stored shareType and show a toast.
 */
package com.baidu.k12edu.page.invite;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.baidu.cloudsdk.BaiduException;
import com.baidu.cloudsdk.IBaiduListener;
import com.baidu.cloudsdk.social.core.MediaType;
import com.baidu.cloudsdk.social.share.ShareContent;
import com.baidu.commonx.nlog.NLogConstants;
import com.baidu.commonx.util.Logger2;
import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.base.EducationFragment;
import com.baidu.k12edu.base.config.UrlConstants;
import com.baidu.k12edu.event.ResourceEvent;
import com.baidu.k12edu.event.TypedEvent;
import com.baidu.k12edu.page.invite.manager.InviteManager;
import com.baidu.k12edu.page.taskcenter.entity.TaskListEntity;
import com.baidu.k12edu.share.ShareHelper;
import com.baidu.k12edu.utils.stat.StatisticsUtils;
import com.baidu.k12edu.widget.toast.MessageToast;

import org.json.JSONArray;

import de.greenrobot.event.EventBus;

/**
 * The code, inviteSum, inviteNum and wealth fields are package-visible so InviteCodeCallback can
 * write them, and ShareClickListener reads code.
 */
public class InviteFragment extends EducationFragment implements View.OnClickListener {

	/**
	 * tag
	 */
	private static String TAG = "InviteFragment";

	/**
	 * 分享结果成功
	 */
	protected static final int SHARE_RESULT_SUCCESS = 1;

	/**
	 * loading动画
	 */
	private View loadingView;

	/**
	 * 错误View
	 */
	private View errorView;

	/**
	 * 邀请码
	 */
	private TextView codeView;

	/**
	 * 文案2
	 */
	private TextView explainView;
	
	/**
	 * 文案3
	 */
	private TextView numView;

	/**
	 * 分享给QQ好友
	 */
	private TextView qqFriendView;

	/**
	 * 分享给QQ空间
	 */
	private TextView qqZoneView;

	/**
	 * 分享到微信好友
	 */
	private TextView weixinView;

	/**
	 * 分享到微信朋友圈
	 */
	private TextView weixinTimelineView;

	/**
	 * 分享到新浪微博
	 */
	private TextView weiboView;
	
	/**
	 * 剪贴板
	 */
	private ClipboardManager  clipboardManager;

	/**
	 * 分享回调
	 */
	private ShareListener shareListener = new ShareListener();

	/**
	 * 点击事件
	 */
	protected View.OnClickListener shareItemClickListener = new ShareClickListener(this);
	
	/**
	 * 请求邀请码API
	 */
	private InviteManager inviteApi;
	
	/**
	 * 邀请码
	 */
	String code;
	
	/**
	 * 邀请数
	 */
	String inviteSum;
	
	/**
	 * 邀请成功数量
	 */
	String inviteNum;
	
	/**
	 * 小米数量
	 */
	String wealth;

	/**
	 * Holds the last toast shown, so showToast can cancel it before showing the next one.
	 */
	private MessageToast toast;

	/**
	 * 分享类型
	 */
	private String shareType;
	
	@Override
	protected int getLayoutId() {
		return R.layout.fragment_invite;
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		inviteApi = new InviteManager();
		loadingView = findView(R.id.rl_loading);
		errorView = findView(R.id.rl_error);
		errorView.setOnClickListener(this);
		
		codeView = (TextView)findView(R.id.tv_code);
		explainView = (TextView)findView(R.id.tv_explain_2);
		numView = (TextView)findView(R.id.tv_num);
		qqFriendView = (TextView) findView(R.id.tv_share_qqfriend);
		qqZoneView = (TextView) findView(R.id.tv_share_qqzone);
		weixinView = (TextView) findView(R.id.tv_share_weixin);
		weixinTimelineView = (TextView) findView(R.id.tv_share_weixin_timeline);
		weiboView = (TextView)findView(R.id.tv_share_weibo);
		
		// The guard avoids registering twice if the views are built again while the fragment is
		// still registered.
		if (! EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		// This has to run after the findView calls, because the setter skips share views that are
		// still null.
		setOnShareItemClickListener(shareItemClickListener);
		// Starts in the loading state; the callback ends it with showContent or showError.
		loadInviteCode();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			// Tapping the error view retries the whole request.
			case R.id.rl_error: {
				loadInviteCode();
			}
			break;
			default:
				break;
		}
	}
	
	/**
	 * Fetches the clipboard service lazily on first use, and does nothing while the view is
	 * unavailable.
	 */
	@SuppressWarnings("deprecation")
	public void setClipboard(String text) {
		if (isViewAvailable()) {
			if (clipboardManager == null) {
				clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
			}
			clipboardManager.setText(text);
		}
	}

    private void loadInviteCode() {
        showLoadingState();
        inviteApi.getInviteCode(new InviteCodeCallback(this));
    }

	/**
	 * 显示邀请码
	 */
	final void showInviteInfo() {
		// All fields are filled before this call; empty values get display defaults that are also
		// stored back into the fields.
		if (isViewAvailable()) {
			codeView.setText(code);
			if (TextUtils.isEmpty(wealth)) {
				wealth = "30";
			}
			SpannableString spannableString = new SpannableString(getString(R.string.invite_explain_2, wealth));
			// The span assumes the wealth value starts at index 11 of the formatted
			// invite_explain_2 text. For example, wealth "30" colors characters 11 and 12.
			spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_ffffef5a)), 11, 11 + wealth.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			explainView.setText(spannableString);
			
			if (TextUtils.isEmpty(inviteNum)) {
				inviteNum = "0";
			}
			if (TextUtils.isEmpty(inviteSum)) {
				inviteSum = "0";
			}
			// For example, inviteNum "2" and inviteSum "5" insert "2/5" into the invite_num text,
			// and with both missing it shows "0/0".
			numView.setText(getString(R.string.invite_num, inviteNum + "/" + inviteSum));
		}
	}
	
	/**
	 * 显示loading
	 */
	private void showLoadingState() {
		// Shows the full-page loading view and hides any earlier error, so a retry from the error
		// view replaces it.
		if (isViewAvailable()) {
			showLoadingView();
			hideErrorView();
		}
	}
	
	/**
	 * 显示正文
	 */
	final void showContent() {
		// Hides both overlays to reveal the content behind them.
		if (isViewAvailable()) {
			hideLoadingView();
			hideErrorView();
		}
	}
	
	/**
	 * 显示错误
	 */
	final void showError() {
		// Swaps loading for the error view, whose click handler retries the request.
		if (isViewAvailable()) {
			hideLoadingView();
			showErrorView();
		}
	}
	
	private void showLoadingView() {
		loadingView.setVisibility(View.VISIBLE);
	}

	private void hideLoadingView() {
		loadingView.setVisibility(View.GONE);
	}

	private void showErrorView() {
		errorView.setVisibility(View.VISIBLE);
	}

	private void hideErrorView() {
		errorView.setVisibility(View.GONE);
	}

	/**
	 * 生产邀请url
	 */
	protected ShareContent buildShareContent(String code, MediaType mediaType) {
		String url = UrlConstants.INVITE_CODE_SHARE_URL;
		// Any media type not matched below keeps the "weixin" tag.
		String share = "weixin";
		// Types are matched by comparing their string forms, ignoring case.
		if (MediaType.WEIXIN_FRIEND.toString().equalsIgnoreCase(mediaType.toString())) {
			share = "weixin";
		} else if (MediaType.WEIXIN_TIMELINE.toString().equalsIgnoreCase(mediaType.toString())) {
			share = "weixintimeline";
		} else if (MediaType.QQFRIEND.toString().equalsIgnoreCase(mediaType.toString())) {
			share = "qq";
		} else if (MediaType.QZONE.toString().equalsIgnoreCase(mediaType.toString())) {
			share = "qzone";
		} else if (MediaType.SINAWEIBO.toString().equalsIgnoreCase(mediaType.toString())) {
			share = "weibo";
		}
		// Stored for reportShare, which sends it as the share target in both click and success
		// reports.
		shareType = share;


		String title = getActivity().getString(R.string.invite_share_title);
		String content = getActivity().getString(R.string.invite_share_content, code);


		// The from parameter opens the query or extends an existing one, depending on whether the
		// base URL already contains "?".
		if (url.indexOf("?") >= 0) {
			url += "&from=" + share;
		} else {
			url += "?from=" + share;
		}

		// The code is always joined with "&" because a from parameter comes first. For example, a
		// base without a query, QZONE and code AB12 give base?from=qzone&code=AB12.
		url = url + "&code=" + code;
		ShareContent shareContent = new ShareContent(title, content, url);
		Logger2.debug(TAG, "buldShareContent, shareContent:" + shareContent.getLinkUrl());
		// Every content build counts as a click report, before the share itself starts.
		reportShare(false);
		return shareContent;
	}

	/**
	 * 进行分享
	 * @param channelID 频道id
	 * @param platformName MediaType的toString值
	 * @param shareContent 分享内容
	 */
	public void doShare(int channelID, String platformName, ShareContent shareContent){
		// shareListener receives the outcome, so results from this path arrive in ShareListener.
		ShareHelper.share2(getActivity(), platformName, shareContent, shareListener);
	}
	/**
	 * 点击分享回调
	 */
	private class ShareListener implements IBaiduListener {

		/**
		 * Each of the three onComplete overloads does the same thing: a success report, which also
		 * posts the INVITE ResourceEvent, and the share_complete toast.
		 */
		@Override
		public void onComplete(org.json.JSONObject jsonValue) {
			Logger2.debug(TAG, "onComplete" + jsonValue.toString());
			reportShare(true);
			showToast(EducationApplication.getResString(R.string.share_complete));
		}

		@Override
		public void onComplete(JSONArray jsonArray) {
			Logger2.debug(TAG, "onComplete" + jsonArray.toString());
			reportShare(true);
			showToast(EducationApplication.getResString(R.string.share_complete));
		}

		@Override
		public void onComplete() {
			Logger2.debug(TAG, "onComplete");
			reportShare(true);
			showToast(EducationApplication.getResString(R.string.share_complete));
		}

		@Override
		public void onCancel() {
			Logger2.debug(TAG, "onCancel");
			showToast(EducationApplication.getResString(R.string.share_cancel));
		}

		@Override
		public void onError(BaiduException exception) {
			Logger2.debug(TAG, "onError " + exception);
			// The SDK's own message is preferred; a null exception or an empty message falls back
			// to share_error.
			if (null != exception && !TextUtils.isEmpty(exception.getMessage())) {
				showToast(exception.getMessage());
			} else {
				showToast(EducationApplication.getResString(R.string.share_error));
			}
		}
	}

	/**
	 * EventBus delivers posted TypedEvents here on the main thread. Type 1 (SHARE_RESULT_SUCCESS)
	 * is treated as success, TYPE_SHARE_CANCEL as cancel, and any other type gets the share_error
	 * toast.
	 */
	public void onEventMainThread(TypedEvent typedEvent) {
		Logger2.debug(TAG, "onEventMainThread event:" + typedEvent);
		JSONObject memo = new JSONObject();
		switch (typedEvent.mEventType) {
			// 分享成功
			case SHARE_RESULT_SUCCESS: {
				reportShare(true);
				showToast(EducationApplication.getResString(R.string.share_complete));
			}
			break;
			case TypedEvent.TYPE_SHARE_CANCEL: {
				showToast(EducationApplication.getResString(R.string.share_cancel));

			}
			break;
			default: {
				showToast(getString(R.string.share_error));
			}
			break;
		}
	}


	@Override
	public void onDestroy() {
		// Pairs with the registration in initViews so the bus no longer delivers to a destroyed
		// fragment.
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		super.onDestroy();
	}

	@Override
	public void showToast(CharSequence text) {
		// Cancelling first keeps rapid share results from queuing stacked toasts.
		if (toast != null) {
			toast.cancel();
		}
		toast = MessageToast.showMessage(getActivity(), text, Toast.LENGTH_SHORT);
	}

	/**
	 * 为分享item设置单击事件
	 */
	public void setOnShareItemClickListener(View.OnClickListener onShareItemClickListener) {
		// Stores the listener and attaches it to each share view that exists. Called before
		// initViews, it only stores it, and initViews then passes the stored listener back in.
		this.shareItemClickListener = onShareItemClickListener;
		if (qqFriendView != null) {
			qqFriendView.setOnClickListener(shareItemClickListener);
		}
		if (qqZoneView != null) {
			qqZoneView.setOnClickListener(shareItemClickListener);
		}
		if (weixinView != null) {
			weixinView.setOnClickListener(shareItemClickListener);
		}
		if (weixinTimelineView != null) {
			weixinTimelineView.setOnClickListener(shareItemClickListener);
		}
		if (weiboView != null) {
			weiboView.setOnClickListener(shareItemClickListener);
		}
	}

	/**
	 * 上报分析数据
	 * @param isSuccess 是否成功
	 */
	private void reportShare(boolean isSuccess) {
		// A false argument sends the click event code and title; true switches both to the success
		// variants.
		JSONObject memo = new JSONObject();

		String event_code = NLogConstants.param3303;
		String title = "invitecode_share_click";
		if (isSuccess) {
			event_code = NLogConstants.param3304;
			title = "invitecode_share_success_click";
			// Only a success posts the INVITE resource event, tagged with this fragment's class.
			EventBus.getDefault().post(new ResourceEvent(this.getClass(), TaskListEntity.RESOURCE.INVITE, 1, true));
		}
		// shareType is whatever the latest buildShareContent stored, or null if none has run.
		memo.put("ctj_common_param_1", shareType);

		StatisticsUtils.onEventWithMemo(title, "邀请码分享点击", event_code, memo);
	}
}
