/*
 * Drives one MediaRecorder recording. The constructor builds the recorder, two output trackers,
 * the encoder stats and the session config from a RecorderSetup, and maps recorder info codes to
 * SessionEventHandler objects. The caller adds extra persistent-surface tracks with
 * createInputSurface and names the output with setOutputPaths. It then calls prepare, which
 * configures the recorder and turns each track into a recorder track, and start, which writes
 * camera info and begins recording. Afterwards insertVideoToDb writes metadata, renames the file,
 * inserts it into the media store and waits briefly for the scan callback that fills outputUri,
 * and release frees the surfaces and the recorder and removes temp files.
 */
package app.recording3;

import app.recording2.RecordingStateTask;
import app.camera.control.RecordingState;
import app.camera.control.PreviewStateListener;
import java.util.function.Consumer;
import app.panorama.DispatchRunnable;
import app.camera2.CameraUtil;
import android.os.Binder;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteFullException;
import android.media.AudioDeviceInfo;
import android.media.MediaFormat;
import android.media.MediaRecorder;
import metadata.Tracker;
import com.sec.android.app.camera.interfaces.Resolution;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Pair;
import android.util.Size;
import android.view.Surface;

import com.samsung.android.camera.core2.callback.VideoMetadataCallback;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.filter.FilterMap;

import com.sec.android.app.camera.engine.CommonEngine;
import aeaf.ElreVioManager;

import app.camera.control.RecorderCallback;
import app.feature2.CameraFeature;
import feature.FeatureChecker;
import com.sec.android.app.camera.interfaces.CameraId;
import app.camera2.DeviceUtils;
import app.camera2.RecordingUtil;
import app.camera2.StorageProvider;
import app.camera2.BroadcastUtil;
import app.camera2.MediaScanConsumer;
import app.camera2.StringEncryptor;
import app.camera.settings.ContextProvider;
import app.filter.FilterList;
import app.recording2.RecordingManager;
import velsanix.ProVideoAudioInputController;
import recorder.RecorderException;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class RecordingSession implements MediaRecorder.OnInfoListener, MediaRecorder.OnErrorListener {
    public final SessionConfig2 cameraSettings;
    public final Context context;
    public final RecordingSessionController controller;
    public final Handler handler;
    public final Runnable listener;
    public final MediaRecorder recorder;
    /**
     * Not set by the constructor, so it must be assigned before prepare, createTrack,
     * setOutputPaths or insertVideoToDb, which all read it; isFragmented alone tolerates null.
     */
    public RecordingConfig profile;
    public final EncoderStats settings;
    /**
     * Holds the SurfaceConfig entries added by createInputSurface; prepare turns them into
     * recorder tracks and release frees their surfaces and empties the list.
     */
    public final ArrayList tracks;
    public final ProVideoAudioInputController primaryOutput;
    public final ProVideoAudioInputController secondaryOutput;
    /**
     * Starts at 2; prepare resets it to the number of base tracks plus the number of extra tracks.
     */
    public final AtomicInteger pendingTracks;
    public final Surface inputSurface;
    public boolean stopped;
    /**
     * Set by the media scan callback and read by insertVideoToDb after its wait; stays null if the
     * scan has not yet reported.
     */
    public Uri outputUri;
    /**
     * Replaced before each scan request, because a counted-down latch cannot be reset.
     */
    public CountDownLatch mediaScanLatch;
    public VideoMetadataCallback.VideoMetadata metadata;
    public int rotation;
    /**
     * Keyed by MediaRecorder info code; onInfo ignores any code that has no entry.
     */
    public final HashMap infoListeners;

    public RecordingSession(RecorderSetup setup) {
        this.tracks = new ArrayList<>();
        // Bound to the main looper, so the recording tick runs on the main thread.
        this.handler = new Handler(Looper.getMainLooper());
        this.pendingTracks = new AtomicInteger(2);
        this.stopped = false;
        this.outputUri = null;
        this.mediaScanLatch = new CountDownLatch(1);
        this.metadata = null;
        this.rotation = -1;
        this.infoListeners = new HashMap();
        // The tick reposts this same Runnable, so one reference is used for every repost.
        this.listener = this::onRecordingTick;
        this.context = setup.context;
        this.inputSurface = setup.surface;
        this.controller = setup.recordingState;
        // The recorder, its trackers, stats and session config (this session was the only builder
        // of CreateMyFilterController's recorder-state kind, which stood here).
        this.recorder = new MediaRecorder();
        this.primaryOutput = new Tracker();
        this.secondaryOutput = new Tracker();
        EncoderStats stats = new EncoderStats();
        // The state (the track index) starts at -1; every other counter starts at 0.
        stats.reset();
        this.settings = stats;
        Resolution resolution = setup.resolution;
        int frameRate = setup.frameRate;
        SessionConfigBuilder builder = new SessionConfigBuilder(frameRate, resolution);
        builder.videoBitRate = setup.videoBitRate;
        builder.videoCodec = setup.videoCodec;
        builder.audioCodec = setup.audioCodec;
        builder.audioSampleRate = setup.audioSampleRate;
        builder.audioBitRate = setup.audioBitRate;
        this.cameraSettings = new SessionConfig2(builder);
        // Eight info codes are mapped to handler kinds 0 to 7, and each handler receives the extra
        // value from onInfo.
        this.infoListeners.put(800, new SessionEventHandler(0, this));
        this.infoListeners.put(801, new SessionEventHandler(1, this));
        this.infoListeners.put(902, new SessionEventHandler(2, this));
        this.infoListeners.put(905, new SessionEventHandler(3, this));
        this.infoListeners.put(901, new SessionEventHandler(4, this));
        this.infoListeners.put(802, new SessionEventHandler(5, this));
        this.infoListeners.put(803, new SessionEventHandler(6, this));
        this.infoListeners.put(906, new SessionEventHandler(7, this));
    }

    /**
     * Needs at least four values: shorter arrays are ignored, index 0 is unused, and indices 3, 2
     * and 1 are passed in that order.
     */
    public static void applyStereoInfo(RecordingSession session, float[] floats) {
        if (floats.length < 4){
            return;
        } else {
            session.recorder.semSetStereoCameraInfo(floats[3], floats[2], floats[1]);
        }
    }

    /**
     * Adds one track fed by a persistent surface. Metadata tracks get only their size and a
     * portrait-meta flag; every other track type gets a full video encoder format.
     */
    public static void createTrack(RecordingSession session, SurfaceConfig surface) {
        MediaRecorder recorder = session.recorder;
        TrackType trackType = surface.getTrackType();
        TrackType metadataType = TrackType.TRACK_TYPE_METADATA;
        // A videoTrackCount of 5 selects HEVC and any other value selects AVC; metadata tracks use
        // application/meta whatever the profile.
        String trackMimeType = (trackType == metadataType) ? "application/meta" : ((session.profile.videoTrackCount == 5) ? "video/hevc" : "video/avc");

        MediaFormat format;

        if (surface.getTrackType() == metadataType) {
            format = new MediaFormat();
            format.setInteger("width", surface.getSize().getWidth());
            format.setInteger("height", surface.getSize().getHeight());
            format.setInteger("sec.writer.portrait-video-meta-track", 1);
        } else {
            // Create Video Format
            SessionConfig2 sessionConfig = session.cameraSettings;
            format = new MediaFormat();

            // Logic to determine Bitrate
            long bitrate;
            if (surface.getTrackType() == TrackType.TRACK_TYPE_DEPTH_MAP) {
                bitrate = 1000000; // 1Mbps
            } else {
                RecordingConfig profile = session.profile;
                // A videoTrackCount of 9 forces 2,100,000,000, which is below the int limit of
                // 2,147,483,647, so the int cast below keeps the value.
                bitrate = (profile.videoTrackCount == 9) ? 2_100_000_000L : profile.bitrate;
            }

            // Determine Mime Type for this specific format
            String outputMime = "video/avc";
            if (surface.getTrackType() == metadataType) outputMime = "application/meta";
            else if (session.profile.videoTrackCount == 5) outputMime = "video/hevc";

            format.setString("mime", outputMime);
            format.setInteger("width", surface.getSize().getWidth());
            format.setInteger("height", surface.getSize().getHeight());
            // Frame rate and operating rate both come from the resolution's maximum fps, so the
            // encoder is asked to run at the rate it records.
            format.setInteger("frame-rate", sessionConfig.getResolution().getMaxFps());
            format.setInteger("bitrate", (int) bitrate);
            format.setInteger("bitrate-mode", 1); // VBR
            format.setFloat("i-frame-interval", 1.0f);
            format.setInteger("operating-rate", sessionConfig.getResolution().getMaxFps());

            // HDR Check
            if (surface.getTrackType() == TrackType.TRACK_TYPE_SUB) {
                VideoQualityPreset codec = session.profile.codec;
                if (codec == VideoQualityPreset.HLG_PRIORITY_SAVING_SPACE || codec == VideoQualityPreset.HLG_PRIORITY_VIDEO_QUALITY) {
                    format.setInteger("profile", 2); // Main10
                    format.setInteger("color-standard", 6); // BT2020
                    format.setInteger("color-transfer", 7); // HLG
                    format.setInteger("color-range", 2); // Limited
                }
            }
        }

        // The mime passed here is the one chosen at the top; the metadata format itself carries no
        // mime key.
        recorder.semCreatePersistentSurfaceTrack(trackMimeType, format, surface.getSurface());
    }

    /**
     * Writes the filter list into the primary output file, addressed by its title, so the title
     * must be non-null (a null path makes File throw) and the file must not have been renamed yet.
     */
    public final void writeMetadata() {
        FilterList filterList = new FilterList(5, (byte) 0);
        CameraId cameraId = this.cameraSettings.getCameraId();
        RecordingManager recordingSession = this.controller.session;
        // The recorder callback gets the list before the Single Take entries are added, and
        // nothing is called when there is no callback.
        Optional.ofNullable(recordingSession.videoRecorder).ifPresent(
                recorder -> ((RecorderCallback) recorder).onFilterListChanged(filterList, cameraId));
        if (((Camera) recordingSession.activity).captureCapability.modeState.isElreVioMode()) {
            ElreVioManager elreVioManager = ((CommonEngine) recordingSession.cameraHost).elreVioManager;
            // Both entries carry the same last camera index as decimal text in the default
            // charset, under different tags.
            filterList.addEntry(
                    "Single_Take_Camera_Info",
                    String.valueOf(elreVioManager.lastCameraIndex).getBytes(Charset.defaultCharset()),
                    2945);
            filterList.addEntry(
                    "Single_Take_Content_Type_Info",
                    String.valueOf(elreVioManager.lastCameraIndex).getBytes(Charset.defaultCharset()),
                    2948);
        }
        filterList.writeFiles(new File(this.primaryOutput.getTitle()));
    }

    /**
     * For a fragmented recording on storage that is not mounted, nothing is removed. Otherwise
     * each non-null output title is handed to removeTempFile.
     */
    public final void cleanupTempFile() {
        Log.i("RecordingSession", "cleanupTempFile");
        // The value checked for mounting is the same getFrameRate value that setOutputPaths passes
        // to createRecordingFile when it picks the output location.
        if (isFragmented() && !StorageProvider.isMounted(this.cameraSettings.getFrameRate())) {
            Log.w("RecordingSession", "cleanupTempFile : skip to remove temp file");
            return;
        }
        // A null title is skipped, and each title present starts its own removal thread.
        Optional.ofNullable(this.primaryOutput.getTitle()).ifPresent(RecordingSession::removeTempFile);
        Optional.ofNullable(this.secondaryOutput.getTitle()).ifPresent(RecordingSession::removeTempFile);
    }

    /**
     * Only records the surface with its size and type; the recorder track itself is created in
     * prepare. Throws NullPointerException if the platform returns no surface.
     */
    public final Surface createInputSurface(Size size, TrackType type) {
        Surface semCreatePersistentSurface = MediaRecorder.semCreateSemPersistentSurface();
        Objects.requireNonNull(semCreatePersistentSurface, "SemPersistentSurface is NULL");
        SurfaceConfig surfaceConfig = new SurfaceConfig(semCreatePersistentSurface, size, type);
        this.tracks.add(surfaceConfig);
        return semCreatePersistentSurface;
    }

    /**
     * True only when a profile exists with videoTrackCount 9 and the config reports frame rate 2
     * together with bitrate 1.
     */
    public final boolean isFragmented() {
        RecordingConfig recordingProfile1 = this.profile;
        if (recordingProfile1 != null && recordingProfile1.videoTrackCount == 9) {
            SessionConfig2 settings = this.cameraSettings;
            if (settings.getFrameRate() == 2 && settings.getBitrate() == 1) return true;
        }
        return false;
    }

    /**
     * Sets up the recorder in the order MediaRecorder requires: sources before the output format,
     * and encoders, sizes and rates after it. Every failure path closes the trace section and
     * throws RecorderException, with code 8 for an out-of-memory status and 2 for any other
     * failure.
     */
    public final void prepare() {
        EncoderStats conf = this.settings;
        DeviceUtils.traceSection("ShootingMode - PrepareMediaRecorder", true);
        ArrayList pendingTrackList = this.tracks;
        RecordingConfig profile = this.profile;
        // hdrEnabled counts one base track, otherwise two; for example, two extra surfaces without
        // hdrEnabled give 2 + 2 = 4 pending tracks.
        int trackCount = profile.hdrEnabled ? 1 : 2;
        int requiredTracks = trackCount + pendingTrackList.size();
        this.pendingTracks.set(requiredTracks);
        ProVideoAudioInputController primaryOut = this.primaryOutput;
        String title = primaryOut.getTitle();
        MediaRecorder recorder = this.recorder;
        // A file path takes precedence over a file descriptor; with neither there is no output, so
        // recording cannot be prepared.
        if (title != null) {
            recorder.setOutputFile(primaryOut.getTitle());
        } else if (primaryOut.getFileDescriptor() != null) {
            FileDescriptor fd = primaryOut.getFileDescriptor().getFileDescriptor();
            recorder.setOutputFile(fd);
        } else {
            Log.e("RecordingSession", "setMediaRecorderOutputFile: Output file is not prepared!");
            DeviceUtils.traceSection("ShootingMode - PrepareMediaRecorder", false);
            throw new RecorderException(2);
        }
        recorder.setOnErrorListener(this);
        recorder.setOnInfoListener(this);
        try {
            // The byte limit comes from the encoder stats; an out-of-range value raises
            // IllegalArgumentException, which becomes RecorderException 2.
            recorder.setMaxFileSize(conf.getBytesSent());
        } catch (IllegalArgumentException e) {
            Log.e("RecordingSession", "setMaxFileSize failed (maxFileSize: " + conf.getBytesSent() + ")");
            DeviceUtils.traceSection("ShootingMode - PrepareMediaRecorder", false);
            throw new RecorderException(2);
        }
        recorder.semSetAuthor(0);
        recorder.semSetRecordingMode(profile.chunkCount);
        SessionConfig2 camera = this.cameraSettings;
        recorder.semSetImmersiveAudioEnabled(camera.isHdrEnabled());
        recorder.semSetShutterSoundEnabled(camera.isPaused());
        recorder.setVideoSource(2);
        // With hdrEnabled no audio source is set, and the audio encoder is skipped further down as
        // well.
        if (!profile.hdrEnabled) {
            try {
                recorder.setAudioSource(5);
            } catch (RuntimeException e) {
                Log.e("RecordingSession", "setAudioSource failed.");
                DeviceUtils.traceSection("ShootingMode - PrepareMediaRecorder", false);
                throw new RecorderException(2);
            }
        }
        AudioDeviceInfo audioDevice = camera.getAudioDevice();
        Log.i("RecordingSession", "prepareMediaRecorder setPreferredDevice : " + audioDevice);
        recorder.setPreferredDevice(audioDevice);
        recorder.semSetDurationInterval(500);
        // Only at 60 fps is the I-frame interval set to 1; other rates keep the recorder default.
        if (this.profile.frameRate == 60) {
            recorder.semSetIframeInterval(1);
        }
        recorder.semSetFileSizeInterval(this.profile.fileSizeInterval, 904);
        // Must come after the video and audio sources above and before every encoder call below;
        // the value 1 (3GPP in MediaRecorder) also selects video/3gpp in setOutputPaths.
        recorder.setOutputFormat(profile.audioChannelCount);
        recorder.setMaxDuration(conf.getState());
        int priority = camera.getPriority();
        // The flipped save needs the feature, priority 1, a nonzero sample rate and audio
        // disabled; otherwise no flip is set here.
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_SAVE_AS_FLIPPED_IN_MEDIA_RECORDER)
                && priority == 1 && camera.getSampleRate() != 0 && !camera.isAudioEnabled()) {
            recorder.semSetVideoFlip(2);
        }
        recorder.setVideoFrameRate(profile.frameRate);
        RecordingConfig profile1 = this.profile;
        int chunkCount = profile1.chunkCount;
        // The capture rate is skipped for chunkCount 7, 8, 9, 22 and 23, the same value that was
        // passed to semSetRecordingMode.
        if (chunkCount != 7 && chunkCount != 9 && chunkCount != 22
                && chunkCount != 8 && chunkCount != 23) {
            recorder.setCaptureRate(profile1.keyFrameInterval);
        }
        recorder.setVideoSize(profile.source.getWidth(), profile.source.getHeight());
        RecordingConfig settings = this.profile;
        // Same bitrate rule as createTrack, so the main track and the extra tracks agree when
        // videoTrackCount is 9.
        long videoBitrate = (settings.videoTrackCount == 9) ? 2_100_000_000L : settings.bitrate;
        recorder.setVideoEncodingBitRate((int) videoBitrate);
        recorder.setVideoEncoder(profile.videoTrackCount);
        recorder.setVideoEncodingProfileLevel(profile.bitDepth, 0);
        recorder.setAudioEncodingBitRate(profile.audioBitrate);
        recorder.setAudioChannels(profile.audioTrackCount);
        recorder.setAudioSamplingRate(profile.audioSampleRate);
        if (!profile.hdrEnabled) {
            recorder.setAudioEncoder(profile.maxOutputFiles);
        }
        if (profile.videoTrackCount == 9) {
            recorder.semSetVideoQuality(profile.rotation);
        }
        recorder.setInputSurface(this.inputSurface);
        // Each extra surface is handed to SessionConsumer kind 1 after the input surface is set
        // and before prepare runs.
        SessionConsumer consumer = new SessionConsumer(1, this);
        pendingTrackList.forEach(consumer);
        try {
            recorder.prepare();
        } catch (IllegalStateException | IOException e) {
            Log.e("RecordingSession", "prepareMediaRecorder : prepare failed. " + e);
            if (e instanceof IOException) {
                String msg = ((IOException) e).getMessage();
                if (msg != null) {
                    // 58 is the ':' character, and the text after the last colon is read as a
                    // status. For example, a message ending in ": -12" gives RecorderException 8,
                    // while any other number or text that does not parse falls through to code 2.
                    int idx = msg.lastIndexOf(58);
                    if (idx >= 0) {
                        try {
                            int errorCode = Integer.parseInt(msg.substring(idx + 1).trim());
                            // -12 is NO_MEMORY
                            if (errorCode == -12) {
                                throw new RecorderException(8, e);
                            }
                        } catch (NumberFormatException ignored) {
                        }
                    }
                }
            }
            throw new RecorderException(2, e);
        } finally {
            // Closes the trace on every path out of prepare(); the earlier throws close it
            // themselves because they happen before this try.
            DeviceUtils.traceSection("ShootingMode - PrepareMediaRecorder", false);
        }
    }

    /**
     * Returns the media store URI from insertVideo paired with the URI from the media scan; the
     * second is null if the scan had not reported when the method returned.
     */
    public final Pair insertVideoToDb(boolean isVideo, boolean updateUri) {
        ProVideoAudioInputController primaryOutput1 = this.primaryOutput;
        if (updateUri) {
            RecordingUtil.setDateTaken(primaryOutput1.getTitle());
        }
        // Runs before the rename below because writeMetadata writes to the file at its current
        // title path.
        this.writeMetadata();
        Context context = this.context;
        Object syncObj = new Object();
        DeviceUtils.traceAsyncSection(Objects.hashCode(syncObj), "Capture - InsertToDbForVideo", true);
        ContentValues values = new ContentValues();
        RecordingManager recordingSession = this.controller.session;
        // Hands the (still empty) values to the recorder's callback, once there is one.
        Optional.ofNullable(recordingSession.videoRecorder).ifPresent(callback -> ((RecorderCallback) callback).onMetadataSaved(values));

        String codec = this.profile.videoTrackCount == 5 ? "H.265" : "H.264";
        // Cleared before the new scan, so a URI left over from an earlier scan cannot be returned
        // if this one does not report in time.
        this.outputUri = null;
        try {
            // The temporary file is renamed to its source name, and that new name is both inserted
            // into the media store and scanned.
            RecordingUtil.renameVideoFile(context, primaryOutput1.getTitle(), primaryOutput1.getSourceName());

            String[] paths = {primaryOutput1.getSourceName()};

            primaryOutput1.setOutputUri(DeviceUtils.insertVideo(this.context, paths[0],
                    primaryOutput1.getDeviceName(), codec, settings.getElapsed(), this.cameraSettings.getFrameRate()));

            this.mediaScanLatch = new CountDownLatch(1);
            MediaScannerConnection.scanFile(context, paths, null, this::onMediaScanCompleted);

        } catch (SQLiteFullException e) {
            Log.e("RecordingSession", "Not enough space in database");
            throw new RecorderException(3);
        }
        // Waits only when isVideo is true, for at most 1000 ms. A timeout or an interrupt is
        // logged, and the method goes on with whatever outputUri holds.
        if (isVideo) {
            CountDownLatch latch = this.mediaScanLatch;
            try {
                if (latch.getCount() > 0 && ! this.mediaScanLatch.await(1000, TimeUnit.MILLISECONDS)) {
                    Log.w("RecordingSession", "waitMediaScanCompleted: Waiting for media scan is timed out!");
                }
            } catch (InterruptedException e) {
                Log.w("RecordingSession", "waitMediaScanCompleted: Interrupted while waiting latch. ");
            }
        }
        primaryOutput1.setUri(this.outputUri);
        DeviceUtils.traceAsyncSection(Objects.hashCode(syncObj), "Capture - InsertToDbForVideo", false);
        return new Pair(primaryOutput1.getOutputUri(), primaryOutput1.getUri());
    }

    /**
     * Releases the input surface, then each track surface, then the recorder, and finally removes
     * temp files; the track list is emptied once its surfaces are released.
     */
    public final void release() {
        this.inputSurface.release();
        ArrayList pendingTrackList = this.tracks;
        pendingTrackList.forEach(RecordingSession::releaseTrackSurface);
        pendingTrackList.clear();
        this.recorder.release();
        this.cleanupTempFile();
    }

    public final void setPreferredDevice(AudioDeviceInfo audioDevice) {
        Log.i("RecordingSession", "setPreferredDevice : " + audioDevice);
        // Stored in the config before the live call, so the device is still recorded when the
        // recorder rejects it with a RuntimeException, which is only logged.
        this.cameraSettings.setAudioDevice(audioDevice);
        try {
            this.recorder.setPreferredDevice(audioDevice);
        } catch (RuntimeException e) {
            Log.w("RecordingSession", "Exception : " + e.getMessage());
        }
    }

    /**
     * Fragmented recordings get a visible name built from a seconds timestamp. Others get a hidden
     * ".temp-" name with a millisecond timestamp and the camera id, which insertVideoToDb later
     * renames.
     */
    public final void setOutputPaths(ProVideoAudioInputController output) {
        String fileName;
        boolean isFragmentedMp4 = isFragmented();
        SessionConfig2 sessionConfig = this.cameraSettings;
        if (isFragmentedMp4) {
            FilterMap hiddenSettings = RecordingUtil.filterTable;
            fileName = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".mp4";
        } else {
            FilterMap hiddenSettings = RecordingUtil.filterTable;
            fileName = ".temp-" + new SimpleDateFormat("yyyyMMdd_HHmmssSSS").format(new Date()) + "_" + sessionConfig.getCameraId() + ".mp4";
        }
        Log.d("RecordingSession", "setTempVideoFile=" + fileName);
        String path = RecordingUtil.createRecordingFile(sessionConfig.getFrameRate(), fileName);
        String mimeType = this.profile.audioChannelCount == 1 ? "video/3gpp" : "video/mp4";
        output.setTitle(path);
        output.setDeviceName(mimeType);
    }

    /**
     * Sends camera info before start. Without metadata it sends a fixed five-zero string;
     * otherwise it sends "camera:" followed by fields e, a, b, c and d in that order.
     */
    public final void applyMetadata() {
        Log.d("RecordingSession", "setVideoMetaData");
        VideoMetadataCallback.VideoMetadata meta = this.metadata;
        MediaRecorder recorder = this.recorder;
        if (meta == null) {
            recorder.semSetCameraInfo("0, 0, 0, 0, 0");
            return;
        }
        String cameraInfo = "camera:" + meta.e + ", " + meta.a + ", " + meta.b + ", " + meta.c + ", " + meta.d;
        recorder.semSetCameraInfo(cameraInfo);

        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_VIDEO_SAVING_LENS_INFO)) {
            VideoMetadataCallback.VideoMetadata lensMeta = this.metadata;
            // Lens info reuses field a, followed by g and f.
            recorder.semSetCameraLensInfo(lensMeta.a, lensMeta.g, lensMeta.f);
        }
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_STEREO_CAPTURE)) {
            // Stereo data goes to SessionConsumer kind 2 only when field h is non-null.
            Optional opt = Optional.ofNullable(metadata.h);
            SessionConsumer consumer = new SessionConsumer(2, this);
            opt.ifPresent(consumer);
        }
    }

    /**
     * The fragmented-MP4 flag and the camera info are both sent through the recorder before start,
     * because they must be set before recording begins.
     */
    public final void start() {
        if (isFragmented()) {
            Log.d("RecordingSession", "setFragmentedMp4Option");
            this.recorder.semSetCameraInfo("fragment_mp4:1");
        }
        this.applyMetadata();
        this.recorder.start();
    }

    public final void updateFlip(int orientation) {
        SessionConfig2 settings = this.cameraSettings;
        int priority = settings.getPriority();
        // Priority is toggled between 0 and 1 first, so the checks below see the new value.
        settings.setPriority(priority == 0 ? 1 : 0);
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_SAVE_AS_FLIPPED_IN_MEDIA_RECORDER)) {
            int flip = 0;
            // With sample rate 0, flip 3 is chosen only when the orientation differs from the new
            // priority and the retry count is 90 or 270. Otherwise flip 2 is chosen when the new
            // priority is 1. For example, priority 0 becomes 1 and a sample rate of 5 gives flip
            // 2; every other case sends 0.
            if (settings.getSampleRate() == 0) {
                if (orientation != settings.getPriority()) {
                    EncoderStats profile = this.settings;
                    if (profile.getRetryCount() == 90 || profile.getRetryCount() == 270) {
                        flip = 3;
                    }
                }
            } else if (settings.getPriority() == 1) {
                flip = 2;
            }
            this.recorder.semSetVideoFlip(flip);
        }
    }

    @Override
    public final void onError(MediaRecorder mediaRecorder, int what, int extra) {
        // The error code is forwarded only when a controller exists; the extra value is dropped.
        Consumer dispatcher = target -> onRecorderError(target, what);
        Optional.ofNullable(this.controller).ifPresent(dispatcher);
    }

    @Override
    public final void onInfo(MediaRecorder mediaRecorder, int what, int extra) {
        Log.i("RecordingSession", "onInfo(" + mediaRecorder + ") - : " + what + "(" + extra + ")");
        Integer key = what;
        // Codes without a handler are only logged.
        if (this.infoListeners.containsKey(key)) {
            SessionEventHandler handler = (SessionEventHandler) this.infoListeners.get(what);
            Objects.requireNonNull(handler);
            handler.handleEvent(extra);
        }
    }

    /**
     * Called by the media scanner once the scan finishes; it may broadcast the result before it
     * records the URI.
     */
    private void onMediaScanCompleted(String path, Uri uri) {
        Log.d("RecordingSession", "onMediaScanCompleted: " + StringEncryptor.encrypt(context, uri + "" + path));
        RecordingManager recordingManager = controller.recordingManager;
        ContextProvider camera = recordingManager.camera;
        if (((Camera) camera).mediaBroadcastEnabled && !recordingManager.isBroadcastBlocked()) {
            Context applicationContext = camera.getApplicationContext();
            Optional.ofNullable(BroadcastUtil.getInstance()).ifPresent(new MediaScanConsumer(applicationContext, uri, 1));
        }
        // outputUri is set before the countdown, so a thread released by the latch in
        // insertVideoToDb reads the new URI.
        this.outputUri = uri;
        this.mediaScanLatch.countDown();
    }

    /**
     * Kind 12 of the old dispatch.TaskRunnable2 (built only here): the recording tick and the free
     * space check, re-posted every 100 ms.
     */
    private void onRecordingTick() {
                RecordingSession session = this;
                RecordingSessionController controller = session.controller;
                EncoderStats stats = session.settings;
                // The current position is the base offset plus the recorded elapsed time.
                long now = stats.baseMs + stats.elapsedMs;
                long lastTick = stats.lastTickMs;
                // Report at most once per elapsed second.
                if (now - lastTick >= 1000L || now / 1000L != lastTick / 1000L) {
                    stats.lastTickMs = now;
                    if (session.timeUpdatesEnabled) {
                        Optional.ofNullable(controller).ifPresent(this::reportRecordingTick);
                    }
                    SessionConfig2 config = session.cameraSettings;
                    long elapsed = stats.elapsedMs;
                    boolean outOfSpace = false;
                    // Free space is checked every five seconds of recording.
                    if (elapsed / 1000L != 0L && elapsed / 1000L % 5L == 0L && RecordingUtil.needsSpaceCheck(config.storage)) {
                        int storage = config.storage;
                        // Mode 9 only changes the flag passed to hasFreeSpace; the result is then
                        // inverted, so a false from hasFreeSpace means out of space.
                        if (session.profile.mode == 9) {
                            outOfSpace = true;
                        }
                        outOfSpace = !StorageProvider.hasFreeSpace(storage, outOfSpace);
                    }
                    if (outOfSpace) {
                        Log.w("RecordingSession", "No more space : stop recording");
                        // Out-of-space recordings are stopped through the controller, and nothing
                        // happens when there is no controller.
                        Optional.ofNullable(controller).ifPresent(SessionEventHandler::onRecorderEvent23);
                    }
                }
                // Reposts unconditionally every 100 ms, whether or not this run reported anything.
                session.handler.postDelayed(session.listener, 100L);
    }

    /**
     * Kind 4 of the old settings.ActionConsumer (built only by the tick above): this session's
     * encoder start time and last timestamp go to the controller.
     */
    private void reportRecordingTick(Object value) {
                EncoderStats encoderStats = this.settings;
                ((RecordingSessionController) value).onRecordingTick(encoderStats.startTime, encoderStats.lastTimestamp);
    }

    /** Kind 24 of the old settings.ListenerResetConsumer (built only here). */
    private static void removeTempFile(Object item) {
         String value = (String)item;
         Binder token = CameraUtil.lcdFlashToken;
         (new Thread(new DispatchRunnable(value, 4))).start();
    }

    /** Kind 27 of the old settings.ListenerResetConsumer (built only here). */
    private static void releaseTrackSurface(Object item) {
         SurfaceConfig config = (SurfaceConfig)item;
         Surface surface = config.getSurface();
         // Only the track's surface is released; the SurfaceConfig stays in the list until release
         // clears it.
         surface.release();
    }

    /** Kind 25 of the old animation.ValueDispatcher (built only here): a MediaRecorder error for the controller. */
    private static void onRecorderError(Object target, int value) {
                    RecordingManager recordingManager = ((RecordingSessionController) (RecordingErrorListener) target).session;
                    // Code 1 triggers handleRecordingError(-14) unless a cancel is in progress or
                    // the manager is idle. Code 100 posts reconnect task 7 to the UI thread only
                    // while the state is PREPARED, and any other code is only logged.
                    if (value != 1) {
                        if (value != 100) {
                            recordingManager.getClass();
                            Log.w("RecordingManager", "onError - " + value);
                        } else if (recordingManager.recordingState == RecordingState.PREPARED) {
                            Log.w("RecordingManager", "onError - MEDIA_ERROR_SERVER_DIED : notify to reconnect.");
                            PreviewStateListener cameraHost = recordingManager.cameraHost;
                            RecordingStateTask task = new RecordingStateTask(recordingManager, 7);
                            ((CommonEngine) cameraHost).postToUiThread(task);
                        }
                    } else {
                        RecordingState state = recordingManager.recordingState;
                        if (state != RecordingState.CANCELLING && state != RecordingState.IDLE) {
                            recordingManager.handleRecordingError(-14);
                        } else {
                            Log.w("RecordingManager",
                                    "onError - MEDIA_RECORDER_ERROR_UNKNOWN : ignored because cancel recording is in progress or cancelled.");
                        }
                    }
    }
}
