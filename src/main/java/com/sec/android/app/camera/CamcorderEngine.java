/*
 * Records video through a camera device inside the request-driven engine inherited from
 * CameraEngine. schedule* methods queue numbered requests on mRequestQueue, and the matching do*
 * methods carry them out, reporting progress through mStateMessageHandler. The device opens on a
 * background thread; preview start, recorder preparation and recorder start each run on worker
 * threads of their own. Recording writes to a fixed temp path, or to a descriptor a capture intent
 * supplies. On stop, the temp file is renamed to a timestamped name from createVideoPath and
 * inserted into the media store. Recorder and camera callbacks feed errors, size and time info,
 * and focus results back into the same queue and the activity.
 */
package com.sec.android.app.camera;

import android.app.StatusBarManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteFullException;
import android.graphics.Rect;
import android.media.CamcorderProfile;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.format.DateFormat;
import android.text.format.Time;
import android.util.Log;
import android.widget.Toast;

import com.sec.android.app.CscFeature;
import com.sec.android.glview.TwGLUtil;
import com.sec.android.hardware.SecHardwareInterface;
import com.sec.android.seccamera.SecCamera;
import com.sec.android.secmediarecorder.SecMediaRecorder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

/**
 * Receives SecMediaRecorder error and info events through onError and onInfo, which
 * initializeRecorder registers on each new recorder.
 */
public class CamcorderEngine extends CameraEngine implements
		SecMediaRecorder.OnErrorListener, SecMediaRecorder.OnInfoListener {
	private static final String TAG = "CamcorderEngine";
	/**
	 * Cap on the nested attempts openCameraDevice makes. mRetry counts them and is reset to 0
	 * after a success or once the cap is hit.
	 */
	public static final int OPEN_RETRY_NUMBER = 10;
	protected int mRetry = 0;

	/**
	 * Created once in the constructor and passed to both setAutoFocusCb and autoFocus, so every
	 * autofocus result reaches the same handler.
	 */
	private AutoFocusCallback mAutoFocusCallback;
	/**
	 * Attached to the device after each successful open in openCameraDevice and detached again by
	 * closeCamcorder.
	 */
	private ErrorCallback mErrorCallback = new ErrorCallback();

	/**
	 * Null until openCameraDevice succeeds and again after closeCamcorder; most methods check it
	 * before touching the device.
	 */
	private SecCamera mCamcorderDevice;
	/**
	 * Parameter changes edit this object first and reach the hardware only when setParameters is
	 * called with it, so staged edits can ride along with a later call.
	 */
	private SecCamera.Parameters mCamcorderParameters;
	// media recorder for recording video
	private SecMediaRecorder mMediaRecorder;
	/**
	 * Set just before the recorder's start call and cleared on stop, cancel and some failures.
	 * Pause, resume, stop and cancel check it before acting on the recorder.
	 */
	private boolean mMediaRecorderRecording = false;
	/**
	 * Built lazily by getCamcorderProfile and cleared by releaseMediaRecorder and getRemainTime,
	 * so the next request rebuilds it from the current resolution.
	 */
	private CamcorderProfile mProfile = null;
	/**
	 * Replaced by readVideoPreferences before every recorder setup. Format, size, rate and bitrate
	 * getters all read it, so it must be set before they run.
	 */
	private MediaRecorderProfile mInnerProfile;
	boolean mPausing = false;
	boolean mPreviewing = false;

	/**
	 * Cleared on engine start and on cancel, and set when a recording starts.
	 * searchForLastContentUri uses it to decide whether to keep polling for the saved video.
	 */
	private boolean mRecordingInitiated = false;

	/**
	 * A single-entry focus area list, created on the first tap and reused. Its rect is rewritten
	 * in the -1000..1000 coordinate space on each tap.
	 */
	private List<SecCamera.Area> mTapArea;

	// variables for Recording listener
	private long mVideoFileLengthInByte = 0;
	/**
	 * Updated from onInfo event 901 and reset to 0 when a recording starts. registerVideo falls
	 * back to it for the duration when metadata cannot be read.
	 */
	private long mVideoRecordingTimeInMiliSecond = 0;

	// Maximum video file size
	private static final long MAX_VIDEO_FILE_SIZE = 0xffffffffL;

	// Flag whether the call intent CamcorderActivity has been set or not.
	private boolean mIsVideoCaptureIntent;

	// video filename
	private String mCameraVideoFilename;

	/**
	 * Path of the last finished recording. It is copied from mCameraVideoFilename after a
	 * successful stop and may be replaced by the DATA column found in searchForLastContentUri.
	 */
	private String mCurrentVideoFilename;

	/**
	 * Doubles as the media store TITLE and as the value searchForLastContentUri matches when it
	 * looks the video up again.
	 */
	private String mCurrentVideoTitle;

	/**
	 * Filled by createVideoPath, completed and inserted by registerVideo, then set to null, so
	 * each recording needs a fresh createVideoPath.
	 */
	private ContentValues mCurrentVideoValues;
	/**
	 * When non-null, the recorder writes to this descriptor instead of the temp file. Stopping
	 * then skips the rename and the media store insert.
	 */
	private ParcelFileDescriptor mCameraVideoFileDescriptor;

	/**
	 * Passed to setMaxDuration. readVideoPreferences derives it from the intent's duration limit
	 * or from the settings capped by the remaining time.
	 */
	private int mMaxVideoDurationInMs;

	// touch auto focus flag
	private static boolean m_bIsTouchAutoFocusing = false;
	
	/**
	 * Both touch-focus flags are static, so all engine instances share them. This one is set by
	 * setTouchFocusPosition and cleared by stopTouchAutoFocus.
	 */
	private static boolean m_bIsTouchFocusPositioned = false;

	/**
	 * The byte limit handed to setMaxFileSize; initializeRecorder recomputes it on every recorder
	 * setup.
	 */
	public long maxFileSize = 0;

	/**
	 * Both worker threads are kept so doStartVideoRecordingAsync and
	 * waitForStartRecordingThreadComplete can join them.
	 */
	private Thread mPrepareRecordingThread = null;
	private Thread mStartRecordingThread = null;

	private ContentResolver mContentResolver;

	/**
	 * constructor for the class CamcorderEngine.java
	 * 
	 * @param activityContext
	 *            instance of Camera activity
	 */
	public CamcorderEngine(AbstractCameraActivity activityContext) {
		// The base class is expected to set up mRequestQueue, mStateDepot and mActivityContext,
		// which the next lines use.
		super(activityContext);
		mAutoFocusCallback = new AutoFocusCallback();

		// Registers the two camcorder-only states, so changeEngineState(5) and
		// changeEngineState(6) resolve to CeStateRecording and CeStateWaitForSurface.
		mStateDepot.put(5, new CeStateRecording(this, mRequestQueue, 5));
		mStateDepot.put(6, new CeStateWaitForSurface(this, mRequestQueue, 6));
		mContentResolver = mActivityContext.getContentResolver();
	}

	/**
	 * Pushes the stored settings to the device in one setParameters call. It does nothing while
	 * the device or its parameters are missing, for example before opening finishes or after a
	 * failed getParameters.
	 */
	public void initialize() {
		
		final CameraSettings camSettings = mCameraSettings;

		if ((mCamcorderParameters == null) || (mCamcorderDevice == null)) {
			return;
		}
		
		// The back camera receives the full set: focus mode index 4 with the autofocus callback,
		// flash index 0, resolution, stabilization from the antishake setting, and scene mode. The
		// front camera receives only exposure, effect, white balance, antibanding and mirroring.
		if (camSettings.isBackCamera()) {
			mCamcorderParameters.set(CameraSettings.getModeString(37), 1);
			mCamcorderParameters.set(CameraSettings.getModeString(5), CameraSettings.getFocusModeString(4));
			mCamcorderDevice.setAutoFocusCb(mAutoFocusCallback);
			mCamcorderParameters.set(CameraSettings.getModeString(103), CameraSettings.getFlashModeString(0));
			mCamcorderParameters.set(CameraSettings.getModeString(108), CameraSettings.getEffectString(camSettings.getCamcorderEffect()));
			mCamcorderParameters.set(CameraSettings.getModeString(107), CameraSettings.getWhitebalanceString(camSettings.getWhiteBalance()));
			mCamcorderParameters.set(CameraSettings.getModeString(112), camSettings.getCamcorderZoomValue());
			mCamcorderParameters.set(CameraSettings.getModeString(109), camSettings.getCamcorderExposureValue());
			mCamcorderParameters.set(CameraSettings.getModeString(110), camSettings.getCamcorderAutoContrast());
			mCamcorderParameters.set(CameraSettings.getModeString(104), CameraResolution.getResolutionString(camSettings.getCamcorderResolution()));
			mCamcorderParameters.set(CameraSettings.getModeString(13), 0);
			mCamcorderParameters.setVideoStabilization(camSettings.getCamcorderAntishake() == 1);
			mCamcorderParameters.set("video_recording_gamma", "on");
			mCamcorderParameters.set("slow_ae", "on");
			mCamcorderParameters.set(CameraSettings.getModeString(11), CameraSettings.getExposuremeterString(2));
			mCamcorderParameters.setAntibanding(camSettings.getAntiBanding());
			mCamcorderParameters.set(CameraSettings.getModeString(10), CameraSettings.getIsoString(0));
			mCamcorderParameters.set(CameraSettings.getBeautyString(), 0);
			mCamcorderParameters.set(CameraSettings.getModeString(2), CameraSettings.getSceneModeString(camSettings.getSceneMode()));
		} else { // front
			mCamcorderParameters.set(CameraSettings.getModeString(37), 1);
			mCamcorderParameters.set(CameraSettings.getModeString(109), camSettings.getCamcorderExposureValue());
			mCamcorderParameters.set(CameraSettings.getModeString(108), CameraSettings.getEffectString(camSettings.getCamcorderEffect()));
			mCamcorderParameters.set(CameraSettings.getModeString(107), CameraSettings.getWhitebalanceString(camSettings.getWhiteBalance()));
			mCamcorderParameters.setVideoStabilization(false);
			mCamcorderParameters.setAntibanding(camSettings.getAntiBanding());
			// Mirroring goes straight to the device rather than into mCamcorderParameters, so it
			// does not wait for the setParameters call below.
			setFrontSensorMirror(mCameraSettings.getSelfFlip());
		}
		mCamcorderDevice.setParameters(mCamcorderParameters);
	}

	/**
	 * Runs on the preview thread once preview has started. It sets display UI mode 4 and then
	 * turns outdoor mode on for any setting value other than 0. Exceptions are swallowed, so a
	 * failure here cannot undo a started preview.
	 */
	private void updateOutdoorVisibility() {
		try {
			SecHardwareInterface.setmDNIeUIMode(4);
			if (mCameraSettings.getCamcorderOutdoorVisibility() == 0) {
				SecHardwareInterface.setmDNIeOutDoor(false);
			} else {
				SecHardwareInterface.setmDNIeOutDoor(true);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * close camcorder.
	 */
	public void closeCamcorder() {
		// Releases the device through the CameraHolder singleton, then drops the listeners and the
		// reference. mCamcorderParameters is kept, but every later device call is skipped by the
		// null checks.
		if (mCamcorderDevice != null) {
			Log.v(TAG, "closeCamcorder");
			CameraHolder.instance().release();
			mCamcorderDevice.setZoomChangeListener(null);
			mCamcorderDevice.setFaceDetectionListener(null);
			mCamcorderDevice.setErrorCallback(null);
			mCamcorderDevice = null;
		}
	}

	/**
	 * open camcorder.
	 */
	private void openCameraDevice() {
		// Opens the device for the configured camera id and broadcasts whether the back or front
		// camera started. The broadcast runs only when no exception was thrown.
		Log.v(TAG, "opening camera device...");
		try {
			mCamcorderDevice = Util.openCamera(mActivityContext, mCameraSettings.getCameraId());
			if (mCameraSettings.isBackCamera()) {
				mActivityContext.sendBroadcast(new Intent("com.sec.android.app.camera.ACTION_START_BACK_CAMERA"));
			} else {
				mActivityContext.sendBroadcast(new Intent("com.sec.android.app.camera.ACTION_START_FRONT_CAMERA"));
			}
		} catch (Exception e) {
			// A failed open recurses with mRetry one higher until it reaches 10. For example, if
			// attempts 1 to 3 fail and attempt 4 succeeds, the innermost call resets mRetry and
			// fetches the parameters, and each outer call returns at the device-not-null check
			// below.
			mRetry++;
			if (mCamcorderDevice == null && mRetry < OPEN_RETRY_NUMBER) {
				Log.v(TAG, "service cannot connect. retry " + mRetry);
				openCameraDevice();
			}
			if (mCamcorderDevice != null) {
				return;
			}
			// Only the call that reaches the cap sends error -2 and resets mRetry. Outer calls
			// then see mRetry at 0 with no device and return at the next check, so the error is
			// sent once.
			if (mCamcorderDevice == null && mRetry >= OPEN_RETRY_NUMBER) {
				Log.e(TAG, "service cannot connect. critical exception occured.");
				mRetry = 0;
				mErrorMessageHandler.sendEmptyMessage(-2);
				return;
			}
			if (mCamcorderDevice == null && mRetry < OPEN_RETRY_NUMBER) {
				return;
			}
		}
		mRetry = 0;

		if (mCamcorderDevice != null) {
			mCamcorderDevice.setErrorCallback(mErrorCallback);

			Log.v(TAG, "camera device is opened.");
			// A device that opens but has no parameters is treated like a failed open and reports
			// error -2.
			mCamcorderParameters = mCamcorderDevice.getParameters();
			if (mCamcorderParameters == null) {
				Log.e(TAG, "CamcorderParameters is null");
				mErrorMessageHandler
						.sendEmptyMessage(-2);
				return;
			}
		}
	}

	/**
	 * start camcorder engine asynchronously.
	 */
	public void doStartEngineAsync() {
		// Starts opening the device without blocking the caller. State 1 is entered first, and
		// message 0 is posted when the thread ends, whether or not the open worked. The
		// orientation listener is set up on the calling thread meanwhile.
		Log.v(TAG, "doStartEngineAsync");
		mRecordingInitiated = false;
		// searchForLastContentUri does nothing while this handler is null, so it is recreated on
		// each start after doStopEngineSync drops it.
		if (mUriSearchingHandler == null) {
			mUriSearchingHandler = new UriSearchingHandler();
		}
		changeEngineState(1);

		mOpenCameraThread = new Thread(new Runnable() {
			@Override
			public void run() {
				openCameraDevice();
				mStateMessageHandler.sendEmptyMessage(0);
			}
		});
		mOpenCameraThread.setName("openCamcorderThread");
		mOpenCameraThread.start();
		setOrientationListener();
	}

	/**
	 * stop camcorder engine synchronously.
	 */
	public void doStopEngineSync() {
		// Cancels pending URI polling before dropping the handler, which stops
		// searchForLastContentUri from continuing, and then closes the device and enters state 0.
		Log.v(TAG, "doStopEngineSync");
		if (mUriSearchingHandler != null) {
			mUriSearchingHandler
					.removeMessages(0);
			mUriSearchingHandler = null;
		}
		closeCamcorder();
		changeEngineState(0);
	}

	/**
	 * set all params synchronously.
	 */
	public void doSetAllParamsSync() {
		// Applies the stored settings by running initialize, so it has no effect until the device
		// and its parameters exist.
		initialize();
	}

	/**
	 * change camcorder parameter synchronously.
	 * 
	 * @param param
	 *            instance of CeSettingsParameter.java
	 */
	public void doChangeParameterSync(Object param) {
		// Applies one CeSettingsParameter to the staged parameters. The switch converts the value
		// into the string each key expects; keys 109, 110, 112 and 114 to 116 pass the raw
		// integer, and key 125 toggles video stabilization when the value is 1.
		Log.v(TAG, "doChangeParameterSync");
		if (mCamcorderDevice == null) {
			Log.w(TAG, "returning because mCameraDevice is null!");
			return;
		}

		if (mCamcorderParameters == null) {
			Log.e(TAG, "CamcorderParameters is null");
			return;
		}

		CeSettingsParameter parameter = (CeSettingsParameter) param;
		switch (parameter.getKey()) {
		case 10:
			mCamcorderParameters.set(CameraSettings.getModeString(parameter
					.getKey()), CameraSettings.getIsoString(parameter
					.getValue()));
			break;
		case 11:
			mCamcorderParameters.set(CameraSettings.getModeString(parameter
					.getKey()), CameraSettings.getExposuremeterString(parameter
					.getValue()));
			break;
		case 105:
			mCamcorderParameters.set(CameraSettings.getModeString(parameter
					.getKey()), CameraSettings.getFocusModeString(parameter
					.getValue()));
			break;
		case 109:
		case 110:
		case 112:
		case 114:
		case 115:
		case 116:
			mCamcorderParameters.set(CameraSettings.getModeString(parameter
					.getKey()), parameter.getValue());
			break;
		case 125:
			mCamcorderParameters.setVideoStabilization(parameter.getValue() == 1);
			break;
		case 107:
			mCamcorderParameters.set(CameraSettings.getModeString(parameter
					.getKey()), CameraSettings.getWhitebalanceString(parameter
					.getValue()));
			break;
		case 108:
			mCamcorderParameters.set(CameraSettings.getModeString(parameter
					.getKey()), CameraSettings.getEffectString(parameter
					.getValue()));
			break;
		// Keys with no case here, including 104, change nothing in the switch; 104 is handled
		// after it.
		default:
			break;
		}

		// Besides setting the resolution string, key 104 picks exposure meter index 2 for
		// resolutions that CameraResolution.compare ranks at or above 14, and index 0 for the
		// rest.
		if (parameter.getKey() == 104) {
			mCamcorderParameters.set(CameraSettings.getModeString(parameter
					.getKey()), CameraResolution.getResolutionString(parameter
					.getValue()));

			if (CameraResolution.compare(parameter.getValue(), 14) >= 0) {
				mCamcorderParameters.set(CameraSettings
						.getModeString(11),
						CameraSettings
								.getExposuremeterString(2));
			} else {
				mCamcorderParameters
						.set(CameraSettings
								.getModeString(11),
								CameraSettings
										.getExposuremeterString(0));
			}
		}

		// When another request 7 is already queued, the hardware call is skipped. The edit stays
		// in mCamcorderParameters and goes out with the next setParameters.
		if (mRequestQueue.searchDuplicateRequest(7)) {
			Log.e(TAG, "parameter will set next operation coming");
		} else {
			mCamcorderDevice.setParameters(mCamcorderParameters);
		}
		return;
	}

	public boolean setIsVideoCaptureIntent(boolean chkIsVideoCaptureIntent) {
		mIsVideoCaptureIntent = chkIsVideoCaptureIntent;
		Log.v(TAG, "mIsVideoCaptureIntent: " + mIsVideoCaptureIntent);
		return mIsVideoCaptureIntent;
	}

	/**
	 * True as soon as a start request (102) is queued, before the recorder has actually started,
	 * or while the engine is in state 5, CeStateRecording.
	 */
	public boolean isRecording() {
		return mRequestQueue.searchRequest(102)
				|| isCurrentState(5);
	}

	/**
	 * True while any prepare (101), start (102) or stop (105) request is still in the queue.
	 */
	public boolean isRecorderStarting() {
		return mRequestQueue.searchRequest(102)
				|| mRequestQueue.searchRequest(105)
				|| mRequestQueue.searchRequest(101);
	}

	/**
	 * Returns null when settings are missing. Otherwise it caches a platform profile chosen by
	 * camera id and by the quality level mapped from the current resolution.
	 */
	public CamcorderProfile getCamcorderProfile() {
		if (mCameraSettings == null) {
			Log.e(TAG, "getCamcorderProfile: mCameraSettings is null");
			return null;
		} else if (mProfile == null) {
			mProfile = CamcorderProfile.get(mCameraSettings.getCameraId(),
					CameraResolution
							.getCamcorderProfileQualityLevel(mCameraSettings
									.getCamcorderResolution()));
		}
		return mProfile;
	}

	/**
	 * Builds the inner profile from the stored quality only when none exists. readVideoPreferences
	 * replaces it on every recorder setup, possibly with an intent-chosen quality.
	 */
	public MediaRecorderProfile getCamcorderInnerProfile() {
		if (mCameraSettings == null) {
			Log.e(TAG, "getCamcorderInnerProfile: mCameraSettings is null");
			return null;
		} else if (mInnerProfile == null) {
			mInnerProfile = new MediaRecorderProfile(mActivityContext,
					mCameraSettings.getCamcorderQuality());
		}
		return mInnerProfile;
	}

	/**
	 * Builds and prepares a recorder only when none exists, which is why
	 * doPrepareVideoRecordingAsync releases any old one first. It runs on the prepare thread.
	 */
	private void initializeRecorder() {
		Log.v(TAG, "initializeRecorder");
		if (mMediaRecorder == null) {
			readVideoPreferences();

			Intent intent = mActivityContext.getIntent();
			Bundle myExtras = intent.getExtras();
			// MMS recording
			// check mIsVideoCaptureIntent
			long requestedSizeLimit = 0;
			// A capture intent's "output" Uri turns the recording into descriptor mode, and its
			// size limit extra is read here; getLong yields 0 when that extra is absent.
			if (mIsVideoCaptureIntent) {
				if (myExtras != null) {
					Uri saveUri = (Uri) myExtras.getParcelable("output");
					if (saveUri != null) {
						// Any descriptor from an earlier recording is closed before the new one
						// replaces it, so the old one is not left open.
						closeVideoFileDescriptor();
						try {
							mCameraVideoFileDescriptor = mContentResolver
									.openFileDescriptor(saveUri, "rw");
							// registerVideo's descriptor branch reports this Uri, since no media
							// store row is inserted in that mode.
							mLastContentUri = saveUri;
							Log.v(TAG, "mCameraVideoFileDescriptor: "
									+ mCameraVideoFileDescriptor);
						} catch (FileNotFoundException ex) {
							Log.e(TAG, ex.toString());
						}
					}
					requestedSizeLimit = myExtras
							.getLong(MediaStore.EXTRA_SIZE_LIMIT);
					Log.v(TAG, "requestedSizeLimit: " + requestedSizeLimit);
				}
			}
			mMediaRecorder = new SecMediaRecorder();
			// The camera must be unlocked before the recorder can take it; releaseMediaRecorder
			// locks it again for camera use.
			mCamcorderDevice.unlock();
			mMediaRecorder.setCamera(mCamcorderDevice);
			mMediaRecorder.setOnErrorListener(this);
			mMediaRecorder.setOnInfoListener(this);
			// Depends on mInnerProfile from readVideoPreferences above, and must finish
			// configuring the recorder before prepare.
			setRecorderUsingInnerProfile();
			mMediaRecorder.setPreviewDisplay(mSurfaceHolder.getSurface());

			// Set recording limit
			maxFileSize = CheckMemory
					.getAvailableStorage(mCameraSettings.getStorage()) + (5 * 1048576);
			// If a smaller size limit was requested, use it
			if ((requestedSizeLimit > 0) && (requestedSizeLimit < maxFileSize)) {
				// The starting limit is the free storage plus 5 MiB; with 100 MiB free that is
				// 110100480 bytes. A positive intent limit replaces it only when it is smaller.
				maxFileSize = requestedSizeLimit;
			}

			// If file size > FAT max file size (0xffffffffL --> 4g), limit file
			// size
			if (maxFileSize > MAX_VIDEO_FILE_SIZE) {
				// The limit is capped at 0xffffffff, that is 4294967295 bytes.
				maxFileSize = MAX_VIDEO_FILE_SIZE;
			}

			// Recording mode 1 discards the storage-based value. A capture intent with extras uses
			// the requested size; otherwise the maximum size from settings is used and also stored
			// as the requested size.
			if (mCameraSettings.getCamcorderRecordingMode() == 1) { // MMS
				if (mIsVideoCaptureIntent && (myExtras != null)) {
					maxFileSize = mCameraSettings.getRequestedRecordingSize();
				} else {
					maxFileSize = mCameraSettings.getMaxRecordingSize();
					mCameraSettings.setRequestedRecordingSize(maxFileSize);
				}
			}

			// Mode 4 caps the limit at 50 MiB (52428800 bytes) unless the intent gave a positive
			// limit of 50 MiB or less, which was already applied above when smaller than the
			// storage value.
			if (mCameraSettings.getCamcorderRecordingMode() == 4) {
				if ((requestedSizeLimit == 0)
						|| (requestedSizeLimit > (50 * 1048576))) {
					maxFileSize = 50 * 1048576;
				}
			}

			// Set Max file Size
			Log.e(TAG, "maxFileSize = " + maxFileSize);
			try {
				mMediaRecorder.setMaxFileSize(maxFileSize);
			} catch (IllegalArgumentException e) {
				Log.e(TAG, "setMaxFileSize failed (maxFileSize: " + maxFileSize
						+ ")");
				Log.e(TAG, e.toString());
				// After a rejected size limit, the recorder is released and becomes null, so the
				// null checks below skip the orientation hint and prepare.
				releaseMediaRecorder();
			}

			// The current orientation is recorded here; doTakePictureAsync reads it back the same
			// way to rotate snapshots.
			setOrientationOnTake(getLastOrientation());
			int orientation = calculateOrientationForPicture(getOrientationOnTake());
			Log.i(TAG, "mMediaRecorder.setOrientationHint(" + orientation + ")");
			if(mMediaRecorder != null) {
				mMediaRecorder.setOrientationHint(orientation);
			}

			if (mMediaRecorder != null) {
				try {
					mMediaRecorder.prepare();
				} catch (IOException e) {
					Log.e(TAG, "prepare failed for " + mCameraVideoFilename);
					Log.e(TAG, e.toString());
					// A failed prepare queues a stop and a preview restart and reports error -4.
					// The prepare thread still posts message 101 afterwards.
					releaseMediaRecorder();
					scheduleStopVideoRecording();
					scheduleStartPreview();
					mErrorMessageHandler.sendEmptyMessage(-4);
				}
			}

			// The recorder is prepared but not started; doStartVideoRecordingAsync sets this flag
			// just before start.
			mMediaRecorderRecording = false;
		}
	}

	public long getMaxFileSize() {
		return maxFileSize;
	}

	/*************** based on inner recorder profile **********************/
	private void setRecorderUsingInnerProfile() {
		// Configures the recorder from mInnerProfile in the call order the media recorder
		// requires: sources, output format, limits, output file, then size, rates and encoders.
		// The audio source here and the audio encoder below both depend on the same setting, so
		// they stay paired.
		if (mCameraSettings.getCamcorderAudioRecording() == 1) {
			mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
		}
		mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);

		// The video-call preset forces 3GPP, and createVideoPath then picks the .3gp extension to
		// match.
		if (mCameraSettings.isVideocallPresetSelected()) {
			mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
		}else{
			mMediaRecorder.setOutputFormat(mInnerProfile.mOutputFormat);
		}

		mMediaRecorder.setMaxDuration(mMaxVideoDurationInMs);

		try {
			// Progress info is requested every 500 ms and, for the listed sizes, every N bytes.
			// For 1280x720, N is 2000*256 = 512000 bytes. 176x144 uses 6144 bytes in recording
			// mode 1 and 12288 otherwise. Other sizes get no size interval, and a rejected
			// interval is ignored.
			mMediaRecorder.setDurationInterval(500);
			if (mInnerProfile.mVideoWidth == 1920
					&& mInnerProfile.mVideoHeight == 1080)
				mMediaRecorder.setFileSizeInterval(2800 * 256);
			else if (mInnerProfile.mVideoWidth == 1280
					&& mInnerProfile.mVideoHeight == 720)
				mMediaRecorder.setFileSizeInterval(2000 * 256);
			else if (mInnerProfile.mVideoWidth == 720
					&& mInnerProfile.mVideoHeight == 480)
				mMediaRecorder.setFileSizeInterval(480 * 256);
			else if (mInnerProfile.mVideoWidth == 640
					&& mInnerProfile.mVideoHeight == 480)
				mMediaRecorder.setFileSizeInterval(400 * 256);
			else if (mInnerProfile.mVideoWidth == 320
					&& mInnerProfile.mVideoHeight == 240)
				mMediaRecorder.setFileSizeInterval(120 * 256);
			else if (mInnerProfile.mVideoWidth == 176
					&& mInnerProfile.mVideoHeight == 144) {
				if (mCameraSettings.getCamcorderRecordingMode() == 1) {
					mMediaRecorder.setFileSizeInterval(24 * 256);
				} else {
					mMediaRecorder.setFileSizeInterval(48 * 256);
				}
			}
		} catch (IllegalArgumentException e) {
		}

		// In file mode, createVideoPath chooses the final name and media values, while the
		// recorder writes to the fixed temp path that renameTempFile later moves.
		if (mCameraVideoFileDescriptor != null) { // From capture intent
			mMediaRecorder.setOutputFile(mCameraVideoFileDescriptor
					.getFileDescriptor());
		} else {
			createVideoPath();
			mMediaRecorder.setOutputFile(getTempFileName());
		}
		
		mMediaRecorder.setVideoFrameRate(mInnerProfile.mVideoFps);
		mMediaRecorder.setVideoSize(mInnerProfile.mVideoWidth,
				mInnerProfile.mVideoHeight);
		mMediaRecorder.setVideoEncodingBitRate(mInnerProfile.mVideoBitrate);
		mMediaRecorder.setAudioEncodingBitRate(mInnerProfile.mAudioBitrate);
		mMediaRecorder.setAudioChannels(mInnerProfile.mAudioChannels);
		mMediaRecorder.setAudioSamplingRate(mInnerProfile.mAudioSamplingRate);

		mMediaRecorder.setVideoEncoder(mInnerProfile.mVideoEncoder);
		if (mCameraSettings.getCamcorderAudioRecording() == 1) {
			mMediaRecorder.setAudioEncoder(mInnerProfile.mAudioEncoder);
		}
	}

	/********************* based on Camcorder profile *************************/

	private void setRecorderUsingProfile() {
		// Same sequence as setRecorderUsingInnerProfile, but read from mProfile. The video bitrate
		// still comes from mInnerProfile, so both profiles must be set before this runs.
		if (mCameraSettings.getCamcorderAudioRecording() == 1) {
			mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
		}

		mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);

		if (mCameraSettings.isVideocallPresetSelected()) {
			mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
		}else{
			mMediaRecorder.setOutputFormat(mProfile.fileFormat);
		}

		mMediaRecorder.setMaxDuration(mMaxVideoDurationInMs);

		try {
			mMediaRecorder.setDurationInterval(500);
			if (mProfile.videoFrameWidth == 1920
					&& mProfile.videoFrameHeight == 1080)
				mMediaRecorder.setFileSizeInterval(2800 * 256);
			else if (mProfile.videoFrameWidth == 1280
					&& mProfile.videoFrameHeight == 720)
				mMediaRecorder.setFileSizeInterval(2000 * 256);
			else if (mProfile.videoFrameWidth == 720
					&& mProfile.videoFrameHeight == 480)
				mMediaRecorder.setFileSizeInterval(480 * 256);
			else if (mProfile.videoFrameWidth == 640
					&& mProfile.videoFrameHeight == 480)
				mMediaRecorder.setFileSizeInterval(400 * 256);
			else if (mProfile.videoFrameWidth == 320
					&& mProfile.videoFrameHeight == 240)
				mMediaRecorder.setFileSizeInterval(120 * 256);
			else if (mProfile.videoFrameWidth == 176
					&& mProfile.videoFrameHeight == 144) {
				if (mCameraSettings.getCamcorderRecordingMode() == 1) {
					mMediaRecorder.setFileSizeInterval(24 * 256);
				} else {
					mMediaRecorder.setFileSizeInterval(48 * 256);
				}
			}

		} catch (IllegalArgumentException e) {
		}

		if (mCameraVideoFileDescriptor != null) { // From capture intent
			mMediaRecorder.setOutputFile(mCameraVideoFileDescriptor
					.getFileDescriptor());
		} else {
			createVideoPath();
			mMediaRecorder.setOutputFile(getTempFileName());
		}
		
		mMediaRecorder.setVideoFrameRate(mProfile.videoFrameRate);
		mMediaRecorder.setVideoSize(mProfile.videoFrameWidth,
				mProfile.videoFrameHeight);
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
	 * Dumps the inner recorder profile for debugging.
	 */
	private void dumpCamcorderInnerProfile() {
		// Logs each inner-profile field used by setRecorderUsingInnerProfile; mInnerProfile must
		// not be null.
		Log.i(TAG, "[Dump] camcorder inner profile");
		Log.i(TAG, "fileFormat = " + mInnerProfile.mOutputFormat);
		Log.i(TAG, "videoCodec = " + mInnerProfile.mVideoEncoder);
		Log.i(TAG, "videoBitRate = " + mInnerProfile.mVideoBitrate);
		Log.i(TAG, "videoFrameWidth = " + mInnerProfile.mVideoWidth);
		Log.i(TAG, "videoFrameHeight = " + mInnerProfile.mVideoHeight);
		Log.i(TAG, "videoFrameRate = " + mInnerProfile.mVideoFps);
		Log.i(TAG, "audioCodec = " + mInnerProfile.mAudioEncoder);
		Log.i(TAG, "audioBitRate = " + mInnerProfile.mAudioBitrate);
		Log.i(TAG, "audioSampleRate = " + mInnerProfile.mAudioSamplingRate);
		Log.i(TAG, "audioChannels = " + mInnerProfile.mAudioChannels);
	}

	/**
	 * Dumps the camcorder profile for debugging.
	 */
	private void dumpCamcorderProfile() {
		// Logs the platform profile, with the video bitrate taken from mInnerProfile as in
		// setRecorderUsingProfile; both profiles must be set.
		Log.i(TAG, "[Dump] camcorder profile");
		Log.i(TAG, "quality = " + mProfile.quality);
		Log.i(TAG, "fileFormat = " + mProfile.fileFormat);
		Log.i(TAG, "duration = " + mProfile.duration);
		Log.i(TAG, "videoCodec = " + mProfile.videoCodec);
		Log.i(TAG, "videoBitRate = " + mInnerProfile.mVideoBitrate);
		Log.i(TAG, "videoFrameWidth = " + mProfile.videoFrameWidth);
		Log.i(TAG, "videoFrameHeight = " + mProfile.videoFrameHeight);
		Log.i(TAG, "videoFrameRate = " + mProfile.videoFrameRate);
		Log.i(TAG, "audioCodec = " + mProfile.audioCodec);
		Log.i(TAG, "audioBitRate = " + mProfile.audioBitRate);
		Log.i(TAG, "audioSampleRate = " + mProfile.audioSampleRate);
		Log.i(TAG, "audioChannels = " + mProfile.audioChannels);
	}

	public ParcelFileDescriptor getVideoFileDescriptor() {
		return mCameraVideoFileDescriptor;
	}

	/**
	 * The descriptor is set to null even when close throws, so later checks fall back to file
	 * mode.
	 */
	public void closeVideoFileDescriptor() {
		if (mCameraVideoFileDescriptor != null) {
			try {
				mCameraVideoFileDescriptor.close();
			} catch (IOException e) {
				Log.e(TAG, "Fail to close fd", e);
			}
			mCameraVideoFileDescriptor = null;
		}
	}

	/** Start camcorder specific state and request methods */
	/**
	 * schedule wait surface.
	 */
	public void scheduleWaitForSurface() {
		// Queued unconditionally; doWaitForSurfaceAsync decides whether any waiting is needed.
		Log.v(TAG, "scheduleWaitForSurface");
		mRequestQueue.addRequest(CeRequest.obtainCeRequest(107, null));
	}

	/**
	 * wait surface asynchronously.
	 */
	public void doWaitForSurfaceAsync() {
		// Completes the request at once when a surface holder already exists. Otherwise it enters
		// state 6, CeStateWaitForSurface, and leaves the request open.
		Log.v(TAG, "doWaitForSurfaceAsync");
		if (mSurfaceHolder != null) {
			Log.i(TAG, "mSurfaceHolder is already created!!!");
			mRequestQueue.completeRequest();
		} else {
			Log.i(TAG, "start waiting for mSurfaceHolder...");
			changeEngineState(6);
		}
	}

	/**
	 * schedule preparing video recording.
	 */
	public void schedulePrepareVideoRecording() {
		// A prepare request already in the queue is not duplicated, so two back-to-back calls do
		// not build two recorders.
		Log.v(TAG, "schedulePrepareVideoRecording");
		if (!mRequestQueue.searchRequest(101)) {
			mRequestQueue.addRequest(CeRequest.obtainCeRequest(101, null));
		}
	}

	/**
	 * prepare video recording asynchronously.
	 */
	public void doPrepareVideoRecordingAsync() {
		// Cancels the pending message 1 that autofocus posts after a 3 s delay, and releases any
		// existing recorder so initializeRecorder builds a fresh one.
		Log.v(TAG, "doPrepareVideoRecordingAsync");
		mMainHandler.removeMessages(1);
		if (mMediaRecorder != null) {
			Log.w(TAG, "mMediaRecorder is already initialized.");
			Log.w(TAG, "Releasing mMediaRecorder...");
			releaseMediaRecorder(); // Release existing mMediaRecorder
		}
		if(mCamcorderDevice != null) {
			// Flash mode 4 is applied just before recording; doStopVideoRecordingSync and
			// doCancelVideoRecordingSync set flash index 0 back.
			if (mCameraSettings.getCamcorderFlashMode() == 4) {
				mCamcorderParameters.setFlashMode(CameraSettings
						.getFlashModeString(4));
				mCamcorderDevice.setParameters(mCamcorderParameters);
			}
			mPrepareRecordingThread = new Thread(new Runnable() {
				@Override
				public void run() {
					// A NullPointerException during setup is only printed, and message 101 is
					// still posted so the state machine moves on. With no device, no thread is
					// started and no message is posted.
					try {
						initializeRecorder();
					} catch (NullPointerException e) {
						e.printStackTrace();
					}
					mStateMessageHandler
							.sendEmptyMessage(101);
				}
			});

			mPrepareRecordingThread.setName("PrepareRecordingThread");
			mPrepareRecordingThread.start();
		}
	}

	/**
	 * schedule start video recording.
	 */
	public void scheduleStartVideoRecording() {
		Log.v(TAG, "scheduleStartVideoRecording");
		if (!mRequestQueue.searchRequest(102)) {
			mRequestQueue.addRequest(CeRequest.obtainCeRequest(102, null));
		}
	}

	/**
	 * start video recording asynchronously.
	 */
	public void doStartVideoRecordingAsync() {
		// Resets the size and time counters from the last recording and marks a recording as
		// initiated before anything can fail.
		Log.v(TAG, "doStartVideoRecordingAsync");
		mVideoFileLengthInByte = 0;
		mVideoRecordingTimeInMiliSecond = 0;
		mRecordingInitiated = true;

		try {
			// Joining the prepare thread guarantees initializeRecorder has finished before start
			// is attempted.
			if (mPrepareRecordingThread != null) {
				mPrepareRecordingThread.join();
			}
		} catch (InterruptedException ie) {

		}

		Log.v(TAG, "start video recording");

		if (!mMediaRecorderRecording) {
			mStartRecordingThread = new Thread(new Runnable() {
				public void run() {
					if (mMediaRecorder == null) { // mMediaRecorder is gone
						Log.e(TAG, "SecMediaRecorder is not initialized.");
						mErrorMessageHandler
								.sendEmptyMessage(-4);
					} else {
						// The flag is raised before start; a failed start releases the recorder,
						// queues stop and preview, and reports -4 without posting message 102.
						mMediaRecorderRecording = true;
						disableAlertSound();
						try {
							mMediaRecorder.start();
						} catch (RuntimeException e) {
							Log.e(TAG, "Could not start media recorder. ", e);
							releaseMediaRecorder();
							scheduleStopVideoRecording();
							scheduleStartPreview();
							mErrorMessageHandler.sendEmptyMessage(-4);
							return;
						}
						mActivityContext.sendBroadcast(new Intent("com.sec.chaton.util.ACTION_VIDEO_RECORDING_START"));
						mStateMessageHandler.sendEmptyMessage(102);
					}
				}
			});
			mStartRecordingThread.setName("StartRecordingThread");
			mStartRecordingThread.start();
		}
	}

	/**
	 * handle video recording started.
	 */
	public void handleVideoRecordingStarted() {
		// Called once the start succeeds, to let the Camcorder activity update for recording.
		Log.v(TAG, "handleVideoRecordingStarted");
		((Camcorder) mActivityContext).onVideoRecordingStart();
	}

	/**
	 * wait until start recording thread completes.
	 */
	public void waitForStartRecordingThreadComplete() {
		// Blocks until both recorder threads have ended; an interrupt ends the wait early and is
		// ignored.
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
	 * StatusBarManager.disable replaces the whole set of disabled features, so this call blocks
	 * notification alerts and panel expansion together.
	 */
	private void disableAlertSound() {
		StatusBarManager statusBarManager = (StatusBarManager) mActivityContext.getSystemService("statusbar");
		if (statusBarManager != null) {
			statusBarManager.disable(StatusBarManager.DISABLE_NOTIFICATION_ALERTS|StatusBarManager.DISABLE_EXPAND);
		}
	}

	/**
	 * Passes only DISABLE_EXPAND, which brings notification alerts back while expansion stays
	 * blocked.
	 */
	private void enableAlertSound() {
		StatusBarManager statusBarManager = (StatusBarManager) mActivityContext.getSystemService("statusbar");
		if (statusBarManager != null) {
			statusBarManager.disable(StatusBarManager.DISABLE_EXPAND);
		}
	}
	/**
	 * schedule pause video recording.
	 */
	public void schedulePauseVideoRecording() {
		Log.v(TAG, "schedulePauseVideoRecording");
		mRequestQueue.addRequest(CeRequest.obtainCeRequest(103, null));
	}

	/**
	 * pause video recording synchronously.
	 */
	public void doPauseVideoRecordingSync() {
		// Pauses only an active recording. Notification alerts are re-enabled whether or not the
		// pause succeeds.
		Log.v(TAG, "doPauseVideoRecordingSync");
		if (mMediaRecorder == null) {
			Log.e(TAG, "SecMediaRecorder is not initialized.");
		} else if (!mMediaRecorderRecording) {
			Log.e(TAG, "Recording is not started yet.");
		} else {
			try {
				mMediaRecorder.pause();
			} catch (RuntimeException e) {
				Log.e(TAG, "Could not pause media recorder. ", e);
				enableAlertSound();
				return;
			}
			enableAlertSound();
		}
	}

	/**
	 * schedule resume video recording.
	 */
	public void scheduleResumeVideoRecording() {
		Log.v(TAG, "scheduleResumeVideoRecording");
		mRequestQueue.addRequest(CeRequest.obtainCeRequest(104, null));
	}

	/**
	 * resume video recording synchronously.
	 */
	public void doResumeVideoRecordingSync() {
		// Alerts are disabled again only when the resume succeeds; a failed resume leaves them as
		// pause left them.
		Log.v(TAG, "doResumeVideoRecordingSync");
		if (mMediaRecorder == null) {
			Log.e(TAG, "SecMediaRecorder is not initialized.");
		} else if (!mMediaRecorderRecording) {
			Log.e(TAG, "Recording is not started yet.");
		} else {
			try {
				mMediaRecorder.resume();
			} catch (RuntimeException e) {
				Log.e(TAG, "Could not resume media recorder. ", e);
				return;
			}
			disableAlertSound();
		}
	}

	/**
	 * schedule stop video recording.
	 */
	public void scheduleStopVideoRecording() {
		Log.v(TAG, "scheduleStopVideoRecording");
		mRequestQueue.addRequest(CeRequest.obtainCeRequest(105, null));
	}

	/**
	 * stop video recording synchronously.
	 */
	public void doStopVideoRecordingSync() {
		// Stops and saves an active recording. When none is active, it only clears the pending
		// name and restores focus, alerts and remaining-time UI.
		Log.v(TAG, "doStopVideoRecordingSync");
		Log.v(TAG, "Stopping VideoRecording...");

		if (mMediaRecorderRecording && mMediaRecorder != null) {
			if (mCameraSettings.getCamcorderFlashMode() == 4) {
				mCamcorderParameters.setFlashMode(CameraSettings.getFlashModeString(0));
				mCamcorderDevice.setParameters(mCamcorderParameters);
			}

			mActivityContext.sendBroadcast(new Intent("com.sec.chaton.util.ACTION_VIDEO_RECORDING_STOP"));
			// Listeners are detached before stop so no error or info callback runs during
			// teardown. A failed stop discards the temp file, the pending name and any intent
			// descriptor, so nothing is saved.
			try {
				mMediaRecorder.setOnErrorListener(null);
				mMediaRecorder.setOnInfoListener(null);
				mMediaRecorder.stop();
				mActivityContext.stopInactivityTimer();
			} catch (RuntimeException e) {
				Log.e(TAG, "stop failed: " + e.getMessage());
				mMediaRecorderRecording = false;
				releaseMediaRecorder();
				cleanupTempFile();
				mCameraVideoFilename = null;
				closeVideoFileDescriptor();
				enableAlertSound();
				return;
			}

			// Only file mode has a temp file to rename; in descriptor mode the data is already in
			// the intent's target.
			if (mCameraVideoFileDescriptor == null) {
				renameTempFile();
			}

			// The name is copied before releaseMediaRecorder, whose empty-file cleanup may delete
			// a zero-length file and null mCameraVideoFilename.
			mCurrentVideoFilename = mCameraVideoFilename;

			mMediaRecorderRecording = false;
			releaseMediaRecorder();
			
			registerVideo();
			
		}

		// Cleared so the next recording starts without a stale name.
		mCameraVideoFilename = null;

		removeHideFocusRectMessage();

		// While touch autofocus is active, re-arms the 3 s delayed message 1 that
		// doPrepareVideoRecordingAsync cancelled.
		if (m_bIsTouchAutoFocusing) {
			mMainHandler.sendEmptyMessageDelayed(
					1, 3000);			
		}
		
		enableAlertSound();
		
		mActivityContext.updateRemainTime();
		
		Log.v(TAG, "Stopping VideoRecording is completed!");
	}

	/**
	 * schedule cancel video recording.
	 */
	public void scheduleCancelVideoRecording() {
		Log.v(TAG, "scheduleCancelVideoRecording");
		mRequestQueue.addRequest(CeRequest.obtainCeRequest(106, null));
	}

	/**
	 * cancel video recording synchronously.
	 */
	public void doCancelVideoRecordingSync() {
		// Discards a recording. reset is used instead of stop, and a failure there is only logged.
		// The stop broadcast and temp file cleanup run even when nothing was recording.
		Log.v(TAG, "doCancelVideoRecordingSync");

		Log.v(TAG, "Cancelling VideoRecording...");
		if (mMediaRecorderRecording && mMediaRecorder != null) {
			if (mCameraSettings.getCamcorderFlashMode() == 4) {
				mCamcorderParameters.setFlashMode(CameraSettings
						.getFlashModeString(0));
				mCamcorderDevice.setParameters(mCamcorderParameters);
			}

			try {
				mMediaRecorder.setOnErrorListener(null);
				mMediaRecorder.setOnInfoListener(null);
				mMediaRecorder.reset();
			} catch (RuntimeException e) {
				Log.e(TAG, "cancel fail: " + e.getMessage());
			}
			mMediaRecorderRecording = false;
			releaseMediaRecorder();
		}

		mActivityContext.sendBroadcast(new Intent("com.sec.chaton.util.ACTION_VIDEO_RECORDING_STOP"));

		cleanupTempFile();

		// For a capture intent, also deletes the target file. new File(URI) accepts only file:
		// URIs and throws IllegalArgumentException for others such as content: URIs; that
		// exception is caught and the file is left alone.
		if (mCameraVideoFileDescriptor != null) {
			Intent intent = mActivityContext.getIntent();
			Bundle myExtras = intent.getExtras();
			if (mIsVideoCaptureIntent && myExtras != null) {
				Uri saveUri = (Uri) myExtras.getParcelable("output");
				if (saveUri != null) {
					try {
						File videoFile = new File(new URI(saveUri.toString()));
						videoFile.delete();
					} catch (URISyntaxException ex) {
					} catch (IllegalArgumentException ex) {
					}
				}
			}
			closeVideoFileDescriptor();
		}

		mRecordingInitiated = false;

		enableAlertSound();

		((Camcorder) mActivityContext).hideZoomMenu();

		// When the recording menu is on top, hides it and performs a back action.
		if (((Camcorder) mActivityContext).isRecordingMenuTop()) {
			((Camcorder) mActivityContext).hideRecordingLayout();
			mActivityContext.processBack();
		}

		Log.v(TAG, "Cancelling VideoRecording is completed!");
	}

	/**
	 * schedule launch gallery.
	 * 
	 * @param lastFilePath
	 *            string type
	 */
	public void scheduleLaunchGallery(String lastFilePath) {
		// Queues request 26 with the path as its payload for doLaunchGallerySync.
		Log.v(TAG, "scheduleLaunchGallery");
		mRequestQueue.addRequest(CeRequest.obtainCeRequest(26, lastFilePath));
	}

	/**
	 * launch gallery synchronously.
	 * 
	 * @param lastFilePath
	 *            string type
	 */
	public void doLaunchGallerySync(String lastFilePath) {
		Log.v(TAG, "doLaunchGallerySync");
		((Camcorder) mActivityContext).onLaunchGallery(lastFilePath);
	}

	/**
	 * start preview asynchronously.
	 */
	public void doStartPreviewAsync() {
		// Without a surface, drops any queued request 3 and returns. Without a device, it returns
		// and leaves the request in place.
		Log.v(TAG, "doStartPreviewAsync");

		if (mSurfaceHolder == null) {
			Log.i(TAG, "return because mSurfaceHolder is null.");
			if (mRequestQueue != null) {
				mRequestQueue.removeRequest(3);
			}
			return;
		}

		if (mCamcorderDevice == null) {
			Log.i(TAG, "return because mCameraDevice is null.");
			return;
		}

		// Preview size, picture size and frame rate must be applied before the display is attached
		// and preview starts.
		resetPreviewSize();

		try {
			mCamcorderDevice.setPreviewDisplay(mSurfaceHolder);

		} catch (IOException e) {
			// A surface that cannot be attached closes the device, completes the request and
			// reports error -3.
			closeCamcorder();
			mRequestQueue.completeRequest();
			mErrorMessageHandler.sendEmptyMessage(-3);
			return;
		}

		// startPreview runs off the calling thread. Message 1 is posted only on success, followed
		// by the outdoor display setting; a failure reports -3 instead.
		Thread startPreviewThread = new Thread(new Runnable() {
			@Override
			public void run() {
				Log.v(TAG, "starting preview...");
				try {
					Log.v(TAG, "mCameraDevice.startPreview()");
					mCamcorderDevice.startPreview();
				} catch (Exception e) {
					Log.e(TAG, "startPreview failed", e);
					mErrorMessageHandler.sendEmptyMessage(-3);
					return;
				}
				mStateMessageHandler.sendEmptyMessage(1);
				updateOutdoorVisibility();
			}
		});

		startPreviewThread.setName("startPreviewThread");
		startPreviewThread.start();
		// State 3 is entered right away, without waiting for the preview thread to finish.
		changeEngineState(3);

		if (mOrientationListener != null) {
			mOrientationListener.enable();
		} else {
			Log.v(TAG, "doStartPreviewAsync : mOrientationListener is null");
		}
	}

	/**
	 * stop preview synchronously.
	 */
	public void doStopPreviewSync() {
		// Stops preview if there is a device, enters state 2 either way, and stops orientation
		// tracking.
		Log.v(TAG, "doStopPreviewSync");
		if(mCamcorderDevice != null) {
			mCamcorderDevice.stopPreview();
		}
		changeEngineState(2);

		if (mOrientationListener != null) {
			mOrientationListener.disable();
		} else {
			Log.v(TAG, "doStopPreviewSync : mOrientationListener is null");
		}
	}

	/**
	 * switch to front camera.
	 */
	public void switchToFront() {
		// Only changes the camera id and reloads camcorder settings; the device is not reopened
		// here.
		Log.i(TAG,
				"switchToFrontCamera - setCameraId: "
						+ CameraHolder.instance().getFrontCameraId());

		mCameraSettings.setCameraId(CameraHolder.instance()
				.getFrontCameraId());
		updateSettingsWhenSwitchCamera();
	}

	/**
	 * switch to back camera.
	 */
	public void switchToBack() {
		Log.i(TAG, "switchToBackCamera - setSelfMode - SELF_OFF, setCameraId: "
				+ CameraHolder.instance().getBackCameraId());
		mCameraSettings.setCameraId(CameraHolder.instance()
				.getBackCameraId());
		updateSettingsWhenSwitchCamera();
	}

	/**
	 * Reloads stored values, applies defaults, then refreshes which buttons are dimmed, in that
	 * order.
	 */
	private void updateSettingsWhenSwitchCamera() {
		mCameraSettings.refreshCamcorderSettingValuesFromPreferences();
		mCameraSettings.setCamcorderSettingValuesAsDefault();
		mCameraSettings.refreshButtonDimForCamcorder();
	}

	/**
	 * reset camera settings to default synchronously.
	 */
	public void doResetSettingsSync() {
		// The UI is updated after the reset and before dimming is recomputed.
		mCameraSettings.resetButtonDim();
		mCameraSettings.resetCamcorderSettingsToDefault();
		mActivityContext.updateUIWhenResetSettings();
		mCameraSettings.refreshButtonDimForCamcorder();
	}

	/**
	 * Keys 105 and 112 are applied at once on the calling thread; the others listed are queued.
	 * Stabilization (125) on the back camera in state 4 is wrapped in a preview stop and restart.
	 * Unlisted keys are ignored.
	 */
	public void onCameraSettingsChanged(int key, int value) {
		switch (key) {
		case 105:
		case 112:
			doChangeParameterSync(new CeSettingsParameter(key, value));
			break;
		case 108:
		case 107:
		case 109:
		case 110:
		case 114:
		case 115:
		case 116:
			scheduleChangeParameter(key, value);
			break;
		case 125:
			if(mCameraSettings.isBackCamera() && isCurrentState(4)) {
				scheduleStopPreview();
				scheduleChangeParameter(key, value);
				scheduleStartPreview();
			} else {
				scheduleChangeParameter(key, value);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Maps a tap to a focus area in the -1000..1000 space over mOriginalViewFinderWidth and
	 * mOriginalViewFinderHeight. For a 960x720 view and a 200x200 rectangle, a tap at 480,360
	 * gives left 380 and top 260, so the area is -208,-278 to 208,278.
	 */
	@Override
	public void setTouchFocusPosition(int x, int y) {
		Log.v(TAG, "setTouchFocusPosition");

		int focusRectWidth = (int) mActivityContext.getResources().getDimension(R.dimen.af_touch_rect_width);
		int focusRectHeight = (int) mActivityContext.getResources().getDimension(R.dimen.af_touch_rect_height);

		int previewWidth = mOriginalViewFinderWidth;
		int previewHeight = mOriginalViewFinderHeight;

		//Focus area
		if (mTapArea == null) {
			mTapArea = new ArrayList<SecCamera.Area>();
			mTapArea.add(new SecCamera.Area(new Rect(), 1));
		}

		int left = clamp(x - focusRectWidth / 2, 0, previewWidth - focusRectWidth);
		int top = clamp(y - focusRectHeight / 2, 0, previewHeight - focusRectHeight);

		mTapArea.get(0).rect.left = Math.round((float) left / previewWidth * 2000 - 1000);
		mTapArea.get(0).rect.top = Math.round((float) top / previewHeight * 2000 - 1000);
		mTapArea.get(0).rect.right = Math.round((float) (left + focusRectWidth)/ previewWidth * 2000 - 1000);
		mTapArea.get(0).rect.bottom = Math.round((float) (top + focusRectHeight) / previewHeight * 2000 - 1000);

		// Focus mode index 1 and the new area go to the device in one setParameters call;
		// mCamcorderParameters and the device must both exist.
		mCamcorderParameters.set(CameraSettings.getModeString(5), CameraSettings.getFocusModeString(1));
		mCamcorderParameters.setFocusAreas(mTapArea);
		
		mCamcorderDevice.setParameters(mCamcorderParameters);

		m_bIsTouchFocusPositioned = true;
	}

	public boolean getTouchFocusPositioned() {
		return m_bIsTouchFocusPositioned;
	}
	
	/**
	 * Cancels the pending delayed message 1 so it cannot fire while a touch focus is in progress.
	 */
	@Override
	public void startTouchAutoFocus() {
		mMainHandler.removeMessages(1);
		m_bIsTouchAutoFocusing = true;
	}

	/**
	 * Clears the focus area. The back camera also restores focus index 4 from initialize and
	 * applies it; on the front camera the cleared area stays staged until the next setParameters.
	 */
	@Override
	public void stopTouchAutoFocus() {
		mCamcorderParameters.setFocusAreas(null);

		if (mCameraSettings.isBackCamera()) {
			mCamcorderParameters.set(CameraSettings.getModeString(5), CameraSettings.getFocusModeString(4));
			
			if(mCamcorderDevice != null){
				mCamcorderDevice.setParameters(mCamcorderParameters);
			}
		}
		
		m_bIsTouchAutoFocusing = false;
		m_bIsTouchFocusPositioned = false;
	}

	@Override
	public boolean isTouchAutoFocusing() {
		return m_bIsTouchAutoFocusing;
	}

	public void startContinuousAF() {
		if (mCamcorderDevice != null)
			mCamcorderDevice.startContinuousAF();
	}
	
	/**
	 * The focus state is cleared even when there is no device.
	 */
	public void stopContinuousAF() {
		if (mCamcorderDevice != null)
			mCamcorderDevice.stopContinuousAF();
		clearFocusState();
	}

	/**
	 * auto focus asynchronously.
	 */
	public void doAutoFocusAsync() {
		// The focus state is set to 1 before the request; AutoFocusCallback moves it to its result
		// value. The device must not be null.
		Log.v(TAG, "doAutoFocusAsync");
		mFocusState = 1;

		mCamcorderDevice.autoFocus(mAutoFocusCallback);
	}

	/**
	 * cancel auto focus.
	 */
	public void cancelAutoFocus() {
		// The device cancel is posted to mStateMessageHandler's thread, and only in state 4 with
		// no start request (102) queued. Message 2 is sent when autofocus is active.
		if (mCamcorderDevice == null) {
			Log.e(TAG, "cancelAutoFocus - this cmd is skiped because mCameraDevice is null");
			return;
		}
		if ((mStateMessageHandler != null) 
			&& isCurrentState(4)
			&& !mRequestQueue.searchRequest(102)) {
			mStateMessageHandler.post(new Runnable() {
				@Override
				public void run() {
					if(mCamcorderDevice != null) {
						mCamcorderDevice.cancelAutoFocus();
					}
				}
			});
		}
		if (isAutoFocusing() && mStateMessageHandler != null) {
			mStateMessageHandler.sendEmptyMessage(2);
		}
	}

	/**
	 * reset preview size.
	 */
	protected void resetPreviewSize() {
		// Picks preview and picture sizes from the resolution. For example, resolution 13 gives a
		// 1280x720 preview with a 3264x1836 picture on the back camera or 1920x1080 on the front;
		// unlisted values fall back to 960x720 with 3264x2448 or 640x480.
		Log.v(TAG, "resetPreviewSize()");

		int previewWidth;
		int previewHeight;
		int pictureWidth;
		int pictureHeight;

		// preview, capture
		switch (mCameraSettings.getCamcorderResolution()) {
		case 11:
			previewWidth = 960;
			previewHeight = 720;
			if (mCameraSettings.isBackCamera()) {
				pictureWidth = 3264;
				pictureHeight = 2448;
			} else {
				pictureWidth = 640;
				pictureHeight = 480;
			}
			break;
		case 13:
			previewWidth = 1280;
			previewHeight = 720;
			if (mCameraSettings.isBackCamera()) {
				pictureWidth = 3264;
				pictureHeight = 1836;
			} else {
				pictureWidth = 1920;
				pictureHeight = 1080;
			}
			break;
		case 14:
			previewWidth = 1280;
			previewHeight = 720;
			if (mCameraSettings.isBackCamera()) {
				pictureWidth = 3264;
				pictureHeight = 1836;
			} else {
				pictureWidth = 1280;
				pictureHeight = 720;
			}
			break;
		case 15:
			previewWidth = 1008;
			previewHeight = 672;
			if (mCameraSettings.isBackCamera()) {
				pictureWidth = 3264;
				pictureHeight = 2176;
			} else {
				pictureWidth = 720;
				pictureHeight = 480;
			}
			break;
		case 18:
			previewWidth = 960;
			previewHeight = 720;
			if (mCameraSettings.isBackCamera()) {
				pictureWidth = 3264;
				pictureHeight = 2448;
			} else {
				pictureWidth = 320;
				pictureHeight = 240;
			}
			break;
		case 19:
			previewWidth = 880;
			previewHeight = 720;
			if (mCameraSettings.isBackCamera()) {
				pictureWidth = 3264;
				pictureHeight = 2448;
			} else {
				pictureWidth = 320;
				pictureHeight = 240;
			}
			break;
		default:
			previewWidth = 960;
			previewHeight = 720;
			if (mCameraSettings.isBackCamera()) {
				pictureWidth = 3264;
				pictureHeight = 2448;
			} else {
				pictureWidth = 640;
				pictureHeight = 480;
			}
			break;
		}

		if (mCameraSettings.getCamcorderRecordingMode() == 1) {
			// In recording mode 1, an empty feature string keeps the table's preview size. A
			// feature value resolving to id 18 gives 960x720, and any other value gives 880x720.
			if (CscFeature.getInstance().getString("CscFeature_Message_MmsModeCaptureVideoResolution").equals("")) {
				// keep default preview size from newly set resolution above
			} else if (CameraResolution.getResolutionID(CscFeature.getInstance().getString("CscFeature_Message_MmsModeCaptureVideoResolution")) == 18) {
				previewWidth = 960;
				previewHeight = 720;
			} else { 
				previewWidth = 880;
				previewHeight = 720;
			}
		}

		if (mCamcorderParameters != null) {
			mCamcorderParameters.setRecordingHint(true);
			Log.v(TAG, "setPreviewSize, previewWidth = " + previewWidth
					+ ", previewHeight = " + previewHeight);
			mCamcorderParameters.setPreviewSize(previewWidth, previewHeight);
			mCamcorderParameters.set(CameraSettings
					.getModeString(104),
					CameraResolution
							.getResolutionString(mCameraSettings
									.getCamcorderResolution()));
			mCamcorderParameters.setPictureSize(pictureWidth, pictureHeight);

			// A thumbnail size is chosen only when more than one size is supported.
			List<SecCamera.Size> sizes = mCamcorderParameters.getSupportedJpegThumbnailSizes();
			if (sizes != null && sizes.size() > 1) {
				SecCamera.Size size = findThumbnailSize(sizes, previewWidth, previewHeight);
				mCamcorderParameters.setJpegThumbnailSize(size.width, size.height);
			}
			
			mCamcorderParameters.set(CameraSettings.getModeString(37), 1);

			//set the Fps.
			if (mCameraSettings.getCamcorderRecordingMode() == 1) {
				// The target frame rate range is in thousandths of a frame per second: 15000 for
				// mode 1 and 30000 otherwise. The range is applied only when a match is found.
				int[] fps_range = findBestFpsRange(mCamcorderParameters,
						15 * 1000, 15 * 1000);
				if (fps_range != null)
					mCamcorderParameters.setPreviewFpsRange(fps_range[0],
							fps_range[1]);
			} else {
				int[] fps_range = findBestFpsRange(mCamcorderParameters,
						30 * 1000, 30 * 1000);
				if (fps_range != null)
					mCamcorderParameters.setPreviewFpsRange(fps_range[0],
							fps_range[1]);
			}

			if (mCamcorderDevice != null) {
				mCamcorderDevice.setParameters(mCamcorderParameters);
			} else {
				Log.e(TAG, "resetPreviewSize()- mCameraDevice is null");
			}
		} else {
			Log.e(TAG, "resetPreviewSize()- mParameters is null");
		}
	}

	/**
	 * Deletes a zero-length output file first, while mCameraVideoFilename is still set, then
	 * resets and releases the recorder and drops the cached profile. The device is locked even
	 * when there was no recorder, restoring it after the unlock in initializeRecorder.
	 */
	public void releaseMediaRecorder() {
		Log.v(TAG, "Releasing media recorder.");
		if (mMediaRecorder != null) {
			cleanupEmptyFile();
			mMediaRecorder.reset();
			mMediaRecorder.release();
			mMediaRecorder = null;
			mProfile = null;
		}
		// return back to the service state
		if (mCamcorderDevice != null) {
			mCamcorderDevice.lock();
		}
	}

	/**
	 * Returns the file format of camcorder profile.
	 * 
	 * @return int type
	 */
	private int getFileFormatFromProfile() {
		// This getter and the two below read mInnerProfile, so readVideoPreferences must have run
		// first.
		return mInnerProfile.mOutputFormat;
	}

	/**
	 * Returns the video bit rate of camcorder profile.
	 * 
	 * @return int type
	 */
	private int getVideoBitRateFromProfile() {
		return mInnerProfile.mVideoBitrate;
	}

	/**
	 * Returns the audio bit rate of camcorder profile.
	 * 
	 * @return int type
	 */
	private int getAudioBitRateFromProfile() {
		return mInnerProfile.mAudioBitrate;
	}

	/**************************************************************************
	*****************	Handle the video files  ********************
	***************************************************************************/
	/**
	 * Generate the file name of video.
	 * 
	 */
	private void createVideoPath() {
		// Builds the final path and media values for a new recording. It first deletes any old
		// temp file, then creates the directory for the chosen storage. The name has the form
		// yyyyMMdd_kkmmss plus the extension, in the device's time zone.
		GregorianCalendar calendar1 = new GregorianCalendar();
		Time time1 = new Time();
		TimeZone TZ1 = TimeZone.getTimeZone(time1.timezone);
		calendar1.setTimeZone(TZ1);
		long dateTaken = calendar1.getTimeInMillis();
		String title = "";
		String fileName = "";
		String videoCodecPath = "";
		String mimeCodecType = "";
		// delete the temp file at first
		cleanupTempFile();

		String dir = "";
		if (mCameraSettings.getStorage() == 0) {
			dir = ImageSavingUtils.CAMERA_IMAGE_BUCKET_NAME_PHONE;
		} else {
			dir = ImageSavingUtils.CAMERA_IMAGE_BUCKET_NAME_MMC;
		}

		// Only MPEG-4 output gets .mp4; every other format, including the video-call preset, gets
		// .3gp.
		if (getFileFormatFromProfile() == MediaRecorder.OutputFormat.MPEG_4) {
			videoCodecPath = ".mp4";
			mimeCodecType = "video/mp4";
		} else {
			videoCodecPath = ".3gp";
			mimeCodecType = "video/3gpp";
		}

		// for Video call
		if(mCameraSettings.isVideocallPresetSelected()) {
			videoCodecPath = ".3gp";
			mimeCodecType = "video/3gpp";
		}

		File dirFile = new File(dir);
		dirFile.mkdirs();
		Date myDate = new Date(dateTaken);
		fileName = DateFormat.format("yyyyMMdd_kkmmss", myDate).toString();
		title = fileName;
		mCameraVideoFilename = fileName + videoCodecPath;
		mCameraVideoFilename = dir + "/" + mCameraVideoFilename;

		fileName = title + videoCodecPath;
		File file = new File(mCameraVideoFilename);
		int file_numbering = 0;
		// On a clash, a number is appended, starting from 0: a taken NAME.mp4 becomes NAME(0).mp4,
		// then NAME(1).mp4, and so on. The title tracks the chosen name without its extension.
		while (file.exists()) {
			Log.e(TAG, "Duplicated file name found: " + mCameraVideoFilename);
			myDate.setTime(dateTaken);
			fileName = DateFormat.format("yyyyMMdd_kkmmss", myDate).toString();
			mCameraVideoFilename = dir + "/" + fileName + "(" + file_numbering
					+ ")" + videoCodecPath;
			file_numbering++;
			title = fileName + "(" + (file_numbering - 1) + ")";
			fileName = title + videoCodecPath;
			Log.e(TAG, "New file name created: " + mCameraVideoFilename);
			file = new File(mCameraVideoFilename);
		}

		// Five columns are set here; registerVideo adds size, resolution and duration before the
		// insert.
		ContentValues values = new ContentValues(7);
		values.put(MediaStore.Video.Media.TITLE, title);
		values.put(MediaStore.Video.Media.DISPLAY_NAME, fileName);
		values.put(MediaStore.Video.Media.DATE_TAKEN, dateTaken);
		values.put(MediaStore.Video.Media.MIME_TYPE, mimeCodecType);
		values.put(MediaStore.Video.Media.DATA, mCameraVideoFilename);
		mCurrentVideoTitle = title;
		Log.v(TAG, "Current camera video filename: " + mCameraVideoFilename);
		mCurrentVideoValues = values;
	}

	/**
	 * remove empty file.
	 */
	private void cleanupEmptyFile() {
		// File.length returns 0 for a missing file too, but delete then fails, so the name is
		// cleared only when an empty file was actually removed.
		if (mCameraVideoFilename != null) {
			File f = new File(mCameraVideoFilename);
			if (f.length() == 0 && f.delete()) {
				Log.v(TAG, "Empty video file deleted: " + mCameraVideoFilename);
				mCameraVideoFilename = null;
			}
		}
	}

	/**
	 * clean up temp file.
	 */
	private void cleanupTempFile() {
		// Silent when there is no temp file, since delete just returns false.
		File file = new File(getTempFileName());
		if (file.delete()) {
			Log.w(TAG, "temp video file deleted: " + getTempFileName());
		}
	}

	private void makeVideoFileSlow() {
	}

	/**
	 * Used for temp file
	 */
	private String getTempFileName() {
		// One fixed temp path per storage location; createVideoPath and renameTempFile rely on it
		// being the same path the recorder wrote to.
		String dir = "";
		if (mCameraSettings.getStorage() == 0) {
			dir = ImageSavingUtils.CAMERA_IMAGE_BUCKET_NAME_PHONE;
		} else {
			dir = ImageSavingUtils.CAMERA_IMAGE_BUCKET_NAME_MMC;
		}
		return dir + "/temp_video";
	}

	/**
	 * rename the name of temp file.
	 * 
	 */
	private void renameTempFile() {
		// Moves the recorded temp file to the name createVideoPath chose.
		File src = new File(getTempFileName());
		File dst = new File(mCameraVideoFilename);
		src.renameTo(dst);
	}

	/**
	 * register the file name of video that has been recorded.
	 * 
	 */
	private void registerVideo() {
		// In file mode, inserts the finished video into the external video table with its size,
		// resolution and duration. The duration comes from the metadata retriever, or from the
		// last 901 info value when the file cannot be read. In descriptor mode, it only reports
		// mLastContentUri.
		Log.v(TAG, "registerVideo");

		if (mCameraVideoFileDescriptor == null) {
			Uri videoTable = Uri.parse("content://media/external/video/media");
			mCurrentVideoValues.put(MediaStore.Video.Media.SIZE, new File(
					mCurrentVideoFilename).length());
			mCurrentVideoValues.put(MediaStore.Video.Media.RESOLUTION,
					CameraResolution.getResolutionString(mCameraSettings
							.getCamcorderResolution()));

			try {
				mActivityContext.getMediaMetadataRetriever().setDataSource(
						mCurrentVideoFilename);

				mCurrentVideoValues.put(
						MediaStore.Video.Media.DURATION,
						mActivityContext.getMediaMetadataRetriever()
								.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
			} catch (IllegalArgumentException e) {
				Log.e(TAG, "setDataSource failed");
				mCurrentVideoValues.put(MediaStore.Video.Media.DURATION,
						mVideoRecordingTimeInMiliSecond);
			}

			try {
				mLastContentUri = mContentResolver.insert(videoTable,
						mCurrentVideoValues);

				((Camcorder) mActivityContext)
						.onVideoStoringCompleted(mLastContentUri);
			} catch (SQLiteFullException ex) {
				Log.e(TAG, "Not enough space in database");
				Toast toast = Toast.makeText(mActivityContext,
						R.string.low_database_storage_view_text, Toast.LENGTH_SHORT);
				toast.show();
			} catch (UnsupportedOperationException | IllegalStateException e) {
				Log.e(TAG, "insert failed");
				mActivityContext.sendBroadcast(new Intent(
						Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(mCurrentVideoFilename))));
				((Camcorder) mActivityContext).onVideoStoringFailed();
			}
		} else {
			try {
				((Camcorder) mActivityContext)
						.onVideoStoringCompleted(mLastContentUri);
			} catch (SQLiteFullException ex) {
				Log.e(TAG, "Not enough space in database");
				Toast toast = Toast.makeText(mActivityContext,
						R.string.low_database_storage_view_text, Toast.LENGTH_SHORT);
				toast.show();
			} catch (UnsupportedOperationException e) {
				Log.e(TAG, "insert failed");
				mActivityContext.sendBroadcast(new Intent(
						Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, mLastContentUri));
				((Camcorder) mActivityContext).onVideoStoringFailed();
			}
		}

		// Dropped so a stale set cannot be inserted twice; createVideoPath builds the next one.
		mCurrentVideoValues = null;
	}

	/**
	 * search for last content uri.
	 */
	protected void searchForLastContentUri() {
		// Looks up the video by mCurrentVideoTitle. On a hit, it builds the Uri from _ID, reports
		// it, and takes the stored path from DATA. On a miss during an initiated recording, it
		// reposts message 0 after 30 ms; otherwise it reports the previous Uri.
		if (mUriSearchingHandler != null) {
			Cursor cursor;
			String selection = MediaStore.Video.Media.TITLE + " = " + "'"
					+ mCurrentVideoTitle + "'";
			cursor = mContentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
					null, selection, null, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					int columnIndex = cursor
							.getColumnIndex(MediaStore.Video.Media._ID);
					final int dataIdx = cursor
							.getColumnIndex(MediaStore.Video.Media.DATA);
					mLastContentUri = Uri
							.parse(MediaStore.Video.Media.EXTERNAL_CONTENT_URI.toString()
									+ "/" + cursor.getString(columnIndex));
					((Camcorder) mActivityContext)
							.onVideoStoringCompleted(mLastContentUri);

					mCurrentVideoFilename = cursor.getString(dataIdx);
					cursor.close();
				} else {
					if (mRecordingInitiated) {
						if (mUriSearchingHandler == null) {
							cursor.close();
							return;
						}
						mUriSearchingHandler
								.removeMessages(0);
						mUriSearchingHandler
								.sendEmptyMessageDelayed(
										0,
										30L);
					} else {
						((Camcorder) mActivityContext)
								.onVideoStoringCompleted(mLastContentUri);
					}
					cursor.close();
				}
			} else {
				((Camcorder) mActivityContext)
						.onVideoStoringCompleted(mLastContentUri);
			}

		}
	}

	/**
	 * get preference about video information.
	 * 
	 */
	private void readVideoPreferences() {
		// Intent quality 0 stays 0 and any other value becomes 2. An intent duration limit in
		// seconds becomes milliseconds, so 30 gives 30000. Without one, the setting is capped by
		// remaining time: a 600000 ms setting with 120 s left gives 120000.
		int videoQuality = mCameraSettings.getCamcorderQuality();

		// Read intent for video quality and duration
		Intent intent = mActivityContext.getIntent();
		if (intent.hasExtra(MediaStore.EXTRA_VIDEO_QUALITY)) {
			int extraVideoQuality = intent.getIntExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
			if (extraVideoQuality == 0) { // Low quality
				videoQuality = 0;
			} else {
				videoQuality = 2;
			}
		}

		mMaxVideoDurationInMs = 0;
		if (intent.hasExtra(MediaStore.EXTRA_DURATION_LIMIT)) {
			int seconds = intent.getIntExtra(MediaStore.EXTRA_DURATION_LIMIT,
					0);
			mMaxVideoDurationInMs = seconds * 1000;
		} else {
			int nRemainTime = ((Camcorder) mActivityContext).getRemainTime() * 1000;
			mMaxVideoDurationInMs = mCameraSettings.getCamcorderVideoDurationInMS();
			if (mMaxVideoDurationInMs > nRemainTime) {
				Log.v(TAG, "mMaxVideoDurationInMs(" + mMaxVideoDurationInMs
						+ ") > nRemainTime(" + nRemainTime + ")");
				mMaxVideoDurationInMs = nRemainTime;
			}
		}

		mInnerProfile = new MediaRecorderProfile(mActivityContext,
				videoQuality);
	}

	/**
	 * get video file length.
	 * 
	 * @return long type
	 */
	public long getVideoFileLengthInByte() {
		return mVideoFileLengthInByte;
	}

	/**
	 * get video recording time.
	 * 
	 * @return int type
	 */
	public int getVideoRecordingTimeInSecond() {
		// Integer division truncates, so 1999 ms reads as 1 s; ErrorCallback relies on this to
		// cancel recordings shorter than a second.
		return ((int) (mVideoRecordingTimeInMiliSecond / 1000));
	}

	/**
	 * get the name of video.
	 * 
	 * @return string type
	 */
	public String getCurrentVideoFilename() {
		return mCurrentVideoFilename;
	}

	// from SecMediaRecorder.OnErrorListener
	public void onError(SecMediaRecorder mr, int what, int extra) {

		// An unknown error cancels the recording, restarts preview and notifies the activity, then
		// also reports -4. Error 2 ends the activity with -6, queues a stop and skips the -4
		// report. Any other code only reports -4.
		Log.e(TAG, "onError");

		if (what == MediaRecorder.MEDIA_RECORDER_ERROR_UNKNOWN) {
			Log.e(TAG, "MEDIA_RECORDER_ERROR_UNKNOWN");
			scheduleCancelVideoRecording();
			scheduleStartPreview();
			((Camcorder) mActivityContext).finishRecordingWithError();
		} else if (what == 2) {
			Log.e(TAG, "MEDIA_RECORDER_ERROR_BUFFER_OVERFLOW");
			mActivityContext.finishOnError(-6);
			scheduleStopVideoRecording();
			return;  // Don't go further
		}

		mErrorMessageHandler.sendEmptyMessage(-4);
	}

	// from SecMediaRecorder.OnInfoListener
	public void onInfo(SecMediaRecorder mr, int what, int extra) {
		// Reaching the duration or size limit tells the activity to run recording command 2 and
		// restarts preview; the size case also shows a toast.
		if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
			Log.e(TAG, "onInfo - MEDIA_RECORDER_INFO_MAX_DURATION_REACHED");
			((Camcorder) mActivityContext)
					.handleRecordingCommand(2);
			scheduleStartPreview();
		} else if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED) {
			Log.e(TAG, "onInfo - MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED");
			((Camcorder) mActivityContext)
					.handleRecordingCommand(2);
			scheduleStartPreview();
			Toast toast = Toast.makeText(mActivityContext,
					R.string.video_reach_size_limit, Toast.LENGTH_LONG);
			toast.show();
		} else if (what == 900) {
			// The size arrives as a signed int, so masking reads it as unsigned: an extra of -1
			// becomes 4294967295 bytes.
			mVideoFileLengthInByte = extra & 0xffffffffL;
		} else if (what == 901) {
			mVideoRecordingTimeInMiliSecond = extra;
		}
	}

	public boolean isMediaRecorderRecording() {
		return mMediaRecorderRecording;
	}

	/**
	 * get remain time.
	 * 
	 * @return int type
	 */
	public int getRemainTime() {
		// Rebuilds the inner profile, which also recomputes the duration limit, then converts bits
		// to bytes per second. For example, 12000000 plus 128000 bits give 1516000 bytes/s. Audio
		// counts only when audio recording is on.
		readVideoPreferences();

		int nVideoBitrate, nAudioBitrate;
		int nBitrate;
		nVideoBitrate = getVideoBitRateFromProfile();
		nAudioBitrate = 0;

		if (mCameraSettings.getCamcorderAudioRecording() == 1) {
			nAudioBitrate = getAudioBitRateFromProfile();
		}
		nBitrate = (nVideoBitrate + nAudioBitrate) / 8;
		int nRemainTime = CheckMemory.getRemainTime(mCameraSettings.getStorage(), nBitrate);
		mProfile = null; // recycled

		return nRemainTime;
	}

	/**
	 * Routes the cable state to the recorder when one exists, otherwise to the device as command
	 * 1121, and only logs when neither exists.
	 */
	@Override
	public void setHDMICableConnected(boolean connected) {
		Log.d(TAG, "setHDMICableConnected. connected=" + connected);

		if (mMediaRecorder != null) {
			Log.e(TAG, "Recording is in progrss");
			mMediaRecorder.setHDMICableConnected(connected ? 1 : 0);
		} else if (mCamcorderDevice == null) {
			Log.e(TAG, "mCamcorderDevice is null");
		} else {
			mCamcorderDevice.native_sendcommand(1121, connected ? 1
					: 0, 0);
		}
	}

	/**
	 * schedule take picture.
	 */
	public final void scheduleTakePicture() {
		
		// Skips queuing while a duplicate picture request 6 is pending.
		if (mRequestQueue.searchDuplicateRequest(6)) {
			Log.v(TAG, "scheduleTakePicture - Now capturing, retun capture request.");
		} else {
			Log.v(TAG, "scheduleTakePicture from camcorder engine");
		
			mRequestQueue.addRequest(CeRequest.obtainCeRequest(6, null));
			
			}
	}

	/**
	 * take picture asynchronously.
	 */
	public final void doTakePictureAsync() {
		// Sets the JPEG rotation from the current orientation before capture. The save thread
		// recomputes the same value from the stored orientation for EXIF and the media row.
		Log.e(TAG, "doTakePictureAsync from camcorder engine");
		if(mCamcorderDevice != null) {
			setOrientationOnTake(getLastOrientation());
			int orientation = calculateOrientationForPicture(getOrientationOnTake());
			Log.i(TAG, "setOrientationAndSendItToFramework - rotation : " + orientation);
			mCamcorderParameters.setRotation(orientation);
			mCamcorderDevice.setParameters(mCamcorderParameters);

			mCamcorderDevice.takePicture(null, null, new SecCamera.PictureCallback() {
				@Override
				public void onPictureTaken(final byte[] data, SecCamera camera) {
					Log.e(TAG, "Jpeg Image callback");
	
					Thread saveImageThread = new Thread(new Runnable() {
						@Override
						public void run() {
							Log.v(TAG, "starting save...");
							int orientation = calculateOrientationForPicture(getOrientationOnTake());
							Log.i(TAG, "storeImage - orientationForPicture : " + orientation);
							int exifOrientation = convertToExifInterfaceOrientation(orientation);
							Log.i(TAG, "storeImage - ExifInterface Orientation : " + exifOrientation);
	
							// The previous capture data is cleared first. A thumbnail decoded for
							// 480x360 is optional: running out of memory leaves it null and saving
							// continues.
							if (mLastCaptureData != null) {
								mLastCaptureData.clear();
								mLastCaptureData= null;
							}
	
							try {
								mLastCaptureData = new CaptureData();
								mLastCaptureData.setCaptureData(data, TwGLUtil.calculateSampleSize(480, 360));
							} catch (OutOfMemoryError e2) {
								Log.w(TAG, "Out of memory while creating bitmap.");
								if (mLastCaptureData != null) {
									mLastCaptureData.clear();
								}
								mLastCaptureData = null;
							}
	
							((Camcorder) mActivityContext).startPostRecordingSnapAnimation(orientation);
	
							long dateTaken = System.currentTimeMillis();
							String title = ImageSavingUtils.createName(dateTaken);
							String filename = title + ".jpg";
							String dirPath;
							if (mCameraSettings.getStorage() == 0) {
								dirPath = ImageSavingUtils.CAMERA_IMAGE_BUCKET_NAME_PHONE;
							} else {
								dirPath = ImageSavingUtils.CAMERA_IMAGE_BUCKET_NAME_MMC;
							}
	
							// Check the filename for the duplication
							File file = new File(dirPath + "/" + filename);
							// Duplicate names get a numbered suffix starting at 0, for example
							// TITLE(0).jpg, then TITLE(1).jpg.
							int file_numbering = 0;
							while (file.exists()) {
								Log.e(TAG, "Duplicated file name found: " + dirPath + "/" + filename);
								filename = title + "(" + file_numbering + ").jpg";
								file_numbering++;
								Log.e(TAG, "New file name created: " + dirPath + "/" + filename);
								file = new File(dirPath + "/" + filename);
							}
	
							// The JPEG is written first, then indexed; its size is set from the
							// file on disk and a new-picture broadcast is sent.
							ImageSavingUtils.addImage(0, dirPath, filename, dateTaken, null,
									null, data, exifOrientation, 0, 0);
	
							ContentValues values = new ContentValues(7);
	
							values.put(MediaStore.Images.Media.DISPLAY_NAME, filename);
							values.put(MediaStore.Images.Media.DATE_TAKEN, dateTaken);
							values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
							values.put(MediaStore.Images.Media.ORIENTATION, orientation);
							values.put(MediaStore.Images.Media.DATA, dirPath + "/" + filename);
	
							try {
								final Uri fileUri = mContentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
								ImageSavingUtils.setImageSize(mContentResolver, fileUri,
										new File(dirPath, filename).length());
								if (mActivityContext != null) {
									mActivityContext.sendBroadcast(new Intent(
											"com.android.camera.NEW_PICTURE", fileUri));
								}
							} catch (SQLiteFullException e) {
								// The save thread cannot show a toast, so the toast is posted to
								// the UI thread.
								Log.e(TAG, "Not enough space in database");
	
								// Toast must be shown on UI thread
								mActivityContext.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										Toast toast = Toast.makeText(mActivityContext,
												R.string.low_database_storage_view_text,
												Toast.LENGTH_SHORT);
										toast.show();
									}
								});
							}
	
							// Message 3 is posted even when the database insert failed.
							mStateMessageHandler.sendEmptyMessage(3);
						}
					});
	
					saveImageThread.setName("startsaveimage");
					saveImageThread.start();
				}
			});
		}
	}

	/**
	 * set front sensor mirror.
	 * 
	 * @param enable
	 *            int type
	 */
	public void setFrontSensorMirror(int enable) {
		// A value of 1 enables mirroring; any other value disables it.
		if(mCamcorderDevice != null){
			mCamcorderDevice.setFrontSensorMirror((enable == 1), 0);
		}
	}

	/**
	 * Looks for an exact width and height match in the supported video sizes; mCamcorderParameters
	 * must not be null.
	 */
	public boolean getSurpportedVideoSize(int width, int height) {
		
		boolean return_value = false;
		List<SecCamera.Size> sizes = mCamcorderParameters.getSupportedVideoSizes();
		if (sizes != null) {
			for (SecCamera.Size size : sizes) {
				if ((size.width == width) && (size.height == height)) {
					return_value = true;
					break;
				}
			}
		} else {
			Log.v(TAG, "supported video sizes is null");
		}
		return return_value;
	}
	
	/**
	 * remove hide focus rectangle message.
	 */
	public void removeHideFocusRectMessage() {
		mHideFocusRectHandler.removeMessages(UPDATE_HIDE_FOCUS);
	}

	/**
	 * send hide focus rectangle message.
	 */
	public void sendHideFocusRectMessage() {
		// Restarts the hide timer, so the focus indicator hides 1 s after the latest call.
		mHideFocusRectHandler.removeMessages(UPDATE_HIDE_FOCUS);
		mHideFocusRectHandler.sendEmptyMessageDelayed(UPDATE_HIDE_FOCUS,
				HIDE_FOCUS_DELAY_TIME);
	}

	private static final int UPDATE_HIDE_FOCUS = 2;
	private static final int HIDE_FOCUS_DELAY_TIME = 1000;
	/**
	 * Created with the no-argument Handler constructor, which binds to the looper of the thread
	 * that builds the engine, so that thread must have one.
	 */
	private Handler mHideFocusRectHandler = new Handler() {
		public void handleMessage(Message msg) {
			Log.v(TAG, "handleMessage : " + msg.what);
			switch (msg.what) {
			case UPDATE_HIDE_FOCUS:
				((Camcorder) mActivityContext).hideFocusIndicator();
				break;
			}
		}
	};

	/**
	 * Dispatches camera device errors; nothing is done once the activity is gone or finishing.
	 */
	public final class ErrorCallback implements SecCamera.ErrorCallback {
		
		private static final int CAMERA_ERROR_MSG_NO_ERROR = 0;
		private static final int CAMERA_ERROR_WRONG_FW = 1000;
		private static final int CAMERA_ERROR_CRITICAL_ERROR = 1001;

		@Override
		public void onError(int error, SecCamera camera) {
			Log.e(TAG, "ErrorCallback.onError (" + error + ")");

			if ((mActivityContext == null) || mActivityContext.isFinishing()) {
				return;
			}

			switch (error) {
				// Code 0 drops any pending picture request 6.
				case CAMERA_ERROR_MSG_NO_ERROR:
					if(mRequestQueue.searchRequest(6)){
						mRequestQueue.removeRequest(6);
					}
					break;
				case CAMERA_ERROR_WRONG_FW:
					Log.e(TAG, "onError : CAMERA_ERROR_WRONG_FW");
	
					TelephonyManager telephonyManager = (TelephonyManager) mActivityContext.getSystemService(Context.TELEPHONY_SERVICE);
					// Only for two hard-coded device identifiers, and only once, is the activity
					// finished with -7; otherwise the error is just logged.
					if (!mInformedAboutFirmwareVersion && ("357858010034783".equals(telephonyManager.getDeviceId()) 
						|| "004400152020002".equals(telephonyManager.getDeviceId()))) {
						mActivityContext.finishOnError(-7);
						mInformedAboutFirmwareVersion = true;
					} else {
						Log.i(TAG, "onError : CAMERA_ERROR_WRONG_FW");
					}
					
					break;
				case CAMERA_ERROR_CRITICAL_ERROR:
					Log.e(TAG, "!!!Camcorder retry!!! - start!!!");
					// In state 5, a recording under one second is cancelled and a longer one is
					// stopped and saved; in state 4, the recorder is released.
					if (getCurrentStateHandler().getId() == 5) {
						if (getVideoRecordingTimeInSecond() < 1) {
							doCancelVideoRecordingSync();
						} else {
							doStopVideoRecordingSync();
						}
					}

					if (getCurrentStateHandler().getId() == 4) {
						releaseMediaRecorder();
					}

					// The engine and preview are then restarted synchronously, waiting for their
					// threads, inside this callback.
					doStopEngineSync();
					doStartEngineAsync();
					waitForEngineStartingThread();
					doStartPreviewAsync();
					waitForStartPreviewThreadComplete();
					Log.e(TAG, "!!!Camcorder retry!!! before return");
					break;
				// Any other code finishes the activity with error -5.
				default:
					mActivityContext.finishOnError(-5);
					break;
			}
		}
	}

	/**
	 * Ignores results once the activity is being destroyed. In state 7 with request 5 at the head
	 * of the queue, it only closes the device.
	 */
	private final class AutoFocusCallback implements SecCamera.AutoFocusCallback {
		
		@Override
		public void onAutoFocus(int focused, SecCamera camera) {
			Log.v(TAG, "AutoFocusCallback.onAutoFocus : msg[" + focused + "] focusState[" + mFocusState + "]");

			if (mActivityContext == null || mActivityContext.isActivityDestoying()) {
				return;
			}
			if (mCurrentState.getId() == 7) {
				if ((mRequestQueue.firstElement() != null)
						&& (mRequestQueue.firstElement().getRequest() == 5)) {
					if(mCamcorderDevice != null) {
						closeCamcorder();
					}
				}
			} else if (focused == 3) {
				// Result 3 sets focus state 1 and resets the indicator and focus rectangle; result
				// 4 only resets the indicator.
				mFocusState = 1;
				((Camcorder) mActivityContext).resetPosIndicator();
				((Camcorder) mActivityContext).shrinkFocusRect();
			} else if (focused == 4) {
				((Camcorder) mActivityContext).resetPosIndicator();
			} else {
				// Results 1, 2 and 0 set focus states 2, 4 and 3. Sounds 1 and 2 play for results
				// 1 and 0, only when autofocusing and not recording. Other values leave the state
				// unchanged.
				if (focused == 1) {
					mFocusState = 2;
					if (!isMediaRecorderRecording() && isAutoFocusing()) {
						mActivityContext.playCameraSound(1, 0);
					}
					updateFocusIndicator();
				} else if (focused == 2) {
					mFocusState = 4;
				} else if (focused == 0){
					mFocusState = 3;
					if (!isMediaRecorderRecording() && isAutoFocusing()) {
						mActivityContext.playCameraSound(2, 0);
					}
					updateFocusIndicator();
				}

				// Message 2 is posted for every result in this branch.
				mStateMessageHandler.sendEmptyMessage(2);

				// Touch focus outside recording arms the 3 s message 1 unless the shutter is
				// pressed; during recording, the indicator hides after 1 s instead.
				if (mActivityContext.getTouchAutoFocusActive()
						&& !mActivityContext.isShutterPressed()
						&& !isMediaRecorderRecording()) {
					mMainHandler.sendEmptyMessageDelayed(1, 3000);
				}
				if (isMediaRecorderRecording()) {
					mHideFocusRectHandler.sendEmptyMessageDelayed(UPDATE_HIDE_FOCUS, 1000);
				}
			}
		}
	}
}
