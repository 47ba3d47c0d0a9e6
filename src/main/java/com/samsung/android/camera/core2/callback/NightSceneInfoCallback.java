/*
 * Reports a keyed night-mode suggestion and icon state together in one mutable NightSceneInfo.
 */
package com.samsung.android.camera.core2.callback;

import com.samsung.android.camera.core2.CamDevice;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Locale;

public interface NightSceneInfoCallback extends MakerCallback {

    void onNightSceneInfo(Long key, NightSceneInfo info, CamDevice cameraDevice);

    /**
     * These are source-retention markers. They leave nothing in the class file.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface NightIconState {}

    @Retention(RetentionPolicy.SOURCE)
    @interface NightModeSuggestion {}

    class NightSceneInfo {
        public Integer modeSuggestion;
        public Integer iconState;

        @Override
        public final String toString() {
            // The suggestion prints before the icon state, for example NightModeSuggestion(1),
            // NightIconState(0). A null prints as null.
            return String.format(Locale.UK, "NightModeSuggestion(%d), NightIconState(%d)",
                modeSuggestion, iconState);
        }
    }
}
