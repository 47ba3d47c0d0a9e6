/*
 * A fixed set of request settings filled through a fluent Builder: each setter stores one field
 * and returns the builder, and build hands the builder to the private constructor, which copies
 * every field. AuthHeader reads the getters to build request headers and leaves out string fields
 * that are null. Every string field starts as null, the request type starts as ON_DEVICE and
 * streaming starts as false.
 */
package com.samsung.android.sdk.scs.ai.language;

/**
 * Who asks the language service and how: the app's keys and account, the server for cloud
 * requests, whether the request runs on the device or in the cloud, and whether the answer is
 * streamed. Built with {@link Builder}; an instance does not change.
 */
public final class AppInfo {

    /** Where a request runs. */
    public enum RequestType {
        ON_DEVICE,
        CLOUD
    }

    private final String apiKey;
    private final String signingKey;
    private final String appId;
    private final String accessToken;
    private final String userId;
    private final String serverUrl;
    private final String accountType;
    private final RequestType requestType;
    private final boolean streamingMode;

    /**
     * Copies the builder's fields as they are now, so later setter calls on the same builder do
     * not change an AppInfo already built, and one builder can build several instances.
     */
    private AppInfo(Builder builder) {
        apiKey = builder.apiKey;
        signingKey = builder.signingKey;
        appId = builder.appId;
        accessToken = builder.accessToken;
        userId = builder.userId;
        serverUrl = builder.serverUrl;
        accountType = builder.accountType;
        requestType = builder.requestType;
        streamingMode = builder.streamingMode;
    }

    public String getApiKey() {
        return apiKey;
    }

    public String getSigningKey() {
        return signingKey;
    }

    public String getAppId() {
        return appId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getUserId() {
        return userId;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public String getAccountType() {
        return accountType;
    }

    public RequestType getRequestType() {
        return requestType;
    }

    public boolean isStreamingMode() {
        return streamingMode;
    }

    public static final class Builder {
        private String apiKey;
        private String signingKey;
        private String appId;
        private String accessToken;
        private String userId;
        private String serverUrl;
        private String accountType;
        /**
         * Stays ON_DEVICE unless setRequestType is called; setRequestType(null) stores null, and
         * AuthHeader then sends no request_type entry.
         */
        private RequestType requestType = RequestType.ON_DEVICE;
        /**
         * False unless set; AuthHeader always sends it as the streaming entry, as the text true or
         * false.
         */
        private boolean streamingMode;

        public Builder setApiKey(String apiKey) {
            this.apiKey = apiKey;
            return this;
        }

        public Builder setSigningKey(String signingKey) {
            this.signingKey = signingKey;
            return this;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setAccessToken(String accessToken) {
            this.accessToken = accessToken;
            return this;
        }

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setServerUrl(String serverUrl) {
            this.serverUrl = serverUrl;
            return this;
        }

        public Builder setAccountType(String accountType) {
            this.accountType = accountType;
            return this;
        }

        public Builder setRequestType(RequestType requestType) {
            this.requestType = requestType;
            return this;
        }

        public Builder setStreamingMode(boolean streamingMode) {
            this.streamingMode = streamingMode;
            return this;
        }

        /**
         * Checks no field, so an AppInfo can be built with every string still null.
         */
        public AppInfo build() {
            return new AppInfo(this);
        }
    }
}
