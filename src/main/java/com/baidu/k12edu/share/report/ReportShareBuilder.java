/*
 * Base for the share builders: a subclass fills baseUrl, params and the three share strings, and
 * buildQueryString turns params into the query part of shareUrl.
 */
package com.baidu.k12edu.share.report;

import android.content.Context;

import com.baidu.k12edu.base.CommonParams;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Desc 生成分享链接的工厂基类
 */
public abstract class ReportShareBuilder {

    /**
     * 分享链接的基础URL
     */
    protected String baseUrl;
    /**
     * 分享链接以及链接对应的参数
     */
    public HashMap<String, String> params = new HashMap<String, String>();
    /**
     * 分享相关的字符参数
     */
    public String shareUrl, shareTitle, shareContent;

    /**
     * 上下文
     */
    protected Context context;
    
    public ReportShareBuilder(Context context) {
        this.context = context;
    }

    /**
     * 构造baseUrl和参数Map
     * 
     * @param params
     */
    abstract public void buildShareUrl(HashMap<String, String> params);

    /**
     * 设置shareTitle的具体内容
     */
    abstract public void buildShareTitle(Object... strs);

    /**
     * 设置shareContent的具体内容
     * 
     */
    abstract public void buildShareContent(Object... strs);

    /**
     * Joins each entry as key=value with "&" between entries, never after the last: two entries
     * give "a=1&b=2", and an empty map gives "". The order follows HashMap iteration, which is not
     * fixed, and each value passes through encodeIfNeeded.
     */
    public String buildQueryString() {
        String queryStr = "";
        Iterator iter = params.entrySet().iterator();
        int size = params.size();
        int index = 0;
        while (iter.hasNext()) {
            index++;
            Map.Entry entry = (Map.Entry) iter.next();
            String key = entry.getKey().toString();
            String value = entry.getValue().toString();

            queryStr += key + "=";
            queryStr += CommonParams.encodeIfNeeded(value, true);
            if (index < size) {
                queryStr += "&";
            }
        }
        return queryStr;
    }
}
