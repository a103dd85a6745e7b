/*
 * Builds Volley requests for JSON, form-string and raw-byte calls and puts them on one request
 * queue that every instance shares. Each enqueue method takes the same steps. First it moves the
 * URL onto the proxy host when one is reported and builds the request with listeners that report
 * to the caller's ResultCallback. Then it adds an X-Online-Host header with the original host
 * under a proxy, attaches a BDUSS cookie when one exists, and applies the retry policy, cache flag
 * and tag. Last, it queues the request only if the network is available; otherwise the caller gets
 * onFail(10001, null) at once and a toast is posted to the main thread. get, sendRequest, both
 * request overloads, enqueueGet and enqueueJson all end in enqueueJsonWithPriority, and fetch ends
 * in enqueueString.
 */
package com.baidu.k12edu.base.dao.network;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Request.Priority;
import com.android.volley.RequestQueue;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.commonx.util.Logger2;
import com.baidu.commonx.util.NetworkUtils;
import com.baidu.commonx.util.StringUtil;
import com.baidu.k12edu.base.CommonParams;
import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.base.config.AppConfig;
import com.baidu.k12edu.page.splash.splashimage.ByteArrayRequest;

import java.util.HashMap;

public class NetworkDao {
    private static final String LOG_TAG = "NetworkDao";
    private static final String HOST_HEADER = "X-Online-Host";
    private static final int METHOD_POST = 1;
    private static final int TIMEOUT_MS = 10000;
    private static final float BACKOFF_MULTIPLIER = 1.0f;
    private static final int PARSE_ERROR_CODE = 302;
    /**
     * Passed to ResultCallback.onFail when the network check fails; in that case the request is
     * never queued.
     */
    private static final int NO_NETWORK_CODE = 10001;

    private static final String NO_NETWORK_TEXT = "未连接网络";

    /**
     * DefaultRetryPolicy takes a timeout, a maximum retry count and a backoff multiplier, so
     * METHOD_POST here acts as a retry count of 1. The first attempt gets 10000 ms, and the single
     * retry gets 10000 + 10000 × 1.0 = 20000 ms. The same policy object is set on every request
     * this instance builds.
     */
    private RetryPolicy retryPolicy = new DefaultRetryPolicy(
            TIMEOUT_MS,
            METHOD_POST,
            BACKOFF_MULTIPLIER);

    /**
     * Static so that all NetworkDao instances share one queue; cancel and getRequestQueue
     * therefore act on requests from every instance.
     */
    private static RequestQueue requestQueue;

    /**
     * Bound to the main looper so the no-network toast is shown on the UI thread even when a
     * request is started from a worker thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The first construction creates the shared queue from the application instance and the Volley
     * cache directory; later instances reuse it.
     */
    public NetworkDao() {
        if (requestQueue == null) {
            requestQueue = RequestQueueFactory.newRequestQueue(EducationApplication.getInstance(),
                    AppConfig.VLCACHE_DIR);
        }
    }

    /**
     * Only requests built after this call are affected, because each enqueue method reads the
     * field while it builds its request.
     */
    public void setRetryPolicy(RetryPolicy policy) {
        retryPolicy = policy;
    }

    /**
     * @param tag              request tag
     * @param shouldCache      cache it or not
     * @param url              abs url
     * @param responseCallback response callback
     */
    @Deprecated
    public void enqueueGet(String tag, boolean shouldCache, String url,
                         ResultCallback responseCallback) {
        // Uses NORMAL priority. Since no body is passed on, the request becomes a JSON GET.
        enqueueGet(tag, shouldCache, url, Priority.NORMAL, responseCallback);
    }

    /**
     * get, sendRequest and the four-argument request are identical aliases of the four-argument
     * enqueueGet.
     */
    public void get(String tag, boolean shouldCache, String url, ResultCallback responseCallback) {
        enqueueGet(tag, shouldCache, url, responseCallback);
    }

    public void sendRequest(String tag, boolean shouldCache, String url, ResultCallback responseCallback) {
        enqueueGet(tag, shouldCache, url, responseCallback);
    }

    public void request(String tag, boolean shouldCache, String url, ResultCallback responseCallback) {
        enqueueGet(tag, shouldCache, url, responseCallback);
    }

    /**
     * @param tag              request tag
     * @param shouldCache      cache it or not
     * @param url              abs url
     * @param priority         request priority
     * @param responseCallback response callback
     */
    @Deprecated
    public void enqueueGet(String tag, boolean shouldCache, String url,
                         Priority priority,
                         ResultCallback responseCallback) {
        // The null body is what makes enqueueJsonWithPriority choose GET.
        enqueueJsonWithPriority(tag, shouldCache, url, null, priority, responseCallback);
    }

    public void getBytes(String tag, boolean shouldCache, String url,
                         Priority priority,
                         ResultCallback responseCallback) {

        // When NetworkUtils reports a proxy host, the request is sent to that host and the
        // original host travels in X-Online-Host below.
        String proxy = NetworkUtils.getProxyHost(EducationApplication.getInstance());
        String finalUrl = url;
        if (proxy != null) {
            Logger2.d(LOG_TAG, "getConnection proxy is [" + proxy + "]");
            finalUrl = rewriteHost(proxy, url);
        }

        // The listeners get the original url, not finalUrl, so UploadScheduler records the request
        // under the URL the caller asked for even when it went through the proxy.
        ByteArrayRequest bar = new ByteArrayRequest(Request.Method.GET,
                finalUrl,
                new BytesGetListener(this, responseCallback, url),
                new BytesGetErrorListener(this, responseCallback, url),
                null);

        if (proxy != null) {
            // add the Host header
            try {
                // getHeaders() declares Volley's AuthFailureError, and its map may refuse put. Any
                // failure is logged and the request is still sent, just without this header.
                bar.getHeaders().put(HOST_HEADER,
                        NetworkUtils.getHost(url));
            } catch (Exception e) {
                Logger2.e(LOG_TAG,
                        e.getMessage(), e);
            }
        }

        String bduss = CommonParams.getBduss();
        // TextUtils.isEmpty covers both null and empty, so a logged-out user sends no Cookie
        // header at all. The value is passed through StringUtil.toCookieValue before it goes into
        // the cookie string.
        if (!TextUtils.isEmpty(bduss)) {
            // add the BDUSS cookie
            String cookieStr = "BDUSS=" + StringUtil.toCookieValue(bduss)
                    + ";domain=.baidu.com;path=/;httponly";
            try {
                bar.getHeaders().put("Cookie", cookieStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // With shouldCache false, Volley keeps this response out of the cache it was given under
        // AppConfig.VLCACHE_DIR.
        bar.setRetryPolicy(retryPolicy);

        bar.setShouldCache(shouldCache);

        // A null or empty tag leaves the request untagged, so cancel(tag) can never reach it.
        if (!TextUtils.isEmpty(tag)) {
            bar.setTag(tag);
        }

        // The network check comes last, after the request is fully built. When offline the request
        // is dropped, a toast is posted and the callback fails on the caller's own thread with
        // 10001 and a null payload.
        if (NetworkStatus.isAvailable(EducationApplication.getInstance())) {
            requestQueue.add(bar);
        } else {
            showNoNetworkToast();
            if (responseCallback != null) {
                responseCallback.onFail(NO_NETWORK_CODE, null);
            }
        }
    }

    /**
     * Follows getBytes step for step, except that the method is POST and results come back through
     * the BytesPost listeners.
     */
    public void postBytes(String tag, boolean shouldCache, String url,
                         Priority priority,
                         ResultCallback responseCallback) {

        String proxy = NetworkUtils.getProxyHost(EducationApplication.getInstance());
        String finalUrl = url;
        if (proxy != null) {
            Logger2.d(LOG_TAG, "getConnection proxy is [" + proxy + "]");
            finalUrl = rewriteHost(proxy, url);
        }

        ByteArrayRequest bar = new ByteArrayRequest(Request.Method.POST,
                finalUrl,
                new BytesPostListener(this, responseCallback, url),
                new BytesPostErrorListener(this, responseCallback, url),
                null);

        if (proxy != null) {
            // add the Host header
            try {
                bar.getHeaders().put(HOST_HEADER,
                        NetworkUtils.getHost(url));
            } catch (Exception e) {
                Logger2.e(LOG_TAG,
                        e.getMessage(), e);
            }
        }

        String bduss = CommonParams.getBduss();
        if (!TextUtils.isEmpty(bduss)) {
            // add the BDUSS cookie
            String cookieStr = "BDUSS=" + StringUtil.toCookieValue(bduss)
                    + ";domain=.baidu.com;path=/;httponly";
            try {
                bar.getHeaders().put("Cookie", cookieStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        bar.setRetryPolicy(retryPolicy);

        bar.setShouldCache(shouldCache);

        if (!TextUtils.isEmpty(tag)) {
            bar.setTag(tag);
        }

        if (NetworkStatus.isAvailable(EducationApplication.getInstance())) {
            requestQueue.add(bar);
        } else {
            showNoNetworkToast();
            if (responseCallback != null) {
                responseCallback.onFail(NO_NETWORK_CODE, null);
            }
        }
    }

    /**
     * GET returning a String.
     */
    public void enqueueString(String tag, boolean shouldCache, String url,
                       ResultCallback responseCallback) {
        String proxy = NetworkUtils.getProxyHost(EducationApplication.getInstance());
        String finalUrl = url;
        if (proxy != null) {
            Logger2.d(LOG_TAG, "getConnection proxy is [" + proxy + "]");
            finalUrl = rewriteHost(proxy, url);
        }
        // FormStringRequest receives null params because this is a GET. Results arrive as strings
        // through StringResponseListener and StringErrorListener, which are keyed by the original
        // url.
        StringRequest strRequest = new FormStringRequest(this, Request.Method.GET,
                finalUrl,
                new StringResponseListener(this, responseCallback, url),
                new StringErrorListener(this, responseCallback, url), null);

        if (proxy != null) {
            // add the Host header
            try {
                strRequest.getHeaders().put(HOST_HEADER,
                        NetworkUtils.getHost(url));
            } catch (Exception e) {
                Logger2.e(LOG_TAG,
                        e.getMessage(), e);
            }
        }

        strRequest.setRetryPolicy(retryPolicy);

        strRequest.setShouldCache(shouldCache);

        if (!TextUtils.isEmpty(tag)) {
            strRequest.setTag(tag);
        }

        String bduss = CommonParams.getBduss();
        if (!TextUtils.isEmpty(bduss)) {
            // add the BDUSS cookie
            String cookieStr = "BDUSS=" + StringUtil.toCookieValue(bduss) + ";domain=.baidu.com;path=/;httponly";
            try {
                strRequest.getHeaders().put("Cookie",
                        cookieStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (NetworkStatus.isAvailable(EducationApplication.getInstance())) {
            requestQueue.add(strRequest);
        } else {
            showNoNetworkToast();
            if (responseCallback != null) {
                responseCallback.onFail(NO_NETWORK_CODE, null);
            }
        }
    }

    /**
     * Alias of enqueueString.
     */
    public void fetch(String tag, boolean shouldCache, String url, ResultCallback responseCallback) {
        enqueueString(tag, shouldCache, url, responseCallback);
    }

    public void enqueuePost(String tag, boolean shouldCache,
                         HashMap<String, String> params, String url,
                         ResultCallback responseCallback) {
        String proxy = NetworkUtils.getProxyHost(EducationApplication.getInstance());
        String finalUrl = url;
        if (proxy != null) {
            Logger2.d(LOG_TAG, "getConnection proxy is [" + proxy + "]");
            finalUrl = rewriteHost(proxy, url);
        }
        // The params map is handed to FormStringRequest with POST, and results come back through
        // FormResponseListener and FormErrorListener keyed by the original url.
        StringRequest strRequest = new FormStringRequest(this,
                Request.Method.POST, finalUrl,
                new FormResponseListener(this, responseCallback, url),
                new FormErrorListener(this, responseCallback, url), params);

        if (proxy != null) {
            // add the Host header
            try {
                strRequest.getHeaders().put(HOST_HEADER,
                        NetworkUtils.getHost(url));
            } catch (Exception e) {
                Logger2.e(LOG_TAG,
                        e.getMessage(), e);
            }
        }

        String bduss = CommonParams.getBduss();
        if (!TextUtils.isEmpty(bduss)) {
            // add the BDUSS cookie
            String cookieStr = "BDUSS=" + StringUtil.toCookieValue(bduss)
                    + ";domain=.baidu.com;path=/;httponly";
            try {
                strRequest.getHeaders().put("Cookie", cookieStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        strRequest.setRetryPolicy(retryPolicy);

        strRequest.setShouldCache(shouldCache);

        if (!TextUtils.isEmpty(tag)) {
            strRequest.setTag(tag);
        }

        if (NetworkStatus.isAvailable(EducationApplication.getInstance())) {
            requestQueue.add(strRequest);
        } else {
            showNoNetworkToast();
            if (responseCallback != null) {
                responseCallback.onFail(NO_NETWORK_CODE, null);
            }
        }
    }

    /**
     * @param tag              request tag
     * @param shouldCache      cache it or not
     * @param url              abs url
     * @param requestBody      request body
     * @param responseCallback response callback
     */
    @Deprecated
    public void enqueueJson(String tag, boolean shouldCache, String url,
                         String requestBody,
                         ResultCallback responseCallback) {
        // Uses NORMAL priority. A null requestBody makes this a GET, and any other value makes it
        // a POST.
        enqueueJsonWithPriority(tag, shouldCache, url, requestBody, Priority.NORMAL,
                responseCallback);
    }

    public void request(String tag, boolean shouldCache, String url, String requestBody,
                        ResultCallback responseCallback) {
        // Alias of enqueueJson, so the body decides between GET and POST.
        enqueueJson(tag, shouldCache, url, requestBody, responseCallback);
    }

    /**
     * @param tag              request tag
     * @param shouldCache      cache it or not
     * @param url              abs url
     * @param requestBody      request body
     * @param priority         request priority
     * @param responseCallback response callback
     */
    @Deprecated
    public void enqueueJsonWithPriority(String tag, boolean shouldCache, String url,
                         String requestBody,
                         Priority priority,
                         ResultCallback responseCallback) {
        String proxy = NetworkUtils.getProxyHost(EducationApplication.getInstance());
        String finalUrl = url;
        if (proxy != null) {
            Logger2.d(LOG_TAG, "getConnection proxy is [" + proxy + "]");
            finalUrl = rewriteHost(proxy, url);
        }
        // The method follows the body: null gives GET, and any string, even an empty one, gives
        // POST. For example, request(tag, false, url, "{}", cb) goes through enqueueJson and sends
        // a POST with body {}.
        JsonObjectRequest jr = new PriorityJsonObjectRequest(
                null == requestBody ? Request.Method.GET
                        : Request.Method.POST, finalUrl, requestBody,
                priority, new JsonListener(this, responseCallback, url),
                new JsonErrorListener(this, responseCallback, url));

        if (proxy != null) {
            // add the Host header
            try {
                jr.getHeaders().put(HOST_HEADER,
                        NetworkUtils.getHost(url));
            } catch (Exception e) {
                Logger2.e(LOG_TAG,
                        e.getMessage(), e);
            }
        }

        String bduss = CommonParams.getBduss();
        if (!TextUtils.isEmpty(bduss)) {
            // add the BDUSS cookie
            String cookieStr = "BDUSS=" + StringUtil.toCookieValue(bduss)
                    + ";domain=.baidu.com;path=/;httponly";
            try {
                jr.getHeaders().put("Cookie", cookieStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        jr.setRetryPolicy(retryPolicy);

        jr.setShouldCache(shouldCache);

        if (!TextUtils.isEmpty(tag)) {
            jr.setTag(tag);
        }

        if (NetworkStatus.isAvailable(EducationApplication.getInstance())) {
            requestQueue.add(jr);
        } else {
            showNoNetworkToast();
            if (responseCallback != null) {
                responseCallback.onFail(NO_NETWORK_CODE, null);
            }
        }
    }

    // replaces the host of the url with the proxy host, keeping the path
    private String rewriteHost(String host, String originalUrl) {
        int schemeEnd = originalUrl.indexOf("://");
        String domain = schemeEnd < 0 ? "http://" : originalUrl.substring(0, schemeEnd + 3);
        int indexNext = originalUrl.indexOf('/', domain.length());
        return domain + host
                + (indexNext < 0 ? "" : originalUrl.substring(indexNext));
    }

    /**
     * cancel request by tag
     *
     * @param tag request tag
     */
    public void cancel(String tag) {
        // Volley's cancelAll rejects a null tag with IllegalArgumentException. Because the queue
        // is shared, this cancels matching requests from every NetworkDao instance.
        requestQueue.cancelAll(tag);
    }

    /**
     * @return volley request queue
     */
    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

    private void showNoNetworkToast() {
        // Posting to mainHandler instead of showing the toast here keeps it on the UI thread; each
        // offline attempt posts its own runnable.
        mainHandler.post(new NoNetworkToastRunnable(this));
    }
}
