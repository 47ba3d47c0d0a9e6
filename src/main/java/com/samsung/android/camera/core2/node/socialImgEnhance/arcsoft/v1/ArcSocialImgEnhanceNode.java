/*
 * Runs a multi-frame image enhancement in native code, fed one picture at a time through
 * processPicture. When the current count is 1, it collects capture metadata into an
 * ExtraCaptureInfo, prepares the native side for the maximum input count and sends the face
 * rectangles. Every frame then sends WDR sensitivity, JPEG orientation and capture EV, followed by
 * the pixels and valid region. Once the maximum count is reached, the native result is wrapped as
 * an ImageBuffer of mResultSize, carrying the saved first capture result and the latest debug
 * bytes. Native events report progress against the newest frame's bundle and store debug info, and
 * reconfigure reruns native init with new capability values.
 */
package com.samsung.android.camera.core2.node.socialImgEnhance.arcsoft.v1;

import com.samsung.android.camera.core2.util.StrideInfo;

import android.graphics.Rect;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.Face;
import android.util.Size;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.PublicMetadata;
import com.samsung.android.camera.core2.container.ExtraCaptureInfo;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.node.NativeNode;
import com.samsung.android.camera.core2.node.socialImgEnhance.SocialImgEnhanceNodeBase;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.CalculationUtils;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.DirectBuffer;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.ImageUtils;

import java.util.Map;
import java.util.Objects;
import java.util.Optional;

public class ArcSocialImgEnhanceNode extends SocialImgEnhanceNodeBase {
    private static final CLog.Tag ARC_SIE_V1_TAG = new CLog.Tag("V1/" + ArcSocialImgEnhanceNode.class.getSimpleName());
    /**
     * Used only as the fallback pair {value, value} when a frame's capture result has no
     * wdrSensitivity entry.
     */
    private static final int DEFAULT_SENSOR_WDR_SENSITIVITY = 0xde;
    /**
     * Each Command pairs a native command id with the argument types nativeCall sends; the type
     * parameter is what nativeCall returns, e.g. an Integer status for SET_INPUT_DATA and a
     * DirectBuffer for MAKE_SIE.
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
    /**
     * Ids that tie the two NativeCallback instances below to the native events they handle.
     */
    private static final int NATIVE_CALLBACK_PROGRESS = 1;
    private static final int NATIVE_CALLBACK_DEBUG_INFO = 2;
    private final NodeCallback mNodeCallback;
    /**
     * Forwards each native progress percent with mLastBundle, the bundle of the most recently
     * submitted frame; before the first processPicture that bundle is null.
     */
    private final NativeNode.NativeCallback mArcSocialImgEnhanceProgressNativeCallback =
            new NativeNode.NativeCallback<Integer, Void, Void>(NATIVE_CALLBACK_PROGRESS) {
                @Override
                public void onPostEventFromNative(Integer percent, Void arg2, Void obj) {
                    mNodeCallback.onProgress(mLastBundle, percent);
                }
            };
    /**
     * True when the capability lists more than one scaler flip mode; setFaceInfo reads the frame's
     * flipMode only when this is set.
     */
    private boolean mAvailableFlipMode;
    /**
     * Capture result of the frame processed at count 1; it supplies the setup metadata and face
     * data, and it is attached to the final output.
     */
    private TotalCaptureResult mRepresentingCaptureResult;
    private CamCapability mCamCapability;
    private int mLensFacing;
    private byte[] mDebugInfo = null;
    /**
     * Keeps a new array holding a copy of the bytes instead of the passed reference; a null event
     * clears mDebugInfo, so the output then carries no extra debug info.
     */
    private final NativeNode.NativeCallback mArcSocialImgEnhanceDebugInfoNativeCallback = new NativeNode.NativeCallback<byte[], Void, Void>(NATIVE_CALLBACK_DEBUG_INFO) {
        @Override
        public void onPostEventFromNative(byte[] debugInfo, Void arg2, Void obj) {
            if (debugInfo != null) {
                final int debugInfoLength = debugInfo.length;
                CLog.i(ARC_SIE_V1_TAG, "mArcSocialImgEnhanceDebugInfoNativeCallback: debugInfo size = " + debugInfoLength);
                mDebugInfo = new byte[debugInfoLength];
                System.arraycopy(debugInfo, 0, mDebugInfo, 0, debugInfoLength);
            } else {
                CLog.i(ARC_SIE_V1_TAG, "mArcSocialImgEnhanceDebugInfoNativeCallback: debugInfo is null.");
                mDebugInfo = null;
            }
        }
    };
    /**
     * Set during count-1 setup; it is both the output size given to prepareCapture and the size
     * stamped on the result ImageInfo.
     */
    private Size mResultSize;
    private ExtraBundle mLastBundle;

    /**
     * A null callback is rejected, but param and its camCapability are dereferenced without
     * checks. Native init is not sent here; it happens in onInitialized.
     */
    public ArcSocialImgEnhanceNode(SocialImgEnhanceParam param, NodeCallback callback) {
        super(3600100, ARC_SIE_V1_TAG, true);
        ConditionChecker.checkNotNull(callback, "callback");
        this.mAvailableFlipMode = param.camCapability.getSamsungScalerFlipAvailableModes().length > 1;
        this.mCamCapability = param.camCapability;
        mLensFacing = param.camCapability.getLensFacing();
        this.mNodeCallback = callback;
    }

    /**
     * Refreshes the same three fields the constructor sets, then reissues INIT so the native side
     * picks up the new lens facing.
     */
    @Override
    public void reconfigure(SocialImgEnhanceParam param) {
        CLog.i(ARC_SIE_V1_TAG, "reconfigure - %s", param);
        this.mAvailableFlipMode = param.camCapability.getSamsungScalerFlipAvailableModes().length > 1;
        this.mCamCapability = param.camCapability;
        mLensFacing = param.camCapability.getLensFacing();
        nativeCall(NATIVE_COMMAND_INIT, mLensFacing);
    }

    /**
     * Tells native how many frames to expect and the output size; processPicture passes
     * getMaxInputCount() and mResultSize.
     */
    private void prepareCapture(int numFrames, Size outputSize, ExtraCaptureInfo extraCaptureInfo) {
        CLog.i(ARC_SIE_V1_TAG, "prepareCapture");
        nativeCall(NATIVE_COMMAND_PREPARE_CAPTURE, numFrames, outputSize, extraCaptureInfo);
    }

    /**
     * Returns null for every intermediate frame and on failure, and returns the combined image
     * only when the maximum input count is reached. The count-1 setup must run first, because
     * later frames and setFaceInfo read mRepresentingCaptureResult and mResultSize.
     */
    @Override
    protected ImageBuffer processPicture(ImageBuffer picture, ExtraBundle extraBundle) {
        try {
            ImageInfo imageInfo = picture.getImageInfo();
            TotalCaptureResult captureResult = imageInfo.getCaptureResult();
            Rect vra = SemCaptureResult.get(captureResult, SemCaptureResult.validImageRegion);
            // A missing or invalid valid region falls back to the whole picture, e.g. 4000x3000
            // gives Rect(0,0,4000,3000); if the size is unknown too, the frame is dropped without
            // onError.
            if (ImageUtils.isInvalidRect(vra)) {
                CLog.i(ARC_SIE_V1_TAG, "processPicture : Valid Image Region is null or invalid. so it made by input picture size");
                Size inputSize = imageInfo.getSize();
                if (inputSize == null) {
                    return null;
                }
                vra = new Rect(0, 0, inputSize.getWidth(), inputSize.getHeight());
            }
            CLog.i(ARC_SIE_V1_TAG, "processPicture E : " +
                            "Current Count = %d/%d, Picture Size = %s, Valid Image Region = %s",
                    getCurrentCount(), getMaxInputCount(), imageInfo.getSize(), vra);
            // Setup below runs only when getCurrentCount() is 1, once per capture sequence.
            if (getCurrentCount() == 1) {
                CLog.i(ARC_SIE_V1_TAG, "processPicture : 1st capture");
                mRepresentingCaptureResult = captureResult;
                // Only mCamCapability is refreshed from the bundle here; mAvailableFlipMode and
                // mLensFacing keep their constructor or reconfigure values.
                mCamCapability = extraBundle.get(ExtraBundle.COMMON_CAMCAPABILITY);
                ExtraCaptureInfo extraCaptureInfo = new ExtraCaptureInfo();
                final String runningPhysicalId = SemCaptureResult.get(mRepresentingCaptureResult,
                        SemCaptureResult.runningPhysicalId);
                CLog.i(ARC_SIE_V1_TAG, "processPicture : runningPhysicalId = %s", runningPhysicalId);
                // The running physical camera id takes priority over the logical id, and the
                // sensor name is then looked up for whichever id won.
                extraCaptureInfo.cameraId = Optional.ofNullable(runningPhysicalId).
                        orElse(mCamCapability.getCameraId());
                extraCaptureInfo.sensorName = Optional.ofNullable(mCamCapability.getSamsungSensorInfoSensorName(extraCaptureInfo.cameraId)).
                        orElse("UNKNOWN");
                CLog.i(ARC_SIE_V1_TAG, "processPicture : cameraId = %s, sensorName = %s",
                        extraCaptureInfo.cameraId, extraCaptureInfo.sensorName);

                // Only the second element is used, and only when the array has more than one
                // entry; otherwise sceneDetectionInfo keeps its default.
                Optional.ofNullable(SemCaptureResult.get(mRepresentingCaptureResult,
                        SemCaptureResult.sceneDetectionInfo)).
                        filter(ls -> ls.length > 1).
                        ifPresent(ls -> extraCaptureInfo.sceneDetectionInfo = ls[1]);

                if (imageInfo.getSize() == null) {
                    return null;
                }
                // 0 when the valid region covers the full picture, 1 when it is smaller; e.g. a
                // 4000x2250 region in a 4000x3000 picture gives 1.
                extraCaptureInfo.captureType = (vra.width() == imageInfo.getSize().getWidth() &&
                        vra.height() == imageInfo.getSize().getHeight()) ? 0 : 1;

                int dsExtraInfo = Optional.ofNullable(
                        SemCaptureResult.get(mRepresentingCaptureResult,
                                SemCaptureResult.dynamicShotExtraInfo)).orElse(0);

                CLog.i(ARC_SIE_V1_TAG, "processPicture : dsExtraInfo = 0x%X", dsExtraInfo);
                // The single-bokeh flag overrides captureType to 2 and shrinks the output to the
                // valid region, e.g. 4000x2250 instead of the 4000x3000 picture.
                if (PublicMetadata.getDsExtraInfoNeedSingleBokeh(dsExtraInfo)) {
                    mResultSize = new Size(vra.width(), vra.height());
                    extraCaptureInfo.captureType = 2;
                } else {
                    mResultSize = picture.getImageInfo().getSize();
                }
                // Row stride and height slice let native step through a padded buffer whose rows
                // or planes are larger than the visible size.
                StrideInfo strideInfo = imageInfo.getStrideInfo();
                extraCaptureInfo.rowStride = strideInfo.getRowStride();
                extraCaptureInfo.heightSlice = strideInfo.getHeightSlice();
                extraCaptureInfo.processType = PublicMetadata.getDsMode(SemCaptureResult.get(captureResult,
                        SemCaptureResult.dynamicShotHint));

                CLog.i(ARC_SIE_V1_TAG, "processPicture : rowStride = %d, heightSlice = %d",
                        extraCaptureInfo.rowStride, extraCaptureInfo.heightSlice);
                CLog.v(ARC_SIE_V1_TAG, "processPicture : " + extraCaptureInfo);
                this.prepareCapture(getMaxInputCount(), mResultSize, extraCaptureInfo);
                // The stream type is read only on sensor-crop devices; otherwise null is passed
                // when looking up the active array size.
                Integer sensorStreamType = null;
                if (mCamCapability.isSensorCrop()) {
                    sensorStreamType = SemCaptureResult.get(mRepresentingCaptureResult,
                            SemCaptureResult.streamType);
                }
                // Face rectangles are mapped into coordinates of the valid-region size, matching
                // the region later passed with each frame's pixels.
                this.setFaceInfo(new Size(vra.width(), vra.height()), mCamCapability.getSensorInfoActiveArraySize(sensorStreamType));
            }
            // These per-frame values go to native on every frame; jpegOrientation and captureEv
            // may be null and are passed as they are.
            int[] sensorWdrSensitivity = Optional
                    .ofNullable(SemCaptureResult.get(captureResult, SemCaptureResult.wdrSensitivity))
                    .orElse(new int[]{DEFAULT_SENSOR_WDR_SENSITIVITY, DEFAULT_SENSOR_WDR_SENSITIVITY});
            Integer jpegOrientation = SemCaptureResult.get(captureResult, CaptureResult.JPEG_ORIENTATION);
            Integer captureEv = SemCaptureResult.get(captureResult, SemCaptureResult.captureEv);
            CLog.i(ARC_SIE_V1_TAG, "captureEv = %d", captureEv);
            nativeCall(NATIVE_COMMAND_SET_EXTRA_CAPTURE_INFO, sensorWdrSensitivity, jpegOrientation, captureEv);

            // Set before the pixels are sent, so progress events from here on carry this frame's
            // bundle, and later errors report it too.
            mLastBundle = extraBundle;
            int result = nativeCall(NATIVE_COMMAND_SET_INPUT_DATA, picture, vra);
            // A positive status means the buffer was rejected; zero or negative continues.
            if (result > 0) {
                CLog.e(ARC_SIE_V1_TAG, "processPicture fail - picture buffer fail");
                mNodeCallback.onError(mLastBundle);
                return null;
            }
        } catch (InvalidOperationException e) {
            CLog.e(ARC_SIE_V1_TAG, "processPicture fail - " + e);
            mNodeCallback.onError(extraBundle);
            return null;
        }

        // After the last frame, MAKE_SIE returns the combined native buffer; null means the merge
        // failed and is reported as an error.
        if (isMaxInputCount()) {
            DirectBuffer arcSocialImgEnhanceBufferData = nativeCall(NATIVE_COMMAND_MAKE_SIE);
            if (arcSocialImgEnhanceBufferData == null) {
                CLog.e(ARC_SIE_V1_TAG, "processPicture fail - make socialImgEnhance fail");
                mNodeCallback.onError(mLastBundle);
                return null;
            }

            // The result info starts from the last picture's info, then gets mResultSize, the
            // first frame's capture result and the latest debug bytes.
            ImageInfo resultImageInfo = new ImageInfo(picture.getImageInfo());
            resultImageInfo.setSize(mResultSize);

            ImageBuffer resultBuffer = ImageBuffer.wrap(arcSocialImgEnhanceBufferData, resultImageInfo);
            resultBuffer.getImageInfo().setCaptureResult(mRepresentingCaptureResult);
            resultBuffer.getImageInfo().setExtraDebugInfoApp4(mDebugInfo);

            CLog.i(ARC_SIE_V1_TAG, "lastPicture processPicture X");
            return resultBuffer;
        } else {
            CLog.i(ARC_SIE_V1_TAG, "processPicture X");
            return null;
        }
    }

    /**
     * Depends on mRepresentingCaptureResult already being set. It returns without a native call
     * when the result has no face list. Each face box is first mirrored across the active array
     * size if flipMode is 1, then converted to srcSize image coordinates using the vendor crop
     * region, or SCALER_CROP_REGION when that is absent.
     */
    public void setFaceInfo(Size srcSize, Rect activeArrayRect) {
        CLog.i(ARC_SIE_V1_TAG, "setFaceInfo");
        boolean flipped = mAvailableFlipMode ?
                Objects.equals(SemCaptureResult.get(mRepresentingCaptureResult, SemCaptureResult.flipMode), 1) :
                false;
        Face[] faces = mRepresentingCaptureResult.get(CaptureResult.STATISTICS_FACES);
        if (faces == null) {
            return;
        }
        Rect[] faceRects = new Rect[faces.length];

        Rect cropRegion = Optional.
                ofNullable(SemCaptureResult.get(mRepresentingCaptureResult, SemCaptureResult.cropRegion)).
                orElse(SemCaptureResult.get(mRepresentingCaptureResult, CaptureResult.SCALER_CROP_REGION));
        CLog.i(ARC_SIE_V1_TAG, "setFaceInfo : face num = " + faces.length);
        final int imageWidth = activeArrayRect.width();
        final int imageHeight = activeArrayRect.height();
        for (int i = 0; i < faceRects.length; i++) {
            faceRects[i] = faces[i].getBounds();
            if (flipped) {
                CalculationUtils.convertRectToHorizontalFlippedRect(faceRects[i], new Size(imageWidth, imageHeight));
            }
            CalculationUtils.convertRectActiveArrayBaseToImageBase(faceRects[i], srcSize, activeArrayRect, cropRegion);
        }
        // The cast makes Java pass the Rect array as one argument instead of spreading it as
        // varargs.
        nativeCall(NATIVE_COMMAND_SET_FACE_INFO, (Object) faceRects);
    }

    /**
     * Both native callbacks are registered before INIT is sent, so native events raised from INIT
     * onward have a handler; the base class then handles the remaining commands.
     */
    @Override
    protected void onInitialized(Map<NativeNode.Command<?>, Object[]> cmdSetOnInitialized) {
        setNativeCallback(mArcSocialImgEnhanceProgressNativeCallback);
        setNativeCallback(mArcSocialImgEnhanceDebugInfoNativeCallback);
        nativeCall(NATIVE_COMMAND_INIT, mLensFacing);
        super.onInitialized(cmdSetOnInitialized);
    }
}
