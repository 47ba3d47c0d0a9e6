/*
 * Coordinates one or more video recording sessions, each keyed in a concurrent map by the
 * persistent input surface it records from, and fans start, stop, pause, resume and cancel out to
 * all of them. One session is flagged as main; size, duration, orientation and extra queries read
 * from it, and getMainSession throws when none is flagged. Before each recording, prepareRecording
 * sets every session's profile, file size cap and duration cap from the settings, storage, the
 * attach-mode request and the camera capability, sub sessions first and main last. Session
 * callbacks come back through the SessionEventListener methods and are passed on to the listener
 * set by setSessionEventListener, which must be set before any session raises an event.
 */
package com.sec.android.app.camera.engine.recordingsession;

import android.content.ContentValues;
import android.media.AudioDeviceInfo;
import android.media.MediaCodec;
import android.net.Uri;
import android.util.Log;
import android.util.Pair;
import android.util.Size;
import android.view.Surface;

import com.sec.android.app.camera.engine.request.CameraId;
import com.sec.android.app.camera.interfaces.AttachModeManager;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.engine.interfaces.Capability;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.engine.interfaces.RecordingManager;
import com.sec.android.app.camera.interfaces.RecordingSessionManager;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.provider.CameraLocationManager;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.StorageUtils;
import com.sec.android.app.camera.util.WidgetInfoUpdater;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import exception.RecordingException;

import app.feature2.CameraFeature;
import feature.FeatureChecker;

public class RecordingSessionManagerImpl implements RecordingSessionManager, RecordingSession.SessionEventListener {

    private static final String TAG = "RecordingSessionController";

    private final InternalEngine mEngine;
    private final CameraSettings mCameraSettings;
    private final CameraContext mCameraContext;
    private final MediaRecorderProfile mMediaRecorderProfile;
    private RecordingSessionEventListener mEventListener;
    /**
     * Sessions keyed by their own input surface; createRecordingSession makes a new persistent
     * surface each time, so every session gets a separate key, while adding a session whose
     * surface is already a key replaces the old entry.
     */
    private final ConcurrentHashMap<Surface, RecordingSession> mRecordingSessionMap = new ConcurrentHashMap<>();
    private boolean mIsCleanupFileHandlerThreadRunning = false;

    /**
     * Facing captured in prepareStartRecording and passed to every session by switchFacing.
     */
    private int mInitialRecordingFacing;
    /**
     * Kept so sessions created later get the same audio input; cleared by clearSessions.
     */
    private AudioDeviceInfo mPreferredDevice;

    public RecordingSessionManagerImpl(InternalEngine engine, CameraContext context) {
        this(engine, context, new MediaRecorderProfile(engine));
    }

    public RecordingSessionManagerImpl(InternalEngine engine, CameraContext context, MediaRecorderProfile recorderProfile) {
        mEngine = engine;
        mCameraContext = context;
        mCameraSettings = context.getCameraSettings();
        mMediaRecorderProfile = recorderProfile;
    }

    /**
     * Returns false when an attach-mode size limit is set but is smaller than one second of audio
     * plus video at the requested bitrates, with the profile's bitrates used where no positive
     * request exists; returns true when no positive size limit is set.
     */
    private boolean checkRequestedAttachSize(MediaRecorderProfile.Profile mediaRecorderProfile) {
        if (mCameraContext.getAttachModeManager().getRequestedRecordingSizeLimit() > 0) {
            AttachModeManager.RequestedMediaRecorderProfile requestedProfile = mCameraContext.getAttachModeManager().getRequestedMediaRecorderProfile();
            int bitrate = requestedProfile != null && requestedProfile.getVideoBitrate() > 0 ? requestedProfile.getVideoBitrate() : mediaRecorderProfile.getVideoEncodingBitrate();
            int audioBitrate = requestedProfile != null && requestedProfile.getAudioBitrate() > 0 ? requestedProfile.getAudioBitrate() : mediaRecorderProfile.getAudioEncodingBitrate();
            // Bits per second become bytes per second: 8,000,000 video and 256,000 audio give
            // 1,000,000 + 32,000 = 1,032,000.
            int minBytesToRecordOneSec = (bitrate / 8) + (audioBitrate / 8);
            if (requestedProfile != null && requestedProfile.getVideoEncoder() == 1) {
                // The compound assignment multiplies as float and truncates back to int, so
                // 1,032,000 becomes 1,548,000 when the requested video encoder is 1.
                minBytesToRecordOneSec *= 1.5f;
            }

            long requestedRecordingSizeLimit = mCameraContext.getAttachModeManager().getRequestedRecordingSizeLimit();
            if (requestedRecordingSizeLimit < minBytesToRecordOneSec) {
                Log.w(TAG, "checkRequestedAttachSize - size limit failed. finish."
                        + " requestedRecordingSizeLimit : " + requestedRecordingSizeLimit + ", minBytesToRecordOneSec : " + minBytesToRecordOneSec);
                return false;
            }
        }
        return true;
    }

    /**
     * Throws when the map is empty or no session is flagged main, so every public getter that uses
     * it needs a prepared main session.
     */
    private RecordingSession getMainSession() {
        return mRecordingSessionMap.values().stream()
                .filter(RecordingSession::isMainSession)
                .findFirst()
                .orElseThrow(() -> new RuntimeException("There is no main session"));
    }

    /**
     * Reads the resolution from the settings rather than from the session, asks the capability for
     * a limit in seconds and converts it to milliseconds; a HAL answer of 600 gives 600,000.
     */
    private int getMaxDurationLimitByHal(int frameRate, int recordMode) {
        Size videoSize = Resolution.getResolution(mCameraSettings.get(CameraSettings.Key.CAMCORDER_RESOLUTION)).getSize();
        Capability cap = mEngine.getCapability();
        int timeLimitInSec;
        if (isSlowMotionMode(recordMode)) {
            timeLimitInSec = cap.getHighSpeedRecordingTimeLimit(videoSize, frameRate);
        } else {
            timeLimitInSec = cap.getRecordingTimeLimit(videoSize, frameRate);
        }
        return timeLimitInSec * 1000;
    }

    /**
     * Folds several limits into one millisecond value, where -1 means no limit, using
     * getRecordingTimeLimit to keep the smaller one at each step.
     */
    private int getMaxRecordingDuration(int storage, RecordingSession session) {
        final MediaRecorderProfile.Profile profile = session.getMediaRecorderProfile();

        //by intent
        int requestedLimitInMs = -1;
        if (mCameraSettings.isAttachVideoMode() && mCameraContext.getAttachModeManager().getRequestedRecordingDurationLimit() > 0) {
            requestedLimitInMs = mCameraContext.getAttachModeManager().getRequestedRecordingDurationLimit() * 1000;
        }

        //by HAL
        int mMaxRecordingTimeLimitInMs = getMaxDurationLimitByHal(profile.getVideoFrameRate(), profile.getRecordingMode());
        if (mMaxRecordingTimeLimitInMs > 0) {
            // With no intent limit (-1) the HAL value is taken as is; with 30,000 from the intent
            // and 600,000 from the HAL the result is 30,000.
            requestedLimitInMs = getRecordingTimeLimit(mMaxRecordingTimeLimitInMs, requestedLimitInMs);
            // Once the main session has recorded time, the value becomes the HAL limit minus that
            // time, so 600,000 minus 100,000 already recorded gives 500,000, replacing the value
            // from the step above.
            if (getMainSession().getTotalRecordingDurationInMs() != 0) {
                requestedLimitInMs = mMaxRecordingTimeLimitInMs - (int) getMainSession().getTotalRecordingDurationInMs();
            }
        }

        //by Storage
        int storageLimitInMs = getRemainTimeByStorageInMs(storage, profile);
        // The storage limit only applies when it is under 3,600,000 ms (one hour); larger
        // storage-based times leave the value unchanged.
        if (storageLimitInMs < 3600000) {
            requestedLimitInMs = getRecordingTimeLimit(storageLimitInMs, requestedLimitInMs);
        }

        //by profile
        int multiMediaServiceLimitInMs = profile.getMaxDuration();
        // A profile maxDuration of -1 leaves the value unchanged.
        if (multiMediaServiceLimitInMs != -1) {
            requestedLimitInMs = getRecordingTimeLimit(multiMediaServiceLimitInMs, requestedLimitInMs);
        }
        Log.v(TAG, "getMaxRecordingDuration : " + requestedLimitInMs);
        return requestedLimitInMs;
    }

    /**
     * Splits free space evenly across all sessions, so 10,000,000,000 bytes with two sessions
     * gives 5,000,000,000 per file, which is then cut to 4,294,967,295 when the storage does not
     * support unlimited file size. An attach-mode size request replaces the split value before the
     * cap is applied.
     */
    private long getMaxVideoFileSize(int storage) {
        long requestedVideoSize = StorageUtils.getAvailableStorage(storage) / mRecordingSessionMap.size();

        if (mCameraSettings.isAttachVideoMode() && mCameraContext.getAttachModeManager().getRequestedRecordingSizeLimit() > 0) {
            requestedVideoSize = mCameraContext.getAttachModeManager().getRequestedRecordingSizeLimit();
            Log.v(TAG, "RequestedRecordingSize by intent : " + requestedVideoSize);
        }

        //check limitation
        if (!StorageUtils.isUnlimitedVideoFileSizeSupported(storage) && requestedVideoSize > 4294967295L) {
            requestedVideoSize = 4294967295L;
        }
        return requestedVideoSize;
    }

    /**
     * Audio bitrate counts as zero when audio encoding is disabled, so only the video bitrate
     * feeds the storage time estimate.
     */
    private int getMediaBitrate(MediaRecorderProfile.Profile profile) {
        int defaultAudioBitrate = profile.isAudioEncodingDisabled() ? 0 : profile.getAudioEncodingBitrate();
        int defaultVideoBitrate = profile.getVideoEncodingBitrate();
        return defaultAudioBitrate + defaultVideoBitrate;
    }

    /**
     * Returns the first argument when the second is -1, otherwise the smaller of the two;
     * getRecordingTimeLimit(600000, -1) gives 600000 and getRecordingTimeLimit(600000, 30000)
     * gives 30000.
     */
    private int getRecordingTimeLimit(int requestedLimitInMs, int mMaxRecordingTimeLimitInMs) {
        if (mMaxRecordingTimeLimitInMs == -1) {
            return requestedLimitInMs;
        }
        return Math.min(requestedLimitInMs, mMaxRecordingTimeLimitInMs);
    }

    /**
     * When the remaining time fits in an int it is divided evenly by the number of sessions, so
     * 7,200,000 ms across two sessions gives 3,600,000; a value beyond Integer.MAX_VALUE returns
     * Integer.MAX_VALUE undivided.
     */
    private int getRemainTimeByStorageInMs(int storage, MediaRecorderProfile.Profile profile) {
        return StorageUtils.getRemainTimeInMS(storage, getMediaBitrate(profile)) <= Integer.MAX_VALUE ?
                (int) StorageUtils.getRemainTimeInMS(storage, getMediaBitrate(profile)) / mRecordingSessionMap.entrySet().size() : Integer.MAX_VALUE;
    }

    /**
     * Swaps in the anamorphic resolution only when the recording manager reports an anamorphic
     * lens for this facing and resolution.
     */
    private Resolution getResolution(int facing) {
        Resolution resolution = Resolution.getResolution(mCameraSettings.get(CameraSettings.Key.CAMCORDER_RESOLUTION));
        return mEngine.getRecordingManager().isAnamorphicLensAvailable(facing, resolution)
                ? mEngine.getRecordingManager().getAnamorphicResolution(resolution) : resolution;
    }

    private List<RecordingSession> getSubSessions() {
        return mRecordingSessionMap.values().stream()
                .filter(s -> !s.isMainSession())
                .collect(Collectors.toList());
    }

    /**
     * With more than one session the main file gets "_A" and the others "_B"; otherwise, when the
     * shooting mode feature check is true, "%02d" of 99 gives "_99"; else no postfix.
     */
    private String getVideoFilePostfix(RecordingSession session) {
        if (isMultiRecorderRunning()) {
            return session.isMainSession() ? "_A" : "_B";
        } else if (mCameraContext.getShootingModeFeature().isElreVioPictureSupported()) {
            return "_" + String.format(Locale.getDefault(), "%02d", 99);
        }
        return "";
    }

    /**
     * The profile must be set first, because getMaxRecordingDuration and checkRequestedAttachSize
     * both read it from the session. Throws RecordingException(1) in attach mode when the size
     * limit cannot hold one second of recording.
     */
    private void initializeSession(RecordingSession session) {
        session.setMediaRecorderProfile(mMediaRecorderProfile.createProfile(session.getResolution()));
        int storage = getRecordingStorage();

        // Set max file size
        long maxVideoFileSize = getMaxVideoFileSize(storage);
        session.setMaxVideoFileSize(maxVideoFileSize);

        // Set max Duration
        int maxRecordingTime = getMaxRecordingDuration(storage, session);
        session.setMaxRecordingDuration(maxRecordingTime);

        session.setShutterSoundEnabled(mCameraContext.getCameraAudioManager().isShutterSoundEnabled());

        // Check requested attach size
        if (mCameraSettings.isAttachVideoMode() && !checkRequestedAttachSize(session.getMediaRecorderProfile())) {
            throw new RecordingException(1);
        }
        Log.v(TAG, "initializeSession"
                + "  maxFileSize : " + maxVideoFileSize + ", maxRecordingTime : " + maxRecordingTime);
    }

    private boolean isEffectProcessorActivated() {
        return mEngine.isMultiCameraEffectProcessorActivated() || mEngine.isEffectProcessorActivated();
    }

    private boolean isFunVideoMode() {
        return mCameraSettings.get(CameraSettings.Key.MODE_CUSTOM_SETTING) == 42;
    }

    /**
     * Counts sessions in the map, so it is true as soon as a second session has been created,
     * before recording starts.
     */
    private boolean isMultiRecorderRunning() {
        return mRecordingSessionMap.size() > 1;
    }

    /**
     * Only modes 12, 13 and 21 select the high-speed time limit in getMaxDurationLimitByHal.
     */
    private boolean isSlowMotionMode(int recordMode) {
        return recordMode == 12
                || recordMode == 13
                || recordMode == 21;
    }

    /**
     * Resets the session unless the caller keeps the recording size, then computes limits, chooses
     * the output target and finally prepares the temp file before the media recorder.
     */
    private void prepareRecordingSession(RecordingSession session, boolean keepRecordingSize) {
        if (!keepRecordingSize) {
            session.reset();
        }

        if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_VDIS_LOW_PERFORMANCE)) {
            mEngine.setVideoStabilizationMode(mCameraSettings.get(CameraSettings.Key.VIDEO_STABILISATION));
        }

        initializeSession(session);

        // A requested URI is passed only in attach mode and only when the video is not already
        // saved on that URI; otherwise null.
        final Uri requestedUri = mCameraSettings.isAttachVideoMode()
                && !mCameraContext.getAttachModeManager().isVideoSavedOnRequestedUri()
                ? mCameraContext.getAttachModeManager().getRequestedSaveUri()
                : null;

        // When the widget stores to storage 1 and that storage's updated status is non-zero, the
        // widget saving directory is reset to "" with value 0.
        if (mCameraSettings.isWidgetCamera()
                && WidgetInfoUpdater.getInstance(mCameraContext.getContext()).getWidgetStorageInfo(
                        mCameraSettings.get(CameraSettings.Key.WIDGET_CAMERA_ID)) == 1
                && StorageUtils.getUpdatedStorageStatus(1) != 0) {
            WidgetInfoUpdater.getInstance(mCameraContext.getContext()).setCurrentWidgetSavingDirectory("", 0);
        }

        session.prepareTempVideoFile(requestedUri);
        session.prepareMediaRecorder();
    }

    public void addRecordingSession(RecordingSession session) {
        mRecordingSessionMap.put(session.getSurface(), session);
    }

    @Override
    public void cancelRecording() {
        // The executor receives the whole map and applies the task to the sessions; afterwards the
        // engine drops the fun-mode surface, or stops effect recording if an effect processor is
        // active.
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
        // Releases every recorder before clearing, so no session is dropped while its recorder is
        // still held.
        mRecordingSessionMap.values().parallelStream().forEach(RecordingSession::releaseMediaRecorder);
        mRecordingSessionMap.clear();
        mPreferredDevice = null;
    }

    @Override
    public void closeFileDescriptors() {
        // Sub sessions close their descriptors before the main session.
        getSubSessions().forEach(RecordingSession::closeFileDescriptor);
        getMainSession().closeFileDescriptor();
    }

    @Override
    public Surface createRecordingSession(int cameraId, boolean previewRecording) {
        // While recording or switching cameras during recording, no new session is created and the
        // main session's existing surface is returned, which throws if no main session exists.
        if (mCameraContext.isRecording() || mEngine.isCameraSwitchingWhileRecording()) {
            return getMainSession().getSurface();
        }

        int facing = mCameraSettings.getCameraFacing(cameraId);
        // The session is main only when this camera id equals the main id derived from the current
        // camera id in the settings.
        boolean isMainSession = CameraId.getMainCameraId(mCameraSettings.getCameraId()) == cameraId;
        Surface inputSurface = MediaCodec.createPersistentInputSurface();
        RecordingSession session = RecordingSession.Builder.createBuilder(mCameraContext.getApplicationContext(), inputSurface, getResolution(facing))
                .setPreviewRecording(previewRecording)
                .setEventListener(this)
                .setSaveAsPreviewed(mCameraSettings.get(CameraSettings.Key.SAVE_AS_FLIPPED))
                .setStorage(getRecordingStorage())
                .build();
        session.setMainSession(isMainSession);
        session.setCameraId(cameraId);
        session.setRecordingFacing(facing);
        session.setPreferredDevice(mPreferredDevice);

        // Until prepareRecording runs, the new session has no profile or limits.
        addRecordingSession(session);
        return session.getSurface();
    }

    @Override
    public int getExtra() {
        return getMainSession().getExtra();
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

    /**
     * Uses the widget's storage in widget mode, otherwise the storage setting, and falls back to 0
     * when external recording is not available for the current facing and resolution, or when
     * storage 1 is chosen but the external SD card is missing.
     */
    @Override
    public int getRecordingStorage() {
        int storage = mCameraSettings.isWidgetCamera()
                ? WidgetInfoUpdater.getInstance(mCameraContext.getContext()).getWidgetStorageInfo(mCameraSettings.get(CameraSettings.Key.WIDGET_CAMERA_ID))
                : mCameraSettings.get(CameraSettings.Key.STORAGE);

        boolean isExternalStorageAvailable = CameraResolution.getCamcorderExternalStorageAvailableFeature(mCameraSettings.getCameraFacing(),
                Resolution.getResolution(mCameraSettings.get(CameraSettings.Key.CAMCORDER_RESOLUTION)))
                && (storage != 1 || StorageUtils.isExternalSdStorageAvailable());
        return isExternalStorageAvailable ? storage : 0;
    }

    @Override
    public long getTotalRecordingTimeInMs() {
        return getMainSession().getTotalRecordingDurationInMs();
    }

    @Override
    public boolean isAudioRecordingDisabled() {
        return getMainSession().getMediaRecorderProfile().isAudioEncodingDisabled();
    }

    /**
     * Covers ten recording modes, including the three that isSlowMotionMode checks.
     */
    @Override
    public boolean isHighSpeedRecording() {
        int recordMode = getMainSession().getMediaRecorderProfile().getRecordingMode();
        Log.d(TAG, "isHighSpeedRecording recordingMode : " + recordMode);
        return recordMode == 13
                || recordMode == 12
                || recordMode == 21
                || recordMode == 9
                || recordMode == 22
                || recordMode == 7
                || recordMode == 15
                || recordMode == 19
                || recordMode == 18
                || recordMode == 23;
    }

    @Override
    public boolean isMaxDurationLimited() {
        return getMainSession().isMaxDurationLimited();
    }

    /**
     * Every session must allow stopping; an empty map gives true.
     */
    @Override
    public boolean isStopRecordingAvailable() {
        return mRecordingSessionMap.values().stream().allMatch(RecordingSession::isStopRecordingAvailable);
    }

    /**
     * False whenever more than one session exists; in attach mode with flipped saving in the media
     * recorder, false only when the requested video encoder is 1; true otherwise.
     */
    @Override
    public boolean isSwitchFacingWhileRecordingSupported() {
        if (isMultiRecorderRunning()) {
            return false;
        } else if (mCameraSettings.isAttachVideoMode() && FeatureChecker.isEnabled(CameraFeature.SUPPORT_SAVE_AS_FLIPPED_IN_MEDIA_RECORDER)) {
            AttachModeManager.RequestedMediaRecorderProfile requestedProfile = mCameraContext.getAttachModeManager().getRequestedMediaRecorderProfile();
            return requestedProfile == null || requestedProfile.getVideoEncoder() != 1;
        }
        return true;
    }

    /**
     * The session event callbacks below forward to mEventListener, which is null until
     * setSessionEventListener runs.
     */
    @Override
    public void onDbUpdatePrepared(ContentValues contentValues) {
        mEventListener.onDbUpdatePrepared(contentValues);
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
     * Returns true only when unlimited file size is unsupported for the storage setting, free
     * space on the recording storage is at least 4.724464E09 bytes, and just one session exists;
     * any of these checks failing returns false.
     */
    @Override
    public boolean onMaxFileSizeApproaching() {
        // Ignore when unlimited property is supported.
        if (StorageUtils.isUnlimitedVideoFileSizeSupported(mCameraSettings.get(CameraSettings.Key.STORAGE))) {
            Log.w(TAG, "onMaxFileSizeApproaching return - unlimited size recording is supported");
            return false;
        }

        // Ignore if remain storage is under about 4.4GB
        if (StorageUtils.getAvailableStorage(getRecordingStorage()) < 4.724464E09F) {
            Log.w(TAG, "onMaxFileSizeApproaching return - remain storage is under 4GB");
            return false;
        }

        // Ignore if multi recorder is running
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
     * A new output file gets fresh size and duration limits from the current storage and the
     * session's existing profile, then the postfix from getVideoFilePostfix.
     */
    @Override
    public void onNextOutputFileStarted(RecordingSession session) {
        session.setMaxVideoFileSize(getMaxVideoFileSize(getRecordingStorage()));
        session.setMaxRecordingDuration(getMaxRecordingDuration(getRecordingStorage(), session));
        session.setNextFileName(getVideoFilePostfix(session));
        mEventListener.onNextOutputFileStarted();
    }

    @Override
    public void onRecordingTick(long elapsedTime, long remainingTime) {
        mEventListener.onRecordingTick(elapsedTime, remainingTime);
    }

    @Override
    public void onSefUpdatePrepared(int updateMethod, Engine.SefDataHolder sefDataHolder) {
        mEventListener.onSefUpdatePrepared(updateMethod, sefDataHolder);
    }

    @Override
    public void onTrackStarted() {
        mEventListener.onRecordingTrackStarted();
    }

    @Override
    public void pauseRecording() {
        // Pause, resume, stop and cancel all hand the full map to SessionTaskExecutor with their
        // task id.
        SessionTaskExecutor.execute(SessionTaskExecutor.SessionTaskId.PAUSE_RECORDING, mRecordingSessionMap);
    }

    @Override
    public void prepareRecording(boolean keepRecordingSize) {
        // Sub sessions are prepared before the main session, whose recorded time and profile feed
        // the duration limits.
        getSubSessions().forEach(session -> prepareRecordingSession(session, keepRecordingSize));
        prepareRecordingSession(getMainSession(), keepRecordingSize);
    }

    @Override
    public void prepareStartBackgroundRecording() {
        // Each session gets the location the location manager reports at the time of this call.
        mRecordingSessionMap.values()
                .parallelStream()
                .forEach(s -> s.updateLocationInfo(CameraLocationManager.getInstance(mCameraContext).getCurrentLocation()));
    }

    @Override
    public void prepareStartRecording(RecordingManager.RecordingInfo info) {
        // Stored here so switchFacing can give every session the facing recording began with.
        mInitialRecordingFacing = info.getInitialFacing();

        mRecordingSessionMap.values().parallelStream().forEach(session -> {
            session.setFileName(getVideoFilePostfix(session));
            session.updateLocationInfo(info.getLocation());
            session.updateOrientationHint(info.getOrientation());
        });
    }

    @Override
    public void prepareSwitchMultiCamera(int cameraId) {
        int facing = mCameraSettings.getCameraFacing(cameraId);
        int mainCameraId = CameraId.getMainCameraId(cameraId);

        // With several sessions and no recording in progress, the main flag moves to the session
        // whose camera id matches the new main id; during recording the flags stay. With a single
        // session only its facing changes.
        mRecordingSessionMap.values().parallelStream().forEach(session -> {
            if (isMultiRecorderRunning()) {
                if (!mCameraContext.isRecording()) {
                    session.setMainSession(session.getCameraId() == mainCameraId);
                }
            } else {
                session.setRecordingFacing(facing);
            }
        });
    }

    /**
     * The main session's pair is inserted at index 0, so the list holds main first followed by the
     * sub sessions in map order; the main lookup runs after the sub sessions and throws if none is
     * flagged.
     */
    @Override
    public List<Pair<Uri, Uri>> registerVideo(boolean handOverBySameCallingPackage) {
        List<Pair<Uri, Uri>> uriList = new ArrayList<>();
        // register video from sub session
        getSubSessions().forEach(session -> uriList.add(session.registerVideo(handOverBySameCallingPackage, isMultiRecorderRunning())));

        // register video from main session
        uriList.add(0, getMainSession().registerVideo(handOverBySameCallingPackage, isMultiRecorderRunning()));
        return uriList;
    }

    @Override
    public void releaseMediaRecorder() {
        mRecordingSessionMap.entrySet().parallelStream().forEach(entry -> entry.getValue().releaseMediaRecorder());
    }

    @Override
    public void resumeRecording() {
        SessionTaskExecutor.execute(SessionTaskExecutor.SessionTaskId.RESUME_RECORDING, mRecordingSessionMap);
    }

    @Override
    public void setPreferredDevice(AudioDeviceInfo info) {
        // Stored before updating existing sessions so that sessions created later also get it.
        mPreferredDevice = info;
        mRecordingSessionMap.values().parallelStream().forEach(s -> s.setPreferredDevice(info));
    }

    @Override
    public void setSessionEventListener(RecordingSessionEventListener listener) {
        mEventListener = listener;
    }

    @Override
    public void startCleanupFileHandlerThread() {
        // Sets the running flag after every session has started its cleanup thread.
        mRecordingSessionMap.entrySet().parallelStream().forEach(entry -> entry.getValue().startCleanupFileHandlerThread());
        mIsCleanupFileHandlerThreadRunning = true;
    }

    @Override
    public void startRecording() {
        // Runs sequentially so each session starts before its surface is given to the engine;
        // effect recording starts only for preview-recording sessions and only when fun video mode
        // is off.
        mRecordingSessionMap.values().forEach(session -> {
            session.startRecording();
            if (isFunVideoMode()) {
                mEngine.setFunRecordingSurface(session.getSurface());
            } else if (isEffectProcessorActivated() && session.isPreviewRecording()) {
                mEngine.startEffectRecording(session.getSurface());
            }
        });
    }

    @Override
    public void stopCleanupFileHandlerThread() {
        // Stops each session's cleanup thread and also clears the map, so prepared sessions are
        // dropped without releasing their recorders here.
        mRecordingSessionMap.entrySet().parallelStream().forEach(entry -> entry.getValue().stopCleanupFileHandlerThread());
        mRecordingSessionMap.clear();
        mIsCleanupFileHandlerThreadRunning = false;
    }

    @Override
    public void stopRecording() {
        SessionTaskExecutor.execute(SessionTaskExecutor.SessionTaskId.STOP_RECORDING, mRecordingSessionMap);
        if (isFunVideoMode()) {
            mEngine.setFunRecordingSurface(null);
        } else if (isEffectProcessorActivated()) {
            mEngine.stopEffectRecording();
        }
    }

    @Override
    public void switchFacing() {
        // Every session receives the facing stored by prepareStartRecording, not the current one.
        mRecordingSessionMap.values().forEach(session -> session.switchFacing(mInitialRecordingFacing));
    }
}
