/*
 * Static helpers that log a multi-exposure capture event, naming the callback by its identity hash
 * in hex, and then hand the event to the callback through a small Consumer if the callback is
 * non-null.
 */
package com.samsung.android.camera.core2.callback.helper;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.MultiExposurePictureCallback;
import com.samsung.android.camera.core2.util.CLog;

import java.util.Optional;

public final class MultiExposurePictureCallbackHelper {
    public static void notifyCaptureAvailable(MultiExposurePictureCallback multiExposurePictureCallback, int i, Long l, CamDevice camDevice) {
        CLog.i("MultiExposurePhotoMaker", "MultiExposurePictureCallbackHelper onCaptureAvailable - multiExposurePictureCallback(%s), sequenceId(%d), timeStamp(%d), camDevice %s", Integer.toHexString(System.identityHashCode(multiExposurePictureCallback)), Integer.valueOf(i), l, camDevice);
        // The trailing argument differs per call site: this one passes 0, while
        // PictureCallbackHelper passes 3 and 2 to the same consumer class for its
        // capture-available and shutter events.
        Optional.ofNullable(multiExposurePictureCallback).ifPresent(new PictureTimestampConsumer(i, l, camDevice, 0));
    }

    public static void notifyError(MultiExposurePictureCallback multiExposurePictureCallback, int i, CamDevice camDevice) {
        CLog.i("MultiExposurePhotoMaker", "MultiExposurePictureCallbackHelper onError - multiExposurePictureCallback(%s), reason %d, camDevice %s", Integer.toHexString(System.identityHashCode(multiExposurePictureCallback)), Integer.valueOf(i), camDevice);
        // The reason goes in the first slot and 0 in the second; PictureCallbackHelper passes 5
        // there for its own error event.
        Optional.ofNullable(multiExposurePictureCallback).ifPresent(new SequencePictureConsumer(i, 0, camDevice));
    }
}
