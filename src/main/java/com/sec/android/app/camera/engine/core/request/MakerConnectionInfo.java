/*
 * Translates camera-app connection choices into the engine's Parameters object, and also holds the
 * surfaces, sizes and effect modes a connection needs. Most enum setters look the value up in an
 * immutable translation map and pass the result to a Parameters setter; if the value has no entry,
 * Parameters is left unchanged. Other setters write fields of Parameters directly and add matching
 * vendor keys to its requestValues map. Two of those fields are bitmasks shared by several
 * methods: each method rewrites only its own bits and then publishes the whole mask. Instances are
 * created only through the nested factory.
 */
package com.sec.android.app.camera.engine.core.request;

import android.util.Pair;
import android.util.Size;
import android.view.Surface;

import com.samsung.android.camera.core2.container.DeviceConfiguration.Parameters;
import com.samsung.android.camera.core2.container.SurfaceData;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureRequest;
import com.sec.android.app.camera.engine.core.interfaces.InternalConnectionInfo;
import com.sec.android.app.camera.engine.interfaces.ConnectionInfo;

import java.util.EnumSet;
import java.util.Map;
import java.util.Optional;

public class MakerConnectionInfo implements InternalConnectionInfo {

    /**
     * Each map below gives the engine value for one app-level enum. If a constant has no entry,
     * the matching setter does nothing, so a new enum constant takes effect only after it is added
     * here.
     */
    private final Map<CameraClientMode, Parameters.CameraClient> mCameraClientModeMap = Map.ofEntries(
            Map.entry(CameraClientMode.DEFAULT, Parameters.CameraClient.CAMERA_CLIENT_SAMSUNG_DEFAULT),
            Map.entry(CameraClientMode.ATTACH, Parameters.CameraClient.CAMERA_CLIENT_SAMSUNG_ATTACH),
            Map.entry(CameraClientMode.MULTI_DOC_SCAN, Parameters.CameraClient.CAMERA_CLIENT_SAMSUNG_MULTI_DOC_SCAN)
    );

    /**
     * The preview LUT color space reaches Parameters as a plain int code (0, 1 or 2), not as a
     * Parameters enum.
     */
    private final Map<PreviewLutColorSpace, Integer> mPreviewLutColorSpaceMap = Map.ofEntries(
            Map.entry(PreviewLutColorSpace.DEFAULT, 0),
            Map.entry(PreviewLutColorSpace.BT709, 1),
            Map.entry(PreviewLutColorSpace.BT2020_HLG, 2)
    );

    private final Map<ColorSpaceMode, Parameters.ColorSpaceMode> mColorSpaceModeMap = Map.ofEntries(
            Map.entry(ColorSpaceMode.SRGB, Parameters.ColorSpaceMode.MODE_SRGB),
            Map.entry(ColorSpaceMode.DISPLAY_P3_PHOTO, Parameters.ColorSpaceMode.MODE_DISPLAY_P3_PHOTO),
            Map.entry(ColorSpaceMode.DISPLAY_P3_VIDEO, Parameters.ColorSpaceMode.MODE_DISPLAY_P3_VIDEO)
    );

    private final Map<ExternalDeviceType, Parameters.ExternalDeviceConnected> mExternalDeviceTypeMap = Map.ofEntries(
            Map.entry(ExternalDeviceType.NONE, Parameters.ExternalDeviceConnected.EXTERNAL_DEVICE_CONNECTED_NONE),
            Map.entry(ExternalDeviceType.SMART_VIEW, Parameters.ExternalDeviceConnected.EXTERNAL_DEVICE_CONNECTED_SMART_VIEW)
    );

    /**
     * MAX has no entry because setQualityOptimizationMode handles it by clearing bit 0 of the
     * policy mask instead of passing a level.
     */
    private final Map<ConnectionInfo.QualityOptimizationMode, Integer> mQualityOptimizationModeMap = Map.ofEntries(
            Map.entry(ConnectionInfo.QualityOptimizationMode.MIN, 0),
            Map.entry(ConnectionInfo.QualityOptimizationMode.MID, 1)
    );

    private final Map<RecordingDrMode, Parameters.RecordingDrMode> mRecordingDrModeMap = Map.ofEntries(
            Map.entry(RecordingDrMode.SDR, Parameters.RecordingDrMode.MODE_SDR),
            Map.entry(RecordingDrMode.HDR10_PLUS, Parameters.RecordingDrMode.MODE_HDR10_PLUS),
            Map.entry(RecordingDrMode.HLG, Parameters.RecordingDrMode.MODE_HLG),
            Map.entry(RecordingDrMode.LOG, Parameters.RecordingDrMode.MODE_LOG10)
    );

    /**
     * The values are distinct bits (1, 2, 4), so setRecordingExtraMode can OR several modes into
     * one int and each can still be told apart; NONE maps to 0 and adds nothing.
     */
    private final Map<RecordingExtraMode, Integer> mRecordingExtraModeMap = Map.ofEntries(
            Map.entry(RecordingExtraMode.NONE, 0),
            Map.entry(RecordingExtraMode.AUTO_FRAMING, 1),
            Map.entry(RecordingExtraMode.NIGHT, 2),
            Map.entry(RecordingExtraMode.APV, 4)
    );

    private final Map<SensorFlipMode, Parameters.SensorFlipMode> mSensorFlipModeMap = Map.ofEntries(
            Map.entry(SensorFlipMode.FLIP_MODE_NONE, Parameters.SensorFlipMode.FLIP_MODE_NONE),
            Map.entry(SensorFlipMode.FLIP_MODE_VERTICAL, Parameters.SensorFlipMode.FLIP_MODE_VERTICAL),
            Map.entry(SensorFlipMode.FLIP_MODE_HORIZONTAL, Parameters.SensorFlipMode.FLIP_MODE_HORIZONTAL),
            Map.entry(SensorFlipMode.FLIP_MODE_HORIZONTAL_VERTICAL, Parameters.SensorFlipMode.FLIP_MODE_HORIZONTAL_VERTICAL)
    );

    private final Map<ConnectionInfo.SsmMode, Parameters.SsmShotMode> mSsmModeMap = Map.ofEntries(
            Map.entry(ConnectionInfo.SsmMode.SINGLE, Parameters.SsmShotMode.MODE_SINGLE),
            Map.entry(ConnectionInfo.SsmMode.MULTI, Parameters.SsmShotMode.MODE_MULTI),
            Map.entry(ConnectionInfo.SsmMode.SINGLE_FRC, Parameters.SsmShotMode.MODE_SINGLE_FRC),
            Map.entry(ConnectionInfo.SsmMode.MULTI_FRC, Parameters.SsmShotMode.MODE_MULTI_FRC)
    );

    /**
     * These are already bytes and go straight to setSuperVdisMode, unlike mVdisModeMap, whose
     * Integer values setVdisMode narrows to a byte itself.
     */
    private final Map<SuperVdisMode, Byte> mSuperVdisModeMap = Map.ofEntries(
            Map.entry(SuperVdisMode.OFF, (byte) 0),
            Map.entry(SuperVdisMode.NORMAL, (byte) 1),
            Map.entry(SuperVdisMode.HORIZONTAL_LOCK, (byte) 2)
    );

    private final Map<VdisMode, Integer> mVdisModeMap = Map.ofEntries(
            Map.entry(VdisMode.VDIS_OFF, 0),
            Map.entry(VdisMode.VDIS_NORMAL, 1),
            Map.entry(VdisMode.VDIS_CENTER_CROP, 2)
    );

    /**
     * The single Parameters instance this object writes to. getParameters returns this same
     * reference, so callers see every later change made through the setters.
     */
    private final Parameters mParameters;

    /**
     * Connection data kept only in this object. No method here copies these values into
     * mParameters; they reach the engine only through whoever calls the getters.
     */
    private SurfaceData mPreviewSurfaceData;
    private Surface mRecorderSurface;
    private Surface mSecondRecorderSurface;
    private Surface mMetadataSurface;
    private Surface mDepthMapSurface;
    private Size mPictureSize;
    private Pair<Size, String> mExtraPictureSize;
    private Size mMainPreviewCallbackSize;
    private Size mSubPreviewCallbackSize;
    private boolean mIsFusionHighResolutionSupported;
    private int mEffectProcessorMode;
    private int mMultiCameraEffectProcessorMode;

    /**
     * Private, so creation goes through MakerConnectionInfoFactory.create. Fields not reset here
     * keep Java defaults: the metadata and depth surfaces stay null and
     * mIsFusionHighResolutionSupported stays false.
     */
    private MakerConnectionInfo(Parameters parameters) {
        mParameters = parameters;

        mPreviewSurfaceData = null;
        mRecorderSurface = null;
        mSecondRecorderSurface = null;
        mPictureSize = null;
        mExtraPictureSize = null;
        mMainPreviewCallbackSize = null;
        mSubPreviewCallbackSize = null;
        mEffectProcessorMode = 0;
        mMultiCameraEffectProcessorMode = 0;
    }

    @Override
    public void enableAdaptivePixel(boolean enable) {
        mParameters.requestValues.put(SemCaptureRequest.adaptivePixelMode,
                (enable ? Parameters.AdaptivePixelMode.MODE_ON : Parameters.AdaptivePixelMode.MODE_OFF).getValue());
    }

    @Override
    public void enableAnamorphicLens(boolean enable, boolean hasClawl) {
        // intSettingAlt is a bitmask shared with enableDofAdapter. Bit 0 belongs to the DOF
        // adapter, and bits 1 and 2 are set here. Starting from the stored value keeps bit 0
        // intact. Example: from 1, enable true with hasClawl true gives 1|4|2 = 7; enable false
        // then clears bits 1 and 2, returning to 1.
        int anamorphicZoomMode = mParameters.intSettingAlt;

        if (enable) {
            anamorphicZoomMode |= 1 << 2;
            if (hasClawl) {
                anamorphicZoomMode |= 1 << 1;
            }
        } else {
            anamorphicZoomMode &= ~(1 << 1);
            anamorphicZoomMode &= ~(1 << 2);
        }

        // Storing the mask before publishing it means the next read-modify-write, here or in
        // enableDofAdapter, starts from this value.
        mParameters.intSettingAlt = anamorphicZoomMode;
        mParameters.requestValues.put(SemCaptureRequest.externalLensType, anamorphicZoomMode);
    }

    @Override
    public void enableAutoFallBack(boolean enable) {
        // longSetting is a mask shared by this method, enableDigitalZoomUpscale and
        // setQualityOptimizationMode, each owning one bit. All three publish the full mask as
        // specialImageQualityPolicy. The int constants widen to long with sign extension, so ~(1
        // << 1) becomes -3L and clearing keeps every upper bit. Example: from 0, enable false
        // gives 2.
        long smartSwitchPolicy = mParameters.longSetting;

        // A set bit 1 turns auto fallback off
        if (enable) {
            smartSwitchPolicy &= ~(1 << 1);
        } else {
            smartSwitchPolicy |= (1 << 1);
        }

        mParameters.longSetting = smartSwitchPolicy;
        mParameters.requestValues.put(SemCaptureRequest.specialImageQualityPolicy, smartSwitchPolicy);
    }

    @Override
    public void enableDigitalZoomUpscale(boolean enable) {
        // Example: starting from 2 (auto fallback off), disabling gives 2|4 = 6. Enabling again
        // clears only bit 2, returning to 2 and leaving the fallback bit alone.
        long smartSwitchPolicy = mParameters.longSetting;

        // A set bit 2 turns digital zoom upscale off
        if (enable) {
            smartSwitchPolicy &= ~(1 << 2);
        } else {
            smartSwitchPolicy |= (1 << 2);
        }

        mParameters.longSetting = smartSwitchPolicy;
        mParameters.requestValues.put(SemCaptureRequest.specialImageQualityPolicy, smartSwitchPolicy);
    }

    @Override
    public void enableDofAdapter(boolean enable) {
        // Only bit 0 of the shared externalLensType mask changes, so the anamorphic bits 1 and 2
        // survive. Example: from 6, enable true gives 7, and enable false leaves 6.
        int anamorphicZoomMode = mParameters.intSettingAlt;

        if (enable) {
            anamorphicZoomMode |= 1;
        } else {
            anamorphicZoomMode &= ~(1);
        }

        mParameters.intSettingAlt = anamorphicZoomMode;
        mParameters.requestValues.put(SemCaptureRequest.externalLensType, anamorphicZoomMode);
    }

    @Override
    public void enableVideoBeautyFace(boolean enable) {
        // The value is written to boolSetting and to the request key, so readers of either see the
        // same setting.
        mParameters.boolSetting = enable;
        mParameters.requestValues.put(SemCaptureRequest.videoBeautyFace, enable);
    }

    @Override
    public Surface getDepthMapSurface() {
        // Returns null until setDepthMapSurface is called, since the constructor leaves this field
        // at its default.
        return mDepthMapSurface;
    }

    @Override
    public int getEffectProcessorMode() {
        return mEffectProcessorMode;
    }

    @Override
    public Pair<Size, String> getExtraPictureSize() {
        return mExtraPictureSize;
    }

    @Override
    public Size getMainPreviewCallbackSize() {
        return mMainPreviewCallbackSize;
    }

    @Override
    public Surface getMetadataSurface() {
        return mMetadataSurface;
    }

    @Override
    public int getMultiCameraEffectProcessorMode() {
        return mMultiCameraEffectProcessorMode;
    }

    @Override
    public Parameters getParameters() {
        return mParameters;
    }

    @Override
    public Size getPictureSize() {
        return mPictureSize;
    }

    @Override
    public SurfaceData getPreviewSurfaceData() {
        return mPreviewSurfaceData;
    }

    @Override
    public Surface getRecorderSurface() {
        return mRecorderSurface;
    }

    @Override
    public Surface getSecondRecorderSurface() {
        return mSecondRecorderSurface;
    }

    @Override
    public Size getSubPreviewCallbackSize() {
        return mSubPreviewCallbackSize;
    }

    @Override
    public boolean isFusionHighResolutionSupported() {
        // Returns false until setFusionHighResolutionSupported is called.
        return mIsFusionHighResolutionSupported;
    }

    @Override
    public void setAeLastExposureCompensation(int value) {
        mParameters.requestValues.put(SemCaptureRequest.aeLastExposureCompensation, value);
    }

    @Override
    public void setCameraClientMode(CameraClientMode cameraClientMode) {
        // A mode with no map entry leaves the client mode already held by Parameters in place. The
        // same holds for the other map-based setters below.
        Optional.ofNullable(mCameraClientModeMap.get(cameraClientMode))
                .ifPresent(mParameters::setCameraClientMode);
    }

    @Override
    public void setColorSpaceMode(ColorSpaceMode colorSpaceMode) {
        Optional.ofNullable(mColorSpaceModeMap.get(colorSpaceMode))
                .ifPresent(mParameters::setColorSpaceMode);
    }

    @Override
    public void setDepthMapSurface(Surface surface) {
        mDepthMapSurface = surface;
    }

    @Override
    public void setEffectProcessorMode(int mode) {
        mEffectProcessorMode = mode;
    }

    @Override
    public void setExternalDeviceType(ExternalDeviceType externalDeviceType) {
        Optional.ofNullable(mExternalDeviceTypeMap.get(externalDeviceType))
                .ifPresent(mParameters::setExternalDeviceType);
    }

    @Override
    public void setExtraPictureSize(Size extraPictureSize, String extraPictureName) {
        // A null size clears the stored pair whatever the name. A non-null size is kept together
        // with the name as given, even a null name.
        mExtraPictureSize = (extraPictureSize != null) ?
                Pair.create(extraPictureSize, extraPictureName) : null;
    }

    @Override
    public void setFusionHighResolutionSupported(boolean support) {
        mIsFusionHighResolutionSupported = support;
    }

    @Override
    public void setInitialZoomRatio(float initialZoomRatio) {
        // Only the request value is set here; no Parameters field mirrors the initial zoom ratio,
        // unlike the fps maximum or the stream type.
        mParameters.requestValues.put(SemCaptureRequest.initialZoomRatio, initialZoomRatio);
    }

    @Override
    public void setMainPreviewCallbackSize(Size mainPreviewCallbackSize) {
        mMainPreviewCallbackSize = mainPreviewCallbackSize;
    }

    @Override
    public void setMetadataSurface(Surface surface) {
        mMetadataSurface = surface;
    }

    @Override
    public void setMultiCameraEffectProcessorMode(int mode) {
        mMultiCameraEffectProcessorMode = mode;
    }

    @Override
    public void setPictureSize(Size pictureSize) {
        mPictureSize = pictureSize;
    }

    @Override
    public void setPreviewLutColorSpace(PreviewLutColorSpace previewLutColorSpace) {
        Optional.ofNullable(mPreviewLutColorSpaceMap.get(previewLutColorSpace))
                .ifPresent(mParameters::setPreviewLutColorSpace);
    }

    @Override
    public void setPreviewSurfaceData(SurfaceData previewSurfaceData) {
        mPreviewSurfaceData = previewSurfaceData;
    }

    @Override
    public void setQualityOptimizationMode(ConnectionInfo.QualityOptimizationMode qualityOptimizationMode) {
        // MAX clears bit 0 and, having no map entry, leaves the quality level previously stored in
        // Parameters untouched. Example: from mask 6, MIN gives 7 and level 0; MAX afterwards
        // gives 6 again.
        long smartSwitchPolicy = mParameters.longSetting;
        // Bit 0 is set for any mode below MAX
        if (qualityOptimizationMode != ConnectionInfo.QualityOptimizationMode.MAX) {
            smartSwitchPolicy |= 1;
            Optional.ofNullable(mQualityOptimizationModeMap.get(qualityOptimizationMode))
                    .ifPresent(mParameters::setQualityOptimizationMode);
        } else {
            smartSwitchPolicy &= ~(1);
        }

        mParameters.longSetting = smartSwitchPolicy;
        mParameters.requestValues.put(SemCaptureRequest.specialImageQualityPolicy, smartSwitchPolicy);
    }

    @Override
    public void setRecorderSurface(Surface recorderSurface) {
        mRecorderSurface = recorderSurface;
    }

    @Override
    public void setRecordingDrMode(RecordingDrMode recordingDrMode) {
        Optional.ofNullable(mRecordingDrModeMap.get(recordingDrMode))
                .ifPresent(mParameters::setRecordingDrMode);
    }

    @Override
    public void setRecordingExtraMode(EnumSet<RecordingExtraMode> recordingExtraModes) {
        // Starting from 0 means an empty set publishes 0. Example: {AUTO_FRAMING, APV} gives 1|4 =
        // 5, and {NONE, NIGHT} gives 2. Modes with no map entry add nothing.
        int recordingExtraMode = 0;
        for (RecordingExtraMode mode : recordingExtraModes) {
            Integer value = mRecordingExtraModeMap.get(mode);
            if (value != null) {
                recordingExtraMode |= value;
            }
        }

        mParameters.requestValues.put(SemCaptureRequest.recordingExtraMode, recordingExtraMode);
    }

    @Override
    public void setSecondRecorderSurface(Surface surface) {
        mSecondRecorderSurface = surface;
    }

    @Override
    public void setSensorFlipMode(SensorFlipMode sensorFlipMode) {
        Optional.ofNullable(mSensorFlipModeMap.get(sensorFlipMode))
                .ifPresent(mParameters::setSensorFlipMode);
    }

    @Override
    public void setSensorStreamType(SensorStreamType sensorStreamType) {
        // Any value other than FULL, including null, selects the crop stream. The chosen type is
        // kept both in streamType and in the request key.
        if (sensorStreamType == SensorStreamType.FULL) {
            mParameters.streamType = Parameters.StreamType.TYPE_FULL;
            mParameters.requestValues.put(SemCaptureRequest.streamType, Parameters.StreamType.TYPE_FULL.getValue());
        } else {
            mParameters.streamType = Parameters.StreamType.TYPE_CROP;
            mParameters.requestValues.put(SemCaptureRequest.streamType, Parameters.StreamType.TYPE_CROP.getValue());
        }
    }

    @Override
    public void setSubPreviewCallbackSize(Size subPreviewCallbackSize) {
        mSubPreviewCallbackSize = subPreviewCallbackSize;
    }

    @Override
    public void setSuperSlowMotionMode(ConnectionInfo.SsmMode ssmMode) {
        Optional.ofNullable(mSsmModeMap.get(ssmMode))
                .ifPresent(mParameters::setSsmShotMode);
    }

    @Override
    public void setSuperVdisMode(SuperVdisMode superVdisMode) {
        Optional.ofNullable(mSuperVdisModeMap.get(superVdisMode))
                .ifPresent(mParameters::setSuperVdisMode);
    }

    @Override
    public void setVdisMode(VdisMode vdisMode) {
        // The Integer code is narrowed to a byte, and that same value goes to byteSetting and to
        // the swVideoStabilization key. An unmapped mode changes neither.
        Optional.ofNullable(mVdisModeMap.get(vdisMode))
                .ifPresent(value -> {
                    Byte mode = value.byteValue();
                    mParameters.byteSetting = mode;
                    mParameters.requestValues.put(SemCaptureRequest.swVideoStabilization, mode);
                });
    }

    @Override
    public void setVideoFpsRange(int min, int max) {
        // Only the maximum is mirrored into intSetting; the minimum exists only as a request
        // value. Both are passed as given, with no check that min is at most max.
        mParameters.requestValues.put(SemCaptureRequest.recordingMinFps, min);
        mParameters.intSetting = max;
        mParameters.requestValues.put(SemCaptureRequest.recordingMaxFps, max);
    }

    /**
     * The only way to build a MakerConnectionInfo. Each create call returns a new instance that
     * holds the given Parameters reference itself.
     */
    public static class MakerConnectionInfoFactory {
        /**
         * Private, since the factory is used only through its static create method.
         */
        private MakerConnectionInfoFactory() {}

        public static MakerConnectionInfo create(Parameters parameters) {
            return new MakerConnectionInfo(parameters);
        }
    }
}
