/*
 * Writes EXIF metadata into JPEG pictures through a native command and passes HEIC, RAW and YUV
 * pictures through unchanged. setJpegMetadata must run before processPictureJpeg; both are
 * synchronized on the node, so the metadata cannot be swapped during a write. Missing metadata, a
 * native exception and a null native result all end the same way: the callback's onError runs and
 * null is returned in place of the image. On success the native output is wrapped with the input's
 * image info.
 */
package com.samsung.android.camera.core2.node;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.DirectBuffer;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.JpegUtils;

public class ExifManageNode extends Node {
    private static final String EXIF_MANAGE_TAG = "ExifManageNode";
    /**
     * Native command key 1, returning a DirectBuffer and taking a DirectBuffer and a JpegMetadata;
     * the empty anonymous body makes a subclass so that Command's constructor can read
     * DirectBuffer as the generic return type.
     */
    private static final NativeNode.Command<DirectBuffer> NATIVE_COMMAND_WRITE_EXIF = new NativeNode.Command<DirectBuffer>(
            1, DirectBuffer.class, JpegUtils.JpegMetadata.class) {
    };
    private final ExifManageNodeCallback mNodeCallback;
    /**
     * Holds the last metadata given to setJpegMetadata; a JPEG that arrives while it is null
     * fails.
     */
    private JpegUtils.JpegMetadata mJpegMetadata;

    public ExifManageNode(ExifManageNodeCallback callback) {
        super(NodeId.NODE_EXIF, EXIF_MANAGE_TAG, true);
        ConditionChecker.checkNotNull(callback, "callback");
        mNodeCallback = callback;
    }

    @Override
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer image, @NonNull ExtraBundle extra) {
        return image;
    }

    @Override
    public synchronized ImageBuffer processPictureJpeg(@NonNull ImageBuffer image,
            @NonNull ExtraBundle extra) {
        CLog.i(EXIF_MANAGE_TAG, "processPictureJpeg E");
        if (mJpegMetadata == null) {
            CLog.e(EXIF_MANAGE_TAG, "processPictureJpeg X: failed, jpegMetadata is null");
            mNodeCallback.onError();
            return null;
        }

        DirectBuffer out;
        try {
            // The node's metadata is the second native argument; Command.checkArgs runs first and
            // rejects arguments of the wrong count or class.
            out = nativeCall(NATIVE_COMMAND_WRITE_EXIF, image, mJpegMetadata);
        } catch (InvalidOperationException e) {
            CLog.e(EXIF_MANAGE_TAG, "processPictureJpeg X: failed, " + e);
            mNodeCallback.onError();
            return null;
        }

        if (out == null) {
            CLog.e(EXIF_MANAGE_TAG, "processPictureJpeg X: failed, result buffer is null");
            mNodeCallback.onError();
            return null;
        }
        CLog.i(EXIF_MANAGE_TAG, "processPictureJpeg X: success");
        // The result is a new buffer holding the native output, with the width, height and format
        // info of the original image.
        return ImageBuffer.wrap(out, image.getImageInfo());
    }

    @Override
    public ImageBuffer processPictureRaw(@NonNull ImageBuffer image, @NonNull ExtraBundle extra) {
        return image;
    }

    @Override
    public ImageBuffer processPictureYuv(@NonNull ImageBuffer image, @NonNull ExtraBundle extra) {
        return image;
    }

    public synchronized void setJpegMetadata(@NonNull JpegUtils.JpegMetadata jpegMetadata) {
        mJpegMetadata = jpegMetadata;
    }

    public interface ExifManageNodeCallback extends NodeCallback {
        void onError();
    }
}
