/*
 * Stand-in for a smart-suggestions item of the vendor's on-device intelligence SDK (DeepSky), which
 * no registry serves: its title carries the suggestion as JSON text.
 */
package com.samsung.android.app.sdk.deepsky.suggestion;

public final class SuggestionItem {
    private final String title;

    public SuggestionItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
