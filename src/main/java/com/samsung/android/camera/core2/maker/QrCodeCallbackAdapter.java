/*
 * Relays results from the QR code node to the QR detection event callback registered on the owning
 * QrPhotoMaker, passing along the maker's current camera device. Each method reads the device and
 * callback manager when the event arrives, so events after the device is cleared are dropped.
 */
package com.samsung.android.camera.core2.maker;

import android.graphics.Bitmap;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.QRCodeDetectionEventCallback;
import com.samsung.android.camera.core2.node.qrCode.SaivQRCodeNode;

import java.util.Optional;

class QrCodeCallbackAdapter implements SaivQRCodeNode.SaivQRCodeNodeCallback {
    /**
     * Read on every event rather than cached, so later changes to the maker's device or callbacks
     * are seen.
     */
    final QrPhotoMaker qrPhotoMaker;

    public QrCodeCallbackAdapter(QrPhotoMaker qrPhotoMaker) {
        this.qrPhotoMaker = qrPhotoMaker;
    }

    @Override
    public void onQRCodeDetected(String mqrCode, int[] qrPosition, Bitmap mqrCodeBitmapImage) {
        QrPhotoMaker context = qrPhotoMaker;
        CamDevice device = context.mCamDevice;
        if (device != null) {
            // When no callback is registered for this type, the Optional is empty and the event is
            // discarded without error.
            Optional.ofNullable(context.mMakerCallbackManager.getCallback(MakerCallbackType.QR_CODE_DETECTION_EVENT_CALLBACK))
                    .map(callback -> (QRCodeDetectionEventCallback) callback)
                    .ifPresent(callback -> callback.onQrCodeDetected(mqrCode, qrPosition, mqrCodeBitmapImage, device));
        }
    }

    @Override
    public void onError(int i) {
        QrPhotoMaker context = qrPhotoMaker;
        CamDevice device = context.mCamDevice;
        if (device != null) {
            Optional.ofNullable(context.mMakerCallbackManager.getCallback(MakerCallbackType.QR_CODE_DETECTION_EVENT_CALLBACK))
                    .map(callback -> (QRCodeDetectionEventCallback) callback)
                    .ifPresent(callback -> callback.onError(i, device));
        }
    }

}
