/*
 * Hosts a pull-to-refresh web view that shows the mall page and links it to native UI. initViews
 * sets the session cookie, or clears cookies when there is no session, before loading the page.
 * The balance field is filled from cached personal assets or from ItemEvent. It is shown in
 * priceView and passed to the exchange dialog. EventBus registration in onCreate and
 * unregistration in onDestroy bracket the two onEventMainThread handlers, which reload or refresh
 * the page and update login-dependent views. Back presses go to the page's script once
 * enableWebBack has been called; otherwise the activity finishes and may post a PageRefreshEvent.
 */
package com.baidu.k12edu.page.shop;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.k12edu.R;
import com.baidu.k12edu.asset.PersonalAssetsManager;
import com.baidu.k12edu.asset.model.PersonalAssets;
import com.baidu.k12edu.base.BaseWebview;
import com.baidu.k12edu.base.EducationActivity;
import com.baidu.k12edu.event.ItemEvent;
import com.baidu.k12edu.event.LoginStateEvent;
import com.baidu.k12edu.event.PageRefreshEvent;
import com.baidu.k12edu.page.kaoti.note.widget.ExchangeDialog;
import com.baidu.k12edu.page.shop.api.ShopApi;
import com.baidu.k12edu.page.shop.widget.ShopWebView;
import com.baidu.k12edu.widget.BasePullToRefreshWebview;
import com.baidu.k12edu.widget.dialog.LoginDialog;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.activity.LoginActivity;

import org.json.JSONObject;

import de.greenrobot.event.EventBus;

public class ShopActivity extends EducationActivity {

	/**
	 * Shared request client; buyProduct hands it a BuyCallback that carries the cost.
	 */
	ShopApi api = new ShopApi();

	private ImageView backButton;
	TextView rightButton;

	RelativeLayout noticeLayout;
	RelativeLayout maskLayout;

	private TextView priceView;

	private TextView loginButton;
	BaseWebview webView;
	BasePullToRefreshWebview<BaseWebview> refreshWebView;

	private LoginDialog loadingDialog;

	ExchangeDialog noteDialog;

	/**
	 * 是否需要回刷
	 */
	private boolean needRefresh;

	/**
	 * 是否后退请求
	 */
	boolean backRequested;

	/**
	 * Both clients hold a reference to this activity and are attached to the inner web view in
	 * initViews.
	 */
	private ShopChromeClient chromeClient = new ShopChromeClient(this, (byte) 0);
	private ShopWebViewClient webViewClient = new ShopWebViewClient(this, (byte) 0);

	private LinearLayout bottomBar;
	/**
	 * 孜米数量
	 */
	int balance;

	/**
	 * Formats count into the fragment_me_price string; the null check covers a call before
	 * priceView is bound.
	 */
	void setPriceText(int count) {
		if (priceView != null)
			priceView.setText(getString(R.string.fragment_me_price, count));
	}

	void hideNotice() {
		if (noticeLayout != null)
			noticeLayout.setVisibility(View.GONE);
	}

	void showNotice() {
		if (noticeLayout != null)
			noticeLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Null or empty text leaves the current label unchanged.
	 */
	void setRightText(String text) {
		if (rightButton != null && !TextUtils.isEmpty(text))
			rightButton.setText(text);
	}

	/**
	 * The mask is shown before the request starts and stays up until hideMask is called.
	 */
	void buyProduct(String productId, int cost) {
		showMask();
		api.buyProduct(productId, new BuyCallback(this, cost));
	}

	/**
	 * Passes the product details under the extra keys that SubmitActivity reads in initViews; an
	 * empty productId there makes it show a toast and finish.
	 */
	void startSubmitActivity(String productId, int cost, String productName, int productType) {
		Intent intent = new Intent(this, SubmitActivity.class);
		intent.putExtra("productId", productId);
		intent.putExtra("productCost", cost);
		intent.putExtra("productName", productName);
		intent.putExtra("productType", productType);
		startActivity(intent);
	}

	/**
	 * 根据网页传来的笔记数据显示孜米dialog
	 */
	void showNoteDialogByJson(JSONObject data, String type) {
		// Only type "note" is handled; any other type, including null, shows nothing. Missing
		// fields fall back to optInt's 0 and optString's empty string, paid defaults to false, and
		// the dialog type passed on is 1.
		if (type != null && "note".equals(type)) {
			int price = data.optInt("price");
			String nid = data.optString("nid");
			String courseName = data.optString("course_name");
			String courseType = data.optString("course_type");
			String noteType = data.optString("note_type");
			String province = data.optString("province");
			String userName = data.optString("uname");
			boolean paid = data.optBoolean("paid", false);
			showNoteDialog(nid, price, getString(R.string.shop_exchange_note_title, courseName, noteType),
					getString(R.string.shop_exchange_note_body, province, courseType, userName), 1, paid);
		}
	}

	/**
	 * 根据网页传来的合集或笔记数据显示孜米dialog
	 */
	void showCollectionDialogByJson(JSONObject data, String type) {
		// A collection gets a title built from desc and note_type, an empty body and dialog type
		// 2. A note gets the same texts as showNoteDialogByJson but type 3, so NoteBuyListener
		// receives a different type for each case. Other types show nothing.
		if (type != null) {
			if ("collection".equals(type)) {
				int price = data.optInt("price");
				String nid = data.optString("nid");
				String noteType = data.optString("note_type");
				String desc = data.optString("desc");
				boolean paid = data.optBoolean("paid", false);
				showNoteDialog(nid, price, getString(R.string.shop_exchange_note_all_title, desc, noteType), "", 2, paid);
			} else if ("note".equals(type)) {
				int price = data.optInt("price");
				String nid = data.optString("nid");
				String courseName = data.optString("course_name");
				String courseType = data.optString("course_type");
				String noteType = data.optString("note_type");
				String province = data.optString("province");
				String userName = data.optString("uname");
				boolean paid = data.optBoolean("paid", false);
				showNoteDialog(nid, price, getString(R.string.shop_exchange_note_title, courseName, noteType),
						getString(R.string.shop_exchange_note_body, province, courseType, userName), 3, paid);
			}
		}
	}

	/**
	 * Static, so it reads login state from the account manager singleton without needing an
	 * activity instance.
	 */
	static boolean isLogin() {
		return SapiAccountManager.getInstance().isLogin();
	}

	void startLogin() {
		startActivity(new Intent(this, LoginActivity.class));
	}

	void hideMask() {
		if (maskLayout != null)
			maskLayout.setVisibility(View.GONE);
	}

	/**
	 * Each of these guards skips dialogs and toasts once the activity is finishing, so late
	 * callbacks do nothing visible.
	 */
	void showLoadingIfActive() {
		if (!isFinishing())
			showLoadingDialog();
	}

	void showServerErrorToast() {
		if (!isFinishing())
			showToast(getString(R.string.error_request));
	}

	void showNetworkErrorToast() {
		if (!isFinishing())
			showToast(getString(R.string.error_network_unavailable));
	}

	void showExchangeFailedToast() {
		if (!isFinishing())
			showToast(getString(R.string.shop_exchange_fail));
	}

	/**
	 * 返回键交由网页处理
	 */
	boolean enableWebBack() {
		// Nothing in this class clears backRequested, so from now on every back press in
		// handleBack goes to the page's script.
		backRequested = true;
		return true;
	}

	/**
	 * 显示孜米dialog
	 *
	 * @param nid     商品id
	 * @param cost    消耗孜米
	 * @param title   商品名称
	 * @param summary 商品简介
	 * @param type    商品类型
	 * @param isBuy   是否已购买
	 */
	void showNoteDialog(String nid, int cost, String title, String summary, int type,
						boolean isBuy) {
		// The dialog is created lazily and reused, so each call overwrites its title, body, cost,
		// bought state and listener.
		if (noteDialog == null)
			noteDialog = new ExchangeDialog(this);
		noteDialog.setTitle(title);
		noteDialog.setBody(summary);

		// The cost is checked against the cached balance, which is 0 until the cached assets or
		// an ItemEvent supply it.
		noteDialog.setCost(cost, balance, ExchangeDialog.ONLINE_READ, false);

		noteDialog.setBought(isBuy);

		// A new listener captures this call's type, id, cost and texts. From the JSON methods
		// above, the type is 1, 2 or 3.
		noteDialog.setConfirmListener(new NoteBuyListener(this, type, nid, cost, title, summary));

		noteDialog.show();
	}

	void showMask() {
		if (maskLayout != null)
			maskLayout.setVisibility(View.VISIBLE);
	}

	void showLoadingDialog() {
		// The loading dialog is created on first use and reused afterwards.
		if (loadingDialog == null)
			loadingDialog = new LoginDialog(this);
		loadingDialog.show();
	}

	void handleBack() {
		// The javascript: URL runs window.backBtnTapped in the loaded page instead of leaving the
		// activity.
		if (backRequested)
			webView.loadUrl("javascript:window.backBtnTapped();");
		else
			finishWithResult();
	}

	void finishWithResult() {
		// needRefresh is set only by an ItemEvent that carries the assets, so other pages are
		// told to refresh only after a balance update.
		if (needRefresh) {
			EventBus.getDefault().post(new PageRefreshEvent(getClass()));
		}
		finish();
	}

	/**
	 * Removes every cookie from the shared CookieManager, not just the mall one, then syncs. It is
	 * used when there is no session and on login event type 3.
	 */
	private void clearCookies() {
		CookieSyncManager.createInstance(this);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		cookieManager.removeAllCookie();
		CookieSyncManager.getInstance().sync();
	}

	/**
	 * 更新登录状态
	 */
	private void updateLoginState() {
		// When logged in, the balance is taken from the cached assets if they are present.
		// Otherwise it keeps its previous value.
		if (SapiAccountManager.getInstance().isLogin()) {
			if (loginButton != null) {
				loginButton.setVisibility(View.GONE);
			}

			PersonalAssets userData = PersonalAssetsManager.getInstance().getAssets();
			if (userData != null && userData.assets != null) {
				balance = userData.assets.totalWealth;
			}
			if (priceView != null)
				priceView.setVisibility(View.VISIBLE);
		} else {
			if (priceView != null)
				priceView.setVisibility(View.GONE);
			if (loginButton != null) {
				loginButton.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_shop;
	}

	@Override
	protected void initViews() {
		//提示区域
		maskLayout = (RelativeLayout) findViewById(R.id.activity_kaoti_error_info_mask);
		noticeLayout = (RelativeLayout) findViewById(R.id.activity_kaoti_error_info_notice);
		noticeLayout.setOnClickListener(new NoticeClickListener(this));

		bottomBar = (LinearLayout) findViewById(R.id.vip_bottom_layout);

		//上面提示用的返回和确认
		backButton = (ImageView) findViewById(R.id.activity_subject_info_center_back);
		backButton.setOnClickListener(new ShopBackClickListener(this));
		rightButton = (TextView) findViewById(R.id.activity_subject_info_center_right_title);
		rightButton.setOnClickListener(new ShopRightTitleClickListener(this));

		priceView = (TextView) findViewById(R.id.activity_shop_price);
		//登录
		loginButton = (TextView) findViewById(R.id.activity_shop_login);
		loginButton.setOnClickListener(new LoginClickListener(this));

		// The layout view is a ShopWebView used through the generic pull-to-refresh type. Its
		// inner BaseWebview is the view that receives the clients and URLs.
		refreshWebView = (ShopWebView) findViewById(R.id.activity_shop_web);
		refreshWebView.setOnRefreshListener(new ShopRefreshListener(this));
		webView = refreshWebView.getRefreshableView();
		webView.setWebChromeClient(chromeClient);
		webView.setWebViewClient(webViewClient);

		// The mask covers the page from the start and stays up until hideMask is called.
		showMask();

		// Login state is applied before the price text, so the label shows the cached assets
		// value: with totalWealth 50 it shows 50 instead of the initial 0.
		updateLoginState();
		setPriceText(balance);

		// With a session, the BDUSS value is set as a secure cookie for the mall domain so the
		// page request carries the login. Without a session, cookies are cleared so no earlier
		// cookie is sent.
		String cookie;
		SapiAccount session = SapiAccountManager.getInstance().getSession();
		if (session == null) {
			cookie = null;
		} else {
			cookie = "BDUSS=" + session.bduss + ";domain=shop.example;path=/;secure";
		}
		if (!TextUtils.isEmpty(cookie)) {
			CookieSyncManager.createInstance(this);
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.setAcceptCookie(true);
			cookieManager.setCookie("https://shop.example/mall?mallversion=1", cookie);
			CookieSyncManager.getInstance().sync();
		} else {
			clearCookies();
		}

		// Loaded after the cookie step, so the first request sees the cookie state that was just
		// synced.
		webView.loadUrl("https://shop.example/mall?mallversion=1");
	}

	@Override
	public void onBackPressed() {
		handleBack();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Pairs with the unregister in onDestroy; the onEventMainThread handlers are delivered on
		// the main thread.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	public void onEventMainThread(LoginStateEvent event) {
		new StringBuilder("onEventMainThread, event:").append(event);

		// Type 1 reloads the mall page and type 3 clears cookies. Every type, including others,
		// then updates the login views and the cached balance.
		if (event.mEventType == 1) {
			if (webView != null)
				webView.loadUrl("https://shop.example/mall?mallversion=1");
		} else if (event.mEventType == 3) {
			clearCookies();
		}

		updateLoginState();
	}

	public void onEventMainThread(ItemEvent event) {
		// Events without assets are ignored, and the balance and needRefresh stay unchanged.
		if (event.item == null || event.item.assets == null)
			return;

		// For example, totalWealth 120 sets the label to 120 and the balance passed to later
		// exchange dialogs. The page's refreshPage script is then called.
		balance = event.item.assets.totalWealth;
		setPriceText(balance);

		if (webView != null) {
			webView.loadUrl("javascript:window.refreshPage();");
		}

		needRefresh = true;
	}
}
