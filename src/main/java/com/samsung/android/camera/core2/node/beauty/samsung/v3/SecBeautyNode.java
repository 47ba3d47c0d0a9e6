/*
 * A camera processing node that keeps beauty, reshape and relight settings in Java fields and
 * sends each change to a native library as a typed command. It then runs the native pass on
 * preview frames and captured pictures. The constructor records preview size, lens facing, sensor
 * orientation and video mode. onInitialized registers four native callbacks, then runs either the
 * video or the still init command, and reconfigure later resends size and lens facing. Most
 * setters call native only when the value changes. needPreviewBeauty and needPictureBeauty read
 * the stored fields to decide whether processPreview and processPicture call native at all, and
 * debug bytes pushed from native wait in mDebugInfo until the next successful picture.
 */
package com.samsung.android.camera.core2.node.beauty.samsung.v3;

import com.samsung.android.camera.core2.node.NativeNode.Command;
import com.samsung.android.camera.core2.node.NativeNode.NativeCallback;
import com.samsung.android.camera.core2.node.NodeCallback;

import android.graphics.Point;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.params.Face;
import android.media.Image;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.Size;

import com.samsung.android.camera.core2.container.RelightTransformData;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.node.NativeNode;
import com.samsung.android.camera.core2.node.beauty.BeautyNodeBase;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.DirectBuffer;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageUtils;
import com.samsung.android.camera.core2.util.NativeUtils;
import com.samsung.android.camera.core2.util.StringUtils;

import java.util.Map;
import java.util.Objects;

/**
 * Each setting lives twice: in a Java field that the getters and the need checks read, and in the
 * native library, which gets a copy through a command when the setter runs.
 */
public class SecBeautyNode extends BeautyNodeBase {
    private static final CLog.Tag TAG = new CLog.Tag("V3/" + SecBeautyNode.class.getSimpleName());
    /**
     * Command constants pair an id with the argument types that nativeCall and tryNativeCall pass.
     * Void commands are setters whose result is ignored; Boolean commands return a success flag
     * that the callers check.
     */
    private static final NativeNode.Command<Void> NATIVE_COMMAND_ORIENTATION =
            new NativeNode.Command<Void>(1000, Integer.class) {};
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SW_FACE_DETECTION_MODE =
            new NativeNode.Command<Void>(10, Boolean.class) {};
    private static final NativeNode.Command<Void> NATIVE_COMMAND_PREVIEW_SKIN_SOFTEN_LEVEL =
            new NativeNode.Command<Void>(20, Integer.class) {};
    private static final NativeNode.Command<Void> NATIVE_COMMAND_PICTURE_SKIN_SOFTEN_LEVEL =
            new NativeNode.Command<Void>(21, Integer.class) {};
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SKIN_BRIGHT_LEVEL =
            new NativeNode.Command<Void>(22, Integer.class) {};
    private static final NativeNode.Command<Void> NATIVE_COMMAND_EYE_ENLARGEMENT_LEVEL =
            new NativeNode.Command<Void>(23, Integer.class) {};
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SLIM_FACE_LEVEL =
            new NativeNode.Command<Void>(24, Integer.class) {};
    private static final NativeNode.Command<Void> NATIVE_COMMAND_FACE_COLOR_LEVEL =
            new NativeNode.Command<Void>(25, Integer.class) {};
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SMART_BEAUTY_LEVEL =
            new NativeNode.Command<Void>(26, Integer.class) {};
    private static final NativeNode.Command<Void> NATIVE_COMMAND_ENABLE_SMART_BEAUTY =
            new NativeNode.Command<Void>(27, Boolean.class) {};
    private static final NativeNode.Command<Void> NATIVE_COMMAND_BEAUTY_BYPASS =
            new NativeNode.Command<Void>(28, Boolean.class) {};
    private static final NativeNode.Command<Void> NATIVE_COMMAND_BEAUTY_EFFECT_IGNORE =
            new NativeNode.Command<Void>(29, Boolean.class) {};
    private static final NativeNode.Command<Void> NATIVE_COMMAND_LLS =
            new NativeNode.Command<Void>(30, Boolean.class) {};
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SCENE_BV =
            new NativeNode.Command<Void>(31, Integer.class) {};
    private static final NativeNode.Command<Void> NATIVE_COMMAND_FRONT_SAVE_AS_FLIP =
            new NativeNode.Command<Void>(32, Boolean.class) {};
    private static final NativeNode.Command<Void> NATIVE_COMMAND_ISO =
            new NativeNode.Command<Void>(33, Integer.class) {};
    private static final NativeNode.Command<Void> NATIVE_COMMAND_RESHAPE_EYE_LEVEL =
            new NativeNode.Command<Void>(40, Integer.class) {};
    private static final NativeNode.Command<Void> NATIVE_COMMAND_RESHAPE_CHEEK_LEVEL =
            new NativeNode.Command<Void>(41, Integer.class) {};
    private static final NativeNode.Command<Void> NATIVE_COMMAND_RESHAPE_NOSE_LEVEL =
            new NativeNode.Command<Void>(42, Integer.class) {};
    private static final NativeNode.Command<Void> NATIVE_COMMAND_RESHAPE_LIP_LEVEL =
            new NativeNode.Command<Void>(43, Integer.class) {};
    private static final NativeNode.Command<Void> NATIVE_COMMAND_RESHAPE_CHIN_LEVEL =
            new NativeNode.Command<Void>(44, Integer.class) {};
    private static final NativeNode.Command<Void> NATIVE_COMMAND_RESHAPE_AUTO_SUPPORT =
            new NativeNode.Command<Void>(45, Integer.class) {};
    private static final NativeNode.Command<Void> NATIVE_COMMAND_RELIGHT_ENABLED =
            new NativeNode.Command<Void>(50, Boolean.class) {};
    private static final NativeNode.Command<Void> NATIVE_COMMAND_RELIGHT_LEVEL =
            new NativeNode.Command<Void>(51, Integer.class) {};
    private static final NativeNode.Command<Void> NATIVE_COMMAND_RELIGHT_DIRECTION =
            new NativeNode.Command<Void>(52, Point.class) {};
    private static final NativeNode.Command<Void> NATIVE_COMMAND_PRO_LIGHTING_TYPE =
            new NativeNode.Command<Void>(53, Integer.class) {};
    private static final NativeNode.Command<Void> NATIVE_COMMAND_BEAUTY_STR_ENABLED =
            new NativeNode.Command<Void>(60, Boolean.class) {};
    /**
     * Still-mode init: takes the preview size and lens facing. onInitialized treats a false result
     * as fatal.
     */
    private static final NativeNode.Command<Boolean> NATIVE_COMMAND_INIT =
            new NativeNode.Command<Boolean>(100, Size.class, Integer.class) {};
    private static final NativeNode.Command<Boolean> NATIVE_COMMAND_PROCESS_BEAUTY =
            new NativeNode.Command<Boolean>(101, Long.class) {};
    /**
     * Takes the picture buffer, its size and the preview brighten value read from the capture
     * config in processPicture.
     */
    private static final NativeNode.Command<Boolean> NATIVE_COMMAND_PROCESS_BEAUTY_FOR_CAPTURE =
            new NativeNode.Command<Boolean>(102, DirectBuffer.class, Size.class, Integer.class) {};
    private static final NativeNode.Command<Boolean> NATIVE_COMMAND_RECONFIGURE =
            new NativeNode.Command<Boolean>(103, Size.class, Integer.class) {};
    /**
     * Video-mode init takes only the lens facing; the preview size is not sent on this path.
     */
    private static final NativeNode.Command<Boolean> NATIVE_COMMAND_INIT_FOR_VIDEO =
            new NativeNode.Command<Boolean>(104, Integer.class) {};
    /**
     * Video capture takes the buffer and its size but no brighten value, unlike the still capture
     * command above.
     */
    private static final NativeNode.Command<Boolean> NATIVE_COMMAND_PROCESS_CAPTURE_VIDEO =
            new NativeNode.Command<Boolean>(105, DirectBuffer.class, Size.class) {};
    /**
     * Receives software face results, relight data, preview process results and processPicture
     * errors.
     */
    private final NodeCallback mNodeCallback;
    /**
     * Set by the constructor and reconfigure. It reaches native only through the INIT and
     * RECONFIGURE commands.
     */
    private Size mPreviewSize;
    private int mLensFacing;
    /**
     * Combined with mLensFacing in setDeviceOrientation to turn the device orientation into the
     * value native receives.
     */
    private int mSensorOrientation;
    private int mDeviceOrientation;
    private int mBeautyReshapeEyeLevel;
    private int mBeautyReshapeCheekLevel;
    private int mBeautyReshapeNoseLevel;
    private int mBeautyReshapeLipLevel;
    private int mBeautyReshapeChinLevel;
    private int mBeautyReshapeAutoSupport;
    /**
     * A combined level that setBeautyFaceRetouchLevel fans out to three separate levels. Those
     * levels can later differ from it through their own setters.
     */
    private int mBeautyFaceRetouchLevel;
    private int mBeautyPreviewSkinSoftLevel;
    private int mBeautyPictureSkinSoftLevel;
    private int mBeautySkinBrightLevel;
    private int mBeautySlimFaceLevel;
    private boolean mBeautyStrEnable;
    private int mBeautyEyeEnlargeLevel;
    private int mBeautyFaceColorLevel;
    private int mSmartBeautyLevel;
    private boolean mEnableSmartBeauty;
    private boolean mBeautyBypass;
    private boolean mBeautyEffectIgnore;
    /**
     * Gates only the level-based part of needPreviewBeauty. Relight, face detection and the Str
     * flag still turn preview processing on when this is false.
     */
    private boolean mPreviewBeautyEnable;
    private boolean mRelightEnabled;
    private int mRelightLevel;
    private Point mRelightDirection;
    /**
     * Starts at -1 from the constructor, so a first setProlightingType(0) counts as a change and
     * is sent.
     */
    private int mProLightingType;
    private boolean mFaceDetectionEnable;
    private int mSceneBvProperty;
    private int mIsoProperty;
    /**
     * Fixed at construction; reconfigure leaves it alone. It picks the init command in
     * onInitialized and the capture command in processPicture.
     */
    private boolean mVideoMode;
    /**
     * Set only from the capture result in processPicture, through setSaveAsFlipProperty.
     */
    private boolean mFrontSaveAsFlipProperty;
    private boolean mLLSProperty;

    /**
     * Written by mDebugDataCallback. processPicture takes it and clears it, and deinitialize also
     * clears it.
     */
    private byte[] mDebugInfo;
    /**
     * A null face array from native becomes an empty array, so onSwFaceDetection is never handed
     * null.
     */
    private final NativeCallback mFaceDetectionCallback =
            new NativeCallback<Face[], Void, Void>(1) {
                @Override
                public void onPostEventFromNative(Face[] faces, Void arg2, Void arg3) {
                    if (faces == null) {
                        mNodeCallback.onSwFaceDetection(new Face[0]);
                    } else {
                        mNodeCallback.onSwFaceDetection(faces);
                    }
                }
            };

    /**
     * Same null-to-empty rule as the face callback, applied to relight transform data.
     */
    private final NativeCallback mRelightDataCallback =
            new NativeCallback<RelightTransformData[], Void, Void>(2) {
                @Override
                public void onPostEventFromNative(RelightTransformData[] data, Void arg2, Void arg3) {
                    if (data == null) {
                        mNodeCallback.onRelightData(new RelightTransformData[0]);
                    } else {
                        mNodeCallback.onRelightData(data);
                    }
                }
            };

    /**
     * Keeps only the latest array. A second event before the next picture replaces the first one
     * unseen.
     */
    private final NativeCallback mDebugDataCallback =
            new NativeCallback<byte[], Void, Void>(3) {
                @Override
                public void onPostEventFromNative(byte[] data, Void arg2, Void arg3) {
                    mDebugInfo = data;
                }
            };

    /**
     * Forwards only when the error code equals 1 and drops every other code. Objects.equals also
     * copes with a null Integer without unboxing it.
     */
    private final NativeCallback mPreviewResultCallback =
            new NativeCallback<Integer, Integer, Void>(4) {
                @Override
                public void onPostEventFromNative(Integer errorCode, Integer streamId, Void arg3) {
                    if (Objects.equals(errorCode, 1)) {
                        mNodeCallback.onPreviewProcessResult(errorCode, streamId);
                    }
                }
            };

    /**
     * Stores configuration only; no native call happens here. The native library is first driven
     * from onInitialized.
     */
    public SecBeautyNode(@NonNull BeautyInitParam beautyInitParam,
                         @NonNull NodeCallback cb) {
        super(100300, true);
        // Both arguments are checked before any field is read, so a null fails here rather than at
        // first use.
        ConditionChecker.checkNotNull(beautyInitParam, "beautyInitParam");
        ConditionChecker.checkNotNull(cb, "callback");
        mPreviewSize = beautyInitParam.previewSize;
        mLensFacing = beautyInitParam.camCapability.getLensFacing();
        mVideoMode = beautyInitParam.videoMode;
        mSensorOrientation = beautyInitParam.camCapability.getSensorOrientation();
        mNodeCallback = cb;
        // The -1 start makes the first real lighting type differ from the stored one, so
        // setProlightingType sends it.
        mProLightingType = -1;
    }

    /**
     * Updates size, lens facing and sensor orientation, but not video mode, then asks native to
     * reconfigure. On failure the fields are already overwritten when InvalidOperationException is
     * thrown. The orientation command is not resent here; the next setDeviceOrientation uses the
     * new lens facing and sensor orientation.
     */
    @Override
    public void reconfigure(@NonNull BeautyInitParam beautyInitParam) {
        CLog.d(TAG, "reconfigure - %s", beautyInitParam);
        mPreviewSize = beautyInitParam.previewSize;
        mLensFacing = beautyInitParam.camCapability.getLensFacing();
        mSensorOrientation = beautyInitParam.camCapability.getSensorOrientation();
        if (!nativeCall(NATIVE_COMMAND_RECONFIGURE, mPreviewSize, mLensFacing)) {
            throw new InvalidOperationException("reconfigure fail");
        }
    }

    @Override
    public int getBeautyFaceRetouchLevel() {
        return mBeautyFaceRetouchLevel;
    }

    /**
     * The outer change check compares only the combined level, and each sub-setter has its own.
     * From 0 to 3 with picture soften already at 3, only the preview soften and skin bright
     * commands go out. Calling again with 3 does nothing, even if a sub-level was changed directly
     * in between.
     */
    @Override
    public void setBeautyFaceRetouchLevel(int val) {
        if (mBeautyFaceRetouchLevel != val) {
            CLog.d(TAG, "setBeautyFaceRetouchLevel " + val);
            mBeautyFaceRetouchLevel = val;
            setPreviewSkinSoftenLevel(val);
            setPictureSkinSoftenLevel(val);
            setSkinBrightLevel(val);
        }
    }

    @Override
    public int getDeviceOrientation() {
        return mDeviceOrientation;
    }

    /**
     * Has no change check, so every call sends the converted orientation. The conversion uses the
     * lens facing and sensor orientation current at call time.
     */
    @Override
    public void setDeviceOrientation(int deviceOrientation) {
        mDeviceOrientation = deviceOrientation;
        tryNativeCall(NATIVE_COMMAND_ORIENTATION,
                ImageUtils.getObjectOrientation(deviceOrientation, mLensFacing, mSensorOrientation));
    }

    @Override
    public int getEyeEnlargementLevel() {
        return mBeautyEyeEnlargeLevel;
    }

    /**
     * Same pattern as most setters: compare, log, store, then send. The field is updated before
     * the command, so the getter returns the requested value.
     */
    @Override
    public void setEyeEnlargementLevel(int val) {
        if (mBeautyEyeEnlargeLevel != val) {
            CLog.d(TAG, "setEyeEnlargementLevel " + val);
            mBeautyEyeEnlargeLevel = val;
            tryNativeCall(NATIVE_COMMAND_EYE_ENLARGEMENT_LEVEL, val);
        }
    }

    @Override
    public int getFaceColorLevel() {
        return mBeautyFaceColorLevel;
    }

    @Override
    public void setFaceColorLevel(int val) {
        if (mBeautyFaceColorLevel != val) {
            CLog.d(TAG, "setFaceColorLevel " + val);
            mBeautyFaceColorLevel = val;
            tryNativeCall(NATIVE_COMMAND_FACE_COLOR_LEVEL, val);
        }
    }

    @Override
    public int getSmartBeautyLevel() {
        return mSmartBeautyLevel;
    }

    @Override
    public void setSmartBeautyLevel(int val) {
        if (mSmartBeautyLevel != val) {
            CLog.d(TAG, "setSmartBeautyLevel " + val);
            mSmartBeautyLevel = val;
            tryNativeCall(NATIVE_COMMAND_SMART_BEAUTY_LEVEL, val);
        }
    }

    @Override
    public boolean getSmartBeautyEnable() {
        return mEnableSmartBeauty;
    }

    /**
     * No change check; every call sends the command, even when the flag is unchanged.
     */
    @Override
    public void setSmartBeautyEnable(boolean isEnable) {
        mEnableSmartBeauty = isEnable;
        tryNativeCall(NATIVE_COMMAND_ENABLE_SMART_BEAUTY, isEnable);
    }

    @Override
    public boolean getBeautyBypass() {
        return mBeautyBypass;
    }

    /**
     * Stored and sent to native, but neither needPictureBeauty nor needPreviewBeauty reads this
     * flag.
     */
    @Override
    public void setBeautyBypass(boolean isBypass) {
        mBeautyBypass = isBypass;
        tryNativeCall(NATIVE_COMMAND_BEAUTY_BYPASS, isBypass);
    }

    @Override
    public boolean getBeautyEffectIgnore() {
        return mBeautyEffectIgnore;
    }

    /**
     * When true, both need checks ignore all levels. The Str flag, and for preview also relight
     * and face detection, can still make them true.
     */
    @Override
    public void setBeautyEffectIgnore(boolean isEffectIgnore) {
        mBeautyEffectIgnore = isEffectIgnore;
        tryNativeCall(NATIVE_COMMAND_BEAUTY_EFFECT_IGNORE, isEffectIgnore);
    }

    @Override
    public boolean getFaceDetectionEnable() {
        return mFaceDetectionEnable;
    }

    /**
     * When true, needPreviewBeauty returns true even if every level is zero and preview beauty is
     * off, so preview frames still reach native.
     */
    @Override
    public void setFaceDetectionEnable(boolean isFace) {
        if (mFaceDetectionEnable != isFace) {
            CLog.d(TAG, "setFaceDetectionEnable " + isFace);
            mFaceDetectionEnable = isFace;
            tryNativeCall(NATIVE_COMMAND_SW_FACE_DETECTION_MODE, isFace);
        }
    }

    @Override
    public boolean getBeautyStrEnable() {
        return mBeautyStrEnable;
    }

    /**
     * Sent on every call. When true, both need checks return true, whatever the effect-ignore flag
     * says.
     */
    @Override
    public void setBeautyStrEnable(boolean val) {
        CLog.d(TAG, "setBeautyStrEnable " + val);
        mBeautyStrEnable = val;
        tryNativeCall(NATIVE_COMMAND_BEAUTY_STR_ENABLED, val);
    }

    @Override
    public boolean getLLSProperty() {
        return mLLSProperty;
    }

    @Override
    public void setLLSProperty(boolean isLLS) {
    }

    @Override
    public int getSceneBvProperty() {
        return mSceneBvProperty;
    }

    @Override
    public void setSceneBvProperty(int val) {
    }

    @Override
    public int getIsoProperty() {
        return mIsoProperty;
    }

    /**
     * Besides direct callers, processPicture calls this with the first wdrSensitivity element of
     * each picture's capture result.
     */
    @Override
    public void setIsoProperty(int val) {
        if (mIsoProperty != val) {
            CLog.d(TAG, "setIsoProperty " + val);
            mIsoProperty = val;
            tryNativeCall(NATIVE_COMMAND_ISO, val);
        }
    }

    @Override
    public int getPictureSkinSoftenLevel() {
        return mBeautyPictureSkinSoftLevel;
    }

    /**
     * Used for pictures only: needPictureBeauty reads this level, while needPreviewBeauty reads
     * the preview soften level instead.
     */
    @Override
    public void setPictureSkinSoftenLevel(int val) {
        if (mBeautyPictureSkinSoftLevel != val) {
            CLog.d(TAG, "setPictureSkinSoftenLevel " + val);
            mBeautyPictureSkinSoftLevel = val;
            tryNativeCall2(NATIVE_COMMAND_PICTURE_SKIN_SOFTEN_LEVEL, val);
        }
    }

    @Override
    public boolean getPreviewBeautyEnable() {
        return mPreviewBeautyEnable;
    }

    /**
     * Sends no native command; it only changes the local needPreviewBeauty decision.
     */
    @Override
    public void setPreviewBeautyEnable(boolean isEnable) {
        CLog.d(TAG, "setPreviewBeautyEnable " + isEnable);
        mPreviewBeautyEnable = isEnable;
    }

    @Override
    public int getPreviewSkinSoftenLevel() {
        return mBeautyPreviewSkinSoftLevel;
    }

    /**
     * The preview counterpart of the picture soften level, read only by needPreviewBeauty.
     */
    @Override
    public void setPreviewSkinSoftenLevel(int val) {
        if (mBeautyPreviewSkinSoftLevel != val) {
            CLog.d(TAG, "setSkinSoftenLevel " + val);
            mBeautyPreviewSkinSoftLevel = val;
            tryNativeCall(NATIVE_COMMAND_PREVIEW_SKIN_SOFTEN_LEVEL, val);
        }
    }

    @Override
    public Point getRelightDirection() {
        return mRelightDirection;
    }

    /**
     * Objects.equals lets null be compared and stored. A null direction is sent when the stored
     * one is non-null, and two nulls in a row send nothing.
     */
    @Override
    public void setRelightDirection(@Nullable final Point direction) {
        if (!Objects.equals(mRelightDirection, direction)) {
            CLog.d(TAG, "setRelightDirection " + direction);
            mRelightDirection = direction;
            tryNativeCall(NATIVE_COMMAND_RELIGHT_DIRECTION, direction);
        }
    }

    @Override
    public boolean getRelightEnabled() {
        return mRelightEnabled;
    }

    @Override
    public void setRelightEnabled(boolean isEnable) {
        if (mRelightEnabled != isEnable) {
            CLog.d(TAG, "setRelightEnabled " + isEnable);
            mRelightEnabled = isEnable;
            tryNativeCall(NATIVE_COMMAND_RELIGHT_ENABLED, isEnable);
        }
    }

    @Override
    public int getRelightLevel() {
        return mRelightLevel;
    }

    @Override
    public void setRelightLevel(int level) {
        if (mRelightLevel != level) {
            CLog.d(TAG, "setRelightLevel " + level);
            mRelightLevel = level;
            tryNativeCall(NATIVE_COMMAND_RELIGHT_LEVEL, level);
        }
    }

    @Override
    public int getProlightingType() {
        return mProLightingType;
    }

    @Override
    public void setProlightingType(int type) {
        if (mProLightingType != type) {
            CLog.d(TAG, "setProlightingType " + type);
            mProLightingType = type;
            tryNativeCall(NATIVE_COMMAND_PRO_LIGHTING_TYPE, type);
        }
    }

    @Override
    public int getSkinBrightLevel() {
        return mBeautySkinBrightLevel;
    }

    @Override
    public void setSkinBrightLevel(int val) {
        if (mBeautySkinBrightLevel != val) {
            CLog.d(TAG, "setSkinBrightLevel " + val);
            mBeautySkinBrightLevel = val;
            tryNativeCall(NATIVE_COMMAND_SKIN_BRIGHT_LEVEL, val);
        }
    }

    @Override
    public int getSlimFaceLevel() {
        return mBeautySlimFaceLevel;
    }

    @Override
    public void setSlimFaceLevel(int val) {
        if (mBeautySlimFaceLevel != val) {
            CLog.d(TAG, "setSlimFaceLevel " + val);
            mBeautySlimFaceLevel = val;
            tryNativeCall(NATIVE_COMMAND_SLIM_FACE_LEVEL, val);
        }
    }

    /**
     * Called only from processPicture, with the flip state taken from each picture's capture
     * result.
     */
    private void setSaveAsFlipProperty(boolean isFlipProperty) {
        if (mFrontSaveAsFlipProperty != isFlipProperty) {
            CLog.d(TAG, "setSaveAsFlipProperty " + isFlipProperty);
            mFrontSaveAsFlipProperty = isFlipProperty;
            tryNativeCall(NATIVE_COMMAND_FRONT_SAVE_AS_FLIP, isFlipProperty);
        }
    }

    /**
     * Parsed as (!ignore && anyLevel) || Str. Eye, cheek and the other level terms need a value
     * above 0, but nose, lip and chin count when non-zero. All zero except nose -2 gives true; eye
     * -1 alone gives false; ignore true with Str true gives true. Relight and face detection play
     * no part here.
     */
    @Override
    public boolean needPictureBeauty() {
        return (!mBeautyEffectIgnore && ((mBeautyPictureSkinSoftLevel > 0) || (mBeautySkinBrightLevel > 0) ||
                (mBeautySlimFaceLevel > 0) || (mBeautyEyeEnlargeLevel > 0) || (mSmartBeautyLevel > 0) ||
                (mBeautyFaceColorLevel > 0) || (mBeautyReshapeEyeLevel > 0) || (mBeautyReshapeCheekLevel > 0) ||
                (mBeautyReshapeNoseLevel != 0) || (mBeautyReshapeLipLevel != 0) || (mBeautyReshapeChinLevel != 0))) || mBeautyStrEnable;
    }

    /**
     * Parsed as (previewEnable && !ignore && anyLevel) || relight || faceDetection || Str. It uses
     * the preview soften level instead of the picture one. With preview beauty off and all levels
     * zero, relight on alone still gives true.
     */
    @Override
    public boolean needPreviewBeauty() {
        return mPreviewBeautyEnable && (!mBeautyEffectIgnore && ((mBeautyPreviewSkinSoftLevel > 0) || (mBeautySkinBrightLevel > 0) ||
                (mBeautySlimFaceLevel > 0) || (mBeautyEyeEnlargeLevel > 0) || (mSmartBeautyLevel > 0) ||
                (mBeautyFaceColorLevel > 0) || (mBeautyReshapeEyeLevel > 0) || (mBeautyReshapeCheekLevel > 0) ||
                (mBeautyReshapeNoseLevel != 0) || (mBeautyReshapeLipLevel != 0) || (mBeautyReshapeChinLevel != 0))) ||
                mRelightEnabled || mFaceDetectionEnable || mBeautyStrEnable;
    }

    /**
     * needPictureBeauty and needPreviewBeauty count this level only when it is above 0, so a
     * negative value alone enables neither.
     */
    @Override
    public void setReshapeEyeLevel(int level) {
        if (mBeautyReshapeEyeLevel != level) {
            CLog.d(TAG, "setReshapeEyeLevel " + level);
            mBeautyReshapeEyeLevel = level;
            tryNativeCall(NATIVE_COMMAND_RESHAPE_EYE_LEVEL, level);
        }
    }

    @Override
    public int getReshapeEyeLevel() {
        return mBeautyReshapeEyeLevel;
    }

    @Override
    public void setReshapeCheekLevel(int level) {
        if (mBeautyReshapeCheekLevel != level) {
            CLog.d(TAG, "setReshapeCheekLevel " + level);
            mBeautyReshapeCheekLevel = level;
            tryNativeCall(NATIVE_COMMAND_RESHAPE_CHEEK_LEVEL, level);
        }
    }

    @Override
    public int getReshapeCheekLevel() {
        return mBeautyReshapeCheekLevel;
    }

    /**
     * Both need checks count nose when it is non-zero, so negative values enable processing too,
     * unlike the eye and cheek levels.
     */
    @Override
    public void setReshapeNoseLevel(int level) {
        if (mBeautyReshapeNoseLevel != level) {
            CLog.d(TAG, "setReshapeNoseLevel " + level);
            mBeautyReshapeNoseLevel = level;
            tryNativeCall(NATIVE_COMMAND_RESHAPE_NOSE_LEVEL, level);
        }
    }

    @Override
    public int getReshapeNoseLevel() {
        return mBeautyReshapeNoseLevel;
    }

    @Override
    public void setReshapeLipLevel(int level) {
        if (mBeautyReshapeLipLevel != level) {
            CLog.d(TAG, "setReshapeLipLevel " + level);
            mBeautyReshapeLipLevel = level;
            tryNativeCall(NATIVE_COMMAND_RESHAPE_LIP_LEVEL, level);
        }
    }

    @Override
    public int getReshapeLipLevel() {
        return mBeautyReshapeLipLevel;
    }

    @Override
    public void setReshapeChinLevel(int level) {
        if (mBeautyReshapeChinLevel != level) {
            CLog.d(TAG, "setReshapeChinLevel " + level);
            mBeautyReshapeChinLevel = level;
            tryNativeCall(NATIVE_COMMAND_RESHAPE_CHIN_LEVEL, level);
        }
    }

    @Override
    public int getReshapeChinLevel() {
        return mBeautyReshapeChinLevel;
    }

    /**
     * Sent on every call, with no change check. Neither need check reads this value.
     */
    @Override
    public void setReshapeAutoSupport(int val) {
        CLog.d(TAG, "setReshapeAutoSupport " + val);
        mBeautyReshapeAutoSupport = val;
        tryNativeCall(NATIVE_COMMAND_RESHAPE_AUTO_SUPPORT, val);
    }

    @Override
    public int getReshapeAutoSupport() {
        return mBeautyReshapeAutoSupport;
    }

    /**
     * Returns the same buffer after native processing, or null after a failure, in which case
     * onError has been called. When no picture beauty is needed, the buffer is returned untouched.
     * In both non-null cases any pending debug bytes are attached.
     */
    @Override
    public ImageBuffer processPicture(ImageBuffer img, ExtraBundle captureConfig) {
        CLog.d(TAG, "processPicture");
        if (needPictureBeauty()) {
            try {
                CaptureResult captureResult = img.getImageInfo().getCaptureResult();
                // The flip state is true only when flipMode is 1 or 2; null or any other value
                // sends false.
                Integer frontSaveAsFlip = SemCaptureResult.get(captureResult,
                        SemCaptureResult.flipMode);
                CLog.i(TAG, "[processPicture] " +
                        "SemCaptureResult.flipMode value=" + frontSaveAsFlip);
                setSaveAsFlipProperty(Objects.equals(frontSaveAsFlip, 1) || Objects.equals(frontSaveAsFlip, 2));
                int[] iso = SemCaptureResult.get(captureResult, SemCaptureResult.wdrSensitivity);
                CLog.i(TAG, "[processPicture] " +
                        "SemCaptureResult.wdrSensitivity value=" + StringUtils.deepToString(iso));
                // A null array leaves the ISO setting as it was. Otherwise only the first element
                // is used.
                if (iso != null)
                    setIsoProperty(iso[0]);
                // Read before the mode branch, but only the still capture command sends it.
                Integer previewBrighten = captureConfig.get(ExtraBundle.BEAUTY_PREVIEW_BRIGHTEN);
                if (mVideoMode) {
                    // Process Beauty for Video
                    if (!nativeCall2(NATIVE_COMMAND_PROCESS_CAPTURE_VIDEO, img, img.getImageInfo().getSize())) {
                        CLog.e(TAG, "processPicture fail - process beauty for capture fail");
                        mNodeCallback.onError();
                        // Setting img to null makes the caller receive null and skips attaching
                        // debug bytes, so they stay for the next picture.
                        img = null;
                    }
                } else {
                    // Process Beauty for Capture
                    if (!nativeCall2(NATIVE_COMMAND_PROCESS_BEAUTY_FOR_CAPTURE, img, img.getImageInfo().getSize(), previewBrighten)) {
                        CLog.e(TAG, "processPicture fail - process beauty for capture fail");
                        mNodeCallback.onError();
                        img = null;
                    }
                }
            } catch (InvalidOperationException e) {
                CLog.e(TAG, "processPicture fail - " + e);
                mNodeCallback.onError();
                img = null;
            }
        } else {
            // Logged at error level, but the input buffer is still returned and can still get
            // debug bytes.
            CLog.e(TAG, "processPicture - needPictureBeauty is false");
        }
        // Debug bytes attach only to a surviving picture and are cleared afterwards, so one
        // payload is never attached twice.
        if (img != null && mDebugInfo != null) {
            img.getImageInfo().setExtraDebugInfoApp4(mDebugInfo);
            mDebugInfo = null;
        }
        return img;
    }

    /**
     * Passes the frame's native context handle, as the Long the command expects. A false result or
     * exception gives null but, unlike processPicture, does not call onError. When no preview
     * beauty is needed, the frame returns unchanged.
     */
    @Override
    public Image processPreview(Image in, ExtraBundle captureConfig) {
        if (needPreviewBeauty()) {
            try {
                if (!nativeCall(NATIVE_COMMAND_PROCESS_BEAUTY, NativeUtils.getNativeContext(in))) {
                    CLog.e(TAG, "processPreview fail - process beauty fail");
                    in = null;
                }
            } catch (InvalidOperationException e) {
                CLog.e(TAG, "processPreview fail - " + e);
                in = null;
            }
        }
        return in;
    }

    @Override
    protected CLog.Tag getNodeTag() {
        return TAG;
    }

    /**
     * All four callbacks are registered before the library init command. If init returns false,
     * the exception is thrown before super.onInitialized, so the base class handles the commands
     * map only after a successful init.
     */
    @Override
    protected void onInitialized(@NonNull Map<Command<?>, Object[]> commands) {
        setNativeCallback(mFaceDetectionCallback);
        setNativeCallback(mRelightDataCallback);
        setNativeCallback(mDebugDataCallback);
        setNativeCallback(mPreviewResultCallback);
        if (mVideoMode) {
            if (!nativeCall(NATIVE_COMMAND_INIT_FOR_VIDEO, mLensFacing)) {
                throw new InvalidOperationException("onInitialized fail - init lib fail");
            }
        } else {
            if (!nativeCall(NATIVE_COMMAND_INIT, mPreviewSize, mLensFacing)) {
                throw new InvalidOperationException("onInitialized fail - init lib fail");
            }
        }

        super.onInitialized(commands);
    }

    /**
     * Pending debug bytes are dropped before the base teardown, so a later picture cannot receive
     * data from an earlier session.
     */
    @Override
    public void deinitialize() {
        mDebugInfo = null;
        super.deinitialize();
    }
}
