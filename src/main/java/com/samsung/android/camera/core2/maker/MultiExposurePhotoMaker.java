/*
 * Runs a camera maker for multi-exposure photos. It builds capture requests that ask for both an
 * uncompressed and a RAW first picture, either as a repeating burst at 10 fps or as a single shot,
 * and turns camera device callbacks into events on a client MultiExposurePictureCallback. Both
 * device callback objects installed by the constructor read mMultiExposurePictureCallback and
 * mCamDevice when each event arrives, so the shutter and burst paths drop events while no client
 * callback is set. Stream setup runs in a fixed order: base config, then the YUV stream sized from
 * the device configuration, then a RAW stream matched to that YUV size. mPictureProcessLock is
 * shared between onPictureTaken and the initialize and release paths.
 */
package com.samsung.android.camera.core2.maker;

import com.samsung.android.camera.core2.maker.MakerBase.PrivateKeyExecutor;

import android.content.Context;
import android.hardware.camera2.CaptureFailure;
import android.os.Handler;
import android.util.Size;

import androidx.annotation.GuardedBy;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.CamDeviceRequestOptions;
import com.samsung.android.camera.core2.MakerPrivateCommand;
import com.samsung.android.camera.core2.MakerPrivateKey;
import com.samsung.android.camera.core2.callback.MultiExposurePictureCallback;
import com.samsung.android.camera.core2.callback.forwarder.MultiExposurePictureCallbackForwarder;
import com.samsung.android.camera.core2.callback.helper.MultiExposurePictureCallbackHelper;
import com.samsung.android.camera.core2.callback.helper.PictureTimestampConsumer;
import com.samsung.android.camera.core2.callback.helper.SequencePictureConsumer;
import com.samsung.android.camera.core2.container.DeviceConfiguration;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.container.PicCbImgSizeConfig;
import com.samsung.android.camera.core2.container.PictureDataInfo;
import com.samsung.android.camera.core2.container.PictureStreamInfo;
import com.samsung.android.camera.core2.CamCapabilityContainer.SecStreamConfig;
import com.samsung.android.camera.core2.exception.CamDeviceException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.local.capability.StreamConfigType;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureRequest;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.SemImageFormat;
import com.samsung.android.camera.core2.util.StreamConfigUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

class MultiExposurePhotoMaker extends PhotoMakerBase {
    private static final String MULTI_EXPOSURE_PHOTO_TAG = "MultiExposurePhotoMaker";
    /**
     * Frame rate sent as the burstShotFps option, only by startMultiExposureBurstPictureRepeating;
     * the single-shot path sets no rate.
     */
    private static final int MULTI_EXPOSURE_BURST_SHOT_FPS = 10;

    /**
     * Holds the client callback as wrapped by MultiExposurePictureCallbackForwarder in
     * setMultiExposurePictureCallback. Every device callback reads it at event time, so a
     * replacement applies from the next event on.
     */
    @Nullable
    private MultiExposurePictureCallback mMultiExposurePictureCallback;

    public MultiExposurePhotoMaker(@NonNull Class<?> cls, @NonNull Context context, @Nullable Handler handler) {
        super(cls, context, handler);
        // Single-picture device callback. The shutter, error and capture-available events reach
        // the client. onPictureSequenceCompleted only logs, and onPictureTaken reaches the client
        // only when it cannot take the lock.
        mCamDevicePictureCallback = new CamDevice.PictureCallback() {
            @Override
            public void onCaptureAvailable(int requestId, @Nullable Long frameNumber) {
                // The frame number is passed through as the capture timestamp.
                sendCaptureAvailable(requestId, frameNumber);
            }

            @Override
            public void onError(@NonNull CaptureFailure captureFailure) {
                CLog.i(getMakerTag(), "PictureCallback onError %d", captureFailure.getReason());
                MultiExposurePictureCallbackHelper.notifyError(
                        mMultiExposurePictureCallback, captureFailure.getReason(), mCamDevice);
            }

            @Override
            public void onPictureSequenceCompleted(int sequenceId, long frameNumber) {
                CLog.i(getMakerTag(), "PictureCallback onPictureSequenceCompleted - sequenceId %d, frameNumber %d",
                        sequenceId, frameNumber);
            }

            @Override
            public void onPictureTaken(
                    @NonNull ImageBuffer pictureData,
                    @NonNull ExtraBundle extraBundle,
                    @NonNull CamCapability capability,
                    boolean isStreamingCb) {
                CLog.i(getMakerTag(), "PictureCallback onPictureTaken - pictureData %s, hasThumbnailImage %b",
                        pictureData, isStreamingCb);

                // lockIfFlagEnabled fails when picture processing is not enabled. The client then
                // gets error code 0 and the lock is not held, which is why this return comes
                // before the try whose finally unlocks.
                if (!mPictureProcessLock.lockIfFlagEnabled()) {
                    CLog.e(getMakerTag(),
                            "PictureCallback onPictureTaken fail - pictureProcess is not enabled");
                    MultiExposurePictureCallbackHelper.notifyError(
                            mMultiExposurePictureCallback, 0 /*errorCode*/, mCamDevice);
                    return;
                }
                try {
                    ImageInfo imageInfo = pictureData.getImageInfo();
                    // Only YUV_420_888 and RAW_SENSOR buffers are accepted; any other format is
                    // logged. Either way no client event is sent from this method.
                    switch (imageInfo.getFormat()) {
                        case YUV_420_888:
                        case RAW_SENSOR:
                            // Supported formats need no further handling here
                            break;
                        default:
                            CLog.e(getMakerTag(), "PictureCallback onPictureTaken fail - unsupported "
                                    + "pictureFormat" + imageInfo.getFormat());
                            break;
                    }
                } finally {
                    mPictureProcessLock.unlock();
                }
            }

            @Override
            public void onShutter(int sequenceId, @Nullable Long timestamp) {
                // Fields are read into locals once, so the log and the consumer see the same
                // callback and device even if a setter runs meanwhile.
                MultiExposurePictureCallback callback = mMultiExposurePictureCallback;
                CamDevice camDevice = mCamDevice;
                CLog.i(MULTI_EXPOSURE_PHOTO_TAG,
                        "MultiExposurePictureCallbackHelper onShutter - multiExposurePictureCallback(%s), camDevice %s",
                        Integer.toHexString(System.identityHashCode(callback)), camDevice);
                // A null callback skips delivery. Otherwise PictureTimestampConsumer passes the
                // sequence id, timestamp and device to it, with the constant 1 as its last
                // argument.
                Optional.ofNullable(callback)
                        .ifPresent(new PictureTimestampConsumer(sequenceId, timestamp, camDevice, 1));
            }
        };

        // Burst device callback. Each burst picture is only logged, applied and removed requests
        // are forwarded as sequence events, and request errors go to the client as error code 0.
        mCamDeviceBurstPictureCallback = new CamDevice.BurstPictureCallback() {
            @Override
            public void onBurstPictureTaken(
                    @NonNull ImageBuffer pictureData, @NonNull CamCapability capability, boolean isStreamingCb) {
                CLog.i(getMakerTag(), "BurstPictureCallback onBurstPictureTaken - pictureData %s, "
                        + "hasThumbnailImage %b", pictureData, isStreamingCb);
            }

            @Override
            public void onBurstRequestApplied(int sequenceId) {
                CLog.i(getMakerTag(), "BurstPictureCallback onBurstRequestApplied - sequenceId %d", sequenceId);
                MultiExposurePictureCallback callback = mMultiExposurePictureCallback;
                CamDevice camDevice = mCamDevice;
                CLog.i(MULTI_EXPOSURE_PHOTO_TAG,
                        "MultiExposurePictureCallbackHelper onMultiExposureBurstPictureStarted - multiExposurePictureCallback(%s), sequenceId %d camDevice %s",
                        Integer.toHexString(System.identityHashCode(callback)), sequenceId, camDevice);
                // The constant 2 here, against 1 in onBurstRequestRemoved, is the only difference
                // between the two SequencePictureConsumer events the client receives.
                Optional.ofNullable(callback)
                        .ifPresent(new SequencePictureConsumer(sequenceId, 2, camDevice));
            }

            @Override
            public void onBurstRequestError(@NonNull CaptureFailure captureFailure) {
                CLog.e(getMakerTag(), "BurstPictureCallback onBurstRequestError - sequenceId %d",
                        captureFailure.getSequenceId());
                MultiExposurePictureCallbackHelper.notifyError(
                        mMultiExposurePictureCallback, 0 /*errorCode*/, mCamDevice);
            }

            @Override
            public void onBurstRequestRemoved(int sequenceId) {
                CLog.i(getMakerTag(), "BurstPictureCallback onBurstRequestRemoved - sequenceId %d", sequenceId);
                MultiExposurePictureCallback callback = mMultiExposurePictureCallback;
                CamDevice camDevice = mCamDevice;
                CLog.i(MULTI_EXPOSURE_PHOTO_TAG,
                        "MultiExposurePictureCallbackHelper onMultiExposureBurstPictureCompleted - multiExposurePictureCallback(%s), sequenceId %d camDevice %s",
                        Integer.toHexString(System.identityHashCode(callback)), sequenceId, camDevice);
                Optional.ofNullable(callback)
                        .ifPresent(new SequencePictureConsumer(sequenceId, 1, camDevice));
            }
        };
    }

    @Override
    public int stopBurstPictureRepeating() {
        CLog.v(getMakerTag(), "stopBurstPictureRepeating");
        // Checks for a CONNECTED session before the stop is delegated to
        // stopBurstPictureRepeatingInternal.
        getCamDeviceSessionState().checkState(MakerUtils.CamDeviceSessionState.CONNECTED);
        return stopBurstPictureRepeatingInternal();
    }

    @Override
    public void setMultiExposurePictureCallback(
            @Nullable MultiExposurePictureCallback multiExposurePictureCallback, @Nullable Handler handler) {
        CLog.v(getMakerTag(), "setMultiExposurePictureCallback(%s)",
                Integer.toHexString(System.identityHashCode(multiExposurePictureCallback)));
        // A null handler falls back to getEventHandler(), so the forwarder is always given a
        // handler.
        mMultiExposurePictureCallback = MultiExposurePictureCallbackForwarder.create(multiExposurePictureCallback,
                Optional.ofNullable(handler).orElse(getEventHandler()));
    }

    @Override
    public int startMultiExposureBurstPictureRepeating() {
        CLog.i(getMakerTag(), "startMultiExposureBurstPictureRepeating");
        getCamDeviceSessionState().checkState(MakerUtils.CamDeviceSessionState.CONNECTED);

        CamCapability camCapability = mCamDevice.getCapability();
        // The physical id comes from mRunningPhysicalId when set, else from the logical camera id.
        // For example, null with camera id "0" gives 0, and "2" gives 2. A non-numeric id makes
        // Integer.parseInt throw NumberFormatException.
        mCapturePhysicalId = Integer.parseInt(Optional.ofNullable(mRunningPhysicalId)
                .orElse(camCapability.getCameraId()));

        CamDeviceRequestOptions.Builder builder = new CamDeviceRequestOptions.Builder();
        builder.setOption(SemCaptureRequest.captureHint, 1);
        builder.setOption(SemCaptureRequest.burstShotFps, MULTI_EXPOSURE_BURST_SHOT_FPS);

        // The physical id is sent only when the capability reports dynamic shot info, but
        // mCapturePhysicalId is updated either way.
        if (camCapability.isDynamicShotInfo()) {
            builder.setOption(SemCaptureRequest.capturePhysicalId, mCapturePhysicalId);
        }

        // An uncompressed and a RAW picture are both requested as FIRST, matching the
        // FIRST_UN_COMP and FIRST_RAW streams that preparePictureStreamConfig sets up.
        builder.setPictureType(PictureDataInfo.PicType.FIRST, PictureDataInfo.PicFormat.UN_COMP, true);
        builder.setPictureType(PictureDataInfo.PicType.FIRST, PictureDataInfo.PicFormat.RAW, true);

        try {
            // The int from takeBurstPicture goes straight back to the caller. Device failures
            // surface as InvalidOperationException with the original exception as cause.
            return mCamDevice.takeBurstPicture(builder.build());
        } catch (CamDeviceException e) {
            throw new InvalidOperationException("startMultiExposureBurstPictureRepeating fail", e);
        }
    }

    @Override
    public void takeMultiExposurePicture() {
        CLog.i(getMakerTag(), "takeMultiExposurePicture");
        getCamDeviceSessionState().checkState(MakerUtils.CamDeviceSessionState.CONNECTED);

        CamCapability camCapability = mCamDevice.getCapability();
        mCapturePhysicalId = Integer.parseInt(Optional.ofNullable(mRunningPhysicalId)
                .orElse(camCapability.getCameraId()));

        // Unlike the burst path, this request sets no captureHint or burstShotFps options and
        // turns previewEnabled on.
        CamDeviceRequestOptions.Builder builder = new CamDeviceRequestOptions.Builder();

        if (camCapability.isDynamicShotInfo()) {
            builder.setOption(SemCaptureRequest.capturePhysicalId, mCapturePhysicalId);
        }

        builder.previewEnabled = true;

        builder.setPictureType(PictureDataInfo.PicType.FIRST, PictureDataInfo.PicFormat.UN_COMP, true);
        builder.setPictureType(PictureDataInfo.PicType.FIRST, PictureDataInfo.PicFormat.RAW, true);

        // Serialises capture submissions; finally releases the lock even when takePicture
        // throws.
        mTakePictureRequestLock.lock();
        try {
            mCamDevice.takePicture(builder.build());
        } catch (CamDeviceException e) {
            throw new InvalidOperationException("takePicture fail", e);
        } finally {
            mTakePictureRequestLock.unlock();
        }
    }

    @Override
    public int getMakerShootingMode() {
        // Fixed shooting-mode value for this maker, independent of capability or state.
        return 42;
    }

    @NonNull
    @Override
    public final List<MakerPrivateCommand> getAvailableMakerPrivateCommandsInternal() {
        // Only these two commands are advertised, and setPrivateCommandInternal accepts exactly
        // these.
        return List.of(MakerPrivateCommand.startMultiExposureMerge,
                MakerPrivateCommand.stopMultiExposureMerge);
    }

    @GuardedBy("this")
    @Override
    public int setPrivateCommandInternal(@NonNull MakerPrivateCommand privateCommand) {
        // Both merge commands return -1 and change no state. Any other command id throws
        // UnsupportedOperationException naming the command and this maker's tag. Per @GuardedBy,
        // callers hold this object's monitor.
        switch (privateCommand.commandId) {
            case REQUEST_START_MULTI_EXPOSURE_MERGE:
                return -1;
            case REQUEST_STOP_MULTI_EXPOSURE_MERGE:
                return -1;
            default:
                throw new UnsupportedOperationException("privateCommand: " + privateCommand
                        + " is not supported in " + getMakerTag());
        }
    }

    @NonNull
    @Override
    public HashMap<MakerPrivateKey<?>, PrivateKeyExecutor<Object>> getSupportedPrivateKeyExecutorMap() {
        // Built lazily on the first call from the base map plus MULTI_EXPOSURE_BLEND_MODE, then
        // cached, so later calls return the same map instance.
        if (mSupportedPrivateKeyExecutorMap == null) {
            mSupportedPrivateKeyExecutorMap = super.getSupportedPrivateKeyExecutorMap();
            // The value is accepted without any further action
            putPrivateKeyExecutor(MakerPrivateKey.MULTI_EXPOSURE_BLEND_MODE, value -> {});
        }
        return mSupportedPrivateKeyExecutorMap;
    }

    @Override
    public String getMakerTag() {
        return MULTI_EXPOSURE_PHOTO_TAG;
    }

    @Override
    public void initializeMaker(@NonNull CamCapability camCapability) {
        super.initializeMaker(camCapability);
        CLog.i(getMakerTag(), "initializeMaker E");
        // Taking and at once releasing mPictureProcessLock makes initialization wait until any
        // onPictureTaken still holding it has finished.
        mPictureProcessLock.lock();
        mPictureProcessLock.unlock();
        CLog.i(getMakerTag(), "initializeMaker X");
    }

    @Override
    public void releaseMaker(@NonNull CamCapability camCapability) {
        CLog.i(getMakerTag(), "releaseMaker");
        // Same wait as in initializeMaker, done before super.releaseMaker so that an in-flight
        // picture finishes before the base release runs.
        mPictureProcessLock.lock();
        mPictureProcessLock.unlock();
        super.releaseMaker(camCapability);
    }

    @Override
    public void sendCaptureAvailable(int sequenceId, @Nullable Long captureTimestamp) {
        // Every capture-available event, including the frame number forwarded by
        // onCaptureAvailable, reaches the client through this helper together with the current
        // device.
        MultiExposurePictureCallbackHelper.notifyCaptureAvailable(
                mMultiExposurePictureCallback, sequenceId, captureTimestamp, mCamDevice);
    }

    @Override
    public void preparePictureStreamConfig(@NonNull CamCapability camCapability,
                                              @NonNull DeviceConfiguration defaultDeviceCfg) {
        // Order matters: prepareRawPicStreamConfig reads the FIRST_UN_COMP size, so the YUV stream
        // must be recorded first.
        super.preparePictureStreamConfig(camCapability, defaultDeviceCfg);
        prepareFirstPicStreamConfig(camCapability, defaultDeviceCfg);
        prepareRawPicStreamConfig(camCapability, defaultDeviceCfg);
    }

    @Override
    public void prepareFirstPicStreamConfig(@NonNull CamCapability camCapability,
            @NonNull DeviceConfiguration defaultDeviceCfg) {
        PicCbImgSizeConfig picSizeForCb = defaultDeviceCfg.picCbImgSizeConfig;
        // With no callback image size config, no FIRST_UN_COMP stream is recorded here, which
        // leaves whatever earlier preparation put in place.
        if (picSizeForCb != null) {
            mMakerPicStreamConfig.putStreamInfo(CamDeviceRequestOptions.PictureRequestType.FIRST_UN_COMP,
                    new PictureStreamInfo(SemImageFormat.YUV_420_888, picSizeForCb, 2));
        }
    }

    @Override
    public void prepareRawPicStreamConfig(@NonNull CamCapability camCapability,
                                              @NonNull DeviceConfiguration defaultDeviceCfg) {
        List<SecStreamConfig> proRawStreamConfigs = camCapability.scalerCapability
                .getStreamConfigs(StreamConfigType.PRO_RAW_STREAM_CONFIGS, SecStreamConfig::parse);
        // Without pro-raw stream configs, the base class chooses the RAW stream instead.
        if (proRawStreamConfigs.isEmpty()) {
            super.prepareRawPicStreamConfig(camCapability, defaultDeviceCfg);
            return;
        }

        // requireNonNull throws NullPointerException if no FIRST_UN_COMP size was recorded, for
        // example when picCbImgSizeConfig was null and the base preparation set none.
        Size referenceSize = mMakerPicStreamConfig.getSizeForRequest(
                CamDeviceRequestOptions.PictureRequestType.FIRST_UN_COMP);
        SecStreamConfig closeRawSize =
                StreamConfigUtils.getNearestRawStreamConfig(proRawStreamConfigs, Objects.requireNonNull(referenceSize));
        // The pro-raw config that getNearestRawStreamConfig picks for the YUV reference size is
        // recorded as the FIRST_RAW stream.
        mMakerPicStreamConfig.putStreamInfo(CamDeviceRequestOptions.PictureRequestType.FIRST_RAW,
                new PictureStreamInfo(closeRawSize, 2, false));
    }
}
