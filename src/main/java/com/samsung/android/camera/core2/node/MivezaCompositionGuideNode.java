/*
 * Runs a preview-only composition guide: preview frames in byte[] form go to the Miveza engine
 * together with values from the latest capture result, and each frame's movement suggestion goes
 * back through the node callback. onInitialized loads and starts the engine and the native side.
 * The host must also feed capture results through onPreviewCaptureResult and pick a mode through
 * setEngineMode before frames are processed, and setDeviceOrientation sets the orientation both
 * the engine and the native landmark call receive. The engine status from one frame decides
 * whether face landmarks are fetched natively and attached to the next frame. Picture buffers pass
 * through untouched.
 */
package com.samsung.android.camera.core2.node;

import com.samsung.android.camera.core2.node.NativeNode.Command;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.params.Face;
import android.util.Size;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.miveza.mgcsc.apis.MivezaMGCInterface;
import co.miveza.mgcsc.apis.MivezaSDKLoader;
import co.miveza.mgcsc.entities.FaceItem;
import co.miveza.mgcsc.entities.ImageParam;
import co.miveza.mgcsc.entities.MovementSuggestion;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.container.FaceInfo;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.util.BufferInfo;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.ImageUtils;
import com.samsung.android.camera.core2.util.StrideInfo;

import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Supplier;

/**
 * Preview-only node that feeds byte[] preview frames and capture metadata to the Miveza engine and
 * reports its movement suggestions through the callback. Picture paths return their buffers
 * unchanged.
 */
public class MivezaCompositionGuideNode extends BackgroundPreviewNodeBase<byte[]> {
    private static final String MIVEZA_COMPOSITION_GUIDE_TAG = "MivezaCompositionGuideNode";

    private static final NativeNode.Command<Boolean> NATIVE_COMMAND_INIT = new NativeNode.Command<Boolean>(1) {
    };

    private static final NativeNode.Command<Void> NATIVE_COMMAND_RELEASE = new NativeNode.Command<Void>(2) {
    };

    private static final NativeNode.Command<Boolean> NATIVE_COMMAND_GET_FACE_LANDMARK = new NativeNode.Command<Boolean>(3,
            byte[].class, BufferInfo.class, Integer.class) {
    };

    /**
     * Key under which the face-data callback is registered in mNativeCallbacks.
     */
    private static final int NATIVE_CALLBACK_FACE_DATA = 100;

    private final Integer mLensFacing;
    private final Integer mSensorOrientation;
    private final boolean mIsFront;
    private final Context mContext;
    private final MivezaCompositionGuideNodeCallback mNodeCallback;
    private final CamCapability mCamCapability;
    private MivezaMGCInterface mivezaMGCInterface;
    private StrideInfo mPreviewStrideInfo;
    private Rect mSensorInfoActiveArraySize;
    /**
     * Set only by onPreviewCaptureResult, and every frame reads its AF, AE, face and brightness
     * values from it, so frames are gated on it being non-null.
     */
    private CaptureResult mLatestCaptureResult;
    /**
     * Starts true, then follows the isScanEnabled flag of each delivered capture result.
     */
    private boolean mIsPreviewScanEnabled;
    private boolean mIsEngineInitialized;
    private boolean mIsNativeInitialized;
    /**
     * Integer.MIN_VALUE until setDeviceOrientation is called. It is passed as is to the engine and
     * to the landmark command.
     */
    private int mImageOrientation = Integer.MIN_VALUE;
    /**
     * -1 keeps needProcessBackgroundPreview false, so no frame is processed until setEngineMode
     * sets a value of 0 or more.
     */
    private int mEngineMode = -1;
    /**
     * Status returned by the engine for the last processed frame. It is reset to 0 on each
     * onInitialized.
     */
    private int mEngineStatus = 0;
    /**
     * Created in onInitialized and reused afterwards. The face-data callback fills it and the
     * landmark step reads it.
     */
    private FaceInfo mFaceInfo = null;

    /**
     * Holds the per-frame values copied into the engine's ImageParam, with missing capture result
     * entries replaced by fixed defaults.
     */
    public static class CompositionGuideParam {

        private final Face[] faces;
        private final Rect activeArea;
        private final int afMode;
        private final int afState;
        private final int aeState;
        private final int bvValue;
        private final int mode;

        /**
         * Both suppliers return null, so a missing faces array or active area stays null. A
         * missing integer becomes -1, except mode, which becomes 1. For example, a result without
         * CONTROL_AF_MODE gives afMode -1.
         */
        public CompositionGuideParam(@Nullable Face[] faces, @Nullable Rect activeArea, @Nullable Integer afMode, @Nullable Integer afState, @Nullable Integer aeState, @Nullable Integer bvValue, @Nullable Integer mode) {
            this.faces = Optional.ofNullable(faces).orElseGet(new Supplier<Face[]>() {
                @Nullable
                @Override
                public Face[] get() {
                    return null;
                }
            });
            this.activeArea = Optional.ofNullable(activeArea).orElseGet(new Supplier<Rect>() {
                @Nullable
                @Override
                public Rect get() {
                    return null;
                }
            });
            this.afMode = Optional.ofNullable(afMode).orElse(-1);
            this.afState = Optional.ofNullable(afState).orElse(-1);
            this.aeState = Optional.ofNullable(aeState).orElse(-1);
            this.bvValue = Optional.ofNullable(bvValue).orElse(-1);
            this.mode = Optional.ofNullable(mode).orElse(1);
        }
    }

    public MivezaCompositionGuideNode(@NonNull Size previewSize,
                                      @NonNull CamCapability camCapability,
                                      @NonNull MivezaCompositionGuideNodeCallback callback,
                                      Context context) {
        super(NodeId.NODE_MIVEZA_COMPOSITION_GUIDE_NODE, MIVEZA_COMPOSITION_GUIDE_TAG, true, previewSize, 0L, byte[].class);
        // Copies faces into mFaceInfo, which onInitialized creates. Only the first
        // faceData.faceNum rects and landmark rows are copied, and they are copied by reference.
        mNativeCallbacks.put(NATIVE_CALLBACK_FACE_DATA, new NativeNode.NativeCallback<int[], Void, Void>() {
            @Override
            public void onPostEventFromNative(int[] faceInfo, Void arg2, Void arg3) {
                FaceInfo faceData = new FaceInfo(faceInfo);

                if (faceInfo != null && faceInfo.length > 0) {
                    CLog.i(MIVEZA_COMPOSITION_GUIDE_TAG, "getFaceLandmark : faceNum : " + faceInfo[0]);

                    mFaceInfo.faceNum = faceData.faceNum;

                    for (int nFace = 0; nFace < faceData.faceNum; nFace++) {
                        mFaceInfo.faceBounds[nFace] = faceData.faceBounds[nFace];
                        mFaceInfo.ldPoints[nFace] = faceData.ldPoints[nFace];
                    }
                }
            }
        });

        CLog.v(MIVEZA_COMPOSITION_GUIDE_TAG, "MivezaCompositionGuideNode - previewSize: %s, callback: %s", previewSize, callback);
        ConditionChecker.checkNotNull(previewSize, "previewSize");
        ConditionChecker.checkNotNull(callback, "callback");

        mCamCapability = camCapability;
        mNodeCallback = callback;
        mContext = context;
        mLensFacing = camCapability.getLensFacing();
        mSensorOrientation = camCapability.getSensorOrientation();
        mIsFront = Objects.equals(camCapability.getLensFacing(), CameraMetadata.LENS_FACING_FRONT);
        mIsEngineInitialized = false;
        mIsNativeInitialized = false;
        mIsPreviewScanEnabled = true;
    }

    @Override
    public boolean needProcessBackgroundPreview() {
        // All gates must hold: engine init succeeded, scanning is on, at least one capture result
        // has arrived and a mode of 0 or more has been set.
        return super.needProcessBackgroundPreview() && mIsEngineInitialized && mIsPreviewScanEnabled && mLatestCaptureResult != null && mEngineMode > -1;
    }

    @Override
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer buffer,
                                          @NonNull ExtraBundle extra) {
        // The four picture paths return the input buffer itself, so this node has no effect on
        // captured images.
        return buffer;
    }

    @Override
    public ImageBuffer processPictureJpeg(@NonNull ImageBuffer buffer,
                                          @NonNull ExtraBundle extra) {
        return buffer;
    }

    @Override
    public ImageBuffer processPictureRaw(@NonNull ImageBuffer buffer,
                                         @NonNull ExtraBundle extra) {
        return buffer;
    }

    @Override
    public ImageBuffer processPictureYuv(@NonNull ImageBuffer buffer,
                                         @NonNull ExtraBundle extra) {
        return buffer;
    }

    @Override
    public synchronized void onInitialized(@NonNull Map<Command<?>, Object[]> initCache) {
        // The SDK instance is loaded again on every initialization and used by all later engine
        // calls.
        mivezaMGCInterface = MivezaSDKLoader.LoadMivezaMGC(mContext);
        mFaceInfo = new FaceInfo(null);
        mEngineStatus = 0;
        CLog.i(MIVEZA_COMPOSITION_GUIDE_TAG, "SDK ver: " + mivezaMGCInterface.sdkVersion());

        // GPU use is requested before init, so it is in place when the engine starts.
        mivezaMGCInterface.useGPU(true);

        // A failed init leaves mIsEngineInitialized false. That blocks frame processing, the reset
        // calls and the release in onDeinitialized.
        if (!mivezaMGCInterface.init(mContext)) {
            mIsEngineInitialized = false;
            CLog.e(MIVEZA_COMPOSITION_GUIDE_TAG, "Miveza SDK could not be initialized");
        } else {
            mIsEngineInitialized = true;
        }

        // Native init is tracked separately from the engine. Frames can still be processed without
        // it, but then landmarks are never fetched.
        mIsNativeInitialized = nativeCall(NATIVE_COMMAND_INIT);

        // The base initialization runs last, after the engine and native state are set up.
        super.onInitialized(initCache);
    }

    @Override
    public synchronized void onDeinitialized() {
        // Native release is sent whether or not native init succeeded. The engine is released only
        // if its init succeeded.
        nativeCall(NATIVE_COMMAND_RELEASE);
        mIsNativeInitialized = false;

        if (mIsEngineInitialized) {
            mivezaMGCInterface.release();
            mIsEngineInitialized = false;
        }

        super.onDeinitialized();

        // Cleared after the base deinitialization. processBackgroundPreviewInternal sets it again
        // from each frame's ImageInfo.
        mPreviewStrideInfo = null;
    }

    /**
     * Returns the node's shared FaceInfo instance rather than a copy, so callers see later updates
     * from the landmark step.
     */
    public static FaceInfo getFaceInfo(MivezaCompositionGuideNode node) {
        return node.mFaceInfo;
    }


    public void setEngineMode(int compositionGuideMode) {
        mEngineMode = compositionGuideMode;
    }

    public void setDeviceOrientation(int deviceOrientation) {
        CLog.v(MIVEZA_COMPOSITION_GUIDE_TAG, "setDeviceOrientation " + deviceOrientation);
        // Combines device orientation with lens facing and sensor orientation, both read from the
        // capability in the constructor.
        mImageOrientation = ImageUtils.getImageOrientation(deviceOrientation, mLensFacing, mSensorOrientation);
    }

    /**
     * Only stores the result. It is read when the next preview frame is processed.
     */
    public void onPreviewCaptureResult(@NonNull CaptureResult captureResult, boolean isScanEnabled) {
        mLatestCaptureResult = captureResult;
        mIsPreviewScanEnabled = isScanEnabled;

    }

    /**
     * Does nothing unless engine init succeeded. resetEngine follows the same rule.
     */
    public void checkStableToReset() {
        if (mIsEngineInitialized) {
            mivezaMGCInterface.checkStableToReset();
        }
    }

    public void resetEngine() {
        if (mIsEngineInitialized) {
            mivezaMGCInterface.reset();
        }
    }

    public int getEngineMode() {
        return mEngineMode;
    }

    @Override
    public void processBackgroundPreviewInternal(@NonNull byte[] data, @NonNull ImageInfo imageInfo, @NonNull ExtraBundle extra) {
        try {

            // Stride info is taken from each frame because the padded and compact processing calls
            // below depend on it.
            mPreviewStrideInfo = imageInfo.getStrideInfo();
            CLog.v(MIVEZA_COMPOSITION_GUIDE_TAG, "processBackgroundPreview - PreviewSize(%s), StrideInfo(%s)", mPreviewSize.toString(), mPreviewStrideInfo.toString());

            // The crop rect is computed once and then cached until the node is discarded. On
            // sensor-crop devices it depends on the stream type in the capture result present at
            // that first frame, and otherwise a null stream type is passed.
            if (mSensorInfoActiveArraySize == null) {
                Integer streamType = mCamCapability.isSensorCrop() ?
                        SemCaptureResult.getCaptureResultValue(mLatestCaptureResult, SemCaptureResult.streamType) : null;
                mSensorInfoActiveArraySize = mCamCapability.getSensorCropRect(streamType);
            }

            CompositionGuideParam params = new CompositionGuideParam(
                    SemCaptureResult.getCaptureResultValue(mLatestCaptureResult, CaptureResult.STATISTICS_FACES),
                    mSensorInfoActiveArraySize,
                    SemCaptureResult.getCaptureResultValue(mLatestCaptureResult, CaptureResult.CONTROL_AF_MODE),
                    SemCaptureResult.getCaptureResultValue(mLatestCaptureResult, CaptureResult.CONTROL_AF_STATE),
                    SemCaptureResult.getCaptureResultValue(mLatestCaptureResult, CaptureResult.CONTROL_AE_STATE),
                    SemCaptureResult.getCaptureResultValue(mLatestCaptureResult, SemCaptureResult.brightnessValue),
                    mEngineMode
            );

            ImageParam imageParam = new ImageParam();
            imageParam.detFaces = params.faces;
            imageParam.cPixelRect = params.activeArea;
            imageParam.afMode = params.afMode;
            imageParam.afState = params.afState;
            imageParam.aeState = params.aeState;
            imageParam.bvValue = params.bvValue;
            imageParam.mode = params.mode;

            // Face landmarks are fetched only after the engine reported status 13 on the previous frame
            if (mIsNativeInitialized && mEngineStatus == 13) {
                if (params.faces != null && params.faces.length > 0) {
                    // faceNum is cleared before the native call, so if no face data is stored the
                    // loop below adds nothing and the engine gets an empty face list.
                    mFaceInfo.faceNum = 0;
                    nativeCall(NATIVE_COMMAND_GET_FACE_LANDMARK, data, new BufferInfo(null, imageInfo), mImageOrientation);

                    imageParam.faces = new ArrayList<>();
                    for (int nFace = 0; nFace < mFaceInfo.faceNum; nFace++) {
                        FaceItem faceItem = new FaceItem();
                        // Bounds and points are wrapped in new Rect and Point objects, so the
                        // engine's list does not share them with mFaceInfo.
                        faceItem.roi = new Rect(mFaceInfo.faceBounds[nFace]);
                        faceItem.lmFaces = new ArrayList<>();

                        // Exactly 35 points are read for each face, so each ldPoints row must hold
                        // at least 35 entries.
                        for (int index = 0; index < 35; index++) {
                            faceItem.lmFaces.add(new Point(mFaceInfo.ldPoints[nFace][index]));
                        }
                        imageParam.faces.add(faceItem);
                    }
                }
            }

            MovementSuggestion moveSuggestion;
            // Chooses the processing call by buffer layout. A 1920x1080 preview with row stride
            // 1920 and height slice 1080 uses the compact call. A row stride of 1984 uses the call
            // that also takes row stride and height slice.
            if ((mPreviewStrideInfo.getRowStride() == mPreviewSize.getWidth()) &&
                    (mPreviewStrideInfo.getHeightSlice() == mPreviewSize.getHeight())) {
                moveSuggestion = mivezaMGCInterface.processing(data, mPreviewSize.getWidth(), mPreviewSize.getHeight(), mImageOrientation, mIsFront, imageParam);
            } else {
                moveSuggestion = mivezaMGCInterface.processing(data, mPreviewSize.getWidth(), mPreviewSize.getHeight(), mPreviewStrideInfo.getRowStride(),
                        mPreviewStrideInfo.getHeightSlice(), mImageOrientation, mIsFront, imageParam);
            }

            // The callback gets the suggestion before the status is stored, and the stored status
            // decides landmark fetching on the next frame.
            mNodeCallback.onMovementSuggestion(moveSuggestion.moveX, moveSuggestion.moveY, moveSuggestion.angle, moveSuggestion.status);
            mEngineStatus = moveSuggestion.status;

        } catch (Exception e) {
            CLog.e(MIVEZA_COMPOSITION_GUIDE_TAG, "CompositionGuideTask fail - " + e);
        }
    }

    /**
     * Implemented by the host to receive each processed frame's suggested offset, angle and engine
     * status.
     */
    public interface MivezaCompositionGuideNodeCallback extends NodeCallback {
        void onMovementSuggestion(float moveX, float moveY, float angle, int status);
    }
}
