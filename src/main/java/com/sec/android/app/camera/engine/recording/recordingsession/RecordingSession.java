/*
 * Drives one video recording through a MediaRecorder. It configures and prepares the recorder from
 * a profile and settings, writes to a temporary file, and turns the recorder's info and error
 * callbacks into SessionEventListener calls. Info codes are dispatched through a map of handlers,
 * which update durations, file size and pending track counts kept in the container's FileInfo and
 * DbInfo objects. A main-thread tick runnable reads those values, and when a size limit nears, a
 * second DbInfo prepares the next output file and is copied into the current one once the recorder
 * switches files. After stopping, registerVideo or saveUsbVideo writes SEF data and renames the
 * temp file, and registerVideo also inserts the file into the media database and scans it. The
 * expected order is: set the profile, file names and limits; call prepareTempVideoFile,
 * prepareMediaRecorder and startRecording; then stopRecording, registration, and reset or
 * releaseMediaRecorder.
 */
package com.sec.android.app.camera.engine.recording.recordingsession;

import error.RecordingError;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteFullException;
import android.location.Location;
import android.media.AudioDeviceInfo;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaRecorder;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;
import android.util.Pair;
import android.util.Size;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.media.SemMediaResourceHelper;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.util.DatabaseUtil;
import com.sec.android.app.camera.util.PerformanceLog;
import com.sec.android.app.camera.util.RecordingUtil;
import com.sec.android.app.camera.util.StorageProvider;
import com.sec.android.app.camera.util.StringEncryptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import app.feature2.CameraFeature;
import feature.FeatureChecker;

class RecordingSession implements MediaRecorder.OnInfoListener, MediaRecorder.OnErrorListener {
    private static final String TAG = "RecordingSession";

    /**
     * Storage is re-checked only when the current file's recorded whole seconds are a non-zero
     * multiple of this value, for example at 5 s, 10 s and 15 s.
     */
    private static final int CHECK_REMAINING_STORAGE_INTERVAL = 5;

    /**
     * Delay in milliseconds between runs of mRecordingTickRunnable; the listener tick itself is
     * sent only when the total duration crosses into a new second.
     */
    private static final int CHECK_RECORDING_TICK_TIME_INTERVAL = 100;

    private static final int PENDING_TRACK_COUNT_VIDEO_ONLY = 1;
    /**
     * Seeds mPendingTrackCount; prepareMediaRecorder replaces it with getTrackNumber() before
     * recording starts.
     */
    private static final int PENDING_TRACK_COUNT_AUDIO_VIDEO = 2;

    /**
     * Passed as the level argument of setVideoEncodingProfileLevel, alongside the profile's
     * encoding profile.
     */
    private static final int VIDEO_ENCODING_LEVEL_AUTO = 0;

    /**
     * Longest wait in milliseconds for the media scan in waitMediaScanCompleted; after a timeout
     * the scanned content Uri stays null.
     */
    private static final int LATCH_TIMEOUT = 1000;

    @NonNull
    private final Context mContext;
    @NonNull
    private final Surface mSurface;
    @NonNull
    private final SessionEventListener mSessionEventListener;
    /**
     * Describes the file being written now: temp path, final name, mime type, descriptor and the
     * content Uris filled in after registration.
     */
    @NonNull
    private final DbInfo mDbInfo;
    /**
     * Filled when the size limit approaches and the listener allows a split;
     * onNextOutputFileStarted copies it into mDbInfo.
     */
    @NonNull
    private final DbInfo mNextDbInfo;
    @NonNull
    private final FileInfo mFileInfo;
    @NonNull
    private final SettingInfo mSettingInfo;
    @NonNull
    private MediaRecorder mMediaRecorder;
    /**
     * Extra encoder inputs created by createSubTrackSurface; each becomes a persistent surface
     * track at prepare time and is released in releaseMediaRecorder.
     */
    @NonNull
    private final List<SubTrackInfo> mSubTrackList = new ArrayList<>();
    /**
     * Main-looper handler on which mRecordingTickRunnable is posted and removed.
     */
    @NonNull
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Only the main session sends onRecordingTick to the listener; other sessions still track
     * durations and check storage.
     */
    private boolean mIsMainSession = false;
    /**
     * Uri reported by the media scan; set in the scan callback and read by insertToDb after the
     * optional wait.
     */
    @Nullable
    private Uri mMpUri = null;
    /**
     * Counted down by onMediaScanCompleted. insertToDb replaces it with a fresh one-count latch
     * before each scan it waits for, so a countdown from an earlier scan cannot release that wait.
     */
    private CountDownLatch mMediaScanWaitingLatch = new CountDownLatch(1);
    private MediaRecorderProfile.Profile mMediaRecorderProfile;
    private static final int DEPTH_MAP_BITRATE = 1000 * 1000;
    private static final String DEFAULT_VIDEO_METADATA = "0, 0, 0, 0, 0";
    /**
     * Camera info string handed to the recorder just before stop; reset to the default after every
     * stop or cancel so the next recording does not inherit it.
     */
    private String mVideoMetadata = DEFAULT_VIDEO_METADATA;

    /**
     * Number of tracks that still have to report their start; zero means every expected track is
     * running, which is what isStopRecordingAvailable checks.
     */
    private final AtomicInteger mPendingTrackCount = new AtomicInteger(PENDING_TRACK_COUNT_AUDIO_VIDEO);

    /**
     * Maps recorder info codes to handlers. It is filled once in the constructor, and onInfo only
     * logs codes that are not in it.
     */
    @NonNull
    private final HashMap<Integer, OnInfoEventHandler> mOnInfoHandlerMap = new HashMap<>();
    /**
     * Optional background thread for deleting temp files; it exists only between
     * startCleanupFileHandlerThread and stopCleanupFileHandlerThread.
     */
    private HandlerThread mCleanupFileHandlerThread;
    private Handler mCleanupFileHandler;

    /**
     * Set by the capacity listener, possibly while prepare is running; prepareMediaRecorder turns
     * it into RecordingError(8), and reset clears it.
     */
    private boolean mIsVideoCapacityError = false;
    private SemMediaResourceHelper mSemMediaResourceHelper = null;
    private final SemMediaResourceHelper.VideoCapacityErrorListener mMediaResourceVideoCapacityListener =
            videoCapacityInfo -> {
                // Only events whose pid matches this process set the flag; capacity errors
                // reported for other processes are ignored.
                if (videoCapacityInfo != null && videoCapacityInfo.getPid() == android.os.Process.myPid()) {
                    Log.e(TAG, "onVideoCapacityError "
                            + "Width: " + videoCapacityInfo.getVideoWidth()
                            + " Height: " + videoCapacityInfo.getVideoHeight()
                            + " getResourceType: " + videoCapacityInfo.getResourceType()
                            + " isSecured: " + videoCapacityInfo.isSecured()
                            + " getPid: " + videoCapacityInfo.getPid()
                            + " getClientId: " + videoCapacityInfo.getClientId()
                            + " getCodecState: " + videoCapacityInfo.getCodecState()
                            + " getVideoFrameRate: " + videoCapacityInfo.getVideoFrameRate()
                            + " isEncoder: " + videoCapacityInfo.isEncoder());
                    mIsVideoCapacityError = true;
                }
            };

    /**
     * Collects constructor inputs: context, surface and resolution are required up front, and the
     * listener, flags and numbers stay null, false or 0 unless a setter is called.
     */
    public static class Builder {
        private final Context mContext;
        private final Surface mSurface;
        final Resolution mResolution;

        private SessionEventListener mListener;
        boolean mIsPreviewRecording;
        int mSaveAsPreviewed;
        int mMaxFps;
        int mStorage;

        private Builder(@NonNull Context context, @NonNull Surface surface, @NonNull Resolution resolution) {
            mContext = context;
            mSurface = surface;
            mResolution = resolution;
        }

        public static Builder createBuilder(@NonNull Context context, @NonNull Surface surface,
                @NonNull Resolution resolution) {
            return new Builder(context, surface, resolution);
        }

        @NonNull
        public RecordingSession build() {
            return new RecordingSession(this);
        }

        public Builder setEventListener(@Nullable SessionEventListener listener) {
            mListener = listener;
            return this;
        }

        public Builder setPreviewRecording(boolean isPreviewRecording) {
            mIsPreviewRecording = isPreviewRecording;
            return this;
        }

        public Builder setMaxFps(int maxFps) {
            mMaxFps = maxFps;
            return this;
        }

        public Builder setSaveAsPreviewed(int type) {
            mSaveAsPreviewed = type;
            return this;
        }

        public Builder setStorage(int storage) {
            mStorage = storage;
            return this;
        }
    }

    public RecordingSession(@NonNull Builder builder) {
        // A SessionContainer is built from the same builder to supply the info objects and the
        // MediaRecorder.
        this(new SessionContainer(builder), builder);
    }

    /**
     * Context, surface and listener come from the builder, while the DbInfo pair, FileInfo,
     * SettingInfo and recorder come from the container; the info-code map is ready before any
     * callback can arrive.
     */
    public RecordingSession(@NonNull SessionContainer container, @NonNull Builder builder) {
        mContext = builder.mContext;
        mSurface = builder.mSurface;
        mSessionEventListener = builder.mListener;

        mDbInfo = container.getDbInfo();
        mNextDbInfo = container.getNextDbInfo();
        mFileInfo = container.getFileInfo();
        mSettingInfo = container.getSettingInfo();
        mMediaRecorder = container.getMediaRecorder();

        initializeOnInfoEventMap();
    }

    private void initializeOnInfoEventMap() {
        mOnInfoHandlerMap.put(800, this::notifyMaxDurationReached);
        mOnInfoHandlerMap.put(801, this::notifyMaxFileSizeReached);
        mOnInfoHandlerMap.put(902, this::onDurationInProgress);
        // The extra is masked with 0xffffffffL so a negative int is read as its unsigned value;
        // for example, extra -1 is stored as 4294967295 KB.
        mOnInfoHandlerMap.put(905, extra -> mFileInfo.setCurrentFileSizeInKb(extra & 0xffffffffL));
        mOnInfoHandlerMap.put(901, this::onTrackStarted);
        mOnInfoHandlerMap.put(802, this::handleMaxFileSizeApproaching);
        mOnInfoHandlerMap.put(803, this::handleNextOutputFileStarted);
        mOnInfoHandlerMap.put(906, this::onTrackChunkInfo);
    }

    /**
     * Adds one encoder track to the recorder, fed by the sub-track's own surface, with a mime type
     * and format derived from its track type.
     */
    private void createPersistentSurfaceTrack(@NonNull SubTrackInfo info) {
        mMediaRecorder.semCreatePersistentSurfaceTrack(getSubTrackMimeString(info), createMediaFormat(info),
                info.getSurface());
    }

    /**
     * The helper is created once and reused by later prepares. If creation fails, only an error is
     * logged, so capacity errors are then never flagged; a failed listener registration is also
     * only logged.
     */
    private void createMediaResourceHelper() {
        if (mSemMediaResourceHelper == null) {
            mSemMediaResourceHelper = SemMediaResourceHelper.createInstance(2, false);
            if (mSemMediaResourceHelper == null) {
                Log.e(TAG, "Can not create SemMediaResourceHelper");
                return;
            }
            try {
                mSemMediaResourceHelper.setVideoCapacityErrorListener(mMediaResourceVideoCapacityListener);
            } catch (IllegalStateException e) {
                Log.e(TAG, "IllegalStateException createMediaResourceHelper " + e.getMessage());
            }
        }
    }

    private static void releaseSurface(@NonNull SubTrackInfo info) {
        info.getSurface().release();
    }

    /**
     * Detaches the listener before releasing the helper, then nulls the field so the next
     * prepareMediaRecorder creates a new helper.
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
     * Metadata tracks get only their size and a marker key; sub and depth-map tracks get a full
     * encoder format.
     */
    private MediaFormat createMediaFormat(@NonNull SubTrackInfo trackInfo) {
        if (trackInfo.getTrackType() == TrackType.TRACK_TYPE_METADATA) {
            return createMetadataMediaFormat(trackInfo);
        }
        return createSubTrackMediaFormat(trackInfo);
    }

    private MediaFormat createMetadataMediaFormat(@NonNull SubTrackInfo info) {
        MediaFormat mediaFormat = new MediaFormat();
        mediaFormat.setInteger(MediaFormat.KEY_WIDTH, info.getSurfaceSize().getWidth());
        mediaFormat.setInteger(MediaFormat.KEY_HEIGHT, info.getSurfaceSize().getHeight());
        // marks the track as portrait video metadata
        mediaFormat.setInteger("sec.writer.portrait-video-meta-track", 1);
        return mediaFormat;
    }

    /**
     * Needs mMediaRecorderProfile to be set. Depth maps use 1,000,000 bps and every other track
     * reuses the main video bitrate, with frame rate from the resolution's max fps, VBR mode and a
     * key frame every second.
     */
    private MediaFormat createSubTrackMediaFormat(@NonNull SubTrackInfo trackInfo) {
        MediaFormat mediaFormat = new MediaFormat();
        int bitrate = trackInfo.getTrackType() == TrackType.TRACK_TYPE_DEPTH_MAP ? DEPTH_MAP_BITRATE
                : mMediaRecorderProfile.getVideoEncodingBitrate();

        mediaFormat.setString(MediaFormat.KEY_MIME, getSubTrackMimeString(trackInfo));
        mediaFormat.setInteger(MediaFormat.KEY_WIDTH, trackInfo.getSurfaceSize().getWidth());
        mediaFormat.setInteger(MediaFormat.KEY_HEIGHT, trackInfo.getSurfaceSize().getHeight());
        mediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, getResolution().getMaxFps());
        mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
        mediaFormat.setInteger(MediaFormat.KEY_BITRATE_MODE, MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_VBR);
        mediaFormat.setFloat(MediaFormat.KEY_I_FRAME_INTERVAL, 1);

        // HLG sub track: HEVC Main10 profile with BT.2020 / HLG colour settings
        if (trackInfo.getTrackType() == TrackType.TRACK_TYPE_SUB && mMediaRecorderProfile.getVideoOption()
                == MediaRecorderProfile.Profile.VideoOption.HLG) {
            mediaFormat.setInteger(MediaFormat.KEY_PROFILE, MediaCodecInfo.CodecProfileLevel.HEVCProfileMain10);
            mediaFormat.setInteger(MediaFormat.KEY_COLOR_STANDARD, MediaFormat.COLOR_STANDARD_BT2020);
            mediaFormat.setInteger(MediaFormat.KEY_COLOR_TRANSFER, MediaFormat.COLOR_TRANSFER_HLG);
            mediaFormat.setInteger(MediaFormat.KEY_COLOR_RANGE, MediaFormat.COLOR_RANGE_LIMITED);
        }

        return mediaFormat;
    }

    /**
     * Metadata tracks use "application/meta". Video tracks use HEVC when the main encoder is HEVC,
     * and AVC for any other encoder value.
     */
    private String getSubTrackMimeString(@NonNull SubTrackInfo trackInfo) {
        if (trackInfo.getTrackType() == TrackType.TRACK_TYPE_METADATA) {
            return "application/meta";
        }
        return mMediaRecorderProfile.getVideoEncoder() == MediaRecorder.VideoEncoder.HEVC
                ? MediaFormat.MIMETYPE_VIDEO_HEVC : MediaFormat.MIMETYPE_VIDEO_AVC;
    }

    /**
     * Tracks expected to report a start: every sub track plus video, plus audio unless it is
     * disabled. For example, 2 sub tracks with audio give 2 + 2 = 4, and without audio they give
     * 3.
     */
    private int getTrackNumber() {
        return  mSubTrackList.size() + (mMediaRecorderProfile.isAudioEncodingDisabled() ? 1 : 2);
    }

    /**
     * Only THREE_GPP maps to the H.263 mime type; every other output format is stored as
     * "video/mp4".
     */
    private String getVideoMimeString(int outputFileFormat) {
        return outputFileFormat ==
                MediaRecorder.OutputFormat.THREE_GPP
                ? MediaFormat.MIMETYPE_VIDEO_H263 : "video/mp4";
    }

    private boolean checkRemainingStorageWhileRecording() {
        // Checked every CHECK_REMAINING_STORAGE_INTERVAL seconds of recording, only on storages that
        // support unlimited video file size. Returns true when recording has to stop.
        if ((mFileInfo.getCurrentFileDurationInMs() / 1000) == 0
                || (mFileInfo.getCurrentFileDurationInMs() / 1000) % CHECK_REMAINING_STORAGE_INTERVAL != 0
                || !RecordingUtil.isUnlimitedVideoFileSizeSupported(mSettingInfo.getStorage())) {
            // Example: at 10,400 ms, 10 % 5 == 0, so storage is queried. At 12,000 ms, 12 % 5 ==
            // 2, and below 1,000 ms the whole second is 0, so both cases skip the query.
            return false;
        }

        return !StorageProvider.isRecordingAvailable(mSettingInfo.getStorage());
    }

    /**
     * Needs the handler from startCleanupFileHandlerThread; releaseMediaRecorder checks that it
     * exists before choosing this path.
     */
    private void cleanupTempFilesOnBackGround() {
        Log.d(TAG, "cleanupTempFilesOnBackGround: ");
        mCleanupFileHandler.post(this::cleanupTempFile);
    }

    /**
     * The temp file is renamed to its final name before the database row and scan are made; a full
     * database ends in RecordingError(3).
     */
    private void insertToDb(boolean isMediaScanWaited) {
        // The object's hash code only pairs the start and end PerformanceLog entries of this call.
        Object dummy = new Object();
        PerformanceLog.log("Capture - InsertToDbForVideo", dummy.hashCode(), true);
        final ContentValues contentValues = new ContentValues();

        mSessionEventListener.onDbUpdatePrepared(contentValues);

        final String videoCodecStr = mMediaRecorderProfile.getVideoEncoder() == MediaRecorder.VideoEncoder.HEVC
                ? "H.265"
                : "H.264";

        // Cleared so that a Uri from an earlier scan is never stored when this scan has not
        // finished yet.
        mMpUri = null;

        try {
            Log.i(TAG, "renameVideoFile: start");
            // The rename must come first, because the insert and the scan both use the final file
            // name.
            RecordingUtil.renameVideoFile(mContext, mDbInfo.getTempFileName(), mDbInfo.getFileName());
            Log.i(TAG, "renameVideoFile: end");
            Uri secMpUri = DatabaseUtil.insertToDbForVideo(mContext, mDbInfo.getFileName(), mDbInfo.getMimeType(),
                    videoCodecStr, mFileInfo.getCurrentFileDurationInMs(), mSettingInfo.getStorage());
            mDbInfo.setContentUriForSecMp(secMpUri);

            if (isMediaScanWaited) {
                // The new latch is made before scanFile starts, so the scan callback counts down
                // the latch this call waits on.
                mMediaScanWaitingLatch = new CountDownLatch(1);
            }
            MediaScannerConnection.scanFile(mContext, new String[] { mDbInfo.getFileName() }, null,
                    (path, uri) -> onMediaScanCompleted(path, uri));
        } catch (SQLiteFullException e) {
            Log.e(TAG, "Not enough space in database");
            throw new RecordingError(3);
        }

        // Waits at most LATCH_TIMEOUT ms. On a timeout mMpUri is still null, and null is stored as
        // the scanned content Uri.
        if (isMediaScanWaited) {
            waitMediaScanCompleted();
        }

        mDbInfo.setContentUriForMp(mMpUri);

        PerformanceLog.log("Capture - InsertToDbForVideo", dummy.hashCode(), false);
    }

    /**
     * Returns true only when all four checks pass: the feature is enabled, facing is 1,
     * savedAsPreviewed is non-zero, and this is not a preview recording. prepareMediaRecorder then
     * sets flip mode 2.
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
        }

        return !mSettingInfo.isPreviewRecording();
    }

    /**
     * Recording modes treated as super slow motion; prepareMediaRecorder skips setCaptureRate for
     * them.
     */
    private boolean isSuperSlowMotionMode(int mode) {
        return mode == 7 || mode == 9
                || mode == 22 || mode == 8
                || mode == 18 || mode == 23;
    }

    @Override
    public void onInfo(MediaRecorder mediaRecorder, int what, int extra) {
        Log.i(TAG, "onInfo(" + mediaRecorder + ") - : " + what + "(" + extra + ")");

        // The containsKey check keeps unmapped codes away from requireNonNull, so they are only
        // logged.
        if (mOnInfoHandlerMap.containsKey(what)) {
            OnInfoEventHandler handler = mOnInfoHandlerMap.get(what);
            Objects.requireNonNull(handler).handleOnInfoEvent(extra);
        }
    }

    /**
     * Stores the current file's duration, which the tick runnable adds to the duration of earlier
     * split files.
     */
    private void onDurationInProgress(int durationMs) {
        if (durationMs == 0) {
            // A duration of 0 marks the start of recording.
            startRecordingTickTimer();
        }
        mFileInfo.setCurrentFileDurationInMs(durationMs);
    }

    private void notifyMaxDurationReached(int value) {
        // The value is unused; a null listener is simply skipped.
        Optional.ofNullable(mSessionEventListener).ifPresent(SessionEventListener::onMaxDurationReached);
    }

    private void notifyMaxFileSizeReached(int value) {
        Optional.ofNullable(mSessionEventListener).ifPresent(SessionEventListener::onMaxFileSizeReached);
    }

    private void handleMaxFileSizeApproaching(int extra) {
        onMaxFileSizeApproaching();
    }

    private void handleNextOutputFileStarted(int extra) {
        onNextOutputFileStarted();
    }

    /**
     * The listener can veto the split by returning false. Otherwise a new temp path is created in
     * mNextDbInfo and handed to the recorder as its next output file.
     */
    private void onMaxFileSizeApproaching() {
        if (!mSessionEventListener.onMaxFileSizeApproaching()) {
            return;
        }

        if (mFileInfo.getMaxFileSize() < 4294967295L) {
            // A next output file is only used when the size limit reaches the FAT size limit.
            return;
        }

        try {
            setTempVideoFile(mNextDbInfo);
            mMediaRecorder.setNextOutputFile(new File(mNextDbInfo.getTempFileName()));
            Log.v(TAG, "onMaxFileSizeApproaching: " + StringEncryptor.encrypt(mContext, mNextDbInfo.getTempFileName()));
        } catch (IOException | NullPointerException e) {
            Log.e(TAG, "onMaxFileSizeApproaching : " + e.getMessage());
            // A failure to create or pass the next file ends the recording with RecordingError(4).
            throw new RecordingError(4);
        } catch (IllegalStateException e) {
            // The media recorder is in an illegal state; only logged.
            Log.w(TAG, "onMaxFileSizeApproaching : " + e.getMessage());
        }
    }

    /**
     * Runs from the scanner callback. It sets mMpUri before counting down, so a waiting insertToDb
     * sees the Uri once it wakes.
     */
    private void onMediaScanCompleted(String path, Uri uri) {
        Log.d(TAG, "onMediaScanCompleted: "
                + StringEncryptor.encrypt(mContext, uri + ": " + path));

        mSessionEventListener.onMediaScanCompleted(path, uri);
        mMpUri = uri;
        mMediaScanWaitingLatch.countDown();
    }

    private void onNextOutputFileStarted() {
        // Removing before posting keeps exactly one tick runnable queued; the timer restarts so
        // ticks for the new file begin at once.
        mHandler.removeCallbacks(mRecordingTickRunnable);
        startRecordingTickTimer();

        // The listener gets the session while mDbInfo still describes the finished file; only
        // after that is mDbInfo reset and filled from mNextDbInfo.
        mSessionEventListener.onNextOutputFileStarted(this);

        mDbInfo.reset();

        mDbInfo.setTempFileName(mNextDbInfo.getTempFileName());
        mDbInfo.setContentUriForMp(mNextDbInfo.getContentUriForMp());
        mDbInfo.setContentUriForSecMp(mNextDbInfo.getContentUriForSecMp());
        mDbInfo.setMimeType(mNextDbInfo.getMimeType());
        mDbInfo.setFileName(mNextDbInfo.getFileName());

        // Example: previous 0, current 600,000 and max 900,000 become previous 600,000, max
        // 1,500,000 and current 0, so total time keeps counting across files.
        mFileInfo.setPreviousDurationInMs(mFileInfo.getPreviousDurationInMs() + mFileInfo.getCurrentFileDurationInMs());
        mFileInfo.setMaxDurationInMs((int) (mFileInfo.getMaxDurationInMs() + mFileInfo.getCurrentFileDurationInMs()));
        mFileInfo.setCurrentFileDurationInMs(0);
    }

    private void onTrackChunkInfo(int extra) {
        Log.i(TAG, "onTrackChunkInfo : " + extra);

        // Only storage value 2 is reported to the listener as too slow; for other storages the
        // event is just logged.
        if (mSettingInfo.getStorage() == 2) {
            mSessionEventListener.onUsbStorageTooSlow();
        }
    }

    /**
     * The listener is told once, when the count reaches 0. A start arriving while the count is
     * already 0 belongs to a new output file's tracks, so the count is refilled before
     * decrementing. Example: 3 tracks go 2, 1, 0, then notify.
     */
    private void onTrackStarted(int extra) {
        if (mPendingTrackCount.get() == 0) {
            Log.i(TAG, "onTrackStarted: next output file started.");
            mPendingTrackCount.set(getTrackNumber());
        }

        if (mPendingTrackCount.decrementAndGet() == 0) {
            Optional.ofNullable(mSessionEventListener).ifPresent(SessionEventListener::onTrackStarted);
        }
    }

    /**
     * Reposts itself every 100 ms until stopTimer removes it. Total time and the tick update only
     * when the time moved by at least 1 s or into another whole second; for example, total 9,500
     * and current 10,000 update, while a later 10,400 does not.
     */
    private final Runnable mRecordingTickRunnable = new Runnable() {
        @Override
        public void run() {
            long currentTime = mFileInfo.getPreviousDurationInMs() + mFileInfo.getCurrentFileDurationInMs();

            if ((currentTime - mFileInfo.getTotalDurationInMs()) >= 1000
                    || (currentTime / 1000) != (mFileInfo.getTotalDurationInMs() / 1000)) {
                mFileInfo.setTotalDurationInMs(currentTime);

                if (isMainSession()) {
                    Optional.ofNullable(mSessionEventListener).ifPresent(sessionEventListener -> {
                        onRecordingTick(sessionEventListener);
                    });
                }

                if (checkRemainingStorageWhileRecording()) {
                    Log.w(TAG, "No more space : stop recording");
                    Optional.ofNullable(mSessionEventListener).ifPresent(SessionEventListener::onMaxFileSizeReached);
                }
            }
            mHandler.postDelayed(mRecordingTickRunnable, CHECK_RECORDING_TICK_TIME_INTERVAL);
        }

        private void onRecordingTick(@NonNull SessionEventListener listener) {
            listener.onRecordingTick(mFileInfo.getTotalDurationInMs(), mFileInfo.getCurrentFileSizeInKb());
        }
    };

    /**
     * Every sub-track surface must be created before prepare; surfaces added later get no track.
     */
    private void prepareSubTracks() {
        mSubTrackList.forEach(this::createPersistentSurfaceTrack);
    }

    /**
     * A temp file path is preferred over a descriptor; with neither prepared, preparation fails
     * with RecordingError(2).
     */
    private void setMediaRecorderOutputFile() {
        if (mDbInfo.getTempFileName() != null) {
            mMediaRecorder.setOutputFile(mDbInfo.getTempFileName());
        } else if (mDbInfo.getFileDescriptor() != null) {
            mMediaRecorder.setOutputFile(mDbInfo.getFileDescriptor().getFileDescriptor());
        } else {
            Log.e(TAG, "setMediaRecorderOutputFile: Output file is not prepared!");
            throw new RecordingError(2);
        }
    }

    /**
     * The name is the temp title + "_" + camera id + ".mp4"; the mime type still follows the
     * profile's output format.
     */
    private void setTempVideoFile(@NonNull DbInfo dbInfo) {
        String title = RecordingUtil.getTempVideoTitle() + "_" + mSettingInfo.getCameraId();
        title += "." + "mp4";
        String filePath = RecordingUtil.createNewVideoPath(mSettingInfo.getStorage(), title);

        String mimeType = getVideoMimeString(mMediaRecorderProfile.getOutputFormat());

        dbInfo.setTempFileName(filePath);
        dbInfo.setMimeType(mimeType);
    }

    /**
     * Used when the caller supplies a Uri. Both content Uris become that Uri, and output goes to a
     * descriptor opened read-write; an open failure gives RecordingError(4).
     */
    private void setVideoFileForAttachUri(Uri uri) {
        try {
            mDbInfo.setContentUriForMp(uri);
            mDbInfo.setContentUriForSecMp(uri);
            mDbInfo.setFileDescriptor(mContext.getContentResolver().openFileDescriptor(uri, "rw"));
        } catch (FileNotFoundException | NullPointerException e) {
            Log.e(TAG, "file not found:" + e.getMessage());
            throw new RecordingError(4);
        }
    }

    /**
     * The main session gets an immediate tick with file size 0 before the runnable's first run.
     */
    private void startRecordingTickTimer() {
        if (isMainSession()) {
            Optional.ofNullable(mSessionEventListener).ifPresent(
                    listener -> listener.onRecordingTick(mFileInfo.getTotalDurationInMs(), 0L));
        }
        mHandler.post(mRecordingTickRunnable);
    }

    private void stopTimer() {
        mHandler.removeCallbacks(mRecordingTickRunnable);
    }

    /**
     * Skips the wait when the latch is already counted down; a timeout or an interrupt only ends
     * the wait with a log line.
     */
    private void waitMediaScanCompleted() {
        try {
            if (mMediaScanWaitingLatch.getCount() > 0) {
                // wait for the scan to complete
                if (!mMediaScanWaitingLatch.await(LATCH_TIMEOUT, TimeUnit.MILLISECONDS)) {
                    Log.w(TAG, "waitMediaScanCompleted: Waiting for media scan is timed out!");
                }
            }
        } catch (InterruptedException e) {
            Log.w(TAG, "waitMediaScanCompleted: Interrupted while waiting latch. ");
        }
    }

    /**
     * Gathers SEF data from the listener for this camera and writes it into the temp file, so it
     * must run before insertToDb or saveUsbVideo renames that file.
     */
    public void addSefData() {
        VideoSefData sefData = new VideoSefData();
        mSessionEventListener.onSefUpdatePrepared(getCameraId(), sefData);
        sefData.insertSefToFile(new File(mDbInfo.getTempFileName()));
    }

    /**
     * Unlike stopRecording, this resets the recorder without stopping it and deletes the temp
     * files, so nothing is saved.
     */
    public void cancelRecording() {
        mMediaRecorder.reset();
        stopTimer();
        cleanupTempFile();
        mVideoMetadata = DEFAULT_VIDEO_METADATA;
    }

    /**
     * Deletes the current and next temp files when their names are set; missing files and failed
     * deletes are ignored.
     */
    public void cleanupTempFile() {
        Log.i(TAG, "cleanupTempFile");

        Optional.ofNullable(mDbInfo.getTempFileName()).ifPresent(fileName -> new File(fileName).delete());
        Optional.ofNullable(mNextDbInfo.getTempFileName()).ifPresent(fileName -> new File(fileName).delete());
    }

    public void closeFileDescriptor() {
        Log.i(TAG, "closeFileDescriptor");
        mDbInfo.closeFileDescriptor();
    }

    /**
     * Must be called before prepareMediaRecorder: the surface is then counted by getTrackNumber,
     * added by prepareSubTracks, and released by releaseMediaRecorder.
     */
    public Surface createSubTrackSurface(Size surfaceSize, TrackType trackType) {
        Surface surface = MediaRecorder.semCreateSemPersistentSurface();
        mSubTrackList.add(new SubTrackInfo(surface, surfaceSize, trackType));
        return surface;
    }

    public CameraId getCameraId() {
        return mSettingInfo.getCameraId();
    }

    public int getMaxFps() {
        return mSettingInfo.getMaxFps();
    }

    public int getMaxRecordingDurationInMs() {
        return mFileInfo.getMaxDurationInMs();
    }

    public MediaRecorderProfile.Profile getMediaRecorderProfile() {
        return mMediaRecorderProfile;
    }

    public int getRecordingFacing() {
        return mSettingInfo.getFacing();
    }

    public int getRecordingOrientation() {
        return mFileInfo.getOrientation();
    }

    public Resolution getResolution() {
        return mSettingInfo.getResolution();
    }

    public Surface getSurface() {
        return mSurface;
    }

    public long getTotalRecordingDurationInMs() {
        return mFileInfo.getTotalDurationInMs();
    }

    public boolean isMainSession() {
        return mIsMainSession;
    }

    public boolean isMaxDurationLimited() {
        return mFileInfo.isMaxDurationLimited();
    }

    public boolean isPreviewRecording() {
        return mSettingInfo.isPreviewRecording();
    }

    /**
     * True only after every expected track has reported its start through onTrackStarted.
     */
    public boolean isStopRecordingAvailable() {
        return mPendingTrackCount.get() == 0;
    }

    @Override
    public void onError(MediaRecorder mediaRecorder, int what, int extra) {
        // Only unknown errors reach the listener; other error codes are ignored.
        if (what == MediaRecorder.MEDIA_RECORDER_ERROR_UNKNOWN) {
            Optional.ofNullable(mSessionEventListener).ifPresent(SessionEventListener::onError);
        }
    }

    public void pauseRecording() {
        mMediaRecorder.pause();
    }

    /**
     * Needs the profile, the output file from prepareTempVideoFile, and the size and duration
     * limits set beforehand. The pending track count is reset before any callback is registered.
     */
    public void prepareMediaRecorder() {
        PerformanceLog.log("ShootingMode - PrepareMediaRecorder", true);

        createMediaResourceHelper();

        mPendingTrackCount.set(getTrackNumber());

        setMediaRecorderOutputFile();

        mMediaRecorder.setOnErrorListener(this);
        mMediaRecorder.setOnInfoListener(this);

        try {
            mMediaRecorder.setMaxFileSize(mFileInfo.getMaxFileSize());
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "setMaxFileSize failed (maxFileSize: " + mFileInfo.getMaxFileSize() + ")");
            throw new RecordingError(2);
        }

        // A failing setAudioSource (e.g. missing audio recording permission) ends in a RecordingError.
        mMediaRecorder.semSetAuthor(0);
        mMediaRecorder.semSetRecordingMode(mMediaRecorderProfile.getRecordingMode());
        mMediaRecorder.semSetShutterSoundEnabled(mSettingInfo.isShutterSoundEnabled());
        // Sources are set before setOutputFormat and encoder settings after it, as MediaRecorder's
        // configuration order requires; reordering them makes the recorder throw
        // IllegalStateException.
        mMediaRecorder.setVideoSource(mMediaRecorderProfile.getVideoSource());
        if (!mMediaRecorderProfile.isAudioEncodingDisabled()) {
            try {
                mMediaRecorder.setAudioSource(mMediaRecorderProfile.getAudioSource());
            } catch (RuntimeException e) {
                Log.e(TAG, "setAudioSource failed.");
                throw new RecordingError(2);
            }
        }
        Log.i(TAG, "prepareMediaRecorder setPreferredDevice : " + mSettingInfo.getPreferredDevice());
        mMediaRecorder.setPreferredDevice(mSettingInfo.getPreferredDevice());

        mMediaRecorder.semSetDurationInterval(500);

        if (mMediaRecorderProfile.getVideoFrameRate() == 60) {
            mMediaRecorder.semSetIframeInterval(1);
        }

        mMediaRecorder.semSetFileSizeInterval(mMediaRecorderProfile.getFileSizeInterval(), 904);

        mMediaRecorder.setOutputFormat(mMediaRecorderProfile.getOutputFormat());

        mMediaRecorder.setMaxDuration(mFileInfo.getMaxDurationInMs());

        // Flip mode 2 is applied only when isSetFlipModeRequired passes all its checks.
        if (isSetFlipModeRequired(mSettingInfo.getFacing())) {
            mMediaRecorder.semSetVideoFlip(2);
        }

        mMediaRecorder.setVideoFrameRate(mMediaRecorderProfile.getVideoFrameRate());

        // Super slow motion modes do not set a capture rate.
        if (!isSuperSlowMotionMode(mMediaRecorderProfile.getRecordingMode()))
            mMediaRecorder.setCaptureRate(mMediaRecorderProfile.getCaptureRate());

        mMediaRecorder.setVideoSize(mMediaRecorderProfile.getVideoWidth(), mMediaRecorderProfile.getVideoHeight());
        mMediaRecorder.setVideoEncodingBitRate(mMediaRecorderProfile.getVideoEncodingBitrate());
        mMediaRecorder.setVideoEncoder(mMediaRecorderProfile.getVideoEncoder());
        mMediaRecorder.setVideoEncodingProfileLevel(mMediaRecorderProfile.getVideoEncodingProfile(),
                VIDEO_ENCODING_LEVEL_AUTO);

        mMediaRecorder.setAudioEncodingBitRate(mMediaRecorderProfile.getAudioEncodingBitrate());
        mMediaRecorder.setAudioChannels(mMediaRecorderProfile.getAudioChannels());
        mMediaRecorder.setAudioSamplingRate(mMediaRecorderProfile.getAudioSamplingRate());
        if (!mMediaRecorderProfile.isAudioEncodingDisabled()) {
            mMediaRecorder.setAudioEncoder(mMediaRecorderProfile.getAudioEncoder());
        }
        // The main input surface and all sub tracks must be attached before prepare.
        mMediaRecorder.setInputSurface(mSurface);
        prepareSubTracks();

        try {
            mMediaRecorder.prepare();
        } catch (IllegalStateException | IOException e) {
            Log.e(TAG, "mediaRecorder.prepare() : " + e.getMessage());
            // A capacity error flagged by the helper's listener maps to RecordingError(8); any
            // other prepare failure maps to RecordingError(2).
            if (mIsVideoCapacityError) {
                throw new RecordingError(8);
            } else {
                throw new RecordingError(2);
            }
        } finally {
            PerformanceLog.log("ShootingMode - PrepareMediaRecorder", false);
        }

        // The capacity listener may fire during a prepare that itself succeeded; the session still
        // fails with error 8.
        if (mIsVideoCapacityError) {
            throw new RecordingError(8);
        }
    }

    /**
     * Leftover temp files are deleted first. A null Uri creates a new temp path in mDbInfo;
     * otherwise output goes to the given Uri.
     */
    public void prepareTempVideoFile(@Nullable Uri uri) {
        cleanupTempFile();
        if (uri == null) {
            setTempVideoFile(mDbInfo);
        } else {
            setVideoFileForAttachUri(uri);
        }
    }

    /**
     * Order matters: date taken is set on the temp file, SEF data is written into it, then
     * insertToDb renames and registers it. The pair is (SecMp Uri, scanned Uri), and the second
     * may be null after a scan timeout.
     */
    public Pair<Uri, Uri> registerVideo(boolean isMediaScanWaited, boolean isDoDateTaken) {
        if (isDoDateTaken) {
            RecordingUtil.setDateTaken(mDbInfo.getTempFileName());
        }

        addSefData();

        insertToDb(isMediaScanWaited);

        return new Pair<>(mDbInfo.getContentUriForSecMp(), mDbInfo.getContentUriForMp());
    }

    /**
     * Surfaces and the recorder are released first, and the recorder cannot be used afterwards.
     * Temp files are deleted in the background only when the feature is on and the cleanup thread
     * is running; otherwise they are deleted synchronously.
     */
    public void releaseMediaRecorder() {
        Log.i(TAG, "Release MediaRecorder : Start");
        mSurface.release();
        mSubTrackList.forEach(RecordingSession::releaseSurface);
        mSubTrackList.clear();

        mMediaRecorder.release();

        if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_CLEAN_UP_TEMP_FILE_ON_BACKGROUND)
                && mCleanupFileHandlerThread != null
                && mCleanupFileHandler != null) {
            cleanupTempFilesOnBackGround();
        } else {
            cleanupTempFile();
        }

        releaseMediaResourceHelper();
        Log.i(TAG, "Release MediaRecorder : End");
    }

    /**
     * Returns the session to its pre-prepare state for another recording; the sub-track list and
     * the profile are kept.
     */
    public void reset() {
        mMediaRecorder.reset();

        cleanupTempFile();

        mDbInfo.reset();
        mNextDbInfo.reset();
        mFileInfo.reset();

        mIsVideoCapacityError = false;
    }

    public void resumeRecording() {
        mMediaRecorder.resume();
    }

    /**
     * Same steps as registerVideo but without a database insert or media scan; returns the final
     * file path.
     */
    public String saveUsbVideo(boolean isDoDateTaken) {
        if (isDoDateTaken) {
            RecordingUtil.setDateTaken(mDbInfo.getTempFileName());
        }

        addSefData();
        RecordingUtil.renameVideoFile(mContext, mDbInfo.getTempFileName(), mDbInfo.getFileName());

        return mDbInfo.getFileName();
    }

    public void setCameraId(CameraId cameraId) {
        mSettingInfo.setCameraId(cameraId);
    }

    /**
     * The final path is a new title + suffix + ".mp4" on the current storage; the temp file is
     * renamed to it when saved.
     */
    public void setFileName(String suffix) {
        String title = RecordingUtil.getNewVideoTitle();
        title += suffix;
        title += ".mp4";
        String filePath = RecordingUtil.createNewVideoPath(mSettingInfo.getStorage(), title);

        mDbInfo.setFileName(filePath);
    }

    public void setMainSession(boolean isMainSession) {
        mIsMainSession = isMainSession;
    }

    public void setMaxRecordingDuration(int maxDurationInMs) {
        // -1 means no limit. The flag becomes false, but -1 is still stored and later passed to
        // setMaxDuration.
        mFileInfo.setMaxDurationLimited(maxDurationInMs != -1);
        mFileInfo.setMaxDurationInMs(maxDurationInMs);
    }

    public void setMaxVideoFileSize(long maxFileSizeInBytes) {
        mFileInfo.setMaxFileSize(maxFileSizeInBytes);
    }

    /**
     * Must be set before prepareMediaRecorder, sub-track formats or temp file names are built,
     * since all of them read it without a null check.
     */
    public void setMediaRecorderProfile(MediaRecorderProfile.Profile mediaRecorderProfile) {
        mMediaRecorderProfile = mediaRecorderProfile;

        Log.v(TAG, "setMediaRecorderProfile mMediaRecorderProfile : " + mMediaRecorderProfile.hashCode());
    }

    /**
     * Name of the file written after a split; onNextOutputFileStarted copies it into mDbInfo.
     */
    public void setNextFileName(String suffix) {
        String title = RecordingUtil.getNewVideoTitle();
        title += suffix;
        title += ".mp4";
        String filePath = RecordingUtil.createNewVideoPath(mSettingInfo.getStorage(), title);

        mNextDbInfo.setFileName(filePath);
    }

    /**
     * Stored in the settings so prepareMediaRecorder applies it again after a reset; a runtime
     * error from the recorder is only logged.
     */
    public void setPreferredDevice(@Nullable AudioDeviceInfo deviceInfo) {
        Log.i(TAG, "setPreferredDevice : " + deviceInfo);
        mSettingInfo.setPreferredDevice(deviceInfo);
        try {
            mMediaRecorder.setPreferredDevice(deviceInfo);
        } catch (RuntimeException e) {
            Log.w(TAG, "Exception : " + e.getMessage());
        }
    }

    public void setRecordingFacing(int cameraFacing) {
        mSettingInfo.setFacing(cameraFacing);
    }

    public void setShutterSoundEnabled(boolean enabled) {
        mSettingInfo.setShutterSoundEnabled(enabled);
    }

    /**
     * Handed to the recorder at the next stopRecording, then reset to the default.
     */
    public void setVideoMetadataInfo(String metadata) {
        mVideoMetadata = metadata;
    }

    /**
     * Starts the thread only if none exists, so repeated calls reuse the running thread.
     */
    public void startCleanupFileHandlerThread() {
        Log.d(TAG, "startCleanupFileHandlerThread: ");

        if (mCleanupFileHandlerThread == null) {
            mCleanupFileHandlerThread = new HandlerThread("CleanupFileHandlerThread");
            mCleanupFileHandlerThread.start();
            mCleanupFileHandler = new Handler(mCleanupFileHandlerThread.getLooper());
        }
    }

    public void startRecording() {
        mMediaRecorder.start();
    }

    public void stopCleanupFileHandlerThread() {
        Log.d(TAG, "stopCleanupFileHandlerThread: ");

        if (mCleanupFileHandlerThread != null) {
            // quitSafely lets cleanup tasks already queued finish before the thread ends, and join
            // waits for that. The fields are nulled even on interrupt, so releaseMediaRecorder
            // then falls back to synchronous cleanup.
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

    public void stopRecording() {
        // The camera info is passed before stop; the timer is stopped afterwards so no further
        // ticks are sent.
        mMediaRecorder.semSetCameraInfo(mVideoMetadata);
        mMediaRecorder.stop();
        stopTimer();
        mVideoMetadata = DEFAULT_VIDEO_METADATA;
    }

    public void switchFacing(int facing) {
        // Toggles the stored facing, 0 to 1 and any other value to 0, then recomputes the flip
        // mode by comparing the passed facing with the new stored value.
        setRecordingFacing(getRecordingFacing() == 0 ? 1 : 0);
        updatesVideoFlipMode(facing);
    }

    public void updateLocationInfo(@Nullable Location location) {
        if (location != null) {
            // A null location is ignored; latitude and longitude are narrowed from double to
            // float.
            mMediaRecorder.setLocation((float) location.getLatitude(), (float) location.getLongitude());
        }
    }

    public void updateOrientationHint(int orientationDegree) {
        // Also kept in FileInfo because updatesVideoFlipMode reads the orientation.
        mFileInfo.setOrientation(orientationDegree);
        mMediaRecorder.setOrientationHint(orientationDegree);
    }

    /**
     * With the feature off nothing changes. Example: savedAsPreviewed 0, facing argument 1, stored
     * facing 0 and orientation 90 give mode 3; a non-zero savedAsPreviewed with stored facing 1
     * gives 2; every other case gives 0.
     */
    public void updatesVideoFlipMode(int facing) {
        if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_SAVE_AS_FLIPPED_IN_MEDIA_RECORDER)) {
            int flipMode;

            if (mSettingInfo.getSavedAsPreviewed() == 0) {
                if (facing != mSettingInfo.getFacing()
                        && (mFileInfo.getOrientation() == 90 || mFileInfo.getOrientation() == 270)) {
                    flipMode = 3;
                } else {
                    flipMode = 0;
                }
            } else {
                if (mSettingInfo.getFacing() == 1) {
                    flipMode = 2;
                } else {
                    flipMode = 0;
                }
            }

            mMediaRecorder.semSetVideoFlip(flipMode);
        }
    }

    /**
     * Selects each sub track's mime type, bitrate and whether it gets a full encoder format.
     */
    public enum TrackType {
        TRACK_TYPE_SUB,
        TRACK_TYPE_DEPTH_MAP,
        TRACK_TYPE_METADATA
    }

    /**
     * Immutable description of one extra recorder input: its surface, size and track type.
     */
    public static class SubTrackInfo {
        @NonNull
        private final Surface mSurface;
        private final Size mSize;
        @NonNull
        private final TrackType mTrackType;

        public SubTrackInfo(@NonNull Surface surface, Size size, @NonNull TrackType trackType) {
            mSurface = surface;
            mSize = size;
            mTrackType = trackType;
        }

        public Surface getSurface() {
            return mSurface;
        }

        public Size getSurfaceSize() {
            return mSize;
        }

        public TrackType getTrackType() {
            return mTrackType;
        }
    }

    /**
     * Callbacks from the session. The boolean from onMaxFileSizeApproaching decides whether a next
     * output file is prepared.
     */
    public interface SessionEventListener {
        void onDbUpdatePrepared(@NonNull ContentValues contentValues);

        void onError();

        void onMaxDurationReached();

        void onMaxFileSizeReached();

        boolean onMaxFileSizeApproaching();

        void onMediaScanCompleted(@Nullable String path, @Nullable Uri uri);

        void onNextOutputFileStarted(@NonNull RecordingSession session);

        void onUsbStorageTooSlow();

        void onTrackStarted();

        void onRecordingTick(long totalRecordingTime, long recordedFileSize);

        void onSefUpdatePrepared(CameraId cameraId, Engine.SefDataHolder sefDataHolder);
    }

    /**
     * Handler type stored in mOnInfoHandlerMap; it receives the extra value of the matching info
     * code.
     */
    @FunctionalInterface
    public interface OnInfoEventHandler {
        void handleOnInfoEvent(int extra);
    }
}
