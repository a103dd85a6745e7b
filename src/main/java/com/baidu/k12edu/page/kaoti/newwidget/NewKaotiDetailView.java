/*
 * Question detail page for a pager: a BaseWebview with a loading overlay and an empty/error
 * overlay, all inflated from one layout. While attached it is registered with the default
 * EventBus. It reloads its page when an IndexedDataEvent, IdEvent or ValueEvent names a position
 * other than the one in its ItemTag. The tag is stored on the web view, and show() sets its
 * position to -1 and loads a blank page. The other methods show or hide the overlays or pass calls
 * through to the web view.
 */
package com.baidu.k12edu.page.kaoti.newwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.baidu.commonx.util.Logger2;
import com.baidu.k12edu.R;
import com.baidu.k12edu.base.BaseWebview;
import com.baidu.k12edu.event.IdEvent;
import com.baidu.k12edu.event.IndexedDataEvent;
import com.baidu.k12edu.event.ValueEvent;
import com.baidu.k12edu.page.kaoti.adapter.ItemTag;
import com.baidu.k12edu.widget.headerviewpager.HeaderViewPagerAdapter;

import de.greenrobot.event.EventBus;

public class NewKaotiDetailView extends RelativeLayout implements HeaderViewPagerAdapter.PendingView {

    private Context context;
    private BaseWebview webView;
    private RelativeLayout loadingView;
    private RelativeLayout emptyView;
    private View errorView;
    private View backButton;
    private RelativeLayout rootView;

    public NewKaotiDetailView(Context context) {
        super(context);
        initViews();
    }

    public NewKaotiDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public NewKaotiDetailView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        context = getContext();
        // Inflating with this as root attaches the layout to this view and returns it, so the cast
        // holds and the children are found under rootView.
        rootView = (RelativeLayout) inflate(context, R.layout.new_widget_layout_kaoti_detail_view, this);
        webView = (BaseWebview) rootView.findViewById(R.id.wv_detail);
        loadingView = (RelativeLayout) rootView.findViewById(R.id.rl_loading_view);
        emptyView = (RelativeLayout) rootView.findViewById(R.id.rl_emptyview);
        // The error and back views are looked up inside the empty view, so they appear only while
        // it is visible.
        errorView = emptyView.findViewById(R.id.tv_error_view);
        backButton = emptyView.findViewById(R.id.tv_back);
        // Every new view starts with the loading overlay visible.
        showLoading();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The check keeps a reattached view from registering twice, since EventBus rejects a
        // second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregisters on every detach, so a removed view no longer reloads on events.
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    public void onEventMainThread(IndexedDataEvent event) {
        Logger2.d("KaotiDetailView", "onEventMainThread, event:"+ event);
        // A null tag, or a groupId of -1, skips the reload. Example: tag position 3, event index 5
        // and groupId 0 reloads; event index 3 does not.
        ItemTag itemTag = (ItemTag)getTag();
        if (itemTag != null && itemTag.position != event.index && itemTag.groupId != -1) {
            reload();
        }
    }

    public void onEventMainThread(IdEvent event) {
        ItemTag itemTag = (ItemTag)getTag();
        if (itemTag != null && itemTag.position != event.id && itemTag.groupId != -1) {
            reload();
        }
    }

    /**
     * Unlike the other two handlers, this one does not check groupId.
     */
    public void onEventMainThread(ValueEvent event) {
        Logger2.d("KaotiDetailView", "onEventMainThread, event:"+ event);
        ItemTag itemTag = (ItemTag)getTag();
        if (itemTag != null && itemTag.position != event.value) {
            reload();
        }
    }

    @Override
    public void show() {
        showLoading();
        ItemTag itemTag = (ItemTag)getTag();
        if (itemTag != null) {
            // Position -1 leaves the tag matching no item until a new position is set.
            itemTag.position = -1;
        }
        // Blanks the web view so the previous question's content is gone while loading shows.
        webView.loadUrl("about:blank");
    }

    public void setBackBtnListener(OnClickListener listener) {
        if (backButton != null) {
            backButton.setOnClickListener(listener);
        }
    }

    public void setRetryBtn(OnClickListener listener) {
        if (errorView != null) {
            // The retry listener is wrapped together with this view before it is set on the error
            // view.
            KaotiDetailClickListener kaotiDetailClickListener = new KaotiDetailClickListener(NewKaotiDetailView.this, listener);
            errorView.setOnClickListener(kaotiDetailClickListener);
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
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    public void hideEmpty() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    public void setWebChromeClient(WebChromeClient client) {
        webView.setWebChromeClient(client);
    }

    public void setWebViewClient(WebViewClient client) {
        webView.setWebViewClient(client);
    }

    public void loadUrl(final String url) {
        webView.loadUrl(url);
    }

    public void reload() {
        webView.reload();
    }

    /**
     * The tag is kept on the web view rather than on this layout, so setTag and getTag here and on
     * getWebView() all see the same ItemTag.
     */
    @Override
    public void setTag(Object object) {
        webView.setTag(object);
    }

    @Override
    public Object getTag() {
        return webView.getTag();
    }

    public void loadData(String data, String mimeType, String encoding) {
        webView.loadData(data, mimeType, encoding);
    }

    public void loadDataWithBaseUrl(String baseUrl,String data, String mimeType, String encoding, String historyUrl) {
        webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    /**
     * Call this last; a destroyed WebView should receive no further calls.
     */
    public void destroyWebView() {
        webView.destroy();
    }

    public BaseWebview getWebView() {
        return webView;
    }
}
