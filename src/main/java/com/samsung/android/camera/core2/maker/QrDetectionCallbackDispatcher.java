/*
 * Delivers an integer and a CamDevice, both fixed at construction, to the listener passed to
 * accept; the mode picks both the handler and the listener type. Modes 0 to 3 report a QR code
 * error to a QRCodeDetectionEventCallback, each for a different maker. Modes 4 and 5 report a
 * preview request applied or removed to a PreviewStateCallback. Mode 6 reports a record request
 * removed, and any other mode a record request applied, to a RecordStateCallback.
 */
package com.samsung.android.camera.core2.maker;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.PreviewStateCallback;
import com.samsung.android.camera.core2.callback.QRCodeDetectionEventCallback;
import com.samsung.android.camera.core2.callback.RecordStateCallback;

import java.util.function.Consumer;

public final class QrDetectionCallbackDispatcher implements Consumer {
    public final int value;
    public final CamDevice device;
    public final int mode;

    public QrDetectionCallbackDispatcher(int valueArgument, int modeValue, CamDevice camDevice) {
        mode = modeValue;
        value = valueArgument;
        device = camDevice;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object input) {
        // A listener whose type does not match the mode throws ClassCastException here.
        switch (mode) {
            case 0:
                AiHighResPhotoMaker$1.dispatchQrCodeError(value, device, (QRCodeDetectionEventCallback) input);
                return;
            case 1:
                AutoBeautyPhotoMaker$2.dispatchQRCodeErrorEvent(value, device, (QRCodeDetectionEventCallback) input);
                return;
            case 2:
                BeautyPhotoMaker$2.dispatchQrCodeError(value, device, (QRCodeDetectionEventCallback) input);
                return;
            case 3:
                QrPhotoMaker$1.notifyQrCodeError(value, device, (QRCodeDetectionEventCallback) input);
                return;
            case 4:
                VideoMakerBase$4.dispatchRequestApplied(value, device, (PreviewStateCallback) input);
                return;
            case 5:
                VideoMakerBase$4.dispatchRequestRemoved(value, device, (PreviewStateCallback) input);
                return;
            case 6:
                VideoMakerBase$5.dispatchRecordRequestRemoved(value, device, (RecordStateCallback) input);
                return;
            default:
                VideoMakerBase$5.dispatchRecordRequestApplied(value, device, (RecordStateCallback) input);
                return;
        }
    }
}
