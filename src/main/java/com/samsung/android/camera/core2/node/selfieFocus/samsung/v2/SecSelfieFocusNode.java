/*
 * Wraps a native selfie-focus and face-beauty library as a camera node that processes both preview
 * frames and captured pictures. Each setter caches its value and sends a native command only when
 * the value changes, so the Java fields mirror what was last sent. onInitialized registers the two
 * native event callbacks and initializes the library with the preview size before the base class
 * runs. processPreview hands over the Image's native context, while processPicture first pushes
 * the frame's scene index and then processes the buffer. On failure, either path returns null in
 * place of the image.
 */
package com.samsung.android.camera.core2.node.selfieFocus.samsung.v2;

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
    /**
     * The "V2/" prefix keeps this node's log lines apart from other selfie-focus variants that
     * share the simple class name.
     */
    private static final CLog.Tag TAG = new CLog.Tag("V2/" + SecSelfieFocusNode.class.getSimpleName());

    /**
     * Each Command pairs a numeric native command id with the argument types it carries; Void
     * commands return nothing, while Boolean commands report success that callers check.
     */
    private static final NativeNode.Command<Void> NATIVE_COMMAND_ORIENTATION = new NativeNode.Command<Void>(1000, Integer.class) {
    };
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SW_FACE_DETECTION_MODE = new NativeNode.Command<Void>(10, Boolean.class) {
    };
    private static final NativeNode.Command<Void> NATIVE_COMMAND_PREVIEW_SKIN_SOFTEN_LEVEL = new NativeNode.Command<Void>(20, Integer.class) {
    };
    private static final NativeNode.Command<Void> NATIVE_COMMAND_PICTURE_SKIN_SOFTEN_LEVEL = new NativeNode.Command<Void>(21, Integer.class) {
    };
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SKIN_BRIGHT_LEVEL = new NativeNode.Command<Void>(22, Integer.class) {
    };
    private static final NativeNode.Command<Void> NATIVE_COMMAND_EYE_ENLARGEMENT_LEVEL = new NativeNode.Command<Void>(23, Integer.class) {
    };
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SLIM_FACE_LEVEL = new NativeNode.Command<Void>(24, Integer.class) {
    };
    private static final NativeNode.Command<Void> NATIVE_COMMAND_FACE_COLOR_LEVEL = new NativeNode.Command<Void>(25, Integer.class) {
    };
    private static final NativeNode.Command<Void> NATIVE_COMMAND_LLS = new NativeNode.Command<Void>(30, Boolean.class) {
    };
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SCENE_BV = new NativeNode.Command<Void>(31, Integer.class) {
    };
    private static final NativeNode.Command<Void> NATIVE_COMMAND_FRONT_SAVE_AS_FLIP = new NativeNode.Command<Void>(32, Boolean.class) {
    };
    /**
     * Takes the preview size and returns false if the library could not be set up, which
     * onInitialized turns into an exception.
     */
    private static final NativeNode.Command<Boolean> NATIVE_COMMAND_INIT = new NativeNode.Command<Boolean>(100, Size.class) {
    };
    /**
     * The Long argument is the native context of a preview Image, obtained through
     * NativeUtils.getNativeContext.
     */
    private static final NativeNode.Command<Boolean> NATIVE_COMMAND_PROCESS_BOKEH = new NativeNode.Command<Boolean>(101, Long.class) {
    };
    /**
     * Carries the captured ImageBuffer together with its size, so the library knows the picture
     * dimensions, which need not match the preview size.
     */
    private static final NativeNode.Command<Boolean> NATIVE_COMMAND_PROCESS_BOKEH_FOR_CAPTURE = new NativeNode.Command<Boolean>(102, DirectBuffer.class, Size.class) {
    };
    private static final NativeNode.Command<Void> NATIVE_COMMAND_PROCESS_BOKEH_PREPARE_CAPTURE = new NativeNode.Command<Void>(103, Boolean.class) {
    };

    /**
     * Receives software face-detection results and error codes, both from native events and from
     * failed picture processing.
     */
    private final SelfieFocusNodeBase.NodeCallback mNodeCallback;

    /**
     * Assigned only in the constructor and read only by the init command, so it fixes the size the
     * library is initialized with.
     */
    private Size mPreviewSize;
    /**
     * All level and flag fields start at 0 or false, and setters skip equal values. For example,
     * calling setEyeEnlargementLevel(0) on a new node sends nothing to the library.
     */
    private int mBokehFaceRetouchLevel;
    private int mDeviceOrientation;
    private int mBokehFaceColorLevel;
    private int mBokehEyeEnlargeLevel;
    private int mBokehSlimFaceLevel;
    private boolean mFaceDetectionEnable;
    private int mBokehSkinBrightLevel;
    private int mBokehPreviewSkinSoftLevel;
    private boolean mFrontSaveAsFlipProperty;
    private boolean mLLSProperty;
    private int mSceneBvProperty;
    private int mBokehPictureSkinSoftLevel;

    /**
     * Only checks and stores the arguments; the native library is not initialized until
     * onInitialized runs.
     */
    public SecSelfieFocusNode(@NonNull Size previewSize, @NonNull SelfieFocusNodeBase.NodeCallback callback) {
        super(1400200, true);
        ConditionChecker.checkNotNull(previewSize, "previewSize");
        ConditionChecker.checkNotNull(callback, "callback");

        mPreviewSize = previewSize;
        mNodeCallback = callback;
    }

    @Override
    public int getBokehFaceRetouchLevel() {
        return mBokehFaceRetouchLevel;
    }

    @Override
    public void setBokehFaceRetouchLevel(int level) {
        // The retouch level fans out to three setters, and each one applies its own change check.
        // For example, if the preview soften level is already 3, setting retouch to 3 forwards
        // only the picture soften and skin bright levels.
        if (mBokehFaceRetouchLevel != level) {
            CLog.d(TAG, "setBokehFaceRetouchLevel " + level);
            mBokehFaceRetouchLevel = level;
            // Slim face, eye enlargement and face colour are not driven by the retouch level and
            // must be set on their own.
            setPreviewSkinSoftenLevel(level);
            setPictureSkinSoftenLevel(level);
            setSkinBrightLevel(level);
        }
    }

    @Override
    public int getDeviceOrientation() {
        return mDeviceOrientation;
    }

    @Override
    public void setDeviceOrientation(int degree) {
        // Only a changed degree reaches the library. Calling this twice with 90 sends one
        // orientation command.
        if (mDeviceOrientation != degree) {
            CLog.d(TAG, "setDeviceOrientation " + degree);
            mDeviceOrientation = degree;
            tryNativeCall(NATIVE_COMMAND_ORIENTATION, degree);
        }
    }

    @Override
    public int getEyeEnlargementLevel() {
        return mBokehEyeEnlargeLevel;
    }

    @Override
    public void setEyeEnlargementLevel(int level) {
        if (mBokehEyeEnlargeLevel != level) {
            CLog.d(TAG, "setEyeEnlargementLevel " + level);
            mBokehEyeEnlargeLevel = level;
            tryNativeCall(NATIVE_COMMAND_EYE_ENLARGEMENT_LEVEL, level);
        }
    }

    @Override
    public int getFaceColorLevel() {
        return mBokehFaceColorLevel;
    }

    @Override
    public void setFaceColorLevel(int level) {
        if (mBokehFaceColorLevel != level) {
            CLog.d(TAG, "setFaceColorLevel " + level);
            mBokehFaceColorLevel = level;
            tryNativeCall(NATIVE_COMMAND_FACE_COLOR_LEVEL, level);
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

    @Override
    public boolean getLLSProperty() {
        return mLLSProperty;
    }

    @Override
    public void setLLSProperty(boolean enable) {
        if (mLLSProperty != enable) {
            CLog.d(TAG, "setLLSProperty " + enable);
            mLLSProperty = enable;
            tryNativeCall(NATIVE_COMMAND_LLS, enable);
        }
    }

    @Override
    public int getSceneBvProperty() {
        return mSceneBvProperty;
    }

    @Override
    public void setSceneBvProperty(int property) {
        if (mSceneBvProperty != property) {
            CLog.d(TAG, "setSceneBvProperty " + property);
            mSceneBvProperty = property;
            tryNativeCall(NATIVE_COMMAND_SCENE_BV, property);
        }
    }

    @Override
    public int getPictureSkinSoftenLevel() {
        return mBokehPictureSkinSoftLevel;
    }

    @Override
    public void setPictureSkinSoftenLevel(int level) {
        if (mBokehPictureSkinSoftLevel != level) {
            CLog.d(TAG, "setPictureSkinSoftenLevel " + level);
            mBokehPictureSkinSoftLevel = level;
            // Unlike the other setters, this level is sent with tryNativeCall2 rather than
            // tryNativeCall.
            tryNativeCall2(NATIVE_COMMAND_PICTURE_SKIN_SOFTEN_LEVEL, level);
        }
    }

    @Override
    public int getPreviewSkinSoftenLevel() {
        return mBokehPreviewSkinSoftLevel;
    }

    @Override
    public void setPreviewSkinSoftenLevel(int level) {
        if (mBokehPreviewSkinSoftLevel != level) {
            CLog.d(TAG, "setSkinSoftenLevel " + level);
            mBokehPreviewSkinSoftLevel = level;
            tryNativeCall(NATIVE_COMMAND_PREVIEW_SKIN_SOFTEN_LEVEL, level);
        }
    }

    @Override
    public int getSkinBrightLevel() {
        return mBokehSkinBrightLevel;
    }

    @Override
    public void setSkinBrightLevel(int level) {
        if (mBokehSkinBrightLevel != level) {
            CLog.d(TAG, "setSkinBrightLevel " + level);
            mBokehSkinBrightLevel = level;
            tryNativeCall(NATIVE_COMMAND_SKIN_BRIGHT_LEVEL, level);
        }
    }

    @Override
    public int getSlimFaceLevel() {
        return mBokehSlimFaceLevel;
    }

    @Override
    public void setSlimFaceLevel(int level) {
        if (mBokehSlimFaceLevel != level) {
            CLog.d(TAG, "setSlimFaceLevel " + level);
            mBokehSlimFaceLevel = level;
            tryNativeCall(NATIVE_COMMAND_SLIM_FACE_LEVEL, level);
        }
    }

    @Override
    public boolean getSaveAsFlipProperty() {
        return mFrontSaveAsFlipProperty;
    }

    @Override
    public void setSaveAsFlipProperty(boolean enable) {
        if (mFrontSaveAsFlipProperty != enable) {
            CLog.d(TAG, "setSaveAsFlipProperty " + enable);
            mFrontSaveAsFlipProperty = enable;
            tryNativeCall(NATIVE_COMMAND_FRONT_SAVE_AS_FLIP, enable);
        }
    }

    @Override
    public void prepareTakePicture() {
        // Has no cached state or change check: every call sends true, and it uses nativeCall2
        // directly rather than a try variant.
        nativeCall2(NATIVE_COMMAND_PROCESS_BOKEH_PREPARE_CAPTURE, true);
    }

    @Override
    public ImageBuffer processPicture(ImageBuffer image, ExtraBundle payload) {
        CLog.d(TAG, "processPicture");

        try {
            CaptureResult captureResult = image.getImageInfo().getCaptureResult();
            // The beauty scene index is read from the vendor key of this picture's own capture
            // result.
            Integer sceneBv = SemCaptureResult.get(captureResult, SemCaptureResult.CONTROL_BEAUTY_SCENE_INDEX);
            // If the key is missing, the previous scene value stays in effect. setSceneBvProperty
            // also skips values that match the last one sent.
            if (sceneBv != null) {
                // Runs before the capture command so the library already holds this frame's scene
                // value when it processes the picture.
                setSceneBvProperty(sceneBv);
            }

            // A false result is handled like an exception: error code 3 is reported and null is
            // returned in place of the image.
            if (!nativeCall2(NATIVE_COMMAND_PROCESS_BOKEH_FOR_CAPTURE, image, image.getImageInfo().getSize())) {
                CLog.e(TAG, "processPicture fail - process SelfieFocus for capture fail");
                mNodeCallback.onError(3);
                image = null;
            }
        } catch (InvalidOperationException e) {
            CLog.e(TAG, "processPicture fail - " + e);
            mNodeCallback.onError(3);
            image = null;
        }

        return image;
    }

    @Override
    public Image processPreview(Image image, ExtraBundle payload) {
        try {
            // Unlike processPicture, a preview failure only logs and returns null; it does not
            // call the node callback's onError.
            if (!nativeCall(NATIVE_COMMAND_PROCESS_BOKEH, NativeUtils.getNativeContext(image))) {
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

    @Override
    protected void onInitialized(@NonNull Map<NativeNode.Command<?>, Object[]> reservedNativeCommands) {
        // Both callbacks are registered before the library is initialized, so they are in place
        // once init runs.
        setNativeCallback(mFaceDetectionCallback);
        setNativeCallback(mErrorCallback);

        // When init returns false, the thrown exception stops this method before the base class
        // receives the reserved commands.
        if (!nativeCall(NATIVE_COMMAND_INIT, mPreviewSize)) {
            throw new InvalidOperationException("onInitialized fail - init lib fail");
        }

        // The base class is given the reserved native commands only after the library has
        // initialized successfully.
        super.onInitialized(reservedNativeCommands);
    }

    // Native event 1: software face detection result
    private final NativeNode.NativeCallback<Face[], Void, Void> mFaceDetectionCallback = new NativeNode.NativeCallback<Face[], Void, Void>(
            1) {
        @Override
        public void onPostEventFromNative(Face[] faces, Void arg2, Void arg3) {
            // A null face list is replaced with an empty array, so the node callback is never
            // passed null.
            if (faces == null) {
                mNodeCallback.onSwFaceDetection(new Face[0]);
            } else {
                mNodeCallback.onSwFaceDetection(faces);
            }
        }
    };

    // Native event 3: error reported by the library
    private final NativeNode.NativeCallback<Integer, Void, Void> mErrorCallback = new NativeNode.NativeCallback<Integer, Void, Void>(
            3) {
        @Override
        public void onPostEventFromNative(Integer error, Void arg2, Void arg3) {
            // The native error code is forwarded unchanged. Only processPicture substitutes its
            // own code, 3.
            mNodeCallback.onError(error);
        }
    };
}
