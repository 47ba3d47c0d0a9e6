/*
 * Delivers a CalneliaInfo whose state and trigger are each a nullable Integer, together with its
 * key and device.
 */
package com.samsung.android.camera.core2.callback;

import com.samsung.android.camera.core2.CamDevice;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Locale;

/**
 * Calnelia state and trigger arrive together per result key.
 */
public interface CalneliaInfoCallback extends MakerCallback {

    void onCalneliaInfo(Long key, CalneliaInfo info, CamDevice cameraDevice);

    /**
     * These are source-retention markers only. They do not constrain what the Integer fields hold
     * at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface CalneliaState {}

    @Retention(RetentionPolicy.SOURCE)
    @interface CalneliaTrigger {}

    class CalneliaInfo {
        public Integer state;
        public Integer trigger;

        @Override
        public final String toString() {
            // State 1 with trigger 0 prints as CalneliaState(1), CalneliaTrigger(0). A null field
            // prints as null.
            return String.format(Locale.UK, "CalneliaState(%d), CalneliaTrigger(%d)", state,
                trigger);
        }
    }
}
