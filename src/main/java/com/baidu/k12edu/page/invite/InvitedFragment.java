/*
 * Lets the user redeem an invite code someone else shared. initViews first calls verifyCode with
 * an empty string to load the current status, and the confirm button later sends the typed code
 * through the same request. VerifyCodeCallback writes resultCode, hasVerify, checkCode and wealth
 * into this fragment, then calls showContent and updateResultView, which picks the tip text or
 * shows the success dialog. inputCode, which is set only on confirm, decides whether loading uses
 * the full-page view or the progress bar in place of the confirm button. InviteActivity calls
 * showKeyboard and hideKeyboard as pages change.
 */
package com.baidu.k12edu.page.invite;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.base.EducationFragment;
import com.baidu.k12edu.page.invite.manager.InviteManager;
import com.baidu.k12edu.widget.dialog.NewK12Dialog;

public class InvitedFragment extends EducationFragment implements View.OnClickListener {
	
	/**
	 * Status code that updateResultView maps to the invite_num_over tip, checked only when
	 * checkCode is false.
	 */
	private static final int CODE_INVITE_LIMIT = -7001;

	/**
	 * Status code mapped to invite_error, the same tip any other failing code gets.
	 */
	private static final int CODE_INVALID = -7002;

	/**
	 * loading动画
	 */
	private View loadingView;

	/**
	 * 错误View
	 */
	private View errorView;

	/**
	 * 上方文案1
	 */
	private TextView explainView;

	/**
	 * 要输入的邀请码
	 */
	EditText inputView;

	/**
	 * 确定按钮
	 */
	private View confirmButton;

	/**
	 * 左下文案
	 */
	TextView tipsView;

	/**
	 * 确定时候的进度条
	 */
	private View confirmProgress;

	/**
	 * 删除
	 */
	private View deleteButton;

	/**
	 * 已经被邀请
	 */
	private View hasInvitedView;
	
	/**
	 * 请求邀请码API
	 */
	private InviteManager inviteApi;
	
	/**
	 * 弹出窗
	 */
	NewK12Dialog dialog;
	
	/**
	 * 被邀请的邀请码
	 */
	private String inputCode;

	/**
	 * 奖励的小米书包数量
	 */
	String wealth;

	/**
	 * 邀请码是否已经被使用
	 */
	boolean hasVerify;

	/**
	 * 输入的邀请码是否有效
	 */
	boolean checkCode;

	/**
	 * 输入邀请码的结果
	 */
	int resultCode;
	
	/**
	 * 输入法
	 */
	private InputMethodManager inputMethodManager;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_invited;
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		inviteApi = new InviteManager();

		loadingView = findView(R.id.rl_loading);
		errorView = findView(R.id.rl_error);
		errorView.setOnClickListener(this);

		explainView = (TextView)findView(R.id.tv_explain);
		inputView = (EditText)findView(R.id.et_input);
		confirmButton = findView(R.id.tv_confirm);
		confirmButton.setOnClickListener(this);
		confirmProgress = findView(R.id.pb_loading);
		deleteButton = findView(R.id.iv_delete);
		deleteButton.setOnClickListener(this);
		tipsView = (TextView)findView(R.id.tv_tips);
		hasInvitedView = findView(R.id.rl_has_invited);

		inputView.addTextChangedListener(new InputCodeWatcher(this));
		
		inputMethodManager = (InputMethodManager) EducationApplication.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
		// An empty code only loads status. inputCode is still unset, so the full-page loading view
		// shows, and the callback passes false, so no tip or dialog appears.
		verifyCode("");
	}

	/**
	 * Queues the write through InputTextRunnable instead of writing now; empty text or a missing
	 * input view is ignored.
	 */
	void postInputText(final CharSequence text) {
		if (!TextUtils.isEmpty(text) && inputView != null) {
			inputView.post(new InputTextRunnable(this, text));
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.rl_error: {
				// The retry reloads status with an empty code. inputCode keeps its last confirmed
				// value, so after a confirm showLoadingState swaps the button for its progress bar
				// instead of the page loading view.
				verifyCode("");
			}
			break;
			case R.id.tv_confirm: {
				if (inputView != null) {
					// Stored before verifyCode so that showLoadingState and showContent take the
					// button-progress path.
					inputCode = inputView.getText().toString();
					if (TextUtils.isEmpty(inputCode)) {
						// Empty input sets the error tip without sending a request.
						tipsView.setText(getString(R.string.invite_error));
					} else {
						verifyCode(inputCode);
					}

					// The keyboard is hidden whether or not a request was sent.
					hideKeyboard();
				}
			}
			break;
			case R.id.iv_delete: {
				if (inputView != null) {
					inputView.setText("");
				}
				if ( tipsView != null) {
					tipsView.setText("");
				}
			}
			break;
			default:
				break;
		}
	}

	/**
	 * 该方法仅供InviteActivity调用，其他地方勿用
	 */
	public void hideKeyboard() {
		// inputMethodManager is checked first, so before initViews no view field is touched. The
		// keyboard is also left alone while the loading, error or already-invited view covers the
		// input.
		if (inputMethodManager != null && loadingView.getVisibility() != View.VISIBLE
				&& errorView.getVisibility() != View.VISIBLE
				&& hasInvitedView.getVisibility() != View.VISIBLE) {
			if (inputView != null) {
				inputMethodManager.hideSoftInputFromWindow(inputView.getWindowToken(), 0);
			}
		}
	}

	/**
	 * 该方法仅供InviteActivity调用，其他地方勿用
	 */
	public void showKeyboard() {
		// Same guard as hideKeyboard. Focus is requested first so the soft input attaches to the
		// code field.
		if (inputMethodManager != null && loadingView.getVisibility() != View.VISIBLE
				&& errorView.getVisibility() != View.VISIBLE
				&& hasInvitedView.getVisibility() != View.VISIBLE) {
			if (inputView != null) {
				inputView.requestFocus();
				inputMethodManager.showSoftInput(inputView, 0);
			}
		}
	}

	private void verifyCode(String code) {
		showLoadingState();
		// The callback keeps the code so it can tell a status load (empty) from a redemption.
		inviteApi.getInviteCodeByCode(code, new VerifyCodeCallback(this, code));
	}

	/**
	 * 显示验证结果
	 */
	void updateResultView(boolean isVerify) {
		if (isViewAvailable()) {
			// A missing reward shows as "30", and the value is also stored for the success dialog.
			if (TextUtils.isEmpty(wealth)) {
				wealth = "30";
			}
			SpannableString spannableString = new SpannableString(getString(R.string.invite_friend, wealth));
			// The highlight assumes the wealth value starts at index 11 of the invite_friend text.
			// For example, "30" colors characters 11 and 12.
			spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_ffffef5a)), 11, 11 + wealth.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			explainView.setText(spannableString);

			// Once a code has been redeemed, the already-invited overlay covers the input and the
			// field is disabled, which also makes the keyboard methods no-ops.
			if (hasVerify) {
				hasInvitedView.setVisibility(View.VISIBLE);
				inputView.setEnabled(false);
			} else {
				hasInvitedView.setVisibility(View.GONE);
				inputView.setEnabled(true);
			}

			// isVerify is true only after a non-empty code was sent; a valid code clears the tip
			// and opens the dialog, otherwise resultCode picks the tip.
			if (isVerify) {
				if (checkCode) {
					tipsView.setText("");
					showInviteSuccessDialog();
				} else if (resultCode == CODE_INVITE_LIMIT) {
					tipsView.setText(getString(R.string.invite_num_over));
				} else if (resultCode == CODE_INVALID) {
					tipsView.setText(getString(R.string.invite_error));
				} else {
					tipsView.setText(getString(R.string.invite_error));
				}
			} else{
				tipsView.setText("");
			}
		}
	}

	/**
	 * 显示领取小米书包成功的窗口
	 */
	private void showInviteSuccessDialog() {
		// One dialog is reused across successes, and a showing one is closed before it is set up
		// again.
		if (dialog == null)
		{
			dialog = new NewK12Dialog(getActivity());
		}
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog.setTitleText(getString(R.string.invited_dialog_title));
		SpannableString spannableString = new SpannableString(getString(R.string.invite_dialog_content, wealth));
		// Colors from index 3 up to 4 plus the value's length; for example, wealth "30" colors
		// characters 3 through 5.
		spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_fffc7768)), 3, 4 + wealth.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		dialog.setBodyText(spannableString);
		dialog.setSubBodyText(getString(R.string.invite_dialog_sub_content));
		dialog.setTitleText(getString(R.string.invite_dialog_title));
		dialog.changeCuteBoyImg(R.drawable.share_suc_up);
		dialog.hideCancelButton();
		dialog.setOkText(getString(R.string.invite_dialog_confirm));
		dialog.setOkBackgroundResource(R.drawable.btn_confirm_selector);
		// The OK button opens the shop page and then dismisses this dialog.
		dialog.setOkListener(new InviteRuleClickListener(this));

		dialog.show();
	}

	/**
	 * 显示loading
	 */
	private void showLoadingState() {
		if (isViewAvailable()) {
			// With no confirmed code this is the initial or retried status load, so the whole page
			// shows loading; otherwise only the confirm button turns into a progress bar.
			if (TextUtils.isEmpty(inputCode)) {
				showLoadingView();
				hideErrorView();
			} else {
				confirmButton.setVisibility(View.GONE);
				confirmProgress.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 显示正文
	 */
	final void showContent() {
		if (isViewAvailable()) {
			// Mirrors showLoadingState, so each branch undoes exactly what it showed.
			if (TextUtils.isEmpty(inputCode)) {
				hideLoadingView();
				hideErrorView();
			} else {
				confirmButton.setVisibility(View.VISIBLE);
				confirmProgress.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 显示错误
	 */
	final void showError() {
		if (isViewAvailable()) {
			// The error view is always the full-page one, whatever inputCode holds.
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
}
