/*
 * Fills a caller-supplied Bundle from whatever object accept receives, and the kind fixed at
 * construction decides which source type is expected. Every call writes into the same Bundle, so a
 * later call replaces the values stored under the same keys.
 */
package aeaf;

import android.os.Bundle;

import com.samsung.android.camera.core2.callback.VideoMetadataCallback;
import com.samsung.srcb.unihal.EventGyroResult;

import java.util.function.Consumer;

public final class BundleFillConsumer implements Consumer {
    // 0 copies gyro pan/tilt results, any other value copies video metadata
    public final int kind;
    public final Bundle bundle;

    public BundleFillConsumer(int i, Bundle bundle) {
        this.kind = i;
        this.bundle = bundle;
    }

    @Override
    public final void accept(Object obj) {
        Bundle bundle;
        switch (this.kind) {
            default:
                // Any kind other than 0, such as 1 or 7, lands here, and the cast throws
                // ClassCastException when the object is not a VideoMetadata.
                VideoMetadataCallback.VideoMetadata videoMetadata = (VideoMetadataCallback.VideoMetadata) obj;
                bundle = this.bundle;
                bundle.putInt("camera_type", videoMetadata.a);
                bundle.putInt("original_focal_length_35mm", videoMetadata.g);
                bundle.putInt("focal_length_35mm", videoMetadata.f);
                return;
            case 0:
                EventGyroResult eventGyroResult = (EventGyroResult) obj;
                bundle = this.bundle;
                // panTiltCount is written as given and is not checked against the length of either
                // array stored below.
                bundle.putInt("pan_tilt_count", eventGyroResult.panTiltCount);
                bundle.putLongArray("pan_tilt_timestamp_info", eventGyroResult.panTiltTimestampList);
                bundle.putIntArray("pan_tilt_info", eventGyroResult.panTiltInfoList);
                return;
        }
    }
}
