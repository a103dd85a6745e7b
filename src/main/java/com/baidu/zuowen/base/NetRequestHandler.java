/*
 * Runs one BaseRequest at a time for a RequestQueue2. getData records the request, may start a
 * background task that reads locally held result data, and then sends the HTTP request with the
 * request's params. The response callback parses the body through the request's hooks and reports
 * either a result or an error code to the owner, which posts it to the main thread. A preference
 * entry keyed by URL holds the cache key of the last delivered response. Every success or failure
 * sets finished and calls owner.next, which starts the next queued request.
 */
package com.baidu.zuowen.base;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;
import com.baidu.zuowen.base.exception.HttpException;
import com.baidu.zuowen.base.http.HttpResponse;
import com.baidu.zuowen.base.http.callback.HttpCallback;
import com.baidu.zuowen.base.http.client.HttpRequest;
import com.baidu.zuowen.common.CommonConstants;
import com.baidu.zuowen.common.utils.PreferenceHelper;
import com.baidu.zuowen.request.RequestBuilder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;

public class NetRequestHandler {

    private static final String TAG = "BaseNetRequestHandler";

    private BaseRequest request;

    public static final int TYPE_GET = 0;
    public static final int TYPE_POST = 1;
    public static final int TYPE_PUT = 2;
    public static final int TYPE_DELETE = 3;
    public static final int TYPE_HEAD = 4;
    public static final int TYPE_OPTIONS = 5;
    public static final int TYPE_PATCH = 6;

    /**
     * Starts true so the queue can dispatch at once. getData clears it, and only the two response
     * callbacks set it again, so a request that sends nothing leaves it false.
     */
    private volatile boolean finished = true;

    /**
     * Holds the cache key stored under the current URL when getData ran. onSuccess compares it
     * with the new key, and an empty value always lets the result through.
     */
    private String cachedData = "";

    PreferenceHelper dataCache;

    private ResponseHandler responseHandler;

    private RequestQueue2 owner;

    public NetRequestHandler(RequestQueue2 owner) {
        dataCache = PreferenceHelper.getInstance(EducationApplication.getInstance());
        responseHandler = new ResponseHandler();
        this.owner = owner;
    }

    /**
     * A null argument reuses the previous request, so the first call must pass one.
     */
    public void getData(BaseRequest request) {
        finished = false;

        if (request != null) {
            this.request = request;
        }

        // This read happens before doRequest blanks the stored entry, so it picks up the key saved
        // by the last delivered response for this URL.
        if (!TextUtils.isEmpty(this.request.getUrl())) {
            cachedData = dataCache.getString(this.request.getUrl(), "");
        }

        // The local-data task runs only until the queue has received a valid result. Once the
        // queue is busy, cachedData is cleared so onSuccess delivers the network result whatever
        // its key.
        if (!owner.isBusy()) {
            new RequestTask().execute();
        } else {
            cachedData = "";
        }

        // The HTTP call starts right after the task, so the two run side by side and either may
        // report first.
        doRequest();
    }

    private void doRequest() {
        String cachePref = request.getUrl();
        // The entry is blanked before sending, so if the response fails or is not delivered no key
        // remains, and the next getData for this URL reads an empty value.
        if (!TextUtils.isEmpty(cachePref)) {
            dataCache.putString(request.getUrl(), "");
        }
        RequestBuilder requestBuilder = request.buildParams();
        HashMap<String, String> map = request.getParams();
        if (map != null && requestBuilder != null) {
            Iterator<Entry<String, String>> iterator = map.entrySet().iterator();
            Entry<String, String> entry;
            while (iterator.hasNext()) {
                entry = iterator.next();
                requestBuilder.addParam(entry.getKey(), entry.getValue());
            }
        }
        if (requestBuilder != null) {
            // Types 0 and 1 match BaseRequest.METHOD_GET and METHOD_POST; any other value sends
            // nothing.
            switch (request.getRequestType()) {
                case TYPE_GET:
                    request.httpClient.setCacheExpiry(0);
                    request.httpClient.send(HttpRequest.HttpMethod.GET, requestBuilder.getBaseUrl(),
                            requestBuilder.getHttpParams(),
                            responseHandler);
                    break;
                case TYPE_POST:
                    request.httpClient.setCacheExpiry(0);
                    request.httpClient.send(HttpRequest.HttpMethod.POST, requestBuilder.getBaseUrl(),
                            requestBuilder.getHttpParams(),
                            responseHandler);
                    break;
                default:
                    break;
            }
        }
    }

    public boolean isFinished() {
        return finished;
    }

    private class RequestTask extends AsyncTask<Void, Void, Void> {

        /**
         * Captured when the task is created, so the background step can tell whether getData has
         * since moved on to another request.
         */
        private final BaseRequest taskRequest = request;

        @Override
        protected Void doInBackground(Void... params) {
            return processInBackground(params);
        }

        @Override
        protected void onPostExecute(Void v) {
            handlePostExecute(v);
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            handleProgress(values);
        }

        protected void handleProgress(Void... values) {
        }

        protected Void processInBackground(Void... params) {
            Object obj = taskRequest.getResultData();

            // Local data is reported only while the response is still pending and the handler is
            // on the same request; it goes to notifyResult with what 0. When there is no local
            // data, the URL's entry is blanked instead.
            if (!finished && taskRequest == request) {
                if (obj != null) {
                    if (owner != null) {
                        owner.notifyResult(0, obj);
                    }
                } else {
                    dataCache.putString(taskRequest.getUrl(), "");
                }
            }

            return null;
        }

        protected void handlePostExecute(Void v) {
            super.onPostExecute(v);
        }

    }

    private final class ResponseHandler extends HttpCallback<String> {
        @Override
        public void onSuccess(HttpResponse<String> data) {
            try {
                if (data != null && data.result != null && data.result.length() > 0) {
                    String result = data.result;
                    boolean shoulCache = request.shouldCache();
                    Object obj = request.parseResponse(result);
                    String msg = request.getErrorMessage();
                    // Otherwise the status and message go to notifyResultWithCode; for example,
                    // status 2 with a null message reports 2 with an empty string.
                    if (request.getStatus() == 0 && obj != null) {
                        if (request.getStatus() == 0) {
                            // With shouldCache false every success is delivered; a cached answer
                            // is skipped only when local data for the same key was delivered.
                            // After delivery, the cache key is saved under the URL for the next
                            // getData.
                            if (TextUtils.isEmpty(cachedData)
                                    || !cachedData.equals(request.getCacheKey())
                                    || !shoulCache || request.getResultData() == null) {
                                request.setResult(obj);
                                owner.notifyResult(request.getStatus(), obj);
                                dataCache.putString(request.getUrl(), request.getCacheKey());
                            }
                        }
                    } else {
                        if (owner != null) {
                            owner.notifyResultWithCode(request.requestCode, request.getStatus(), msg == null ? "" : msg);
                        }
                    }
                } else {
                    owner.notifyResultWithCode(request.requestCode, 1, "数据返回异常");
                }
            } catch (Exception e) {
                if (owner != null) {
                    owner.notifyResultWithCode(request.requestCode, 1, "数据解析错误");
                }
                ExceptionUploader.getInstance().uploadDetailMessage("BaseNetRequestHandler-onSuccess()", e.getMessage());
            }
            // Set before owner.next, because next may call getData at once and clear the flag;
            // reversing the order would mark the new request as finished.
            finished = true;
            if (owner != null) {
                owner.next(request);
            }
        }

        @Override
        public void onFailure(HttpException e, String strMsg) {
            // The given message is appended to the fixed text only when the test-server flag is on
            // and the message is non-empty.
            String message = (CommonConstants.useTestServer && !TextUtils.isEmpty(strMsg)) ? "网络连接失败:" + strMsg : "网络连接失败";
            owner.notifyResultWithCode(request.requestCode, request.getStatus(), message + "");
            finished = true;
            if (owner != null) {
                owner.next(request);
            }
        }
    }

}
