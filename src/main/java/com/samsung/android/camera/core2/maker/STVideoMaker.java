/*
 * Sets up a video maker that records to two surfaces and also produces uncompressed YUV pictures
 * on up to two picture streams, sending picture events to the client. The constructor installs
 * camera device picture and burst callbacks. Each callback fetches the ST_PICTURE_CALLBACK from
 * mMakerCallbackManager at the moment of the event, so it sees whichever client callback is
 * registered then. The prepare*Config methods fill mMakerPicStreamConfig and the recorder surface
 * options, and createMakerRequestBuilder builds the request templates. The capture methods first
 * require a CONNECTED session, then hand requests to mCamDevice and rethrow CamDeviceException as
 * InvalidOperationException.
 */
package com.samsung.android.camera.core2.maker;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.os.Handler;
import android.util.Range;

import androidx.annotation.GuardedBy;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;


import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.CamDeviceRepeatingRequestCnt;
import com.samsung.android.camera.core2.CamDeviceRequestOptions;
import com.samsung.android.camera.core2.MakerPrivateKey;
import com.samsung.android.camera.core2.MakerPublicKey;
import com.samsung.android.camera.core2.callback.PreviewCallback;
import com.samsung.android.camera.core2.callback.STPictureCallback;
import com.samsung.android.camera.core2.callback.helper.STPictureCallbackHelper;
import com.samsung.android.camera.core2.callback.helper.SequencePictureConsumer;
import com.samsung.android.camera.core2.container.CaptureExtraInfo;
import com.samsung.android.camera.core2.container.DeviceConfiguration;
import com.samsung.android.camera.core2.container.DynamicShotInfo;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.container.PicCbImgSizeConfig;
import com.samsung.android.camera.core2.container.PictureStreamInfo;
import com.samsung.android.camera.core2.exception.CamDeviceException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.local.capability.AvailableFeature;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureRequest;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.CalculationUtils;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.DynamicShotUtils;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.SemImageFormat;

import java.util.ArrayList;
import java.util.Objects;
import java.util.Optional;

/**
 * Video maker that also delivers still pictures through {@link STPictureCallback}.
 */
class STVideoMaker extends VideoMakerBase {

    /**
     * Returned by getMakerTag and used as the log tag in the callbacks.
     */
    private static final String ST_VIDEO_TAG = "STVideoMaker";

    /**
     * Boxed wrapper so it can serve as a method reference in Optional.map. Passing null would
     * throw on unboxing, but the only caller here maps a present value. A value above 0x7FFF
     * shifts into the sign bit, so the packed int becomes negative.
     */
    public static Integer packSecondPicFlags(Integer value) {
        return (shiftAndTag(value));
    }

    // Moves the value into the upper 16 bits and sets the low bits to 2.
    private static Integer shiftAndTag(Integer value) {
        // Shift binds tighter than OR, so this is (value << 16) | 2; for value 3 that is 196608 |
        // 2 = 196610.
        return value << 16 | 2;
    }

    /**
     * Both anonymous callbacks capture this maker and read mCamDevice and mMakerCallbackManager
     * when each event arrives, not when they are built.
     */
    public STVideoMaker(@NonNull Class<?> makerType, @NonNull Context context, @Nullable Handler makerThread) {
        super(makerType, context, makerThread);

        // onCaptureAvailable has an empty body, so only errors, shutter, picture and
        // sequence-complete events reach the client.
        mCamDevicePictureCallback = new CamDevice.PictureCallback() {
            @Override
            public void onCaptureAvailable(int sequenceId, @Nullable Long shutterTimeNs) {

            }

            @Override
            public void onError(@NonNull CaptureFailure failure) {
                // The failure reason goes to SequencePictureConsumer with code 6, and nothing runs
                // when no ST callback is registered.
                int reason = failure.getReason();
                final STPictureCallback sTPictureCallback = (STPictureCallback) mMakerCallbackManager
                        .getCallback(MakerCallbackType.ST_PICTURE_CALLBACK);
                CLog.i(ST_VIDEO_TAG, "STPictureCallback onError - sTPictureCallback(%s), error %d, camDevice %s",
                        Integer .toHexString(System.identityHashCode(sTPictureCallback)), reason, mCamDevice);
                Optional.ofNullable(sTPictureCallback).ifPresent(
                        new SequencePictureConsumer(reason, 6, mCamDevice));
            }

            @Override
            public void onPictureSequenceCompleted(int sequenceId, long finalFrameNumber) {
                STPictureCallbackHelper.notifyPictureSequenceCompleted((STPictureCallback) mMakerCallbackManager
                        .getCallback(MakerCallbackType.ST_PICTURE_CALLBACK), sequenceId, finalFrameNumber,
                        mCamDevice);
            }

            @Override
            public void onPictureTaken(@NonNull ImageBuffer imgBuffer, @NonNull ExtraBundle extraBundle,
                                       @NonNull CamCapability capability, boolean footer) {
                // Defaults to 0, so the delivery branch is taken when the capability lacks
                // STILL_CAPTURE_ANALYSIS or the metadata has no analysis value.
                int toProcess = 0;
                if (capability.featureCapability.isAvailable(AvailableFeature.STILL_CAPTURE_ANALYSIS)) {
                    toProcess = Optional.ofNullable(SemCaptureResult.get(
                            imgBuffer.getImageInfo().getCaptureMetadata(), SemCaptureResult.stillCaptureAnalysis))
                            .orElse(0);
                }

                // Only bit 0 selects the branch. With 0x02 the image is delivered unprocessed and
                // then finished. With 0x03 no image is delivered and the whole value 3 is reported
                // with code 7.
                if ((toProcess & 0x01) == 0) {
                    STPictureCallbackHelper.notifyUnProcessedPictureTaken(
                            (STPictureCallback) mMakerCallbackManager
                                    .getCallback(MakerCallbackType.ST_PICTURE_CALLBACK),
                            imgBuffer, extraBundle, mCamDevice);
                    // Looked up after the notify call, so the client always receives the image
                    // before onStPictureFinished.
                    final STPictureCallback sTPictureCallback = (STPictureCallback) mMakerCallbackManager
                            .getCallback(MakerCallbackType.ST_PICTURE_CALLBACK);
                    CLog.i(ST_VIDEO_TAG, "STPictureCallbackHelper onPictureTakeCompleted - " +
                                    "sTPictureCallback(%s), camDevice %s",
                            Integer.toHexString(System.identityHashCode(sTPictureCallback)), mCamDevice);
                    Optional.ofNullable(sTPictureCallback).ifPresent(
                            callback -> callback.onStPictureFinished(mCamDevice));
                } else {
                    // Error path: the full analysis value, not just bit 0, is forwarded as the
                    // error, and the buffer is not passed to the client.
                    final STPictureCallback sTPictureCallback = (STPictureCallback) mMakerCallbackManager
                            .getCallback(MakerCallbackType.ST_PICTURE_CALLBACK);
                    CLog.i(ST_VIDEO_TAG, "STPictureCallbackHelper onPictureTakenWithError - " +
                                    "sTPictureCallback(%s), error %d, camDevice %s",
                            Integer.toHexString(System.identityHashCode(sTPictureCallback)), toProcess, mCamDevice);
                    Optional.ofNullable(sTPictureCallback).ifPresent(
                            new SequencePictureConsumer(toProcess, 7, mCamDevice));
                }
            }

            @Override
            public void onShutter(int sequenceId, @Nullable Long shutterTimeNs) {
                STPictureCallbackHelper.notifyShutter((STPictureCallback) mMakerCallbackManager
                        .getCallback(MakerCallbackType.ST_PICTURE_CALLBACK), sequenceId, shutterTimeNs, mCamDevice);
            }
        };

        // Maps burst events onto the same ST callback. Each image is delivered unprocessed with a
        // fresh empty ExtraBundle, and runAstroAnalysis is not read. Request-applied becomes a
        // shutter with no timestamp, and request-removed becomes a sequence completion.
        mCamDeviceBurstPictureCallback = new CamDevice.BurstPictureCallback() {
            @Override
            public void onBurstPictureTaken(@NonNull ImageBuffer image, @NonNull CamCapability capability,
                                            boolean runAstroAnalysis) {
                STPictureCallbackHelper.notifyUnProcessedPictureTaken((STPictureCallback) mMakerCallbackManager
                        .getCallback(MakerCallbackType.ST_PICTURE_CALLBACK), image, ExtraBundle.create(), mCamDevice);
            }

            @Override
            public void onBurstRequestApplied(int sequenceId) {
                STPictureCallbackHelper.notifyShutter((STPictureCallback) mMakerCallbackManager
                        .getCallback(MakerCallbackType.ST_PICTURE_CALLBACK), sequenceId, null, mCamDevice);
            }

            @Override
            public void onBurstRequestError(@NonNull CaptureFailure failure) {
                // Burst request errors are only logged, and the client is not told.
                CLog.e(getMakerTag(), "BurstPictureCallback onBurstRequestError - sequenceId %d",
                        failure.getSequenceId());
            }

            @Override
            public void onBurstRequestRemoved(int sequenceId) {
                // -1L stands in the final frame number slot, since removal supplies no frame
                // number.
                STPictureCallbackHelper.notifyPictureSequenceCompleted((STPictureCallback) mMakerCallbackManager
                        .getCallback(MakerCallbackType.ST_PICTURE_CALLBACK), sequenceId, -1L, mCamDevice);
            }
        };
    }

    @Override
    public void prepareFirstPicStreamConfig(@NonNull DeviceConfiguration config) {
        // Without picCbImgSizeConfig no FIRST_UN_COMP stream is registered, so later requests for
        // that type have no stream info here.
        if (config.picCbImgSizeConfig != null) {
            mMakerPicStreamConfig.putStreamInfo(CamDeviceRequestOptions.PictureRequestType.FIRST_UN_COMP,
                    new PictureStreamInfo(SemImageFormat.YUV_420_888, config.picCbImgSizeConfig, 2));
        }
    }

    @Override
    public void prepareSecondPicStreamConfig(@NonNull DeviceConfiguration config) {
        PicCbImgSizeConfig configuration = config.picCbImgSizeConfigSub;
        // A sensorId that is not a decimal integer makes Integer.parseInt throw
        // NumberFormatException out of this method. For sensorId "2", mode is 2 << 16 | 2 =
        // 131074.
        if (configuration != null) {
            // The mode is the sensor id in the upper 16 bits with 2 in the low bits, and falls back
            // to 2 when the config names no sensor.
            int mode = Optional.ofNullable(configuration.sensorId)
                    .map(Integer::parseInt)
                    .map(STVideoMaker::packSecondPicFlags)
                    .orElse(2);
            mMakerPicStreamConfig.putStreamInfo(CamDeviceRequestOptions.PictureRequestType.SECOND_UN_COMP,
                    new PictureStreamInfo(SemImageFormat.YUV_420_888, configuration, mode));
        }
    }

    @Override
    public void prepareRecorderSurfaceConfig(@NonNull DeviceConfiguration config) {
        // The preview surface becomes the first recorder surface and the record surface the
        // second.
        setFirstRecorderSurface(config.previewSurface);
        // Bits are ORed in rather than assigned, so option bits already set on either surface are
        // kept.
        mFirstRecordSurfaceOption |= 0x40;
        setSecondRecorderSurface(config.recordSurface);
        mSecondRecordSurfaceOption |= 0x100;
    }

    @Override
    public void createMakerRequestBuilder() {
        // Holds the maker lock so the null check and the three builder creations happen as one
        // step. With no device it only logs and builds nothing.
        synchronized (this) {
            if (mCamDevice != null) {
                createRequestBuilder(mCamDevice, mPreviewRequestBuilderMap, CameraDevice.TEMPLATE_PREVIEW, null);
                // Picture requests use the video-snapshot template when SINGLE_TAKE_MMF is
                // available, and the record template otherwise.
                createRequestBuilder(mCamDevice, mPictureRequestBuilderMap, mCamDevice.getCapability()
                        .featureCapability.isAvailable(AvailableFeature.SINGLE_TAKE_MMF).booleanValue() ? CameraDevice
                        .TEMPLATE_VIDEO_SNAPSHOT : CameraDevice.TEMPLATE_RECORD, null);
                createRequestBuilder(mCamDevice, mRecordRequestBuilderMap, CameraDevice.TEMPLATE_RECORD, null);
                // captureHint 3 goes on the picture and record builders only; the preview builder
                // keeps its template values.
                SemCaptureRequest.setValueForCamera(mPictureRequestBuilderMap, mCamDevice.getCameraId(),
                        SemCaptureRequest.captureHint, 3);
                SemCaptureRequest.setValueForCamera(mRecordRequestBuilderMap, mCamDevice.getCameraId(),
                        SemCaptureRequest.captureHint, 3);
            } else {
                CLog.e(getMakerTag(), "createMakerRequestBuilder fail - mCamDevice is null");
            }
        }
    }

    @Override
    public int getMakerShootingMode() {
        // Returns 34 for a front lens and 33 in all other cases, including a null device.
        // Objects.equals also tolerates a null lens facing.
        return (mCamDevice != null && Objects.equals(mCamDevice.getCapability().getLensFacing(),
                CameraCharacteristics.LENS_FACING_FRONT)) ? 34
                : 33;
    }

    @Override
    public String getMakerTag() {
        return ST_VIDEO_TAG;
    }

    @Override
    public int setMainPreviewCallback(@Nullable PreviewCallback callback, @Nullable Handler handler) {
        // Always throws, so callers cannot attach a main preview callback to this maker.
        throw new UnsupportedOperationException("STVideoMaker does not support setMainPreviewCallback");
    }

    @Override
    public synchronized int startRecordRepeating() {
        CLog.v(getMakerTag(), "startRecordRepeating");
        // Session state is checked before waiting for record surface pre-allocation and preparing
        // the preview forwarder, so a disconnected maker fails before blocking.
        getCamDeviceSessionState().checkState(MakerUtils.CamDeviceSessionState.CONNECTED);
        waitRecordSurfacePreAlloc();
        preparePreviewBufferCallbackForwarder();
        // Computed once per call. Each surface mode's count is then copied into the builder field
        // the device request expects.
        MakerRepeatingModeManager.RepeatingCount repeatingCount = mRepeatingModeManager.calculateRepeatingCount();
        try {
            CamDeviceRepeatingRequestCnt.Builder builder = new CamDeviceRepeatingRequestCnt.Builder();
            builder.firstRecord = repeatingCount
                    .getCount(MakerRepeatingModeManager.RepeatingMode.FIRST_RECORD_SURFACE);
            builder.secondRecord = repeatingCount
                    .getCount(MakerRepeatingModeManager.RepeatingMode.SECOND_RECORD_SURFACE);
            builder.mainPreview = repeatingCount
                    .getCount(MakerRepeatingModeManager.RepeatingMode.PREVIEW_SURFACE);
            builder.firstExtraPreview = repeatingCount.getCount(
                    MakerRepeatingModeManager.RepeatingMode.FIRST_EXTRA_PREVIEW_SURFACE);
            builder.secondExtraPreview = repeatingCount.getCount(
                    MakerRepeatingModeManager.RepeatingMode.SECOND_EXTRA_PREVIEW_SURFACE);
            builder.mirrorPreview = repeatingCount
                    .getCount(MakerRepeatingModeManager.RepeatingMode.MIRROR_PREVIEW_SURFACE);
            return mCamDevice.startRecordCapture(new CamDeviceRepeatingRequestCnt(builder),
                    getCamDeviceRecordStateCallback());
        } catch (CamDeviceException e) {
            CLog.e(getMakerTag(), "startRecordRepeating fail: " + e.getMessage());
            // The device exception is kept as the cause, so its detail survives the rethrow.
            throw new InvalidOperationException("startRecordRepeating fail", e);
        }
    }

    @Override
    public synchronized int startBurstPicRecordRepeating(@NonNull DynamicShotInfo dynamicShotInfo, int firstPicFps,
                                                         int secondPicFps) {
        CLog.i(getMakerTag(), "startBurstPicRecordRepeating dynamicShotInfo %s firstPicFps %d secondPicFps %d",
                dynamicShotInfo, firstPicFps, secondPicFps);
        // Rejects the case where neither rate is positive. The non-negative checks below then
        // reject a single negative rate, such as (5, -1), which passes this test.
        if (firstPicFps <= 0 && secondPicFps <= 0) {
            throw new InvalidOperationException("startBurstPicRecordRepeating fail - either firstPicFps or " +
                    "secondPicFps must be a positive value.");
        }
        ConditionChecker.checkNotNull(dynamicShotInfo, "dynamicShotInfo");
        ConditionChecker.checkNonNegative(firstPicFps, "firstPicFps");
        ConditionChecker.checkNonNegative(secondPicFps, "secondPicFps");
        getCamDeviceSessionState().checkState(MakerUtils.CamDeviceSessionState.CONNECTED);

        Range<Integer> aeTargetFpsRange = getPublicSetting(MakerPublicKey.CONTROL_AE_TARGET_FPS_RANGE);
        if (aeTargetFpsRange == null) {
            throw new InvalidOperationException("startBurstPicRecordRepeating fail - aeTargetFpsRange is null");
        }
        // Each positive rate must divide the top of the AE target range. With a maximum of 30,
        // rates 10 and 15 pass, while 7 throws.
        int maxAeTargetFps = aeTargetFpsRange.getUpper();
        if ((firstPicFps != 0 && maxAeTargetFps % firstPicFps != 0)
                || (secondPicFps != 0 && maxAeTargetFps % secondPicFps != 0)) {
            throw new InvalidOperationException("startBurstPicRecordRepeating fail - firstPicFps and " +
                    "secondPicFps must be divisors of maxAeTargetFps");
        }

        CamDeviceRequestOptions.Builder builder = new CamDeviceRequestOptions.Builder();
        builder.setOption(CaptureRequest.CONTROL_AE_MODE, 1);
        builder.setOption(SemCaptureRequest.captureHint, 4);

        // One request per frame slot of the repeating cycle; picture targets are added on the matching slots.
        int gcd = CalculationUtils.gcd(maxAeTargetFps, CalculationUtils.gcd(firstPicFps, secondPicFps));
        int picFpsLcm = firstPicFps == 0 ? secondPicFps
                : secondPicFps == 0 ? firstPicFps : CalculationUtils.lcm(firstPicFps, secondPicFps);
        // Example with max 30 and rates 10 and 15: gcd(10,15)=5, gcd(30,5)=5, lcm(10,15)=30,
        // lcm(30,30)=30, so requestCount is 30/5 = 6.
        int requestCount = CalculationUtils.lcm(maxAeTargetFps, picFpsLcm) / gcd;
        ArrayList<CamDeviceRequestOptions> requestOptionsList = new ArrayList<>();
        for (int index = 0; index < requestCount; index++) {
            builder.previewEnabled = true;
            // The first-stream period is requestCount divided by firstPicFps/gcd. In the example
            // that is 6/(10/5) = 3, so the first picture is added at indices 0 and 3.
            if (firstPicFps > 0 && index % (requestCount / (firstPicFps / gcd)) == 0) {
                builder.setPictureRequestType(CamDeviceRequestOptions.PictureRequestType.FIRST_UN_COMP, true);
            }
            // Likewise 6/(15/5) = 2, so the second picture is added at indices 0, 2 and 4, and
            // index 0 carries both.
            if (secondPicFps > 0 && index % (requestCount / (secondPicFps / gcd)) == 0) {
                builder.setPictureRequestType(CamDeviceRequestOptions.PictureRequestType.SECOND_UN_COMP, true);
            }
            // The builder is reused, so it is reset after each build to keep one slot's picture
            // types from carrying into the next.
            requestOptionsList.add(builder.build());
            builder.reset();
        }

        try {
            // The whole cycle goes to the device as one list, and the record state callback
            // observes it.
            return mCamDevice.startBurstPicRecordRepeating(requestOptionsList, getCamDeviceRecordStateCallback());
        } catch (CamDeviceException e) {
            throw new InvalidOperationException("startBurstPicRecordRepeating fail", e);
        }
    }

    @Override
    public int stopBurstPicRecordRepeating() {
        CLog.v(getMakerTag(), "stopBurstPicRecordRepeating");
        getCamDeviceSessionState().checkState(MakerUtils.CamDeviceSessionState.CONNECTED);
        try {
            return mCamDevice.stopBurstRepeating();
        } catch (CamDeviceException e) {
            throw new InvalidOperationException("stopBurstPicRecordRepeating fail", e);
        }
    }

    @Override
    public synchronized int takePicture(@NonNull DynamicShotInfo dynamicShotInfo,
                                        @NonNull CaptureExtraInfo captureExtraInfo) {
        CLog.i(getMakerTag(), "takePicture dynamicShotInfo %s, dynamicFovStreamType %s", dynamicShotInfo,
                mDynamicFovStreamType);
        getCamDeviceSessionState().checkState(MakerUtils.CamDeviceSessionState.CONNECTED);
        CamCapability capability = mCamDevice.getCapability();
        // Must run before the builder reads mCapturePhysicalId below.
        setCapturePhysicalId(dynamicShotInfo, capability);

        CamDeviceRequestOptions.Builder builder = new CamDeviceRequestOptions.Builder();
        // Dynamic-shot hints, the preview target choice and the physical id are set only when the
        // capability reports dynamic shot info; otherwise the builder keeps its defaults.
        if (capability.isDynamicShotInfo()) {
            builder.setOption(SemCaptureRequest.dynamicShotHint, dynamicShotInfo.dsCondition);
            builder.setOption(SemCaptureRequest.dynamicShotExtraInfo, dynamicShotInfo.dsExtraInfo);
            builder.previewEnabled = DynamicShotUtils.getDsExtraInfoNeedPreviewTarget(dynamicShotInfo.dsExtraInfo);
            builder.setOption(SemCaptureRequest.capturePhysicalId, mCapturePhysicalId);
        }
        // Only the first uncompressed stream is requested here; the second stream is used only by
        // the burst cycle.
        builder.setPictureRequestType(CamDeviceRequestOptions.PictureRequestType.FIRST_UN_COMP, true);

        // The request lock is held only around the device call and is released in finally even
        // when the call throws.
        mTakePictureRequestLock.lock();
        try {
            return mCamDevice.takePicture(builder.build());
        } catch (CamDeviceException e) {
            throw new InvalidOperationException("takePicture fail", e);
        } finally {
            mTakePictureRequestLock.unlock();
        }
    }

    @Override
    @GuardedBy("this")
    public <T> void setPrivateSettingInternal(@NonNull MakerPrivateKey<T> key, @NonNull T data) {
        // Only logs; the key and data are ignored and no setting changes.
        CLog.e(getMakerTag(), "setPrivateSettingInternal is not available.");
    }
}
