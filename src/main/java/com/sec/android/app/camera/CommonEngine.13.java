/*
 * Handles shutter press and release for each camera shooting mode and routes the JPEG data that
 * comes back. ShootingModeManager decides from the shooting mode whether an event starts or stops
 * a burst, panorama, action, drama, golf or single capture, mostly by calling engine schedule
 * methods. onPictureTaken then saves the bytes on a background thread, sends message 3 or 7 to
 * mStateMessageHandler, and restores focus and AE/AWB locks. Flags kept across presses (panorama,
 * action shot, dual-mode async first capture, the static light-PIP count) pair each start with its
 * stop. Press and release act only when no capture or preview start is running and the state id is
 * 4.
 */
package com.sec.android.app.camera;

import android.location.Location;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import com.sec.android.seccamera.SecCamera;
import com.sec.android.secmediarecorder.SecMediaRecorder;

public class CommonEngine implements SurfaceHolder.Callback, CameraSettings.OnCameraSettingsChangedObserver,
        SecMediaRecorder.OnErrorListener, SecMediaRecorder.OnInfoListener {

    /**
     * Activity that supplies settings callbacks, menu dimming, key routing and the
     * capture-progress queries used below.
     */
    protected Camera mActivityContext;
    /**
     * Logged on shutter release; no code shown here assigns it.
     */
    protected int mFocusState = 0;

    /**
     * Its getId() gates every shutter path: a value other than 4 makes press and release log and
     * return.
     */
    protected AbstractCeState mCurrentState = null;
    /**
     * Pending requests are looked up and removed by numeric id. Id 14 is treated as an already
     * scheduled burst start, and a queued id 15 makes release return.
     */
    protected CeRequestQueue mRequestQueue = new CeRequestQueue(this);
    protected CameraSettings mCameraSettings = null;
    protected StateMessageHandler mStateMessageHandler = new StateMessageHandler();

    private SecCamera mCameraDevice;

    /**
     * Holds only the most recently started saving thread; earlier threads keep running
     * unreferenced.
     */
    private Thread mPictureSavingThread = null;
    /**
     * Count of saving threads currently inside run(), changed only while holding
     * mPictureSavingThreadCountLock.
     */
    private int mNumberOfPictureSavingThread = 0;
    private final Object mPictureSavingThreadCountLock = new Object();

    /**
     * When set, single and panorama captures skip their own AE/AWB lock and autofocus.
     * onPictureTaken clears it after every picture.
     */
    private boolean bIsHalfShutter;

    private JpegPictureCallback mJpegPictureCallback = new JpegPictureCallback();

    /**
     * Static, so it is shared by all engine instances. It is 0 before the first capture of
     * shooting mode 44 and 1 between that capture and the second.
     */
    public static int mLightPipShotCount = 0;

    /**
     * Picture size recorded at the first mode-44 capture, read from the current camera resolution
     * setting.
     */
    private int mLightPIPPictureWidth;
    private int mLightPIPPictureHeight;

    private class ShootingModeManager {
        private boolean mActionShotStarted = false;
        private boolean mPanoramaCapturing = false;
        private boolean mDualModeAsyncFirstCapture = false;
        private Location mLocation = null;

        /**
         * Starts a burst for shooting modes 17, 24, 25 and 34; other modes do nothing. It is also
         * called from release for 24, 25 and 34.
         */
        public void handleShutterEvent() {
            if (!isCapturing() && mCurrentState.getId() == 4) {
                final int shootingMode = mCameraSettings.getShootingMode();
                Log.secV("CommonEngine", "handleShutterEvent" + shootingMode);
                if (mCameraSettings.getShootingMode() == 17
                        || mCameraSettings.getShootingMode() == 24
                        || mCameraSettings.getShootingMode() == 25
                        || mCameraSettings.getShootingMode() == 34) {
                    // A queued request 14 means a burst start is already pending, so a second
                    // press does not schedule another.
                    if (mRequestQueue.searchRequest(14)) {
                        Log.secV("CommonEngine", "duplicate schedule burst shot");
                    } else {
                        // Nothing is scheduled without an open camera device, so a press before
                        // the device exists is ignored silently.
                        if (mCameraDevice != null) {
                            if (mActivityContext.needToAEAWBLocked(mCameraSettings.getShootingMode())) {
                                lockAEAWB();
                            }
                            // Back camera only, and only when touch AF is not already holding
                            // focus.
                            if (mCameraSettings.isBackCamera() && !getTouchAutoFocusActive()) {
                                scheduleAutoFocus();
                            }
                            // Each key is requested once; the isSystemKeyEventRequested checks
                            // stop repeated presses from requesting it again.
                            if (!mActivityContext.isSystemKeyEventRequested(KeyEvent.KEYCODE_POWER)) {
                                mActivityContext.requestSystemKeyEvent(KeyEvent.KEYCODE_POWER, true);
                            }
                            if (!mActivityContext.isSystemKeyEventRequested(KeyEvent.KEYCODE_HOME)) {
                                mActivityContext.requestSystemKeyEvent(KeyEvent.KEYCODE_HOME, true);
                            }
                            // Mode 17 dims button 45 and mode 24 dims button 47; modes 25 and 34
                            // change no dimming.
                            if (mCameraSettings.getShootingMode() == 17) {
                                mActivityContext.getMenuDimController().refreshButtonDim(1, 45);
                            } else if (mCameraSettings.getShootingMode() == 24) {
                                mActivityContext.getMenuDimController().refreshButtonDim(1, 47);
                            }
                            scheduleStartBurstShot();
                        }
                    }
                }
            } else {
                Log.secE("CommonEngine", "handleShutterEvent - isCapturing:" + isCapturing() + " current state:" + mCurrentState.getId());
            }
        }

        /**
         * Same checks as handleShutterEvent, but for the normal shooting mode 0 with burst mode 1
         * and mode setting other than 1. Unlike that method, it requests no power or home key
         * events.
         */
        public void handleShutterEventForBurstShot() {
            if (!isCapturing() && mCurrentState.getId() == 4) {
                final int shootingMode = mCameraSettings.getShootingMode();
                Log.secV("CommonEngine", "handleShutterEvent" + shootingMode);
                if (mCameraSettings.getShootingMode() == 0
                        && mCameraSettings.getBurstMode() == 1
                        && mCameraSettings.getMode() != 1) {
                    if (mRequestQueue.searchRequest(14)) {
                        Log.secV("CommonEngine", "duplicate schedule burst shot");
                    } else {
                        if (mCameraDevice != null) {
                            if (mActivityContext.needToAEAWBLocked(mCameraSettings.getShootingMode())) {
                                lockAEAWB();
                            }
                            if (mCameraSettings.isBackCamera() && !getTouchAutoFocusActive()) {
                                scheduleAutoFocus();
                            }
                            if (mCameraSettings.getShootingMode() == 17) {
                                mActivityContext.getMenuDimController().refreshButtonDim(1, 45);
                            } else if (mCameraSettings.getShootingMode() == 24) {
                                mActivityContext.getMenuDimController().refreshButtonDim(1, 47);
                            }
                            scheduleStartBurstShot();
                        }
                    }
                }
            } else {
                Log.secE("CommonEngine", "handleShutterEvent - isCapturing:" + isCapturing() + " current state:" + mCurrentState.getId());
            }
        }

        /**
         * Release is where most modes capture. The GPS location goes to the JPEG callback before
         * the state check, so it is refreshed even when release is rejected.
         */
        public void handleShutterReleaseEvent() {
            Log.secI("CommonEngine", "handleShutterReleaseEvent - mFocusState: " + mFocusState);
            if (isCapturing() || isStartingPreview()) {
                Log.secI("CommonEngine", "handleShutterReleaseEvent returning..");
                return;
            }
            mJpegPictureCallback.setLocation(getGpsLocation());

            if (mCurrentState.getId() != 4) {
                Log.secI("CommonEngine", "Wrong state for take picture: " + mCurrentState.getId());
                return;
            }

            final int shootingMode = mCameraSettings.getShootingMode();
            switch (shootingMode) {
                case 0:
                    // In burst mode 1, a single-shot burst is stopped. If release arrives while
                    // request 14 is still queued, that request is withdrawn and one picture is
                    // taken. A queued request 15 means a burst is running, so release does
                    // nothing.
                    if (mCameraSettings.getBurstMode() == 1) {
                        if (isSingleShotBurst()) {
                            scheduleStopBurstShot();
                            return;
                        } else {
                            if (mRequestQueue.searchRequest(14)) {
                                mRequestQueue.removeRequest(14);
                                handleSingleShutter();
                                return;
                            } else if (mRequestQueue.searchRequest(15)) {
                                Log.secI("CommonEngine", "Burst shot is progressing...");
                                return;
                            }
                            handleSingleShutter();
                            return;
                        }
                    } else if (mCameraSettings.getDualMode() == 1
                            && mCameraSettings.getDualShotMode() == 1
                            && !mDualModeAsyncFirstCapture) { // On first capture
                        // in case of
                        // dual mode
                        // async

                        setDualShotModeSync(1);
                        mCameraDevice.startDualModeAsyncShot(true); //set first capture flag in F/W.

                        mDualModeAsyncFirstCapture = true;

                        handleSingleShutter();
                        mActivityContext.onDualModeAsyncFirstCapture();
                        mActivityContext.hideBaseMenuForDualModeAsyncShot();
                        return;
                    } else {
                        // Runs for both an ordinary shot and the second async shot. The completion
                        // callbacks below follow it only in dual async mode.
                        handleSingleShutter();

                        if (mCameraSettings.getDualMode() == 1
                                && mCameraSettings.getDualShotMode() == 1) {
                        //On 2nd capture completed
                            mActivityContext.onDualModeAsyncCaptureCompleted();
                            mActivityContext.showBaseMenuItems();
                            mDualModeAsyncFirstCapture = false;
                        }
                    }
                    break;

                // These modes need no mode-specific setup before a plain single capture.
                case 7:
                case 13:
                case 14:
                case 16:
                case 23:
                case 35:
                case 39:
                case 40:
                case 42:
                case 44:
                    handleSingleShutter();
                    break;

                case 2:
                    // A start is dropped while the activity reports panorama not allowed; a stop
                    // is never blocked by that check.
                    if (!mPanoramaCapturing
                            && !mActivityContext.isPanoramaCaptureAllowed()) {
                        Log.secW("CommonEngine", "Drop Panorama capture start, because it's not ready.");
                        return;
                    }

                    // The flag flips on each release: false to true starts panorama, true to false
                    // stops it.
                    mPanoramaCapturing = !mPanoramaCapturing;
                    if (!mPanoramaCapturing) { // Panorama stop
                        // If the activity refuses, the flag is set back to true, so capture
                        // continues and the next release tries the stop again.
                        if (!mActivityContext.onPanoramaCaptureStart()) {
                            mPanoramaCapturing = true;
                            return;
                        }
                        mActivityContext.showBaseMenuItems();
                        scheduleStopPanorama();
                        return;
                    } else {
                        mActivityContext.hideBaseMenuItems();
                        // AE/AWB is locked before panorama starts so exposure stays fixed across
                        // the sweep. Autofocus is scheduled only when neither half-shutter nor
                        // touch AF has already focused.
                        lockAEAWB();
                        if (!bIsHalfShutter) {
                            if(!getTouchAutoFocusActive()) {
                               scheduleAutoFocus();
                            }
                        }
                        scheduleStartPanorama();
                        return;
                    }

                case 3:
                    mRequestQueue.removeRequest(3);
                    handleSingleShutter();
                    return;

                case 10:
                    // Toggled on every release, even when no start is scheduled. With progress 0,
                    // the first release schedules a start and the second release returns without
                    // stopping.
                    mActionShotStarted = !mActionShotStarted;
                    if (mActionShotStarted) {
                        if (mActivityContext.getActionShotProgressValue() == 0) {
                            scheduleStartActionShot();
                        }
                        return;
                    } else {
                        if (mActivityContext.getActionShotProgressValue() == 0) {
                            Log.secV("CommonEngine", String.format(
                                    "scheduleStopActionShot: don't STOP"
                                            + mActivityContext.getActionShotProgressValue()));
                            return;
                        }
                        Log.secV("CommonEngine", String.format(
                                "scheduleStopActionShot : STOP"
                                        + mActivityContext.getActionShotProgressValue()));
                        scheduleStopActionShot();
                        return;
                    }

                case 31:
                    // Save and drama dump directories are checked before capture, and exposure and
                    // focus are fixed the same way as for panorama.
                    checkSaveDirectory();
                    checkDramaDumpDir();
                    lockAEAWB();
                    if (!bIsHalfShutter) {
                        if(!getTouchAutoFocusActive()) {
                                scheduleAutoFocus();
                        }
                    }
                    scheduleStartDramaShot();
                    return;

                case 17:
                    // Release stops a mode-17 burst only while the activity reports burst
                    // capturing and not best-pic mode.
                    if(mActivityContext.isBurstCapturing() && !mActivityContext.isBestPicMode()){
                        scheduleStopBurstShot();
                    }

                    return;
                case 24:
                case 25:
                case 34:
                    handleShutterEvent();
                    break;

                // The save directory and dual-shot dump directory are checked before the single
                // capture.
                case 43:
                    checkSaveDirectory();
                    checkDualShotDumpDir();
                    handleSingleShutter();
                    break;

                case 28:
                    checkSaveDirectory();
                    lockAEAWB();
                    if (!bIsHalfShutter) {
                        if(!getTouchAutoFocusActive()) {
                                scheduleAutoFocus();
                        }
                    }
                    // Golf shot is started directly on the device with the configured direction
                    // rather than through the request queue.
                    mActivityContext.onGolfShotStarted();
                    mCameraDevice.startGolfShot(mCameraSettings.getGolfDirection());
                    break;

                default:
                    break;
            }
        }

        /**
         * Half-shutter or active touch AF means focus is already settled, so the AE/AWB or
         * AWB-only lock and the back-camera autofocus are skipped. Timer, preview stop, optional
         * auto night, take picture and preview restart are then scheduled in that order.
         */
        public void handleSingleShutter() {
            Log.secE("AXLOG", "Shot2Shot-CaptureSequenceStart**Point["+System.currentTimeMillis()+"]**");
            if(!bIsHalfShutter) {
                if(!getTouchAutoFocusActive()) {
            if (mActivityContext.needToAEAWBLocked(mCameraSettings.getShootingMode())) {
                lockAEAWB();
            } else if (mActivityContext.needToAWBLocked(mCameraSettings.getShootingMode())) {
                lockAWB();
            }

            if (mCameraSettings.isBackCamera() || mCameraSettings.isDualBackCamera()) {
                scheduleAutoFocus();
            }
                }
            }

            handleTimer();
            scheduleStopPreviewDummy();

            // Auto night is scheduled only when auto-shot night mode is on and cover mode is off.
            if (getAutoShotNightMode() && !mCameraSettings.isCoverMode()) {
                scheduleAutoNight();
            }
            scheduleTakePicture();
            if(mCameraSettings.getShootingMode() == 14){
            }
            // Preview restarts automatically only when the activity has no app key or comes from
            // group play, and review is not 1. Otherwise something else has to restart it.
            if ((mActivityContext.getChkKeyFromApp() == null
                    /* Add condition for FROM GROUPPLAY */
                    || mActivityContext.isFromGroupPlay())
                    && mActivityContext.getCameraSettings().getReview() != 1) {
                scheduleStartPreview();
            }
            mActivityContext.pauseAudioPlayback();
        }

        public boolean isPanoramaCapturing() {
            return mPanoramaCapturing;
        }

        public boolean isDualModeAsyncFirstCapturing() {
            return mDualModeAsyncFirstCapture;
        }

        public void DualModeAsyncCaptureReset() {
            mDualModeAsyncFirstCapture = false;
        }

        /**
         * Routes each captured JPEG by shooting mode, then always restores focus, unlocks AE/AWB
         * and clears half-shutter. Modes that do not send message 3 here (1, 14, 35, 10, 17, 24,
         * 25, 28, 34) leave that step to other handling.
         */
        public void onPictureTaken(final byte[] jpegData, SecCamera camera) {
            final int shootingMode = mCameraSettings.getShootingMode();

            switch (shootingMode) {
                case 0:
                case 2:
                case 7:
                case 13:
                case 16:
                case 23:
                case 31:
                case 39:
                case 40:
                case 42:
                    // A dual async first capture is not saved; only message 3 is sent. Its data is
                    // not kept by this code.
                    if (mCameraSettings.getDualMode() == 1
                            && mCameraSettings.getDualShotMode() == 1
                            && mDualModeAsyncFirstCapture) {
                        mStateMessageHandler.sendEmptyMessage(3);
                    } else {
                        startSavePicture(jpegData, camera, mLocation);
                        mStateMessageHandler.sendEmptyMessage(3);
                    }
                    break;

                case 3:
                    mActivityContext.onSmileDetectingStopped();
                    startSavePicture(jpegData, camera, mLocation);
                    mStateMessageHandler.sendEmptyMessage(3);
                    break;

                case 43:
                    startSavePicture(jpegData, camera, mLocation);
                    mStateMessageHandler.sendEmptyMessage(3);
                    break;

                case 1:
                case 14:
                case 35:
                    startSavePicture(jpegData, camera, mLocation);
                    break;

                case 10:
                    startSavePicture(jpegData, camera, mLocation);
                    // Clearing the action-shot flag here means the next release starts a new
                    // action shot instead of stopping the old one.
                    mActionShotStarted = false;
                    break;

                case 17:
                case 24:
                case 25:
                case 28:
                case 34:
                    startSavePicture(jpegData, camera, mLocation);
                    break;

                case 44:

                    // Mode 44 takes two pictures. For the first (count 0), the count becomes 1,
                    // the image is not saved, the dual camera lite start and menu hide are
                    // scheduled, and the picture size is stored. The second (count 1) resets to 0,
                    // saves, and schedules the stop.
                    if (mLightPipShotCount == 0) {

                        mLightPipShotCount = 1;
                        mStateMessageHandler.sendEmptyMessage(3);
                            scheduleStartDualCameraLite();
                            schedulehideBaseMenuForDualLiteShot();
                            mLightPIPPictureWidth = CameraResolution
                                    .getIntWidth(mCameraSettings.getCameraResolution());
                            mLightPIPPictureHeight = CameraResolution
                                    .getIntHeight(mCameraSettings.getCameraResolution());

                    } else { // second capture

                        mLightPipShotCount = 0;
                        startSavePicture(jpegData, camera, mLocation);
                        mStateMessageHandler.sendEmptyMessage(3);
                        scheduleStopDualCameraLite();
                    }
                    break;

                default:
                    break;
            }

            // Without touch AF, autofocus is cancelled unless the activity says to keep continuous
            // AF. The focus mode is reapplied for mode 14 or auto night detection 1. With touch AF
            // active, the touch-focus reset timer starts instead.
            if(!getTouchAutoFocusActive()) {
                if (!mActivityContext.doNotResumeContinousAFOnPictureTaken()) {
                    cancelAutoFocus();
                    if (mCameraSettings.getShootingMode() == 14
                            || mCameraSettings.getAutoNightDetectionMode() == 1) {
                        setFocusParameter(mCameraSettings.getCameraFocusMode());
                    }
                }
            } else {
                startResetTouchFocusTimer();
            }
            unlockAEAWB();

            if (bIsHalfShutter) {
                bIsHalfShutter = false;
            }
        }

        /**
         * Each call starts a new thread, so saves of consecutive pictures can overlap. The counter
         * rises only once the thread runs, so right after this returns it may not yet include the
         * new save.
         */
        private final void startSavePicture(final byte[] jpegData, SecCamera camera, final Location location) {
            mPictureSavingThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    synchronized (mPictureSavingThreadCountLock) {
                        ++mNumberOfPictureSavingThread;
                    }
                    storeImage(jpegData, location);
                    // Message 7 is sent after storeImage returns and before the counter is
                    // decremented.
                    mStateMessageHandler.sendEmptyMessage(7);
                    synchronized (mPictureSavingThreadCountLock) {
                        --mNumberOfPictureSavingThread;
                    }
                    Log.secE("AXLOG", "Shot2Shot-ImageSavingEnd**Point["+System.currentTimeMillis()+"]**"); // Log to check performance
                }
            });
            mPictureSavingThread.setName("pictureSavingThread");
            mPictureSavingThread.start();
        }
    }
}
