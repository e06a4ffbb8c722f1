/*
 * Stand-in for the xUtils 2 library's HttpRequest (not the original code): only its HttpMethod
 * enum, which HttpUtils.send takes.
 */
package com.lidroid.xutils.http.client;

public final class HttpRequest {

    public enum HttpMethod {
        GET, POST
    }

    private HttpRequest() {
    }
}
