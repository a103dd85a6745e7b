/*
 * Shows a sized web page in a fragment and connects page scripts to native sharing, login and
 * statistics. initView sizes the frame, builds the URL and registers this activity with EventBus
 * and the login listeners. It then posts CheckInLoadTask, which configures and loads the
 * WebViewFragment. Page script prompts reach showShareDialog2 through JsPromptHandler. Share,
 * login and item events come back through the onEventMainThread overloads, which either reload the
 * page or report a result back to the page. onDestroy undoes both registrations.
 */
package com.baidu.k12edu.main.personal;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.nlog.NLogConstants;
import com.baidu.commonx.nlog.StatisticsManager;
import com.baidu.commonx.util.FileUtils;
import com.baidu.k12edu.R;
import com.baidu.k12edu.event.ItemEvent;
import com.baidu.k12edu.event.LoginStateEvent;
import com.baidu.k12edu.event.SimpleEvent;
import com.baidu.k12edu.event.TypedEvent;
import com.baidu.k12edu.main.personal.data.PersonalManager;
import com.baidu.k12edu.page.webview.WebViewFragment;
import com.baidu.k12edu.share.IShareListener;
import com.baidu.k12edu.share.manager.ShareManager;
import com.baidu.k12edu.utils.ClassNameUtil;
import com.baidu.k12edu.utils.ScreenUtils;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;
import com.baidu.k12edu.utils.stat.StatisticsUtils;
import com.baidu.k12edu.widget.toast.MessageToast;
import com.baidu.mobstat.StatService;
import com.baidu.sapi2.activity.LoginActivity;

import de.greenrobot.event.EventBus;

public class CheckInActivity extends FragmentActivity implements
		LoginActivity.ILoginListener {

	private static final String TAG = "CheckInActivity";

	// Util Or Helper
	private PersonalManager dataHelper = new PersonalManager();
	/**
	 * Holds the most recent toast so that showToast can cancel it before showing the next one.
	 */
	protected MessageToast toast;

	// View
	private RelativeLayout layout;
	WebViewFragment webViewFragment;
	String url;
    private String from;
    private String channel;

	// 分享
	private ShareManager shareManager;
    /**
     * Default share content, replaced by whatever showShareDialog2 reads from a page request.
     */
    private String shareUrl = "http://share.example/apps/index";
    private String shareTitle = "\u5206\u4eab\u6512\u4eba\u54c1";
    private String shareBody = "\u5feb\u628a\u62bd\u5956\u7684\u6d88\u606f\u544a\u8bc9\u5c0f\u4f19\u4f34\u5427~";
    private String contentTitle = "\u4e0b\u8f7d\u793a\u4f8bAPP\uff0c\u8d62\u5927\u5956";
    private String contentBody = "\u793a\u4f8bAPP\uff0c\u4e13\u6ce8\u9ad8\u8003\u7684\u79fb\u52a8\u6559\u80b2\u4ea7\u54c1";
    private IShareListener shareListener = new CheckInShareListener(this);
	private String pageUrl;

	// the page-show statistic is sent only once
	private boolean statSent = false;

    /**
     * Bound to the main looper, so loadTask runs on the UI thread after the current message, which
     * happens once onCreate has returned.
     */
    Handler handler = new Handler(Looper.getMainLooper());
	Runnable loadTask = new CheckInLoadTask(this);
	/**
	 * Set when an item event arrives and consumed by the next onResume, which reloads the page
	 * once.
	 */
	private boolean needsRefresh;

	@Override
	protected void onResume() {
		super.onResume();
        FragmentManager fm = getSupportFragmentManager();
        // The page-show statistic is sent at most once per instance, and only while the fragment
        // manager reports no fragments.
        if ((fm.getFragments() == null || fm.getFragments().size()<= 0)&&(!statSent)) {
            String className =  ClassNameUtil.getClassName(this);
            JSONObject params = new JSONObject();
            params.put("ctj_common_param_1", className);
            StatisticsUtils.onEventWithJson("android_page_show_record", NLogConstants.param3228, params);
			statSent = true;
        }
		StatService.onResume(this);
		StatisticsManager.getInstance().onResume(this);
		// Reloads on resume rather than when the event arrives, so the page refreshes when the
		// user returns to it.
		if (needsRefresh) {
			webViewFragment.loadPage();
			needsRefresh = false;
		}
	}

	protected int getLayoutId() {
		return R.layout.activity_check_in_webview;
	}

	public String resolveString(String key) {
		return FileUtils.readAssetsFile(this, key);
	}

	protected void initView() {
		LoginActivity.addListener(this);
		int width = ScreenUtils.getScreenWidth(this);
		layout = (RelativeLayout) findViewById(R.id.fg_layout);
		webViewFragment = (WebViewFragment) getSupportFragmentManager()
				.findFragmentById(R.id.fg_webview);
		RelativeLayout.LayoutParams parmas = (RelativeLayout.LayoutParams) layout
				.getLayoutParams();
		// Example: on a 1080-pixel-wide screen the frame is 1080 * 81.8 / 100 = 883 pixels wide.
		parmas.width = (int) (width * 81.8 / 100);
		// Example: 1080 * 80.5 * 518 / 32300 gives 1394 pixels, which is 80.5% of the width scaled
		// by 518/323.
		parmas.height = (int) (width * 80.5 * 518 / 32300);
		layout.setLayoutParams(parmas);

        channel = resolveString("channel");
        if (channel != null) {
            channel = channel.trim();
        }

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			url = bundle.getString("url");
            // Appended with no separator, so these parameters join directly to whatever the passed
            // url ends with; sizes are sent in dp.
            url+= "webview_width="+ScreenUtils.pxToDp(this,parmas.width)+"&webview_height=" + ScreenUtils.pxToDp(this,parmas.height);
            from = bundle.getString("from");
			// Example: "a/b?x=1" becomes "a/b", the form used in the statistics.
			pageUrl = stripQuery(url);
		}

		EventBus.getDefault().register(this);

		// Deferred, so the fragment and the url are set before CheckInLoadTask reads them.
		handler.post(loadTask);
	}

	private String stripQuery(String url) {
		return url != null? url.split("[?]")[0] : null;
	}

    /**
     * 打开统计
     */
    final void sendOpenedStat() {
        StatisticsManager.getInstance().sendEvent("bd_statistics_common_webview_url_opened",
				new Object[]{"act_id", NLogConstants.param3116,
                "bd_statistics_para_common_webview_from", from,
				"bd_statistics_para_common_webview_para_url", pageUrl});
    }

    /**
     * 分享成功统计
     */
    final void sendShareSuccessStat() {
        //常规统计
        StatService.onEvent(this, "common_web_view_share_success", getString(R.string.stat_common_webview_share_success));
        StatisticsManager.getInstance().sendEvent("bd_statistics_common_webview_share_success",
				new Object[]{"act_id", NLogConstants.param3118,
                "bd_statistics_para_common_webview_from", from,
				"bd_statistics_para_common_webview_para_url", pageUrl});
    }

	public void onEventMainThread(TypedEvent event) {
		if (shareManager != null) {
			shareManager.dismissShareDialog();
		}

		// Any event type other than a completed share is reported to the user as a share error.
		switch (event.mEventType) {
		case TypedEvent.TYPE_SHARE_COMPLETE:
			// This does the same work as CheckInShareListener.onSuccess, telling the page script
			// the share succeeded and sending the success statistic.
			webViewFragment.loadingJs("javascript:window.onAfterShare(1)");
            sendShareSuccessStat();
			break;
		default:
			showToast(getString(R.string.share_error));
			break;
		}
	}

	public void showToast(final String message) {
		if (toast != null) {
			toast.cancel();
		}
		toast = MessageToast.showMessage(this, message, Toast.LENGTH_SHORT);
	}

    /**
     * 登陆状态回复后刷新页面
     */
    public void onEventMainThread(LoginStateEvent loginEvent) {
        // Type 1 is what onLoginSuccess posts; types 1 and 3 reload the page, and type 2, posted
        // on failure, is ignored.
        switch (loginEvent.mEventType) {
            case 1:
            case 3:
                webViewFragment.loadPage();
                break;
            default:
                break;
        }
    }

	// 条目变化后，下次恢复时刷新页面
	public void onEventMainThread(ItemEvent event) {
		if (event.item != null) {
			needsRefresh = true;
		}

		// When opened from that source, any item event also closes the page with RESULT_OK.
		if ("report_taoti_footer".equals(from)) {
			setResult(Activity.RESULT_OK);
			finish();
		}
	}

	
	void showShareDialog2(JSONObject options) {
		// If parsing throws, the fields already read keep their new values, the rest keep their
		// previous ones, and the dialog is still shown.
		try {
			// 解析分享信息
            shareUrl = options.getString("mShareUrl");
            shareTitle = options.getString("dlgTitle");
            shareBody = options.getString("dlgBody");
            contentTitle = options.getString("cntTitle");
            contentBody = options.getString("cntBody");

		} catch (JSONException e) {
			e.printStackTrace();
			ExceptionUploader.getInstance().uploadDetailMessage("CheckInActivity-showShareDialog()", e.getMessage());
		}
		
		shareManager = new ShareManager(this, shareUrl, shareTitle, shareBody, contentTitle, contentBody, shareListener);
		shareManager.showShareDialog();
	}

	@Override
	public void finish() {
        // Announces the closing before the activity finishes; the zoom-out transition mirrors the
        // zoom-in set in onCreate.
        EventBus.getDefault().post(new SimpleEvent(getClass()));
        super.finish();
		overridePendingTransition(R.anim.none, R.anim.zoomout);
	}

	@Override
	public void onDestroy() {
		// Matches the registrations made in initView.
		EventBus.getDefault().unregister(this);

		LoginActivity.removeListener(this);

		super.onDestroy();
	}

	@Override
	public void onLoginSuccess() {
		// This activity is registered on EventBus, so it receives this event in its own
		// LoginStateEvent handler as well.
		EventBus.getDefault().post(
				new LoginStateEvent(this.getClass(), 1));

	}

	@Override
	public void onLoginFailed() {
		EventBus.getDefault().post(
				new LoginStateEvent(this.getClass(), 2));

	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
		StatisticsManager.getInstance().onPause(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.zoomin, R.anim.none);
        // The layout must be set before initView, which looks up its views and fragment.
        setContentView(getLayoutId());
		initView();
	}
}
