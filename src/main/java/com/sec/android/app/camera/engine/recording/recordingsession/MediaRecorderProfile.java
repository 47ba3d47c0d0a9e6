/*
 * Builds the recording parameters for one video: encoder, codec profile, bitrates, frame and
 * capture rates, recording mode and file-size interval, for a given resolution and capture rate.
 * The values come from the recording manager, engine capability checks, feature flags and camera
 * settings. createProfile first builds a base profile: it picks a video option, lets the Profile
 * constructor look up the bitrate and the file-size interval, then sets the encoder, codec
 * profile, mode and rates. It then applies either the attach-mode request or the shooting mode's
 * tag/value pairs, which are routed through mProfileBuilderMap. Profile is a mutable holder
 * changed through static setters, and the interval table is static and filled once when the class
 * loads.
 */
package com.sec.android.app.camera.engine.recording.recordingsession;

import android.util.Log;

import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.interfaces.AttachModeManager;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.util.RecordingUtil;

import app.feature2.CameraFeature;
import feature.FeatureChecker;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiConsumer;


import logutil.LogStringBuilder;

/**
 * Each instance keeps the engine, its camera context and the settings object from construction
 * time, while the setting values themselves are read again on every createProfile call.
 */
public class MediaRecorderProfile {
    public static final int DEFAULT_DURATION_INTERVAL = 500;
    public static final int I_FRAME_INTERVAL_FOR_30 = 1;
    public static final int RECORD_AUTHOR_PARAM = 0;
    private static final String TAG = "MediaRecorderProfile";
    /**
     * Same value that getVideoEncoder returns when stereo recording is available.
     */
    private static final int VIDEO_ENCODER_MV_HEVC = 9;
    private final InternalEngine mEngine;
    /**
     * Maps a tag string from the shooting mode's recorder profile to the action that applies its
     * integer value to a Profile; filled once in the constructor, and tags without an entry are
     * ignored by updateVideoProfile.
     */
    private final Map<String, BiConsumer<Profile, Integer>> mProfileBuilderMap = new HashMap<>();
    private final CameraContext mCameraContext;
    private final CameraSettings mCameraSettings;

    /**
     * Mutable bag of recorder settings; the constructor fixes size, option, table bitrate and
     * file-size interval, and every other field starts at the literal default below until a static
     * setter replaces it.
     */
    public static class Profile {
        private static final int DEFAULT_AUDIO_BITRATE = 256000;
        private static final int DEFAULT_AUDIO_CHANNEL = 2;
        private static final int DEFAULT_AUDIO_FORMAT = 3;
        private static final int DEFAULT_AUDIO_SAMPLING = 48000;
        private static final int DEFAULT_AUDIO_SOURCE = 5;
        private static final int DEFAULT_CAPTURE_RATE = 30;
        private static final int DEFAULT_CODEC_PROFILE = 8;
        private static final int DEFAULT_MAX_DURATION = -1;
        private static final int DEFAULT_OUTPUT_FORMAT = 2;
        private static final int DEFAULT_RECORDING_MODE = 0;
        private static final int DEFAULT_VIDEO_FORMAT = 2;
        private static final int DEFAULT_VIDEO_FRAME_RATE = 30;
        private static final int DEFAULT_VIDEO_SOURCE = 2;
        private static final String TAG = "Profile";
        /**
         * Keyed by Resolution id and shared by all profiles; a resolution with several frame-rate
         * variants needs one entry per variant id, since lookup is by exact id.
         */
        private static final Map<Integer, Integer> VIDEO_SIZE_INTERVAL_MAP = new HashMap<>();
        private int mAudioChannels = DEFAULT_AUDIO_CHANNEL;
        private int mAudioEncoder = 3;
        private int mAudioEncodingBitrate = 256000;
        private int mAudioSamplingRate = 48000;
        private int mAudioSource = 5;
        private int mCaptureRate = 30;
        private int mFileSizeInterval = 0;
        private boolean mIsAudioEncodingDisabled = false;
        /**
         * No setter exists for this field, mAudioSource or mVideoSource, so every Profile keeps
         * -1, 5 and 2 for them.
         */
        private int mMaxDuration = -1;
        private int mOutputFormat = 2;
        private int mRecordingMode = 0;
        private int mVideoCodecProfile = 8;
        private int mVideoEncoder = 2;
        /**
         * Starts from the table bitrate in the constructor, and may later be replaced for stereo,
         * slow motion, super slow motion, hyper motion or an attach request.
         */
        private int mVideoEncodingBitrate = 0;
        private int mVideoFrameRate = 30;
        private int mVideoHeight = 0;
        /**
         * Chosen once before construction; later bitrate lookups for stereo, slow, super slow and
         * hyper motion reuse this same option.
         */
        private final VideoOption mVideoOption;
        private int mVideoSource = 2;
        private int mVideoWidth = 0;

        static {
            // Runs once when Profile is loaded, so the table is full before any constructor reads
            // it.
            initializeVideoSizeIntervalTable();
        }

        public enum VideoOption {
            AVC,
            HEVC_PRIORITY_VIDEO_QUALITY,
            HEVC_PRIORITY_SAVING_SPACE,
            HDR10,
            HLG,
            HIGH_BITRATE
        }

        // The first argument is not used.
        public Profile(int dummy, Resolution resolution, VideoOption videoOption) {
            this(resolution, videoOption);
        }

        /**
         * Fails fast rather than build a profile with a zero bitrate or interval. For example, a
         * resolution id absent from VIDEO_SIZE_INTERVAL_MAP gives size 0 and throws, even when
         * VideoBitrate returned a non-zero bitrate.
         */
        private Profile(Resolution resolution, VideoOption videoOption) {
            this.mVideoWidth = resolution.getWidth();
            this.mVideoHeight = resolution.getHeight();
            this.mVideoOption = videoOption;
            this.mVideoEncodingBitrate = VideoBitrate.getBitrate(resolution, videoOption);
            // getOrDefault turns a missing id into 0, which the check below treats the same as a
            // missing bitrate.
            int size = VIDEO_SIZE_INTERVAL_MAP.getOrDefault(resolution.getId(), 0).intValue();
            this.mFileSizeInterval = size;
            if (this.mVideoEncodingBitrate == 0 || size == 0) {
                throw new RuntimeException("not found bitrate and file size interval");
            }
        }

        /**
         * Static twin of getRecordingMode, used by createBaseProfile; both read the same field.
         */
        public static int getRecordingMode2(Profile profile) {
            return profile.mRecordingMode;
        }

        /**
         * All setters here are static, take the target profile first and store the value without
         * any range check, so zero or negative values pass straight through.
         */
        public static void setAudioChannels(Profile profile, int i) {
            profile.mAudioChannels = i;
        }

        public static void setAudioEncoder(Profile profile, int i) {
            profile.mAudioEncoder = i;
        }

        public static void setAudioEncodingBitrate(Profile profile, int i) {
            profile.mAudioEncodingBitrate = i;
        }

        public static void setAudioSamplingRate(Profile profile, int i) {
            profile.mAudioSamplingRate = i;
        }

        public static void setCaptureRate(Profile profile, int i) {
            profile.mCaptureRate = i;
        }

        public static void setFileSizeInterval(Profile profile, int i) {
            profile.mFileSizeInterval = i;
        }

        /**
         * One-way flag; nothing in this class clears it once set.
         */
        public static void setMuteAudioEncoding(Profile profile) {
            profile.mIsAudioEncodingDisabled = true;
        }

        public static void setOutputFormat(Profile profile, int i) {
            profile.mOutputFormat = i;
        }

        /**
         * Interval values depend on the exact variant, for example RESOLUTION_3840X2160 maps to
         * 1500 while RESOLUTION_3840X2160_60FPS maps to 1300. A second put for an id already
         * present replaces the earlier value.
         */
        private static void initializeVideoSizeIntervalTable() {
            VIDEO_SIZE_INTERVAL_MAP.put(Integer.valueOf(Resolution.RESOLUTION_7680X4320.getId()), Integer.valueOf(1500));
            VIDEO_SIZE_INTERVAL_MAP.put(Integer.valueOf(Resolution.RESOLUTION_7680X4320_24FPS.getId()), Integer.valueOf(1500));
            VIDEO_SIZE_INTERVAL_MAP.put(Integer.valueOf(Resolution.RESOLUTION_7680X3296.getId()), Integer.valueOf(1500));
            VIDEO_SIZE_INTERVAL_MAP.put(Integer.valueOf(Resolution.RESOLUTION_7680X3296_24FPS.getId()), Integer.valueOf(1500));
            VIDEO_SIZE_INTERVAL_MAP.put(Integer.valueOf(Resolution.RESOLUTION_7680X3248.getId()), Integer.valueOf(1500));
            VIDEO_SIZE_INTERVAL_MAP.put(Integer.valueOf(Resolution.RESOLUTION_7680X3248_24FPS.getId()), Integer.valueOf(1500));
            VIDEO_SIZE_INTERVAL_MAP.put(Integer.valueOf(Resolution.RESOLUTION_7680X2784.getId()), Integer.valueOf(1500));
            VIDEO_SIZE_INTERVAL_MAP.put(Integer.valueOf(Resolution.RESOLUTION_7680X2784_24FPS.getId()), Integer.valueOf(1500));
            VIDEO_SIZE_INTERVAL_MAP.put(Integer.valueOf(Resolution.RESOLUTION_3840X2160_24FPS.getId()), Integer.valueOf(1300));
            VIDEO_SIZE_INTERVAL_MAP.put(Integer.valueOf(Resolution.RESOLUTION_3840X2880.getId()), Integer.valueOf(1500));
            VIDEO_SIZE_INTERVAL_MAP.put(Integer.valueOf(Resolution.RESOLUTION_3840X2160.getId()), Integer.valueOf(1500));
            VIDEO_SIZE_INTERVAL_MAP.put(Integer.valueOf(Resolution.RESOLUTION_3840X2160_120FPS.getId()), Integer.valueOf(1500));
            VIDEO_SIZE_INTERVAL_MAP.put(Integer.valueOf(Resolution.RESOLUTION_3840X2160_60FPS.getId()), Integer.valueOf(1300));
            VIDEO_SIZE_INTERVAL_MAP.put(Integer.valueOf(Resolution.RESOLUTION_3840X1644_24FPS.getId()), Integer.valueOf(1500));
            VIDEO_SIZE_INTERVAL_MAP.put(Integer.valueOf(Resolution.RESOLUTION_3840X1644.getId()), Integer.valueOf(1500));
            VIDEO_SIZE_INTERVAL_MAP.put(Integer.valueOf(Resolution.RESOLUTION_3840X1644_120FPS.getId()), Integer.valueOf(1300));
            VIDEO_SIZE_INTERVAL_MAP.put(Integer.valueOf(Resolution.RESOLUTION_3840X1644_60FPS.getId()), Integer.valueOf(1300));
            VIDEO_SIZE_INTERVAL_MAP.put(Integer.valueOf(Resolution.RESOLUTION_3840X1648_24FPS.getId()), Integer.valueOf(1500));
            VIDEO_SIZE_INTERVAL_MAP.put(Integer.valueOf(Resolution.RESOLUTION_3840X1648.getId()), Integer.valueOf(1500));
            VIDEO_SIZE_INTERVAL_MAP.put(Integer.valueOf(Resolution.RESOLUTION_3840X1648_60FPS.getId()), Integer.valueOf(1300));
            VIDEO_SIZE_INTERVAL_MAP.put(Integer.valueOf(Resolution.RESOLUTION_3840X1624.getId()), Integer.valueOf(1500));
            VIDEO_SIZE_INTERVAL_MAP.put(Integer.valueOf(Resolution.RESOLUTION_3840X1624_24FPS.getId()), Integer.valueOf(1500));
            VIDEO_SIZE_INTERVAL_MAP.put(Integer.valueOf(Resolution.RESOLUTION_3840X1624_60FPS.getId()), Integer.valueOf(1500));
            VIDEO_SIZE_INTERVAL_MAP.put(Integer.valueOf(Resolution.RESOLUTION_3840X1392.getId()), Integer.valueOf(1500));
            VIDEO_SIZE_INTERVAL_MAP.put(Integer.valueOf(Resolution.RESOLUTION_3840X1392_24FPS.getId()), Integer.valueOf(1500));
            VIDEO_SIZE_INTERVAL_MAP.put(Integer.valueOf(Resolution.RESOLUTION_3840X1392_60FPS.getId()), Integer.valueOf(1500));
            VIDEO_SIZE_INTERVAL_MAP.put(Integer.valueOf(Resolution.RESOLUTION_2560X1440_60FPS.getId()), 1000);
            VIDEO_SIZE_INTERVAL_MAP.put(Integer.valueOf(Resolution.RESOLUTION_2560X1440.getId()), 1200);
            VIDEO_SIZE_INTERVAL_MAP.put(Integer.valueOf(Resolution.RESOLUTION_2400X1080.getId()), 1200);
            VIDEO_SIZE_INTERVAL_MAP.put(Integer.valueOf(Resolution.RESOLUTION_2344X1080.getId()), 1200);
            VIDEO_SIZE_INTERVAL_MAP.put(Integer.valueOf(Resolution.RESOLUTION_2320X1080.getId()), 1200);
            VIDEO_SIZE_INTERVAL_MAP.put(Integer.valueOf(Resolution.RESOLUTION_2352X1088.getId()), 1200);
            VIDEO_SIZE_INTERVAL_MAP.put(Integer.valueOf(Resolution.RESOLUTION_2336X1080.getId()), 1200);
            VIDEO_SIZE_INTERVAL_MAP.put(Integer.valueOf(Resolution.RESOLUTION_2288X1080.getId()), 1200);
            VIDEO_SIZE_INTERVAL_MAP.put(Integer.valueOf(Resolution.RESOLUTION_2224X1080.getId()), 1200);
            VIDEO_SIZE_INTERVAL_MAP.put(Integer.valueOf(Resolution.RESOLUTION_1920X888.getId()), Integer.valueOf(700));
            VIDEO_SIZE_INTERVAL_MAP.put(Integer.valueOf(Resolution.RESOLUTION_1920X886.getId()), Integer.valueOf(700));
            VIDEO_SIZE_INTERVAL_MAP.put(Integer.valueOf(Resolution.RESOLUTION_1920X864.getId()), Integer.valueOf(700));
            VIDEO_SIZE_INTERVAL_MAP.put(Integer.valueOf(Resolution.RESOLUTION_1920X908.getId()), Integer.valueOf(700));
            VIDEO_SIZE_INTERVAL_MAP.put(Integer.valueOf(Resolution.RESOLUTION_1920X1440.getId()), Integer.valueOf(1200));
            VIDEO_SIZE_INTERVAL_MAP.put(Integer.valueOf(Resolution.RESOLUTION_1920X1200.getId()), Integer.valueOf(700));
            VIDEO_SIZE_INTERVAL_MAP.put(Integer.valueOf(Resolution.RESOLUTION_1920X1080.getId()), Integer.valueOf(700));
            VIDEO_SIZE_INTERVAL_MAP.put(Integer.valueOf(Resolution.RESOLUTION_1920X1080_24FPS.getId()), Integer.valueOf(700));
            VIDEO_SIZE_INTERVAL_MAP.put(Integer.valueOf(Resolution.RESOLUTION_1920X1080_240FPS.getId()), Integer.valueOf(700));
            VIDEO_SIZE_INTERVAL_MAP.put(Integer.valueOf(Resolution.RESOLUTION_1920X1080_60FPS.getId()), Integer.valueOf(600));
            VIDEO_SIZE_INTERVAL_MAP.put(Integer.valueOf(Resolution.RESOLUTION_1920X1080_120FPS.getId()), Integer.valueOf(700));
            VIDEO_SIZE_INTERVAL_MAP.put(Integer.valueOf(Resolution.RESOLUTION_1920X1080_AUTO_FPS.getId()), Integer.valueOf(600));
            VIDEO_SIZE_INTERVAL_MAP.put(Integer.valueOf(Resolution.RESOLUTION_1920X824_24FPS.getId()), Integer.valueOf(700));
            VIDEO_SIZE_INTERVAL_MAP.put(Integer.valueOf(Resolution.RESOLUTION_1920X824.getId()), Integer.valueOf(700));
            VIDEO_SIZE_INTERVAL_MAP.put(Integer.valueOf(Resolution.RESOLUTION_1920X824_60FPS.getId()), Integer.valueOf(700));
            VIDEO_SIZE_INTERVAL_MAP.put(Integer.valueOf(Resolution.RESOLUTION_1920X824_120FPS.getId()), Integer.valueOf(700));
            VIDEO_SIZE_INTERVAL_MAP.put(Integer.valueOf(Resolution.RESOLUTION_2560X1080.getId()), Integer.valueOf(700));
            VIDEO_SIZE_INTERVAL_MAP.put(Integer.valueOf(Resolution.RESOLUTION_2560X1080_24FPS.getId()), Integer.valueOf(700));
            VIDEO_SIZE_INTERVAL_MAP.put(Integer.valueOf(Resolution.RESOLUTION_2560X1080_60FPS.getId()), Integer.valueOf(700));
            VIDEO_SIZE_INTERVAL_MAP.put(Integer.valueOf(Resolution.RESOLUTION_2560X1080_120FPS.getId()), Integer.valueOf(700));
            VIDEO_SIZE_INTERVAL_MAP.put(Integer.valueOf(Resolution.RESOLUTION_2976X1080.getId()), Integer.valueOf(700));
            VIDEO_SIZE_INTERVAL_MAP.put(Integer.valueOf(Resolution.RESOLUTION_2976X1080_24FPS.getId()), Integer.valueOf(700));
            VIDEO_SIZE_INTERVAL_MAP.put(Integer.valueOf(Resolution.RESOLUTION_2976X1080_60FPS.getId()), Integer.valueOf(700));
            VIDEO_SIZE_INTERVAL_MAP.put(Integer.valueOf(Resolution.RESOLUTION_2976X1080_120FPS.getId()), Integer.valueOf(700));
            VIDEO_SIZE_INTERVAL_MAP.put(Integer.valueOf(Resolution.RESOLUTION_1440X1440.getId()), Integer.valueOf(600));
            VIDEO_SIZE_INTERVAL_MAP.put(Integer.valueOf(Resolution.RESOLUTION_1728X1080.getId()), Integer.valueOf(700));
            VIDEO_SIZE_INTERVAL_MAP.put(Integer.valueOf(Resolution.RESOLUTION_1792X1080.getId()), Integer.valueOf(700));
            VIDEO_SIZE_INTERVAL_MAP.put(Integer.valueOf(Resolution.RESOLUTION_2304X1440.getId()), Integer.valueOf(700));
            VIDEO_SIZE_INTERVAL_MAP.put(Integer.valueOf(Resolution.RESOLUTION_1440X1080.getId()), Integer.valueOf(600));
            VIDEO_SIZE_INTERVAL_MAP.put(Integer.valueOf(Resolution.RESOLUTION_1088X1088.getId()), Integer.valueOf(500));
            VIDEO_SIZE_INTERVAL_MAP.put(Integer.valueOf(Resolution.RESOLUTION_1080X1080.getId()), Integer.valueOf(500));
            VIDEO_SIZE_INTERVAL_MAP.put(Integer.valueOf(Resolution.RESOLUTION_1072X1072.getId()), Integer.valueOf(500));
            VIDEO_SIZE_INTERVAL_MAP.put(Integer.valueOf(Resolution.RESOLUTION_1600X720.getId()), Integer.valueOf(500));
            VIDEO_SIZE_INTERVAL_MAP.put(Integer.valueOf(Resolution.RESOLUTION_1472X720.getId()), Integer.valueOf(500));
            VIDEO_SIZE_INTERVAL_MAP.put(Integer.valueOf(Resolution.RESOLUTION_1280X720.getId()), Integer.valueOf(500));
            VIDEO_SIZE_INTERVAL_MAP.put(Integer.valueOf(Resolution.RESOLUTION_1712X720.getId()), Integer.valueOf(500));
            VIDEO_SIZE_INTERVAL_MAP.put(Integer.valueOf(Resolution.RESOLUTION_1984X720.getId()), Integer.valueOf(500));
            VIDEO_SIZE_INTERVAL_MAP.put(Integer.valueOf(Resolution.RESOLUTION_1072X1072.getId()), Integer.valueOf(500));
            VIDEO_SIZE_INTERVAL_MAP.put(Integer.valueOf(Resolution.RESOLUTION_960X960.getId()), Integer.valueOf(500));
            VIDEO_SIZE_INTERVAL_MAP.put(Integer.valueOf(Resolution.RESOLUTION_640X480.getId()), Integer.valueOf(100));
            VIDEO_SIZE_INTERVAL_MAP.put(Integer.valueOf(Resolution.RESOLUTION_320X240.getId()), Integer.valueOf(20));
            VIDEO_SIZE_INTERVAL_MAP.put(Integer.valueOf(Resolution.RESOLUTION_176X144.getId()), Integer.valueOf(10));
            VIDEO_SIZE_INTERVAL_MAP.put(Integer.valueOf(Resolution.RESOLUTION_2560X1600.getId()), Integer.valueOf(700));
            VIDEO_SIZE_INTERVAL_MAP.put(Integer.valueOf(Resolution.RESOLUTION_2000X1200.getId()), Integer.valueOf(700));
        }

        public static void setRecordingMode(Profile profile, int i) {
            profile.mRecordingMode = i;
        }

        public static void setVideoCodecProfile(Profile profile, int i) {
            profile.mVideoCodecProfile = i;
        }

        public static void setVideoEncoder(Profile profile, int i) {
            profile.mVideoEncoder = i;
        }

        public static void setVideoEncodingBitrate(Profile profile, int i) {
            profile.mVideoEncodingBitrate = i;
        }

        public static void setVideoFrameRate(Profile profile, int i) {
            profile.mVideoFrameRate = i;
        }

        // Each step appends the value, logs the line and starts the next one.
        public void dumpProfile() {
            Log.i(TAG, "[Dump] camcorder inner profile");
            // Each call is passed the label for the following value, so the label given in one
            // call is paired with the value written by the next call.
            StringBuilder line = LogStringBuilder.appendLogAndStart(new StringBuilder("fileFormat = "), this.mOutputFormat, TAG, "VideoSource = ");
            line = LogStringBuilder.appendLogAndStart(line, this.mVideoSource, TAG, "videoCodec = ");
            line = LogStringBuilder.appendLogAndStart(line, this.mVideoEncoder, TAG, "videoBitRate = ");
            line = LogStringBuilder.appendLogAndStart(line, this.mVideoEncodingBitrate, TAG, "videoFrameWidth = ");
            line = LogStringBuilder.appendLogAndStart(line, this.mVideoWidth, TAG, "videoFrameHeight = ");
            line = LogStringBuilder.appendLogAndStart(line, this.mVideoHeight, TAG, "videoFrameRate = ");
            line = LogStringBuilder.appendLogAndStart(line, this.mVideoFrameRate, TAG, "FileSizeInterval = ");
            line = LogStringBuilder.appendLogAndStart(line, this.mFileSizeInterval, TAG, "AudioSource = ");
            line = LogStringBuilder.appendLogAndStart(line, this.mAudioSource, TAG, "audioCodec = ");
            line = LogStringBuilder.appendLogAndStart(line, this.mAudioEncoder, TAG, "audioBitRate = ");
            line = LogStringBuilder.appendLogAndStart(line, this.mAudioEncodingBitrate, TAG, "audioSampleRate = ");
            line = LogStringBuilder.appendLogAndStart(line, this.mAudioSamplingRate, TAG, "MaxDuration = ");
            line = LogStringBuilder.appendLogAndStart(line, this.mMaxDuration, TAG, "RecordingMode = ");
            line = LogStringBuilder.appendLogAndStart(line, this.mRecordingMode, TAG, "captureRate = ");
            // The final capture rate closes the last line without starting another label.
            LogStringBuilder.appendAndLog(line, TAG, this.mCaptureRate);
        }

        public int getAudioChannels() {
            return this.mAudioChannels;
        }

        public int getAudioEncoder() {
            return this.mAudioEncoder;
        }

        public int getAudioEncodingBitrate() {
            return this.mAudioEncodingBitrate;
        }

        public int getAudioSamplingRate() {
            return this.mAudioSamplingRate;
        }

        public int getAudioSource() {
            return this.mAudioSource;
        }

        public int getCaptureRate() {
            return this.mCaptureRate;
        }

        public int getFileSizeInterval() {
            return this.mFileSizeInterval;
        }

        public int getMaxDuration() {
            return this.mMaxDuration;
        }

        public int getOutputFormat() {
            return this.mOutputFormat;
        }

        public int getRecordingMode() {
            return this.mRecordingMode;
        }

        public int getVideoEncoder() {
            return this.mVideoEncoder;
        }

        public int getVideoEncodingBitrate() {
            return this.mVideoEncodingBitrate;
        }

        /**
         * Returns the value stored by setVideoCodecProfile, which getVideoCodecProfile chooses
         * during base profile creation.
         */
        public int getVideoEncodingProfile() {
            return this.mVideoCodecProfile;
        }

        public int getVideoFrameRate() {
            return this.mVideoFrameRate;
        }

        public int getVideoHeight() {
            return this.mVideoHeight;
        }

        public VideoOption getVideoOption() {
            return this.mVideoOption;
        }

        public int getVideoSource() {
            return this.mVideoSource;
        }

        public int getVideoWidth() {
            return this.mVideoWidth;
        }

        /**
         * True only after setMuteAudioEncoding has run on this profile.
         */
        public boolean isAudioEncodingDisabled() {
            return this.mIsAudioEncodingDisabled;
        }
    }

    /**
     * These static adapters have the (Profile, Integer) shape of the builder map's consumers and
     * forward to the matching Profile setter.
     */
    public static void applyVideoFrameRate(Profile profile, Integer value) {
        Profile.setVideoFrameRate(profile, value);
    }

    public static void applyAudioBitrate(Profile profile, Integer value) {
        Profile.setAudioEncodingBitrate(profile, value);
    }

    /**
     * The value is ignored; calling this at all mutes audio encoding.
     */
    public static void applyAudioDisabled(Profile profile, Integer value) {
        Profile.setMuteAudioEncoding(profile);
    }

    public static void applyAudioSamplingRate(Profile profile, Integer value) {
        Profile.setAudioSamplingRate(profile, value);
    }

    /**
     * Uses a raw BiConsumer, so a consumer expecting other argument types fails with
     * ClassCastException only when it runs.
     */
    public static void applyProfileBuilder(Profile profile, Integer value, BiConsumer consumer) {
        consumer.accept(profile, value);
    }

    /**
     * The builder map must be filled here, before any createProfile call, because
     * updateVideoProfile looks tags up in it.
     */
    public MediaRecorderProfile(InternalEngine engine) {
        this.mEngine = engine;
        this.mCameraContext = engine.getCameraContext();
        this.mCameraSettings = engine.getCameraContext().getCameraSettings();
        initializeProfileBuilderMap();
    }

    /**
     * Order matters: the option is needed by the constructor for the bitrate and by
     * getVideoEncoder, and the mode must be set before the stereo check. Example: with stereo
     * available and neither HDR10+ nor log video, the mode is 29 and the table bitrate is replaced
     * by the stereo bitrate.
     */
    private Profile createBaseProfile(Resolution resolution, int captureRate) {
        Profile.VideoOption videoOption = getVideoOption(resolution);
        Profile profile = new Profile(0, resolution, videoOption);
        Log.v(TAG, "createBaseProfile - resolution [" + resolution.getString() + "]");
        Profile.setVideoEncoder(profile, getVideoEncoder(videoOption));
        Profile.setVideoCodecProfile(profile, getVideoCodecProfile());
        Profile.setRecordingMode(profile, getRecordingMode());
        // Frame rate and capture rate start equal; slow-motion paths later change only the capture
        // rate.
        Profile.setVideoFrameRate(profile, captureRate);
        Profile.setCaptureRate(profile, captureRate);
        if (Profile.getRecordingMode2(profile) == 29) {
            Profile.setVideoEncodingBitrate(profile, VideoBitrate.getStereoVideoBitrate(resolution, profile.getVideoOption()));
        }
        return profile;
    }

    /**
     * Checks run in priority order: HDR10+ gives 10, then log video 26, then stereo 29, then
     * quick-take 14, else 0. For example, with both HDR10+ and stereo available the result is 10,
     * so the stereo bitrate branch is not taken, while getVideoEncoder still returns 9.
     */
    private int getRecordingMode() {
        if (this.mEngine.getRecordingManager().isHdr10PlusRecordingAvailable()) {
            return 10;
        }
        if (this.mEngine.getRecordingManager().isLogVideoAvailable()) {
            return 26;
        }
        if (this.mEngine.getRecordingManager().isStereoRecordingAvailable()) {
            return 29;
        }
        return this.mCameraSettings.isQuickTakeRecordingRunning() ? 14 : 0;
    }

    /**
     * The two base resolutions keep the incoming mode; any other resolution gets 12 when its
     * maximum fps is 240 and 13 otherwise. For example, a 120 fps-max resolution yields 13.
     */
    private int getSlowMotionAvcRecordingMode(int recordingMode, Resolution resolution) {
        if (resolution.equals(Resolution.RESOLUTION_1920X1080) || resolution.equals(Resolution.RESOLUTION_1280X720)) {
            return recordingMode;
        }
        return resolution.getMaxFps() == 240 ? 12 : 13;
    }

    /**
     * For 1920x1080 or 1280x720, modes 13 and 15 capture at 120 and every other mode at 240; other
     * resolutions capture at their own maximum fps. For example, mode 12 at 1280x720 gives 240.
     */
    private int getSlowMotionCaptureRate(int mode, Resolution resolution) {
        if (resolution.equals(Resolution.RESOLUTION_1920X1080) || resolution.equals(Resolution.RESOLUTION_1280X720)) {
            return (mode == 13 || mode == 15) ? 120 : 240;
        }
        return resolution.getMaxFps();
    }

    /**
     * HDR10+ gives 8192, then HLG gives 2, then HEVC or the high-bitrate setting equal to 1 gives
     * 1; otherwise 8, the same as the Profile default.
     */
    private int getVideoCodecProfile() {
        if (this.mEngine.getRecordingManager().isHdr10PlusRecordingAvailable()) {
            return 8192;
        }
        return this.mEngine.getRecordingManager().isHlgRecordingAvailable() ? 2 : (isHevcEnabled() || this.mCameraSettings.get(CameraSettings.Key.HIGH_BITRATE_VIDEO) == 1) ? 1 : 8;
    }

    /**
     * Stereo wins over everything; otherwise any non-AVC option, such as HDR10 or HIGH_BITRATE,
     * also yields 5, so the encoder follows the option as well as the HEVC setting.
     */
    private int getVideoEncoder(Profile.VideoOption videoOption) {
        if (this.mEngine.getRecordingManager().isStereoRecordingAvailable()) {
            return 9;
        }
        return (isHevcEnabled() || videoOption != Profile.VideoOption.AVC) ? 5 : 2;
    }

    /**
     * High bitrate is checked first, either through the shooting-mode support plus the setting, or
     * through log video on a supported resolution; then HDR10+, then HLG. Without HEVC the option
     * is AVC, and with HEVC the priority setting picks the variant. Example: HEVC on with priority
     * setting 0 gives HEVC_PRIORITY_VIDEO_QUALITY.
     */
    private Profile.VideoOption getVideoOption(Resolution resolution) {
        if ((this.mCameraContext.getShootingModeFeature().isHighBitrateVideoSupported() && this.mCameraSettings.get(CameraSettings.Key.HIGH_BITRATE_VIDEO) == 1) || (this.mEngine.getRecordingManager().isLogVideoAvailable() && RecordingUtil.isHighBitrateSupported(resolution))) {
            return Profile.VideoOption.HIGH_BITRATE;
        }
        if (this.mEngine.getRecordingManager().isHdr10PlusRecordingAvailable()) {
            return Profile.VideoOption.HDR10;
        }
        if (this.mEngine.getRecordingManager().isHlgRecordingAvailable()) {
            return Profile.VideoOption.HLG;
        }
        if (!isHevcEnabled()) {
            return Profile.VideoOption.AVC;
        }
        return this.mCameraSettings.get(CameraSettings.Key.HIGH_EFFICIENCY_VIDEO_PRIORITY) == 0 ? Profile.VideoOption.HEVC_PRIORITY_VIDEO_QUALITY : Profile.VideoOption.HEVC_PRIORITY_SAVING_SPACE;
    }

    /**
     * recordingMode routes into the mode-specific updates of this instance, which is why the map
     * is per instance. The four other tags each get an IndexedProfileSetter with its own index.
     */
    private void initializeProfileBuilderMap() {
        this.mProfileBuilderMap.put("recordingMode", new BiConsumer() {
            public final void accept(Object profile, Object recordingMode) {
                MediaRecorderProfile.this.updateProfileByRecordingMode((MediaRecorderProfile.Profile) profile, ((Integer) recordingMode).intValue());
            }
        });
        this.mProfileBuilderMap.put("recordingFps", new IndexedProfileSetter(0));
        this.mProfileBuilderMap.put("recordingAudioDisable", new IndexedProfileSetter(1));
        this.mProfileBuilderMap.put("recordingAudioSamplingRate", new IndexedProfileSetter(2));
        this.mProfileBuilderMap.put("recordingAudioBitrate", new IndexedProfileSetter(3));
    }

    /**
     * Which setting counts depends on the SUPPORT_DEFAULT_HEVC feature: with it, VIDEO_FORMAT
     * equal to 0 means HEVC; without it, HEVC equal to 1 does. HDR10+ availability forces true
     * either way.
     */
    private boolean isHevcEnabled() {
        if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_DEFAULT_HEVC) && this.mCameraSettings.get(CameraSettings.Key.VIDEO_FORMAT) == 0) {
            return true;
        }
        if (!FeatureChecker.isEnabled(CameraFeature.SUPPORT_DEFAULT_HEVC) && this.mCameraSettings.get(CameraSettings.Key.HEVC) == 1) {
            return true;
        }
        return this.mEngine.getRecordingManager().isHdr10PlusRecordingAvailable();
    }

    /**
     * Applies only the fields the attach request fills in and leaves every other base value in
     * place; with no request the base profile is returned unchanged.
     */
    private void updateAttachVideoProfile(Profile profile) {
        AttachModeManager.RequestedMediaRecorderProfile requestedMediaRecorderProfile = this.mCameraContext.getAttachModeManager().getRequestedMediaRecorderProfile();
        if (requestedMediaRecorderProfile == null) {
            Log.v(TAG, "there is no extra information for attach video.");
            return;
        }
        // Encoder and output format accept 0 as a real choice, so they are tested with >= 0, while
        // rates, bitrates, channels and interval need a positive value.
        if (requestedMediaRecorderProfile.getVideoEncoder() >= 0) {
            Profile.setVideoEncoder(profile, requestedMediaRecorderProfile.getVideoEncoder());
        }
        // A requested frame rate sets both frame rate and capture rate, so they stay equal.
        if (requestedMediaRecorderProfile.getVideoFrameRate() > 0) {
            Profile.setVideoFrameRate(profile, requestedMediaRecorderProfile.getVideoFrameRate());
            Profile.setCaptureRate(profile, requestedMediaRecorderProfile.getVideoFrameRate());
        }
        if (requestedMediaRecorderProfile.getVideoBitrate() > 0) {
            Profile.setVideoEncodingBitrate(profile, requestedMediaRecorderProfile.getVideoBitrate());
        }
        if (requestedMediaRecorderProfile.getAudioEncoder() >= 0) {
            Profile.setAudioEncoder(profile, requestedMediaRecorderProfile.getAudioEncoder());
        }
        if (requestedMediaRecorderProfile.getAudioBitrate() > 0) {
            Profile.setAudioEncodingBitrate(profile, requestedMediaRecorderProfile.getAudioBitrate());
        }
        if (requestedMediaRecorderProfile.getAudioChannels() > 0) {
            Profile.setAudioChannels(profile, requestedMediaRecorderProfile.getAudioChannels());
        }
        if (requestedMediaRecorderProfile.getAudioSamplingRate() > 0) {
            Profile.setAudioSamplingRate(profile, requestedMediaRecorderProfile.getAudioSamplingRate());
        }
        if (requestedMediaRecorderProfile.getFileSizeInterval() > 0) {
            Profile.setFileSizeInterval(profile, requestedMediaRecorderProfile.getFileSizeInterval());
        }
        if (requestedMediaRecorderProfile.getOutputFormat() >= 0) {
            Profile.setOutputFormat(profile, requestedMediaRecorderProfile.getOutputFormat());
        }
    }

    /**
     * Dispatches on the incoming mode: 5 goes to hyper motion, 7 to super slow motion, 12, 13, 15
     * and 19 to slow motion, 16 to pro video, and any other value to updateRecordingMode.
     */
    private void updateProfileByRecordingMode(Profile profile, int recordingMode) {
        if (recordingMode != 5) {
            if (recordingMode != 7) {
                if (recordingMode != 19 && recordingMode != 12 && recordingMode != 13 && recordingMode != 15) {
                    if (recordingMode != 16) {
                        updateRecordingMode(recordingMode, profile);
                        return;
                    } else {
                        updateProfileForProVideo(recordingMode, profile);
                        return;
                    }
                }
                updateProfileForSlowMotion(recordingMode, profile);
                return;
            }
            updateProfileForSuperSlowMotion(profile);
            return;
        }
        updateProfileForHyperMotion(profile);
    }

    /**
     * The bitrate uses the resolution from the CAMCORDER_RESOLUTION setting, not the resolution
     * passed to createProfile, together with the profile's existing video option.
     */
    private void updateProfileForHyperMotion(Profile profile) {
        Resolution resolution = Resolution.getResolution(this.mCameraSettings.get(CameraSettings.Key.CAMCORDER_RESOLUTION));
        Profile.setRecordingMode(profile, 5);
        Profile.setVideoEncodingBitrate(profile, VideoBitrate.getHyperMotionBitrate(resolution, profile.getVideoOption()));
    }

    /**
     * HDR10+ maps pro video to 25 and log video to 27, with HDR10+ checked first; otherwise the
     * incoming mode is kept.
     */
    private void updateProfileForProVideo(int recordingMode, Profile profile) {
        if (this.mEngine.getRecordingManager().isHdr10PlusRecordingAvailable()) {
            Profile.setRecordingMode(profile, 25);
        } else if (this.mEngine.getRecordingManager().isLogVideoAvailable()) {
            Profile.setRecordingMode(profile, 27);
        } else {
            Profile.setRecordingMode(profile, recordingMode);
        }
    }

    /**
     * Relies on the encoder already chosen in createBaseProfile: encoder 5 forces mode 21 whatever
     * the incoming mode. Example: AVC at 1920x1080 with mode 13 keeps mode 13 and captures at 120.
     */
    private void updateProfileForSlowMotion(int recordingMode, Profile profile) {
        Resolution resolution = Resolution.getResolution(this.mCameraSettings.get(CameraSettings.Key.CAMCORDER_RESOLUTION));
        Profile.setCaptureRate(profile, getSlowMotionCaptureRate(recordingMode, resolution));
        if (profile.getVideoEncoder() == 5) {
            Profile.setRecordingMode(profile, 21);
        } else {
            Profile.setRecordingMode(profile, getSlowMotionAvcRecordingMode(recordingMode, resolution));
        }
        Profile.setVideoEncodingBitrate(profile, VideoBitrate.getSlowMotionBitrate(resolution, profile.getVideoOption()));
    }

    /**
     * A QFrc-capable device gets 23. Otherwise 9 is chosen when super slow motion is unsupported,
     * the FRC-fixed feature is on or the FRC setting is 1, and 7 only when none of these hold.
     */
    private void updateProfileForSuperSlowMotion(Profile profile) {
        int recordingMode;
        if (this.mEngine.getCapability().isSuperSlowMotionQFrcSupported()) {
            recordingMode = 23;
        } else {
            recordingMode = (!this.mEngine.getCapability().isSuperSlowMotionSupported() || FeatureChecker.isEnabled(CameraFeature.SUPPORT_SUPER_SLOW_MOTION_FRC_FIXED) || this.mCameraSettings.get(CameraSettings.Key.SUPER_SLOW_MOTION_FRAME_RATE_CONTROL) == 1) ? 9 : 7;
        }
        // Checked last, so on these devices it overrides every earlier choice with mode 18 and
        // also fixes the capture rate at 240.
        if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_SUPER_SLOW_MOTION_FOR_MEDIATEK)) {
            Profile.setCaptureRate(profile, 240);
            recordingMode = 18;
        }
        Resolution resolution = Resolution.getResolution(this.mCameraSettings.get(CameraSettings.Key.CAMCORDER_RESOLUTION));
        Profile.setRecordingMode(profile, recordingMode);
        Profile.setVideoEncodingBitrate(profile, VideoBitrate.getSuperSlowMotionBitrate(resolution, profile.getVideoOption()));
    }

    /**
     * Editable portrait video wins with 28. With HDR10+ available the mode is left as set in the
     * base profile, which is 10.
     */
    private void updateRecordingMode(int recordingMode, Profile profile) {
        if (this.mEngine.getRecordingManager().isEditablePortraitVideoSupported()) {
            Profile.setRecordingMode(profile, 28);
        } else if (!this.mEngine.getRecordingManager().isHdr10PlusRecordingAvailable()) {
            Profile.setRecordingMode(profile, recordingMode);
        }
    }

    /**
     * Reads the tag/value pairs for the current camera facing; a tag with no builder gives an
     * empty Optional and is skipped, so unknown tags never fail.
     */
    private void updateVideoProfile(final Profile profile) {
        this.mCameraContext.getShootingModeFeature().getMediaRecorderProfile(this.mCameraSettings.getCameraFacing()).forEach(new BiConsumer() {
            public final void accept(Object tag, Object value) {
                Optional.ofNullable((BiConsumer) MediaRecorderProfile.this.mProfileBuilderMap.get((String) tag)).ifPresent(new ProfileEntryApplier(1, profile, (Integer) value));
            }
        });
    }

    /**
     * Attach mode and shooting-mode tags are exclusive: attach requests replace the tag pass
     * entirely. Any RuntimeException from the Profile constructor for an unknown resolution
     * propagates to the caller.
     */
    public Profile createProfile(Resolution resolution, int captureRate) {
        Profile profile = createBaseProfile(resolution, captureRate);
        if (this.mCameraSettings.isAttachVideoMode()) {
            updateAttachVideoProfile(profile);
        } else {
            updateVideoProfile(profile);
        }
        return profile;
    }
}
