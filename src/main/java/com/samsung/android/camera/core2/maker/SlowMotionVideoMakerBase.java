/*
 * Works out a slow-motion preview rate when a camera device connects, then uses that rate to split
 * a high-speed repeating request between record and preview outputs. connectCamDevice checks its
 * inputs and stores the device and state callback. It prepares surfaces and sets
 * mSlowMotionPreviewFps, reconfigures the session and leaves a transit session state.
 * startPreviewRepeating and startRecordRepeating read the AE target fps range, fall back to
 * 120..120 when none is stored, and turn its upper bound into per-output counts through the two
 * calculate methods before handing them to the device. mSlowMotionPreviewFps is the shared state,
 * so a connect must come before either start call for the counts to match the connected
 * configuration.
 */
package com.samsung.android.camera.core2.maker;

import android.content.Context;
import android.os.Handler;
import android.util.Range;
import android.util.Rational;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.CamDeviceRepeatingRequestCnt;
import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.MakerPublicKey;
import com.samsung.android.camera.core2.callback.AstroPictureCallback;
import com.samsung.android.camera.core2.callback.MakerCallback;
import com.samsung.android.camera.core2.callback.MakerStateCallback;
import com.samsung.android.camera.core2.callback.MultiExposurePictureCallback;
import com.samsung.android.camera.core2.callback.PreviewCallback;
import com.samsung.android.camera.core2.callback.RawPictureCallback;
import com.samsung.android.camera.core2.callback.SwNdFilterPictureCallback;
import com.samsung.android.camera.core2.callback.ThumbnailCallback;
import com.samsung.android.camera.core2.callback.forwarder.MakerStateCallbackForwarder;
import com.samsung.android.camera.core2.container.CaptureExtraInfo;
import com.samsung.android.camera.core2.container.DeviceConfiguration;
import com.samsung.android.camera.core2.container.DynamicShotInfo;
import com.samsung.android.camera.core2.container.FrameRate;
import com.samsung.android.camera.core2.container.SessionConfig;
import com.samsung.android.camera.core2.CamCapabilityContainer.SpecialFunctionsFpsRange;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.exception.CamDeviceException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.local.capability.ControlCapability;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureRequest;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.sec.android.app.TraceWrapper;

import java.io.File;
import java.util.Objects;
import java.util.Locale;
import java.util.Optional;

/**
 * base class of slow motion video maker
 */
abstract class SlowMotionVideoMakerBase extends VideoMakerBase implements MakerInterface {
    // default AE target fps range used when none is set
    private static final int SLOW_MOTION_PREVIEW_FPS_RANGE_START = 120;
    private static final int SLOW_MOTION_PREVIEW_FPS_RANGE_END = 120;
    /**
     * Preview rate used while the session runs at high speed. It starts at 60 and is overwritten
     * on every connect by setSlowMotionPreviewFps. Both calculate methods use it to bound the AE
     * fps and as the divisor of the count multiplier, and the record path also uses it as the
     * numerator of the preview ratio.
     */
    protected int mSlowMotionPreviewFps = 60;

    public SlowMotionVideoMakerBase(@NonNull Class<?> makerClass, @NonNull Context context, @Nullable Handler eventHandler) {
        super(makerClass, context, eventHandler);
    }

    @Override
    public abstract int getMakerShootingMode();

    /**
     * Builds the fallback range from the two 120 constants, so lower and upper are both 120. It is
     * passed to orElseGet, so it is only built when no AE target range is stored. With the default
     * preview rate of 60 this gives a multiplier of 120 / 60 = 2.
     */
    private static Range<Integer> createPreviewFpsRange() {
        return new Range<>(SLOW_MOTION_PREVIEW_FPS_RANGE_START,
                SLOW_MOTION_PREVIEW_FPS_RANGE_END);
    }

    /**
     * Returns the same 120..120 range as the preview factory; the record path uses this one as its
     * fallback.
     */
    private static Range<Integer> createRecordFpsRange() {
        return new Range<>(SLOW_MOTION_PREVIEW_FPS_RANGE_START,
                SLOW_MOTION_PREVIEW_FPS_RANGE_END);
    }

    /**
     * Chooses the preview rate in three cases. A requested recording max fps of exactly 100 or 200
     * gives 50. Otherwise the upper bound of the cached slow-motion range is used, and 60 is used
     * when no range qualifies. For example, a request of 240 with a cached range whose upper bound
     * is 120 sets the rate to 120.
     */
    private void setSlowMotionPreviewFps(@NonNull DeviceConfiguration deviceConfiguration, @NonNull CamCapability camCapability) {
        ControlCapability controlCapability = camCapability.controlCapability;
        // The first slow-motion range found is cached on the capability object itself, so later
        // connects with the same capability reuse it. If no range qualifies, the field stays null
        // and the search runs again on the next call.
        // An entry's first id is its function type, and type 2 is the slow motion range, as the
        // other readers of these ranges take it.
        if (controlCapability.specialFpsRange == null) {
            // findFirst keeps list order, so only the first entry with mode 2 is stored and any
            // later matching entries are ignored.
            controlCapability.specialFpsRange =
                    (SpecialFunctionsFpsRange) controlCapability.getSpecialFunctionsFpsRanges()
                            .stream()
                            .filter(fpsRange -> ((SpecialFunctionsFpsRange) fpsRange).mode == 2)
                            .findFirst()
                            .orElse(null);
        }
        // Read after the cache may have just been filled, so a range found on this call is used at
        // once.
        SpecialFunctionsFpsRange specialAvailableFpsRange = controlCapability.specialFpsRange;
        // The recording rate the connection asks for, as the request carries it.
        Object recordingMaxFps = deviceConfiguration.parameters.requestValues.get(SemCaptureRequest.recordingMaxFps);
        // Objects.equals with an autoboxed literal matches only an Integer of that value. A
        // missing value, null, or a value of another numeric type falls to the else branch. A rate
        // of 50 divides 100 and 200 evenly, and the lower bound check still uses max(100, 50) =
        // 100.
        if (Objects.equals(recordingMaxFps, 100) || Objects.equals(recordingMaxFps, 200)) {
            mSlowMotionPreviewFps = 50;
        } else {
            if (specialAvailableFpsRange != null) {
                // The range upper bound becomes the preview rate, and it also raises the minimum
                // AE fps that the calculate methods accept, for example to 120 when the upper
                // bound is 120.
                mSlowMotionPreviewFps = (Integer) specialAvailableFpsRange.fpsRange.getUpper(); // By default, use maximum fps range
                CLog.i(getMakerTag(), "setSlowMotionPreviewFps - SlowMotion previewAvailableFpsRange : "
                                + specialAvailableFpsRange);
            } else {
                // Used when the capability has no qualifying range. The lower bound check then
                // uses max(100, 60) = 100.
                mSlowMotionPreviewFps = 60; // Use 60 fps range as default value
            }
        }
        CLog.i(getMakerTag(), "setSlowMotionPreviewFps - SlowMotion PreviewFps : " + mSlowMotionPreviewFps);
    }

    @Override
    public synchronized int startPreviewRepeating() {
        CLog.v(getMakerTag(), "[CAMFWKPI] startPreviewRepeating");
        getCamDeviceSessionState().checkState(MakerUtils.CamDeviceSessionState.CONNECTED);
        preparePreviewBufferCallbackForwarder();

        // check record repeating state
        if (mCamDevice.getRepeatingState().getId() == 2) {
            prepareStopRecordRepeating();
        }

        // The stored setting is cast without a check, and only its upper bound is used. With no
        // setting and a preview rate of 60, the upper bound is 120 and the multiplier is 2.
        Range<Integer> previewAeTargetFpsRange = Optional.ofNullable(
                (Range<Integer>) getPublicSetting(MakerPublicKey.CONTROL_AE_TARGET_FPS_RANGE))
                .orElseGet(SlowMotionVideoMakerBase::createPreviewFpsRange);
        // Computed outside the try block, so an IllegalArgumentException for an AE fps that is too
        // low propagates as is and is not wrapped.
        MakerRepeatingModeManager.RepeatingCount repeatingCount =
                calculateSlowMotionPreviewRepeatingCnt(previewAeTargetFpsRange.getUpper());

        try {
            // The preview path sets only the preview-side fields. firstRecord keeps the builder
            // default, which matches the record key being disabled in
            // calculateSlowMotionPreviewRepeatingCnt.
            CamDeviceRepeatingRequestCnt.Builder builder = new CamDeviceRepeatingRequestCnt.Builder();
            builder.mainPreviewCb =
                    repeatingCount.getCount(MakerRepeatingModeManager.RepeatingMode.MAIN_PREVIEW_CALLBACK);
            builder.mainPreview =
                    repeatingCount.getCount(MakerRepeatingModeManager.RepeatingMode.PREVIEW_SURFACE);
            builder.firstExtraPreview =
                    repeatingCount.getCount(MakerRepeatingModeManager.RepeatingMode.FIRST_EXTRA_PREVIEW_SURFACE);
            builder.secondExtraPreview =
                    repeatingCount.getCount(MakerRepeatingModeManager.RepeatingMode.SECOND_EXTRA_PREVIEW_SURFACE);
            builder.mirrorPreview =
                    repeatingCount.getCount(MakerRepeatingModeManager.RepeatingMode.MIRROR_PREVIEW_SURFACE);
            // Returns the device's int result unchanged; the preview state callback receives the
            // device's preview state events.
            return mCamDevice.startPreviewRepeating(
                new CamDeviceRepeatingRequestCnt(builder),
            getCamDevicePreviewStateCallback());
        } catch (CamDeviceException e) {
            CLog.e(getMakerTag(), "startPreviewRepeating fail: " + e.getMessage());
            // The checked CamDeviceException is rethrown as the unchecked
            // InvalidOperationException with its cause kept; the failure is logged first.
            throw new InvalidOperationException("startPreviewRepeating fail", e);
        }
    }

    @Override
    public synchronized int startRecordRepeating() {
        CLog.v(getMakerTag(), "startRecordRepeating");
        getCamDeviceSessionState().checkState(MakerUtils.CamDeviceSessionState.CONNECTED);

        // wait for record surface allocation
        waitRecordSurfacePreAlloc();

        preparePreviewBufferCallbackForwarder();
        prepareStartRecordRepeating();

        // Same lookup as the preview path, with the record fallback of 120..120 when no range is
        // stored.
        Range<Integer> previewAeTargetFpsRange = Optional.ofNullable(
                (Range<Integer>) getPublicSetting(MakerPublicKey.CONTROL_AE_TARGET_FPS_RANGE))
                .orElseGet(SlowMotionVideoMakerBase::createRecordFpsRange);

        MakerRepeatingModeManager.RepeatingCount repeatingCount =
                calculateSlowMotionRecordRepeatingCnt(previewAeTargetFpsRange.getUpper());

        try {
            // Unlike the preview path, firstRecord is filled here, so the record surface gets its
            // own count next to the five preview-side counts.
            CamDeviceRepeatingRequestCnt.Builder builder = new CamDeviceRepeatingRequestCnt.Builder();
            builder.firstRecord =
                    repeatingCount.getCount(MakerRepeatingModeManager.RepeatingMode.FIRST_RECORD_SURFACE);
            builder.mainPreviewCb =
                    repeatingCount.getCount(MakerRepeatingModeManager.RepeatingMode.MAIN_PREVIEW_CALLBACK);
            builder.mainPreview =
                    repeatingCount.getCount(MakerRepeatingModeManager.RepeatingMode.PREVIEW_SURFACE);
            builder.firstExtraPreview =
                    repeatingCount.getCount(MakerRepeatingModeManager.RepeatingMode.FIRST_EXTRA_PREVIEW_SURFACE);
            builder.secondExtraPreview =
                    repeatingCount.getCount(MakerRepeatingModeManager.RepeatingMode.SECOND_EXTRA_PREVIEW_SURFACE);
            builder.mirrorPreview =
                    repeatingCount.getCount(MakerRepeatingModeManager.RepeatingMode.MIRROR_PREVIEW_SURFACE);
            return mCamDevice.startRecordRepeating(
                new CamDeviceRepeatingRequestCnt(builder),
                getCamDeviceRecordStateCallback());
        } catch (CamDeviceException e) {
            // Logged and rethrown the same way as the preview failure, with a record-specific
            // message.
            CLog.e(getMakerTag(), "startRecordRepeating fail: " + e.getMessage());
            throw new InvalidOperationException("startRecordRepeating fail", e);
        }
    }

    /**
     * Calculates the repeating cnt of each enabled repeating key.
     *
     * @param maxAeTargetFps maximum AE target fps
     * @return calculated {@link MakerRepeatingModeManager.HighSpeedRepeatingCount}
     */
    public MakerRepeatingModeManager.HighSpeedRepeatingCount
    calculateSlowMotionPreviewRepeatingCnt(int maxAeTargetFps) {
        CLog.i(getMakerTag(), "calculateSlowMotionPreviewRepeatingCnt - maxAeTargetFps(%d), previewFps(%d)",
                maxAeTargetFps, mSlowMotionPreviewFps);

        // The lower bound is the larger of 100 and the preview rate. For example, a preview rate
        // of 60 gives 100 and a preview rate of 120 gives 120, so a maxAeTargetFps of 60 throws in
        // both cases.
        int minFps = Math.max(100, mSlowMotionPreviewFps);
        if (maxAeTargetFps < minFps) {
            throw new IllegalArgumentException(String.format(Locale.UK,
                    "calculateSlowMotionPreviewRepeatingCnt fail - wrong maxAeTargetFps(%d), which is less than" +
                            " minFps(%d)", maxAeTargetFps, minFps));
        }

        // The record key is turned off on the preview path, so no record count is produced while
        // only previewing.
        enableRepeatingKey(
                MakerRepeatingModeManager.REPEATING_KEY_FIRST_RECORD_SURFACE,
                false);
        // Each preview output is enabled at RATIO_MAX_PREVIEW_FPS only when its surface exists. A
        // missing surface disables its key instead of leaving an earlier setting in place.
        enableRepeatingKey(
                MakerRepeatingModeManager.REPEATING_KEY_PREVIEW_SURFACE,
                FrameRate.RATIO_MAX_PREVIEW_FPS,
                getMainPreviewSurface() != null);
        enableRepeatingKey(
                MakerRepeatingModeManager.REPEATING_KEY_FIRST_EXTRA_PREVIEW_SURFACE,
                FrameRate.RATIO_MAX_PREVIEW_FPS,
                getFirstExtraPreviewSurface() != null);
        enableRepeatingKey(
                MakerRepeatingModeManager.REPEATING_KEY_SECOND_EXTRA_PREVIEW_SURFACE,
                FrameRate.RATIO_MAX_PREVIEW_FPS,
                getSecondExtraPreviewSurface() != null);
        enableRepeatingKey(
                MakerRepeatingModeManager.REPEATING_KEY_MIRROR_PREVIEW_SURFACE,
                FrameRate.RATIO_MAX_PREVIEW_FPS,
                getMirrorPreviewSurface() != null);
        // The main preview callback key follows the forwarder prepared by the start method, not a
        // surface.
        enableRepeatingKey(
                MakerRepeatingModeManager.REPEATING_KEY_MAIN_PREVIEW_CALLBACK,
                FrameRate.RATIO_MAX_PREVIEW_FPS,
                mMainPreviewCallbackForwarder != null);
        // The multiplier uses integer division, so 240 / 60 = 4 and 120 / 50 = 2, with the 0.4
        // dropped. Because maxAeTargetFps has already been checked to be at least the preview
        // rate, a positive rate gives a quotient of at least 1.
        return mRepeatingModeManager.calculateHighSpeedRepeatingCount(maxAeTargetFps / mSlowMotionPreviewFps);
    }

    /**
     * Uses the same lower bound check and multiplier as the preview calculation. The difference is
     * that the record surface is enabled at RATIO_MAX_PREVIEW_FPS while the preview-side outputs
     * are enabled at the previewFps / maxAeTargetFps ratio.
     */
    public MakerRepeatingModeManager.HighSpeedRepeatingCount
    calculateSlowMotionRecordRepeatingCnt(int maxAeTargetFps) {
        CLog.i(getMakerTag(), "calculateSlowMotionRecordRepeatingCnt - maxAeTargetFps(%d), previewFps(%d)",
                maxAeTargetFps, mSlowMotionPreviewFps);

        int minFps = Math.max(100, mSlowMotionPreviewFps);
        if (maxAeTargetFps < minFps) {
            throw new IllegalArgumentException(String.format(Locale.UK,
                    "calculateSlowMotionRecordRepeatingCnt fail - wrong maxAeTargetFps(%d), which is less than" +
                            " minFps(%d)", maxAeTargetFps, minFps));
        }

        // The preview rate is placed over the AE upper bound. For example, a preview rate of 60
        // with an AE upper bound of 240 gives the ratio 60/240, one preview frame for every four
        // high-speed frames.
        Rational ratio = new Rational(mSlowMotionPreviewFps, maxAeTargetFps);
        // The ratio is mapped to a FrameRate value; the second argument is the message text for a
        // ratio that has no matching FrameRate.
        FrameRate previewFrameRate = FrameRate.fromRational(ratio,
                String.format(Locale.UK, "can't find previewFrameRate corresponding %s", ratio));

        // The record surface is enabled only when getFirstRecorderSurface() is non-null, which is
        // why startRecordRepeating waits for preallocation first.
        enableRepeatingKey(
                MakerRepeatingModeManager.REPEATING_KEY_FIRST_RECORD_SURFACE,
                FrameRate.RATIO_MAX_PREVIEW_FPS,
                getFirstRecorderSurface() != null);
        // Every preview-side output, including the main preview callback, shares the single
        // previewFrameRate computed above.
        enableRepeatingKey(
                MakerRepeatingModeManager.REPEATING_KEY_PREVIEW_SURFACE,
                previewFrameRate,
                getMainPreviewSurface() != null);
        enableRepeatingKey(
                MakerRepeatingModeManager.REPEATING_KEY_FIRST_EXTRA_PREVIEW_SURFACE,
                previewFrameRate,
                getFirstExtraPreviewSurface() != null);
        enableRepeatingKey(
                MakerRepeatingModeManager.REPEATING_KEY_SECOND_EXTRA_PREVIEW_SURFACE,
                previewFrameRate,
                getSecondExtraPreviewSurface() != null);
        enableRepeatingKey(
                MakerRepeatingModeManager.REPEATING_KEY_MIRROR_PREVIEW_SURFACE,
                previewFrameRate,
                getMirrorPreviewSurface() != null);
        enableRepeatingKey(
                MakerRepeatingModeManager.REPEATING_KEY_MAIN_PREVIEW_CALLBACK,
                previewFrameRate,
                mMainPreviewCallbackForwarder != null);
        // Uses the same integer multiplier as the preview calculation, for example 240 / 60 = 4.
        return mRepeatingModeManager.calculateHighSpeedRepeatingCount(maxAeTargetFps / mSlowMotionPreviewFps);
    }

    @Override
    public synchronized void connectCamDevice(@NonNull CamDevice camDevice,
                                              @NonNull DeviceConfiguration deviceConfiguration,
                                              @NonNull MakerStateCallback makerStateCallback,
                                              @Nullable Handler eventHandler) throws CamAccessException {
        CLog.i(getMakerTag(), "[CAMFWKPI] connectCamDevice E  - %s, %s, %s", camDevice, deviceConfiguration,
                Integer.toHexString(System.identityHashCode(makerStateCallback)));
        ConditionChecker.checkNotNull(camDevice, "camDevice");
        ConditionChecker.checkNotNull(deviceConfiguration, "deviceConfiguration");
        ConditionChecker.checkNotNull(deviceConfiguration.parameters, "parameters in deviceConfiguration");
        ConditionChecker.checkNotNull(makerStateCallback, "callback");

        checkAvailableDeviceConfiguration(camDevice, deviceConfiguration);
        // Compared before mCamDevice is overwritten below, so passing the already stored device
        // counts as a reconnect.
        boolean isReconnect = camDevice.equals(mCamDevice);
        getCamDeviceSessionState().checkTransitState(
                isReconnect ? MakerUtils.CamDeviceSessionState.RECONNECTING
                        : MakerUtils.CamDeviceSessionState.CONNECTING);

        // Prepare the state callback
        eventHandler = Optional.ofNullable(eventHandler).orElse(getEventHandler());
        mMakerStateCallback =
                makerStateCallback == null ?
                        null : new MakerStateCallbackForwarder(makerStateCallback, eventHandler);
        // The capability is read once and reused for the fps search, the maker release and
        // initialization, and the repeating keys.
        CamCapability camCapability = camDevice.getCapability();
        mCamDevice = camDevice;

        prepareSurfaceConfig(deviceConfiguration);

        prepareRecorderSurfaceConfig(deviceConfiguration);

        preparePreviewCbConfig(camCapability, deviceConfiguration);

        mDeviceUsageType = deviceConfiguration.previewFormat;

        setPictureEncodeFormat(deviceConfiguration);
        setMirrorMode(null);
        // Runs on every connect, so a reconnect recomputes the preview rate from the new
        // configuration before any start call uses it.
        setSlowMotionPreviewFps(deviceConfiguration, camCapability);

        createMakerRequestBuilder();

        setSessionKeys(deviceConfiguration.parameters.requestValues);

        // On reconnect, processes are disabled and the previous maker resources are released
        // before the initialize thread starts again.
        if (isReconnect) {
            enableProcesses(false);
            TraceWrapper.traceBegin(getMakerTag() + "-releaseMaker");
            releaseMaker(camCapability);
            TraceWrapper.traceEnd();
        }
        // Initialization runs while the session is being reconfigured. On failure the thread is
        // joined before releaseMaker, so the release does not overlap with initialization.
        startInitializeMakerThread(camCapability);
        try {
            CLog.i(getMakerTag(), "[CAMFWKPI] createHighSpeedCaptureSession E");
            SessionConfig.Builder builder = new SessionConfig.Builder(
                    createSurfaceConfig(deviceConfiguration),
                    createBuilderConfig(),
                    buildCameraParameter(deviceConfiguration.parameters),
                    getCamDeviceSessionStateCallback());
            builder.previewCbConfigCollector = createPreviewCbConfigCollector();
            camDevice.reconfigureSession(new SessionConfig(builder));
            CLog.i(getMakerTag(), "[CAMFWKPI] createHighSpeedCaptureSession X");
        } catch (CamDeviceException e) {
            joinInitializeMakerThread();
            releaseMaker(camCapability);
            // The checked device error is rethrown as InvalidOperationException with the cause
            // kept.
            throw new InvalidOperationException("createHighSpeedCaptureSession fail", e);
        }

        // Repeating keys are set from the capability only after the session reconfigure succeeds.
        setRepeatingKey(camCapability);

        // The method ends in the CONNECTING or RECONNECTING transit state, not CONNECTED, which
        // both start methods require.
        setCamDeviceSessionState(
                isReconnect ? MakerUtils.CamDeviceSessionState.RECONNECTING
                        : MakerUtils.CamDeviceSessionState.CONNECTING);
        CLog.i(getMakerTag(), "[CAMFWKPI] connectCamDevice X");
    }

    @Override
    public void cancelTakePicture() throws CamAccessException {
        super.cancelTakePicture();
    }

    @Override
    public void setAePreCaptureTrigger(int triggerId) {
        super.setAePreCaptureTrigger(triggerId);
    }

    @Override
    public void setAfAndAePreCaptureTrigger(int afTriggerId, int aeTriggerId) {
        super.setAfAndAePreCaptureTrigger(afTriggerId, aeTriggerId);
    }

    @Override
    public void setAstroPictureCallback(@Nullable AstroPictureCallback astroPictureCallback, @Nullable Handler eventHandler) {
        super.setAstroPictureCallback(astroPictureCallback, eventHandler);
    }

    @Override
    public void setBurstShotFpsCallback(@Nullable MakerCallback burstShotFpsCallback, @Nullable Handler eventHandler) {
        super.setBurstShotFpsCallback(burstShotFpsCallback, eventHandler);
    }

    @Override
    public void setLensSuggestionCallback(@Nullable MakerCallback lensSuggestionCallback, @Nullable Handler eventHandler) {
        super.setLensSuggestionCallback(lensSuggestionCallback, eventHandler);
    }

    @Override
    public void setMultiDocumentDetectionCallback(@Nullable MakerCallback callback, @Nullable Handler eventHandler) {
        super.setMultiDocumentDetectionCallback(callback, eventHandler);
    }

    @Override
    public void setMultiExposurePictureCallback(@Nullable MultiExposurePictureCallback callback, @Nullable Handler eventHandler) {
        super.setMultiExposurePictureCallback(callback, eventHandler);
    }

    @Override
    public void setNightSceneInfoCallback(@Nullable MakerCallback nightSceneInfoCallback, @Nullable Handler eventHandler) {
        super.setNightSceneInfoCallback(nightSceneInfoCallback, eventHandler);
    }

    @Override
    public void setObjectDetectionInfoCallback(@Nullable MakerCallback callback, @Nullable Handler eventHandler) {
        super.setObjectDetectionInfoCallback(callback, eventHandler);
    }

    @Override
    public int setPreviewCallbackTrigger(int previewCbTriggerTag, int previewCbTag) {
        return super.setPreviewCallbackTrigger(previewCbTriggerTag, previewCbTag);
    }

    @Override
    public void setRawPictureCallback(@Nullable RawPictureCallback callback, @Nullable Handler eventHandler) {
        super.setRawPictureCallback(callback, eventHandler);
    }

    @Override
    public void setStillCaptureProgressCallback(@Nullable MakerCallback callback, @Nullable Handler eventHandler) {
        super.setStillCaptureProgressCallback(callback, eventHandler);
    }

    @Override
    public int setSubPreviewCallback(@Nullable PreviewCallback callback, @Nullable Handler eventHandler) throws CamAccessException {
        return super.setSubPreviewCallback(callback, eventHandler);
    }

    @Override
    public void setSwNdFilterPictureCallback(@Nullable SwNdFilterPictureCallback callback, @Nullable Handler eventHandler) {
        super.setSwNdFilterPictureCallback(callback, eventHandler);
    }

    @Override
    public void setTextDetectionInfoCallback(@Nullable MakerCallback callback, @Nullable Handler eventHandler) {
        super.setTextDetectionInfoCallback(callback, eventHandler);
    }

    @Override
    public void setThumbnailCallback(@Nullable ThumbnailCallback thumbnailCallback, @Nullable Handler eventHandler) {
        super.setThumbnailCallback(thumbnailCallback, eventHandler);
    }

    @Override
    public void setUnihalBeautyFaceDetectionCallback(@Nullable MakerCallback callback, @Nullable Handler eventHandler) {
        super.setUnihalBeautyFaceDetectionCallback(callback, eventHandler);
    }

    @Override
    public void setUnihalDocumentDetectionCallback(@Nullable MakerCallback callback, @Nullable Handler eventHandler) {
        super.setUnihalDocumentDetectionCallback(callback, eventHandler);
    }

    @Override
    public void setUnihalQrCodeDetectionCallback(@Nullable MakerCallback callback, @Nullable Handler eventHandler) {
        super.setUnihalQrCodeDetectionCallback(callback, eventHandler);
    }

    @Override
    public int startAgifBurstPictureRepeating(@NonNull DynamicShotInfo dynamicShotInfo, @NonNull File destFile, int totalCount) throws CamAccessException {
        return super.startAgifBurstPictureRepeating(dynamicShotInfo, destFile, totalCount);
    }

    @Override
    public int startBurstPicRecordRepeating(@NonNull DynamicShotInfo dynamicShotInfo, int sequenceId, int savingCount) throws CamAccessException {
        return super.startBurstPicRecordRepeating(dynamicShotInfo, sequenceId, savingCount);
    }

    @Override
    public int startBurstPictureRepeating(@NonNull DynamicShotInfo dynamicShotInfo, int savingCount) throws CamAccessException {
        return super.startBurstPictureRepeating(dynamicShotInfo, savingCount);
    }

    @Override
    public int startMultiExposureBurstPictureRepeating() {
        return super.startMultiExposureBurstPictureRepeating();
    }

    @Override
    public int stopAgifBurstPictureRepeating() throws CamAccessException {
        return super.stopAgifBurstPictureRepeating();
    }

    @Override
    public int stopBurstPicRecordRepeating() throws CamAccessException {
        return super.stopBurstPicRecordRepeating();
    }

    @Override
    public int stopBurstPictureRepeating() throws CamAccessException {
        return super.stopBurstPictureRepeating();
    }

    @Override
    public void stopTakePicture() throws CamAccessException {
        super.stopTakePicture();
    }

    @Override
    public void takeAstroCalibrationPicture(@NonNull DynamicShotInfo dynamicShotInfo) {
        super.takeAstroCalibrationPicture(dynamicShotInfo);
    }

    @Override
    public void takeAstroPicture(@NonNull DynamicShotInfo dynamicShotInfo) {
        super.takeAstroPicture(dynamicShotInfo);
    }

    @Override
    public void takeMultiExposurePicture() {
        super.takeMultiExposurePicture();
    }

    @Override
    public int takePicture(@NonNull DynamicShotInfo dynamicShotInfo, @NonNull CaptureExtraInfo captureExtraInfo) {
        return super.takePicture(dynamicShotInfo, captureExtraInfo);
    }

    @Override
    public int takePostProcessingPicture(@NonNull DynamicShotInfo dynamicShotInfo, @NonNull File[] src, @NonNull CaptureExtraInfo captureExtraInfo) {
        return super.takePostProcessingPicture(dynamicShotInfo, src, captureExtraInfo);
    }

    @Override
    public int takeProcessingPicture(@NonNull DynamicShotInfo dynamicShotInfo, @NonNull CaptureExtraInfo captureExtraInfo) {
        return super.takeProcessingPicture(dynamicShotInfo, captureExtraInfo);
    }

    @Override
    public int takeRawPicture(@NonNull CaptureExtraInfo captureExtraInfo) {
        return super.takeRawPicture(captureExtraInfo);
    }

    @Override
    public int takeStitchingPicture(@NonNull File destBmpFile, @NonNull CaptureExtraInfo captureExtraInfo) {
        return super.takeStitchingPicture(destBmpFile, captureExtraInfo);
    }

    @Override
    public void takeSwNdFilterPicture(@NonNull DynamicShotInfo dynamicShotInfo) {
        super.takeSwNdFilterPicture(dynamicShotInfo);
    }

    @Override
    public void takePicture(@NonNull File destBmpFile) {
        super.takePicture(destBmpFile);
    }
}
