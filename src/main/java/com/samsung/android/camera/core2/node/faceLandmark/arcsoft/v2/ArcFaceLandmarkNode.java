/*
 * Version 2 of the face landmark node sets up and feeds the native face landmark code. During
 * initialization it reads a device feature string to choose a face detection solution and sends
 * that choice to native code. For each capture result it gathers the face bounds and two crop
 * rectangles and sends them natively. It relies on state kept by the base class: the latest
 * repeating capture result, the sensor crop availability flag and the camera capability.
 */
package com.samsung.android.camera.core2.node.faceLandmark.arcsoft.v2;

import android.graphics.Rect;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.params.Face;

import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.node.NativeNode;
import com.samsung.android.camera.core2.node.faceLandmark.FaceLandmarkNodeBase;
import com.samsung.android.camera.core2.node.faceLandmark.arcsoft.ArcFaceLandmarkNodeBase;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.FloatingFeatureUtils;

import java.util.Map;
import java.util.Objects;
import java.util.Optional;

public class ArcFaceLandmarkNode extends ArcFaceLandmarkNodeBase {
    private static final CLog.Tag ARC_FACE_LANDMARK_V2_TAG = new CLog.Tag("V2/ArcFaceLandmarkNode");
    /**
     * Native command 106 takes a single Integer, the value of the chosen detection solution type.
     */
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_FD_SOLUTION_TYPE = new NativeNode.Command<Void>(106, Integer.class) {
    };
    /**
     * Native command 107 takes the face rectangles, the crop region and the sensor crop rectangle,
     * in the same order that setFaceInfo passes them.
     */
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_PREVIEW_FACE_INFO = new NativeNode.Command<Void>(107, Rect[].class, Rect.class, Rect.class) {
    };

    public ArcFaceLandmarkNode(FaceLandmarkNodeBase.FaceLandmarkInitParam faceLandmarkInitParam, FaceLandmarkNodeBase.NodeCallback nodeCallback) {
        super(210200, ARC_FACE_LANDMARK_V2_TAG, faceLandmarkInitParam, nodeCallback);
    }

    private void setFDSolutionType() {
        String str = FloatingFeatureUtils.getString("SEC_FLOATING_FEATURE_VISION_CONFIG_FACE_DETECTOR_SOLUTION");
        // A switch on a String compares values with equals, so only the exact upper-case names HW,
        // SW and BOTH match; any other value, including a different letter case, becomes UNKNOWN.
        switch (str) {
            case "HW":
                this.mFDSolutionType = ArcFaceLandmarkNodeBase.FaceDetectionType.HW;
                break;
            case "SW":
                this.mFDSolutionType = ArcFaceLandmarkNodeBase.FaceDetectionType.SW;
                break;
            case "BOTH":
                this.mFDSolutionType = ArcFaceLandmarkNodeBase.FaceDetectionType.BOTH;
                break;
            default:
                this.mFDSolutionType = ArcFaceLandmarkNodeBase.FaceDetectionType.UNKNOWN;
                break;
        }
        CLog.i(ARC_FACE_LANDMARK_V2_TAG, "setFDSolutionType " + this.mFDSolutionType.getValue());
        ArcFaceLandmarkNodeBase.FaceDetectionType faceDetectionType = this.mFDSolutionType;
        // For UNKNOWN no native command is issued at all; the other three types send their integer
        // value through tryNativeCall.
        if (faceDetectionType != ArcFaceLandmarkNodeBase.FaceDetectionType.UNKNOWN) {
            tryNativeCall(NATIVE_COMMAND_SET_FD_SOLUTION_TYPE, Integer.valueOf(faceDetectionType.getValue()));
        }
    }

    @Override
    public synchronized void onInitialized(Map<NativeNode.Command<?>, Object[]> configure) {
        // The solution type is sent to native code before super.onInitialized runs.
        setFDSolutionType();
        super.onInitialized(configure);
    }

    @Override
    public void setFaceInfo(CaptureResult captureResult) {
        if (captureResult == null) {
            CLog.w(ARC_FACE_LANDMARK_V2_TAG, "setFaceInfo: captureResult is null");
            return;
        }
        // The face detect mode is read from the latest repeating result kept by the base, not from
        // the captureResult argument; a missing mode, or 0 (face detection off), skips the update
        // without logging.
        Integer fdMode = this.mLatestRepeatingCaptureResult.get(CaptureResult.STATISTICS_FACE_DETECT_MODE);
        if (fdMode == null || Objects.equals(fdMode, 0)) {
            return;
        }
        Face[] faces = (Face[]) SemCaptureResult.get(captureResult, CaptureResult.STATISTICS_FACES);
        if (faces == null) {
            CLog.w(ARC_FACE_LANDMARK_V2_TAG, "setFaceInfo: faces is null");
            return;
        }
        CLog.v(ARC_FACE_LANDMARK_V2_TAG, "setFaceInfo:  face num = " + faces.length);
        Integer sensorCropRegion = null;
        // The vendor sensor crop region is read only when the base marks it available; otherwise
        // null is passed to getSensorCropMetaRect.
        if (this.mSensorCropAvailable.booleanValue()) {
            sensorCropRegion = (Integer) SemCaptureResult.get(captureResult, SemCaptureResult.SENSOR_CROP_REGION);
        }
        Rect sensorCropMetaRect = this.mCamCapability.getSensorCropMetaRect(sensorCropRegion);
        int numRegions = faces.length;
        Rect[] faceRects = new Rect[numRegions];
        // Bounds are copied in order, so faceRects[i] belongs to faces[i]; zero faces gives an
        // empty array, which is still sent.
        for (int i = 0; i < numRegions; i++) {
            faceRects[i] = faces[i].getBounds();
        }
        // Prefer the vendor crop region, fall back to the scaler crop region
        Rect metaRect = (Rect) Optional.ofNullable((Rect) SemCaptureResult.get(captureResult, SemCaptureResult.META_CROP_REGION)).orElse((Rect) SemCaptureResult.get(captureResult, CaptureResult.SCALER_CROP_REGION));
        // Unlike the solution type call, this uses nativeCall. metaRect is null when neither crop
        // region is present in the result.
        nativeCall(NATIVE_COMMAND_SET_PREVIEW_FACE_INFO, faceRects, metaRect, sensorCropMetaRect);
    }
}
