/*
 * Collects a fixed number of YUV frames and hands them to a native enhancement routine through
 * numbered commands; HEIC, JPEG and RAW pictures pass through unchanged. On the first frame of a
 * capture, processPictureYuv records that frame's metadata, picks the capture type and result
 * size, sets the dynamic shot mode, prepares the native capture and sends face rectangles mapped
 * into image coordinates. Every frame then sends WDR sensitivity, orientation, EV and the image
 * with its valid region. When the input count reaches its maximum, the native output is wrapped
 * with resized image info, the first-frame metadata and any debug info the native debug callback
 * delivered. Init is sent with the lens facing on initialization and on each reconfigure.
 */
package com.samsung.android.camera.core2.node.socialImgEnhance.arcsoft.v1;

import android.graphics.Rect;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.params.Face;
import android.util.Size;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.container.DynamicShotExtraInfo;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.container.ExtraCaptureInfo;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.node.MultiFrameNodeBase;
import com.samsung.android.camera.core2.node.NativeNode;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.node.socialImgEnhance.SIENodeBase;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.CalculationUtils;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.DirectBuffer;
import com.samsung.android.camera.core2.util.DynamicShotUtils;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.ImageUtils;

import java.util.Map;
import java.util.Objects;
import java.util.Optional;

public class ArcSIENode extends SIENodeBase {
    private static final String ARC_SIE_V1_TAG = "V1/ArcSIENode";

    /**
     * Each command pairs a numeric id with the Java types of its arguments, and its generic type
     * is what nativeCall returns. For example, SET_INPUT_DATA returns an Integer status, and
     * processPictureYuv treats any value above zero as failure.
     */
    private static final NativeNode.Command<Void> NATIVE_COMMAND_INIT =
            new NativeNode.Command<Void>(100, Integer.class) {
            };

    private static final NativeNode.Command<Integer> NATIVE_COMMAND_PREPARE_CAPTURE =
            new NativeNode.Command<Integer>(101, Integer.class, Size.class, ExtraCaptureInfo.class) {
            };

    private static final NativeNode.Command<Integer> NATIVE_COMMAND_SET_INPUT_DATA =
            new NativeNode.Command<Integer>(102, DirectBuffer.class, Rect.class) {
            };

    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_FACE_INFO =
            new NativeNode.Command<Void>(103, Rect[].class) {
            };

    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_EXTRA_CAPTURE_INFO =
            new NativeNode.Command<Void>(104, int[].class, Integer.class, Integer.class) {
            };

    private static final NativeNode.Command<DirectBuffer> NATIVE_COMMAND_MAKE_SIE =
            new NativeNode.Command<DirectBuffer>(105) {
            };

    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_DYNAMIC_SHOT_MODE =
            new NativeNode.Command<Void>(106, Integer.class) {
            };

    /**
     * Receives progress and errors. Errors always carry Integer.MIN_VALUE as the code.
     */
    private final MultiFrameNodeBase.MultiFrameNodeCallback mNodeCallback;

    /**
     * Keys in mNativeCallbacks that select which handler a native callback runs.
     */
    private static final int NATIVE_CALLBACK_PROGRESS = 1;
    private static final int NATIVE_CALLBACK_DEBUG_INFO = 2;
    /**
     * True when the camera lists more than one flip mode. Only then does setFaceInfo read flip
     * metadata.
     */
    private boolean mAvailableFlipMode;
    /**
     * prepareCapture reads stride info from this, so it must be set before the first frame's
     * prepareCapture; processPictureYuv assigns it before that call.
     */
    private ImageInfo mLastPictureImageInfo = null;
    /**
     * Output size decided on the first frame. It is the picture size, or the valid region's size
     * for single bokeh.
     */
    private Size mResultSize;
    /**
     * Copy supplied by the native debug callback. It is attached to the result and then cleared.
     */
    private byte[] mDebugInfo = null;
    private int mLensFacing;
    private CamCapability mCamCapability;
    /**
     * Set on the first frame to 0 for a full-picture valid region, 1 for a partial one, and 2 for
     * single bokeh.
     */
    private int mCaptureType;
    /**
     * First frame's metadata. It is moved onto the final result and cleared, so the next capture
     * starts fresh.
     */
    private CaptureMetadata mRepresentingCaptureMetadata;
    /**
     * Bundle of the latest frame, sent along with progress and error callbacks.
     */
    private ExtraBundle mLastBundle;
    /**
     * Used for both entries of the WDR sensitivity pair when the metadata lacks it.
     */
    private static final int DEFAULT_SENSOR_WDR_SENSITIVITY = 222;

    public ArcSIENode(SIEInitParam initParam, MultiFrameNodeBase.MultiFrameNodeCallback callback) {
        super(NodeId.NODE_ARC_V1_SIE.getId(), new CLog.Tag(ARC_SIE_V1_TAG), true);

        // Forwards native progress to the node callback together with the latest frame's bundle.
        mNativeCallbacks.put(NATIVE_CALLBACK_PROGRESS, (data1, data2, data3) -> {
            Integer value = (Integer) data1;

            ArcSIENode.this.mNodeCallback.onProgress(value, mLastBundle);
        });

        mNativeCallbacks.put(NATIVE_CALLBACK_DEBUG_INFO, (data1, data2, data3) -> {
            byte[] debugInfo = (byte[]) data1;

            if (debugInfo != null) {
                int size = debugInfo.length;
                CLog.i(ARC_SIE_V1_TAG, "mArcSIEDebugInfoNativeCallback: debugInfo size = " + size);
                // Copies into a fresh array so the stored info is independent of the array native
                // passed in. A null delivery clears any earlier info instead.
                mDebugInfo = new byte[size];
                System.arraycopy(debugInfo, 0, mDebugInfo, 0, size);
            } else {
                CLog.i(ARC_SIE_V1_TAG, "mArcSIEDebugInfoNativeCallback: debugInfo is null.");
                mDebugInfo = null;
            }
        });

        ConditionChecker.checkNotNull(callback, "callback");
        CamCapability camCapability = initParam.camCapability;
        mAvailableFlipMode = camCapability.getAvailableFlipModes().length > 1;
        mCamCapability = camCapability;
        mLensFacing = mCamCapability.getLensFacing();
        mNodeCallback = callback;
    }

    @Override
    public void onInitialized(Map<NativeNode.Command<?>, Object[]> preservedCommands) {
        // Native init is sent before the base class handles the preserved commands.
        nativeCall(NATIVE_COMMAND_INIT, mLensFacing);
        super.onInitialized(preservedCommands);
    }

    @Override
    public ImageBuffer processPictureHeic(ImageBuffer sourceImage, ExtraBundle boundedExtraBundle) {
        return sourceImage;
    }

    @Override
    public ImageBuffer processPictureJpeg(ImageBuffer sourceImage, ExtraBundle boundedExtraBundle) {
        return sourceImage;
    }

    @Override
    public ImageBuffer processPictureRaw(ImageBuffer sourceImage, ExtraBundle boundedExtraBundle) {
        return sourceImage;
    }

    @Override
    public ImageBuffer processPictureYuv(ImageBuffer sourceImage, ExtraBundle boundedExtraBundle) {
        CLog.i(ARC_SIE_V1_TAG, "processPictureYuv E");

        try {
            // Stored first so that every error and progress report made during this call carries
            // this frame's bundle.
            mLastBundle = boundedExtraBundle;
            ImageInfo imageInfo = sourceImage.getImageInfo();
            mLastPictureImageInfo = imageInfo;

            CaptureMetadata metadata = imageInfo.getCaptureMetadata();
            ConditionChecker.checkNotNull(metadata, "captureMetadata");
            Size pictureSize = Objects.requireNonNull(imageInfo.getSize());

            Rect validImageRegion = (Rect) SemCaptureResult.get(metadata,
                    SemCaptureResult.validImageRegion);
            // A missing or invalid region falls back to the whole picture, for example
            // (0,0,4000,3000) for a 4000x3000 frame, which yields capture type 0.
            if (ImageUtils.isInvalidRect(validImageRegion)) {
                CLog.i(ARC_SIE_V1_TAG, "processPictureYuv: Valid Image Region is null or invalid. " +
                        "so it made by input picture size");
                validImageRegion = new Rect(0, 0, pictureSize.getWidth(), pictureSize.getHeight());
            }

            CLog.i(ARC_SIE_V1_TAG, "processPictureYuv: Current Count = %d/%d, Picture Size = %s, Valid Image Region = %s",
                    getCurrentInputCount(), getMaxInputCount(), imageInfo.getSize(), validImageRegion);

            // The first-frame setup runs only when the input count is 1, so the count must already
            // include this frame.
            if (getCurrentInputCount() == 1) {
                CLog.i(ARC_SIE_V1_TAG, "processPictureYuv: 1st capture");

                mRepresentingCaptureMetadata = metadata;
                // Replaces the constructor's capability with the bundle's, which setFaceInfo then
                // uses.
                mCamCapability = (CamCapability) boundedExtraBundle.get(ExtraBundle.COMMON_CAMCAPABILITY);

                // 0: valid region covers the whole picture, 1: valid region is a part of the picture
                mCaptureType = (validImageRegion.width() != pictureSize.getWidth() ||
                        validImageRegion.height() != pictureSize.getHeight()) ? 1 : 0;

                // Missing extra info is taken as 0.
                int dsExtraInfo = Optional.ofNullable((Integer) SemCaptureResult.get(metadata,
                        SemCaptureResult.dynamicShotExtraInfo)).orElse(0);

                CLog.i(ARC_SIE_V1_TAG, "processPictureYuv: dsExtraInfo=%s", DynamicShotExtraInfo.fromBitmask(dsExtraInfo).toString());
                // Single bokeh overrides the type set above with 2 and shrinks the output to the
                // valid region. For example, a 3000x3000 region in a 4000x3000 picture gives a
                // 3000x3000 result.
                if (DynamicShotUtils.getDsExtraInfoNeedSingleBokeh(dsExtraInfo)) {
                    mResultSize = new Size(validImageRegion.width(), validImageRegion.height());
                    mCaptureType = 2;
                } else {
                    mResultSize = pictureSize;
                }

                int mode = DynamicShotUtils.getDsMode((Integer) SemCaptureResult.get(metadata,
                        SemCaptureResult.dynamicShotHint));
                nativeCall(NATIVE_COMMAND_SET_DYNAMIC_SHOT_MODE, mode);
                // Must follow the assignments of mCaptureType and mResultSize, because both are
                // sent to native here.
                prepareCapture(getMaxInputCount(), mResultSize, metadata);
                // Faces are mapped to the valid region's size, not the full picture's.
                setFaceInfo(metadata, new Size(validImageRegion.width(), validImageRegion.height()));
            }
            // Runs for every frame, not just the first.
            int[] sensitiveInfo = Optional.ofNullable((int[]) SemCaptureResult.get(metadata,
                    SemCaptureResult.wdrSensitivity))
                    .orElse(new int[]{DEFAULT_SENSOR_WDR_SENSITIVITY, DEFAULT_SENSOR_WDR_SENSITIVITY});
            Integer orientation = (Integer) SemCaptureResult.get(metadata, CaptureResult.JPEG_ORIENTATION);
            Integer captureEv = (Integer) SemCaptureResult.get(metadata, SemCaptureResult.captureEv);
            CLog.i(ARC_SIE_V1_TAG, "processPictureYuv: captureEv = %d", captureEv);

            nativeCall(NATIVE_COMMAND_SET_EXTRA_CAPTURE_INFO, sensitiveInfo, orientation, captureEv);

            // A status above zero aborts with an error. Zero or below lets the frame count as
            // accepted.
            Integer result = nativeCall(NATIVE_COMMAND_SET_INPUT_DATA, sourceImage, validImageRegion);

            if (result > 0) {
                CLog.e(ARC_SIE_V1_TAG, "processPictureYuv X: failed to set input data");
                mNodeCallback.onError(Integer.MIN_VALUE, mLastBundle);
                return null;
            }

        } catch (InvalidOperationException e) {
            CLog.e(ARC_SIE_V1_TAG, "processPictureYuv X: fail - " + e);
            mNodeCallback.onError(Integer.MIN_VALUE, mLastBundle);
            return null;
        }

        // Before the last frame, the method returns null, meaning the frame was taken in but there
        // is no output yet.
        if (isMaxInputCount()) {
            CaptureMetadata captureMetadata = mRepresentingCaptureMetadata;
            // Cleared now so the next capture's first frame sets it anew, even if making the
            // result fails.
            mRepresentingCaptureMetadata = null;

            DirectBuffer make = nativeCall(NATIVE_COMMAND_MAKE_SIE);
            if (make == null) {
                CLog.e(ARC_SIE_V1_TAG, "processPictureYuv X: failed to make socialImgEnhance");
                mNodeCallback.onError(Integer.MIN_VALUE, mLastBundle);
                return null;
            }

            // Copies the last frame's image info with its size replaced by mResultSize, so a
            // single-bokeh capture reports 3000x3000 in the example above.
            ImageBuffer result = ImageBuffer.wrap(make, ImageInfo.createAfterCopy(sourceImage.getImageInfo(),
                    imageInfo -> setResultSizeOn(imageInfo)));
            result.getImageInfo().setCaptureMetadata(captureMetadata);
            result.getImageInfo().setExtraDebugInfoApp4(mDebugInfo);
            // Cleared so the next capture does not reuse this debug info.
            mDebugInfo = null;
            CLog.i(ARC_SIE_V1_TAG, "processPictureYuv X");
            return result;
        }

        CLog.i(ARC_SIE_V1_TAG, "processPictureYuv X");
        return null;
    }

    @Override
    public void reconfigure(Object param) {
        super.reconfigure(param);
        // Any parameter other than SIEInitParam fails this cast with a ClassCastException.
        SIEInitParam initParam = (SIEInitParam) param;
        CLog.i(ARC_SIE_V1_TAG, "reconfigure - %s", initParam);
        mAvailableFlipMode = initParam.camCapability.getAvailableFlipModes().length > 1;
        mCamCapability = initParam.camCapability;
        mLensFacing = mCamCapability.getLensFacing();
        // Native init is re-sent with the possibly changed lens facing.
        nativeCall(NATIVE_COMMAND_INIT, mLensFacing);
    }

    private void prepareCapture(int maxInputCount, Size resultSize, CaptureMetadata srcMetadata) {
        CLog.i(ARC_SIE_V1_TAG, "prepareCapture");

        ExtraCaptureInfo.Builder builder =
                new ExtraCaptureInfo.Builder(ARC_SIE_V1_TAG, srcMetadata, mLastBundle);

        // Exposure, sensor (physical id and name, as ArcSocialImgEnhanceNode sends them), lens.
        builder.setExposureTime();
        builder.setCapturePhysicalId();
        builder.setSensorName();
        builder.setLensFocusDistance();
        builder.setCaptureType(mCaptureType);
        builder.setStrideInfo(mLastPictureImageInfo.getStrideInfo());
        builder.setZoomRatio();
        ExtraCaptureInfo captureInfo = builder.build();

        Integer result = nativeCall(NATIVE_COMMAND_PREPARE_CAPTURE, maxInputCount, resultSize, captureInfo);
        // A nonzero status reports an error with a null bundle, but processPictureYuv still goes
        // on with the frame.
        if (result != 0) {
            CLog.e(ARC_SIE_V1_TAG, "prepareCapture: failed(%d)", result);
            mNodeCallback.onError(Integer.MIN_VALUE, null);
        }
    }

    /**
     * Passed to ImageInfo.createAfterCopy so the copied info takes the capture's output size.
     */
    private void setResultSizeOn(ImageInfo imageInfo) {
        imageInfo.setSize(mResultSize);
    }

    public void setFaceInfo(CaptureMetadata captureMetadata, Size imageSize) {
        CLog.i(ARC_SIE_V1_TAG, "setFaceInfo");

        // The result's stream type is passed only with sensor crop, as the arcsoft HDR nodes'
        // setFaceInfo does. Otherwise null is passed.
        Integer faceDetectionMode = (mCamCapability.isSensorCrop())
                ? (Integer) SemCaptureResult.get(captureMetadata, SemCaptureResult.streamType) : null;

        // The stream type is null when there is no sensor crop, as the comment above says.
        Rect activeArraySize = mCamCapability.getActiveArraySize(faceDetectionMode);
        Rect scalerCropRegion;

        // Throws NullPointerException when no active array is known. processPictureYuv does not
        // catch that exception.
        Objects.requireNonNull(activeArraySize);

        boolean isHorizontalFlip = false;
        if (mAvailableFlipMode) {
            Object flipMode = SemCaptureResult.get(captureMetadata, SemCaptureResult.flipMode);
            // Only a flip mode equal to 1 counts as horizontal. Any other value, or null, leaves
            // the flip off.
            isHorizontalFlip =
                    Objects.equals(flipMode, Integer.valueOf(1)) ? true : false;
        }

        //get face info
        Face[] faces = (Face[]) SemCaptureResult.get(captureMetadata,
                CaptureResult.STATISTICS_FACES);
        // Without face metadata, no face command is sent for this capture.
        if (faces == null) {
            return;
        }

        Rect[] face_rects = new Rect[faces.length];

        //get crop region
        scalerCropRegion = Optional.ofNullable(
                (Rect) SemCaptureResult.get(captureMetadata, SemCaptureResult.cropRegion))
                .orElse((Rect) SemCaptureResult.get(captureMetadata, CaptureResult.SCALER_CROP_REGION));

        CLog.i(ARC_SIE_V1_TAG, "setFaceInfo : face num = " + faces.length);

        int arrayWidth = activeArraySize.width();
        int arrayHeight = activeArraySize.height();

        for (int i = 0; i < face_rects.length; i++) {
            face_rects[i] = faces[i].getBounds();

            //When flipped, faceInfo coordinates are different from before
            if (isHorizontalFlip) {
                // The flip uses active-array dimensions, so it must happen before the conversion
                // to image coordinates.
                CalculationUtils.convertRectToHorizontalFlippedRect(face_rects[i],
                        new Size(arrayWidth, arrayHeight));
            }

            // Changes the rectangle in place, from active-array coordinates to coordinates within
            // imageSize.
            CalculationUtils.convertRectActiveArrayBaseToImageBase(face_rects[i], imageSize,
                    activeArraySize, scalerCropRegion);
        }
        // Sent even when faces is empty, in which case it carries a zero-length array.
        nativeCall(NATIVE_COMMAND_SET_FACE_INFO, face_rects);
    }
}
