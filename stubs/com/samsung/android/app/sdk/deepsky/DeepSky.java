/*
 * Stand-in for the entry point of the vendor's on-device intelligence SDK (DeepSky), which no
 * registry serves: it hands out the request object of the smart-suggestions service, and none when
 * that service's app is not installed on the device.
 */
package com.samsung.android.app.sdk.deepsky;

import android.content.Context;
import android.content.pm.PackageManager;

import com.samsung.android.app.sdk.deepsky.suggestion.SuggestionRequest;

public final class DeepSky {
    private final Context context;

    private DeepSky(Context context) {
        this.context = context;
    }

    public static DeepSky with(Context context) {
        return new DeepSky(context);
    }

    public SuggestionRequest getSuggestionRequest() {
        try {
            context.getPackageManager().getPackageInfo(SuggestionRequest.SERVICE_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        return new SuggestionRequest(context);
    }
}
