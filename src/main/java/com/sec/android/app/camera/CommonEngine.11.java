/*
 * Drives camera and camcorder actions for the Camera activity. The public schedule methods only
 * enqueue numbered CeRequest objects, some with a CeSettingsParameter, on mRequestQueue, while the
 * do… methods act directly on the activity, mCameraSettings and the SecCamera device. Burst shots,
 * dual-camera effects and single effects read the current shooting, dual, effect and burst modes
 * from mCameraSettings to choose which calls to make. Recording setup configures mMediaRecorder
 * either from the inner MediaRecorderProfile or from a CamcorderProfile, in a fixed order:
 * sources, output format, limits, output file, then encoding values. The prepare, start and stop
 * recording threads are kept in fields so that callers can join them.
 */
package com.sec.android.app.camera;
import android.graphics.Bitmap;
import android.location.Location;
import android.media.CamcorderProfile;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.view.SurfaceHolder;
import com.sec.android.glview.TwGLContext;
import com.sec.android.seccamera.SecCamera;
import com.sec.android.secmediarecorder.SecMediaRecorder;

public class CommonEngine implements SurfaceHolder.Callback,
        CameraSettings.OnCameraSettingsChangedObserver, SecMediaRecorder.OnErrorListener,
        SecMediaRecorder.OnInfoListener {

    /**
     * The owning Camera activity; the do… methods call it for menus, effect coordinates, sounds,
     * the shutter state and the weather and city values attached to captures.
     */
    protected Camera mActivityContext;

    private SecCamera mCameraDevice;
    private SecMediaRecorder mMediaRecorder;
    /**
     * Camera parameters that doStartBurstAsync pushes to mCameraDevice with setParameters, after
     * adding weather and city when a GPS location exists.
     */
    private SecCamera.Parameters mParameters;

    /**
     * When non-null, both recorder setup methods write to this descriptor instead of creating a
     * video path and using a temp file name.
     */
    private ParcelFileDescriptor mCameraVideoFileDescriptor;
    protected CeRequestQueue mRequestQueue = new CeRequestQueue(this);

    protected CameraSettings mCameraSettings = null;

    /**
     * Passed unchanged to setMaxDuration, so it is a limit in milliseconds.
     */
    private int mMaxVideoDurationInMs;
    private boolean mIsVideoCaptureIntent;

    private ShootingModeManager mShootingModeManager = null;

    private Thread mPrepareRecordingThread = null;
    private Thread mStartRecordingThread = null;
    /**
     * Because it is static, this flag is shared by every CommonEngine instance; while it is true,
     * scheduleStopVideoRecording drops stop requests.
     */
    private static boolean m_bIsRecordingThreadStopping = false;
    private Thread mStopRecordingThread = null;

    private CamcorderProfile mProfile = null;

    /**
     * Source of every recorder value in setRecorderUsingInnerProfile and of the video bit rate in
     * setRecorderUsingProfile, so it must be set before either runs.
     */
    private MediaRecorderProfile mInnerProfile;
    /**
     * Set only in dual mode, as width and height joined by "x", e.g. "1920x1080" for a 1920 by
     * 1080 profile.
     */
    private String mBraraTixResolution;

    /**
     * Replaced on each setPanoramaLowResolutionData call, and the previous bitmap is recycled
     * first.
     */
    private Bitmap mPanoramaLowResolutionBitmap = null;
    /**
     * One callback object is reused for every burst; its location is refreshed before each burst
     * starts.
     */
    private JpegPictureCallback mJpegPictureCallback = new JpegPictureCallback();

    /**
     * A one-shot flag: doSetTrackingVisibleSync clears it after acting, so tracking is made
     * visible once per setting.
     */
    private boolean mIsCalledSwitchToCameraSync;

    /**
     * Adds request 102 only when searchRequest(102) returns false, so repeated start calls do not
     * queue a second start while the queue still finds one.
     */
    public void scheduleStartVideoRecording() {
        Log.secV("CommonEngine", "scheduleStartVideoRecording");
        if(!(mRequestQueue.searchRequest(102))){
            mRequestQueue.addRequest(CeRequest.obtainCeRequest(102, null));
        }
    }
    /**
     * Unlike the start path there is no duplicate search here; the only guard is the static
     * stopping flag, and when it is set nothing is queued.
     */
    public void scheduleStopVideoRecording() {
        Log.secV("CommonEngine", "scheduleStopVideoRecording");
        if (m_bIsRecordingThreadStopping) {
            Log.secE("CommonEngine", "scheduleStopVideoRecording - already stopping so returned.");
            return;
        }
        mRequestQueue.addRequest(CeRequest.obtainCeRequest(105, null));
    }

    /**
     * Only enqueues request 20 with no parameter and returns; the other parameterless schedule
     * methods below follow the same pattern with their own codes.
     */
    public final void scheduleSwitchCamera() {
        Log.secV("CommonEngine", "scheduleSwitchCamera");
        mRequestQueue.addRequest(CeRequest.obtainCeRequest(20, null));
    }

    public final void scheduleDualShotMode() {
        Log.secV("CommonEngine", "scheduleStartDualEngine");
        mRequestQueue.addRequest(CeRequest.obtainCeRequest(53, null));
    }

    /**
     * The base menu is hidden before the settings change to 43 is announced, so observers of that
     * change see the menu already hidden.
     */
    public void doDualShotModeSync() {

        Log.secV("CommonEngine", "doDualShotModeSync");

        mActivityContext.hideBaseMenuForDualShot();

        mCameraSettings.notifyCameraSettingsChanged(1, 43);
    }

    /**
     * Puts the shooting mode back to 43 and then restores the base menu items hidden for dual
     * shot.
     */
    public void doDualShotBackModeSync() {

        Log.secV("CommonEngine", "doDualShotBackModeSync");

        mCameraSettings.setShootingMode(43);

        // Reset menu
        mActivityContext.showBaseMenuItems();
    }

    public final void scheduleSetSingleEffect() {
        Log.secV("CommonEngine", "scheduleSetSingleEffect");
        mRequestQueue.addRequest(CeRequest.obtainCeRequest(36, null));
    }

    public void doSetSingleEffect() {
        Log.secV("CommonEngine", "doSetSingleEffect");
        mActivityContext.onEffectMenuSelect(mCameraSettings.getCameraEffect());
    }

    /**
     * Wraps the mode id under key 8, the only key doSetSingleEffectSync acts on.
     */
    public final void schedulesetSingleEffectSync(int modeid) {
        mRequestQueue
                .addRequest(CeRequest.obtainCeRequest(51,
                        new CeSettingsParameter(8, modeid)));
    }

    /**
     * The parameter must be a CeSettingsParameter; anything else throws ClassCastException, and
     * null throws NullPointerException at getKey. Keys other than 8 are ignored.
     */
    public void doSetSingleEffectSync(Object param) {
        CeSettingsParameter p = (CeSettingsParameter) param;
        if (p.getKey() == 8) {
            setSingleEffectSync(p.getValue());
        }
    }

    public final void scheduleStartDualEngine() {
        Log.secV("CommonEngine", "scheduleStartDualEngine");
        mRequestQueue.addRequest(CeRequest.obtainCeRequest(43, null));
    }

    public final void scheduleStartDualPreview() {
        Log.secV("CommonEngine", "scheduleStartDualPreview");
        mRequestQueue.addRequest(CeRequest.obtainCeRequest(44, null));
    }

    public final void scheduleStartRecordDualPreview() {
        Log.secV("CommonEngine", "scheduleStartRecordDualPreview");
        mRequestQueue
                .addRequest(CeRequest.obtainCeRequest(45, null));
    }

    public final void scheduleSetTrackingVisible() {
        Log.secV("CommonEngine", "scheduleSetTrackingVisible");
        mRequestQueue
                .addRequest(CeRequest.obtainCeRequest(58, null));
    }

    public void doSetTrackingVisibleSync() {
        Log.secV("CommonEngine", "doSetTrackingVisibleSync");

        // All three conditions are needed: dual mode 1, effect 51 and a pending switch; a second
        // call does nothing until the flag is set again.
        if (mCameraSettings.getDualMode() == 1
                && mCameraSettings.getCameraEffect() == 51
                && mIsCalledSwitchToCameraSync) {
            mActivityContext.setTrackingVisible();
            mIsCalledSwitchToCameraSync = false;
        }
    }

    /**
     * Does nothing unless dual mode is 1. Selection from the effect menu is disabled first, then
     * the dual effect is applied, tracking mode is turned on only for effect 51, and layer order
     * and orientation follow.
     */
    public void doStartDualEngineSync() {
        Log.secV("CommonEngine", "doStartDualEngineSync");
        if (mCameraSettings.getDualMode() == 1) {
            mActivityContext.setEffectMenuSelect(false);
            setDualEffectSync(mCameraSettings.getCameraEffect());
            if (mCameraSettings.getCameraEffect() == 51) {
                mActivityContext.getEngine().setDualTrackingMode(true);
            } else {
                mActivityContext.getEngine().setDualTrackingMode(false);
            }
            doSetEffectOrderForDualCamera();
            // The orientation passed is the distance from 3, e.g. last orientation 0 gives 3, 1
            // gives 2, 3 gives 0.
            doSetEffectOrientationSync(Math.abs(TwGLContext.getLastOrientation() - 3));
        }
    }

    /**
     * Effects are made visible before the dual coordinates are set; the record variant below sets
     * its coordinates first and then makes effects visible.
     */
    public void doStartDualPreviewSync() {
        Log.secV("CommonEngine", "doStartDualPreviewSync");
        if (mCameraSettings.getDualMode() == 1) {
            setEffectVisibleForRecording(true);
            mActivityContext.setDualEffectCoordnate();
        }
    }

    public void doStartRecordDualPreviewSync() {
        Log.secV("CommonEngine", "doStartRecordDualPreviewSync");
        if (mCameraSettings.getDualMode() == 1) {
            mActivityContext.setDualRecordEffectCoordnate();
            setEffectVisibleForRecording(true);
        }
    }

    public final void scheduleStartDualCamera() {
        Log.secV("CommonEngine", "scheduleStartDualCamera");
        mRequestQueue.addRequest(CeRequest.obtainCeRequest(38, null));
    }

    public final void scheduleStartDualCameraLite() {
        Log.secV("CommonEngine", "scheduleStartDualCameraLite");
        mRequestQueue
                .addRequest(CeRequest.obtainCeRequest(54, null));
    }

    public final void scheduleStopDualCameraLite() {
        Log.secV("CommonEngine", "scheduleStartDualCameraLite");
        mRequestQueue
                .addRequest(CeRequest.obtainCeRequest(55, null));
    }

    public final void schedulehideBaseMenuForDualLiteShot() {
        Log.secV("CommonEngine", "schedulehideBaseMenuForDualLiteShot");
        mRequestQueue.addRequest(CeRequest.obtainCeRequest(56,
                null));
    }

    public final void scheduleSetEffectOrderForDualCamera() {

        Log.secV("CommonEngine", "scheduleSetEffectOrderForDualCamera");
        mRequestQueue.addRequest(CeRequest.obtainCeRequest(40,
                null));
    }

    /**
     * Camera mode 1 passes false to setEffectLayerOrderSync; every other mode passes true.
     */
    public void doSetEffectOrderForDualCamera() {

        if (mCameraSettings.getCameraMode() == 1) {
            setEffectLayerOrderSync(false);
        } else {
            setEffectLayerOrderSync(true);
        }

    }

    public final void scheduleStopDualCamera() {
        Log.secV("CommonEngine", "scheduleStopDualCamera");
        mRequestQueue.addRequest(CeRequest.obtainCeRequest(39, null));
    }

    public final void scheduleHideCoverCamera() {
        Log.secV("CommonEngine", "scheduleHideCoverCamera");
        mRequestQueue.addRequest(CeRequest.obtainCeRequest(57, null));
    }

    public final void doHideCoverCameraAsync() {
        Log.secV("CommonEngine", "doHideCoverCameraAsync");
        mActivityContext.hideCoverCamera();
    }

    public final void scheduleStartBurstShot() {
        Log.secV("CommonEngine", "scheduleStartBurstShot");
        mRequestQueue.addRequest(CeRequest.obtainCeRequest(14, null));
    }

    /**
     * If another burst request 14 is still queued, this one only completes the burst start and
     * captures nothing, so only one of two quick requests starts a burst.
     */
    public final void doStartBurstAsync() {

        Log.secV("CommonEngine", "doStartBurstAsync " + mRequestQueue.getSize());
        if (mRequestQueue.searchDuplicateRequest(14)) {
            Log.secV("CommonEngine", "duplicate schedule burst shot");
            burstShotStartCompleted();
        } else {
            // Shooting mode 0 with burst mode 1 switches to single-shot burst and builds the burst
            // menu before any capture decision.
            if (mCameraSettings.getShootingMode() == 0
                    && mCameraSettings.getBurstMode() == 1) {
                setSingleShotBurst(true);
                mActivityContext.createBurstMenu();
                mActivityContext.getMenuDimController().refreshButtonDim(
                        47, 1);
            }

            // In shooting mode 17 a burst whose shutter is already released is treated as a short
            // press and cancelled instead of started.
            if (mCameraSettings.getShootingMode() == 17
                    && !mActivityContext.isShutterPressed()) {
                mActivityContext.setBurstCaptureShortPressed(true);
                mActivityContext.onBurstCaptureCancelled();
            } else {
                /** Start burst capture. */
                mActivityContext.onBurstShotStarted();
                // The location is stored on the callback even when null; weather and city are
                // added to the parameters only when a location exists, and setParameters then
                // sends them to the device.
                mJpegPictureCallback.setLocation(getGpsLocation());
                if(getGpsLocation()!=null){
                    mParameters.setWeather(mActivityContext.getWeather());
                    mParameters.setCityId(mActivityContext.getCityId());
                }
                mCameraDevice.setParameters(mParameters);
                // The best-picture flag is passed only for shooting modes 17, 24, 25 and 34; modes
                // 25 and 34 pass 0 instead of the storage setting, and every other mode passes
                // false with the storage setting.
                if (mCameraSettings.getShootingMode() == 17
                        || mCameraSettings.getShootingMode() == 24) {
                    mCameraDevice.startBurstShot(true, mActivityContext.isBestPicMode(),
                            mCameraSettings.getStorage());
                } else if (mCameraSettings.getShootingMode() == 25
                        || mCameraSettings.getShootingMode() == 34) {
                    mCameraDevice.startBurstShot(true, mActivityContext.isBestPicMode(), 0);
                } else {
                    mCameraDevice.startBurstShot(true, false, mCameraSettings.getStorage());
                }
                captureBurstShot();
            }
        }
    }

    /**
     * burstShotStartCompleted runs on the caller's thread before request 15 is queued.
     */
    public final void scheduleStopBurstShot() {
        Log.secV("CommonEngine", "scheduleStopBurstShot");
        burstShotStartCompleted();
        mRequestQueue.addRequest(CeRequest.obtainCeRequest(15, null));
    }

    /**
     * Resets the continuous file sequence to 1 for the next burst. When progress is 1 or less, it
     * waits 150 ms before stopping the short shutter sound; an interrupted wait is printed and the
     * sound is still stopped.
     */
    public final void doStopBurstSync() {
        Log.secD("CommonEngine", "doStopBurstSync");
        mShootingModeManager.mContinuousFileSequence = 1;

        if (mActivityContext.getBurstShotProgress() > 1) {
            mActivityContext.stopCameraSound(Camera.SHUTTER_SOUND_SHORT);
        } else {
            try {
                Thread.sleep(150);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            mActivityContext.stopCameraSound(Camera.SHUTTER_SOUND_SHORT);
        }

        // Burst mode is turned off on the device only if one exists; the sound handling above runs
        // either way.
        if (mCameraDevice != null) {
            mCameraDevice.startBurstShot(false, false, 0);
        }
    }

    /**
     * Returns the value just stored, so callers can test the result of the assignment directly.
     */
    public boolean setIsVideoCaptureIntent(boolean chkIsVideoCaptureIntent) {
        mIsVideoCaptureIntent = chkIsVideoCaptureIntent;
        Log.secV("CommonEngine", "mIsVideoCaptureIntent: " + mIsVideoCaptureIntent);
        return mIsVideoCaptureIntent;
    }

    public boolean isVideoCaptureIntent() {
        return mIsVideoCaptureIntent;
    }

    public void setPanoramaLowResolutionData(byte[] data) {
        // Concatenating the array logs its identity string, not its bytes.
        Log.secD("CommonEngine", "onPanoramaLowResolutionData: " + data);
        if (mPanoramaLowResolutionBitmap != null) {
            mPanoramaLowResolutionBitmap.recycle();
        }

        mPanoramaLowResolutionBitmap = Util.decodeRgbaBitmap(data, null);
    }

    /**
     * Audio source is set only when audio recording is 1, with source 20 in dual mode and 5
     * otherwise; the audio encoder is gated on the same setting at the end. The location is
     * narrowed to floats.
     */
    private void setRecorderUsingInnerProfile() {
        if (mCameraSettings.getCamcorderAudioRecording() == 1) {

            if (mCameraSettings.getDualMode() == 1) {
                Log.secV("CommonEngine", "setAudioSource: SEC_CAMCORDER");
                mMediaRecorder.setAudioSource(20);
            } else {
                mMediaRecorder.setAudioSource(5);
            }
        }
        Location loc = getGpsLocation();
        if (loc != null) {
            mMediaRecorder.setLocation((float) loc.getLatitude(), (float) loc.getLongitude());
            mMediaRecorder.setWeather(mActivityContext.getWeather());
            mMediaRecorder.setCityId(mActivityContext.getCityId());
        }

        // Set Camcorder VideoSource.
        // 1:Camera , 2:Effect.
        if (mCameraSettings.getDualMode() == 1
                || mCameraSettings.isSingleEffect()) {
            mMediaRecorder.setVideoSource(2);
        } else {
            mMediaRecorder.setVideoSource(1);
        }

        // The video call preset forces output format 1 regardless of the profile's format.
        if (mCameraSettings.isVideocallPresetSelected()) {
            mMediaRecorder.setOutputFormat(1);
        } else {
            mMediaRecorder.setOutputFormat(mInnerProfile.mOutputFormat);
        }

        mMediaRecorder.setMaxDuration(mMaxVideoDurationInMs);
        // Capture rate is set only for fast motion and is derived from the profile's frame rate by
        // getTimeLapseFps.
        if (mCameraSettings.isCamcorderFastMotionEnabled()) {
            mMediaRecorder.setCaptureRate(mCameraSettings
                    .getTimeLapseFps(mInnerProfile.mVideoFps));
        }

        // An IllegalArgumentException from these interval setters is swallowed, so the output file
        // and encoder steps below still run. The size interval is chosen by an exact width and
        // height match, e.g. 1280x720 gives 512000, and 176x144 gives 6144 in MMS mode or 12288
        // otherwise; a size with no match leaves it unset.
        try {
            mMediaRecorder.setDurationInterval(500);

            if (mInnerProfile.mVideoWidth == 3840 && mInnerProfile.mVideoHeight == 2160) {
                mMediaRecorder.setFileSizeInterval(1536000);
            } else if (mInnerProfile.mVideoWidth == 1920 && mInnerProfile.mVideoHeight == 1080) {
                mMediaRecorder.setFileSizeInterval(716800);
            } else if (mInnerProfile.mVideoWidth == 1440 && mInnerProfile.mVideoHeight == 1080) {
                mMediaRecorder.setFileSizeInterval(614400);
            } else if (mInnerProfile.mVideoWidth == 1280 && mInnerProfile.mVideoHeight == 720) {
                mMediaRecorder.setFileSizeInterval(512000);
            } else if (mInnerProfile.mVideoWidth == 720 && mInnerProfile.mVideoHeight == 480) {
                mMediaRecorder.setFileSizeInterval(122880);
            } else if (mInnerProfile.mVideoWidth == 640 && mInnerProfile.mVideoHeight == 480) {
                mMediaRecorder.setFileSizeInterval(102400);
            } else if (mInnerProfile.mVideoWidth == 640 && mInnerProfile.mVideoHeight == 360) {
                mMediaRecorder.setFileSizeInterval(102400);
            } else if (mInnerProfile.mVideoWidth == 320 && mInnerProfile.mVideoHeight == 240) {
                mMediaRecorder.setFileSizeInterval(30720);
            } else if (mInnerProfile.mVideoWidth == 176 && mInnerProfile.mVideoHeight == 144) {
                if (mCameraSettings.isCamcorderRecordingMMSMode()) {
                    mMediaRecorder.setFileSizeInterval(6144);
                } else {
                    mMediaRecorder.setFileSizeInterval(12288);
                }
            } else if (mInnerProfile.mVideoWidth == 800 && mInnerProfile.mVideoHeight == 450) {
                mMediaRecorder.setFileSizeInterval(122880);
            }
        } catch (IllegalArgumentException e) {
        }

        // Set output file descriptor for writing audio/video file
        if (mCameraVideoFileDescriptor != null) {
            mMediaRecorder.setOutputFile(mCameraVideoFileDescriptor.getFileDescriptor());
        } else {
            createVideoPath();
            mMediaRecorder.setOutputFile(getTempFileName());
        }

        // Dual mode fixes the frame rate at 24 whatever the profile's frame rate, and records the
        // resolution string.
        if (mCameraSettings.getDualMode() == 1) {
            mMediaRecorder.setVideoFrameRate(24);
            mBraraTixResolution = mInnerProfile.mVideoWidth + "x" + mInnerProfile.mVideoHeight;
        } else {
            mMediaRecorder.setVideoFrameRate(mInnerProfile.mVideoFps);
        }
        mMediaRecorder.setVideoSize(mInnerProfile.mVideoWidth, mInnerProfile.mVideoHeight);
        mMediaRecorder.setVideoEncodingBitRate(mInnerProfile.mVideoBitrate);
        mMediaRecorder.setAudioEncodingBitRate(mInnerProfile.mAudioBitrate);
        mMediaRecorder.setAudioChannels(mInnerProfile.mAudioChannels);
        mMediaRecorder.setAudioSamplingRate(mInnerProfile.mAudioSamplingRate);
        mMediaRecorder.setVideoEncoder(mInnerProfile.mVideoEncoder);
        // Both branches set an I-frame interval of 1.
        if (mCameraSettings.getCamcorderRecordingMode() == 4) {
            mMediaRecorder.setIFrameInterval(1);
        } else {
            mMediaRecorder.setIFrameInterval(1);
        }

        if (mCameraSettings.getCamcorderAudioRecording() == 1) {
            mMediaRecorder.setAudioEncoder(mInnerProfile.mAudioEncoder);
        }
    }

    /**
     * Same sequence as setRecorderUsingInnerProfile, but the audio source is 5 even in dual mode,
     * there is no 3840x2160 size case, the frame rate always comes from mProfile and no I-frame
     * interval is set. The video bit rate is read from mInnerProfile while other values come from
     * mProfile, so both must be non-null.
     */
    private void setRecorderUsingProfile() {
        if (mCameraSettings.getCamcorderAudioRecording() == 1) {
            mMediaRecorder.setAudioSource(5);
        }

        Location loc = getGpsLocation();
        if (loc != null) {
            mMediaRecorder.setLocation((float) loc.getLatitude(), (float) loc.getLongitude());
            mMediaRecorder.setWeather(mActivityContext.getWeather());
            mMediaRecorder.setCityId(mActivityContext.getCityId());
        }

        // Set Camcorder VideoSource.
        // 1:Camera , 2:Effect.
        if (mCameraSettings.getDualMode() == 1
                || mCameraSettings.isSingleEffect()) {
            mMediaRecorder.setVideoSource(2);
        } else {
            mMediaRecorder.setVideoSource(1);
        }

        if (mCameraSettings.isVideocallPresetSelected()) {
            mMediaRecorder.setOutputFormat(1);
        } else {
            mMediaRecorder.setOutputFormat(mProfile.fileFormat);
        }

        mMediaRecorder.setMaxDuration(mMaxVideoDurationInMs);
        if (mCameraSettings.isCamcorderFastMotionEnabled()) {
            mMediaRecorder.setCaptureRate(mCameraSettings
                    .getTimeLapseFps(mProfile.videoFrameRate));
        }

        try {
            mMediaRecorder.setDurationInterval(500);

            if (mProfile.videoFrameWidth == 1920 && mProfile.videoFrameHeight == 1080) {
                mMediaRecorder.setFileSizeInterval(716800);
            } else if (mProfile.videoFrameWidth == 1440 && mProfile.videoFrameHeight == 1080) {
                mMediaRecorder.setFileSizeInterval(614400);
            } else if (mProfile.videoFrameWidth == 1280 && mProfile.videoFrameHeight == 720) {
                mMediaRecorder.setFileSizeInterval(512000);
            } else if (mProfile.videoFrameWidth == 720 && mProfile.videoFrameHeight == 480) {
                mMediaRecorder.setFileSizeInterval(122880);
            } else if (mProfile.videoFrameWidth == 640 && mProfile.videoFrameHeight == 480) {
                mMediaRecorder.setFileSizeInterval(102400);
            } else if (mProfile.videoFrameWidth == 640 && mProfile.videoFrameHeight == 360) {
                mMediaRecorder.setFileSizeInterval(102400);
            } else if (mProfile.videoFrameWidth == 320 && mProfile.videoFrameHeight == 240) {
                mMediaRecorder.setFileSizeInterval(30720);
            } else if (mProfile.videoFrameWidth == 176 && mProfile.videoFrameHeight == 144) {
                if (mCameraSettings.isCamcorderRecordingMMSMode()) {
                    mMediaRecorder.setFileSizeInterval(6144);
                } else {
                    mMediaRecorder.setFileSizeInterval(12288);
                }
            } else if (mProfile.videoFrameWidth == 800 && mProfile.videoFrameHeight == 450) {
                mMediaRecorder.setFileSizeInterval(122880);
            }
        } catch (IllegalArgumentException e) {
        }

        // Set output file descriptor for writing audio/video file
        if (mCameraVideoFileDescriptor != null) {
            mMediaRecorder.setOutputFile(mCameraVideoFileDescriptor.getFileDescriptor());
        } else {
            createVideoPath();
            mMediaRecorder.setOutputFile(getTempFileName());
        }

        // No dual-mode override here: the profile frame rate is used as is.
        mMediaRecorder.setVideoFrameRate(mProfile.videoFrameRate);
        mMediaRecorder.setVideoSize(mProfile.videoFrameWidth, mProfile.videoFrameHeight);
        mMediaRecorder.setVideoEncodingBitRate(mInnerProfile.mVideoBitrate);
        mMediaRecorder.setAudioEncodingBitRate(mProfile.audioBitRate);
        mMediaRecorder.setAudioChannels(mProfile.audioChannels);
        mMediaRecorder.setAudioSamplingRate(mProfile.audioSampleRate);
        mMediaRecorder.setVideoEncoder(mProfile.videoCodec);

        if (mCameraSettings.getCamcorderAudioRecording() == 1) {
            mMediaRecorder.setAudioEncoder(mProfile.audioCodec);
        }
    }

    /**
     * Blocks the caller until the prepare thread and then the start thread finish; an interrupt
     * ends the wait silently, possibly before both threads have finished.
     */
    public void waitForStartRecordingThreadComplete() {
        try {
            if (mPrepareRecordingThread != null) {
                mPrepareRecordingThread.join();
            }
            if (mStartRecordingThread != null) {
                mStartRecordingThread.join();
            }
        } catch (InterruptedException ie) {
        }
    }

    /**
     * Blocks until the stop thread finishes, if one has been created; an interrupt ends the wait
     * silently.
     */
    public void waitForStopRecordingThreadComplete() {
        try {
            if (mStopRecordingThread != null) {
                Log.secV("CommonEngine", "waitForStopRecordingThreadComplete");
                mStopRecordingThread.join();
            }
        } catch (InterruptedException ie) {
        }
    }

    /**
     * Immutable key and value pair carried by a queued request. As a non-static inner class it
     * needs an enclosing CommonEngine instance, which schedulesetSingleEffectSync supplies.
     */
    public class CeSettingsParameter {
        private int mKey;
        private int mValue;

        public CeSettingsParameter(int key, int value){
            mKey = key;
            mValue = value;

        }
        public int getKey(){return mKey;}
        public int getValue(){return mValue;}
    }
}
