/*
 * Builds a help-and-feedback screen entirely in code and decides at startup whether to show a
 * cached web page or an offline panel. onCreate lays out a 50dp top bar (back button, title,
 * "我的反馈" button, red-dot badge), a "我要反馈" row under it, a WebView filling the rest, a centered
 * offline panel with a reload button, and a loading view, then wires click listeners that each
 * receive this activity. Control depends on the static UfoSDK.clientid. When it is non-empty,
 * message 2 goes to the UI handler. When it is empty, background tasks run on plain threads
 * instead. onResume starts one such task every time the screen returns to the front.
 */
package com.baidu.ufosdk.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.k12edu.R;
import com.baidu.ufosdk.UfoSDK;
import com.baidu.ufosdk.UfoSettings;
import com.baidu.ufosdk.network.NetworkUtil;
import com.baidu.ufosdk.util.DrawableUtil;
import com.baidu.ufosdk.util.ImageUtil;
import com.baidu.ufosdk.util.UfoUtils;

import java.io.File;
import java.util.Timer;

/**
 * 帮助与反馈界面
 */
@SuppressLint({"InlinedApi", "SetJavaScriptEnabled", "JavascriptInterface"})
public class FeedbackFaqActivity extends Activity {
	
	// Each id is passed to setId, and the RelativeLayout BELOW rules look views up by these
	// values, so they must stay distinct from one another; they are reused from R.integer
	// constants as they stand.
	private final int backId = R.integer.default_circle_indicator_orientation;
	private final int titleId = R.integer.default_loadingpic_c_duration;
	private final int navLayoutId = R.integer.default_loadingpic_d_duration;
	private final int rootId = R.integer.default_loadingpic_duration;
	private final int feedbackId = R.integer.google_play_services_version;
	private final int myFeedbackId = R.integer.one_to_one_learn_plan_card_rate_star_total;

	// Appended straight onto the files-dir path to form the WebView database and app-cache
	// location.
	private final String cacheDirName = "UfoCacheFile";

	private RelativeLayout rootLayout;
	private Button backButton;
	private TextView titleView;
	private LinearLayout feedbackButton;
	// These fields are package-private, so same-package classes constructed with this activity,
	// such as the handler, can reach them.
	WebView webView;
	TextView badgeView;
	
	private Button reloadButton;
	LinearLayout noNetworkTV;
	View loadingTV;
	Timer timer;
	
	private Button myFeedbackButton;
	// Holds the CHECK_WEBVIEW flag that onCreate reads and writes to choose between the offline
	// panel and the cached page.
	private SharedPreferences preferences;
	private SharedPreferences.Editor ed;

	// 用来操作UI界面的Handler
	@SuppressLint({"NewApi", "HandlerLeak"})
	Handler handler = new UiMessageHandler(this);
	
	/**
	 * 帮助中心界面加载消息
	 */
	final void sendLoadMessage() {
		// Sends nothing while clientid is empty; the meaning of what-code 2 lives in
		// UiMessageHandler.
		if (UfoSDK.clientid.length() != 0) {
			handler.obtainMessage(2, null).sendToTarget();
		}
	}

	/**
	 * 启动反馈界面
	 */
	public final void openNewFeedback() {
		// clientid 为空且有网络时，在后台启动任务
		if (UfoSDK.clientid.length() == 0) {
			// A network type string containing "UNKNOWN" or "NONE" counts as offline here and
			// everywhere else in this class; getNetworkType is queried once per test.
			if (!NetworkUtil.getNetworkType(getApplicationContext()).contains("UNKNOWN")
					&& !NetworkUtil.getNetworkType(getApplicationContext())
							.contains("NONE")) {
				// The task runs only when clientid is empty and a network exists; the feedback
				// screen below opens right away either way, without waiting for this thread.
				new Thread(new NoNetworkCheckTask(FeedbackFaqActivity.this)).start();
			}
		}
		Intent intent = new Intent();
		intent.setClass(FeedbackFaqActivity.this, FeedbackNewActivity.class);
		intent.putExtra("msgid", "");
		// NEW_TASK is added, so the feedback screen is started with that flag rather than as a
		// plain child of this task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	/**
	 * 跳转到反馈消息列表界面
	 */
	public final void openFeedbackList() {
		// clientid 为空时提示网络不给力
		if (UfoSDK.clientid.length() == 0) {
			// With an empty clientid the list screen is never opened: the toast always appears,
			// and a retry thread starts only when a network exists.
			Toast.makeText(getApplicationContext(), "网络不给力，请检查网络", Toast.LENGTH_LONG).show();
			if (!NetworkUtil.getNetworkType(getApplicationContext()).contains("UNKNOWN")
					&& !NetworkUtil.getNetworkType(getApplicationContext())
							.contains("NONE")) {
				new Thread(new NetworkRetryTask(FeedbackFaqActivity.this)).start();
			}
		} else {
			Intent intent = new Intent();
			intent.setClass(FeedbackFaqActivity.this, FeedbackListActivity.class);
			startActivity(intent);
		}
	}
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView further down, which Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		preferences = getSharedPreferences("UfoSharePreference", Context.MODE_PRIVATE);
		ed = preferences.edit();
		Intent intent = getIntent();
		// Stored in a static setting so later screens see the same channel; an absent extra yields
		// 0.
		UfoSettings.feedbackChannel = intent.getIntExtra("feedback_channel", 0);
		
		// 设置主Layout
		rootLayout = new RelativeLayout(this);
		RelativeLayout navLayout = new RelativeLayout(this);
		// Ids must be set before BELOW rules reference navLayout.getId() and
		// feedbackButton.getId().
		rootLayout.setId(rootId);
		navLayout.setId(navLayoutId);
		
		//首先设置RootLayout的背景颜色
		rootLayout.setBackgroundColor(UfoSettings.backgroundColor);
		LayoutParams rootParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		LinearLayout.LayoutParams rootParams1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		//设置无网络提示布局
		noNetworkTV = new LinearLayout(this);
		noNetworkTV.setOrientation(LinearLayout.VERTICAL);		
		LinearLayout.LayoutParams noNetworkParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// //////////////////离线//////////////////////////
		ImageView noNetworkIcon = new ImageView(this);
		int width = UfoUtils.dpToPx(getApplicationContext(), 115.0f);
		int heigth = UfoUtils.dpToPx(getApplicationContext(), 101.0f);
		LinearLayout.LayoutParams noNetworkIconParam = new LinearLayout.LayoutParams(width, heigth);
		// Asset loads are wrapped so that a missing image only leaves the view without a
		// background and the screen still builds.
		try {
			noNetworkIcon.setBackgroundDrawable(DrawableUtil.loadDrawable(getApplicationContext(),
					"ufo_no_netwrok.png"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		noNetworkTV.addView(noNetworkIcon, noNetworkIconParam);
		// 提示"网络不给力，请稍后再试"
		TextView noNetworkText = new TextView(this);
		int padding = UfoUtils.dpToPx(getApplicationContext(), 11.0f);
		int topPadding = UfoUtils.dpToPx(getApplicationContext(), 18.0f);
		noNetworkText.setPadding(0, topPadding, 0, padding);
		noNetworkText.setTextSize(19.0f);
		int color = Color.parseColor("#666666"); 
		noNetworkText.setTextColor(color);
		LinearLayout.LayoutParams noNetworkTextParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		noNetworkText.setText("网络不给力，请稍后再试");
		noNetworkTV.addView(noNetworkText, noNetworkTextParam);
		int reloadTextColor = Color.parseColor("#333333");
		reloadButton = new Button(this);
		reloadButton.setText("重新加载");
		reloadButton.setTextSize(16.0f);
		reloadButton.setTextColor(reloadTextColor);
		try {
			reloadButton.setBackgroundDrawable(ImageUtil.createNinePatchSelector(getApplicationContext(),
					"ufo_reload_btn_defult.9.png", "ufo_reload_btn_press.9.png"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		int reloadButtonWidth = UfoUtils.dpToPx(getApplicationContext(), 122.0f);
		int reloadButtonHeight = UfoUtils.dpToPx(getApplicationContext(), 40.0f);
		LinearLayout.LayoutParams reloadButtonParm = new LinearLayout.LayoutParams(reloadButtonWidth, reloadButtonHeight);
		noNetworkTV.addView(reloadButton, reloadButtonParm);
		// rootParams is reused several times; this instance centers the offline panel, which
		// starts GONE until the network check decides.
		rootParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rootParams.addRule(RelativeLayout.CENTER_IN_PARENT);

		rootLayout.addView(noNetworkTV, rootParams);
		noNetworkTV.setGravity(Gravity.CENTER);
		noNetworkTV.setVisibility(View.GONE);

		// 设置返回按钮
		backButton = new Button(this);
		backButton.setId(backId);
		backButton.setBackgroundDrawable(ImageUtil.createSelector(getApplicationContext(), "ufo_back_defult_bg.png",
				"ufo_back_press_bg.png"));
		int backButtonWidth = UfoUtils.dpToPx(getApplicationContext(), 50.0f);
		int backButtonHeight = UfoUtils.dpToPx(getApplicationContext(), 50.0f);
		LayoutParams backParams = new LayoutParams(backButtonWidth, backButtonHeight);
		backParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		backParams.addRule(RelativeLayout.CENTER_VERTICAL);
		navLayout.addView(backButton, backParams);

		// 设置标题
		titleView = new TextView(this);
		titleView.setId(titleId);
		titleView.setText("帮助与反馈");
		titleView.setTextColor(UfoSettings.titleTextColor);
		titleView.setTextSize(19.0f);
		titleView.setGravity(Gravity.CENTER);
		LayoutParams titleTextParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		titleTextParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		navLayout.addView(titleView, titleTextParams);

		//设置我的反馈按钮
		myFeedbackButton = new Button(this);
		myFeedbackButton.setText("我的反馈");
		myFeedbackButton.setId(myFeedbackId);
		myFeedbackButton.setTextColor(UfoSettings.myFeedbackTextColor);
		myFeedbackButton.setTextSize(16.0f);
		myFeedbackButton.setGravity(Gravity.CENTER);
		try {
			myFeedbackButton.setBackgroundDrawable(ImageUtil.createNinePatchSelector(getApplicationContext(),
					"ufo_myfeedback_btn_defult.9.png", "ufo_myfeedback_btn_press.9.png"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		myFeedbackButton.setPadding(0, 0, 0, 0);
		int myFeedbackWidth = UfoUtils.dpToPx(getApplicationContext(), 84.0f);
		int myFeedbackHeight = UfoUtils.dpToPx(getApplicationContext(), 32.0f);
		LayoutParams myFeedbackButtonParm = new LayoutParams(myFeedbackWidth, myFeedbackHeight);
		myFeedbackButtonParm.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		myFeedbackButtonParm.addRule(RelativeLayout.CENTER_VERTICAL);
		int myFeedbackMargin = UfoUtils.dpToPx(getApplicationContext(), 10.0f);
		myFeedbackButtonParm.setMargins(0, 0, myFeedbackMargin, 0);
		navLayout.addView(myFeedbackButton, myFeedbackButtonParm);
		
		// 消息的数目
		badgeView = new TextView(this);
		int badgeWidth = UfoUtils.dpToPx(getApplicationContext(), 6.0f);
		int badgeHeight = UfoUtils.dpToPx(getApplicationContext(), 6.0f);
		LayoutParams badgeParm = new LayoutParams(badgeWidth, badgeHeight);
		
		//直接用image显示红点儿
		badgeView.setTextColor(Color.WHITE);
		int badgeSize = UfoUtils.dpToPx(getApplicationContext(), 20.0f);
		// The circle is drawn on a 20dp bitmap but shown in a 6dp view, so it is scaled down. If
		// dpToPx returns 40 for 20dp, the bitmap is 40x40 with a radius-20 circle at (20,20).
		Bitmap redBitmap = Bitmap.createBitmap(badgeSize, badgeSize, Bitmap.Config.ARGB_4444);
		Canvas canvas = new Canvas(redBitmap);
		// A transparent fill keeps the corners clear; ARGB_4444 has the alpha channel for that.
		canvas.drawColor(0x00FFFFFF);
		Paint paint = new Paint();
		paint.setColor(0xFFE8534F);
		// Integer division: an odd size such as 41 gives center 20 and radius 20, leaving the last
		// pixel row and column empty.
		canvas.drawCircle(badgeSize / 2, badgeSize / 2, badgeSize / 2, paint);
		Drawable drawableRedBadge = new BitmapDrawable(redBitmap);
		badgeView.setBackgroundDrawable(drawableRedBadge);
		badgeView.setGravity(Gravity.CENTER);
		
		// Hidden at creation; nothing in this class makes it visible.
		badgeView.setVisibility(View.GONE);
		badgeParm.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		int badgeMarginTop = UfoUtils.dpToPx(getApplicationContext(), 12.0f);;
		int badgeMarginRight = UfoUtils.dpToPx(getApplicationContext(), 12.0f);
		badgeParm.setMargins(0, badgeMarginTop, badgeMarginRight, 0);
		navLayout.addView(badgeView, badgeParm);

		Bitmap bg = null;
		try {
			bg = ImageUtil.loadBitmap(getApplicationContext(), "ufo_nav_bg.png");
			navLayout.setBackgroundDrawable(new BitmapDrawable(bg));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The bar is pinned to the top at 50dp; the feedback row goes BELOW it, and the WebView
		// goes BELOW the row and is aligned to the bottom, so it takes the remaining height.
		int navHeigth = UfoUtils.dpToPx(getApplicationContext(), 50.0f);
		LayoutParams frontParams = new LayoutParams(LayoutParams.MATCH_PARENT, navHeigth);
		frontParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		rootLayout.addView(navLayout, frontParams);

		// 设置反馈按钮
		feedbackButton = new LinearLayout(this);

		ImageView feedbackImage = new ImageView(this);
		feedbackImage.setMinimumHeight(UfoUtils.dpToPx(getApplicationContext(), 25.0f));
		feedbackImage.setMinimumWidth(UfoUtils.dpToPx(getApplicationContext(), 25.0f));
		feedbackImage.setScaleType(ImageView.ScaleType.FIT_XY);
		LayoutParams feedbackImageParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		try {
			feedbackImage.setImageBitmap(ImageUtil.getFeedbackIcon(getApplicationContext()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		feedbackButton.addView(feedbackImage, feedbackImageParams);

		TextView feedbackText = new TextView(this);
		LayoutParams feedbackTextParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		feedbackText.setTextColor(UfoSettings.feedbackTextColor);
		feedbackText.setText("我要反馈");
		feedbackText.setTextSize(19.0f);
		int leftpadding = UfoUtils.dpToPx(getApplicationContext(), 10.0f); 
		feedbackText.setPadding(leftpadding, 0, 0, 0);
		feedbackTextParam.addRule(RelativeLayout.CENTER_VERTICAL);
		feedbackButton.addView(feedbackText, feedbackTextParam);

		feedbackButton.setId(feedbackId);
		
		try {
			feedbackButton.setBackgroundDrawable(ImageUtil.createNinePatchSelector(getApplicationContext(),
				"ufo_feedback_btn_defult.9.png", "ufo_feedback_btn_press.9.png"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		int feedbackheigth = UfoUtils.dpToPx(getApplicationContext(), 50.0f);
		rootParams = new LayoutParams(LayoutParams.MATCH_PARENT, feedbackheigth);
		rootParams.addRule(RelativeLayout.BELOW, navLayout.getId());
		int margin = UfoUtils.dpToPx(getApplicationContext(), 20.0f);
		// With margin = 20dp, the row gets 10dp on each side and 20dp above and below.
		rootParams.setMargins(margin/2, margin, margin/2, margin);
		feedbackButton.setGravity(Gravity.CENTER);

		rootLayout.addView(feedbackButton, rootParams);
		
		webView = new WebView(this);
		// Build.VERSION.SDK is a string, so it is parsed before comparing; on API 11 and up the
		// WebView renders in a software layer.
		if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.HONEYCOMB) {
			webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		rootParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		rootParams.addRule(RelativeLayout.BELOW, feedbackButton.getId());
		rootParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		rootLayout.addView(webView, rootParams);

		rootParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		rootLayout.setLayoutParams(reloadButtonParm);

		setContentView(rootLayout);
		
		/* 设置loadingview */
		loadingTV = UfoUtils.createLoadingView(this, "正在加载...");
		int loadingTextWidth = UfoUtils.dpToPx(getApplicationContext(), 116.0f);
		LayoutParams loadingTextParam = new LayoutParams(loadingTextWidth, LayoutParams.WRAP_CONTENT);
		loadingTextParam.addRule(RelativeLayout.CENTER_IN_PARENT);
		// Added after setContentView as the last child, so it draws on top of the WebView in the
		// RelativeLayout.
		rootLayout.addView(loadingTV, loadingTextParam);
		
		// 当网络不给力时候显示提示
		webView.getSettings().setJavaScriptEnabled(true);
		// Page scripts can call the methods of UfoJavaScriptInterface through the global name
		// "ufo"; this needs JavaScript enabled on the line before.
		webView.addJavascriptInterface(new UfoJavaScriptInterface(this), "ufo");
		// When offline, the WebView serves cached content first. CHECK_WEBVIEW defaults to true,
		// so the offline panel replaces the web view only until some online launch has stored
		// false; after that, offline launches show the cached page instead. The loading view is
		// hidden in both offline cases.
		if (NetworkUtil.getNetworkType(getApplicationContext()).contains("UNKNOWN")
				|| NetworkUtil.getNetworkType(getApplicationContext()).contains("NONE")) {
			webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
			if (preferences.getBoolean("CHECK_WEBVIEW", true)) {
				noNetworkTV.setVisibility(View.VISIBLE);
				webView.setVisibility(View.GONE);
			}
			loadingTV.setVisibility(View.GONE);
		} else {
			// commit writes synchronously, so the flag is stored before this launch continues.
			ed.putBoolean("CHECK_WEBVIEW", false);
			ed.commit();
			noNetworkTV.setVisibility(View.GONE);
			webView.setVisibility(View.VISIBLE);
			webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		}

		// 设置缓存开始
		final int maxCacheSize = 8 * 1024 * 1024; // 8MB;
		// 8 * 1024 * 1024 = 8,388,608 bytes.
		webView.getSettings().setAppCacheMaxSize(maxCacheSize);
		
		// 获取当前应用的目录
		String filesDir = String.valueOf(getApplicationContext().getFilesDir()
				.getAbsolutePath());

		// 当前缓存文件路径
		String appCachePath = filesDir + cacheDirName;

		// 设置缓存路径
		String cacheDirPath = String.valueOf(this.getFilesDir().getAbsolutePath())
				+ cacheDirName;

		// 如果该缓存文件不存在，则创建
		File cacheDir = new File(cacheDirPath);
		if (!cacheDir.exists()) {
			cacheDir.mkdir();
		}

		// 打开数据库本地缓存
		webView.getSettings().setDatabaseEnabled(true);
		// The database path and the app-cache path are the same directory string.
		webView.getSettings().setDatabasePath(appCachePath);

		// 设置缓存开启
		webView.getSettings().setAppCachePath(appCachePath);
		webView.getSettings().setAppCacheEnabled(true);
		// 设置缓存结束
		
		webView.setWebViewClient(new FaqWebViewClient(this, (byte) 0));
		
		// Listeners are attached only after every view exists, and each receives this activity so
		// it can call methods such as openNewFeedback and openFeedbackList.
		backButton.setOnClickListener(new BackClickListener(this));
		
		myFeedbackButton.setOnClickListener(new MyFeedbackClickListener(this));
		feedbackButton.setOnClickListener(new FeedbackClickListener(this));
		reloadButton.setOnClickListener(new ReloadClickListener(this));
		
		// With an empty clientid, onCreate sends no load message at all.
		if (UfoSDK.clientid.length() != 0) {
			sendLoadMessage();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// These are static, so they outlive this activity; the reference is cleared here, and the
		// shared image memory cache is emptied only when it has been created.
		UfoSettings.faqReference = null;
		
		//清空内置内存，如果有的话
		if(com.baidu.ufosdk.util.ImageCache.memoryCache != null){
			com.baidu.ufosdk.util.ImageCache.memoryCache.evictAll();
		}
	}
	
	/**
	 * Handle clicks on the android back key.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key finishes the activity, and the event still goes on to super, whose result
		// is returned.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onResume() {
		super.onResume();

		// Runs on every resume, so each return to the foreground starts a new thread; the task
		// class is chosen by whether clientid is empty.
		if (UfoSDK.clientid.length() == 0) {
			new Thread(new OfflineCheckTask(FeedbackFaqActivity.this)).start();
		} else {
			new Thread(new OnlineCheckTask(FeedbackFaqActivity.this)).start();
		}
	}


	
}
