/*
 * Stand-in for the smart-suggestions response of the vendor's on-device intelligence SDK (DeepSky),
 * which no registry serves: the one suggestion item the service answered.
 */
package com.samsung.android.app.sdk.deepsky.suggestion;

public final class SuggestionResponse {
    private final SuggestionItem item;

    public SuggestionResponse(SuggestionItem item) {
        this.item = item;
    }

    public SuggestionItem getSuggestionItem() {
        return item;
    }
}
