package com.baidu.zuowen.base.http.client;

/**
 * One request of the community HTTP client: its method and URL.
 */
public class HttpRequest {

    public enum HttpMethod {
        GET, POST
    }

    private final HttpMethod method;
    private final String url;

    public HttpRequest(HttpMethod method, String url) {
        this.method = method;
        this.url = url;
    }

    public HttpMethod getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }
}
