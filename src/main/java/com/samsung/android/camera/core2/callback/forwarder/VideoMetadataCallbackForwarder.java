/*
 * Builds a VideoMetadata from every capture result, using the device capability, and forwards it
 * with the sensor timestamp to the registered VideoMetadataCallback through postIfAlive. Unlike
 * the value-tracking forwarders, it keeps no state and sends one callback per result whenever the
 * device is non-null.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import android.hardware.camera2.CaptureResult;
import android.os.Handler;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.VideoMetadataCallback;
import com.samsung.android.camera.core2.util.CLog;

public class VideoMetadataCallbackForwarder extends ResultCallbackForwarder<VideoMetadataCallback>
        implements VideoMetadataCallback {

    public VideoMetadataCallbackForwarder(String tag, Object callbackTarget, Handler handler) {
        super(tag, callbackTarget, handler);
    }

    @Override
    public final void onVideoMetadata(Long sensorTimestamp, VideoMetadata metadata, CamDevice camDevice) {
        postIfAlive(() -> ((VideoMetadataCallback) callbackTarget).onVideoMetadata(sensorTimestamp, metadata, camDevice));
    }

    @Override
    public final void processResult(CamDevice camDevice, Long sensorTimestamp, CaptureResult result) {
        if (camDevice != null) {
            // The builder gets the result and the capability up front, so the load calls below
            // need no arguments.
            VideoMetadata.Builder builder = new VideoMetadata.Builder(result, camDevice.getCapability());
            builder.loadLensType();
            builder.loadCaptureTotalGain();
            builder.loadBrightnessValue();
            builder.loadZoomRatio();
            builder.loadShootingMode();
            builder.loadFocalLengthIn35mm();
            builder.loadOriginalFocalLengthIn35mm();
            builder.loadStereoRectifierInfo();
            builder.loadVideoDebugInfo();
            // The annotation only silences an IDE data-flow warning about build's result; it has
            // no effect at run time.
            @SuppressWarnings("DataFlowIssue")
            VideoMetadata metadata = builder.build();

            // Sent before logging, on every result, even when the metadata matches the previous
            // frame's.
            onVideoMetadata(sensorTimestamp, metadata, camDevice);
            CLog.v(this.name, "sendVideoMetadataCallback - TimeStamp(%d) %s, camDevice: %s",
                    sensorTimestamp, metadata, camDevice);
        }
    }

}
