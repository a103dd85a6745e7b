/*
 * Pager adapter that shows each KaotiEntity as a KaotiDetailView whose web view loads an HTML
 * template chosen from the entity's template path. instantiateItem builds a page through
 * createItemView, which copies the stored listeners, clients and pull mode into it and tags it
 * with an ItemTag holding its position. loadUrl then reads that tag back to find the entity and
 * its template. destroyItem tears down the page's web view, and getItemPosition uses the tag to
 * decide whether a page is rebuilt.
 */
package com.baidu.k12edu.page.kaoti.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import com.baidu.commonx.util.Logger2;
import com.baidu.k12edu.base.BaseWebview;
import com.baidu.k12edu.page.kaoti.entity.KaotiEntity;
import com.baidu.k12edu.page.kaoti.listener.IKaotiListEventListener;
import com.baidu.k12edu.page.kaoti.widget.KaotiDetailView;
import com.baidu.k12edu.page.splash.splashimage.TemplateUpdateManager;
import com.baidu.k12edu.widget.headerviewpager.ArrayPagerAdapter;
import com.baidu.k12edu.widget.headerviewpager.HeaderViewPagerAdapter;
import com.baidu.k12edu.widget.pulltorefresh.PullToRefreshBase;

import java.util.List;

/**
 * 题目详情的ViewPager适配器
 */
public class KaotiPagerAdapter extends ArrayPagerAdapter<KaotiEntity> {
    private static final String TAG = "KaotiViewPagerAdapter";
    public static final String TEMPLATE_FILE = "kaoti_template.html";
    public static final String WORD_INDEX_FILE = "word_index.html";
    public static final String ERROR_DETAIL_FILE = "errordetail_index.html";

    private IKaotiListEventListener listener = null;

    private PullToRefreshBase.OnRefreshListener<BaseWebview> refreshListener = null;

    private View.OnClickListener itemClickListener = null;

    /**
     * New pages pull from the start unless setPullMode changes this, and only pages created
     * afterwards pick up a new mode.
     */
    private PullToRefreshBase.Mode pullMode = PullToRefreshBase.Mode.PULL_FROM_START;
    private WebChromeClient chromeClient;
    private WebViewClient webViewClient;
    /**
     * Set by setPrimaryItem; null until the pager first reports a primary page.
     */
    private View primaryView;

    // 关联的Activity
    private Context context;

    /**
     * Last URL chosen by loadUrl; resolveUrl builds a new value only while this is empty.
     */
    private String currentUrl;
    
    public KaotiPagerAdapter(Context context) {

        this.context = context;
    }

    private static final boolean DEBUG = false;


    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View view = instantiateItemView(container, position);

        return view;
    }

    /**
     * 设置事件处理器
     */
    public void setListener(IKaotiListEventListener l) {
        listener = l;
    }


    public void setRefreshListener(PullToRefreshBase.OnRefreshListener<BaseWebview> l) {
        refreshListener = l;
    }

    public void setItemViewClickListener(View.OnClickListener l) {
        itemClickListener = l;
    }

    public void setPullMode(PullToRefreshBase.Mode mode) {
        pullMode = mode;
    }

    /**
     * 插入数据
     * 当before为true时，数据插入到数据集的最前面
     * 否则，被添加到最后
     */
    public void insertData(List<KaotiEntity> data, boolean before) {
        if (before) {
            addAllAt(0, data);
        } else {
            addAll(data);
        }
    }

    public View instantiateItemView(ViewGroup container, int position) {
        KaotiDetailView view = createItemView(position);

        loadUrl(view);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast assumes every page object is a View, which holds for pages made by
        // instantiateItem.
        View view = (View) object;
        container.removeView(view);

        // Only KaotiDetailView pages get destroyWebView; other views are just removed from the
        // container.
        if (object instanceof KaotiDetailView) {
            KaotiDetailView kaotiEntityView = (KaotiDetailView) object;
            kaotiEntityView.destroyWebView();
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // Both start at POSITION_NONE (-2 in PagerAdapter), so an object that is not a pending
        // view, or has no tag, keeps -2 and falls through to the base lookup.
        int index = POSITION_NONE;
        int position = POSITION_NONE;
        if (object instanceof HeaderViewPagerAdapter.PendingView) {
            View view = (View) object;
            ItemTag itemTag = (ItemTag) view.getTag();
            if (itemTag != null) {
                position = itemTag.position;
            }
        }

        // 标签位置为-1或-3时返回POSITION_NONE，让ViewPager重建该页
        if (position != ItemTag.INVALID_POSITION && position != -3) {
            Logger2.log(TAG, "getItemPosition, position:" + position);
            index = super.getItemPosition(object);
        }
        return index;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {

        // Pages are their own key objects, because instantiateItem returns the view itself.
        if (view == object) {
            return true;
        } else {
            return false;
        }
    }

    public void setChromeClient(WebChromeClient client) {
        chromeClient = client;
    }

    public void setWebViewClient(WebViewClient client) {
        this.webViewClient = client;
    }

    public KaotiDetailView createItemView(int position) {
        // Each call makes a fresh view and reads the listeners and clients now, so later setters
        // don't reach existing pages.
        KaotiDetailView kaotiEntityView = new KaotiDetailView(context);
        kaotiEntityView.setOnRefreshListener(refreshListener);

        kaotiEntityView.setWebChromeClient(chromeClient);

        kaotiEntityView.setWebViewClient(webViewClient);

        kaotiEntityView.setPullMode(pullMode);

        kaotiEntityView.setBackBtnListener(itemClickListener);

        kaotiEntityView.setRetryBtn(itemClickListener);

        // loadUrl and getItemPosition read this position back to find the page's entity.
        ItemTag tag = new ItemTag();
        tag.position = position;
        kaotiEntityView.setTag(tag);

        return kaotiEntityView;
    }

    public void loadUrl(KaotiDetailView view) {
        if (view.getTag() != null) {
            ItemTag tag = (ItemTag) view.getTag();

            // The tag's position indexes the entity list, so it must still be in range when the
            // page loads.
            KaotiEntity entity = getItem(tag.position);

            // Emptied first because resolveUrl returns the stored value unchanged whenever it is
            // non-empty; without this every page would reload the first URL.
            this.currentUrl = "";
            switch (entity.mTemplatePath) {
                case KaotiEntity.TEMPLATEPATH_CUOTI_OFFLINE://错题类型
                    this.currentUrl = resolveUrl(ERROR_DETAIL_FILE);
                    break;
                case KaotiEntity.TEMPLATEPATH_SUBJECT_HIGH_FREQ_WORD:
                case KaotiEntity.TEMPLATEPATH_SUBJECT_HIGH_FREQ_PHRASE:
                    // The high-frequency word and phrase templates are resolved through
                    // TemplateUpdateManager instead of the asset folder.
                    this.currentUrl = TemplateUpdateManager.resolveTemplateUri("commonly_template.html");
                    break;
                case KaotiEntity.TEMPLATEPATH_CUOTI_WORD: // 单词
                    this.currentUrl = resolveUrl(WORD_INDEX_FILE);
                    break;
                // Any other template path, including an unrecognised one, uses the default
                // template.
                default:
                    this.currentUrl = resolveUrl(TEMPLATE_FILE);
                    break;
            }
        }

        // When the view has no tag, currentUrl keeps the previous call's URL and that URL is
        // loaded again.
        if (view != null) {
            view.loadUrl(this.currentUrl);
        }
    }


    @Override
    public void setPrimaryItem(ViewGroup container, int position,
            Object object) {
        primaryView = (View) object;
    }

    public View getPrimaryView() {
        return primaryView;
    }

    private String resolveUrl(String page) {

        if (TextUtils.isEmpty(this.currentUrl)) {
            if(TextUtils.isEmpty(this.currentUrl)) {
                if (page.indexOf("http") >= 0) {
                    this.currentUrl = page;
                } else {
                    this.currentUrl = "file:///android_asset/" + page;
                }
            } else {
                if((this.currentUrl.indexOf("file://")) < 0) {
                    this.currentUrl = "file://" + this.currentUrl;
                }
            }
        }

        return this.currentUrl;
    }
}
