/*
 * Holds the connection settings the engine supplies through Engine.ConnectionInfo. Some setters
 * write straight into the wrapped DeviceConfiguration Parameters: they either translate engine
 * enums through fixed lookup tables or flip single bits in the lens-mode and control-flag words
 * with read-modify-write. Other setters keep surfaces, sizes and effect-processor modes in fields
 * that the getters return. An enum value with no table entry leaves the parameters unchanged.
 * Instances come from MakerConnectionInfoFactory.create, which wraps a Parameters object supplied
 * by the caller rather than building one.
 */
package com.sec.android.app.camera.engine.request;

import android.util.Pair;
import android.util.Size;
import android.view.Surface;

import com.samsung.android.camera.core2.container.DeviceConfiguration.Parameters;
import com.samsung.android.camera.core2.container.SurfaceData;
import com.sec.android.app.camera.engine.interfaces.Engine;

import java.util.Map;
import java.util.Optional;

class MakerConnectionInfo implements Engine.ConnectionInfo {
    /**
     * These are translation tables from engine enums to Parameters values. Setters look a value up
     * and write only when it is found, so a constant without an entry is skipped without error.
     * QualityOptimizationMode.MAX, for example, has no entry here.
     */
    private final Map<ColorSpaceMode, Parameters.ColorSpaceMode> mColorSpaceModeMap = Map.ofEntries(
            Map.entry(ColorSpaceMode.SRGB, Parameters.ColorSpaceMode.MODE_SRGB),
            Map.entry(ColorSpaceMode.DISPLAY_P3_PHOTO, Parameters.ColorSpaceMode.MODE_DISPLAY_P3_PHOTO),
            Map.entry(ColorSpaceMode.DISPLAY_P3_VIDEO, Parameters.ColorSpaceMode.MODE_DISPLAY_P3_VIDEO));
    private final Map<ExternalDeviceType, Parameters.ExternalDeviceConnected> mExternalDeviceTypeMap = Map.ofEntries(
            Map.entry(ExternalDeviceType.NONE, Parameters.ExternalDeviceConnected.EXTERNAL_DEVICE_CONNECTED_NONE),
            Map.entry(ExternalDeviceType.SMART_VIEW, Parameters.ExternalDeviceConnected.EXTERNAL_DEVICE_CONNECTED_SMART_VIEW));
    private final Map<QualityOptimizationMode, Integer> mQualityOptimizationModeMap = Map.ofEntries(
            Map.entry(QualityOptimizationMode.MIN, 0),
            Map.entry(QualityOptimizationMode.MID, 1));
    private final Map<RecordingDrMode, Parameters.RecordingDrMode> mRecordingDrModeMap = Map.ofEntries(
            Map.entry(RecordingDrMode.SDR, Parameters.RecordingDrMode.MODE_SDR),
            Map.entry(RecordingDrMode.HDR3, Parameters.RecordingDrMode.MODE_3HDR),
            Map.entry(RecordingDrMode.HDR10, Parameters.RecordingDrMode.MODE_HDR10));
    private final Map<RecordingExtraMode, Integer> mRecordingExtraModeMap = Map.ofEntries(
            Map.entry(RecordingExtraMode.NONE, 0),
            Map.entry(RecordingExtraMode.AUTO_FRAMING, 1));
    private final Map<SensorFlipMode, Parameters.SensorFlipMode> mSensorFlipModeMap = Map.ofEntries(
            Map.entry(SensorFlipMode.FLIP_MODE_NONE, Parameters.SensorFlipMode.FLIP_MODE_NONE),
            Map.entry(SensorFlipMode.FLIP_MODE_VERTICAL, Parameters.SensorFlipMode.FLIP_MODE_VERTICAL),
            Map.entry(SensorFlipMode.FLIP_MODE_HORIZONTAL, Parameters.SensorFlipMode.FLIP_MODE_HORIZONTAL),
            Map.entry(SensorFlipMode.FLIP_MODE_HORIZONTAL_VERTICAL, Parameters.SensorFlipMode.FLIP_MODE_HORIZONTAL_VERTICAL));
    private final Map<SsmMode, Parameters.SsmShotMode> mSsmModeMap = Map.ofEntries(
            Map.entry(SsmMode.SINGLE, Parameters.SsmShotMode.MODE_SINGLE),
            Map.entry(SsmMode.MULTI, Parameters.SsmShotMode.MODE_MULTI),
            Map.entry(SsmMode.SINGLE_FRC, Parameters.SsmShotMode.MODE_SINGLE_FRC),
            Map.entry(SsmMode.MULTI_FRC, Parameters.SsmShotMode.MODE_MULTI_FRC));
    private final Map<VdisMode, Integer> mVdisModeMap = Map.ofEntries(
            Map.entry(VdisMode.VDIS_OFF, 0),
            Map.entry(VdisMode.VDIS_NORMAL, 1),
            Map.entry(VdisMode.VDIS_CENTER_CROP, 2));

    /**
     * Every setter that configures the device writes into this shared object. getParameters hands
     * out this same instance, so later setter calls are visible to anyone holding it.
     */
    private final Parameters mParameters;
    /**
     * The fields from here down are stored only in this object and never copied into mParameters.
     * They stay null, false or 0 until their setters run.
     */
    private SurfaceData mPreviewSurfaceData = null;
    private Surface mRecorderSurface = null;
    private android.util.Size mPictureSize = null;
    private Pair<android.util.Size, String> mExtraPictureSize = null;
    private boolean mIsFusionHighResolutionSupported;
    private Pair<android.util.Size, String> mThirdPictureSize;
    private Size mMainPreviewCallbackSize = null;
    private Size mSubPreviewCallbackSize = null;
    private int mEffectProcessorMode = 0;
    private int mMultiCameraEffectProcessorMode = 0;

    /**
     * Private, so instances are made through MakerConnectionInfoFactory.create.
     */
    private MakerConnectionInfo(Parameters parameters) {
        mParameters = parameters;
    }

    @Override
    public void enableAdaptivePixel(boolean enable) {
        mParameters.setAdaptivePixelMode(enable ? Parameters.AdaptivePixelMode.MODE_ON : Parameters.AdaptivePixelMode.MODE_OFF);
    }

    @Override
    public void enableAnamorphicLens(boolean enableStandardAnamorphic, boolean enablePreviewFlip) {
        // Example: with lens mode 1 (the DOF adapter bit), enabling with preview flip gives 1|2|4
        // = 7. Disabling afterwards gives 7 & ~6 = 1, so bit 1 survives. Enabling without preview
        // flip leaves bit 2 as it was.
        int modeFlags = mParameters.getLensMode();
        // Bit 2 is only set together with bit 4; disabling clears both.
        modeFlags = enableStandardAnamorphic
                ? ((enablePreviewFlip ? modeFlags | 2 : modeFlags) | 4)
                : (modeFlags & ~6);
        mParameters.setLensMode(modeFlags);
    }

    @Override
    public void enableAutoFallBack(boolean enable) {
        // The sense is inverted: enabling clears bit value 2 and disabling sets it. Example: flags
        // 0 with enable false give 2, and enable true then gives 0. Other bits are kept, such as
        // value 1 from setQualityOptimizationMode and value 4 from enableDigitalZoomUpscale.
        long flags = mParameters.getControlFlags();
        flags = (enable ? (flags & ~2L) : (flags | 2L));
        mParameters.setControlFlags(flags);
    }

    @Override
    public void enableDigitalZoomUpscale(boolean enable) {
        long flags = mParameters.getControlFlags();
        // The same inverted pattern applies to bit value 4: enabling clears it and disabling sets
        // it.
        flags = (enable ? (flags & ~4L) : (flags | 4L));
        mParameters.setControlFlags(flags);
    }

    @Override
    public void enableDofAdapter(boolean enable) {
        int modeFlags = mParameters.getLensMode();
        // Uses bit value 1 of the lens-mode word. The word is shared with the anamorphic bits 2
        // and 4, which this update leaves untouched.
        modeFlags = (enable ? (modeFlags | 1) : (modeFlags & ~1));
        mParameters.setLensMode(modeFlags);
    }

    @Override
    public void enableSuperVdis(boolean enable) {
        mParameters.setSuperVdisEnabled(enable);
    }

    @Override
    public void enableVideoBeautyFace(boolean enable) {
        mParameters.setVideoBeautyFaceEnabled(enable);
    }

    /**
     * Each getter returns whatever its setter last stored, or the field's default if the setter
     * was never called.
     */
    public int getEffectProcessorMode() {
        return mEffectProcessorMode;
    }

    public android.util.Pair<android.util.Size, String> getExtraPictureSize() {
        return mExtraPictureSize;
    }

    public Size getMainPreviewCallbackSize() {
        return mMainPreviewCallbackSize;
    }

    public int getMultiCameraEffectProcessorMode() {
        return mMultiCameraEffectProcessorMode;
    }

    public Parameters getParameters() {
        return mParameters;
    }

    public android.util.Size getPictureSize() {
        return mPictureSize;
    }

    public SurfaceData getPreviewSurfaceData() {
        return mPreviewSurfaceData;
    }

    public Surface getRecorderSurface() {
        return mRecorderSurface;
    }

    public Size getSubPreviewCallbackSize() {
        return mSubPreviewCallbackSize;
    }

    public Pair<android.util.Size, String> getThirdPictureSize() {
        return mThirdPictureSize;
    }

    public boolean isFusionHighResolutionSupported() {
        return mIsFusionHighResolutionSupported;
    }

    @Override
    public void setAttachMode(boolean attachMode) {
        mParameters.setCameraClient(attachMode ? Parameters.CameraClient.CAMERA_CLIENT_SAMSUNG_ATTACH
                : Parameters.CameraClient.CAMERA_CLIENT_SAMSUNG_DEFAULT);
    }

    @Override
    public void setColorSpaceMode(ColorSpaceMode mode) {
        // When the mode has no entry, nothing is written and the color space set earlier stays in
        // place.
        Optional.ofNullable(mColorSpaceModeMap.get(mode)).ifPresent(mParameters::setColorSpaceMode);
    }

    @Override
    public void setEffectProcessorMode(int mode) {
        // Kept only in this object; no Parameters field is written.
        mEffectProcessorMode = mode;
    }

    @Override
    public void setExternalDeviceType(ExternalDeviceType deviceType) {
        // The two listed types map to their Parameters constants; a value without an entry changes
        // nothing.
        Optional.ofNullable(mExternalDeviceTypeMap.get(deviceType)).ifPresent(mParameters::setExternalDeviceConnected);
    }

    @Override
    public void setExtraPictureSize(android.util.Size size, String path) {
        // A null size clears the pair even when a path is given. A non-null size is kept together
        // with the path, and the path may itself be null.
        mExtraPictureSize = (size != null) ? android.util.Pair.create(size, path) : null;
    }

    public void setFusionHighResolutionSupported(boolean fusedHighRes) {
        // Only stored here; isFusionHighResolutionSupported returns it.
        mIsFusionHighResolutionSupported = fusedHighRes;
    }

    @Override
    public void setInitialZoomRatio(float zoomRatio) {
        mParameters.setInitialZoomRatio(zoomRatio);
    }

    @Override
    public void setMainPreviewCallbackSize(Size previewSize) {
        mMainPreviewCallbackSize = previewSize;
    }

    @Override
    public void setMultiCameraEffectProcessorMode(int mode) {
        mMultiCameraEffectProcessorMode = mode;
    }

    @Override
    public void setPictureSize(android.util.Size pictureSize) {
        mPictureSize = pictureSize;
    }

    public void setPreviewSurfaceData(SurfaceData surfaceData) {
        mPreviewSurfaceData = surfaceData;
    }

    @Override
    public void setQualityOptimizationMode(QualityOptimizationMode mode) {
        // Bit value 1 of the control flags is set for every mode except MAX and cleared for MAX.
        // Example: flags 6 with mode MID give flags 7 and quality value 1. A later MAX gives flags
        // 6 and leaves the quality value at 1.
        long qualityOptimizationModeFlags = mParameters.getControlFlags();
        qualityOptimizationModeFlags = mode != QualityOptimizationMode.MAX
                ? qualityOptimizationModeFlags | 1L
                : qualityOptimizationModeFlags & ~1L;
        // MAX has no table entry and is skipped here, so only the cleared flag bit records it.
        if (mode != QualityOptimizationMode.MAX)
            Optional.ofNullable(mQualityOptimizationModeMap.get(mode)).ifPresent(mParameters::setQualityOptimizationMode);
        mParameters.setControlFlags(qualityOptimizationModeFlags);
    }

    public void setRecorderSurface(Surface recorderSurface) {
        mRecorderSurface = recorderSurface;
    }

    @Override
    public void setRecordingDrMode(RecordingDrMode mode) {
        Optional.ofNullable(mRecordingDrModeMap.get(mode)).ifPresent(mParameters::setRecordingDrMode);
    }

    @Override
    public void setRecordingExtraMode(RecordingExtraMode mode) {
        Optional.ofNullable(mRecordingExtraModeMap.get(mode)).ifPresent(mParameters::setRecordingExtraMode);
    }

    @Override
    public void setSensorFlipMode(SensorFlipMode mode) {
        Optional.ofNullable(mSensorFlipModeMap.get(mode)).ifPresent(mParameters::setSensorFlipMode);
    }

    @Override
    public void setSensorStreamType(SensorStreamType streamType) {
        // Any stream type other than FULL, including null, selects TYPE_CROP.
        if (streamType == SensorStreamType.FULL) {
            mParameters.setStreamType(Parameters.StreamType.TYPE_FULL);
        } else {
            mParameters.setStreamType(Parameters.StreamType.TYPE_CROP);
        }
    }

    @Override
    public void setSubPreviewCallbackSize(Size previewSize) {
        mSubPreviewCallbackSize = previewSize;
    }

    @Override
    public void setSuperSlowMotionMode(SsmMode mode) {
        // The four super-slow-motion modes map one to one onto the Parameters shot modes.
        Optional.ofNullable(mSsmModeMap.get(mode)).ifPresent(mParameters::setSsmShotMode);
    }

    @Override
    public void setThirdPictureSize(android.util.Size size, String path) {
        // Same rule as setExtraPictureSize: a null size clears the stored pair.
        mThirdPictureSize = (size != null) ? android.util.Pair.create(size, path) : null;
    }

    @Override
    public void setVdisMode(VdisMode mode) {
        // The table values 0 to 2 are narrowed to byte for the Parameters setter.
        Optional.ofNullable(mVdisModeMap.get(mode)).ifPresent(byteValue -> mParameters.setVdisMode(byteValue.byteValue()));
    }

    @Override
    public void setVideoFpsRange(int constrained, int highSpeed) {
        // The values pass through unchanged: constrained becomes the minimum fps and highSpeed the
        // maximum.
        mParameters.setVideoMinFps(constrained);
        mParameters.setVideoMaxFps(highSpeed);
    }

    /**
     * Instances are created here because the constructor is private.
     */
    public static class MakerConnectionInfoFactory {
        private MakerConnectionInfoFactory() {
        }

        public static MakerConnectionInfo create(Parameters parameters) {
            return new MakerConnectionInfo(parameters);
        }
    }
}
