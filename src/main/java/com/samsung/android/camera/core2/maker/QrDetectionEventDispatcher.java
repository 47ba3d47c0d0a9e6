/*
 * Holds the text, point array, bitmap and CamDevice of one detected QR code and passes them to the
 * QRCodeDetectionEventCallback given to accept. The mode picks the maker's detected-event handler:
 * 0, 1 and 2 pick three makers, and any other mode picks the QR photo maker's notifier.
 */
package com.samsung.android.camera.core2.maker;

import android.graphics.Bitmap;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.QRCodeDetectionEventCallback;

import java.util.function.Consumer;

public final class QrDetectionEventDispatcher implements Consumer {
    public final int[] values;
    public final String name;
    public final Bitmap bitmap;
    public final CamDevice device;
    public final int mode;

    public QrDetectionEventDispatcher(String text, int[] points, Bitmap bitmap, CamDevice camDevice, int modeValue) {
        mode = modeValue;
        name = text;
        // The array is stored as given and not copied, so later changes by the caller reach the
        // handlers.
        values = points;
        this.bitmap = bitmap;
        device = camDevice;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object input) {
        switch (mode) {
            case 0:
                AiHighResPhotoMaker$1.dispatchQrCodeDetected(name, values, bitmap, device, (QRCodeDetectionEventCallback) input);
                return;
            case 1:
                AutoBeautyPhotoMaker$2.dispatchQRCodeDetectedEvent(name, values, bitmap, device, (QRCodeDetectionEventCallback) input);
                return;
            case 2:
                BeautyPhotoMaker$2.dispatchQrCodeDetected(name, values, bitmap, device, (QRCodeDetectionEventCallback) input);
                return;
            default:
                QrPhotoMaker$1.notifyQrCodeDetected(name, values, bitmap, device, (QRCodeDetectionEventCallback) input);
                return;
        }
    }
}
