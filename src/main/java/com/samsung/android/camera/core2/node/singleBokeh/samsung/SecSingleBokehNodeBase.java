/*
 * Bridges the camera pipeline and a native single-bokeh library. The constructor registers one
 * handler for each of the twenty native callback IDs, then copies the init parameters. Handlers
 * either forward preview results to the node callback or store SEF data and debug info on the
 * node. Setters convert camera metadata, AF regions, face and pet detection and beauty levels into
 * native commands, skipping repeated values where they keep a cache. onInitialized must get a
 * successful native init before base initialization runs, and reconfigure re-inits only when
 * preview size, lens facing or lite mode change. mPictureLock guards the result buffer and SEF
 * map, which deinit and reconfigure both clear.
 */
package com.samsung.android.camera.core2.node.singleBokeh.samsung;

import com.samsung.android.camera.core2.node.NativeNode.Command;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.params.Face;
import android.hardware.camera2.params.MeteringRectangle;
import android.util.Pair;
import android.util.Size;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.container.LightMapInfo;
import com.samsung.android.camera.core2.container.NormalizedRect;
import com.samsung.android.camera.core2.container.PetDetectionInfo;
import com.samsung.android.camera.core2.container.PetInfo;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.local.util.MarshalUtils;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadataKey;
import com.samsung.android.camera.core2.local.vendorkey.metadata.RequiredCaptureMetadata;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.node.SefNode;
import com.samsung.android.camera.core2.node.singleBokeh.SingleBokehCaptureParam;
import com.samsung.android.camera.core2.node.singleBokeh.SingleBokehNodeBase;
import com.samsung.android.camera.core2.util.BufferInfo;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.CalculationUtils;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.DirectBuffer;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageUtils;
import com.samsung.android.camera.core2.util.StrideInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

/**
 * Lists the capture metadata keys this abstract node declares through RequiredCaptureMetadata; the
 * brightness and color temperature values read in setPreviewResult come from a capture result,
 * alongside faces, AF regions and crop regions used by the setters below.
 */
@RequiredCaptureMetadata(keys = {
        CaptureMetadataKey.CONTROL_AE_EXPOSURE_COMPENSATION,
        CaptureMetadataKey.CONTROL_AF_REGIONS,
        CaptureMetadataKey.CONTROL_BOKEH_STATE,
        CaptureMetadataKey.CONTROL_BOKEH_INSTANCE_INFO,
        CaptureMetadataKey.CONTROL_BOKEH_RELIGHT_LEVEL,
        CaptureMetadataKey.CONTROL_BOKEH_SPECIAL_EFFECT_INFO,
        CaptureMetadataKey.CONTROL_BRIGHTNESS_VALUE,
        CaptureMetadataKey.CONTROL_CAMERA_CLIENT,
        CaptureMetadataKey.CONTROL_COLOR_TEMPERATURE,
        CaptureMetadataKey.CONTROL_DYNAMIC_SHOT_HINT,
        CaptureMetadataKey.CONTROL_DYNAMIC_SHOT_EXTRA_INFO,
        CaptureMetadataKey.CONTROL_OVER_HEAT_HINT,
        CaptureMetadataKey.CONTROL_PERSONAL_PRESET_INDEX,
        CaptureMetadataKey.CONTROL_PET_DETECTION_INFO,
        CaptureMetadataKey.LENS_FOCUS_DISTANCE,
        CaptureMetadataKey.LENS_INFO_FOCAL_LENGTH_IN_35MM_FILM,
        CaptureMetadataKey.SAMSUNG_SCALER_CROP_REGION,
        CaptureMetadataKey.SCALER_CROP_REGION,
        CaptureMetadataKey.SCALER_FLIP_MODE,
        CaptureMetadataKey.SCALER_VALID_IMAGE_REGION,
        CaptureMetadataKey.SENSOR_EXPOSURE_TIME,
        CaptureMetadataKey.SENSOR_GYRO_STATE,
        CaptureMetadataKey.SENSOR_STREAM_TYPE,
        CaptureMetadataKey.SENSOR_WDR_SENSITIVITY,
        CaptureMetadataKey.STATISTICS_FACES,
        CaptureMetadataKey.UNIHAL_BEAUTY_EFFECT_SOFTEN_LEVEL,
})

public abstract class SecSingleBokehNodeBase extends SingleBokehNodeBase {

    // Native callbacks
    protected static final int NATIVE_CALLBACK_FACE = 1;
    // Each ID from 1 to 20 gets exactly one handler in the constructor via mNativeCallbacks.put,
    // so adding an ID here also needs a matching registration there.
    protected static final int NATIVE_CALLBACK_SEF_SW_DEPTH_DATA = 2;
    protected static final int NATIVE_CALLBACK_SEF_HW_DEPTH_DATA = 3;
    protected static final int NATIVE_CALLBACK_PREVIEW_STATUS = 4;
    protected static final int NATIVE_CALLBACK_PREVIEW_LANDMARK = 5;
    protected static final int NATIVE_CALLBACK_SEF_MATTING_DATA = 6;
    protected static final int NATIVE_CALLBACK_PREVIEW_COLOR = 7;
    protected static final int NATIVE_CALLBACK_DEBUG_INFO = 8;
    protected static final int NATIVE_CALLBACK_SEF_SEGMAP_ENCODED = 9;
    protected static final int NATIVE_CALLBACK_SEF_SW_DEPTH_DATA_ENCODED = 10;
    protected static final int NATIVE_CALLBACK_SEF_HW_DEPTH_DATA_ENCODED = 11;
    protected static final int NATIVE_CALLBACK_SEF_MATTING_DATA_ENCODED = 12;
    protected static final int NATIVE_CALLBACK_SEF_BODYDEPTH_ENCODED = 13;
    protected static final int NATIVE_CALLBACK_SEF_FINALMAP_ENCODED = 14;
    protected static final int NATIVE_CALLBACK_SEF_SEGMAP = 15;
    protected static final int NATIVE_CALLBACK_SEF_BOKEH_META_DATA = 16;
    protected static final int NATIVE_CALLBACK_PREVIEW_OBJECT_INFO = 17;
    protected static final int NATIVE_CALLBACK_PREVIEW_STATUS_V2 = 18;
    protected static final int NATIVE_CALLBACK_SEF_LIGHT_MAP_ENCODED = 19;
    protected static final int NATIVE_CALLBACK_SEF_UNIFIED_SEG_ENCODED = 20;

    // Sent as the version together with an empty array when setPreviewPetDetectionInfo gets no
    // PetInfo at all.
    protected static final int PET_DETECTION_INFO_UNDEFINED_VERSION = -1;
    protected static final int SEF_MINIMUM_REQUIRED_SIZE = 3;

    // Preview Commands
    protected static final Command<Void> NATIVE_COMMAND_SW_FACE_DETECTION_MODE = new Command<Void>(10, Boolean.class) {
    };
    // The argument classes declared for each command match what its call sites pass, e.g.
    // setSpecialEffectInfo passes type then level as two Integers to
    // NATIVE_COMMAND_BOKEH_EFFECT_INFO, and setDeviceOrientation passes device then object
    // orientation to NATIVE_COMMAND_ORIENTATION.
    protected static final Command<Void> NATIVE_COMMAND_PREVIEW_SKIN_SOFTEN_LEVEL = new Command<Void>(20, Integer.class) {
    };
    protected static final Command<Void> NATIVE_COMMAND_PICTURE_SKIN_SOFTEN_LEVEL = new Command<Void>(21, Integer.class) {
    };
    protected static final Command<Void> NATIVE_COMMAND_SKIN_BRIGHT_LEVEL = new Command<Void>(22, Integer.class) {
    };
    protected static final Command<Void> NATIVE_COMMAND_EYE_ENLARGEMENT_LEVEL = new Command<Void>(23, Integer.class) {
    };
    protected static final Command<Void> NATIVE_COMMAND_SLIM_FACE_LEVEL = new Command<Void>(24, Integer.class) {
    };
    protected static final Command<Void> NATIVE_COMMAND_FACE_COLOR_LEVEL = new Command<Void>(25, Integer.class) {
    };
    protected static final Command<Void> NATIVE_COMMAND_SELFIE_TONE_MODE = new Command<Void>(26, Integer.class) {
    };
    protected static final Command<Void> NATIVE_COMMAND_FRONT_SAVE_AS_FLIP = new Command<Void>(32, Boolean.class) {
    };
    protected static final Command<Void> NATIVE_COMMAND_AE_FLASH_MODE = new Command<Void>(34, Boolean.class) {
    };
    protected static final Command<Void> NATIVE_COMMAND_BOKEH_EFFECT_INFO = new Command<Void>(40, Integer.class, Integer.class) {
    };

    // Init, processing and property commands
    protected static final Command<Boolean> NATIVE_COMMAND_INIT = new Command<Boolean>(100, Size.class, Integer.class) {
    };
    protected static final Command<Boolean> NATIVE_COMMAND_PROCESS_BOKEH = new Command<Boolean>(101, Long.class, StrideInfo.class) {
    };
    protected static final Command<Integer> NATIVE_COMMAND_PROCESS_BOKEH_FOR_CAPTURE = new Command<Integer>(102, DirectBuffer.class, DirectBuffer.class, SingleBokehCaptureParam.class) {
    };
    // Sent through nativeCall2 by prepareTakePicture with the bokeh state that is also cached in
    // mCaptureBokehState.
    protected static final Command<Void> NATIVE_COMMAND_PROCESS_BOKEH_PREPARE_CAPTURE = new Command<Void>(103, Integer.class) {
    };
    // Carries the first AF region after conversion to preview image coordinates, or null when no
    // region is set.
    protected static final Command<Boolean> NATIVE_COMMAND_PROCESS_PREVIEW_FOCUSED_RECT = new Command<Boolean>(104, Rect.class) {
    };
    protected static final Command<Void> NATIVE_COMMAND_ORIENTATION = new Command<Void>(1000, Integer.class, Integer.class) {
    };
    protected static final Command<Void> NATIVE_COMMAND_INIT_ENABLE = new Command<Void>(10000, Boolean.class, Boolean.class, Boolean.class) {
    };
    // Receives the whole Face array as one argument; setPreviewHwFaces casts it to Object so
    // varargs do not spread the elements.
    protected static final Command<Void> NATIVE_COMMAND_SET_PREVIEW_HW_FACE_INFO = new Command<Void>(10001, Face[].class) {
    };
    // Takes a property ID and a value; setPreviewResult uses it with PORTRAIT_PROPERTY_CAMERA_BV
    // and PORTRAIT_PROPERTY_CAMERA_COLOR_TEMPERATURE.
    protected static final Command<Void> NATIVE_COMMAND_SET_PROPERTY = new Command<Void>(10003, Integer.class, Integer.class) {
    };
    // Takes the marshalled int array and a version; every path in setPreviewPetDetectionInfo sends
    // this command, even with an empty array.
    protected static final Command<Void> NATIVE_COMMAND_SET_PREVIEW_PET_DETECTION_INFO = new Command<Void>(10006, int[].class, Integer.class) {
    };
    protected static final Command<Void> NATIVE_COMMAND_SET_RELIGHT_LEVEL = new Command<Void>(10007, Integer.class) {
    };
    protected static final Command<Void> NATIVE_COMMAND_SET_ENTRY_MODE = new Command<Void>(10008, Integer.class, Integer.class) {
    };
    protected static final Command<Void> NATIVE_COMMAND_SET_BOKEH_SELFIE_CORRECTION_FEATURE = new Command<Void>(10009, String.class) {
    };
    protected static final Command<Void> NATIVE_COMMAND_ABORT = new Command<Void>(10010) {
    };
    protected static final Command<Void> NATIVE_COMMAND_SET_PENDING_INFO = new Command<Void>(10011, Boolean.class) {
    };
    protected static final Command<Void> NATIVE_COMMAND_SET_LIGHT_MAP_INFO = new Command<Void>(10012, DirectBuffer.class, LightMapInfo.class) {
    };
    protected static final Command<Integer> NATIVE_COMMAND_SET_YUV_BUFFER_FOR_PREPROCESSING = new Command<Integer>(10013, BufferInfo.class, SingleBokehCaptureParam.class) {
    };

    // Guards the picture result buffer and the SEF data map
    @SuppressLint("UseSparseArrays")
    protected final Object mPictureLock = new Object();
    // Owned by this node: deinit and reconfigure release it and set it to null while holding
    // mPictureLock.
    protected ImageBuffer mResultBuffer;
    // Keyed by SEF parameter, so a later callback for the same parameter replaces the earlier
    // bytes; the raw sw depth, hw depth and matting callbacks write here, and deinit and
    // reconfigure clear it.
    protected final Map<SefNode.SefNodeParam, byte[]> mSefNodeParamMap = new HashMap<>();
    // Holds the latest array from the debug-info callback, becomes null when native sends null,
    // and is cleared on deinit.
    protected byte[] mDebugInfo;

    // Property IDs sent as the first argument of NATIVE_COMMAND_SET_PROPERTY.
    protected final static int PORTRAIT_PROPERTY_CAMERA_BV = 1100;
    protected final static int PORTRAIT_PROPERTY_CAMERA_COLOR_TEMPERATURE = 1110;

    // Capture & RepeatingRequest Params
    protected int mCaptureBokehState = 101;
    // Cache of the last brightness value sent; starts at 0, so a reading of 0 is not forwarded
    // until a different value has been sent first.
    protected int mPreviewBV;
    // Cache of the last color temperature sent, with the same rule as mPreviewBV: a reading equal
    // to the cached value, including 0 at start, is dropped.
    protected int mPreviewColorTemperature;
    // Becomes true on the first setRelightLevel call and only deinit sets it back to false.
    protected boolean mIsBokehRelightSupport;
    // Last AE flash mode sent; setAeFlashMode drops calls that repeat it, and deinit resets it to
    // false so a following true is sent again.
    protected boolean mPreviousAeFlashMode;
    protected CamCapability mCamCapability;
    protected int mLensFacing;
    protected int mSensorOrientation;
    // Target space for every rect conversion in the setters; when null, setAfRegion sends nothing.
    protected Size mPreviewSize;
    protected boolean mIsUnihalSingleBokehPreviewAvailable;
    protected boolean mIsLiteMode;

    // Receives preview results from the native handlers: faces, status, landmarks, color and
    // object info.
    protected final SingleBokehNodeCallback mNodeCallback;

    // Registers handlers before reading the init parameters; lens facing and sensor orientation
    // are unboxed through requireNonNull, so a capability without them makes the constructor throw
    // a NullPointerException.
    public SecSingleBokehNodeBase(@NonNull NodeId nodeId,
                                  @NonNull String nodeName,
                                  @NonNull SingleBokehInitParam singleBokehInitParam,
                                  @NonNull SingleBokehNodeCallback callback) {
        super(nodeId, nodeName, true, callback);

        // A null face array is replaced by whatever EmptyFaceArraySupplier yields, so
        // onSwFaceDetection is never handed null from here.
        mNativeCallbacks.put(NATIVE_CALLBACK_FACE, (arg1, arg2, arg3) -> {
            SecSingleBokehNodeBase.this.mNodeCallback.onSwFaceDetection(Objects.requireNonNullElseGet((Face[]) arg1, new EmptyFaceArraySupplier()));
        });

        // Raw sw depth bytes go straight into the SEF map, replacing any earlier entry, with no
        // null check.
        mNativeCallbacks.put(NATIVE_CALLBACK_SEF_SW_DEPTH_DATA, (arg1, arg2, arg3) -> {
            final byte[] depthData = (byte[]) arg1;
            CLog.i(getNodeTag(), "set SefData - sw depth");
            mSefNodeParamMap.put(SefNode.SefNodeParam.SINGLE_BOKEH_SW_DEPTH_MAP, depthData);
        });

        mNativeCallbacks.put(NATIVE_CALLBACK_SEF_HW_DEPTH_DATA, (arg1, arg2, arg3) -> {
            final byte[] depthData = (byte[]) arg1;
            CLog.i(getNodeTag(), "set SefData - hw depth");
            mSefNodeParamMap.put(SefNode.SefNodeParam.SINGLE_BOKEH_HW_DEPTH_MAP, depthData);
        });

        // Forwards the event number and rects as given, with no null check on either.
        mNativeCallbacks.put(NATIVE_CALLBACK_PREVIEW_STATUS, (arg1, arg2, arg3) -> {
            final Integer eventNumber = (Integer) arg1;
            final NormalizedRect[] rects = (NormalizedRect[]) arg2;
            SecSingleBokehNodeBase.this.mNodeCallback.onSingleBokehInfoChanged(eventNumber, rects);
        });

        // Landmark points and their indices arrive as two parallel int matrices and are forwarded
        // unchanged.
        mNativeCallbacks.put(NATIVE_CALLBACK_PREVIEW_LANDMARK, (arg1, arg2, arg3) -> {
            final int[][] landmarks = (int[][]) arg1;
            final int[][] landmarkIndices = (int[][]) arg2;
            SecSingleBokehNodeBase.this.mNodeCallback.onPreviewLandmark(landmarks, landmarkIndices);
        });

        mNativeCallbacks.put(NATIVE_CALLBACK_SEF_MATTING_DATA, (arg1, arg2, arg3) -> {
            final byte[] mattingData = (byte[]) arg1;
            CLog.i(getNodeTag(), "set SefData - matting buffer");
            mSefNodeParamMap.put(SefNode.SefNodeParam.SINGLE_BOKEH_MATTE_MAP, mattingData);
        });

        // Color bytes and their index are forwarded together to onPreviewColor.
        mNativeCallbacks.put(NATIVE_CALLBACK_PREVIEW_COLOR, (arg1, arg2, arg3) -> {
            final byte[] colorData = (byte[]) arg1;
            final Integer index = (Integer) arg2;
            SecSingleBokehNodeBase.this.mNodeCallback.onPreviewColor(colorData, index);
        });

        mNativeCallbacks.put(NATIVE_CALLBACK_DEBUG_INFO, (arg1, arg2, arg3) -> {
            final byte[] debugInfo = (byte[]) arg1;
            // A null array clears mDebugInfo rather than keeping the previous one, so a stale
            // debug block does not outlive a capture that reported none.
            if (debugInfo != null) {
                CLog.d(getNodeTag(), "mNativeDebugInfoCallback: debugInfo size=" + debugInfo.length);
                mDebugInfo = debugInfo;
            } else {
                CLog.i(getNodeTag(), "mNativeDebugInfoCallback: debugInfo is null.");
                mDebugInfo = null;
            }
        });

        mNativeCallbacks.put(NATIVE_CALLBACK_SEF_SEGMAP_ENCODED, (arg1, arg2, arg3) -> {
            final byte[] segmapEncodedData = (byte[]) arg1;
            // Encoded SEF callbacks ignore null data; otherwise a SefDepthDataConsumer gets this
            // node, the bytes and an index, and the indices 0 through 9 differ across the ten
            // encoded-data callbacks.
            Optional.ofNullable(segmapEncodedData).ifPresent(new SefDepthDataConsumer(this, segmapEncodedData, 0));
        });

        mNativeCallbacks.put(NATIVE_CALLBACK_SEF_SW_DEPTH_DATA_ENCODED, (arg1, arg2, arg3) -> {
            final byte[] segmapEncodedData = (byte[]) arg1;
            Optional.ofNullable(segmapEncodedData).ifPresent(new SefDepthDataConsumer(this, segmapEncodedData, 1));
        });

        mNativeCallbacks.put(NATIVE_CALLBACK_SEF_HW_DEPTH_DATA_ENCODED, (arg1, arg2, arg3) -> {
            final byte[] segmapEncodedData = (byte[]) arg1;
            Optional.ofNullable(segmapEncodedData).ifPresent(new SefDepthDataConsumer(this, segmapEncodedData, 2));
        });

        mNativeCallbacks.put(NATIVE_CALLBACK_SEF_MATTING_DATA_ENCODED, (arg1, arg2, arg3) -> {
            final byte[] segmapEncodedData = (byte[]) arg1;
            Optional.ofNullable(segmapEncodedData).ifPresent(new SefDepthDataConsumer(this, segmapEncodedData, 3));
        });

        mNativeCallbacks.put(NATIVE_CALLBACK_SEF_BODYDEPTH_ENCODED, (arg1, arg2, arg3) -> {
            final byte[] segmapEncodedData = (byte[]) arg1;
            Optional.ofNullable(segmapEncodedData).ifPresent(new SefDepthDataConsumer(this, segmapEncodedData, 4));
        });

        mNativeCallbacks.put(NATIVE_CALLBACK_SEF_FINALMAP_ENCODED, (arg1, arg2, arg3) -> {
            final byte[] segmapEncodedData = (byte[]) arg1;
            Optional.ofNullable(segmapEncodedData).ifPresent(new SefDepthDataConsumer(this, segmapEncodedData, 5));
        });

        mNativeCallbacks.put(NATIVE_CALLBACK_SEF_SEGMAP, (arg1, arg2, arg3) -> {
            final byte[] segmapEncodedData = (byte[]) arg1;
            Optional.ofNullable(segmapEncodedData).ifPresent(new SefDepthDataConsumer(this, segmapEncodedData, 6));
        });

        mNativeCallbacks.put(NATIVE_CALLBACK_SEF_BOKEH_META_DATA, (arg1, arg2, arg3) -> {
            final byte[] segmapEncodedData = (byte[]) arg1;
            Optional.ofNullable(segmapEncodedData).ifPresent(new SefDepthDataConsumer(this, segmapEncodedData, 7));
        });

        mNativeCallbacks.put(NATIVE_CALLBACK_PREVIEW_OBJECT_INFO, (arg1, arg2, arg3) -> {
            final int[] data = (int[]) arg1;
            final Rect[] roi = (Rect[]) arg2;
            // Object info is forwarded only when both the data array and the ROI array are
            // non-null; otherwise the event is dropped silently.
            if (data != null && roi != null) {
                CLog.v(getNodeTag(), "set preview object info: " + data.length + ", ROI length : " + roi.length);
                SecSingleBokehNodeBase.this.mNodeCallback.onPreviewObjectInfo(data, roi);
            }
        });

        // Second-version status passes an int array in place of the NormalizedRect array used by
        // NATIVE_CALLBACK_PREVIEW_STATUS.
        mNativeCallbacks.put(NATIVE_CALLBACK_PREVIEW_STATUS_V2, (arg1, arg2, arg3) -> {
            final Integer eventNumber = (Integer) arg1;
            final int[] previewStatus = (int[]) arg2;
            SecSingleBokehNodeBase.this.mNodeCallback.onSingleBokehInfoV2Changed(eventNumber, previewStatus);
        });

        mNativeCallbacks.put(NATIVE_CALLBACK_SEF_LIGHT_MAP_ENCODED, (arg1, arg2, arg3) -> {
            final byte[] segmapEncodedData = (byte[]) arg1;
            Optional.ofNullable(segmapEncodedData).ifPresent(new SefDepthDataConsumer(this, segmapEncodedData, 8));
        });

        mNativeCallbacks.put(NATIVE_CALLBACK_SEF_UNIFIED_SEG_ENCODED, (arg1, arg2, arg3) -> {
            final byte[] segmapEncodedData = (byte[]) arg1;
            Optional.ofNullable(segmapEncodedData).ifPresent(new SefDepthDataConsumer(this, segmapEncodedData, 9));
        });

        // Node specific Init Params
        ConditionChecker.checkNotNull(singleBokehInitParam, "singleBokehInitParam");
        // Runs after the handlers are registered; the handlers only read mNodeCallback when native
        // calls them, by which point it is assigned below.
        ConditionChecker.checkNotNull(callback, "callback");
        CLog.i(getNodeTag(), "SecSingleBokehNodeBase - %s", singleBokehInitParam);
        mPreviewSize = singleBokehInitParam.previewSize;
        mCamCapability = singleBokehInitParam.cam;
        // requireNonNull throws if the capability lacks lens facing; the Integer is then unboxed
        // into the int field.
        mLensFacing = Objects.requireNonNull(mCamCapability.getLensFacing());
        mSensorOrientation = Objects.requireNonNull(mCamCapability.getSensorOrientation());
        mIsUnihalSingleBokehPreviewAvailable = singleBokehInitParam.enableUnihalSingleBokehPreview;
        mIsLiteMode = singleBokehInitParam.isLiteMode;
        mNodeCallback = callback;
    }

    @Override
    public synchronized void onInitialized(@NonNull Map<Command<?>, Object[]> initProps) {
        // Native init must succeed before the base class initializes; on failure
        // InvalidOperationException is thrown and super.onInitialized is never reached.
        if (!nativeCall(NATIVE_COMMAND_INIT, mPreviewSize, mLensFacing)) {
            throw new InvalidOperationException("onInitialized fail - init lib fail");
        }

        super.onInitialized(initProps);
    }

    @Override
    public synchronized void onDeinitialized() {
        // Buffer release and map clearing share mPictureLock so they cannot interleave with other
        // code that takes the same lock on these fields.
        synchronized (mPictureLock) {
            if (mResultBuffer != null) {
                mResultBuffer.release();
                mResultBuffer = null;
            }

            mSefNodeParamMap.clear();
        }

        // Resetting the caches lets the next session resend brightness, color temperature and
        // flash mode even if the values match the previous session.
        mDebugInfo = null;
        mPreviewBV = 0;
        mPreviewColorTemperature = 0;
        mCaptureBokehState = 101;
        mPreviousAeFlashMode = false;
        mIsBokehRelightSupport = false;
    }

    @Override
    public synchronized void reconfigure(@NonNull SingleBokehInitParam singleBokehInitParam) {
        CLog.i(getNodeTag(), "reconfigure - %s", singleBokehInitParam);

        // The base reconfigure runs before picture state is dropped and before any native re-init.
        super.reconfigure(singleBokehInitParam);

        synchronized (mPictureLock) {
            if (mResultBuffer != null) {
                mResultBuffer.release();
                mResultBuffer = null;
            }

            mSefNodeParamMap.clear();
        }

        // Re-init happens only for an initialized node whose preview size, lens facing or lite
        // mode differ from the cached values; e.g. the same size and facing with lite mode going
        // from false to true still triggers NATIVE_COMMAND_INIT.
        if (isInitialized()) {
            if (!Objects.equals(mPreviewSize, singleBokehInitParam.previewSize) || !Objects.equals(mLensFacing, singleBokehInitParam.cam.getLensFacing()) || !Objects.equals(mIsLiteMode, singleBokehInitParam.isLiteMode)) {
                if (!nativeCall(NATIVE_COMMAND_INIT, singleBokehInitParam.previewSize, singleBokehInitParam.cam.getLensFacing())) {
                    throw new InvalidOperationException("reconfigure fail - NATIVE_COMMAND_INIT fail");
                }
            }
        }

        // Fields are updated after the comparison, which needs the old values; if the re-init
        // throws, these assignments are skipped and the old values remain.
        mPreviewSize = singleBokehInitParam.previewSize;
        mCamCapability = singleBokehInitParam.cam;
        mLensFacing = Objects.requireNonNull(mCamCapability.getLensFacing());
        mSensorOrientation = Objects.requireNonNull(mCamCapability.getSensorOrientation());
        mIsUnihalSingleBokehPreviewAvailable = singleBokehInitParam.enableUnihalSingleBokehPreview;
        mIsLiteMode = singleBokehInitParam.isLiteMode;
    }

    // Picture buffers of every format pass through this node unchanged; bokeh output comes from
    // the native commands instead.
    @Override
    public ImageBuffer processPictureRaw(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle extraBundle) {
        return imageBuffer;
    }

    @Override
    public ImageBuffer processPictureYuv(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle extraBundle) {
        return imageBuffer;
    }

    @Override
    public ImageBuffer processPictureJpeg(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle extraBundle) {
        return imageBuffer;
    }

    @Override
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle extraBundle) {
        return imageBuffer;
    }

    @Override
    public void prepareTakePicture(@NonNull Integer bokehState) {
        // The state is cached before the native call, so mCaptureBokehState changes even if the
        // native side rejects it.
        mCaptureBokehState = bokehState;
        nativeCall2(NATIVE_COMMAND_PROCESS_BOKEH_PREPARE_CAPTURE, bokehState);
    }

    @Override
    public void setRelightLevel(int relightLevel) {
        CLog.i(getNodeTag(), "setRelightLevel " + relightLevel);
        // The flag is set before the native call, whatever that call's outcome.
        mIsBokehRelightSupport = true;
        tryNativeCall(NATIVE_COMMAND_SET_RELIGHT_LEVEL, relightLevel);
    }

    @Override
    public void setSpecialEffectInfo(@NonNull Pair<Integer, Integer> specialEffectInfo) {
        CLog.i(getNodeTag(), "setSpecialEffectInfo type: %d, level: %d", specialEffectInfo.first, specialEffectInfo.second);
        tryNativeCall(NATIVE_COMMAND_BOKEH_EFFECT_INFO, specialEffectInfo.first, specialEffectInfo.second);
    }

    @Override
    public void setFaceDetectionEnable(boolean enable) {
        CLog.i(getNodeTag(), "setFaceDetectionEnable " + enable);
        tryNativeCall(NATIVE_COMMAND_SW_FACE_DETECTION_MODE, enable);
    }

    @Override
    public void setDeviceOrientation(int deviceOrientation) {
        CLog.i(getNodeTag(), "setDeviceOrientation " + deviceOrientation);
        // Object orientation is derived from device orientation together with the cached lens
        // facing and sensor orientation, and both values are sent.
        final int objectOrientation = ImageUtils.getObjectOrientation(deviceOrientation, mLensFacing, mSensorOrientation);
        tryNativeCall(NATIVE_COMMAND_ORIENTATION, deviceOrientation, objectOrientation);
    }

    @Override
    public void setAfRegion(MeteringRectangle[] afRegions, Rect activeArraySize, Rect imageCrop) {
        if (mPreviewSize != null) {
            // Only the first AF region is used; a null or empty array yields a null rect, which is
            // still passed to the converter and then sent.
            final Rect newAfRegion = (afRegions != null && afRegions.length > 0) ? afRegions[0].getRect() : null;
            CalculationUtils.convertRectActiveArrayBaseToImageBase(newAfRegion, mPreviewSize, imageCrop, activeArraySize);
            tryNativeCall(NATIVE_COMMAND_PROCESS_PREVIEW_FOCUSED_RECT, newAfRegion);
        }
    }

    @Override
    public void setPreviewHwFaceInfo(@Nullable Face[] newFaces, @Nullable Rect activeArraySize, @Nullable Rect imageCrop) {
        // A null face array sends nothing, unlike setPreviewPetDetectionInfo, which sends an empty
        // array.
        Optional.ofNullable(newFaces).ifPresent(faces -> setPreviewHwFaces(activeArraySize, imageCrop, faces));
    }

    private void setPreviewHwFaces(final Rect activeArraySize, final Rect imageCrop, Face[] newFaces) {
        // Face bounds are converted in place from active array to preview image coordinates
        Arrays.stream(newFaces).forEach(face -> CalculationUtils.convertRectActiveArrayBaseToImageBase(face.getBounds(), mPreviewSize, activeArraySize, imageCrop));
        tryNativeCall(NATIVE_COMMAND_SET_PREVIEW_HW_FACE_INFO, (Object) newFaces);
    }

    @Override
    public void setPreviewPetDetectionInfo(@Nullable PetInfo petInfo, @Nullable Rect activeArraySize, @Nullable Rect imageCrop) {
        // No PetInfo sends an empty array with the undefined version, and an empty detection list
        // sends an empty array with the reported version.
        if (petInfo == null) {
            tryNativeCall(NATIVE_COMMAND_SET_PREVIEW_PET_DETECTION_INFO, new int[0], PET_DETECTION_INFO_UNDEFINED_VERSION);
            return;
        }

        PetDetectionInfo[] petDetectionInfos = petInfo.detectionInfos;
        int petDetectionVersion = petInfo.version;

        if (petDetectionInfos.length == 0) {
            tryNativeCall(NATIVE_COMMAND_SET_PREVIEW_PET_DETECTION_INFO, new int[0], petDetectionVersion);
            return;
        }

        ArrayList<PetDetectionInfo> normalizedPetDetectionInfos = new ArrayList<>();
        for (PetDetectionInfo petDetectionInfo : petDetectionInfos) {
            // The converted rect is the same object carried into the new PetDetectionInfo, so the
            // caller's PetInfo also ends up holding image-based rects.
            CalculationUtils.convertRectActiveArrayBaseToImageBase(petDetectionInfo.rect, mPreviewSize, activeArraySize, imageCrop);
            normalizedPetDetectionInfos.add(new PetDetectionInfo(petDetectionInfo.id, petDetectionInfo.type, petDetectionInfo.confidence, petDetectionInfo.rect));
        }

        int[] normalizedPetDetectionRawArray = MarshalUtils.marshalPetDetectionInfo(petDetectionVersion, normalizedPetDetectionInfos.toArray(new PetDetectionInfo[0]));

        // When marshalling returns null, an empty array is sent with version 0 rather than the
        // reported version.
        if (normalizedPetDetectionRawArray == null) {
            tryNativeCall(NATIVE_COMMAND_SET_PREVIEW_PET_DETECTION_INFO, new int[0], 0);
            return;
        }

        tryNativeCall(NATIVE_COMMAND_SET_PREVIEW_PET_DETECTION_INFO, normalizedPetDetectionRawArray, petDetectionVersion);
    }

    @Override
    public void setBokehFaceRetouchLevel(int faceRetouchLevel) {
        CLog.i(getNodeTag(), "setBokehFaceRetouchLevel " + faceRetouchLevel);
        // One retouch level drives three commands in order: preview soften, picture soften and
        // skin brightness.
        setPreviewSkinSoftenLevel(faceRetouchLevel);
        setPictureSkinSoftenLevel(faceRetouchLevel);
        setSkinBrightLevel(faceRetouchLevel);
    }

    @Override
    public void setEyeEnlargementLevel(int eyeEnlargementLevel) {
        CLog.i(getNodeTag(), "setEyeEnlargementLevel " + eyeEnlargementLevel);
        tryNativeCall(NATIVE_COMMAND_EYE_ENLARGEMENT_LEVEL, eyeEnlargementLevel);
    }

    @Override
    public void setSelfieToneMode(int selfieToneMode) {
        CLog.i(getNodeTag(), "setSelfieToneMode " + selfieToneMode);
        tryNativeCall(NATIVE_COMMAND_SELFIE_TONE_MODE, selfieToneMode);
    }

    @Override
    public void setSaveAsFlipProperty(boolean property) {
        CLog.i(getNodeTag(), "setSaveAsFlipProperty " + property);
        tryNativeCall(NATIVE_COMMAND_FRONT_SAVE_AS_FLIP, property);
    }

    @Override
    public void setSkinBrightLevel(int skinBrightLevel) {
        CLog.i(getNodeTag(), "setSkinBrightLevel " + skinBrightLevel);
        tryNativeCall(NATIVE_COMMAND_SKIN_BRIGHT_LEVEL, skinBrightLevel);
    }

    @Override
    public void setPreviewSkinSoftenLevel(int skinSoftenLevel) {
        CLog.i(getNodeTag(), "setSkinSoftenLevel " + skinSoftenLevel);
        tryNativeCall(NATIVE_COMMAND_PREVIEW_SKIN_SOFTEN_LEVEL, skinSoftenLevel);
    }

    @Override
    public void setPictureSkinSoftenLevel(int skinSoftenLevel) {
        CLog.i(getNodeTag(), "setPictureSkinSoftenLevel " + skinSoftenLevel);
        // Picture soften level goes through tryNativeCall2, whereas the preview level uses
        // tryNativeCall.
        tryNativeCall2(NATIVE_COMMAND_PICTURE_SKIN_SOFTEN_LEVEL, skinSoftenLevel);
    }

    @Override
    public void setSlimFaceLevel(int slimFaceLevel) {
        CLog.i(getNodeTag(), "setSlimFaceLevel " + slimFaceLevel);
        tryNativeCall(NATIVE_COMMAND_SLIM_FACE_LEVEL, slimFaceLevel);
    }

    @Override
    public void setFaceColorLevel(int faceColorLevel) {
        CLog.i(getNodeTag(), "setFaceColorLevel " + faceColorLevel);
        tryNativeCall(NATIVE_COMMAND_FACE_COLOR_LEVEL, faceColorLevel);
    }

    @Override
    public void setAeFlashMode(boolean aeFlashMode) {
        // Repeated values are dropped; e.g. two calls with true send only one command until false
        // is set.
        if (mPreviousAeFlashMode == aeFlashMode) {
            return;
        }

        mPreviousAeFlashMode = aeFlashMode;
        CLog.i(getNodeTag(), "setAeFlashMode " + aeFlashMode);
        tryNativeCall(NATIVE_COMMAND_AE_FLASH_MODE, aeFlashMode);
    }

    @Override
    public void setPreviewResult(@NonNull CaptureResult result) {
        // A key missing from the result gives null, which ofNullable drops; a value is forwarded
        // only when it differs from the cache, which the setter then updates.
        Optional.ofNullable((Integer) SemCaptureResult.getCaptureResultValue(result, SemCaptureResult.brightnessValue))
                .filter(this::isPreviewBvChanged)
                .ifPresent(this::setPreviewBV);
        Optional.ofNullable((Integer) SemCaptureResult.getCaptureResultValue(result, SemCaptureResult.colorTemperature))
                .filter(this::isPreviewColorTemperatureChanged)
                .ifPresent(this::setPreviewColorTemperature);
    }

    private boolean isPreviewBvChanged(final Integer bv) {
        // The Integer is unboxed here; ofNullable has already removed null, so this comparison
        // cannot throw.
        return mPreviewBV != bv;
    }

    private void setPreviewBV(final Integer value) {
        mPreviewBV = value;
        tryNativeCall(NATIVE_COMMAND_SET_PROPERTY, PORTRAIT_PROPERTY_CAMERA_BV, value);
    }

    private boolean isPreviewColorTemperatureChanged(final Integer colorTemperature) {
        return mPreviewColorTemperature != colorTemperature;
    }

    private void setPreviewColorTemperature(final Integer value) {
        mPreviewColorTemperature = value;
        tryNativeCall(NATIVE_COMMAND_SET_PROPERTY, PORTRAIT_PROPERTY_CAMERA_COLOR_TEMPERATURE, value);
    }

    /**
     * Declared here so that this package's SefDepthDataConsumer, which logs under the node's tag,
     * may read it.
     */
    @Override
    protected CLog.Tag getNodeTag() {
        return super.getNodeTag();
    }
}
