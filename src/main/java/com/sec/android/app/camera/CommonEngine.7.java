/*
 * Drives the camera device for the activity: public schedule methods add numbered requests to
 * mRequestQueue, and do*Sync/do*Async methods issue the matching commands to mCameraDevice.
 * Progress and failures come back as numbered messages to mStateMessageHandler and
 * mErrorMessageHandler. doStartEngineAsync must run first, since it opens the device on a
 * background thread and several commands use mCameraDevice without a null check. Taking a picture
 * fills mParameters with rotation, flash and location data, pushes it with setParameters, then
 * calls takePicture with three reusable callbacks. Mode-specific work (panorama, drama, action,
 * burst, HDR naming, story shot) shares mCameraSettings, mActivityContext and
 * mShootingModeManager.
 */
package com.sec.android.app.camera;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.SurfaceHolder;
import com.sec.android.glview.TwGLUtil;
import com.sec.android.seccamera.SecCamera;
import com.sec.android.secmediarecorder.SecMediaRecorder;

public class CommonEngine implements SurfaceHolder.Callback,
        CameraSettings.OnCameraSettingsChangedObserver, SecMediaRecorder.OnErrorListener,
        SecMediaRecorder.OnInfoListener {

    /**
     * Null until openCameraDevice runs on the open thread; some methods check for null and others
     * assume the device is already open.
     */
    private SecCamera mCameraDevice;
    /**
     * Changed in place by doTakePictureAsync (rotation, flash, weather, city) and sent to the
     * device with setParameters before each takePicture.
     */
    private SecCamera.Parameters mParameters;

    /**
     * Read by getHDRFileName, which expects 1 for the first HDR image and 2 for the second;
     * doTakePictureAsync resets it to 0 in mode 14.
     */
    private int mNumOfSavedImageInHDR = 0;
    private boolean mSavedImageRichtoneCompleted = false;
    /**
     * File name handed to the story-shot voice menu or audio saver in imageStoringCompleted.
     */
    private String mLastCapturedFileName = null;
    protected AbstractCeState mCurrentState = null;
    /**
     * Pending requests, keyed by number; isCapturing, isSmileDetecting and the schedule methods
     * search it by id.
     */
    protected CeRequestQueue mRequestQueue = new CeRequestQueue(this);
    protected CameraSettings mCameraSettings = null;

    protected int mPreviewWidth;
    protected int mPreviewHeight;

    /**
     * doStartEngineAsync recreates this handler if it has been set to null.
     */
    protected UriSearchingHandler mUriSearchingHandler = new UriSearchingHandler();

    // static variable
    public static int mLightPipShotCount = 0;
    /**
     * Sound id that both multi-frame paths pass to playCameraSound.
     */
    public static int SHUTTER_SOUND = 23;

    protected long mDateTaken;
    /**
     * Timestamp of the first HDR image, so the second image's name can reuse it.
     */
    protected long mDateTakenForHDR;

    protected class UriSearchingHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // what 0 starts an image URI search and what 1 a video URI search; any other value is
            // ignored.
            switch (msg.what) {
            case 0:
                searchLastImageContentUri();
                break;
            case 1:
                searchLastVideoContentUri();
                break;
            default:
                break;
            }
        }
    }

    /**
     * A value of 0 means no size is recorded; resetOriginalViewFinderSize returns both fields to
     * 0.
     */
    protected int mOriginalViewFinderWidth = 0;
    protected int mOriginalViewFinderHeight = 0;
    private boolean mIsFaceZoomed = false;
    private boolean mIsFinishOneShotPreviewCallback = false;
    private ShootingModeManager mShootingModeManager = null;
    protected CaptureData mLastCaptureData = null;
    private boolean mCaptureInitiated = false;
    private boolean mRecordingInitiated = false;
    protected StateMessageHandler mStateMessageHandler = new StateMessageHandler();
    protected ErrorMessageHandler mErrorMessageHandler = new ErrorMessageHandler();
    /**
     * Stored as int flags; isSingleShotBurst and isAutoShotLowLight treat only the value 1 as set.
     */
    private int mSingleShotBurst = 0;
    private int mAutoShotNight = 0;
    /**
     * Set by doStartPanoramaAsync; cancelCaptureForPanorama waits for it before it checks for
     * message 9.
     */
    private Thread mPanoramaStartThread = null;
    protected Thread mOpenCameraThread = null;
    private int mNumberOfPictureSavingThread = 0;
    private Bitmap mPanoramaLowResolutionBitmap = null;
    /**
     * The three callbacks are created once and reused for every takePicture; the JPEG callback
     * gets a fresh location before each shot.
     */
    private ShutterCallback mShutterCallback = new ShutterCallback();
    private RawPictureCallback mRawPictureCallback = new RawPictureCallback();
    private JpegPictureCallback mJpegPictureCallback = new JpegPictureCallback();

    protected Camera mActivityContext;

    /**
     * Turns a device orientation into a JPEG rotation using the sensor orientation; -1 (unknown)
     * or a missing CameraInfo gives 0. Back camera: sensor 90, device 270 gives (90+270)%360 = 0.
     * Front camera (facing 1), sensor 270, device 0: without self flip (270-0+360)%360 = 270; with
     * flip (270+0+360+180)%360 = 90.
     */
    protected int calculateOrientationForPicture(int orientation) {
        int rotation = 0;
        if (orientation != -1) {
            int id = mCameraSettings.getCameraId();
            // Dual camera ids have no sensor info of their own here, so the else branch takes the
            // back camera's info.
            if (id != CameraHolder.instance().getDualBackCameraId()
                    && id != CameraHolder.instance().getDualFrontCameraId()) {
                if (mCameraSettings.getShootingMode() == 44 && id == CameraHolder.instance().getDualBackCameraId()) {
                    id = CameraHolder.instance().getFrontCameraId();
                } else if (mCameraSettings.getShootingMode() == 44
                        && id == CameraHolder.instance().getDualFrontCameraId()) {
                    id = CameraHolder.instance().getBackCameraId();
                }
            } else {
                // dual cameras use the back camera's sensor orientation
                id = CameraHolder.instance().getBackCameraId();
            }
            SecCamera.CameraInfo info = CameraHolder.instance().getCameraInfo(id);
            if (info != null) {
                if (info.facing == 1) {
                    if (mCameraSettings.getSelfFlip() == 1) {
                        // Adding 360 keeps the sum non-negative before the modulo, because Java's
                        // % keeps the sign of a negative operand.
                        rotation = (info.orientation + orientation + 360 + 180) % 360;
                    } else {
                        rotation = (info.orientation - orientation + 360) % 360;
                    }
                } else {
                    rotation = (info.orientation + orientation) % 360;
                }
            }
        }
        return rotation;
    }

    /**
     * Waits for the panorama start thread first. Otherwise the message 9 that the thread posts
     * after startPanorama could arrive after this check, and the preview would be stopped while
     * the start is still completing.
     */
    public void cancelCaptureForPanorama() {
        Log.secV("CommonEngine", "cancelCaptureForPanorama");

        waitForPanoramaStartThreadComplete();

        if (!mStateMessageHandler.hasMessages(9)) {
            // The preview is stopped synchronously only in state 4 and only when message 9 is not
            // pending; the manager cancel and the preview restart happen in every case.
            if (mCurrentState.getId() == 4) {
                doStopPreviewSync();
            }
        } else {
            Log.secV("CommonEngine",
                    "cancelCaptureForPanorama: CE_START_PANORAMA_COMPLETED is exist");
        }
        mShootingModeManager.cancelCaptureForPanorama();
        scheduleStartPreview();
    }

    public void cancelSeriesActionShot() {
        mShootingModeManager.cancelSeriesActionShot();
    }

    public void cancelCaptureForDrama() {
        Log.secV("CommonEngine", "cancelCaptureForDrama");
        mShootingModeManager.cancelCaptureForDrama();
    }

    /**
     * Cancels the touch-focus reset timer and sends the orientation before capture, then passes
     * the burst duration configured for the current shooting mode.
     */
    public void captureBurstShot() {
        stopResetTouchFocusTimer();
        setOrientationAndSendItToFramework();
        mCameraDevice.captureBurstShot(mCameraSettings.getBurstDuration(mCameraSettings
                .getShootingMode()));
    }

    public boolean chkActionShotStarted() {
            return mShootingModeManager.chkActionShotStarted();
    }

    public void clearCaptureImageData() {
        if (mLastCaptureData != null) {
            mLastCaptureData.clear();
            mLastCaptureData = null;
        }
    }

    public int countForCurrenPictureSaving() {
        return mNumberOfPictureSavingThread;
    }

    /**
     * Replaces mLastCaptureData with the bytes in the intent's "inline-data" extra; a null intent
     * leaves the old data in place. The sample size compares square-root areas: a 4000x3000
     * capture gives sqrt(12,000,000) = 3464, and a 1280x720 preview size gives 960. Both go to
     * TwGLUtil.calculateSampleSize.
     */
    public void createCaptureData(Intent data) {
        // getDimension returns pixels as a float; the cast truncates the fraction.
        int PREVIEW_NORMAL_WIDTH = (int) mActivityContext.getResources().getDimension(
                R.dimen.preview_normal_width);
        int PREVIEW_NORMAL_HEIGHT = (int) mActivityContext.getResources().getDimension(
                R.dimen.preview_normal_height);
        if (data != null) {
            if (mLastCaptureData != null) {
                mLastCaptureData.clear();
                mLastCaptureData = null;
            }

            mLastCaptureData = new CaptureData();
            byte[] mdata = data
                    .getByteArrayExtra("inline-data");

            mLastCaptureData
                    .setCaptureData(
                            mdata,
                            TwGLUtil.calculateSampleSize(
                                    (int) Math.sqrt(CameraResolution.getIntWidth(mCameraSettings
                                            .getCameraResolution()) *
                                            CameraResolution.getIntHeight(mCameraSettings
                                                    .getCameraResolution())),
                                    (int) Math.sqrt(PREVIEW_NORMAL_WIDTH * PREVIEW_NORMAL_HEIGHT)));
        }
    }

    /**
     * Orientation goes to the framework before the series starts, so the frames are tagged with
     * it.
     */
    public final void doStartActionShotSync() {
        Log.secV("CommonEngine", "doStartActionShotSync");
        setOrientationAndSendItToFramework();
        mActivityContext.pauseAudioPlayback();
        mCameraDevice.startSeriesActionShot();
    }

    // ====================================================================================================================
    // Async Command
    // ====================================================================================================================
    public void doStartEngineAsync() {
        Log.secV("CommonEngine", "doStartEngineAsync");
        // Clears the capture and recording flags so a restarted engine does not carry them over.
        mCaptureInitiated = false;
        mRecordingInitiated = false;

        if (mUriSearchingHandler == null) {
            mUriSearchingHandler = new UriSearchingHandler();
        }

        changeEngineState(1);

        // If the device is still open, for example after two resumes in a row, message 0 is posted
        // at once and no second open is attempted.
        if (mCameraDevice != null) {
            Log.secE("CommonEngine",
                    "camera device is already conntected for some reason (eg. onResume is called twice without calling onPause)");
            Log.secE("CommonEngine", "skip connecting");

            mStateMessageHandler.sendEmptyMessage(0);
        } else {
            mOpenCameraThread = new Thread(new Runnable() {
                public void run() {
                    openCameraDevice();
                    // The message is passed straight to the current state on the open thread, not
                    // queued, so the state sees it only after openCameraDevice returns.
                    mCurrentState.handleMessage(mStateMessageHandler.obtainMessage(0));
                }
            });
            mOpenCameraThread.setName("openCameraThread");
            mOpenCameraThread.start();
        }

        // Location updates start only when the GPS setting is 1, location tagging is on and a GPS
        // or network provider is enabled; in every other case the setting is forced to 0.
        if (mCameraSettings.getGPS() == 1 && mActivityContext.isLocationTagOn()) {
            if (mActivityContext.isProviderEnabled() || mActivityContext.isNetworkProviderEnabled()) {
                mActivityContext.startReceivingLocationUpdates();
            } else
                mCameraSettings.setGPS(0);
        } else
            mCameraSettings.setGPS(0);

        setOrientationListener();
    }

    /**
     * Runs the slow start sequence on a separate thread and keeps its reference, so
     * cancelCaptureForPanorama can wait for it.
     */
    public final void doStartPanoramaAsync() {
        Log.secV("CommonEngine", "doStartPanoramaSync");
        mActivityContext.setLcdBrightness("Camera_panoramaShot", true);
        stopResetTouchFocusTimer();

        mPanoramaStartThread = new Thread(new Runnable() {

            public void run() {
                if (mCameraSettings.getCameraShutterSound() != 0) {
                    mCameraDevice.startShutterSound(true);
                } else {
                    mCameraDevice.startShutterSound(false);
                }

                setOrientationAndSendItToFramework();
                mActivityContext.pauseAudioPlayback();
                mActivityContext.playCameraSound(Camera.SHUTTER_SOUND_PANORAMA_START, 0);
                mCameraDevice.startPanorama(true);
                // Message 9 is posted only after startPanorama(true) returns;
                // cancelCaptureForPanorama treats a pending 9 as a start still completing.
                mStateMessageHandler.sendEmptyMessage(9);

                mActivityContext.setPanoramaOrientation();
            }
        });
        mPanoramaStartThread.setName("PanoramaStartingThread");
        mPanoramaStartThread.start();
    }

    /**
     * Any nonzero shutter-sound setting enables the sound; only 0 disables it.
     */
    public final void setShutterSound() {
        Log.secV("CommonEngine", "setShutterSound");
        if (mCameraSettings.getCameraShutterSound() != 0) {
            mCameraDevice.startShutterSound(true);
        } else {
            mCameraDevice.startShutterSound(false);
        }
    }

    public void doStartSmileDetectionAsync() {
        Log.secI("CommonEngine", "startSmileDetection");
        mCameraDevice.startSmileDetection(true);
    }

    // ====================================================================================================================
    // Sync Command
    // ====================================================================================================================
    public void doStopActionShotSync() {
        Log.secV("CommonEngine", "doStopActionShotSync");
        mActivityContext.resumeAudioPlayback();
        mCameraDevice.stopSeriesActionShot();
    }

    /**
     * Restores the LCD brightness that doStartPanoramaAsync raised, then stops the panorama with
     * startPanorama(false).
     */
    public void doStopPanoramaSync() {
        Log.secV("CommonEngine", "doStopPanoramaSync");
        mActivityContext.setLcdBrightness("Camera_panoramaShot", false);
        mCameraDevice.startPanorama(false);
    }

    public void doStopSmileDetectionSync() {
        Log.secI("CommonEngine", "stopSmileDetection");
        mCameraDevice.startSmileDetection(false);
    }

    public final void doStartDramaShotSync() {
        Log.secV("CommonEngine", "doStartDramaShot");
        if (mCameraDevice != null) {
            // The storage is set before the idle check, so it is applied even when the method
            // returns early.
            mCameraDevice.setDramaShotStorage(mCameraSettings.getStorage());
        }

        // The drama shot starts only from the activity's idle drama state; any other state returns
        // without touching brightness or the device.
        if (mActivityContext.getDramaShotState() != mActivityContext.DRAMA_SHOT_STATE_IDLE) {
            Log.secV("CommonEngine",
                    "doStartDramaShot - Current state is not DRAMA_SHOT_STATE_IDLE, return");
            return;
        }
        mActivityContext.setLcdBrightness("Camera_dramaShot", true);
        stopResetTouchFocusTimer();
        setOrientationAndSendItToFramework();
        mCameraDevice.startDramaShot();
        mActivityContext.onDramaShotStarted();
    }

    public void doStopDramaShotSync() {
        Log.secV("CommonEngine", "doStopDramaShotSync");
        // AE/AWB are unlocked only after the device stops the drama shot, and the activity is told
        // last.
        mCameraDevice.stopDramaShot();
        unlockAEAWB();
        mActivityContext.onDramaShotCapturingStop();
    }

    public void doCancelDramaShot() {
        Log.secV("CommonEngine", "doCancelDramaShot");
        mActivityContext.resumeAudioPlayback();
        mCameraDevice.cancelDramaShot();
        mActivityContext.onDramaShotCapturingCancel();
    }

    /**
     * Audio resumes and the activity gets the cancel callback even when no device is open.
     */
    public void doStopGolfShot() {
        Log.secV("CommonEngine", "doStopGolfShot");
        mActivityContext.resumeAudioPlayback();
        if (mCameraDevice != null) {
            mCameraDevice.stopGolfShot();
        }
        mActivityContext.onGolfShotCancel();
    }

    public void doSaveGolfShot() {
        Log.secV("CommonEngine", "doSaveGolfShot");
        if (mCameraDevice != null) {
            mCameraDevice.saveGolfShot(mCameraSettings.getStorage());
        }
    }

    /**
     * Does nothing unless low light is detected; then it sets the auto-night flag and runs the
     * same start, sound and animation sequence as mode 23 in doTakePictureAsync.
     */
    public void doAutoNightSync() {
        if (mActivityContext.isLowLightDetected()) {
            setAutoShotNight(true);
            mActivityContext.onMultiFrameShotStarted();
            mCameraDevice.startMultiFrameShot();
            mActivityContext.playCameraSound(SHUTTER_SOUND, 0);
            mActivityContext.startBlinkShutterAnimation();
        }
    }

    /**
     * The orientation, rotation, flash, location and weather must all be set in mParameters before
     * setParameters and takePicture. If mCameraDevice is null, mParameters is still changed but
     * nothing is sent.
     */
    public void doTakePictureAsync() {
        Log.secE("AXLOG", "Shot2Shot-TakePicture" + "**" + "StartU["
                + System.currentTimeMillis() + "]" + "**");
        int rotation;

        // Interrupt any ongoing screen reader speech
        if (mActivityContext.getGLContext() != null && mActivityContext.getGLContext().isScreenReaderActive()
                && !mActivityContext.getGLContext().isTalkbackPaused()) {
            // Speaking an empty string with QUEUE_FLUSH drops any queued screen-reader speech
            // before the shot.
            mActivityContext.getGLContext().getTts().speak("", TextToSpeech.QUEUE_FLUSH, null);
        }

        stopResetTouchFocusTimer();

        if (mCameraSettings.getShootingMode() == 44) {
            // In mode 44 a count of 1 skips the update, so this shot reuses the orientation stored
            // by the earlier take.
            if (mLightPipShotCount == 1) {
                // keep the orientation of the previous light pip shot
            } else {
                setOrientationOnTake(getLastOrientation());
            }
        } else {
            setOrientationOnTake(getLastOrientation());
        }

        rotation = calculateOrientationForPicture(getOrientationOnTake());
        Log.secI("CommonEngine", "doTakePictureAsync - rotation : " + rotation);
        mParameters.setRotation(rotation);

        // Flash mode 1 is written into the parameters again so the device gets that flash setting
        // for this shot.
        if (mCameraSettings.getFlashMode() == 1) {
            mParameters.setFlashMode(CameraSettings.getFlashModeString(1));
        }
        mJpegPictureCallback.setLocation(getGpsLocation());
        if (mCameraDevice != null) {
            try {
                if (mCameraSettings.getShootingMode() == 23) {
                    Log.secD("CommonEngine", "doTakePictureAsync : multi frame shot");

                    mActivityContext.onMultiFrameShotStarted();
                    mCameraDevice.startMultiFrameShot();
                    mActivityContext.playCameraSound(SHUTTER_SOUND, 0);
                    mActivityContext.startBlinkShutterAnimation();
                }

                // Outside mode 23, the blink animation plays here only when dual mode is not 1 and
                // the flash mode is 0.
                if (mCameraSettings.getShootingMode() != 23)
                {
                    if (mCameraSettings.getDualMode() != 1)
                    {
                        if (mCameraSettings.getFlashMode() == 0) {
                            mActivityContext.startBlinkShutterAnimation();
                        }
                    }
                }

                // Add weather info when a location is available
                if (getGpsLocation() != null) {
                    mParameters.setWeather(mActivityContext.getWeather());
                    mParameters.setCityId(mActivityContext.getCityId());
                }

                mCameraDevice.setParameters(mParameters);
                mCameraDevice.takePicture(mShutterCallback, mRawPictureCallback,
                        mJpegPictureCallback);

            } catch (RuntimeException rex) {
                Log.e("CommonEngine", "RuntimeException occured during doTakePictureAsync()", rex);
                mErrorMessageHandler.sendEmptyMessage(-9);
                return;
            } catch (Exception ex) {
                Log.e("CommonEngine", "An unknown exception occured during doTakePictureAsync()",
                        ex);
                mErrorMessageHandler
                        .sendEmptyMessage(-10);
                return;
            }

            // The HDR counters are reset only after takePicture is issued, so getHDRFileName
            // counts this shot's images from zero.
            if(mCameraSettings.getShootingMode() == 14) {
                //init value
                Log.secD("CommonEngine", "[HDR] mNumOfSavedImageInHDR = 0");
                mNumOfSavedImageInHDR = 0;
                mSavedImageRichtoneCompleted = false;
            }
            if (mCameraSettings.getShootingMode() == 35 && mCameraSettings.getSoundShotMode() == 0) {
                //Story shot with auto mode.
                mActivityContext.onSoundShotGetAudioByAutoMode();
            }
        }
    }
    /**
     * Every call sets mDateTaken to the current time. When the counter is 1 it also stores that
     * time in mDateTakenForHDR. When it is 2, the name uses the stored time with the
     * "Richtone(HDR)" label, so both images share one timestamp. Any other value gives a plain
     * name. The counter is only read here, not changed.
     */
    private String getHDRFileName() {

        // The second HDR image reuses the date taken of the first one.
        long dateTaken = System.currentTimeMillis();

        mDateTaken = dateTaken;
        String reviewText = null;
        String currentAddress = mActivityContext.getAddress();

        if (mNumOfSavedImageInHDR == 1) {
            mDateTakenForHDR = dateTaken;
            reviewText = ImageSavingUtils.createName(dateTaken, currentAddress);
        } else if (mNumOfSavedImageInHDR == 2) {
            reviewText = ImageSavingUtils.createName(mDateTakenForHDR, currentAddress, "Richtone(HDR)");
        } else {
            reviewText = ImageSavingUtils.createName(dateTaken, currentAddress);
        }
        return reviewText;
    }

    public int getOriginalViewFinderWidth() {
        return mOriginalViewFinderWidth;
    }

    public int getOriginalViewFinderHeight() {
        return mOriginalViewFinderHeight;
    }

    public void resetOriginalViewFinderSize() {
        mOriginalViewFinderWidth = 0;
        mOriginalViewFinderHeight = 0;
    }

    public int getPreviewWidth() {
        return mPreviewWidth;
    }

    public int getPreviewHeight() {
        return mPreviewHeight;
    }

    public Bitmap getPanoramaLowResolutionBitmap() {
        return mPanoramaLowResolutionBitmap;
    }

    /**
     * In mode 35 with capture data present, sound-shot mode 1 opens the add-voice menu and mode 0
     * saves audio. Other sound-shot values fall through without calling onImageStoringCompleted.
     */
    public void imageStoringCompleted() {
        if (mCameraSettings.getShootingMode() == 35) {
            if (mLastCaptureData != null) {
                if (mCameraSettings.getSoundShotMode() == 1) {
                    mActivityContext.showStoryShotAddVoiceMenu(mLastCapturedFileName);
                } else if (mCameraSettings.getSoundShotMode() == 0) {
                    mActivityContext.onStoryshotSaveAudio(mLastCapturedFileName);
                }
            } else {
                mActivityContext.onImageStoringCompleted();
            }
        } else {
            mActivityContext.onImageStoringCompleted();
        }
    }

    public boolean isCapturing() {
        // True while request 6, 16 (panorama start), 18 (action-shot start) or 47 (drama start) is
        // still queued.
        return mRequestQueue.searchRequest(6) || mRequestQueue.searchRequest(16) || mRequestQueue.searchRequest(18)
                || mRequestQueue.searchRequest(47);
    }

    public boolean isBurstCaptureStarting() {
        // Only shooting modes 17, 24, 25 and 34 count as burst, and only while request 14 or 15 is
        // queued.
        return (mCameraSettings.getShootingMode() == 17 || mCameraSettings.getShootingMode() == 24
                || mCameraSettings.getShootingMode() == 25 || mCameraSettings.getShootingMode() == 34)
                && (mRequestQueue.searchRequest(14) || mRequestQueue.searchRequest(15));
    }

    public boolean isFaceZoomed() {
        return mIsFaceZoomed;
    }

    public boolean isFinishOneShotPreviewCallback() {
        return mIsFinishOneShotPreviewCallback;
    }

    public boolean isPanoramaCapturing() {
        // Returns false when no shooting mode manager exists; the following wrappers also skip the
        // call in that case.
        return mShootingModeManager != null ? mShootingModeManager.isPanoramaCapturing() : false;
    }

    public boolean isDualModeAsyncFirstCapturing() {
        return mShootingModeManager != null ? mShootingModeManager.isDualModeAsyncFirstCapturing() : false;
    }

    public void DualModeAsyncCaptureReset() {
        if (mShootingModeManager != null) {
            mShootingModeManager.DualModeAsyncCaptureReset();
        }
    }

    public void resetPanoramaCapturing() {
        if (mShootingModeManager != null) {
            mShootingModeManager.resetPanoramaCapturing();
        }
    }

    public boolean isSingleShotBurst() {
        return mSingleShotBurst == 1;
    }

    public boolean isAutoShotLowLight() {
        return mAutoShotNight == 1;
    }

    public boolean isSmileDetecting() {
        return mRequestQueue.searchRequest(11);
    }

    public final void scheduleStartActionShot() {
        Log.secV("CommonEngine", "scheduleStartActionShot");
        mRequestQueue.addRequest(CeRequest.obtainCeRequest(18, null));
    }

    public final void scheduleStartPanorama() {
        Log.secV("CommonEngine", "scheduleStartPanorama");
        mRequestQueue.addRequest(CeRequest.obtainCeRequest(16, null));
    }

    public void scheduleStartSmileDetection() {
        Log.secV("CommonEngine", "scheduleStartSmileDetection");
        // Not added when a start (11) or stop (12) request is already queued, so duplicate
        // requests do not pile up.
        if (!mRequestQueue.searchRequest(11) && !mRequestQueue.searchRequest(12)) {
            mRequestQueue.addRequest(CeRequest.obtainCeRequest(11, null));
        }
    }

    public final void scheduleStopActionShot() {
        Log.secV("CommonEngine", "scheduleStopActionShot");
        mRequestQueue.addRequest(CeRequest.obtainCeRequest(19, null));
    }

    public final void scheduleStopPanorama() {
        Log.secV("CommonEngine", "scheduleStopPanorama");
        mRequestQueue.addRequest(CeRequest.obtainCeRequest(17, null));
    }

    public void scheduleStopSmileDetection() {
        Log.secV("CommonEngine", "scheduleStopSmileDetection");
        // Message 6 is posted to the state handler before stop request 12 is queued; if a stop is
        // already pending, nothing happens.
        if (!mRequestQueue.searchRequest(12)) {
            mStateMessageHandler.sendEmptyMessage(6);
            mRequestQueue.addRequest(CeRequest.obtainCeRequest(12, null));
        }
    }

    public void scheduleStartDramaShot() {
        Log.secV("CommonEngine", "scheduleStartDramaShot");
        mRequestQueue.addRequest(CeRequest.obtainCeRequest(47, null));
    }

    public void scheduleStopDramaShot() {
        Log.secV("CommonEngine", "scheduleStopDramaShot");
        mRequestQueue.addRequest(CeRequest.obtainCeRequest(48, null));
    }

    public void setBurstShotStoring() {
        Log.secD("CommonEngine", "setBurstShotStoring");
        if (mCameraDevice != null) {
            mCameraDevice.setBurstShotStoring();
        }
    }

    public void setLiveBeautyMode(int mode) {
        Log.secI("CommonEngine",  "mCameraDevice - setLiveBeautyMode : " + mode);
        if(mCameraDevice != null)
        {

            // Mode 0 turns the beauty effect on and mode 1 turns it off; any other mode leaves the
            // device unchanged.
            if (mode == 0) {
                mCameraDevice.setBeautyEffect(true);
            } else if (mode == 1) {
                mCameraDevice.setBeautyEffect(false);
            }
        }

    }

    public void setFaceRetouchLevel(int level) {
        Log.secI("CommonEngine",  "setFaceRetouchLevel : " + level);
        if(mCameraDevice != null)
        {
            // Level 0 disables the beauty effect, and the device level is the input times 12, so
            // level 3 becomes 36.
            mCameraDevice.setBeautyEffect(level != 0);
            mCameraDevice.setFaceRetouchLevel(level * 12);
        }

    }

    public void setLowLightShot(int mode) {
        Log.secI("CommonEngine",  "mCameraDevice - setLowLightShot : " + mode);
        if(mCameraDevice != null)
        {
            // The mode is passed to the device unchanged; nothing happens while no device is open.
            mCameraDevice.setLowLightShot(mode);
        }

    }
}
