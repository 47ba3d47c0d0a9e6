/*
 * Holds a fixed list of app package names plus empty marker annotation types with source
 * retention, which the compiler drops so they carry no data into running code.
 */
package com.samsung.android.camera.core2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Arrays;
import java.util.List;

public class PublicMetadata {
    /**
     * Arrays.asList returns a fixed-size list, so add or remove throws
     * UnsupportedOperationException; the raw List type gives elements as Object, needing a cast to
     * String.
     */
    public static final List cameraAppPackages =
            Arrays.asList("com.sec.android.app.camera", "com.samsung.android.aremoji", "com.samsung.android.livestickers", "com.samsung.android.ardrawing", "com.samsung.android.arsceneplay", "com.samsung.android.app.galaxyraw");

    /**
     * SOURCE retention keeps this annotation for the compiler and tools only; runtime reflection
     * cannot see it.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ShootingModes {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface AudioRestrictionModes {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface AfTrigger {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface AePreCaptureTrigger {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface CompositionGuideTrigger {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface CalneliaTrigger {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface RecordingTrigger {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface StillCaptureAnalysis {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface SuperSlowMotionTrigger {
    }

    /**
     * Like the others, it declares no elements, so it is applied without arguments and adds no
     * runtime checking.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ZoomLockTrigger {
    }
}
