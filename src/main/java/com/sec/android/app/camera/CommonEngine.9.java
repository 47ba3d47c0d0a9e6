/*
 * Stops camcorder recording and takes still snapshots while recording, driving a SecCamera device
 * and a SecMediaRecorder and reporting back through the Camera activity. doStopVideoRecordingSync
 * chooses between an inline stop and a stop that runs on a dedicated thread. Both stop and release
 * the recorder, finish the output file, register the video, and restore brightness, sounds, system
 * keys and broadcasts. The mMediaRecorderRecording flag gates the stop work, and mParameters plus
 * the two file-name fields are state shared by all these paths. doTakeVideoSnapShotAsync pushes
 * the parameters, asks for a JPEG, saves it on its own thread, then posts message 3 to the state
 * handler.
 */
package com.sec.android.app.camera;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteFullException;
import android.location.Location;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.widget.Toast;

import com.sec.android.app.CscFeature;
import com.sec.android.glview.TwGLUtil;
import com.sec.android.seccamera.SecCamera;
import com.sec.android.secmediarecorder.SecMediaRecorder;
import java.io.File;

/**
 * Registered as a surface callback, a settings observer and the recorder's error and info
 * listener; the methods below share its camera, parameter and recorder fields.
 */
public class CommonEngine implements SurfaceHolder.Callback,
			      CameraSettings.OnCameraSettingsChangedObserver,
			      SecMediaRecorder.OnErrorListener, SecMediaRecorder.OnInfoListener {
              /**
               * Static, so every instance shares it; after a stop it decides whether touch focus
               * must be reset.
               */
              private static boolean m_bIsTouchAutoFocusing = false;
    /**
     * Static; set true before the worker thread is built, and cleared on both of the worker's
     * exits, the stop-failure return and the normal end.
     */
    private static boolean m_bIsRecordingThreadStopping = false;
    private SecCamera mCameraDevice;
    private SecCamera.Parameters mParameters;
    /**
     * When non-null the recorder writes through this descriptor, so the temporary file is not
     * renamed after a stop.
     */
    private ParcelFileDescriptor mCameraVideoFileDescriptor;
    /**
     * Name of the file currently being recorded; every stop path sets it to null before finishing.
     */
    private String mCameraVideoFilename;
    /**
     * Keeps a copy of the recording's name, taken just before the recorder is released and the
     * video is registered.
     */
    private String mCurrentVideoFilename;
    protected Camera mActivityContext;
    protected CameraSettings mCameraSettings = null;
              /**
               * Downsampled copy of the latest snapshot; it is cleared before a new one is
               * decoded, so two images are never held at once.
               */
              protected CaptureData mLastCaptureData = null;
    // MediaRecorder used for video recording
    private SecMediaRecorder mMediaRecorder;
    /**
     * True only while recording; both stop paths check it together with mMediaRecorder before
     * touching the recorder.
     */
    private boolean mMediaRecorderRecording = false;
              /**
               * A new thread object is created for each threaded stop; the field holds only the
               * latest one.
               */
              private Thread mStopRecordingThread = null;
              private MediaRecorderProfile mInnerProfile;
                  /**
                   * Receives message 3 after each snapshot save attempt.
                   */
                  protected StateMessageHandler mStateMessageHandler = new StateMessageHandler();
    /**
     * Receives -9 or -10 when requesting a snapshot throws.
     */
    protected ErrorMessageHandler mErrorMessageHandler = new ErrorMessageHandler();
              private ContentResolver mContentResolver;

              /**
               * Stops recording on the caller's thread. On success it finalizes and registers the
               * file and, unless the stop was forced, moves the engine to state 4 and completes
               * the pending request.
               */
              public void doStopVideoRecordingSyncNoThread()
    {
        Log.secV("CommonEngine", "doStopVideoRecordingSyncNoThread");

        // Shooting mode 37 is the only mode whose preview transparency is switched off here.
        if (mCameraSettings.getShootingMode() == 37) {
            mActivityContext.getGLContext().setPreviewTransparent(false);
        }

        // Dual mode 1 selects the "Camera_recordingDual" brightness key; any other mode uses
        // "Camera_recording".
        if (mCameraSettings.getDualMode() == 1) {
            mActivityContext.setLcdBrightness("Camera_recordingDual", false);
        } else {
            mActivityContext.setLcdBrightness("Camera_recording", false);
        }

        Log.secV("CommonEngine", "Stopping VideoRecording...");
        // With no recorder, or when not recording, the stop work is skipped. A stale true flag
        // with a null recorder is reset, and the common tail below still runs.
        if (!mMediaRecorderRecording || mMediaRecorder == null) {
            if (mMediaRecorderRecording) {
                mMediaRecorderRecording = false;
            }
        } else { 

            // Flash mode 1 is replaced by mode 0's string and pushed to the device before the
            // recorder stops.
            if (mCameraSettings.getFlashMode() == 1) {
                mParameters.setFlashMode(CameraSettings.getFlashModeString(0));
                mCameraDevice.setParameters(mParameters);
            } 

            // AE/AWB are unlocked and pushed to the device before stopAnimatedPhoto, so the device
            // already has the unlocked parameters when that call runs.
            if (mActivityContext.isCinepicRecording()) {
                setAEAWBLockParameter(false);
                mCameraDevice.setParameters(mParameters);
                mCameraDevice.stopAnimatedPhoto();
            }

            // Withdraw the IO-busy vote from the CPU governor
            Intent intent = new Intent(
                    "com.android.server.CpuGovernorService.action.IOBUSY_UNVOTE");
            // Vote type 0 is sent with the unvote action.
            intent.putExtra("com.android.server.CpuGovernorService.voteType", 0);
            mActivityContext.sendBroadcast(intent);

            mActivityContext.sendBroadcast(new Intent("com.sec.chaton.util.ACTION_VIDEO_RECORDING_STOP"));
            mActivityContext.sendBroadcast(new Intent("com.sec.android.app.camera.ENABLE_VIBRATOR"));

            // Restore system sound effects if they were enabled
            if (getSystemSoundEffect()) {
                enableSystemSoundEffect();
            }

            mActivityContext.switchAudioChannelDirection(0);
 
            // stop() can throw a RuntimeException. Then the recorder is released, the temporary
            // file deleted, the descriptor closed, and the method returns early. That skips the
            // tail: the engine state, request queue, focus-rect message and POWER key request are
            // left untouched.
            try {
                mMediaRecorder.stop();
                mActivityContext.stopInactivityTimer();
            } catch (RuntimeException e) {
                Log.secE("CommonEngine", "stop failed: " + e.getMessage());

                mMediaRecorderRecording = false;

                releaseMediaRecorder();

                cleanupTempFile();
                mCameraVideoFilename = null;

                closeVideoFileDescriptor();

                // Allow alert sounds again
                mActivityContext.enableAlertSound();
                mActivityContext.sendBroadcast(new Intent("com.sec.android.app.camera.ENABLE_VIBRATOR"));

                // Leaves the recording screen only if that menu is still on top.
                if (mActivityContext.isRecordingMenuTop()) { // Still in recording screen
                    mActivityContext.processBack();
                }

                return;
            }

              // Slow-motion processing runs only after stop() returned without throwing.
              if (mCameraSettings.isCamcorderSlowMotionEnabled()) {
                  makeVideoFileSlow();
              }

            // Without a descriptor the recording went to a temporary file, which is renamed here.
            if (mCameraVideoFileDescriptor == null) {
                renameTempFile();
            }
            // Allow alert sounds again
            mActivityContext.enableAlertSound();
            
            // Copied before release and registration, because mCameraVideoFilename is set to null
            // right after this branch.
            mCurrentVideoFilename = mCameraVideoFilename;

            mMediaRecorderRecording = false;

            releaseMediaRecorder();

            registerVideo();
        }
        // Reached on both the not-recording path and the success path.
        mCameraVideoFilename = null;

        removeHideFocusRectMessage();

        // Resets touch focus only if a touch autofocus was in progress.
        if(m_bIsTouchAutoFocusing) {
            mActivityContext.resetTouchFocus();
        }

        mActivityContext.resumeAudioPlayback();

        mActivityContext.updateRemainCounter();
        // Gives the POWER key back to the system. The threaded variant also gives back HOME, which
        // it claimed at the start.
        mActivityContext.requestSystemKeyEvent(KeyEvent.KEYCODE_POWER, false);

        Log.secV("CommonEngine", "Stopping VideoRecording is completed!");

        // When the stop was forced, state 4, request completion, the stop sound, the preview
        // switch and the dual-mode restart are all skipped.
        if (mActivityContext.mIsReocrdingStoppedForcely == false) {
            changeEngineState(4);
            getRequestQueue().completeRequest();
            scheduleCamcorderRecordingStopSound();
            scheduleSwitchToCameraPreview();

            if (mCameraSettings.getDualMode() == 1) {
                mActivityContext.startBraraTixMode();
            }
        }
    }
    
    /**
     * Runs the stop on a separate thread. The calling thread claims the POWER and HOME keys,
     * reports progress 0 and starts the worker. The worker reports progress 10, 30, 60, 80, 99 and
     * then 100, so the UI can follow each stage.
     */
    public void doStopVideoRecordingSyncThread()
    {
        Log.secV("CommonEngine", "doStopVideoRecordingSyncThread E");

    	m_bIsRecordingThreadStopping  = true;
    	mActivityContext.requestSystemKeyEvent(KeyEvent.KEYCODE_POWER, true);
    	mActivityContext.requestSystemKeyEvent(KeyEvent.KEYCODE_HOME, true);

    	if (mActivityContext != null) {
            mActivityContext.oUhdSavingProgress(0);
        }

        if (mCameraSettings.getShootingMode() == 37) {
            mActivityContext.getGLContext().setPreviewTransparent(false);
        }

    		// The worker repeats the inline steps, but restores brightness, broadcasts and sound
    		// effects after the recorder is released rather than before stop().
    		mStopRecordingThread = new Thread(new Runnable() {
    			@Override
    			public void run() {
    				 Log.secV("CommonEngine", "Stopping VideoRecording...");
    			        if (!mMediaRecorderRecording || mMediaRecorder == null) {
    			            if (mMediaRecorderRecording) {
    			                mMediaRecorderRecording = false;
    			            }
    			        } else {

    			            if (mActivityContext != null) {
    			            	mActivityContext.oUhdSavingProgress(10);
    			            }

    			            // The same flash rule as the inline path: mode 1 is switched to mode
    			            // 0's string and pushed to the device.
    			            if (mCameraSettings.getFlashMode() == 1) {
    			                mParameters.setFlashMode(CameraSettings.getFlashModeString(0));
    			                mCameraDevice.setParameters(mParameters);
    			            }

                            // As in the inline path, the unlocked parameters reach the device
                            // before stopAnimatedPhoto.
                            if (mActivityContext.isCinepicRecording()) {
                                setAEAWBLockParameter(false);
                                mCameraDevice.setParameters(mParameters);
                                mCameraDevice.stopAnimatedPhoto();
                            }

    			            if (mActivityContext != null) {
    			            	mActivityContext.oUhdSavingProgress(30);
    			            }

    			            mActivityContext.switchAudioChannelDirection(0);

    			            // On a stop failure the worker jumps progress to 100. Unlike the
    			            // inline path, it also releases POWER and HOME and clears the stopping
    			            // flag before returning.
    			            try {
    		            		Log.secV("CommonEngine", "before  mMediaRecorder.stop...");
    			            	mMediaRecorder.stop();
    		            		Log.secV("CommonEngine", "after  mMediaRecorder.stop...");
    			              mActivityContext.stopInactivityTimer();
    			            } catch (RuntimeException e) {
    			                Log.secE("CommonEngine", "stop failed: " + e.getMessage());

    			                mMediaRecorderRecording = false;

    			                releaseMediaRecorder();
    			                
    			                if (mActivityContext != null) {
    					            mActivityContext.oUhdSavingProgress(100);
    					         }
    			                cleanupTempFile();
    			                mCameraVideoFilename = null;

    			                closeVideoFileDescriptor();

    			                // Allow alert sounds again
    			                mActivityContext.enableAlertSound();
    			                mActivityContext.sendBroadcast(new Intent("com.sec.android.app.camera.ENABLE_VIBRATOR"));

    			                if (mActivityContext.isRecordingMenuTop()) { // Still in recording screen
    			                    mActivityContext.processBack();
    			                }

    			                mActivityContext.requestSystemKeyEvent(KeyEvent.KEYCODE_POWER, false);
    			                mActivityContext.requestSystemKeyEvent(KeyEvent.KEYCODE_HOME, false);

    			                m_bIsRecordingThreadStopping = false;

    			                return;
    			            }

    			              // Slow-motion processing, then the rename when no descriptor is set,
    			              // both happen only after a successful stop.
    			              if (mCameraSettings.isCamcorderSlowMotionEnabled()) {
    			                  makeVideoFileSlow();
    			              }

    			            if (mCameraVideoFileDescriptor == null) {
    			                renameTempFile();
    			            }
    			            if (mActivityContext != null) {
                                mActivityContext.oUhdSavingProgress(60);
                            }

    			            // Allow alert sounds again
    			            mActivityContext.enableAlertSound();
    			           
    			            // Copied before release and registration, because mCameraVideoFilename
    			            // is set to null right after this branch.
    			            mCurrentVideoFilename = mCameraVideoFilename;

    			            mMediaRecorderRecording = false;

    			            releaseMediaRecorder();

    			            if (mActivityContext != null) {
    			            	mActivityContext.oUhdSavingProgress(80);
    			            }

    			            registerVideo();
    			        }
    			        
    			        if (mActivityContext != null) {
    			        	mActivityContext.oUhdSavingProgress(99);
    			        }

    			        mCameraVideoFilename = null;

    			        removeHideFocusRectMessage();
    			        
    			        if(m_bIsTouchAutoFocusing) {
    			            mActivityContext.resetTouchFocus();
    			        }

    			        mActivityContext.resumeAudioPlayback();

    			        mActivityContext.updateRemainCounter();
    			        
    			        // Brightness is restored here, after the recorder work, so it does not
    			        // change while the file is still being finished.
    			        if (mCameraSettings.getDualMode() == 1) {
    			            mActivityContext.setLcdBrightness("Camera_recordingDual", false);
    			        } else {
    			            mActivityContext.setLcdBrightness("Camera_recording", false);
    			        }

    			        // Withdraw the IO-busy vote from the CPU governor
    			        Intent intent = new Intent(
    			                "com.android.server.CpuGovernorService.action.IOBUSY_UNVOTE");
    			        intent.putExtra("com.android.server.CpuGovernorService.voteType", 0);
    			        mActivityContext.sendBroadcast(intent);

    			        mActivityContext.sendBroadcast(new Intent("com.sec.chaton.util.ACTION_VIDEO_RECORDING_STOP"));
    			        mActivityContext.sendBroadcast(new Intent("com.sec.android.app.camera.ENABLE_VIBRATOR"));

    			        // Restore system sound effects if they were enabled
    			        if (getSystemSoundEffect()) {
    			            enableSystemSoundEffect();
    			        }
    			        
                        // The stop sound and preview switch are scheduled before the state moves
                        // to 4, the reverse of the inline order; a forced stop skips all of this.
                        if (mActivityContext.mIsReocrdingStoppedForcely == false) {
    			        scheduleCamcorderRecordingStopSound();
    			        scheduleSwitchToCameraPreview();
    			        changeEngineState(4);
    			        getRequestQueue().completeRequest();
    			         
                            if (mCameraSettings.getDualMode() == 1) {
                                mActivityContext.startBraraTixMode();
                            }
                        }
                        
    			        if (mActivityContext != null) {
						mActivityContext.oUhdSavingProgress(100);
					}
    			        // Releases both keys claimed at the start, whether or not a recording was
    			        // actually stopped.
    			        mActivityContext.requestSystemKeyEvent(KeyEvent.KEYCODE_POWER, false);
				        mActivityContext.requestSystemKeyEvent(KeyEvent.KEYCODE_HOME, false);
				        
    			        m_bIsRecordingThreadStopping  = false;

    			        Log.secV("CommonEngine", "Stopping VideoRecording is completed!");
    			}
    		});

    		mStopRecordingThread.setName("StopRecordingThread");
    		// Runs at maximum priority under a fixed name, which makes it easy to spot in thread
    		// dumps.
    		mStopRecordingThread.setPriority(Thread.MAX_PRIORITY);
    		mStopRecordingThread.start();

    		// Runs on the calling thread right after start(), so it may execute before or after
    		// the worker's own call to the same method.
    		mActivityContext.switchAudioChannelDirection(0);
    }
    
    /**
     * Picks the stop variant. Because && binds tighter than ||, the test reads (resolution != 40
     * && slow motion off) || forced || Cinepic. For example, resolution 40 with slow motion off,
     * not forced and not Cinepic gives false || false || false, so the threaded stop runs. Any
     * other resolution with slow motion off gives true, so the inline stop runs.
     */
    public void doStopVideoRecordingSync()
    {
        Log.secV("CommonEngine", "doStopVideoRecordingSync!");

        // Only UHD or slow motion recordings are stopped on a separate thread
        if (mCameraSettings.getCamcorderResolution() != 40 && !mCameraSettings.isCamcorderSlowMotionEnabled()
         || mActivityContext.mIsReocrdingStoppedForcely == true
            || mActivityContext.mIsCinepicRecording == true) {
        	doStopVideoRecordingSyncNoThread();
        } else {
        	doStopVideoRecordingSyncThread();
        }
    }

        /**
         * Logs each field of mInnerProfile at info level; it assumes mInnerProfile is already set.
         */
        private void dumpCamcorderInnerProfile() {
        Log.secI("CommonEngine", "[Dump] camcorder inner profile");
        Log.secI("CommonEngine", "fileFormat = " + mInnerProfile.mOutputFormat);
        Log.secI("CommonEngine", "videoCodec = " + mInnerProfile.mVideoEncoder);
        Log.secI("CommonEngine", "videoBitRate = " + mInnerProfile.mVideoBitrate);
        Log.secI("CommonEngine", "videoFrameWidth = " + mInnerProfile.mVideoWidth);
        Log.secI("CommonEngine", "videoFrameHeight = " + mInnerProfile.mVideoHeight);
        Log.secI("CommonEngine", "videoFrameRate = " + mInnerProfile.mVideoFps);
        Log.secI("CommonEngine", "audioCodec = " + mInnerProfile.mAudioEncoder);
        Log.secI("CommonEngine", "audioBitRate = " + mInnerProfile.mAudioBitrate);
        Log.secI("CommonEngine", "audioSampleRate = " + mInnerProfile.mAudioSamplingRate);
        Log.secI("CommonEngine", "audioChannels = " + mInnerProfile.mAudioChannels);
    }

    

    /**
     * Requests a JPEG while recording and returns at once. The save happens later on a
     * "startsaveimage" thread, and nothing at all happens if there is no camera device.
     */
    public final void doTakeVideoSnapShotAsync() {
        Log.secE("CommonEngine", "doTakePictureAsync from camcorder engine");

        if (mCameraDevice != null) {
            // The orientation is captured at request time. The saving thread reads the same stored
            // value later, so a rotation between request and callback does not change the saved
            // image.
            setOrientationOnTake(getLastOrientation());
            int rotation = calculateOrientationForPicture(getOrientationOnTake());
            Log.secI("CommonEngine", "setOrientationAndSendItToFramework - rotation : " + rotation);
            mParameters.setRotation(rotation);

            // When this carrier feature is enabled, the short shutter sound plays even though a
            // video is recording.
            if (CscFeature.getInstance().getEnableStatus("CscFeature_Camera_CamcoderForceShutterSoundDuringSnapShot")) {
                mActivityContext.playCameraSound(Camera.SHUTTER_SOUND_SHORT, 0);
            }
            // Weather and city ID are attached to the parameters only when a GPS location exists.
            if (mActivityContext != null && getGpsLocation() != null) {
                mParameters.setWeather(mActivityContext.getWeather());
                mParameters.setCityId(mActivityContext.getCityId());
            }

            try {
                mCameraDevice.setParameters(mParameters);

                // Only the JPEG callback is supplied; the shutter and raw callbacks are null.
                mCameraDevice.takePicture(null, null, new SecCamera.PictureCallback() {

                    public void onPictureTaken(final byte[] jpegData, SecCamera camera) {
                        Log.secE("CommonEngine", "Jpeg Image callback");
                        // Decoding, file writing and media-store insertion run on this thread, so
                        // the picture callback returns quickly.
                        final Thread savingThread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                Log.secV("CommonEngine", "starting save...");

                                final int orientationForPicture = calculateOrientationForPicture(getOrientationOnTake());
                                Log.secI("CommonEngine", "storeImage - orientationForPicture : " + orientationForPicture);
                                final int orientationForExif = Util.convertToExifInterfaceOrientation(orientationForPicture);
                                Log.secI("CommonEngine", "storeImage - ExifInterface Orientation : " + orientationForExif);
                                if (mLastCaptureData != null) {
                                    mLastCaptureData.clear();
                                    mLastCaptureData = null;
                                }
                                try {
                                    mLastCaptureData = new CaptureData();
                                    // The sample size is computed from 480x360, so the cached
                                    // bitmap is a reduced preview, not the full image.
                                    mLastCaptureData.setCaptureData(jpegData, TwGLUtil.calculateSampleSize(
                                            480, 360));
                                    mLastCaptureData.setOrientation(orientationForPicture);
                                } catch (OutOfMemoryError e) {
                                    Log.secW("CommonEngine", "Out of memory while creating bitmap.");
                                    if (mLastCaptureData != null) {
                                        mLastCaptureData.clear();
                                    }
                                    mLastCaptureData = null;
                                }
                                mActivityContext.updateRecordingSnapThumbnail(orientationForPicture);
                                final long dateTaken = System.currentTimeMillis();
                                final String title = ImageSavingUtils.createName(dateTaken,
                                        mActivityContext.getAddress());
                                String filename = title + ".jpg";
                                // Storage 0 saves to the phone bucket; any other value saves to
                                // the memory card bucket.
                                final String pathName = ((mCameraSettings.getStorage() == 0) ? ImageSavingUtils.CAMERA_IMAGE_BUCKET_NAME_PHONE
                                        : ImageSavingUtils.CAMERA_IMAGE_BUCKET_NAME_MMC);
                                File f = new File(pathName + '/' + filename);
                                // If "title.jpg" exists, the loop tries "title(0).jpg", then
                                // "title(1).jpg", and so on until a name is free.
                                int i = 0;
                                // Append a counter until the file name is unused
                                while (f.exists()) {
                                    Log.secE("CommonEngine", "Duplicated file name found");
                                    filename = title + "(" + (i++) + ")" + ".jpg";
                                    Log.secE("CommonEngine", "New file name created");
                                    f = new File(pathName + '/' + filename);
                                }
                                ImageSavingUtils.addImage(0,
                                        pathName, filename, dateTaken, null, null, jpegData, orientationForExif, 0, 0);
                                // Capacity 10 is only an initial size; at most nine values are put
                                // in.
                                ContentValues values = new ContentValues(10);
                                values.put(MediaStore.Images.Media.DISPLAY_NAME, filename);
                                values.put(MediaStore.Images.Media.DATE_TAKEN, dateTaken);
                                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                                values.put(MediaStore.Images.ImageColumns.ORIENTATION, orientationForPicture);

                                values.put(MediaStore.Images.Media.DATA, pathName + '/' + filename);
                                Uri outputUri;

                                try {
                                    // The location is read again here; tags are added only if it
                                    // is non-null at this moment.
                                    Location loc = getGpsLocation();
                                    if (loc != null) {
                                        Log.i("CommonEngine", "Insert contextual tag");
                                        final String WEATHER_ID = "weather_ID";
                                        final String CITY_ID = "city_ID";
                                        values.put(WEATHER_ID, Integer.valueOf(mActivityContext.getWeather()));
                                        values.put(CITY_ID, Long.valueOf(mActivityContext.getCityId()));
                                        values.put("latitude", Float.valueOf((float) loc.getLatitude()));
                                        values.put("longitude", Float.valueOf((float) loc.getLongitude()));
                                    }

                                    outputUri = mContentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                            values);

                                    // The size is taken from the written file's length on disk.
                                    ImageSavingUtils.setImageSize(mContentResolver, outputUri,
                                            new File(pathName, filename).length());
                                    if (mActivityContext != null) {
                                        Util.broadcastNewPicture(mActivityContext, outputUri);
                                        mActivityContext.doShareFileforShareShot(pathName + '/' + filename);
                                    }
                                } catch (SQLiteFullException ex) {
                                    Log.secE("CommonEngine", "Not enough space in database");
                                    if (mActivityContext != null) {
                                        mActivityContext.runOnUiThread(new Runnable() {

                                            @Override
                                            public void run() {
                                                CameraToast.makeText(mActivityContext,
                                                        R.string.low_database_storage_view_text, Toast.LENGTH_SHORT)
                                                        .show();
                                            }
                                        });
                                    }
                                } catch (IllegalStateException e) {
                                    Log.secE("CommonEngine", "Unable to create new file. SD card removed");
                                    if (mActivityContext != null) {
                                        mActivityContext.runOnUiThread(new Runnable() {

                                            @Override
                                            public void run() {
                                                CameraToast.makeText(mActivityContext, R.string.cannot_write_file,
                                                        Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    }
                                }
                                // Sent after every save attempt, including ones that hit an
                                // exception.
                                mStateMessageHandler.sendEmptyMessage(3);
                            }
                        });
                        savingThread.setName("startsaveimage");
                        savingThread.start();

                    }
                });
            } catch (RuntimeException rex) {
                Log.secE("CommonEngine", "RuntimeException occured during doTakeVideoSnapShotAsync()", rex);
                mErrorMessageHandler.sendEmptyMessage(-9);
                return;
            } catch (Exception ex) {
                Log.secE("CommonEngine", "An unknown exception occured during doTakeVideoSnapShotAsync()", ex);
                mErrorMessageHandler
                        .sendEmptyMessage(-10);
                return;
            }

            // Starts as soon as the picture request is accepted, without waiting for the JPEG
            // callback.
            if (mActivityContext != null) {
                mActivityContext.startPostRecordingSnapAnimation();
            }
        }
    }

}
