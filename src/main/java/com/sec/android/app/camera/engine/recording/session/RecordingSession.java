/*
 * Drives one video recording through an Android MediaRecorder, from configuration and output-file
 * setup to registration of the finished clip. Settings, file bookkeeping and database state come
 * from a SessionContainer built from the Builder. A caller prepares an output
 * (prepareTempVideoFile, setFileName), sets the profile, optionally adds sub-track surfaces, then
 * calls prepareMediaRecorder, startRecording, stopRecording and registerVideo or saveUsbVideo, and
 * finally reset or release. Recorder info events are dispatched through a code-to-handler map that
 * updates the shared FileInfo and DbInfo and notifies the SessionEventListener. A main-looper
 * timer turns those updates into recording ticks and storage checks.
 */
package com.sec.android.app.camera.engine.recording.session;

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
import android.os.Process;
import android.util.Log;
import android.util.Pair;
import android.util.Size;
import android.view.Surface;

import com.samsung.android.camera.core2.callback.VideoMetadataCallback;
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

import com.sec.android.app.camera.exception.RecordingSessionException;
import app.feature2.CameraFeature;
import app.feature.CameraFeatures;

/**
 * Registers itself as both info and error listener on its own MediaRecorder during
 * prepareMediaRecorder, so all recorder callbacks for this session arrive here.
 */
class RecordingSession implements MediaRecorder.OnInfoListener, MediaRecorder.OnErrorListener {
    private static final String TAG = "RecordingSession";

    /**
     * Sentinel meaning no chunk count has been recorded yet; onTrackChunkInfo replaces it with the
     * first non-zero count, and cancelRecording and reset restore it.
     */
    private static final int INITIAL_CHUNK = -1;
    private static final int MAX_CHUNK_PROGRESS = 100;
    /**
     * Upper bound in milliseconds that insertToDb waits for the media scanner callback before
     * giving up.
     */
    private static final int LATCH_TIMEOUT = 1000;

    /**
     * Delay in milliseconds between runs of the tick runnable, which re-posts itself at this rate
     * until stopTimer removes it.
     */
    private static final int CHECK_RECORDING_TICK_TIME_INTERVAL = 100;
    /**
     * Free space is checked only when the current file's whole-second duration is a multiple of
     * this value, for example at 5 s, 10 s and 15 s.
     */
    private static final int CHECK_REMAINING_STORAGE_INTERVAL = 5;

    /**
     * Fixed bit rate of 1,000,000 bits per second used for depth-map sub tracks instead of the
     * profile's video bit rate.
     */
    private static final long DEPTH_MAP_BITRATE = 1 * 1000 * 1000L;

    /**
     * Sent to the recorder as camera info when no VideoMetadata has been supplied.
     */
    private static final String DEFAULT_VIDEO_METADATA = "0, 0, 0, 0, 0";
    /**
     * Passed as the level argument together with the profile's encoding profile in
     * prepareMediaRecorder.
     */
    private static final int VIDEO_ENCODING_LEVEL_AUTO = 0;

    private final Context mContext;
    private final Surface mSurface;
    /**
     * Describes the file being written now; during a file split its fields are overwritten from
     * mNextDbInfo when the next output file starts.
     */
    private final DbInfo mDbInfo;
    /**
     * Holds the temp path and final name of the following file in a split recording, filled by
     * setNextFileName and onMaxFileSizeApproaching.
     */
    private final DbInfo mNextDbInfo;
    private final MediaRecorder mMediaRecorder;

    /**
     * Must be set through setMediaRecorderProfile before prepareMediaRecorder, the sub-track
     * helpers or setTempVideoFile run, because they read it without a null check;
     * isSafeSaveEnabled alone tolerates null.
     */
    private MediaRecorderProfile.Profile mMediaRecorderProfile;

    private final SessionEventListener mSessionEventListener;
    private final FileInfo mFileInfo;
    private final SettingInfo mSettingInfo;

    /**
     * Sub-track surfaces added by createSubTrackSurface; they are turned into recorder tracks in
     * prepareMediaRecorder, counted by getTrackNumber, and released and cleared by
     * releaseMediaRecorder.
     */
    private final List<SubTrackInfo> mSubTrackList = new ArrayList<>();
    private static final int PENDING_TRACK_COUNT_VIDEO_ONLY = 1;
    private static final int PENDING_TRACK_COUNT_AUDIO_VIDEO = 2;
    /**
     * Tick runnable and its re-posts run on the main thread through this handler.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Number of tracks still to report a start; isStopRecordingAvailable is true only when it
     * reaches zero.
     */
    private final AtomicInteger mPendingTrackCount = new AtomicInteger(PENDING_TRACK_COUNT_AUDIO_VIDEO);

    /**
     * When true and the feature is supported, prepare() runs at maximum thread priority.
     */
    private boolean mIsFirstTimePreparing = false;
    private boolean mIsMainSession = false;
    private Handler mCleanupFileHandler;
    private HandlerThread mCleanupFileHandlerThread;
    private Uri mMpUri = null;
    /**
     * A fresh latch is created for each database insert so that a count-down from an earlier scan
     * does not release a later wait.
     */
    private CountDownLatch mMediaScanWaitingLatch = new CountDownLatch(1);

    private VideoMetadataCallback.VideoMetadata mVideoMetadata = null;
    /**
     * Chunk total captured from the first non-zero 906 event, used as the denominator of the
     * saving progress.
     */
    private int mTotalChunks = INITIAL_CHUNK;

    /**
     * Maps each recorder info code to its handler; onInfo ignores codes that have no entry.
     */
    private final HashMap<Integer, OnInfoEventHandler> mOnInfoHandlerMap = new HashMap<>();
    /**
     * Set by the resource helper's capacity listener and turned into exception code 8 by
     * prepareMediaRecorder; reset clears it.
     */
    private boolean mIsVideoCapacityError = false;
    private SemMediaResourceHelper mSemMediaResourceHelper = null;

    /**
     * Builds the SessionContainer from the same builder, so the container supplies the file,
     * database, settings and recorder objects while the builder supplies context, surface and
     * listener.
     */
    public RecordingSession(Builder builder) {
        this(new SessionContainer(builder), builder);
    }

    /**
     * The info map is filled last, after the listener and FileInfo it captures are assigned.
     */
    public RecordingSession(SessionContainer sessionContainer, Builder builder) {
        mContext = builder.mContext;
        mSurface = builder.mSurface;
        mSessionEventListener = builder.mListener;
        mDbInfo = sessionContainer.getDbInfo();
        mNextDbInfo = sessionContainer.getNextDbInfo();
        mFileInfo = sessionContainer.getFileInfo();
        mSettingInfo = sessionContainer.getSettingInfo();
        mMediaRecorder = sessionContainer.getMediaRecorder();

        initializeOnInfoEventMap();
    }

    /**
     * Returns true only when recording must stop for lack of space. Example: a current duration of
     * 10 500 ms gives 10 s, 10 % 5 is 0, so with unlimited file size supported on the storage the
     * result is the negation of StorageProvider's availability check; at 0 s, 12 s, or on storage
     * without unlimited-size support it returns false without checking.
     */
    private boolean checkRemainingStorageWhileRecording() {
        long currentFileDurationSec = mFileInfo.getCurrentFileDurationInMs() / 1000L;

        if (currentFileDurationSec == 0) {
            return false;
        } else if (((mFileInfo.getCurrentFileDurationInMs() / 1000L) % CHECK_REMAINING_STORAGE_INTERVAL) != 0) {
            return false;
        } else if (!RecordingUtil.isUnlimitedVideoFileSizeSupported(mSettingInfo.getStorage())) {
            return false;
        } else {
            return !StorageProvider.isRecordingAvailable(mSettingInfo.getStorage(),
                    mMediaRecorderProfile.getVideoEncoder() == 9);
        }
    }

    /**
     * Posts the same temp-file deletion as cleanupTempFile to the cleanup thread so release does
     * not wait for file deletion; mCleanupFileHandler must exist, which releaseMediaRecorder
     * checks first.
     */
    private void cleanupTempFilesOnBackGround() {
        Log.d(TAG, "cleanupTempFilesOnBackGround: ");
        final Runnable cleanupFilesRunnable = this::cleanupTempFile;
        mCleanupFileHandler.post(cleanupFilesRunnable);
    }

    /**
     * Builds "camera:" followed by the five metadata values separated by ", ", the same five-field
     * shape as DEFAULT_VIDEO_METADATA.
     */
    private String convertVideoMetadataToString(VideoMetadataCallback.VideoMetadata metadata) {
        return  "camera:" + metadata.shootingMode + ", " +
                metadata.lensType + ", " +
                metadata.captureTotalGain + ", " +
                metadata.brightnessValue + ", " +
                metadata.zoomRatio;
    }

    /**
     * Metadata tracks get a size-only format; sub and depth-map tracks get a full video encoder
     * format.
     */
    private MediaFormat createMediaFormat(SubTrackInfo subtrack) {
        return subtrack.getTrackType() == TrackType.TRACK_TYPE_METADATA ? createMetadataMediaFormat(subtrack)
                : createSubTrackMediaFormat(subtrack);
    }

    /**
     * Creates the helper only when none exists, so repeated prepares reuse one instance; a failed
     * creation is logged and leaves it null, in which case no capacity errors are reported.
     */
    private void createMediaResourceHelper() {
        if (mSemMediaResourceHelper == null) {
            mSemMediaResourceHelper = SemMediaResourceHelper.createInstance(2, false);
            if (mSemMediaResourceHelper == null) {
                Log.e(TAG, "Can not create SemMediaResourceHelper");
            } else {
                try {
                    mSemMediaResourceHelper.setVideoCapacityErrorListener(mMediaResourceVideoCapacityListener);
                } catch (IllegalStateException e) {
                    Log.e(TAG, "IllegalStateException createMediaResourceHelper " + e.getMessage());
                }
            }
        }
    }

    /**
     * Carries only width, height and the portrait meta-track flag; the MIME type for this track is
     * passed separately by prepareSubTracks.
     */
    private MediaFormat createMetadataMediaFormat(SubTrackInfo subtrack) {
        MediaFormat mediaFormat = new MediaFormat();
        mediaFormat.setInteger(MediaFormat.KEY_WIDTH, subtrack.getSurfaceSize().getWidth());
        mediaFormat.setInteger(MediaFormat.KEY_HEIGHT, subtrack.getSurfaceSize().getHeight());
        mediaFormat.setInteger("sec.writer.portrait-video-meta-track", 1);
        return mediaFormat;
    }

    /**
     * Video format for a sub track, sized from the track's surface and timed from the session
     * Resolution's maximum fps.
     */
    private MediaFormat createSubTrackMediaFormat(SubTrackInfo subtrack) {
        MediaFormat mediaFormat = new MediaFormat();

        // The long bit rate is cast to int when stored, so it must stay within int range.
        long bitRate = subtrack.getTrackType() == TrackType.TRACK_TYPE_DEPTH_MAP ? DEPTH_MAP_BITRATE
                : mMediaRecorderProfile.getVideoEncodingBitrate();

        mediaFormat.setString(MediaFormat.KEY_MIME, getSubTrackMimeString(subtrack));
        mediaFormat.setInteger(MediaFormat.KEY_WIDTH, subtrack.getSurfaceSize().getWidth());
        mediaFormat.setInteger(MediaFormat.KEY_HEIGHT, subtrack.getSurfaceSize().getHeight());
        mediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, getResolution().getMaxFps());
        mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, (int) bitRate);
        mediaFormat.setInteger(MediaFormat.KEY_BITRATE_MODE, MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_VBR);
        mediaFormat.setFloat(MediaFormat.KEY_I_FRAME_INTERVAL, 1f);
        // Operating rate is set to the same maximum fps as the frame rate, asking the encoder to
        // run at full capture speed.
        mediaFormat.setInteger(MediaFormat.KEY_OPERATING_RATE, getResolution().getMaxFps());

        // HLG color settings apply only to TRACK_TYPE_SUB tracks when the profile's video option
        // is one of the two HLG options; depth-map tracks always stay with the default profile and
        // color.
        if (subtrack.getTrackType() == TrackType.TRACK_TYPE_SUB
                && (mMediaRecorderProfile.getVideoOption() == MediaRecorderProfile.Profile.VideoOption.HLG_PRIORITY_SAVING_SPACE
                || mMediaRecorderProfile.getVideoOption() == MediaRecorderProfile.Profile.VideoOption.HLG_PRIORITY_VIDEO_QUALITY)) {
            mediaFormat.setInteger(MediaFormat.KEY_PROFILE, MediaCodecInfo.CodecProfileLevel.HEVCProfileMain10);
            mediaFormat.setInteger(MediaFormat.KEY_COLOR_STANDARD, MediaFormat.COLOR_STANDARD_BT2020);
            mediaFormat.setInteger(MediaFormat.KEY_COLOR_TRANSFER, MediaFormat.COLOR_TRANSFER_HLG);
            mediaFormat.setInteger(MediaFormat.KEY_COLOR_RANGE, MediaFormat.COLOR_RANGE_LIMITED);
        }

        return mediaFormat;
    }

    /**
     * Metadata tracks use "application/meta"; every other track follows the main encoder: HEVC
     * gives "video/hevc", anything else "video/avc".
     */
    private String getSubTrackMimeString(SubTrackInfo subtrack) {
        return subtrack.getTrackType() == TrackType.TRACK_TYPE_METADATA ? "application/meta"
                : mMediaRecorderProfile.getVideoEncoder() == MediaRecorder.VideoEncoder.HEVC ? "video/hevc"
                : "video/avc";
    }

    /**
     * Total tracks expected to report a start. Example: two sub tracks with audio enabled give 2 +
     * 2 = 4; with audio disabled 2 + 1 = 3.
     */
    private int getTrackNumber() {
        return mSubTrackList.size() + (mMediaRecorderProfile.isAudioEncodingDisabled()
                ? PENDING_TRACK_COUNT_VIDEO_ONLY
                : PENDING_TRACK_COUNT_AUDIO_VIDEO);
    }

    /**
     * Only THREE_GPP maps to "video/3gpp"; any other output format is reported as "video/mp4".
     */
    private String getVideoMimeString(int videoFormat) {
        return videoFormat == MediaRecorder.OutputFormat.THREE_GPP
                ? "video/3gpp"
                : "video/mp4";
    }

    /**
     * Standard codes forward to the listener; the numeric codes are vendor events whose extra
     * carries the value each handler consumes.
     */
    private void initializeOnInfoEventMap() {
        mOnInfoHandlerMap.put(MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED,
                extra -> Optional.ofNullable(mSessionEventListener).ifPresent(SessionEventListener::onMaxDurationReached));
        mOnInfoHandlerMap.put(MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED,
                extra -> Optional.ofNullable(mSessionEventListener).ifPresent(SessionEventListener::onMaxFileSizeReached));
        // Vendor-specific info events
        mOnInfoHandlerMap.put(902, this::onDurationInProgress);
        mOnInfoHandlerMap.put(905, this::onTrackStarted);
        // Treats extra as an unsigned 32-bit size, so an extra of -1 is stored as 4294967295
        // rather than a negative number.
        mOnInfoHandlerMap.put(901, extra -> mFileInfo.setCurrentFileSizeInKb(extra & 0xffffffffL));
        mOnInfoHandlerMap.put(MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_APPROACHING,
                extra -> onMaxFileSizeApproaching());
        mOnInfoHandlerMap.put(MediaRecorder.MEDIA_RECORDER_INFO_NEXT_OUTPUT_FILE_STARTED,
                extra -> onNextOutputFileStarted());
        mOnInfoHandlerMap.put(906, this::onTrackChunkInfo);
    }

    /**
     * Moves the temp file to its final name, inserts the database row, then starts a media scan
     * whose callback supplies the second URI.
     */
    private void insertToDb(boolean needMediaScan) {
        Object calledObject = new Object();
        PerformanceLog.log("Capture - InsertToDbForVideo", calledObject.hashCode(), true);
        ContentValues contentValues = new ContentValues();
        mSessionEventListener.onDbUpdatePrepared(contentValues);

        String codec = mMediaRecorderProfile.getVideoEncoder() == MediaRecorder.VideoEncoder.HEVC
                ? "H.265" : "H.264";

        mMpUri = null;
        try {
            Log.i(TAG, "renameVideoFile: start");
            // Must run before the insert and scan, which both use the final file name rather than
            // the temp name.
            RecordingUtil.renameVideoFile(mContext, mDbInfo.getTempFileName(), mDbInfo.getFileName());
            Log.i(TAG, "renameVideoFile: end");
            String[] paths = {mDbInfo.getFileName()};
            Uri secMpUri = DatabaseUtil.insertToDbForVideo(mContext, mDbInfo.getFileName(), mDbInfo.getMimeType(),
                    codec, mFileInfo.getCurrentFileDurationInMs(), mSettingInfo.getStorage());
            mDbInfo.setContentUriForSecMp(secMpUri);
            // Recreated before scanFile so onMediaScanCompleted counts down the latch this insert
            // waits on.
            mMediaScanWaitingLatch = new CountDownLatch(1);
            MediaScannerConnection.scanFile(mContext, paths, null, this::onMediaScanCompleted);
        } catch (SQLiteFullException e) {
            Log.e(TAG, "Not enough space in database");
            throw new RecordingSessionException(3);
        }

        // With needMediaScan false the method returns without blocking on the scanner.
        if (needMediaScan) {
            waitMediaScanCompleted();
        }
        // The scanner URI is stored after the optional wait so the wait can fill it first.
        mDbInfo.setContentUriForMp(mMpUri);
        PerformanceLog.log("Capture - InsertToDbForVideo", calledObject.hashCode(), false);
    }

    /**
     * Flip is needed at prepare time only when the feature is supported, facing is 1,
     * save-as-previewed is non-zero and the session is not a preview recording; any failing check
     * returns false.
     */
    private boolean isSetFlipModeRequired(int facing) {
        if (!CameraFeatures.isSupported(CameraFeature.SUPPORT_SAVE_AS_FLIPPED_IN_MEDIA_RECORDER)) {
            return false;
        } else if (facing != 1) {
            return false;
        } else if (mSettingInfo.getSavedAsPreviewed() == 0) {
            return false;
        } else {
            return !mSettingInfo.isPreviewRecording();
        }
    }

    /**
     * For these recording-mode values prepareMediaRecorder skips setCaptureRate.
     */
    private boolean isSuperSlowMotionMode(int recordingMode) {
        return recordingMode == 7 ||
                recordingMode == 9 ||
                recordingMode == 22 ||
                recordingMode == 8 ||
                recordingMode == 18 ||
                recordingMode == 23;
    }

    /**
     * Extra of code 902 is the current file's duration in milliseconds; a value of 0 starts the
     * tick timer, so the timer begins with the first duration report of a file.
     */
    private void onDurationInProgress(int durationInMs) {
        if (durationInMs == 0) {
            startRecordingTickTimer();
        }
        mFileInfo.setCurrentFileDurationInMs(durationInMs);
    }

    /**
     * Arms the next output file only when the listener agrees and the size limit is at least
     * 4294967295 bytes; otherwise nothing is prepared and the max-size event follows.
     */
    private void onMaxFileSizeApproaching() {
        if (mSessionEventListener.onMaxFileSizeApproaching()) {
            // Creates a temp path in mNextDbInfo and hands it to setNextOutputFile, which
            // onNextOutputFileStarted later copies into mDbInfo.
            if (mFileInfo.getMaxFileSize() >= 4294967295L) {
                try {
                    setTempVideoFile(mNextDbInfo);
                    mMediaRecorder.setNextOutputFile(new File(mNextDbInfo.getTempFileName()));
                    Log.v(TAG, "onMaxFileSizeApproaching: " + StringEncryptor.encrypt(mContext, mNextDbInfo.getTempFileName()));
                } catch (IOException | NullPointerException e) {
                    Log.e(TAG, "onMaxFileSizeApproaching : " + e.getMessage());
                    throw new RecordingSessionException(4);
                } catch (IllegalStateException e) {
                    Log.w(TAG, "onMaxFileSizeApproaching : " + e.getMessage());
                }
            }
        }
    }

    /**
     * Scanner callback: stores the URI and releases any thread blocked in waitMediaScanCompleted.
     */
    private void onMediaScanCompleted(String path, Uri uri) {
        Log.d(TAG, "onMediaScanCompleted: " + StringEncryptor.encrypt(mContext, uri + ": " + path));
        mSessionEventListener.onMediaScanCompleted(path, uri);
        mMpUri = uri;
        mMediaScanWaitingLatch.countDown();
    }

    /**
     * Switches bookkeeping to the next file of a split recording.
     */
    private void onNextOutputFileStarted() {
        // Removing pending ticks first keeps a single tick chain running after the restart.
        mHandler.removeCallbacks(mRecordingTickRunnable);
        startRecordingTickTimer();
        mSessionEventListener.onNextOutputFileStarted(RecordingSession.this);
        // mDbInfo is cleared and refilled field by field from mNextDbInfo, so the current file now
        // describes the new output.
        mDbInfo.reset();
        mDbInfo.setTempFileName(mNextDbInfo.getTempFileName());
        mDbInfo.setContentUriForMp(mNextDbInfo.getContentUriForMp());
        mDbInfo.setContentUriForSecMp(mNextDbInfo.getContentUriForSecMp());
        mDbInfo.setMimeType(mNextDbInfo.getMimeType());
        mDbInfo.setFileName(mNextDbInfo.getFileName());

        // Carries time across files. Example: previous 0 ms and current 600 000 ms become previous
        // 600 000 ms, the max duration grows by 600 000 ms, and current restarts at 0 so totals
        // keep counting from 600 000.
        mFileInfo.setPreviousDurationInMs(mFileInfo.getPreviousDurationInMs() + mFileInfo.getCurrentFileDurationInMs());
        mFileInfo.setMaxDurationInMs((int) (mFileInfo.getMaxDurationInMs() + mFileInfo.getCurrentFileDurationInMs()));
        mFileInfo.setCurrentFileDurationInMs(0);
    }

    /**
     * Computes saving progress in percent from remaining chunk counts reported with code 906.
     */
    private void onTrackChunkInfo(int chunks) {
        int progress = 0;
        // The first non-zero count sets the total and reports progress 0; a first count of 0 is
        // ignored and the total stays unset.
        if (mTotalChunks == INITIAL_CHUNK) {
            if (chunks == 0) {
                return;
            }
            mTotalChunks = chunks;
        } else {
            // Example: total 40 and a report of 10 give 100 * (30 / 40) = 75; a report of 40 gives
            // 0 and a report of 0 gives 100.
            progress = (int) (MAX_CHUNK_PROGRESS * (((float) (mTotalChunks - chunks)) / mTotalChunks));
        }
        Log.i(TAG, "onTrackChunkInfo : chunks=" + chunks + "|" + mTotalChunks + " progress=" + progress);
        // Both listener calls are made only when storage is 2; for other storage the values are
        // only logged.
        if (mSettingInfo.getStorage() == 2) {
            mSessionEventListener.onUsbStorageTooSlow();
            mSessionEventListener.onUsbStorageSavingProgress(progress);
        }
    }

    /**
     * Each 905 event counts one started track; when the last expected track starts the listener is
     * told once.
     */
    private void onTrackStarted(int trackIndex) {
        // A count already at zero means the tracks of a following file are starting, so the count
        // is re-armed before decrementing.
        if (mPendingTrackCount.get() == 0) {
            Log.i(TAG, "onTrackStarted: next output file started.");
            mPendingTrackCount.set(getTrackNumber());
        }
        // Example: with 4 expected tracks the fourth event brings the count to 0 and fires
        // onTrackStarted.
        if (mPendingTrackCount.decrementAndGet() == 0) {
            Optional.ofNullable(mSessionEventListener).ifPresent(SessionEventListener::onTrackStarted);
        }
    }

    /**
     * Each registered sub track becomes a persistent-surface track on the recorder; must run
     * before prepare(), as prepareMediaRecorder does.
     */
    private void prepareSubTracks() {
        mSubTrackList.forEach(subtrack -> mMediaRecorder.semCreatePersistentSurfaceTrack(
                getSubTrackMimeString(subtrack), createMediaFormat(subtrack), subtrack.getSurface()));
    }

    /**
     * Fragmented MP4 is requested only when isSafeSaveEnabled is true; called by startRecording
     * right before start().
     */
    private void setFragmentedMp4Option() {
        if (isSafeSaveEnabled()) {
            Log.d(TAG, "setFragmentedMp4Option");
            mMediaRecorder.semSetCameraInfo("fragment_mp4:1");
        }
    }

    /**
     * A temp path takes priority over a file descriptor; if prepareTempVideoFile set neither,
     * preparation fails with code 2.
     */
    private void setMediaRecorderOutputFile() {
        if (mDbInfo.getTempFileName() != null) {
            mMediaRecorder.setOutputFile(mDbInfo.getTempFileName());
        } else if (mDbInfo.getFileDescriptor() != null) {
            mMediaRecorder.setOutputFile(mDbInfo.getFileDescriptor().getFileDescriptor());
        } else {
            Log.e(TAG, "setMediaRecorderOutputFile: Output file is not prepared!");
            throw new RecordingSessionException(2);
        }
    }

    /**
     * Needs at least four entries and passes entries 3, 2 and 1 in that order; a null or shorter
     * array sets nothing.
     */
    private void setStereoCameraInfo() {
        Optional.ofNullable(mVideoMetadata.stereoRectifierInfo)
                .ifPresent(stereoRectifierInfo -> {
                    if (stereoRectifierInfo.length < 4) {
                        return;
                    }
                    mMediaRecorder.semSetStereoCameraInfo(stereoRectifierInfo[3], stereoRectifierInfo[2],
                            stereoRectifierInfo[1]);
                });
    }

    /**
     * Fills the given DbInfo with a new temp path on the configured storage and the MIME type of
     * the profile's output format.
     */
    private void setTempVideoFile(DbInfo dbInfo) {
        String tempFileTitle;
        if (isSafeSaveEnabled()) {
            tempFileTitle = RecordingUtil.getTempSafeSaveVideoTitle() + ".mp4";
        } else {
            tempFileTitle = RecordingUtil.getTempVideoTitle()
                    + "_"
                    + mSettingInfo.getCameraId()
                    + ".mp4";
        }

        Log.d(TAG, "setTempVideoFile=" + tempFileTitle);

        String fileName = RecordingUtil.createNewVideoPath(mSettingInfo.getStorage(), tempFileTitle);
        // The MIME type comes from the output format, while the temp name always ends in ".mp4".
        String mimeType = getVideoMimeString(mMediaRecorderProfile.getOutputFormat());
        dbInfo.setTempFileName(fileName);
        dbInfo.setMimeType(mimeType);
    }

    /**
     * Records into a caller-supplied content URI: the same URI is stored for both database fields
     * and a read-write descriptor is opened on it.
     */
    private void setVideoFileForAttachUri(Uri attachUri) {
        try {
            mDbInfo.setContentUriForMp(attachUri);
            mDbInfo.setContentUriForSecMp(attachUri);
            mDbInfo.setFileDescriptor(mContext.getContentResolver().openFileDescriptor(attachUri, "rw"));
        } catch (FileNotFoundException | NullPointerException e) {
            Log.e(TAG, "file not found:" + e.getMessage());
            throw new RecordingSessionException(4);
        }
    }

    /**
     * Sends camera info to the recorder, plus lens and stereo info when metadata exists and the
     * matching features are supported.
     */
    private void setVideoMetaData() {
        Log.d(TAG, "setVideoMetaData");

        if (mVideoMetadata == null) {
            mMediaRecorder.semSetCameraInfo(DEFAULT_VIDEO_METADATA);
        } else {
            mMediaRecorder.semSetCameraInfo(convertVideoMetadataToString(mVideoMetadata));
            if (CameraFeatures.isSupported(CameraFeature.SUPPORT_VIDEO_SAVING_LENS_INFO)) {
                mMediaRecorder.semSetCameraLensInfo(mVideoMetadata.lensType,
                        mVideoMetadata.originalFocalLengthIn35mm,
                        mVideoMetadata.focalLengthIn35mm);
            }
            if (CameraFeatures.isSupported(CameraFeature.SUPPORT_STEREO_CAPTURE)) {
                setStereoCameraInfo();
            }
        }
    }

    /**
     * The main session gets an immediate tick with file size 0 before the periodic runnable
     * starts; other sessions only run the runnable.
     */
    private void startRecordingTickTimer() {
        if (isMainSession()) {
            Optional.ofNullable(mSessionEventListener)
                    .ifPresent(eventListener -> eventListener.onRecordingTick(mFileInfo.getTotalDurationInMs(), 0));
        }
        mHandler.post(mRecordingTickRunnable);
    }

    /**
     * Stops the periodic tick; without it the runnable would keep re-posting itself on the main
     * looper.
     */
    private void stopTimer() {
        mHandler.removeCallbacks(mRecordingTickRunnable);
    }

    /**
     * Waits at most LATCH_TIMEOUT ms; an already-released latch returns at once, and a timeout or
     * interrupt is only logged, leaving the stored URI as it is.
     */
    private void waitMediaScanCompleted() {
        try {
            if (mMediaScanWaitingLatch.getCount() > 0 &&
                    !mMediaScanWaitingLatch.await(LATCH_TIMEOUT, TimeUnit.MILLISECONDS)) {
                Log.w(TAG, "waitMediaScanCompleted: Waiting for media scan is timed out!");
            }
        } catch (InterruptedException e) {
            Log.w(TAG, "waitMediaScanCompleted: Interrupted while waiting latch. ");
        }
    }

    /**
     * Collects SEF data from the listener for this camera and writes it into the temp file.
     */
    public void addSefData() {
        VideoSefData videoSefData = new VideoSefData();
        mSessionEventListener.onSefUpdatePrepared(getCameraId(), videoSefData);
        // Writes to the temp name, so it must run before the file is renamed, as registerVideo and
        // saveUsbVideo do.
        videoSefData.insertSefToFile(new File(mDbInfo.getTempFileName()));
    }

    /**
     * Stops the recorder without keeping the file: the temp files are deleted and per-recording
     * metadata and chunk state are cleared.
     */
    public void cancelRecording() {
        mMediaRecorder.reset();
        stopTimer();
        cleanupTempFile();
        mVideoMetadata = null;
        mTotalChunks = INITIAL_CHUNK;
    }

    /**
     * Deletes the current and next temp files whenever their names are set.
     */
    public void cleanupTempFile() {
        Log.i(TAG, "cleanupTempFile");
        // With safe save on and the storage not mounted, neither file is touched.
        if (isSafeSaveEnabled()) {
            if (!StorageProvider.isMounted(mSettingInfo.getStorage())) {
                Log.w(TAG, "cleanupTempFile : skip to remove temp file");
                return;
            }
        }
        Optional.ofNullable(mDbInfo.getTempFileName()).ifPresent(RecordingUtil::cleanupTempFile);
        Optional.ofNullable(mNextDbInfo.getTempFileName()).ifPresent(RecordingUtil::cleanupTempFile);
    }

    public void closeFileDescriptor() {
        Log.i(TAG, "closeFileDescriptor");
        mDbInfo.closeFileDescriptor();
    }

    /**
     * Creates a persistent surface for an extra track; call before prepareMediaRecorder so it is
     * counted and turned into a recorder track. A null surface throws NullPointerException.
     */
    public Surface createSubTrackSurface(Size trackSize, TrackType trackType) {
        Surface surface = MediaRecorder.semCreateSemPersistentSurface();
        Objects.requireNonNull(surface, "SemPersistentSurface is NULL");

        mSubTrackList.add(new SubTrackInfo(surface, trackSize, trackType));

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

    public int getRecordingStorage() {
        return mSettingInfo.getStorage();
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
     * Without a profile this is false; otherwise it needs encoder 9, storage 2 and safe save 1 all
     * at once.
     */
    public boolean isSafeSaveEnabled() {
        if (mMediaRecorderProfile == null) {
            return false;
        }
        return mMediaRecorderProfile.getVideoEncoder() == 9
                && mSettingInfo.getStorage() == 2
                && mSettingInfo.getSafeSave() == 1;
    }

    /**
     * True only after every expected track has reported its start through code 905.
     */
    public boolean isStopRecordingAvailable() {
        return mPendingTrackCount.get() == 0;
    }

    @Override
    public void onError(MediaRecorder mr, int what, int extra) {
        // Only MEDIA_RECORDER_ERROR_UNKNOWN reaches the listener; other error codes are ignored.
        if (what == MediaRecorder.MEDIA_RECORDER_ERROR_UNKNOWN) {
            Optional.ofNullable(mSessionEventListener).ifPresent(SessionEventListener::onError);
        }
    }

    @Override
    public void onInfo(MediaRecorder mr, int what, int extra) {
        Log.i(TAG, "onInfo(" + mr + ") - : " + what + "(" + extra + ")");
        // Codes without a handler are only logged.
        if (mOnInfoHandlerMap.containsKey(what)) {
            mOnInfoHandlerMap.get(what).handleOnInfoEvent(extra);
        }
    }

    public void pauseRecording() {
        mMediaRecorder.pause();
    }

    /**
     * Applies the profile and settings to the recorder and prepares it; throws
     * RecordingSessionException with code 2 for setup or prepare failures and 8 when a capacity
     * error was reported.
     */
    public void prepareMediaRecorder() {
        PerformanceLog.log("ShootingMode - PrepareMediaRecorder", true);
        createMediaResourceHelper();

        // The expected track count is armed before recording so onTrackStarted can count down from
        // it.
        mPendingTrackCount.set(getTrackNumber());
        // Throws code 2 before any other recorder setup if no output was prepared.
        setMediaRecorderOutputFile();

        mMediaRecorder.setOnErrorListener(this);
        mMediaRecorder.setOnInfoListener(this);

        // An invalid limit is turned into code 2 instead of an IllegalArgumentException.
        try {
            mMediaRecorder.setMaxFileSize(mFileInfo.getMaxFileSize());
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "setMaxFileSize failed (maxFileSize: " + mFileInfo.getMaxFileSize() + ")");
            throw new RecordingSessionException(2);
        }

        mMediaRecorder.semSetAuthor(0);
        mMediaRecorder.semSetRecordingMode(mMediaRecorderProfile.getRecordingMode());
        mMediaRecorder.semSetShutterSoundEnabled(mSettingInfo.isShutterSoundEnabled());
        // Sources are set before setOutputFormat and encoder settings after it, the order
        // MediaRecorder requires; prepare() comes last.
        mMediaRecorder.setVideoSource(mMediaRecorderProfile.getVideoSource());

        // With audio encoding disabled no audio source or encoder is set, matching the video-only
        // track count.
        if (!mMediaRecorderProfile.isAudioEncodingDisabled()) {
            try {
                mMediaRecorder.setAudioSource(mMediaRecorderProfile.getAudioSource());
            } catch (RuntimeException e) {
                Log.e(TAG, "setAudioSource failed.");
                throw new RecordingSessionException(2);
            }
        }

        Log.i(TAG, "prepareMediaRecorder setPreferredDevice : " + mSettingInfo.getPreferredDevice());
        // Re-applies the device stored by setPreferredDevice, since a reset recorder does not keep
        // it.
        mMediaRecorder.setPreferredDevice(mSettingInfo.getPreferredDevice());

        mMediaRecorder.semSetDurationInterval(500);

        // A fixed I-frame interval of 1 is set only for 60 fps profiles.
        if (mMediaRecorderProfile.getVideoFrameRate() == 60) {
            mMediaRecorder.semSetIframeInterval(1);
        }
        mMediaRecorder.semSetFileSizeInterval(mMediaRecorderProfile.getFileSizeInterval(), 904);

        // Uses the duration limit from FileInfo, which setMaxRecordingDuration sets and which
        // grows across split files.
        mMediaRecorder.setOutputFormat(mMediaRecorderProfile.getOutputFormat());
        mMediaRecorder.setMaxDuration(mFileInfo.getMaxDurationInMs());

        if (isSetFlipModeRequired(mSettingInfo.getFacing())) {
            mMediaRecorder.semSetVideoFlip(2);
        }

        mMediaRecorder.setVideoFrameRate(mMediaRecorderProfile.getVideoFrameRate());

        // Capture rate is skipped for the mode values listed in isSuperSlowMotionMode.
        if (!isSuperSlowMotionMode(mMediaRecorderProfile.getRecordingMode())) {
            mMediaRecorder.setCaptureRate(mMediaRecorderProfile.getCaptureRate());
        }
        mMediaRecorder.setVideoSize(mMediaRecorderProfile.getVideoWidth(), mMediaRecorderProfile.getVideoHeight());
        mMediaRecorder.setVideoEncodingBitRate((int) mMediaRecorderProfile.getVideoEncodingBitrate());
        mMediaRecorder.setVideoEncoder(mMediaRecorderProfile.getVideoEncoder());
        mMediaRecorder.setVideoEncodingProfileLevel(mMediaRecorderProfile.getVideoEncodingProfile(), VIDEO_ENCODING_LEVEL_AUTO);
        mMediaRecorder.setAudioEncodingBitRate(mMediaRecorderProfile.getAudioEncodingBitrate());
        mMediaRecorder.setAudioChannels(mMediaRecorderProfile.getAudioChannels());
        mMediaRecorder.setAudioSamplingRate(mMediaRecorderProfile.getAudioSamplingRate());

        if (!mMediaRecorderProfile.isAudioEncodingDisabled()) {
            mMediaRecorder.setAudioEncoder(mMediaRecorderProfile.getAudioEncoder());
        }

        // The quality value applies only when the video encoder value is 9.
        if (mMediaRecorderProfile.getVideoEncoder() == 9) {
            mMediaRecorder.semSetVideoQuality(mMediaRecorderProfile.getVideoQuality());
        }

        // The caller's surface is the video input; sub tracks then attach their own surfaces
        // before prepare().
        mMediaRecorder.setInputSurface(mSurface);

        prepareSubTracks();

        // Raised priority is used only on a first-time prepare when the feature is supported.
        boolean isMaxPriorityRequired =
                CameraFeatures.isSupported(CameraFeature.SUPPORT_MAX_PRIORITY_THREAD_FOR_MEDIA_RECORDER_PREPARE)
                        && mIsFirstTimePreparing;
        try {
            if (isMaxPriorityRequired) {
                Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
            }
            mMediaRecorder.prepare();
        } catch (IllegalStateException | IOException e) {
            Log.e(TAG, "mediaRecorder.prepare() : " + e.getMessage());
            // A capacity error reported during prepare is preferred over the generic code 2.
            if (mIsVideoCapacityError) {
                throw new RecordingSessionException(8);
            }
            throw new RecordingSessionException(2);
        } finally {
            // Priority is set back to NORM_PRIORITY whether prepare succeeds or throws.
            if (isMaxPriorityRequired) {
                Thread.currentThread().setPriority(Thread.NORM_PRIORITY);
            }
            PerformanceLog.log("ShootingMode - PrepareMediaRecorder", false);
        }

        // The capacity listener may fire even when prepare() returns normally, so the flag is
        // checked again here.
        if (mIsVideoCapacityError) {
            throw new RecordingSessionException(8);
        }
    }

    /**
     * Deletes old temp files first, then targets either a new temp path (null URI) or a descriptor
     * on the attach URI.
     */
    public void prepareTempVideoFile(Uri attachUri) {
        cleanupTempFile();
        if (attachUri == null) {
            setTempVideoFile(mDbInfo);
        } else {
            setVideoFileForAttachUri(attachUri);
        }
    }

    /**
     * Returns the database URI first and the scanner URI second; the second is null if the scan
     * had not finished and waitForScan was false.
     */
    public Pair<Uri, Uri> registerVideo(boolean waitForScan, boolean addCameraMediaTag) {
        if (addCameraMediaTag) {
            RecordingUtil.setDateTaken(mDbInfo.getTempFileName());
        }
        // SEF data is added while the file still has its temp name; insertToDb then renames it.
        addSefData();
        insertToDb(waitForScan);
        return new Pair<>(mDbInfo.getContentUriForSecMp(), mDbInfo.getContentUriForMp());
    }

    /**
     * Releases the main and sub-track surfaces and the recorder, deletes temp files, then drops
     * the resource helper; the sub-track list is emptied for the next setup.
     */
    public void releaseMediaRecorder() {
        Log.i(TAG, "Release MediaRecorder : Start");
        mSurface.release();
        mSubTrackList.forEach(subtrack -> subtrack.getSurface().release());
        mSubTrackList.clear();
        mMediaRecorder.release();

        // Deletion moves to the background only when the feature is supported and
        // startCleanupFileHandlerThread has run; otherwise it runs on the calling thread.
        if (CameraFeatures.isSupported(CameraFeature.SUPPORT_CLEAN_UP_TEMP_FILE_ON_BACKGROUND) &&
                mCleanupFileHandlerThread != null && mCleanupFileHandler != null) {
            cleanupTempFilesOnBackGround();
        } else {
            cleanupTempFile();
        }


        releaseMediaResourceHelper();
        Log.i(TAG, "Release MediaRecorder : End");
    }

    /**
     * Frees everything the session holds, as clearSessions does for each session before it drops
     * them: the recorder, its surfaces, the temp files and the resource helper.
     */
    public void release() {
        releaseMediaRecorder();
    }

    /**
     * Unregisters the capacity listener before releasing, then clears the field so
     * createMediaResourceHelper builds a new helper on the next prepare.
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
     * Returns the recorder and all per-file state to their initial values for another recording,
     * unlike release which frees the recorder.
     */
    public void reset() {
        mMediaRecorder.reset();
        cleanupTempFile();
        mDbInfo.reset();
        mNextDbInfo.reset();
        mFileInfo.reset();
        mIsVideoCapacityError = false;
        mTotalChunks = INITIAL_CHUNK;
    }

    public void resumeRecording() {
        mMediaRecorder.resume();
    }

    /**
     * For storage handled without a database insert: adds SEF data, renames synchronously, and
     * returns the final path.
     */
    public String saveUsbVideo(boolean addCameraMediaTag) {
        if (addCameraMediaTag) {
            RecordingUtil.setDateTaken(mDbInfo.getTempFileName());
        }

        addSefData();
        RecordingUtil.renameVideoFileSync(mContext, mDbInfo.getTempFileName(), mDbInfo.getFileName());

        return mDbInfo.getFileName();
    }

    public void setCameraId(CameraId cameraId) {
        mSettingInfo.setCameraId(cameraId);
    }

    /**
     * Final file name is the new video title, the given title and ".mp4", placed on the configured
     * storage.
     */
    public void setFileName(String title) {
        String fileName = RecordingUtil.getNewVideoTitle()
                + title
                + ".mp4";
        mDbInfo.setFileName(RecordingUtil.createNewVideoPath(mSettingInfo.getStorage(), fileName));
    }

    public void setFirstTimePrepare(boolean isFirstTimePreparing) {
        mIsFirstTimePreparing = isFirstTimePreparing;
    }

    public void setMainSession(boolean isMainSession) {
        mIsMainSession = isMainSession;
    }

    /**
     * A value of -1 marks the duration as unlimited; any other value, including 0, counts as
     * limited.
     */
    public void setMaxRecordingDuration(int maxDurationInMs) {
        mFileInfo.setMaxDurationLimited(maxDurationInMs != -1);
        mFileInfo.setMaxDurationInMs(maxDurationInMs);
    }

    public void setMaxVideoFileSize(long maxFileSize) {
        mFileInfo.setMaxFileSize(maxFileSize);
    }

    public void setMediaRecorderProfile(MediaRecorderProfile.Profile mediaRecorderProfile) {
        mMediaRecorderProfile = mediaRecorderProfile;
        Log.v(TAG, "setMediaRecorderProfile mMediaRecorderProfile : " + mMediaRecorderProfile.hashCode());
    }

    /**
     * Same naming as setFileName but for the file that follows a split.
     */
    public void setNextFileName(String title) {
        String fileName = RecordingUtil.getNewVideoTitle()
                + title
                + ".mp4";
        mNextDbInfo.setFileName(RecordingUtil.createNewVideoPath(mSettingInfo.getStorage(), fileName));
    }

    /**
     * The device is kept in the settings so prepareMediaRecorder applies it again; a failure on
     * the live recorder is only logged.
     */
    public void setPreferredDevice(AudioDeviceInfo audioDeviceInfo) {
        Log.i(TAG, "setPreferredDevice : " + audioDeviceInfo);
        mSettingInfo.setPreferredDevice(audioDeviceInfo);
        try {
            mMediaRecorder.setPreferredDevice(audioDeviceInfo);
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

    public void setVideoMetadataInfo(VideoMetadataCallback.VideoMetadata videoMetadata) {
        mVideoMetadata = videoMetadata;
    }

    /**
     * Starts the cleanup thread only once; later calls keep the existing thread.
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
     * File format option and metadata must be given to the recorder before start().
     */
    public void startRecording() {
        setFragmentedMp4Option();
        setVideoMetaData();
        mMediaRecorder.start();
    }

    /**
     * quitSafely lets already-posted cleanup work finish before join returns; the fields are
     * cleared even if the join is interrupted.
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
     * Metadata is sent again before stop() so the latest values are written, then the timer stops
     * and metadata is dropped.
     */
    public void stopRecording() {
        setVideoMetaData();
        mMediaRecorder.stop();
        stopTimer();
        mVideoMetadata = null;
    }

    /**
     * Flips the stored facing between 0 and 1 (any value other than 0 becomes 0) and then
     * recomputes the flip mode against the new value. Example: stored 0 and cameraFacing 1 give
     * stored 1, so with save-as-previewed off the facings match and mode 0 is chosen.
     */
    public void switchFacing(int cameraFacing) {
        int nextCameraFacing = getRecordingFacing() == 0 ? 1 : 0;

        setRecordingFacing(nextCameraFacing);
        updatesVideoFlipMode(cameraFacing);
    }

    /**
     * A null location is ignored; coordinates are narrowed from double to float.
     */
    public void updateLocationInfo(Location location) {
        if (location != null) {
            mMediaRecorder.setLocation((float) location.getLatitude(), (float) location.getLongitude());
        }
    }

    /**
     * The orientation is kept in FileInfo because updatesVideoFlipMode reads it.
     */
    public void updateOrientationHint(int orientation) {
        mFileInfo.setOrientation(orientation);
        mMediaRecorder.setOrientationHint(orientation);
    }

    /**
     * Chooses a flip mode only when the feature is supported; otherwise the recorder keeps its
     * current flip setting.
     */
    public void updatesVideoFlipMode(int cameraFacing) {
        if (CameraFeatures.isSupported(CameraFeature.SUPPORT_SAVE_AS_FLIPPED_IN_MEDIA_RECORDER)) {
            int mode;

            // With save-as-previewed off, mode 3 needs a facing different from the stored one and
            // an orientation of 90 or 270; any other case gives 0.
            if (mSettingInfo.getSavedAsPreviewed() == 0) {
                if (cameraFacing != mSettingInfo.getFacing() &&
                        (mFileInfo.getOrientation() == 90 || mFileInfo.getOrientation() == 270)) {
                    // Camera facing changed while previewing and save as previewed is off
                    mode = 3;
                } else {
                    mode = 0;
                }
            } else {
                // With save-as-previewed on, only facing 1 gives mode 2.
                if (mSettingInfo.getFacing() == 1) {
                    // Save as previewed is on and camera facing is front
                    mode = 2;
                } else {
                    mode = 0;
                }
            }

            mMediaRecorder.semSetVideoFlip(mode);
        }
    }

    /**
     * Periodic tick on the main looper that updates the total duration, notifies the main session
     * and checks storage.
     */
    private final Runnable mRecordingTickRunnable = new Runnable() {
        private void notifyRecordingTick(SessionEventListener eventListener) {
            eventListener.onRecordingTick(mFileInfo.getTotalDurationInMs(),
                    mFileInfo.getCurrentFileSizeInKb());
        }

        @Override
        public void run() {
            // Total elapsed time is the sum of finished split files and the current file.
            long currentTotalDurationInMs = mFileInfo.getPreviousDurationInMs() + mFileInfo.getCurrentFileDurationInMs();

            // Updates when at least one second passed or the whole-second value changed. Example:
            // stored 6900 ms and current 7300 ms differ by only 400 ms but 7 differs from 6, so
            // the tick fires.
            if (currentTotalDurationInMs - mFileInfo.getTotalDurationInMs() >= 1000L
                    || (currentTotalDurationInMs / 1000L) != (mFileInfo.getTotalDurationInMs() / 1000L)) {
                mFileInfo.setTotalDurationInMs(currentTotalDurationInMs);
                if (isMainSession()) {
                    Optional.ofNullable(mSessionEventListener).ifPresent(this::notifyRecordingTick);
                }

                // The storage check runs only on ticks that updated the total, and a shortage is
                // reported as a maximum file size being reached.
                if (checkRemainingStorageWhileRecording()) {
                    Log.w(TAG, "No more space : stop recording");
                    Optional.ofNullable(mSessionEventListener).ifPresent(SessionEventListener::onMaxFileSizeReached);
                }
            }

            // Re-posts itself unconditionally; only stopTimer or removeCallbacks ends the loop.
            mHandler.postDelayed(mRecordingTickRunnable, CHECK_RECORDING_TICK_TIME_INTERVAL);
        }
    };

    /**
     * Receives codec capacity errors from the resource helper.
     */
    private final SemMediaResourceHelper.VideoCapacityErrorListener mMediaResourceVideoCapacityListener = (e) -> {
        // Only events for this process set the flag; null or foreign events are ignored.
        if (e != null && Process.myPid() == e.getPid()) {
            Log.e(TAG, "onVideoCapacityError Width: " + e.getVideoWidth() +
                    " Height: " + e.getVideoHeight() +
                    " getResourceType: " + e.getResourceType() +
                    " isSecured: " + e.isSecured() +
                    " getPid: " + e.getPid() +
                    " getClientId: " + e.getClientId() +
                    " getCodecState: " + e.getCodecState() +
                    " getVideoFrameRate: " + e.getVideoFrameRate() +
                    " isEncoder: " + e.isEncoder());
            mIsVideoCapacityError = true;
        }
    };

    /**
     * Callbacks through which the session reports progress, limits, file changes and failures, and
     * asks the owner for database and SEF data.
     */
    public interface SessionEventListener {
        void onRecordingTick(long totalDurationInMs, long currentFileSizeInKb);
        void onDbUpdatePrepared(ContentValues contentValues);
        void onSefUpdatePrepared(CameraId cameraId, Engine.SefDataHolder sefData);
        void onMaxDurationReached();
        void onMaxFileSizeReached();
        boolean onMaxFileSizeApproaching();
        void onNextOutputFileStarted(RecordingSession nextRecordingSession);
        void onUsbStorageTooSlow();
        void onUsbStorageSavingProgress(int progress);
        void onMediaScanCompleted(String path, Uri uri);
        void onTrackStarted();
        void onError();
    }

    /**
     * Handler for one info code; receives the extra value from onInfo.
     */
    @FunctionalInterface
    public interface OnInfoEventHandler {
        void handleOnInfoEvent(int extra);
    }

    /**
     * Selects the format built for a sub track: sub and depth-map tracks get video formats,
     * metadata tracks a meta-track format.
     */
    public enum TrackType {
        TRACK_TYPE_SUB,
        TRACK_TYPE_DEPTH_MAP,
        TRACK_TYPE_METADATA
    }

    /**
     * Immutable record of one extra track's surface, size and type, kept until
     * releaseMediaRecorder.
     */
    public static class SubTrackInfo {
        private final Surface mSurface;
        private final Size mSize;
        private final TrackType mTrackType;

        public SubTrackInfo(Surface surface, Size surfaceSize, TrackType trackType) {
            mSurface = surface;
            mSize = surfaceSize;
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
     * Collects construction inputs; the package-private fields are read from the builder passed to
     * SessionContainer, and build passes the builder to the RecordingSession constructor.
     */
    public static class Builder {
        private final Context mContext;
        private final Surface mSurface;
        private SessionEventListener mListener;
        /**
         * Unset int fields stay 0 and the boolean false unless their setters are called.
         */
        final Resolution mResolution;
        int mStorage;
        int mMaxFps;
        boolean mIsPreviewRecording;
        int mSafeSave;
        int mSaveAsPreviewed;

        private Builder(Context context, Surface surface, Resolution resolution) {
            mContext = context;
            mSurface = surface;
            mResolution = resolution;
        }

        public RecordingSession build() {
            return new RecordingSession(this);
        }

        public static Builder createBuilder(Context context, Surface surface, Resolution resolution) {
            return new Builder(context, surface, resolution);
        }

        public Builder setEventListener(SessionEventListener sessionEventListener) {
            mListener = sessionEventListener;
            return this;
        }

        public Builder setMaxFps(int maxFps) {
            mMaxFps = maxFps;
            return this;
        }

        public Builder setPreviewRecording(boolean isPreviewRecording) {
            mIsPreviewRecording = isPreviewRecording;
            return this;
        }

        public Builder setSafeSave(int safeSave) {
            mSafeSave = safeSave;
            return this;
        }

        public Builder setSaveAsPreviewed(int saveAsPreviewed) {
            mSaveAsPreviewed = saveAsPreviewed;
            return this;
        }

        public Builder setStorage(int storage) {
            mStorage = storage;
            return this;
        }
    }

}
