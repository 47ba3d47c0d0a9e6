/*
 * Feeds a multi-frame night capture through a native engine, one frame per processPicture call,
 * and returns a single merged image once the frame count reaches the maximum. On the first frame
 * it sends session-wide settings (shot mode, device state on foldables, Bayer type, then frame
 * count, size and stride info). On every frame it sends face rectangles and then the frame buffer
 * with per-frame exposure, white balance, black level, orientation and lens-shading metadata.
 * Three native callbacks store crop region and debug bytes and forward progress, and those values
 * are attached to the merged result. onInitialized must run first so the callbacks are registered
 * and INIT is sent before any frame arrives.
 */
package com.samsung.android.camera.core2.node.superNight.mpi.v1;

import com.samsung.android.camera.core2.node.NodeCallback;
import com.samsung.android.camera.core2.util.StrideInfo;

import android.graphics.Rect;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.Face;
import android.hardware.camera2.params.LensShadingMap;
import android.util.Rational;
import android.util.Size;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.PublicMetadata;
import com.samsung.android.camera.core2.container.ExtraCaptureInfo;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.node.NativeNode;
import com.samsung.android.camera.core2.node.superNight.SuperNightNodeBase;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.CalculationUtils;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.DirectBuffer;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;

import java.util.Map;
import java.util.Objects;
import java.util.Optional;

public class MpiSuperNightNode extends SuperNightNodeBase {
    private static final CLog.Tag MPI_SUPER_NIGHT_V1_TAG =
        new CLog.Tag("V1/" + MpiSuperNightNode.class.getSimpleName());

    /**
     * Each command pairs a native command id with its argument types, and the generic parameter is
     * the type nativeCall returns, as the Integer result of SET_INPUT_DATA and the DirectBuffer
     * result of PROCESS_SUPER_NIGHT show.
     */
    private static final NativeNode.Command<Void> NATIVE_COMMAND_INIT =
        new NativeNode.Command<Void>(100, Integer.class) {
        };

    private static final NativeNode.Command<Integer> NATIVE_COMMAND_PREPARE_CAPTURE =
        new NativeNode.Command<Integer>(101, Integer.class, Size.class, ExtraCaptureInfo.class) {
        };

    private static final NativeNode.Command<Integer> NATIVE_COMMAND_SET_INPUT_DATA =
        new NativeNode.Command<Integer>(102, DirectBuffer.class, ExtraCaptureInfo.class) {
        };

    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_FACE_INFO =
        new NativeNode.Command<Void>(103, Rect[].class, Rect.class, Rect.class) {
        };

    private static final NativeNode.Command<DirectBuffer> NATIVE_COMMAND_PROCESS_SUPER_NIGHT =
        new NativeNode.Command<DirectBuffer>(104) {
        };

    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_SHOT_MODE =
        new NativeNode.Command<Void>(105, Integer.class) {
        };

    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_BAYER_TYPE =
        new NativeNode.Command<Void>(106, Integer.class) {
        };

    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_DEVICE_STATE =
        new NativeNode.Command<Void>(107, Long.class) {
        };

    /**
     * Fixes the size of the per-frame gain array and is the largest gain factor count that gets
     * copied; a map reporting more leaves the array all zeros.
     */
    private static final int MFP3_MAX_LENS_GAIN_COUNT = 884;

    /**
     * Used for both entries of shutterSpeed when the result has no wdrExposureTime entry.
     */
    private static final long DEFAULT_SENSOR_WDR_EXPOSURE_TIME = 9999999;

    private CamCapability mCamCapability;
    /**
     * Holds the result of the frame now being processed; setFaceInfo reads it, so processPicture
     * assigns it before calling setFaceInfo.
     */
    private TotalCaptureResult mCaptureResult;
    private int mLensFacing;
    private ExtraBundle mLastBundle;
    /**
     * True when the capability lists more than one flip mode; only then is the per-frame flipMode
     * read.
     */
    private boolean mAvailableFlipMode;
    /**
     * Written by the debug-info callback and attached to the merged output, and kept until the
     * callback posts again.
     */
    private byte[] mDebugInfo = null;
    /**
     * Written by the crop-info callback; a null value keeps CROP_REGION out of the caller's
     * bundle.
     */
    private Rect mCropInfo = null;

    /**
     * Callback id 1 stores the crop rectangle reported by native code; a null event clears any
     * earlier value so a stale crop is not applied to a later capture.
     */
    private final NativeNode.NativeCallback mMpiSuperNightCropInfoNativeCallback =
        new NativeNode.NativeCallback<Rect, Void, Void>(1) {
            @Override
            public void onPostEventFromNative(Rect cropInfo, Void aVoid, Void aVoid2) {
                if (cropInfo != null) {
                    CLog.i(MPI_SUPER_NIGHT_V1_TAG,
                        "SuperNightCropInfoNativeCallback: cropInfo size = " + cropInfo);
                    mCropInfo = cropInfo;
                } else {
                    CLog.i(MPI_SUPER_NIGHT_V1_TAG,
                        "SuperNightCropInfoNativeCallback: cropInfo is null.");
                    mCropInfo = null;
                }
            }
        };

    /**
     * The bytes are copied into a new array, so the stored debug info does not share the array
     * handed over by the native event.
     */
    private final NativeNode.NativeCallback mMpiSuperNightDebugInfoNativeCallback =
        new NativeNode.NativeCallback<byte[], Void, Void>(2) {
            @Override
            public void onPostEventFromNative(byte[] bytes, Void aVoid, Void aVoid2) {
                if (bytes != null) {
                    CLog.i(MPI_SUPER_NIGHT_V1_TAG,
                        "SuperNightDebugInfoNativeCallback: debugInfo size=" + bytes.length);
                    mDebugInfo = new byte[bytes.length];
                    System.arraycopy(bytes, 0, mDebugInfo, 0, bytes.length);
                } else {
                    CLog.i(MPI_SUPER_NIGHT_V1_TAG,
                        "SuperNightDebugInfoNativeCallback: debugInfo is null.");
                    mDebugInfo = null;
                }
            }
        };

    /**
     * Forwards native progress values to the node callback together with the stored bundle.
     */
    private final NativeNode.NativeCallback mMpiSuperNightProgressNativeCallback =
        new NativeNode.NativeCallback<Integer, Void, Void>(3) {
            @Override
            public void onPostEventFromNative(Integer progress, Void aVoid, Void aVoid2) {
                mNodeCallback.onProgress(mLastBundle, progress);
            }
        };

    private final NodeCallback mNodeCallback;

    /**
     * Only records capability-derived state and the callback here; the native INIT command is sent
     * later in onInitialized.
     */
    public MpiSuperNightNode(SuperNightInitParam param, NodeCallback callback) {
        super(2710100, MPI_SUPER_NIGHT_V1_TAG,
            true);
        ConditionChecker.checkNotNull(callback, "callback");

        mAvailableFlipMode =
            param.camCapability.getSamsungScalerFlipAvailableModes().length > 1;
        mCamCapability = param.camCapability;
        mLensFacing = param.camCapability.getLensFacing();
        mNodeCallback = callback;
    }

    @Override
    public void reconfigure(SuperNightInitParam param) {
        CLog.i(MPI_SUPER_NIGHT_V1_TAG, "reconfigure - %s", param);
        mAvailableFlipMode =
            param.camCapability.getSamsungScalerFlipAvailableModes().length > 1;
        mCamCapability = param.camCapability;
        mLensFacing = param.camCapability.getLensFacing();
        nativeCall(NATIVE_COMMAND_INIT, mLensFacing);
    }

    @Override
    public ImageBuffer processPicture(ImageBuffer buffer, ExtraBundle bundle) {
        ImageInfo imageInfo = buffer.getImageInfo();
        mCaptureResult = imageInfo.getCaptureResult();
        CLog.i(MPI_SUPER_NIGHT_V1_TAG, "processPicture E : Current Count=%d/%d, Picture Size=%s",
            getCurrentCount(), getMaxInputCount(), imageInfo.getSize());

        // The stream type is only looked up for sensor-crop cameras; otherwise null is passed and
        // the active array size is read without it.
        Integer sensorStreamType = mCamCapability.isSensorCrop()
            ? SemCaptureResult.get(mCaptureResult, SemCaptureResult.streamType)
            : null;
        Rect activeArraySize = mCamCapability.getSensorInfoActiveArraySize(sensorStreamType);

        // A fresh info object is built per frame, so cameraId, sensorName, zoomRatio,
        // rawSensorInfo and stride fields are filled only on the first frame and left unset on
        // later ones.
        ExtraCaptureInfo extraCaptureInfo = new ExtraCaptureInfo();

        if (getCurrentCount() == 1) {
            // Prefers the running physical camera id from the result and falls back to the
            // capability's camera id, which then also selects the sensor name and Bayer
            // arrangement.
            extraCaptureInfo.cameraId = Optional
                .ofNullable(SemCaptureResult.get(mCaptureResult,
                    SemCaptureResult.runningPhysicalId))
                .orElse(mCamCapability.getCameraId());
            extraCaptureInfo.sensorName = Optional
                .ofNullable(
                    mCamCapability.getSamsungSensorInfoSensorName(extraCaptureInfo.cameraId))
                .orElse("UNKNOWN");
            CLog.i(MPI_SUPER_NIGHT_V1_TAG, "processPicture: physicalId=%s, sensorName=%s",
                extraCaptureInfo.cameraId, extraCaptureInfo.sensorName);
            int dsMode = PublicMetadata.getDsMode(
                SemCaptureResult.get(mCaptureResult, SemCaptureResult.dynamicShotHint));
            CLog.d(MPI_SUPER_NIGHT_V1_TAG, "processPicture: dsMode = 0x%X", dsMode);
            nativeCall(NATIVE_COMMAND_SET_SHOT_MODE, dsMode);

            // Device state is only sent on foldable devices, with 0 when the result lacks it.
            if (mCamCapability.getSamsungFeatureFoldable()) {
                long deviceState = Optional
                    .ofNullable(
                        SemCaptureResult.get(mCaptureResult,
                            SemCaptureResult.deviceState))
                    .orElse(0L);
                CLog.d(MPI_SUPER_NIGHT_V1_TAG, "processPicture: deviceState = 0x%X", deviceState);
                nativeCall(NATIVE_COMMAND_SET_DEVICE_STATE, deviceState);
            }

            Integer bayerType = mCamCapability
                .getSensorInfoColorFilterArrangement(extraCaptureInfo.cameraId);
            CLog.i(MPI_SUPER_NIGHT_V1_TAG, "processPicture : bayerType = " + bayerType);
            nativeCall(NATIVE_COMMAND_SET_BAYER_TYPE, bayerType);

            // The vendor crop region is preferred and the standard scaler crop region is the
            // fallback; both may be absent, leaving cropRegion null.
            Rect cropRegion = Optional.ofNullable(
                SemCaptureResult.get(mCaptureResult, SemCaptureResult.cropRegion))
                .orElse(SemCaptureResult.get(mCaptureResult, CaptureResult.SCALER_CROP_REGION));
            Float zoomRatio = SemCaptureResult.get(mCaptureResult, SemCaptureResult.zoomRatio);

            // A reported ratio in [0.5, 1) is used as is; otherwise the ratio is derived from crop
            // width, e.g. active width 4000 over crop width 2000 gives 2.0, and with neither
            // source zoomRatio stays unset.
            if (zoomRatio != null && zoomRatio < 1f && zoomRatio >= 0.5f) {
                extraCaptureInfo.zoomRatio = zoomRatio;
            } else if (cropRegion != null) {
                extraCaptureInfo.zoomRatio = (float) activeArraySize.width() / cropRegion.width();
            }

            extraCaptureInfo.rawSensorInfo =
                Optional.ofNullable(mCamCapability.getRawSensorInfo()).orElse(new int[]{0, 0});

            StrideInfo strideInfo = imageInfo.getStrideInfo();
            extraCaptureInfo.rowStride = strideInfo.getRowStride();
            extraCaptureInfo.heightSlice = strideInfo.getHeightSlice();

            CLog.i(MPI_SUPER_NIGHT_V1_TAG, "processPicture: rowStride=%d, heightSlice=%d",
                extraCaptureInfo.rowStride, extraCaptureInfo.heightSlice);
            // Sent once per capture before the first input; its Integer result is not checked.
            nativeCall(NATIVE_COMMAND_PREPARE_CAPTURE,
                getMaxInputCount(), imageInfo.getSize(), extraCaptureInfo);
        }

        // Stays four zeros when the result has no color correction gains, since copyTo only runs
        // when a vector is present.
        final float[] gains = new float[4];
        Optional.ofNullable(
            SemCaptureResult.get(mCaptureResult, CaptureResult.COLOR_CORRECTION_GAINS))
            .ifPresent(awb -> awb.copyTo(gains, 0));
        extraCaptureInfo.awbGain = gains;

        extraCaptureInfo.exposureTime = Optional
            .ofNullable(
                SemCaptureResult.get(mCaptureResult, CaptureResult.SENSOR_EXPOSURE_TIME))
            .orElse(0L);
        extraCaptureInfo.shutterSpeed = Optional
            .ofNullable(
                SemCaptureResult.get(mCaptureResult, SemCaptureResult.wdrExposureTime))
            .orElse(new long[]{DEFAULT_SENSOR_WDR_EXPOSURE_TIME,
                DEFAULT_SENSOR_WDR_EXPOSURE_TIME});
        Rational exposureStep = mCamCapability.getControlAeCompensationStep();
        // Converts the compensation index to EV by multiplying by the step, e.g. index 2 with step
        // 1/3 gives about 0.667; a missing index gives 0.
        extraCaptureInfo.exposureCompensation = Optional
            .ofNullable(SemCaptureResult.get(mCaptureResult,
                CaptureResult.CONTROL_AE_EXPOSURE_COMPENSATION))
            .map(ev -> (float) ev * exposureStep.getNumerator() / exposureStep.getDenominator())
            .orElse(0f);

        // The fallbacks in this block keep every field non-null so the native call always gets a
        // value, even when a vendor key is missing from the result.
        extraCaptureInfo.iso = Optional
            .ofNullable(SemCaptureResult.get(mCaptureResult,
                SemCaptureResult.wdrSensitivity))
            .orElse(new int[]{99, 99});
        extraCaptureInfo.sensorGain = Optional
            .ofNullable(SemCaptureResult.get(mCaptureResult,
                SemCaptureResult.captureTotalGain))
            .orElse(0);
        extraCaptureInfo.drcGain = Optional
            .ofNullable(SemCaptureResult.get(mCaptureResult,
                SemCaptureResult.drcRatio))
            .orElse(0);
        extraCaptureInfo.brightnessValue = Optional
            .ofNullable(SemCaptureResult.get(mCaptureResult,
                SemCaptureResult.brightnessValue))
            .orElse(0);
        extraCaptureInfo.sensorGyroState = Optional
            .ofNullable(SemCaptureResult.get(mCaptureResult,
                SemCaptureResult.gyroState))
            .orElse(-1);

        extraCaptureInfo.blackLevel =
            Optional
                .ofNullable(SemCaptureResult.get(mCaptureResult,
                    CaptureResult.SENSOR_DYNAMIC_BLACK_LEVEL))
                .orElse(new float[]{0.0f, 0.0f, 0.0f, 0.0f});

        // Face info for this frame is sent before its input data, using the capture result
        // assigned at the top of this method.
        setFaceInfo(activeArraySize);

        extraCaptureInfo.jpegOrientation =
            Optional.ofNullable(
                SemCaptureResult.get(mCaptureResult, CaptureResult.JPEG_ORIENTATION))
                .orElse(0);

        // lensShadingMap
        int[] lensShadingMapInfo = new int[4];
        // Info layout is [0] shading map mode, [1] gain factor count, [2] column count, [3] row
        // count; a fresh zero-filled map is made for every frame.
        float[] lensShadingMap = new float[MFP3_MAX_LENS_GAIN_COUNT];

        lensShadingMapInfo[0] =
            Optional.ofNullable(
                SemCaptureResult.get(mCaptureResult,
                    CaptureResult.STATISTICS_LENS_SHADING_MAP_MODE)).orElse(0);
        extraCaptureInfo.lensShadingMapInfo = lensShadingMapInfo;
        extraCaptureInfo.lensShadingMap = lensShadingMap;

        // A mode of 0, including a missing mode, skips the map lookup and reports a gain count of
        // 0.
        if (extraCaptureInfo.lensShadingMapInfo[0] > 0) {
            LensShadingMap lensShadingMapObj =

                SemCaptureResult.get(mCaptureResult,
                    CaptureResult.STATISTICS_LENS_SHADING_CORRECTION_MAP);
            if (lensShadingMapObj != null) {
                lensShadingMapInfo[1] = lensShadingMapObj.getGainFactorCount();
                lensShadingMapInfo[2] = lensShadingMapObj.getColumnCount();
                lensShadingMapInfo[3] = lensShadingMapObj.getRowCount();
                CLog.v(MPI_SUPER_NIGHT_V1_TAG, "lensShadingMapInfo= %d %d %d %d",
                    extraCaptureInfo.lensShadingMapInfo[0],
                    extraCaptureInfo.lensShadingMapInfo[1],
                    extraCaptureInfo.lensShadingMapInfo[2],
                    extraCaptureInfo.lensShadingMapInfo[3]);

                // Gains are copied only when the count is between 1 and the array size; a larger
                // map still reports its count and dimensions in the info array while the gain
                // array stays zero.
                if (lensShadingMapInfo[1] > 0
                    && lensShadingMapInfo[1] <= MFP3_MAX_LENS_GAIN_COUNT) {
                    lensShadingMapObj.copyGainFactors(lensShadingMap, 0);
                    CLog.v(MPI_SUPER_NIGHT_V1_TAG, "lensShadingMap= %f %f %f %f",
                        extraCaptureInfo.lensShadingMap[0],
                        extraCaptureInfo.lensShadingMap[1],
                        extraCaptureInfo.lensShadingMap[2],
                        extraCaptureInfo.lensShadingMap[3]);
                }
            } else {
                CLog.v(MPI_SUPER_NIGHT_V1_TAG, "lensShadingMap is null %d/%d", getCurrentCount(),
                    getMaxInputCount());
                lensShadingMapInfo[1] = 0;
            }
        } else {
            CLog.v(MPI_SUPER_NIGHT_V1_TAG, "lensShadingMapMode= %d",
                extraCaptureInfo.lensShadingMapInfo[0]);
            extraCaptureInfo.lensShadingMapInfo[1] = 0;
        }

        CLog.v(MPI_SUPER_NIGHT_V1_TAG, "processPicture: " + extraCaptureInfo);

        // A nonzero result from SET_INPUT_DATA means the frame was rejected, so the error is
        // reported and processing is not attempted even if this was the last frame.
        if (nativeCall(NATIVE_COMMAND_SET_INPUT_DATA, buffer, extraCaptureInfo).intValue()
            != 0) {
            CLog.e(MPI_SUPER_NIGHT_V1_TAG, "processPicture fail - picture buffer fail");
            mNodeCallback.onError(bundle);
        } else if (isMaxInputCount()) {
            // Runs only once the last expected frame has been accepted; a null buffer means the
            // merge failed.
            DirectBuffer directBuffer = nativeCall(NATIVE_COMMAND_PROCESS_SUPER_NIGHT);
            if (directBuffer != null) {
                // The output carries image info built from the last frame's info, the last frame's
                // capture result and the latest debug bytes from the native callback.
                ImageBuffer returnBuffer =
                    ImageBuffer.wrap(directBuffer, new ImageInfo(imageInfo));
                returnBuffer.getImageInfo().setCaptureResult(mCaptureResult);
                returnBuffer.getImageInfo().setExtraDebugInfoApp4(mDebugInfo);

                // The crop region goes into the caller's bundle, so it only travels with a
                // successful result.
                if (mCropInfo != null) {
                    bundle.put(ExtraBundle.CROP_REGION, mCropInfo);
                }

                CLog.i(MPI_SUPER_NIGHT_V1_TAG, "processPicture X");
                return returnBuffer;
            } else {
                CLog.e(MPI_SUPER_NIGHT_V1_TAG, "processPicture fail - make super night fail");
                mNodeCallback.onError(bundle);
            }
        } else {
            CLog.i(MPI_SUPER_NIGHT_V1_TAG, "processPicture X");
        }

        return null;
    }

    @SuppressWarnings("deprecation")
    public void setFaceInfo(Rect activeArraySize) {
        boolean flip;
        Face[] faces =
            SemCaptureResult.get(mCaptureResult, CaptureResult.STATISTICS_FACES);
        if (mAvailableFlipMode) {
            Integer flipMode =
                SemCaptureResult.get(mCaptureResult, SemCaptureResult.flipMode);
            // Only a flipMode equal to 1 turns flipping on; a missing value counts as no flip.
            flip = Objects.equals(flipMode, Integer.valueOf(1));
        } else {
            flip = false;
        }
        if (faces != null) {
            CLog.i(MPI_SUPER_NIGHT_V1_TAG, "setFaceInfo: face num=" + faces.length);

            Rect[] faceBounds = new Rect[faces.length];
            for (int i = 0; i < faceBounds.length; i++) {
                faceBounds[i] = faces[i].getBounds();
                if (flip) {
                    CalculationUtils.convertRectToHorizontalFlippedRect(faceBounds[i],
                        new Size(activeArraySize.width(),
                            activeArraySize.height()));
                }
            }

            Rect cropRegion = Optional.ofNullable(
                SemCaptureResult.get(mCaptureResult, SemCaptureResult.cropRegion))
                .orElse(SemCaptureResult.get(mCaptureResult, CaptureResult.SCALER_CROP_REGION));

            nativeCall(NATIVE_COMMAND_SET_FACE_INFO, faceBounds, cropRegion, activeArraySize);
        }
    }

    @Override
    protected void onInitialized(Map<NativeNode.Command<?>, Object[]> nativeSetting) {
        super.setNativeCallback(mMpiSuperNightProgressNativeCallback);
        super.setNativeCallback(mMpiSuperNightDebugInfoNativeCallback);
        super.setNativeCallback(mMpiSuperNightCropInfoNativeCallback);

        nativeCall(NATIVE_COMMAND_INIT, mLensFacing);
        super.onInitialized(nativeSetting);
    }
}
