/*
 * Abstract base for image codec nodes built directly on Node. It declares two settings every
 * concrete codec must accept: a codec configuration, and whether to keep the original image. It
 * also gives default JPEG, YUV, RAW and HEIC handlers that return the source buffer unchanged. The
 * nested callback interface reports errors as int codes and delivers thumbnails. It offers two
 * ready-made implementations: one that ignores everything, and one that turns any error into an
 * exception.
 */
package com.samsung.android.camera.core2.node.imageCodec;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.container.CodecConfiguration;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.node.NodeCallback;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.util.ImageBuffer;

public abstract class ImageCodecNodeBase extends Node {

    /**
     * Error codes 0 to 2, in the same int form that onError takes.
     */
    public static final int ERROR_UNKNOWN = 0;
    public static final int CONFIGURATION_FAIL = 1;
    public static final int PROCESSING_FAIL = 2;

    public ImageCodecNodeBase(@NonNull NodeId nodeId, @NonNull String tag, boolean needToDump) {
        super(nodeId, tag, needToDump);
    }

    public abstract void setCodecConfiguration(@NonNull CodecConfiguration codecConfig);

    public abstract void setNeedToKeepOriginalImage(boolean needToKeep);

    @Override
    public ImageBuffer processPictureJpeg(@NonNull ImageBuffer src, @NonNull ExtraBundle extraBundle) {
        return src;
    }

    @Override
    public ImageBuffer processPictureYuv(@NonNull ImageBuffer src, @NonNull ExtraBundle extraBundle) {
        return src;
    }

    @Override
    public ImageBuffer processPictureRaw(@NonNull ImageBuffer src, @NonNull ExtraBundle extraBundle) {
        return src;
    }

    @Override
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer src, @NonNull ExtraBundle extraBundle) {
        return src;
    }

    public interface ImageCodecNodeCallback extends NodeCallback {
        /**
         * Each call returns a new anonymous callback that discards both errors and thumbnails.
         */
        static ImageCodecNodeCallback createNoOpCallback() {
            return new ImageCodecNodeCallback() {
                @Override
                public void onError(int errorType) {
                    /* DO NOT DELETE - NOP */
                }

                @Override
                public void onThumbnail(ImageBuffer image) {

                }
            };
        }

        /**
         * Any error becomes an InvalidOperationException carrying the code, so onError(1) throws
         * with the message "ImageCodecNodeCallback error: 1", while thumbnails are still ignored.
         */
        static ImageCodecNodeCallback createThrowingCallback() {
            return new ImageCodecNodeCallback() {
                @Override
                public void onError(int errorType) {
                    throw new InvalidOperationException("ImageCodecNodeCallback error: " + errorType);
                }

                @Override
                public void onThumbnail(ImageBuffer image) {

                }
            };
        }

        void onError(int errorType);

        void onThumbnail(ImageBuffer image);
    }
}
