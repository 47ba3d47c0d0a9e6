/*
 * Keeps a concurrent map from each recorder's persistent input surface to its RecordingSession,
 * and drives those sessions as a group for one or several simultaneous video recordings. Callers
 * create sessions, which hands out the encoder input surfaces, then prepare, start, pause, resume,
 * stop or cancel them. Preparation gives each session a recorder profile, a file-size cap and a
 * duration cap, worked out from storage space, attach-mode requests, capability limits and
 * safe-save config. One session is flagged main: queries go through it, and prepare, register and
 * close handle sub sessions first and the main one last. Session events come back through
 * SessionEventListener and are forwarded to the listener given to setSessionEventListener.
 */
package com.sec.android.app.camera.engine.recording.session;

import android.content.ContentValues;
import android.media.AudioDeviceInfo;
import android.media.MediaCodec;
import android.net.Uri;
import android.util.Log;
import android.util.Pair;
import android.util.Size;
import android.view.Surface;

import androidx.compose.ui.text.input.a_2;

import com.samsung.android.camera.core2.callback.VideoMetadataCallback;
import com.sec.android.app.camera.engine.interfaces.Capability;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.engine.recording.interfaces.RecordingSessionManager;
import com.sec.android.app.camera.interfaces.AttachModeManager;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.provider.CameraLocationManager;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.RecordingUtil;
import com.sec.android.app.camera.util.StorageProvider;
import com.sec.android.app.camera.util.WidgetInfoUpdater;

import app.feature2.CameraConfigKey;
import app.feature2.CameraFeature;
import app.feature.CameraFeatures;
import logging.DebugLogger;
import com.sec.android.app.camera.exception.RecordingSessionException;
import logging.DebugLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

/**
 * Serves as the manager for all sessions and also as the event listener of every session it
 * builds, because createRecordingSession passes this to setEventListener.
 */
public class RecordingSessionManagerImpl implements RecordingSessionManager, RecordingSession.SessionEventListener {
    private static final String TAG = "RecordingSessionController";

    private final CameraContext mCameraContext;
    private final CameraSettings mCameraSettings;
    private final InternalEngine mEngine;
    private final MediaRecorderProfile mMediaRecorderProfile;
    /**
     * Every forwarding callback below calls this without a null check, so it must be set before
     * any session reports an event.
     */
    private RecordingSessionEventListener mEventListener;
    /**
     * Captured in prepareStartRecording, handed to each session by switchFacing and returned by
     * getInitialFacing.
     */
    private int mInitialRecordingFacing;
    /**
     * Many operations walk this map with parallel streams, hence the concurrent map. Its size does
     * three jobs: more than one entry means multi-recorder mode, and the free space and storage
     * time are divided evenly across the entries.
     */
    private final ConcurrentHashMap<Surface, RecordingSession> mRecordingSessionMap = new ConcurrentHashMap<>();
    /**
     * Remembered so that sessions created later get the same device; clearSessions resets it to
     * null.
     */
    private AudioDeviceInfo mPreferredDevice = null;

    public RecordingSessionManagerImpl(InternalEngine engine, CameraContext cameraContext) {
        // Builds the default profile factory from the engine; the three-argument constructor
        // accepts a supplied factory instead.
        this(engine, cameraContext, new MediaRecorderProfile(engine));
    }

    public RecordingSessionManagerImpl(InternalEngine engine, CameraContext cameraContext, MediaRecorderProfile mediaRecorderProfile) {
        mEngine = engine;
        mCameraContext = cameraContext;
        mCameraSettings = cameraContext.getCameraSettings();
        mMediaRecorderProfile = mediaRecorderProfile;
    }

    public void addRecordingSession(RecordingSession session) {
        // Keyed by the session's surface, so adding a session whose surface is already in the map
        // replaces the earlier entry.
        mRecordingSessionMap.put(session.getSurface(), session);
    }

    /**
     * Only checks when a size limit above zero was requested. It then estimates the bytes one
     * second of recording needs and returns false if the limit cannot hold them. For example,
     * video at 8,000,000 bps gives 1,000,000 bytes and audio at 256,000 bps gives 32,000, for a
     * sum of 1,032,000; with requested encoder value 1 this becomes 1,548,000, so a limit of
     * 1,000,000 fails.
     */
    private boolean checkRequestedAttachSize(MediaRecorderProfile.Profile recordingProfile) {
        if (mCameraContext.getAttachModeManager().getRequestedRecordingSizeLimit() > 0) {
            AttachModeManager.RequestedMediaRecorderProfile profile = mCameraContext.getAttachModeManager().getRequestedMediaRecorderProfile();

            // Bitrates are in bits, so dividing by 8 gives bytes per second. A requested bitrate
            // is used only when it is positive; otherwise the session profile's rate is used.
            long videoBitAtSec = (profile != null && profile.getVideoBitrate() > 0) ?
                    profile.getVideoBitrate() / 8 : recordingProfile.getVideoEncodingBitrate() / 8;
            long audioBitAtSec = (profile != null && profile.getAudioBitrate() > 0) ?
                    profile.getAudioBitrate() / 8 : recordingProfile.getAudioEncodingBitrate() / 8;

            long minBytesToRecordOneSec = videoBitAtSec + audioBitAtSec;

            if (profile != null && profile.getVideoEncoder() == 1) {
                // The compound assignment multiplies as float and truncates back to long.
                minBytesToRecordOneSec *= 1.5f;
            }

            long requestedRecordingSizeLimit = mCameraContext.getAttachModeManager().getRequestedRecordingSizeLimit();
            if (requestedRecordingSizeLimit < minBytesToRecordOneSec) {
                // recording is not available.
                Log.w(TAG, "checkRequestedAttachSize - size limit failed. finish. " +
                        "requestedRecordingSizeLimit : " + requestedRecordingSizeLimit + ", " +
                        "minBytesToRecordOneSec : " + minBytesToRecordOneSec);
                return false;
            }
        }
        return true;
    }

    /**
     * Takes the smaller of the remaining duration cap and the time left on storage. With no cap
     * (-1) it starts from Integer.MAX_VALUE, so storage alone decides. Example: cap 600000 with
     * 120000 already recorded leaves 480000; storage time 300000 then wins.
     */
    private int getAvailableRecordingDurationInMs(int storage, RecordingSession session) {
        int maxRecordingTime = Integer.MAX_VALUE;
        int maxLimitTime = getMaxDurationLimit(storage, session);
        if (maxLimitTime != -1) {
            // Subtracts the main session's accumulated duration whichever session was passed in.
            maxRecordingTime = maxLimitTime - (int)getMainSession().getTotalRecordingDurationInMs();
        }

        int storageAvailableTime = getRemainTimeByStorageInMs(storage, session.getMediaRecorderProfile());
        int recordingTime = getRecordingTimeLimit(storageAvailableTime, maxRecordingTime);

        a_2.logVerboseWithInt(recordingTime, "getAvailableRecordingDurationInMs : ", TAG);
        return recordingTime;
    }

    /**
     * Returns a storage code. When the USB storage feature and the external-save setting are both
     * on, it first refreshes the external volume list. If USB storage is available the result is
     * 2. Otherwise the widget's or the settings' storage is taken and then checked against the
     * resolution and facing.
     */
    private int getInitialRecordingStorage() {
        if (mCameraContext.getShootingModeFeature().isUsbStorageSupported() && mCameraSettings.get(CameraSettings.Key.SAVE_VIDEOS_TO_EXTERNAL_STORAGE) == 1) {
            StorageProvider.updateExternalVolumes(mCameraContext.getApplicationContext());
        }

        int storage;
        if (mCameraContext.isUsbStorageAvailable()) {
            storage = 2;
        } else {
            if (mCameraSettings.isWidgetCamera()) {
                storage = WidgetInfoUpdater.getInstance(mCameraContext.getContext()).getWidgetStorageInfo(mCameraSettings.get(CameraSettings.Key.WIDGET_CAMERA_ID));
            } else {
                storage = mCameraSettings.get(CameraSettings.Key.STORAGE);
            }

            // check video save location
            int cameraFacing = mCameraSettings.getCameraFacing();
            Resolution resolution = Resolution.getResolution(mCameraSettings.get(CameraSettings.Key.CAMCORDER_RESOLUTION));
            boolean isExternalStorageRecordingAvailable = CameraResolution.getCamcorderExternalStorageAvailableFeature(cameraFacing, resolution);
            // The chosen code is kept only when the camcorder feature allows external storage for
            // this facing and resolution and the code is not 1 or storage 1 is available. Every
            // other case falls back to 0; for example, code 1 with storage 1 unavailable becomes
            // 0.
            if (isExternalStorageRecordingAvailable && (storage != 1 ||
                    StorageProvider.isAvailable(mCameraContext.getContext(), 1))) {
            } else {
                storage = 0;
            }
        }
        DebugLogger.logValue(storage, "getInitialRecordingStorage : ", TAG);
        return storage;
    }

    /**
     * Returns the first session flagged main and throws a RuntimeException when there is none.
     * Every public method that goes through it therefore needs a main session to exist.
     */
    private RecordingSession getMainSession() {
        Optional<RecordingSession> session =
                mRecordingSessionMap.values().stream()
                        .filter(RecordingSession::isMainSession)
                        .findFirst();
        return session.orElseThrow(RecordingSessionManagerImpl::createMissingMainSessionException);
    }

    /**
     * Starts at -1, meaning no limit, and each source that applies narrows the value through
     * getRecordingTimeLimit. The sources are an attach-mode request, the capability limit, the
     * profile's max duration and the safe-save config. Example: an attach request of 30 s gives
     * 30000; a capability limit of 600000 keeps 30000; a profile value of -1 is skipped.
     */
    private int getMaxDurationLimit(int storage, RecordingSession session) {
        int maxDurationLimit = -1;
        MediaRecorderProfile.Profile recordingProfile = session.getMediaRecorderProfile();

        if (mCameraSettings.isAttachVideoMode() && mCameraContext.getAttachModeManager().getRequestedRecordingDurationLimit() > 0) {
            // The attach request is in seconds, so it is multiplied by 1000 to get milliseconds.
            maxDurationLimit = mCameraContext.getAttachModeManager().getRequestedRecordingDurationLimit() * 1000;
            DebugLogger.logValue(maxDurationLimit, "getMaxDurationLimit : attach limit=", TAG);
        }

        int durationLimitByHal = getMaxDurationLimitByHal(storage, recordingProfile);
        // Zero or negative capability results count as no limit and are ignored.
        if (durationLimitByHal > 0) {
            DebugLogger.logValue(durationLimitByHal, "getMaxDurationLimit : system limit=", TAG);
            maxDurationLimit = getRecordingTimeLimit(durationLimitByHal, maxDurationLimit);
        }

        int durationLimitByProfile = recordingProfile.getMaxDuration();
        if (durationLimitByProfile != -1) {
            DebugLogger.logValue(durationLimitByProfile, "getMaxDurationLimit : profile limit=", TAG);
            maxDurationLimit = getRecordingTimeLimit(durationLimitByProfile, maxDurationLimit);
        }

        // The config value in seconds becomes milliseconds; it applies only when positive and when
        // the session has safe save enabled.
        int rtpDurationLimit = CameraFeatures.getIntValue(CameraConfigKey.MAX_SAFE_SAVE_LIMITED_RECORDING_DURATION) * 1000;
        if (session.isSafeSaveEnabled() && rtpDurationLimit > 0) {
            maxDurationLimit = getRecordingTimeLimit(rtpDurationLimit, maxDurationLimit);
            DebugLogger.logValue(maxDurationLimit, "getMaxDurationLimit : safe save limit=", TAG);
        }

        return maxDurationLimit;
    }

    /**
     * Chooses the capability query by recording mode and encoder, then converts the seconds it
     * returns to milliseconds. The video size comes from the camcorder resolution setting, not
     * from the session's own resolution.
     */
    private int getMaxDurationLimitByHal(int storage, MediaRecorderProfile.Profile recordingProfile) {
        int maxDurationLimit;
        Size videoSize = CameraResolution.getSize(mCameraSettings.get(CameraSettings.Key.CAMCORDER_RESOLUTION));
        Capability capability = mEngine.getCapability();
        int maxFps = recordingProfile.getVideoFrameRate();
        // Modes 12, 13 and 21 select the high-speed limit, keyed by size and frame rate.
        if (isSlowMotionMode(recordingProfile.getRecordingMode())) {
            maxDurationLimit = capability.getHighSpeedRecordingTimeLimit(videoSize, maxFps);
        } else {
            // The APV limit applies only to encoder value 9 on storage 0, and it takes the
            // high-quality video option as an extra flag.
            boolean useApvFile = recordingProfile.getVideoEncoder() == 9
                    && storage == 0;
            if (useApvFile) {
                maxDurationLimit = capability.getApvRecordingTimeLimit(videoSize, maxFps,
                        recordingProfile.getVideoOption() == MediaRecorderProfile.Profile.VideoOption.APV_HIGH_QUALITY);
            } else {
                maxDurationLimit = capability.getRecordingTimeLimit(videoSize, maxFps);
            }
        }

        maxDurationLimit *= 1000; // convert to millisecond
        return maxDurationLimit;
    }


    /**
     * Returns -1 when no cap applies; the session receives it unchanged. Otherwise it returns the
     * cap minus the main session's recorded time, for example 600000 - 45000 = 555000.
     */
    private int getMaxRecordingDurationInMs(int storage, RecordingSession session) {
        int maxLimitTime = getMaxDurationLimit(storage, session);
        int maxRecordingTime = -1;
        if (maxLimitTime != -1) {
            maxRecordingTime = maxLimitTime - (int)getMainSession().getTotalRecordingDurationInMs();
        }
        a_2.logVerboseWithInt(maxRecordingTime, "getMaxRecordingDurationInMs : ", TAG);
        return maxRecordingTime;
    }

    /**
     * Splits free space evenly across sessions. An attach-mode size request replaces the share
     * outright, without division. Unless the storage supports unlimited file size, the result is
     * capped at 4294967295 bytes; for example, 10 GB free across two sessions gives 5 GB each,
     * which is capped.
     */
    private long getMaxVideoFileSize(int storage) {
        long storageAvailableSize = StorageProvider.getAvailableSpace(storage) / mRecordingSessionMap.size();
        if (mCameraSettings.isAttachVideoMode() && mCameraContext.getAttachModeManager().getRequestedRecordingSizeLimit() > 0) {
            storageAvailableSize = mCameraContext.getAttachModeManager().getRequestedRecordingSizeLimit();
            Log.v(TAG, "RequestedRecordingSize by intent : " + storageAvailableSize);
        }

        if (!RecordingUtil.isUnlimitedVideoFileSizeSupported(storage) &&
                storageAvailableSize > 4294967295L) {
            return 4294967295L;
        }
        return storageAvailableSize;
    }

    private long getMediaBitrate(MediaRecorderProfile.Profile profile) {
        // Audio counts as zero when audio encoding is disabled, so only video bytes reduce the
        // storage time estimate.
        int audioBitrate = profile.isAudioEncodingDisabled() ? 0 : profile.getAudioEncodingBitrate();
        // Uses the storage-oriented video bitrate rather than the encoding bitrate.
        return profile.getVideoEncodingBitrateForStorage() + audioBitrate;
    }

    private int getOrientationForHint(InternalEngine.RecordingInfo recordingInfo) {
        // A stereo video setting of 1 forces an orientation hint of 0, whatever the recording info
        // says.
        if (mCameraSettings.get(CameraSettings.Key.STEREO_VIDEO) == 1) {
            return 0;
        } else {
            return recordingInfo.getOrientation();
        }
    }

    /**
     * getMainSession() is evaluated only when no session matches id, so this throws only when no
     * session matches and there is no main session.
     */
    private RecordingSession getRecordingSession(CameraId id) {
        // Matches camera ids with ==. getMainSession is evaluated only when no session matches id,
        // so this throws only when no session matches and there is no main session.
        return mRecordingSessionMap.values().stream().filter(recordingSession -> recordingSession.getCameraId() == id)
                .findFirst()
                .orElseGet(this::getMainSession);
    }

    /**
     * Treats -1 as "no limit yet": (300000, -1) gives 300000, and (300000, 600000) gives 300000.
     */
    private int getRecordingTimeLimit(int newLimit, int currentLimit) {
        return (currentLimit == -1) ? newLimit : Math.min(newLimit, currentLimit);
    }

    private int getRemainTimeByStorageInMs(int storage, MediaRecorderProfile.Profile profile) {
        boolean isApvFile = profile.getVideoEncoder() == 9;
        // Encoder value 9 is flagged to the storage estimate as an APV file.
        long remainStorageTimeInMs = StorageProvider.getAvailableRecordingTime(storage, getMediaBitrate(profile), isApvFile);
        // Results within int range are divided across sessions, for example 900000 ms over two
        // sessions gives 450000. Larger results saturate to Integer.MAX_VALUE without division.
        if (remainStorageTimeInMs <= Integer.MAX_VALUE) {
            return (int) (remainStorageTimeInMs / (mRecordingSessionMap.entrySet().size()));
        }
        return Integer.MAX_VALUE;
    }

    /**
     * Collects non-main sessions into a new list so that callers can process them before the main
     * session.
     */
    private List<RecordingSession> getSubSessions() {
        return mRecordingSessionMap.values()
                .stream()
                .filter(RecordingSessionManagerImpl::isSubSession)
                .collect(Collectors.toList());
    }

    /**
     * With more than one session, the main session gets "_A" and the others "_B". A single session
     * gets "_99" when that shooting-mode feature is on, and an empty postfix otherwise.
     */
    private String getVideoFilePostfix(RecordingSession session) {
        if (isMultiRecorderRunning()) {
            if (session.isMainSession()) {
                return "_A";
            } else {
                return "_B";
            }
        }
        if (mCameraContext.getShootingModeFeature().isElreVioPictureSupported()) {
            return "_"
                    + String.format(Locale.getDefault(), "%02d", 99);
        }
        return "";
    }

    /**
     * Order matters here. The session is reset, then given a profile built for its resolution, fps
     * and multi-recorder state; storage, file-size cap and duration cap are computed next, and the
     * attach check reads that same profile. It throws RecordingSessionException(1) when an
     * attach-mode size limit cannot hold one second.
     */
    private void initializeSession(RecordingSession session) {
        session.reset();

        MediaRecorderProfile.Profile recordingProfile = mMediaRecorderProfile.createProfile(session.getResolution(),
                session.getMaxFps(), isMultiRecorderRunning());
        session.setMediaRecorderProfile(recordingProfile);

        // In recording mode this reads the main session's storage, so a main session must already
        // exist even while a sub session is being prepared.
        int storage = getRecordingStorage();
        long maxFileSize = getMaxVideoFileSize(storage);
        session.setMaxVideoFileSize(maxFileSize);

        int maxRecordingTime = getMaxRecordingDurationInMs(storage, session);
        session.setMaxRecordingDuration(maxRecordingTime);

        if (mCameraContext.getCameraAudioManager() != null) {
            session.setShutterSoundEnabled(mCameraContext.getCameraAudioManager().isShutterSoundEnabled());
        } else {
            // Without the audio manager (not made yet, or dropped at destroy) the recorder is
            // asked for no shutter sound.
            session.setShutterSoundEnabled(false);
        }

        if (mCameraSettings.isAttachVideoMode() && !checkRequestedAttachSize(session.getMediaRecorderProfile())) {
            throw new RecordingSessionException(1);
        }

        // Marked first-time prepare while the first preview start has not completed.
        session.setFirstTimePrepare(!mCameraContext.isFirstStartingPreviewCompleted());

        Log.v(TAG, "initializeSession " +
                " maxFileSize : " + maxFileSize +
                ", maxRecordingTime : " + maxRecordingTime);
    }

    private boolean isEffectProcessorActivated() {
        return mEngine.isMultiCameraEffectProcessorActivated() || mEngine.isEffectProcessorActivated();
    }

    private boolean isFunVideoMode() {
        return mCameraSettings.get(CameraSettings.Key.MODE_CUSTOM_SETTING) == 42;
    }

    /**
     * More than one session in the map counts as multi-recorder mode; this drives file postfixes,
     * profile creation and the file-size-approaching answer.
     */
    private boolean isMultiRecorderRunning() {
        return mRecordingSessionMap.size() > 1;
    }

    private boolean isSlowMotionMode(int recordingMode) {
        return recordingMode == 12 ||
                recordingMode == 13 ||
                recordingMode == 21;
    }

    private static RuntimeException createMissingMainSessionException() {
        return new RuntimeException("There is no main session");
    }

    private static boolean isSubSession(RecordingSession session) {
        return !session.isMainSession();
    }

    private void prepareStartBackgroundOf(RecordingSession session) {
        // Background recording takes the location from the location manager, whereas foreground
        // start uses the location carried in the recording info.
        CameraLocationManager manager = CameraLocationManager.getInstance(mCameraContext);
        session.updateLocationInfo(manager.getCurrentLocation());
    }

    /**
     * Sets the file-name postfix, location and orientation hint; it runs in parallel for each
     * session.
     */
    private void prepareStartRecordingOf(InternalEngine.RecordingInfo info, RecordingSession session) {
        session.setFileName(getVideoFilePostfix(session));
        session.updateLocationInfo(info.getLocation());
        session.updateOrientationHint(getOrientationForHint(info));
    }

    /**
     * Static adapters so the parallel streams can use method references.
     */
    private static void releaseEntryMediaRecorder(Map.Entry<Surface, RecordingSession> entry) {
        RecordingSession recordingSession = entry.getValue();
        recordingSession.releaseMediaRecorder();
    }

    /**
     * Runs on parallel stream workers, so usbVideos must accept concurrent adds.
     */
    private void saveEntryUsbVideo(List<String> usbVideos, Map.Entry<Surface, RecordingSession> entry) {
        RecordingSession recordingSession = entry.getValue();
        String path = recordingSession.saveUsbVideo(isMultiRecorderRunning());
        usbVideos.add(path);
    }

    private static void applyPreferredDevice(AudioDeviceInfo device, RecordingSession session) {
        session.setPreferredDevice(device);
    }

    private static void startEntryCleanupFileHandlerThread(Map.Entry<Surface, RecordingSession> entry) {
        RecordingSession recordingSession = entry.getValue();
        recordingSession.startCleanupFileHandlerThread();
    }

    /**
     * Starts the recorder first, then routes the session's surface to the engine. In the fun video
     * mode (custom setting 42) the engine gets it as the fun recording surface. Otherwise, with an
     * effect processor active, effect recording starts only for a preview-recording session.
     */
    private void startRecordingOf(RecordingSession session) {
        session.startRecording();

        if (isFunVideoMode()) {
            mEngine.setFunRecordingSurface(session.getSurface());
        } else if (isEffectProcessorActivated() && session.isPreviewRecording()) {
            mEngine.startEffectRecording(session.getSurface());
        }
    }

    private static void stopEntryCleanupFileHandlerThread(Map.Entry<Surface, RecordingSession> entry) {
        RecordingSession recordingSession = entry.getValue();
        recordingSession.stopCleanupFileHandlerThread();
    }

    private void switchFacingOf(RecordingSession session) {
        // Every session switches relative to the facing captured at start, not the current facing.
        session.switchFacing(mInitialRecordingFacing);
    }

    /**
     * Initializes the session, then creates the temp file, then the media recorder. Initialization
     * can throw for attach size, in which case no file or recorder is made.
     */
    private void prepareRecordingSession(RecordingSession session) {
        initializeSession(session);

        {
            Uri saveUri = null;
            // An attach-mode request URI is used only while the video has not yet been saved on
            // it; otherwise null is passed.
            if (mCameraSettings.isAttachVideoMode() && !mCameraContext.getAttachModeManager().isVideoSavedOnRequestedUri()) {
                saveUri = mCameraContext.getAttachModeManager().getRequestedSaveUri();
            }
            // When the widget's storage is 1 but storage 1 is not in the OK state, the widget
            // saving directory is reset to "" and 0.
            if (mCameraSettings.isWidgetCamera()
                    && WidgetInfoUpdater.getInstance(mCameraContext.getContext()).getWidgetStorageInfo(mCameraSettings.get(CameraSettings.Key.WIDGET_CAMERA_ID)) == 1
                    && StorageProvider.getState(1) != StorageProvider.State.OK) {
                WidgetInfoUpdater.getInstance(mCameraContext.getContext()).setCurrentWidgetSavingDirectory("",
                        0);
            }

            session.prepareTempVideoFile(saveUri);
        }
        session.prepareMediaRecorder();
    }

    @Override
    public void cancelRecording() {
        // Cancels every session through the task executor, then detaches the engine the same way
        // stopRecording does.
        SessionTaskExecutor.execute(SessionTaskExecutor.SessionTaskId.CANCEL_RECORDING, mRecordingSessionMap);

        if (isFunVideoMode()) {
            mEngine.setFunRecordingSurface(null);
        } else if (isEffectProcessorActivated()) {
            mEngine.stopEffectRecording();
        }
    }

    @Override
    public void clearSessions() {
        Log.v(TAG, "clearSessions");
        // Releases sessions in parallel before emptying the map. Afterwards isCleared returns true
        // and any call needing a main session throws.
        mRecordingSessionMap.values()
                .parallelStream()
                .forEach(RecordingSession::release);
        mRecordingSessionMap.clear();
        mPreferredDevice = null;
    }

    @Override
    public void closeFileDescriptors() {
        // Sub sessions close first and the main session last; this throws after the subs are
        // closed if no main session exists.
        getSubSessions().forEach(RecordingSession::closeFileDescriptor);
        getMainSession().closeFileDescriptor();
    }

    @Override
    public Surface createDepthMapSurface(CameraId id, Size size) {
        // Falls back to the main session when no session has this camera id.
        return getRecordingSession(id).createSubTrackSurface(size, RecordingSession.TrackType.TRACK_TYPE_DEPTH_MAP);
    }

    @Override
    public Surface createMetadataSurface(CameraId id, Size size) {
        return getRecordingSession(id).createSubTrackSurface(size, RecordingSession.TrackType.TRACK_TYPE_METADATA);
    }

    @Override
    public Surface createRecordingSession(CameraId cameraId, Resolution resolution, int maxFps, boolean previewRecording) {
        // While recording or switching cameras mid-recording, no new session is built and the main
        // session's surface is returned.
        if (mCameraContext.isRecording() || mEngine.isCameraSwitchingWhileRecording()) {
            return getMainSession().getSurface();
        }

        Log.i(TAG, "createRecordingSession : cameraId=" + cameraId +
                    ", resolution=" + resolution +
                    ", maxFps=" + maxFps +
                    ", isPreviewRecording=" + previewRecording);

        final int recordingFacing = mCameraSettings.getCameraFacing(cameraId);
        // The new session is main when its camera id equals the main camera id of the current
        // camera setting, compared with ==.
        final boolean isMain = (CameraId.getMainCameraId(mCameraSettings.getCameraId()) == cameraId);

        // A persistent input surface becomes the map key and the recorder's input, handed back to
        // the caller.
        Surface persistentSurface = MediaCodec.createPersistentInputSurface();
        Objects.requireNonNull(persistentSurface, "PersistentInputSurface is NULL");

        RecordingSession.Builder sessionBuilder = RecordingSession.Builder.createBuilder(mCameraContext.getApplicationContext(),
                persistentSurface, resolution); // persistent surface
        RecordingSession session = sessionBuilder.setMaxFps(maxFps)
                    .setPreviewRecording(previewRecording)
                    .setEventListener(this)
                    .setSafeSave(mCameraSettings.get(CameraSettings.Key.SAFE_SAVE))
                    .setSaveAsPreviewed(mCameraSettings.get(CameraSettings.Key.SAVE_AS_FLIPPED))
                    .setStorage(getInitialRecordingStorage())
                    .build();
        session.setMainSession(isMain);
        session.setCameraId(cameraId);
        session.setRecordingFacing(recordingFacing);
        session.setPreferredDevice(mPreferredDevice);
        addRecordingSession(session);

        return session.getSurface();
    }

    @Override
    public Surface createRecordingSessionSubTrackSurface(CameraId id, Size size) {
        return getRecordingSession(id).createSubTrackSurface(size, RecordingSession.TrackType.TRACK_TYPE_SUB);
    }

    @Override
    public int getAvailableRecordingTimeInMs() {
        int recordingStorage = getRecordingStorage();
        RecordingSession recordingSession = getMainSession();
        // Remaining time is measured for the main session only.
        return getAvailableRecordingDurationInMs(recordingStorage, recordingSession);
    }

    @Override
    public int getInitialFacing() {
        return mInitialRecordingFacing;
    }

    @Override
    public int getMaxRecordingTimeInMs() {
        RecordingSession recordingSession = getMainSession();
        // Returns the cap stored by initializeSession or onNextOutputFileStarted, not a fresh
        // computation.
        return recordingSession.getMaxRecordingDurationInMs();
    }

    @Override
    public int getRecordingOrientation() {
        RecordingSession recordingSession = getMainSession();
        return recordingSession.getRecordingOrientation();
    }

    @Override
    public int getRecordingStorage() {
        int storage;
        // Only a recording mode that needs the media recorder reads the main session's storage
        // (and so requires one); other modes recompute the initial storage.
        if (mCameraContext.getShootingModeFeature().isRecordingMode() && mCameraContext.getShootingModeFeature().isMediaRecorderRequired()) {
            storage = getMainSession().getRecordingStorage();
        } else {
            Log.i(TAG, "getRecordingStorage : quick take recording or single take");
            storage = getInitialRecordingStorage();
        }

        DebugLogger.logValue(storage, "getRecordingStorage : ", TAG);
        return storage;
    }

    @Override
    public long getTotalRecordingTimeInMs() {
        RecordingSession mainSession = getMainSession();
        return mainSession.getTotalRecordingDurationInMs();
    }

    @Override
    public boolean isAudioRecordingDisabled() {
        return getMainSession().getMediaRecorderProfile().isAudioEncodingDisabled();
    }

    @Override
    public boolean isCleared() {
        return mRecordingSessionMap.isEmpty();
    }

    @Override
    public boolean isHighSpeedRecording() {
        int recordingMode = getMainSession().getMediaRecorderProfile().getRecordingMode();

        DebugLogger.logValue(recordingMode, "isHighSpeedRecording recordingMode : ", TAG);

        // Covers a wider set of recording modes than isSlowMotionMode, which checks only 12, 13
        // and 21.
        return (recordingMode == 13
                || recordingMode == 12
                || recordingMode == 21
                || recordingMode == 9
                || recordingMode == 22
                || recordingMode == 7
                || recordingMode == 15
                || recordingMode == 19
                || recordingMode == 18
                || recordingMode == 23
        );
    }

    @Override
    public boolean isMaxDurationLimited() {
        return getMainSession().isMaxDurationLimited();
    }

    @Override
    public boolean isStopRecordingAvailable() {
        // allMatch returns true on an empty map, so no sessions means stopping is reported as
        // available.
        return mRecordingSessionMap.values().stream()
                .allMatch(RecordingSession::isStopRecordingAvailable);
    }

    @Override
    public boolean isSwitchFacingWhileRecordingSupported() {
        // Returns false only in attach mode, with the save-as-flipped media recorder feature
        // supported and requested encoder value 1.
        if (mCameraSettings.isAttachVideoMode() && CameraFeatures.isFeatureSupported(CameraFeature.SUPPORT_SAVE_AS_FLIPPED_IN_MEDIA_RECORDER)) {
            AttachModeManager.RequestedMediaRecorderProfile profile = mCameraContext.getAttachModeManager().getRequestedMediaRecorderProfile();
            if (profile != null && profile.getVideoEncoder() == 1) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onDbUpdatePrepared(ContentValues values) {
        // The forwarding callbacks from here down pass session events straight to mEventListener,
        // sometimes under a different method name.
        mEventListener.onDbUpdatePrepared(values);
    }

    @Override
    public void onError() {
        mEventListener.onError();
    }

    @Override
    public void onMaxDurationReached() {
        mEventListener.onRecordingMaxDurationReached();
    }

    /**
     * Returns true only when all of these hold: the storage setting lacks unlimited file size
     * support, the recording storage has at least about 4.72e9 bytes free, and a single session is
     * running. For example, 3e9 bytes free returns false.
     */
    @Override
    public boolean onMaxFileSizeApproaching() {
        int storage = mCameraSettings.get(CameraSettings.Key.STORAGE);
        if (RecordingUtil.isUnlimitedVideoFileSizeSupported(storage)) {
            Log.w(TAG, "onMaxFileSizeApproaching return - unlimited size recording is supported");
            return false;
        }

        long storageAvailableSize = StorageProvider.getAvailableSpace(getRecordingStorage());

        // The long free space is widened to float for this comparison.
        if (storageAvailableSize < 4.724464E09F) {
            Log.w(TAG, "onMaxFileSizeApproaching return - remain storage is under 4GB");
            return false;
        }

        if (isMultiRecorderRunning()) {
            Log.w(TAG, "onMaxFileSizeApproaching return -- multirecorder");
            return false;
        }

        return true;
    }

    @Override
    public void onMaxFileSizeReached() {
        mEventListener.onRecordingMaxFileSizeReached();
    }

    @Override
    public void onMediaScanCompleted(String path, Uri uri) {
        mEventListener.onMediaScanCompleted(path, uri);
    }

    /**
     * Each time a session moves to its next output file, the file-size cap and duration cap are
     * recomputed and the next file name is set. The remaining duration again subtracts the main
     * session's recorded time. Custom setting 11 also triggers a slow-motion event result request.
     */
    @Override
    public void onNextOutputFileStarted(RecordingSession session) {
        if (mCameraSettings.get(CameraSettings.Key.MODE_CUSTOM_SETTING) == 11) {
            mEngine.requestSlowMotionEventResult();
        }

        int storage = getRecordingStorage();
        long maxFileSize = getMaxVideoFileSize(storage);
        session.setMaxVideoFileSize(maxFileSize);

        int maxRecordingTime = getMaxRecordingDurationInMs(getRecordingStorage(), session);
        session.setMaxRecordingDuration(maxRecordingTime);

        session.setNextFileName(getVideoFilePostfix(session));

        mEventListener.onNextOutputFileStarted();
    }

    @Override
    public void onRecordingTick(long recordingDuration, long bytesPerSec) {
        mEventListener.onRecordingTick(recordingDuration, bytesPerSec);
    }

    @Override
    public void onSefUpdatePrepared(CameraId id, Engine.SefDataHolder sefDataHolder) {
        mEventListener.onSefUpdatePrepared(id, sefDataHolder);
    }

    @Override
    public void onTrackStarted() {
        mEventListener.onRecordingTrackStarted();
    }

    @Override
    public void onUsbStorageSavingProgress(int progress) {
        mEventListener.onUsbStorageSavingProgress(progress);
    }

    @Override
    public void onUsbStorageTooSlow() {
        mEventListener.onUsbStorageTooSlow();
    }

    @Override
    public void pauseRecording() {
        // Pauses all sessions through the task executor; resumeRecording works the same way.
        SessionTaskExecutor.execute(SessionTaskExecutor.SessionTaskId.PAUSE_RECORDING, mRecordingSessionMap);
    }

    @Override
    public void prepareRecording() {
        // Sub sessions are prepared before the main one; without a main session this throws after
        // the subs are already prepared.
        getSubSessions().forEach(this::prepareRecordingSession);
        prepareRecordingSession(getMainSession());
    }

    @Override
    public void prepareStartBackgroundRecording() {
        mRecordingSessionMap.values().parallelStream()
                .forEach(this::prepareStartBackgroundOf);
    }

    @Override
    public void prepareStartRecording(InternalEngine.RecordingInfo info) {
        // The facing is stored before any session is touched so that a later switchFacing uses it.
        mInitialRecordingFacing = info.getInitialFacing();
        mRecordingSessionMap.values().parallelStream()
                .forEach(session -> prepareStartRecordingOf(info, session));
    }

    /**
     * With several sessions and no recording in progress, the main flag moves to the session whose
     * camera id equals the new main id; during recording the flags stay as they are. With a single
     * session, only its recording facing is updated.
     */
    @Override
    public void prepareSwitchMultiCamera(CameraId cameraId) {
        final int recordingFacing = mCameraSettings.getCameraFacing(cameraId);
        final CameraId mainCameraId = CameraId.getMainCameraId(cameraId);
        mRecordingSessionMap.values().parallelStream().forEach((session) -> {
            if (isMultiRecorderRunning()) {
                if (!mCameraContext.isRecording()) {
                    session.setMainSession(session.getCameraId() == mainCameraId);
                }
            } else {
                session.setRecordingFacing(recordingFacing);
            }
        });
    }

    @Override
    public List<Pair<Uri, Uri>> registerVideo(boolean pending) {
        List<Pair<Uri, Uri>> uriList = new ArrayList<>();
        getSubSessions().forEach(session -> uriList.add(session.registerVideo(pending, isMultiRecorderRunning())));
        RecordingSession mainRecordingSession = getMainSession();
        // The main session registers last but its pair is inserted at index 0, so the list always
        // starts with the main session, followed by the sub sessions.
        uriList.add(0, mainRecordingSession.registerVideo(pending, isMultiRecorderRunning()));
        return uriList;
    }

    @Override
    public void releaseMediaRecorder() {
        mRecordingSessionMap.entrySet().parallelStream().forEach(
                RecordingSessionManagerImpl::releaseEntryMediaRecorder);
    }

    @Override
    public void resumeRecording() {
        SessionTaskExecutor.execute(SessionTaskExecutor.SessionTaskId.RESUME_RECORDING, mRecordingSessionMap);
    }

    @Override
    public List<String> saveUsbVideo() {
        // sessions are saved in parallel, so the list must accept concurrent adds
        List<String> usbVideos = Collections.synchronizedList(new ArrayList<>());
        mRecordingSessionMap.entrySet()
                .parallelStream()
                .forEach(entry -> saveEntryUsbVideo(usbVideos, entry));
        return usbVideos;
    }

    @Override
    public void setPreferredDevice(AudioDeviceInfo device) {
        // Stored first so sessions created later inherit it, then applied to the existing ones.
        mPreferredDevice = device;
        mRecordingSessionMap.values().parallelStream().forEach(session -> applyPreferredDevice(device, session));
    }

    @Override
    public void setSessionEventListener(RecordingSessionEventListener listener) {
        mEventListener = listener;
    }

    @Override
    public void setVideoMetadata(int deviceId, VideoMetadataCallback.VideoMetadata metadata) {
        // The loop stops at the first session that receives metadata.
        for (RecordingSession entry : mRecordingSessionMap.values()) {
            // When a multi-camera effect processor is active with save option 0, the device id is
            // compared with the main camera's device, and the first session reached in map
            // iteration receives the metadata.
            if (mEngine.isMultiCameraEffectProcessorActivated() && mCameraSettings.get(CameraSettings.Key.MULTI_RECORDING_SAVE_OPTION) == 0) {
                if (CameraId.getDeviceId(CameraId.getMainCameraId(mCameraSettings.getCameraId())) == deviceId) {
                    entry.setVideoMetadataInfo(metadata);
                    break;
                }
            } else {
                // save metadata with matched deviceId
                if (CameraId.getDeviceId(entry.getCameraId()) == deviceId) {
                    entry.setVideoMetadataInfo(metadata);
                    break;
                }
            }
        }
    }

    @Override
    public void startCleanupFileHandlerThread() {
        mRecordingSessionMap.entrySet().parallelStream().forEach(
                RecordingSessionManagerImpl::startEntryCleanupFileHandlerThread);
    }

    @Override
    public void startRecording() {
        // Runs sequentially in map iteration order, not in parallel, because each start may also
        // hand a surface to the engine.
        mRecordingSessionMap.values().forEach(this::startRecordingOf);
    }

    @Override
    public void stopCleanupFileHandlerThread() {
        mRecordingSessionMap.entrySet().parallelStream().forEach(
                RecordingSessionManagerImpl::stopEntryCleanupFileHandlerThread);

        // Empties the map after stopping the threads, without calling release on the sessions.
        mRecordingSessionMap.clear();
    }

    @Override
    public void stopRecording() {
        // Stops all sessions through the task executor, then clears the fun recording surface or
        // stops effect recording, matching startRecordingOf.
        SessionTaskExecutor.execute(SessionTaskExecutor.SessionTaskId.STOP_RECORDING, mRecordingSessionMap);

        if (isFunVideoMode()) {
            mEngine.setFunRecordingSurface(null);
        } else if (isEffectProcessorActivated()) {
            mEngine.stopEffectRecording();
        }
    }

    @Override
    public void switchFacing() {
        mRecordingSessionMap.values().forEach(this::switchFacingOf);
    }
}
