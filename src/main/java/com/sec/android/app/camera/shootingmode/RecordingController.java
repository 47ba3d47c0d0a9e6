/*
 * Runs the video-recording side of a camera shooting mode. It listens for local camera broadcasts
 * and for engine and MediaRecorder callbacks, sets up the recorder from a MediaRecorderProfile,
 * and tracks elapsed time and file size to feed periodic ticks to an EventListener. When a file is
 * finished, it renames the temporary file, writes a media-database row and updates the thumbnail.
 * State, counters and restriction flags are shared between the broadcast receiver, the callbacks
 * and the two handlers. register() must run before any callback arrives, because it sets the
 * engine, the listener and both handlers; unregister() tears them down.
 */
package com.sec.android.app.camera.shootingmode;

import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteFullException;
import android.graphics.Bitmap;
import android.location.Location;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.text.format.DateFormat;
import android.util.Log;
import android.util.Size;

import com.samsung.android.camera.core.SemCamera;
import com.samsung.android.util.SemLog;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.feature.Feature;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.provider.CameraLocalBroadcastManager;
import com.sec.android.app.camera.provider.CameraLocationManager;
import com.sec.android.app.camera.provider.CameraTemperatureManager;
import com.sec.android.app.camera.shootingmode.util.MediaRecorderProfile;
import com.sec.android.app.camera.shootingmode.util.RecordingUtil;
import com.sec.android.app.camera.util.CallState;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.ImageUtils;
import com.sec.android.app.camera.util.StorageUtils;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.widget.CameraToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Implements the MediaRecorder, Engine and SemCamera listener interfaces, so the engine and the
 * recorder report straight into this object. Subclasses receive results through the EventListener
 * given to register().
 */
public class RecordingController implements MediaRecorder.OnErrorListener, MediaRecorder.OnInfoListener, Engine.RecordingEventListener, SemCamera.ImageEffectEventListener {
    private static final String TAG = "RecordingController";

    /**
     * Sentinel meaning "no limit" in mMaxRecordingTimeLimitInMS. updateMaxRecordingTime() starts
     * from this value and replaces it with the first real limit that applies.
     */
    protected static final int UNLIMITED_RECORDING_TIME = -1;
    /**
     * Event codes passed to EventListener.onRecordingEvent() when recording starts, resumes,
     * pauses, stops or is cancelled.
     */
    protected static final int RECORDING_EVENT_STARTED = 0;
    protected static final int RECORDING_EVENT_RESUMED = 1;
    protected static final int RECORDING_EVENT_PAUSED = 2;
    protected static final int RECORDING_EVENT_STOPPED = 3;
    protected static final int RECORDING_EVENT_CANCELLED = 4;
    protected static final String DB_RECORDINGMODE_KEY = "recording_mode";
    protected static final String DB_RECORDINGMODE_SLOW_MOTION = "1";
    protected static final String DB_RECORDINGMODE_FAST_MOTION = "2";
    protected static final String DB_RECORDINGMODE_MULTI_TRACK = "4";
    protected static final String DB_RECORDINGMODE_HYPER_MOTION = "5";
    protected static final int MILLISECONDS_IN_AN_HOUR = 60 * 60 * 1000;
    /**
     * Equals 2^32 - 1 bytes. setMaxVideoFileSize() caps the limit at this value, and
     * isStopAndRestartRecordingAvailable() checks whether the cap was reached.
     */
    protected static final long MAX_VIDEO_FILE_SIZE = 4294967295L;
    /**
     * Message id and delay, in milliseconds, for the self-rescheduling tick loop in
     * checkRecordingTickTime(); while recording, the loop runs about ten times a second.
     */
    private static final int CHECK_RECORDING_TICK_TIME_MSG = 1;
    private static final int CHECK_RECORDING_TICK_TIME_INTERVAL = 100;
    protected static final int MINIMUM_REMAIN_TIME_TO_SNAPSHOT = 5;
    protected static final int SECONDS_IN_A_MINUTE = 60;
    protected static final int DEFAULT_RECORDING_FPS = 30 * 1000;
    protected static final int BLINK_REC_INDICATOR_INTERVAL = 1000 / 2;
    protected static final int ANIMATION_DURATION_300 = 300;
    protected static final int ANIMATION_DURATION_470 = 470;
    protected static final int ANIMATION_DURATION_570 = 570;
    protected static final int ANIMATION_DURATION_100 = 100;
    protected static final int ANIMATION_DURATION_130 = 130;
    protected static final int ONE_SECOND = 1;
    /**
     * Bounds for the tick interval in milliseconds. The default equals the maximum, so without
     * setTickInterval() ticks are reported once per second.
     */
    protected static final int RECORDING_TICK_INTERVAL_MIN = 100;
    protected static final int RECORDING_TICK_INTERVAL_MAX = 1000;
    protected static final int RECORDING_TICK_INTERVAL_DEFAULT = RECORDING_TICK_INTERVAL_MAX;
    private CameraContext mCameraContext = null;
    private CameraSettings mCameraSettings = null;
    private Engine mEngine = null;

    /**
     * Within this class only IDLE and RECORDING are assigned. The other states are read by
     * isRecordingControlAvailable(), the tick loop and the error handling.
     */
    private RecordingState        mRecordingState         = RecordingState.IDLE;
    /**
     * Total time last sent through onRecordingTick(). checkRecordingTickTime() compares against it
     * to throttle ticks.
     */
    private long                  mCurrentRecordingTimeInMilliSecond         = 0;
    private long                  mCurrentRecordingFileSize         = 0;
    /**
     * Duration in milliseconds of the file now being written, taken from recorder info 901 or the
     * effect "multiduration" message. mPreviousRecordingTime adds up the durations of earlier
     * stop-and-restart segments, and the two together give getTotalRecordingTime().
     */
    private long                  mCurrentRecordingFileTime         = 0;
    private long                  mPreviousRecordingTime = 0;
    /**
     * System time limit in milliseconds. It only counts when mIsRecordingTimeLimitedBySystem is
     * set, and both are set together by limitRecordingTimeBySystem().
     */
    private int                   mMaxRecordingTimeLimitBySystem = 0;
    /**
     * Restriction flags kept in step with the broadcasts. restrictRecording(false) reports a lift
     * only when both of them are clear.
     */
    private boolean               mIsRecordingRestrictedByOverHeat = false;
    private boolean               mIsRecordingRestrictedByCallState = false;
    /**
     * Set by updateMaxRecordingTime() and read by isRecordingTimeLimited() to report why a limit
     * applies.
     */
    private boolean               mIsRecordingTimeLimitedByLowStorage = false;
    private boolean               mIsRecordingTimeLimitedByProfile = false;
    private boolean               mIsRecordingTimeLimitedBySystem = false;
    /**
     * Set by broadcasts and consumed, then cleared, when handleRecordingError() receives code -12.
     */
    private boolean               mIsRecordingFailedByVideoCapability = false;
    private boolean               mIsRecordingFailedByWifiDisplayNotAllowed = false;
    private EventListener         mRecordingControllerEventListener = null;
    /**
     * Byte limit for the output file, set by setMaxVideoFileSize() and passed to MediaRecorder or
     * the engine when the recorder is prepared.
     */
    private long                  mMaxVideoFileSize = 0;
    private MediaRecorderProfile  mMediaRecorderProfile = null;
    /**
     * The recorder writes to mTempVideoFilename. registerVideo() renames it to
     * mVideoFilenameWithPath, which createNewVideoPath() picked when the recorder was prepared.
     */
    private String                mVideoFilenameWithPath;
    private String                mTempVideoFilename;
    private RecordingProgressHandler mRecordingProgressHandler;
    private RecordingErrorHandler    mRecordingErrorHandler;
    /**
     * Handles the camera's local broadcasts registered in register(). Each action either updates a
     * flag or asks the listener to stop, cancel or change the restriction.
     */
    private BroadcastReceiver mLocalBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            boolean forced = false;
            Log.d(TAG, "onReceive: action = " + action);
            // unregister() nulls the listener. A broadcast still in flight then returns here
            // instead of calling into a released mode.
            if (mRecordingControllerEventListener == null) {
                SemLog.secD(TAG, "onReceive return - RecordingController is unregistered");
                return;
            }

            switch (action) {
                case "camera.action.LIMIT_DUAL_RECORDING":
                    // The dual camera is switched off only after recording has passed the overheat
                    // time limit. The temperature result is passed as the disabled flag.
                    if (getRecordingState() == RecordingState.RECORDING &&
                            getTotalRecordingTime() / 1000 > Feature.MAX_DUAL_RECORDING_TIME_LIMIT_IN_OVERHEAT_CONDITION) {
                        mEngine.setDualCameraDisabled(CameraTemperatureManager.getInstance(mCameraContext).isTemperatureHighToDualRecord());
                    }
                    break;
                case "camera.action.OVERHEAT_TEMPERATURE":
                    // The temperature is checked again instead of trusting the action. If it is no
                    // longer high but the flag is still set, the restriction is lifted.
                    if (CameraTemperatureManager.getInstance(mCameraContext).isTemperatureHighToRecord()) {
                        mIsRecordingRestrictedByOverHeat = true;
                        restrictRecording(true);
                    } else if (mIsRecordingRestrictedByOverHeat) {
                        mIsRecordingRestrictedByOverHeat = false;
                        restrictRecording(false);
                    }
                    break;
                case "camera.action.COOLDOWN_TEMPERATURE":
                    if (mIsRecordingRestrictedByOverHeat) {
                        mIsRecordingRestrictedByOverHeat = false;
                        restrictRecording(false);
                    }
                    break;
                case "camera.action.MEDIA_UNMOUNTED":
                    // Removing the storage cancels any recording that is not idle, since the
                    // output file can no longer be kept.
                    if (getRecordingState() != RecordingState.IDLE) {
                        mRecordingControllerEventListener.onCancelRecordingRequested();
                    }
                    break;
                case "camera.action.HEADSET_PLUG":
                    // The toast appears only while a recording is active and audio recording is on
                    // (a setting other than 0).
                    if (getRecordingState() != RecordingState.IDLE && mCameraSettings.getCamcorderAudioRecording() != 0) {
                        CameraToast.makeText(mCameraContext, R.string.recording_using_earphone_mic, 0).show();
                    }
                    break;
                case "camera.action.CALL_STATE_IDLE":
                    // restrictRecording(false) notifies the listener only if the overheat flag is
                    // also clear.
                    mIsRecordingRestrictedByCallState = false;
                    restrictRecording(false);
                    break;
                case "camera.action.AUDIOFOCUS_LOSS":
                    // Losing audio focus forces a stop only while a VT call is going on; otherwise
                    // it is ignored.
                    if (CallState.isVTCallOngoing(context)) {
                        forced = true;
                        mRecordingControllerEventListener.onStopRecordingRequested(forced);
                    }
                    break;
                case "camera.action.CALL_STATE_OFFHOOK":
                    // The call flag is set first, so a later CALL_STATE_IDLE can clear it. A VT
                    // call also asks the listener for a forced stop through needForce.
                    mIsRecordingRestrictedByCallState = true;
                    if (CallState.isVTCallOngoing(context)) {
                        forced = true;
                        restrictRecording(true, forced);
                    } else {
                        restrictRecording(true);
                    }
                    break;
                case "camera.action.VIDEO_CAPABILITY":
                    mIsRecordingFailedByVideoCapability = true;
                    break;
                case "camera.action.WIFI_DISPLAY_NOT_ALLOWED":
                    mIsRecordingFailedByWifiDisplayNotAllowed = true;
                    break;
                case "camera.action.SHUTDOWN":
                    forced = true;
                    mRecordingControllerEventListener.onStopRecordingRequested(forced);
                    break;
                case "camera.action.ERROR_FINISH_CAMERA":
                    // The error code from the extras goes to the same handler used for engine
                    // failures.
                    int errorCode = intent.getExtras().getInt("error_code");
                    handleRecordingError(errorCode);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Media details captured by createNewVideoPath() and written to the database row by
     * insertToDBForVideo().
     */
    private long mInfoDateTaken;
    private String mInfoTitle, mInfoDisplayName, mInfoMimeType;
    /**
     * Open only in attach mode with a requested save URI. The recorder writes straight to it, and
     * closeFileDescriptor() releases it.
     */
    private ParcelFileDescriptor        mVideoFileDescriptor;
    private boolean                     mIsCustomEffectRecording = false;
    /**
     * Effective duration limit in milliseconds, or -1 for none, computed by
     * updateMaxRecordingTime() and given to MediaRecorder.setMaxDuration().
     */
    private int mMaxRecordingTimeLimitInMS = -1;
    private int mTickInterval = RECORDING_TICK_INTERVAL_DEFAULT;

    /**
     * Callbacks a shooting mode supplies to this controller. onVideoDBUpdatePreparedEvent()
     * returns true to skip the default database insert, and onVideoStoringCompleted() returns true
     * to skip the thumbnail update. onBuildMediaRecorderProfile() can change the profile before it
     * is built.
     */
    protected interface EventListener {
        boolean onVideoStoringCompleted();
        boolean onVideoDBUpdatePreparedEvent(ContentValues values);
        void onRecordingTick(long totalTime, long videoSize);
        void onStopProgress(int percent);
        void onStopRecordingRequested(boolean forced);
        void onCancelRecordingRequested();
        void onRecordingEvent(int event);
        void onRecordingRestricted(boolean restricted, boolean needForce);
        void onRecordingMaxDurationReached();
        void onRecordingMaxFileSizeReached();
        void onBuildMediaRecorderProfile(MediaRecorderProfile.Builder builder);
    }

    protected enum RecordingState {
        IDLE,
        RECORD_STARTING,
        RECORDING,
        RECORD_PAUSING,
        RECORD_STOPPING,
    }

    protected enum RecordingCommand {
        IDLE,
        START_RECORDING,
        PAUSE_RECORDING,
        RESUME_RECORDING,
        STOP_RECORDING,
        CANCEL_RECORDING,
    }

    /**
     * Only stores the context and settings. register() has to follow before the engine or recorder
     * can call back, since those paths use mEngine and the listener.
     */
    protected RecordingController(CameraContext cameraContext, CameraSettings cameraSettings) {
        mCameraContext = cameraContext;
        mCameraSettings = cameraSettings;
    }

    /**
     * True only when the file-size limit sits at the 2^32 - 1 cap and at least 20971520 bytes (20
     * MiB) of storage are free. For example, 10 GB free gives the capped limit; 3 GB free gives a
     * lower limit, so this returns false.
     */
    public boolean isStopAndRestartRecordingAvailable() {
        return (getMaxVideoFileSize() >= RecordingController.MAX_VIDEO_FILE_SIZE) &&
                (StorageUtils.getAvailableStorage(mCameraSettings.getStorage()) >= 20971520L);
    }

    @Override
    public void onChangeCamcorderParameters(SemCamera.Parameters parameters) {
        int camcorderResolutionId = mCameraSettings.getCamcorderResolution();
        int facing = mCameraSettings.getCameraFacing();

        SemLog.secV(TAG, "onChangeCamcorderParameters : facing = " + facing + ", camcorderResolutionId = " + camcorderResolutionId);

        // Same as SUPPORT_RECORDING_SNAPSHOT being on together with snapshot availability or easy
        // camera. The easy-camera clause is needed because isSnapshotAvailable() returns false for
        // easy camera.
        if ((Feature.SUPPORT_RECORDING_SNAPSHOT && isSnapshotAvailable())
                || (Feature.SUPPORT_RECORDING_SNAPSHOT && mCameraSettings.isEasyCamera())) {
            int pictureWidth = CameraResolution.getCamcorderSnapshotWidthFeature(facing, camcorderResolutionId, mCameraSettings.getCameraId());
            int pictureHeight = CameraResolution.getCamcorderSnapshotHeightFeature(facing, camcorderResolutionId, mCameraSettings.getCameraId());

            SemLog.secV(TAG, "setPictureSize : pictureWidth = " + pictureWidth + ", pictureHeight = " + pictureHeight);

            parameters.setPictureSize(pictureWidth, pictureHeight);
            List<SemCamera.Size> thumbnaiSizes = parameters.getSupportedJpegThumbnailSizes();
            SemCamera.Size thumbnaiSize = null;

            // A thumbnail size is picked only when more than one is offered. Pictures of aspect
            // type 4 get the fixed superwide thumbnail size instead of the closest match to the
            // preview.
            if (thumbnaiSizes != null && thumbnaiSizes.size() > 1) {
                thumbnaiSize = Util.findThumbnailSize(thumbnaiSizes, parameters.getPreviewSize().width, parameters.getPreviewSize().height);
                if (thumbnaiSize != null) {
                    if (Util.getAspectRatioType((double) pictureWidth/(double) pictureHeight) == 4) {
                        parameters.setJpegThumbnailSize(Feature.BACK_CAMERA_SUPERWIDE_THUMBNAIL_WIDTH, Feature.BACK_CAMERA_SUPERWIDE_THUMBNAIL_HEIGHT);
                    } else {
                        parameters.setJpegThumbnailSize(thumbnaiSize.width, thumbnaiSize.height);
                    }
                }
            }
        }
    }

    @Override
    public void onError(MediaRecorder mr, int what, int extra) {
        // An unknown error cancels any active recording and then finishes with -4. Code 2 forces a
        // stop and finishes with -6. Other codes are ignored.
        if (what == MediaRecorder.MEDIA_RECORDER_ERROR_UNKNOWN) {
            Log.e(TAG, "onError - MEDIA_RECORDER_ERROR_UNKNOWN");
            if (getRecordingState() != RecordingState.IDLE) {
                mRecordingControllerEventListener.onCancelRecordingRequested();
            }
            mCameraContext.finishOnError(-4);
        } else if (what == 2) {
            Log.e(TAG, "onError - MEDIA_RECORDER_ERROR_BUFFER_OVERFLOW");
            mRecordingControllerEventListener.onStopRecordingRequested(true);
            mCameraContext.finishOnError(-6);
        }
    }

    public void onImageEffectInfo(String msg) {
        SemLog.secV(TAG, "onSecImagingString: " + msg);
        // replaceAll("\\D", "") keeps only the digits, so "multiduration:1500" gives 1500.
        // "multimaxduration" does not contain "multiduration", so the branches do not overlap.
        if (msg.contains("multiduration")) {
            int newStringToInt = Integer.parseInt(msg.replaceAll("\\D", ""));
            mCurrentRecordingFileTime = newStringToInt;

            // The first zero-duration report marks real start: the state becomes RECORDING and the
            // tick loop begins. Unlike onInfo(), no RECORDING_EVENT_STARTED is sent here.
            if (newStringToInt == 0) {
                setRecordingState(RecordingState.RECORDING);
                startRecordingTickTimer();
                checkRecordingTickTime();
            }
        } else if (msg.contains("multimaxduration")) {
            SemLog.secI(TAG, "onImageEffectInfo - MAX_DURATION_REACHED");
            int newStringToInt = Integer.parseInt(msg.replaceAll("\\D", ""));
            mCurrentRecordingFileTime = newStringToInt;
            mRecordingControllerEventListener.onRecordingMaxDurationReached();
        } else if (msg.contains("multimaxsize")) {
            SemLog.secI(TAG, "onImageEffectInfo - MAX_FILESIZE_REACHED");
            long newStringToLong = Long.parseLong(msg.replaceAll("\\D", ""));
            mCurrentRecordingFileSize = newStringToLong;
            mRecordingControllerEventListener.onRecordingMaxFileSizeReached();
        } else if (msg.contains("multisize")) {
            long newStringToLong = Long.parseLong(msg.replaceAll("\\D", ""));
            mCurrentRecordingFileSize = newStringToLong;
        }
    }

    @Override
    public void onInfo(MediaRecorder mr, int what, int extra) {
        if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
            Log.i(TAG, "onInfo - MEDIA_RECORDER_INFO_MAX_DURATION_REACHED");
            // If a stop is already scheduled, the max-duration notice is dropped, so the listener
            // is not asked to stop twice.
            if (mEngine.isRecorderStopping()) {
                SemLog.secE(TAG, "onInfo - already scheduled to stop video recording so returned.");
            } else {
                // A last tick is sent first so the display shows the final time before the
                // listener reacts to the limit.
                mRecordingControllerEventListener.onRecordingTick(getTotalRecordingTime(), mCurrentRecordingFileSize);
                mRecordingControllerEventListener.onRecordingMaxDurationReached();
            }
        } else if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED) {
            Log.i(TAG, "onInfo - MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED");
            mRecordingControllerEventListener.onRecordingMaxFileSizeReached();
        } else if (what == 900) {
            // The reported file size is an unsigned 32-bit value.
            mCurrentRecordingFileSize = extra & 0xffffffffL;
        } else if (what == 901) {
            mCurrentRecordingFileTime = extra;
            SemLog.secI(TAG, "onInfo - MEDIA_RECORDER_INFO_DURATION_PROGRESS " + extra);
            // A progress report of 0 ms is the first one for a file. Only then is the start event
            // sent, the state moved to RECORDING and the tick loop started, since
            // onRecordingStarted() only logs.
            if (extra == 0) {
                mRecordingControllerEventListener.onRecordingEvent(RecordingController.RECORDING_EVENT_STARTED);
                setRecordingState(RecordingState.RECORDING);
                startRecordingTickTimer();
                checkRecordingTickTime();
            }
        }
    }

    @Override
    public void onMediaRecorderPrepared(MediaRecorder mediaRecorder) {
        int resolutionId = mCameraSettings.getCamcorderResolution();
        MediaRecorderProfile.Builder builder = new MediaRecorderProfile.Builder(resolutionId);

        SemLog.secE(TAG, "createCamcorderProfile : " + resolutionId);

        // Effect processing replaces the defaults with 24 fps, a surface video source and the
        // effect bitrate table. The listener can still change these afterwards.
        if (mEngine.isEffectProcessing()) {
            builder.videoFrameRate(24);
            builder.videoSource(MediaRecorder.VideoSource.SURFACE);
            builder.videoEncodingBitrate(MediaRecorderProfile.EffectVideoBitrateTable);
        }

        if (resolutionId == 42) {
            builder.videoFrameRate(60);
        }

        // The mode gets the builder last, so its settings override the defaults above.
        mRecordingControllerEventListener.onBuildMediaRecorderProfile(builder);

        mMediaRecorderProfile = builder.build();

        // One second of video needs bitrate / 8 bytes. For example, 12,000,000 bps needs 1,500,000
        // bytes; a requested limit of 1,000,000 fails, so the toast is shown, the activity
        // finishes and the recorder is left unconfigured.
        if (mCameraContext.isAttachVideoMode() &&
                mCameraContext.getAttachModeManager().getRequestedRecordingSizeLimit() > 0) {
            int minBytesToRecordOneSec;

            if (mCameraContext.getAttachModeManager().getRequestedMediaRecorderProfileInfo().videoBitrate > 0) {
                minBytesToRecordOneSec = mCameraContext.getAttachModeManager().getRequestedMediaRecorderProfileInfo().videoBitrate / 8;
            } else {
                minBytesToRecordOneSec = mMediaRecorderProfile.getVideoEncodingBitrate() / 8;
            }

            long requestedRecordingSizeLimit
                    = mCameraContext.getAttachModeManager().getRequestedRecordingSizeLimit();

            if (requestedRecordingSizeLimit < minBytesToRecordOneSec) {
                SemLog.secE(TAG, "checkExtraSizeLimit - size limit failed. finish. requestedRecordingSizeLimit : " +
                        requestedRecordingSizeLimit + ", minBytesToRecordOneSec : " + minBytesToRecordOneSec);

                // The toast is posted through runOnUiThread so it runs on the UI thread.
                mCameraContext.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CameraToast.makeText(mCameraContext, R.string.unable_to_record_video_due_to_not_enough_space, 1).show();
                    }
                });

                mCameraContext.getActivity().finish();
                return;
            }
        }

        mMediaRecorderProfile.dumpProfile();

        mediaRecorder.setOnInfoListener(this);
        mediaRecorder.setOnErrorListener(this);

        // For a requested save URI, any earlier descriptor is closed and the URI is opened "rw"
        // and stored as the last content URI. If opening fails, the descriptor stays null and no
        // output file is set.
        if (isRequestedFileUriForAttachMode()) {
            closeFileDescriptor();
            try {
                mVideoFileDescriptor = mCameraContext.getContext().getContentResolver().
                        openFileDescriptor(mCameraContext.getAttachModeManager().getRequestedSaveUri(), "rw");
                mEngine.getLastContentData().setContentUri(mCameraContext.getAttachModeManager().getRequestedSaveUri());
            } catch (FileNotFoundException ex){
                Log.e(TAG, "file not found:" + ex.getMessage());
            }
            if (mVideoFileDescriptor != null) {
                mediaRecorder.setOutputFile(mVideoFileDescriptor.getFileDescriptor());
            }
        } else {
            // Resolution 100 is saved as 3GPP and every other resolution as MP4.
            // createNewVideoPath() also fills the title stored just below.
            mTempVideoFilename = RecordingUtil.createVideoFile(mCameraSettings.getStorage(), mCameraSettings.isCoverCamera());
            if (mCameraSettings.getCamcorderResolution() == 100) {
                mVideoFilenameWithPath = createNewVideoPath(mCameraSettings.getStorage(), mCameraSettings.isCoverCamera(), "video/3gpp");
            } else {
                mVideoFilenameWithPath = createNewVideoPath(mCameraSettings.getStorage(), mCameraSettings.isCoverCamera(), "video/mp4");
            }
            mEngine.setLastContentTitle(mInfoTitle);
            mediaRecorder.setOutputFile(mTempVideoFilename);
        }

        // An IllegalArgumentException from setMaxFileSize() is only logged, and setup goes on
        // without that limit.
        try {
            mediaRecorder.setMaxFileSize(mMaxVideoFileSize);
        } catch (IllegalArgumentException e) {
            SemLog.secE(TAG, "setMaxFileSize failed (maxFileSize: " + mMaxVideoFileSize + ")");
        }

        mediaRecorder.setVideoSource(mMediaRecorderProfile.getVideoSource());
        // The audio source, like the audio encoder below, is set only when the audio recording
        // setting is 1.
        if (mCameraSettings.getCamcorderAudioRecording() == 1) {
            mediaRecorder.setAudioSource(mMediaRecorderProfile.getAudioSource());
        }

        mediaRecorder.semSetAuthor(0);
        mediaRecorder.semSetDurationInterval(500);

        if (resolutionId == 42) {
            mediaRecorder.semSetIframeInterval(1);
        }

        mediaRecorder.semSetFileSizeInterval(mMediaRecorderProfile.getFileSizeInterval());
        mediaRecorder.setOutputFormat(mMediaRecorderProfile.getOutputFormat());

        // The limit has to be computed from the finished profile before setMaxDuration(). If it
        // stays -1, MediaRecorder treats a value of zero or less as no limit.
        updateMaxRecordingTime(mMediaRecorderProfile.getMaxDuration());
        mediaRecorder.setMaxDuration(mMaxRecordingTimeLimitInMS);

        mediaRecorder.semSetRecordingMode(mMediaRecorderProfile.getRecordingMode());

        // Profiles above 30 fps are passed to the recorder as 30, so 60 becomes 30. Otherwise, on
        // facing 1 the front-camera feature rate is used when it differs from 30.
        if (mMediaRecorderProfile.getVideoFrameRate() > 30) {
            mediaRecorder.setVideoFrameRate(30);
        } else if ((30 != Feature.CAMERA_RECORDING_VIDEO_FPS_NORMAL_FRONT) && (mCameraSettings.getCameraFacing() == 1)) {
            mediaRecorder.setVideoFrameRate(Feature.CAMERA_RECORDING_VIDEO_FPS_NORMAL_FRONT);
        } else {
            mediaRecorder.setVideoFrameRate(mMediaRecorderProfile.getVideoFrameRate());
        }

        mediaRecorder.setVideoSize(mMediaRecorderProfile.getVideoWidth(), mMediaRecorderProfile.getVideoHeight());

        mediaRecorder.setVideoEncodingBitRate(mMediaRecorderProfile.getVideoEncodingBitrate());
        mediaRecorder.setVideoEncoder(mMediaRecorderProfile.getVideoEncoder());
        mediaRecorder.setAudioEncodingBitRate(mMediaRecorderProfile.getAudioEncodingBitrate());
        mediaRecorder.setAudioChannels(mMediaRecorderProfile.getAudioChannels());
        mediaRecorder.setAudioSamplingRate(mMediaRecorderProfile.getAudioSamplingRate());
        if (mCameraSettings.getCamcorderAudioRecording() == 1) {
            mediaRecorder.setAudioEncoder(mMediaRecorderProfile.getAudioEncoder());
        }
        // Reports the start of recording. This works only because mMediaRecorderProfile was set
        // above; before that, notifyRecordingInfo() returns early.
        notifyRecordingInfo(true);
    }

    @Override
    public void onRecordingCancelled() {
        SemLog.secD(TAG, "onRecordingCancelled");
        clearFileResources();

        setRecordingState(RecordingState.IDLE);
        mRecordingControllerEventListener.onRecordingEvent(RecordingController.RECORDING_EVENT_CANCELLED);

        mCurrentRecordingTimeInMilliSecond = 0;
        mCurrentRecordingFileSize = 0;
        mCurrentRecordingFileTime = 0;
        mPreviousRecordingTime = 0;

        notifyRecordingInfo(false);
    }

    @Override
    public void onRecordingFailed(int errorCode, boolean forced) {
        SemLog.secE(TAG, "onRecordingFailed : " + errorCode);

        if (forced) {
            handleRecordingError(errorCode);
        } else {
            if (mRecordingErrorHandler != null) {
                mRecordingErrorHandler.sendEmptyMessage(errorCode);
            }
        }
    }

    @Override
    public void onRecordingPaused() {
        SemLog.secD(TAG, "onRecordingPaused");
        mRecordingControllerEventListener.onRecordingEvent(RecordingController.RECORDING_EVENT_PAUSED);
    }

    @Override
    public void onRecordingRestarted() {
        SemLog.secD(TAG, "onRecordingRestarted");

        if (mRecordingProgressHandler != null) {
            if (mRecordingProgressHandler.hasMessages(CHECK_RECORDING_TICK_TIME_MSG)) {
                mRecordingProgressHandler.removeMessages(CHECK_RECORDING_TICK_TIME_MSG);
            }

            mPreviousRecordingTime += mCurrentRecordingFileTime;
        }
        mMaxRecordingTimeLimitInMS += mPreviousRecordingTime;
    }

    @Override
    public void onRecordingResumed() {
        SemLog.secD(TAG, "onRecordingResumed");
        setRecordingState(RecordingState.RECORDING);
        mRecordingControllerEventListener.onRecordingEvent(RecordingController.RECORDING_EVENT_RESUMED);
    }

    @Override
    public void onRecordingStarted() {
        SemLog.secD(TAG, "onRecordingStarted");
    }

    @Override
    public void onRecordingStopAndRestarting() {
        SemLog.secD(TAG, "onRecordingRestarting");
        registerVideo(false);
        setMaxVideoFileSize();
    }

    @Override
    public void onRecordingStopped() {
        SemLog.secD(TAG, "onRecordingStopped");

        registerVideo(true);

        setRecordingState(RecordingState.IDLE);
        mRecordingControllerEventListener.onRecordingEvent(RecordingController.RECORDING_EVENT_STOPPED);

        mCurrentRecordingTimeInMilliSecond = 0;
        mCurrentRecordingFileSize         = 0;
        mCurrentRecordingFileTime         = 0;
        mPreviousRecordingTime = 0;

        notifyRecordingInfo(false);
    }

    @Override
    public void onSecImagingRecorderPrepared() {
        mTempVideoFilename = RecordingUtil.createVideoFile(mCameraSettings.getStorage(), mCameraSettings.isCoverCamera());
        mVideoFilenameWithPath = createNewVideoPath(mCameraSettings.getStorage(), mCameraSettings.isCoverCamera(), "video/mp4");
        mEngine.setOutputFile(mTempVideoFilename);
        mEngine.setMaxVideoFileSize(mMaxVideoFileSize);
    }

    @Override
    public void onStopRecordingProgress(int percent) {
        mRecordingControllerEventListener.onStopProgress(percent);
    }

    /**
     * Starts from free storage, lets an attach-mode size request override it, then caps the result
     * at MAX_VIDEO_FILE_SIZE. For example, 10 GB free gives 4294967295, and an attach request of
     * 5,000,000 gives 5,000,000.
     */
    public void setMaxVideoFileSize() {
        mMaxVideoFileSize = StorageUtils.getAvailableStorage(mCameraSettings.getStorage());

        if (mCameraContext.isAttachVideoMode() && mCameraContext.getAttachModeManager().getRequestedRecordingSizeLimit() > 0) {
            mMaxVideoFileSize = mCameraContext.getAttachModeManager().getRequestedRecordingSizeLimit();
            SemLog.secV(TAG, "RequestedRecordingSize by intent : " + mMaxVideoFileSize);
        }

        if (mMaxVideoFileSize > MAX_VIDEO_FILE_SIZE) {
            mMaxVideoFileSize = MAX_VIDEO_FILE_SIZE;
        }
    }

    /**
     * Returns null and leaves the stored media details unchanged if the directory cannot be
     * created. Otherwise it builds "<title><ext>" from the current time in yyyyMMdd_kkmmss format,
     * adds "(0)", "(1)" and so on while a file with that name exists, and stores title, display
     * name, time and MIME type.
     */
    protected String createNewVideoPath(int storage, boolean cover, String mimeType) {
        String directoryPath = RecordingUtil.createVideoDirectory(storage, cover);
        String filepath;

        if (directoryPath == null) {
            SemLog.secE(TAG, "recording directory make fail");
            filepath = null;
        } else {
            String displayName, title, extension;

            long cl = Util.getCurrentTimeInMillis();
            Date date = new Date(cl);

            // Any MIME type other than "video/3gpp" is treated as MP4.
            if (mimeType.equals("video/3gpp")) {
                extension = ".3gp";
                mimeType = "video/3gpp";
            } else {
                extension = ".mp4";
                mimeType = "video/mp4";
            }

            title = DateFormat.format("yyyyMMdd_kkmmss", date).toString();
            displayName = title + extension;
            filepath = directoryPath + '/' + displayName;

            int i = 0;
            File f = new File(filepath);
            while (f.exists()) {
                SemLog.secW(TAG, "Duplicated file name found");
                date.setTime(cl);
                title = DateFormat.format("yyyyMMdd_kkmmss", date).toString();
                filepath = directoryPath + '/' + title + "(" + i++ + ")" + extension;
                displayName = title + extension;
                SemLog.secW(TAG, "New file name created");
                f = new File(filepath);
            }

            mInfoTitle = title;
            mInfoDisplayName = displayName;
            mInfoDateTaken = cl;
            mInfoMimeType = mimeType;
        }
        return filepath;
    }

    /**
     * Schedules the preview-started notice only when the preview was resized or anti-shake is on,
     * the same condition startRecordingPreviewVI() uses.
     */
    protected void finishRecordingPreviewVI() {
        if (mCameraContext.needToResizeForCamcorderPreviewAspectRatio() || (mCameraSettings.getCamcorderAntiShake() != 0)) {
            mEngine.scheduleRequestNotifyPreviewStarted();
        }
    }

    protected long getCurrentRecordingFileSize() {
        return mCurrentRecordingFileSize;
    }

    /**
     * Integer division truncates, so 1999 ms gives 1.
     */
    protected long getCurrentRecordingFileTimeInSecond() {
        return mCurrentRecordingFileTime / 1000;
    }

    /**
     * Unlimited (-1) gives 0 here, because -1 / 1000 is 0 in Java.
     */
    protected int getMaxRecordingTimeLimitInSecond() {
        return mMaxRecordingTimeLimitInMS / 1000;
    }

    protected long getMaxVideoFileSize() {
        return mMaxVideoFileSize;
    }

    protected RecordingState getRecordingState() {
        return mRecordingState;
    }

    protected void setRecordingState(RecordingState recordingState) {
        SemLog.secD(TAG, "setRecordingState : state = " + recordingState.toString());
        mRecordingState = recordingState;
    }

    /**
     * Returns 0 unless the storage status is 1. Video bitrate is multiplied by the whole number
     * frameRate / 30, so 60 fps doubles it and 120 fps quadruples it. Audio bitrate is added only
     * when audio is recorded, and StorageUtils turns the sum into remaining time.
     */
    protected int getRemainRecordingTime() {
        int remainTime = 0;

        if (StorageUtils.getUpdatedStorageStatus(mCameraSettings.getStorage()) == 1) {
            int videoBitrate = 0;
            int audioBitrate = 0;
            int avgBitrate = 0;
            videoBitrate = mMediaRecorderProfile.getVideoEncodingBitrate();
            if (mMediaRecorderProfile.getVideoFrameRate() > 30) {
                videoBitrate *= (mMediaRecorderProfile.getVideoFrameRate() / 30);
            }
            if (mCameraSettings.getCamcorderAudioRecording() == 1) {
                audioBitrate = mMediaRecorderProfile.getAudioEncodingBitrate();
            }
            avgBitrate = videoBitrate + audioBitrate;
            remainTime = StorageUtils.getRemainTime(mCameraSettings.getStorage(), avgBitrate);
        }
        return remainTime;
    }

    /**
     * Covers every segment of a stop-and-restart recording: earlier segments plus the current
     * file.
     */
    protected long getTotalRecordingTime() {
        return mPreviousRecordingTime + mCurrentRecordingFileTime;
    }

    /**
     * Builds a media row from the stored details, file size, resolution, codec labels, locale,
     * address, location and duration. If the listener does not take over, it inserts the row into
     * external video media and records the returned URI on the engine's last content data.
     */
    protected void insertToDBForVideo() {
        SemLog.secV(TAG, "insertDBForVideo start");

        ContentValues cv = new ContentValues();
        cv.put("title", mInfoTitle);
        cv.put("_display_name", mInfoDisplayName);
        cv.put("datetaken", mInfoDateTaken);
        cv.put("mime_type", mInfoMimeType);
        cv.put("_data", mVideoFilenameWithPath);

        cv.put("recordingtype", "0");
        // Reads the size from the engine's last content path, which registerVideo() sets after the
        // rename succeeds.
        long size = new File(mEngine.getLastContentData().getFilePath()).length();
        cv.put("_size", size);

        int resolutionId = mCameraSettings.getCamcorderResolution();
        cv.put("resolution", CameraResolution.getResolutionString(resolutionId));
        cv.put("width", CameraResolution.getIntWidth(resolutionId));
        cv.put("height", CameraResolution.getIntHeight(resolutionId));

        if (mCameraContext.isAttachVideoMode() && mCameraSettings.getCamcorderResolution() == 100) {
            cv.put("video_codec_info", "H.263");
            cv.put("audio_codec_info", "AMR");
        } else {
            cv.put("video_codec_info", "H.264");
            cv.put("audio_codec_info", "AAC");
        }

        cv.put("langagecode", Locale.getDefault().toString());

        cv.put("addr", CameraLocationManager.getInstance(mCameraContext).getAddressValue());

        Location location = CameraLocationManager.getInstance(mCameraContext).getCurrentLocation();

        if (location != null) {
            cv.put("latitude", (float) location.getLatitude());
            cv.put("longitude", (float) location.getLongitude());
        }

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();

        // For dual cameras with dual effect 48 the tracked file time is used instead of probing
        // the file; the retriever is released either way.
        if ((mCameraSettings.isDualBackCamera() || mCameraSettings.isDualFrontCamera()) && mCameraSettings.getCameraDualEffect() == 48) {
            cv.put("duration", mCurrentRecordingFileTime);
            retriever.release();
        } else {
            try {
                SemLog.secV(TAG, "insertDBForVideo start : " + mEngine.getLastContentFilePath());
                retriever.setDataSource(mEngine.getLastContentFilePath());

                // extractMetadata() returns a string, so duration is stored as text here but as a
                // long in the fallback branches.
                cv.put("duration", retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            } catch (IllegalArgumentException | IllegalStateException e) {
                SemLog.secE(TAG, "setDataSource failed");

                cv.put("duration", mCurrentRecordingFileTime);
            } finally {
                retriever.release();
            }
        }

        // True means the mode writes the database itself, so nothing is inserted and the content
        // URI is left unchanged.
        if (mRecordingControllerEventListener.onVideoDBUpdatePreparedEvent(cv)) {
            SemLog.secD(TAG, "do not update DB.");
        } else {
            try {
                mEngine.getLastContentData().setContentUri(mCameraContext.getContext().getContentResolver().insert(Uri.parse("content://media/external/video/media"), cv));
                mEngine.getLastContentData().setContentVideoType(true);

                if (CameraLocationManager.getInstance(mCameraContext).getAddressValue() != null
                        && mEngine.getLastContentData().getContentUri() != null) {

                    // Ids of videos saved with an address are collected on the context. The id is
                    // cast from long to int.
                    mCameraContext.getVideoIDListHaveAddress().add((int) ContentUris.parseId(mEngine.getLastContentData().getContentUri()));
                }
            } catch (SQLiteFullException e) {
                SemLog.secE(TAG, "Not enough space in database");
                CameraToast.makeText(mCameraContext, R.string.low_database_storage_view_text, 0).show();
            } catch (UnsupportedOperationException | IllegalStateException | SecurityException e) {
                SemLog.secE(TAG, "insert failed");
                mCameraContext.getContext().sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", mEngine.getLastContentData().getContentUri()));
            } catch (IllegalArgumentException e) {
                SemLog.secE(TAG, "ContentResolver insert failed");
            }

            // Secure-camera sessions keep a list of saved URIs; a null URI from a failed insert is
            // passed on as it is.
            if (mCameraSettings.isSecureCamera()) {
                mCameraContext.addUriListInSecureCamera(mEngine.getLastContentData().getContentUri());
            }

            SemLog.secV(TAG, "insertDBForVideo end");
        }
    }

    /**
     * Start, pause, resume and stop are refused while a start or stop is in progress.
     */
    protected boolean isRecordingControlAvailable() {
        return  mRecordingState != RecordingState.RECORD_STARTING &&
                mRecordingState != RecordingState.RECORD_STOPPING;
    }

    /**
     * Combines the flags with live queries, so a restriction holds even before its broadcast
     * arrives. Overheat is checked first, so only its reason is logged when both apply.
     */
    protected boolean isRecordingRestricted() {
        boolean restricted = false;
        if (mIsRecordingRestrictedByOverHeat ||
                CameraTemperatureManager.getInstance(mCameraContext).isTemperatureHighToRecord()) {
            SemLog.secD(TAG, "RecordingRestricted - over heat temperature");
            restricted = true;
        } else if (mIsRecordingRestrictedByCallState ||
                mCameraSettings.getCallStatus() == 1) {
            SemLog.secD(TAG, "RecordingRestricted - calling");
            restricted = true;
        }
        return restricted;
    }

    /**
     * Reports the first reason found, in this order: attach-mode duration request, system limit,
     * low storage, profile limit. The last two flags are refreshed only by
     * updateMaxRecordingTime().
     */
    protected boolean isRecordingTimeLimited() {
        boolean limited = false;
        if (mCameraContext.isAttachVideoMode() &&
                mCameraContext.getAttachModeManager().getRequestedRecordingDurationLimit() > 0) {
            SemLog.secD(TAG, "RecordingTimeLimited - requested recording duration limit");
            limited = true;
        } else if (mIsRecordingTimeLimitedBySystem) {
            SemLog.secD(TAG, "RecordingTimeLimited - system limitation");
            limited = true;
        } else if (mIsRecordingTimeLimitedByLowStorage) {
            SemLog.secD(TAG, "RecordingTimeLimited - low storage");
            limited = true;
        } else if (mIsRecordingTimeLimitedByProfile) {
            SemLog.secD(TAG, "RecordingTimeLimited - recorder profile");
            limited = true;
        }
        return limited;
    }

    protected boolean isSnapshotAvailable() {
        boolean isAvailable = false;
        // Snapshots are ruled out for easy camera, attach video mode and sticker recording. They
        // are also ruled out when a single effect is on at an effect-capable resolution, or when
        // the resolution does not support snapshots.
        if (Feature.SUPPORT_RECORDING_SNAPSHOT && !mCameraSettings.isEasyCamera() && !mCameraContext.isAttachVideoMode()) {
            if (!mCameraSettings.isStickerMode() || mCameraSettings.isStickerRecordingRestricted()) {
                int camcorderResolutionId = mCameraSettings.getCamcorderResolution();
                int facing = mCameraSettings.getCameraFacing();
                if (!(mCameraSettings.isSingleEffect() && CameraResolution.getCamcorderEffectAvailableFeature(facing, camcorderResolutionId, mCameraSettings.getCameraId()))
                        && CameraResolution.getCamcorderSnapshotAvailableFeature(facing, camcorderResolutionId, mCameraSettings.getCameraId())) {
                    isAvailable = true;
                }
            }
        }
        return isAvailable;
    }

    /**
     * The limit is given in seconds and stored in milliseconds, so 600 becomes 600000. It takes
     * effect at the next updateMaxRecordingTime().
     */
    protected void limitRecordingTimeBySystem(int limitInSecond) {
        mIsRecordingTimeLimitedBySystem = true;
        mMaxRecordingTimeLimitBySystem = limitInSecond * 1000;
    }

    /**
     * The listener, engine and progress handler are set before the receiver is registered, since
     * its callbacks use them. The restriction flags start from the current temperature and call
     * status, because broadcasts only report changes.
     */
    protected void register(Engine engine, EventListener eventListener) {
        SemLog.secV(TAG, "register : " + eventListener);
        mRecordingControllerEventListener = eventListener;
        mEngine = engine;
        mRecordingProgressHandler = new RecordingProgressHandler(this);
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction("camera.action.AUDIOFOCUS_LOSS");
        iFilter.addAction("camera.action.OVERHEAT_TEMPERATURE");
        iFilter.addAction("camera.action.COOLDOWN_TEMPERATURE");
        iFilter.addAction("camera.action.LIMIT_DUAL_RECORDING");
        iFilter.addAction("camera.action.PREVIEW_TIMEOUT");
        iFilter.addAction("camera.action.MEDIA_UNMOUNTED");
        iFilter.addAction("camera.action.HEADSET_PLUG");
        iFilter.addAction("camera.action.CALL_STATE_IDLE");
        iFilter.addAction("camera.action.CALL_STATE_OFFHOOK");
        iFilter.addAction("camera.action.VIDEO_CAPABILITY");
        iFilter.addAction("camera.action.WIFI_DISPLAY_NOT_ALLOWED");
        iFilter.addAction("camera.action.ERROR_FINISH_CAMERA");
        iFilter.addAction("camera.action.SHUTDOWN");
        CameraLocalBroadcastManager.register(mCameraContext.getContext(), mLocalBroadcastReceiver, iFilter);
        mEngine.setRecordingEventListener(this);
        setRecordingState(RecordingState.IDLE);

        if (CameraTemperatureManager.getInstance(mCameraContext).isTemperatureHighToRecord()) {
            mIsRecordingRestrictedByOverHeat = true;
        }

        mIsRecordingRestrictedByCallState = false;
        if (mCameraSettings.getCallStatus() == 1) {
            mIsRecordingRestrictedByCallState = true;
        }
        mRecordingErrorHandler = new RecordingErrorHandler(this);
    }

    protected void registerSecImagingRecorderListener() {
        mEngine.setSecImagingEventListener(this);
    }

    protected void setCustomEffectRecording(boolean customEffect) {
        mIsCustomEffectRecording = customEffect;
    }

    protected void setTickInterval(int interval) {
        mTickInterval = interval;
    }

    /**
     * Animation type 4 is used when the preview angle changes and 2 otherwise; then a one-shot
     * preview callback is scheduled.
     */
    protected void startRecordingPreviewVI() {

        if (mCameraContext.needToResizeForCamcorderPreviewAspectRatio() || (mCameraSettings.getCamcorderAntiShake() != 0)) {
            if (isPreviewAngleChangeAnimationNeeded()) {
                mCameraContext.getVisualInteractionProvider().setPreviewAnimation(4);
            } else {
                mCameraContext.getVisualInteractionProvider().setPreviewAnimation(2);
            }
            mEngine.scheduleSetOneShotPreviewCallback();
        }
    }

    /**
     * Undoes register() and resets flags, limits and tick interval to their defaults. The
     * handlers' weak references are cleared, so any message still queued does nothing.
     */
    protected void unregister() {
        SemLog.secV(TAG, "unregister in " + mRecordingState + " state");

        if (mLocalBroadcastReceiver != null) {
            CameraLocalBroadcastManager.unregister(mCameraContext.getContext(), mLocalBroadcastReceiver);
        }

        mEngine.setRecordingEventListener(null);
        mRecordingControllerEventListener = null;
        mIsRecordingRestrictedByOverHeat = false;
        mIsRecordingRestrictedByCallState = false;
        mIsRecordingFailedByVideoCapability = false;
        mIsRecordingFailedByWifiDisplayNotAllowed = false;
        mIsCustomEffectRecording = false;
        mTickInterval = RECORDING_TICK_INTERVAL_DEFAULT;
        mIsRecordingTimeLimitedBySystem = false;
        mMaxRecordingTimeLimitBySystem = 0;
        mMaxRecordingTimeLimitInMS = -1;

        if (mRecordingErrorHandler != null) {
            mRecordingErrorHandler.clear();
            mRecordingErrorHandler = null;
        }

        if (mRecordingProgressHandler != null) {
            mRecordingProgressHandler.clear();
            mRecordingProgressHandler = null;
        }
    }

    protected void unregisterSecImagingRecorderListener() {
        mEngine.setSecImagingEventListener(null);
    }

    /**
     * Sends a tick when total time has moved on by at least mTickInterval or has crossed a whole
     * second. With a 1000 ms interval, going from 900 to 1000 ms crosses second 0 to 1 and fires.
     * It then posts itself again every 100 ms while recording or pausing.
     */
    private void checkRecordingTickTime() {
        if ((getTotalRecordingTime() - mCurrentRecordingTimeInMilliSecond) >= mTickInterval || (getTotalRecordingTime() / 1000) != (mCurrentRecordingTimeInMilliSecond / 1000)) {
            mCurrentRecordingTimeInMilliSecond = getTotalRecordingTime();

            mRecordingControllerEventListener.onRecordingTick(mCurrentRecordingTimeInMilliSecond, mCurrentRecordingFileSize);

            // The dual-camera temperature check runs only in the tick where total seconds exactly
            // equal the overheat time limit.
            if (Feature.SUPPORT_DUAL_CAMERA_MODE && (getTotalRecordingTime() / 1000) == Feature.MAX_DUAL_RECORDING_TIME_LIMIT_IN_OVERHEAT_CONDITION &&
                    mCameraSettings.getDualCameraMode() == 0) {
                mEngine.setDualCameraDisabled(CameraTemperatureManager.getInstance(mCameraContext).isTemperatureHighToDualRecord());
            }
        }

        if (getRecordingState() == RecordingState.RECORDING || getRecordingState() == RecordingState.RECORD_PAUSING) {
            if (mRecordingProgressHandler != null) {
                mRecordingProgressHandler.sendEmptyMessageDelayed(CHECK_RECORDING_TICK_TIME_MSG, CHECK_RECORDING_TICK_TIME_INTERVAL);
            }
        }
    }

    /**
     * The final path is deleted only when a temporary file existed, so a file already registered
     * under mVideoFilenameWithPath is not removed after a rename.
     */
    private void clearFileResources() {
        if (isRequestedFileUriForAttachMode()) {
            closeFileDescriptor();
        }
        RecordingUtil.cleanupFile(mTempVideoFilename);

        if (mTempVideoFilename != null) {
            RecordingUtil.cleanupFile(mVideoFilenameWithPath);
        }

        mTempVideoFilename = null;
        mVideoFilenameWithPath = null;
    }

    /**
     * A close failure is ignored, and the field is set to null in every case, so calling this
     * twice is harmless.
     */
    private void closeFileDescriptor() {
        try {
            if (mVideoFileDescriptor != null) {
                mVideoFileDescriptor.close();
            }
        } catch (IOException ex) {
            // ignore
        }
        mVideoFileDescriptor = null;
    }

    private int getMaxRecordingTimeLimitBySystem() {
        return mMaxRecordingTimeLimitBySystem;
    }

    /**
     * Code -13 deletes the files, reports a stop and finishes unless the activity is pausing.
     * Codes -14, -11, -8 and -5 detach from the engine, cancel any active recording and drop the
     * broadcast receiver. Code -12 acts on the flags set by the receiver. Other codes are ignored.
     */
    private void handleRecordingError(int errorCode) {
        SemLog.secE(TAG, "handleRecordingError : " + errorCode);
        switch (errorCode) {
            case -13:
                clearFileResources();
                mRecordingControllerEventListener.onRecordingEvent(RecordingController.RECORDING_EVENT_STOPPED);

                mCurrentRecordingTimeInMilliSecond = 0;
                mCurrentRecordingFileSize = 0;
                mCurrentRecordingFileTime = 0;
                mPreviousRecordingTime = 0;

                if (!mCameraContext.isPausing()) {
                    mCameraContext.finishOnError(-4);
                }
                break;
            case -14:
            case -11:
            case -8:
            case -5:
                mEngine.setRecordingEventListener(null);
                if (getRecordingState() != RecordingState.IDLE &&
                        getRecordingState() != RecordingState.RECORD_STOPPING) {
                    mRecordingControllerEventListener.onCancelRecordingRequested();
                }
                if (mLocalBroadcastReceiver != null) {
                    CameraLocalBroadcastManager.unregister(mCameraContext.getContext(), mLocalBroadcastReceiver);
                }
                break;
            case -12:
                // The WiFi-display flag wins and also clears the capability flag. Only the
                // capability branch shows the start-failure dialog, and with neither flag set the
                // camera finishes with -4.
                if (mIsRecordingFailedByWifiDisplayNotAllowed) {
                    mIsRecordingFailedByWifiDisplayNotAllowed = false;
                    mIsRecordingFailedByVideoCapability = false;

                    if (mCameraContext.getActivity().isFinishing()) {
                        SemLog.secE(TAG, "Return, camera is finishing");
                        return;
                    }

                    if (getRecordingState() != RecordingState.IDLE && getRecordingState() != RecordingState.RECORD_STOPPING) {
                        mRecordingControllerEventListener.onCancelRecordingRequested();
                    }
                } else if (mIsRecordingFailedByVideoCapability){
                    mIsRecordingFailedByVideoCapability = false;

                    if (mCameraContext.getActivity().isFinishing()) {
                        SemLog.secE(TAG, "Return, camera is finishing");
                        return;
                    }

                    if (getRecordingState() != RecordingState.IDLE && getRecordingState() != RecordingState.RECORD_STOPPING) {
                        mRecordingControllerEventListener.onCancelRecordingRequested();
                    }
                    mCameraContext.showCameraDialog(CameraContext.DialogID.ERROR_RECORDING_START_FAIL);
                } else {
                    mCameraContext.finishOnError(-4);
                }
                break;
            default:
                break;
        }
    }

    /**
     * True only when the resolution supports effects and a single effect, an unrestricted sticker,
     * or a custom effect is active. It is used only for the recording-info report.
     */
    private boolean isEffectRecording() {
        return CameraResolution.getCamcorderEffectAvailableFeature(mCameraSettings.getCameraFacing(), mCameraSettings.getCamcorderResolution(), mCameraSettings.getCameraId())
                && (mCameraSettings.isSingleEffect()
                            || mCameraSettings.isStickerMode() && !mCameraSettings.isStickerRecordingRestricted()
                            || mIsCustomEffectRecording);
    }

    /**
     * Never animates for resizable cameras or dual modes 1 and 2. Otherwise it compares the
     * sensor, photo and video aspect types; for example, a sensor of type 0 with photo type 0 and
     * video type 4 animates. Equal photo and video types with anti-shake 1 also animate.
     */
    private boolean isPreviewAngleChangeAnimationNeeded() {
        boolean needRotateAnimation = false;

        if (mCameraSettings.isResizableCamera()) {
            return false;
        }

        if (mCameraSettings.getDualCameraMode() == 1
                || mCameraSettings.getDualCameraMode() == 2) {
            return false;
        }

        Size maxSupportedSize = mEngine.getMaxSupportedPictureSize();
        int sensorType = Util.getAspectRatioType(Util.getAspectRatio(maxSupportedSize.getWidth(), maxSupportedSize.getHeight()));
        int photoRatioType = CameraResolution.getAspectRatioType(mCameraSettings.getCameraResolution());
        int camcorderRatioType = CameraResolution.getAspectRatioType(mCameraSettings.getCamcorderResolution());


        if (sensorType == 1) {
            if ((photoRatioType == 1 && camcorderRatioType == 0)
                    || (photoRatioType == 1 && camcorderRatioType == 4)
                    || (photoRatioType == 0 && camcorderRatioType == 4)) {
                needRotateAnimation = true;
            }
        } else {
            if (sensorType == 0) {
                if (photoRatioType == 0 && camcorderRatioType == 4) {
                    needRotateAnimation = true;
                }
            }
        }

        if (photoRatioType == camcorderRatioType && mCameraSettings.getCamcorderAntiShake() == 1) {
            needRotateAnimation = true;
        }

        return needRotateAnimation;
    }

    /**
     * True only in attach mode with a save URI requested. This decides between writing to a
     * descriptor and writing to a temporary file.
     */
    private boolean isRequestedFileUriForAttachMode() {
        return mCameraContext.isAttachMode() && mCameraContext.getAttachModeManager().getRequestedSaveUri() != null;
    }

    /**
     * The boolean parameter shares the state field's name but only means start (true) or end
     * (false). Dual-camera recordings use one state name, and others are split at 60 fps.
     */
    private void notifyRecordingInfo(boolean mRecordingState) {
        if (mMediaRecorderProfile == null) {
            SemLog.secD(TAG, "notifyRecordingInfo return - MediaRecorder is not prepared yet");
            return;
        }

        if (mCameraSettings.isDualBackCamera() || mCameraSettings.isDualFrontCamera()) {
            Util.notifyCameraInfo(mCameraContext.getContext(), "Camera_recordingDual", mRecordingState);
        } else {
            String state;
            if (mMediaRecorderProfile.getVideoFrameRate() >= 60) {
                state = "Camera_recording_over_60fps";
            } else {
                state = "Camera_recording";
            }

            if (mRecordingState) {
                final int facing = mCameraSettings.getCameraFacing();
                final int colorEffect = mCameraSettings.getCameraHDR();
                final int antiShakeEnable = mCameraSettings.getCamcorderAntiShake();
                final boolean showSticker = !mCameraSettings.isStickerRecordingRestricted() && mCameraSettings.isStickerMode();
                final String resolution = CameraResolution.getResolutionString(mCameraSettings.getCamcorderResolution());

                Util.notifyRecordingInfo(mCameraContext.getContext(), state, true, facing, colorEffect, antiShakeEnable, resolution, isEffectRecording(), showSticker);
            } else {
                Util.notifyCameraInfo(mCameraContext.getContext(), state, false);
            }
        }
    }

    /**
     * With a requested URI, the recorder wrote straight into it, so the descriptor is just closed.
     * Otherwise the temporary file is renamed, the database row written and the thumbnail
     * refreshed unless the listener handled storing. In both cases the context is told the content
     * URI at the end.
     */
    private void registerVideo(boolean thumbnailUpdateNeeded) {
        SemLog.secV(TAG, "registerVideo");

        if (isRequestedFileUriForAttachMode()) {
            closeFileDescriptor();
        } else {
            if (RecordingUtil.renameVideoFile(mTempVideoFilename, mVideoFilenameWithPath)) {
                RecordingUtil.makeHighLightVideoFile(mVideoFilenameWithPath);
                mEngine.setLastContentFilePath(mVideoFilenameWithPath);
            }

            RecordingUtil.cleanupFile(mTempVideoFilename);
            mTempVideoFilename = null;
            RecordingUtil.validateFile(mVideoFilenameWithPath);

            // Without a last content path, the method returns before the database insert and
            // before the context is notified.
            if (mEngine.getLastContentData().getFilePath() == null) {
                SemLog.secE(TAG, "mCurrentVideoFilename NULL");
                return;
            }

            insertToDBForVideo();
            if (!mRecordingControllerEventListener.onVideoStoringCompleted() && thumbnailUpdateNeeded) {
                updateThumbnail();
            }
        }

        mCameraContext.onVideoStoringCompleted(mEngine.getLastContentData().getContentUri());

        if (Feature.COUNTRY_CHINA) {
            Util.printChinaSecurityCapabilityLog(false);
        }
    }

    /**
     * A restriction is always reported, while a lift is reported only when both the overheat and
     * call flags are clear. For example, cooling down during a call sends nothing.
     */
    private void restrictRecording(boolean restricted, boolean forceStop) {
        if (restricted) {
            SemLog.secV(TAG, "restrictRecording : true");
            mRecordingControllerEventListener.onRecordingRestricted(true, forceStop);
        } else if (!mIsRecordingRestrictedByOverHeat &&
                !mIsRecordingRestrictedByCallState) {
            SemLog.secV(TAG, "restrictRecording : false");
            mRecordingControllerEventListener.onRecordingRestricted(false, false);
        }
    }

    private void restrictRecording(boolean restricted) {
        restrictRecording(restricted, false);
    }

    /**
     * Stops the inactivity timer so the screen is not dimmed during recording, and shows the
     * starting time with a size of 0.
     */
    private void startRecordingTickTimer() {
        mCameraContext.stopInactivityTimer();
        mRecordingControllerEventListener.onRecordingTick(getTotalRecordingTime(), 0);
    }

    /**
     * Takes the smallest of the applicable limits, in milliseconds. For example, 1800 s of storage
     * left gives 1,800,000, below one hour, so low storage applies. With an attach request of 30 s
     * and a system limit of 600,000, the result is 30,000.
     */
    private void updateMaxRecordingTime(int limitByProfile) {
        final int kHour = 3600000;
        int limitBySystem = getMaxRecordingTimeLimitBySystem();
        int limitByStorage;
        mMaxRecordingTimeLimitInMS = UNLIMITED_RECORDING_TIME;

        int videoBitrate, audioBitrate, avgBitrate;
        videoBitrate = mMediaRecorderProfile.getVideoEncodingBitrate();
        audioBitrate = 0;
        avgBitrate = 0;

        if (mMediaRecorderProfile.getVideoFrameRate() > 30) {
            videoBitrate *= (mMediaRecorderProfile.getVideoFrameRate() / 30);
        }
        if (mCameraSettings.getCamcorderAudioRecording() == 1) {
            audioBitrate = mMediaRecorderProfile.getAudioEncodingBitrate();
        }
        avgBitrate = videoBitrate + audioBitrate;
        // The remaining time from StorageUtils is multiplied by 1000 to compare it with the
        // one-hour threshold in milliseconds.
        limitByStorage = StorageUtils.getRemainTime(mCameraSettings.getStorage(), avgBitrate) * 1000;
        if (limitByStorage < kHour) {
            mIsRecordingTimeLimitedByLowStorage = true;
        } else {
            mIsRecordingTimeLimitedByLowStorage = false;
        }

        if (limitByProfile != UNLIMITED_RECORDING_TIME) {
            mIsRecordingTimeLimitedByProfile = true;
        } else {
            mIsRecordingTimeLimitedByProfile = false;
        }

        if (mCameraContext.isAttachVideoMode() &&
                mCameraContext.getAttachModeManager().getRequestedRecordingDurationLimit() > 0) {
            mMaxRecordingTimeLimitInMS = mCameraContext.getAttachModeManager().getRequestedRecordingDurationLimit() * 1000;
        }

        if (mIsRecordingTimeLimitedBySystem) {
            if (mMaxRecordingTimeLimitInMS == UNLIMITED_RECORDING_TIME) {
                mMaxRecordingTimeLimitInMS = limitBySystem;
            } else if (limitBySystem < mMaxRecordingTimeLimitInMS) {
                mMaxRecordingTimeLimitInMS = limitBySystem;
            }
        }

        if (mIsRecordingTimeLimitedByLowStorage) {
            if (mMaxRecordingTimeLimitInMS == UNLIMITED_RECORDING_TIME) {
                mMaxRecordingTimeLimitInMS = limitByStorage;
            } else if (limitByStorage < mMaxRecordingTimeLimitInMS) {
                mMaxRecordingTimeLimitInMS = limitByStorage;
            }
        }

        if (mIsRecordingTimeLimitedByProfile) {
            if (mMaxRecordingTimeLimitInMS == UNLIMITED_RECORDING_TIME) {
                mMaxRecordingTimeLimitInMS = limitByProfile;
            } else if (limitByProfile < mMaxRecordingTimeLimitInMS) {
                mMaxRecordingTimeLimitInMS = limitByProfile;
            }
        }

        SemLog.secV(TAG, "updateMaxRecordingTime : " + mMaxRecordingTimeLimitInMS);
    }

    private void updateThumbnail() {
        Bitmap bitmap;
        int width, height;
        width = CameraResolution.getIntWidth(mCameraSettings.getCamcorderResolution());
        height = CameraResolution.getIntHeight(mCameraSettings.getCamcorderResolution());

        // Resolutions 40 and 21 use resolution 13's dimensions for the thumbnail.
        if (mCameraSettings.getCamcorderResolution() == 40
                || mCameraSettings.getCamcorderResolution() == 21) {
            width = CameraResolution.getIntWidth(13);
            height = CameraResolution.getIntHeight(13);
        }

        if (isRequestedFileUriForAttachMode()) {
            bitmap = ImageUtils.getVideoThumbnail(null, mVideoFileDescriptor.getFileDescriptor(), width, height, true);
        } else {
            bitmap = ImageUtils.getVideoThumbnail(mVideoFilenameWithPath, width, height, true);
            mCameraContext.updateLatestMedia();
        }
        if (bitmap != null) {
            // A mutable ARGB_8888 copy is handed over, and the decoded bitmap is recycled.
            mCameraContext.updateThumbnail(bitmap.copy(Bitmap.Config.ARGB_8888, true), 0, false);
            bitmap.recycle();
        } else {
            SemLog.secE(TAG, "Skip post capture animation");
        }
    }

    /**
     * Defers non-forced failures. The message "what" carries the error code, and a weak reference
     * keeps queued messages from holding the controller.
     */
    private static class RecordingErrorHandler extends Handler {
        private final WeakReference<RecordingController> mRecordingController;

        public RecordingErrorHandler(RecordingController recordingController) {
            mRecordingController = new WeakReference<>(recordingController);
        }

        @Override
        public void handleMessage(Message msg) {
            final RecordingController recordingController = mRecordingController.get();
            if (recordingController != null) {
                recordingController.handleRecordingError(msg.what);
            }
        }

        private void clear() {
            mRecordingController.clear();
        }
    }

    /**
     * The state is checked again before each tick, so a message left over after a stop or cancel
     * does not restart the loop.
     */
    private static class RecordingProgressHandler extends Handler {
        private final WeakReference<RecordingController> mRecordingController;

        public RecordingProgressHandler(RecordingController recordingController) {
            mRecordingController = new WeakReference<>(recordingController);
        }

        @Override
        public void handleMessage(Message msg) {
            final RecordingController recordingController = mRecordingController.get();
            if (recordingController != null) {
                switch(msg.what) {
                    case CHECK_RECORDING_TICK_TIME_MSG :
                        if (recordingController.getRecordingState() == RecordingState.RECORDING || recordingController.getRecordingState() == RecordingController.RecordingState.RECORD_PAUSING) {
                            recordingController.checkRecordingTickTime();
                        }
                        break;
                }
            }
        }

        private void clear() {
            mRecordingController.clear();
        }
    }
}
