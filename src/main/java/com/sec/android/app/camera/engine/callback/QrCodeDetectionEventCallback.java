/*
 * Reports QR code detections to listeners from either of two core sources and converts both into
 * one form: text, an eight-value corner array and an optional watermark bitmap. On each call,
 * enable uses the HAL QR callback slot when the engine says HAL detection is available, and the
 * event callback slot otherwise. The event path already supplies corner coordinates. The HAL path
 * supplies a metering region, which is translated into preview layout coordinates and expanded
 * into corners. Both paths end in handleQrCodeDetected.
 */
package com.sec.android.app.camera.engine.callback;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.camera2.params.MeteringRectangle;
import android.util.Log;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.QRCodeDetectionEventCallback;
import com.samsung.android.camera.core2.callback.UnihalQrCodeDetectionCallback;
import com.sec.android.app.camera.engine.request.MakerHolder;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.util.ImageUtils;
import com.sec.android.app.camera.util.factory.RectFactory;

class QrCodeDetectionEventCallback extends BaseCallback<CallbackManager.QrCodeDetectionEventListener>
        implements QRCodeDetectionEventCallback, UnihalQrCodeDetectionCallback {

    private static final String TAG = "QrCodeDetectionEventCallback";


    public QrCodeDetectionEventCallback(InternalEngine engine, MakerHolder makerHolder) {
        super(engine, makerHolder);
    }

    private void handleQrCodeDetected(String data, int[] location, Bitmap watermarkBitmap) {
        // A non-null watermark is rotated by 90 inside the queued job; a null one stays null,
        // which is what the HAL path always passes.
        notifyEventToUiThread(listener -> listener.onQrCodeDetected(data, location, watermarkBitmap == null ? null :ImageUtils.getRotatedBitmap(watermarkBitmap, 90)));
    }

    @Override
    public void enable(boolean isEnabled) {
        if (mEngine.isQrCodeDetectionInHalAvailable()) {
            mMakerHolder.setQrCodeDetectionInHalCallback(isEnabled ? this : null);
        } else {
            mMakerHolder.setQrCodeDetectionEventCallback(isEnabled ? this : null);
        }

    }

    @Override
    public void onError(final int errorCode, CamDevice devId) {
        // An error code of -1 is not logged; every other code is logged as a warning and nothing
        // else is done.
        if (errorCode != -1) {
            Log.w(TAG, "onError : " + errorCode);
        }
    }

    @Override
    public void onQRCodeDetected(String qrCodeInfo, int[] qrCodeLocation, Bitmap watermarkBitmap, CamDevice devId) {
        handleQrCodeDetected(qrCodeInfo, qrCodeLocation, watermarkBitmap);
    }

    @Override
    public void onUnihalQrCodeDetected(QrCodeDetectionInfo info, CamDevice camDevice) {
        MeteringRectangle[] qrCodeRegion = info.c();
        // Only the first region is used; without a rect the update is dropped before any
        // translation.
        if (qrCodeRegion[0].getRect() == null) {
            Log.w(TAG, "onUnihalQrCodeDetected : Return, qrCodeRegion is invalid");
            return;
        }

        Rect[] qrCodeRect = {qrCodeRegion[0].getRect()};
        Rect cropRegion = info.a();

        qrCodeRect = RectConverter.getTranslatedRect(qrCodeRect, cropRegion, mEngine.getSensorInfoActiveArraySize(),
                mEngine.getCameraContext().getPreviewManager().getPreviewLayoutRect(), true);
        // Copied through RectFactory before its edges are read into the corner array.
        Rect rect = RectFactory.create(qrCodeRect[0]);

        // four corners: top-left, top-right, bottom-left, bottom-right
        int[] location = new int[8];
        // For example, a translated rect with left 10, top 20, right 110 and bottom 220 gives
        // location {10, 20, 110, 20, 10, 220, 110, 220}.
        location[0] = location[4] = rect.left;
        location[1] = location[3] = rect.top;
        location[2] = location[6] = rect.right;
        location[5] = location[7] = rect.bottom;

        // Only the first element of info.b() is passed on as the text, with no watermark.
        handleQrCodeDetected(info.b()[0], location, null);
    }
}
