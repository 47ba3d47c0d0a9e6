/*
 * Feeds a burst of YUV frames to a native high-resolution fusion engine through numbered native
 * commands and returns one fused frame. processPictureYuv drives each frame: setInputValue stores
 * the frame's valid region, stride and bundle in fields, the first frame also prepares the native
 * capture with the frame count, face rectangles and an HDR flag, and the second sends lens and
 * exposure details. makeHighRes then either queues the frame or, once the maximum count is
 * reached, asks for the fused result. Native callbacks report progress against the latest bundle
 * and hand over debug bytes that are attached to the output, and the native side is initialized
 * with the lens facing on init and again on reconfigure.
 */
package com.samsung.android.camera.core2.node.fusionHighRes.arcsoft;

import android.graphics.Rect;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.params.Face;
import android.util.Size;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.container.DynamicShotExtraInfo;
import com.samsung.android.camera.core2.container.ExtraCaptureInfo;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.node.MultiFrameNodeBase;
import com.samsung.android.camera.core2.node.NativeNode;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.node.fusionHighRes.FusionHighResNodeBase;
import com.samsung.android.camera.core2.util.BufferInfo;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.CalculationUtils;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.DynamicShotUtils;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.ImageUtils;
import com.samsung.android.camera.core2.util.StrideInfo;

import java.util.Map;
import java.util.Objects;
import java.util.Optional;

public abstract class ArcFusionHighResNodeBase extends FusionHighResNodeBase {

    /**
     * Keys under which the constructor registers its native callbacks in mNativeCallbacks.
     */
    private static final int NATIVE_CALLBACK_PROGRESS = 1;
    private static final int NATIVE_CALLBACK_DEBUG_INFO = 2;

    /**
     * Each command pairs a numeric id with the argument classes nativeCall passes, and its type
     * parameter is the result type; MAKE_HIGH_RES, for example, takes buffer info, valid region
     * and flip mode and yields the Boolean checked in makeHighRes.
     */
    private static final NativeNode.Command<Boolean> NATIVE_COMMAND_INIT = new NativeNode.Command<Boolean>(100, Integer.class) {
    };
    private static final NativeNode.Command<Integer> NATIVE_COMMAND_PREPARE_CAPTURE = new NativeNode.Command<Integer>(101, Integer.class, ExtraCaptureInfo.class) {
    };
    private static final NativeNode.Command<Boolean> NATIVE_COMMAND_SET_INPUT_DATA = new NativeNode.Command<Boolean>(102, BufferInfo.class, Rect.class, Integer.class) {
    };
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_FACE_INFO = new NativeNode.Command<Void>(103, Rect[].class) {
    };
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_EXTRA_CAPTURE_INFO = new NativeNode.Command<Void>(104, ExtraCaptureInfo.class) {
    };
    private static final NativeNode.Command<Boolean> NATIVE_COMMAND_MAKE_HIGH_RES = new NativeNode.Command<Boolean>(105, BufferInfo.class, Rect.class, Integer.class) {
    };
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_HDR_MODE = new NativeNode.Command<Void>(106, Boolean.class) {
    };

    /**
     * True only when the capability lists more than one flip mode; setFaceInfo needs this before
     * it will mirror face rectangles.
     */
    private boolean mAvailableFlipMode;
    private CamCapability mCamCapability;
    private int mLensFacing;
    /**
     * Bundle of the most recent frame, set in setInputValue, so progress events are reported
     * against the frame last handed in.
     */
    private ExtraBundle mLastBundle;
    /**
     * Valid region and stride of the current frame, rewritten per frame by setInputValue and read
     * by makeHighRes and processFirstPicture.
     */
    private Rect mValidImgRegion;
    private StrideInfo mInputStrideInfo;
    /**
     * Debug bytes from the native callback, held until makeHighRes attaches them to the fused
     * output and clears the field.
     */
    private byte[] mDebugInfo = null;

    public ArcFusionHighResNodeBase(NodeId nodeId, String nodeTag, MultiFrameNodeBase.MultiFrameInitParam initParam, MultiFrameNodeBase.MultiFrameNodeCallback callback) {
        super(nodeId, nodeTag, true, callback);
        ConditionChecker.checkNotNull(callback, "callback");
        // A missing lens facing makes requireNonNull throw here, so construction fails instead of
        // sending a null to the native init.
        mAvailableFlipMode = initParam.getCamCapability().getAvailableFlipModes().length > 1;
        mCamCapability = initParam.getCamCapability();
        mLensFacing = Objects.requireNonNull(initParam.getCamCapability().getLensFacing());

        mNativeCallbacks.put(NATIVE_CALLBACK_PROGRESS, new NativeNode.NativeCallback<Integer, Void, Void>() {
            @Override
            public void onPostEventFromNative(Integer progress, Void v1, Void v2) {
                mNodeCallback.onProgress(progress, mLastBundle);
            }
        });
        mNativeCallbacks.put(NATIVE_CALLBACK_DEBUG_INFO, new NativeNode.NativeCallback<byte[], Void, Void>() {
            @Override
            public void onPostEventFromNative(byte[] debugInfo, Void v1, Void v2) {
                if (debugInfo != null) {
                    CLog.i(getNodeTag(), "HighResDebugInfoNativeCallback: debugInfo size=" + debugInfo.length);
                    // The bytes are copied into a new array rather than kept by reference; a null
                    // event clears any earlier copy so stale data is never attached.
                    mDebugInfo = new byte[debugInfo.length];
                    System.arraycopy(debugInfo, 0, mDebugInfo, 0, debugInfo.length);
                } else {
                    CLog.i(getNodeTag(), "HighResDebugInfoNativeCallback: debugInfo is null.");
                    mDebugInfo = null;
                }
            }
        });
    }

    @Override
    public void onInitialized(Map<NativeNode.Command<?>, Object[]> argsMap) {
        // The native engine is initialized with the lens facing before the base class finishes its
        // own initialization.
        nativeCall(NATIVE_COMMAND_INIT, mLensFacing);
        super.onInitialized(argsMap);
    }

    private ImageBuffer makeHighRes(ImageBuffer inputBuffer, ExtraBundle bundle) {
        ImageInfo imageInfo = inputBuffer.getImageInfo();
        CaptureMetadata metadata = imageInfo.getCaptureMetadata();
        ConditionChecker.checkNotNull(metadata, "captureMetadata");
        BufferInfo inputBufferInfo = new BufferInfo(inputBuffer, imageInfo.getSize(), mInputStrideInfo,
                imageInfo.getFormat().getValue(), imageInfo.getTimestamp());
        // A frame with no flip mode in its metadata is sent with flip mode 0.
        int flipMode = Optional.ofNullable(SemCaptureResult.get(metadata, SemCaptureResult.flipMode)).orElse(0);

        ImageBuffer outputBuffer = null;

        // Frames before the maximum count are only queued with SET_INPUT_DATA and return null; the
        // frame that reaches the maximum triggers MAKE_HIGH_RES instead. With a maximum of 1, the
        // very first frame goes straight to fusion.
        if (isMaxInputCount()) {
            CLog.i(getNodeTag(), "makeHighRes E (%d/%d)", getCurrentInputCount(), getMaxInputCount());
            boolean result = nativeCall(
                    NATIVE_COMMAND_MAKE_HIGH_RES, inputBufferInfo, mValidImgRegion, flipMode);
            if (result) {
                // On success the same input buffer is returned as the output, carrying the debug
                // info received so far.
                outputBuffer = inputBuffer;
                outputBuffer.getImageInfo().setExtraDebugInfoApp4(mDebugInfo);
                mDebugInfo = null;
                CLog.i(getNodeTag(), "makeHighRes X");
            } else {
                CLog.e(getNodeTag(), "makeHighRes X: failed to make high resolution.");
                // Failure is reported with Integer.MIN_VALUE and the method still returns null, so
                // callers see no output for this frame.
                mNodeCallback.onError(Integer.MIN_VALUE, bundle);
            }
        } else {
            CLog.i(getNodeTag(), "makeHighRes E (%d/%d)", getCurrentInputCount(), getMaxInputCount());
            boolean result = nativeCall(
                    NATIVE_COMMAND_SET_INPUT_DATA, inputBufferInfo, mValidImgRegion, flipMode);
            if (!result) {
                CLog.e(getNodeTag(), "makeHighRes X: failed to set input data.");
                mNodeCallback.onError(Integer.MIN_VALUE, bundle);
            }
            CLog.i(getNodeTag(), "makeHighRes X");
        }
        return outputBuffer;
    }

    private void prepareCapture(CaptureMetadata metadata, ExtraBundle bundle) {
        CLog.i(getNodeTag(), "prepareCapture");
        // The other version's groups on the builder's setters: capture mode (process type), scene,
        // device orientation, zoom.
        ExtraCaptureInfo.Builder builder = new ExtraCaptureInfo.Builder(getNodeTag(), metadata, bundle);
        builder.setProcessType();
        builder.setSceneDetectionInfo();
        builder.setJpegOrientation();
        builder.setZoomRatio();
        ExtraCaptureInfo extraCaptureInfo = builder.build();
        // The maximum input count is sent here so the native side knows how many frames the burst
        // will hold.
        nativeCall(NATIVE_COMMAND_PREPARE_CAPTURE, getMaxInputCount(), extraCaptureInfo);
    }

    private void setExtraCaptureInfo(CaptureMetadata metadata, ExtraBundle bundle) {
        ExtraCaptureInfo extraCaptureInfo = buildExtraCaptureInfo(metadata, bundle);
        nativeCall(NATIVE_COMMAND_SET_EXTRA_CAPTURE_INFO, extraCaptureInfo);
    }

    private ExtraCaptureInfo buildExtraCaptureInfo(CaptureMetadata metadata, ExtraBundle bundle) {
        // Lens, sensor (physical id and name), sensitivity, exposure and brightness.
        ExtraCaptureInfo.Builder builder = new ExtraCaptureInfo.Builder(getNodeTag(), metadata, bundle);
        builder.setLensFocusDistance();
        builder.setCapturePhysicalId();
        builder.setSensorName();
        builder.setSensitivity();
        builder.setExposureTime();
        builder.setBrightnessValue();
        return builder.build();
    }

    private void setFaceInfo(CaptureMetadata captureMetadata, Size previewSize) {
        CLog.i(getNodeTag(), "setFaceInfo");
        // The stream type is read only with sensor crop. Otherwise null is passed to pick the
        // active array size.
        Integer activeArrayMode = mCamCapability.isSensorCrop() ?
                SemCaptureResult.get(captureMetadata, SemCaptureResult.streamType) : null;
        Rect activeArraySize = Objects.requireNonNull(mCamCapability.getActiveArraySize(activeArrayMode));
        Face[] faces = SemCaptureResult.get(captureMetadata, CaptureResult.STATISTICS_FACES);
        // Flip applies only when the device lists more than one flip mode and the flip mode equals 1.
        // Objects.equals keeps a missing state from throwing.
        boolean flip = mAvailableFlipMode &&
                Objects.equals(SemCaptureResult.get(captureMetadata, SemCaptureResult.flipMode), 1);

        // Without face statistics nothing is sent to the native side.
        if (faces != null) {
            Rect[] faceRects = new Rect[faces.length];
            // The vendor crop region is preferred; the standard SCALER_CROP_REGION is used only
            // when the vendor key is absent.
            Rect sensorSize = Optional.ofNullable(SemCaptureResult.get(captureMetadata, SemCaptureResult.cropRegion)).orElse(
                    SemCaptureResult.get(captureMetadata, CaptureResult.SCALER_CROP_REGION));

            CLog.i(getNodeTag(), "setFaceInfo:  face num = " + faces.length);
            for (int i = 0; i < faceRects.length; i++) {
                // The converters' return values are not used, so the rect stored in this array
                // slot is what gets sent; the flip is applied in active-array space before the
                // mapping to preview size.
                faceRects[i] = faces[i].getBounds();
                if (flip) {
                    CalculationUtils.convertRectToHorizontalFlippedRect(faceRects[i], new Size(activeArraySize.width(), activeArraySize.height()));
                }
                CalculationUtils.convertRectActiveArrayBaseToImageBase(faceRects[i], previewSize, activeArraySize, sensorSize);
            }

            nativeCall(NATIVE_COMMAND_SET_FACE_INFO, faceRects);
        }
    }

    private void setHdrMode(CaptureMetadata captureMetadata) {
        int dsMode = DynamicShotUtils.getDsMode(SemCaptureResult.get(captureMetadata, SemCaptureResult.dynamicShotHint));
        CLog.i(getNodeTag(), "setHdrMode: dsMode = 0x%X", dsMode);

        // The native HDR flag is true only when the decoded dynamic-shot mode equals 211; any
        // other mode, including a missing hint, sends false.
        nativeCall(NATIVE_COMMAND_SET_HDR_MODE, dsMode == 211);
    }

    private void setInputValue(CaptureMetadata captureMetadata, ImageInfo imageInfo, ExtraBundle bundle) {
        mLastBundle = bundle;

        mValidImgRegion = SemCaptureResult.get(captureMetadata, SemCaptureResult.validImageRegion);
        mInputStrideInfo = imageInfo.getStrideInfo();
        Size pictureSize = Objects.requireNonNull(imageInfo.getSize());

        // Example: a 4000x3000 picture with a null or invalid region gets region (0,0,4000,3000)
        // and keeps the image's own stride; a valid 3840x2880 region instead replaces the stride
        // info with one built for 3840x2880, while a region matching the picture size leaves both
        // as read.
        if (ImageUtils.isInvalidRect(mValidImgRegion)) {
            CLog.i(getNodeTag(), "setInputValue: Valid Image Region is null or invalid. so, it made by input picture size.");
            mValidImgRegion = new Rect(0, 0, pictureSize.getWidth(), pictureSize.getHeight());
        } else if (pictureSize.getWidth() != mValidImgRegion.width() || pictureSize.getHeight() != mValidImgRegion.height()) {
            mInputStrideInfo = new StrideInfo(new Size(mValidImgRegion.width(), mValidImgRegion.height()));
        }

        CLog.i(getNodeTag(), "setInputValue: Current Count = %d/%d, Picture Size = %s, Valid Image Region = %s, inputStrideInfo = %s",
            getCurrentInputCount(), getMaxInputCount(), pictureSize, mValidImgRegion, mInputStrideInfo);
    }

    public void processFirstPicture(ImageInfo imageInfo, ExtraBundle bundle) {
        CLog.i(getNodeTag(), "processFirstPicture");
        CaptureMetadata captureMetadata = imageInfo.getCaptureMetadata();
        ConditionChecker.checkNotNull(captureMetadata, "captureMetadata");
        // The capability from the bundle replaces the one given at construction or reconfigure for
        // the rest of the burst, including the sensor-crop and active-array lookups in
        // setFaceInfo.
        mCamCapability = bundle.get(ExtraBundle.COMMON_CAMCAPABILITY);
        int dsExtraInfo = Optional.ofNullable(SemCaptureResult.get(captureMetadata, SemCaptureResult.dynamicShotExtraInfo)).orElse(0);
        CLog.i(getNodeTag(), "processFirstPicture: dsExtraInfo = %s", DynamicShotExtraInfo.fromBitmask(dsExtraInfo).toString());

        prepareCapture(captureMetadata, bundle);
        // Face rectangles are mapped to the valid region's size, which setInputValue has already
        // set for this frame.
        setFaceInfo(captureMetadata, new Size(mValidImgRegion.width(), mValidImgRegion.height()));
        setHdrMode(captureMetadata);
    }

    @Override
    public ImageBuffer processPictureYuv(ImageBuffer inputBuffer, ExtraBundle bundle) {
        CLog.i(getNodeTag(), "processPictureYuv E");
        try {
            ImageInfo imageInfo = inputBuffer.getImageInfo();
            CaptureMetadata captureMetadata = imageInfo.getCaptureMetadata();
            ConditionChecker.checkNotNull(captureMetadata, "captureMetadata");

            // Must run before processFirstPicture, which reads the valid region it stores.
            setInputValue(captureMetadata, imageInfo, bundle);

            // Setup is split by frame position: count 1 sends capture preparation, faces and HDR
            // mode, count 2 sends lens and exposure details, and later frames send only their
            // input data.
            if (getCurrentInputCount() == 1) {
                processFirstPicture(imageInfo, bundle);
            } else if (getCurrentInputCount() == 2) {
                setExtraCaptureInfo(captureMetadata, bundle);
            }

            ImageBuffer outputBuffer = makeHighRes(inputBuffer, bundle);
            CLog.i(getNodeTag(), "processPictureYuv X");
            return outputBuffer;
        } catch (InvalidOperationException e) {
            CLog.e(getNodeTag(), "processPictureYuv X: fail - " + e);
            mNodeCallback.onError(Integer.MIN_VALUE, bundle);
        }
        return null;
    }

    @Override
    public void reconfigure(Object params) {
        // Reruns the constructor's capability reads and re-sends INIT with the new lens facing;
        // the registered native callbacks stay as they were.
        super.reconfigure(params);
        MultiFrameNodeBase.MultiFrameInitParam initParam = (MultiFrameNodeBase.MultiFrameInitParam) params;
        CLog.i(getNodeTag(), "reconfigure - %s", initParam);
        mAvailableFlipMode = initParam.getCamCapability().getAvailableFlipModes().length > 1;
        mCamCapability = initParam.getCamCapability();
        mLensFacing = Objects.requireNonNull(initParam.getCamCapability().getLensFacing());
        nativeCall(NATIVE_COMMAND_INIT, mLensFacing);
    }
}
