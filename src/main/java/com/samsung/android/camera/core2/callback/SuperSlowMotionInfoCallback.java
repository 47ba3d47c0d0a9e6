/*
 * Reports super slow motion status for each capture result: onSuperSlowMotionInfo passes the
 * result timestamp and a SuperSlowMotionInfo holding mode, state, trigger and the halFrcResults
 * array. The holder's fields are public and start null, and the three source-retention annotations
 * below are not used on those fields.
 */
package com.samsung.android.camera.core2.callback;

import com.samsung.android.camera.core2.CamDevice;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Arrays;
import java.util.Locale;

/**
 * Callback for receiving super slow motion info.
 */
public interface SuperSlowMotionInfoCallback extends MakerCallback {
    void onSuperSlowMotionInfo(Long timestamp, SuperSlowMotionInfo infos,
                                CamDevice camDevice);

    class SuperSlowMotionInfo {
        public Integer mode;
        public Integer state;
        public Integer trigger;
        public long[] halFrcResults;

        @Override
        public final String toString() {
            // Arrays.toString prints the array's contents, or null for a null array; null Integer
            // fields also print as null, e.g. SuperSlowMotionMode(null).
            return String.format(Locale.UK, "SuperSlowMotionMode(%d), SuperSlowMotionState(%d), SuperSlowMotionTrigger(%d), SuperSlowMotionHalFrcResults(%s)",
                    this.mode, this.state, this.trigger, Arrays.toString(this.halFrcResults));
        }
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface SuperSlowMotionTrigger {
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface SuperSlowMotionState {
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface SuperSlowMotionMode {
    }
}
