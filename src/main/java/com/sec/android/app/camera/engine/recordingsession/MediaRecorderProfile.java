/*
 * Builds the settings a MediaRecorder session uses to record video at a given resolution.
 * createProfile first builds a base Profile, which picks the codec option and encoder, a recording
 * mode for HDR10 or quick take, and frame and capture rates from the recording manager's fps
 * range. It then lays one of two sources over that base: attach mode's requested values, or the
 * shooting mode's key-value map, which is sent through mProfileBuilderMap into the per-mode update
 * methods. Profile reads its bitrate and file size interval in its constructor and throws if
 * either is missing. Its static setters let the outer class write fields without any check.
 */
package com.sec.android.app.camera.engine.recordingsession;

import android.media.MediaRecorder;
import android.util.Log;
import android.util.Range;

import com.sec.android.app.camera.interfaces.AttachModeManager;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.interfaces.Resolution;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiConsumer;

import app.feature2.CameraFeature;
import feature.FeatureChecker;

/**
 * Each createProfile call builds a new Profile. The instance itself keeps only the cached engine
 * references and the key-to-setter table, which the constructor fills once.
 */
public class MediaRecorderProfile {
    public static final int I_FRAME_INTERVAL_FOR_30 = 1;
    public static final int RECORD_AUTHOR_PARAM = 0;
    public static final int DEFAULT_DURATION_INTERVAL = 500;

    private static final String TAG = "MediaRecorderProfile";

    /**
     * Maps key strings from the shooting mode's media recorder map to the action that applies each
     * value. updateVideoProfile skips any key that is not in this table.
     */
    private final Map<String, BiConsumer<Profile, Integer>> mProfileBuilderMap = new HashMap<>();
    private final CameraContext mCameraContext;
    private final CameraSettings mCameraSettings;
    private final InternalEngine mEngine;

    /**
     * The engine must already return a camera context with settings, because both are fetched once
     * here and cached. The builder table is filled before any createProfile call can read it.
     */
    public MediaRecorderProfile(InternalEngine engine) {
        mEngine = engine;
        mCameraContext = mEngine.getCameraContext();
        mCameraSettings = mEngine.getCameraContext().getCameraSettings();

        initializeProfileBuilderMap();
    }

    /**
     * The video option is chosen first because the Profile constructor needs it to look up the
     * bitrate. The encoder, recording mode and rates are then written over the defaults, in that
     * order.
     */
    private Profile createBaseProfile(Resolution resolution) {
        Profile.VideoOption videoOption = getVideoOption();
        Profile profile = new Profile(resolution, videoOption, null);
        Log.v(TAG, "createBaseProfile - resolution [" + resolution.getString() + "]");

        // Every option other than AVC, including HDR10 and HIGH_BITRATE, replaces the H264 default
        // with HEVC. The slow-motion path later reads this encoder to choose its mode.
        if (videoOption != Profile.VideoOption.AVC) {
            Profile.setVideoEncoder(profile, MediaRecorder.VideoEncoder.HEVC);
        }

        // The HDR10 check comes first, so a quick-take recording with HDR10 available still gets
        // mode 10. When neither condition holds, the mode keeps the Profile default of 0.
        if (mEngine.getRecordingManager().isHdr10RecordingAvailable()) {
            Profile.setRecordingMode(profile, 10);
        } else if (mCameraSettings.isQuickTakeRecordingRunning()) {
            Profile.setRecordingMode(profile, 14);
        }

        // Only the upper bound of the range is used, for both the encoded frame rate and the
        // capture rate. For example, a range of 24 to 60 sets both to 60; later overlays may
        // replace either one.
        Range<Integer> fpsRange =
                mEngine.getRecordingManager().getRecordingFpsRange(mEngine.getCapability(), resolution);
        Profile.setVideoFrameRate(profile, fpsRange.getUpper());
        Profile.setCaptureRate(profile, fpsRange.getUpper());

        return profile;
    }

    /**
     * For 1920x1080 and 1280x720 the caller's mode is returned unchanged. Every other resolution
     * maps to 12 when its max fps is exactly 240 and to 13 otherwise, so a 120 fps maximum yields
     * 13.
     */
    private int getSlowMotionAvcRecordingMode(int recordingMode, Resolution resolution) {
        if (resolution.equals(Resolution.RESOLUTION_1920X1080) || resolution.equals(Resolution.RESOLUTION_1280X720)) {
            return recordingMode;
        }

        return resolution.getMaxFps() == 240 ? 12 : 13;
    }

    /**
     * For the two fixed resolutions, modes 13 and 15 give 120 and any other mode, such as 12 or
     * 19, gives 240. Other resolutions return their own max fps. For example, 1280x720 in mode 15
     * gives 120, and a resolution with a max of 960 gives 960.
     */
    private int getSlowMotionCaptureRate(int recordingMode, Resolution resolution) {
        if (resolution.equals(Resolution.RESOLUTION_1920X1080) || resolution.equals(Resolution.RESOLUTION_1280X720)) {
            if (recordingMode == 13 || recordingMode == 15) {
                return 120;
            } else {
                return 240;
            }
        }

        return resolution.getMaxFps();
    }

    /**
     * Options are checked in priority order. High bitrate wins only when the shooting mode
     * supports it and the setting is 1; then comes HDR10 availability, then HEVC, and AVC is the
     * fallback.
     */
    private Profile.VideoOption getVideoOption() {
        if (mCameraContext.getShootingModeFeature().isHighBitrateVideoSupported()
                && mCameraSettings.get(CameraSettings.Key.HIGH_BITRATE_VIDEO) == 1) {
            return Profile.VideoOption.HIGH_BITRATE;
        } else if (mEngine.getRecordingManager().isHdr10RecordingAvailable()) {
            return Profile.VideoOption.HDR10;
        }

        // Which setting decides HEVC depends on the feature flag. With default-HEVC support, a
        // VIDEO_FORMAT of 0 selects it; without that support, the HEVC setting must be 1. For a
        // given device only one of the two settings can affect the result.
        boolean shouldUseHevc =
                (FeatureChecker.isSupported(CameraFeature.SUPPORT_DEFAULT_HEVC)
                        && mCameraSettings.get(CameraSettings.Key.VIDEO_FORMAT) == 0)
                        || (!FeatureChecker.isSupported(CameraFeature.SUPPORT_DEFAULT_HEVC)
                        && mCameraSettings.get(CameraSettings.Key.HEVC) == 1);

        if (shouldUseHevc) {
            // A HIGH_EFFICIENCY_VIDEO_PRIORITY of 0 picks the quality variant, and any other value
            // picks the space-saving one.
            return mCameraSettings.get(CameraSettings.Key.HIGH_EFFICIENCY_VIDEO_PRIORITY) == 0
                    ? Profile.VideoOption.HEVC_PRIORITY_VIDEO_QUALITY
                    : Profile.VideoOption.HEVC_PRIORITY_SAVING_SPACE;
        }

        return Profile.VideoOption.AVC;
    }

    /**
     * Each action receives the profile being built and the integer from the shooting-mode map.
     * recordingMode is the only key that branches into more logic; each of the other keys writes a
     * single field.
     */
    private void initializeProfileBuilderMap() {
        mProfileBuilderMap.put("recordingMode", (profile, value) ->
                updateProfileByRecordingMode(profile, value));

        mProfileBuilderMap.put("recordingFps", (profile, value) ->
                Profile.setVideoFrameRate(profile, value));

        // The integer is ignored here: the presence of this key alone turns audio encoding off,
        // and no entry in this table turns it back on.
        mProfileBuilderMap.put("recordingAudioDisable", (profile, value) ->
                Profile.setAudioEncodingDisabled(profile, true));

        mProfileBuilderMap.put("recordingAudioSamplingRate", (profile, value) ->
                Profile.setAudioSamplingRate(profile, value));

        mProfileBuilderMap.put("recordingAudioBitrate", (profile, value) ->
                Profile.setAudioEncodingBitrate(profile, value));
    }

    /**
     * A null request leaves the base profile unchanged. Each field is copied only when it passes
     * its test. Encoders and output format accept 0 and above, so a negative value leaves the base
     * value in place. Rates, bitrates, channels and the file size interval must be strictly
     * positive.
     */
    private void updateAttachVideoProfile(Profile profile) {
        AttachModeManager.RequestedMediaRecorderProfile mediaRecorderProfile =
                mCameraContext.getAttachModeManager().getRequestedMediaRecorderProfile();

        if (mediaRecorderProfile == null) {
            Log.v(TAG, "there is no extra information for attach video.");
            return;
        }

        if (mediaRecorderProfile.getVideoEncoder() >= 0) {
            Profile.setVideoEncoder(profile, mediaRecorderProfile.getVideoEncoder());
        }

        // A requested frame rate replaces both the encoded rate and the capture rate, so the two
        // stay equal, as they are in the base profile.
        if (mediaRecorderProfile.getVideoFrameRate() > 0) {
            Profile.setVideoFrameRate(profile, mediaRecorderProfile.getVideoFrameRate());
            Profile.setCaptureRate(profile, mediaRecorderProfile.getVideoFrameRate());
        }

        if (mediaRecorderProfile.getVideoBitrate() > 0) {
            Profile.setVideoEncodingBitrate(profile, mediaRecorderProfile.getVideoBitrate());
        }

        if (mediaRecorderProfile.getAudioEncoder() >= 0) {
            Profile.setAudioEncoder(profile, mediaRecorderProfile.getAudioEncoder());
        }

        if (mediaRecorderProfile.getAudioBitrate() > 0) {
            Profile.setAudioEncodingBitrate(profile, mediaRecorderProfile.getAudioBitrate());
        }

        if (mediaRecorderProfile.getAudioChannels() > 0) {
            Profile.setAudioChannels(profile, mediaRecorderProfile.getAudioChannels());
        }

        if (mediaRecorderProfile.getAudioSamplingRate() > 0) {
            Profile.setAudioSamplingRate(profile, mediaRecorderProfile.getAudioSamplingRate());
        }

        if (mediaRecorderProfile.getFileSizeInterval() > 0) {
            Profile.setFileSizeInterval(profile, mediaRecorderProfile.getFileSizeInterval());
        }

        if (mediaRecorderProfile.getOutputFormat() >= 0) {
            Profile.setOutputFormat(profile, mediaRecorderProfile.getOutputFormat());
        }
    }

    /**
     * Mode 7 goes to super slow motion; 19, 12, 13 and 15 go to slow motion; 5 goes to hyper
     * motion; and 16 goes to pro video. Any other mode is copied as given, but only when HDR10 is
     * unavailable, so the mode 10 set by createBaseProfile under HDR10 is kept.
     */
    private void updateProfileByRecordingMode(Profile profile, int recordingMode) {
        switch (recordingMode) {
            case 7:
                updateProfileForSuperSlowMotion(profile);
                break;

            case 19:
            case 12:
            case 13:
            case 15:
                updateProfileForSlowMotion(recordingMode, profile);
                break;

            case 5:
                updateProfileForHyperMotion(profile);
                break;

            case 16:
                updateProfileForProVideo(recordingMode, profile);
                break;

            default:
                if (!mEngine.getRecordingManager().isHdr10RecordingAvailable()) {
                    Profile.setRecordingMode(profile, recordingMode);
                }
                break;
        }
    }

    /**
     * The resolution here comes from the CAMCORDER_RESOLUTION setting, not from the resolution
     * passed to createProfile. The bitrate set by the constructor is replaced with the
     * hyper-motion value for that resolution and the profile's video option.
     */
    private void updateProfileForHyperMotion(Profile profile) {
        Resolution resolution = Resolution.getResolution(mCameraSettings.get(CameraSettings.Key.CAMCORDER_RESOLUTION));
        Profile.setRecordingMode(profile, 5);
        Profile.setVideoEncodingBitrate(profile, VideoBitrate.getHyperMotionBitrate(resolution, profile.getVideoOption()));
    }

    /**
     * Mode 16 becomes 25 when HDR10 recording is available; otherwise 16 is kept.
     */
    private void updateProfileForProVideo(int recordingMode, Profile profile) {
        if (mEngine.getRecordingManager().isHdr10RecordingAvailable()) {
            Profile.setRecordingMode(profile, 25);
        } else {
            Profile.setRecordingMode(profile, recordingMode);
        }
    }

    /**
     * This sets the capture rate, then the mode, then the bitrate. The encoder check depends on
     * createBaseProfile having already switched non-AVC options to HEVC. For example, AVC at
     * 1920x1080 in mode 12 gives a capture rate of 240 and mode 12, while any HEVC profile gets
     * mode 21 whatever mode comes in.
     */
    private void updateProfileForSlowMotion(int recordingMode, Profile profile) {
        Resolution resolution = Resolution.getResolution(mCameraSettings.get(CameraSettings.Key.CAMCORDER_RESOLUTION));
        Profile.setCaptureRate(profile, getSlowMotionCaptureRate(recordingMode, resolution));

        if (profile.getVideoEncoder() == MediaRecorder.VideoEncoder.HEVC) {
            Profile.setRecordingMode(profile, 21);
        } else {
            Profile.setRecordingMode(profile, getSlowMotionAvcRecordingMode(recordingMode, resolution));
        }
        Profile.setVideoEncodingBitrate(profile, VideoBitrate.getSlowMotionBitrate(resolution, profile.getVideoOption()));
    }

    /**
     * The mode depends on capability. QFrc support gives 23. Plain support, with frame rate
     * control not fixed by feature and its setting not 1, gives 7. Anything else gives 9. A
     * further feature flag then overrides all three with 18 and forces the capture rate to 240.
     */
    private void updateProfileForSuperSlowMotion(Profile profile) {
        int recordingMode;

        if (mEngine.getCapability().isSuperSlowMotionQFrcSupported()) {
            recordingMode = 23;
        } else if (mEngine.getCapability().isSuperSlowMotionSupported()
                && !FeatureChecker.isSupported(CameraFeature.SUPPORT_SUPER_SLOW_MOTION_FRC_FIXED)
                && mCameraSettings.get(CameraSettings.Key.SUPER_SLOW_MOTION_FRAME_RATE_CONTROL) != 1) {
            recordingMode = 7;
        } else {
            recordingMode = 9;
        }
        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_SUPER_SLOW_MOTION_FOR_MEDIATEK)) {
            Profile.setCaptureRate(profile, 240);
            recordingMode = 18;
        }
        Resolution resolution = Resolution.getResolution(mCameraSettings.get(CameraSettings.Key.CAMCORDER_RESOLUTION));
        Profile.setRecordingMode(profile, recordingMode);
        Profile.setVideoEncodingBitrate(profile, VideoBitrate.getSuperSlowMotionBitrate(resolution, profile.getVideoOption()));
    }

    /**
     * Reads the shooting mode's map for the current camera facing and applies every key found in
     * the builder table; the Optional silently drops unknown keys. The known keys write separate
     * fields, so the order in which the map is walked does not change the result.
     */
    private void updateVideoProfile(Profile profile) {
        mCameraContext.getShootingModeFeature().getMediaRecorderProfile(mCameraSettings.getCameraFacing())
                .forEach((key, value) -> {
                    Optional.ofNullable(mProfileBuilderMap.get(key))
                            .ifPresent(consumer -> consumer.accept(profile, value));
                });
    }

    /**
     * Attach-video overlays and shooting-mode overlays never both apply: in attach mode the
     * shooting-mode map is never read. If the resolution has no bitrate or no file size interval,
     * the RuntimeException from the Profile constructor reaches the caller.
     */
    public Profile createProfile(Resolution resolution) {
        Profile profile = createBaseProfile(resolution);
        if (mCameraSettings.isAttachVideoMode()) {
            updateAttachVideoProfile(profile);
        } else {
            updateVideoProfile(profile);
        }

        return profile;
    }

    /**
     * Setters are static and take the target profile, while getters are instance methods. Width,
     * height and video option are fixed at construction. Video source, audio source and max
     * duration have no setter, so they always keep their defaults.
     */
    public static class Profile {
        private static final String TAG = "Profile";
        /**
         * Keyed by Resolution id. The constructor reads it for the starting file size interval,
         * and a resolution not in this table makes construction throw.
         */
        private static final Map<Integer, Integer> VIDEO_SIZE_INTERVAL_MAP = new HashMap<>();

        /**
         * All 7680-wide entries use 1500, 3840-wide entries use 1500 or 1300, and most 1080-line
         * entries use 700 or 600. Most 720-line and square entries use 500, and the smallest sizes
         * drop to 100, 20 and 10.
         */
        private static void initializeVideoSizeIntervalTable() {
            VIDEO_SIZE_INTERVAL_MAP.put(Resolution.RESOLUTION_7680X4320.getId(), 1500);
            VIDEO_SIZE_INTERVAL_MAP.put(Resolution.RESOLUTION_7680X4320_24FPS.getId(), 1500);
            VIDEO_SIZE_INTERVAL_MAP.put(Resolution.RESOLUTION_7680X3296.getId(), 1500);
            VIDEO_SIZE_INTERVAL_MAP.put(Resolution.RESOLUTION_7680X3296_24FPS.getId(), 1500);
            VIDEO_SIZE_INTERVAL_MAP.put(Resolution.RESOLUTION_7680X3248.getId(), 1500);
            VIDEO_SIZE_INTERVAL_MAP.put(Resolution.RESOLUTION_7680X3248_24FPS.getId(), 1500);
            VIDEO_SIZE_INTERVAL_MAP.put(Resolution.RESOLUTION_7680X2784.getId(), 1500);
            VIDEO_SIZE_INTERVAL_MAP.put(Resolution.RESOLUTION_7680X2784_24FPS.getId(), 1500);
            VIDEO_SIZE_INTERVAL_MAP.put(Resolution.RESOLUTION_3840X2160_24FPS.getId(), 1300);
            VIDEO_SIZE_INTERVAL_MAP.put(Resolution.RESOLUTION_3840X2880.getId(), 1500);
            VIDEO_SIZE_INTERVAL_MAP.put(Resolution.RESOLUTION_3840X2160.getId(), 1500);
            VIDEO_SIZE_INTERVAL_MAP.put(Resolution.RESOLUTION_3840X2160_120FPS.getId(), 1500);
            VIDEO_SIZE_INTERVAL_MAP.put(Resolution.RESOLUTION_3840X2160_60FPS.getId(), 1300);
            VIDEO_SIZE_INTERVAL_MAP.put(Resolution.RESOLUTION_3840X1644_24FPS.getId(), 1500);
            VIDEO_SIZE_INTERVAL_MAP.put(Resolution.RESOLUTION_3840X1644.getId(), 1500);
            VIDEO_SIZE_INTERVAL_MAP.put(Resolution.RESOLUTION_3840X1644_120FPS.getId(), 1300);
            VIDEO_SIZE_INTERVAL_MAP.put(Resolution.RESOLUTION_3840X1644_60FPS.getId(), 1300);
            VIDEO_SIZE_INTERVAL_MAP.put(Resolution.RESOLUTION_3840X1648_24FPS.getId(), 1500);
            VIDEO_SIZE_INTERVAL_MAP.put(Resolution.RESOLUTION_3840X1648.getId(), 1500);
            VIDEO_SIZE_INTERVAL_MAP.put(Resolution.RESOLUTION_3840X1648_60FPS.getId(), 1300);
            VIDEO_SIZE_INTERVAL_MAP.put(Resolution.RESOLUTION_3840X1624.getId(), 1500);
            VIDEO_SIZE_INTERVAL_MAP.put(Resolution.RESOLUTION_3840X1624_24FPS.getId(), 1500);
            VIDEO_SIZE_INTERVAL_MAP.put(Resolution.RESOLUTION_3840X1624_60FPS.getId(), 1500);
            VIDEO_SIZE_INTERVAL_MAP.put(Resolution.RESOLUTION_3840X1392.getId(), 1500);
            VIDEO_SIZE_INTERVAL_MAP.put(Resolution.RESOLUTION_3840X1392_24FPS.getId(), 1500);
            VIDEO_SIZE_INTERVAL_MAP.put(Resolution.RESOLUTION_3840X1392_60FPS.getId(), 1500);
            VIDEO_SIZE_INTERVAL_MAP.put(Resolution.RESOLUTION_2560X1440_60FPS.getId(), 1000);
            VIDEO_SIZE_INTERVAL_MAP.put(Resolution.RESOLUTION_2560X1440.getId(), 1200);
            VIDEO_SIZE_INTERVAL_MAP.put(Resolution.RESOLUTION_2400X1080.getId(), 1200);
            VIDEO_SIZE_INTERVAL_MAP.put(Resolution.RESOLUTION_2344X1080.getId(), 1200);
            VIDEO_SIZE_INTERVAL_MAP.put(Resolution.RESOLUTION_2320X1080.getId(), 1200);
            VIDEO_SIZE_INTERVAL_MAP.put(Resolution.RESOLUTION_2352X1088.getId(), 1200);
            VIDEO_SIZE_INTERVAL_MAP.put(Resolution.RESOLUTION_2336X1080.getId(), 1200);
            VIDEO_SIZE_INTERVAL_MAP.put(Resolution.RESOLUTION_2288X1080.getId(), 1200);
            VIDEO_SIZE_INTERVAL_MAP.put(Resolution.RESOLUTION_2224X1080.getId(), 1200);
            VIDEO_SIZE_INTERVAL_MAP.put(Resolution.RESOLUTION_1920X888.getId(), 700);
            VIDEO_SIZE_INTERVAL_MAP.put(Resolution.RESOLUTION_1920X886.getId(), 700);
            VIDEO_SIZE_INTERVAL_MAP.put(Resolution.RESOLUTION_1920X864.getId(), 700);
            VIDEO_SIZE_INTERVAL_MAP.put(Resolution.RESOLUTION_1920X908.getId(), 700);
            VIDEO_SIZE_INTERVAL_MAP.put(Resolution.RESOLUTION_1920X1440.getId(), 1200);
            VIDEO_SIZE_INTERVAL_MAP.put(Resolution.RESOLUTION_1920X1200.getId(), 700);
            VIDEO_SIZE_INTERVAL_MAP.put(Resolution.RESOLUTION_1920X1080.getId(), 700);
            VIDEO_SIZE_INTERVAL_MAP.put(Resolution.RESOLUTION_1920X1080_24FPS.getId(), 700);
            VIDEO_SIZE_INTERVAL_MAP.put(Resolution.RESOLUTION_1920X1080_240FPS.getId(), 700);
            VIDEO_SIZE_INTERVAL_MAP.put(Resolution.RESOLUTION_1920X1080_60FPS.getId(), 600);
            VIDEO_SIZE_INTERVAL_MAP.put(Resolution.RESOLUTION_1920X1080_120FPS.getId(), 700);
            VIDEO_SIZE_INTERVAL_MAP.put(Resolution.RESOLUTION_1920X1080_AUTO_FPS.getId(), 600);
            VIDEO_SIZE_INTERVAL_MAP.put(Resolution.RESOLUTION_1920X824_24FPS.getId(), 700);
            VIDEO_SIZE_INTERVAL_MAP.put(Resolution.RESOLUTION_1920X824.getId(), 700);
            VIDEO_SIZE_INTERVAL_MAP.put(Resolution.RESOLUTION_1920X824_60FPS.getId(), 700);
            VIDEO_SIZE_INTERVAL_MAP.put(Resolution.RESOLUTION_1920X824_120FPS.getId(), 700);
            VIDEO_SIZE_INTERVAL_MAP.put(Resolution.RESOLUTION_2560X1080.getId(), 700);
            VIDEO_SIZE_INTERVAL_MAP.put(Resolution.RESOLUTION_2560X1080_24FPS.getId(), 700);
            VIDEO_SIZE_INTERVAL_MAP.put(Resolution.RESOLUTION_2560X1080_60FPS.getId(), 700);
            VIDEO_SIZE_INTERVAL_MAP.put(Resolution.RESOLUTION_2560X1080_120FPS.getId(), 700);
            VIDEO_SIZE_INTERVAL_MAP.put(Resolution.RESOLUTION_2976X1080.getId(), 700);
            VIDEO_SIZE_INTERVAL_MAP.put(Resolution.RESOLUTION_2976X1080_24FPS.getId(), 700);
            VIDEO_SIZE_INTERVAL_MAP.put(Resolution.RESOLUTION_2976X1080_60FPS.getId(), 700);
            VIDEO_SIZE_INTERVAL_MAP.put(Resolution.RESOLUTION_2976X1080_120FPS.getId(), 700);
            VIDEO_SIZE_INTERVAL_MAP.put(Resolution.RESOLUTION_1440X1440.getId(), 600);
            VIDEO_SIZE_INTERVAL_MAP.put(Resolution.RESOLUTION_1728X1080.getId(), 700);
            VIDEO_SIZE_INTERVAL_MAP.put(Resolution.RESOLUTION_1792X1080.getId(), 700);
            VIDEO_SIZE_INTERVAL_MAP.put(Resolution.RESOLUTION_2304X1440.getId(), 700);
            VIDEO_SIZE_INTERVAL_MAP.put(Resolution.RESOLUTION_1440X1080.getId(), 600);
            VIDEO_SIZE_INTERVAL_MAP.put(Resolution.RESOLUTION_1088X1088.getId(), 500);
            VIDEO_SIZE_INTERVAL_MAP.put(Resolution.RESOLUTION_1080X1080.getId(), 500);
            VIDEO_SIZE_INTERVAL_MAP.put(Resolution.RESOLUTION_1072X1072.getId(), 500);
            VIDEO_SIZE_INTERVAL_MAP.put(Resolution.RESOLUTION_1600X720.getId(), 500);
            VIDEO_SIZE_INTERVAL_MAP.put(Resolution.RESOLUTION_1472X720.getId(), 500);
            VIDEO_SIZE_INTERVAL_MAP.put(Resolution.RESOLUTION_1280X720.getId(), 500);
            VIDEO_SIZE_INTERVAL_MAP.put(Resolution.RESOLUTION_1712X720.getId(), 500);
            VIDEO_SIZE_INTERVAL_MAP.put(Resolution.RESOLUTION_1984X720.getId(), 500);
            VIDEO_SIZE_INTERVAL_MAP.put(Resolution.RESOLUTION_1072X1072.getId(), 500);
            VIDEO_SIZE_INTERVAL_MAP.put(Resolution.RESOLUTION_960X960.getId(), 500);
            VIDEO_SIZE_INTERVAL_MAP.put(Resolution.RESOLUTION_640X480.getId(), 100);
            VIDEO_SIZE_INTERVAL_MAP.put(Resolution.RESOLUTION_320X240.getId(), 20);
            VIDEO_SIZE_INTERVAL_MAP.put(Resolution.RESOLUTION_176X144.getId(), 10);
            VIDEO_SIZE_INTERVAL_MAP.put(Resolution.RESOLUTION_2560X1600.getId(), 700);
            VIDEO_SIZE_INTERVAL_MAP.put(Resolution.RESOLUTION_2000X1200.getId(), 700);
        }

        static {
            // Runs once when the class loads, so the table is full before any Profile constructor
            // reads it.
            initializeVideoSizeIntervalTable();
        }

        /**
         * Passed to the VideoBitrate lookups. Any value other than AVC also makes
         * createBaseProfile switch the encoder to HEVC.
         */
        public enum VideoOption {
            AVC, HEVC_PRIORITY_VIDEO_QUALITY, HEVC_PRIORITY_SAVING_SPACE, HDR10, HIGH_BITRATE,
        }

        // Default values
        private static final int DEFAULT_OUTPUT_FORMAT = MediaRecorder.OutputFormat.MPEG_4;
        /**
         * These defaults hold until createBaseProfile or an overlay replaces them; H264 remains
         * only in AVC profiles.
         */
        private static final int DEFAULT_VIDEO_FORMAT = MediaRecorder.VideoEncoder.H264;
        private static final int DEFAULT_AUDIO_FORMAT = MediaRecorder.AudioEncoder.AAC;
        private static final int DEFAULT_VIDEO_FRAME_RATE = 30;
        private static final int DEFAULT_AUDIO_BITRATE = 256000;
        private static final int DEFAULT_AUDIO_CHANNEL = 2;
        private static final int DEFAULT_AUDIO_SAMPLING = 48000;
        private static final int DEFAULT_VIDEO_SOURCE = MediaRecorder.VideoSource.SURFACE;
        /**
         * This value has no setter, so getMaxDuration always returns -1.
         */
        private static final int DEFAULT_MAX_DURATION = -1;
        private static final int DEFAULT_RECORDING_MODE = 0;
        private static final int DEFAULT_AUDIO_SOURCE = MediaRecorder.AudioSource.CAMCORDER;
        private static final int DEFAULT_CAPTURE_RATE = 30;

        // Camera Properties
        private final VideoOption mVideoOption;
        private int mOutputFormat = DEFAULT_OUTPUT_FORMAT;
        private int mVideoEncoder = DEFAULT_VIDEO_FORMAT;
        private int mAudioEncoder = DEFAULT_AUDIO_FORMAT;
        private int mVideoWidth = 0;
        private int mVideoHeight = 0;
        private int mVideoFrameRate = DEFAULT_VIDEO_FRAME_RATE;
        /**
         * Bitrate and interval start at 0, but the constructor either sets both to nonzero values
         * or throws, so a newly built Profile never holds 0 in either.
         */
        private int mVideoEncodingBitrate = 0;
        private int mAudioEncodingBitrate = DEFAULT_AUDIO_BITRATE;
        private int mAudioChannels = DEFAULT_AUDIO_CHANNEL;
        private int mAudioSamplingRate = DEFAULT_AUDIO_SAMPLING;
        private int mFileSizeInterval = 0;

        private int mVideoSource = DEFAULT_VIDEO_SOURCE;
        private int mMaxDuration = DEFAULT_MAX_DURATION;
        private int mRecordingMode = DEFAULT_RECORDING_MODE;
        private int mAudioSource = DEFAULT_AUDIO_SOURCE;
        private int mCaptureRate = DEFAULT_CAPTURE_RATE;
        /**
         * Starts false. Only the recordingAudioDisable key changes it, and that key always sets it
         * to true.
         */
        private boolean mIsAudioEncodingDisabled = false;

        /**
         * Delegates to the private constructor, which fixes size, video option, bitrate and file
         * size interval.
         */
        public Profile(Resolution resolution, VideoOption videoOption, RecordingOption recordingOption) {
            this(resolution, videoOption);
        }

        /**
         * For example, a 1920x1080 resolution gets an interval of 700 from the table and whatever
         * bitrate VideoBitrate returns for that size and option. If either lookup gives 0, the
         * constructor throws, so callers never receive a half-built profile.
         */
        private Profile(Resolution resolution, VideoOption videoOption) {
            mVideoWidth = resolution.getWidth();
            mVideoHeight = resolution.getHeight();

            mVideoOption = videoOption;
            mVideoEncodingBitrate = VideoBitrate.getBitrate(resolution, videoOption);
            mFileSizeInterval = VIDEO_SIZE_INTERVAL_MAP.getOrDefault(resolution.getId(), 0);

            if (mVideoEncodingBitrate == 0 || mFileSizeInterval == 0) {
                throw new RuntimeException("not found bitrate and file size interval");
            }
        }

        public int getAudioChannels() {
            return mAudioChannels;
        }

        /**
         * The setters check nothing: any int, including 0 or a negative value, is stored as given.
         * Range checks happen only in the attach-mode overlay, before these setters are called.
         */
        public static void setAudioChannels(Profile profile, int audioChannels) {
            profile.mAudioChannels = audioChannels;
        }

        public int getAudioEncoder() {
            return mAudioEncoder;
        }

        public static void setAudioEncoder(Profile profile, int audioEncoder) {
            profile.mAudioEncoder = audioEncoder;
        }

        public int getAudioEncodingBitrate() {
            return mAudioEncodingBitrate;
        }

        public static void setAudioEncodingBitrate(Profile profile, int audioEncodingBitrate) {
            profile.mAudioEncodingBitrate = audioEncodingBitrate;
        }

        public int getAudioSamplingRate() {
            return mAudioSamplingRate;
        }

        public static void setAudioSamplingRate(Profile profile, int audioSamplingRate) {
            profile.mAudioSamplingRate = audioSamplingRate;
        }

        public int getAudioSource() {
            return mAudioSource;
        }

        public int getCaptureRate() {
            return mCaptureRate;
        }

        public static void setCaptureRate(Profile profile, int captureRate) {
            profile.mCaptureRate = captureRate;
        }

        public int getFileSizeInterval() {
            return mFileSizeInterval;
        }

        public static void setFileSizeInterval(Profile profile, int fileSizeInterval) {
            profile.mFileSizeInterval = fileSizeInterval;
        }

        public int getMaxDuration() {
            return mMaxDuration;
        }

        public int getOutputFormat() {
            return mOutputFormat;
        }

        public static void setOutputFormat(Profile profile, int outputFormat) {
            profile.mOutputFormat = outputFormat;
        }

        public int getRecordingMode() {
            return mRecordingMode;
        }

        public static void setRecordingMode(Profile profile, int recordingMode) {
            profile.mRecordingMode = recordingMode;
        }

        public int getVideoEncoder() {
            return mVideoEncoder;
        }

        public static void setVideoEncoder(Profile profile, int videoEncoder) {
            profile.mVideoEncoder = videoEncoder;
        }

        public int getVideoEncodingBitrate() {
            return mVideoEncodingBitrate;
        }

        public static void setVideoEncodingBitrate(Profile profile, int videoEncodingBitrate) {
            profile.mVideoEncodingBitrate = videoEncodingBitrate;
        }

        public int getVideoFrameRate() {
            return mVideoFrameRate;
        }

        public static void setVideoFrameRate(Profile profile, int videoFrameRate) {
            profile.mVideoFrameRate = videoFrameRate;
        }

        public int getVideoHeight() {
            return mVideoHeight;
        }

        public VideoOption getVideoOption() {
            return mVideoOption;
        }

        public int getVideoSource() {
            return mVideoSource;
        }

        public int getVideoWidth() {
            return mVideoWidth;
        }

        public boolean isAudioEncodingDisabled() {
            return mIsAudioEncodingDisabled;
        }

        public static void setAudioEncodingDisabled(Profile profile, boolean isAudioRecordingDisable) {
            profile.mIsAudioEncodingDisabled = isAudioRecordingDisable;
        }

        /**
         * Logs the fields at info level, but leaves out the audio channel count, the video option
         * and the audio-disabled flag.
         */
        public void dumpProfile() {
            Log.i(TAG, "[Dump] camcorder inner profile");
            Log.i(TAG, "fileFormat = " + mOutputFormat);
            Log.i(TAG, "VideoSource = " + mVideoSource);
            Log.i(TAG, "videoCodec = " + mVideoEncoder);
            Log.i(TAG, "videoBitRate = " + mVideoEncodingBitrate);
            Log.i(TAG, "videoFrameWidth = " + mVideoWidth);
            Log.i(TAG, "videoFrameHeight = " + mVideoHeight);
            Log.i(TAG, "videoFrameRate = " + mVideoFrameRate);
            Log.i(TAG, "FileSizeInterval = " + mFileSizeInterval);
            Log.i(TAG, "AudioSource = " + mAudioSource);
            Log.i(TAG, "audioCodec = " + mAudioEncoder);
            Log.i(TAG, "audioBitRate = " + mAudioEncodingBitrate);
            Log.i(TAG, "audioSampleRate = " + mAudioSamplingRate);
            Log.i(TAG, "MaxDuration = " + mMaxDuration);
            Log.i(TAG, "RecordingMode = " + mRecordingMode);

            Log.i(TAG, "captureRate = " + mCaptureRate);
        }
    }
}
