/*
 * Names the two HTTP request methods; getMethod returns each constant's verb string.
 */
package com.samsung.context.sdk.samsunganalytics.internal.connection;

public enum HttpMethod {
    GET("GET"),
    POST("POST");

    String method;

    HttpMethod(String method) {
        this.method = method;
    }

    public final String getMethod() {
        return this.method;
    }
}
