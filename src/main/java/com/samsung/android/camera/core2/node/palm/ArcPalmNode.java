/*
 * Runs palm detection on preview frames through a native node. Once the native side is initialized
 * with the preview size, each background preview DirectBuffer is sent with its stride info and
 * timestamp, and the palm Rect that native callback 1 returns is forwarded to
 * ArcPalmNodeCallback.onPalmRect. setMode drives the lifecycle and gates frame processing, and
 * device orientation is turned into an image orientation before it reaches the native side. Still
 * pictures pass through unchanged.
 */
package com.samsung.android.camera.core2.node.palm;

import android.graphics.Rect;
import android.util.Size;

import androidx.annotation.NonNull;
import androidx.room.coroutines.b;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.node.BackgroundPreviewNodeBase;
import com.samsung.android.camera.core2.node.NativeNode;
import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.node.NodeCallback;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.DirectBuffer;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.ImageUtils;
import com.samsung.android.camera.core2.util.StrideInfo;

import java.util.Map;
import java.util.Objects;

public class ArcPalmNode extends BackgroundPreviewNodeBase<DirectBuffer> {
    private static final String ARC_PALM_TAG = "ArcPalmNode";
    /**
     * Key of the handler registered in mNativeCallbacks; that handler receives a timestamp and a
     * Rect for each result.
     */
    private static final int NATIVE_CALLBACK_PALM_RECT_DATA = 1;
    /**
     * Each command pairs a native id with the argument types nativeCall passes: init takes the
     * preview Size, orientation an Integer, and palm processing a buffer, its stride info and a
     * Long timestamp, returning Boolean.
     */
    private static final NativeNode.Command<Void> NATIVE_COMMAND_INIT = new NativeNode.Command<Void>(101, Size.class) {
    };
    private static final NativeNode.Command<Void> NATIVE_COMMAND_ORIENTATION = new NativeNode.Command<Void>(102, Integer.class) {
    };
    private static final NativeNode.Command<Boolean> NATIVE_COMMAND_PROCESS_PALM = new NativeNode.Command<Boolean>(103, DirectBuffer.class, StrideInfo.class, Long.class) {
    };
    private final int mLensFacing;
    private final ArcPalmNodeCallback mNodeCallback;
    private final int mSensorOrientation;
    /**
     * Volatile so a write from setMode is visible to whichever thread calls
     * needProcessBackgroundPreview.
     */
    private volatile int mMode = 0;
    /**
     * Stays Integer.MIN_VALUE until setDeviceOrientation is first called; holds the raw angle, not
     * the converted one.
     */
    private int mDeviceOrientation = Integer.MIN_VALUE;
    /**
     * Set only by the four-argument constructor and passed to initialize when setMode(2) starts
     * the node.
     */
    private boolean mIsInitializationAsync = false;

    public ArcPalmNode(@NonNull Size previewSize, @NonNull CamCapability camCapability, @NonNull ArcPalmNodeCallback callback) {
        super(NodeId.NODE_ARC_PALM, ARC_PALM_TAG, true, previewSize, 0L, DirectBuffer.class);
        // The handler looks up the callback when a result arrives, so registering it before
        // mNodeCallback is assigned below still works.
        mNativeCallbacks.put(NATIVE_CALLBACK_PALM_RECT_DATA, (timestamp, palmRect, result) -> {
            getNodeCallback().onPalmRect((Long) timestamp, (Rect) palmRect);
        });

        CLog.v(ARC_PALM_TAG, "ArcPalmNode - previewSize: %s, callback: %s", previewSize, callback);
        ConditionChecker.checkNotNull(previewSize, "previewSize");
        ConditionChecker.checkNotNull(callback, "callback");

        mLensFacing = camCapability.getLensFacing();
        mSensorOrientation = camCapability.getSensorOrientation();
        mNodeCallback = callback;
    }

    public ArcPalmNode(@NonNull Size previewSize, @NonNull CamCapability camCapability, @NonNull ArcPalmNodeCallback callback, boolean isInitializationAsync) {
        this(previewSize, camCapability, callback);
        mIsInitializationAsync = isInitializationAsync;
    }

    public int getDeviceOrientation() {
        return mDeviceOrientation;
    }

    public int getMode() {
        return mMode;
    }

    ArcPalmNodeCallback getNodeCallback() {
        return mNodeCallback;
    }

    @Override
    public boolean needProcessBackgroundPreview() {
        // With mode 0 or 1 this returns false whatever the base condition says.
        return super.needProcessBackgroundPreview() && mMode == 2;
    }

    @Override
    public synchronized void onInitialized(@NonNull Map<NativeNode.Command<?>, Object[]> invokedNativeCommand) {
        nativeCall(NATIVE_COMMAND_INIT, mPreviewSize);

        super.onInitialized(invokedNativeCommand);
    }

    @Override
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer buffer, @NonNull ExtraBundle exif) {
        return buffer;
    }

    @Override
    public ImageBuffer processPictureJpeg(@NonNull ImageBuffer buffer, @NonNull ExtraBundle exif) {
        return buffer;
    }

    @Override
    public ImageBuffer processPictureRaw(@NonNull ImageBuffer buffer, @NonNull ExtraBundle exif) {
        return buffer;
    }

    @Override
    public ImageBuffer processPictureYuv(@NonNull ImageBuffer buffer, @NonNull ExtraBundle exif) {
        return buffer;
    }

    public void setDeviceOrientation(int angle) {
        CLog.v(ARC_PALM_TAG, "setDeviceOrientation " + angle);
        mDeviceOrientation = angle;
        // The native side gets the orientation derived from the angle, this camera's lens facing
        // and its sensor orientation.
        tryNativeCall(NATIVE_COMMAND_ORIENTATION, ImageUtils.getImageOrientation(angle, mLensFacing, mSensorOrientation));
    }

    public boolean setMode(int mode) {
        b.logInfoInt(mode, "PALM_DETECTION_MODE: ", ARC_PALM_TAG);
        // The mode is stored before the switch, so an unrecognized value is kept even though an
        // exception follows.
        mMode = mode;
        switch (mode) {
            case 0:
                // Mode 0 tears the node down, while mode 1 only records the mode, which stops
                // frame processing through needProcessBackgroundPreview without deinitializing.
                deinitialize();
                return false;
            case 1:
                return false;
            case 2:
                // On an already activated node, mode 2 skips initialize but still returns true.
                if (mState == Node.State.ACTIVATED) {
                    return true;
                }
                initialize(true, mIsInitializationAsync);
                return true;
            default:
                throw new UnsupportedOperationException("Unrecognized palm detection mode: " + mode);
        }
    }

    @Override
    public void processBackgroundPreviewInternal(@NonNull DirectBuffer buffer, @NonNull ImageInfo imageInfo,
                                          @NonNull ExtraBundle metaData) {
        try {
            CLog.v(ARC_PALM_TAG, "processBackgroundPreviewInternal - PreviewSize(%s), StrideInfo(%s)",
                    mPreviewSize.toString(), Objects.requireNonNull(imageInfo.getStrideInfo()).toString());

            // A false result is logged, and an InvalidOperationException from the call is logged
            // and not rethrown, so a failed frame never reaches the caller as an error.
            if (!nativeCall(NATIVE_COMMAND_PROCESS_PALM, buffer, imageInfo.getStrideInfo(), imageInfo.getTimestamp())) {
                CLog.e(ARC_PALM_TAG, "processBackgroundPreviewInternal fail - process palm fail");
            }

        } catch (InvalidOperationException e) {
            CLog.e(ARC_PALM_TAG, "processBackgroundPreviewInternal fail - " + e);
        }
    }

    public interface ArcPalmNodeCallback extends NodeCallback {
        void onPalmRect(Long timestamp, Rect rect);
    }
}
