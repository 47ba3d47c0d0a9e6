/*
 * Connects a stereo photo native library to camera capture data and shares the native-command
 * plumbing for its subclasses. The constructor registers four native callbacks, which copy
 * metadata, depth, debug and main-camera-view results into fields. It also caches
 * capability-derived flags, which reconfigure refreshes later. onInitialized either sends an entry
 * mode or runs the native init command with calibration data, and it must succeed before the
 * superclass initialization runs. The public setters read capture metadata or an ExtraBundle,
 * convert rectangles to image coordinates where needed, and forward values through nativeCall.
 * onDeinitialized sends the exit entry mode, releases held buffers and clears the callback
 * results.
 */
package com.samsung.android.camera.core2.node.stereoPhoto.samsung;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Rect;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.params.Face;
import android.hardware.camera2.params.MeteringRectangle;
import android.os.SystemClock;
import android.util.Pair;
import android.util.Size;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.container.ExtraCaptureInfo;
import com.samsung.android.camera.core2.container.PetDetectionInfo;
import com.samsung.android.camera.core2.container.PetInfo;
import com.samsung.android.camera.core2.container.RelativeLensInfo;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.local.capability.AvailableFeature;
import com.samsung.android.camera.core2.local.util.MarshalUtils;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.node.MultiFrameNodeBase;
import com.samsung.android.camera.core2.node.NativeNode;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.node.stereoPhoto.StereoPhotoNodeBase;
import com.samsung.android.camera.core2.util.BufferInfo;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.CalculationUtils;
import com.samsung.android.camera.core2.util.DirectBuffer;
import com.samsung.android.camera.core2.util.DynamicShotUtils;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.MemoryUtils;
import com.samsung.android.camera.core2.util.StrideInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

/**
 * Sec Stereo photo node base. (Common Sec functions - native call, cam capability data etc.)
 */
public abstract class SecStereoPhotoNodeBase extends StereoPhotoNodeBase {
    /**
     * Values sent as the first argument of NATIVE_COMMAND_SET_ENTRY_MODE: onInitialized sends IN
     * when mLoadModel is set, and onDeinitialized sends OUT.
     */
    protected static final int STEREO_PHOTO_ENTRY_MODE_IN = 0;
    protected static final int STEREO_PHOTO_ENTRY_MODE_OUT = 1;

    /**
     * Layout codes 0 to 2 for subclasses; the methods shown here do not read them.
     */
    protected static final int CAMERA_LAYOUT_UNKNOWN = 0;
    protected static final int CAMERA_LAYOUT_VERTICAL = 1;
    protected static final int CAMERA_LAYOUT_HORIZONTAL = 2;

    /** native callback - Sec stereo photo meta data */
    protected static final int NATIVE_CALLBACK_META_DATA = 1;
    /** native callback - Sec stereo photo depth data */
    protected static final int NATIVE_CALLBACK_DEPTH_DATA = 2;
    /** native callback - Sec stereo photo debug data */
    protected static final int NATIVE_CALLBACK_DEBUG_DATA = 3;
    /** native callback - Sec stereo photo main camera view */
    protected static final int NATIVE_CALLBACK_MAIN_CAMERA_VIEW = 4;

    /** SEC native command */
    protected static final NativeNode.Command<Boolean> NATIVE_COMMAND_INIT = new NativeNode.Command<Boolean>(100, Integer.class, DirectBuffer.class) {};
    /**
     * Each command pairs a numeric id with the Java argument types nativeCall expects, in order.
     * Its type parameter is the native result: Boolean for INIT, SET_BUFFER_INFO and
     * MAKE_STEREO_PHOTO, Void for the rest. This one takes the entry mode first and the stereo
     * mode value second.
     */
    protected static final NativeNode.Command<Void> NATIVE_COMMAND_SET_ENTRY_MODE = new NativeNode.Command<Void>(101, Integer.class, Integer.class) {};
    /**
     * Takes the device orientation as sent by setDeviceOrientation.
     */
    protected static final NativeNode.Command<Void> NATIVE_COMMAND_SET_ORIENTATION = new NativeNode.Command<Void>(102, Integer.class) {};
    /**
     * Takes a BufferInfo plus a flag and reports success as a Boolean.
     */
    protected static final NativeNode.Command<Boolean> NATIVE_COMMAND_SET_BUFFER_INFO = new NativeNode.Command<Boolean>(103, BufferInfo.class, Boolean.class) {};
    /**
     * setExtraCaptureInfo sends the built ExtraCaptureInfo with its needThreshold flag as the
     * second argument.
     */
    protected static final NativeNode.Command<Void> NATIVE_COMMAND_SET_CAPTURE_METADATA_INFO = new NativeNode.Command<Void>(104, ExtraCaptureInfo.class, Boolean.class) {};
    /**
     * Takes face rectangles that setFaceInfo has already converted from active-array to image
     * coordinates.
     */
    protected static final NativeNode.Command<Void> NATIVE_COMMAND_SET_FACE_INFO = new NativeNode.Command<Void>(105, Rect[].class) {};
    /**
     * Arguments are the converted focus rectangle, the lens current info array (empty when the
     * metadata lacks it) and the front-flip flag.
     */
    protected static final NativeNode.Command<Void> NATIVE_COMMAND_SET_FOCUS_INFO = new NativeNode.Command<Void>(106, Rect.class, int[].class, Boolean.class) {};
    /**
     * Takes two BufferInfo arguments and returns a Boolean result.
     */
    protected static final NativeNode.Command<Boolean> NATIVE_COMMAND_MAKE_STEREO_PHOTO = new NativeNode.Command<Boolean>(107, BufferInfo.class, BufferInfo.class) {};
    protected static final NativeNode.Command<Void> NATIVE_COMMAND_SET_PICTURE_SKIN_SOFTEN_LEVEL = new NativeNode.Command<Void>(108, Integer.class) {};
    protected static final NativeNode.Command<Void> NATIVE_COMMAND_SET_STEREO_PHOTO_STATE = new NativeNode.Command<Void>(109, Integer.class) {};
    protected static final NativeNode.Command<Void> NATIVE_COMMAND_SET_FLIP_MODE = new NativeNode.Command<Void>(110, Integer.class) {};
    protected static final NativeNode.Command<Void> NATIVE_COMMAND_SET_SHOT_MODE = new NativeNode.Command<Void>(111, Integer.class) {};
    /**
     * Takes a direct buffer that setPreviewInfo fills from metadata and releases after the call.
     */
    protected static final NativeNode.Command<Void> NATIVE_COMMAND_SET_PREVIEW_INFO = new NativeNode.Command<Void>(112, DirectBuffer.class) {};
    protected static final NativeNode.Command<Void> NATIVE_COMMAND_SET_OVER_HEAT_LEVEL = new NativeNode.Command<Void>(113, Integer.class) {};
    /**
     * Takes available memory first and the low-memory threshold second, both as Long.
     */
    protected static final NativeNode.Command<Void> NATIVE_COMMAND_SET_MEMORY_INFO = new NativeNode.Command<Void>(114, Long.class, Long.class) {};
    /**
     * Takes the re-marshaled pet detection array built by setPetDetectionInfo.
     */
    protected static final NativeNode.Command<Void> NATIVE_COMMAND_SET_PET_DETECTION_INFO = new NativeNode.Command<Void>(115, int[].class) {};
    /**
     * Declared with the primitive long type, matching the unboxed long that setDeviceState passes.
     */
    protected static final NativeNode.Command<Void> NATIVE_COMMAND_SET_DEVICE_STATE = new NativeNode.Command<Void>(116, long.class) {};
    /**
     * Takes the OIS hall array and a stream type; the stream type may be null, as getStreamType
     * returns null without sensor crop.
     */
    protected static final NativeNode.Command<Void> NATIVE_COMMAND_SET_OIS_HALL_INFO = new NativeNode.Command<Void>(117, long[].class, Integer.class) {};
    /**
     * Takes the HDR crop rectangle from the ExtraBundle.
     */
    protected static final NativeNode.Command<Void> NATIVE_COMMAND_SET_HDR_CROP_REGION = new NativeNode.Command<Void>(118, Rect.class) {};
    protected static final NativeNode.Command<Void> NATIVE_COMMAND_SET_GYRO_HISTORY_INFO = new NativeNode.Command<Void>(119, long[].class) {};
    protected static final NativeNode.Command<Void> NATIVE_COMMAND_SET_STEREO_PHOTO_SUB_INFO = new NativeNode.Command<Void>(120, byte[].class) {};
    /**
     * Takes a single rotation value as an Integer.
     */
    protected static final NativeNode.Command<Void> NATIVE_COMMAND_SET_ROTATE_INFO = new NativeNode.Command<Void>(121, Integer.class) {};

    /**
     * Used only by setMemoryInfo to query system memory.
     */
    protected final ActivityManager mActivityManager;
    /**
     * The same callback object that the constructor hands to the superclass.
     */
    protected final MultiFrameNodeBase.MultiFrameNodeCallback mNodeCallback;

    /**
     * Stored by setDeviceOrientationPreviousCurrent without any native call.
     */
    protected Pair<Integer, Integer> mOrientationPreviousCurrent;
    /**
     * True when the capability reports more than one crop region; for example, two regions give
     * true and one gives false.
     */
    protected boolean mAvailableFlipMode;
    /**
     * Copied from the capability in the constructor and in reconfigure.
     */
    protected boolean mPetDetectionInfoAvailable;
    /**
     * Chooses the initialization path in onInitialized: true sends only the IN entry mode and
     * skips the native init command.
     */
    protected boolean mLoadModel;

    /**
     * Replaced by reconfigure, together with the lens infos and sensor orientation derived from
     * it.
     */
    protected CamCapability mCamCapability;
    protected List<RelativeLensInfo> mRelativeLensInfo;
    /**
     * Never null after construction or reconfigure, because requireNonNull throws when the
     * capability has no sensor orientation.
     */
    protected Integer mSensorOrientation;

    /**
     * Both rectified buffers are released and set to null in onDeinitialized, so a second deinit
     * does not release them again.
     */
    protected DirectBuffer mMainRectifiedBuffer;
    protected DirectBuffer mSubRectifiedBuffer;

    protected Size mMainRectifiedSize;
    protected Size mSubRectifiedSize;

    // callback buffers
    protected byte[] mStereoPhotoDebugInfo = null;
    /**
     * Each callback buffer is a private copy of native data, set to null when the native side
     * sends null or empty data, and cleared in onDeinitialized.
     */
    protected byte[] mStereoPhotoMetaInfo = null;
    protected byte[] mStereoPhotoDepthMap = null;
    /**
     * Its mode value is the second argument of SET_ENTRY_MODE and the first of INIT.
     */
    protected StereoPhotoNodeBase.StereoModeType mStereoModeType;
    /**
     * Set by the main-camera-view callback; onDeinitialized does not reset it.
     */
    protected ExtraBundle.StereoMainCameraView mMainCameraView;
    protected ImageInfo mResultImageInfo;
    /**
     * Released and set to null in onDeinitialized.
     */
    protected ImageBuffer mMainOriginalBuffer;
    /**
     * Written together with mStereoPhotoDepthMap, so it is null exactly when the depth map is
     * null.
     */
    protected Size mDepthMapSize;

    public SecStereoPhotoNodeBase(@NonNull NodeId id, @NonNull String tag,
            @NonNull StereoPhotoNodeBase.StereoPhotoInitParam param,
            @NonNull MultiFrameNodeBase.MultiFrameNodeCallback nodeCallback) {
        super(id, tag, true, nodeCallback);

        // The metadata is copied into a new array, so the field does not share the array handed
        // over by the native layer.
        mNativeCallbacks.put(NATIVE_CALLBACK_META_DATA, new NativeNode.NativeCallback<byte[], Void, Void>() {
            @Override
            public void onPostEventFromNative(byte[] metaData, Void arg1, Void arg2) {
                if (metaData != null && metaData.length > 0) {
                    CLog.i(getNodeTag(), "NATIVE_CALLBACK_META_DATA: data size = " + metaData.length);
                    mStereoPhotoMetaInfo = new byte[metaData.length];
                    System.arraycopy(metaData, 0, mStereoPhotoMetaInfo, 0, metaData.length);
                } else {
                    CLog.i(getNodeTag(), "NATIVE_CALLBACK_META_DATA: data is null.");
                    mStereoPhotoMetaInfo = null;
                }
            }
        });

        // Width and height arrive as the second and third callback arguments. For example, 1000
        // bytes with 40 and 25 give mDepthMapSize 40x25. They are unboxed into Size, so they must
        // be non-null whenever data is non-empty.
        mNativeCallbacks.put(NATIVE_CALLBACK_DEPTH_DATA, new NativeNode.NativeCallback<byte[], Integer, Integer>() {
            @Override
            public void onPostEventFromNative(byte[] depthData, Integer depthWidth, Integer depthHeight) {
                if (depthData != null && depthData.length > 0) {
                    CLog.i(getNodeTag(), "NATIVE_CALLBACK_DEPTH_DATA: data size=" + depthData.length);
                    mStereoPhotoDepthMap = new byte[depthData.length];
                    System.arraycopy(depthData, 0, mStereoPhotoDepthMap, 0, depthData.length);
                    mDepthMapSize = new Size(depthWidth, depthHeight);
                } else {
                    CLog.i(getNodeTag(), "NATIVE_CALLBACK_DEPTH_DATA: data is null.");
                    mStereoPhotoDepthMap = null;
                    mDepthMapSize = null;
                }
            }
        });

        // Same copy-or-clear rule as the metadata callback, applied to the debug payload.
        mNativeCallbacks.put(NATIVE_CALLBACK_DEBUG_DATA, new NativeNode.NativeCallback<byte[], Void, Void>() {
            @Override
            public void onPostEventFromNative(byte[] debugData, Void arg1, Void arg2) {
                CLog.i(getNodeTag(), "get stereo photo debug data");
                if (debugData != null && debugData.length > 0) {
                    CLog.i(getNodeTag(), "NATIVE_CALLBACK_DEBUG_DATA: data size=" + debugData.length);
                    mStereoPhotoDebugInfo = new byte[debugData.length];
                    System.arraycopy(debugData, 0, mStereoPhotoDebugInfo, 0, debugData.length);
                } else {
                    CLog.i(getNodeTag(), "NATIVE_CALLBACK_DEBUG_DATA: data is null.");
                    mStereoPhotoDebugInfo = null;
                }
            }
        });

        // The native value is matched against each StereoMainCameraView's getValue(); a value with
        // no match becomes UNKNOWN. The Integer is unboxed, so a null value would throw.
        mNativeCallbacks.put(NATIVE_CALLBACK_MAIN_CAMERA_VIEW, new NativeNode.NativeCallback<Integer, Void, Void>() {
            @Override
            public void onPostEventFromNative(Integer data, Void arg1, Void arg2) {
                int mainCameraView = (Integer) data;
                mMainCameraView = Arrays.stream(ExtraBundle.StereoMainCameraView.values())
                        .filter(view -> view.getValue() == mainCameraView)
                        .findAny()
                        .orElse(ExtraBundle.StereoMainCameraView.UNKNOWN);
                CLog.i(getNodeTag(), "get main camera view : " + mMainCameraView);
            }
        });

        // The fields below mirror the ones reconfigure refreshes; only mNodeCallback and
        // mActivityManager are set here alone.
        mNodeCallback = nodeCallback;
        // The manager is only used to query memory info.
        mActivityManager = (ActivityManager) param.context.getSystemService(Context.ACTIVITY_SERVICE);
        mStereoModeType = param.stereoModeType;
        mCamCapability = param.camCapability;
        mAvailableFlipMode = mCamCapability.getCropRegions().length > 1;
        mPetDetectionInfoAvailable = mCamCapability.isPetDetectionInfo();
        mLoadModel = param.loadModel;
        mRelativeLensInfo = mCamCapability.getRelativeLensInfos();
        // Throws NullPointerException at construction when the capability lacks a sensor
        // orientation.
        mSensorOrientation = Objects.requireNonNull(mCamCapability.getSensorOrientation());
    }

    /**
     * Get face crop region range value from metadata.
     *
     * @param captureMetadata capture metadata
     * @return crop region range
     */
    private static Rect getFaceCropRegion(CaptureMetadata captureMetadata) {
        // Fallback used by setFaceInfo when the vendor cropRegion key is missing; the face, focus
        // and pet helpers all read the same SCALER_CROP_REGION key.
        return SemCaptureResult.getMetadataValue(captureMetadata, CaptureResult.SCALER_CROP_REGION);
    }

    /**
     * Get focus crop region range value from metadata.
     *
     * @param captureMetadata capture metadata
     * @return crop region range
     */
    private static Rect getFocusCropRegion(CaptureMetadata captureMetadata) {
        return SemCaptureResult.getMetadataValue(captureMetadata, CaptureResult.SCALER_CROP_REGION);
    }

    /**
     * Get empty focus info
     *
     * @return empty focus info
     */
    private static int[] getEmptyFocusInfo() {
        // Fallback for setFocusInfo so the native command receives an empty array instead of null.
        return new int[0];
    }

    /**
     * Get pet detection crop region range value from metadata.
     *
     * @param captureMetadata capture metadata
     * @return crop region range
     */
    private static Rect getPetDetectionCropRegion(CaptureMetadata captureMetadata) {
        return SemCaptureResult.getMetadataValue(captureMetadata, CaptureResult.SCALER_CROP_REGION);
    }

    /**
     * Sends the entry mode with the current stereo mode value and logs the elapsed time in
     * milliseconds, measured with elapsedRealtime.
     */
    private void setEntryMode(int entryMode) {
        CLog.i(getNodeTag(), "setEntryMode E: mode %d", entryMode);
        long start = SystemClock.elapsedRealtime();
        nativeCall(NATIVE_COMMAND_SET_ENTRY_MODE, entryMode, mStereoModeType.getMode());
        CLog.i(getNodeTag(), "setEntryMode X: %dms", SystemClock.elapsedRealtime() - start);
    }

    /**
     * Returns null whenever the capability does not report sensor crop, without reading the
     * metadata.
     */
    public Integer getStreamType(@NonNull CaptureMetadata captureMetadata) {
        if (mCamCapability.isSensorCrop()) {
            return SemCaptureResult.getMetadataValue(captureMetadata, SemCaptureResult.streamType);
        } else {
            return null;
        }
    }

    /**
     * Sends the OUT entry mode before releasing buffers. Each released buffer is set to null, so a
     * repeated call skips it.
     */
    @Override
    public synchronized void onDeinitialized() {
        setEntryMode(STEREO_PHOTO_ENTRY_MODE_OUT);
        if (mMainRectifiedBuffer != null) {
            mMainRectifiedBuffer.release();
            mMainRectifiedBuffer = null;
        }
        if (mSubRectifiedBuffer != null) {
            mSubRectifiedBuffer.release();
            mSubRectifiedBuffer = null;
        }
        if (mMainOriginalBuffer != null) {
            mMainOriginalBuffer.release();
            mMainOriginalBuffer = null;
        }
        mStereoPhotoDebugInfo = null;
        mStereoPhotoMetaInfo = null;
        mStereoPhotoDepthMap = null;
        mDepthMapSize = null;
    }

    @Override
    public void onInitialized(@NonNull Map<NativeNode.Command<?>, Object[]> priorityInitCommandMap) {
        boolean init = false;
        if (mLoadModel) {
            setEntryMode(STEREO_PHOTO_ENTRY_MODE_IN);
        } else {
            if (mStereoModeType == StereoPhotoNodeBase.StereoModeType.MOBILE_CAPTURE) {
                // Non-logical cameras yield null here, which leads to the exception below.
                byte[] dualCalibrationBytes = (mCamCapability.isLogicalMultiCamera()) ? mCamCapability.getCapabilityBytes() : null;
                if (dualCalibrationBytes != null) {
                    DirectBuffer dualCalibrationBuffer = DirectBuffer.allocate(dualCalibrationBytes.length);
                    dualCalibrationBuffer.put(dualCalibrationBytes);
                    // Rewind resets the position after put, so the native side reads the
                    // calibration from offset zero.
                    dualCalibrationBuffer.rewind();
                    init = nativeCall(NATIVE_COMMAND_INIT, mStereoModeType.getMode(), dualCalibrationBuffer);
                    // Released right after the call, so the native side must not keep using this
                    // buffer once INIT returns.
                    dualCalibrationBuffer.release();
                } else {
                    throw new InvalidOperationException("onInitialized fail - dualCalibration is null.");
                }
            } else if (mStereoModeType == StereoPhotoNodeBase.StereoModeType.VST_CAPTURE) {
                init = nativeCall(NATIVE_COMMAND_INIT, mStereoModeType.getMode(), null);
            }

            // Reached with init false either when the native INIT fails or when the stereo mode is
            // neither MOBILE_CAPTURE nor VST_CAPTURE.
            if (!init) {
                throw new InvalidOperationException("onInitialized fail - init lib fail");
            }
        }

        super.onInitialized(priorityInitCommandMap);
    }

    @Override
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer buffer, @NonNull ExtraBundle extra) {
        // The picture processing overrides return the input buffer unchanged.
        return buffer;
    }

    @Override
    public ImageBuffer processPictureJpeg(@NonNull ImageBuffer buffer, @NonNull ExtraBundle extra) {
        return buffer;
    }

    @Override
    public ImageBuffer processPictureRaw(@NonNull ImageBuffer buffer, @NonNull ExtraBundle extra) {
        return buffer;
    }

    @Override
    public ImageBuffer processPictureYuv(@NonNull ImageBuffer buffer, @NonNull ExtraBundle extra) {
        return buffer;
    }

    @Override
    public synchronized void reconfigure(@NonNull Object param) {
        // Runs the superclass first, then refreshes the same capability-derived fields as the
        // constructor; the cast throws ClassCastException if param is not a StereoPhotoInitParam.
        super.reconfigure(param);
        CLog.i(getNodeTag(), "reconfigure - %s", param);
        mStereoModeType = ((StereoPhotoNodeBase.StereoPhotoInitParam) param).stereoModeType;
        mCamCapability = ((StereoPhotoNodeBase.StereoPhotoInitParam) param).camCapability;
        mAvailableFlipMode = mCamCapability.getCropRegions().length > 1;
        mPetDetectionInfoAvailable = mCamCapability.isPetDetectionInfo();
        mLoadModel = ((StereoPhotoNodeBase.StereoPhotoInitParam) param).loadModel;
        mRelativeLensInfo = mCamCapability.getRelativeLensInfos();
        mSensorOrientation = Objects.requireNonNull(mCamCapability.getSensorOrientation());
    }

    @Override
    public void release() {
        // Adds nothing to the superclass release; buffer cleanup happens in onDeinitialized.
        super.release();
    }

    @Override
    public void setDeviceOrientation(int deviceOrientation) {
        CLog.i(getNodeTag(), "setDeviceOrientation " + deviceOrientation);
        // Sent to the native side immediately, unlike the previous/current pair below.
        nativeCall(NATIVE_COMMAND_SET_ORIENTATION, deviceOrientation);
    }

    @Override
    public void setDeviceOrientationPreviousCurrent(@NonNull Pair<Integer, Integer> orientation) {
        CLog.i(getNodeTag(), "setDeviceOrientationPreviousCurrent " + orientation);
        // Only stored; nothing here forwards it to the native library.
        mOrientationPreviousCurrent = orientation;
    }

    /**
     * Sent only on devices with the FOLDABLE feature; a missing deviceState value is sent as
     * 0.
     */
    public void setDeviceState(@NonNull CaptureMetadata captureMetadata) {
        if (mCamCapability.featureCapability.isAvailable(AvailableFeature.FOLDABLE)) {
            // A missing deviceState becomes 0L and is logged in hexadecimal before sending.
            long deviceState = Optional.ofNullable(SemCaptureResult.getMetadataValue(captureMetadata, SemCaptureResult.deviceState)).orElse(0L);
            CLog.i(getNodeTag(), "setDeviceState: deviceState = 0x%X", deviceState);
            nativeCall(NATIVE_COMMAND_SET_DEVICE_STATE, deviceState);
        }
    }

    public void setExtraCaptureInfo(boolean needThreshold, @NonNull StrideInfo strideInfo, @NonNull CaptureMetadata captureMetadata) {
        // The builder reads each listed value from the metadata and capability; the stride info
        // comes from the caller.
        ExtraCaptureInfo.Builder builder = new ExtraCaptureInfo.Builder(getNodeTag(), captureMetadata,
                mCamCapability);
        builder.setBrightnessValue();
        builder.setWdrSensitivity();
        builder.setWdrExposureTime();
        builder.setDrcRatio();
        builder.setStrideInfo(strideInfo);
        builder.setZoomRatio();
        builder.setCaptureEv();
        builder.setLensFocusDistance();
        ExtraCaptureInfo extraCaptureInfo = builder.build();
        // needThreshold is forwarded unchanged as the command's Boolean argument.
        nativeCall(NATIVE_COMMAND_SET_CAPTURE_METADATA_INFO, extraCaptureInfo, needThreshold);
    }

    public void setFaceInfo(@NonNull CaptureMetadata captureMetadata, @NonNull Rect activeRect, @NonNull Size imageSize) {
        CLog.i(getNodeTag(), "setFaceInfo");
        Face[] faces = SemCaptureResult.getMetadataValue(captureMetadata, CaptureResult.STATISTICS_FACES);
        // Nothing is sent when the metadata has no faces or an empty face array.
        if (faces != null && faces.length > 0) {
            int faceNum = faces.length;
            Rect[] faceRetanges = new Rect[faceNum];
            // The vendor cropRegion key takes priority; SCALER_CROP_REGION is read only when it is
            // absent.
            Rect cropRegion = Optional.ofNullable(SemCaptureResult.getMetadataValue(captureMetadata, SemCaptureResult.cropRegion))
                    .orElseGet(() -> getFaceCropRegion(captureMetadata));

            for (int i = 0; i < faceNum; i++) {
                // The bounds are copied because the conversion rewrites the rectangle in place,
                // which leaves the metadata Face objects untouched.
                faceRetanges[i] = new Rect(faces[i].getBounds());
                CalculationUtils.convertRectActiveArrayBaseToImageBase(faceRetanges[i], imageSize, activeRect, cropRegion);
            }
            CLog.i(getNodeTag(), "setFaceInfo: face num = " + faceNum);
            nativeCall(NATIVE_COMMAND_SET_FACE_INFO, faceRetanges);
        }
    }

    @Override
    public void setFlipMode(int flipMode) {
        // Forwarded as given, whatever mAvailableFlipMode holds.
        nativeCall(NATIVE_COMMAND_SET_FLIP_MODE, flipMode);
    }

    public void setFocusInfo(@NonNull Size imageSize, @NonNull Rect activeRect, @NonNull CaptureMetadata captureMetadata, boolean needFrontFlip) {
        // A missing AF mode counts as OFF, so no focus info is sent.
        int afMode = Optional.ofNullable(
                SemCaptureResult.getMetadataValue(captureMetadata, CaptureResult.CONTROL_AF_MODE)).orElse(CaptureResult.CONTROL_AF_MODE_OFF);

        if (afMode != CaptureResult.CONTROL_AF_MODE_OFF) {
            MeteringRectangle[] afRegions = SemCaptureResult.getMetadataValue(captureMetadata, CaptureResult.CONTROL_AF_REGIONS);
            Rect cropRegion = Optional.ofNullable(SemCaptureResult.getMetadataValue(captureMetadata, SemCaptureResult.cropRegion))
                    .orElseGet(() -> getFocusCropRegion(captureMetadata));
            Rect focusRect = new Rect();

            // Only the first AF region is used, turned from x, y, width and height into edges; for
            // example, x=100, y=200, w=50, h=60 gives (100, 200, 150, 260).
            if (afRegions != null && afRegions.length > 0) {
                focusRect.left = afRegions[0].getX();
                focusRect.top = afRegions[0].getY();
                focusRect.right = afRegions[0].getX() + afRegions[0].getWidth();
                focusRect.bottom = afRegions[0].getY() + afRegions[0].getHeight();
            }

            // Without AF regions the empty (0, 0, 0, 0) rectangle is still converted and sent.
            CalculationUtils.convertRectActiveArrayBaseToImageBase(focusRect, imageSize, activeRect, cropRegion);

            int[] lensCurrentInfo = Optional.ofNullable(SemCaptureResult.getMetadataValue(captureMetadata, SemCaptureResult.lensCurrentInfo))
                    .orElseGet(SecStereoPhotoNodeBase::getEmptyFocusInfo);
            nativeCall(NATIVE_COMMAND_SET_FOCUS_INFO, focusRect, lensCurrentInfo, needFrontFlip);
        }
    }

    /**
     * Sends gyro history only when the metadata holds it; otherwise nothing happens.
     */
    public void setGyroHistoryInfo(@NonNull CaptureMetadata captureMetadata) {
        Optional.ofNullable(SemCaptureResult.getMetadataValue(captureMetadata, SemCaptureResult.gyroHistoryInfo))
                .ifPresent(gyroHistoryInfo -> nativeCall(NATIVE_COMMAND_SET_GYRO_HISTORY_INFO, (Object) gyroHistoryInfo));
    }

    public void setHdrCropRegion(@NonNull ExtraBundle extraBundle) {
        // Only sent when the ExtraBundle carries an HDR crop region.
        Optional.ofNullable((Rect) extraBundle.get(ExtraBundle.HDR_CROP_REGION))
                .ifPresent(hdrCropRegion -> {
                    nativeCall(NATIVE_COMMAND_SET_HDR_CROP_REGION, hdrCropRegion);
                });
    }

    public void setMemoryInfo() {
        // Both values come from ActivityManager.MemoryInfo and are in bytes.
        ActivityManager.MemoryInfo memoryInfo = MemoryUtils.getMemoryInfo(mActivityManager);
        CLog.v(getNodeTag(), "setMemoryInfo: memoryInfo = {available %d, threshold %d}",
                memoryInfo.availMem, memoryInfo.threshold);
        nativeCall(NATIVE_COMMAND_SET_MEMORY_INFO, memoryInfo.availMem, memoryInfo.threshold);
    }

    public void setOisHallInfo(@NonNull CaptureMetadata captureMetadata, Integer streamType) {
        // Sent only when OIS hall data is present; streamType is passed through even when null.
        Optional.ofNullable(SemCaptureResult.getMetadataValue(captureMetadata, SemCaptureResult.oisHallInfo))
                .ifPresent(oisHallInfo -> nativeCall(NATIVE_COMMAND_SET_OIS_HALL_INFO, oisHallInfo, streamType));
    }

    public void setOverHeatLevel(@NonNull CaptureMetadata captureMetadata, @NonNull ExtraBundle extraBundle) {
        // The ExtraBundle hint takes priority, then the metadata hint, then 0.
        Integer overHeatHint = (Integer) extraBundle.get(ExtraBundle.OVER_HEAT_HINT);
        if (overHeatHint == null) {
            overHeatHint = Optional.ofNullable((Integer) SemCaptureResult.getMetadataValue(captureMetadata, SemCaptureResult.overHeatHint)).orElse(0);
        }

        CLog.i(getNodeTag(), "setOverHeatLevel: overHeatHint = 0x%X", overHeatHint);
        nativeCall(NATIVE_COMMAND_SET_OVER_HEAT_LEVEL, overHeatHint);
    }

    public void setPetDetectionInfo(@NonNull CaptureMetadata captureMetadata, @NonNull Rect activeRect, @NonNull Size imageSize) {
        CLog.i(getNodeTag(), "setPetDetectionInfo");
        int[] marshaledPetDetectionInfoData = SemCaptureResult.getMetadataValue(captureMetadata, SemCaptureResult.petDetectionInfo);
        // Returns without a native call when unmarshaling yields null.
        PetInfo petInfo = MarshalUtils.unmarshalPetDetectionInfo(marshaledPetDetectionInfoData);
        if (petInfo == null) {
            return;
        }
        // The unmarshaled version field is sent as the classification value.
        int petClassify = petInfo.version;
        PetDetectionInfo[] infos = petInfo.detectionInfos;

        // Nothing is sent when the pet list is empty.
        if (infos.length > 0) {
            ArrayList<PetDetectionInfo> newPetDetectionInfos = new ArrayList<>();
            Rect cropRegion = Optional.ofNullable(
                    SemCaptureResult.getMetadataValue(captureMetadata, SemCaptureResult.cropRegion)
            ).orElseGet(() -> getPetDetectionCropRegion(captureMetadata));

            for (int i = 0; i < infos.length; i++) {
                Rect boundingBox = infos[i].rect;
                // Each bounding box is converted in place, so the new PetDetectionInfo below
                // shares the already-converted rect.
                CalculationUtils.convertRectActiveArrayBaseToImageBase(boundingBox, imageSize, activeRect, cropRegion);
                // Inserting at index i appends, because the list grows by one each pass.
                newPetDetectionInfos.add(i, new PetDetectionInfo(infos[i].id, infos[i].type, infos[i].confidence, infos[i].rect));
            }

            PetDetectionInfo[] petDetectionInfo = newPetDetectionInfos.toArray(new PetDetectionInfo[0]);
            int[] marshaledPetDetectionInfo = MarshalUtils.marshalPetDetectionInfo(petClassify, petDetectionInfo);
            // Marshaling can return null, in which case the result is only logged.
            if (marshaledPetDetectionInfo != null) {
                nativeCall(NATIVE_COMMAND_SET_PET_DETECTION_INFO, (Object) marshaledPetDetectionInfo);
            } else {
                CLog.i(getNodeTag(), "marshaledPetDetectionInfo is null");
            }
        }
    }

    public void setPreviewInfo(@NonNull CaptureMetadata captureMetadata) {
        // The bokeh dual preview info bytes are copied into a direct buffer for the native call.
        byte[] bytePreviewInfo = SemCaptureResult.getMetadataValue(captureMetadata, SemCaptureResult.bokehDualPreviewInfo);

        if (bytePreviewInfo == null) {
            CLog.e(getNodeTag(), "setPreviewInfo: Preview info is null.");
            return;
        }

        DirectBuffer directBuffer = DirectBuffer.allocate(bytePreviewInfo.length);
        directBuffer.put(bytePreviewInfo);
        // Rewind sets the position back to zero so the native side reads from the start.
        directBuffer.rewind();
        try {
            nativeCall(NATIVE_COMMAND_SET_PREVIEW_INFO, directBuffer);
        } finally {
            directBuffer.release();
        }
    }

    public void setShotMode(@NonNull CaptureMetadata captureMetadata) {
        // A missing dynamic shot hint becomes 0 before DynamicShotUtils maps it to a mode.
        int dsHint = Optional.ofNullable(SemCaptureResult.getMetadataValue(captureMetadata, SemCaptureResult.dynamicShotHint))
                .orElse(0);
        int dsMode = DynamicShotUtils.getDsMode(dsHint);
        // The log also shows the superclass's maximum main and sub input counts.
        CLog.i(getNodeTag(), "setShotMode: dsMode = 0x%X, main cnt = %d, sub cnt = %d", dsMode, mMaxMainInputCount, mMaxSubInputCount);
        nativeCall(NATIVE_COMMAND_SET_SHOT_MODE, dsMode);
    }

    @Override
    public void setSkinSoftenLevel(int skinSoftenLevel) {
        CLog.i(getNodeTag(), "setPictureSkinSoftenLevel " + skinSoftenLevel);
        // Forwarded unchanged; the log uses the picture skin soften name of the native command.
        nativeCall(NATIVE_COMMAND_SET_PICTURE_SKIN_SOFTEN_LEVEL, skinSoftenLevel);
    }

    @Override
    public void setStereoPhotoState(int state) {
        CLog.i(getNodeTag(), "setStereoPhotoState " + state);
        // Forwarded unchanged to the native side.
        nativeCall(NATIVE_COMMAND_SET_STEREO_PHOTO_STATE, state);
    }

    public void setSubInfo(@NonNull CaptureMetadata captureMetadata) {
        // Sub info is sent only when present; otherwise only a log line is written.
        Optional.ofNullable(SemCaptureResult.getMetadataValue(captureMetadata, SemCaptureResult.stereoPhotoSubInfo))
                .ifPresentOrElse(subInfo -> {
                    CLog.i(getNodeTag(), "setSubInfo: data size = %d", subInfo.length);
                    nativeCall(NATIVE_COMMAND_SET_STEREO_PHOTO_SUB_INFO, subInfo);
                }, () -> CLog.i(getNodeTag(), "setSubInfo: subInfo is null."));
    }
}
