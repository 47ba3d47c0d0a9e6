/*
 * Forwards detected faces together with the crop region they refer to. Every result that holds
 * faces is sent, plus one empty report when faces disappear. processResult requires face detection
 * to be on and a crop region to be present. The faceDetected flag records whether the last send
 * had faces, so the empty report goes out only once. onFaceDetectionInfo posts the call through
 * postIfAlive.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import android.graphics.Rect;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.params.Face;
import android.os.Handler;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.FaceDetectionInfoCallback;
import com.samsung.android.camera.core2.container.FaceDetectionInfo;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.util.CLog;

import java.util.Optional;

public class FaceDetectionInfoCallbackForwarder extends ResultCallbackForwarder<FaceDetectionInfoCallback>
        implements FaceDetectionInfoCallback {

    public FaceDetectionInfoCallbackForwarder(String tag, Object callback, Handler callbackHandler) {
        super(tag, callback, callbackHandler);
    }

    /**
     * Starts false, so no empty report is sent before the first detection.
     */
    public boolean faceDetected;

    @Override
    public final void processResult(CamDevice camDevice, Long timestamp, CaptureResult partialResult) {
        if (camDevice != null) {
            Integer faceDetectionMode =
                    SemCaptureResult.getCaptureResultValue(partialResult, CaptureResult.STATISTICS_FACE_DETECT_MODE);
            // A missing mode or OFF returns without sending anything and without changing
            // faceDetected.
            if (faceDetectionMode != null && faceDetectionMode != CaptureResult.STATISTICS_FACE_DETECT_MODE_OFF) {
                // Fall back to a crop region derived from the result when the vendor key is absent
                Rect realCropRegion = Optional.ofNullable(
                                SemCaptureResult.getCaptureResultValue(partialResult, SemCaptureResult.cropRegion))
                        .orElseGet(() -> partialResult.get(CaptureResult.SCALER_CROP_REGION));
                // If neither crop key is present, nothing is sent, faceDetected is unchanged, and
                // an error is logged.
                if (realCropRegion != null) {
                    Face[] faces = SemCaptureResult.getCaptureResultValue(partialResult, CaptureResult.STATISTICS_FACES);
                    // For example, results with 2, 1, 0 and 0 faces send 2 faces, then 1 face,
                    // then one empty report, then nothing.
                    if (faces != null && faces.length > 0) {
                        faceDetected = true;

                        onFaceDetectionInfo(timestamp, new FaceDetectionInfo(faces, realCropRegion), camDevice);
                        CLog.v(name, "sendFaceDetectionInfoCallback - TimeStamp(%d) Faces Length(%d) camDevice: %s",
                                timestamp, faces.length, camDevice);
                    } else if (faceDetected) {
                        faceDetected = false;

                        // The cleared report carries an empty Face array, not null, along with the
                        // current crop region.
                        onFaceDetectionInfo(timestamp, new FaceDetectionInfo(new Face[0], realCropRegion), camDevice);
                        CLog.v(name, "sendFaceDetectionInfoCallback - TimeStamp(%d) Faces Length(0) camDevice: %s",
                                timestamp, camDevice);
                    }
                } else {
                    CLog.e(name, "sendFaceDetectionInfoCallback - CropRegion(null)");
                }
            }
        }
    }

    @Override
    public final void onFaceDetectionInfo(Long timestamp, FaceDetectionInfo faceDetectionInfo, CamDevice camDevice) {
        postIfAlive(() -> ((FaceDetectionInfoCallback) callbackTarget).onFaceDetectionInfo(timestamp, faceDetectionInfo, camDevice));
    }
}
