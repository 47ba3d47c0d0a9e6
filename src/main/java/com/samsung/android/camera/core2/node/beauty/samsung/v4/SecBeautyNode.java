/*
 * Applies face beauty, reshape and camera-property settings to preview frames and YUV still
 * captures through a native library driven by numbered commands. Each setter caches its last value
 * and forwards a changed value to native as a property command, and deinitialize resets those
 * caches. onInitialized prepares the native engine and starts it in video or non-video form.
 * processPreview then hands each preview image to native code, while processPictureYuv first
 * pushes per-capture metadata (flip, ISO, brightness, color temperature and, optionally, the
 * beauty effect) and then runs the capture pass. Native code reports back through three registered
 * callbacks for faces, debug info and preview results.
 */
package com.samsung.android.camera.core2.node.beauty.samsung.v4;

import android.graphics.Point;
import android.hardware.camera2.params.Face;
import android.media.Image;
import android.util.Size;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadataKey;
import com.samsung.android.camera.core2.local.vendorkey.metadata.RequiredCaptureMetadata;
import com.samsung.android.camera.core2.node.NativeNode;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.node.beauty.BeautyNodeBase;
import com.samsung.android.camera.core2.node.beauty.samsung.SecBeautyNodeBase;
import com.samsung.android.camera.core2.util.BufferInfo;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.DirectBuffer;
import com.samsung.android.camera.core2.util.FeatureProvider;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.ImageUtils;
import com.samsung.android.camera.core2.util.NativeUtils;
import com.samsung.android.camera.core2.util.StrideInfo;
import com.samsung.android.camera.core2.util.StringUtils;

import java.util.Map;
import java.util.Objects;
import java.util.Optional;

/**
 * The listed keys are the capture metadata values that processPictureYuv and
 * applyUnihalBeautyEffect read through SemCaptureResult.
 */
@RequiredCaptureMetadata(keys = {
        CaptureMetadataKey.CONTROL_BRIGHTNESS_VALUE,
        CaptureMetadataKey.CONTROL_COLOR_TEMPERATURE,
        CaptureMetadataKey.CONTROL_DYNAMIC_SHOT_HINT,
        CaptureMetadataKey.CONTROL_PERSONAL_PRESET_INDEX,
        CaptureMetadataKey.SCALER_FLIP_MODE,
        CaptureMetadataKey.SENSOR_WDR_SENSITIVITY,
        CaptureMetadataKey.UNIHAL_BEAUTY_EFFECT_AUTOMATIC_LEVEL,
        CaptureMetadataKey.UNIHAL_BEAUTY_EFFECT_BRIGHTEN_LEVEL,
        CaptureMetadataKey.UNIHAL_BEAUTY_EFFECT_EYE_LEVEL,
        CaptureMetadataKey.UNIHAL_BEAUTY_EFFECT_MODE,
        CaptureMetadataKey.UNIHAL_BEAUTY_EFFECT_SLIMFACE_LEVEL,
        CaptureMetadataKey.UNIHAL_BEAUTY_EFFECT_SOFTEN_LEVEL,
})
public class SecBeautyNode extends SecBeautyNodeBase {

    private static final String SEC_BEAUTY_V4_TAG = "V4/SecBeautyNode";

    // Each command pairs a numeric id with the argument classes handed to the native layer. The
    // type parameter is the result type: Boolean for calls whose outcome is checked, Void where
    // the result is never read. The three property commands take an id from the nested enums
    // followed by its value.
    private static final NativeNode.Command<Void> NATIVE_COMMAND_BEAUTY_PROPERTY
            = new NativeNode.Command<Void>(0, Integer.class, Integer.class) {
    };
    private static final NativeNode.Command<Void> NATIVE_COMMAND_RESHAPE_PROPERTY
            = new NativeNode.Command<Void>(1, Integer.class, Integer.class) {
    };
    private static final NativeNode.Command<Void> NATIVE_COMMAND_CAMERA_PROPERTY
            = new NativeNode.Command<Void>(2, Integer.class, Integer.class) {
    };
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SW_FACE_DETECTION_MODE
            = new NativeNode.Command<Void>(10, Boolean.class) {
    };
    private static final NativeNode.Command<Void> NATIVE_COMMAND_PRO_LIGHTING_TYPE
            = new NativeNode.Command<Void>(11, Integer.class) {
    };
    // Sent before either init command in onInitialized, carrying whether the lite beauty feature
    // is supported.
    private static final NativeNode.Command<Void> NATIVE_COMMAND_PREPARE_INIT
            = new NativeNode.Command<Void>(99, Boolean.class) {
    };
    // INIT and INIT_FOR_VIDEO take the same arguments: preview size, lens facing and a mode value.
    // onInitialized picks one of them by mBeautyVideoMode.
    private static final NativeNode.Command<Boolean> NATIVE_COMMAND_INIT
            = new NativeNode.Command<Boolean>(100, Size.class, Integer.class, Integer.class) {
    };
    // The preview pass sends the image's native context as a Long plus its stride layout. The
    // capture variant below sends the buffer itself with its size and strides, and the video
    // capture variant takes a single BufferInfo.
    private static final NativeNode.Command<Boolean> NATIVE_COMMAND_PROCESS_BEAUTY
            = new NativeNode.Command<Boolean>(101, Long.class, StrideInfo.class) {
    };
    private static final NativeNode.Command<Boolean> NATIVE_COMMAND_PROCESS_BEAUTY_FOR_CAPTURE
            = new NativeNode.Command<Boolean>(102, DirectBuffer.class, Size.class, StrideInfo.class) {
    };
    private static final NativeNode.Command<Boolean> NATIVE_COMMAND_RECONFIGURE
            = new NativeNode.Command<Boolean>(103, Size.class, Integer.class) {
    };
    private static final NativeNode.Command<Boolean> NATIVE_COMMAND_INIT_FOR_VIDEO
            = new NativeNode.Command<Boolean>(104, Size.class, Integer.class, Integer.class) {
    };
    private static final NativeNode.Command<Boolean> NATIVE_COMMAND_PROCESS_CAPTURE_VIDEO
            = new NativeNode.Command<Boolean>(105, BufferInfo.class) {
    };
    private static final NativeNode.Command<Boolean> NATIVE_COMMAND_SET_FLIP_MODE
            = new NativeNode.Command<Boolean>(106, Integer.class) {
    };

    // Event ids posted from native code, used as keys into mNativeCallbacks in the constructor.
    private static final int NATIVE_CALLBACK_FACE_DATA = 1;
    private static final int NATIVE_CALLBACK_DEBUG_INFO = 2;
    private static final int NATIVE_CALLBACK_PREVIEW_RESULT = 3;

    public SecBeautyNode(@NonNull BeautyNodeBase.BeautyInitParam initParam,
            @NonNull BeautyNodeBase.BeautyNodeCallback callback) {
        super(NodeId.NODE_SEC_V4_BEAUTY, SEC_BEAUTY_V4_TAG, initParam, callback, true);
        // Native face results may arrive as null; they are replaced with an empty array so
        // onSwFaceDetection always receives an array.
        mNativeCallbacks.put(NATIVE_CALLBACK_FACE_DATA, new NativeNode.NativeCallback<Face[], Void, Void>() {
            @Override
            public void onPostEventFromNative(Face[] faces, Void arg2, Void arg3) {
                mNodeCallback.onSwFaceDetection(Objects.requireNonNullElseGet(faces, () -> new Face[0]));
            }
        });
        // The debug blob is only held here; processPictureYuv attaches the latest one to the
        // captured image and then clears it.
        mNativeCallbacks.put(NATIVE_CALLBACK_DEBUG_INFO, new NativeNode.NativeCallback<byte[], Void, Void>() {
            @Override
            public void onPostEventFromNative(byte[] debugInfo, Void arg2, Void arg3) {
                mDebugInfo = debugInfo;
            }
        });
        // Only a result equal to 1 is forwarded. Any other value, and a null result
        // (Objects.equals accepts null), is dropped without notice.
        mNativeCallbacks.put(NATIVE_CALLBACK_PREVIEW_RESULT, new NativeNode.NativeCallback<Integer, Integer, Void>() {
            @Override
            public void onPostEventFromNative(Integer result, Integer length, Void arg3) {
                if (Objects.equals(result, 1)) {
                    mNodeCallback.onPreviewProcessResult(result, length);
                }
            }
        });
        CLog.i(SEC_BEAUTY_V4_TAG, "created - %s", initParam);
        // These three commands carry property id/value pairs and are collected in
        // mPropertyTypeCommands, which is held by the base class.
        mPropertyTypeCommands.add(NATIVE_COMMAND_BEAUTY_PROPERTY);
        mPropertyTypeCommands.add(NATIVE_COMMAND_RESHAPE_PROPERTY);
        mPropertyTypeCommands.add(NATIVE_COMMAND_CAMERA_PROPERTY);
    }

    // Copies the beauty settings reported in capture metadata into this node through the regular
    // setters, so each value reaches native only if it differs from the cached one. A missing mode
    // reads as 0. Mode value 3 pushes only the automatic level. Mode value 2 pushes the soften,
    // brighten, eye and slim-face levels, each defaulting to 0 when absent. Any other value sets
    // the mode and returns, skipping the selfie-tone and STR steps below.
    private void applyUnihalBeautyEffect(@Nullable CaptureMetadata result) {
        CLog.i(SEC_BEAUTY_V4_TAG, "applyUnihalBeautyEffect");
        int beautyEffectModeValue = Optional.ofNullable(SemCaptureResult.getMetadataValue(result, SemCaptureResult.beautyEffectMode)).orElse(0);
        CLog.i(SEC_BEAUTY_V4_TAG, "applyUnihalBeautyEffect: SemCaptureResult.beautyEffectMode value=" + beautyEffectModeValue);
        BeautyNodeBase.BeautyEffectMode beautyEffectMode = BeautyNodeBase.BeautyEffectMode.fromValue(beautyEffectModeValue);
        // The mode is applied before the switch, so it is sent even when the switch returns early.
        setBeautyEffectMode(beautyEffectMode);

        switch (beautyEffectModeValue) {
            case 3:
                int levelValue = Optional.ofNullable(SemCaptureResult.getMetadataValue(result, SemCaptureResult.beautyEffectAutomaticLevel)).orElse(0);
                CLog.i(SEC_BEAUTY_V4_TAG, "applyUnihalBeautyEffect: SemCaptureResult.beautyEffectAutomaticLevel value=" + levelValue);
                setSmartBeautyLevel(levelValue);
                break;
            case 2:
                int softenLevel = Optional.ofNullable(SemCaptureResult.getMetadataValue(result, SemCaptureResult.beautyEffectSoftenLevel)).orElse(0);
                CLog.i(SEC_BEAUTY_V4_TAG, "applyUnihalBeautyEffect: SemCaptureResult.beautyEffectSoftenLevel value=" + softenLevel);
                setBeautySmoothnessLevel(softenLevel);
                int brightenLevel = Optional.ofNullable(SemCaptureResult.getMetadataValue(result, SemCaptureResult.beautyEffectBrightenLevel)).orElse(0);
                CLog.i(SEC_BEAUTY_V4_TAG, "applyUnihalBeautyEffect: SemCaptureResult.beautyEffectBrightenLevel value=" + brightenLevel);
                setBeautyBrightenLevel(brightenLevel);
                int eyeLevel = Optional.ofNullable(SemCaptureResult.getMetadataValue(result, SemCaptureResult.beautyEffectEyeLevel)).orElse(0);
                CLog.i(SEC_BEAUTY_V4_TAG, "applyUnihalBeautyEffect: SemCaptureResult.beautyEffectEyeLevel value=" + eyeLevel);
                setEyeEnlargementLevel(eyeLevel);
                int slimfaceLevel = Optional.ofNullable(SemCaptureResult.getMetadataValue(result, SemCaptureResult.beautyEffectSlimFaceLevel)).orElse(0);
                CLog.i(SEC_BEAUTY_V4_TAG, "applyUnihalBeautyEffect: SemCaptureResult.beautyEffectSlimFaceLevel value=" + slimfaceLevel);
                setSlimFaceLevel(slimfaceLevel);
                break;
            default:
                return;
        }

        // A missing preset index defaults to 2. Any index other than 1, including that default,
        // selects the natural tone; only 1 selects warm.
        int personalPresetIndex = Optional.ofNullable(SemCaptureResult.getMetadataValue(result, SemCaptureResult.personalPresetIndex)).orElse(2);
        CLog.i(SEC_BEAUTY_V4_TAG, "applyUnihalBeautyEffect: SemCaptureResult.personalPresetIndex value=" + personalPresetIndex);
        setSelfieToneMode((personalPresetIndex != 1 ?
                BeautyNodeBase.BeautySelfieToneMode.BEAUTY_SELFIE_TONE_MODE_NATURAL : BeautyNodeBase.BeautySelfieToneMode.BEAUTY_SELFIE_TONE_MODE_WARM).getValue());

        // Reached only for mode values 2 and 3.
        setBeautyStrEnable(true);
    }

    // Resets the cached settings to -1, false or null, so after re-initialization the first call
    // to each guarded setter differs from the cache and reaches native. For example,
    // setBeautySmoothnessLevel(0) after this is forwarded, while setBeautySmoothnessLevel(-1)
    // would still be skipped. The bypass, effect-ignore, STR, smart-beauty, flip and reshape-auto
    // fields are not reset here. super.deinitialize runs last.
    @Override
    public void deinitialize() {
        mDebugInfo = null;
        mBeautyBrightenControlEnable = false;
        mBeautyBrightenLevel = -1;
        mBeautyEffectMode = null;
        mBeautyEyeEnlargeLevel = -1;
        mBeautyFaceColorLevel = -1;
        mBeautyFaceRetouchLevel = -1;
        mBeautyReshapeCheekLevel = -1;
        mBeautyReshapeChinLevel = -1;
        mBeautyReshapeEyeLevel = -1;
        mBeautyReshapeLipLevel = -1;
        mBeautyReshapeNoseLevel = -1;
        mBeautySlimFaceLevel = -1;
        mBeautySmoothnessLevel = -1;
        mBrightnessValueProperty = -1;
        mColorTemperatureProperty = -1;
        mFaceDetectionEnable = false;
        mIsoProperty = -1;
        mProLightingType = -1;
        mSelfieToneMode = -1;
        mSmartBeautyLevel = -1;
        super.deinitialize();
    }

    // This node does no relighting: the getter reports no direction and the setter below ignores
    // its argument.
    @Nullable
    @Override
    public Point getRelightDirection() {
        return null;
    }

    @Override
    public void setRelightDirection(@Nullable Point direction) {
        // do nothing
    }

    // Likewise the relight level is always 0, and setRelightLevel ignores its argument.
    @Override
    public int getRelightLevel() {
        return 0;
    }

    @Override
    public void setRelightLevel(int level) {
        // do nothing
    }

    // PREPARE_INIT goes first, then exactly one init command, and super.onInitialized runs only
    // after that init returned true. A false result throws InvalidOperationException, so the base
    // initialization is skipped. In video mode the third init argument is the video mode id;
    // otherwise it is the beauty face mode from FeatureProvider.
    @Override
    public void onInitialized(@NonNull Map<NativeNode.Command<?>, Object[]> tagCommandMap) {
        CLog.i(SEC_BEAUTY_V4_TAG, "onInitialized");
        nativeCall(NATIVE_COMMAND_PREPARE_INIT, FeatureProvider.isBeautyLiteSupported());
        if (mBeautyVideoMode != BeautyNodeBase.BeautyVideoMode.OFF) {
            if (!nativeCall(NATIVE_COMMAND_INIT_FOR_VIDEO, mPreviewSize, mLensFacing, mBeautyVideoMode.getId())) {
                throw new InvalidOperationException("onInitialized fail - init lib fail");
            }
        } else {
            if (!nativeCall(NATIVE_COMMAND_INIT, mPreviewSize, mLensFacing, FeatureProvider.getBeautyFaceMode())) {
                throw new InvalidOperationException("onInitialized fail - init lib fail");
            }
        }
        super.onInitialized(tagCommandMap);
    }

    // HEIC, JPEG and RAW pictures pass through unchanged; only YUV captures get the beauty pass.
    @Nullable
    @Override
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer buffer, @NonNull ExtraBundle extra) {
        return buffer;
    }

    @Nullable
    @Override
    public ImageBuffer processPictureJpeg(@NonNull ImageBuffer buffer, @NonNull ExtraBundle extra) {
        return buffer;
    }

    @Override
    public ImageBuffer processPictureRaw(@NonNull ImageBuffer buffer, @NonNull ExtraBundle extra) {
        return buffer;
    }

    // Returns the buffer it received. It returns null, after calling onError, when a native
    // processing call returns false or an InvalidOperationException is thrown. On every non-null
    // return the debug info last delivered by the native callback is attached to the image info
    // and then cleared. This happens even when no beauty pass ran, in which case whatever
    // mDebugInfo holds, possibly null, is attached.
    @Nullable
    @Override
    public ImageBuffer processPictureYuv(@NonNull ImageBuffer buffer, @NonNull ExtraBundle extra) {
        CLog.i(SEC_BEAUTY_V4_TAG, "processPictureYuv E - UniHalBeauty %b, BeautyPropertyControl %b",
                mIsUnihalBeautyAvailable, mIsBeautyPropertyControlEnabled);
        ImageInfo imageInfo = buffer.getImageInfo();
        CaptureMetadata metadata = imageInfo.getCaptureMetadata();
        // Metadata-driven beauty settings are applied only when mIsUnihalBeautyAvailable is set
        // and property control is off. With property control on, the values set through the
        // setters stay in force for the capture.
        if (mIsUnihalBeautyAvailable && !mIsBeautyPropertyControlEnabled) {
            applyUnihalBeautyEffect(metadata);
        }

        if (!needPictureBeauty()) {
            CLog.i(SEC_BEAUTY_V4_TAG, "processPictureYuv - needPictureBeauty is false");
        } else {
            try {
                // Flip mode is sent on every beauty capture, as 0 when the metadata lacks it,
                // because setFlipModeProperty has no change guard.
                int flipMode = Optional.ofNullable(SemCaptureResult.getMetadataValue(metadata, SemCaptureResult.flipMode)).orElse(0);
                CLog.i(SEC_BEAUTY_V4_TAG, "processPictureYuv: SemCaptureResult.flipMode value=" + flipMode);
                setFlipModeProperty(flipMode);
                // WDR sensitivity is an array, and only its first element is used as the ISO
                // property; nothing is sent when the key is absent.
                Optional.ofNullable(SemCaptureResult.getMetadataValue(metadata, SemCaptureResult.wdrSensitivity))
                        .ifPresent((value) -> {
                            CLog.i(SEC_BEAUTY_V4_TAG, "processPictureYuv: SemCaptureResult.wdrSensitivity value="
                                    + StringUtils.deepToString(value));
                            setIsoProperty(value[0]);
                        });
                // Dynamic shot hint, brightness and color temperature are pushed straight as
                // camera properties when present, not through the setters. As a result,
                // mBrightnessValueProperty and mColorTemperatureProperty keep their cached values.
                Optional.ofNullable(SemCaptureResult.getMetadataValue(metadata, SemCaptureResult.dynamicShotHint))
                        .ifPresent((value) -> {
                            CLog.i(SEC_BEAUTY_V4_TAG, "processPictureYuv: SemCaptureResult.dynamicShotHint value=" + value);
                            tryNativeCall(NATIVE_COMMAND_CAMERA_PROPERTY,
                                    CameraProperty.CAMERA_CONTROL_DYNAMIC_SHOT_HINT.getId(),
                                    value);
                        });
                Optional.ofNullable(SemCaptureResult.getMetadataValue(metadata, SemCaptureResult.brightnessValue))
                        .ifPresent((value) -> {
                            CLog.i(SEC_BEAUTY_V4_TAG, "processPictureYuv: SemCaptureResult.brightnessValue value=" + value);
                            tryNativeCall(NATIVE_COMMAND_CAMERA_PROPERTY,
                                    CameraProperty.CAMERA_BRIGHTNESS_VALUE.getId(), value);
                        });
                Optional.ofNullable(SemCaptureResult.getMetadataValue(metadata, SemCaptureResult.colorTemperature))
                        .ifPresent((value) -> {
                            CLog.i(SEC_BEAUTY_V4_TAG, "processPictureYuv: SemCaptureResult.colorTemperature value=" + value);
                            tryNativeCall(NATIVE_COMMAND_CAMERA_PROPERTY,
                                    CameraProperty.CAMERA_COLOR_TEMPERATURE.getId(), value);
                        });
                // In video mode the buffer and its image info go to native together as one
                // BufferInfo instead of buffer, size and strides.
                if (mBeautyVideoMode != BeautyNodeBase.BeautyVideoMode.OFF) {
                    BufferInfo bufferInfo = new BufferInfo(buffer, imageInfo);
                    CLog.i(SEC_BEAUTY_V4_TAG, "processPictureYuv: " + bufferInfo);
                    if (!nativeCall2(NATIVE_COMMAND_PROCESS_CAPTURE_VIDEO, (Object) bufferInfo)) {
                        CLog.e(SEC_BEAUTY_V4_TAG, "processPictureYuv X: failed to process beauty for capture");
                        mNodeCallback.onError();
                        return null;
                    }
                } else {
                    // The preview brighten value, when the extra bundle holds one, is sent before
                    // the capture pass runs.
                    Optional.ofNullable(extra.get(ExtraBundle.BEAUTY_PREVIEW_BRIGHTEN))
                            .ifPresent((value) -> {
                                CLog.i(SEC_BEAUTY_V4_TAG,
                                        "processPictureYuv: ExtraBundle.BEAUTY_PREVIEW_BRIGHTEN value=" + value);
                                tryNativeCall(NATIVE_COMMAND_BEAUTY_PROPERTY,
                                        BeautyProperty.BEAUTY_PREV_BRIGHTEN.getId(), value);
                            });
                    // A false result is handled like an exception: onError, then null.
                    if (!nativeCall2(NATIVE_COMMAND_PROCESS_BEAUTY_FOR_CAPTURE, (Object) buffer,
                            buffer.getImageInfo().getSize(),
                            imageInfo.getStrideInfo())) {
                        CLog.e(SEC_BEAUTY_V4_TAG, "processPictureYuv X: failed to process beauty for capture");
                        mNodeCallback.onError();
                        return null;
                    }

                }
            } catch (InvalidOperationException e) {
                CLog.e(SEC_BEAUTY_V4_TAG, "processPictureYuv X: fail - " + e);
                mNodeCallback.onError();
                return null;
            }
        }

        // Clearing after attaching keeps one capture's debug info from being attached to the next
        // capture.
        buffer.getImageInfo().setExtraDebugInfoApp4(mDebugInfo);
        mDebugInfo = null;
        CLog.i(SEC_BEAUTY_V4_TAG, "processPictureYuv X");
        return buffer;
    }

    // Returns the same image, or null when native processing reports failure or throws; unlike the
    // picture path, onError is not called here. When needPreviewBeauty is false the image passes
    // through untouched.
    @Nullable
    @Override
    public Image processPreview(@NonNull Image image, @NonNull ExtraBundle extra) {
        if (needPreviewBeauty()) {
            try {
                StrideInfo strideInfo = new StrideInfo(image);
                if (!nativeCall(NATIVE_COMMAND_PROCESS_BEAUTY, NativeUtils.getNativeContext(image), strideInfo)) {
                    CLog.e(SEC_BEAUTY_V4_TAG, "processPreview fail - process beauty fail");
                    return null;
                }
            } catch (InvalidOperationException e) {
                CLog.e(SEC_BEAUTY_V4_TAG, "processPreview fail - " + e);
                return null;
            }
        }

        return image;
    }

    // super.reconfigure runs first, so the native call reads mPreviewSize and mLensFacing as the
    // base leaves them. A false result throws InvalidOperationException to the caller.
    @Override
    public void reconfigure(@NonNull BeautyNodeBase.BeautyInitParam initParam) {
        CLog.i(SEC_BEAUTY_V4_TAG, "reconfigure - %s", initParam);
        super.reconfigure(initParam);
        if (!nativeCall(NATIVE_COMMAND_RECONFIGURE, mPreviewSize, mLensFacing)) {
            throw new InvalidOperationException("reconfigure fail");
        }
    }

    // Like most setters below, this one forwards to native only when the value changes; booleans
    // are sent as 1 or 0.
    @Override
    public void setBeautyBrightenControlEnable(boolean brigntenControlEnable) {
        if ((mBeautyBrightenControlEnable != brigntenControlEnable)) {
            CLog.i(SEC_BEAUTY_V4_TAG, "setBeautyBrightenControl " + brigntenControlEnable);
            mBeautyBrightenControlEnable = brigntenControlEnable;
            tryNativeCall(NATIVE_COMMAND_BEAUTY_PROPERTY, BeautyProperty.BEAUTY_BRIGHTEN_CONTROL.getId(),
                    mBeautyBrightenControlEnable ? 1 : 0);
        }
    }

    @Override
    public void setBeautyBrightenLevel(int level) {
        if (mBeautyBrightenLevel != level) {
            CLog.i(SEC_BEAUTY_V4_TAG, "setBeautyBrightenLevel " + level);
            mBeautyBrightenLevel = level;
            tryNativeCall(NATIVE_COMMAND_BEAUTY_PROPERTY, BeautyProperty.BEAUTY_BRIGHTEN.getId(), mBeautyBrightenLevel);
        }
    }

    @Override
    public void setBeautyBypass(boolean isBeautyBypassed) {
        if (mBeautyBypass != isBeautyBypassed) {
            CLog.i(SEC_BEAUTY_V4_TAG, "setBeautyBypass " + isBeautyBypassed);
            mBeautyBypass = isBeautyBypassed;
            tryNativeCall(NATIVE_COMMAND_BEAUTY_PROPERTY, BeautyProperty.BEAUTY_BYPASS.getId(), mBeautyBypass ? 1 : 0);
        }
    }

    @Override
    public void setBeautyEffectIgnore(boolean mIsIgnoredBeauty) {
        if (mBeautyEffectIgnore != mIsIgnoredBeauty) {
            CLog.i(SEC_BEAUTY_V4_TAG, "setBeautyEffectIgnore " + mIsIgnoredBeauty);
            mBeautyEffectIgnore = mIsIgnoredBeauty;
            tryNativeCall(NATIVE_COMMAND_BEAUTY_PROPERTY, BeautyProperty.BEAUTY_OFF.getId(), mBeautyEffectIgnore ? 1 : 0);
        }
    }

    // Native receives the mode's own id from getId, not the raw metadata value that
    // applyUnihalBeautyEffect mapped through fromValue.
    @Override
    public void setBeautyEffectMode(@NonNull BeautyNodeBase.BeautyEffectMode beautyEffectMode) {
        if (mBeautyEffectMode != beautyEffectMode) {
            CLog.i(SEC_BEAUTY_V4_TAG, "setBeautyEffectMode " + beautyEffectMode);
            mBeautyEffectMode = beautyEffectMode;
            tryNativeCall(NATIVE_COMMAND_BEAUTY_PROPERTY, BeautyProperty.BEAUTY_EFFECT_MODE.getId(), mBeautyEffectMode.getId());
        }
    }

    // One retouch level drives both smoothness and brighten, and it turns brighten control off.
    // For example, level 3 sends soften 3, brighten control 0 and brighten 3, each through its own
    // guarded setter. The guard compares only against mBeautyFaceRetouchLevel, so repeating 3
    // sends nothing even if the sub-levels were changed directly in between.
    @Override
    public void setBeautyFaceRetouchLevel(int level) {
        if (mBeautyFaceRetouchLevel != level) {
            CLog.i(SEC_BEAUTY_V4_TAG, "setBeautyFaceRetouchLevel " + level);
            mBeautyFaceRetouchLevel = level;
            setBeautySmoothnessLevel(mBeautyFaceRetouchLevel);
            setBeautyBrightenControlEnable(false);
            setBeautyBrightenLevel(mBeautyFaceRetouchLevel);
        }
    }

    // Only records the flag, with no native call. processPictureYuv reads it to decide whether
    // capture metadata may override the settings made through the setters.
    @Override
    public void setBeautyPropertyControlEnabled(boolean enabled) {
        if (mIsBeautyPropertyControlEnabled != enabled) {
            CLog.i(SEC_BEAUTY_V4_TAG, "setBeautyPropertyControlEnabled " + enabled);
            mIsBeautyPropertyControlEnabled = enabled;
        }
    }

    // Also reached through setBeautyFaceRetouchLevel and through applyUnihalBeautyEffect for mode
    // value 2.
    @Override
    public void setBeautySmoothnessLevel(int level) {
        if (mBeautySmoothnessLevel != level) {
            CLog.i(SEC_BEAUTY_V4_TAG, "setBeautySmoothnessLevel " + level);
            mBeautySmoothnessLevel = level;
            tryNativeCall(NATIVE_COMMAND_BEAUTY_PROPERTY, BeautyProperty.BEAUTY_SOFTEN.getId(), mBeautySmoothnessLevel);
        }
    }

    @Override
    public void setBeautyStrEnable(boolean enable) {
        if (mBeautyStrEnable != enable) {
            CLog.i(SEC_BEAUTY_V4_TAG, "setBeautyStrEnable " + enable);
            mBeautyStrEnable = enable;
            tryNativeCall(NATIVE_COMMAND_CAMERA_PROPERTY,
                    CameraProperty.CAMERA_STR_ENABLE.getId(), mBeautyStrEnable ? 1 : 0);
        }
    }

    @Override
    public void setBrightnessValueProperty(int brightnessValue) {
        if (mBrightnessValueProperty != brightnessValue) {
            mBrightnessValueProperty = brightnessValue;
            tryNativeCall(NATIVE_COMMAND_CAMERA_PROPERTY, CameraProperty.CAMERA_BRIGHTNESS_VALUE.getId(), brightnessValue);
        }
    }

    @Override
    public void setColorTemperatureProperty(int colorTemperature) {
        if (mColorTemperatureProperty != colorTemperature) {
            mColorTemperatureProperty = colorTemperature;
            tryNativeCall(NATIVE_COMMAND_CAMERA_PROPERTY, CameraProperty.CAMERA_COLOR_TEMPERATURE.getId(), colorTemperature);
        }
    }

    // Sent on every call with no change guard. The value handed to native is the object
    // orientation derived from device orientation, lens facing and sensor orientation, not the raw
    // device orientation.
    @Override
    public void setDeviceOrientation(int deviceOrientation) {
        mDeviceOrientation = deviceOrientation;
        tryNativeCall(NATIVE_COMMAND_CAMERA_PROPERTY, CameraProperty.CAMERA_ORIENTATION.getId(),
                ImageUtils.getObjectOrientation(mDeviceOrientation, mLensFacing, mSensorOrientation));
    }

    @Override
    public void setEyeEnlargementLevel(int level) {
        if (mBeautyEyeEnlargeLevel != level) {
            CLog.i(SEC_BEAUTY_V4_TAG, "setEyeEnlargementLevel " + level);
            mBeautyEyeEnlargeLevel = level;
            tryNativeCall(NATIVE_COMMAND_BEAUTY_PROPERTY, BeautyProperty.BEAUTY_EYE.getId(), mBeautyEyeEnlargeLevel);
        }
    }

    @Override
    public void setFaceColorLevel(int level) {
        if (mBeautyFaceColorLevel != level) {
            CLog.i(SEC_BEAUTY_V4_TAG, "setFaceColorLevel " + level);
            mBeautyFaceColorLevel = level;
            tryNativeCall(NATIVE_COMMAND_BEAUTY_PROPERTY, BeautyProperty.BEAUTY_FACE_COLOR.getId(), mBeautyFaceColorLevel);
        }
    }

    // Sends the boolean through its own single-argument command rather than as a property id/value
    // pair.
    @Override
    public void setFaceDetectionEnable(boolean enable) {
        if (mFaceDetectionEnable != enable) {
            CLog.i(SEC_BEAUTY_V4_TAG, "setFaceDetectionEnable " + enable);
            mFaceDetectionEnable = enable;
            tryNativeCall(NATIVE_COMMAND_SW_FACE_DETECTION_MODE, (Object) mFaceDetectionEnable);
        }
    }

    // No change guard: every call logs and pushes the flip mode, and processPictureYuv calls it
    // once per beauty capture.
    @Override
    public void setFlipModeProperty(int flipMode) {
        CLog.i(SEC_BEAUTY_V4_TAG, "setFlipModeProperty " + flipMode);
        mFlipModeProperty = flipMode;
        tryNativeCall(NATIVE_COMMAND_SET_FLIP_MODE, mFlipModeProperty);
    }

    @Override
    public void setIsoProperty(int isoValue) {
        if (mIsoProperty != isoValue) {
            mIsoProperty = isoValue;
            tryNativeCall(NATIVE_COMMAND_CAMERA_PROPERTY, CameraProperty.CAMERA_ISO.getId(), mIsoProperty);
        }
    }

    // The pro-lighting type also has its own single-argument command rather than a property id.
    @Override
    public void setProLightingType(int proLightingType) {
        if (mProLightingType != proLightingType) {
            CLog.i(SEC_BEAUTY_V4_TAG, "setProLightingType " + proLightingType);
            mProLightingType = proLightingType;
            tryNativeCall(NATIVE_COMMAND_PRO_LIGHTING_TYPE, mProLightingType);
        }
    }

    // No change guard, so the value is forwarded on every call.
    @Override
    public void setReshapeAutoSupport(int reshapeAutoSupport) {
        CLog.i(SEC_BEAUTY_V4_TAG, "setReshapeAutoSupport " + reshapeAutoSupport);
        mBeautyReshapeAutoSupport = reshapeAutoSupport;
        tryNativeCall(NATIVE_COMMAND_RESHAPE_PROPERTY,
                ReshapeProperty.RESHAPE_AUTO_SUPPORT.getId(), mBeautyReshapeAutoSupport);
    }

    @Override
    public void setReshapeCheekLevel(int level) {
        if (mBeautyReshapeCheekLevel != level) {
            CLog.i(SEC_BEAUTY_V4_TAG, "setReshapeCheekLevel " + level);
            mBeautyReshapeCheekLevel = level;
            tryNativeCall(NATIVE_COMMAND_RESHAPE_PROPERTY,
                    ReshapeProperty.RESHAPE_CHEEK_LEVEL.getId(), mBeautyReshapeCheekLevel);
        }
    }

    @Override
    public void setReshapeChinLevel(int level) {
        if (mBeautyReshapeChinLevel != level) {
            CLog.i(SEC_BEAUTY_V4_TAG, "setReshapeChinLevel " + level);
            mBeautyReshapeChinLevel = level;
            tryNativeCall(NATIVE_COMMAND_RESHAPE_PROPERTY,
                    ReshapeProperty.RESHAPE_CHIN_LEVEL.getId(), mBeautyReshapeChinLevel);
        }
    }

    @Override
    public void setReshapeEyeLevel(int level) {
        if (mBeautyReshapeEyeLevel != level) {
            CLog.i(SEC_BEAUTY_V4_TAG, "setReshapeEyeLevel " + level);
            mBeautyReshapeEyeLevel = level;
            tryNativeCall(NATIVE_COMMAND_RESHAPE_PROPERTY,
                    ReshapeProperty.RESHAPE_EYE_LEVEL.getId(), mBeautyReshapeEyeLevel);
        }
    }

    @Override
    public void setReshapeLipLevel(int level) {
        if (mBeautyReshapeLipLevel != level) {
            CLog.i(SEC_BEAUTY_V4_TAG, "setReshapeLipLevel " + level);
            mBeautyReshapeLipLevel = level;
            tryNativeCall(NATIVE_COMMAND_RESHAPE_PROPERTY,
                    ReshapeProperty.RESHAPE_LIP_LEVEL.getId(), mBeautyReshapeLipLevel);
        }
    }

    @Override
    public void setReshapeNoseLevel(int level) {
        if (mBeautyReshapeNoseLevel != level) {
            CLog.i(SEC_BEAUTY_V4_TAG, "setReshapeNoseLevel " + level);
            mBeautyReshapeNoseLevel = level;
            tryNativeCall(NATIVE_COMMAND_RESHAPE_PROPERTY,
                    ReshapeProperty.RESHAPE_NOSE_LEVEL.getId(), mBeautyReshapeNoseLevel);
        }
    }

    // applyUnihalBeautyEffect calls this with the value of a BeautySelfieToneMode constant.
    @Override
    public void setSelfieToneMode(int selfieToneMode) {
        if (mSelfieToneMode != selfieToneMode) {
            CLog.i(SEC_BEAUTY_V4_TAG, "setSelfieToneMode " + selfieToneMode);
            mSelfieToneMode = selfieToneMode;
            tryNativeCall(NATIVE_COMMAND_CAMERA_PROPERTY,
                    CameraProperty.CAMERA_SELFIE_TONE_MODE.getId(), mSelfieToneMode);
        }
    }

    // Counterpart of setBeautyFaceRetouchLevel: it turns brighten control on before setting the
    // brighten level and leaves smoothness alone.
    @Override
    public void setSkinBrightLevel(int level) {
        CLog.i(SEC_BEAUTY_V4_TAG, "setSkinBrightLevel " + level);
        setBeautyBrightenControlEnable(true);
        setBeautyBrightenLevel(level);
    }

    @Override
    public void setSlimFaceLevel(int level) {
        if (mBeautySlimFaceLevel != level) {
            CLog.i(SEC_BEAUTY_V4_TAG, "setSlimFaceLevel " + level);
            mBeautySlimFaceLevel = level;
            tryNativeCall(NATIVE_COMMAND_BEAUTY_PROPERTY, BeautyProperty.BEAUTY_SLIM_FACE.getId(), mBeautySlimFaceLevel);
        }
    }

    // Sends a property id marked deprecated in BeautyProperty; native still receives it.
    @Override
    public void setSmartBeautyEnable(boolean enableSmartBeauty) {
        if (mEnableSmartBeauty != enableSmartBeauty) {
            CLog.i(SEC_BEAUTY_V4_TAG, "setSmartBeautyEnable " + enableSmartBeauty);
            mEnableSmartBeauty = enableSmartBeauty;
            tryNativeCall(NATIVE_COMMAND_BEAUTY_PROPERTY,
                    BeautyProperty.BEAUTY_AUTOMATIC_ENABLE.getId(),
                    mEnableSmartBeauty ? 1 : 0);
        }
    }

    // applyUnihalBeautyEffect calls this for mode value 3 with the automatic level from metadata.
    @Override
    public void setSmartBeautyLevel(int level) {
        if (mSmartBeautyLevel != level) {
            CLog.i(SEC_BEAUTY_V4_TAG, "setSmartBeautyLevel " + level);
            mSmartBeautyLevel = level;
            tryNativeCall(NATIVE_COMMAND_BEAUTY_PROPERTY, BeautyProperty.BEAUTY_AUTOMATIC_LEVEL.getId(), mSmartBeautyLevel);
        }
    }

    // Ids sent as the first argument of NATIVE_COMMAND_BEAUTY_PROPERTY. Native code reads these
    // numbers, so the gaps up to 20 and 100 must stay as they are. The deprecated entries are
    // still sent by setBeautyBrightenControlEnable, setBeautyBypass, setBeautyEffectIgnore and
    // setSmartBeautyEnable.
    public enum BeautyProperty {
        BEAUTY_SOFTEN(0),
        BEAUTY_BRIGHTEN(1),
        BEAUTY_EYE(2),
        BEAUTY_SLIM_FACE(3),
        BEAUTY_FACE_COLOR(4),
        BEAUTY_AUTOMATIC_LEVEL(5),
        @Deprecated
        BEAUTY_AUTOMATIC_ENABLE(6),
        @Deprecated
        BEAUTY_BYPASS(7),
        @Deprecated
        BEAUTY_OFF(8),
        BEAUTY_PREV_BRIGHTEN(9),
        @Deprecated
        BEAUTY_BRIGHTEN_CONTROL(10),
        BEAUTY_EFFECT_MODE(20),
        BEAUTY_MODE_CONFIG(100);

        private final int mId;

        BeautyProperty(int id) {mId = id;}

        public final int getId() {return mId;}
    }

    // Ids sent as the first argument of NATIVE_COMMAND_CAMERA_PROPERTY by the camera-related
    // setters and by processPictureYuv.
    public enum CameraProperty {
        CAMERA_LLS(0),
        CAMERA_SCENEBV(1),
        CAMERA_FRONT_SAVE_AS_FLIP(2),
        CAMERA_STR_ENABLE(3),
        CAMERA_FRONT(4),
        CAMERA_ISO(5),
        CAMERA_ORIENTATION(6),
        CAMERA_SELFIE_TONE_MODE(7),
        CAMERA_CONTROL_DYNAMIC_SHOT_HINT(8),
        CAMERA_BRIGHTNESS_VALUE(9),
        CAMERA_COLOR_TEMPERATURE(10);

        private final int mId;

        CameraProperty(int id) {mId = id;}

        public final int getId() {return mId;}
    }

    // Ids sent as the first argument of NATIVE_COMMAND_RESHAPE_PROPERTY: one per reshape level
    // setter, plus the auto-support value.
    public enum ReshapeProperty {
        RESHAPE_EYE_LEVEL(0),
        RESHAPE_CHEEK_LEVEL(1),
        RESHAPE_NOSE_LEVEL(2),
        RESHAPE_LIP_LEVEL(3),
        RESHAPE_CHIN_LEVEL(4),
        RESHAPE_AUTO_SUPPORT(5);

        private final int mId;

        ReshapeProperty(int id) {mId = id;}

        public final int getId() {return mId;}
    }
}
