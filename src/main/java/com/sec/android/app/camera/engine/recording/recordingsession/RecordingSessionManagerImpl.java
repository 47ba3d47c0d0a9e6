/*
 * Coordinates one or more recording sessions as a single recorder for the engine, keeping each
 * session in a concurrent map keyed by its persistent input Surface. createRecordingSession builds
 * the sessions. prepareRecording, prepareStartRecording and startRecording then set their limits,
 * file names, location and orientation and start them, while pause, resume, stop and cancel are
 * fanned out through SessionTaskExecutor. The session flagged main answers timing, orientation and
 * profile queries, and getMainSession throws when no session carries that flag. Session callbacks
 * arrive through SessionEventListener and are forwarded to the listener given to
 * setSessionEventListener. Per-file size and duration limits come from free storage, attach-mode
 * requests and the engine capability.
 */
package com.sec.android.app.camera.engine.recording.recordingsession;

import android.content.ContentValues;
import android.media.AudioDeviceInfo;
import android.media.MediaCodec;
import android.net.Uri;
import android.util.Log;
import android.util.Pair;
import android.util.Size;
import android.view.Surface;

import exception.AttachSizeException;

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

import app.feature2.CameraFeature;
import feature.FeatureChecker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;


public class RecordingSessionManagerImpl implements RecordingSessionManager, RecordingSession.SessionEventListener {

    private static final String TAG = "RecordingSessionController";
    private final CameraContext mCameraContext;
    private final InternalEngine mEngine;
    private final CameraSettings mCameraSettings;
    private final MediaRecorderProfile mMediaRecorderProfile;
    /**
     * Keyed by the session's own Surface, so adding a session whose surface is already present
     * replaces the earlier entry. The number of entries also decides multi-recorder behaviour
     * (more than one) and how storage space and time are split.
     */
    private final ConcurrentHashMap<Surface, RecordingSession> mRecordingSessionMap = new ConcurrentHashMap<>();
    /**
     * Every forwarding callback below calls this directly, so it must be set before any session
     * reports an event.
     */
    private RecordingSessionManager.RecordingSessionEventListener mEventListener;
    private boolean mIsCleanupFileHandlerThreadRunning = false;
    /**
     * Kept so that sessions created later by createRecordingSession receive the same audio device;
     * clearSessions resets it.
     */
    private AudioDeviceInfo mPreferredDevice;
    /**
     * Captured in prepareStartRecording and passed to every session in switchFacing.
     */
    private int mInitialRecordingFacing;

    public RecordingSessionManagerImpl(InternalEngine engine, CameraContext cameraContext) {
        this(engine, cameraContext, new MediaRecorderProfile(engine));
    }

    /**
     * Taking the profile factory as a parameter lets a caller supply its own; the shorter
     * constructor builds one from the engine.
     */
    public RecordingSessionManagerImpl(InternalEngine engine, CameraContext cameraContext, MediaRecorderProfile mediaRecorderProfile) {
        mEngine = engine;
        mCameraContext = cameraContext;
        mCameraSettings = cameraContext.getCameraSettings();
        mMediaRecorderProfile = mediaRecorderProfile;
    }

    public void addRecordingSession(RecordingSession recordingSession) {
        mRecordingSessionMap.put(recordingSession.getSurface(), recordingSession);
    }

    @Override
    public void cancelRecording() {
        // Runs the cancel task over every session first, then releases the fun-video surface or
        // the effect recording, whichever is active. Fun-video mode takes precedence, so effect
        // recording is not stopped in that mode.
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
        // The listener is detached before the map is cleared so that removed sessions no longer
        // forward events to this manager.
        mRecordingSessionMap.values().parallelStream().forEach(
                recordingSession -> recordingSession.setSessionEventListener(null));
        mRecordingSessionMap.clear();
        mPreferredDevice = null;
    }

    @Override
    public void closeFileDescriptors() {
        // Sub sessions are closed before the main one; this throws if no session is flagged main.
        getSubSessions().forEach(RecordingSession::closeFileDescriptor);
        getMainSession().closeFileDescriptor();
    }

    @Override
    public Surface createDepthMapSurface(CameraId cameraId, Size reprocessSize) {
        // Uses the session recorded for cameraId, or the main session when none matches, as
        // explained on getRecordingSession.
        return getRecordingSession(cameraId).createSubTrackSurface(reprocessSize, RecordingSession.TrackType.TRACK_TYPE_DEPTH_MAP);
    }

    @Override
    public Surface createMetadataSurface(CameraId cameraId, Size previewSize) {
        return getRecordingSession(cameraId).createSubTrackSurface(previewSize, RecordingSession.TrackType.TRACK_TYPE_METADATA);
    }

    @Override
    public Surface createRecordingSession(CameraId cameraId, Resolution recordingResolution, int fps, boolean previewRecording) {
        // A new session is built only while not recording and not switching cameras during a
        // recording. Otherwise the existing main session's surface is reused, so a camera switch
        // mid-recording keeps writing into the same encoder input.
        if (!(mCameraContext.isRecording() || mEngine.isCameraSwitchingWhileRecording())) {
            int recordingFacing = mCameraSettings.getCameraFacing(cameraId);
            // The new session is main when cameraId is the main camera id derived from the
            // currently selected camera.
            boolean isMainSession = CameraId.getMainCameraId(mCameraSettings.getCameraId()) == cameraId;
            RecordingSession recordingSession = RecordingSession.Builder.createBuilder(
                            mCameraContext.getApplicationContext(),
                            MediaCodec.createPersistentInputSurface(),
                            recordingResolution
                    )
                    .setMaxFps(fps)
                    .setPreviewRecording(previewRecording)
                    .setEventListener(this)
                    .setSaveAsPreviewed(mCameraSettings.get(CameraSettings.Key.SAVE_AS_FLIPPED))
                    .setStorage(getRecordingStorage())
                    .build();

            recordingSession.setMainSession(isMainSession);
            recordingSession.setCameraId(cameraId);
            recordingSession.setRecordingFacing(recordingFacing);
            // Applies any device chosen earlier through setPreferredDevice, so sessions created
            // after that call still use it.
            recordingSession.setPreferredDevice(mPreferredDevice);
            addRecordingSession(recordingSession);
            return recordingSession.getSurface();
        }

        return getMainSession().getSurface();
    }

    @Override
    public Surface createRecordingSessionSubTrackSurface(CameraId cameraId, Size recordingSize) {
        return getRecordingSession(cameraId).createSubTrackSurface(recordingSize, RecordingSession.TrackType.TRACK_TYPE_SUB);
    }

    @Override
    public int getInitialFacing() {
        return mInitialRecordingFacing;
    }

    @Override
    public int getMaxRecordingTimeInMs() {
        return getMainSession().getMaxRecordingDurationInMs();
    }

    @Override
    public int getRecordingOrientation() {
        return getMainSession().getRecordingOrientation();
    }

    @Override
    public int getRecordingStorage() {
        // USB storage wins whenever isUsbStorageAvailable passes, returning the same storage value
        // 2 that method checks.
        if (isUsbStorageAvailable()) {
            return 2;
        }

        // Widget cameras read the storage stored for their widget id; other cameras read the
        // STORAGE setting.
        int storage = mCameraSettings.isWidgetCamera() ? WidgetInfoUpdater.getInstance(mCameraContext.getContext()).getWidgetStorageInfo(mCameraSettings.get(CameraSettings.Key.WIDGET_CAMERA_ID)) : mCameraSettings.get(CameraSettings.Key.STORAGE);
        Resolution resolution = Resolution.getResolution(mCameraSettings.get(CameraSettings.Key.CAMCORDER_RESOLUTION));
        // The chosen storage is kept only when the external-storage feature allows the current
        // facing and camcorder resolution. Storage 1 is further required to be available. For
        // example, a setting of 1 with the feature allowed but storage 1 unavailable falls through
        // to 0, as does any storage the feature does not allow.
        if (CameraResolution.getCamcorderExternalStorageAvailableFeature(mCameraSettings.getCameraFacing(), resolution)) {
            if (storage != 1 || StorageProvider.isAvailable(1)) {
                return storage;
            }
        }
        return 0;
    }

    @Override
    public long getTotalRecordingTimeInMs() {
        return getMainSession().getTotalRecordingDurationInMs();
    }

    @Override
    public boolean isAudioRecordingDisabled() {
        return getMainSession().getMediaRecorderProfile().isAudioEncodingDisabled();
    }

    @Override
    public boolean isHighSpeedRecording() {
        int recordingMode = getMainSession().getMediaRecorderProfile().getRecordingMode();
        Log.d(TAG, "isHighSpeedRecording recordingMode : " + recordingMode);
        // True only for the listed recording-mode values of the main session's profile;
        // isSlowMotionMode checks a subset of the same values for the duration limit.
        return recordingMode == 13
                || recordingMode == 12
                || recordingMode == 21
                || recordingMode == 9
                || recordingMode == 22
                || recordingMode == 7
                || recordingMode == 15
                || recordingMode == 19
                || recordingMode == 18
                || recordingMode == 23;

    }
    @Override
    public boolean isMaxDurationLimited() {
        return getMainSession().isMaxDurationLimited();
    }

    @Override
    public boolean isStopRecordingAvailable() {
        // allMatch is true on an empty map, so this reports that stopping is available when no
        // sessions exist.
        return mRecordingSessionMap.values().stream().allMatch(
                recordingSession -> recordingSession.checkStopRecordingAvailable());
    }

    @Override
    public boolean isSwitchFacingWhileRecordingSupported() {
        // Facing cannot be switched while more than one session is recording.
        if (isMultiRecorderRunning()) {
            return false;
        }

        if (mCameraSettings.isAttachVideoMode() && FeatureChecker.isEnabled(CameraFeature.SUPPORT_SAVE_AS_FLIPPED_IN_MEDIA_RECORDER)) {
            AttachModeManager.RequestedMediaRecorderProfile requestedMrProfile = mCameraContext.getAttachModeManager().getRequestedMediaRecorderProfile();
            // In attach video mode with the save-as-flipped feature enabled, a requested video
            // encoder value of 1 also blocks switching.
            if (requestedMrProfile != null && requestedMrProfile.getVideoEncoder() == 1) {
                return false;
            }
        }

        return true;
    }

    @Override
    public void onDbUpdatePrepared(ContentValues values) {
        // Pure forwarding: this and the callbacks that follow pass session events to the manager's
        // listener unchanged.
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

    @Override
    public boolean onMaxFileSizeApproaching() {
        // Returns false when the storage setting allows unlimited file sizes, when free space on
        // the recording storage is below the fixed float threshold, or when several recorders are
        // running. It returns true only when none of these apply.
        if (RecordingUtil.isUnlimitedVideoFileSizeSupported(mCameraSettings.get(CameraSettings.Key.STORAGE))) {
            Log.w(TAG, "onMaxFileSizeApproaching return - unlimited size recording is supported");
            return false;
        }

        // The long free-space value is promoted to float for this comparison.
        if (StorageProvider.getAvailableSpace(getRecordingStorage()) < 4.724464E09F) {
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
    public void onMediaScanCompleted(String filePath, Uri uri) {
        mEventListener.onMediaScanCompleted(filePath, uri);
    }

    @Override
    public void onNextOutputFileStarted(RecordingSession recordingSession) {
        // Slow motion video : request event result for next video file
        if (mCameraSettings.get(CameraSettings.Key.MODE_CUSTOM_SETTING) == 11) {
            mEngine.requestSlowMotionEventResult();
        }

        // Limits are recomputed for the new file from current storage and elapsed time, and the
        // file name gets the same postfix rule as the first file.
        recordingSession.setMaxVideoFileSize(getMaxVideoFileSize(getRecordingStorage()));
        recordingSession.setMaxRecordingDuration(getMaxRecordingDuration(getRecordingStorage(), recordingSession));
        recordingSession.setNextFileName(getVideoFilePostfix(recordingSession));
        mEventListener.onNextOutputFileStarted();
    }

    @Override
    public void onRecordingTick(long tickDuration, long fileSizeKB) {
        mEventListener.onRecordingTick(tickDuration, fileSizeKB);
    }

    @Override
    public void onSefUpdatePrepared(CameraId cameraId, Engine.SefDataHolder sefData) {
        mEventListener.onSefUpdatePrepared(cameraId, sefData);
    }

    @Override
    public void onTrackStarted() {
        mEventListener.onRecordingTrackStarted();
    }

    @Override
    public void onUsbStorageTooSlow() {
        mEventListener.onUsbStorageTooSlow();
    }

    @Override
    public void pauseRecording() {
        // Pause, resume and stop all pass the whole map to SessionTaskExecutor under their own
        // task id.
        SessionTaskExecutor.execute(SessionTaskExecutor.SessionTaskId.PAUSE_RECORDING, mRecordingSessionMap);
    }

    @Override
    public void prepareRecording() {
        // Sub sessions are prepared before the main session; each one goes through
        // initializeSession, which may throw AttachSizeException.
        getSubSessions().forEach(this::prepareRecordingSession);
        prepareRecordingSession(getMainSession());
    }

    @Override
    public void prepareStartBackgroundRecording() {
        // Only refreshes each session's location, taken from CameraLocationManager rather than
        // from RecordingInfo.
        mRecordingSessionMap.values().parallelStream().forEach(this::prepareStartBackgroundSession);
    }

    @Override
    public void prepareStartRecording(InternalEngine.RecordingInfo info) {
        // Stored before the sessions are touched, so switchFacing later compares against the
        // facing recording began with.
        mInitialRecordingFacing = info.getInitialFacing();
        mRecordingSessionMap.values().parallelStream().forEach(recordingSession -> {
            prepareStartRecordingSession(info, recordingSession);
        });
    }

    @Override
    public void prepareSwitchMultiCamera(CameraId nextCameraId) {
        int nextCameraFacing = mCameraSettings.getCameraFacing(nextCameraId);
        CameraId nextMainCameraId = CameraId.getMainCameraId(nextCameraId);
        // isMultiRecorderRunning is checked per session inside the lambda. With several sessions
        // and no recording in progress, the main flag moves to the session whose camera id equals
        // the next main camera id. With a single session, only its recording facing is updated.
        mRecordingSessionMap.values().parallelStream().forEach(session -> {
            if (isMultiRecorderRunning()) {
                if (!mCameraContext.isRecording()) {
                    session.setMainSession(session.getCameraId() == nextMainCameraId);
                }
            } else {
                session.setRecordingFacing(nextCameraFacing);
            }
        });
    }

    @Override
    public List<Pair<Uri, Uri>> registerVideo(boolean successor) {
        List<Pair<Uri, Uri>> uriList = new ArrayList<>();
        // Sub sessions are added in map iteration order, which ConcurrentHashMap does not define.
        getSubSessions().forEach(recordingSession ->
                uriList.add(recordingSession.registerVideo(successor, isMultiRecorderRunning())));
        // The main session's pair is inserted at index 0, so callers can rely on the first entry
        // being the main video.
        uriList.add(0, getMainSession().registerVideo(successor, isMultiRecorderRunning()));

        return uriList;
    }

    @Override
    public void releaseMediaRecorder() {
        // Sessions are released in parallel, so no order between them is guaranteed.
        mRecordingSessionMap.entrySet().parallelStream().forEach(p -> p.getValue().releaseMediaRecorder());
    }

    @Override
    public void resumeRecording() {
        SessionTaskExecutor.execute(SessionTaskExecutor.SessionTaskId.RESUME_RECORDING, mRecordingSessionMap);
    }

    @Override
    public List<String> saveUsbVideo() {
        // filled from a parallel stream, so the list has to be synchronized
        List<String> usbUnitSavedPathList = Collections.synchronizedList(new ArrayList<>());
        // The returned paths follow parallel completion order, not map order.
        mRecordingSessionMap.entrySet().parallelStream().forEach(p ->
                usbUnitSavedPathList.add(p.getValue().saveUsbVideo(isMultiRecorderRunning())));

        return usbUnitSavedPathList;
    }

    @Override
    public void setPreferredDevice(AudioDeviceInfo audioDeviceInfo) {
        mPreferredDevice = audioDeviceInfo;
        // Updates sessions that already exist; the field covers sessions created later.
        mRecordingSessionMap.values().parallelStream().forEach(recordingSession ->
                recordingSession.setPreferredDevice(audioDeviceInfo));
    }

    @Override
    public void setSessionEventListener(RecordingSessionManager.RecordingSessionEventListener eventListener) {
        mEventListener = eventListener;
    }

    @Override
    public void setVideoMetadataInfo(int cameraDeviceId, String metaData) {
        // Matches on the device id derived from each session's camera id; only the first match
        // gets the metadata, and nothing happens when none matches.
        mRecordingSessionMap.values().stream()
                .filter(recordingSession -> CameraId.getDeviceId(recordingSession.getCameraId()) == cameraDeviceId)
                .findFirst()
                .ifPresent(recordingSession -> recordingSession.setVideoMetadataInfo(metaData));
    }

    @Override
    public void startCleanupFileHandlerThread() {
        mRecordingSessionMap.entrySet().parallelStream().forEach(p -> p.getValue().startCleanupFileHandlerThread());
        mIsCleanupFileHandlerThreadRunning = true;
    }

    @Override
    public void startRecording() {
        // Sessions are started one after another on the calling thread, not in parallel, and each
        // start may hand its surface to the engine.
        mRecordingSessionMap.values().forEach(this::startRecordingSession);
    }

    @Override
    public void stopCleanupFileHandlerThread() {
        mRecordingSessionMap.entrySet().parallelStream().forEach(p -> p.getValue().stopCleanupFileHandlerThread());
        // Stopping the cleanup threads also drops every session, so after this call getMainSession
        // throws until sessions are created again.
        mRecordingSessionMap.clear();
        mIsCleanupFileHandlerThreadRunning = false;
    }

    @Override
    public void stopRecording() {
        // Same follow-up as cancelRecording: the fun-video surface is cleared first, and only
        // outside that mode is effect recording stopped.
        SessionTaskExecutor.execute(SessionTaskExecutor.SessionTaskId.STOP_RECORDING, mRecordingSessionMap);

        if (isFunVideoMode()) {
            mEngine.setFunRecordingSurface(null);
        } else if (isEffectProcessorActivated()) {
            mEngine.stopEffectRecording();
        }
    }

    @Override
    public void switchFacing() {
        mRecordingSessionMap.values().forEach(this::switchFacingSession);
    }

    private boolean checkRequestedAttachSize(MediaRecorderProfile.Profile mrProfile) {
        // Only checked when a positive size limit was requested; otherwise the size is always
        // accepted.
        if (mCameraContext.getAttachModeManager().getRequestedRecordingSizeLimit() > 0) {
            AttachModeManager.RequestedMediaRecorderProfile requestedMrProfile = mCameraContext.getAttachModeManager().getRequestedMediaRecorderProfile();
            int minBytesPerSec = 0;
            if (requestedMrProfile != null && requestedMrProfile.getVideoBitrate() > 0) {
                // Bitrates are in bits per second, so dividing by 8 gives bytes per second;
                // requested positive bitrates override the profile's.
                minBytesPerSec += requestedMrProfile.getVideoBitrate() / 8;
            } else {
                minBytesPerSec += mrProfile.getVideoEncodingBitrate() / 8;
            }

            if (requestedMrProfile != null && requestedMrProfile.getAudioBitrate() > 0) {
                minBytesPerSec += requestedMrProfile.getAudioBitrate() / 8;
            } else {
                minBytesPerSec += mrProfile.getAudioEncodingBitrate() / 8;
            }

            if (requestedMrProfile != null && requestedMrProfile.getVideoEncoder() == 1) {
                // The compound assignment scales by 1.5 and truncates back to int. Example: video
                // 8,000,000 and audio 256,000 bits per second give 1,000,000 + 32,000 = 1,032,000
                // bytes, and 1,548,000 bytes for encoder value 1. A 1,000,000-byte limit then
                // fails, since it cannot hold one second of video.
                minBytesPerSec *= 1.5f;
            }
            long requestedSizeLimit = mCameraContext.getAttachModeManager().getRequestedRecordingSizeLimit();

            if (requestedSizeLimit < minBytesPerSec) {
                Log.w(TAG, "checkRequestedAttachSize - size limit failed. finish."
                        + " requestedRecordingSizeLimit : " + requestedSizeLimit
                        + ", minBytesToRecordOneSec : " + minBytesPerSec);
                return false;
            }
        }
        return true;
    }

    private RecordingSession getMainSession() {
        // Returns the first session flagged main. Many public methods depend on it and throw a
        // RuntimeException when no such flag is set.
        return mRecordingSessionMap.values().stream().filter(recordingSession -> recordingSession.isMainSession())
                .findFirst().orElseThrow(() -> new RuntimeException("There is no main session"));
    }

    private int getMaxDurationLimitByHal(int fps, int recordingMode) {
        // The size comes from the camcorder resolution setting, not from the session's own
        // resolution.
        Resolution resolution = Resolution.getResolution(mCameraSettings.get(CameraSettings.Key.CAMCORDER_RESOLUTION));
        Size videoSize = resolution.getSize();
        Capability capability = mEngine.getCapability();
        // The capability limit is multiplied by 1000, converting seconds to milliseconds.
        // Slow-motion modes use the high-speed limit, all other modes the normal one.
        return (int) 1000 * (isSlowMotionMode(recordingMode) ?
                capability.getHighSpeedRecordingTimeLimit(videoSize, fps) :
                capability.getRecordingTimeLimit(videoSize, fps));
    }

    private int getMaxRecordingDuration(int recordingStorage, RecordingSession recordingSession) {
        MediaRecorderProfile.Profile mrProfile = recordingSession.getMediaRecorderProfile();
        // -1 means no limit. Each source below can only lower a set limit, through
        // getRecordingTimeLimit, or set one when it is still -1.
        int maxRecordingDuration = -1;
        if (mCameraSettings.isAttachVideoMode() && mCameraContext.getAttachModeManager().getRequestedRecordingDurationLimit() > 0) {
            maxRecordingDuration = mCameraContext.getAttachModeManager().getRequestedRecordingDurationLimit() * 1000;
        }
        int maxDurationLimitByHal = getMaxDurationLimitByHal(mrProfile.getVideoFrameRate(), mrProfile.getRecordingMode());
        if (maxDurationLimitByHal > 0) {
            maxRecordingDuration = getRecordingTimeLimit(maxDurationLimitByHal, maxRecordingDuration);
            // Once the main session has recorded anything, the result becomes the HAL limit minus
            // elapsed time, replacing the attach-mode value. Example: a 600000 ms HAL limit after
            // 120000 ms recorded gives 480000 ms for the next file.
            if (getMainSession().getTotalRecordingDurationInMs() != 0) {
                maxRecordingDuration = maxDurationLimitByHal - (int) getMainSession().getTotalRecordingDurationInMs();
            }
        }
        int remainTimeByStorageInMs = getRemainTimeByStorageInMs(recordingStorage, mrProfile);
        // only limit by storage when less than one hour remains
        if (remainTimeByStorageInMs < 3600000) {
            maxRecordingDuration = getRecordingTimeLimit(remainTimeByStorageInMs, maxRecordingDuration);
        }
        int mrProfileMaxDuration = mrProfile.getMaxDuration();
        // A profile max duration of -1 means the profile sets no limit.
        if (mrProfileMaxDuration != -1) {
            maxRecordingDuration = getRecordingTimeLimit(mrProfileMaxDuration, maxRecordingDuration);
        }
        Log.v(TAG, "getMaxRecordingDuration : " + maxRecordingDuration);
        return maxRecordingDuration;
    }

    private long getMaxVideoFileSize(int recordingStorage) {
        // Free space is split evenly across sessions; with 10,000,000,000 bytes free and two
        // sessions, each gets 5,000,000,000.
        long maxVideoFileSize = StorageProvider.getAvailableSpace(recordingStorage) / mRecordingSessionMap.size();

        if (mCameraSettings.isAttachVideoMode() && mCameraContext.getAttachModeManager().getRequestedRecordingSizeLimit() > 0) {
            // A positive attach-mode size limit replaces the storage share outright, even when it
            // is larger.
            maxVideoFileSize = mCameraContext.getAttachModeManager().getRequestedRecordingSizeLimit();
            Log.v(TAG, "RequestedRecordingSize by intent : " + maxVideoFileSize);
        }

        // Unless the storage supports unlimited sizes, the result is capped at 4294967295 bytes
        // (2^32 − 1). The 5,000,000,000-byte share above would become 4294967295.
        if (!RecordingUtil.isUnlimitedVideoFileSizeSupported(recordingStorage) && maxVideoFileSize > 4294967295L) {
            maxVideoFileSize = 4294967295L;
        }

        return maxVideoFileSize;
    }

    private int getMediaBitrate(MediaRecorderProfile.Profile mrProfile) {
        // Audio counts toward the bitrate only when audio encoding is enabled.
        int audioBitrate = mrProfile.isAudioEncodingDisabled() ? 0 : mrProfile.getAudioEncodingBitrate();
        return audioBitrate + mrProfile.getVideoEncodingBitrate();
    }

    /**
     * orElseGet calls getMainSession() only when no session matches cameraId, so a missing main
     * session throws only then. When no session matches cameraId, the main session is returned.
     */
    private RecordingSession getRecordingSession(CameraId cameraId) {
        return mRecordingSessionMap.values().stream().filter(recordingSession -> recordingSession.getCameraId() == cameraId)
                .findFirst().orElseGet(this::getMainSession);
    }

    private int getRecordingTimeLimit(int timeLimit, int maxRecordingDuration) {
        // -1 means no earlier limit, so the new one is taken as is; otherwise the smaller of the
        // two wins.
        if (maxRecordingDuration == -1) {
            return timeLimit;
        }
        return Math.min(timeLimit, maxRecordingDuration);
    }

    private int getRemainTimeByStorageInMs(int recordingStorage, MediaRecorderProfile.Profile mrProfile) {
        // Times that do not fit an int are clamped to Integer.MAX_VALUE without being split.
        // Smaller times are cast to int and then divided by the session count, so each session
        // gets an equal share.
        return StorageProvider.getAvailableRecordingTime(recordingStorage, getMediaBitrate(mrProfile)) <= 2147483647L
                ? (int) StorageProvider.getAvailableRecordingTime(recordingStorage, getMediaBitrate(mrProfile)) / mRecordingSessionMap.entrySet().size()
                : Integer.MAX_VALUE;
    }

    private List<RecordingSession> getSubSessions() {
        // Collects every session not flagged main, in map iteration order.
        return mRecordingSessionMap.values().stream().filter(recordingSession -> !recordingSession.isMainSession())
                .collect(Collectors.toList());
    }

    private String getVideoFilePostfix(RecordingSession recordingSession) {
        if (isMultiRecorderRunning()) {
            // With several sessions, the main file gets "_A" and every other session "_B".
            return recordingSession.isMainSession() ? "_A" : "_B";
        }
        // With one session, the postfix is "_99" when the shooting mode supports the feature and
        // empty otherwise.
        return mCameraContext.getShootingModeFeature().isElreVioPictureSupported()
                ? "_" + String.format(Locale.getDefault(), "%02d", 99) : "";
    }

    private void initializeSession(RecordingSession recordingSession) {
        // The profile must be set right after reset, because the size and duration limits that
        // follow read the session's profile.
        recordingSession.reset();
        recordingSession.setMediaRecorderProfile(mMediaRecorderProfile.createProfile(
                recordingSession.getResolution(), recordingSession.getMaxFps()));
        int recordingStorage = getRecordingStorage();
        long maxVideoFileSize = getMaxVideoFileSize(recordingStorage);
        recordingSession.setMaxVideoFileSize(maxVideoFileSize);
        int maxRecordingDuration = getMaxRecordingDuration(recordingStorage, recordingSession);
        recordingSession.setMaxRecordingDuration(maxRecordingDuration);
        recordingSession.setShutterSoundEnabled(mCameraContext.getCameraAudioManager().isShutterSoundEnabled());

        // The attach size check runs after the limits are stored, so a failing session is still
        // configured when AttachSizeException is thrown.
        if (mCameraSettings.isAttachVideoMode() && !checkRequestedAttachSize(recordingSession.getMediaRecorderProfile())) {
            throw new AttachSizeException(1);
        }

        Log.v(TAG, "initializeSession "
                + " maxFileSize : " + maxVideoFileSize + ", maxRecordingTime : " + maxRecordingDuration);
    }

    private boolean isEffectProcessorActivated() {
        return mEngine.isMultiCameraEffectProcessorActivated() || mEngine.isEffectProcessorActivated();
    }

    private boolean isFunVideoMode() {
        // Fun-video mode is identified only by this custom-setting value.
        return mCameraSettings.get(CameraSettings.Key.MODE_CUSTOM_SETTING) == 42;
    }

    private boolean isMultiRecorderRunning() {
        // Multi-recorder means more than one session in the map, whatever each session's main
        // flag.
        return mRecordingSessionMap.size() > 1;
    }

    private boolean isSlowMotionMode(int recordingMode) {
        return recordingMode == 12 || recordingMode == 13 || recordingMode == 21;
    }

    private boolean isUsbStorageAvailable() {
        // The checks run in order, and the first failing one logs its reason and returns false.
        // USB needs the setting on, either USB or quick-take support, a mode other than attach
        // video, and storage 2 available.
        if (mCameraSettings.get(CameraSettings.Key.USB_STORAGE) == 0) {
            Log.w(TAG, "isUsbStorageAvailable : USB_STORAGE is disabled.");
            return false;
        } else if (!mCameraContext.getShootingModeFeature().isUsbStorageSupported()
                && !mCameraContext.getShootingModeFeature().isQuickTakeSupported()) {
            Log.w(TAG, "isUsbStorageAvailable : USB storage is not supported.");
            return false;
        } else if (mCameraSettings.isAttachVideoMode()) {
            Log.w(TAG, "isUsbStorageAvailable : Attach video mode");
            return false;
        } else if (!StorageProvider.isAvailable(2)) {
            Log.w(TAG, "isUsbStorageAvailable : USB storage is not available.");
            return false;
        }

        return true;
    }

    private void prepareStartBackgroundSession(RecordingSession recordingSession) {
        recordingSession.updateLocationInfo(CameraLocationManager.getInstance(mCameraContext).getCurrentLocation());
    }

    private void prepareStartRecordingSession(InternalEngine.RecordingInfo info, RecordingSession recordingSession) {

        // Names the file with the postfix before location and orientation are applied.
        recordingSession.setFileName(getVideoFilePostfix(recordingSession));
        recordingSession.updateLocationInfo(info.getLocation());
        recordingSession.updateOrientationHint(info.getOrientation());
    }

    private void prepareRecordingSession(RecordingSession recordingSession) {
        initializeSession(recordingSession);
        Uri requestedUri = null;

        // A requested URI is passed only in attach video mode when the video has not yet been
        // saved there; otherwise null is passed.
        if (mCameraSettings.isAttachVideoMode() && !mCameraContext.getAttachModeManager().isVideoSavedOnRequestedUri()) {
            requestedUri = mCameraContext.getAttachModeManager().getRequestedSaveUri();
        }

        if (mCameraSettings.isWidgetCamera() && WidgetInfoUpdater.getInstance(mCameraContext.getContext()).getWidgetStorageInfo(mCameraSettings.get(CameraSettings.Key.WIDGET_CAMERA_ID)) == 1) {
            // For a widget saving to storage 1 whose state is not OK, the widget's saving
            // directory is reset to an empty path and 0.
            if (StorageProvider.getState(1) != StorageProvider.State.OK) {
                WidgetInfoUpdater.getInstance(mCameraContext.getContext()).setCurrentWidgetSavingDirectory("", 0);
            }
        }
        // The temporary file is prepared before the media recorder, which is configured last.
        recordingSession.prepareTempVideoFile(requestedUri);
        recordingSession.prepareMediaRecorder();
    }

    private void startRecordingSession(RecordingSession recordingSession) {
        recordingSession.startRecording();

        // Fun-video mode hands every started session's surface to the engine. With an effect
        // processor active, only preview-recording sessions start effect recording.
        if (isFunVideoMode()) {
            mEngine.setFunRecordingSurface(recordingSession.getSurface());
        } else if (isEffectProcessorActivated() && recordingSession.isPreviewRecording()) {
            mEngine.startEffectRecording(recordingSession.getSurface());
        }
    }

    private void switchFacingSession(RecordingSession recordingSession) {
        recordingSession.switchFacing(mInitialRecordingFacing);
    }
}
