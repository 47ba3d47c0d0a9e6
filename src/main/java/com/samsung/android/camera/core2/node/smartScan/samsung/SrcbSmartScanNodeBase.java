/*
 * Runs smart-scan detection on preview frames in native code and tracks the detected corners.
 * onInitialized runs the native init command and fetches a skip count. While the node is
 * initialised and enabled, each background preview frame is wrapped in a BufferInfo and sent to
 * the native preview command; a false result makes needProcessTask refuse that many following
 * tasks. Native results arrive through callback id 100, are rescaled, and are forwarded to the
 * SmartScanNodeCallback given to the constructor. setCorners and getCorners keep a separate
 * normalised copy of the corners, and onDeinitialized releases the native side and resets all of
 * this state.
 */
package com.samsung.android.camera.core2.node.smartScan.samsung;

import android.util.Size;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.node.NativeNode;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.node.smartScan.SmartScanNodeBase;
import com.samsung.android.camera.core2.util.BufferInfo;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.DirectBuffer;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;

import java.util.Map;
import java.util.Optional;

public abstract class SrcbSmartScanNodeBase
    extends SmartScanNodeBase {

    /**
     * The integer ids 1 to 4 select native commands, and the type argument is the result type
     * nativeCall returns; RUN_PREVIEW also takes a BufferInfo.
     */
    private static final NativeNode.Command<Boolean> NATIVE_COMMAND_INIT
        = new NativeNode.Command<Boolean>(1) {
    };
    private static final NativeNode.Command<Boolean> NATIVE_COMMAND_RUN_PREVIEW
        = new NativeNode.Command<Boolean>(2, BufferInfo.class) {
    };
    private static final NativeNode.Command<Void> NATIVE_COMMAND_RELEASE
        = new NativeNode.Command<Void>(3) {
    };
    private static final NativeNode.Command<Integer> NATIVE_COMMAND_GET_SKIP_COUNT
        = new NativeNode.Command<Integer>(4) {
    };

    private static final int NATIVE_CALLBACK_SMART_SCAN_DATA = 100;

    private static final int NUMBER_OF_CORNER = 8;

    /**
     * Holds the values from setCorners in normalised [0, 1] form. It is replaced with a zeroed
     * array on deinitialisation.
     */
    private float[] mScanCorners = new float[NUMBER_OF_CORNER];
    /**
     * Set only by setCorners when any incoming value is positive. While false, getCorners returns
     * null.
     */
    private boolean mIsTextDetected = false;

    private final SmartScanNodeCallback mNodeCallback;
    private boolean mIsPreviewScanEnabled = true;
    private boolean mIsInitialized;
    /**
     * Countdown of preview tasks still to be skipped; it is reloaded from mProcessSkipCount after
     * a failed native run.
     */
    private int mCurrentSkipCount = 0;
    /**
     * Skip length reported by the native side at initialisation; it is 0 if native returned
     * nothing.
     */
    private int mProcessSkipCount = 0;

    public SrcbSmartScanNodeBase(@NonNull final NodeId id,
                                 @NonNull final String name,
                                 @NonNull final Size previewSize,
                                 @NonNull final SmartScanNodeCallback callback) {
        super(id, name, true, previewSize);
        mNativeCallbacks.put(NATIVE_CALLBACK_SMART_SCAN_DATA, new NativeNode.NativeCallback<Boolean, float[], Void>() {
            @Override
            public final void onPostEventFromNative(Boolean isTextDetected, float[] nativeCorners, Void extra) {
                // The native array must hold at least NUMBER_OF_CORNER values.
                // native corners are normalized to [0, 1]; map them to [-1000, 1000]
                float[] corners = new float[NUMBER_OF_CORNER];
                for (int i = 0; i < NUMBER_OF_CORNER; i++) {
                    // For example, a native 0.25 becomes 0.25 * 2000 - 1000 = -500, while 0 maps
                    // to -1000 and 1 maps to 1000.
                    corners[i] = (nativeCorners[i] * 2000.0f) - 1000.0f;
                }
                // Reads mNodeCallback when each event arrives, so the field assigned after
                // registration is the one used.
                getNodeCallback(SrcbSmartScanNodeBase.this)
                    .onCornersDetected(isTextDetected, corners);
            }
        });
        mNodeCallback = callback;
        mIsInitialized = false;
    }

    public static SmartScanNodeCallback getNodeCallback(SrcbSmartScanNodeBase srcbSmartScanNodeBase) {
        return srcbSmartScanNodeBase.mNodeCallback;
    }

    @Override
    public void enablePreviewScan(boolean enable) {
        // Logs only on a real change, so repeated calls with the same value stay silent.
        if (mIsPreviewScanEnabled != enable) {
            mIsPreviewScanEnabled = enable;
            CLog.i(getNodeTag(), "enablePreviewScan : " + mIsPreviewScanEnabled);
        }
    }

    @Override
    public float[] getCorners() {
        // When text is detected it returns the live internal array, not a copy, so later
        // setCorners calls show through.
        return !mIsTextDetected ? null : mScanCorners;
    }

    @Override
    public boolean needProcessBackgroundPreview() {
        // A failed native init or a disabled preview scan stops frames from reaching
        // processBackgroundPreviewInternal, even when the base would allow them.
        return super.needProcessBackgroundPreview() && mIsInitialized && mIsPreviewScanEnabled;
    }

    @Override
    public boolean needProcessTask() {
        // With a skip count of 3 after a failed run, the next three calls return false as the
        // counter goes 3, 2, 1, 0, and the fourth call returns true.
        if (mCurrentSkipCount <= 0) {
            return true;
        }
        mCurrentSkipCount--;
        return false;
    }

    @Override
    public synchronized void onDeinitialized() {
        // Native state is released first, then the base is torn down, and then every flag, counter
        // and corner value returns to its fresh state; synchronized keeps this from interleaving
        // with onInitialized.
        nativeCall(NATIVE_COMMAND_RELEASE);
        super.onDeinitialized();
        mIsInitialized = false;
        mProcessSkipCount = 0;
        mCurrentSkipCount = 0;
        mScanCorners = new float[NUMBER_OF_CORNER];
        mIsTextDetected = false;
    }

    @Override
    public synchronized void onInitialized(@NonNull Map<NativeNode.Command<?>,
            Object[]> commandBufferInfoMap) {
        // The init command's Boolean result doubles as the initialised flag that gates preview
        // processing.
        mIsInitialized = nativeCall(NATIVE_COMMAND_INIT);
        // A null result from the native side falls back to 0, which means a failed run skips no
        // tasks.
        mProcessSkipCount = Optional.ofNullable(nativeCall(NATIVE_COMMAND_GET_SKIP_COUNT)).orElse(0);
        mCurrentSkipCount = 0;
        CLog.i(getNodeTag(), "onInitialized - ProcessSkipCount : " + mProcessSkipCount);
        mIsTextDetected = false;
        // Local state is set before the base initialises, so any frames that follow already see
        // the final flags.
        super.onInitialized(commandBufferInfoMap);
    }

    @Override
    public ImageBuffer processPictureHeic(@NonNull final ImageBuffer resultHeic,
                                          @NonNull final ExtraBundle extraBundle) {
        return resultHeic;
    }

    @Override
    public ImageBuffer processPictureJpeg(@NonNull final ImageBuffer resultJpeg,
                                          @NonNull final ExtraBundle extraBundle) {
        return resultJpeg;
    }

    @Override
    public ImageBuffer processPictureRaw(@NonNull final ImageBuffer resultRaw,
                                         @NonNull final ExtraBundle extraBundle) {
        return resultRaw;
    }

    @Override
    public ImageBuffer processPictureYuv(@NonNull final ImageBuffer resultYuv,
                                         @NonNull final ExtraBundle extraBundle) {
        return resultYuv;
    }

    @Override
    public void setCorners(final float[] scanCorners) {
        // Inverse of the native callback mapping, from [-1000, 1000] to [0, 1]; for example, -500
        // becomes (-500 + 1000) / 2000 = 0.25. scanCorners may hold at most NUMBER_OF_CORNER
        // values.
        mIsTextDetected = false;
        final int length = scanCorners.length;
        for (int i = 0; i < length; i++) {
            mScanCorners[i] = (scanCorners[i] + 1000.0f) / 2000.0f;
            // Any value above 0, which is the midpoint of the incoming range, marks text as
            // detected.
            if (scanCorners[i] > 0.0f) {
                mIsTextDetected = true;
            }
        }

    }

    @Override
    public void processBackgroundPreviewInternal(@NonNull DirectBuffer directBuffer,
                                                 @NonNull ImageInfo current,
                                                 @NonNull ExtraBundle extraBundle) {
        try {
            final BufferInfo bufferInfo = new BufferInfo(directBuffer, current);
            CLog.v(getNodeTag(), "processBackgroundPreviewInternal - %s", bufferInfo);
            // Only a false result arms the skip countdown. If an InvalidOperationException is
            // thrown, it is logged and the countdown is left as it was.
            if (!nativeCall(NATIVE_COMMAND_RUN_PREVIEW, bufferInfo)) {
                mCurrentSkipCount = mProcessSkipCount;
            }
        } catch (InvalidOperationException e) {
            CLog.e(getNodeTag(), "processBackgroundPreviewInternal fail - " + e);
        }
    }

}
