/*
 * Delivers one result value with a boxed Long and a device to one of four result callbacks, chosen
 * by job. The forwarder is typed as ResultCallbackForwarder and downcast per branch, and the event
 * is an Object cast to the type that callback takes, so the constructor arguments must match the
 * job or a ClassCastException is thrown.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.VdisPreviewMarginCallback;
import com.samsung.android.camera.core2.callback.VideoMetadataCallback;
import com.samsung.android.camera.core2.callback.ZoomLockStateCallback;
import com.samsung.android.camera.core2.callback.ZoomRatioSuggestionCallback;

public final class ResultCallbackRunnable implements Runnable {
    public final int mJob;
    public final ResultCallbackForwarder mForwarder;
    public final Long mSessionId;
    /**
     * Must be an Integer for jobs 0 and 2, a VideoMetadata for job 1 and a Float for any other
     * job.
     */
    public final Object mEvent;
    public final CamDevice mDevice;

    public ResultCallbackRunnable(ResultCallbackForwarder forwarder, Long sessionId, Object event, CamDevice device, int job) {
        mJob = job;
        mForwarder = forwarder;
        mSessionId = sessionId;
        mEvent = event;
        mDevice = device;
    }

    @Override
    public void run() {
        // mJob selects which result callback receives the event
        switch (mJob) {
            case 0:
                ((VdisPreviewMarginCallback) ((VdisPreviewMarginCallbackForwarder) mForwarder).callbackTarget)
                        .onVdisPreviewMarginChanged(mSessionId, (Integer) mEvent, mDevice);
                break;
            case 1:
                ((VideoMetadataCallback) ((VideoMetadataCallbackForwarder) mForwarder).callbackTarget)
                        .onVideoMetadata(mSessionId, (VideoMetadataCallback.VideoMetadata) mEvent, mDevice);
                break;
            case 2:
                ((ZoomLockStateCallback) ((ZoomLockStateCallbackForwarder) mForwarder).callbackTarget)
                        .onZoomLockStateChanged(mSessionId, (Integer) mEvent, mDevice);
                break;
            // Every job above 2 lands here and needs a ZoomRatioSuggestionCallbackForwarder with a
            // Float event.
            default:
                ((ZoomRatioSuggestionCallback) ((ZoomRatioSuggestionCallbackForwarder) mForwarder).callbackTarget)
                        .onZoomRatioSuggested(mSessionId, (Float) mEvent, mDevice);
                break;
        }
    }
}
