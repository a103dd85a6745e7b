/*
 * Runs the app's HTTP requests through Retrofit on top of one process-wide OkHttp client that has
 * a disk cache. Every public request method follows the same steps: when offline it refuses the
 * call with code 10001, otherwise it swaps the host for the system proxy if one is set, builds a
 * Retrofit for the call and enqueues it with a callback object that reports to the caller's
 * ResultCallback. Methods named WithParams split the URL into a base and its last segment and send
 * the map as query parameters; the others pass the whole URL. Each instance owns a client whose
 * CacheInterceptor reads that instance's forceNetwork flag.
 */
package com.baidu.k12edu.base.dao.retrofit;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.commonx.nlog.NLogConstants;
import com.baidu.commonx.util.Logger2;
import com.baidu.commonx.util.NetworkUtils;
import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.base.config.UrlConstants;
import com.baidu.k12edu.base.dao.network.NetworkStatus;
import com.baidu.k12edu.utils.stat.StatisticsUtils;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.fastjson.FastJsonConverterFactory;

public class RetrofitNetworkDao {
    private static final String TAG = "RetrofitNetworkDao";

    private static final String CACHE_DIR_NAME = "retrofitCache";
    public static final int SHORT_CACHE_SECONDS = 60;
    /**
     * 14400 seconds; CacheInterceptor uses it as max-stale for responses while the device is
     * offline.
     */
    public static final int MAX_STALE_SECONDS = 60 * 60 * 4; /* 4h */
    /**
     * 41943040 bytes, the cap OkHttp enforces on the retrofitCache directory.
     */
    private static final int CACHE_SIZE_BYTES = 40 * 1024 * 1024; /* 40MB */
    private static final int RETRY_COUNT = 1;
    /**
     * Used only as the connect timeout; read and write timeouts stay at OkHttp's defaults.
     */
    private static final int TIMEOUT_SECONDS = 10;
    private static final float DEFAULT_SCALE = 1.0f;
    private static final int PARSE_ERROR_CODE = 302;
    /**
     * Code passed to ResultCallback.onFail when a request is refused because the device is
     * offline.
     */
    private static final int NO_NETWORK_CODE = 10001;
    private static final String NO_NETWORK_MESSAGE = "未连接网络";

    /**
     * Static, so every instance shares one connection pool and one disk cache; it is built lazily
     * by whichever constructor runs first.
     */
    private static OkHttpClient httpClient;
    /**
     * Read by CacheInterceptor on every request, not just at construction.
     */
    boolean forceNetwork = false;
    /**
     * A field initializer, so it is already set when the constructors call initClient.
     */
    private Interceptor cacheInterceptor = new CacheInterceptor(this);
    private OkHttpClient client;

    /**
     * Bound to the main looper, so the no-network toast runs on the UI thread whatever thread
     * called the request method.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Leaves forceNetwork at false, so cached responses may be served.
     */
    public RetrofitNetworkDao(){
        initClient(forceNetwork);
    }

    /**
     * Sets the flag before the client is built; with true, every request carries FORCE_NETWORK and
     * skips the cache.
     */
    public RetrofitNetworkDao(boolean forceNetwork){
        this.forceNetwork = forceNetwork;
        initClient(this.forceNetwork);
    }

    /**
     * Double-checked locking creates httpClient at most once. Each instance then derives its own
     * client from it with its own cache interceptor.
     */
    private void initClient(boolean forceNetwork) {
        // Created on every call but used only when this call is the one that builds the shared
        // client.
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // Level NONE keeps the logging interceptor in the chain but makes it write nothing.
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);

        if (httpClient == null) {
            synchronized (RetrofitNetworkDao.class) {
                if (httpClient == null) {
                    // Needs EducationApplication to be initialised, because the cache lives in its
                    // cache directory.
                    Cache cache = new Cache(new File(EducationApplication.getInstance().getCacheDir(), CACHE_DIR_NAME),
                        CACHE_SIZE_BYTES);
                    // retryOnConnectionFailure lets OkHttp retry connection problems on its own;
                    // no retry is added at this level.
                    httpClient = new OkHttpClient.Builder()
                        .cache(cache)
                        .addInterceptor(logging)
                        .retryOnConnectionFailure(true)
                        .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                        .build();
                }
            }
        }
        // newBuilder reuses the base client's pool and cache while adding this instance's
        // interceptor; httpClient itself never carries it.
        client = httpClient.newBuilder()
            .addInterceptor(cacheInterceptor)
            .build();
    }

    /**
     * A new Retrofit is built per request. All of them use a client derived from httpClient, and
     * share its connection pool and disk cache.
     */
    public Retrofit createRetrofit(String baseUrl){
        return new Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .build();
    }

    /**
     * Same as createRetrofit plus a FastJSON converter, which the RetrofitService calls returning
     * JSONObject need.
     */
    public Retrofit createJsonRetrofit(String baseUrl){
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(FastJsonConverterFactory.create())
                .build();
    }


    /**
     * GET to the URL's last segment with options as query parameters; the raw body reaches the
     * caller as a String through QueryStringCallback.
     */
    public void requestRawWithParams(boolean isCache, String url, Map<String, String> options, ResultCallback callback) {
        // Offline, the toast is posted and the callback fails with 10001; no request is sent and
        // nothing is recorded in UploadScheduler.
        if (!NetworkStatus.isConnected(EducationApplication.getInstance())) {
            notifyNoNetwork();
            if (callback != null) {
                callback.onFail(NO_NETWORK_CODE, null);
            }
        } else {

            String requestUrl = url;
            // A non-null proxy replaces the URL's host and port; see applyProxy.
            String proxy = NetworkUtils.getProxy(EducationApplication.getInstance());
            if (proxy != null) {
                Logger2.d(TAG, "getConnection proxy is [" + proxy + "]");
                requestUrl = applyProxy(proxy, url);
            }

            // If the URL has no path, or its path ends in "/", the segment is "" and the request
            // goes to the base itself.
            String pathString = extractLastSegment(requestUrl);
            String baseUrl = stripPath(requestUrl, pathString);
            Retrofit retrofit = createRetrofit(baseUrl);
            // A new service is created for each call; the client and its cache are shared.
            RetrofitService service = retrofit.create(RetrofitService.class);
            Call<ResponseBody> call = service.getRawPath(pathString, options);
            // The callback's tag is the caller's url, not the proxied one, so records stay keyed
            // by the address the caller asked for.
            call.enqueue(new QueryStringCallback(this, callback, url));
        }
    }

    public void requestRaw(boolean isCache, String url, ResultCallback callback) {
        if (!NetworkStatus.isConnected(EducationApplication.getInstance())) {
            notifyNoNetwork();
            if (callback != null) {
                callback.onFail(NO_NETWORK_CODE, null);
            }
        } else {

            String requestUrl = url;
            String proxy = NetworkUtils.getProxy(EducationApplication.getInstance());
            if (proxy != null) {
                Logger2.d(TAG, "getConnection proxy is [" + proxy + "]");
                requestUrl = applyProxy(proxy, url);
            }

            // File.separator is "/" on Android, which gives the trailing slash Retrofit requires
            // of a base URL.
            Retrofit retrofit = createRetrofit(UrlConstants.getApiHost() + File.separator);
            RetrofitService service = retrofit.create(RetrofitService.class);
            Call<ResponseBody> call = service.getRawUrl(requestUrl);
            // UrlStringCallback records to UploadScheduler but sends no reportCallStatus event.
            call.enqueue(new UrlStringCallback(this, callback, url));
        }
    }

    /**
     * POST to the last segment, with options in the query string rather than the body.
     */
    public void postRawWithParams(boolean isCache, String url, Map<String, String> options, ResultCallback callback) {
        if (!NetworkStatus.isConnected(EducationApplication.getInstance())) {
            notifyNoNetwork();
            if (callback != null) {
                callback.onFail(NO_NETWORK_CODE, null);
            }
        } else {

            String requestUrl = url;
            String proxy = NetworkUtils.getProxy(EducationApplication.getInstance());
            if (proxy != null) {
                Logger2.d(TAG, "getConnection proxy is [" + proxy + "]");
                requestUrl = applyProxy(proxy, url);
            }

            String pathString = extractLastSegment(requestUrl);
            String baseUrl = stripPath(requestUrl, pathString);
            Retrofit retrofit = createRetrofit(baseUrl);
            RetrofitService service = retrofit.create(RetrofitService.class);
            Call<ResponseBody> call = service.postRawUser(pathString, options);
            call.enqueue(new RetrofitStringCallback(this, callback, url));
        }
    }

    /**
     * POST to the whole URL; it sends no parameters beyond those already in the URL.
     */
    public void postRaw(boolean isCache, String url, ResultCallback callback) {
        if (!NetworkStatus.isConnected(EducationApplication.getInstance())) {
            notifyNoNetwork();
            if (callback != null) {
                callback.onFail(NO_NETWORK_CODE, null);
            }
        } else {

            String requestUrl = url;
            String proxy = NetworkUtils.getProxy(EducationApplication.getInstance());
            if (proxy != null) {
                Logger2.d(TAG, "getConnection proxy is [" + proxy + "]");
                requestUrl = applyProxy(proxy, url);
            }

            Retrofit retrofit = createRetrofit(UrlConstants.getApiHost() + File.separator);
            RetrofitService service = retrofit.create(RetrofitService.class);
            Call<ResponseBody> call = service.postRawUrl(requestUrl);
            call.enqueue(new RetrofitStringFallbackCallback(this, callback, url));
        }
    }

    /**
     * Streamed GET to the last segment; the body is not buffered whole in memory before the
     * callback gets it.
     */
    public void streamWithParams(boolean isCache, String url, Map<String, String> options, ResultCallback callback) {
        if (!NetworkStatus.isConnected(EducationApplication.getInstance())) {
            notifyNoNetwork();
            if (callback != null) {
                callback.onFail(NO_NETWORK_CODE, null);
            }
        } else {

            String requestUrl = url;
            String proxy = NetworkUtils.getProxy(EducationApplication.getInstance());
            if (proxy != null) {
                Logger2.d(TAG, "getConnection proxy is [" + proxy + "]");
                requestUrl = applyProxy(proxy, url);
            }

            String pathString = extractLastSegment(requestUrl);
            String baseUrl = stripPath(requestUrl, pathString);
            Retrofit retrofit = createRetrofit(baseUrl);
            RetrofitService service = retrofit.create(RetrofitService.class);
            Call<ResponseBody> call = service.streamGetPath(pathString, options);
            call.enqueue(new RetrofitStreamCallback(this, callback, url));
        }
    }

    /**
     * Streamed GET to the whole URL, with the same offline and proxy handling as requestRaw.
     */
    public void streamRaw(boolean isCache, String url, ResultCallback callback) {
        if (!NetworkStatus.isConnected(EducationApplication.getInstance())) {
            notifyNoNetwork();
            if (callback != null) {
                callback.onFail(NO_NETWORK_CODE, null);
            }
        } else {

            String requestUrl = url;
            String proxy = NetworkUtils.getProxy(EducationApplication.getInstance());
            if (proxy != null) {
                Logger2.d(TAG, "getConnection proxy is [" + proxy + "]");
                requestUrl = applyProxy(proxy, url);
            }

            Retrofit retrofit = createRetrofit(UrlConstants.getApiHost() + File.separator);
            RetrofitService service = retrofit.create(RetrofitService.class);
            Call<ResponseBody> call = service.streamGetUrl(requestUrl);
            call.enqueue(new RetrofitStreamFallbackCallback(this, callback, url));
        }
    }

    /**
     * Streamed POST to the last segment, with options as query parameters.
     */
    public void streamPostWithParams(boolean isCache, String url, Map<String, String> options, ResultCallback callback) {
        if (!NetworkStatus.isConnected(EducationApplication.getInstance())) {
            notifyNoNetwork();
            if (callback != null) {
                callback.onFail(NO_NETWORK_CODE, null);
            }
        } else {

            String requestUrl = url;
            String proxy = NetworkUtils.getProxy(EducationApplication.getInstance());
            if (proxy != null) {
                Logger2.d(TAG, "getConnection proxy is [" + proxy + "]");
                requestUrl = applyProxy(proxy, url);
            }

            String pathString = extractLastSegment(requestUrl);
            String baseUrl = stripPath(requestUrl, pathString);
            Retrofit retrofit = createRetrofit(baseUrl);
            RetrofitService service = retrofit.create(RetrofitService.class);
            Call<ResponseBody> call = service.streamPostUser(pathString, options);
            call.enqueue(new RetrofitStreamCallbackB(this, callback, url));
        }
    }

    /**
     * Streamed POST to the whole URL.
     */
    public void streamPost(boolean isCache, String url, ResultCallback callback) {
        if (!NetworkStatus.isConnected(EducationApplication.getInstance())) {
            notifyNoNetwork();
            if (callback != null) {
                callback.onFail(NO_NETWORK_CODE, null);
            }
        } else {

            String requestUrl = url;
            String proxy = NetworkUtils.getProxy(EducationApplication.getInstance());
            if (proxy != null) {
                Logger2.d(TAG, "getConnection proxy is [" + proxy + "]");
                requestUrl = applyProxy(proxy, url);
            }

            Retrofit retrofit = createRetrofit(UrlConstants.getApiHost() + File.separator);
            RetrofitService service = retrofit.create(RetrofitService.class);
            Call<ResponseBody> call = service.streamPostUrl(requestUrl);
            call.enqueue(new RetrofitStreamCallbackC(this, callback, url));
        }
    }

    /**
     * JSON GET to the last segment; the body is parsed into a FastJSON JSONObject before
     * JsonQueryGetCallback passes it on, and a conversion failure arrives through onFailure.
     */
    public void requestJsonWithParams(boolean isCache, String url, Map<String, String> options, ResultCallback callback) {
        if (!NetworkStatus.isConnected(EducationApplication.getInstance())) {
            notifyNoNetwork();
            if (callback != null) {
                callback.onFail(NO_NETWORK_CODE, null);
            }
        } else {

            String requestUrl = url;
            String proxy = NetworkUtils.getProxy(EducationApplication.getInstance());
            if (proxy != null) {
                Logger2.d(TAG, "getConnection proxy is [" + proxy + "]");
                requestUrl = applyProxy(proxy, url);
            }

            String pathString = extractLastSegment(requestUrl);
            String baseUrl = stripPath(requestUrl, pathString);
            Retrofit retrofit = createJsonRetrofit(baseUrl);
            RetrofitService service = retrofit.create(RetrofitService.class);
            // The options map supplies the whole query; an empty map sends no query.
            Call<JSONObject> call = service.getJsonPath(pathString, options);
            call.enqueue(new JsonQueryGetCallback(this, callback, url));
        }
    }

    /**
     * JSON GET to the whole URL, reported through JsonUrlGetCallback.
     */
    public void requestJson(boolean isCache, String url, ResultCallback callback) {
        if (!NetworkStatus.isConnected(EducationApplication.getInstance())) {
            notifyNoNetwork();
            if (callback != null) {
                callback.onFail(NO_NETWORK_CODE, null);
            }
        } else {

            String requestUrl = url;
            String proxy = NetworkUtils.getProxy(EducationApplication.getInstance());
            if (proxy != null) {
                Logger2.d(TAG, "getConnection proxy is [" + proxy + "]");
                requestUrl = applyProxy(proxy, url);
            }

            Retrofit retrofit = createJsonRetrofit(UrlConstants.getApiHost() + File.separator);
            RetrofitService service = retrofit.create(RetrofitService.class);
            // requestUrl already carries any query string the caller put in it.
            Call<JSONObject> call = service.getJsonUrl(requestUrl);
            call.enqueue(new JsonUrlGetCallback(this, callback, url));
        }
    }

    /**
     * JSON POST to the last segment, with options as query parameters.
     */
    public void postJsonWithParams(boolean isCache, String url, Map<String, String> options, ResultCallback callback) {
        if (!NetworkStatus.isConnected(EducationApplication.getInstance())) {
            notifyNoNetwork();
            if (callback != null) {
                callback.onFail(NO_NETWORK_CODE, null);
            }
        } else {

            String requestUrl = url;
            String proxy = NetworkUtils.getProxy(EducationApplication.getInstance());
            if (proxy != null) {
                Logger2.d(TAG, "getConnection proxy is [" + proxy + "]");
                requestUrl = applyProxy(proxy, url);
            }

            String pathString = extractLastSegment(requestUrl);
            String baseUrl = stripPath(requestUrl, pathString);
            Retrofit retrofit = createJsonRetrofit(baseUrl);
            RetrofitService service = retrofit.create(RetrofitService.class);
            Call<JSONObject> call = service.postJsonUser(pathString, options);
            call.enqueue(new JsonQueryPostCallback(this, callback, url));
        }
    }

    /**
     * JSON POST to the whole URL, reported through JsonUrlPostCallback.
     */
    public void postJson(boolean isCache, String url, ResultCallback callback) {
        if (!NetworkStatus.isConnected(EducationApplication.getInstance())) {
            notifyNoNetwork();
            if (callback != null) {
                callback.onFail(NO_NETWORK_CODE, null);
            }
        } else {

            String requestUrl = url;
            String proxy = NetworkUtils.getProxy(EducationApplication.getInstance());
            if (proxy != null) {
                Logger2.d(TAG, "getConnection proxy is [" + proxy + "]");
                requestUrl = applyProxy(proxy, url);
            }

            Retrofit retrofit = createJsonRetrofit(UrlConstants.getApiHost() + File.separator);
            RetrofitService service = retrofit.create(RetrofitService.class);
            Call<JSONObject> call = service.postJsonUrl(requestUrl);
            call.enqueue(new JsonUrlPostCallback(this, callback, url));
        }
    }

    private String applyProxy(String proxy, String url) {
        String BAIDU_URL_HEADER = "http://";

        String suffix = "";

        int schemeEnd = url.indexOf("://");
        String header = schemeEnd >= 0 ? url.substring(0, schemeEnd + 3) : BAIDU_URL_HEADER;

        int pos = url.indexOf('/', header.length());
        if (pos >= 0) {
            suffix = url.substring(pos);
        }

        return header + proxy + suffix;
    }

    private void notifyNoNetwork() {
        // Posting instead of showing directly keeps the toast on the main thread; the caller's
        // onFail runs right after and is not delayed by it.
        mainHandler.post(new ShowNoNetworkToast(this));
    }

    /**
     * The last path segment, decoded (Retrofit encodes it again); "" when the URL has no path
     * segments or its path ends in "/".
     */
    private String extractLastSegment(String url) {
        // HttpUrl.get throws IllegalArgumentException for a URL it cannot parse, so a malformed
        // url propagates out of the calling request method.
        List<String> segments = HttpUrl.get(url).pathSegments();
        return segments.get(segments.size() - 1);
    }

    /**
     * 从url中剥离path
     */
    private String stripPath(String url, String path) {
        // The URL resolved against ".": its path up to the last "/", without the query, so it
        // ends in "/" however the last segment is encoded, as Retrofit's base URL must.
        return HttpUrl.get(url).resolve(".").toString();
    }

    /**
     * Status "0" marks success and "1" failure; any exception from building or sending the event
     * is printed and swallowed, so it never reaches the network callback.
     */
    final void reportCallStatus(String status, String errorMsg) {
        try {
            JSONObject param = new JSONObject();
            param.put("ctj_common_param_1", status);
            param.put("ctj_common_param_2", errorMsg);
            StatisticsUtils.onEventWithJson("retrofitjiangting", NLogConstants.param3259, param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
