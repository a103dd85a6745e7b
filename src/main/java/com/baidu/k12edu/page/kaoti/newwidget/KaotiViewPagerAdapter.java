/*
 * Pager adapter over a list of question entities in which each page is a new NewKaotiDetailView
 * hosting a web view. Creating a page tags it with its position, wires in the shared web clients
 * and click listener, and loads an HTML template chosen from the entity's template path, or a
 * stored debug URL when one is set. The adapter keeps the page the pager marks as primary, which
 * callers use to find the current web view. After a data change, it makes the pager rebuild its
 * existing pages.
 */
package com.baidu.k12edu.page.kaoti.newwidget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import com.baidu.k12edu.base.BaseWebview;
import com.baidu.k12edu.base.config.AppConfig;
import com.baidu.k12edu.page.kaoti.adapter.ItemTag;
import com.baidu.k12edu.page.kaoti.entity.KaotiEntity;
import com.baidu.k12edu.page.kaoti.listener.IKaotiListEventListener;
import com.baidu.k12edu.page.splash.splashimage.TemplateUpdateManager;
import com.baidu.k12edu.settings.PreferenceKeys;
import com.baidu.k12edu.settings.StorageFactory;
import com.baidu.k12edu.widget.headerviewpager.ArrayPagerAdapter;
import com.baidu.k12edu.widget.pulltorefresh.PullToRefreshBase;

/**
 * Kaoti Adapter
 *
 */
public class KaotiViewPagerAdapter extends ArrayPagerAdapter<KaotiEntity> {

    private static final String TAG22 = "NewKaotiViewPagerAdapter";

    //h5自定义模版路径
    public static final String TEMPLATE_FILE = "new_kaoti_template.html";

    public static final String WORD_INDEX_FILE = "word_index.html";

    public static final String ERROR_DETAIL_FILE = "errordetail_index.html";

    /**
     * Shared by loadUrl and resolveUrl; it holds the last URL chosen for any page, not one per
     * view.
     */
    private String currentUrl;

    /**
     * Last object the pager passed to setPrimaryItem; null until the pager has set one.
     */
    private View primaryView;

    private Context context;


    private PullToRefreshBase.OnRefreshListener<BaseWebview> refreshListener;

    private PullToRefreshBase.Mode pullMode = PullToRefreshBase.Mode.PULL_FROM_START;

    private WebViewClient webViewClient;

    private WebChromeClient chromeClient;

    private View.OnClickListener itemClickListener;

    private IKaotiListEventListener listener;

    /**
     * Number of upcoming getItemPosition calls that still answer POSITION_NONE; reset to the item
     * count on each data change.
     */
    private int resCount = 0;

    public KaotiViewPagerAdapter(Context context) {
        this.context = context;
    }

    public void setItemViewClickListener(View.OnClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setPullMode(PullToRefreshBase.Mode mode) {
        this.pullMode = mode;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return instantiateView(container, position);
    }

    /**
     * Builds the view, starts its page load and attaches it to the container. The view itself is
     * returned as the page key, which isViewFromObject matches by identity.
     */
    public View instantiateView(ViewGroup container, int position) {
        NewKaotiDetailView newKaotiDetailView = createDetailView(position);
        loadUrl(newKaotiDetailView);
        container.addView(newKaotiDetailView);
        return newKaotiDetailView;
    }

    /**
     * Pages are not recycled: the removed view is hidden and its web view destroyed, so a page
     * that comes back is built and loaded from scratch.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        NewKaotiDetailView view = (NewKaotiDetailView) object;
        view.setVisibility(View.GONE);
        view.destroyWebView();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public void setListener(IKaotiListEventListener listener) {
        this.listener = listener;
    }

    public void setChromeClient(WebChromeClient client) {
        this.chromeClient = client;
    }

    public void setWebViewClient(WebViewClient client) {
        this.webViewClient = client;
    }

    public NewKaotiDetailView createDetailView(int position) {

        NewKaotiDetailView view = new NewKaotiDetailView(context);
        view.setWebChromeClient(this.chromeClient);
        view.setWebViewClient(this.webViewClient);
        view.setBackBtnListener(this.itemClickListener);
        view.setRetryBtn(this.itemClickListener);
        // loadUrl later reads this position to look up the page's entity.
        ItemTag tag = new ItemTag();
        tag.position = position;
        view.setTag(tag);

        return view;
    }

    /**
     * Picks the page file from the entity's template path. TEMPLATEPATH_CUOTI_WORD loads the word
     * index file, TEMPLATEPATH_CUOTI_OFFLINE loads the error detail file, and every other path
     * loads the default template. The tag's title is set to the entity id.
     */
    public void loadUrl(NewKaotiDetailView ptrWebView) {
        if (ptrWebView.getTag() != null) {
            ItemTag tag = (ItemTag) ptrWebView.getTag();
            KaotiEntity entity = getItem(tag.position);
            tag.title = entity.mId;
            currentUrl = "";
            switch (entity.mTemplatePath) {
                case KaotiEntity.TEMPLATEPATH_CUOTI_WORD:
                    //词条
                    currentUrl = resolveUrl(WORD_INDEX_FILE);
                    break;
                case KaotiEntity.TEMPLATEPATH_CUOTI_OFFLINE:
                    currentUrl = resolveUrl(ERROR_DETAIL_FILE);
                    break;
                default:
                    currentUrl = resolveUrl(TEMPLATE_FILE);
                    break;
            }
        }
        if (ptrWebView != null) {
            ptrWebView.loadUrl(currentUrl);
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The pager calls this for the page it treats as current, so getPrimaryView follows the
        // latest selection.
        primaryView = (View) object;
    }

    public View getPrimaryView() {
        return primaryView;
    }

    /**
     * Stores the result in currentUrl and returns it. A non-empty debug URL from storage is
     * returned unchanged, whatever template was asked for. Otherwise a name containing "http"
     * anywhere is used as given, and any other name is resolved through TemplateUpdateManager.
     */
    private String resolveUrl(String url) {
        currentUrl = getConfigUrl();
        if (TextUtils.isEmpty(currentUrl)) {
            if (TextUtils.isEmpty(currentUrl)) {
                if (url.indexOf("http") >= 0) {
                    currentUrl = url;
                } else {
                    currentUrl = TemplateUpdateManager.resolveTemplateUri(url);
                }
            } else {
                if (currentUrl.indexOf("file://") < 0) {
                    currentUrl = "file://" + currentUrl;
                }
            }
        }
        return currentUrl;
    }


    /**
     * Returns the URL stored under H5_TEMPLATE_DEBUG_URL, or an empty string when nothing is
     * stored or AppConfig is not yet initialized.
     */
    public String getConfigUrl() {
        if (AppConfig.initialized) {
            String url = StorageFactory.getStorage().getString(PreferenceKeys.H5_TEMPLATE_DEBUG_URL, "");
            return url;
        }
        return "";
    }



    @Override
    public void notifyDataSetChanged() {
        // The count is captured before the superclass notifies the pager, because the pager asks
        // getItemPosition about its current pages during that notification.
        resCount = getCount();
        super.notifyDataSetChanged();
    }

    // After a data change, report every current page as changed so the pager rebuilds it
    @Override
    public int getItemPosition(Object object) {
        // After a change with 5 items, for example, the next 5 calls return POSITION_NONE and
        // later calls fall back to the superclass result.
        if (resCount > 0) {
            resCount--;
            return POSITION_NONE;
        }

        return super.getItemPosition(object);
    }
}
