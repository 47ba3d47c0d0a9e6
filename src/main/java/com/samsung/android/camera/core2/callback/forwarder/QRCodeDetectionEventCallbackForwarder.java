package com.samsung.android.camera.core2.callback.forwarder;

import android.graphics.Bitmap;
import android.os.Handler;

import app.popup.DispatchTask;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.QRCodeDetectionEventCallback;

/**
 * Relays QR detections and detection status. The text, bounding box array and thumbnail are passed
 * as references and are not copied here.
 */
public class QRCodeDetectionEventCallbackForwarder extends CallbackForwarder<QRCodeDetectionEventCallback>
        implements QRCodeDetectionEventCallback {

    public QRCodeDetectionEventCallbackForwarder(Object callback, Handler handler) {
        super(callback, handler);
    }

    @Override
    public final void onQrCodeDetected(String strQRText, int[] boundingBox, Bitmap qrThumbnail, CamDevice camDevice) {
        postIfAlive(new androidx.work.d(this, strQRText, boundingBox, qrThumbnail, camDevice, 5));
    }

    @Override
    public final void onDetectionStatus(int status, CamDevice camDevice) {
        postIfAlive(new DispatchTask(this, status, camDevice, 7));
    }

}
