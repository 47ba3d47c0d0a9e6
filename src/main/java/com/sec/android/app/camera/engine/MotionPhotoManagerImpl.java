/*
 * Feeds camera preview frames and stabilization metadata into a SemMotionPhotoComposer and hands
 * it the destination for each stored file. The composer and its BufferChannel are created in
 * startMotionPhoto. Frames then arrive through onPreviewFrame and onMotionPhotoVdisInfo, and each
 * capture queues a request id in prepareToStore. store() later takes the oldest id, passes the
 * output descriptor and blocks until onInfo reports that the store completed or was canceled.
 * Nearly all state is guarded by mLock, which the composer callbacks also take, and stop() tears
 * everything down and wakes any waiting store.
 */
package com.sec.android.app.camera.engine;

import android.content.ContentValues;
import android.graphics.ImageFormat;
import android.location.Location;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;
import android.util.Range;
import android.util.Size;
import android.view.Surface;

import com.samsung.android.apex.motionphoto.composer.BufferChannel;
import com.samsung.android.apex.motionphoto.composer.SemMotionPhotoComposer;
import com.samsung.android.apex.motionphoto.model.MPVdisMeta;
import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.MotionPhotoVdisInfoCallback;
import com.samsung.android.camera.core2.callback.PreviewCallback;
import com.samsung.android.camera.core2.container.MotionPhotoVdisInfo;
import com.sec.android.app.camera.interfaces.CameraAudioManager;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.interfaces.MotionPhotoManager;
import com.sec.android.app.camera.util.PackageUtil;
import com.sec.android.app.camera.util.PerformanceLog;
import com.sec.android.app.camera.util.Util;

import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import app.feature2.CameraConfigKey;
import app.feature2.CameraFeature;
import feature.FeatureChecker;

class MotionPhotoManagerImpl implements MotionPhotoManager, SemMotionPhotoComposer.OnInfoListener, InternalEngine.PreviewCallbackListener, MotionPhotoVdisInfoCallback {
    private static final String TAG = "MotionPhotoManager";

    /**
     * Values passed to setFpsFactor: 15 fps recording maps to 2 and 30 fps maps to 1, as chosen in
     * getRecordingFpsFactor.
     */
    private static final int FPS_FACTOR_15 = 2;
    private static final int FPS_FACTOR_30 = 1;
    private static final int RECORDING_COMPLETE_SOUND_DURATION = 450;
    /**
     * Threshold version of the apex package; at or above it audio recording is enabled, and the
     * recording-complete sound and haptic play.
     */
    private static final String APEX_PACKAGE_VERSION_SUPPORTING_AUDIO_RECORDING = "3.2.00";

    private final CameraSettings mCameraSettings;
    private final CommonEngine mEngine;
    /**
     * Maps each request id that a store() call is waiting on to its Condition; onInfo signals the
     * matching entry and stop() signals them all.
     */
    private final HashMap<Long, Condition> mStoreCompletedConditionDepot = new HashMap<>();
    /**
     * Ids returned by the composer in prepareToStore, taken oldest first by store(), so store
     * calls pair with prepareToStore calls in the same order.
     */
    private final Deque<Long> mRequestIds = new ArrayDeque<>();
    /**
     * Ids whose store-completed event arrived while store() was waiting; store() removes its own
     * id to decide whether to tag the file.
     */
    private final Set<Long> mStoredIds = new HashSet<>();

    private BufferChannel mBufferChannel;
    private SemMotionPhotoComposer mMotionPhotoComposer;
    private boolean mIsMotionPhotoStarted;
    /**
     * Not final so injectMock can replace it; store() creates its conditions from whichever lock
     * is current.
     */
    private ReentrantLock mLock = new ReentrantLock();
    /**
     * Deep-sleep time in microseconds, set in start() and subtracted from every timestamp sent to
     * the composer.
     */
    private long mTimeStampOffset;
    /**
     * Zero until the first forwarded frame, and reset to zero when FILTER mode starts;
     * prepareToStore falls back to it when no capture time is given.
     */
    private long mLastPreviewTimeStamp = 0;
    private boolean mIsAudioRecordingSupported = false;

    public MotionPhotoManagerImpl(CommonEngine engine) {
        mEngine = engine;
        mCameraSettings = mEngine.getCameraContext().getCameraSettings();
        checkMotionPhotoFeature();
    }

    /**
     * Leaves audio off when the package version is null, and otherwise turns it on when
     * compareVersion against the threshold returns zero or more.
     */
    private void checkMotionPhotoFeature() {
        String apexPackageVersion = PackageUtil.getPackageVersion(mEngine.getCameraContext().getApplicationContext(), "com.sec.android.app.apex");
        if (apexPackageVersion == null) {
            return;
        }

        if (PackageUtil.compareVersion(apexPackageVersion, APEX_PACKAGE_VERSION_SUPPORTING_AUDIO_RECORDING) >= 0) {
            mIsAudioRecordingSupported = true;
        }
    }

    @Override
    public Surface createSurface() {
        closeBufferChannel();

        Size fixedSurfaceSize = mEngine.getCameraContext().getPreviewManager().getFixedSurfaceSize();
        mBufferChannel = BufferChannel.of(fixedSurfaceSize.getWidth(), fixedSurfaceSize.getHeight());
        Log.i(TAG, "createSurface : " + fixedSurfaceSize + ", buffer : " + mBufferChannel);
        return mBufferChannel.getSurface();
    }

    private void closeBufferChannel() {
        if (mBufferChannel != null) {
            Log.i(TAG, "closeBufferChannel : " + mBufferChannel);
            mBufferChannel.close();
            mBufferChannel = null;
        }
    }

    @Override
    public Mode getCurrentMode() {
        if (!mEngine.getCameraContext().getShootingModeFeature().isMotionPhotoSupported()) {
            return Mode.OFF;
        } else if (mEngine.isEffectProcessorActivated()) {
            return Mode.FILTER;
        } else if (mEngine.getCapability().isBeautyInHalSupported()) {
            return Mode.SURFACE;
        } else {
            return Mode.PREVIEW_CALLBACK;
        }
    }

    /**
     * Replaces mLock; a call already holding the old lock keeps it, so conditions made before and
     * after the swap belong to different locks.
     */
    public void injectMock(ReentrantLock lock) {
        mLock = lock;
    }

    @Override
    public boolean isAudioRecordingSupported() {
        return mIsAudioRecordingSupported;
    }

    @Override
    public boolean isEnabled() {
        return isMotionPhotoAvailable() && getCurrentMode() == Mode.PREVIEW_CALLBACK;
    }

    @Override
    public boolean isMotionPhotoAvailable() {
        if (!mEngine.getCameraContext().getShootingModeFeature().isMotionPhotoSupported()) {
            return false;
        } else if (mCameraSettings.get(CameraSettings.Key.MOTION_PHOTO) == 0) {
            return false;
        } else if (mCameraSettings.isAttachMode()) {
            return false;
        }
        return true;
    }

    @Override
    public void onInfo(int what, int ext1, int ext2, Object o) {
        mLock.lock();
        try {
            Log.i(TAG, "onInfo - what " + what + " ext1 " + ext1 + " data " + o);

            switch (what) {
                case 10019:
                case 10020:
                    handleApexCaptureDone();
                    break;
                case 10008:
                    Log.i(TAG, "onInfo : recorder started");
                    handleApexRecorderStarted();
                    break;
                case 10009:
                    Log.i(TAG, "onInfo : recorder stopped");
                    break;
                case 10010:
                    Log.i(TAG, "onInfo : store completed");
                    // Records the id only when a store() is waiting for it, so ids nobody waits on
                    // never pile up in mStoredIds.
                    if (mStoreCompletedConditionDepot.containsKey(((Bundle) o).getLong("id"))) {
                        mStoredIds.add(((Bundle) o).getLong("id"));
                    }
                    // Both completion and cancellation signal the waiter; store() tells them apart
                    // by whether its id reached mStoredIds.
                    signalToStoreCompletedCondition((Bundle) o);
                    break;
                case 10011:
                    Log.w(TAG, "onInfo : store canceled ");
                    signalToStoreCompletedCondition((Bundle) o);
                    break;
                default:
                    break;
            }
        } catch (RemoteException re) {
            Log.e(TAG, "onInfo - process fail for callback " + re);
        } finally {
            mLock.unlock();
        }

        Log.d(TAG, "onInfo - what " + what + " ext1 " + ext1 + " data " + o + " EXIT ");
    }

    @Override
    public void onMotionPhotoVdisInfo(Long presentationTimeStamp, MotionPhotoVdisInfo motionPhotoVdisInfo, CamDevice camDevice) {
        mLock.lock();
        try {
            if (mBufferChannel != null) {
                MPVdisMeta vdisMeta = new MPVdisMeta.Builder()
                        .setAeTargetFpsRange(motionPhotoVdisInfo.a())
                        .setCameraType(motionPhotoVdisInfo.b())
                        .setExposureTime(motionPhotoVdisInfo.c())
                        .setFrameDuration(motionPhotoVdisInfo.d())
                        .setRollingShutterSkew(motionPhotoVdisInfo.e())
                        .setSensorName(motionPhotoVdisInfo.f())
                        .setStatisticsGyroHistoryInfo(motionPhotoVdisInfo.g())
                        .setStatisticsOisHallInfo(motionPhotoVdisInfo.h())
                        .setTimeStamp(motionPhotoVdisInfo.i())
                        .setZoomRatio(motionPhotoVdisInfo.j())
                        .build();
                mBufferChannel.sendMetadata(vdisMeta);
            }
        } finally {
            mLock.unlock();
        }
    }

    @Override
    public void onPreviewFrame(CamDevice camDevice, ByteBuffer buffer, PreviewCallback.DataInfo info) {
        mLock.lock();
        try {
            if (mBufferChannel != null) {
                if (mLastPreviewTimeStamp == 0) {
                    Log.d(TAG, "onPreviewFrame : first preview frame received");
                }
                // Kept for prepareToStore, which uses it when a capture has no time of its own.
                mLastPreviewTimeStamp = info.b();
                mBufferChannel.send(buffer, mLastPreviewTimeStamp / 1000 - mTimeStampOffset);
            }
        } finally {
            mLock.unlock();
        }
    }

    @Override
    public void prepareToStore(Long timeStamp, int orientation, Location location) {
        mLock.lock();
        try {
            if (mMotionPhotoComposer != null) {
                Log.v(TAG, "prepareToStore : " + timeStamp);
                // A timestamp of 5,000,000,000 with an offset of 1,000,000 gives 5,000,000 −
                // 1,000,000 = 4,000,000.
                long prevVideoTimeStamp = timeStamp == null ? 0 : timeStamp / 1000 - mTimeStampOffset;

                if (prevVideoTimeStamp == 0 && mLastPreviewTimeStamp != 0) {
                    prevVideoTimeStamp = mLastPreviewTimeStamp / 1000 - mTimeStampOffset;
                }
                long requestId = mMotionPhotoComposer.store(orientation, prevVideoTimeStamp, location);
                Log.i(TAG, "prepareStore : MotionPhotoComposer store id(" + requestId + ")");

                mRequestIds.add(requestId);
            } else {
                Log.e(TAG, "prepareStore : Returned, because MotionPhotoComposer is released");
            }
        } catch (RemoteException re) {
            Log.e(TAG, "prepareStore fail - " + re);
        } finally {
            mLock.unlock();
        }
    }

    /**
     * Must run before frames arrive. elapsedRealtime minus uptimeMillis is the time spent in deep
     * sleep, and multiplying by 1000 turns milliseconds into microseconds, so 5,000 ms against
     * 4,000 ms gives 1,000,000.
     */
    public void start() {
        mTimeStampOffset = (SystemClock.elapsedRealtime() - SystemClock.uptimeMillis()) * 1000;
        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_MOTION_PHOTO_VDIS)) {
            mEngine.registerPreviewCallbackListener(this);
        }
    }

    @Override
    public boolean startMotionPhoto() {
        mLock.lock();
        try {
            if (!mIsMotionPhotoStarted) {
                mIsMotionPhotoStarted = true;
                Mode currentMode = getCurrentMode();
                Size fixedSurfaceSize = mEngine.getCameraContext().getPreviewManager().getFixedSurfaceSize();
                prepareStartMotionPhoto(currentMode, fixedSurfaceSize);
                Log.i(TAG, "startMotionPhoto : " + fixedSurfaceSize + ", buffer : " + mBufferChannel + ", mode : " + currentMode);
                String camId = mCameraSettings.getCameraFacing() == 1 ? "front" : "rear";
                boolean saveAsFlipped = mCameraSettings.getCameraFacing() == 1 && mCameraSettings.get(CameraSettings.Key.SAVE_AS_FLIPPED) == 1;

                // setAllocPreviewBuffer is false only in FILTER mode, where the effect controller
                // writes frames into the channel surface (see handleApexRecorderStarted).
                mMotionPhotoComposer.start(new SemMotionPhotoComposer.Parameters.Builder().setPreviewSize(fixedSurfaceSize.getWidth(), fixedSurfaceSize.getHeight())
                        .setPreviewFpsRange(getPreviewFpsRange())
                        .setFpsFactor(getRecordingFpsFactor())
                        .setEffectRecording(currentMode == Mode.FILTER)
                        .setUseIntrinsicTimestamp(true)
                        .setAllocPreviewBuffer(currentMode != Mode.FILTER)
                        .setSaveAsFlipped(saveAsFlipped)
                        .set("cam-id", camId)
                        .set("capture-heif", mCameraSettings.get(CameraSettings.Key.HEIF) == 1)
                        .set("audio-enable", mIsAudioRecordingSupported)
                        .set("capture-button-sound-duration", RECORDING_COMPLETE_SOUND_DURATION)
                        .set("support-p3", mEngine.getCapability().isColorSpaceModeDisplayP3Supported())
                        .set("maintenance-mode", Util.isMaintenanceUser())
                        .build());
                return true;
            } else {
                Log.w(TAG, "startMotionPhoto return : already started");
                return false;
            }
        } catch (RemoteException re) {
            Log.e(TAG, "startMotionPhoto fail - " + re);
            prepareStopMotionPhoto();
            return false;
        } finally {
            mLock.unlock();
        }
    }

    /**
     * Removes the listener added in start(), then stops and releases the composer under the lock.
     */
    public void stop() {
        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_MOTION_PHOTO_VDIS)) {
            mEngine.unregisterPreviewCallbackListener(this);
        }
        mLock.lock();
        try {
            Log.i(TAG, "stop");
            if (mMotionPhotoComposer == null) {
                closeBufferChannel();
                return;
            }

            stopMotionPhoto();
            mMotionPhotoComposer.release();
            mMotionPhotoComposer.setOnInfoListener(null);
            mMotionPhotoComposer = null;

            // Condition.signal requires holding mLock. Waking every pending store() lets it
            // return, and because its id is absent from mStoredIds it skips tagging.
            mStoreCompletedConditionDepot.values().forEach(Condition::signal);
            mRequestIds.clear();
            mStoreCompletedConditionDepot.clear();
            closeBufferChannel();
        } finally {
            mLock.unlock();
        }
    }

    @Override
    public boolean stopMotionPhoto() {
        mLock.lock();
        try {
            if (mMotionPhotoComposer != null && mIsMotionPhotoStarted) {
                prepareStopMotionPhoto();
                mMotionPhotoComposer.stop();
                return true;
            } else {
                Log.w(TAG, "stopMotionPhoto return : not started");
                return false;
            }
        } catch (RemoteException re) {
            Log.e(TAG, "stopMotionPhoto failed : " + re);
            return true;
        } finally {
            mLock.unlock();
        }
    }

    @Override
    public void store(ContentValues contentValues, ParcelFileDescriptor pfd) {
        mLock.lock();
        try {
            if (mMotionPhotoComposer != null) {
                PerformanceLog.log("Capture - StoreMotionPhoto", true);
                // Created from mLock so that await() releases the lock while waiting, which lets
                // onInfo take it and signal.
                Condition storeCompletedCondition = mLock.newCondition();

                long id = mRequestIds.getFirst();
                Log.i(TAG, "store id " + id);
                mRequestIds.removeFirst();
                // Registered before setStoreData so that a quick completion event finds its
                // condition.
                mStoreCompletedConditionDepot.put(id, storeCompletedCondition);

                Bundle bundle = new Bundle();
                bundle.putLong("id", id);
                bundle.putParcelable("key-value", contentValues);
                bundle.putParcelable("pfd", pfd);
                mMotionPhotoComposer.setStoreData(bundle);

                // Signals come from store completed, store canceled, or stop(). The file is tagged
                // only when store completed signals within 10 seconds.
                if (storeCompletedCondition.await(10, TimeUnit.SECONDS) && mStoredIds.remove(id)) {
                    contentValues.put("sef_file_type", 2608);
                } else {
                    Log.w(TAG, "store : wait timeout or not stored");
                }
                // Removing the entry after the wait keeps the depot holding only live waiters.
                mStoreCompletedConditionDepot.remove(id);
            } else {
                Log.e(TAG, "store : Returned, because MotionPhotoComposer is released");
            }
        } catch (RemoteException | InterruptedException re) {
            Log.e(TAG, "store fail - " + re);
            // Restores the interrupt flag, which await clears when it throws InterruptedException.
            if (re instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
        } finally {
            mLock.unlock();
            PerformanceLog.log("Capture - StoreMotionPhoto", false);
        }
    }

    /**
     * Only 15 and 30 fps are accepted; any other configured value throws IllegalArgumentException
     * out of startMotionPhoto, and the finally there still unlocks.
     */
    private int getRecordingFpsFactor() {
        switch (FeatureChecker.getIntValue(CameraConfigKey.MOTION_PHOTO_RECORDING_FPS)) {
            case 15:
                return FPS_FACTOR_15;
            case 30:
                return FPS_FACTOR_30;
            default:
                throw new IllegalArgumentException("not supported motion photo recording fps : " + FeatureChecker.getIntValue(CameraConfigKey.MOTION_PHOTO_RECORDING_FPS));
        }
    }

    /**
     * In FILTER mode with a known effect range, that range is used as is. Otherwise the configured
     * minimum for the active facing is paired with a fixed maximum of 30, so a minimum of 15 gives
     * {15, 30}.
     */
    private int[] getPreviewFpsRange() {
        Range<Integer> effectPreviewFpsRange = mEngine.getCapability().getAvailableEffectPreviewFpsRange();

        if (getCurrentMode() == Mode.FILTER && effectPreviewFpsRange != null) {
            return new int[]{effectPreviewFpsRange.getLower(), effectPreviewFpsRange.getUpper()};
        } else {
            if (mCameraSettings.getCameraFacing() == 1) {
                return new int[]{FeatureChecker.getIntValue(CameraConfigKey.FRONT_CAMERA_PREVIEW_FPS_MIN), 30};
            } else {
                return new int[]{FeatureChecker.getIntValue(CameraConfigKey.CAMERA_PREVIEW_FPS_MIN), 30};
            }
        }
    }

    /**
     * In FILTER mode, starts effect recording into the channel's surface once the composer reports
     * that its recorder started.
     */
    private void handleApexRecorderStarted() throws RemoteException {
        if (mMotionPhotoComposer == null) {
            Log.e(TAG, "handleApexInfoRecorderStarted : MotionPhotoComposer is released");
            return;
        }

        if (getCurrentMode() == Mode.FILTER) {
            mEngine.getEffectController().startRecording(mBufferChannel.getSurface());
        }
    }

    /**
     * The sound and the haptic play only when audio recording is supported.
     */
    private void handleApexCaptureDone() {
        if (!mIsAudioRecordingSupported) {
            return;
        }

        mEngine.getCameraContext().getCameraAudioManager().playSound(CameraAudioManager.SoundId.MOTION_PHOTO_RECORDING_COMPLETE, 0);
        mEngine.getCameraContext().playHaptic(CameraContext.HapticPattern.VIDEO_RECORD);
    }

    /**
     * Creates the composer on first use and keeps it until stop(). PREVIEW_CALLBACK and FILTER get
     * a fresh channel, RGBA for FILTER and YUV_420_888 otherwise, while SURFACE reuses whatever
     * channel createSurface made. In every mode the current channel is handed to the composer.
     */
    private void prepareStartMotionPhoto(Mode mode, Size surfaceSize) {
        if (mMotionPhotoComposer == null) {
            mMotionPhotoComposer = SemMotionPhotoComposer.Factory.create(mEngine.getCameraContext().getApplicationContext(), "CameraMotionPhotoComposerReferenceTag");
            mMotionPhotoComposer.setOnInfoListener(this);
        }

        if (mode == Mode.PREVIEW_CALLBACK) {
            mEngine.registerPreviewCallbackListener(this);
        }

        if (mode == Mode.PREVIEW_CALLBACK || mode == Mode.FILTER) {
            closeBufferChannel();
            int bufferFormat = (getCurrentMode() == Mode.FILTER ? ImageFormat.FLEX_RGBA_8888 : ImageFormat.YUV_420_888);
            mBufferChannel = BufferChannel.of(surfaceSize.getWidth(), surfaceSize.getHeight(), bufferFormat);
        }

        if (getCurrentMode() == Mode.FILTER) {
            mLastPreviewTimeStamp = 0;
        }

        mMotionPhotoComposer.setBufferChannel(mBufferChannel);

        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_MOTION_PHOTO_VDIS)) {
            mEngine.getCallbackManager().setMotionPhotoVdisCallback(this);
        }
    }

    private void prepareStopMotionPhoto() {
        // The flag is cleared first, so startMotionPhoto can run again even if the composer's stop
        // fails afterwards.
        mIsMotionPhotoStarted = false;
        Log.i(TAG, "stopMotionPhoto");
        mEngine.unregisterPreviewCallbackListener(this);

        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_MOTION_PHOTO_VDIS)) {
            mEngine.getCallbackManager().setMotionPhotoVdisCallback(null);
        }
    }

    /**
     * A missing condition means no store() is waiting for that id, as happens after a timeout, so
     * the event is only logged.
     */
    private void signalToStoreCompletedCondition(Bundle bundle) {
        long id = bundle.getLong("id");
        Condition storeCompletedCondition = mStoreCompletedConditionDepot.get(id);
        if (storeCompletedCondition != null) {
            storeCompletedCondition.signal();
        } else {
            Log.w(TAG, "signalToStoreCompletedCondition : storeCompletedCondition is null");
        }
    }
}
