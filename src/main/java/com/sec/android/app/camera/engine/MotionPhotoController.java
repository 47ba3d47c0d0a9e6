/*
 * Drives motion-photo capture: it starts and stops a SemMotionPhotoComposer session and feeds it
 * preview frames, then hands each captured still over to be merged with its clip. The composer's
 * onInfo events set up the frame path and signal when stores finish. In normal mode, preview
 * frames reach the composer through an ApexRecordingProxyWrapper; in effect mode, the effect
 * controller records into the composer's surface instead. Callers first call prepareStore, which
 * asks the composer for an id, and then store, which blocks until onInfo signals that id or ten
 * seconds pass. One ReentrantLock guards all shared state across these threads.
 */
package com.sec.android.app.camera.engine;

import android.content.ContentValues;
import android.graphics.ImageFormat;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;
import android.util.Range;
import android.util.Size;
import android.view.Surface;

import b3.d_2;
import b3.h_2;

import com.samsung.android.apex.motionphoto.composer.SemApexRecordingProxy;
import com.samsung.android.apex.motionphoto.composer.SemMotionPhotoComposer;
import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.PreviewCallback;
import com.sec.android.app.camera.interfaces.CameraAudioManager;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.provider.CameraLocationManager;
import com.sec.android.app.camera.util.PackageUtil;
import com.sec.android.app.camera.util.PerformanceLog;
import com.sec.android.app.camera.util.Util;

import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

class MotionPhotoController implements SemMotionPhotoComposer.OnInfoListener, InternalEngine.PreviewCallbackListener {
    private static final String TAG = "MotionPhotoController";

    private static final String APEX_PACKAGE_VERSION_SUPPORTING_AUDIO_RECORDING = "3.2.00";
    /**
     * Divisors chosen by getRecordingFpsFactor: a recording rate of 15 gives 2 and a rate of 30
     * gives 1.
     */
    private static final int FPS_FACTOR_15 = 2;
    private static final int FPS_FACTOR_30 = 1;
    private static final int RECORDING_COMPLETE_SOUND_DURATION = 450;
    private final CommonEngine mEngine;
    private final CameraSettings mCameraSettings;
    /**
     * Maps a store id to the Condition its store call is waiting on; entries live only while that
     * call waits, or until stop clears them.
     */
    private final HashMap<Long, Condition> mStoreCompletedConditionDepot = new HashMap<>();
    /**
     * Ids returned by the composer in prepareStore, taken oldest first by store, so the nth store
     * pairs with the nth prepareStore.
     */
    private final Deque<Long> mRequestIds = new ArrayDeque<>();
    private boolean mIsAudioRecordingSupported;
    private boolean mIsMotionPhotoStarted;
    private SemMotionPhotoComposer mMotionPhotoComposer;
    /**
     * Set by start in microseconds; it is subtracted from each preview timestamp after dividing it
     * by 1000.
     */
    private long mTimeStampOffset;
    /**
     * Not final because injectMock can swap it; every Condition here comes from it, and await
     * releases it so onInfo can signal.
     */
    private ReentrantLock mLock = new ReentrantLock();
    private ApexRecordingProxyWrapper mProxyWrapper;
    /**
     * Holds 0 until the first frame reaches the current proxy; releaseApexRecordingProxy resets it
     * to 0.
     */
    private long mLastPreviewTimeStamp = 0;
    /**
     * Captured in startMotionPhoto; it picks the frame path, the fps range and the buffer
     * allocation for the session.
     */
    private boolean mIsEffectMode;
    public MotionPhotoController(CommonEngine engine) {
        mEngine = engine;
        mCameraSettings = mEngine.getCameraContext().getCameraSettings();
        // Runs once, so audio support reflects the helper package as installed when the controller
        // was built.
        checkMotionPhotoFeature();
    }

    private void checkMotionPhotoFeature() {
        // A null version, such as when the package is absent, leaves audio support false.
        String version = PackageUtil.getPackageVersion(mEngine.getCameraContext().getApplicationContext(),
                "com.sec.android.app.apex");
        if (version != null) {
            if (PackageUtil.compareVersion(version, APEX_PACKAGE_VERSION_SUPPORTING_AUDIO_RECORDING) >= 0) {
                mIsAudioRecordingSupported = true;
            }
        }
    }

    /**
     * With effect mode on and an effect range available, that range is used; otherwise facing 1
     * gets 7 to 30 and any other facing gets 10 to 30.
     */
    private int[] getPreviewFpsRange() {
        Range<Integer> effectPreviewFpsRange = mEngine.getCapability().getAvailableEffectPreviewFpsRange();
        if (mIsEffectMode && effectPreviewFpsRange != null) {
            return new int[]{
                    effectPreviewFpsRange.getLower(),
                    effectPreviewFpsRange.getUpper()
            };
        }
        // front camera
        if (mCameraSettings.getCameraFacing() == 1) {
            return new int[]{7, 30};
        }
        return new int[]{10, 30};
    }

    private int getRecordingFpsFactor() {
        // Any value other than 15 or 30 throws, and startMotionPhoto does not catch this
        // exception.
        switch (d_2.b(h_2.MOTION_PHOTO_RECORDING_FPS)) {
            case 15:
                return FPS_FACTOR_15;
            case 30:
                return FPS_FACTOR_30;
            default:
                throw new IllegalArgumentException("not supported motion photo recording fps : "
                        + d_2.b(h_2.MOTION_PHOTO_RECORDING_FPS));
        }
    }

    /**
     * Plays the completion sound and haptic only when audio recording is supported.
     */
    private void handleApexCaptureDone() {
        if (!mIsAudioRecordingSupported) {
            return;
        }
        mEngine.getCameraContext().getCameraAudioManager()
                .playSound(CameraAudioManager.SoundId.MOTION_PHOTO_RECORDING_COMPLETE, 0);
        mEngine.getCameraContext().playHaptic(CameraContext.HapticPattern.VIDEO_RECORD);
    }

    /**
     * Effect mode passes the composer's surface to the effect controller. Otherwise a proxy is
     * built from the composer token, and from then on onPreviewFrame pushes frames through it. A
     * RemoteException from either path reaches onInfo's catch.
     */
    private void handleApexRecorderStarted() throws RemoteException {
        if (mMotionPhotoComposer == null) {
            Log.e(TAG, "handleApexInfoRecorderStarted : MotionPhotoComposer is released");
            return;
        }
        if (mIsEffectMode) {
            Surface mpcSurface = mMotionPhotoComposer.getSurface();
            mEngine.getEffectController().startRecording(mpcSurface);
        } else {
            mProxyWrapper = ApexRecordingProxyWrapper.newInstance(mMotionPhotoComposer.getToken());
        }
    }

    private void releaseApexRecordingProxy() {
        if (mProxyWrapper != null) {
            mProxyWrapper.release();
            mProxyWrapper = null;
            // Zeroing this makes the next proxy log its first frame again, and it keeps
            // prepareStore from reusing a timestamp from the ended session.
            mLastPreviewTimeStamp = 0;
        }
    }

    /**
     * Wakes the store call waiting on the bundle's id. If no entry exists, for example after that
     * store timed out and removed it, only a warning is logged.
     */
    private void signalToStoreCompletedCondition(Bundle params) {
        long id = params.getLong("id");
        Condition storeCompletedCondition = mStoreCompletedConditionDepot.get(id);
        if (storeCompletedCondition != null) {
            storeCompletedCondition.signal();
        } else {
            Log.w(TAG, "signalToStoreCompletedCondition : storeCompletedCondition is null");
        }
    }

    /**
     * Replaces the guard lock. Conditions created after this come from the new lock, so the swap
     * must happen before any other thread uses the controller.
     */
    public void injectMock(ReentrantLock lock) {
        mLock = lock;
    }

    public boolean isAudioRecordingSupported() {
        return mIsAudioRecordingSupported;
    }

    // interface of InternalEngine.PreviewCallbackListener
    @Override
    public boolean isEnabled() {
        return isMotionPhotoEnabled();
    }

    /**
     * All three checks must pass: the shooting mode supports it, the MOTION_PHOTO setting is
     * non-zero, and attach mode is off.
     */
    public boolean isMotionPhotoEnabled() {
        if (!mEngine.getCameraContext().getShootingModeFeature().isMotionPhotoSupported()) {
            return false;
        }
        if (mCameraSettings.get(CameraSettings.Key.MOTION_PHOTO) == 0) {
            return false;
        }
        if (mCameraSettings.isAttachMode()) {
            return false;
        }

        return true;
    }

    // interface of SemMotionPhotoComposer.OnInfoListener
    @Override
    public void onInfo(int what, int ext1, int ext2, Object data) {
        // Signal requires holding the lock that made the Condition, so the lock is taken here
        // before any handler runs.
        mLock.lock();
        try {
            Log.i(TAG, "onInfo - what " + what + " ext1 " + ext1 + " data " + data);
            // Event codes dispatch to a handler: recorder-start setup, proxy release, signalling a
            // waiting store, and the capture-done sound; all other codes are ignored.
            switch (what) {
                case 10008:
                    handleApexRecorderStarted();
                    break;
                case 10009:
                    releaseApexRecordingProxy();
                    break;
                case 10010:
                case 10011:
                    signalToStoreCompletedCondition((Bundle) data);
                    break;
                case 10019:
                case 10020:
                    handleApexCaptureDone();
                    break;
                default:
                    break;
            }
        } catch (RemoteException e) {
            Log.e(TAG, "onInfo - process fail for callback " + e);
        } finally {
            mLock.unlock();
        }
    }

    // interface of InternalEngine.PreviewCallbackListener
    @Override
    public void onPreviewFrame(CamDevice camDevice, ByteBuffer buffer, PreviewCallback.DataInfo dataInfo) {
        mLock.lock();
        try {
            // Frames arriving before handleApexRecordingProxy creates a proxy, or after it is
            // released, are dropped.
            if (mProxyWrapper != null) {
                if (mLastPreviewTimeStamp == 0) {
                    Log.d(TAG, "onPreviewFrame : first preview frame received");
                }
                mLastPreviewTimeStamp = dataInfo.b();
                // Example: with an offset of 800,000 and dataInfo.b() at 3,000,000,000, the queued
                // timestamp is 3,000,000 − 800,000 = 2,200,000.
                mProxyWrapper.queueBuffer(buffer,
                        ImageFormat.YUV_420_888,
                        (mLastPreviewTimeStamp / 1000L) - mTimeStampOffset);
            }
        } finally {
            mLock.unlock();
        }
    }

    /**
     * Passing 0 means "use the latest frame": the last queued value is converted if one exists, or
     * 0 is sent. Any other value is converted like a preview frame. A null argument fails when it
     * is unboxed for the comparison.
     */
    public void prepareStore(Long currentPreviewTimeStamp) {
        mLock.lock();
        try {
            if (mMotionPhotoComposer != null) {
                long timeStamp;
                if (currentPreviewTimeStamp == 0 && mLastPreviewTimeStamp > 0) {
                    timeStamp = (mLastPreviewTimeStamp / 1000L) - mTimeStampOffset;
                } else if (currentPreviewTimeStamp == 0) {
                    timeStamp = currentPreviewTimeStamp;
                } else {
                    timeStamp = (currentPreviewTimeStamp / 1000L) - mTimeStampOffset;
                }
                long id = mMotionPhotoComposer.store(
                        mEngine.getOrientationForCapture(),
                        timeStamp,
                        CameraLocationManager.getInstance(mEngine.getCameraContext()).getLocationForCapture());
                Log.i(TAG, "prepareStore : MotionPhotoComposer store id(" + id + ")");
                // The id is queued so that the matching store call can wait on it.
                mRequestIds.add(id);
            } else {
                Log.e(TAG, "prepareStore : Returned, because MotionPhotoComposer is released");
            }
        } catch (RemoteException e) {
            Log.e(TAG, "prepareStore fail - " + e);
        } finally {
            mLock.unlock();
        }
    }

    public void start() {
        // The gap between elapsedRealtime and uptimeMillis, scaled from milliseconds to
        // microseconds. Example: 5000 and 4200 give 800,000.
        mTimeStampOffset = (SystemClock.elapsedRealtime() - SystemClock.uptimeMillis()) * 1000;
        mEngine.registerPreviewCallbackListener(this);
    }

    public void startMotionPhoto() {
        mLock.lock();
        try {
            // Repeated calls while a session is running do nothing. The composer is created once
            // and reused across stop and start, until stop releases it.
            if (!mIsMotionPhotoStarted) {
                Log.i(TAG, "startMotionPhoto");
                mIsMotionPhotoStarted = true;
                if (mMotionPhotoComposer == null) {
                    mMotionPhotoComposer = SemMotionPhotoComposer.Factory.create(mEngine.getCameraContext().getApplicationContext(),
                            "CameraMotionPhotoComposerReferenceTag");
                    mMotionPhotoComposer.setOnInfoListener(this);
                }
                // Read again on each start, so a session follows the current effect-processor
                // state.
                mIsEffectMode = mEngine.isEffectProcessorActivated();
                Size size = mEngine.getCameraContext().getPreviewManager().getFixedSurfaceSize();
                String camId = (mCameraSettings.getCameraFacing() == 1) ? "front" : "rear";
                // Flipping applies only when facing is 1 and SAVE_AS_FLIPPED is 1.
                boolean flip = mCameraSettings.getCameraFacing() == 1 && mCameraSettings.get(CameraSettings.Key.SAVE_AS_FLIPPED) == 1;
                mMotionPhotoComposer.start(new SemMotionPhotoComposer.Parameters.Builder()
                        .setPreviewSize(size.getWidth(), size.getHeight())
                        .setPreviewFpsRange(getPreviewFpsRange())
                        .setFpsFactor(getRecordingFpsFactor())
                        .setEffectRecording(mIsEffectMode)
                        .setUseIntrinsicTimestamp(true)
                        .setAllocPreviewBuffer(!mIsEffectMode)
                        .setSaveAsFlipped(flip)
                        .set("cam-id", camId)
                        .set("capture-heif", mCameraSettings.get(CameraSettings.Key.HEIF) == 1)
                        .set("audio-enable", mIsAudioRecordingSupported)
                        .set("capture-button-sound-duration", RECORDING_COMPLETE_SOUND_DURATION)
                        .set("support-p3", mEngine.getCapability().isColorSpaceModeDisplayP3Supported())
                        .set("maintenance-mode", Util.isMaintenanceUser())
                        .build());
            }
        } catch (RemoteException e) {
            Log.e(TAG, "startMotionPhoto fail - " + e);
        } finally {
            mLock.unlock();
        }
    }

    public void stop() {
        // Unregistered before the lock is taken, so that no new preview callbacks are delivered
        // while teardown runs.
        mEngine.unregisterPreviewCallbackListener(this);
        mLock.lock();
        try {
            Log.i(TAG, "stop");
            if (mMotionPhotoComposer == null) {
                return;
            }
            // ReentrantLock lets stopMotionPhoto lock again while this thread already holds the
            // lock.
            stopMotionPhoto();
            releaseApexRecordingProxy();
            mMotionPhotoComposer.release();
            mMotionPhotoComposer.setOnInfoListener(null);
            mMotionPhotoComposer = null;
            // Wakes every store still waiting. Each waiting store's await then returns true, and
            // it puts the file type into its values after the lock is released.
            mStoreCompletedConditionDepot.values().forEach(Condition::signal);
            mRequestIds.clear();
            mStoreCompletedConditionDepot.clear();
        } finally {
            mLock.unlock();
        }
    }

    public void stopMotionPhoto() {
        mLock.lock();
        try {
            // Repeated calls do nothing until the next startMotionPhoto.
            if (mMotionPhotoComposer != null && mIsMotionPhotoStarted) {
                Log.i(TAG, "stopMotionPhoto");
                mIsMotionPhotoStarted = false;
                if (mEngine.isEffectProcessorActivated()) {
                    mEngine.getEffectController().stopRecording();
                }
                mMotionPhotoComposer.stop();
            }
        } catch (RemoteException e) {
            Log.e(TAG, "stopMotionPhoto failed : " + e.toString());
        } finally {
            mLock.unlock();
        }
    }

    /**
     * Precondition: prepareStore must already have queued an id. Otherwise getFirst throws
     * NoSuchElementException, which the catch does not handle.
     */
    public void store(ContentValues cv, ParcelFileDescriptor pfd) {
        mLock.lock();
        try {
            long id;
            if (mMotionPhotoComposer != null) {
                PerformanceLog.log("Capture - StoreMotionPhoto", true);
                Condition storeCompletedCondition = mLock.newCondition();
                id = mRequestIds.getFirst();
                Log.i(TAG, "store id " + id);
                mRequestIds.removeFirst();
                // Registered before setStoreData so the completion signal from onInfo can find
                // this condition.
                mStoreCompletedConditionDepot.put(id, storeCompletedCondition);
                Bundle data = new Bundle();
                data.putLong("id", id);
                data.putParcelable("key-value", cv);
                data.putParcelable("pfd", pfd);
                mMotionPhotoComposer.setStoreData(data);
                // Waits until onInfo signals this id, stop signals it, or 10 seconds pass. The
                // wait releases mLock, so onInfo can take the lock and signal.
                boolean waited = storeCompletedCondition.await(10L, TimeUnit.SECONDS);
                if (waited) {
                    // Only a signalled wait marks the values with this file type; on timeout, cv
                    // is left unchanged.
                    cv.put("sef_file_type", 2608);
                } else {
                    Log.w(TAG, "store : wait timeout");
                }
                // Removed whether or not the wait succeeded, so a late signal for this id only
                // logs a warning.
                mStoreCompletedConditionDepot.remove(id);
            } else {
                Log.e(TAG, "store : Returned, because MotionPhotoComposer is released");
            }
        } catch (RemoteException | InterruptedException e) {
            Log.e(TAG, "store fail - " + e);
        } finally {
            mLock.unlock();
            PerformanceLog.log("Capture - StoreMotionPhoto", false);
        }
    }

    /**
     * Thin holder for the proxy built from the composer token. The controller creates it when the
     * recorder starts and drops its reference right after release.
     */
    public static class ApexRecordingProxyWrapper {
        private static final String TAG = "ApexRecordingProxyWrapper";
        private SemApexRecordingProxy mProxy;

        private ApexRecordingProxyWrapper(int token) {
            mProxy = new SemApexRecordingProxy(token);
        }

        public static ApexRecordingProxyWrapper newInstance(int token) {
            return new ApexRecordingProxyWrapper(token);
        }

        public void queueBuffer(ByteBuffer buffer, int format, long timestamp) {
            boolean result = mProxy.queueBuffer(buffer, format, timestamp);
            if (!result) {
                // A false result only logs, so frames the proxy rejects are skipped silently and
                // capture continues.
                Log.d(TAG, "queueBuffer : result is false");
            }
        }

        public void release() {
            mProxy.release();
            // After release the proxy is null, so this wrapper must not queue any more buffers.
            mProxy = null;
        }
    }

}
