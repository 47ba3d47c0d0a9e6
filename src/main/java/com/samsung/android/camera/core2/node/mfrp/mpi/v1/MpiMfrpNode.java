/*
 * Drives a native multi-frame raw merge: raw frames are fed one at a time to a native engine
 * through numbered commands, and once the expected frame count is reached the engine's merged
 * output is wrapped as a YUV image buffer. prepareProcessingRawFirst pushes per-capture settings
 * taken from the first frame's metadata and the bundle, such as shot mode, exposure, HDR, memory
 * and heat state, the AI model and sizes. processPictureRaw then sends each frame's face boxes and
 * exposure data. makeMfrp collects the result together with the merged raw frame, DNG metadata and
 * debug bytes, which native callbacks store in fields in the meantime. getEVList separately asks
 * the engine for an exposure list based on the latest repeating capture result.
 */
package com.samsung.android.camera.core2.node.mfrp.mpi.v1;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.params.Face;
import android.util.Size;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.PrivateMetadata;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.container.ExtraCaptureInfo;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.local.repository.InMemoryCaptureResult;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.node.MultiFrameNodeBase;
import com.samsung.android.camera.core2.node.NativeNode;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.node.mfrp.MfrpNodeBase;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.CalculationUtils;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.DirectBuffer;
import com.samsung.android.camera.core2.util.DynamicShotUtils;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.MemoryUtils;
import com.samsung.android.camera.core2.util.StrideInfo;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

public class MpiMfrpNode extends MfrpNodeBase {
    /**
     * Values sent with the app-state command: foreground when a foreground process carries this
     * package's name, background otherwise.
     */
    public static final int APP_STATE_FG = 1;
    public static final int APP_STATE_BG = 2;

    private static final String MPI_MFRP_V1_TAG = "V1/MpiMfrpNode";
    /**
     * AE categories sent by setAeInfo; their numbering differs from the exposure-mode values read
     * from metadata, where 1 selects shutter priority and 2 selects ISO priority.
     */
    private static final int AE_INFO_AUTO = 0;
    private static final int AE_INFO_MANUAL = 1;
    private static final int AE_INFO_ISO_PRIORITY = 2;
    private static final int AE_INFO_SHUTTER_PRIORITY = 3;
    /**
     * Asset name of the model that loadModel reads whole into memory and setAiModel passes to the
     * engine.
     */
    private static final String ISP_3D_MODEL_FILE_NAME = "GRAW_3DISP_AI_NR_V5_3_9_832X1072X3_e1345.pb";

    /**
     * setAppState reports a state only when the running package has exactly this name.
     */
    private static final String SYSTEM_APP_NAME = "com.sec.android.app.camera";

    /**
     * Keys in mNativeCallbacks: the engine reports debug bytes, a progress percent, the merged raw
     * buffer and DNG extra metadata under these ids.
     */
    private static final int NATIVE_CALLBACK_DEBUG_INFO = 1;
    private static final int NATIVE_CALLBACK_PROGRESS = 2;
    private static final int NATIVE_CALLBACK_MERGED_RAW_FRAME = 3;
    private static final int NATIVE_CALLBACK_DNG_EXTRA_METADATA = 4;
    /**
     * Used by getEVList when the repeating result carries no WDR sensitivity.
     */
    private static final int DEFAULT_SENSOR_WDR_SENSITIVITY = 99;

    private final AssetManager mAssetManager;
    private final ActivityManager mActivityManager;
    private final String mPackageName;
    private final MultiFrameNodeBase.MultiFrameNodeCallback mNodeCallback;
    private CamCapability mCamCapability;
    private ExtraBundle mLastBundle;
    /**
     * Debug bytes from the last debug callback; they are attached to the next output image and
     * then cleared.
     */
    private byte[] mDebugInfo = null;
    private ImageInfo mLastPictureImageInfo = null;
    /**
     * Output size of the merge, set by setCaptureInfo; both image infos built in makeMfrp take
     * their size from it.
     */
    private Size mResultCaptureSize;
    /**
     * Active array rectangle for the current sensor mode; setFaceInfo needs it to mirror face
     * boxes, so setActiveArraySize has to run before any flipped frame arrives.
     */
    private Rect mSensorInfoActiveArraySize = null;
    /**
     * Set by the merged-raw callback; makeMfrp forwards it through the bundle when it is non-null.
     */
    private DirectBuffer mMergedRawFrame = null;
    private byte[] mDngExtraMetadata = null;
    /**
     * Last repeating capture result, the only metadata source getEVList reads.
     */
    private CaptureResult mLatestCaptureResult;
    /**
     * Model bytes loaded lazily by setAiModel and dropped in deinitialize, so a later capture
     * reloads the asset; volatile so a load made on one thread is visible to others.
     */
    private volatile byte[] mAiModelFileBuffer = null;
    /**
     * True when the capability lists more than one flip mode; only then does setFaceInfo look at
     * the flip metadata.
     */
    private boolean mAvailableFlipMode;

    /**
     * Each native command pairs a fixed numeric id with the Java types of its arguments, and its
     * type parameter is the result type nativeCall returns for it; the anonymous bodies are empty.
     */
    private static final NativeNode.Command<Void> NATIVE_COMMAND_INIT = new NativeNode.Command<Void>(100) {
    };

    /**
     * Takes the frame count, the input and result sizes, and per-capture info; setCaptureInfo does
     * not read its Integer result.
     */
    private static final NativeNode.Command<Integer> NATIVE_COMMAND_SET_CAPTURE_INFO = new NativeNode.Command<Integer>(101,
            Integer.class, Size[].class, ExtraCaptureInfo.class) {
    };

    /**
     * Feeds one frame together with its per-frame info and timestamp; a non-zero result is treated
     * as an error code.
     */
    private static final NativeNode.Command<Integer> NATIVE_COMMAND_SET_INPUT_DATA = new NativeNode.Command<Integer>(102,
            DirectBuffer.class, ExtraCaptureInfo.class, Long.class) {
    };

    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_FACE_INFO = new NativeNode.Command<Void>(103,
            Rect[].class) {
    };

    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_ACTIVE_ARRAY = new NativeNode.Command<Void>(105,
            Rect.class) {
    };

    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_SHOT_MODE = new NativeNode.Command<Void>(106,
            Integer.class) {
    };

    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_SHOOTING_MODE = new NativeNode.Command<Void>(107,
            Integer.class) {
    };

    /**
     * Takes no arguments and returns the merged output buffer; makeMfrp treats null as failure.
     */
    private static final NativeNode.Command<DirectBuffer> NATIVE_COMMAND_MAKE_MFRP =
            new NativeNode.Command<DirectBuffer>(108) {
            };

    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_DEVICE_STATE = new NativeNode.Command<Void>(109,
            Long.class) {
    };

    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_OVER_HEAT_LEVEL = new NativeNode.Command<Void>(110,
            Integer.class) {
    };

    /**
     * Arguments are the light condition name, the zoom ratio and the WDR sensitivity, in that
     * order.
     */
    private static final NativeNode.Command<byte[]> NATIVE_COMMAND_GET_EV_LIST = new NativeNode.Command<byte[]>(111,
            String.class, Integer.class, Integer.class) {
    };

    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_MEMORY_INFO = new NativeNode.Command<Void>(112,
            Long.class, Long.class) {
    };

    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_AI_MODEL = new NativeNode.Command<Void>(113,
            byte[].class) {
    };

    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_LINEAR_COMPRESSION_MODE =
            new NativeNode.Command<Void>(114, Integer.class) {
            };

    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_AE_INFO = new NativeNode.Command<Void>(115,
            Integer.class) {
    };

    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_HDR_MODE = new NativeNode.Command<Void>(116,
            Integer.class) {
    };

    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_EV_COMP = new NativeNode.Command<Void>(117,
            Float.class) {
    };

    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_APP_STATE = new NativeNode.Command<Void>(118,
            Integer.class) {
    };

    /**
     * Capability and context come from param; reconfigure repeats the same capability setup later.
     */
    public MpiMfrpNode(MfrpNodeBase.MfrpInitParam param, MultiFrameNodeBase.MultiFrameNodeCallback nodeCallback) {
        super(NodeId.NODE_MPI_V1_MFRP, MPI_MFRP_V1_TAG, true, nodeCallback);
        mNodeCallback = nodeCallback;

        // The debug bytes are copied into a fresh array rather than kept, so the stored copy does
        // not share storage with the array the callback received.
        mNativeCallbacks.put(NATIVE_CALLBACK_DEBUG_INFO, (arg1, arg2, arg3) -> {
            byte[] debugInfo = (byte[]) arg1;
            if (debugInfo != null) {
                CLog.i(MPI_MFRP_V1_TAG, "MfrpDebugInfoNativeCallback: debugInfo size=" + debugInfo.length);
                mDebugInfo = new byte[debugInfo.length];
                System.arraycopy(debugInfo, 0, mDebugInfo, 0, debugInfo.length);
            } else {
                CLog.i(MPI_MFRP_V1_TAG, "MfrpDebugInfoNativeCallback: debugInfo is null.");
                mDebugInfo = null;
            }
        });

        // Progress is forwarded with the bundle of the most recent frame, which ties each percent
        // to the capture in progress.
        mNativeCallbacks.put(NATIVE_CALLBACK_PROGRESS, (arg1, arg2, arg3) -> {
            Integer percent = (Integer) arg1;
            mNodeCallback.onProgress(percent, mLastBundle);
        });

        // Unlike the debug bytes, this buffer is kept by reference; makeMfrp rewinds it before
        // handing it on.
        mNativeCallbacks.put(NATIVE_CALLBACK_MERGED_RAW_FRAME, (arg1, arg2, arg3) -> {

            DirectBuffer directBuffer = (DirectBuffer) arg1;

            if (directBuffer != null) {
                CLog.i(MPI_MFRP_V1_TAG, "MfrpMergedRawFrameNativeCallback: mergedRawFrame size=" + directBuffer.capacity());
                mMergedRawFrame = directBuffer;
            } else {
                CLog.i(MPI_MFRP_V1_TAG, "MfrpMergedRawFrameNativeCallback: mergedRawFrame is null.");
                mMergedRawFrame = null;
            }
        });

        // The metadata array is also kept by reference, not copied.
        mNativeCallbacks.put(NATIVE_CALLBACK_DNG_EXTRA_METADATA, (arg1, arg2, arg3) -> {
            byte[] dngExtraMetadata = (byte[]) arg1;
            if (dngExtraMetadata != null) {
                CLog.i(MPI_MFRP_V1_TAG, "MfrpDngExtraMetadataNativeCallback: dngExtraMetadata size=" + dngExtraMetadata.length);
                mDngExtraMetadata = dngExtraMetadata;
            } else {
                CLog.i(MPI_MFRP_V1_TAG, "MfrpDngExtraMetadataNativeCallback: dngExtraMetadata is null.");
                mDngExtraMetadata = null;
            }
        });

        ConditionChecker.checkNotNull(nodeCallback, "callback");

        mCamCapability = param.camCapability;
        // An empty or single-entry flip-mode list turns off flip handling for face boxes.
        mAvailableFlipMode = mCamCapability.getAvailableFlipModes().length > 1;
        Context context = param.context;
        mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        mPackageName = context.getPackageName();
        mAssetManager = context.getAssets();
    }

    /**
     * Builds the per-frame exposure, color and lens data sent with each frame through
     * SET_INPUT_DATA; the builder pulls each value from the metadata and the bundle.
     */
    private ExtraCaptureInfo buildExtraCaptureInfo(CaptureMetadata metadata, ExtraBundle bundle) {
        ExtraCaptureInfo.Builder builder = new ExtraCaptureInfo.Builder(MPI_MFRP_V1_TAG, metadata, bundle);

        builder.setCameraId();
        builder.setSensitivity();
        builder.setExposureTime();
        builder.setLensAperture();
        builder.setColorCorrectionGains();
        builder.setColorTransform();
        builder.setBlackLevel();
        builder.setWhiteLevel();
        builder.setNoiseProfile();
        builder.setLensShadingMapInfo();
        builder.setAeState();
        builder.setAwbState();
        builder.setZoomRatio();
        builder.setBrightnessValue();
        builder.setAeCompensation();
        builder.setLuxIndex();

        return builder.build();
    }

    private String getModelFileName() {
        return ISP_3D_MODEL_FILE_NAME;
    }

    private static String integerToString(Integer value) {
        return Integer.toString(value);
    }

    /**
     * Used as the callback of ImageInfo.createAfterCopy in makeMfrp. It turns a copy of the last
     * frame's info into a YUV_420_888 image at the result size, with strides derived from that
     * size. mDebugInfo is cleared once attached, so a single debug blob goes to a single output.
     */
    private void configureDebugImageInfo(ImageInfo outputImageInfo) {
        outputImageInfo.setSize(mResultCaptureSize);
        outputImageInfo.setFormat(ImageFormat.YUV_420_888);
        outputImageInfo.setExtraDebugInfoApp4(mDebugInfo);
        mDebugInfo = null;
        outputImageInfo.setStrideInfo(new StrideInfo(mResultCaptureSize));
    }

    /**
     * Describes the merged raw frame: same copy base and result size as the YUV output, but with
     * its own format id.
     */
    private void configureFrameInfo(ImageInfo outputImageInfo) {
        outputImageInfo.setSize(mResultCaptureSize);
        // Format id of the merged raw frame
        outputImageInfo.setFormat(41);
        outputImageInfo.setStrideInfo(new StrideInfo(mResultCaptureSize));
    }

    private static void putImageBuffer(ExtraBundle bundle, ImageInfo imageInfo, DirectBuffer directBuffer) {
        ImageBuffer imageBuffer = ImageBuffer.wrap(directBuffer, imageInfo);
        bundle.put(ExtraBundle.MERGED_RAW_FRAME, imageBuffer);
    }

    private static void putDngExtraMetadata(ExtraBundle bundle, byte[] dngExtraMetadata) {
        bundle.put(ExtraBundle.DNG_EXTRA_METADATA, dngExtraMetadata);
    }

    /**
     * Takes the first element of the WDR sensitivity array for getEVList; for example, {120, 80}
     * gives 120.
     */
    private static Integer firstIntValue(int[] pair) {
        return pair[0];
    }

    /**
     * Returns null when the bundle has no hint, which makes the Optional in setOverHeatLevel fall
     * back to the metadata.
     */
    private static Integer getOverHeatHint(ExtraBundle bundle) {
        return (Integer) bundle.get(ExtraBundle.OVER_HEAT_HINT);
    }

    /**
     * Reads the model asset into mAiModelFileBuffer in one piece; it logs the error and returns
     * false if opening or reading throws IOException.
     */
    private boolean loadModel() {
        try {
            CLog.i(MPI_MFRP_V1_TAG, "loadModel : fileName %s", getModelFileName());
            try (AssetFileDescriptor afd = mAssetManager.openFd(getModelFileName());
                 FileInputStream fis = afd.createInputStream();
                 FileChannel fc = fis.getChannel()) {
                long startOffsetVal = afd.getStartOffset();
                long declaredLengthVal = afd.getDeclaredLength();
                // If the asset's length is unknown, the rest of the file after the start offset is
                // used; for example, a channel size of 5000 with offset 1200 gives 3800 bytes.
                long totalSize = (declaredLengthVal == AssetFileDescriptor.UNKNOWN_LENGTH)
                        ? (fc.size() - startOffsetVal) : declaredLengthVal;

                // Allocate memory for the model file
                mAiModelFileBuffer = new byte[(int) totalSize];
                // The loop below reads until read returns 0 or -1; it returns 0 once the wrapped
                // array is full, so at most totalSize bytes are stored.
                ByteBuffer buffer = ByteBuffer.wrap(mAiModelFileBuffer);

                // Read the whole model into the buffer
                for (int readSize = fc.read(buffer); readSize > 0; readSize = fc.read(buffer)) {
                    // Continue reading
                }
                CLog.i(MPI_MFRP_V1_TAG, "loadModel");
            }
        } catch (IOException e) {
            CLog.e(MPI_MFRP_V1_TAG, e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Runs the merge and wraps the native result with a YUV image info derived from the last
     * frame. If the native result is null, or no frame info has been recorded, it reports
     * Integer.MIN_VALUE through handleErrorCallback and returns null.
     */
    private ImageBuffer makeMfrp(ExtraBundle bundle) {
        ImageBuffer imageBuffer;
        DirectBuffer directBuffer = nativeCall(NATIVE_COMMAND_MAKE_MFRP);

        if (directBuffer != null) {
            if (mLastPictureImageInfo != null) {
                ImageInfo outputImageInfo = ImageInfo.createAfterCopy(mLastPictureImageInfo,
                        this::configureDebugImageInfo);
                imageBuffer = ImageBuffer.wrap(directBuffer, outputImageInfo);

                // Result type 3 is written into the bundle only on success, before the extra
                // outputs are added.
                bundle.put(ExtraBundle.PROCESS_RESULT_TYPE, 3);

                ImageInfo mergedRawInfo = ImageInfo.createAfterCopy(mLastPictureImageInfo,
                        this::configureFrameInfo);

                if (mMergedRawFrame != null) {
                    // Rewinding resets the position so the consumer reads the merged raw frame
                    // from its start, even if the buffer was read before.
                    mMergedRawFrame.rewind();
                }

                // The merged raw frame and the DNG metadata are handed on through the bundle
                Optional.ofNullable(mMergedRawFrame)
                        .ifPresent(buffer -> putImageBuffer(bundle, mergedRawInfo, buffer));

                Optional.ofNullable(mDngExtraMetadata)
                        .ifPresent(metadata -> putDngExtraMetadata(bundle, metadata));

                // A capability already present in the bundle is left as it is; this node's
                // capability is added only when none is there.
                if (bundle.get(ExtraBundle.COMMON_CAMCAPABILITY) == null) {
                    bundle.put(ExtraBundle.COMMON_CAMCAPABILITY, mCamCapability);
                }
            } else {
                CLog.e(MPI_MFRP_V1_TAG, "makeMfrp: failed because picture image info is null.");
                handleErrorCallback(Integer.MIN_VALUE, bundle);
                imageBuffer = null;
            }
        } else {
            CLog.e(MPI_MFRP_V1_TAG, "makeMfrp: failed to make mfrp");
            handleErrorCallback(Integer.MIN_VALUE, bundle);
            imageBuffer = null;
        }

        return imageBuffer;
    }

    /**
     * Handles one raw frame: its info and bundle become the latest ones, then its face boxes and
     * the frame itself go to the engine. Returns false after reporting an error, either when the
     * engine rejects the frame (its non-zero code is passed on as is) or when a command throws
     * (reported as Integer.MIN_VALUE).
     */
    private boolean processPictureInternal(ImageBuffer imageBuffer, ExtraBundle bundle) {
        mLastPictureImageInfo = imageBuffer.getImageInfo();
        CaptureMetadata captureMetadata = mLastPictureImageInfo.getCaptureMetadata();
        ConditionChecker.checkNotNull(captureMetadata, "captureMetadata");

        mLastBundle = bundle;

        try {
            CLog.i(MPI_MFRP_V1_TAG, "processPictureInternal: Current Count=%d/%d, ImageInfo=%s",
                    getCurrentInputCount(), getMaxInputCount(), mLastPictureImageInfo.toSimpleString());

            setFaceInfo(captureMetadata);

            int errorCode = setInputData(imageBuffer, bundle, captureMetadata);

            if (errorCode != 0) {
                CLog.e(MPI_MFRP_V1_TAG, "processPicture X: failed to set input data");
                handleErrorCallback(errorCode, bundle);
                return false;
            }
        } catch (InvalidOperationException | IllegalArgumentException e) {
            CLog.e(MPI_MFRP_V1_TAG, "processPicture X: fail - " + e);
            handleErrorCallback(Integer.MIN_VALUE, bundle);
            return false;
        }

        return true;
    }

    /**
     * The lookup is keyed by sensor mode only when the capability supports sensor modes; otherwise
     * a null mode is passed. A null rectangle makes requireNonNull throw NullPointerException
     * before anything is sent.
     */
    private void setActiveArraySize(CaptureMetadata captureMetadata) {
        CamCapability characteristics = mCamCapability;
        Integer sensorMode = null;
        if (characteristics.isSensorModeSupported()) {
            sensorMode = SemCaptureResult.get(captureMetadata, SemCaptureResult.SENSOR_MODE);
        }
        mSensorInfoActiveArraySize = Objects.requireNonNull(characteristics.getSensorInfoActiveArraySize(sensorMode));
        nativeCall(NATIVE_COMMAND_SET_ACTIVE_ARRAY, mSensorInfoActiveArraySize);
    }

    /**
     * Sets the AE info for the native side.
     *
     * @param captureMetadata AE mode OFF means manual exposure; otherwise the exposure mode selects ISO or
     *                        shutter priority
     */
    private void setAeInfo(CaptureMetadata captureMetadata) {
        // Missing values default to AE on and exposure mode 0, which gives AE_INFO_AUTO. For
        // example, AE on with exposure mode 1 sends AE_INFO_SHUTTER_PRIORITY (3), while AE off
        // sends AE_INFO_MANUAL whatever the exposure mode.
        int aeMode = Optional.ofNullable(SemCaptureResult.get(captureMetadata, CaptureResult.CONTROL_AE_MODE))
                .orElse(CaptureResult.CONTROL_AE_MODE_ON);
        int exposureMode = Optional.ofNullable(SemCaptureResult.get(captureMetadata, SemCaptureResult.EXPOSURE_MODE))
                .orElse(0);
        int aeInfo;
        if (aeMode == CaptureResult.CONTROL_AE_MODE_OFF) {
            aeInfo = AE_INFO_MANUAL;
        } else {
            aeInfo = AE_INFO_AUTO;
            if (exposureMode == 2) {
                aeInfo = AE_INFO_ISO_PRIORITY;
            } else if (exposureMode == 1) {
                aeInfo = AE_INFO_SHUTTER_PRIORITY;
            }
        }
        nativeCall(NATIVE_COMMAND_SET_AE_INFO, aeInfo);
    }

    /**
     * The asset is read only while mAiModelFileBuffer is null; a failed read throws
     * IllegalArgumentException, which prepareProcessingRawFirst does not catch.
     */
    private void setAiModel() {
        if (mAiModelFileBuffer == null) {
            if (!loadModel()) {
                throw new IllegalArgumentException("Unable to load the MFRP model file");
            }
        }
        nativeCall(NATIVE_COMMAND_SET_AI_MODEL, (Object) mAiModelFileBuffer);
    }

    /**
     * Sends nothing for other package names. For the matching package, a process entry with
     * foreground importance and the same process name yields APP_STATE_FG; a null list or no match
     * sends APP_STATE_BG.
     */
    private void setAppState() {
        int appState = APP_STATE_BG;
        if (!mPackageName.equals(SYSTEM_APP_NAME)) {
            return;
        }
        List<ActivityManager.RunningAppProcessInfo> appProcesses = mActivityManager.getRunningAppProcesses();
        if (appProcesses != null) {
            for (ActivityManager.RunningAppProcessInfo info : appProcesses) {
                if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && info.processName.equals(mPackageName)) {
                    appState = APP_STATE_FG;
                    break;
                }
            }
        }
        nativeCall(NATIVE_COMMAND_SET_APP_STATE, appState);
    }

    /**
     * Per-capture setup: the result size comes from the bundle, or else equals the input frame
     * size, and is kept for makeMfrp. The engine receives the expected frame count, the sizes as
     * {input, result}, and layout info such as facing, color filter arrangement, orientation and
     * the input stride. Reads mLastPictureImageInfo, which prepareProcessingRawFirst sets
     * beforehand.
     */
    private void setCaptureInfo(CaptureMetadata captureMetadata, ExtraBundle bundle) {
        mResultCaptureSize = Optional.ofNullable(bundle.get(ExtraBundle.RESULT_CAPTURE_SIZE))
                .orElse(mLastPictureImageInfo.getSize());

        CLog.i(MPI_MFRP_V1_TAG, "setCaptureInfo: ResultCaptureSize = " + mResultCaptureSize);

        int frameCount = getMaxInputCount();

        Size[] sizes = new Size[]{
                mLastPictureImageInfo.getSize(),
                mResultCaptureSize
        };

        ExtraCaptureInfo.Builder builder = new ExtraCaptureInfo.Builder(MPI_MFRP_V1_TAG, captureMetadata, bundle);

        builder.setLensFacing();
        builder.setCameraId();
        builder.setColorFilterArrangement();
        builder.setSensorOrientation();
        builder.setDynamicShotInfo();
        builder.setCaptureMode();
        builder.setStrideInfo(mLastPictureImageInfo.getStrideInfo());

        ExtraCaptureInfo ExtraCaptureInfo = builder.build();

        nativeCall(NATIVE_COMMAND_SET_CAPTURE_INFO,
                frameCount,
                sizes,
                ExtraCaptureInfo
        );
    }

    /**
     * Skipped entirely when the capability lacks device-state support; a missing value is sent as
     * 0.
     */
    private void setDeviceState(CaptureMetadata captureMetadata) {
        if (mCamCapability.isDeviceStateSupported()) {
            Object deviceState = Optional.ofNullable(
                    SemCaptureResult.get(captureMetadata, SemCaptureResult.deviceState)
            ).orElse(0L);
            CLog.d(MPI_MFRP_V1_TAG, "setDeviceState: deviceState = 0x%X", deviceState);
            nativeCall(NATIVE_COMMAND_SET_DEVICE_STATE, deviceState);
        }
    }

    /**
     * The metadata value, which may be null, is converted by DynamicShotUtils.getDsMode before
     * sending.
     */
    private void setDynamicShotMode(CaptureMetadata captureMetadata) {
        Integer semDynamicShotMode = SemCaptureResult.get(captureMetadata, SemCaptureResult.DYNAMIC_SHOT_MODE);
        int shotMode = DynamicShotUtils.getDsMode(semDynamicShotMode);
        CLog.d(MPI_MFRP_V1_TAG, "setDynamicShotMode: dsMode = 0x%X", shotMode);
        nativeCall(NATIVE_COMMAND_SET_SHOT_MODE, shotMode);
    }

    /**
     * With AE on, the EV value comes from the bundle, defaulting to 0. Otherwise it is the
     * metadata step count times the capability's step size; for example, -2 steps with a 0.5 step
     * give -1.0. A missing step count gives 0.
     */
    private void setEvComp(CaptureMetadata captureMetadata, ExtraBundle bundle) {
        float evComp;
        Integer aeMode = Optional.ofNullable(SemCaptureResult.get(captureMetadata, CaptureResult.CONTROL_AE_MODE))
                .orElse(CaptureResult.CONTROL_AE_MODE_ON);

        if (aeMode == CaptureResult.CONTROL_AE_MODE_ON) {
            evComp = Optional.ofNullable(bundle.get(ExtraBundle.EV_COMPENSATION)).orElse(0.0f);
        } else {
            int semEvCompStep = Optional.ofNullable(SemCaptureResult.get(captureMetadata,
                    SemCaptureResult.evCompensationValue)).orElse(0);
            float evCompStep = mCamCapability.controlAeCompensationStep.get().floatValue();
            evComp = semEvCompStep * evCompStep;
        }

        nativeCall(NATIVE_COMMAND_SET_EV_COMP, evComp);
    }

    /**
     * Without an HDR_MODE entry in the bundle, mode 1 is sent.
     */
    private void setHdrMode(ExtraBundle bundle) {
        Integer hdrMode = Optional.ofNullable(bundle.get(ExtraBundle.HDR_MODE)).orElse(1);
        nativeCall(NATIVE_COMMAND_SET_HDR_MODE, hdrMode);
    }

    /**
     * Returns the engine's code for this frame; processPictureInternal treats 0 as accepted and
     * passes any other value to handleErrorCallback.
     */
    private int setInputData(ImageBuffer imageBuffer, ExtraBundle bundle, CaptureMetadata captureMetadata) {
        return nativeCall(NATIVE_COMMAND_SET_INPUT_DATA,
                imageBuffer,
                buildExtraCaptureInfo(captureMetadata, bundle),
                mLastPictureImageInfo.getTimestamp()
        );
    }

    /**
     * Defaults to LINEAR_16BIT; only the enum's integer value crosses to native code.
     */
    private void setLinearCompressionMode(ExtraBundle bundle) {
        PrivateMetadata.DngLinearCompressionMode linearCompressionMode =
                Optional.ofNullable(bundle.get(ExtraBundle.DNG_LINEAR_COMPRESSION_MODE))
                        .orElse(PrivateMetadata.DngLinearCompressionMode.LINEAR_16BIT);
        CLog.i(MPI_MFRP_V1_TAG, "setLinearCompressionMode: linearCompressionMode = " + linearCompressionMode);
        nativeCall(NATIVE_COMMAND_SET_LINEAR_COMPRESSION_MODE, linearCompressionMode.getValue());
    }

    /**
     * Available and total memory, in that order, as returned by MemoryUtils.
     */
    private void setMemoryInfo() {
        ActivityManager.MemoryInfo memoryInfo = MemoryUtils.getMemoryInfo(mActivityManager);
        CLog.i(MPI_MFRP_V1_TAG, "setMemoryInfo: memoryInfo = {available %d, total %d}",
                memoryInfo.availMem, memoryInfo.totalMem);
        nativeCall(NATIVE_COMMAND_SET_MEMORY_INFO, memoryInfo.availMem, memoryInfo.totalMem);
    }

    /**
     * The bundle's hint wins. With a null bundle (as in getEVList) or no hint in it, the metadata
     * hint is used, and then 0. Because orElse evaluates its argument first, the metadata is read
     * even when the bundle has a hint.
     */
    private void setOverHeatLevel(CaptureMetadata captureMetadata, ExtraBundle bundle) {
        Integer overHeatHint = Optional.ofNullable(bundle)
                .map(MpiMfrpNode::getOverHeatHint)
                .orElse(Optional.ofNullable(SemCaptureResult.get(captureMetadata, SemCaptureResult.overHeatHint))
                        .orElse(0));
        CLog.i(MPI_MFRP_V1_TAG, "setOverHeatLevel: overHeatHint = 0x%X", overHeatHint);
        nativeCall(NATIVE_COMMAND_SET_OVER_HEAT_LEVEL, overHeatHint);
    }

    private void setShootingMode(CaptureMetadata captureMetadata) {
        Integer shootingMode = Optional.ofNullable(SemCaptureResult.get(captureMetadata, SemCaptureResult.shootingMode))
                .orElse(0);
        CLog.d(MPI_MFRP_V1_TAG, "setShootingMode: shootingMode = %d", shootingMode);
        nativeCall(NATIVE_COMMAND_SET_SHOOTING_MODE, shootingMode);
    }

    /**
     * Dropping the model bytes before the base teardown means the next capture reloads the asset.
     */
    @Override
    public void deinitialize() {
        mAiModelFileBuffer = null;
        super.deinitialize();
    }

    /**
     * Refreshes heat, memory and app state from the latest repeating result, then asks the engine
     * for an EV list, so setLatestRepeatingCaptureResult has to be called first. The caller gets a
     * copy of the native array.
     */
    @Override
    public byte[] getEVList() {
        setOverHeatLevel(new CaptureMetadata(new InMemoryCaptureResult(mLatestCaptureResult)), null);
        setMemoryInfo();
        setAppState();

        // Light condition: the integer key turned into text, or else the text key, or else the
        // capability default; for example, an integer value 3 becomes "3". A name lookup that
        // finds nothing gives "UNKNOWN".
        String lightCondition = Optional.ofNullable(SemCaptureResult.get(mLatestCaptureResult,
                        SemCaptureResult.lightCondition))
                .map(MpiMfrpNode::integerToString)
                .orElse(Optional.ofNullable(SemCaptureResult.get(mLatestCaptureResult,
                                SemCaptureResult.LIGHT_CONDITION_KEY))
                        .orElse(mCamCapability.getDefaultLightCondition()));
        String lightConditionName = Optional.ofNullable(mCamCapability.getLightConditionName(lightCondition))
                .orElse("UNKNOWN");
        // Zoom ratio defaults to 0, and WDR sensitivity defaults to DEFAULT_SENSOR_WDR_SENSITIVITY
        // when absent.
        int zoomRatio = Optional.ofNullable(SemCaptureResult.get(mLatestCaptureResult,
                SemCaptureResult.zoomRatio)).orElse(0);
        int sensorWdrSensitivity = Optional.ofNullable(SemCaptureResult.get(mLatestCaptureResult,
                        SemCaptureResult.wdrSensitivity))
                .map(MpiMfrpNode::firstIntValue).orElse(DEFAULT_SENSOR_WDR_SENSITIVITY);

        // The three values go to GET_EV_LIST in the order its command declares: name, zoom,
        // sensitivity.
        Object[] params = new Object[3];
        params[0] = lightConditionName;
        params[1] = zoomRatio;
        params[2] = sensorWdrSensitivity;

        return nativeCall(NATIVE_COMMAND_GET_EV_LIST, params).clone();
    }

    /**
     * The native INIT command runs before the base class handles the command map.
     */
    @Override
    public void onInitialized(final Map<NativeNode.Command<?>, Object[]> commandMap) {
        nativeCall(NATIVE_COMMAND_INIT);
        super.onInitialized(commandMap);
    }

    /**
     * Sets up the capture from its first raw frame, sending every per-capture setting to the
     * engine. The order matters within limits: setActiveArraySize stores the rectangle that
     * setFaceInfo needs for flipped frames, and setCaptureInfo runs last and fixes
     * mResultCaptureSize, which makeMfrp uses for both outputs.
     */
    @Override
    public void prepareProcessingRawFirst(ImageBuffer imageBuffer, ExtraBundle bundle) {

        CLog.i(MPI_MFRP_V1_TAG, "prepareProcessingRawFirst");
        mLastPictureImageInfo = imageBuffer.getImageInfo();

        CaptureMetadata captureMetadata = mLastPictureImageInfo.getCaptureMetadata();
        ConditionChecker.checkNotNull(captureMetadata, "captureMetadata");

        mLastBundle = bundle;

        setDynamicShotMode(captureMetadata);
        setDeviceState(captureMetadata);
        setLinearCompressionMode(bundle);
        setHdrMode(bundle);
        setEvComp(captureMetadata, bundle);
        setShootingMode(captureMetadata);
        setActiveArraySize(captureMetadata);
        setOverHeatLevel(captureMetadata, bundle);
        setMemoryInfo();
        setAeInfo(captureMetadata);
        setAiModel();
        setAppState();
        setCaptureInfo(captureMetadata, bundle);
    }

    /**
     * Merges whatever frames have arrived so far, for a capture stopped before reaching the full
     * count.
     */
    @Override
    public ImageBuffer processIncompleteMerge(ExtraBundle bundle) {
        CLog.i(MPI_MFRP_V1_TAG, "processIncompleteMerge: currentCount = %d and now Stop capture",
                getCurrentInputCount()
        );
        return makeMfrp(bundle);
    }

    /**
     * Non-raw input is returned unchanged here and in the JPEG and YUV handlers; only raw frames
     * are merged.
     */
    @Override
    public ImageBuffer processPictureHeic(ImageBuffer imgBuf, ExtraBundle bundle) {
        return imgBuf;
    }

    @Override
    public ImageBuffer processPictureJpeg(ImageBuffer imgBuf, ExtraBundle bundle) {
        return imgBuf;
    }

    /**
     * Returns null for each frame until the last expected one, then the merged result from
     * makeMfrp; it also returns null when a frame is rejected.
     */
    @Override
    public ImageBuffer processPictureRaw(ImageBuffer imageBuffer, ExtraBundle bundle) {

        CLog.i(MPI_MFRP_V1_TAG, "processPictureRaw E: currentCount = " + getCurrentInputCount());

        if (processPictureInternal(imageBuffer, bundle)) {
            if (isMaxInputCount()) {
                return makeMfrp(bundle);
            }
            CLog.i(MPI_MFRP_V1_TAG, "processPictureRaw X");
        } else {
            CLog.i(MPI_MFRP_V1_TAG, "processPictureRaw X");
        }
        return null;
    }

    @Override
    public ImageBuffer processPictureYuv(ImageBuffer imgBuf, ExtraBundle bundle) {
        return imgBuf;
    }

    /**
     * Repeats the constructor's capability setup, then initializes the engine again.
     */
    @Override
    public void reconfigure(Object param) {
        super.reconfigure(param);
        MfrpInitParam mfrpInitParam = (MfrpInitParam) param;
        CLog.i(MPI_MFRP_V1_TAG, "reconfigure - %s", param);
        mCamCapability = mfrpInitParam.camCapability;
        mAvailableFlipMode = mCamCapability.getAvailableFlipModes().length > 1;
        nativeCall(NATIVE_COMMAND_INIT);
    }

    /**
     * Called for every frame by processPictureInternal. When the metadata has no faces it only
     * logs and sends nothing.
     */
    public void setFaceInfo(CaptureMetadata captureMetadata) {
        Face[] faces = SemCaptureResult.get(captureMetadata, CaptureResult.STATISTICS_FACES);
        if (faces == null) {
            CLog.w(MPI_MFRP_V1_TAG, "setFaceInfo: faces is null");
            return;
        }

        // A frame counts as flipped only when the capability allows flipping and the metadata flip
        // mode equals 1.
        boolean flipped = mAvailableFlipMode
                ? Objects.equals(SemCaptureResult.get(captureMetadata, SemCaptureResult.flipMode), 1)
                : false;

        Rect[] faceBounds = new Rect[faces.length];

        CLog.i(MPI_MFRP_V1_TAG, "setFaceInfo:  face num = " + faces.length);

        for (int i = 0; i < faceBounds.length; i++) {
            Rect bounds = faces[i].getBounds();

            // Mirrors the box horizontally within the active array width and height before it is
            // stored.
            if (flipped) {
                CalculationUtils.convertRectToHorizontalFlippedRect(bounds, new Size(mSensorInfoActiveArraySize.width(),
                        mSensorInfoActiveArraySize.height()));
            }

            faceBounds[i] = bounds;
        }
        nativeCall(NATIVE_COMMAND_SET_FACE_INFO, (Object[]) faceBounds);
    }

    /**
     * Stores the latest repeating result for getEVList, which reads its light, zoom, WDR and heat
     * values.
     */
    @Override
    public void setLatestRepeatingCaptureResult(CaptureResult mfrpCaptureResult) {
        this.mLatestCaptureResult = mfrpCaptureResult;
    }
}
