/*
 * Pager adapter that builds one NewKaotiDetailView per page. Each view shares the adapter's
 * WebChromeClient, WebViewClient and item click listener, is tagged with its position, and loads
 * the same template page. The view is both the page object and the child added to the container,
 * which is why isViewFromObject compares by identity and destroyItem can cast the object back to
 * remove it and free its WebView. The adapter remembers the last primary item so callers can reach
 * the view now shown. The template URL is resolved once and cached in a field, and a value set
 * through setTemplate takes precedence.
 */
package com.baidu.k12edu.page.kaoti.widget.english;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSONObject;
import com.baidu.k12edu.base.BaseWebview;
import com.baidu.k12edu.page.kaoti.adapter.ItemTag;
import com.baidu.k12edu.page.kaoti.listener.IKaotiListEventListener;
import com.baidu.k12edu.page.kaoti.newwidget.NewKaotiDetailView;
import com.baidu.k12edu.page.splash.splashimage.TemplateUpdateManager;
import com.baidu.k12edu.widget.headerviewpager.ArrayPagerAdapter;
import com.baidu.k12edu.widget.pulltorefresh.PullToRefreshBase;

import java.util.List;

public class KaotiViewPagerAdapter extends ArrayPagerAdapter<JSONObject> {

    private static final String TAG = "KaotiViewPagerAdapter";

    public static final String WORD_INDEX_PAGE = "word_index.html";
    public static final String ERROR_DETAIL_PAGE = "errordetail_index.html";
    public static final String COMMONLY_TEMPLATE_PAGE = "commonly_template.html";

    private static final boolean DEBUG = false;

    private Context context;
    /**
     * Last object passed to setPrimaryItem; null until the pager first reports one.
     */
    private View primaryView;
    private WebViewClient webViewClient;
    private WebChromeClient chromeClient;
    private PullToRefreshBase.OnRefreshListener<BaseWebview> refreshListener;
    private View.OnClickListener itemViewClickListener;
    private IKaotiListEventListener listener;
    /**
     * Cached template URL; once non-empty, resolveTemplateUrl returns it unchanged.
     */
    private String template;

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return instantiateView(container, position);
    }

    public KaotiViewPagerAdapter(Context context) {
        this.context = context;
    }

    public void setListener(IKaotiListEventListener listener) {
        this.listener = listener;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public void setRefreshListener(PullToRefreshBase.OnRefreshListener<BaseWebview> refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setItemViewClickListener(View.OnClickListener listener) {
        this.itemViewClickListener = listener;
    }

    /**
     * isFront true puts the new items at index 0, before existing pages; false appends them.
     */
    public void addPages(List<JSONObject> itemList, boolean isFront) {

        if (isFront) {
            addAllAt(0, itemList);
        } else {
            addAll(itemList);
        }
    }

    public View instantiateView(ViewGroup container, int position) {
        Log.e("viewpager", "viewpager instantiateItem: " + position);
        // Log.e runs for every page built.
        NewKaotiDetailView view = createDetailView(position);
        // 加载页面
        loadUrl(view);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        (( NewKaotiDetailView)object).destroyWebView();
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public void setChromeClient(WebChromeClient chromeClient) {
        this.chromeClient = chromeClient;
    }

    public void setWebViewClient(WebViewClient webViewClient) {
        this.webViewClient = webViewClient;
    }

    /**
     * Clients and listeners are read at creation time, so setters called later affect only views
     * built afterwards.
     */
    public NewKaotiDetailView createDetailView(int position) {
        final NewKaotiDetailView view = new NewKaotiDetailView(context);
        view.setWebChromeClient(chromeClient);
        view.setWebViewClient(webViewClient);
        view.setBackBtnListener(itemViewClickListener);
        view.setRetryBtn(itemViewClickListener);
        ItemTag item = new ItemTag();
        // Position at creation; this class never updates it, even when addPages inserts items at
        // the front.
        item.position = position;
        view.setTag(item);
        return view;
    }

    public void loadUrl(NewKaotiDetailView view) {

        // Every page gets the same URL; no per-page data is passed to the view here.
        template = resolveTemplateUrl(COMMONLY_TEMPLATE_PAGE);
        if (view != null) {
            view.loadUrl(template);
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        primaryView = (View) object;
    }

    public View getPrimaryView() {
        return primaryView;
    }

    /**
     * The parameter shadows the field: emptiness is tested on the field, but the new value comes
     * from the argument.
     */
    private String resolveTemplateUrl(String template) {
        if (TextUtils.isEmpty(this.template)) {
            if (TextUtils.isEmpty(this.template)) {
                // An argument containing "http" is used as given; one without it, such as
                // COMMONLY_TEMPLATE_PAGE, is resolved through
                // TemplateUpdateManager.resolveTemplateUri.
                if (template.indexOf("http") >= 0) {
                    this.template = template;
                } else {
                    this.template = TemplateUpdateManager
                            .resolveTemplateUri(template);
                }
            } else {
                if (this.template.indexOf("file://") < 0) {
                    this.template = "file://" + this.template;
                }
            }
        }
        return this.template;
    }
}
