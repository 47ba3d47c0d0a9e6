/*
 * Wraps a native haze-removal library as a pipeline node that processes preview frames and
 * captured pictures in place. onInitialized registers a progress callback and initializes the
 * native side with the preview and picture sizes, and throws unless the status is 1. The strength
 * is cached in Java and pushed to the native side. Before processing, a capture is checked for
 * size, ISO and exposure time, and the native side is reconfigured if the size changed. Every
 * picture failure calls NodeCallback.onError and returns null.
 */
package com.samsung.android.camera.core2.node;

import android.hardware.camera2.CaptureResult;
import android.media.Image;
import androidx.annotation.NonNull;
import android.util.Size;

import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.DirectBuffer;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.NativeUtils;

import java.util.Locale;
import java.util.Map;

public class SrcnjHazeNode extends Node {

    private static final CLog.Tag TAG = new CLog.Tag(SrcnjHazeNode.class.getSimpleName());

    /**
     * Initializes the native side with the preview and picture sizes and returns a status code,
     * which onInitialized accepts only when it is 1.
     */
    private static final NativeNode.Command<Integer> NATIVE_COMMAND_INIT = new NativeNode.Command<Integer>(1, Size.class, Size.class) {};
    // WARNING : never change command id with, it is used in native node.
    private static final NativeNode.Command<Void> NATIVE_COMMAND_REMOVE_STRENGTH = new NativeNode.Command<Void>(2, Integer.class) {};
    private static final NativeNode.Command<Void> NATIVE_COMMAND_REMOVAL = new NativeNode.Command<Void>(3, Long.class) {};
    /**
     * Takes the picture buffer, the ISO, and the exposure as the reciprocal of the exposure time
     * in seconds; it returns a status code in which 1 means success.
     */
    private static final NativeNode.Command<Integer> NATIVE_COMMAND_REMOVAL_FOR_CAPTURE = new NativeNode.Command<Integer>(4, DirectBuffer.class, Integer.class, Integer.class) {};
    private static final NativeNode.Command<Boolean> NATIVE_COMMAND_RECONFIGURE = new NativeNode.Command<Boolean>(5, Size.class) {};

    /**
     * Forwards each native progress event's integer to NodeCallback.onProgress.
     */
    private final NativeNode.NativeCallback<Integer, Void, Void> mPictureProcessCallback = new NativeNode.NativeCallback<Integer, Void, Void>(1) {
        @Override
        public void onPostEventFromNative(Integer obj1, Void obj2, Void obj3) {
            mNodeCallback.onProgress(obj1);
        }
    };

    private final Size mPreviewSize;
    /**
     * Not final, because reconfigure replaces it when a capture arrives at a different size.
     */
    private Size mPictureSize;
    /**
     * Java-side copy of the last requested strength; getHazeStrength returns it without querying
     * the native side.
     */
    private int mStrength;
    private final NodeCallback mNodeCallback;

    public SrcnjHazeNode(@NonNull Size previewSize, @NonNull Size pictureSize, NodeCallback callback) {
        super(140, true, false);
        ConditionChecker.checkNotNull(previewSize, "previewSize");
        ConditionChecker.checkNotNull(pictureSize, "pictureSize");
        ConditionChecker.checkNotNull(callback, "callback");

        mNodeCallback = callback;
        mPreviewSize = previewSize;
        mPictureSize = pictureSize;
    }

    public int getHazeStrength() {
        return mStrength;
    }

    public void setHazeStrength(int strength) {
        CLog.d(TAG, "setHazeStrength - "+strength);
        mStrength = strength;
        tryNativeCall(NATIVE_COMMAND_REMOVE_STRENGTH, strength);
    }

    @Override
    public ImageBuffer processPicture(ImageBuffer pictureData, ExtraBundle extraBundle) {
        CaptureResult captureResult = pictureData.getImageInfo().getCaptureResult();
        Size pictureSize = pictureData.getImageInfo().getSize();
        if (pictureSize == null) {
            CLog.e(TAG, "pictureSize is null");
            mNodeCallback.onError();
            return null;
        }

        // Runs before the capture result checks, so the native picture size follows this image
        // even if the picture then fails validation.
        reconfigure(pictureSize);

        if (captureResult == null) {
            CLog.e(TAG, "processPicture fail - capture result is null");
            mNodeCallback.onError();
            return null;
        }

        Integer iso = captureResult.get(CaptureResult.SENSOR_SENSITIVITY);
        if (iso == null) {
            CLog.e(TAG, "processPicture fail - can't get iso from captureResult");
            mNodeCallback.onError();
            return null;
        }

        Long exposureTime = captureResult.get(CaptureResult.SENSOR_EXPOSURE_TIME);
        if (exposureTime == null) {
            CLog.e(TAG, "processPicture fail - can't get exposureTime from captureResult");
            mNodeCallback.onError();
            return null;
        }

        // Turns the exposure in nanoseconds into its reciprocal per second; for example,
        // 10_000_000 ns (1/100 s) becomes 100, and any exposure longer than one second becomes 0.
        exposureTime = 1_000_000_000L / exposureTime;
        try {
            int code = nativeCall(NATIVE_COMMAND_REMOVAL_FOR_CAPTURE, pictureData, iso, exposureTime.intValue());
            // Any status other than 1 counts as failure: onError is called and null is returned
            // instead of the picture.
            if(code != 1) {
                CLog.e(TAG, "processPicture fail - process haze removal for capture fail(%d)", code);
                mNodeCallback.onError();
                return null;
            }
        } catch (InvalidOperationException e) {
            CLog.e(TAG, "processPicture fail - "+e);
            mNodeCallback.onError();
            return null;
        }
        return pictureData;
    }

    @Override
    public Image processPreview(Image previewData, ExtraBundle extraBundle) {
        // A preview failure is only logged and returns null; unlike the picture path, it does not
        // call onError.
        try {
            nativeCall(NATIVE_COMMAND_REMOVAL, NativeUtils.getNativeContext(previewData));
        } catch (InvalidOperationException e) {
            CLog.e(TAG, "processPreview fail - "+e);
            return null;
        }
        return previewData;
    }

    @Override
    protected CLog.Tag getNodeTag() {
        return TAG;
    }

    public void reconfigure(@NonNull Size pictureSize) {
        // Uses equals, so repeated captures at the same size skip the native reconfigure.
        if (!mPictureSize.equals(pictureSize)) {
            mPictureSize = pictureSize;
            nativeCall(NATIVE_COMMAND_RECONFIGURE, mPictureSize);
        }
    }

    @Override
    protected void onInitialized(@NonNull Map<NativeNode.Command<?>, Object[]> initParams) {
        setNativeCallback(mPictureProcessCallback);
        // The callback is registered before native init so that progress events can be delivered;
        // the base class finishes initialization only after init returns 1.
        int code = nativeCall(NATIVE_COMMAND_INIT, mPreviewSize, mPictureSize);
        if(code != 1) {
            throw new InvalidOperationException(String.format(Locale.UK, "onInitialized fail - init lib fail(%d)", code));
        }
        super.onInitialized(initParams);
    }

    /**
     * onProgress receives the integer from each native progress event; onError is called on every
     * picture-processing failure.
     */
    public interface NodeCallback {
        void onProgress(int progressId);
        void onError();
    }
}
