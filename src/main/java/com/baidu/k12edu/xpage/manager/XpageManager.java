package com.baidu.k12edu.xpage.manager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.toolbox.StringRequest;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.base.config.UrlConstants;
import com.baidu.k12edu.base.dao.network.NetworkDao;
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
     * Unknown types give an empty key, so the request goes to the bare form URL.
     */
    private String getPageKey(int i)
    {
        String s = "";
        switch (i)
        {
        case 0: 
            s = "id=miti_android_koala&";
            break;
        }
        return s;
    }

    /**
     * Any failure here, such as bad JSON or a missing data or form_data object, goes to onFail
     * with -1. With a null callback, nothing is reported.
     */
    final void handleResponse(String s, int i, ResultCallback resultcallback)
    {
        try
        {
            JSONObject jsonobject = JSON.parseObject(s);
            // An empty or malformed cached string also ends in onFail, so a first loadPage with no
            // cache reports a failure.
            resultcallback.onSuccess(0, parseKoalaData(i, jsonobject.getJSONObject("data").getJSONObject("form_data")));
            return;
        }
        catch (Exception exception)
        {
            if (resultcallback != null)
            {
                resultcallback.onFail(-1, exception.getMessage());
            }
        }
    }

    /**
     * Unknown types return null, which onSuccess still receives as a success.
     */
    private Object parseKoalaData(int i, JSONObject jsonobject)
    {
        ChannelInfo channelinfo;
        switch (i)
        {
        default:
            channelinfo = null;
            break;

        case 0: 
            channelinfo = JSON.parseObject(jsonobject.getJSONObject("koala_data").toJSONString(), ChannelInfo.class);
            break;
        }
        return channelinfo;
    }

    /**
     * This URL is also the cache key stored by PageResponseListener, so it must match the key
     * loadPage reads.
     */
    public void fetchPage(int i, ResultCallback resultcallback)
    {
        String s = (new StringBuilder(String.valueOf(UrlConstants.FORM_URL))).append(getPageKey(i)).toString();
        PageResponseListener pageresponselistener = new PageResponseListener(this, i, resultcallback, s);
        PageErrorListener pageerrorlistener = new PageErrorListener(this, resultcallback);
        StringRequest stringrequest = new StringRequest(0, s, pageresponselistener, pageerrorlistener);
        network.getRequestQueue().add(stringrequest);
    }

    // Serves the cached response first, then refreshes the cache from the network
    public void loadPage(int i, ResultCallback resultcallback)
    {
        String s = (new StringBuilder(String.valueOf(UrlConstants.FORM_URL))).append(getPageKey(i)).toString();
        String s1 = StorageFactory.getStorage().getValue(s, "");
        handleResponse(s1, i, resultcallback);
        // The null callback means this refresh only updates the cache, and callers see the new
        // data on their next loadPage.
        fetchPage(i, null);
    }
}
