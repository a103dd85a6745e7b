package com.baidu.zuowen.base.http;

import java.io.File;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * The parameters of one request: text values (one per key, a later add replaces), and files or
 * streams, which make a POST multipart.
 */
public class FormParams {

    final LinkedHashMap<String, String> values = new LinkedHashMap<String, String>();
    final LinkedHashMap<String, Object> parts = new LinkedHashMap<String, Object>();

    /**
     * A stream part with its length.
     */
    static final class StreamPart {
        final InputStream stream;
        final long length;

        StreamPart(InputStream stream, long length) {
            this.stream = stream;
            this.length = length;
        }
    }

    public void addParam(String key, String value) {
        values.put(key, value);
    }

    public void addFile(String key, File file) {
        parts.put(key, file);
    }

    public void addStream(String key, InputStream stream, long length) {
        parts.put(key, new StreamPart(stream, length));
    }

    public List<NameValuePair> getNameValuePairs() {
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        for (Map.Entry<String, String> e : values.entrySet()) {
            pairs.add(new BasicNameValuePair(e.getKey(), e.getValue()));
        }
        return pairs;
    }

    /**
     * The text values as a URL-encoded query string, e.g. "a=1&b=x%20y".
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : values.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }
}
