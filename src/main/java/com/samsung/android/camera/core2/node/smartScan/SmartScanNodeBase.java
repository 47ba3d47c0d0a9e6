/*
 * Abstract base for smart-scan nodes. It binds a background-preview node to DirectBuffer frames
 * and declares the scan-control methods that each concrete node must supply. It adds a callback
 * type for reporting detected corners and gives pass-through defaults for the four picture
 * formats. Subclasses choose the node id, tag, main-image flag and input size, while the remaining
 * super arguments are fixed here.
 */
package com.samsung.android.camera.core2.node.smartScan;

import android.util.Size;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.node.BackgroundPreviewNodeBase;
import com.samsung.android.camera.core2.node.NodeCallback;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.util.DirectBuffer;
import com.samsung.android.camera.core2.util.ImageBuffer;

public abstract class SmartScanNodeBase
        extends BackgroundPreviewNodeBase<DirectBuffer> {

    /**
     * Implemented by the owner of a scan node. SrcbSmartScanNodeBase calls it with the native
     * detection flag and an eight-value corner array, which is rescaled from [0, 1] to [-1000,
     * 1000].
     */
    public interface SmartScanNodeCallback extends NodeCallback {
        void onCornersDetected(boolean isOccur, float[] corners);
    }

    public SmartScanNodeBase(@NonNull final NodeId id,
                             @NonNull final String tag,
                             final boolean needProcessPreviewMainImage,
                             final Size inputSize) {
        // DirectBuffer.class matches the type parameter, so background preview frames reach
        // subclasses as DirectBuffer instances.
        super(id, tag, needProcessPreviewMainImage, inputSize, 0L, DirectBuffer.class);
    }

    public abstract void enablePreviewScan(final boolean enable);

    /**
     * May return null; both implementations shown return null when they hold no detected text.
     */
    public abstract float[] getCorners();

    public abstract void setCorners(final float[] scanCorners);

    /**
     * Each default returns its input unchanged, so a subclass that never alters captured pictures
     * need not override these.
     */
    @Override
    public ImageBuffer processPictureHeic(@NonNull final ImageBuffer resultHeic,
                                   @NonNull final ExtraBundle extraBundle) {
        // default
        return resultHeic;
    }

    @Override
    public ImageBuffer processPictureJpeg(@NonNull final ImageBuffer resultJpeg,
                                   @NonNull final ExtraBundle extraBundle) {
        // default
        return resultJpeg;
    }

    @Override
    public ImageBuffer processPictureRaw(@NonNull final ImageBuffer resultRaw,
                                  @NonNull final ExtraBundle extraBundle) {
        // default
        return resultRaw;
    }

    @Override
    public ImageBuffer processPictureYuv(@NonNull final ImageBuffer resultYuv,
                                  @NonNull final ExtraBundle extraBundle) {
        return resultYuv;
    }
}
