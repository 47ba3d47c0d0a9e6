/*
 * Reports adaptive-lens condition, mode state and mode together in one mutable
 * AdaptiveLensModeInfo. The object is passed with the device and without a key.
 */
package com.samsung.android.camera.core2.callback;

import com.samsung.android.camera.core2.CamDevice;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Locale;

public interface AdaptiveLensModeInfoCallback extends MakerCallback {

    void onAdaptiveLensModeInfo(AdaptiveLensModeInfo info, CamDevice camDevice);

    /**
     * These are source-retention markers. The compiler drops them, so nothing can read them at run
     * time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface AdaptiveLensCondition {}

    @Retention(RetentionPolicy.SOURCE)
    @interface AdaptiveLensModeState {}

    @Retention(RetentionPolicy.SOURCE)
    @interface AdaptiveLensMode {}

    class AdaptiveLensModeInfo {
        public Integer condition;
        public Integer modeState;
        public Integer mode;

        @Override
        public final String toString() {
            // Formatter writes null for a null %d argument, so an unset field shows as null rather
            // than 0. For example, condition 2 prints as AdaptiveLensCondition(2).
            return String.format(Locale.UK,
                "AdaptiveLensCondition(%d), AdaptiveLensModeState(%d), AdaptiveLensMode(%d)",
                condition, modeState, mode);
        }
    }
}
