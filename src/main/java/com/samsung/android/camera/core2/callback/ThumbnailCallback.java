/*
 * Delivers capture thumbnails to a listener, both draft and final ones, each as a buffer with a
 * DataInfo. DataInfo is built from the image format, size, an index, the capture metadata and the
 * camera capability. It rejects formats that are not usable for thumbnails, takes the sequence id
 * from the metadata and reads a flip mode behind a capability check.
 */
package com.samsung.android.camera.core2.callback;

import android.util.Size;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.util.ArrayUtils;
import com.samsung.android.camera.core2.util.SemImageFormat;

import java.nio.ByteBuffer;
import java.util.Optional;

public interface ThumbnailCallback {
    void onThumbnailTaken(ByteBuffer buffer, DataInfo info,
                        CamDevice camDevice);
    void onDraftThumbnailTaken(ByteBuffer buffer, DataInfo info,
                        CamDevice camDevice);

    class DataInfo {
        public final SemImageFormat format;
        public final Size size;
        public final int metadataValue;
        public final Integer index;
        /**
         * Stays 0 when the capability check fails, when metadata is null, or when the flip mode
         * lookup gives null.
         */
        public int flipMode = 0; // default value

        public DataInfo(SemImageFormat format, Size size, Integer index,
                        CaptureMetadata metadata, CamCapability capability) {
            // Checked before any field is assigned, so no DataInfo exists for an unsupported
            // format.
            if (format.isNotSupportedUsage(SemImageFormat.Usage.THUMBNAIL)) {
                throw new IllegalArgumentException(String.format("ImageFormat(%s) is not supported for ThumbnailCallback", format));
            }
            this.format = format;
            this.size = size;
            // The capture's sequence id; falls back to -1 when metadata is null.
            this.metadataValue = Optional.ofNullable(metadata)
                    .map(captureMetadata -> captureMetadata.repository.getSequenceId())
                    .orElse(-1);
            this.index = index;
            // Only read from the metadata without a capability or when the capability lists mode 1
            if (capability == null ||
                    ArrayUtils.contains(capability.getAvailableColorSpaceModes(), 1)) {
                // A null from SemCaptureResult.get empties the Optional, so flipMode falls back to
                // 0 instead of unboxing null into the int field.
                this.flipMode = Optional.ofNullable(metadata)
                        .map(captureMetadata -> SemCaptureResult.get(captureMetadata, SemCaptureResult.flipMode))
                        .orElse(0);
            }
        }
    }
}
