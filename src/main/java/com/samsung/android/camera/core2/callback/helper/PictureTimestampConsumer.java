/*
 * Carries a sequence id, timestamp and device into one of five callback methods, chosen by kind,
 * when accepted as a Consumer. STPictureCallbackHelper.notifyShutter builds it with kind 4 and
 * passes it to Optional.ifPresent, so the callback is only cast and called when it is non-null.
 * Kinds 0 and 1 need a MultiExposurePictureCallback, 2 and 3 a PictureCallback, and every other
 * kind an STPictureCallback.
 */
package com.samsung.android.camera.core2.callback.helper;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.MultiExposurePictureCallback;
import com.samsung.android.camera.core2.callback.PictureCallback;
import com.samsung.android.camera.core2.callback.STPictureCallback;

import java.util.function.Consumer;

public final class PictureTimestampConsumer implements Consumer {
    public final int kind;
    public final int sequenceId;
    public final Long timeStamp;
    public final CamDevice camDevice;
    /**
     * Unlike SequencePictureConsumer, kind is the last constructor argument here.
     */
    public PictureTimestampConsumer(int sequenceId, Long timeStamp, CamDevice camDevice, int kind) {
        this.kind = kind;
        this.sequenceId = sequenceId;
        this.timeStamp = timeStamp;
        this.camDevice = camDevice;
    }
    @Override
    public final void accept(Object pictureCallback) {
        // Any kind above 3 or below 0 falls to the default branch, so the kind 4 from
        // notifyShutter lands there.
        switch(kind) {
            case 0:
                ((MultiExposurePictureCallback) pictureCallback).onMultiExposureDiscarded(sequenceId, timeStamp,camDevice);
                break;
            case 1:
                ((MultiExposurePictureCallback) pictureCallback).onMultiExposureSaved(sequenceId, timeStamp,camDevice);
                break;
            case 2:
                ((PictureCallback) pictureCallback).onShutter(sequenceId, timeStamp,camDevice);
                break;
            case 3:
                ((PictureCallback) pictureCallback).onCaptureAvailable(sequenceId, timeStamp,camDevice);
                break;
            default:
                ((STPictureCallback) pictureCallback).onStPictureTimestamp(sequenceId, timeStamp,camDevice);
        }
    }
}
