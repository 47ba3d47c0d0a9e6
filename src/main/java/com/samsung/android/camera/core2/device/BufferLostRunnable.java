/*
 * Logs, on whatever thread runs it, that picture data for one frame number could not be found
 * after a capture buffer was lost. The type field decides how the stored callback is cast. 0
 * treats it as a burst picture callback, and any other value treats it as a burst picture-record
 * callback. In both cases the cast callback only supplies the log tag, and the runnable reports
 * exactly one frame.
 */
package com.samsung.android.camera.core2.device;

import android.hardware.camera2.CameraCaptureSession;

import com.samsung.android.camera.core2.util.CLog;

public final class BufferLostRunnable implements Runnable {

    // Selects which kind of capture callback this runnable serves
    public final int type;
    /**
     * Must be an instance of the class that type selects, or run throws ClassCastException at the
     * cast.
     */
    public final CameraCaptureSession.CaptureCallback callback;
    /**
     * Only printed through the %d placeholder of the log message.
     */
    public final long frameNumber;

    public BufferLostRunnable(CameraCaptureSession.CaptureCallback callback, long frameNumber, int type) {
        this.type = type;
        this.callback = callback;
        this.frameNumber = frameNumber;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                CamDeviceBurstPicCaptureCallback burstPicCaptureCallback
                        = (CamDeviceBurstPicCaptureCallback) callback;
                CLog.e(burstPicCaptureCallback.logTag,
                        "BurstPicCaptureCallback onCaptureBufferLost - can't find picture data with " +
                                "frameNumber %d", frameNumber);
                return;
            }
            default: {
                CamDeviceBurstPicRecordCaptureCallback burstPicRecordCaptureCallback
                        = (CamDeviceBurstPicRecordCaptureCallback) callback;
                CLog.e(burstPicRecordCaptureCallback.logTag,
                        "BurstPicCaptureCallback onCaptureBufferLost - can't find picture data with " +
                                "frameNumber %d", frameNumber);
                return;
            }
        }
    }
}
