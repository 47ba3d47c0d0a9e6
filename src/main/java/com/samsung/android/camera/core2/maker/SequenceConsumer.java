/*
 * Writes one accepted value into a ProcessRequest.Sequence held from construction, using the
 * maker-specific static setter chosen by an integer kind. Depending on the kind, the value is an
 * Integer, an ImageBuffer, a Face array or a PictureStreamInfo. It is cast to that type before
 * being handed over, so a non-null value of the wrong type throws ClassCastException.
 */
package com.samsung.android.camera.core2.maker;

import android.hardware.camera2.params.Face;

import com.samsung.android.camera.core2.container.PictureStreamInfo;
import com.samsung.android.camera.core2.processor.request.ProcessRequest;
import com.samsung.android.camera.core2.util.ImageBuffer;

import java.util.function.Consumer;

public final class SequenceConsumer implements Consumer {
    /**
     * The sequence every accepted value is written into; all calls on one instance share it.
     */
    public final ProcessRequest.Sequence sequence;
    public final int kind;

    public SequenceConsumer(int i, ProcessRequest.Sequence sequence) {
        this.kind = i;
        this.sequence = sequence;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.kind;
        ProcessRequest.Sequence sequence = this.sequence;
        switch (i) {
            case 0:
                AiHighResPhotoMaker.putSequenceExtra(sequence, (Integer) obj);
                return;
            case 1:
                BeautyPhotoMaker.putSequenceExtraBundleValue(sequence, (Integer) obj);
                return;
            case 2:
                ProPhotoMaker$4.putSequenceImageBuffer(sequence, (ImageBuffer) obj);
                return;
            case 3:
                SelfiePhotoMaker.setSequenceExtra(sequence, (Integer) obj);
                return;
            case 4:
                SingleBokehPhotoMaker$2.setFacesExtra(sequence, (Face[]) obj);
                return;
            case 5:
                SingleBokehPhotoMaker$2.setSequenceStreamInfo(sequence, (PictureStreamInfo) obj);
                return;
            // Kind 6 and any unlisted value store a PictureStreamInfo through the
            // MultiPictureCallback setter.
            default:
                SinglePortraitPhotoMaker.MultiPictureCallback.setSequenceStreamInfo(sequence, (PictureStreamInfo) obj);
                return;
        }
    }
}
