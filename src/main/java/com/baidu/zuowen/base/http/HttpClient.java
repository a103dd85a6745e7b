package com.baidu.zuowen.base.http;

import android.os.Handler;
import android.os.Looper;

import com.baidu.zuowen.base.exception.HttpException;
import com.baidu.zuowen.base.http.callback.HttpCallback;
import com.baidu.zuowen.base.http.client.HttpRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

/**
 * The community part's HTTP client, over okhttp3. GET sends the params as the query string; POST
 * sends them as a form, multipart when files or streams are present. Callbacks run on the main
 * thread.
 */
public class HttpClient {

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();
    private static final MediaType OCTET = MediaType.parse("application/octet-stream");

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private long cacheExpiry;

    /**
     * How old, in milliseconds, a cached answer may be; 0 asks every cache on the way for a fresh one.
     */
    public void setCacheExpiry(long cacheExpiry) {
        this.cacheExpiry = cacheExpiry;
    }

    public HttpHandler<String> send(HttpRequest.HttpMethod method, String url, FormParams params,
            HttpCallback<String> callback) {
        return send(new HttpRequest(method, url), params, callback);
    }

    /**
     * Delivers the body as a String.
     */
    @SuppressWarnings("unchecked")
    public <T> HttpHandler<T> send(HttpRequest request, FormParams params, final HttpCallback<T> callback) {
        Call call = CLIENT.newCall(build(request, params));
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callback, new HttpException(e), e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body;
                try {
                    body = response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                if (response.isSuccessful()) {
                    succeed(callback, (T) body);
                } else {
                    fail(callback, new HttpException(response.code(), response.message()), body);
                }
            }
        });
        return new HttpHandler<T>(call);
    }

    /**
     * GETs url into the file target.
     */
    public HttpHandler<File> download(String url, final String target, FormParams params,
            final HttpCallback<File> callback) {
        Call call = CLIENT.newCall(build(new HttpRequest(HttpRequest.HttpMethod.GET, url), params));
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callback, new HttpException(e), e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (!response.isSuccessful()) {
                        fail(callback, new HttpException(response.code(), response.message()), response.body().string());
                        return;
                    }
                    File file = new File(target);
                    OutputStream out = new FileOutputStream(file);
                    try {
                        BufferedSink sink = Okio.buffer(Okio.sink(out));
                        sink.writeAll(response.body().source());
                        sink.flush();
                    } finally {
                        out.close();
                    }
                    succeed(callback, file);
                } catch (IOException e) {
                    // a file that can't be written or a body cut off: okhttp would drop the exception
                    onFailure(call, e);
                }
            }
        });
        return new HttpHandler<File>(call);
    }

    /**
     * Sends on the calling thread; a failed connection gives status 0 and the error text.
     */
    public SyncHttpResponse sendSync(HttpRequest request, FormParams params) {
        try {
            Response response = CLIENT.newCall(build(request, params)).execute();
            return new SyncHttpResponse(response.code(), response.body().string());
        } catch (IOException e) {
            return new SyncHttpResponse(0, e.getMessage());
        }
    }

    private Request build(HttpRequest request, FormParams params) {
        Request.Builder builder = new Request.Builder()
                .cacheControl(new CacheControl.Builder().maxAge((int) (cacheExpiry / 1000), TimeUnit.SECONDS).build());
        String url = request.getUrl();
        if (request.getMethod() == HttpRequest.HttpMethod.GET) {
            String query = params == null ? "" : params.toString();
            if (query.length() > 0) {
                url += (url.indexOf('?') >= 0 ? "&" : "?") + query;
            }
            return builder.url(url).get().build();
        }
        return builder.url(url).post(body(params)).build();
    }

    private static RequestBody body(FormParams params) {
        if (params == null || params.parts.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, String> e : params.values.entrySet()) {
                    form.add(e.getKey(), e.getValue());
                }
            }
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> e : params.values.entrySet()) {
            multipart.addFormDataPart(e.getKey(), e.getValue());
        }
        for (Map.Entry<String, Object> e : params.parts.entrySet()) {
            Object part = e.getValue();
            if (part instanceof File) {
                File file = (File) part;
                multipart.addFormDataPart(e.getKey(), file.getName(), RequestBody.create(OCTET, file));
            } else {
                multipart.addFormDataPart(e.getKey(), e.getKey(), streamBody((FormParams.StreamPart) part));
            }
        }
        return multipart.build();
    }

    private static RequestBody streamBody(final FormParams.StreamPart part) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return OCTET;
            }

            @Override
            public long contentLength() {
                return part.length;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                sink.writeAll(Okio.source(part.stream));
            }
        };
    }

    private <T> void succeed(final HttpCallback<T> callback, final T result) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(new HttpResponse<T>(result));
            }
        });
    }

    private <T> void fail(final HttpCallback<T> callback, final HttpException e, final String msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(e, msg);
            }
        });
    }
}
