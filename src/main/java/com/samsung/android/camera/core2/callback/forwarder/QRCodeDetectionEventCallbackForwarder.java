/*
 * Relays QR code results and detection status to a registered callback. Each method captures its
 * arguments in a lambda and hands it to postIfAlive. When that task runs, the callback target
 * receives the same text, bounding-box array and thumbnail objects, not copies.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import android.graphics.Bitmap;
import android.os.Handler;


import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.QRCodeDetectionEventCallback;

public class QRCodeDetectionEventCallbackForwarder extends CallbackForwarder<QRCodeDetectionEventCallback>
        implements QRCodeDetectionEventCallback {

    public QRCodeDetectionEventCallbackForwarder(Object callback, Handler handler) {
        super(callback, handler);
    }

    @Override
    public final void onQrCodeDetected(String strQRText, int[] boundingBox, Bitmap qrThumbnail, CamDevice camDevice) {
        postIfAlive(() -> ((QRCodeDetectionEventCallback) callbackTarget).onQrCodeDetected(strQRText, boundingBox, qrThumbnail, camDevice));
    }

    @Override
    public final void onDetectionStatus(int status, CamDevice camDevice) {
        postIfAlive(() -> ((QRCodeDetectionEventCallback) callbackTarget).onDetectionStatus(status, camDevice));
    }

}
