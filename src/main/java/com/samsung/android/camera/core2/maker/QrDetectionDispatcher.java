/*
 * Delivers a detection result to one listener per accept call, holding the result's pieces in
 * three untyped slots so two payload shapes share one class. The first constructor stores a
 * String, an int array and a Bitmap for the QR-code paths. The second fixes the selector at 4 and
 * stores a Long, a CaptureResult and an Object array for forwarding through MakerCallbackManager.
 */
package com.samsung.android.camera.core2.maker;

import android.graphics.Bitmap;
import android.hardware.camera2.CaptureResult;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.QRCodeDetectionEventCallback;
import com.samsung.android.camera.core2.callback.forwarder.CallbackForwarder;

import java.util.function.Consumer;

public final class QrDetectionDispatcher implements Consumer {
    public final int selector;

    public final CamDevice device;

    public final Object first;

    public final Object second;

    public final Object third;

    /**
     * The selector given here must be 0 to 3, because 4 or any other value reaches the default
     * branch, which casts the slots to Long, CaptureResult and Object array.
     */
    public QrDetectionDispatcher(String str, int[] iArr, Bitmap bitmap, CamDevice camDevice, int i) {
        this.selector = i;
        this.first = str;
        this.second = iArr;
        this.third = bitmap;
        this.device = camDevice;
    }

    public QrDetectionDispatcher(CamDevice camDevice, Long l, CaptureResult captureResult, Object[] objArr) {
        this.selector = 4;
        this.device = camDevice;
        this.first = l;
        this.second = captureResult;
        this.third = objArr;
    }

    @Override
    public final void accept(Object obj) {
        // How first, second and third are cast depends on which constructor filled them, so each
        // case reads the slots in the shape that constructor stored.
        switch (this.selector) {
            case 0:
                AiHighResPhotoMaker$1.notifyQRCodeDetectedResult((String) this.first, (int[]) this.second, (Bitmap) this.third, this.device, (QRCodeDetectionEventCallback) obj);
                return;
            case 1:
                AutoBeautyPhotoMaker$2.notifyQRCodeDetectedResult((String) this.first, (int[]) this.second, (Bitmap) this.third, this.device, (QRCodeDetectionEventCallback) obj);
                return;
            case 2:
                BeautyPhotoMaker$2.notifyQRCodeDetectedResult((String) this.first, (int[]) this.second, (Bitmap) this.third, this.device, (QRCodeDetectionEventCallback) obj);
                return;
            case 3:
                QrPhotoMaker$1.notifyQRCodeDetectedResult((String) this.first, (int[]) this.second, (Bitmap) this.third, this.device, (QRCodeDetectionEventCallback) obj);
                return;
            default:
                MakerCallbackManager.dispatchCallbackWithResults(this.device, (Long) this.first, (CaptureResult) this.second, (Object[]) this.third, (CallbackForwarder) obj);
                return;
        }
    }
}
