/*
 * Implements the beauty contract by keeping every setting in a protected field that subclasses
 * read when they process frames. The constructor and reconfigure copy the BeautyInitParam values
 * and reset the tone mode, lighting type and effect mode. Most setters just store a value, but
 * setBeautyFaceRetouchLevel and setSkinBrightLevel both write the shared brighten level, so their
 * call order decides the final value. needPictureBeauty and needPreviewBeauty combine the
 * effect-mode flags with the level checks, and setPreviewProperties copies per-frame values from
 * vendor capture result keys. Picture hooks return the image unchanged, leaving the actual
 * processing to subclasses.
 */
package com.samsung.android.camera.core2.node.beauty.samsung;

import android.graphics.Point;
import android.hardware.camera2.CaptureResult;
import android.util.Size;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.node.beauty.BeautyNodeBase;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.ImageBuffer;

import java.util.Optional;

public abstract class SecBeautyNodeBase extends BeautyNodeBase {

    /**
     * These five fields are copied from BeautyInitParam in both the constructor and reconfigure;
     * keep the two places in step when adding an init value.
     */
    protected Size mPreviewSize;
    protected BeautyVideoMode mBeautyVideoMode;
    /**
     * Final, so it stays the callback given at construction even across reconfigure.
     */
    protected final BeautyNodeCallback mNodeCallback;
    protected int mLensFacing;
    protected int mSensorOrientation;
    protected boolean mIsUnihalBeautyAvailable;
    protected int mBeautyFaceRetouchLevel;
    protected int mBeautySmoothnessLevel;
    protected int mBeautyEyeEnlargeLevel;
    protected boolean mFaceDetectionEnable;
    /**
     * Shared by setBeautyFaceRetouchLevel and setSkinBrightLevel; getSkinBrightLevel also reads
     * this field.
     */
    protected int mBeautyBrightenLevel;
    protected int mBeautyFaceColorLevel;
    protected boolean mPreviewBeautyEnable;
    protected boolean mEnableSmartBeauty;
    protected int mSmartBeautyLevel;
    /**
     * Makes needPreviewBeauty true on its own, whatever the effect mode or levels.
     */
    protected boolean mRelightEnabled;
    protected Point mRelightDirection;
    protected int mRelightLevel;
    protected int mBeautyReshapeEyeLevel;
    protected int mBeautySlimFaceLevel;
    protected int mBeautyReshapeCheekLevel;
    protected int mBeautyReshapeLipLevel;
    protected int mBeautyReshapeNoseLevel;
    protected int mBeautyReshapeChinLevel;
    protected int mBeautyReshapeAutoSupport;
    protected int mSelfieToneMode;
    protected int mProLightingType;
    protected boolean mBeautyStrEnable;
    protected boolean mBeautyBrightenControlEnable;
    protected int mDeviceOrientation;
    /**
     * Null until setBeautyEffectMode is called, and reset to null by reconfigure.
     */
    protected BeautyEffectMode mBeautyEffectMode;
    protected int mFlipModeProperty;
    protected int mIsoProperty;
    protected boolean mIsBeautyPropertyControlEnabled;
    protected int mColorTemperatureProperty;
    protected int mBrightnessValueProperty;
    protected byte[] mDebugInfo;
    /**
     * If either of these two flags is true, isBeautyEffectEnabled returns false, whatever the
     * effect mode.
     */
    protected boolean mBeautyBypass;
    protected boolean mBeautyEffectIgnore;

    public SecBeautyNodeBase(@NonNull NodeId id,
                             @NonNull String tag,
                             @NonNull BeautyInitParam beautyInitParam,
                             @NonNull BeautyNodeCallback nodeCallback,
                             boolean isActive) {
        super(id, tag, isActive);

        // These checks run after super, which Java requires to come first, so the parent has
        // already received the tag when it is checked here.
        ConditionChecker.checkNotNull(tag, "nodeTag");
        ConditionChecker.checkNotNull(beautyInitParam, "beautyInitParam");
        ConditionChecker.checkNotNull(nodeCallback, "callback");

        mPreviewSize = beautyInitParam.previewSize;
        mBeautyVideoMode = beautyInitParam.beautyVideoMode;
        mLensFacing = beautyInitParam.lensFacing;
        mSensorOrientation = beautyInitParam.sensorOrientation;
        mIsUnihalBeautyAvailable = beautyInitParam.isUnihalBeautyAvailable;
        // These start at -1 and not at the int default 0, because 0 is the id of
        // BEAUTY_SELFIE_TONE_MODE_NATURAL; -1 matches none of the declared tone ids.
        mSelfieToneMode = -1;
        mProLightingType = -1;
        mBeautyEffectMode = null;
        mNodeCallback = nodeCallback;
    }

    /**
     * Basic levels count only when positive, except brighten, which counts whenever it is nonzero;
     * for example, smoothness -1 alone gives false, but brighten -1 alone gives true.
     */
    private boolean isBeautyBasicApplied() {
        return (mBeautyEyeEnlargeLevel > 0)
                || (mBeautyFaceColorLevel > 0)
                || (mBeautyFaceRetouchLevel > 0)
                || (mBeautySlimFaceLevel > 0)
                || (mBeautySmoothnessLevel > 0)
                || (mSmartBeautyLevel > 0)
                || (mBeautyBrightenLevel != 0);
    }

    /**
     * A null mode, as after construction or reconfigure, is neither OFF nor BYPASS, so it counts
     * as enabled unless bypass or ignore is set; MANUAL and AUTO also enable the effect.
     */
    private boolean isBeautyEffectEnabled() {
        return !mBeautyEffectIgnore && !mBeautyBypass
                && (mBeautyEffectMode != BeautyEffectMode.OFF) && (mBeautyEffectMode != BeautyEffectMode.BYPASS);
    }

    /**
     * Cheek and eye count only when positive, while chin, nose and lip count whenever they are
     * nonzero. The auto-support value is not checked, and slim face is counted in the basic check
     * instead.
     */
    private boolean isBeautyReshapeApplied() {
        return (mBeautyReshapeCheekLevel > 0)
                || (mBeautyReshapeEyeLevel > 0)
                || (mBeautyReshapeChinLevel != 0)
                || (mBeautyReshapeNoseLevel != 0)
                || (mBeautyReshapeLipLevel != 0);
    }

    /**
     * Ignores the effect mode and the bypass flags; needPictureBeauty and needPreviewBeauty add
     * those conditions.
     */
    @Override
    public boolean isBeautyLevelApplied() {
        return isBeautyBasicApplied() || isBeautyReshapeApplied();
    }

    /**
     * Used as a filter in setPreviewProperties so that an empty array never reaches applyFirstIso,
     * where index 0 would throw ArrayIndexOutOfBoundsException.
     */
    private static boolean hasElements(@NonNull int[] isoValue) {
        return isoValue.length > 0;
    }

    private void applyFirstIso(@NonNull int[] isoValue) {
        setIsoProperty(isoValue[0]);
    }

    @Override
    public boolean getBeautyBrightenControlEnable() {
        return mBeautyBrightenControlEnable;
    }

    @Override
    public int getBeautyBrightenLevel() {
        return mBeautyBrightenLevel;
    }

    @Override
    public boolean getBeautyBypass() {
        return mBeautyBypass;
    }

    @Override
    public boolean getBeautyEffectIgnore() {
        return mBeautyEffectIgnore;
    }

    @Override
    public BeautyEffectMode getBeautyEffectMode() {
        return mBeautyEffectMode;
    }

    @Override
    public int getBeautyFaceRetouchLevel() {
        return mBeautyFaceRetouchLevel;
    }

    @Override
    public boolean getBeautyPropertyControlEnabled() {
        return mIsBeautyPropertyControlEnabled;
    }

    @Override
    public int getBeautySmoothnessLevel() {
        return mBeautySmoothnessLevel;
    }

    @Override
    public boolean getBeautyStrEnable() {
        return mBeautyStrEnable;
    }

    @Override
    public int getBrightnessValueProperty() {
        return mBrightnessValueProperty;
    }

    @Override
    public int getColorTemperatureProperty() {
        return mColorTemperatureProperty;
    }

    @Override
    public int getDeviceOrientation() {
        return mDeviceOrientation;
    }

    @Override
    public int getEyeEnlargementLevel() {
        return mBeautyEyeEnlargeLevel;
    }

    @Override
    public int getFaceColorLevel() {
        return mBeautyFaceColorLevel;
    }

    @Override
    public boolean getFaceDetectionEnable() {
        return mFaceDetectionEnable;
    }

    @Override
    public int getFlipModeProperty() {
        return mFlipModeProperty;
    }

    @Override
    public int getIsoProperty() {
        return mIsoProperty;
    }

    @Override
    public boolean getLLSProperty() {
        // Always false, and setLLSProperty stores nothing, so this class keeps no LLS state.
        return false;
    }

    @Override
    public boolean getPreviewBeautyEnable() {
        return mPreviewBeautyEnable;
    }

    @Override
    public int getProLightingType() {
        return mProLightingType;
    }

    @Override
    public Point getRelightDirection() {
        return mRelightDirection;
    }

    @Override
    public int getRelightLevel() {
        return mRelightLevel;
    }

    @Override
    public int getReshapeAutoSupport() {
        return mBeautyReshapeAutoSupport;
    }

    @Override
    public int getReshapeCheekLevel() {
        return mBeautyReshapeCheekLevel;
    }

    @Override
    public int getReshapeChinLevel() {
        return mBeautyReshapeChinLevel;
    }

    @Override
    public int getReshapeEyeLevel() {
        return mBeautyReshapeEyeLevel;
    }

    @Override
    public int getReshapeLipLevel() {
        return mBeautyReshapeLipLevel;
    }

    @Override
    public int getReshapeNoseLevel() {
        return mBeautyReshapeNoseLevel;
    }

    @Override
    public int getSelfieToneMode() {
        return mSelfieToneMode;
    }

    @Override
    public int getSkinBrightLevel() {
        // Returns the brighten level, so the result also reflects the last
        // setBeautyFaceRetouchLevel call, not only setSkinBrightLevel.
        return getBeautyBrightenLevel();
    }

    @Override
    public int getSlimFaceLevel() {
        return mBeautySlimFaceLevel;
    }

    @Override
    public boolean getSmartBeautyEnable() {
        return mEnableSmartBeauty;
    }

    @Override
    public int getSmartBeautyLevel() {
        return mSmartBeautyLevel;
    }

    @Override
    public boolean needPictureBeauty() {
        // Example: mode MANUAL, smoothness 3 and no bypass or ignore gives true. With mode OFF it
        // gives false, unless mBeautyStrEnable is set, which forces true whatever the levels.
        return (isBeautyEffectEnabled() && isBeautyLevelApplied()) || mBeautyStrEnable;
    }

    @Override
    public boolean needPreviewBeauty() {
        // Beauty on the preview needs the preview flag as well as an enabled effect and a level.
        // Relight, face detection or mBeautyStrEnable each make the result true alone; for
        // example, face detection on with all levels at 0 still returns true.
        return (mPreviewBeautyEnable && isBeautyEffectEnabled() && isBeautyLevelApplied())
                || mRelightEnabled
                || mFaceDetectionEnable
                || mBeautyStrEnable;
    }

    /**
     * Pass-through like the parent; a subclass that renders beauty on pictures overrides these.
     */
    @Override
    @NonNull
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer image, @NonNull ExtraBundle extraData) {
        return image;
    }

    @Override
    @NonNull
    public ImageBuffer processPictureJpeg(@NonNull ImageBuffer image, @NonNull ExtraBundle extraData) {
        return image;
    }

    @Override
    @NonNull
    public ImageBuffer processPictureRaw(@NonNull ImageBuffer image, @NonNull ExtraBundle extraData) {
        return image;
    }

    @Override
    @NonNull
    public ImageBuffer processPictureYuv(@NonNull ImageBuffer image, @NonNull ExtraBundle extraData) {
        return image;
    }

    @Override
    public void reconfigure(@NonNull BeautyInitParam beautyInitParam) {
        mPreviewSize = beautyInitParam.previewSize;
        mBeautyVideoMode = beautyInitParam.beautyVideoMode;
        mLensFacing = beautyInitParam.lensFacing;
        mSensorOrientation = beautyInitParam.sensorOrientation;
        mIsUnihalBeautyAvailable = beautyInitParam.isUnihalBeautyAvailable;
        mSelfieToneMode = -1;
        mProLightingType = -1;
        mBeautyEffectMode = null;
    }

    @Override
    public void setBeautyBrightenControlEnable(boolean enable) {
        mBeautyBrightenControlEnable = enable;
    }

    @Override
    public void setBeautyBrightenLevel(int level) {
        mBeautyBrightenLevel = level;
    }

    @Override
    public void setBeautyBypass(boolean bypass) {
        mBeautyBypass = bypass;
    }

    @Override
    public void setBeautyEffectIgnore(boolean ignore) {
        mBeautyEffectIgnore = ignore;
    }

    @Override
    public void setBeautyEffectMode(@NonNull BeautyEffectMode beautyEffectMode) {
        mBeautyEffectMode = beautyEffectMode;
    }

    @Override
    public void setBeautyFaceRetouchLevel(int level) {
        mBeautyFaceRetouchLevel = level;
        setBeautySmoothnessLevel(mBeautyFaceRetouchLevel);
        setBeautyBrightenControlEnable(false);
        setBeautyBrightenLevel(mBeautyFaceRetouchLevel);
    }

    @Override
    public void setBeautyPropertyControlEnabled(boolean enable) {
        mIsBeautyPropertyControlEnabled = enable;
    }

    @Override
    public void setBeautySmoothnessLevel(int level) {
        mBeautySmoothnessLevel = level;
    }

    @Override
    public void setBeautyStrEnable(boolean enable) {
        mBeautyStrEnable = enable;
    }

    @Override
    public void setBrightnessValueProperty(int brightnessValue) {
        mBrightnessValueProperty = brightnessValue;
    }

    @Override
    public void setColorTemperatureProperty(int colorTemperature) {
        mColorTemperatureProperty = colorTemperature;
    }

    @Override
    public void setDeviceOrientation(int deviceOrientation) {
        mDeviceOrientation = deviceOrientation;
    }

    @Override
    public void setEyeEnlargementLevel(int level) {
        mBeautyEyeEnlargeLevel = level;
    }

    @Override
    public void setFaceColorLevel(int level) {
        mBeautyFaceColorLevel = level;
    }

    @Override
    public void setFaceDetectionEnable(boolean enabled) {
        mFaceDetectionEnable = enabled;
    }

    @Override
    public void setFlipModeProperty(int flipMode) {
        mFlipModeProperty = flipMode;
    }

    @Override
    public void setIsoProperty(int iso) {
        mIsoProperty = iso;
    }

    @Override
    public void setLLSProperty(boolean enabled) {
    }

    @Override
    public void setPreviewBeautyEnable(boolean enable) {
        mPreviewBeautyEnable = enable;
    }

    @Override
    public void setPreviewProperties(@NonNull CaptureResult result) {
        Optional.ofNullable(
                        (int[]) SemCaptureResult.getCaptureResultValue(result, SemCaptureResult.wdrSensitivity))
                .filter(SecBeautyNodeBase::hasElements)
                .ifPresent(this::applyFirstIso);
        Optional.ofNullable(
                        (Integer) SemCaptureResult.getCaptureResultValue(result, SemCaptureResult.brightnessValue))
                .ifPresent(this::setBrightnessValueProperty);
        Optional.ofNullable(
                        (Integer) SemCaptureResult.getCaptureResultValue(result, SemCaptureResult.colorTemperature))
                .ifPresent(this::setColorTemperatureProperty);
    }

    @Override
    public void setProLightingType(int proLightingType) {
        mProLightingType = proLightingType;
    }

    @Override
    public void setRelightDirection(@Nullable Point direction) {
        mRelightDirection = direction;
    }

    @Override
    public void setRelightLevel(int level) {
        mRelightLevel = level;
    }

    @Override
    public void setReshapeAutoSupport(int enable) {
        mBeautyReshapeAutoSupport = enable;
    }

    @Override
    public void setReshapeCheekLevel(int level) {
        mBeautyReshapeCheekLevel = level;
    }

    @Override
    public void setReshapeChinLevel(int level) {
        mBeautyReshapeChinLevel = level;
    }

    @Override
    public void setReshapeEyeLevel(int level) {
        mBeautyReshapeEyeLevel = level;
    }

    @Override
    public void setReshapeLipLevel(int level) {
        mBeautyReshapeLipLevel = level;
    }

    @Override
    public void setReshapeNoseLevel(int level) {
        mBeautyReshapeNoseLevel = level;
    }

    @Override
    public void setSelfieToneMode(int selfieToneMode) {
        mSelfieToneMode = selfieToneMode;
    }

    @Override
    public void setSkinBrightLevel(int level) {
        setBeautyBrightenControlEnable(true);
        setBeautyBrightenLevel(level);
    }

    @Override
    public void setSlimFaceLevel(int level) {
        mBeautySlimFaceLevel = level;
    }

    @Override
    public void setSmartBeautyEnable(boolean enable) {
        mEnableSmartBeauty = enable;
    }

    @Override
    public void setSmartBeautyLevel(int level) {
        mSmartBeautyLevel = level;
    }
}
