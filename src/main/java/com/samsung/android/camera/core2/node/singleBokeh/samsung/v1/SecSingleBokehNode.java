/*
 * Runs single-camera bokeh on top of SecSingleBokehNodeBase. Preview frames go to a native bokeh
 * command together with the shared mDepthBuffer, which processDepthMap fills. Capture input
 * arrives as JPEG or YUV under mPictureLock: JPEG bytes are stored in mSefNodeParamMap, and YUV
 * frames go through a native capture command into a reused direct result buffer. Depth and preview
 * calls synchronize on the node itself, and capture calls on mPictureLock, so the two groups do
 * not block each other. Relight level and preview face info are not used by this version.
 */
package com.samsung.android.camera.core2.node.singleBokeh.samsung.v1;

import com.samsung.android.camera.core2.node.NodeCallback;

import android.graphics.Rect;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.Face;
import android.hardware.camera2.params.MeteringRectangle;
import android.media.Image;
import android.util.Size;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.node.SefNode;
import com.samsung.android.camera.core2.node.singleBokeh.SingleBokehNodeBase;
import com.samsung.android.camera.core2.node.singleBokeh.samsung.SecSingleBokehNodeBase;
import com.samsung.android.camera.core2.util.BufferBase;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.CalculationUtils;
import com.samsung.android.camera.core2.util.DirectBuffer;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.ImageUtils;
import com.samsung.android.camera.core2.util.NativeUtils;
import com.samsung.android.camera.core2.util.StrideInfo;

import java.util.Objects;
import java.util.Optional;

public class SecSingleBokehNode extends SecSingleBokehNodeBase {
    private static final CLog.Tag SEC_SINGLE_BOKEH_V1_TAG = new CLog.Tag("V1/SecSingleBokehNode");

    public SecSingleBokehNode(SingleBokehNodeBase.SingleBokehInitParam param, SingleBokehNodeBase.NodeCallback callback) {
        super(1500100, SEC_SINGLE_BOKEH_V1_TAG, param, callback);
    }

    @Override
    public synchronized ImageBuffer processDepthMap(ImageBuffer depth, ExtraBundle bundle) {
        try {
            BufferBase depthBuffer = mDepthBuffer;
            if (depthBuffer != null) {
                // Rewound first so that depth.get writes into mDepthBuffer from position 0. If
                // there is no buffer, nothing is copied and depth is returned unchanged.
                depthBuffer.rewind();
                depth.get(mDepthBuffer);
            }
        } catch (Exception e) {
            CLog.e(SEC_SINGLE_BOKEH_V1_TAG, "processDepthMap fail - " + e);
            // Any exception during the copy yields null instead of the depth image.
            return null;
        }
        return depth;
    }

    @Override
    public int getRelightLevel() {
        // Relighting is not used here: the level always reads 0 and the setter ignores its value.
        return 0;
    }

    @Override
    public void setRelightLevel(final int level) {
        // empty
    }

    @Override
    public void setPreviewHwFaceInfo(Face[] hwPreviewFaceInfo, Rect previewCropRegion, Rect previewActiveSize) {

    }

    @Override
    public ImageBuffer processPictureJpeg(ImageBuffer rawJpegImage, ExtraBundle bundle) {
        CLog.j(SEC_SINGLE_BOKEH_V1_TAG, "processPicture E - picture [%s]", rawJpegImage);
        // Shares mPictureLock with processPictureYuv, so only one capture is processed at a time.
        synchronized (mPictureLock) {
            // When the bundle carries a buffer under ExtraBundle.h, the incoming bytes are saved
            // as the original JPEG, a false flag is set under ExtraBundle.W, and the rest of the
            // method works on that buffer instead.
            if (bundle.d(ExtraBundle.h) != null) {
                byte[] rawData = new byte[rawJpegImage.capacity()];
                rawJpegImage.get(rawData);
                // Rewound after the full-capacity copy so the buffer can be read again from the
                // start.
                rawJpegImage.rewind();

                CLog.h(SEC_SINGLE_BOKEH_V1_TAG, "set SefData - origin image");
                mSefNodeParamMap.put(SefNode.SefNodeParam.SINGLE_BOKEH_ORIGINAL_JPEG, rawData);
                bundle.i(ExtraBundle.W, false);
                rawJpegImage = bundle.d(ExtraBundle.h);
                rawJpegImage.rewind();
            }
            ImageInfo imageInfo = rawJpegImage.e();
            // The switch tests the buffer in use, which may be the replacement. For JPEG the map
            // entry is overwritten with that buffer's bytes and the bundle moves to the next node.
            // YUV goes to processYUV, and any other format returns null.
            switch (imageInfo.j()) {
                case JPEG: {
                    byte[] rawData = new byte[rawJpegImage.capacity()];
                    rawJpegImage.get(rawData);
                    rawJpegImage.rewind();
                    CLog.h(SEC_SINGLE_BOKEH_V1_TAG, "set SefData - origin image");
                    mSefNodeParamMap.put(SefNode.SefNodeParam.SINGLE_BOKEH_ORIGINAL_JPEG, rawData);
                    CLog.h(SEC_SINGLE_BOKEH_V1_TAG, "processPicture X");
                    return sendNextNode(bundle);
                }
                case YUV_420_888:
                    return processYUV(rawJpegImage, bundle);
                default:
                    break;
            }
        }
        CLog.h(SEC_SINGLE_BOKEH_V1_TAG, "processPicture X");
        return null;
    }

    @Override
    public ImageBuffer processPictureYuv(ImageBuffer inputYuvImage, ExtraBundle bundle) {
        CLog.j(SEC_SINGLE_BOKEH_V1_TAG, "processPicture E: picture [%s]", inputYuvImage);
        // Takes the same lock as the JPEG path before handing off to processYUV.
        synchronized (mPictureLock) {
            return processYUV(inputYuvImage, bundle);
        }
    }

    /**
     * Works out the input size and source stride from the valid image region. It then sizes an
     * output stride that can hold mOutputPictureSize, runs the native capture command into
     * mResultBuffer and, if that fails, falls back to the input image or to a copy of the buffer.
     */
    private ImageBuffer processYUV(ImageBuffer yuvImage, ExtraBundle bundle) {
        try {
            ImageInfo imageInfo = yuvImage.e();
            TotalCaptureResult captureResult = imageInfo.h();
            Rect validImageRegion = SemCaptureResult.get(captureResult, SemCaptureResult.N1);
            Size strideSize;
            Size inputSize;
            Size pictureSize = Objects.requireNonNull(imageInfo.m());
            // Three cases. With an invalid region the whole picture is the input and the input
            // stride is kept. With a smaller region, e.g. 3840x2880 in a 4000x3000 picture, both
            // input size and stride are 3840x2880. With a region equal to the picture, the input
            // stride is kept.
            if (ImageUtils.isInvalidRect(validImageRegion)) {
                CLog.h(SEC_SINGLE_BOKEH_V1_TAG, "processPicture: Valid Image Region is null or invalid. so, it made by input picture size.");
                validImageRegion = new Rect(0, 0, pictureSize.getWidth(), pictureSize.getHeight());
                strideSize = new Size(imageInfo.o().getRowStride(), imageInfo.o().getHeightSlice());
                inputSize = pictureSize;
            } else {
                strideSize = new Size(validImageRegion.width(), validImageRegion.height());
                inputSize = strideSize;
                if (pictureSize.getWidth() == validImageRegion.width() && pictureSize.getHeight() == validImageRegion.height()) {
                    // Whole picture is valid, so the input stride is kept
                    strideSize = new Size(imageInfo.o().getRowStride(), imageInfo.o().getHeightSlice());
                }
            }
            CLog.j(SEC_SINGLE_BOKEH_V1_TAG, "processPicture: Picture Size %s, Valid Image Region %s, input strideInfo %s", pictureSize, validImageRegion, strideSize);

            bundle.i(ExtraBundle.L, false);
            StrideInfo strideInfo;
            // Each dimension grows separately, e.g. output 4000x3000 with input stride 3968x3000
            // gives a 4000x3000 stride. If the output fits the input stride in both dimensions,
            // the input StrideInfo is reused.
            if (mOutputPictureSize.getWidth() > imageInfo.o().getRowStride() || mOutputPictureSize.getHeight() > imageInfo.o().getHeightSlice()) {
                strideInfo = new StrideInfo(new Size(Math.max(mOutputPictureSize.getWidth(), imageInfo.o().getRowStride()),
                        Math.max(mOutputPictureSize.getHeight(), imageInfo.o().getHeightSlice())));
            } else {
                strideInfo = imageInfo.o();
            }

            // Reallocated only when the required NV21 size changes; the old buffer is released
            // first, and an unchanged size reuses it.
            int requiredBufferSize = ImageUtils.getNV21BufferSize(mOutputPictureSize, strideInfo);
            if (mResultBuffer == null || mResultBuffer.capacity() != requiredBufferSize) {
                CLog.h(SEC_SINGLE_BOKEH_V1_TAG, "processPicture: allocate resultBuffer - " + requiredBufferSize);
                Optional.ofNullable(mResultBuffer).ifPresent(DirectBuffer::release);
                mResultBuffer = DirectBuffer.allocate(requiredBufferSize);
            }
            mResultBuffer.rewind();
            // Called only when the chosen output stride differs from the one the image's info
            // holds now.
            if (!Objects.equals(strideInfo, yuvImage.e().o())) {
                yuvImage.e().z(strideInfo);
            }
            CLog.j(SEC_SINGLE_BOKEH_V1_TAG, "processPicture: output strideInfo %s", yuvImage.e().o());

            // Prepare raw faces
            android.hardware.camera2.params.Face[] rawFaces;
            rawFaces = bundle.d(ExtraBundle.K);

            // Prepare Af Region
            Rect afRegion;
            // Only the first AF rectangle is used; with none, afRegion is null.
            MeteringRectangle[] afRegions = SemCaptureResult.get(captureResult, CaptureResult.CONTROL_AF_REGIONS);
            if (afRegions != null && afRegions.length > 0) {
                afRegion = afRegions[0].getRect();
            } else {
                afRegion = null;
            }

            Integer zoomLevel = null;
            // The zoom level is read only when this capability check passes; otherwise null goes
            // to b2.
            if (mCamCapability.D0()) {
                zoomLevel = SemCaptureResult.get(captureResult, SemCaptureResult.Z1);
            }

            // Calculate AfRegion
            CalculationUtils.f(
                    afRegion,
                    pictureSize,
                    mCamCapability.b2(zoomLevel),
                    Optional.ofNullable((Rect) SemCaptureResult.get(captureResult, SemCaptureResult.L1))
                            .orElse(SemCaptureResult.get(captureResult, CaptureResult.SCALER_CROP_REGION))
            );

            Size previewSize = null;
            // The stored preview size is used when its width is positive; otherwise the size comes
            // from the bundle.
            if (mPreviewSize != null && mPreviewSize.getWidth() > 0) {
                previewSize = mPreviewSize;
            } else {
                previewSize = bundle.d(ExtraBundle.I);
            }

            // Convert hw face rect to normalize array.
            convertDataImageBaseToNormalizeArrayBase(rawFaces, previewSize);

            // Prepare depth data
            int[][] depthMatrix = bundle.d(ExtraBundle.M);
            int[][] depthReliability = bundle.d(ExtraBundle.N);

            // Passes the input size, the source stride, the output stride, the faces, the AF
            // region and the depth data and reliability matrices. A false result takes the
            // fallback below.
            if (!nativeCall2(NATIVE_COMMAND_PROCESS_BOKEH_FOR_CAPTURE,
                    yuvImage,
                    mResultBuffer,
                    new SingleBokehNodeBase.SingleBokehCaptureParam(
                            inputSize,
                            new StrideInfo(strideSize),
                            strideInfo,
                            rawFaces,
                            afRegion,
                            depthMatrix,
                            depthReliability,
                            null,
                            0))) {
                CLog.e(SEC_SINGLE_BOKEH_V1_TAG, "processPicture fail - process SingleBokeh for capture fail");
                // If input/output size is same, use original input image.
                if (inputSize.equals(mOutputPictureSize)) {
                    CLog.h(SEC_SINGLE_BOKEH_V1_TAG, "processPicture X");
                    return yuvImage; // return origin
                } else {
                    mResultBuffer.rewind();
                    mResultImageInfo.c(yuvImage.e());
                    mResultImageInfo.x(mOutputPictureSize);
                    ImageBuffer outputImage = ImageBuffer.a(mResultBuffer.capacity(), mResultImageInfo);
                    outputImage.put(mResultBuffer);
                    // Both buffers are rewound so the returned copy and the reused result buffer
                    // are each read from the start.
                    outputImage.rewind();
                    mResultBuffer.rewind();
                    CLog.h(SEC_SINGLE_BOKEH_V1_TAG, "processPicture X");
                    return outputImage;
                }
            }

            // On success the result info takes the input image's info with the output size before
            // the bundle moves on.
            mResultBuffer.rewind();
            mResultImageInfo.c(yuvImage.e());
            mResultImageInfo.x(mOutputPictureSize);

            CLog.h(SEC_SINGLE_BOKEH_V1_TAG, "processPicture X");
            return sendNextNode(bundle);
        } catch (InvalidOperationException e) {
            CLog.e(SEC_SINGLE_BOKEH_V1_TAG, "processPicture X: fail - " + e);
            // Only InvalidOperationException is caught: it reports error code 3 through the
            // callback and returns null, and other exceptions reach the caller.
            mNodeCallback.onError(3);
            return null;
        }
    }

    @Override
    public synchronized Image processPreview(Image image, ExtraBundle bundle) {
        try {
            nativeCall(NATIVE_COMMAND_PROCESS_BOKEH,
                    NativeUtils.getNativeContext(image),
                    mDepthBuffer,
                    new StrideInfo(image));
            if (mDepthBuffer != null) {
                // Rewound after the native call so the next depth copy starts at position 0.
                mDepthBuffer.rewind();
            }
            // The frame is returned as it is; the native call works on it through its native
            // context, and a failure returns null instead.
            return image;
        } catch (InvalidOperationException e) {
            CLog.e(SEC_SINGLE_BOKEH_V1_TAG, "processPreview fail - " + e);
            return null;
        }
    }
}
