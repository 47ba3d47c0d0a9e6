/*
 * Runs a native single in-focus pass over a YUV picture when the bundle reports exactly one shared
 * surface; other pictures pass through unchanged. Each processed call sends the init command, then
 * fills a reusable direct buffer, mResult, from the input and sends the process command with that
 * buffer and a BufferInfo describing the input. mResult is kept across calls, replaced only when
 * the input capacity changes, and released in deinitialize. Any exception is logged and the
 * original buffer is returned, so a failed pass does not stop the capture.
 */
package com.samsung.android.camera.core2.node.singleInFocus.samsung.v1;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.node.NativeNode;
import com.samsung.android.camera.core2.node.singleInFocus.samsung.SingleInFocusNodeBase;
import com.samsung.android.camera.core2.util.BufferInfo;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.DirectBuffer;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;

import java.util.Map;
import java.util.Optional;

/**
 * Sr SingleInFocus (SingleInfocus) Node.
 */
public class SrSingleInFocusNode extends SingleInFocusNodeBase {
    private static final CLog.Tag SR_SIF_V1_TAG = new CLog.Tag("V1/SrSingleInFocusNode");

    private static final NativeNode.Command<Boolean> NATIVE_COMMAND_INIT = new NativeNode.Command<Boolean>(100) {
    };
    /**
     * This command is declared with DirectBuffer and BufferInfo parameters, which must match the
     * argument order used in processPictureYuv.
     */
    private static final NativeNode.Command<Boolean> NATIVE_COMMAND_PROCESS_SIF = new NativeNode.Command<Boolean>(101, DirectBuffer.class, BufferInfo.class) {
    };
    /**
     * Reused output buffer, sized to the last processed input's capacity; null until the first
     * processed picture and again after deinitialize.
     */
    private DirectBuffer mResult;

    /**
     * Constructor.
     */
    public SrSingleInFocusNode() {
        super(3500100, SR_SIF_V1_TAG, true);
    }

    @Override
    public void deinitialize() {
        // Release and forget the reused output buffer so the next capture allocates a new one.
        Optional.ofNullable(mResult).ifPresent(DirectBuffer::release);
        mResult = null;
        super.deinitialize();
    }

    @Override
    public void onInitialized(Map<NativeNode.Command<?>, Object[]> commandResultMap) {
        super.onInitialized(commandResultMap);
    }

    @Override
    public ImageBuffer processPictureYuv(ImageBuffer imageBuffer, ExtraBundle bundle) {
        CLog.i(SR_SIF_V1_TAG, "processPictureYuv E");

        Integer numOfSharedSurface = bundle.get(ExtraBundle.NUM_OF_SHARED_SURFACE);
        // Null or any count other than one, for example 2, skips the native pass and returns the
        // input as is.
        if (numOfSharedSurface == null || !numOfSharedSurface.equals(1)) {
            CLog.i(SR_SIF_V1_TAG, "processPictureYuv X: skip");
            return imageBuffer;
        }

        ImageInfo imageInfo = imageBuffer.getImageInfo();
        try {
            // Init is sent on every processed picture, before any buffer work, and a false result
            // jumps to the catch below.
            if (!nativeCall(NATIVE_COMMAND_INIT)) {
                throw new InvalidOperationException("processPictureYuv X: init failed.");
            }

            BufferInfo bufferInfo = new BufferInfo(imageBuffer, imageInfo);
            // Allocate only when no buffer exists or the capacity differs, for example a 12 MB
            // input after an 8 MB one; the old buffer is released first.
            if (mResult == null || mResult.capacity() != imageBuffer.capacity()) {
                Optional.ofNullable(mResult).ifPresent(DirectBuffer::release);
                mResult = DirectBuffer.allocate(imageBuffer.capacity());
            }
            imageBuffer.get(mResult);
            // Reset the position to zero before handing the buffer to native code.
            mResult.rewind();

            if (!nativeCall(NATIVE_COMMAND_PROCESS_SIF, mResult, bufferInfo)) {
                throw new InvalidOperationException("processPictureYuv X: processSif failed.");
            }

            // Rewind again so the wrapped result is read from its start.
            mResult.rewind();

            CLog.i(SR_SIF_V1_TAG, "processPictureYuv X");
            return ImageBuffer.wrap(mResult, imageInfo);
        } catch (Exception e) {
            CLog.w(SR_SIF_V1_TAG, "processPictureYuv X: fail, but continue process : " + e);
        }
        return imageBuffer;
    }
}
