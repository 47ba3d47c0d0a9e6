/*
 * Carries one keyed AE reading to a MakerCallback with its device. The reading holds mode, state,
 * metering regions and extra mode, all in one AeInfo with public fields.
 */
package com.samsung.android.camera.core2.callback;

import android.hardware.camera2.params.MeteringRectangle;

import com.samsung.android.camera.core2.CamDevice;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Arrays;
import java.util.Locale;

public interface AeInfoCallback extends MakerCallback {

    void onAeInfo(Long key, AeInfo info, CamDevice camDevice);

    /**
     * These are source-retention markers. They add no run-time check on the Integer fields below.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface AeMode {}

    @Retention(RetentionPolicy.SOURCE)
    @interface AeState {}

    @Retention(RetentionPolicy.SOURCE)
    @interface AeExtraMode {}

    class AeInfo {
        public Integer mode;
        public Integer state;
        /**
         * This may be null. toString then prints AeRegions(null) through Arrays.deepToString.
         */
        public MeteringRectangle[] regions;
        public Integer extraMode;

        @Override
        public final String toString() {
            // The argument order must match the placeholders: regions go third as %s, between the
            // %d Integers. Each null Integer prints as null, not 0.
            return String.format(Locale.UK,
                "AeMode(%d), AeState(%d), AeRegions(%s), AeExtraMode(%d)",
                mode, state, Arrays.deepToString(regions), extraMode);
        }
    }
}
