/*
 * Delivers QR code detections from the camera core to listeners from one of two sources. One is a
 * detection event that already carries a string, a region and a bitmap. The other is HAL detection
 * info, whose first metering region is mapped into preview coordinates and expanded into corner
 * points. enable picks the maker callback id according to whether the engine reports HAL detection
 * as available. Both paths meet in handleQrCodeDetected, which uses notifyEventToUiThread, and any
 * bitmap is rotated 90 degrees for each listener just before delivery.
 */
package com.sec.android.app.camera.engine.core.callback;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Log;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.QRCodeDetectionEventCallback;
import com.samsung.android.camera.core2.callback.UnihalQrCodeDetectionCallback;
import com.sec.android.app.camera.engine.core.interfaces.MakerCallbackId;
import com.sec.android.app.camera.engine.core.interfaces.MakerCallbackProvider;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.util.ImageUtils;
import com.sec.android.app.camera.util.factory.RectFactory;

class QrCodeDetectionEventCallback extends BaseCallback<CallbackManager.QrCodeDetectionEventListener> implements
        QRCodeDetectionEventCallback,
        UnihalQrCodeDetectionCallback {
    private static final String TAG = "QrCodeDetectionEventCallback";

    public QrCodeDetectionEventCallback(InternalEngine engine,
                                        MakerCallbackProvider makerCallbackProvider) {
        super(engine, makerCallbackProvider);
    }

    @Override
    public void enable(boolean enable) {
        if (mEngine.isQrCodeDetectionInHalAvailable()) {
            mMakerCallbackProvider.setMakerCallback(MakerCallbackId.QR_CODE_DETECTION_IN_HAL, enable ? this : null);
        } else {
            mMakerCallbackProvider.setMakerCallback(MakerCallbackId.QR_CODE_DETECTION_EVENT, enable ? this : null);
        }
    }

    @Override
    public void onDetectionStatus(int errorCode, CamDevice camDevice) {
        // An errorCode of -1 is not logged. Any other value is only logged, and no listener is
        // notified.
        if (errorCode != -1) {
            Log.i(TAG, "onError : " + errorCode);
        }
    }

    @Override
    public void onQrCodeDetected(String qrString, int[] qrRegion, Bitmap bitmap, CamDevice camDevice) {
        handleQrCodeDetected(qrString, qrRegion, bitmap);
    }

    @Override
    public void onQrCodeInfoDetected(QrCodeDetectionInfo qrInfo, CamDevice camDevice) {
        // Only the first metering region and the first content string are used, and a null rect
        // drops the whole detection.
        if (qrInfo.meteringRegions[0].getRect() == null) {
            Log.w(TAG, "onQrCodeInfoDetected : Return, qrCodeRegion is invalid");
            return;
        }

        Rect[] region = new Rect[] { qrInfo.meteringRegions[0].getRect() };
        // Passing true maps the rect from qrInfo.bounds, used as the crop region, into the preview
        // layout through Util.getNormalizedMatrix. The array's Rect is changed in place, and a
        // null bounds leaves the rect in its original coordinates.
        region = RectConverter.getTranslatedRect(region,
                qrInfo.bounds,
                mEngine.getSensorInfoActiveArraySize(),
                mEngine.getCameraContext().getPreviewManager().getPreviewLayoutRect(),
                true);
        Rect qrCodeRect = RectFactory.create(region[0]);

        int left = qrCodeRect.left;
        int top = qrCodeRect.top;
        int right = qrCodeRect.right;
        int bottom = qrCodeRect.bottom;

        // Four corners of the region: top-left, top-right, bottom-left, bottom-right
        int[] qrCodeBound = new int[8];
        // Example: a rect (10, 20, 50, 60) gives {10,20, 50,20, 10,60, 50,60}.
        qrCodeBound[0] = left;
        qrCodeBound[1] = top;
        qrCodeBound[2] = right;
        qrCodeBound[3] = top;
        qrCodeBound[4] = left;
        qrCodeBound[5] = bottom;
        qrCodeBound[6] = right;
        qrCodeBound[7] = bottom;

        // This path has no bitmap, so notifyQrCodeDetected skips the rotation.
        handleQrCodeDetected(qrInfo.contents[0], qrCodeBound, null);
    }

    static void notifyQrCodeDetected(Bitmap bitmap, String qrString, int[] qrRegion, CallbackManager.QrCodeDetectionEventListener listener) {
        if (bitmap != null) {
            bitmap = ImageUtils.getRotatedBitmap(bitmap, 90);
        }
        listener.onQrCodeDetected(qrString, qrRegion, bitmap);
    }

    private void handleQrCodeDetected(String qrString, int[] qrRegion, Bitmap bitmap) {
        notifyEventToUiThread(listener -> notifyQrCodeDetected(bitmap, qrString, qrRegion, listener));
    }
}
