/*
 * Stores a request id and device and, given a callback object, invokes one event method that takes
 * just those two values. mode picks the interface the argument is cast to and the method called,
 * covering capture start and finish, progress, frame collection, sequence completion and error
 * events across three callback interfaces.
 */
package com.samsung.android.camera.core2.callback.helper;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.MultiExposurePictureCallback;
import com.samsung.android.camera.core2.callback.PictureCallback;
import com.samsung.android.camera.core2.callback.STPictureCallback;

import java.util.function.Consumer;

public final class PictureEventConsumer implements Consumer {
    // Selects which callback method accept() invokes
    public final int mode;
    public final int requestId;
    public final CamDevice device;

    /**
     * Unlike the other consumers here, mode is the second argument, between requestId and device.
     */
    public PictureEventConsumer(int requestId, int mode, CamDevice device) {
        this.mode = mode;
        this.requestId = requestId;
        this.device = device;
    }

    @Override
    public void accept(Object callback) {
        // Modes 0 to 2 expect a MultiExposurePictureCallback, 3 to 6 a PictureCallback, and 7
        // upward, like negatives, an STPictureCallback; a mismatched argument raises
        // ClassCastException.
        switch (this.mode) {
            case 0:
                ((MultiExposurePictureCallback) callback).onCaptureStarted(this.requestId, this.device);
                return;
            case 1:
                ((MultiExposurePictureCallback) callback).onError(this.requestId, this.device);
                return;
            case 2:
                ((MultiExposurePictureCallback) callback).onCaptureFinished(this.requestId, this.device);
                return;
            case 3:
                ((PictureCallback) callback).onProgress(this.requestId, this.device);
                return;
            case 4:
                ((PictureCallback) callback).onError(this.requestId, this.device);
                return;
            case 5:
                ((PictureCallback) callback).onPostProcessingFrameCollectionStopped(this.requestId, this.device);
                return;
            case 6:
                ((PictureCallback) callback).onPostProcessingFrameCollectionCompleted(this.requestId, this.device);
                return;
            case 7:
                ((STPictureCallback) callback).onPictureSequenceCompleted(this.requestId, this.device);
                return;
            case 8:
                ((STPictureCallback) callback).onError(this.requestId, this.device);
                return;
            // Every value outside 0 to 8 reports onPictureTakenWithError.
            default:
                ((STPictureCallback) callback).onPictureTakenWithError(this.requestId, this.device);
                return;
        }
    }
}
