package com.samsung.android.camera.core2.node.jpeg;

import android.util.Size;

import com.samsung.android.camera.core2.container.CompressConfiguration;
import com.samsung.android.camera.core2.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.metadata.node.JpegNodeBaseCaptureMetadata;
import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.DirectBuffer;

/**
 * Base class for JpegNode which represents general JpegNodeBase interfaces.
 */
public abstract class JpegNodeBase extends Node {

    /**
     * Unknown error
     */
    public static final int ERROR_UNKNOWN = 0;

    /**
     * Initial node configuration fail
     */
    public static final int CONFIGURATION_FAIL = 1;

    /**
     * processing fail
     */
    public static final int PROCESSING_FAIL = 2;

    /**
     * multiThread is passed through to Node unchanged.
     */
    public JpegNodeBase(int nodeId, CLog.Tag tag, boolean multiThread) {
        super(nodeId, tag, multiThread);
    }

    /**
     * Compression configuration should be set before use.
     */
    public abstract void setCompressConfiguration(CompressConfiguration compressConfiguration);

    /**
     * Returns the JPEGSqueezer version
     */
    public int getJpegSqueezerVersion() {
        // The default of 0 is returned by nodes that do not query a native JPEGSqueezer.
        return 0;
    }

    /**
     * Callback should notify encoding status and error to upper module.
     */
    public interface NodeCallback {
        /**
         * Called to notify encoding progress.
         */
        void onProgress(int percent);

        /**
         * Called with a thumbnail produced during encoding. The rotation comes before the size,
         * unlike the native event order.
         */
        void onThumbnail(DirectBuffer buffer, int rotation, Size size);

        /**
         * Called to notify an error in node.
         */
        void onError(int errorType);
    }

    @Override
    public CaptureMetadata getRequiredCaptureMetadata(CaptureMetadata outMetadata) {
        // A new metadata object is built from outMetadata.c() instead of filling outMetadata
        // itself.
        return new JpegNodeBaseCaptureMetadata(outMetadata.c());
    }
}
