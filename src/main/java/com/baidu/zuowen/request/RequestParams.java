package com.baidu.zuowen.request;

import com.baidu.commonx.util.FileUtils2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.HttpEntity;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

/**
 * 请求参数封装类
 */
public class RequestParams {
    /**
     * Charset for toHttpEntity and toQueryString; toString does not use it.
     */
    private static String CHARSET = "UTF-8";

    /* 请求参数开始 */
    protected ConcurrentHashMap<String, String> stringParams;
    /**
     * One entry per key in each map, so adding again replaces. ConcurrentHashMap rejects null keys
     * and values, which is why every add method checks for null. The same key may exist in several
     * maps.
     */
    protected ConcurrentHashMap<String, FileEntry> fileParams;
    protected ConcurrentHashMap<String, ArrayList<String>> listParams;
    /* 请求参数结束 */

    public RequestParams() {
        initMaps();
    }

    /**
     * Constructs a new {@code RequestParams} instance populated with the given
     * key/value pairs.
     *
     * @param source the source key-value pairs to initialize this instance
     *               with.
     */
    public RequestParams(Map<String, String> source) {
        // Null keys or values in source are skipped, not rejected. A null source throws
        // NullPointerException.
        initMaps();

        for (Map.Entry<String, String> entry : source.entrySet()) {
            addParam(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Constructs a new RequestParams instance containing the key/value string
     * params provided.
     *
     * @param key   the key to initialize this instance with.
     * @param value the value to initialize this instance with.
     */
    public RequestParams(String key, String value) {
        initMaps();
        addParam(key, value);
    }

    /**
     * Constructs a new RequestParams instance and populate it with multiple
     * initial key/value string param.
     *
     * @param keysAndValues a sequence of keys and values. Objects are
     *                      automatically converted to Strings (including the value {@code null}).
     * @throws IllegalArgumentException if the number of arguments isn't even.
     */
    public RequestParams(Object... keysAndValues) {
        // An odd count is rejected before anything is added.
        initMaps();

        int len = keysAndValues.length;

        if (len % 2 != 0) {
            throw new IllegalArgumentException("Supplied arguments must be even");
        }

        for (int i = 0; i < len; i += 2) {
            String key = String.valueOf(keysAndValues[i]);
            // String.valueOf turns null into "null", so ("a", 1, "b", null) sends a=1 and b=null
            // rather than skipping b.
            String val = String.valueOf(keysAndValues[i + 1]);
            addParam(key, val);
        }
    }

    /**
     * Adds a key/value string pair to the request.
     *
     * @param key   the key name for the new param.
     * @param value the value string for the new param.
     */
    public void addParam(String key, String value) {
        if (key != null && value != null) {
            stringParams.put(key, value);
        }
    }

    /**
     * Adds a file to the request.
     *
     * @param key  the key name for the new param.
     * @param file the file to add.
     * @throws FileNotFoundException throws if wrong File argument was passed
     */
    public void addFile(String key, File file) throws FileNotFoundException {
        // Opens the file here, so a missing file throws immediately. The stream is closed when
        // toHttpEntity writes it into a multipart body, or when the param is replaced or removed.
        addStream(key, new FileInputStream(file), file.getName());
    }

    /**
     * Adds a list of string values under the same key to the request.
     *
     * @param key  the key name for the list of values.
     * @param list a list of string values to add under the same key.
     */
    public void addParamList(String key, ArrayList<String> list) {
        if (key != null && list != null) {
            // Stored by reference, so later changes the caller makes to the list show up in the
            // request.
            listParams.put(key, list);
        }
    }

    /**
     * Adds a file to the request.
     *
     * @param key    the key name for the new param.
     * @param stream the input stream to add.
     */
    public void addStream(String key, InputStream stream) {
        addStream(key, stream, null);
    }

    /**
     * Adds a file to the request.
     *
     * @param key    the key name for the new param.
     * @param stream the input stream to add.
     * @param name   the name of the stream.
     */
    public void addStream(String key, InputStream stream, String name) {
        addStream(key, stream, name, null);
    }

    /**
     * Adds a file to the request.
     *
     * @param key         the key name for the new param.
     * @param stream      the input stream to add.
     * @param name        the name of the stream.
     * @param contentType the content type of the file, eg. application/json
     */
    public void addStream(String key, InputStream stream, String name,
                          String contentType) {
        if (key != null && stream != null) {
            // A second stream under the same key replaces the first and closes it.
            FileEntry previous = fileParams.put(key, new FileEntry(stream, name, contentType));
            if (previous != null && previous.stream != stream) {
                FileUtils2.closeQuietly(previous.stream);
            }
        }
    }

    /**
     * Removes a certain key/value pair from the current request.
     *
     * @param key the key name for the param to remove.
     */
    public void remove(String key) {
        // Clears the key from all three maps, whichever holds it.
        stringParams.remove(key);
        FileEntry removed = fileParams.remove(key);
        if (removed != null) {
            FileUtils2.closeQuietly(removed.stream);
        }
        listParams.remove(key);
    }

    @Override
    public String toString() {
        // Builds a raw, unencoded string. Files appear as key=FILE and each list value repeats its
        // key. {a=1}, file f and t=[x,y] give "a=1&f=FILE&t=x&t=y", with order inside each map not
        // fixed. An empty list still adds a separator, e.g. "a=1&".
        StringBuilder result = new StringBuilder();

        for (Map.Entry<String, String> entry : stringParams.entrySet()) {
            if (result.length() > 0) {
                result.append("&");
            }

            result.append(entry.getKey());
            result.append("=");
            result.append(entry.getValue());
        }

        for (Map.Entry<String, FileEntry> entry : fileParams.entrySet()) {
            if (result.length() > 0) {
                result.append("&");
            }

            result.append(entry.getKey());
            result.append("=");
            result.append("FILE");
        }

        for (Map.Entry<String, ArrayList<String>> entry : listParams.entrySet()) {
            if (result.length() > 0) {
                result.append("&");
            }

            ArrayList<String> values = entry.getValue();

            for (int i = 0; i < values.size(); i++) {
                if (i != 0) {
                    result.append("&");
                }

                result.append(entry.getKey());
                result.append("=");
                result.append(values.get(i));
            }
        }

        return result.toString();
    }

    /**
     * Returns an HttpEntity containing all request parameters.
     */
    public HttpEntity toHttpEntity() {
        HttpEntity entity = null;

        // Any file param switches the whole body to multipart. Otherwise the body is a UTF-8
        // URL-encoded form, and entity stays null if the encoding exception is caught.
        if (!fileParams.isEmpty()) {
            MultipartEntity multipartEntity = new MultipartEntity();

            // Add string params
            for (Map.Entry<String, String> entry : stringParams.entrySet()) {
                multipartEntity.addTextPart(entry.getKey(), entry.getValue());
            }

            // Add dupe params
            for (Map.Entry<String, ArrayList<String>> entry : listParams.entrySet()) {
                for (String value : entry.getValue()) {
                    multipartEntity.addTextPart(entry.getKey(), value);
                }
            }

            // Add file params
            int currentIndex = 0;
            // isLast is passed as the binary argument, which addStreamPart does not use. The
            // closing delimiter comes from finish() instead.
            int lastIndex = fileParams.entrySet().size() - 1;

            for (Map.Entry<String, FileEntry> entry : fileParams.entrySet()) {
                FileEntry fileEntry = entry.getValue();

                // File streams are read to the end and closed here, so only one multipart body
                // with file content can be built from these params.
                if (fileEntry.stream != null) {
                    boolean isLast = currentIndex == lastIndex;

                    if (fileEntry.contentType != null) {
                        multipartEntity.addStreamPart(entry.getKey(),
                                fileEntry.getFileName(), fileEntry.stream,
                                fileEntry.contentType, isLast);
                    } else {
                        multipartEntity.addStreamPart(entry.getKey(),
                                fileEntry.getFileName(), fileEntry.stream, isLast);
                    }
                }

                currentIndex++;
            }

            entity = multipartEntity;
        } else {
            try {
                entity = new UrlEncodedFormEntity(toNameValuePairs(), CHARSET);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        return entity;
    }

    /* 内部方法 */
    private void initMaps() {
        stringParams = new ConcurrentHashMap<String, String>();
        fileParams = new ConcurrentHashMap<String, FileEntry>();
        listParams = new ConcurrentHashMap<String, ArrayList<String>>();
    }

    /**
     * String params first, then one pair per list value. File params are excluded.
     */
    protected List<BasicNameValuePair> toNameValuePairs() {
        List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();

        for (Map.Entry<String, String> entry : stringParams.entrySet()) {
            params.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
        }

        for (Map.Entry<String, ArrayList<String>> entry : listParams.entrySet()) {
            ArrayList<String> values = entry.getValue();

            for (String value : values) {
                params.add(new BasicNameValuePair(entry.getKey(), value));
            }
        }

        return params;
    }

    /**
     * @return an HTTP GET request ready query string
     */
    protected String toQueryString() {
        // URL-encoded counterpart of toString, without file params.
        return URLEncodedUtils.format(toNameValuePairs(), CHARSET);
    }

    /**
     * @return a map of all string params and its values
     */
    protected ConcurrentHashMap<String, String> getStringParams() {
        // Returns the live map; changes through it alter this request.
        return stringParams;
    }

    /* 静态类 */

    private static class FileEntry {
        public InputStream stream;
        public String fileName;
        public String contentType;

        public FileEntry(InputStream stream, String name, String contentType) {
            this.stream = stream;
            this.fileName = name;
            this.contentType = contentType;
        }

        public String getFileName() {
            // Used in Content-Disposition when no name was given, as with addStream(key, stream).
            return (fileName != null ? fileName : "nofilename");
        }
    }
}
