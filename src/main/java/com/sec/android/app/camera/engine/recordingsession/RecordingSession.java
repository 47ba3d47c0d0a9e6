/*
 * Drives one video recording through a MediaRecorder. It takes its settings from a
 * MediaRecorderProfile and from the DbInfo, FileInfo and SettingInfo objects that a
 * SessionContainer supplies. A caller sets the profile first, then calls prepareTempVideoFile and
 * then prepareMediaRecorder, because both steps read the profile and the second needs the output
 * file that the first picks. While recording, recorder info codes go through a code-to-handler map
 * that tracks file size, duration and track starts, and a main-looper tick runnable turns those
 * durations into per-second ticks and storage checks. When the recorder rolls over to a new output
 * file, mNextDbInfo is copied into mDbInfo. Finishing calls registerVideo, which writes SEF data,
 * renames the temp file, inserts a DB row and waits briefly for the media scan.
 */
package com.sec.android.app.camera.engine.recordingsession;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteFullException;
import android.location.Location;
import android.media.AudioDeviceInfo;
import android.media.MediaRecorder;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;
import android.util.Pair;
import android.view.Surface;

import com.samsung.android.media.SemMediaResourceHelper;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.util.DatabaseUtil;
import com.sec.android.app.camera.util.PerformanceLog;
import com.sec.android.app.camera.util.RecordingUtil;
import com.sec.android.app.camera.util.StorageUtils;
import com.sec.android.app.camera.util.StringEncryptor;
import com.sec.android.app.camera.util.Util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import exception.RecordingException;

import app.feature2.CameraFeature;
import feature.FeatureChecker;

/**
 * Registers itself with the recorder as both info and error listener in prepareMediaRecorder, so
 * onInfo and onError below get every recorder event.
 */
class RecordingSession implements MediaRecorder.OnInfoListener, MediaRecorder.OnErrorListener {
    private static final String TAG = "RecordingSession";

    /**
     * Tick runnable period in ms; times 5 it also gives the 500 ms duration-report interval passed
     * to the recorder.
     */
    private static final int CHECK_RECORDING_TICK_TIME_INTERVAL = 100;
    /**
     * Free storage is checked only when the current file's elapsed whole seconds are a multiple of
     * this value.
     */
    private static final int CHECK_REMAINING_STORAGE_INTERVAL = 5;
    /**
     * Upper bound in ms that insertToDb waits for the media scan callback.
     */
    private static final int LATCH_TIMEOUT = 1000;
    /**
     * Number of track-start events (code 905) that must arrive before the listener hears
     * onTrackStarted, chosen by whether the profile disables audio.
     */
    private static final int PENDING_TRACK_COUNT_VIDEO_ONLY = 1;
    private static final int PENDING_TRACK_COUNT_AUDIO_VIDEO = 2;

    private final Context mContext;
    private final Surface mSurface;
    private final SessionEventListener mSessionEventListener;

    /**
     * Describes the file being written now; it is overwritten from mNextDbInfo when the recorder
     * switches to its next output file.
     */
    private final DbInfo mDbInfo;
    /**
     * Filled only when the file size approaches its limit, then handed to the recorder as the next
     * output file.
     */
    private final DbInfo mNextDbInfo;
    private final FileInfo mFileInfo;
    private final SettingInfo mSettingInfo;
    private final MediaRecorder mMediaRecorder;

    /**
     * Runs the tick runnable on the main thread, so the tick callbacks to the listener arrive
     * there.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mIsMainSession = false;
    private Uri mMpUri = null;
    /**
     * Replaced by a fresh latch on each insertToDb that needs a scan, and counted down by
     * onMediaScanCompleted.
     */
    private CountDownLatch mMediaScanWaitingLatch = new CountDownLatch(1);
    /**
     * Counts down on each track-start event; zero means all expected tracks have started, which
     * isStopRecordingAvailable reports.
     */
    private final AtomicInteger mPendingTrackCount = new AtomicInteger(PENDING_TRACK_COUNT_AUDIO_VIDEO);
    /**
     * Filled once by the constructor; onInfo looks up the recorder's "what" code here.
     */
    private final HashMap<Integer, OnInfoEventHandler> mOnInfoHandlerMap = new HashMap<>();
    private MediaRecorderProfile.Profile mMediaRecorderProfile;
    private HandlerThread mCleanupFileHandlerThread;
    private Handler mCleanupFileHandler;
    /**
     * Raised asynchronously by the resource-helper listener; prepareMediaRecorder turns it into
     * error code 8, and reset clears it.
     */
    private boolean mIsVideoCapacityError = false;
    private SemMediaResourceHelper mSemMediaResourceHelper = null;

    /**
     * Ignores capacity errors from other processes by comparing the reported pid with this
     * process's pid.
     */
    private final SemMediaResourceHelper.VideoCapacityErrorListener mMediaResourceVideoCapacityListener = info -> {
        if (info != null && android.os.Process.myPid() == info.getPid()) {
            Log.e(TAG, "onVideoCapacityError Width: " + info.getVideoWidth()
                    + " Height: " + info.getVideoHeight()
                    + " getResourceType: " + info.getResourceType()
                    + " isSecured: " + info.isSecured()
                    + " getPid: " + info.getPid()
                    + " getClientId: " + info.getClientId()
                    + " getCodecState: " + info.getCodecState()
                    + " getVideoFrameRate: " + info.getVideoFrameRate()
                    + " isEncoder: " + info.isEncoder());
            mIsVideoCapacityError = true;
        }
    };

    /**
     * Builds a SessionContainer from the same builder and delegates to the two-argument
     * constructor.
     */
    public RecordingSession(Builder builder) {
        this(new SessionContainer(builder), builder);
    }

    /**
     * Takes context, surface and listener from the builder, and the info objects and MediaRecorder
     * from the container. It then fills the info-event map, so onInfo can dispatch as soon as the
     * recorder reports.
     */
    public RecordingSession(SessionContainer container, Builder builder) {
        mContext = Builder.getContext(builder);
        mSurface = Builder.getSurface(builder);
        mSessionEventListener = Builder.getSessionEventListener(builder);
        mDbInfo = container.getDbInfo();
        mNextDbInfo = container.getNextDbInfo();
        mFileInfo = container.getFileInfo();
        mSettingInfo = container.getSettingInfo();
        mMediaRecorder = container.getMediaRecorder();
        initializeOnInfoEventMap();
    }

    @FunctionalInterface
    public interface OnInfoEventHandler {
        void handleOnInfoEvent(int extra);
    }

    /**
     * Collects the inputs for a session; unless their setters are called, the listener,
     * save-as-previewed value, storage and preview flag stay at null, 0, 0 and false.
     */
    public static class Builder {
        final Resolution mResolution;
        private final Context mContext;
        private final Surface mSurface;
        private SessionEventListener mListener;
        int mSaveAsPreviewed;
        int mStorage;
        boolean mIsPreviewRecording;

        private Builder(Context context, Surface surface, Resolution resolution) {
            mContext = context;
            mSurface = surface;
            mResolution = resolution;
        }

        /**
         * Static accessors let the session constructor read the builder's private fields.
         */
        public static Context getContext(Builder builder) {
            return builder.mContext;
        }

        public static Surface getSurface(Builder builder) {
            return builder.mSurface;
        }

        public static SessionEventListener getSessionEventListener(Builder builder) {
            return builder.mListener;
        }

        public static Builder createBuilder(Context context, Surface surface, Resolution resolution) {
            return new Builder(context, surface, resolution);
        }

        public RecordingSession build() {
            return new RecordingSession(this);
        }

        public Builder setPreviewRecording(boolean isPreviewRecording) {
            mIsPreviewRecording = isPreviewRecording;
            return this;
        }

        public Builder setStorage(int storage) {
            mStorage = storage;
            return this;
        }

        public Builder setSaveAsPreviewed(int saveAsPreviewed) {
            mSaveAsPreviewed = saveAsPreviewed;
            return this;
        }

        public Builder setEventListener(SessionEventListener listener) {
            mListener = listener;
            return this;
        }
    }

    /**
     * Picks the recorder flip mode only when the feature is enabled. When saved-as-previewed is 0,
     * mode 3 is used only if the facing changed and the orientation is 90 or 270; otherwise a
     * non-zero saved-as-previewed with facing 1 gives mode 2. For example, prevFacing 0, current
     * facing 1 and orientation 90 give 3. Mode 0 is still passed in the other cases, which
     * replaces any earlier flip.
     */
    public void updatesVideoFlipMode(int prevFacing) {
        if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_SAVE_AS_FLIPPED_IN_MEDIA_RECORDER)) {
            int flipMode = 0;
            if (mSettingInfo.getSavedAsPreviewed() == 0) {
                if (prevFacing != mSettingInfo.getFacing()
                        && (mFileInfo.getOrientation() == 90 || mFileInfo.getOrientation() == 270)) {
                    flipMode = 3;
                }
            } else {
                if (getRecordingFacing() == 1) {
                    flipMode = 2;
                }
            }
            mMediaRecorder.semSetVideoFlip(flipMode);
        }
    }

    /**
     * Toggles the stored facing: 0 becomes 1, and any other value becomes 0. Passing the facing
     * from before the toggle lets updatesVideoFlipMode see that it changed.
     */
    public void switchFacing(int currentFacing) {
      setRecordingFacing(getRecordingFacing() == 0 ? 1 : 0);
      updatesVideoFlipMode(currentFacing);
    }

    /**
     * A null location leaves the recorder's location untouched; coordinates are narrowed to float
     * as setLocation requires.
     */
    public void updateLocationInfo(Location location) {
        if (location != null) {
            mMediaRecorder.setLocation((float) location.getLatitude(), (float) location.getLongitude());
        }
    }

    /**
     * Keeps the orientation in FileInfo too, because updatesVideoFlipMode reads it from there.
     */
    public void updateOrientationHint(int orientation) {
        mFileInfo.setOrientation(orientation);
        mMediaRecorder.setOrientationHint(orientation);
    }

    /**
     * The device is stored even if the recorder rejects it, so prepareMediaRecorder applies it
     * again later.
     */
    public void setPreferredDevice(AudioDeviceInfo device) {
        Log.i(TAG, "setPreferredDevice : " + device);
        mSettingInfo.setPreferredDevice(device);
        try {
            mMediaRecorder.setPreferredDevice(device);
        } catch (RuntimeException ex) {
            Log.w(TAG, "Exception : " + ex.getMessage());
        }
    }

    /**
     * Builds the final path from a new video title, the given name and ".mp4" on the current
     * storage; insertToDb renames the temp file to it.
     */
    public void setFileName(String filename) {
        String title = RecordingUtil.getNewVideoTitle() + filename + ".mp4";
        mDbInfo.setFileName(RecordingUtil.createNewVideoPath(mSettingInfo.getStorage(), title));
    }

    /**
     * Same as setFileName, but for the file that follows an output-file rollover.
     */
    public void setNextFileName(String filename) {
        String title = RecordingUtil.getNewVideoTitle() + filename + ".mp4";
        mNextDbInfo.setFileName(RecordingUtil.createNewVideoPath(mSettingInfo.getStorage(), title));
    }

    public boolean isMainSession() {
        return mIsMainSession;
    }

    public void setMainSession(boolean isMainSessionSession) {
        mIsMainSession = isMainSessionSession;
    }

    public Resolution getResolution() {
        return mSettingInfo.getResolution();
    }

    public int getExtra() {
        return mSettingInfo.getExtra();
    }

    public int getCameraId() {
        return mSettingInfo.getCameraId();
    }

    public void setCameraId(int id) {
        mSettingInfo.setCameraId(id);
    }

    public void setRecordingFacing(int facing) {
        mSettingInfo.setFacing(facing);
    }

    /**
     * -1 means no limit, so the limited flag becomes false, yet -1 is still stored and later
     * passed to setMaxDuration.
     */
    public void setMaxRecordingDuration(int duration) {
        mFileInfo.setMaxDurationLimited(duration != -1);
        mFileInfo.setMaxDurationInMs(duration);
    }

    public void setMaxVideoFileSize(long maxVideoFileSize) {
        mFileInfo.setMaxFileSize(maxVideoFileSize);
    }

    public Surface getSurface() {
        return mSurface;
    }

    public int getRecordingOrientation() {
        return mFileInfo.getOrientation();
    }

    public int getRecordingFacing() {
        return mSettingInfo.getFacing();
    }

    public long getTotalRecordingDurationInMs() {
        return mFileInfo.getTotalDurationInMs();
    }

    public boolean isPreviewRecording() { return mSettingInfo.isPreviewRecording(); }

    public boolean isMaxDurationLimited() {
        return mFileInfo.isMaxDurationLimited();
    }

    public int getMaxRecordingDurationInMs() {
        return mFileInfo.getMaxDurationInMs();
    }

    public MediaRecorderProfile.Profile getMediaRecorderProfile() {
        return mMediaRecorderProfile;
    }

    /**
     * The profile must be non-null, since its hashCode is logged immediately.
     */
    public void setMediaRecorderProfile(MediaRecorderProfile.Profile mediaRecorderProfile) {
        mMediaRecorderProfile = mediaRecorderProfile;
        Log.v(TAG, "setMediaRecorderProfile mMediaRecorderProfile : " +  mMediaRecorderProfile.hashCode());
    }

    public boolean isStopRecordingAvailable() {
        return mPendingTrackCount.get() == 0;
    }

    public void setShutterSoundEnabled(boolean enabled) {
        mSettingInfo.setShutterSoundEnabled(enabled);
    }

    public void startRecording() {
        mMediaRecorder.start();
    }

    public void pauseRecording() {
        mMediaRecorder.pause();
    }

    public void resumeRecording() {
        mMediaRecorder.resume();
    }

    /**
     * The tick timer is stopped after the recorder, so no tick follows the stop.
     */
    public void stopRecording() {
        mMediaRecorder.stop();
        stopTimer();
    }

    /**
     * Temp files are deleted on the cleanup thread only when the feature is on and
     * startCleanupFileHandlerThread has run; otherwise they are deleted right away. The resource
     * helper is released afterwards in either case.
     */
    public void releaseMediaRecorder() {
        Log.i(TAG, "Release MediaRecorder : Start");
        mMediaRecorder.release();
        if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_CLEAN_UP_TEMP_FILE_ON_BACKGROUND) && mCleanupFileHandlerThread != null
                && mCleanupFileHandler != null) {
            cleanupTempFilesOnBackGround();
        } else {
            cleanupTempFile();
        }
        releaseMediaResourceHelper();
        Log.i(TAG, "Release MediaRecorder : End");
    }

    /**
     * Deletes the temp files of both the current and the next file info; a null name is skipped.
     */
    public void cleanupTempFile() {
        Log.i(TAG, "cleanupTempFile");

        Optional.ofNullable(mDbInfo.getTempFileName()).ifPresent(Util::deleteFileAsync);
        Optional.ofNullable(mNextDbInfo.getTempFileName()).ifPresent(Util::deleteFileAsync);
    }

    /**
     * Sets up the recorder in the order MediaRecorder requires: sources first, then output format,
     * then size, rates and encoders, and only then the input surface and prepare. Setup failures
     * become RecordingException 2. A capacity error reported by the resource helper becomes 8,
     * whether prepare failed or succeeded.
     */
    public void prepareMediaRecorder() {
        PerformanceLog.log("ShootingMode - PrepareMediaRecorder", true);
        createMediaResourceHelper();
        // Resets the expected track-start count, because a previous recording may have left it at
        // 0.
        mPendingTrackCount.set(mMediaRecorderProfile.isAudioEncodingDisabled()
                ?   PENDING_TRACK_COUNT_VIDEO_ONLY : PENDING_TRACK_COUNT_AUDIO_VIDEO);

        setMediaRecorderOutputFile();
        mMediaRecorder.setOnErrorListener(this);
        mMediaRecorder.setOnInfoListener(this);
        try {
            mMediaRecorder.setMaxFileSize(mFileInfo.getMaxFileSize());
        } catch (IllegalArgumentException ex) {
            Log.e(TAG, "setMaxFileSize failed (maxFileSize: " + mFileInfo.getMaxFileSize() + ")");
            throw new RecordingException(2);
        }
        mMediaRecorder.semSetAuthor(0);
        mMediaRecorder.semSetRecordingMode(mMediaRecorderProfile.getRecordingMode());
        mMediaRecorder.semSetShutterSoundEnabled(mSettingInfo.isShutterSoundEnabled());
        mMediaRecorder.setVideoSource(mMediaRecorderProfile.getVideoSource());

        if (!mMediaRecorderProfile.isAudioEncodingDisabled()) {
            try {
                mMediaRecorder.setAudioSource(mMediaRecorderProfile.getAudioSource());
            } catch (RuntimeException ex) {
                Log.e(TAG, "setAudioSource failed.");
                throw new RecordingException(2);
            }
        }

        Log.i(TAG, "prepareMediaRecorder setPreferredDevice : " + mSettingInfo.getPreferredDevice());
        mMediaRecorder.setPreferredDevice(mSettingInfo.getPreferredDevice());
        // 100 * 5 gives a 500 ms interval between duration reports (info code 901).
        mMediaRecorder.semSetDurationInterval(CHECK_RECORDING_TICK_TIME_INTERVAL * 5);
        // Only 60 fps profiles get an I-frame interval of 1; other rates keep the recorder
        // default.
        if (mMediaRecorderProfile.getVideoFrameRate() == 60) {
            mMediaRecorder.semSetIframeInterval(1);
        }

        mMediaRecorder.semSetFileSizeInterval(mMediaRecorderProfile.getFileSizeInterval(), 0x388);
        mMediaRecorder.setOutputFormat(mMediaRecorderProfile.getOutputFormat());
        mMediaRecorder.setMaxDuration(mFileInfo.getMaxDurationInMs());

        // Flip mode 2 is applied here only under the conditions in isSetFlipModeRequired.
        if (isSetFlipModeRequired(mSettingInfo.getFacing())) {
            mMediaRecorder.semSetVideoFlip(2);
        }
        mMediaRecorder.setVideoFrameRate(mMediaRecorderProfile.getVideoFrameRate());
        // Capture rate is left unset for the recording modes listed in isSuperSlowMotionMode.
        if (!isSuperSlowMotionMode(mMediaRecorderProfile.getRecordingMode())) {
            mMediaRecorder.setCaptureRate(mMediaRecorderProfile.getCaptureRate());
        }
        mMediaRecorder.setVideoSize(mMediaRecorderProfile.getVideoWidth(), mMediaRecorderProfile.getVideoHeight());
        mMediaRecorder.setVideoEncodingBitRate(mMediaRecorderProfile.getVideoEncodingBitrate());
        mMediaRecorder.setVideoEncoder(mMediaRecorderProfile.getVideoEncoder());
        // Audio bitrate, channels and sampling rate are set even when audio is disabled; only the
        // audio encoder is skipped.
        mMediaRecorder.setAudioEncodingBitRate(mMediaRecorderProfile.getAudioEncodingBitrate());
        mMediaRecorder.setAudioChannels(mMediaRecorderProfile.getAudioChannels());
        mMediaRecorder.setAudioSamplingRate(mMediaRecorderProfile.getAudioSamplingRate());

        if (!mMediaRecorderProfile.isAudioEncodingDisabled()) {
            mMediaRecorder.setAudioEncoder(mMediaRecorderProfile.getAudioEncoder());
        }

        mMediaRecorder.setInputSurface(mSurface);

        // The finally block closes the performance-log span on both success and failure.
        try {
            mMediaRecorder.prepare();
        } catch (IllegalStateException | IOException ex) {
            Log.e(TAG, "mediaRecorder.prepare() : " + ex.getMessage());
            // The capacity flag is checked in the catch block so that a capacity failure gets code
            // 8 instead of the generic 2.
            if (mIsVideoCapacityError) {
                throw new RecordingException(8);
            }
            throw new RecordingException(2);
        } finally {
            PerformanceLog.log("ShootingMode - PrepareMediaRecorder", false);
        }
        // A capacity error can also be flagged during a prepare that did not throw.
        if (mIsVideoCapacityError) {
            throw new RecordingException(8);
        }
    }

    // Recording modes for which the capture rate must not be set
    private boolean isSuperSlowMotionMode(int recordingMode) {
        // Returns true only for the six listed mode values; every other mode keeps the
        // capture-rate call.
        boolean isSuperSlowMotionMode = false;

        switch (recordingMode) {
            case 7:
            case 9:
            case 22:
            case 8:
            case 18:
            case 23:
                isSuperSlowMotionMode = true;
                break;
        }

        return isSuperSlowMotionMode;
    }

    /**
     * Prefers the temp file path, which prepareTempVideoFile sets when no URI is given, over the
     * descriptor set for an attach URI. With neither, it throws code 2.
     */
    private void setMediaRecorderOutputFile() {
        if (mDbInfo.getTempFileName() != null) {
            mMediaRecorder.setOutputFile(mDbInfo.getTempFileName());
        } else if (mDbInfo.getFileDescriptor() != null) {
            mMediaRecorder.setOutputFile(mDbInfo.getFileDescriptor().getFileDescriptor());
        } else {
            Log.e(TAG, "setMediaRecorderOutputFile: Output file is not prepared!");

            throw new RecordingException(2);
        }
    }

    /**
     * Clears any earlier temp files first. A null URI means the recorder writes to a new temp file
     * on storage; otherwise it writes straight into the given content URI.
     */
    public void prepareTempVideoFile(Uri saveUri) {
        cleanupTempFile();
        if (saveUri == null) {
            setTempVideoFile(mDbInfo);
        } else {
            setVideoFileForAttachUri(saveUri);
        }
    }

    /**
     * The name carries the camera id and always ends in ".mp4", while the MIME type follows the
     * profile's output format; this needs mMediaRecorderProfile to be set.
     */
    private void setTempVideoFile(DbInfo dbInfo) {
        String tempFilename = RecordingUtil.getTempVideoTitle() + "_" + mSettingInfo.getCameraId() + ".mp4";
        String tempFilepath = RecordingUtil.createNewVideoPath(mSettingInfo.getStorage(), tempFilename);
        String mimeType = getVideoMimeString(mMediaRecorderProfile.getOutputFormat());

        dbInfo.setTempFileName(tempFilepath);
        dbInfo.setMimeType(mimeType);
    }

    /**
     * Stores the same URI for both content URIs and opens it read-write; failure becomes
     * RecordingException 4.
     */
    private void setVideoFileForAttachUri(Uri uri) {
        try {
            mDbInfo.setContentUriForMp(uri);
            mDbInfo.setContentUriForSecMp(uri);
            mDbInfo.setFileDescriptor(mContext.getContentResolver().openFileDescriptor(uri, "rw"));
        } catch (FileNotFoundException | NullPointerException ex) {
            Log.e(TAG, "file not found:" + ex.getMessage());
            throw new RecordingException(4);
        }
    }

    /**
     * THREE_GPP maps to video/3gpp; every other format maps to video/mp4.
     */
    private String getVideoMimeString(int fileFormat) {
        if (fileFormat == MediaRecorder.OutputFormat.THREE_GPP) {
            return "video/3gpp";
        } else {
            return "video/mp4";
        }
    }

    /**
     * Max-duration and max-size events go straight to the listener. Code 902 stores the file size
     * in KB, masked to unsigned, so an extra of -1 becomes 4294967295. Code 905 counts track
     * starts, code 901 updates the duration, and the two output-file events handle rollover.
     */
    private void initializeOnInfoEventMap() {
        mOnInfoHandlerMap.put(MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED, extra -> Optional.ofNullable(mSessionEventListener).ifPresent(SessionEventListener::onMaxDurationReached));
        mOnInfoHandlerMap.put(MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED, extra -> Optional.ofNullable(mSessionEventListener).ifPresent(SessionEventListener::onMaxFileSizeReached));
        mOnInfoHandlerMap.put(902, extra -> mFileInfo.setCurrentFileSizeInKb(extra & 0xffffffffL));
        mOnInfoHandlerMap.put(905, this::onTrackStarted);
        mOnInfoHandlerMap.put(901, this::onDurationInProgress);
        mOnInfoHandlerMap.put(MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_APPROACHING, extra -> onMaxFileSizeApproaching());
        mOnInfoHandlerMap.put(MediaRecorder.MEDIA_RECORDER_INFO_NEXT_OUTPUT_FILE_STARTED, extra -> onNextOutputFileStarted());
    }

    /**
     * A duration of 0 marks a new file's first report, which starts the tick timer; each later
     * report only updates the current file duration.
     */
    private void onDurationInProgress(int currentDuration) {
        if (currentDuration == 0) {
            startRecordingTickTimer();
        }
        mFileInfo.setCurrentFileDurationInMs(currentDuration);
    }

    /**
     * Does nothing if the listener declines, or if the size limit is below 4294967295. Otherwise
     * it creates the next temp file and hands it to the recorder. I/O or null failures become code
     * 4, while IllegalStateException is only logged.
     */
    private void onMaxFileSizeApproaching() {
        if (!mSessionEventListener.onMaxFileSizeApproaching()) {
            return;
        }

        if (mFileInfo.getMaxFileSize() < 4294967295L) {
            return;
        }

        try {
            setTempVideoFile(mNextDbInfo);
            mMediaRecorder.setNextOutputFile(new File(mNextDbInfo.getTempFileName()));

            Log.v(TAG, "onMaxFileSizeApproaching: " + StringEncryptor.encrypt(mContext, mNextDbInfo
                    .getTempFileName()));
        } catch (IOException | NullPointerException ex) {
            Log.e(TAG, "onMaxFileSizeApproaching : " + ex.getMessage());
            throw new RecordingException(4);
        } catch (IllegalStateException ex) {
            Log.w(TAG, "onMaxFileSizeApproaching : " + ex.getMessage());
        }
    }

    /**
     * A count already at 0 means a new output file's tracks are starting, so the count is
     * reloaded. For example, with audio and video the count goes 2 to 1 to 0 and notifies the
     * listener. The next file's first 905 reloads it to 2 and drops it to 1, and the second 905
     * notifies again.
     */
    private void onTrackStarted(int extra) {
        if (mPendingTrackCount.get() == 0) {
            Log.i(TAG, "onTrackStarted: next output file started.");
            mPendingTrackCount.set(mMediaRecorderProfile.isAudioEncodingDisabled()
                    ? PENDING_TRACK_COUNT_VIDEO_ONLY : PENDING_TRACK_COUNT_AUDIO_VIDEO);
        }
        if (mPendingTrackCount.decrementAndGet() == 0) {
            Optional.ofNullable(mSessionEventListener).ifPresent(SessionEventListener::onTrackStarted);
        }
    }

    /**
     * Callbacks are removed before the timer restarts, so only one tick runnable is queued. The
     * listener is called before mDbInfo is overwritten, so it still sees the finished file.
     */
    private void onNextOutputFileStarted() {
        mHandler.removeCallbacks(mRecordingTickRunnable);
        startRecordingTickTimer();
        mSessionEventListener.onNextOutputFileStarted(this);

        mDbInfo.reset();
        mDbInfo.setTempFileName(mNextDbInfo.getTempFileName());
        mDbInfo.setContentUriForMp(mNextDbInfo.getContentUriForMp());
        mDbInfo.setContentUriForSecMp(mNextDbInfo.getContentUriForSecMp());
        mDbInfo.setMimeType(mNextDbInfo.getMimeType());
        mDbInfo.setFileName(mNextDbInfo.getFileName());
        // Folds the finished file into the running totals. For example, previous 0, current 600000
        // and max 900000 become previous 600000, max 1500000 and current 0.
        mFileInfo.setPreviousDurationInMs(mFileInfo.getPreviousDurationInMs() + mFileInfo.getCurrentFileDurationInMs());
        mFileInfo.setMaxDurationInMs((int) (mFileInfo.getMaxDurationInMs() + mFileInfo.getCurrentFileDurationInMs()));
        mFileInfo.setCurrentFileDurationInMs(0);
    }

    /**
     * Keeps the scanned URI for insertToDb and releases its wait by counting down the latch.
     */
    private void onMediaScanCompleted(String path, Uri uri) {
        Log.d(TAG, "onMediaScanCompleted: " + StringEncryptor.encrypt(mContext, uri + ": " + path));
        mSessionEventListener.onMediaScanCompleted(path, uri);

        mMpUri = uri;
        mMediaScanWaitingLatch.countDown();
    }

    /**
     * A main session reports the current total at once, with size 0, before the first delayed
     * tick.
     */
    private void startRecordingTickTimer() {
        if (isMainSession()) {
            Optional.ofNullable(mSessionEventListener).ifPresent(listener ->
                    listener.onRecordingTick(mFileInfo.getTotalDurationInMs(), 0));
        }
        mHandler.post(mRecordingTickRunnable);
    }

    /**
     * Re-posts itself every 100 ms until stopTimer. The total moves only when the elapsed time
     * gains 1000 ms or crosses a second boundary: a total of 1900 against 2000 updates, but 2000
     * against 2500 does not. The storage check runs only on those updates.
     */
    private final Runnable mRecordingTickRunnable = new Runnable() {
        @Override
        public void run() {
            long currentTime = mFileInfo.getPreviousDurationInMs() + mFileInfo.getCurrentFileDurationInMs();

            if (currentTime - mFileInfo.getTotalDurationInMs() >= 1000
                    || (currentTime / 1000) != (mFileInfo.getTotalDurationInMs() / 1000)) {
                mFileInfo.setTotalDurationInMs(currentTime);

                if (isMainSession()) {
                    Optional.ofNullable(mSessionEventListener).ifPresent(l
                            -> l.onRecordingTick(mFileInfo.getTotalDurationInMs(), mFileInfo.getCurrentFileSizeInKb()));
                }

                if (checkRemainingStorageWhileRecording()) {
                    Log.w(TAG, "No more space : stop recording");
                    Optional.ofNullable(mSessionEventListener).ifPresent(SessionEventListener::onMaxFileSizeReached);
                }
            }

            mHandler.postDelayed(mRecordingTickRunnable, CHECK_RECORDING_TICK_TIME_INTERVAL);
        }
    };

    private void stopTimer() {
        mHandler.removeCallbacks(mRecordingTickRunnable);
    }

    /**
     * requireNonNull cannot fail for a key present in the map, since every stored value is a
     * lambda or method reference. Codes that are not in the map are kept as the extra only when
     * storage is 1.
     */
    @Override
    public void onInfo(MediaRecorder mr, int what, int extra) {
        Log.i(TAG, "onInfo(" + mr + ") - : " + what + "(" + extra + ")");

        if (mOnInfoHandlerMap.containsKey(what)) {
            OnInfoEventHandler handler = mOnInfoHandlerMap.get(what);
            Objects.requireNonNull(handler).handleOnInfoEvent(extra);
        } else if (mSettingInfo.getStorage() == 1) {
            mSettingInfo.setExtra(extra);
        }
    }

    @Override
    public void onError(MediaRecorder mr, int what, int extra) {
        if (what == 1) {
            Optional.ofNullable(mSessionEventListener).ifPresent(SessionEventListener::onError);
        }
    }

    /**
     * Skips the first second, and then any second that is not a multiple of 5: 12000 ms gives 12 %
     * 5 = 2 and returns false, while 15000 ms checks. It returns true only when the storage
     * supports unlimited file size and recording is no longer available on it.
     */
    private boolean checkRemainingStorageWhileRecording() {
        if (mFileInfo.getCurrentFileDurationInMs() / 1000 == 0) {
            return false;
        }

        if (mFileInfo.getCurrentFileDurationInMs() / 1000 % CHECK_REMAINING_STORAGE_INTERVAL != 0) {
            return false;
        }

        if (!StorageUtils.isUnlimitedVideoFileSizeSupported(mSettingInfo.getStorage())) {
            return false;
        }

        return !StorageUtils.isRecordingAvailable(mSettingInfo.getStorage());
    }

    /**
     * For high-speed clips, the date taken is written to the temp file before it is renamed. The
     * pair holds the content URI from the DB insert first and the media-scan URI second.
     */
    public Pair<Uri, Uri> registerVideo(boolean needScan, boolean isHighSpeed) {
        if (isHighSpeed) {
            RecordingUtil.setDateTaken(mDbInfo.getTempFileName());
        }

        addSefData();
        insertToDb(needScan);

        return new Pair<>(mDbInfo.getContentUriForSecMp(), mDbInfo.getContentUriForMp());
    }

    /**
     * The listener fills the SEF holder, which is then written into the temp file; registerVideo
     * calls this before insertToDb renames that file.
     */
    public void addSefData() {
        VideoSefData sefData = new VideoSefData();

        mSessionEventListener.onSefUpdatePrepared(getCameraId(), sefData);
        sefData.insertSefToFile(new File(mDbInfo.getTempFileName()));
    }

    /**
     * Renames the temp file to its final name, inserts a DB row for it, then starts a media scan
     * of the renamed path. mMpUri is cleared first, so without a scan wait the URI becomes
     * whatever the callback has set by then, possibly null. A full database becomes
     * RecordingException 3.
     */
    private void insertToDb(final boolean needScan) {
        final Object sessionId = new Object();
        PerformanceLog.log("Capture - InsertToDbForVideo", sessionId.hashCode(), true);

        ContentValues videoValues = new ContentValues();
        mSessionEventListener.onDbUpdatePrepared(videoValues);

        String recordingType = (mMediaRecorderProfile.getVideoEncoder() == MediaRecorder.VideoEncoder.HEVC) ? "H.265" : "H.264";
        mMpUri = null;

        try {
            RecordingUtil.renameVideoFile(mContext, mDbInfo.getTempFileName(), mDbInfo.getFileName());

            String currentFileName = mDbInfo.getFileName();

            if (needScan) {
                // A fresh latch is needed because the previous scan already counted its latch down
                // to zero.
                mMediaScanWaitingLatch = new CountDownLatch(1);
            }
            mDbInfo.setContentUriForSecMp(
                    DatabaseUtil.insertToDbForVideo(
                            mContext,
                            currentFileName,
                            mDbInfo.getMimeType(),
                            recordingType,
                            mFileInfo.getCurrentFileDurationInMs(),
                            mSettingInfo.getStorage())
            );

            MediaScannerConnection.scanFile(
                    mContext,
                    new String[] {currentFileName},
                    null,
                    this::onMediaScanCompleted
            );
        } catch (SQLiteFullException ex) {
            Log.e(TAG, "Not enough space in database");
            throw new RecordingException(3);
        }

        if (needScan) {
            waitMediaScanCompleted();
        }

        mDbInfo.setContentUriForMp(mMpUri);
        PerformanceLog.log("Capture - InsertToDbForVideo", sessionId.hashCode(), false);
    }

    /**
     * True only when the feature is enabled, facing is 1, saved-as-previewed is non-zero and this
     * is not a preview recording.
     */
    private boolean isSetFlipModeRequired(int facing) {
        if (!FeatureChecker.isEnabled(CameraFeature.SUPPORT_SAVE_AS_FLIPPED_IN_MEDIA_RECORDER)) {
            return false;
        }

        if (facing != 1) {
            return false;
        }

        if (mSettingInfo.getSavedAsPreviewed() == 0) {
            return false;
        } else {
            return !mSettingInfo.isPreviewRecording();
        }
    }

    /**
     * Waits only if the scan has not finished yet. A timeout or interrupt is only logged, so
     * insertToDb may store a null scan URI.
     */
    private void waitMediaScanCompleted() {
        try {
            if (mMediaScanWaitingLatch.getCount() > 0) {
                if (!mMediaScanWaitingLatch.await(LATCH_TIMEOUT, TimeUnit.MILLISECONDS)) {
                    Log.w(TAG, "waitMediaScanCompleted: Waiting for media scan is timed out!");
                }
            }
        } catch (InterruptedException ex) {
            Log.w(TAG, "waitMediaScanCompleted: Interrupted while waiting latch. ");
        }
    }

    public void closeFileDescriptor() {
        Log.i(TAG, "closeFileDescriptor");
        mDbInfo.closeFileDescriptor();
    }

    /**
     * Resets the recorder, stops ticks and deletes temp files, but keeps the file and DB info.
     */
    public void cancelRecording() {
        mMediaRecorder.reset();
        stopTimer();
        cleanupTempFile();
    }

    /**
     * Clears the recorder, temp files, all three info objects and the capacity flag, so the next
     * prepare starts from a clean state.
     */
    public void reset() {
        mMediaRecorder.reset();

        cleanupTempFile();
        mDbInfo.reset();
        mNextDbInfo.reset();
        mFileInfo.reset();

        mIsVideoCapacityError = false;
    }

    /**
     * Creates the helper lazily, once per prepare cycle. If listener registration fails, it is
     * only logged, and no capacity error will be flagged.
     */
    private void createMediaResourceHelper() {
        if (mSemMediaResourceHelper == null) {
            mSemMediaResourceHelper = SemMediaResourceHelper.createInstance(2, false);
            if (mSemMediaResourceHelper != null) {
                try {
                    mSemMediaResourceHelper.setVideoCapacityErrorListener(mMediaResourceVideoCapacityListener);
                } catch (IllegalStateException e) {
                    Log.e(TAG, "IllegalStateException createMediaResourceHelper " + e.getMessage());
                }
            } else {
                Log.e(TAG, "Can not create SemMediaResourceHelper");
            }
        }
    }

    /**
     * Unregisters the listener before releasing; setting the field to null lets the next prepare
     * create a new helper.
     */
    public void releaseMediaResourceHelper() {
       if (mSemMediaResourceHelper != null) {
           try {
               mSemMediaResourceHelper.setVideoCapacityErrorListener(null);
           } catch (IllegalStateException e) {
               Log.e(TAG, "IllegalStateException releaseMediaResourceHelper " + e.getMessage());
           }
           mSemMediaResourceHelper.release();
           mSemMediaResourceHelper = null;
       }
    }

    /**
     * Starts the thread only once; repeated calls reuse it.
     */
    public void startCleanupFileHandlerThread() {
        Log.d(TAG, "startCleanupFileHandlerThread: ");
        if (mCleanupFileHandlerThread == null) {
            mCleanupFileHandlerThread = new HandlerThread("CleanupFileHandlerThread");
            mCleanupFileHandlerThread.start();
            mCleanupFileHandler = new Handler(mCleanupFileHandlerThread.getLooper());
        }
    }

    /**
     * quitSafely lets already-queued cleanup tasks finish before join returns. The fields are
     * cleared in finally, so releaseMediaRecorder then deletes files immediately.
     */
    public void stopCleanupFileHandlerThread() {
        Log.d(TAG, "stopCleanupFileHandlerThread: ");
        if (mCleanupFileHandlerThread != null) {
            mCleanupFileHandlerThread.quitSafely();

            try {
                mCleanupFileHandlerThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } finally {
                mCleanupFileHandlerThread = null;
                mCleanupFileHandler = null;
            }
        }
    }

    /**
     * Requires mCleanupFileHandler to be non-null, which releaseMediaRecorder checks before
     * calling.
     */
    private void cleanupTempFilesOnBackGround() {
        Log.d(TAG, "cleanupTempFilesOnBackGround: ");
        mCleanupFileHandler.post(this::cleanupTempFile);
    }

    /**
     * Callbacks from the session to its owner. The return value of onMaxFileSizeApproaching
     * decides whether a next output file is prepared.
     */
    public interface SessionEventListener {
        void onRecordingTick(long duration, long fileSize);
        void onMaxDurationReached();
        void onError();
        void onMaxFileSizeReached();
        boolean onMaxFileSizeApproaching();
        void onSefUpdatePrepared(int cameraId, Engine.SefDataHolder sefDataHolder);
        void onDbUpdatePrepared(ContentValues videoValues);
        void onMediaScanCompleted(String path, Uri uri);
        void onTrackStarted();
        void onNextOutputFileStarted(RecordingSession currentSession);
    }
}
