/*
 * Adapts the camera pipeline's beauty-node interface to a native beauty library: it caches each
 * beauty, relight and scene setting, forwards every change as a typed native command, and runs
 * native processing on preview frames and captured pictures. The constructor stores preview size,
 * lens facing and sensor orientation, and onInitialized registers the face-detection and relight
 * callbacks before sending the init command with that size and facing; reconfigure later resends
 * them. Most setters skip the native call when the value is unchanged. needPreviewBeauty and
 * needPictureBeauty decide from the cached fields whether processPreview and processPicture call
 * native code at all, and native results come back through NodeCallback.
 */
package com.samsung.android.camera.core2.node.beauty.samsung.v1;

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
import com.samsung.android.camera.core2.node.beauty.BeautyNodeBase;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.DirectBuffer;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageUtils;
import com.samsung.android.camera.core2.util.NativeUtils;

import java.util.Map;
import java.util.Objects;

/**
 * Holds all settings in plain fields and has no synchronization of its own, so the order in which
 * callers invoke setters and process methods decides what native code sees.
 */
public class SecBeautyNode extends BeautyNodeBase {
    /**
     * Returned by getNodeTag and used for every log line, with a "V1/" prefix before the simple
     * class name.
     */
    private static final CLog.Tag TAG = new CLog.Tag("V1/" + SecBeautyNode.class.getSimpleName());

    // basic
    private Size mPreviewSize;
    /**
     * Read from the camera capability at construction and on reconfigure; used both as the
     * init/reconfigure argument and in the device-orientation conversion.
     */
    private int mLensFacing;

    /**
     * Stores the new preview size, lens facing and sensor orientation before calling native, so if
     * the reconfigure command returns false the fields already hold the new values when
     * InvalidOperationException is thrown.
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

    /**
     * Keeps the raw device orientation for the getter; native code receives the converted object
     * orientation instead.
     */
    private int mDeviceOrientation;
    /**
     * Set only from the camera capability, at construction and in reconfigure, and used only by
     * setDeviceOrientation.
     */
    private int mSensorOrientation;

    private boolean mFaceDetectionEnable;
    /**
     * The level fields start at 0, and any value above 0 among them turns on picture or preview
     * beauty in the need* checks.
     */
    private int mBeautyPreviewSkinSoftLevel;
    private int mBeautyPictureSkinSoftLevel;
    private int mBeautyFaceRetouchLevel;
    private int mBeautySkinBrightLevel;
    private int mBeautySlimFaceLevel;
    private int mBeautyEyeEnlargeLevel;
    private int mBeautyFaceColorLevel;

    private int mSmartBeautyLevel;
    /**
     * Local gate only: it is never sent to native code and affects only needPreviewBeauty.
     */
    private boolean mPreviewBeautyEnable;

    // relight & pro-lighting
    private boolean mRelightEnabled;
    private int mRelightLevel;
    /**
     * May be null; setRelightDirection forwards null to native code when it differs from the
     * cached point.
     */
    private Point mRelightDirection;
    /**
     * Starts at -1 from the constructor, so a first call to setProlightingType(-1) sends nothing.
     */
    private int mProLightingType;

    private boolean mLLSProperty;
    private int mSceneBvProperty;

    private boolean mEnableSmartBeauty;
    private boolean mBeautyBypass;
    /**
     * When true, both need* methods ignore every level field; in preview, relight and face
     * detection still trigger processing.
     */
    private boolean mBeautyEffectIgnore;

    /**
     * Derived from each capture result's flip mode in processPicture rather than set by callers.
     */
    private boolean mFrontSaveAsFlipProperty;


    /**
     * Each Command pairs a native id with its argument types; the Void commands push settings,
     * while the Boolean ones return a success flag that callers check.
     */
    private final static Command<Void> NATIVE_COMMAND_ORIENTATION = new Command<Void>(1000, Integer.class) {};
    private final static Command<Void> NATIVE_COMMAND_SW_FACE_DETECTION_MODE = new Command<Void>(10, Boolean.class) {};
    private final static Command<Void> NATIVE_COMMAND_PREVIEW_SKIN_SOFTEN_LEVEL = new Command<Void>(20, Integer.class) {};
    private final static Command<Void> NATIVE_COMMAND_PICTURE_SKIN_SOFTEN_LEVEL = new Command<Void>(21, Integer.class) {};
    private final static Command<Void> NATIVE_COMMAND_SKIN_BRIGHT_LEVEL = new Command<Void>(22, Integer.class) {};
    private final static Command<Void> NATIVE_COMMAND_EYE_ENLARGEMENT_LEVEL = new Command<Void>(23, Integer.class) {};
    private final static Command<Void> NATIVE_COMMAND_SLIM_FACE_LEVEL = new Command<Void>(24, Integer.class) {};
    private final static Command<Void> NATIVE_COMMAND_FACE_COLOR_LEVEL = new Command<Void>(25, Integer.class) {};
    private final static Command<Void> NATIVE_COMMAND_SMART_BEAUTY_LEVEL = new Command<Void>(26, Integer.class) {};
    private final static Command<Void> NATIVE_COMMAND_ENABLE_SMART_BEAUTY = new Command<Void>(27, Boolean.class) {};
    private final static Command<Void> NATIVE_COMMAND_BEAUTY_BYPASS = new Command<Void>(28, Boolean.class) {};
    private final static Command<Void> NATIVE_COMMAND_BEAUTY_EFFECT_IGNORE = new Command<Void>(29, Boolean.class) {};

    private final static Command<Void> NATIVE_COMMAND_LLS = new Command<Void>(30, Boolean.class) {};
    private final static Command<Void> NATIVE_COMMAND_SCENE_BV = new Command<Void>(31, Integer.class) {};

    private final static Command<Void> NATIVE_COMMAND_FRONT_SAVE_AS_FLIP = new Command<Void>(32, Boolean.class) {};

    private final static Command<Void> NATIVE_COMMAND_RELIGHT_ENABLED = new Command<Void>(50, Boolean.class) {};
    private final static Command<Void> NATIVE_COMMAND_RELIGHT_LEVEL = new Command<Void>(51, Integer.class) {};
    private final static Command<Void> NATIVE_COMMAND_RELIGHT_DIRECTION = new Command<Void>(52, Point.class) {};

    private final static Command<Void> NATIVE_COMMAND_PRO_LIGHTING_TYPE = new Command<Void>(53, Integer.class) {};

    /**
     * Init and reconfigure take the same arguments, preview size then lens facing, and a false
     * result from either becomes an InvalidOperationException.
     */
    private final static Command<Boolean> NATIVE_COMMAND_INIT = new Command<Boolean>(100, Size.class, Integer.class) {};
    /**
     * Takes the native context of a preview Image as a Long, obtained through
     * NativeUtils.getNativeContext.
     */
    private final static Command<Boolean> NATIVE_COMMAND_PROCESS_BEAUTY = new Command<Boolean>(101, Long.class) {};
    /**
     * Takes the picture buffer itself plus its size; processPicture passes the ImageBuffer as the
     * buffer argument.
     */
    private final static Command<Boolean> NATIVE_COMMAND_PROCESS_BEAUTY_FOR_CAPTURE = new Command<Boolean>(102, DirectBuffer.class, Size.class) {};

    private final static Command<Boolean> NATIVE_COMMAND_RECONFIGURE = new Command<Boolean>(103, Size.class, Integer.class) {};

    /**
     * Replaces a null face array from native code with an empty one, so the listener always
     * receives an array.
     */
    private final NativeCallback mFaceDetectionCallback = new NativeCallback<Face[], Void, Void>(1) {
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
     * Same null handling as the face callback: a null array from native code becomes an empty
     * array before it reaches the listener.
     */
    private final NativeCallback mRelightDataCallback = new NativeCallback<RelightTransformData[], Void, Void>(2) {
        @Override
        public void onPostEventFromNative(RelightTransformData[] relightTransformData, Void arg2, Void arg3) {
            if (relightTransformData == null) {
                mNodeCallback.onRelightData(new RelightTransformData[0]);
            } else {
                mNodeCallback.onRelightData(relightTransformData);
            }
        }
    };

    /**
     * Receives face and relight results from the native callbacks and onError from processPicture
     * failures.
     */
    private final BeautyNodeBase.NodeCallback mNodeCallback;

    /**
     * Copies the same three values as reconfigure but sends no native command; the library is
     * first started in onInitialized. Null checks on both arguments run before any field is read.
     */
    public SecBeautyNode(final @NonNull BeautyInitParam beautyInitParam, final @NonNull NodeCallback callback) {
        super(100100, true);
        ConditionChecker.checkNotNull(beautyInitParam, "beautyInitParam");
        ConditionChecker.checkNotNull(callback, "callback");
        mPreviewSize = beautyInitParam.previewSize;
        mLensFacing = beautyInitParam.camCapability.getLensFacing();
        mSensorOrientation = beautyInitParam.camCapability.getSensorOrientation();
        mNodeCallback = callback;
        // default value is -1
        mProLightingType = -1;
    }

    @Override
    public int getBeautyFaceRetouchLevel() {
        return mBeautyFaceRetouchLevel;
    }

    /**
     * Fans one retouch level out to the preview skin-soften, picture skin-soften and skin-bright
     * setters. Each has its own change check, so with picture soften already 3, setting retouch to
     * 3 sends only the preview-soften and bright commands. Later direct calls to those setters
     * leave mBeautyFaceRetouchLevel untouched.
     */
    @Override
    public void setBeautyFaceRetouchLevel(int level) {
        if (mBeautyFaceRetouchLevel != level) {
            CLog.d(TAG, "setBeautyFaceRetouchLevel " + level);
            mBeautyFaceRetouchLevel = level;
            setPreviewSkinSoftenLevel(level);
            setPictureSkinSoftenLevel(level);
            setSkinBrightLevel(level);
        }
    }

    @Override
    public int getDeviceOrientation() {
        return mDeviceOrientation;
    }

    /**
     * Has no change check, so every call sends a command. The argument is converted with the lens
     * facing and sensor orientation cached at construction or reconfigure, so it must follow any
     * reconfigure to use current values.
     */
    @Override
    public void setDeviceOrientation(int deviceOrientation) {
        mDeviceOrientation = deviceOrientation;
        tryNativeCall(NATIVE_COMMAND_ORIENTATION, ImageUtils.getObjectOrientation(deviceOrientation, mLensFacing, mSensorOrientation));

    }

    @Override
    public int getEyeEnlargementLevel() {
        return mBeautyEyeEnlargeLevel;
    }

    @Override
    public void setEyeEnlargementLevel(int level) {
        // The change check guards both the log and the native call: repeating the current value
        // sends nothing. The other level and flag setters below follow the same pattern.
        if (mBeautyEyeEnlargeLevel != level) {
            CLog.d(TAG, "setEyeEnlargementLevel " + level);
            mBeautyEyeEnlargeLevel = level;
            tryNativeCall(NATIVE_COMMAND_EYE_ENLARGEMENT_LEVEL, level);
        }
    }

    @Override
    public int getFaceColorLevel() {
        return mBeautyFaceColorLevel;
    }

    @Override
    public void setFaceColorLevel(int level) {
        if (mBeautyFaceColorLevel != level) {
            CLog.d(TAG, "setFaceColorLevel " + level);
            mBeautyFaceColorLevel = level;
            tryNativeCall(NATIVE_COMMAND_FACE_COLOR_LEVEL, level);
        }
    }

    @Override
    public int getSmartBeautyLevel() {
        return mSmartBeautyLevel;
    }

    @Override
    public void setSmartBeautyLevel(int level) {
        if (mSmartBeautyLevel != level) {
            CLog.d(TAG, "setSmartBeautyLevel " + level);
            mSmartBeautyLevel = level;
            tryNativeCall(NATIVE_COMMAND_SMART_BEAUTY_LEVEL, level);
        }
    }

    @Override
    public boolean getFaceDetectionEnable() {
        return mFaceDetectionEnable;
    }

    @Override
    public void setFaceDetectionEnable(boolean enable) {
        if (mFaceDetectionEnable != enable) {
            CLog.d(TAG, "setFaceDetectionEnable " + enable);
            mFaceDetectionEnable = enable;
            tryNativeCall(NATIVE_COMMAND_SW_FACE_DETECTION_MODE, enable);
        }
    }

    /**
     * Constant false; the matching setter ignores its argument.
     */
    @Override
    public boolean getBeautyStrEnable() {
        return false;
    }

    @Override
    public void setBeautyStrEnable(boolean enable) {
        // NA
    }

    @Override
    public boolean getLLSProperty() {
        return mLLSProperty;
    }

    @Override
    public void setLLSProperty(boolean value) {
        if (mLLSProperty != value) {
            CLog.d(TAG, "setLLSProperty " + value);
            mLLSProperty = value;
            tryNativeCall(NATIVE_COMMAND_LLS, value);
        }
    }

    @Override
    public int getSceneBvProperty() {
        return mSceneBvProperty;
    }

    @Override
    public void setSceneBvProperty(int value) {
        if (mSceneBvProperty != value) {
            CLog.d(TAG, "setSceneBvProperty " + value);
            mSceneBvProperty = value;
            tryNativeCall(NATIVE_COMMAND_SCENE_BV, value);
        }
    }

    /**
     * Constant -1; the matching setter ignores its argument.
     */
    @Override
    public int getIsoProperty() {
        return -1;
    }

    @Override
    public void setIsoProperty(int value) {
        // NA
    }

    @Override
    public int getPictureSkinSoftenLevel() {
        return mBeautyPictureSkinSoftLevel;
    }

    /**
     * Sent through tryNativeCall2 rather than tryNativeCall, the same variant family
     * processPicture uses with nativeCall2 for the capture command.
     */
    @Override
    public void setPictureSkinSoftenLevel(int level) {
        if (mBeautyPictureSkinSoftLevel != level) {
            CLog.d(TAG, "setPictureSkinSoftenLevel " + level);
            mBeautyPictureSkinSoftLevel = level;
            tryNativeCall2(NATIVE_COMMAND_PICTURE_SKIN_SOFTEN_LEVEL, level);
        }
    }

    @Override
    public boolean getPreviewBeautyEnable() {
        return mPreviewBeautyEnable;
    }

    /**
     * No change check and no native call; the flag matters only when needPreviewBeauty is
     * evaluated.
     */
    @Override
    public void setPreviewBeautyEnable(boolean enable) {
        CLog.d(TAG, "setPreviewBeautyEnable " + enable);
        mPreviewBeautyEnable = enable;
    }

    @Override
    public int getPreviewSkinSoftenLevel() {
        return mBeautyPreviewSkinSoftLevel;
    }

    @Override
    public void setPreviewSkinSoftenLevel(int level) {
        if (mBeautyPreviewSkinSoftLevel != level) {
            CLog.d(TAG, "setSkinSoftenLevel " + level);
            mBeautyPreviewSkinSoftLevel = level;
            tryNativeCall(NATIVE_COMMAND_PREVIEW_SKIN_SOFTEN_LEVEL, level);
        }
    }

    @Override
    public Point getRelightDirection() {
        return mRelightDirection;
    }

    @Override
    public void setRelightDirection(@Nullable Point direction) {
        // Objects.equals handles null on either side, so null to null is treated as unchanged and
        // sends nothing.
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
    public void setRelightEnabled(boolean enable) {
        if (mRelightEnabled != enable) {
            CLog.d(TAG, "setRelightEnabled " + enable);
            mRelightEnabled = enable;
            tryNativeCall(NATIVE_COMMAND_RELIGHT_ENABLED, enable);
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
    public void setProlightingType(int prolightingType) {
        // Because the field starts at -1, only values other than -1 reach native code until a
        // different type has been set.
        if (mProLightingType != prolightingType) {
            CLog.d(TAG, "setProlightingType " + prolightingType);
            mProLightingType = prolightingType;
            tryNativeCall(NATIVE_COMMAND_PRO_LIGHTING_TYPE, prolightingType);
        }
    }

    @Override
    public int getSkinBrightLevel() {
        return mBeautySkinBrightLevel;
    }

    @Override
    public void setSkinBrightLevel(int level) {
        if (mBeautySkinBrightLevel != level) {
            CLog.d(TAG, "setSkinBrightLevel " + level);
            mBeautySkinBrightLevel = level;
            tryNativeCall(NATIVE_COMMAND_SKIN_BRIGHT_LEVEL, level);
        }
    }

    @Override
    public int getSlimFaceLevel() {
        return mBeautySlimFaceLevel;
    }

    @Override
    public void setSlimFaceLevel(int level) {
        if (mBeautySlimFaceLevel != level) {
            CLog.d(TAG, "setSlimFaceLevel " + level);
            mBeautySlimFaceLevel = level;
            tryNativeCall(NATIVE_COMMAND_SLIM_FACE_LEVEL, level);
        }
    }

    /**
     * Called only from processPicture, so the flip flag is refreshed once per captured picture,
     * just before the capture command.
     */
    private void setSaveAsFlipProperty(boolean value) {
        if (mFrontSaveAsFlipProperty != value) {
            CLog.d(TAG, "setSaveAsFlipProperty " + value);
            mFrontSaveAsFlipProperty = value;
            tryNativeCall(NATIVE_COMMAND_FRONT_SAVE_AS_FLIP, value);
        }
    }

    /**
     * Example: picture soften 0, slim face 2 and effect-ignore false gives true; setting
     * effect-ignore true gives false whatever the levels are. Preview soften and relight play no
     * part here.
     */
    @Override
    public boolean needPictureBeauty() {
        return !mBeautyEffectIgnore && (
                mBeautyPictureSkinSoftLevel > 0
                        || mBeautySkinBrightLevel > 0
                        || mBeautySlimFaceLevel > 0
                        || mBeautyEyeEnlargeLevel > 0
                        || mSmartBeautyLevel > 0
                        || mBeautyFaceColorLevel > 0);
    }

    /**
     * Because && binds tighter than ||, relight or face detection alone makes this true even when
     * preview beauty is disabled or effects are ignored. Example: mPreviewBeautyEnable false, all
     * levels 0, mFaceDetectionEnable true gives true, so processPreview still calls native code.
     */
    @Override
    public boolean needPreviewBeauty() {
        return (mPreviewBeautyEnable && !mBeautyEffectIgnore) && (
                mBeautyPreviewSkinSoftLevel > 0
                        || mBeautySkinBrightLevel > 0
                        || mBeautySlimFaceLevel > 0
                        || mBeautyEyeEnlargeLevel > 0
                        || mSmartBeautyLevel > 0
                        || mBeautyFaceColorLevel > 0)
                || (mRelightEnabled) || mFaceDetectionEnable;
    }

    /**
     * The reshape setters below do nothing and their getters always return 0.
     */
    @Override
    public void setReshapeEyeLevel(int level) {
        // NA
    }

    @Override
    public int getReshapeEyeLevel() {
        return 0;
    }

    @Override
    public void setReshapeCheekLevel(int level) {
        // NA
    }

    @Override
    public int getReshapeCheekLevel() {
        return 0;
    }

    @Override
    public void setReshapeNoseLevel(int level) {
        // NA
    }

    @Override
    public int getReshapeNoseLevel() {
        return 0;
    }

    @Override
    public void setReshapeLipLevel(int level) {
        // NA
    }

    @Override
    public int getReshapeLipLevel() {
        return 0;
    }

    @Override
    public void setReshapeChinLevel(int level) {
        // NA
    }

    @Override
    public int getReshapeChinLevel() {
        return 0;
    }

    @Override
    public void setReshapeAutoSupport(int support) {
        // NA
    }

    @Override
    public int getReshapeAutoSupport() {
        return 0;
    }

    @Override
    public boolean getSmartBeautyEnable() {
        return mEnableSmartBeauty;
    }

    /**
     * Unlike the level setters, this and the bypass and effect-ignore setters send their command
     * on every call, even when the value is unchanged.
     */
    @Override
    public void setSmartBeautyEnable(boolean enable) {
        mEnableSmartBeauty = enable;
        tryNativeCall(NATIVE_COMMAND_ENABLE_SMART_BEAUTY, enable);
    }

    @Override
    public boolean getBeautyBypass() {
        return mBeautyBypass;
    }

    @Override
    public void setBeautyBypass(boolean bypass) {
        mBeautyBypass = bypass;
        tryNativeCall(NATIVE_COMMAND_BEAUTY_BYPASS, bypass);
    }

    @Override
    public boolean getBeautyEffectIgnore() {
        return mBeautyEffectIgnore;
    }

    @Override
    public void setBeautyEffectIgnore(boolean ignore) {
        // Also changes the result of both need* checks from the next call on.
        mBeautyEffectIgnore = ignore;
        tryNativeCall(NATIVE_COMMAND_BEAUTY_EFFECT_IGNORE, ignore);
    }

    /**
     * Returns source unchanged without native work when needPictureBeauty is false. Otherwise it
     * refreshes the flip and scene-BV settings from the capture result, runs the capture command,
     * and returns the same source object on success, or calls onError and returns null on failure.
     */
    @Override
    public ImageBuffer processPicture(ImageBuffer source, ExtraBundle extraData) {
        CLog.d(TAG, "processPicture");

        if (needPictureBeauty()) {
            try {
                CaptureResult captureResult = source.getImageInfo().getCaptureResult();
                // The key may be absent, giving null; Objects.equals then yields false and the
                // flip flag is cleared.
                Integer scalerFlipMode = SemCaptureResult.get(captureResult, SemCaptureResult.flipMode);

                CLog.i(TAG, "[processPicture] SemCaptureResult.flipMode value=" + scalerFlipMode);
                // Only flip mode values 1 and 2 set the flag; any other value or null clears it.
                setSaveAsFlipProperty(Objects.equals(scalerFlipMode, Integer.valueOf(1)) || Objects.equals(scalerFlipMode, Integer.valueOf(2)));

                Integer valueBVIdx = SemCaptureResult.get(captureResult, SemCaptureResult.CONTROL_BEAUTY_SCENE_INDEX);
                CLog.i(TAG, "[processPicture] SemCaptureResult.CONTROL_BEAUTY_SCENE_INDEX value=" + valueBVIdx);
                // When the scene index is absent the previous BV value stays in effect for this
                // capture.
                if (valueBVIdx != null) {
                    setSceneBvProperty(valueBVIdx);
                }

                // A false result and an InvalidOperationException are handled the same way; other
                // exception types are not caught here.
                if (!nativeCall2(NATIVE_COMMAND_PROCESS_BEAUTY_FOR_CAPTURE, source, source.getImageInfo().getSize())) {
                    CLog.e(TAG, "processPicture fail - process beauty for capture fail");
                    mNodeCallback.onError();
                    source = null;
                }
            } catch (InvalidOperationException e) {
                CLog.e(TAG, "processPicture fail - " + e);
                mNodeCallback.onError();
                source = null;
            }
        } else {
            CLog.e(TAG, "processPicture - needPictureBeauty is false");
        }

        return source;
    }

    /**
     * Unlike processPicture, failures only log and return null; onError is not called.
     */
    @Override
    public Image processPreview(Image source, ExtraBundle extraData) {
        // When no preview processing is needed the frame is returned untouched.
        if (needPreviewBeauty()) {
            try {
                if (!nativeCall(NATIVE_COMMAND_PROCESS_BEAUTY, NativeUtils.getNativeContext(source))) {
                    CLog.e(TAG, "processPreview fail - process beauty fail");
                    source = null;
                }
            } catch (InvalidOperationException e) {
                CLog.e(TAG, "processPreview fail - " + e);
                source = null;
            }
        }
        return source;
    }

    @Override
    protected CLog.Tag getNodeTag() {
        return TAG;
    }

    /**
     * Both callbacks are registered before the init command. If init returns false the exception
     * is thrown before super.onInitialized runs, so the base class never receives cmds.
     */
    @Override
    protected void onInitialized(@NonNull Map<Command<?>, Object[]> cmds) {
        setNativeCallback(mFaceDetectionCallback);
        setNativeCallback(mRelightDataCallback);

        if (!nativeCall(NATIVE_COMMAND_INIT, mPreviewSize, mLensFacing)) {
            throw new InvalidOperationException("onInitialized fail - init lib fail");
        }
        super.onInitialized(cmds);
    }
}
