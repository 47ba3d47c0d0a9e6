/*
 * Reports one keyed AF snapshot: mode, state, trigger, extended info and metering regions. They
 * are packed into a mutable AfInfo with public fields and passed with the device.
 */
package com.samsung.android.camera.core2.callback;

import android.hardware.camera2.params.MeteringRectangle;

import com.samsung.android.camera.core2.CamDevice;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Arrays;
import java.util.Locale;

public interface AfInfoCallback extends MakerCallback {

    void onAfInfo(Long key, AfInfo info, CamDevice cameraDevice);

    @Retention(RetentionPolicy.SOURCE)
    @interface AfMode {}

    @Retention(RetentionPolicy.SOURCE)
    @interface AfState {}

    @Retention(RetentionPolicy.SOURCE)
    @interface AfTrigger {}

    /**
     * This is a source-retention marker, like the three above. It leaves nothing in the class
     * file.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface ExtendedAfInfo {}

    class AfInfo {
        public Integer mode;
        public Integer state;
        public Integer trigger;
        public Integer extendedInfo;
        /**
         * Printed with Arrays.deepToString, which calls each MeteringRectangle's toString and
         * writes null for a null array.
         */
        public MeteringRectangle[] regions;

        @Override
        public final String toString() {
            // Four %d Integers come first and the regions string last, so any new field must keep
            // placeholders and arguments in the same order.
            return String.format(Locale.UK,
                "AfMode(%d), AfState(%d), AfTrigger(%d), ExtendedAfInfo(%d), AfRegions(%s)",
                mode, state, trigger, extendedInfo, Arrays.deepToString(regions));
        }
    }
}
