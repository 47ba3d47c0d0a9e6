/*
 * Turns the vendor beauty face statistics in each capture result into camera2 Face objects and
 * forwards them, with the crop region, to the registered UnihalBeautyFaceDetectionCallback through
 * postIfAlive. processResult first checks that the device lists beauty face detect modes and that
 * the result's detect mode is set and non-zero. It then picks a crop region and unpacks a flat int
 * array whose first entry decides how many ints describe each face. Faces are forwarded on every
 * such result while present, and the hasFaces flag lets one empty report follow once they are
 * gone.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.params.Face;
import android.os.Handler;


import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.UnihalBeautyFaceDetectionCallback;
import com.samsung.android.camera.core2.container.FaceDetectionInfo;
import com.samsung.android.camera.core2.local.util.MarshalUtils;
import com.samsung.android.camera.core2.local.vendorkey.SemCameraCharacteristics;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.util.ArrayUtils;
import com.samsung.android.camera.core2.util.CLog;

import java.util.Arrays;
import java.util.function.Supplier;
import java.util.ArrayList;
import java.util.Optional;

public class UnihalBeautyFaceDetectionCallbackForwarder extends ResultCallbackForwarder<UnihalBeautyFaceDetectionCallback>
        implements UnihalBeautyFaceDetectionCallback {

    /**
     * True after a face list was sent. It is cleared when the single empty report goes out, so
     * later faceless frames send nothing.
     */
    public boolean hasFaces;

    public UnihalBeautyFaceDetectionCallbackForwarder(String tag, Object callbackTarget, Handler handler) {
        super(tag, callbackTarget, handler);
    }

    @Override
    public final void onBeautyFaceDetected(FaceDetectionInfo info, CamDevice camDevice) {
        postIfAlive(() -> ((UnihalBeautyFaceDetectionCallback) callbackTarget).onBeautyFaceDetected(info, camDevice));
    }

    /**
     * The camera detects faces for beauty when it lists a beauty face detect mode.
     */
    private static boolean isBeautyFaceDetectionSupported(CamDevice camDevice) {
        int[] modes = (int[]) SemCameraCharacteristics.get(
                camDevice.getCapability().characteristicsSupplier.getCameraCharacteristics(),
                SemCameraCharacteristics.statisticsBeautyAvailableFaceDetectModes);
        // A missing key and an empty mode list both count as unsupported.
        return modes != null && modes.length > 0;
    }

    @Override
    public final void processResult(CamDevice camDevice, Long sensorTimestamp, CaptureResult result) {
        if (camDevice != null && isBeautyFaceDetectionSupported(camDevice)) {
            Integer statisticsBeautyFaceDetectMode = SemCaptureResult.getCaptureResultValue(
                    result, SemCaptureResult.statisticsBeautyFaceDetectMode);
            // A null mode, or mode 0, skips the frame entirely and leaves hasFaces as it was.
            if (statisticsBeautyFaceDetectMode != null && statisticsBeautyFaceDetectMode != 0) {
                // The vendor crop region wins. The standard SCALER_CROP_REGION is read only when
                // the vendor key gives null, because orElseGet calls its supplier only for an
                // empty Optional.
                Rect cropRegion = Optional.ofNullable(
                        SemCaptureResult.<Rect>getCaptureResultValue(result, SemCaptureResult.cropRegion))
                        .orElseGet(() -> result.get(CaptureResult.SCALER_CROP_REGION));
                if (cropRegion != null) {
                    int[] beautyFaceData = SemCaptureResult.getCaptureResultValue(result,
                            SemCaptureResult.statisticsBeautyFaces);
                    // Stays empty when the data is missing, has no entries, or uses mode 0 or an
                    // unknown mode.
                    Face[] beautyFaces = MarshalUtils.EMPTY_FACES;
                    if (beautyFaceData != null) {
                        if (beautyFaceData.length < 1) {
                            CLog.e("MarshalUtils", "unmarshalUnihalBeautyFaces failed - array length is zero");
                        } else {
                            // index 0 holds the mode, which sets the number of values per face
                            int mode = beautyFaceData[0];
                            int faceSize;
                            // Ints per face: mode 1 gives a score plus four bounds (5), mode 2
                            // adds an id and three landmark points (12), and mode 101 gives id,
                            // score and bounds (6). Mode 0 and unknown modes give 0 and no faces.
                            switch (mode) {
                                case 0:
                                    faceSize = 0;
                                    break;
                                case 1:
                                    faceSize = 5;
                                    break;
                                case 2:
                                    faceSize = 12;
                                    break;
                                case 101:
                                    faceSize = 6;
                                    break;
                                default:
                                    CLog.e("MarshalUtils", "unmarshalUnihalBeautyFaces failed - unknown mode(%d)", mode);
                                    faceSize = 0;
                                    break;
                            }
                            if (faceSize != 0) {
                                ArrayList<Face> faceList = new ArrayList<>();
                                // Integer division drops a partial trailing record, so every
                                // offset read below stays inside the array. For example, 13
                                // entries in mode 1 give (13 - 1) / 5 = 2 faces, and the last two
                                // ints are ignored.
                                int faceCount = (beautyFaceData.length - 1) / faceSize;
                                for (int index = 0; index < faceCount; index++) {
                                    // The +1 skips the mode entry; in mode 1, face 0 starts at 1
                                    // and face 1 starts at 6.
                                    int offset = index * faceSize + 1;
                                    try {
                                        // Bounds are read as left, top, right, bottom, matching
                                        // the Rect constructor.
                                        if (mode == 1) {
                                            faceList.add(new Face.Builder()
                                                    .setScore(beautyFaceData[offset])
                                                    .setBounds(new Rect(beautyFaceData[offset + 1], beautyFaceData[offset + 2],
                                                            beautyFaceData[offset + 3], beautyFaceData[offset + 4]))
                                                    .build());
                                        } else if (mode == 2) {
                                            // Mode 2 layout: id, score, four bounds, then the left
                                            // eye, right eye and mouth as x, y pairs.
                                            faceList.add(new Face.Builder()
                                                    .setId(beautyFaceData[offset])
                                                    .setScore(beautyFaceData[offset + 1])
                                                    .setBounds(new Rect(beautyFaceData[offset + 2], beautyFaceData[offset + 3],
                                                            beautyFaceData[offset + 4], beautyFaceData[offset + 5]))
                                                    .setLeftEyePosition(new Point(beautyFaceData[offset + 6], beautyFaceData[offset + 7]))
                                                    .setRightEyePosition(new Point(beautyFaceData[offset + 8], beautyFaceData[offset + 9]))
                                                    .setMouthPosition(new Point(beautyFaceData[offset + 10], beautyFaceData[offset + 11]))
                                                    .build());
                                        } else {
                                            // Reached only by mode 101, since faceSize 0 skips the
                                            // loop for every other mode.
                                            faceList.add(new Face.Builder()
                                                    .setId(beautyFaceData[offset])
                                                    .setScore(beautyFaceData[offset + 1])
                                                    .setBounds(new Rect(beautyFaceData[offset + 2], beautyFaceData[offset + 3],
                                                            beautyFaceData[offset + 4], beautyFaceData[offset + 5]))
                                                    .build());
                                        }
                                    } catch (Exception e) {
                                        // A face the builder rejects is logged with its index and
                                        // left out; the remaining faces are still parsed.
                                        CLog.e("MarshalUtils",
                                                "unmarshalUnihalBeautyFaces failed - can't create a Face instance[%d], %s",
                                                index, e);
                                    }
                                }
                                // Holds only the faces that built, so it may be shorter than
                                // faceCount.
                                beautyFaces = faceList.toArray(new Face[0]);
                            }
                        }
                    }

                    // Faces are sent on every qualifying result, not only on change, unlike the
                    // forwarders that keep a last value.
                    if (ArrayUtils.containsAllNonNullElements(beautyFaces)) {
                        hasFaces = true;
                        onBeautyFaceDetected(new FaceDetectionInfo(beautyFaces, cropRegion), camDevice);
                        // A separate variable is needed because beautyFaces is reassigned above,
                        // so the lambda cannot capture it.
                        Face[] detectedFaces = beautyFaces;
                        // The Supplier leaves building the deepToString text to lazyV.
                        CLog.lazyV(name, "sendUnihalBeautyFaceDetectionCallback - Timestamp(%d), Faces(%s), CamDevice: %s",
                                sensorTimestamp, (Supplier<String>) () -> Arrays.deepToString(detectedFaces),
                                camDevice);
                    } else if (hasFaces) {
                        // One empty FaceDetectionInfo, carrying the current crop region, tells the
                        // listener the faces are gone; hasFaces then blocks repeats.
                        hasFaces = false;
                        Face[] emptyFaces = {};
                        onBeautyFaceDetected(new FaceDetectionInfo(emptyFaces, cropRegion), camDevice);
                        CLog.v(name, "sendUnihalBeautyFaceDetectionCallback - Timestamp(%d), Faces([]), CamDevice: %s",
                                sensorTimestamp, camDevice);
                    }
                } else {
                    // Without any crop region nothing is forwarded, and hasFaces is not touched.
                    CLog.e(name, "sendUnihalBeautyFaceDetectionCallback - CropRegion(null)");
                }
            }
        }
    }

}
