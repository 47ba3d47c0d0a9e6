/*
 * Turns QR detections from two camera-core callbacks into one listener event: a DispatchConsumer
 * with code 21 holding a bitmap, the text and eight corner coordinates. The direct callback passes
 * its values through unchanged. The info callback builds the corners from the first metering
 * region after a helper call that also receives the bounds, the sensor active array size and the
 * preview layout rect. A status of -1 is silent, and any other code is logged as a warning.
 */
package app.camera.callback;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.camera2.params.MeteringRectangle;
import android.util.Log;

import com.sec.android.app.camera.engine.CommonEngine;
import app.camera.maker.MakerHolder;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.QRCodeDetectionEventCallback;
import com.samsung.android.camera.core2.callback.UnihalQrCodeDetectionCallback;
import com.sec.android.app.camera.Camera;

public final class QrCodeDetectionHandler extends ListenerBase implements QRCodeDetectionEventCallback, UnihalQrCodeDetectionCallback {
    public QrCodeDetectionHandler(CommonEngine previewStateListener, MakerHolder makerHolder) {
        super(previewStateListener, makerHolder);
    }

    @Override
    public final void onDetectionStatus(int errorCode, CamDevice camDevice) {
        if (errorCode != -1) {
            androidx.compose.animation.b.logWarningWithInt(errorCode, "onError : ", "QrCodeDetectionEventCallback");
        }
    }

    @Override
    public final void onQrCodeDetected(String text, int[] corners, Bitmap bitmap, CamDevice camDevice) {
        dispatch(new com.samsung.android.camera.core2.node.DispatchConsumer(bitmap, 21, text, corners));
    }

    @Override
    public final void onQrCodeInfoDetected(UnihalQrCodeDetectionCallback.QrCodeDetectionInfo qrCodeDetectionInfo, CamDevice camDevice) {
        // Only regions[0] is read, so the array must be non-empty, and contents[0] must exist for
        // the dispatch below.
        MeteringRectangle[] regions = qrCodeDetectionInfo.meteringRegions;
        if (regions[0].getRect() == null) {
            Log.w("QrCodeDetectionEventCallback", "onUnihalQrCodeDetected : Return, qrCodeRegion is invalid");
            return;
        }
        // The corners are four x,y pairs: top-left, top-right, bottom-left, bottom-right. For
        // example, Rect(10,20,50,60) gives 10,20,50,20,10,60,50,60.
        int[] corners = new int[8];
        Rect[] rects = {regions[0].getRect()};
        com.samsung.context.sdk.samsunganalytics.internal.sender.b.M(rects, qrCodeDetectionInfo.bounds, ((CommonEngine) this.context).getSensorInfoActiveArraySize(), ((Camera) ((CommonEngine) this.context).getCameraContext()).previewController.getPreviewLayoutRect(), true);
        Rect rect = rects[0];
        Rect bounds = new Rect(rect);
        int left = bounds.left;
        int top = bounds.top;
        int right = bounds.right;
        int bottom = bounds.bottom;
        corners[0] = left;
        corners[1] = top;
        corners[2] = right;
        corners[3] = top;
        corners[4] = left;
        corners[5] = bottom;
        corners[6] = right;
        corners[7] = bottom;
        // There is no bitmap on this path. qrCodeDetectionInfo.contents[0] fills the slot where t0 passes
        // its text.
        dispatch(new com.samsung.android.camera.core2.node.DispatchConsumer(null, 21, qrCodeDetectionInfo.contents[0], corners));
    }
}
