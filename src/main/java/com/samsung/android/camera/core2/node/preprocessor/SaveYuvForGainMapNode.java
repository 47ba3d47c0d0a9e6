/*
 * Keeps a copy of one YUV frame from a multi-frame capture, chosen by its multi-frame EV. When the
 * last expected frame arrives, it puts that copy and its EV into the capture bundle under the
 * gain-map keys. The first frame is always kept, and it is replaced only while the held EV is
 * exactly 0 and a frame with a lower EV arrives. The copy buffer is reused across captures while
 * its size still fits, but the held EV is cleared after forwarding so each capture chooses afresh.
 * HEIC and JPEG pass through, and reconfigure or deinitialization free the buffer.
 */
package com.samsung.android.camera.core2.node.preprocessor;

import android.util.Size;

import androidx.annotation.GuardedBy;
import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadataKey;
import com.samsung.android.camera.core2.local.vendorkey.metadata.RequiredCaptureMetadata;
import com.samsung.android.camera.core2.node.MultiFrameNodeBase;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.StrideInfo;

import java.util.Objects;
import java.util.Optional;

/**
 * Marks the multi-frame EV key as required capture metadata, since processPictureYuv reads that
 * key to choose the frame.
 */
@RequiredCaptureMetadata(keys = {CaptureMetadataKey.SENSOR_MULTI_FRAME_EV})
public class SaveYuvForGainMapNode extends MultiFrameNodeBase {
    private static final String SAVE_YUV_FOR_GAIN_MAP_TAG = "SaveYuvForGainMapNode";

    // Reused between captures and reallocated only when the needed byte count changes.
    private ImageBuffer mExtraYuvBuffer;
    // EV of the held frame. Null means no frame has been chosen for the current capture, which
    // also makes the RAW path skip forwarding.
    private Integer mExtraImageEv;

    public SaveYuvForGainMapNode(@NonNull MultiFrameNodeCallback callback) {
        super(NodeId.NODE_SAVE_YUV_FOR_GAIN_MAP, SAVE_YUV_FOR_GAIN_MAP_TAG, false, callback);
    }

    // Writes both the held buffer and its EV, so consumers receive the frame and its exposure
    // together.
    private void forwardExtraYuvForPictureRaw(ExtraBundle syncObject,
                                              Integer extraYuvEv) {
        CLog.i(SAVE_YUV_FOR_GAIN_MAP_TAG, "processPictureRaw: put ExtraYuvBuffer info(ev %d, %s) to the bundle.",
                extraYuvEv, mExtraYuvBuffer.getImageInfo().toSimpleString());
        syncObject.put(ExtraBundle.GAIN_MAP_EXTRA_YUV_BUFFER, mExtraYuvBuffer);
        syncObject.put(ExtraBundle.GAIN_MAP_EXTRA_IMAGE_EV, extraYuvEv);
    }

    private void forwardExtraYuvForPictureYuv(ExtraBundle syncObject,
                                              Integer extraYuvEv) {
        CLog.i(SAVE_YUV_FOR_GAIN_MAP_TAG, "processPictureYuv: put ExtraYuvBuffer info(ev %d, %s) to the bundle.",
                extraYuvEv, mExtraYuvBuffer.getImageInfo().toSimpleString());
        syncObject.put(ExtraBundle.GAIN_MAP_EXTRA_YUV_BUFFER, mExtraYuvBuffer);
        syncObject.put(ExtraBundle.GAIN_MAP_EXTRA_IMAGE_EV, extraYuvEv);
    }

    // Clears the EV as well as the buffer, so a later RAW frame forwards nothing.
    @Override
    public synchronized void onDeinitialized() {
        super.onDeinitialized();
        mExtraImageEv = null;
        if (mExtraYuvBuffer != null) {
            mExtraYuvBuffer.release();
            mExtraYuvBuffer = null;
        }
    }

    @Override
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer inputHeic, @NonNull ExtraBundle bundle) {
        return inputHeic;
    }

    @Override
    public ImageBuffer processPictureJpeg(@NonNull ImageBuffer inputJpeg, @NonNull ExtraBundle bundle) {
        return inputJpeg;
    }

    @Override
    public ImageBuffer processPictureRaw(@NonNull ImageBuffer inputRaw, @NonNull ExtraBundle bundle) {
        try {
            if (isMaxInputCount()) {
                Optional.ofNullable(mExtraImageEv).ifPresent(
                        extraYuvEv -> forwardExtraYuvForPictureRaw(bundle, extraYuvEv));
            }
            return inputRaw;
        } catch (Exception e) {
            CLog.e(getNodeTag(), "processPictureRaw: fail - " + e);
            handleErrorCallback(Integer.MIN_VALUE, bundle);
        }
        return null;
    }

    @Override
    @GuardedBy("this")
    public synchronized ImageBuffer processPictureYuv(@NonNull ImageBuffer inputYuv, @NonNull ExtraBundle extraBundle) {
        CLog.i(SAVE_YUV_FOR_GAIN_MAP_TAG, "processPictureYuv E - input count: %d/%d",
                getCurrentInputCount(), getMaxInputCount());
        try {
            ImageInfo imageInfo = inputYuv.getImageInfo();
            // A frame without the EV key counts as 0.
            Integer currentImageEv = Optional.ofNullable(SemCaptureResult.get(imageInfo.getCaptureMetadata(),
                    SemCaptureResult.multiFrameEv)).orElse(0);
            CLog.i(SAVE_YUV_FOR_GAIN_MAP_TAG, "processPictureYuv: currentImageEv = " + currentImageEv + ", extraImageEv = " + mExtraImageEv);
            // keep the first frame, or replace a 0 EV frame with a darker one
            if ((mExtraImageEv == null) || ((mExtraImageEv == 0) && (currentImageEv < mExtraImageEv))) {
                // For example, with EVs 0, -2, -4, the 0 frame is kept, -2 replaces it, and -4 is
                // ignored because the held EV is no longer 0. A first frame of +1 is never
                // replaced.
                mExtraImageEv = currentImageEv;

                Size size = imageInfo.getSize();
                Objects.requireNonNull(size);
                StrideInfo stride = imageInfo.getStrideInfo();
                // Byte count the format needs for this size and stride; only these bytes are
                // copied from the input.
                int minYuvBufferSize = imageInfo.getFormat().getBufferSize(size, stride);

                // A buffer of a different size is released before a new one is allocated, so at
                // most one copy is held.
                if ((mExtraYuvBuffer == null) || (mExtraYuvBuffer.capacity() != minYuvBufferSize)) {
                    CLog.i(SAVE_YUV_FOR_GAIN_MAP_TAG, "processPictureYuv: allocate ExtraYuvBuffer as %d.", minYuvBufferSize);
                    Optional.ofNullable(mExtraYuvBuffer).ifPresent(ImageBuffer::release);
                    // Allocated without image info, which is attached after the copy.
                    mExtraYuvBuffer = ImageBuffer.allocate(minYuvBufferSize, null);
                }

                mExtraYuvBuffer.put(inputYuv.slice(0, minYuvBufferSize));
                mExtraYuvBuffer.rewind();
                mExtraYuvBuffer.setImageInfo(imageInfo);
                // The input is rewound before it is returned, so the next node reads it from the
                // start.
                inputYuv.rewind();
                CLog.i(SAVE_YUV_FOR_GAIN_MAP_TAG, "processPictureYuv: ExtraYuvBuffer is updated.");
            }
            // The EV is cleared after forwarding but the buffer is kept. The next capture reuses
            // the buffer if the size matches and starts choosing again from its first frame.
            if (isMaxInputCount()) {
                Optional.ofNullable(mExtraImageEv).ifPresent(
                        extraYuvEv -> forwardExtraYuvForPictureYuv(extraBundle, extraYuvEv));
                mExtraImageEv = null;
            }
            CLog.i(SAVE_YUV_FOR_GAIN_MAP_TAG, "processPictureYuv X");
        } catch (Exception e) {
            CLog.e(getNodeTag(), "processPictureYuv X: fail - " + e);
            // Failures go to the error callback, and the YUV frame is dropped by returning null.
            handleErrorCallback(Integer.MIN_VALUE, extraBundle);
            return null;
        }

        return inputYuv;
    }

    @Override
    public void reconfigure(@NonNull Object replacementConfig) {
        super.reconfigure(replacementConfig);
        CLog.i(SAVE_YUV_FOR_GAIN_MAP_TAG, "reconfigure");
        synchronized (this) {
            mExtraImageEv = null;
            if (mExtraYuvBuffer != null) {
                mExtraYuvBuffer.release();
                mExtraYuvBuffer = null;
            }
        }
    }
}
