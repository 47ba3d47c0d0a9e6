/*
 * Drives one camera session by combining the camera device, its parameter set, a media recorder
 * and the hosting activity. Some actions are queued as numbered requests on mRequestQueue and
 * later carried out by the matching do* methods; others apply device changes directly. Video
 * recording moves through fixed steps: a prepare thread runs initializeRecorder and posts message
 * 101, start joins that thread, then starts the recorder on a second thread and posts 102, and
 * pause, resume or cancel act on the same recorder. mMediaRecorder, mMediaRecorderRecording,
 * mParameters and mCameraDevice are the state these steps share across threads.
 */
package com.sec.android.app.camera;
import android.content.ContentValues;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.text.format.DateFormat;
import android.text.format.Time;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;

import com.sec.android.app.CscFeature;
import com.sec.android.seccamera.SecCamera;
import com.sec.android.secmediarecorder.SecMediaRecorder;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Gets surface, settings-change and recorder error and info callbacks through the four interfaces
 * it implements.
 */
public class CommonEngine implements SurfaceHolder.Callback,
										CameraSettings.OnCameraSettingsChangedObserver,
										SecMediaRecorder.OnErrorListener,
										SecMediaRecorder.OnInfoListener {
	
    // used to wait until the prepare recording thread is done.
	private Thread mPrepareRecordingThread = null;
	/**
	 * Holds the thread that calls start() on the recorder; a new one is created each time
	 * recording starts.
	 */
	private Thread mStartRecordingThread = null;

    /**
     * Read in stopFaceDetection, which skips stopping while the state id is 6.
     */
    protected AbstractCeState mCurrentState = null;
    /**
     * Holds pending requests by numeric id; in this code 46 sets the shutter sound and 6 is a
     * pending take-picture request.
     */
    protected CeRequestQueue mRequestQueue = new CeRequestQueue(this);

    protected CameraSettings mCameraSettings = null;
    private ParcelFileDescriptor mCameraVideoFileDescriptor;
    private String mCameraVideoFilename;
    private String mCurrentVideoTitle;
    private ContentValues mCurrentVideoValues;
    private boolean mIsVideoCaptureIntent;
    private boolean mIsFaceZoomed = false;
    private ShootingModeManager mShootingModeManager = null;
    /**
     * Set to true on the start thread just before start() and cleared by cancel; pause and resume
     * refuse to act while it is false.
     */
    private boolean mMediaRecorderRecording = false;
    /**
     * True from the start of doStartVideoRecordingAsync until cancel clears it.
     */
    private boolean mRecordingInitiated = false;
    private long mVideoFileLengthInByte = 0;
	private SecCamera mCameraDevice;
    private SecCamera.Parameters mParameters;
	private long mVideoRecordingTimeInMiliSecond = 0;
	/**
	 * Static, so one value is shared by every instance; reset to false each time recording starts.
	 */
	private static boolean m_bIsRecordingThreadStopping = false;
	private SecMediaRecorder mMediaRecorder;

    protected StateMessageHandler mStateMessageHandler = new StateMessageHandler();
    protected ErrorMessageHandler mErrorMessageHandler = new ErrorMessageHandler();

    /**
     * 1 while single-shot burst mode is on, 0 otherwise.
     */
    private int mSingleShotBurst = 0;
    /**
     * 1 while auto night shot mode is on, 0 otherwise.
     */
    private int mAutoShotNight = 0;

    /**
     * Read while preparing cinepic recording: when true, the one-time autofocus is skipped.
     */
    private boolean bIsHalfShutter;
    protected Camera mActivityContext;

    /**
     * Turns the shutter sound on or off.
     * @param shuttersound 0 turns the shutter sound off, any other value turns it on
     */
    public void doSetOnShutterSound(int shuttersound) {
        Log.secD("CommonEngine", "setOnShutterSound. shuttersound =" + shuttersound);
        if (mCameraDevice == null) {
          Log.secE("CommonEngine", "mCameraDevice is null");
        }
        else {
            if (shuttersound == 0) {
                mCameraDevice.setShutterSoundEnable(false);
            } else {
                // The sound is turned on when no call is active, or during a call only if the CSC
                // shutter-sound menu feature is enabled and the user's shutter-sound setting is
                // not 0. During a call without both conditions nothing is changed, so the device
                // keeps its previous setting.
                if (!mActivityContext.isCalling() || (CscFeature.getInstance().getEnableStatus("CscFeature_Camera_ShutterSoundMenu") &&
                        mActivityContext.getCameraSettings().getCameraShutterSound() != 0)) {
                    mCameraDevice.setShutterSoundEnable(true);
                }
            }
        }
    }

    public void scheduleSetOnShutterSound(int shuttersound) {
    	Log.secD("CommonEngine", "schedulesetOnShutterSound" + shuttersound);
    	// Any pending request 46 is removed first, so only the newest value runs when the queue is
    	// processed.
    	mRequestQueue.removeRequest(46, false);
    	mRequestQueue.addRequest(CeRequest.obtainCeRequest(46, shuttersound));
    }
    
    /**
     * Changes only the shooting mode and mParameters; unlike setAutoShotNight it does not call
     * setParameters, so the device sees the change only when the parameters are next applied.
     */
    public void setSingleShotBurst(boolean bState) {
        if (bState) {
        	mShootingModeManager.setShootingMode(17);
            mSingleShotBurst = 1;
            // Burst mode forces quality value 1; turning it off restores the quality the user
            // chose in settings.
            mParameters.set(CameraSettings.getModeString(16), CameraSettings.getQualityValue(1));
        } else { 	
        	mShootingModeManager.setShootingMode(0);
            mSingleShotBurst = 0;
            mParameters.set(CameraSettings.getModeString(16), CameraSettings.getQualityValue(mActivityContext.getCameraSettings().getCameraQuality()));
        }
    }
	
    /**
     * Returns without changes when the parameters or device are not yet available.
     */
    public void setAutoShotNight(boolean isAutoShotNight) {
    	if (mParameters == null || mCameraDevice == null)
            return;
    	Log.secD("CommonEngine", "setAutoShotNight" + isAutoShotNight);
    	
    	if (isAutoShotNight) {
    		mShootingModeManager.setShootingMode(23);
    		mAutoShotNight = 1;
    		setAEAWBLockParameter(true);
    	}
    	else {
    		mShootingModeManager.setShootingMode(0);
    		mAutoShotNight = 0;
    		setAEAWBLockParameter(false);
    	}
    	// Pushes the lock change together with the rest of mParameters to the device in one call.
    	mCameraDevice.setParameters(mParameters);
    }
    
    /**
     * Result comes from settings, not from the device: true only when the shooting mode is 0 and
     * auto night detection is 1. With no device it just logs and returns false.
     */
    public boolean getAutoShotNightMode(){
    	boolean bIsAutoShotNight = false;
    	if (mCameraDevice == null)
    		Log.secE("CommonEngine", "getAutoShotNightMode()- mCameraDevice is null");
    	else if (mCameraSettings.getShootingMode() == 0
    			&& mCameraSettings.getAutoNightDetectionMode() == 1) {
    			bIsAutoShotNight = true;
    	}
    	return bIsAutoShotNight;
    	
   }    
    
    /**
     * Each of these three methods only posts a message (5, 11 or 12) so the state handler
     * processes the event on its own thread.
     */
    public void smileDetectionCompleted() {
        mStateMessageHandler.sendEmptyMessage(5);
    }

    public void burstShotStartCompleted() {
        mStateMessageHandler.sendEmptyMessage(11);
    }

    public void burstShotStopCompleted() {
        mStateMessageHandler.sendEmptyMessage(12);
    }

    private void startFaceDetection() {
    	
        if (mParameters == null || mCameraDevice == null)
            return;

        // Runs only if the device reports it can detect at least one face; an exception is logged
        // and swallowed because a second start throws.
        if (mParameters.getMaxNumDetectedFaces() > 0) {
        	try {
        		mCameraDevice.startFaceDetection();
        	} catch (Exception e) {
        		Log.secW("CommonEngine", "startFaceDetection failed. It seems to be started already.");
        	}
        }
    }

    public void stopFaceDetection() {
        if (mParameters == null || mCameraDevice == null)
            return;
      // The face rectangle is hidden only when a stop was attempted, that is when faces are
      // supported and the state id is not 6.
      if (mParameters.getMaxNumDetectedFaces() > 0 && (mCurrentState.getId() != 6)) {
            try {
                mCameraDevice.stopFaceDetection();
            } catch (Exception e) {
                Log.secW("CommonEngine", "stopFaceDetection failed.");
            }

            if (mActivityContext != null)
                mActivityContext.hideFaceRect();
        }
    }

    public void stopFaceZoom() {
        // The flag is cleared before the device call.
        mIsFaceZoomed = false;
        mCameraDevice.stopFaceZoom();
    }

    public void stopLongTouchAutoFocus() {
        if (mCameraDevice != null) {
            mCameraDevice.stopTouchAutoFocus();
        }
    }

    public void terminateBurstShot() {
        Log.secD("CommonEngine", "terminateBurstShot");
        if (mCameraDevice != null) {
            mCameraDevice.terminateBurstShot();
        }
    }

    public void closeVideoFileDescriptor() {
        if (mCameraVideoFileDescriptor != null) {
            try {
                mCameraVideoFileDescriptor.close();
            } catch (IOException e) {
                Log.secE("CommonEngine", "Fail to close fd", e);
            }
            // Set to null even when close() throws, so a later call does not try to close the same
            // descriptor again.
            mCameraVideoFileDescriptor = null;
        }
    }

    /**
     * Cinepic recordings always use the cinepic phone folder; otherwise storage setting 0 picks
     * the phone bucket and any other value the memory card bucket. Returns null only when the
     * folder is missing and mkdirs fails, so callers must check for null.
     */
    public String createVideoPathDir() {
        Log.secE("CommonEngine", "createVideoPathDir()");
		File cameraDir;
		String videoSavePath;
        if(mActivityContext.isCinepicRecording())
        {
          videoSavePath = ImageSavingUtils.CAMERA_IMAGE_CINEPIC_MODE_PHONE;
        }
      else
        {
           videoSavePath = (mCameraSettings.getStorage() == 0 ? ImageSavingUtils.CAMERA_IMAGE_BUCKET_NAME_PHONE : ImageSavingUtils.CAMERA_IMAGE_BUCKET_NAME_MMC);
	}
       cameraDir = new File(videoSavePath);

       if (!cameraDir.exists()) {
			if (!cameraDir.mkdirs()) {
				Log.secE("CommonEngine", "directory is not made");
				videoSavePath = null;
			}
		}
		return videoSavePath;
	}
    
    private void createVideoPath() {
        GregorianCalendar cal = new GregorianCalendar();
        Time nowTime = new Time();
        TimeZone current = TimeZone.getTimeZone(nowTime.timezone);
        cal.setTimeZone(current);
        // dateTaken is the current time in milliseconds; the same value feeds the title, every
        // retry in the loop below and the datetaken column.
        long dateTaken = cal.getTimeInMillis();

        cleanupTempFile();
        String cameraDir = createVideoPathDir();
        if (cameraDir == null) {
            Log.secE("CommonEngine", "recording directory make fail");
            // On failure no fields are updated, so mCameraVideoFilename and mCurrentVideoValues
            // keep their previous values.
            return;
        }

        String filename, title, displayName, mimeType;
        String fileExt;
        // Profile format 2 gives .mp4 and video/mp4, any other value .3gp; a selected video-call
        // preset then forces .3gp whatever the profile says.
        if (getFileFormatFromProfile() == 2) {
            fileExt = ".mp4";
            mimeType = "video/mp4";
        } else {
             fileExt = ".3gp";
             mimeType = "video/3gpp";
        }
        if  (mCameraSettings.isVideocallPresetSelected()){
            fileExt = ".3gp";
            mimeType = "video/3gpp";
        }

        Date date = new Date(dateTaken);
        title = DateFormat.format("yyyy.MM.dd_kk.mm.ss", date).toString();
        String address = mActivityContext.getAddress();

        /* the title is the capture date, followed by "_" and the address when an address is available */
        if (address != null && address.length() != 0) {
            title = new StringBuilder(title).append("_").append(address).toString();
        }
        filename = new StringBuilder(cameraDir).append("/").append(title).append(fileExt).toString();
        displayName = new StringBuilder(title).append(fileExt).toString();
        File f = new File(filename);
        int append_num=0;
		// Tries numbered names until one is free: if "title.mp4" exists, "title(0).mp4" is tried,
		// then "title(1).mp4", and so on. Only the file name gets the number; displayName stays
		// "title.mp4".
		while(f.exists()){
			Log.secE("CommonEngine", "Duplicated file name found");
			date = new Date(dateTaken);
			title = DateFormat.format("yyyy.MM.dd_kk.mm.ss", date).toString();
			
			if (address != null && address.length() != 0) {
	            title = new StringBuilder(title).append("_").append(address).toString();
	        }
			filename = new StringBuilder(cameraDir).append("/").append(title).append("(").append(append_num++).append(")").append(fileExt).toString();
			displayName = new StringBuilder(title).append(fileExt).toString();
			Log.secE("CommonEngine", "New file name created");
			f = new File(filename);
		}

        // Collects the media columns for the new clip: title, display name, capture time, MIME
        // type and full path.
        ContentValues values = new ContentValues(10);
        values.put("title", title);
        values.put("_display_name", displayName);
        values.put("datetaken", dateTaken);
        values.put("mime_type", mimeType);
        values.put("_data", filename);

        Location gpsLocation = getGpsLocation();
        // Weather, city and coordinates are added only when a GPS fix is available; latitude and
        // longitude are narrowed to float.
        if (gpsLocation != null) {
            Log.secI("CommonEngine", "Insert contextual tag");
            String WEATHER_ID = "weather_ID";
            String CITY_ID = "city_ID";
            values.put(WEATHER_ID, mActivityContext.getWeather());
            values.put(CITY_ID, mActivityContext.getCityId());
            values.put("latitude", (float) gpsLocation.getLatitude());
            values.put("longitude", (float) gpsLocation.getLongitude());
        }
        // The three results are stored together and only when a path was built.
        mCameraVideoFilename = filename;
        mCurrentVideoTitle = title;
        mCurrentVideoValues = values;
    }

    public void setFlashOff(){ 	
		    // Sets flash mode 0 without checking that the parameters or device exist.
		    mParameters.setFlashMode(CameraSettings.getFlashModeString(0));
			mCameraDevice.setParameters(mParameters);	
	}

    public void doCancelVideoRecordingSync () {
        Log.secV("CommonEngine", "doCancelVideoRecordingSync");
        Log.secV("CommonEngine", "Cancelling VideoRecording...");
    	// Full teardown only when recording and a recorder exists; a reset failure is logged and
    	// the recorder is still released. If the flag is set but the recorder is null, only the
    	// flag is cleared.
    	if (mMediaRecorderRecording == true && mMediaRecorder != null) {
    		// Flash mode 1 switched the flash to mode 4 during prepare; here it goes back to mode
    		// 0.
    		if(mCameraSettings.getFlashMode() == 1){
        		mParameters.setFlashMode(CameraSettings.getFlashModeString(0));
                mCameraDevice.setParameters(mParameters);
                
            }
    		
    		
    		// Direction 0 is also what the start switch uses for 270 degrees and for unknown
    		// orientations.
    		mActivityContext.switchAudioChannelDirection(0);
		    try {
		    	mMediaRecorder.reset();
            } catch (RuntimeException exception) {
            	Log.secE("CommonEngine", "cancel fail: " + exception.getMessage());
            }
            mMediaRecorderRecording = false;

            releaseMediaRecorder();
        }
        else if (mMediaRecorderRecording == true){
        	mMediaRecorderRecording = false;
        }
        
      // These three broadcasts are sent whatever the recording state was and pair with the
      // IOBUSY_VOTE, recording-start and DISABLE_VIBRATOR broadcasts sent after a successful
      // start.
      Intent ioBusyUnVoteIntent = new Intent("com.android.server.CpuGovernorService.action.IOBUSY_UNVOTE");
        ioBusyUnVoteIntent.putExtra("com.android.server.CpuGovernorService.voteType", 0);
        mActivityContext.sendBroadcast(ioBusyUnVoteIntent);
        
      
        mActivityContext.sendBroadcast(new Intent("com.sec.chaton.util.ACTION_VIDEO_RECORDING_STOP"));

        mActivityContext.sendBroadcast(new Intent("com.sec.android.app.camera.ENABLE_VIBRATOR"));
        
        // Start saves the system sound-effect setting and disables it when it was on; this
        // re-enables it under the same condition.
        if (getSystemSoundEffect() == true) {
            enableSystemSoundEffect();
        }
        
        cleanupTempFile();
        if (mCameraVideoFileDescriptor != null) {
            Intent intent = mActivityContext.getIntent();
            Bundle myExtras = intent.getExtras();

            // For a capture intent the output file named by the "output" extra is deleted; a URI
            // that cannot be turned into a file is ignored and the descriptor is still closed.
            if (mIsVideoCaptureIntent && myExtras != null) {
                Uri saveUri = (Uri) myExtras.getParcelable("output");
                try {
                    File fSavePath = new File(new URI(saveUri.toString()));
                    fSavePath.delete();
                } catch (URISyntaxException e) {
                } catch (IllegalArgumentException e) {
                }
            }
            closeVideoFileDescriptor();
        }
        mRecordingInitiated = false;
        mActivityContext.enableAlertSound();
        mActivityContext.hideZoomMenu();
        mActivityContext.hideBeautyFaceLevelMenu();
        // Leaves the recording menu if it is still on top after the recording UI is reset.
        if (mActivityContext.isRecordingMenuTop()) {
            mActivityContext.processBack();
        }

        Log.secV("CommonEngine", "Cancelling VideoRecording is completed!");
    }

    public void doPauseVideoRecordingSync() {
    	Log.secV("CommonEngine", "doPauseVideoRecordingSync");

        // Needs an existing recorder and an active recording; mMediaRecorderRecording stays true
        // while paused, so resume can check it.
        if (mMediaRecorder == null) {
            Log.secE("CommonEngine", "SecMediaRecorder is not initialized.");
        } else if (!mMediaRecorderRecording) {
            Log.secE("CommonEngine", "Recording is not started yet.");
        } else {
            // While paused the flash goes back to mode 0; resume sets mode 4 again.
            if (mCameraSettings.getFlashMode() == 1) {
                mParameters.setFlashMode(CameraSettings.getFlashModeString(0));
                mCameraDevice.setParameters(mParameters);
            }

            try {
                mMediaRecorder.pause();
            } catch (RuntimeException r) {
                Log.secE("CommonEngine", "Could not pause media recorder. ", r);
                // The alert sound is re-enabled whether or not pause succeeded.
                mActivityContext.enableAlertSound();
                return;
            }
            mActivityContext.enableAlertSound();
        }
    }

    public final void doPostInitSync() {

        // Registers the activity for every device event type; does nothing until the device is
        // open, so it must run after the device is created.
        if (mCameraDevice != null) {
            mCameraDevice.setOnPanoramaEventListener(mActivityContext);
            mCameraDevice.setOnActionShotEventListener(mActivityContext);
            mCameraDevice.setOnCartoonShotEventListener(mActivityContext);
            mCameraDevice.setOnSmileShotDetectionSuccessListener(mActivityContext);
            mCameraDevice.setOnHDRShotEventListener(mActivityContext);
            mCameraDevice.setOnBurstShotEventListener((mActivityContext));
            mCameraDevice.setOnMultiFrameShotEventListener((mActivityContext));
            mCameraDevice.setOnAutoLowLightDetectionListener(mActivityContext);
            mCameraDevice.setOnDramaShotEventListener((mActivityContext));
            mCameraDevice.setOnDualEventListener((mActivityContext));
            mCameraDevice.setOnGolfShotEventListener((mActivityContext));
            mCameraDevice.setOnBeautyShotEventListener((mActivityContext));
            mCameraDevice.setOnSecImagingEventListener((mActivityContext));  
        }
    }

    public void doPrepareVideoRecordingAsync() {
        Log.secV("CommonEngine", "doPrepareVideoRecordingAsync");

        // Shooting mode 37 makes the GL preview transparent before recording begins.
        if (mCameraSettings.getShootingMode() == 37) {
        	mActivityContext.getGLContext().setPreviewTransparent(true);
        }
        stopResetTouchFocusTimer();

        mActivityContext.stopVoiceRecognizer();
        // Audio playback is paused for normal recording but left playing for cinepic recording.
        if(!(mActivityContext.isCinepicRecording())){
			mActivityContext.pauseAudioPlayback_VideoRecording();
		}
        // A leftover recorder is released so initializeRecorder starts from a fresh one.
        if (mMediaRecorder != null) { // there is possibility that mMediaRecorder is already initialized
          Log.secW("CommonEngine", "mMediaRecorder is already initialized.");
          Log.secW("CommonEngine", "Releasing mMediaRecorder...");
          releaseMediaRecorder();
        }
        
        // Flash mode 1 switches the flash to mode 4 for the length of the recording; pause and
        // cancel set mode 0.
        if (mCameraSettings.getFlashMode() == 1) {
            mParameters.setFlashMode(CameraSettings.getFlashModeString(4));
            mCameraDevice.setParameters(mParameters);
        }
        if (mActivityContext.isCinepicRecording())
        {
            mActivityContext.hideFocusIndicator();
            setAEAWBLockParameter(true);
            mCameraDevice.setParameters(mParameters);
            // Cinepic locks AE and AWB, then focuses once unless a half-shutter press or touch
            // autofocus already set the focus.
            if (!bIsHalfShutter && !getTouchAutoFocusActive()) {
                mCameraDevice.autoFocus(null);
            }
        } else if (mActivityContext.isRecordingSpeedControlEnabled()) {
            mCameraDevice.autoFocus(null);
        }

        if (mCameraDevice != null) {
			// Message 101 tells the state handler the recorder is ready; if initializeRecorder
			// throws a NullPointerException the message is never sent. Other exceptions are not
			// caught here.
			mPrepareRecordingThread = new Thread(new Runnable() {
				public void run() {

					try {
						initializeRecorder();
					} catch (NullPointerException e) {
						e.printStackTrace();
						return;
					}
					mStateMessageHandler.sendEmptyMessage(101);

				}
			});
			mPrepareRecordingThread.setName("PrepareRecordingThread");
			mPrepareRecordingThread.start();
        }
    }

    public void doResumeVideoRecordingSync() {
        Log.secV("CommonEngine", "doResumeVideoRecordingSync");

        if (mMediaRecorder == null) {
            Log.secE("CommonEngine", "SecMediaRecorder is not initialized.");
        } else if (!mMediaRecorderRecording) {
            Log.secE("CommonEngine", "Recording is not started yet.");
        } else {
            if (mCameraSettings.getFlashMode() == 1) {
                mParameters.setFlashMode(CameraSettings.getFlashModeString(4));
                mCameraDevice.setParameters(mParameters);
            }

            try {
                mMediaRecorder.resume();
            } catch (RuntimeException r) {
                Log.secE("CommonEngine", "Could not resume media recorder. ", r);
                return;
            }
            mActivityContext.disableAlertSound();
        }
    }

    public void doStartVideoRecordingAsync() {
        Log.secV("CommonEngine", "doStartVideoRecordingAsync");
        // Dual mode 1 uses the dual-recording brightness key, any other value the normal recording
        // key.
        if (mCameraSettings.getDualMode() == 1)	
        	mActivityContext.setLcdBrightness("Camera_recordingDual", true);
		else
			mActivityContext.setLcdBrightness("Camera_recording", true);
        // Counters and flags are reset before any thread starts, so a new recording never sees the
        // previous clip's size or time.
        m_bIsRecordingThreadStopping = false;
        mVideoFileLengthInByte = 0;
        mVideoRecordingTimeInMiliSecond = 0;
        mRecordingInitiated = true;
        // a pending take picture request is dropped once recording starts
        if (mRequestQueue.searchRequest(6)) { 
        	Log.secE("CommonEngine", "scheduleTakePicture - it is changed to doTakeVideoSnapShotAsync");
        	mRequestQueue.removeRequest(6);
        }

        try {
        	// Waits for the prepare thread so mMediaRecorder is set before the start thread checks
        	// it; an interrupt is ignored and start goes on without waiting further.
        	if (mPrepareRecordingThread != null)
        		mPrepareRecordingThread.join();
		} catch (InterruptedException e1) {
		}

        Log.secV("CommonEngine", "start video recording");
        // When already recording only the resets above take effect; no thread is started.
        if (mMediaRecorderRecording == false) {
			mStartRecordingThread = new Thread(new Runnable() {
				public void run() {

					// A null recorder, for example after initialization failed, reports error -4
					// and never posts 102.
					if (mMediaRecorder == null) {
						Log.secE("CommonEngine", "SecMediaRecorder is not initialized.");
						mErrorMessageHandler.sendEmptyMessage(-4);
					} else {							
						mMediaRecorderRecording = true;
						mActivityContext.disableAlertSound();
						try {
							mMediaRecorder.start();
							// In dual mode or with a single effect the camera device is registered
							// as the recording surface right after start().
							if (mCameraSettings.getDualMode() == 1 || mCameraSettings.isSingleEffect()) {
								mMediaRecorder.registerRecordingSurface(mCameraDevice);
							}

						} catch (RuntimeException exception) {
							// On failure the recorder is released and stop, preview and dual
							// preview are queued; the error is -12 when the video controller
							// caused it, otherwise -4.
							Log.secE("CommonEngine", "Could not start media recorder. ", exception);
							releaseMediaRecorder();
							scheduleStopVideoRecording();
							scheduleStartPreview();
							scheduleStartDualPreview();
							if (mActivityContext.isRecordingFailByVideoController()) {
								mErrorMessageHandler.sendEmptyMessage(-12);
							} else {
								mErrorMessageHandler.sendEmptyMessage(-4);
							}
							return;
						}
						
						
						Intent ioBusyVoteIntent = new Intent("com.android.server.CpuGovernorService.action.IOBUSY_VOTE");
                    ioBusyVoteIntent.putExtra("com.android.server.CpuGovernorService.voteType", 0);
                    mActivityContext.sendBroadcast(ioBusyVoteIntent);


						
						mActivityContext.sendBroadcast(new Intent("com.sec.chaton.util.ACTION_VIDEO_RECORDING_START"));

						mActivityContext.sendBroadcast(new Intent("com.sec.android.app.camera.DISABLE_VIBRATOR"));
						
						
						// The current system sound-effect setting is saved first, then sound
						// effects are turned off if they were on; cancel restores them.
						setSystemSoundEffect();
						if (getSystemSoundEffect() == true) {
							disableSystemSoundEffect();
						}
						// Message 102 tells the state handler recording has started.
						mStateMessageHandler.sendEmptyMessage(102);
					}

				}
			});

			mStartRecordingThread.setName("StartRecordingThread");
			mStartRecordingThread.start();

			// Runs right after the start thread is launched, without waiting for the recorder to
			// start.
			mActivityContext.requestSystemKeyEvent(KeyEvent.KEYCODE_POWER,true);
			int nOrientation = getLastOrientation();
			// Maps orientation to audio channel direction: 0 gives 3, 90 gives 2, 180 gives 1, and
			// 270 or any other value gives 0.
			switch (nOrientation) {
			case 0:
				mActivityContext.switchAudioChannelDirection(3);
				break;
			case 90:
				mActivityContext.switchAudioChannelDirection(2);
				break;
			case 180:
				mActivityContext.switchAudioChannelDirection(1);
				break;
			case 270:
				mActivityContext.switchAudioChannelDirection(0);
				break;
			default:
				mActivityContext.switchAudioChannelDirection(0);
				break;
			}
        }
    }

}
