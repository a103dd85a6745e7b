/*
 * Lazily created singleton that fetches a page description as a string over Volley and caches the
 * raw response in storage, keyed by its URL. It parses the response's data.form_data object into a
 * model for the page type. fetchPage answers the caller from the network. loadPage answers from
 * the cache, then starts a fetch with no callback, so the fresh response only updates the cache
 * for the next call.
 */
package com.baidu.k12edu.xpage.manager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.base.config.UrlConstants;
import com.baidu.k12edu.base.dao.network.NetworkDao;
import com.baidu.k12edu.xpage.KoalaConstants;
import com.baidu.k12edu.xpage.model.ChannelInfo;
import com.baidu.k12edu.settings.StorageFactory;

public class XpageManager
{

    public static final String TAG = "XpageManager";
    private static XpageManager instance = null;
    public NetworkDao network;

    private XpageManager()
    {
        network = new NetworkDao();
    }

    public static XpageManager getInstance()
    {
        if (instance == null)
        {
            instance = new XpageManager();
        }
        return instance;
    }

    /**
     * Page types other than TYPE_KOALA give an empty key, so their URL is FORM_URL alone.
     */
    private String getPageKey(int pageType)
    {
        String pageKey = "";
        switch (pageType)
        {
        case KoalaConstants.TYPE_KOALA: 
            pageKey = "id=miti_android_koala&";
            break;
        }
        return pageKey;
    }

    /**
     * A parse error or a missing data or form_data node is reported as onFail(-1, message). With a
     * null callback, the onSuccess call throws, is caught here, and nothing is reported.
     */
    final void handleResponse(String response, int pageType, ResultCallback callback)
    {
        try
        {
            JSONObject jsonobject = JSON.parseObject(response);
            callback.onSuccess(0, parseKoalaData(pageType, jsonobject.getJSONObject("data").getJSONObject("form_data")));
            return;
        }
        catch (Exception exception)
        {
            if (callback != null)
            {
                callback.onFail(-1, exception.getMessage());
            }
        }
    }

    /**
     * Only TYPE_KOALA yields a ChannelInfo, built by re-serialising koala_data and binding it by
     * its JSONField names; other types give null, which handleResponse still passes to onSuccess.
     */
    private Object parseKoalaData(int pageType, JSONObject jsonobject)
    {
        ChannelInfo channelinfo;
        switch (pageType)
        {
        default:
            channelinfo = null;
            break;

        case KoalaConstants.TYPE_KOALA: 
            channelinfo = JSON.parseObject(jsonobject.getJSONObject("koala_data").toJSONString(), ChannelInfo.class);
            break;
        }
        return channelinfo;
    }

    public void fetchPage(int pageType, ResultCallback callback)
    {
        // The same URL string becomes the storage key that PageResponseListener writes the
        // response under.
        String url = (new StringBuilder(String.valueOf(UrlConstants.FORM_URL))).append(getPageKey(pageType)).toString();
        PageResponseListener pageresponselistener = new PageResponseListener(this, pageType, callback, url);
        PageErrorListener pageerrorlistener = new PageErrorListener(this, callback);
        StringRequest stringrequest = new StringRequest(Request.Method.GET, url, pageresponselistener, pageerrorlistener);
        network.getRequestQueue().add(stringrequest);
    }

    // Serves the cached response first, then refreshes the cache from the network
    public void loadPage(int pageType, ResultCallback callback)
    {
        String url = (new StringBuilder(String.valueOf(UrlConstants.FORM_URL))).append(getPageKey(pageType)).toString();
        String cached = StorageFactory.getStorage().getValue(url, "");
        // Only the cached copy reaches this callback, synchronously; the result of the fetch below
        // reaches callers on their next loadPage.
        handleResponse(cached, pageType, callback);
        fetchPage(pageType, null);
    }
}
