package com.baidu.matt.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

/**
 * The monitor's HTTP calls: a form POST and a multipart upload. Each returns the connection with
 * the request sent (null when it could not be sent); the caller reads the answer.
 */
public class HttpUtils {
    private static final String BOUNDARY = "----matt" + System.currentTimeMillis();

    public static HttpURLConnection request(String url, Map<String, String> params) {
        HttpURLConnection conn = null;
        try {
            conn = open(url);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            StringBuilder body = new StringBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
            OutputStream out = conn.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            return conn;
        } catch (IOException e) {
            MLog.d("request " + url, e);
            if (conn != null) {
                conn.disconnect();
            }
            return null;
        }
    }

    /**
     * Posts the params as form fields and each file as a file part, gzipped when gzip is set.
     */
    public static HttpURLConnection uploadFiles(String url, Map<String, String> params, Map<String, File> files,
            boolean gzip) {
        HttpURLConnection conn = null;
        try {
            conn = open(url);
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            OutputStream out = conn.getOutputStream();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                            + "\"\r\n\r\n" + entry.getValue() + "\r\n").getBytes("UTF-8"));
                }
            }
            for (Map.Entry<String, File> entry : files.entrySet()) {
                out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                        + "\"; filename=\"" + entry.getValue().getName() + (gzip ? ".gz" : "")
                        + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                byte[] data = read(new FileInputStream(entry.getValue()));
                if (gzip) {
                    ByteArrayOutputStream zipped = new ByteArrayOutputStream();
                    GZIPOutputStream gz = new GZIPOutputStream(zipped);
                    gz.write(data);
                    gz.close();
                    data = zipped.toByteArray();
                }
                out.write(data);
                out.write("\r\n".getBytes("UTF-8"));
            }
            out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
            out.close();
            return conn;
        } catch (IOException e) {
            MLog.d("uploadFiles " + url, e);
            if (conn != null) {
                conn.disconnect();
            }
            return null;
        }
    }

    public static String readResponse(HttpURLConnection conn) throws IOException {
        return new String(read(conn.getInputStream()), "UTF-8");
    }

    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        return conn;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        try {
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        return out.toByteArray();
    }
}
