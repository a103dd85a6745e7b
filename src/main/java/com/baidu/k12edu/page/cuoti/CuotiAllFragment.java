package com.baidu.k12edu.page.cuoti;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.util.Logger2;
import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.base.EducationFragment;
import com.baidu.k12edu.event.CountEvent;
import com.baidu.k12edu.event.DualStringEvent;
import com.baidu.k12edu.page.cuoti.manager.CuotiListManager;
import com.baidu.k12edu.page.cuoti.entity.CuotiListPage;
import com.baidu.k12edu.page.kaoti.KaotiDetailActivity;
import com.baidu.k12edu.page.kaoti.widget.KaotiDetailPullToRefreshWebview;
import com.baidu.k12edu.settings.StorageFactory;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;
import com.baidu.k12edu.widget.pulltorefresh.PullToRefreshBase;

import de.greenrobot.event.EventBus;

public class CuotiAllFragment extends EducationFragment implements View.OnClickListener {

    private static final String TAG = "CuotiAllFragment";
    /**
     * Prefix that marks an alert message as a native command; stripScheme removes it before the
     * rest is parsed as JSON.
     */
    protected static final String SCHEME = "miti_app://";

    /**
     * Page size sent with every list request.
     */
    private static final int PAGE_SIZE = 10;

    private RelativeLayout loadingView;
    private RelativeLayout emptyLayout;
    private ImageView emptyImage;
    private View errorView;
    KaotiDetailPullToRefreshWebview webView;
    private CuotiWebViewClient webViewClient = new CuotiWebViewClient();
    private CuotiChromeClient chromeClient = new CuotiChromeClient();
    private CuotiListManager presenter;

    CuotiListPage dataSource = null;
    public String courseId = "";
    /**
     * Page number passed to the manager; refresh resets it to 0 before loading.
     */
    int pageIndex = 0; // current page index
    /**
     * Selects which list is requested and which empty image is shown; it holds one of TYPE_ALL,
     * TYPE_WRONG or TYPE_FAVORITE and is set by CuotiListActivity before the fragment is attached.
     */
    public int cuotiType = 0;

    // cuotiType constants
    public static final int TYPE_ALL = 0;
    public static final int TYPE_WRONG = 1;
    public static final int TYPE_FAVORITE = 2;
    String errorPageUrl;
    /**
     * Set to true when the WebView reports a finished page.
     */
    boolean pageLoaded = false;
    /**
     * Set when deletes leave no loaded items. The next onResume then reloads from page 0, once.
     */
    private boolean needsReload = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // errorPageUrl is still empty here, so resolveUrl takes its first branch and stores the
        // result.
        errorPageUrl = resolveUrl("errorlist.html");
        EventBus.getDefault().register(this);
    }

    /**
     * Handles the deletion of the item whose id is event.first. The page is told first while any
     * items are loaded, then the item is removed from dataSource. The empty view is shown once the
     * total reaches zero, and a reload is scheduled if no loaded items remain.
     */
    public void onEventMainThread(DualStringEvent event) {
        if (dataSource != null) {
        	if (dataSource.size() > 0) {
        		notifyDeleteLoad(event.first);
        	}
            dataSource.deleteJSONObject(event.first);
            // A total at or below zero is clamped to 0, so the count posted below is never
            // negative.
            if (dataSource.total <= 0) {
            	dataSource.total = 0;
                showEmpty();
            }
            if (dataSource.size() <= 0) {
            	needsReload = true;
            }
            // Only the wrong-answer tab reports its total; CuotiListActivity shows its exercise
            // entry when the count is above zero.
            if (cuotiType == TYPE_WRONG) {
                EventBus.getDefault().post(new CountEvent(getClass(), dataSource.total));
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cuoti_list;
    }

    @Override
    public void onResume() {
        super.onResume();
    	// Cleared before reloading so the reload runs once per emptying and not on every resume.
    	if (needsReload) {
            needsReload = false;
            showLoading();
            refresh();
    	}
    }

	/**
	 * Starts over from page 0; called on first show, on pull-down, on error retry and after
	 * deletes empty the list.
	 */
	public void refresh() {
		pageIndex = 0;
		loadData();
	}

	public void loadMore() {
		// With no more pages, no load will run to end the pull-up indicator, so it is ended here
		// and a last-page toast is shown.
		if (dataSource != null && dataSource.hasMore()) {
			loadData();
		} else {
			webView.onRefreshComplete();
			showToast(EducationApplication.getInstance().getString(R.string.cuoti_is_last_page));
		}
	}

    @Override
    protected void initViews(Bundle state) {
        presenter = new CuotiListManager();

        webView = (KaotiDetailPullToRefreshWebview)findView(R.id.wv_cuotiList);
        // BOTH lets RefreshListener receive pull-down (refresh) and pull-up (loadMore) gestures.
        webView.setMode(PullToRefreshBase.Mode.BOTH);
        webView.setOnRefreshListener(new RefreshListener(this));
        loadingView = (RelativeLayout)findView(R.id.rl_loading_view);
        emptyLayout = (RelativeLayout)findView(R.id.rl_emptyview);
        // The error text lives inside the empty layout and also serves as the retry button handled
        // in onClick.
        errorView = emptyLayout.findViewById(R.id.tv_error_view);
        errorView.setOnClickListener(this);
        emptyImage = (ImageView)findView(R.id.iv_emptyView);

        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(chromeClient);

        showLoading();
    	refresh();
    }

    public void loadData() {
    	// Results are delivered to a CuotiAllLoadCallback built around this fragment.
    	presenter.loadCuotiList(courseId, cuotiType, pageIndex, PAGE_SIZE, new CuotiAllLoadCallback(this));
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
        // Retry: hide the error layout, show the spinner and reload from page 0.
        case R.id.tv_error_view:
        	hideError();
            showLoading();
        	refresh();
            break;

        default:
            break;
        }
    }

    public void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    public void showLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    public void showEmpty() {
        // Every type sets the same empty image, and the WebView is hidden in all cases, even for a
        // type matching none of the constants.
        if (cuotiType == TYPE_ALL) {
            if (emptyImage != null) {
                emptyImage.setImageResource(R.drawable.ic_cuoti_exercise_list_empty2);
                emptyImage.setVisibility(View.VISIBLE);
            }
        } else if (cuotiType == TYPE_WRONG) {
            if (emptyImage != null) {
                emptyImage.setImageResource(R.drawable.ic_cuoti_exercise_list_empty2);
                emptyImage.setVisibility(View.VISIBLE);
            }
        } else if (cuotiType == TYPE_FAVORITE) {
            if (emptyImage != null) {
                emptyImage.setImageResource(R.drawable.ic_cuoti_exercise_list_empty2);
                emptyImage.setVisibility(View.VISIBLE);
            }
        }
        webView.setVisibility(View.GONE);
    }

    public void showList() {
        if (emptyImage != null) {
            emptyImage.setVisibility(View.GONE);
        }
        webView.setVisibility(View.VISIBLE);
    }

    /**
     * An error shows the whole empty layout, while showEmpty only toggles the empty image.
     */
    public void showError() {
        if (emptyLayout != null) {
            emptyLayout.setVisibility(View.VISIBLE);
        }
        webView.setVisibility(View.GONE);
    }

    private void showErrorMessage(String message) {
        // Reuses the retry view to show the message, then shows the error layout.
        TextView errorTextView = (TextView)findView(R.id.tv_error_view);
        if (errorTextView != null) {
            errorTextView.setText(message);
            showError();
        }
    }

    /**
     * hide error if error page exists
     */
    public void hideError() {
        if (emptyLayout != null) {
            emptyLayout.setVisibility(View.GONE);
        }
        webView.setVisibility(View.VISIBLE);
    }

    private String resolveUrl(String urlOrPath) {
        // When errorPageUrl is empty, a value containing "http" is kept as it is and anything else
        // is treated as an asset path; either way the result is stored in errorPageUrl and
        // returned. When errorPageUrl is already set, it is returned unchanged.
        if (TextUtils.isEmpty(errorPageUrl)) {
            if (TextUtils.isEmpty(errorPageUrl)) {

                if (urlOrPath.indexOf("http") >= 0) {
                    errorPageUrl = urlOrPath;
                } else {
                    errorPageUrl = "file:///android_asset/" + urlOrPath;
                }
                return errorPageUrl;
            }
            if (errorPageUrl.indexOf("file://") < 0) {
                errorPageUrl = "file://" + errorPageUrl;
            }
        }
        return errorPageUrl;
    }

    final void sendDataToH5() {
        // Does nothing until dataSource is set. Otherwise it calls window.onErrorQuestionsLoad
        // with the list JSON and an extra object whose error_id comes from the storage key
        // cuoti_list_id, empty by default.
        if (dataSource != null) {
            String dataStr = dataSource.toJsonString();

            JSONObject extraJson = new JSONObject();
            try {
                Logger2.debug(TAG, "onPageFinished, metaJson:" + extraJson);
                extraJson.put("error_id", StorageFactory.getStorage().getString("cuoti_list_id", ""));
            } catch (Exception e) {
                Logger2.error(TAG, e.getMessage(), e);
                ExceptionUploader.getInstance().uploadDetailMessage("CuotiAllFragment-sendDataToH5()", e.getMessage());
            }
            Logger2.debug(TAG, "onPageFinished, metaJson:" + extraJson);
            // Both JSON strings are inlined as JavaScript literals in a javascript: URL, so
            // dataStr has to be valid JSON text.
            String url = "javascript:window.onErrorQuestionsLoad(" + dataStr + "," + extraJson.toString() + ")";
            webView.loadUrl(url);

        }
    }

    final void notifyDeleteAll() {
    	webView.loadUrl("javascript:window.onDeleteAll()");
    }

    private void notifyDeleteLoad(String id) {
    	// The id is placed inside single quotes as the JavaScript string argument.
    	String url = "javascript:window.onDeleteLoad('" + id + "')";
    	webView.loadUrl(url);
    }

    protected static String stripScheme(String url) {
        String result = null;
        if (TextUtils.isEmpty(url)) {
            result = null;
        } else {
            result = url;
            if (result.indexOf(SCHEME) >= 0) {
                result = result.substring(SCHEME.length());
            }
        }

        return result;

    }

    /**
     * 用于webview 跳转操作到原生触发的Alert
     */
    class CuotiChromeClient extends WebChromeClient {
        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        	// Prompts are only logged and confirmed without a value; returning true keeps the
        	// WebView from showing its own dialog.
        	Logger2.debug(TAG, "onJsPrompt, message:" + message);
            result.confirm();
            return true;
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        	Logger2.debug(TAG, "onJsAlert, message:" + message);
        	// Only prefixed messages are treated as commands. A parse error is logged and
        	// reported, and the alert is still confirmed below.
        	if (message.contains(SCHEME)) {
                try {
            		Logger2.debug(TAG, "onJsAlert, message:" + message);
                    // parse json param
                    String actionUrl = stripScheme(message);
            		JSONObject messageJson = JSON.parseObject(actionUrl);
            		String doName = messageJson.getString("do");
            		int index = messageJson.getIntValue("index");

            		// go to detail page
            		if ("detailAction".equals(doName)) {
                        Intent gotoIntent = new Intent(getActivity(), KaotiDetailActivity.class);
                        gotoIntent.putExtra("from", 34);
            			gotoIntent.putExtra("cuoti_type", cuotiType);
            			// The page's index is zero-based; the detail screen receives it plus one.
            			gotoIntent.putExtra("gotoPageIndex", index + 1);
            			gotoIntent.putExtra("course_id", courseId);
            			gotoIntent.putExtra("exam_detail_from_page_id", 3135);
                        gotoIntent.putExtra("sourseTabPage", 42);
            			startActivity(gotoIntent);
            		} else if ("hideloading".equals(doName)) {
            			// Lets the page hide the native spinner.
            			hideLoading();
            		}
                } catch (Exception e) {
                    e.printStackTrace();
                    ExceptionUploader.getInstance().uploadDetailMessage("CuotiAllFragment-onJsAlert()", e.getMessage());
                }
        	}

            // Confirming and returning true on every path means no native alert dialog appears and
            // the page's alert call returns.
            result.confirm();
            return true;
        }
    }

    /**
     * 页面加载完成后向 H5 传数据
     */
    class CuotiWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            Logger2.debug(TAG, "onPageFinished, url:" + url);

            super.onPageFinished(view, url);
            // Data is pushed on every finished page load, so a reloaded page receives the current
            // list again.
            pageLoaded = true;
            sendDataToH5();
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    	// Fragments recreated by the system lose the fields the activity set directly, so courseId
    	// and cuotiType are saved here and read back in onActivityCreated.
    	if (outState != null) {
			outState.putString("course_id", courseId);
			outState.putInt("cuoti_type", cuotiType);
    	}
    	super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
    	if (savedInstanceState != null) {
        	String id = savedInstanceState.getString("course_id", "");
        	int type = savedInstanceState.getInt("cuoti_type", CuotiAllFragment.TYPE_ALL);
        	// Both values are restored only when a course id was saved, so a type is never applied
        	// without its course.
        	if (!TextUtils.isEmpty(id)) {
        		courseId = id;
        		cuotiType = type;
        	}
    	}
    	super.onActivityCreated(savedInstanceState);
    }

	@Override
	public void onDestroy() {
		// Unregistered first so no deletion event reaches the fragment during teardown; the
		// WebView is destroyed after super.onDestroy.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
		if (webView != null) {
			webView.destroyWebView();
		}
	}
}
