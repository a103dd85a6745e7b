package com.baidu.k12edu.upload;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.commonx.util.StringUtil;
import com.baidu.k12edu.base.CommonParams;
import com.baidu.k12edu.page.photo.util.ImageUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Multipart POST of course_id, remarks and one "file" part a photo. The reply's data.error.code
 * reaches the callback: 0 as success, any other code as failure. The photos are deleted after.
 */
class PhotoUploadRequest extends Request<String> {
    private static final String BOUNDARY = "k12eduPhotoBoundary";
    private static final Charset UTF8 = Charset.forName("UTF-8");

    final String courseId;
    final String remarks;
    final List<String> paths;
    final ResultCallback callback;

    PhotoUploadRequest(String url, String courseId, String remarks, List<String> paths,
                       ResultCallback callback, Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        this.courseId = courseId;
        this.remarks = remarks;
        this.paths = paths;
        this.callback = callback;
        setShouldCache(false);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<String, String>();
        String bduss = CommonParams.getBduss();
        if (!TextUtils.isEmpty(bduss)) {
            headers.put("Cookie", "BDUSS=" + StringUtil.toCookieValue(bduss)
                    + ";domain=.baidu.com;path=/;httponly");
        }
        return headers;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + BOUNDARY;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            writeText(out, "course_id", courseId);
            writeText(out, "remarks", remarks);
            for (String path : paths) {
                File file = new File(path);
                out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\""
                        + file.getName() + "\"\r\nContent-Type: image/jpeg\r\n\r\n").getBytes(UTF8));
                FileInputStream in = new FileInputStream(file);
                byte[] buffer = new byte[8192];
                for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                    out.write(buffer, 0, n);
                }
                in.close();
                out.write("\r\n".getBytes(UTF8));
            }
            out.write(("--" + BOUNDARY + "--\r\n").getBytes(UTF8));
        } catch (IOException e) {
            throw new AuthFailureError(e.getMessage());
        }
        return out.toByteArray();
    }

    private static void writeText(ByteArrayOutputStream out, String name, String value) throws IOException {
        out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + name + "\"\r\n\r\n"
                + (value == null ? "" : value) + "\r\n").getBytes(UTF8));
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        return Response.success(new String(response.data, UTF8), HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        int code = -1;
        JSONObject json = null;
        try {
            json = JSON.parseObject(response);
            code = json.getJSONObject("data").getJSONObject("error").getIntValue("code");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (callback != null) {
            if (code == 0) {
                callback.onSuccess(0, json);
            } else {
                callback.onFail(code, json);
            }
        }
        ImageUtils.deleteFiles(paths);
    }
}
