/*
 * Stand-in for the smart-suggestions request of the vendor's on-device intelligence SDK (DeepSky),
 * which no registry serves: it asks the suggestions service's content provider for the given
 * capability with the caller's bundle, and gives no response when the provider does not answer.
 */
package com.samsung.android.app.sdk.deepsky.suggestion;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

public final class SuggestionRequest {
    public static final String SERVICE_PACKAGE = "com.samsung.android.smartsuggestions";
    private static final Uri SERVICE_URI = Uri.parse("content://" + SERVICE_PACKAGE);
    private final Context context;

    public SuggestionRequest(Context context) {
        this.context = context;
    }

    public SuggestionResponse requestSuggestion(CapabilityEnum capability, Bundle extras) {
        Bundle answer;
        try {
            answer = context.getContentResolver().call(SERVICE_URI, capability.name(), null, extras);
        } catch (IllegalArgumentException | SecurityException e) {
            return null;
        }
        return answer == null ? null : new SuggestionResponse(new SuggestionItem(answer.getString("title")));
    }
}
