/*
 * Drives video recording on a camera device: it builds a SecMediaRecorder from the current
 * settings and the launching intent, reacts to the recorder's error and progress callbacks, and
 * stores the finished clip. initializeRecorder reads duration and profile preferences, opens a
 * caller-supplied output descriptor if there is one, works out the file size limit, then prepares
 * the recorder. Recorder callbacks record progress in fields such as the file length and elapsed
 * time, or push requests onto the shared request queue so that stopping and previewing run in
 * order. registerVideo later inserts the clip into the media store, or reports the caller's URI,
 * and releaseMediaRecorder tears the recorder down and locks the camera again.
 */
package com.sec.android.app.camera;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteFullException;
import android.media.CamcorderProfile;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.view.SurfaceHolder;
import com.sec.android.seccamera.SecCamera;
import com.sec.android.secmediarecorder.SecMediaRecorder;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

/**
 * Registered as the recorder's error and info listener in initializeRecorder; onError and onInfo
 * then run for every recorder event until releaseMediaRecorder clears both listeners.
 */
public class CommonEngine implements SurfaceHolder.Callback,
        CameraSettings.OnCameraSettingsChangedObserver,
        SecMediaRecorder.OnErrorListener, SecMediaRecorder.OnInfoListener {

    /**
     * Set either from the caller's "output" URI in initializeRecorder or from the media store
     * insert in registerVideo, and passed on to the activity when storing completes.
     */
    protected Uri mLastContentUri = null;
    private SecMediaRecorder mMediaRecorder;
    private SecCamera mCameraDevice;
    private ContentValues mCurrentVideoValues;
    private ParcelFileDescriptor mCameraVideoFileDescriptor;
    private String mCameraVideoFilename;
    /**
     * Shared request queue; the schedule methods push numbered requests onto it and the is-queries
     * inspect it to infer the recorder state.
     */
    protected CeRequestQueue mRequestQueue = new CeRequestQueue(this);
    protected CameraSettings mCameraSettings = null;
    /**
     * initializeRecorder resets this to false after preparing.
     */
    private boolean mMediaRecorderRecording = false;
    private String mCurrentVideoFilename;
    /**
     * Updated from info code 900 in onInfo, read as an unsigned 32-bit value.
     */
    private long mVideoFileLengthInByte = 0;
    private long mVideoRecordingTimeInMiliSecond = 0;
    private CamcorderProfile mProfile = null;
    private MediaRecorderProfile mInnerProfile;
    protected Camera mActivityContext;
    protected SurfaceHolder mSurfaceHolder = null;
    private SecCamera.Parameters mParameters;
    private boolean mIsVideoCaptureIntent;
    private int mMaxVideoDurationInMs;
    /**
     * Byte limit handed to the recorder; recomputed on every initializeRecorder call and left
     * public for other code to read.
     */
    public long maxFileSize = 0;
    protected ErrorMessageHandler mErrorMessageHandler = new ErrorMessageHandler();
    private ContentResolver mContentResolver;
    private String mBraraTixResolution;
    
    /**
     * Static, so it is shared by all instances; onInfo ignores the max-duration event while it is
     * true.
     */
    private static boolean m_bIsRecordingThreadStopping = false;

    /**
     * Needs both mProfile and mInnerProfile loaded; the video bit rate is taken from the inner
     * profile while the other values come from the CamcorderProfile.
     */
    private void dumpCamcorderProfile()
    {
        Log.secI(CommonEngine.class.getSimpleName(), "[Dump] camcorder profile");
        Log.secI(CommonEngine.class.getSimpleName(), "quality = "+ mProfile.quality);
        Log.secI(CommonEngine.class.getSimpleName(), "fileFormat = " + mProfile.fileFormat);
        Log.secI(CommonEngine.class.getSimpleName(), "duration = " + mProfile.duration);
        Log.secI(CommonEngine.class.getSimpleName(), "videoCodec = " + mProfile.videoCodec);
        Log.secI(CommonEngine.class.getSimpleName(), "videoBitRate = " + mInnerProfile.mVideoBitrate);
        Log.secI(CommonEngine.class.getSimpleName(), "videoFrameWidth = " + mProfile.videoFrameWidth);
        Log.secI(CommonEngine.class.getSimpleName(), "videoFrameHeight = " + mProfile.videoFrameHeight);
        Log.secI(CommonEngine.class.getSimpleName(), "videoFrameRate = " + mProfile.videoFrameRate);
        Log.secI(CommonEngine.class.getSimpleName(), "audioCodec = " + mProfile.audioCodec);
        Log.secI(CommonEngine.class.getSimpleName(), "audioBitRate = " + mProfile.audioBitRate);
        Log.secI(CommonEngine.class.getSimpleName(), "audioSampleRate = " + mProfile.audioSampleRate);
        Log.secI(CommonEngine.class.getSimpleName(), "audioChannels = " + mProfile.audioChannels);
    }

    /**
     * Reads mInnerProfile directly, so a profile must already be loaded by loadInnerProfile or
     * getCamcorderInnerProfile.
     */
    private int getAudioBitRateFromProfile()
    {
        return mInnerProfile.mAudioBitrate;
    }

    /**
     * Lazily creates the inner profile from the camcorder quality setting and caches it. Later
     * changes to the quality are not picked up here, but loadInnerProfile replaces the cache
     * unconditionally.
     */
    public MediaRecorderProfile getCamcorderInnerProfile()
    {
        if (mCameraSettings == null) {
            Log.secE(CommonEngine.class.getSimpleName(), "getCamcorderInnerProfile: mCameraSettings is null");
            return null;
        }
        if (mInnerProfile != null) {
            return mInnerProfile;
        }
        mInnerProfile = new MediaRecorderProfile(mActivityContext, mCameraSettings.getCamcorderQuality());
        return mInnerProfile;
    }

    /**
     * Cached after the first lookup; releaseMediaRecorder resets mProfile to null, so the next
     * call re-reads the camera id and resolution from the settings.
     */
    public CamcorderProfile getCamcorderProfile()
    {
        if (mCameraSettings == null) {
            Log.secE(CommonEngine.class.getSimpleName(), "getCamcorderProfile: mCameraSettings is null");
            return null;
        }
        if (mProfile != null) {
            return mProfile;
        }
        // The resolution setting is mapped to a CamcorderProfile quality level before the platform
        // lookup for this camera id.
        mProfile = CamcorderProfile.get(mCameraSettings.getCameraId(),
                CameraResolution.getCamcorderProfileQualityLevel(mCameraSettings.getCamcorderResolution()));
        return mProfile;
    }
    
    public String getCurrentVideoFilename()
    {
        return mCurrentVideoFilename;
    }

    private int getFileFormatFromProfile()
    {
        return mInnerProfile.mOutputFormat;
    }
    
    /**
     * Needs mParameters set, since it is dereferenced without a check. It returns true only for an
     * exact width and height match, and false for a null list or no match.
     */
    public boolean getSurpportedVideoSize(int width, int height) {
        List<SecCamera.Size> videoSizes = mParameters.getSupportedVideoSizes();
        if (videoSizes != null) {
            for (SecCamera.Size size : videoSizes) {
                if (size.width == width && size.height == height)
                    return true;
            }
        } else {
            Log.secV(CommonEngine.class.getSimpleName(), "supported video sizes is null");
            return false;
        }
        return false;
    }

    /**
     * Storage 0 selects the phone bucket and any other value selects the MMC bucket, while cinepic
     * recording overrides both. For example, a phone bucket path P yields "P/temp_video".
     * makeVideoFileSlow and renameTempFile each recompute this path, so the cinepic state and the
     * storage setting must not change between them or they will address different files.
     */
    private String getTempFileName()
    {
        String temp = null;
        if (mActivityContext.isCinepicRecording()) {
            temp = ImageSavingUtils.CAMERA_IMAGE_CINEPIC_MODE_PHONE;
        } else {
            if (mCameraSettings.getStorage() == 0) {
                temp = ImageSavingUtils.CAMERA_IMAGE_BUCKET_NAME_PHONE;
            } else {
                temp = ImageSavingUtils.CAMERA_IMAGE_BUCKET_NAME_MMC;
            }
        }
        return temp + "/temp_video";
    }

    private int getVideoBitRateFromProfile()
    {
        return mInnerProfile.mVideoBitrate;
    }

    public ParcelFileDescriptor getVideoFileDescriptor()
    {
        return mCameraVideoFileDescriptor;
    }

    public long getVideoFileLengthInByte()
    {
        return mVideoFileLengthInByte;
    }

    /**
     * Integer division truncates, so 8999 ms reports 8 seconds.
     */
    public int getVideoRecordingTimeInSecond() {
        return (int) (mVideoRecordingTimeInMiliSecond / 1000);
    }

    public void handleVideoRecordingStarted() {
        Log.secV(CommonEngine.class.getSimpleName(), "handleVideoRecordingStarted");
        mActivityContext.onVideoRecordingStart();
    }

    /**
     * Does nothing if a recorder already exists; releaseMediaRecorder must run first to rebuild
     * one.
     */
    private void initializeRecorder()
    {
        Log.secV(CommonEngine.class.getSimpleName(), "initializeRecorder");
        if (mMediaRecorder == null) {
            long requestedSizeLimit = 0;
            // Also reloads mInnerProfile, which setRecorderUsingInnerProfile relies on a few lines
            // below.
            readVideoPreferences();
            Intent intent = mActivityContext.getIntent();
            Bundle myExtras = intent.getExtras();
            if (mIsVideoCaptureIntent && myExtras != null) {
                Uri saveUri = (Uri) myExtras.getParcelable("output");
                if (saveUri != null) {
                    // Closes any descriptor left over from an earlier recording before opening the
                    // caller's output URI for read and write. If opening fails, only the exception
                    // is logged and mLastContentUri keeps its old value.
                    closeVideoFileDescriptor();
                    try{
                    mCameraVideoFileDescriptor = mContentResolver.openFileDescriptor(saveUri, "rw");
                    mLastContentUri = saveUri;
                    Log.secV(CommonEngine.class.getSimpleName(), "mCameraVideoFileDescriptor: " + mCameraVideoFileDescriptor);
                    } catch (FileNotFoundException e) {
                        Log.secE(CommonEngine.class.getSimpleName(), e.toString());
                    }
                }
                // getLong returns 0 when the extra is absent, and 0 means no limit in the checks
                // below.
                requestedSizeLimit = myExtras.getLong("android.intent.extra.sizeLimit");
                Log.secV(CommonEngine.class.getSimpleName(), "requestedSizeLimit: " + requestedSizeLimit);
            }
            mMediaRecorder = new SecMediaRecorder();
            // The camera is unlocked and handed to the recorder only outside dual mode 1 and
            // single-effect mode. releaseMediaRecorder mirrors this by unregistering the recording
            // surface in exactly those two modes.
            if (mCameraSettings.getDualMode() != 1 && !mCameraSettings.isSingleEffect()) {
                mCameraDevice.unlock();
                mMediaRecorder.setCamera(this.mCameraDevice);
            }
            mMediaRecorder.setOnErrorListener(this);
            mMediaRecorder.setOnInfoListener(this);
            setRecorderUsingInnerProfile();
            mMediaRecorder.setPreviewDisplay(mSurfaceHolder.getSurface());
            // Base limit is the free space on the selected storage plus a fixed 34078720 bytes. A
            // positive caller limit below that replaces it, and the result is capped at
            // 4294967295, the largest unsigned 32-bit value.
            maxFileSize = 34078720 + CheckMemory.getAvailableStorage(mCameraSettings.getStorage());
            if ((requestedSizeLimit > 0) && (requestedSizeLimit < maxFileSize)) {
                maxFileSize = requestedSizeLimit;
            }
            if (maxFileSize > 4294967295L) {
                maxFileSize = 4294967295L;
            }
            
            // These later steps override the limit above. MMS mode takes the requested size when
            // launched with capture extras; otherwise it takes the maximum recording size and
            // stores it back as the requested size.
            if (mCameraSettings.isCamcorderRecordingMMSMode()) {
                if ((mIsVideoCaptureIntent) && (myExtras != null)) {
                    maxFileSize = this.mCameraSettings.getRequestedRecordingSize();
                } else {
                    maxFileSize = this.mCameraSettings.getMaxRecordingSize();
                    this.mCameraSettings.setRequestedRecordingSize(maxFileSize);
                }
            }
            // In recording mode 6 the limit becomes 52428800 unless the caller asked for a
            // positive limit no larger than that. For example, a caller limit of 10000000 keeps
            // the earlier value, while 0 or 60000000 forces 52428800.
            if (mCameraSettings.getCamcorderRecordingMode() == 6) {
                if ((requestedSizeLimit == 0) || (requestedSizeLimit > 52428800)) {
                    maxFileSize = 52428800;
                }
            }
            Log.secE(CommonEngine.class.getSimpleName(), "maxFileSize = " + maxFileSize);
            try {
                mMediaRecorder.setMaxFileSize(maxFileSize);
            } catch (IllegalArgumentException e) {
                Log.secE(CommonEngine.class.getSimpleName(), "setMaxFileSize failed (maxFileSize: " + maxFileSize + ")");
                Log.secE(CommonEngine.class.getSimpleName(), e.toString());
                // Release sets mMediaRecorder to null, which is why the orientation and prepare
                // steps below are guarded by null checks.
                releaseMediaRecorder();
            }
  
            // The orientation is sampled once here, at setup, and used as the clip's rotation
            // hint.
            setOrientationOnTake(getLastOrientation());
            int mOrientation = calculateOrientationForPicture( this.getOrientationOnTake());
            Log.secI(CommonEngine.class.getSimpleName(), "mMediaRecorder.setOrientationHint(" + mOrientation + ")");
            if (mMediaRecorder != null) {
                mMediaRecorder.setAuthor( 0);
                mMediaRecorder.setOrientationHint(mOrientation);
            }
            if (mMediaRecorder != null) {
                try {
                    mMediaRecorder.prepare();
                } catch (IOException e) {
                    Log.secE(CommonEngine.class.getSimpleName(), e.toString());
                    releaseMediaRecorder();
                    this.scheduleStopVideoRecording();
                    this.scheduleStartPreview();
                    this.scheduleStartDualPreview();
                    mErrorMessageHandler.sendEmptyMessage(-4);
                }
            }
            mMediaRecorderRecording = false;
        }
    }

    public boolean isMediaRecorderRecording() {
        return mMediaRecorderRecording;
    }

    /**
     * Each of these queries only looks at queued request codes or the current state, so the
     * answers change as the queue drains.
     */
    public boolean isSwitchToCamcorderPreview() {
        return this.mRequestQueue.isFirstRequest(33);
    }

    public boolean isSwitchToCameraPreview() {
        return this.mRequestQueue.isFirstRequest(32);
    }

    public boolean isPrepareRecording() {
        // True when the request 101 that schedulePrepareVideoRecording queues, or a 102, is first
        // in the queue.
        return this.mRequestQueue.isFirstRequest(101) || this.mRequestQueue.isFirstRequest(102);
    }

    public boolean isRecorderStarting() {
        return this.mRequestQueue.searchRequest(102)
                || mRequestQueue.searchRequest(105)
                || mRequestQueue.searchRequest(101);
    }

    public boolean isRecording() {
        // True while a 102 request is still pending or the current state is 5.
        return mRequestQueue.searchRequest(102)
                || isCurrentState(5);
    }

    public boolean isRecorderStopting() {
        return this.mRequestQueue.searchRequest(105);
    }

    /**
     * Rewrites the temp file in place using the configured slow-motion factor. An IOException is
     * only printed, and processing time is logged either way.
     */
    private void makeVideoFileSlow() {
        int speed_type = mCameraSettings.getSlowMotionFactor();
        Log.secV(CommonEngine.class.getSimpleName(), "The slowmode will be processed with speed type[" + speed_type + "]");
        long tTime = System.currentTimeMillis();
        Mp4SlowMotionMaker ms = new Mp4SlowMotionMaker();
        try {
            ms.makeMp4Slow(getTempFileName(), speed_type);
        } catch (IOException e) {
            e.printStackTrace();
        }
        tTime = System.currentTimeMillis() - tTime;
        Log.secV(CommonEngine.class.getSimpleName(), "Slow mode processing time: " + tTime + "ms");
    }

    /**
     * Error code 1 cancels the recording, restarts both previews and tells the activity; it then
     * falls through to send error -4. Code 2 stops the recording and plays the stop sound, then
     * returns without sending -4. Any other code only sends -4.
     */
    public void onError(SecMediaRecorder mr, int what, int extra) {
        Log.secE(CommonEngine.class.getSimpleName(), "onError");
        if (what == 1) {
            Log.secE(CommonEngine.class.getSimpleName(), "MEDIA_RECORDER_ERROR_UNKNOWN");
            scheduleCancelVideoRecording();
            scheduleStartPreview();
            scheduleStartDualPreview();
            mActivityContext.finishRecordingWithError();
        } else if (what == 2) { // MEDIA_RECORDER_ERROR_BUFFER_OVERFLOW
        	Log.secE(CommonEngine.class.getSimpleName(), "MEDIA_RECORDER_ERROR_BUFFER_OVERFLOW");
            mActivityContext.finishOnError(-6);
            this.scheduleStopVideoRecording();
            mActivityContext.setResizeHandleDragVibration(true);
            this.scheduleCamcorderRecordingStopSound();
            return;
        }
        mErrorMessageHandler.sendEmptyMessage(-4);
    }

    public void onInfo(SecMediaRecorder mr, int what, int extra)
    {
        if (what == 800)
        {
            Log.secE(CommonEngine.class.getSimpleName(), "onInfo - MEDIA_RECORDER_INFO_MAX_DURATION_REACHED");
            // The static flag drops this event while a stop is already in progress, so the clip is
            // not stopped twice.
            if (m_bIsRecordingThreadStopping == true) {
                Log.secE(CommonEngine.class.getSimpleName(), "onInfo - already stopping so returned.");
                return;
            }
            mActivityContext.handleRecordingTimerElapsed();
            // Non-cinepic recording with dual mode 0 gets the normal toast and dual mode 1 gets
            // the dual toast. Cinepic recording with dual mode 0 shows none.
            if ((!mActivityContext.isCinepicRecording()) && (mCameraSettings.getDualMode() == 0)) {
                CameraToast.makeText(mActivityContext, R.string.video_reach_size_limit, 2).show();
            } else if (mCameraSettings.getDualMode() == 1) {
				CameraToast.makeText(mActivityContext, R.string.dual_video_reach_size_limit, 2).show();
			}
            // Non-cinepic recording stops synchronously right here, while cinepic recording only
            // notifies the activity.
            if (!mActivityContext.isCinepicRecording()) {
                doStopVideoRecordingSync();
            } else {
                mActivityContext.onVideoRecordingStop();
            }
        }
        else if (what == 801)
        {
            Log.secE(CommonEngine.class.getSimpleName(), "onInfo - MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED");
            // A pending request 5 is removed before preview is rescheduled, so it does not run
            // after the recorder has already stopped on its size limit.
            if (mRequestQueue.searchRequest(5)) {
                mRequestQueue.removeRequest(5);
            }
            mActivityContext.onVideoRecordingStop();
            scheduleStartPreview();
            CameraToast.makeText(mActivityContext, R.string.video_reach_size_limit, 2).show();
        }
        else if (what == 900) {
            // The masking treats the int as unsigned: an extra of -1 becomes 4294967295 instead of
            // a negative length.
            mVideoFileLengthInByte = (extra & 0xFFFFFFFFL);
        } else if (what == 901) {
            mVideoRecordingTimeInMiliSecond = extra;
            if (mCameraSettings.isCamcorderSlowMotionEnabled()) {
                Log.secV(CommonEngine.class.getSimpleName(), "onInfo - MEDIA_RECORDER_INFO_DURATION_PROGRESS "+extra );
                // In slow motion the reported time is scaled by the timescale. For example, an
                // extra of 2000 with a timescale of 4 stores 8000 ms, which
                // getVideoRecordingTimeInSecond reports as 8.
                mVideoRecordingTimeInMiliSecond = (extra * this.mCameraSettings.getSlowMotionTimescale());
            }
        }
    }

    /**
     * An intent duration limit in seconds wins outright and is not clamped to the remaining time.
     * Without it, the limit depends on dual mode, resolution, cinepic and slow motion, and is then
     * clamped to the remaining recording time.
     */
    private void readVideoPreferences() {
        Intent intent = mActivityContext.getIntent();
        mMaxVideoDurationInMs = 0;
        if (intent.hasExtra("android.intent.extra.durationLimit")) {
            int seconds = intent.getIntExtra("android.intent.extra.durationLimit", 0);
            mMaxVideoDurationInMs = seconds * 1000;
        } else {
            int nRemainTime = mActivityContext.getRemainTime();
            nRemainTime *= 1000;
            if (mCameraSettings.getDualMode() == 1) {
                if (mActivityContext.getCameraSettings().getCamcorderResolution() == 13) {
                    mMaxVideoDurationInMs = 90*60*1000;
                } else {
                    mMaxVideoDurationInMs = 10 * 60 * 1000;
                }
            } else {
                if (!mActivityContext.isCinepicRecording() && mActivityContext.getCameraSettings()
                        .getCamcorderResolution() == 40) {
                    mMaxVideoDurationInMs = 90 * 60 * 1000;
                } else {
                    if (mActivityContext.isCinepicRecording()) {
                        mMaxVideoDurationInMs = 5000;
                    } else {
                        mMaxVideoDurationInMs = mCameraSettings.getCamcorderVideoDurationInMS();
                        if (mCameraSettings.isCamcorderSlowMotionEnabled()) {
                            // Slow-motion speeds 0, 1 and 2 divide the base duration by 2, 4 and
                            // 8, and any other speed leaves it unchanged. For example, 600000 ms
                            // at speed 1 becomes 150000 ms.
                            switch (mActivityContext.getCameraSettings().getSlowMotionSpeed()) {
                                case 0:
                                    mMaxVideoDurationInMs /= 2;
                                    break;
                                case 1:
                                    mMaxVideoDurationInMs /= 4;
                                    break;
                                case 2:
                                    mMaxVideoDurationInMs /= 8;
                                    break;
                            }
                        }
                    }
                }
            }
            // getRemainTime is in seconds and was converted above, so a remaining 100 s clamps
            // 150000 ms down to 100000 ms.
            if (mMaxVideoDurationInMs > nRemainTime) {
                Log.secV(CommonEngine.class.getSimpleName(), "mMaxVideoDurationInMs(" + mMaxVideoDurationInMs + ") > nRemainTime(" + nRemainTime + ")");
                mMaxVideoDurationInMs = nRemainTime;
            }
        }
        // Always rebuilds the inner profile, even when getCamcorderInnerProfile had one cached.
        loadInnerProfile();
    }

    private void loadInnerProfile() {
        int videoQuality = mCameraSettings.getCamcorderQuality();
        mInnerProfile = new MediaRecorderProfile(this.mActivityContext, videoQuality);
    }

    /**
     * Expects mCurrentVideoValues to be filled before each call whenever recording went to a file
     * of its own, because it is cleared at the end. The early return on a null filename leaves it
     * untouched.
     */
    private void registerVideo()
    {
        try {
        Log.secV(CommonEngine.class.getSimpleName(), "registerVideo");

        // With no caller descriptor the clip was written to mCurrentVideoFilename and is inserted
        // into the media store. With a descriptor, the caller's URI in mLastContentUri is reported
        // instead.
        if (mCameraVideoFileDescriptor == null) {
            if (mCurrentVideoFilename == null) {
                Log.secE(CommonEngine.class.getSimpleName(), "mCurrentVideoFilename NULL");
                return;
            }
            Uri videoTable = Uri.parse("content://media/external/video/media");
            mCurrentVideoValues.put("_size", new File(mCurrentVideoFilename).length());
            int resolutionId = mCameraSettings.getCamcorderResolution();
            // Cinepic clips record the fixed "800x450" resolution string, and dual mode 1 uses
            // mBraraTixResolution instead of any resolution id.
            if (mActivityContext.isCinepicRecording()) {
                resolutionId = CameraResolution.getResolutionID("800x450");
            }
            if (mCameraSettings.getDualMode() == 1) {
                mCurrentVideoValues.put("resolution", mBraraTixResolution);
            } else {
                mCurrentVideoValues.put("resolution", CameraResolution.getResolutionString(resolutionId));
            }

            MediaMetadataRetriever metadataRetriver = new MediaMetadataRetriever();
            try {
                metadataRetriver.setDataSource(mCurrentVideoFilename);
                // The metadata value for key 9 is stored as the duration. If setDataSource rejects
                // the file, the elapsed time from onInfo 901 is used instead, and the retriever is
                // released either way.
                mCurrentVideoValues.put("duration", metadataRetriver.extractMetadata(9));
            } catch (IllegalArgumentException ex) {
                Log.secE(CommonEngine.class.getSimpleName(), "setDataSource failed");
                mCurrentVideoValues.put("duration", Long.valueOf(mVideoRecordingTimeInMiliSecond));
            } finally {
                metadataRetriver.release();
            }
            try
            {
                // Cinepic clips are not inserted, so the activity receives a null URI.
                if (mActivityContext.isCinepicRecording()) {
                    mActivityContext.onVideoStoringCompleted(null);
                } else {
                    mLastContentUri = mContentResolver.insert(videoTable, mCurrentVideoValues);
                    mActivityContext.onVideoStoringCompleted(mLastContentUri);
                }
            } catch (SQLiteFullException ex) {
                Log.secE(CommonEngine.class.getSimpleName(), "Not enough space in database");
                CameraToast.makeText(mActivityContext, R.string.low_database_storage_view_text, 0).show();
            } catch (UnsupportedOperationException | IllegalStateException ex) {
                Log.secE(CommonEngine.class.getSimpleName(), "insert failed");
                // When the insert fails, a scan-file broadcast asks the media scanner to index the
                // file on its own before failure is reported.
                mActivityContext.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(new File(mCurrentVideoFilename))));
                mActivityContext.onVideoStoringFailed();
            }
        } else {
        	try
            {
                mActivityContext.onVideoStoringCompleted(mLastContentUri);
            } catch (SQLiteFullException ex) {
                Log.secE(CommonEngine.class.getSimpleName(), "Not enough space in database");
                CameraToast.makeText(mActivityContext, R.string.low_database_storage_view_text, 0).show();
            } catch (UnsupportedOperationException ex) {
                Log.secE(CommonEngine.class.getSimpleName(), "insert failed");
                mActivityContext.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", mLastContentUri));
                mActivityContext.onVideoStoringFailed();
            }
        }
        mCurrentVideoValues = null;
        } catch (Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }

    /**
     * The empty-file cleanup runs before reset and release. Both listeners are cleared first so
     * that no callback reaches this object after release.
     */
    public void releaseMediaRecorder()
    {
        Log.secV(CommonEngine.class.getSimpleName(), "Releasing media recorder.");
        if (mMediaRecorder != null) {
            cleanupEmptyFile();
            if ((mCameraSettings.getDualMode() == 1) || mCameraSettings.isSingleEffect()) {
                mMediaRecorder.unregisterRecordingSurface(this.mCameraDevice);
            }
            mMediaRecorder.setOnErrorListener(null);
            mMediaRecorder.setOnInfoListener(null);
            mMediaRecorder.reset();
            mMediaRecorder.release();
            mMediaRecorder = null;
            // Clearing the cached profile forces getCamcorderProfile to re-read the settings next
            // time; mInnerProfile is kept.
            mProfile = null;
        }
        // The camera is locked again even when no recorder existed, which balances the unlock done
        // in initializeRecorder.
        if (mCameraDevice != null) {
            mCameraDevice.lock();
        }
    }

    /**
     * Moves the temp recording to its final name when one is set; a failed rename is only logged
     * and the temp file stays where it is.
     */
    private void renameTempFile() {
        if (mCameraVideoFilename != null) {
            File from = new File(getTempFileName());
            File to = new File(mCameraVideoFilename);
            boolean result = from.renameTo(to);
            if (!result) {
                Log.secE(CommonEngine.class.getSimpleName(),"Failed to rename temp file.");
            }
        }
    }

    /**
     * Half the width difference between the best 16:9 and the best 4:3 preview sizes. For example,
     * widths of 1920 and 1440 give 240, which is also the default when either size or the
     * parameters are missing.
     */
    public int getDualHandlerOffset() {
        int offset = 240;
        if (mParameters != null) {
            List<SecCamera.Size> previewSizes = mParameters.getSupportedPreviewSizes();
            if (previewSizes == null) {
                Log.secV(CommonEngine.class.getSimpleName(), "supported preview size is null");
            } else {
                SecCamera.Size widePreviewSize = Util.getOptimalPreviewSize(mActivityContext,
                        previewSizes, 1.7777777777777777d);
                SecCamera.Size normalPreviewSize = Util.getOptimalPreviewSize(mActivityContext,
                        previewSizes, 1.3333333333333333d);
                if (widePreviewSize != null && normalPreviewSize != null) {
                    offset = (widePreviewSize.width - normalPreviewSize.width) / 2;
                }
            }
        }
        return offset;
    }

    public void scheduleCancelVideoRecording()
    {
        Log.secV(CommonEngine.class.getSimpleName(), "scheduleCancelVideoRecording");
        // No duplicate check, so repeated calls queue repeated cancel requests.
        this.mRequestQueue.addRequest(CeRequest.obtainCeRequest(106, null));
    }

    public void schedulePauseVideoRecording()
    {
        Log.secV(CommonEngine.class.getSimpleName(), "schedulePauseVideoRecording");
        this.mRequestQueue.addRequest(CeRequest.obtainCeRequest(103, null));
    }

    public void schedulePrepareVideoRecording()
    {
        Log.secV(CommonEngine.class.getSimpleName(), "schedulePrepareVideoRecording");
        // Only one prepare request is kept pending, unlike the pause, resume and cancel requests,
        // which are queued every time.
        if (!this.mRequestQueue.searchRequest(101))
            this.mRequestQueue.addRequest(CeRequest.obtainCeRequest(101, null));
    }

    public void scheduleResumeVideoRecording()
    {
        Log.secV(CommonEngine.class.getSimpleName(), "scheduleResumeVideoRecording");
        this.mRequestQueue.addRequest(CeRequest.obtainCeRequest(104, null));
    }
}
