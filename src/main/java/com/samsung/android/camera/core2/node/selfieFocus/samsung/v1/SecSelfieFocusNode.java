/*
 * Connects camera frames and selfie beauty settings to a native library through numbered commands.
 * The constructor stores the preview size and the callback. onInitialized registers the
 * face-detection and error callbacks, then sends the init command with that size, and throws if
 * init fails. Each setter caches its value and sends a command only when the value changes.
 * processPreview and processPicture hand image data to native code and return null on failure,
 * while native face and error events are relayed to the node callback.
 */
package com.samsung.android.camera.core2.node.selfieFocus.samsung.v1;

import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.params.Face;
import android.media.Image;
import androidx.annotation.NonNull;
import android.util.Size;

import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.node.NativeNode;
import com.samsung.android.camera.core2.node.selfieFocus.SelfieFocusNodeBase;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.DirectBuffer;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.NativeUtils;

import java.util.Map;

public class SecSelfieFocusNode extends SelfieFocusNodeBase {
    private static final CLog.Tag TAG = new CLog.Tag("V1/" + SecSelfieFocusNode.class.getSimpleName());

    /**
     * Cached settings start at Java defaults (null, 0, false), so a first call that sets a level
     * to 0 or a flag to false sends no native command, because the change guard sees no
     * difference.
     */
    private Size mPreviewSize;
    private boolean mFaceDetectionEnable;
    private boolean mLLSProperty;
    private boolean mFrontSaveAsFlipProperty;
    private int mSceneBvProperty;
    private int mDeviceOrientation;
    private int mBokehPreviewSkinSoftLevel;
    private int mBokehPictureSkinSoftLevel;
    private int mBokehSkinBrightLevel;
    private int mBokehEyeEnlargeLevel;
    private int mBokehSlimFaceLevel;
    private int mBokehFaceColorLevel;
    private int mBokehFaceRetouchLevel;

    /**
     * Each Command pairs a native command id with its argument types, and its type parameter is
     * what the native call returns: Void for the setting commands, Boolean for the init and
     * process commands, whose result is checked as success.
     */
    private static final NativeNode.Command<Void>    NATIVE_COMMAND_ORIENTATION
            = new NativeNode.Command<Void>(1000, Integer.class) {};
    private static final NativeNode.Command<Void>   NATIVE_COMMAND_SW_FACE_DETECTION_MODE
            = new NativeNode.Command<Void>(10, Boolean.class) {};
    private static final NativeNode.Command<Void>
            NATIVE_COMMAND_PREVIEW_SKIN_SOFTEN_LEVEL = new NativeNode.Command<Void>(20, Integer.class) {};
    private static final NativeNode.Command<Void>
            NATIVE_COMMAND_PICTURE_SKIN_SOFTEN_LEVEL = new NativeNode.Command<Void>(21, Integer.class) {};
    private static final NativeNode.Command<Void>   NATIVE_COMMAND_SKIN_BRIGHT_LEVEL
            = new NativeNode.Command<Void>(22, Integer.class) {};
    private static final NativeNode.Command<Void>   NATIVE_COMMAND_EYE_ENLARGEMENT_LEVEL
            = new NativeNode.Command<Void>(23, Integer.class) {};
    private static final NativeNode.Command<Void>   NATIVE_COMMAND_SLIM_FACE_LEVEL
            = new NativeNode.Command<Void>(24, Integer.class) {};
    private static final NativeNode.Command<Void>   NATIVE_COMMAND_FACE_COLOR_LEVEL
            = new NativeNode.Command<Void>(25, Integer.class) {};
    private static final NativeNode.Command<Void>   NATIVE_COMMAND_LLS
            = new NativeNode.Command<Void>(30, Boolean.class) {};
    private static final NativeNode.Command<Void>   NATIVE_COMMAND_SCENE_BV
            = new NativeNode.Command<Void>(31, Integer.class) {};
    private static final NativeNode.Command<Void>   NATIVE_COMMAND_FRONT_SAVE_AS_FLIP
            = new NativeNode.Command<Void>(32, Boolean.class) {};
    /**
     * Takes the preview Size and returns whether the library initialized, which onInitialized
     * checks.
     */
    private static final NativeNode.Command<Boolean> NATIVE_COMMAND_INIT
            = new NativeNode.Command<Boolean>(100, Size.class) {};
    /**
     * Takes the Long native context of a preview Image, obtained through
     * NativeUtils.getNativeContext in processPreview.
     */
    private static final NativeNode.Command<Boolean> NATIVE_COMMAND_PROCESS_BOKEH
            = new NativeNode.Command<Boolean>(101, Long.class) {};
    /**
     * Takes the picture buffer together with its Size, both read from the ImageBuffer in
     * processPicture.
     */
    private static final NativeNode.Command<Boolean> NATIVE_COMMAND_PROCESS_BOKEH_FOR_CAPTURE
            = new NativeNode.Command<Boolean>(102, DirectBuffer.class, Size.class) {};
    /**
     * Sent with true from prepareTakePicture before a capture.
     */
    private static final NativeNode.Command<Void>  NATIVE_COMMAND_PROCESS_BOKEH_PREPARE_CAPTURE
            = new NativeNode.Command<Void>(103, Boolean.class) {};

    /**
     * Set once in the constructor; receives relayed face, error and processing-failure events.
     */
    private final SelfieFocusNodeBase.NodeCallback mNodeCallback;
    /**
     * Native event id 1 delivers detected faces; a null array is replaced by an empty one, so
     * onSwFaceDetection never receives null.
     */
    private final NativeNode.NativeCallback mFaceDetectionCallback = new NativeNode.NativeCallback<Face[], Void, Void>(1) {
        @Override
        public void onPostEventFromNative(Face[] faces, Void arg1, Void arg2) {
            if(faces == null){
                mNodeCallback.onSwFaceDetection(new Face[0]);
            }else {
                mNodeCallback.onSwFaceDetection(faces);
            }
        }
    };

    /**
     * Native event id 3 passes the error type to onError unchanged.
     */
    private final NativeNode.NativeCallback mErrorCallback = new NativeNode.NativeCallback<Integer, Void, Void>(3) {
        @Override
        public void onPostEventFromNative(Integer errorType, Void arg1, Void arg2) {
            mNodeCallback.onError(errorType);
        }
    };

    /**
     * Both arguments are null-checked before they are stored; the preview size is used later by
     * the init command in onInitialized.
     */
    public SecSelfieFocusNode(@NonNull Size previewSize, @NonNull SelfieFocusNodeBase.NodeCallback callback) {
        super(1400100, true);
        ConditionChecker.checkNotNull(previewSize, "previewSize");
        ConditionChecker.checkNotNull(callback, "callback");
        mPreviewSize = previewSize;
        mNodeCallback = callback;
    }

    @Override
    public int getBokehFaceRetouchLevel() {
        return mBokehFaceRetouchLevel;
    }

    /**
     * One retouch level drives three settings: preview skin soften, picture skin soften and skin
     * bright. Each of those setters has its own change guard. For example, setting 3 while skin
     * bright is already 3 sends only the two soften commands. The retouch value itself is only
     * cached and has no native command.
     */
    @Override
    public void setBokehFaceRetouchLevel(int bokehFaceRetouchLevel) {
        if (mBokehFaceRetouchLevel != bokehFaceRetouchLevel) {
            CLog.d(TAG, "setBokehFaceRetouchLevel " + bokehFaceRetouchLevel);
            mBokehFaceRetouchLevel = bokehFaceRetouchLevel;

            setPreviewSkinSoftenLevel(bokehFaceRetouchLevel);
            setPictureSkinSoftenLevel(bokehFaceRetouchLevel);
            setSkinBrightLevel(bokehFaceRetouchLevel);
        }
    }

    @Override
    public int getDeviceOrientation() {
        return mDeviceOrientation;
    }

    /**
     * The same pattern holds for every setter below: store the value, then send it once, so
     * repeated equal values cause no native traffic.
     */
    @Override
    public void setDeviceOrientation(int deviceOrientation) {
        if (mDeviceOrientation != deviceOrientation) {
            CLog.d(TAG, "setDeviceOrientation " + deviceOrientation);
            mDeviceOrientation = deviceOrientation;
            tryNativeCall(NATIVE_COMMAND_ORIENTATION, mDeviceOrientation);
        }
    }

    @Override
    public int getEyeEnlargementLevel() {
        return mBokehEyeEnlargeLevel;
    }

    @Override
    public void setEyeEnlargementLevel(int eyeEnlargeLevel) {
        if (mBokehEyeEnlargeLevel != eyeEnlargeLevel) {
            CLog.d(TAG, "setEyeEnlargementLevel " + eyeEnlargeLevel);
            mBokehEyeEnlargeLevel = eyeEnlargeLevel;
            tryNativeCall(NATIVE_COMMAND_EYE_ENLARGEMENT_LEVEL, mBokehEyeEnlargeLevel);
        }
    }

    @Override
    public int getFaceColorLevel() {
        return mBokehFaceColorLevel;
    }

    @Override
    public void setFaceColorLevel(int faceColorLevel) {
        if (mBokehFaceColorLevel != faceColorLevel) {
            CLog.d(TAG, "setFaceColorLevel " + faceColorLevel);
            mBokehFaceColorLevel = faceColorLevel;
            tryNativeCall(NATIVE_COMMAND_FACE_COLOR_LEVEL, mBokehFaceColorLevel);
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
            tryNativeCall(NATIVE_COMMAND_SW_FACE_DETECTION_MODE, mFaceDetectionEnable);
        }
    }

    @Override
    public boolean getLLSProperty() {
        return mLLSProperty;
    }

    /**
     * The parameter shadows the field, which is why the field is written through this.
     */
    @Override
    public void setLLSProperty(boolean mLLSProperty) {
        if (this.mLLSProperty != mLLSProperty) {
            CLog.d(TAG, "setLLSProperty " + mLLSProperty);
            this.mLLSProperty = mLLSProperty;
            tryNativeCall(NATIVE_COMMAND_LLS, this.mLLSProperty);
        }
    }

    @Override
    public int getSceneBvProperty() {
        return mSceneBvProperty;
    }

    /**
     * Also called from processPicture with the scene index carried by each captured frame.
     */
    @Override
    public void setSceneBvProperty(int mSceneBvProperty) {
        if (this.mSceneBvProperty != mSceneBvProperty) {
            CLog.d(TAG, "setSceneBvProperty " + mSceneBvProperty);
            this.mSceneBvProperty = mSceneBvProperty;
            tryNativeCall(NATIVE_COMMAND_SCENE_BV, this.mSceneBvProperty);
        }
    }

    @Override
    public int getPictureSkinSoftenLevel() {
        return mBokehPictureSkinSoftLevel;
    }

    /**
     * Unlike the other setters, this one sends its command through tryNativeCall2, the variant
     * family also used on the capture path.
     */
    @Override
    public void setPictureSkinSoftenLevel(int pictureSkinSoftenLevel) {
        if (mBokehPictureSkinSoftLevel != pictureSkinSoftenLevel) {
            CLog.d(TAG, "setPictureSkinSoftenLevel " + pictureSkinSoftenLevel);
            mBokehPictureSkinSoftLevel = pictureSkinSoftenLevel;
            tryNativeCall2(NATIVE_COMMAND_PICTURE_SKIN_SOFTEN_LEVEL, mBokehPictureSkinSoftLevel);
        }
    }

    @Override
    public int getPreviewSkinSoftenLevel() {
        return mBokehPreviewSkinSoftLevel;
    }

    @Override
    public void setPreviewSkinSoftenLevel(int previewSkinSoftenLevel) {
        if (mBokehPreviewSkinSoftLevel != previewSkinSoftenLevel) {
            CLog.d(TAG, "setSkinSoftenLevel " + previewSkinSoftenLevel);
            mBokehPreviewSkinSoftLevel = previewSkinSoftenLevel;
            tryNativeCall(NATIVE_COMMAND_PREVIEW_SKIN_SOFTEN_LEVEL, mBokehPreviewSkinSoftLevel);
        }
    }

    @Override
    public int getSkinBrightLevel() {
       return mBokehSkinBrightLevel;
    }

    @Override
    public void setSkinBrightLevel(int skinBrightLevel) {
        if (mBokehSkinBrightLevel != skinBrightLevel) {
            CLog.d(TAG, "setSkinBrightLevel " + skinBrightLevel);
            mBokehSkinBrightLevel = skinBrightLevel;
            tryNativeCall(NATIVE_COMMAND_SKIN_BRIGHT_LEVEL, mBokehSkinBrightLevel);
        }
    }

    @Override
    public int getSlimFaceLevel() {
        return mBokehSlimFaceLevel;
    }

    @Override
    public void setSlimFaceLevel(int slimFaceLevel) {
        if (mBokehSlimFaceLevel != slimFaceLevel) {
            CLog.d(TAG, "setSlimFaceLevel " + slimFaceLevel);
            mBokehSlimFaceLevel = slimFaceLevel;
            tryNativeCall(NATIVE_COMMAND_SLIM_FACE_LEVEL, mBokehSlimFaceLevel);
        }
    }

    @Override
    public boolean getSaveAsFlipProperty() {
        return mFrontSaveAsFlipProperty;
    }

    @Override
    public void setSaveAsFlipProperty(boolean frontSaveAsFlipProperty) {
        // The parameter is sent rather than the field, but after the assignment above the two are
        // equal.
        if (mFrontSaveAsFlipProperty != frontSaveAsFlipProperty) {
            CLog.d(TAG, "setSaveAsFlipProperty " + frontSaveAsFlipProperty);
            mFrontSaveAsFlipProperty = frontSaveAsFlipProperty;
            tryNativeCall(NATIVE_COMMAND_FRONT_SAVE_AS_FLIP, frontSaveAsFlipProperty);
        }
    }

    /**
     * Calls nativeCall2 directly instead of a try variant, and there is no return value to check.
     */
    @Override
    public void prepareTakePicture() {
        nativeCall2(NATIVE_COMMAND_PROCESS_BOKEH_PREPARE_CAPTURE, true);
    }

    /**
     * The frame's beauty scene index is applied first, so the capture command runs with that
     * frame's value. The buffer is processed in place and returned as is on success. A false
     * result or an InvalidOperationException both lead to onError(3) and a null return.
     */
    @Override
    public ImageBuffer processPicture(ImageBuffer imageBuffer, ExtraBundle extra) {
        CLog.d(TAG, "processPicture");
        try {
            CaptureResult captureResult = imageBuffer.getImageInfo().getCaptureResult();
            Integer currentSceneBvProperty = SemCaptureResult.get(captureResult, SemCaptureResult.CONTROL_BEAUTY_SCENE_INDEX);
            // When the capture result lacks the key, the previously cached scene value stays in
            // effect.
            if(currentSceneBvProperty != null){
                setSceneBvProperty(currentSceneBvProperty);
            }
            boolean result = nativeCall2(NATIVE_COMMAND_PROCESS_BOKEH_FOR_CAPTURE, imageBuffer, imageBuffer.getImageInfo().getSize());
            if (!result) {
                CLog.e(TAG, "processPicture fail - process SelfieFocus for capture fail");
                mNodeCallback.onError(3);
                // A null return tells the caller that no processed picture was produced.
                imageBuffer = null;
            }
        } catch (InvalidOperationException e) {
            CLog.e(TAG, "processPicture fail - " + e);
            mNodeCallback.onError(3);
            imageBuffer = null;
        }
        return imageBuffer;
    }

    /**
     * Preview failures are only logged and return null; unlike processPicture, they do not call
     * onError.
     */
    @Override
    public Image processPreview(Image image, ExtraBundle extra) {
        try {
            boolean result = nativeCall(NATIVE_COMMAND_PROCESS_BOKEH, NativeUtils.getNativeContext(image));
            if(!result) {
                CLog.e(TAG, "processPreview fail - process SelfieFocus fail");
                image = null;
            }
        } catch (InvalidOperationException e) {
            CLog.e(TAG, "processPreview fail - " + e);
            image = null;
        }
        return image;
    }

    @Override
    protected CLog.Tag getNodeTag() {
        return TAG;
    }

    /**
     * Both native callbacks are registered before the init command is sent. The base class's
     * onInitialized(map) is reached only when init returns true, because a failure throws first.
     */
    @Override
    protected void onInitialized(@NonNull Map<NativeNode.Command<?>, Object[]> map) {
        setNativeCallback(mFaceDetectionCallback);
        setNativeCallback(mErrorCallback);
        boolean result = nativeCall(NATIVE_COMMAND_INIT, mPreviewSize);
        if (!result) {
            throw new InvalidOperationException("onInitialized fail - init lib fail");
        }
        super.onInitialized(map);
    }
}
