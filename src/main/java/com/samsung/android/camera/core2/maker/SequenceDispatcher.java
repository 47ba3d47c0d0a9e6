/*
 * Consumer bound to one ProcessRequest.Sequence, letting detection or stream callbacks write into
 * that sequence. The accepted value is cast per mode to an Integer, a Face array or a
 * PictureStreamInfo, then passed with the sequence to the chosen static setter. Several makers
 * reuse the class by choosing different modes.
 */
package com.samsung.android.camera.core2.maker;

import android.hardware.camera2.params.Face;

import com.samsung.android.camera.core2.container.PictureStreamInfo;
import com.samsung.android.camera.core2.processor.request.ProcessRequest;

import java.util.function.Consumer;

public final class SequenceDispatcher implements Consumer {

    public final ProcessRequest.Sequence sequence;

    public final int mode;

    /**
     * Mode comes before the sequence here, so call sites must not copy the argument order of the
     * maker-first dispatchers.
     */
    public SequenceDispatcher(int mode, ProcessRequest.Sequence sequence) {
        this.mode = mode;
        this.sequence = sequence;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object value) {
        int mode = this.mode;
        ProcessRequest.Sequence sequence = this.sequence;
        switch (mode) {
            case 0:
                AiHighResPhotoMaker.lambda$setSequenceDetectCallback$0(sequence, (Integer) value);
                return;
            case 1:
                BeautyPhotoMaker.lambda$getSequence$15(sequence, (Integer) value);
                return;
            case 2:
                FrontAutoPortraitPhotoMaker.lambda$setStreamInfoCallback$3(sequence, (PictureStreamInfo) value);
                return;
            case 3:
                SelfiePhotoMaker.lambda$setSequence$8(sequence, (Integer) value);
                return;
            case 4:
                // The only branch taking a Face array; a null array passes the cast unchanged.
                SingleBokehMultiPictureCallback.setSequenceFaces(sequence, (Face[]) value);
                return;
            case 5:
                SingleBokehMultiPictureCallback.setSequenceStreamInfo(sequence, (PictureStreamInfo) value);
                return;
            // Mode 6 and any unlisted mode use SinglePortraitPhotoMaker.MultiPictureCallback with
            // a PictureStreamInfo.
            default:
                SinglePortraitPhotoMaker.MultiPictureCallback.lambda$setSequenceInfo$1(sequence, (PictureStreamInfo) value);
                return;
        }
    }
}
