package com.samsung.android.camera.core2.callback.helper;

import android.util.Size;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.ThumbnailCallback;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.SemImageFormat;

import java.nio.ByteBuffer;

/**
 * Hands the device's thumbnails to a {@link ThumbnailCallback}: a YUV thumbnail as a packed copy,
 * a compressed one (JPEG, HEIC) and FLEX_RGBA_8888 byte for byte, each with its {@link
 * ThumbnailCallback.DataInfo}.
 */
public final class ThumbnailCallbackHelper {

    public static void notifyDraftThumbnailTaken(@NonNull String tag, @Nullable ThumbnailCallback thumbnailCallback, @Nullable ImageBuffer draftThumbnailData, @NonNull CamDevice camDevice) {
        CLog.i(tag, "ThumbnailCallbackHelper onDraftThumbnailTaken - ThumbnailCallback(%s), draftThumbnailData %s, camDevice %s",
                Integer.toHexString(System.identityHashCode(thumbnailCallback)), draftThumbnailData, camDevice);
        if (thumbnailCallback != null && draftThumbnailData != null) {
            // Thumbnails skip the size and capture-result checks that picture paths make.
            // DataInfo receives both values as the ImageInfo reports them.
            final ImageInfo draftThumbnailInfo = draftThumbnailData.getImageInfo();

            // Draft thumbnails accept only YUV_420_888, always handed on packed. Every other
            // format is only logged.
            if (SemImageFormat.YUV_420_888 == draftThumbnailInfo.getFormat()) {
                ByteBuffer packedBuffer = CallbackByteBufferUtils.toPackedByteBuffer(draftThumbnailData);
                thumbnailCallback.onDraftThumbnailTaken(packedBuffer,
                        new ThumbnailCallback.DataInfo(draftThumbnailInfo.getFormat(), draftThumbnailInfo.getSize(), null, draftThumbnailInfo.getCaptureMetadata(), camDevice.getCapability()),
                        camDevice);
            } else {
                CLog.e(tag, "ThumbnailCallbackHelper onDraftThumbnailTaken - unsupported thumbnailFormat %s",
                        draftThumbnailInfo.getFormat());
            }
        }
    }

    public static void notifyThumbnailTaken(@NonNull String tag, @Nullable ThumbnailCallback thumbnailCallback, @Nullable ImageBuffer thumbnailData, @NonNull CamDevice camDevice) {
        CLog.i(tag, "ThumbnailCallbackHelper onThumbnailTaken - ThumbnailCallback(%s), thumbnailData %s, camDevice %s",
                Integer.toHexString(System.identityHashCode(thumbnailCallback)), thumbnailData, camDevice);
        if (thumbnailCallback != null && thumbnailData != null) {
            final ImageInfo thumbnailInfo = thumbnailData.getImageInfo();

            // For the final thumbnail, YUV_420_888 is the only format that is packed.
            switch (thumbnailInfo.getFormat()) {
                case YUV_420_888:
                    ByteBuffer packedBuffer = CallbackByteBufferUtils.toPackedByteBuffer(thumbnailData);
                    thumbnailCallback.onThumbnailTaken(packedBuffer,
                            new ThumbnailCallback.DataInfo(thumbnailInfo.getFormat(), thumbnailInfo.getSize(), null, thumbnailInfo.getCaptureMetadata(), camDevice.getCapability()),
                            camDevice);
                    break;
                case JPEG:
                case HEIC:
                // FLEX_RGBA_8888 is treated like compressed data here: its bytes are copied
                // unchanged, not repacked. jpegBuffer therefore holds whichever of the three
                // formats arrived.
                case FLEX_RGBA_8888:
                    ByteBuffer jpegBuffer = CallbackByteBufferUtils.copyBuffer(thumbnailData);
                    thumbnailCallback.onThumbnailTaken(jpegBuffer,
                            new ThumbnailCallback.DataInfo(thumbnailInfo.getFormat(), thumbnailInfo.getSize(), null, thumbnailInfo.getCaptureMetadata(), camDevice.getCapability()),
                            camDevice);
                    break;
                default:
                    CLog.e(tag, "ThumbnailCallbackHelper onThumbnailTaken - unsupported thumbnailFormat %s",
                            thumbnailInfo.getFormat());
            }
        }
    }

    public static void notifyThumbnailDataTaken(@NonNull String tag, @Nullable ThumbnailCallback thumbnailCallback ,@Nullable ByteBuffer thumbnailData , SemImageFormat thumbnailFormat,
                                                       Size thumbnailSize, @Nullable CaptureMetadata captureMetadata, @NonNull CamDevice camDevice) {
        CLog.i(tag, "ThumbnailCallbackHelper onThumbnailTaken - thumbnailCallback(%s), camDevice %s",
                Integer.toHexString(System.identityHashCode(thumbnailCallback)), camDevice);
        // The caller's ByteBuffer is passed on as it is, with no copy and no rewind. The
        // receiver shares its position and contents with the caller. captureMetadata may be null
        // and is forwarded unchanged.
        if (thumbnailCallback != null && thumbnailData != null && thumbnailSize != null) {
            switch (thumbnailFormat) {
                case YUV_420_888:
                case JPEG:
                case HEIC:
                case FLEX_RGBA_8888:
                    thumbnailCallback.onThumbnailTaken(thumbnailData, new ThumbnailCallback.DataInfo(thumbnailFormat, thumbnailSize, null, captureMetadata, camDevice.getCapability()), camDevice);
                    break;
                default:
                    CLog.e(tag, "ThumbnailCallbackHelper onThumbnailTaken - unsupported thumbnailFormat %s", thumbnailFormat);
            }
        }
    }
}
