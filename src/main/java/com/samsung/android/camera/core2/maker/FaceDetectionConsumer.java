/*
 * Wraps a detected face array and its camera device in a Consumer that forwards both to a
 * SwFaceDetectionEventCallback. The id given at construction picks which maker's
 * notifyFaceDetection helper receives them.
 */
package com.samsung.android.camera.core2.maker;

import android.hardware.camera2.params.Face;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.SwFaceDetectionEventCallback;

import java.util.function.Consumer;

public final class FaceDetectionConsumer implements Consumer {
    public final int lambdaId;
    public final CamDevice device;
    public final Face[] faces;

    public FaceDetectionConsumer(Face[] faceArr, CamDevice camDevice, int i) {
        this.lambdaId = i;
        this.faces = faceArr;
        this.device = camDevice;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        int i = this.lambdaId;
        CamDevice camDevice = this.device;
        Face[] faceArr = this.faces;
        // The cast runs before the switch, so every id needs a SwFaceDetectionEventCallback
        // argument, and any other type throws ClassCastException whatever the id.
        SwFaceDetectionEventCallback swFaceDetectionEventCallback = (SwFaceDetectionEventCallback) obj;
        switch (i) {
            case 0:
                AutoBeautyPhotoMaker.AnonymousClass1.notifyFaceDetection(faceArr, camDevice, swFaceDetectionEventCallback);
                return;
            case 1:
                BeautyPhotoMaker.AnonymousClass1.notifyFaceDetection(faceArr, camDevice, swFaceDetectionEventCallback);
                return;
            // Any id other than 0 or 1 reaches SingleBokehPhotoMaker, so for example 2 and 7
            // behave the same.
            default:
                SingleBokehPhotoMaker.AnonymousClass1.notifyFaceDetection(faceArr, camDevice, swFaceDetectionEventCallback);
                return;
        }
    }
}
