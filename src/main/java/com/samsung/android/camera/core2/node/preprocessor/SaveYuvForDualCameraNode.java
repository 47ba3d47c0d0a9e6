/*
 * Keeps a private copy of one YUV frame from a multi-frame capture and passes it downstream
 * through the capture bundle when the last expected frame arrives. In AEB or hybrid HDR
 * dynamic-shot modes it copies the frame at the reference index, which is computed once and
 * cached. In other modes it copies the first frame seen while no copy is held. The YUV and RAW
 * paths both forward the copy under the same bundle key, and HEIC and JPEG pass through unchanged.
 * Reconfigure and deinitialization free the copy and forget the index.
 */
package com.samsung.android.camera.core2.node.preprocessor;

import android.util.Size;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.node.MultiFrameNodeBase;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.DynamicShotUtils;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.StrideInfo;

import java.util.Objects;
import java.util.Optional;

public class SaveYuvForDualCameraNode extends MultiFrameNodeBase {
    private static final String SAVE_YUV_FOR_DUAL_CAMERA_TAG = "SaveYuvForDualCameraNode";

    /**
     * Copy of the chosen frame. It stays set after being forwarded and is released only through
     * releaseExtraYuvBuffer.
     */
    private ImageBuffer mExtraYuvBuffer;
    /**
     * Zero-based position of the frame to keep in HDR modes. Null means it is not yet resolved for
     * the current configuration, so setExtraYuvBufferByRefIdx reads it from the next frame's
     * metadata.
     */
    private Integer mRefFrameIndex = null;

    public SaveYuvForDualCameraNode(@NonNull MultiFrameNodeCallback callback) {
        super(NodeId.NODE_SAVE_YUV_FOR_DUAL_CAMERA, SAVE_YUV_FOR_DUAL_CAMERA_TAG, false, callback);
    }

    /**
     * Puts the held field, not the extraYuv argument, into the bundle. When called from the
     * Optional these are the same object, and callers check the field for null first.
     */
    private void forwardExtraYuvForPictureRaw(ExtraBundle syncObject,
                                              ImageBuffer extraYuv) {
        CLog.i(SAVE_YUV_FOR_DUAL_CAMERA_TAG, "processPictureRaw: put ExtraYuvBuffer info(%s) to the bundle.",
                mExtraYuvBuffer.getImageInfo().toSimpleString());
        syncObject.put(ExtraBundle.DUAL_CAMERA_EXTRA_YUV_BUFFER, mExtraYuvBuffer);
    }

    /**
     * YUV-path counterpart of forwardExtraYuvForPictureRaw. It writes the same key, so consumers
     * see one entry whichever path runs.
     */
    private void forwardExtraYuvForPictureYuv(ExtraBundle syncObject,
                                              ImageBuffer extraYuv) {
        CLog.i(SAVE_YUV_FOR_DUAL_CAMERA_TAG, "processPictureYuv: put ExtraYuvBuffer info(%s) to the bundle.",
                mExtraYuvBuffer.getImageInfo().toSimpleString());
        syncObject.put(ExtraBundle.DUAL_CAMERA_EXTRA_YUV_BUFFER, mExtraYuvBuffer);
    }

    /**
     * The null check makes this idempotent, so reconfigure and onDeinitialized can both call it in
     * any order.
     */
    private void releaseExtraYuvBuffer() {
        if (mExtraYuvBuffer != null) {
            mExtraYuvBuffer.release();
            mExtraYuvBuffer = null;
        }
    }

    /**
     * Copies only the bytes the format reports for this size and stride. For example, if
     * getBufferSize gives 18,000,000, only those bytes are copied even from a larger input buffer,
     * and any trailing padding is dropped.
     */
    private void setExtraYuvBuffer(@NonNull ImageBuffer inputYuv) {
        ImageInfo currentImageInfo = inputYuv.getImageInfo();
        Size size = currentImageInfo.getSize();
        // A missing size throws NullPointerException, which processPictureYuv catches and reports
        // through the error callback.
        Objects.requireNonNull(size);
        StrideInfo stride = currentImageInfo.getStrideInfo();
        int minYuvBufferSize = currentImageInfo.getFormat().getBufferSize(size, stride);

        CLog.i(SAVE_YUV_FOR_DUAL_CAMERA_TAG, "processPictureYuv: allocate ExtraYuvBuffer as %d.", inputYuv.capacity());
        // The copy carries the input's image info, so downstream readers interpret its layout the
        // same way.
        mExtraYuvBuffer = ImageBuffer.allocate(minYuvBufferSize, inputYuv.getImageInfo());
        mExtraYuvBuffer.put(inputYuv.slice(0, minYuvBufferSize));
        // Both rewinds leave position 0. The copy is ready to read, and the input is returned
        // downstream readable from its start.
        mExtraYuvBuffer.rewind();
        inputYuv.rewind();

        CLog.i(SAVE_YUV_FOR_DUAL_CAMERA_TAG, "processPictureYuv: ExtraYuvBuffer is updated.");
    }

    /**
     * Resolves the reference index lazily on the first call after a reset, and a null result from
     * DynamicShotUtils falls back to 0, the first frame. The main picture count is only logged.
     */
    private void setExtraYuvBufferByRefIdx(@NonNull ImageBuffer inputYuv, @NonNull ExtraBundle bundle) {
        if (mRefFrameIndex == null) {
            CaptureMetadata metadata = inputYuv.getImageInfo().getCaptureMetadata();
            // Missing metadata throws here, inside processPictureYuv's try block, and ends the
            // frame through the error callback.
            Objects.requireNonNull(metadata);
            mRefFrameIndex = Optional.ofNullable(DynamicShotUtils.getRefFrameIndex(metadata, bundle)).orElse(0);
            int dsPicMainCount = DynamicShotUtils.getDsMainPicCount(metadata.get(SemCaptureResult.dynamicShotHint));
            CLog.i(SAVE_YUV_FOR_DUAL_CAMERA_TAG, "setExtraYuvBufferByRefIdx: refFrameIndex = %d, dsPicMainCount =%d, maxInputCount = %d",
                    mRefFrameIndex, dsPicMainCount, getMaxInputCount());
        }
        // keep only the frame at the reference index
        if (mRefFrameIndex == getCurrentInputCount() - 1) {
            CLog.i(SAVE_YUV_FOR_DUAL_CAMERA_TAG, "setExtraYuvBufferByRefIdx mRefFrameIndex %d", mRefFrameIndex);
            // With reference index 2, the copy is taken on the frame where the input count reads
            // 3. Every other frame leaves the copy untouched.
            setExtraYuvBuffer(inputYuv);
        }
    }

    @Override
    public synchronized void onDeinitialized() {
        super.onDeinitialized();
        releaseExtraYuvBuffer();
        mRefFrameIndex = null;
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
            // Locks the same monitor as processPictureYuv, reconfigure and onDeinitialized, so the
            // copy cannot be released between the null check and the put.
            synchronized (SaveYuvForDualCameraNode.this) {
                // Forwards only at the last expected input. If no copy is held, nothing is added
                // to the bundle.
                if (isMaxInputCount()) {
                    Optional.ofNullable(mExtraYuvBuffer).ifPresent(
                            extraYuv -> forwardExtraYuvForPictureRaw(bundle, extraYuv));
                }
            }
            return inputRaw;
        } catch (Exception e) {
            // Any failure goes to the error callback, and the method returns null instead of the
            // RAW frame.
            CLog.e(getNodeTag(), "processPictureRaw: fail - " + e);
            handleErrorCallback(Integer.MIN_VALUE, bundle);
        }
        return null;
    }


    @Override
    public ImageBuffer processPictureYuv(@NonNull ImageBuffer inputYuv, @NonNull ExtraBundle extraBundle) {
        synchronized (SaveYuvForDualCameraNode.this) {
            CLog.i(SAVE_YUV_FOR_DUAL_CAMERA_TAG, "processPictureYuv E - input count: %d/%d",
                    getCurrentInputCount(), getMaxInputCount());

            // A missing dynamic-shot hint defaults to 0 before the mode is decoded.
            Integer retrievedData = Optional.ofNullable(
                    SemCaptureResult.get(inputYuv.getImageInfo().getCaptureMetadata(),
                            SemCaptureResult.dynamicShotHint)).orElse(0);
            int dsMode = DynamicShotUtils.getDsMode(retrievedData);

            try {
                // HDR modes keep the reference frame, other modes keep the first frame
                if (DynamicShotUtils.isAebHdrDsMode(dsMode) || DynamicShotUtils.isHybridHdrDsMode(dsMode)) {
                    setExtraYuvBufferByRefIdx(inputYuv, extraBundle);
                } else {
                    // Only a frame arriving while no copy is held is copied. Later frames leave
                    // the held copy unchanged.
                    if (mExtraYuvBuffer == null) {
                        setExtraYuvBuffer(inputYuv);
                    }
                }

                // At the last input the copy goes into this frame's bundle. It is not released
                // here and persists until reconfigure or deinitialization.
                if (isMaxInputCount()) {
                    Optional.ofNullable(mExtraYuvBuffer).ifPresent(
                            extraYuv -> forwardExtraYuvForPictureYuv(extraBundle, extraYuv));
                }
                CLog.i(SAVE_YUV_FOR_DUAL_CAMERA_TAG, "processPictureYuv X");
            } catch (Exception e) {
                CLog.e(getNodeTag(), "processPictureYuv X: fail - " + e);
                handleErrorCallback(Integer.MIN_VALUE, extraBundle);
                return null;
            }
        }

        return inputYuv;
    }

    @Override
    public synchronized void reconfigure(@NonNull Object config) {
        super.reconfigure(config);
        CLog.i(SAVE_YUV_FOR_DUAL_CAMERA_TAG, "reconfigure");
        releaseExtraYuvBuffer();
        mRefFrameIndex = null;
    }
}
