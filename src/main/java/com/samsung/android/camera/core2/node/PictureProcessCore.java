/*
 * Wraps a Node so it runs as one picture-processing step on ImageBuffers. onStart converts capture
 * metadata, rewinds the input and starts a 500 ms timer that onFinish checks. process2 calls the
 * node only for supported camera types, and onFinish reverts metadata on both buffers and releases
 * a replaced input. onInput and onOutput only write debug dumps when the node asks for them.
 */
package com.samsung.android.camera.core2.node;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.DumpUtils;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.PLog;
import com.samsung.android.camera.core2.util.TimeChecker;
import com.sec.android.app.TraceWrapper;

import java.util.Optional;
import java.util.concurrent.TimeUnit;

/**
 * class for picture core processing, running a node's picture processing on image buffers
 */
class PictureProcessCore extends BaseCore<ImageBuffer> {

    public final Node node;
    /**
     * The 500 ms threshold repeats the literal in the warning below, so change both together.
     */
    public final TimeChecker timeChecker = new TimeChecker(500, TimeUnit.MILLISECONDS);

    /**
     * constructor
     *
     * @param node gives to access Node feature
     */
    public PictureProcessCore(Node node) {
        super();
        this.node = node;
    }

    @Override
    public final boolean needProcess() {
        // Defers the decision entirely to the node; the core adds no condition of its own.
        return node.needProcessPicture();
    }

    @Override
    public ImageBuffer process2(ImageBuffer inputImageBuffer, ExtraBundle extraBundle) {
        TraceWrapper.traceBegin(node.getNodeTag() + " - " + "processPicture");
        CLog.i(node.getNodeTag(), "processPicture - Start : " + inputImageBuffer);
        ImageBuffer processedBuffer = processIfSupported(inputImageBuffer, extraBundle);
        CLog.i(node.getNodeTag(), "processPicture - End : " + (processedBuffer == null ? "skip" : processedBuffer));
        TraceWrapper.traceEnd();
        return processedBuffer;
    }

    @Override
    public void onInput(ImageBuffer imageBuffer) {
        if (node.needPictureDump()) {
            String nodeTagName = node.getNodeTagNameWithoutVersion();
            DumpUtils.dumpCaptureIfEnabled(imageBuffer, "input_" + nodeTagName);
        }
    }

    @Override
    public void onOutput(Object output) {
        ImageBuffer imageBuffer = (ImageBuffer) output;
        if (node.needPictureDump()) {
            String nodeTagName = node.getNodeTagNameWithoutVersion();
            DumpUtils.dumpCaptureIfEnabled(imageBuffer, "processed_" + nodeTagName);
        }
    }

    /**
     * Metadata is reverted on both buffers. When the node gave a new buffer, the input it replaced
     * is released here; the processed buffer goes on down the chain. A null result is tolerated.
     */
    @Override
    public void onFinish(ImageBuffer inputImageBuffer, Object output) {
        ImageBuffer processedBuffer = (ImageBuffer) output;
        // This warning is only meaningful if onStart called checkTime for the same picture, so
        // onStart must run before onFinish.
        if (timeChecker.isElapsed()) {
            PLog.w(node.getNodeTag(), "processing time over %dms, diff time %dms",
                    500L, timeChecker.getDiffTime(TimeUnit.MILLISECONDS));
        }

        if (Node.DEBUG) {
            node.cancelPictureProcessTimeout();
        }
        node.revertRequiredCaptureMetadata(inputImageBuffer);
        node.revertRequiredCaptureMetadata(processedBuffer);

        // Releases the input only when the node returned a different, non-null buffer. Returning
        // the same buffer or null keeps the input alive.
        Optional.ofNullable(processedBuffer)
                .filter(buffer -> buffer != inputImageBuffer)
                .ifPresent(buffer -> inputImageBuffer.release());
    }

    @Override
    public void onStart(ImageBuffer InputImageBuffer, ExtraBundle extraBundle) {
        node.convertRequiredCaptureMetadata(InputImageBuffer);
        InputImageBuffer.rewind();
        if (Node.DEBUG) {
            // check node timeout
            node.checkPictureProcessTimeout();
        }
        timeChecker.checkTime();
    }

    /**
     * Passes the buffer through unchanged when its source camera type is unsupported. YUV buffers
     * flagged for depth also pass through unless the node asks for them; only otherwise does the
     * node process the picture.
     */
    public final ImageBuffer processIfSupported(ImageBuffer buffer, ExtraBundle extraBundle) {
        if (node.isSupportedCamType(buffer.getImageInfo().getImageComesFrom())) {
            if (extraBundle.getOrDefault(ExtraBundle.YUV_FOR_DEPTH, Boolean.FALSE) && !node.needProcessYuvForDepth()) {
                CLog.i(node.getNodeTag(), "selectImageBuffer: pass-through YUV for depth");
                return buffer;
            }
            return node.processPicture(buffer, extraBundle);
        }
        CLog.i(node.getNodeTag(), "%s is not supported cameraType", buffer.getImageInfo().getImageComesFrom());
        return buffer;
    }
}
