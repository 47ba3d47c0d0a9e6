/*
 * Wraps a face array and a camera device in a Consumer. A later call with a
 * SwFaceDetectionEventCallback passes all three to one of three maker-specific dispatch methods,
 * chosen by the type fixed at construction.
 */
package com.samsung.android.camera.core2.maker;

import android.hardware.camera2.params.Face;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.SwFaceDetectionEventCallback;

import java.util.function.Consumer;

public final class FaceDetectionCallbackConsumer implements Consumer {
    public final Face[] faces;
    public final CamDevice camDevice;
    public final int type;

    public FaceDetectionCallbackConsumer(Face[] faceArr, CamDevice camDevice, int i) {
        this.type = i;
        this.faces = faceArr;
        this.camDevice = camDevice;
    }

    @Override
    public final void accept(Object obj) {
        // Type 0 goes to AutoBeautyPhotoMaker$1 and type 1 to BeautyPhotoMaker$1. Every other
        // value, including negatives, falls to SingleBokehPhotoMaker$1. If obj is not a
        // SwFaceDetectionEventCallback, the cast throws ClassCastException.
        switch (this.type) {
            case 0:
                CamDevice camDevice = this.camDevice;
                Face[] faceArr = this.faces;
                AutoBeautyPhotoMaker$1.dispatchSwFaceDetection(faceArr, camDevice, (SwFaceDetectionEventCallback) obj);
                return;
            case 1:
                CamDevice camDevice2 = this.camDevice;
                Face[] faceArr2 = this.faces;
                BeautyPhotoMaker$1.dispatchSwFaceDetection(faceArr2, camDevice2, (SwFaceDetectionEventCallback) obj);
                return;
            default:
                CamDevice camDevice3 = this.camDevice;
                Face[] faceArr3 = this.faces;
                SingleBokehPhotoMaker$1.dispatchSwFaceDetection(faceArr3, camDevice3, (SwFaceDetectionEventCallback) obj);
                return;
        }
    }
}
