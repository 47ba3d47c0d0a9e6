package com.samsung.android.sdk.scs.ai.language.service;

import android.content.Context;

import com.samsung.android.sdk.scs.ai.language.AppInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * The authentication entries that go with each request to the language service: the calling
 * package and whatever keys, ids and token the AppInfo gives (entries it lacks are left out).
 */
public final class AuthHeader {

    private final AppInfo appInfo;

    public AuthHeader(AppInfo appInfo) {
        this.appInfo = appInfo;
    }

    public Map<String, String> generateHeaderMap(Context context) {
        Map<String, String> headers = new HashMap<>();
        if (context != null) {
            headers.put("package_name", context.getPackageName());
        }
        if (appInfo == null) {
            return headers;
        }
        put(headers, "api_key", appInfo.getApiKey());
        put(headers, "signing_key", appInfo.getSigningKey());
        put(headers, "app_id", appInfo.getAppId());
        put(headers, "access_token", appInfo.getAccessToken());
        put(headers, "user_id", appInfo.getUserId());
        put(headers, "server_url", appInfo.getServerUrl());
        put(headers, "account_type", appInfo.getAccountType());
        if (appInfo.getRequestType() != null) {
            headers.put("request_type", appInfo.getRequestType().name());
        }
        headers.put("streaming", String.valueOf(appInfo.isStreamingMode()));
        return headers;
    }

    private static void put(Map<String, String> headers, String key, String value) {
        if (value != null) {
            headers.put(key, value);
        }
    }
}
