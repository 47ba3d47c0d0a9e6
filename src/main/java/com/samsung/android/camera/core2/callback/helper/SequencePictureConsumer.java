/*
 * Carries a sequence id and device into one of nine payload-free callback methods, chosen by kind,
 * when accepted as a Consumer. STPictureCallbackHelper passes it to Optional.ifPresent, so the
 * callback is cast and called only when present. Kinds 0 to 2 require a
 * MultiExposurePictureCallback, 3 to 5 a PictureCallback, and every other kind an
 * STPictureCallback. An argument of the wrong type throws ClassCastException.
 */
package com.samsung.android.camera.core2.callback.helper;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.MultiExposurePictureCallback;
import com.samsung.android.camera.core2.callback.PictureCallback;
import com.samsung.android.camera.core2.callback.STPictureCallback;

import java.util.function.Consumer;

public final class SequencePictureConsumer implements Consumer {
    public final int kind;
    public final int sequenceId;
    public final CamDevice camDevice;
    /**
     * Unlike the timestamp and status consumers, kind is the second constructor argument here, not
     * the last.
     */
    public SequencePictureConsumer(int sequenceId, int kind, CamDevice camDevice) {
        this.kind = kind;
        this.sequenceId = sequenceId;
        this.camDevice = camDevice;
    }
    @Override
    public final void accept(Object pictureCallback) {
        // Each case calls exactly one method and breaks, and every kind above 7 or below 0 reaches
        // the default branch.
        switch(kind) {
            case 0:
                ((MultiExposurePictureCallback) pictureCallback).onMultiExposureCaptured(sequenceId,camDevice);
                break;
            case 1:
                ((MultiExposurePictureCallback) pictureCallback).onMultiExposureStopped(sequenceId,camDevice);
                break;
            case 2:
                ((MultiExposurePictureCallback) pictureCallback).onMultiExposureStarted(sequenceId,camDevice);
                break;
            case 3:
                ((PictureCallback) pictureCallback).onPostProcessingFrameCollectionStopped(sequenceId,camDevice);
                break;
            case 4:
                ((PictureCallback) pictureCallback).onPostProcessingFrameCollectionCompleted(sequenceId, camDevice);
                break;
            case 5:
                ((PictureCallback) pictureCallback).onError(sequenceId,camDevice);
                break;
            case 6:
                ((STPictureCallback) pictureCallback).onStPictureError(sequenceId,camDevice);
                break;
            case 7:
                ((STPictureCallback) pictureCallback).onStPictureCompleted(sequenceId,camDevice);
                break;
            default:
                ((STPictureCallback) pictureCallback).onStPictureStarted(sequenceId,camDevice);
        }
    }
}
