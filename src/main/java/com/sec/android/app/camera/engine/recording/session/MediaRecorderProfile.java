/*
 * Builds the Profile that sets the encoders, bitrates, frame and capture rates, audio values and
 * recording mode for one video recording. createProfile first builds a base profile from the
 * resolution, the frame rate and a VideoOption picked from camera settings and recording-manager
 * flags. It then applies either the values requested for attach video mode or the shooting mode's
 * key/value map, through mProfileBuilderMap. Later steps overwrite earlier ones, so the order
 * matters: the slow-motion step reads the encoder the base step chose. Nothing is cached between
 * calls, so each createProfile reads the current settings.
 */
package com.sec.android.app.camera.engine.recording.session;

import android.util.Log;

import app.feature.CameraFeatures;
import app.feature2.CameraFeature;

import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.interfaces.AttachModeManager;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.util.Util;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiConsumer;

public class MediaRecorderProfile {
    private static final String TAG = "MediaRecorderProfile";
    private static final int BITS_PER_BYTE = 8;
    /**
     * Used with BITS_PER_BYTE to turn a bitrate in bits per second into the file size interval in
     * kilobytes per second.
     */
    private static final int Kb = 1000;
    private final InternalEngine mEngine;
    private final CameraContext mCameraContext;
    private final CameraSettings mCameraSettings;
    /**
     * Maps keys of the shooting mode's recorder profile map to the step that applies their value.
     * updateVideoProfile skips any key with no entry here.
     */
    private final Map<String, BiConsumer<Profile, Integer>> mProfileBuilderMap = new HashMap<>();

    public static final int RECORD_AUTHOR_PARAM = 0;

    public static final int I_FRAME_INTERVAL_FOR_30 = 1;

    public static final int DEFAULT_DURATION_INTERVAL = 500;

    /**
     * The settings object is fetched once through the context and kept. Later calls read values
     * from it but never fetch it again.
     */
    public MediaRecorderProfile(InternalEngine engine) {
        mEngine = engine;
        mCameraContext = engine.getCameraContext();
        mCameraSettings = engine.getCameraContext().getCameraSettings();
        initializeProfileBuilderMap();
    }

    private void initializeProfileBuilderMap() {
        // recordingMode needs an instance lambda because its handler reads settings and the
        // recording manager. The other keys go to static handlers that only set one field.
        mProfileBuilderMap.put("recordingMode",
                (profile, value) -> updateProfileByRecordingMode(profile, value));
        mProfileBuilderMap.put("recordingFps", MediaRecorderProfile::recordingFpsConsumer);
        mProfileBuilderMap.put("recordingAudioDisable", MediaRecorderProfile::recordingAudioDisableConsumer);
        mProfileBuilderMap.put("recordingAudioSamplingRate", MediaRecorderProfile::recordingAudioSamplingRateConsumer);
        mProfileBuilderMap.put("recordingAudioBitrate", MediaRecorderProfile::recordingAudioBitrateConsumer);
    }

    /**
     * Mutable holder with a private constructor, so only MediaRecorderProfile creates it. Its
     * static setters let the enclosing class adjust fields step by step, and none of them checks
     * its value.
     */
    public static class Profile {
        private static final String TAG = "Profile";
        private static final int DEFAULT_OUTPUT_FORMAT = 2;
        private static final int DEFAULT_VIDEO_FORMAT = 2;
        private static final int DEFAULT_CODEC_PROFILE = 8;
        private static final int DEFAULT_AUDIO_FORMAT = 3;
        private static final int DEFAULT_VIDEO_FRAME_RATE = 30;
        private static final int DEFAULT_CAPTURE_RATE = 30;
        private static final int DEFAULT_AUDIO_BITRATE = 256000;
        private static final int DEFAULT_AUDIO_CHANNEL = 2;
        private static final int DEFAULT_AUDIO_SAMPLING = 48000;
        private static final int DEFAULT_AUDIO_SOURCE = 5;
        private static final int DEFAULT_VIDEO_SOURCE = 2;
        /**
         * Max duration, video source and audio source have no setter, so every Profile keeps these
         * defaults.
         */
        private static final int DEFAULT_MAX_DURATION = -1;
        private static final int DEFAULT_RECORDING_MODE = 0;
        /**
         * getVideoEncodingBitrate reports this value only for encoder 9, in place of the computed
         * bitrate.
         */
        private static final long DUMMY_APV_BITRATE = 2_100_000_000;

        private final VideoOption mVideoOption;

        private int mOutputFormat = DEFAULT_OUTPUT_FORMAT;
        private int mVideoEncoder = DEFAULT_VIDEO_FORMAT;
        private int mVideoCodecProfile = DEFAULT_CODEC_PROFILE;
        private int mAudioEncoder = DEFAULT_AUDIO_FORMAT;
        private int mVideoWidth = 0;
        private int mVideoHeight = 0;
        private int mVideoFrameRate = DEFAULT_VIDEO_FRAME_RATE;
        /**
         * Filled by the constructor from VideoBitrate. If the lookup returns 0 the constructor
         * throws, so a built Profile starts with a nonzero bitrate.
         */
        private long mVideoEncodingBitrate = 0L;
        private int mAudioEncodingBitrate = DEFAULT_AUDIO_BITRATE;
        private int mAudioChannels = DEFAULT_AUDIO_CHANNEL;
        private int mAudioSamplingRate = DEFAULT_AUDIO_SAMPLING;
        /**
         * Derived from the base bitrate in the constructor. Later bitrate overrides (stereo, slow
         * motion, hyper motion, portrait, attach video) do not recompute it. Only the attach-video
         * request can replace it.
         */
        private int mFileSizeInterval = 0;
        private int mVideoSource = DEFAULT_VIDEO_SOURCE;
        private int mMaxDuration = DEFAULT_MAX_DURATION;
        private int mRecordingMode = DEFAULT_RECORDING_MODE;
        private int mAudioSource = DEFAULT_AUDIO_SOURCE;
        private int mCaptureRate = DEFAULT_CAPTURE_RATE;
        private int mVideoQuality = 0;
        private boolean mIsAudioEncodingDisabled = false;

        public static void setOutputFormat(Profile profile, int val) { profile.mOutputFormat = val;}
        public static void setVideoEncoder(Profile profile, int val) { profile.mVideoEncoder = val;}
        public static void setVideoCodecProfile(Profile profile, int val) { profile.mVideoCodecProfile = val;}
        public static void setAudioEncoder(Profile profile, int val) { profile.mAudioEncoder = val;}
        public static void setAudioChannels(Profile profile, int val) { profile.mAudioChannels = val;}
        public static void setAudioEncodingBitrate(Profile profile, int val) { profile.mAudioEncodingBitrate = val;}
        public static void setAudioSamplingRate(Profile profile, int val) { profile.mAudioSamplingRate = val;}
        public static void setFileSizeInterval(Profile profile, int val) { profile.mFileSizeInterval = val;}
        public static void setRecordingMode(Profile profile, int val) { profile.mRecordingMode = val;}
        public static void setVideoFrameRate(Profile profile, int val) { profile.mVideoFrameRate = val;}
        public static void setVideoEncodingBitrate(Profile profile, long val) { profile.mVideoEncodingBitrate = val;}
        public static void setCaptureRate(Profile profile, int val) { profile.mCaptureRate = val;}
        public static void setVideoQuality(Profile profile, int val) { profile.mVideoQuality = val;}
        /**
         * One-way: no member clears this flag once it is set.
         */
        public static void disableAudioEncoding(Profile profile) { profile.mIsAudioEncodingDisabled = true;}

        public boolean isAudioEncodingDisabled() { return mIsAudioEncodingDisabled;}
        public int getAudioChannels() { return mAudioChannels;}
        public int getAudioEncoder() { return mAudioEncoder;}
        public int getAudioEncodingBitrate() { return mAudioEncodingBitrate;}
        public int getAudioSamplingRate() { return mAudioSamplingRate;}
        public int getAudioSource() { return mAudioSource;}
        public int getCaptureRate() { return mCaptureRate;}
        public int getFileSizeInterval() { return mFileSizeInterval;}
        public int getMaxDuration() { return mMaxDuration;}
        public int getOutputFormat() { return mOutputFormat;}
        public int getRecordingMode() { return mRecordingMode;}
        public int getVideoEncoder() { return mVideoEncoder;}
        public int getVideoEncodingProfile() { return mVideoCodecProfile;}
        public int getVideoFrameRate() { return mVideoFrameRate;}
        public VideoOption getVideoOption() { return mVideoOption;}
        public int getVideoQuality() { return mVideoQuality;}
        public int getVideoSource() { return mVideoSource;}
        public int getVideoWidth() { return mVideoWidth;}
        public int getVideoHeight() { return mVideoHeight;}

        /**
         * Only encoder value 9 is substituted. Every other encoder gets the stored bitrate
         * unchanged.
         */
        public long getVideoEncodingBitrate() {
            // APV encoder is given a fixed dummy bitrate
            if (mVideoEncoder == 9) {
                return DUMMY_APV_BITRATE;
            }

            return mVideoEncodingBitrate;
        }

        /**
         * Ignores the encoder and returns the stored bitrate, so for encoder 9 it differs from
         * getVideoEncodingBitrate.
         */
        public long getVideoEncodingBitrateForStorage() {
            return mVideoEncodingBitrate;
        }

        /**
         * Static form of getRecordingMode, used by createBaseProfile.
         */
        public static int recordingModeOf(Profile profile) {
            return profile.mRecordingMode;
        }

        /**
         * The resolution and option fix the base bitrate here, before any encoder or mode is
         * chosen. Construction throws a RuntimeException if the bitrate is 0, or if it is below
         * 8000 so that the interval truncates to 0. That exception passes through createProfile.
         */
        private Profile(Resolution resolution, VideoOption videoOption) {
            mVideoWidth = resolution.getWidth();
            mVideoHeight = resolution.getHeight();
            mVideoOption = videoOption;
            mVideoEncodingBitrate = VideoBitrate.getBitrate(resolution, videoOption);
            mFileSizeInterval = calculateFileSizeInterval(mVideoEncodingBitrate);
            if (mVideoEncodingBitrate == 0L || mFileSizeInterval == 0) {
                throw new RuntimeException("not found bitrate and file size interval");
            }
        }

        /**
         * Truncating division. For example, 48,000,000 / (8 * 1000) gives 6000, while any bitrate
         * under 8000 gives 0.
         */
        private int calculateFileSizeInterval(long bitrate) {
            return (int) (bitrate / (BITS_PER_BYTE * Kb));
        }

        /**
         * Logs the stored video bitrate, not the value getVideoEncodingBitrate would report for
         * encoder 9.
         */
        public void dumpProfile() {
            Log.i(TAG, "[Dump] " + "camcorder inner profile");
            Log.i(TAG, "fileFormat = " + mOutputFormat);
            Log.i(TAG, "VideoSource = " + mVideoSource);
            Log.i(TAG, "videoCodec = " + mVideoEncoder);
            Log.i(TAG, "codecProfile = " + mVideoCodecProfile);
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

        /**
         * Chosen once per profile by getVideoOption. Every VideoBitrate lookup and the video
         * quality use it, and the later override steps pass it on unchanged.
         */
        public enum VideoOption {
            AVC,
            HEVC_PRIORITY_VIDEO_QUALITY,
            HEVC_PRIORITY_SAVING_SPACE,
            HDR10_PLUS,
            HLG_PRIORITY_VIDEO_QUALITY,
            HLG_PRIORITY_SAVING_SPACE,
            HIGH_BITRATE,
            APV_HIGH_QUALITY,
            APV_LOW_QUALITY
        }
    }

    /**
     * Either the attach-video values or the shooting-mode overrides are applied, never both.
     * Attach video mode replaces only the fields the requester set. Any RuntimeException from the
     * Profile constructor propagates to the caller.
     */
    public Profile createProfile(Resolution resolution, int frameRate, boolean isStereoRecordingEnabled) {
        Profile profile = createBaseProfile(resolution, frameRate, isStereoRecordingEnabled);

        if (mCameraSettings.isAttachVideoMode()) {
            updateAttachVideoProfile(profile);
        } else {
            updateVideoProfile(profile);
        }

        if (Util.isDebuggableBinary()) {
            profile.dumpProfile();
        }

        return profile;
    }

    /**
     * Frame rate and capture rate both start at frameRate. The slow-motion steps later change only
     * the capture rate, and the recordingFps key only the frame rate.
     */
    private Profile createBaseProfile(Resolution resolution, int frameRate, boolean isStereoRecordingEnabled) {
        Profile.VideoOption videoOption = getVideoOption();
        Profile profile = new Profile(resolution, videoOption);
        Log.v(TAG, "createBaseProfile - resolution [" + resolution.getString() + "]");

        // The encoder must be set here, before updateVideoProfile runs, because
        // updateProfileForSlowMotion reads it to pick mode 21.
        Profile.setVideoEncoder(profile, getVideoEncoder(videoOption));
        Profile.setAudioEncoder(profile, getAudioEncoder());
        Profile.setVideoCodecProfile(profile, getVideoCodecProfile());
        // A recordingMode entry from the shooting mode may replace this base mode later, except in
        // the cases updateRecordingMode keeps.
        Profile.setRecordingMode(profile, getRecordingMode(isStereoRecordingEnabled));
        Profile.setVideoFrameRate(profile, frameRate);
        Profile.setCaptureRate(profile, frameRate);
        Profile.setVideoQuality(profile, VideoBitrate.getVideoQuality(videoOption));

        // stereo recording mode
        if (Profile.recordingModeOf(profile) == 29) {
            Profile.setVideoEncodingBitrate(profile, VideoBitrate.getStereoVideoBitrate(resolution, profile.getVideoOption()));
        }

        return profile;
    }

    /**
     * Pairs come from the map for the current camera facing, in that map's iteration order.
     * Wrapping the lookup in Optional lets shooting modes carry keys this class has no handler
     * for.
     */
    private void updateVideoProfile(Profile profile) {
        int currentCamera = mCameraSettings.getCameraFacing();

        mCameraContext.getShootingModeFeature().getMediaRecorderProfile(currentCamera)
                .forEach((key, value) -> Optional.ofNullable(mProfileBuilderMap.get(key))
                        .ifPresent(builder -> builder.accept(profile, value)));
    }

    /**
     * Stereo availability outranks every other choice. Any option other than AVC or an APV option
     * selects encoder 5.
     */
    private int getVideoEncoder(Profile.VideoOption videoOption) {
        // For example, with stereo unavailable and HEVC off, option HIGH_BITRATE gives 5 and
        // APV_LOW_QUALITY gives 9. AVC gives 2, because getVideoOption only returns AVC when APV
        // is not enabled.
        int videoEncoder;
        if (mEngine.getRecordingManager().isStereoRecordingAvailable()) {
            videoEncoder = 100;
        } else if (isHevcEnabled() || (videoOption != Profile.VideoOption.AVC
                && videoOption != Profile.VideoOption.APV_HIGH_QUALITY
                && videoOption != Profile.VideoOption.APV_LOW_QUALITY)) {
            videoEncoder = 5;
        } else {
            videoEncoder = isApvEnabled() ? 9 : 2;
        }
        return videoEncoder;
    }

    /**
     * The first match wins, so APV outranks log, HDR10+, HLG and HEVC. Log and HLG share the value
     * 2.
     */
    private int getVideoCodecProfile() {
        int videoCodecProfile;
        if (isApvEnabled()) {
            videoCodecProfile = 1;
        } else if (mEngine.getRecordingManager().isLogVideoAvailable()) {
            videoCodecProfile = 2;
        } else if (mEngine.getRecordingManager().isHdr10PlusRecordingAvailable()) {
            videoCodecProfile = 8192;
        } else if (mEngine.getRecordingManager().isHlgRecordingAvailable()) {
            videoCodecProfile = 2;
        } else if (isHevcEnabled()) {
            videoCodecProfile = 1;
        } else {
            videoCodecProfile = 8;
        }
        return videoCodecProfile;
    }

    /**
     * Checked in priority order. Stereo enabled by the caller beats everything, while stereo that
     * is merely available (29) only wins after the APV, HDR10+ and log checks fail. Quick take
     * gives 14, and anything else gives 0.
     */
    private int getRecordingMode(boolean isStereoRecordingEnabled) {
        int recordingMode;
        if (isStereoRecordingEnabled) {
            recordingMode = 34;
        } else if (mEngine.getRecordingManager().isApvLogAvailable()) {
            recordingMode = 31;
        } else if (mEngine.getRecordingManager().isApvHlgAvailable()) {
            recordingMode = 30;
        } else if (mEngine.getRecordingManager().isHdr10PlusRecordingAvailable()) {
            recordingMode = 10;
        } else if (mEngine.getRecordingManager().isLogVideoAvailable()) {
            recordingMode = 26;
        } else if (mEngine.getRecordingManager().isStereoRecordingAvailable()) {
            recordingMode = 29;
        } else if (mCameraSettings.isQuickTakeRecordingRunning()) {
            recordingMode = 14;
        } else {
            recordingMode = 0;
        }
        return recordingMode;
    }

    /**
     * The audio encoder depends only on APV: 100 when it is enabled, 3 otherwise. Attach video may
     * replace it.
     */
    private int getAudioEncoder() {
        return isApvEnabled() ? 100 : 3;
    }

    /**
     * Priority order: high bitrate (supported and switched on) or log video, then HDR10+, HLG,
     * HEVC, APV, and finally AVC. For HLG, the saving-space option is picked whenever the
     * hierarchical B encoding feature is supported, whatever the priority setting says.
     */
    private Profile.VideoOption getVideoOption() {
        Profile.VideoOption videoOption;
        if ((mCameraContext.getShootingModeFeature().isHighBitrateVideoSupported() && mCameraSettings.get(CameraSettings.Key.HIGH_BITRATE_VIDEO) == 1)
                || mEngine.getRecordingManager().isLogVideoAvailable()) {
            videoOption = Profile.VideoOption.HIGH_BITRATE;
        } else if (mEngine.getRecordingManager().isHdr10PlusRecordingAvailable()) {
            videoOption = Profile.VideoOption.HDR10_PLUS;
        } else if (mEngine.getRecordingManager().isHlgRecordingAvailable()) {
            if (CameraFeatures.isFeatureSupported(CameraFeature.SUPPORT_HEVC_HIERARCHICAL_B_ENCODING)
                    || mCameraSettings.get(CameraSettings.Key.HIGH_EFFICIENCY_VIDEO_PRIORITY) != 0) {
                videoOption = Profile.VideoOption.HLG_PRIORITY_SAVING_SPACE;
            } else {
                videoOption = Profile.VideoOption.HLG_PRIORITY_VIDEO_QUALITY;
            }
        } else if (isHevcEnabled()) {
            if (mCameraSettings.get(CameraSettings.Key.HIGH_EFFICIENCY_VIDEO_PRIORITY) == 0) {
                videoOption = Profile.VideoOption.HEVC_PRIORITY_VIDEO_QUALITY;
            } else {
                videoOption = Profile.VideoOption.HEVC_PRIORITY_SAVING_SPACE;
            }
        } else if (isApvEnabled()) {
            if (mCameraSettings.get(CameraSettings.Key.APV_PROFILE) == 0) {
                videoOption = Profile.VideoOption.APV_HIGH_QUALITY;
            } else {
                videoOption = Profile.VideoOption.APV_LOW_QUALITY;
            }
        } else {
            videoOption = Profile.VideoOption.AVC;
        }
        return videoOption;
    }

    /**
     * Where HEVC is the default feature, only VIDEO_FORMAT 0 enables it, and the high-bitrate
     * setting is not consulted. Otherwise the HEVC setting, or high bitrate supported and switched
     * on, enables it. HDR10+ availability returns true in both cases.
     */
    private boolean isHevcEnabled() {
        if (CameraFeatures.isFeatureSupported(CameraFeature.SUPPORT_DEFAULT_HEVC)) {
            if (mCameraSettings.get(CameraSettings.Key.VIDEO_FORMAT) == 0) {
                return true;
            }
        } else if (mCameraSettings.get(CameraSettings.Key.HEVC) == 1
                || (mCameraContext.getShootingModeFeature().isHighBitrateVideoSupported()
                && mCameraSettings.get(CameraSettings.Key.HIGH_BITRATE_VIDEO) == 1)) {
            return true;
        }

        if (mEngine.getRecordingManager().isHdr10PlusRecordingAvailable()) {
            return true;
        }

        return false;
    }

    /**
     * Needs both the APV feature and VIDEO_FORMAT 2. This is the same setting whose value 0
     * selects HEVC when HEVC is the default feature.
     */
    private boolean isApvEnabled() {
        return CameraFeatures.isFeatureSupported(CameraFeature.SUPPORT_APV) &&
                mCameraSettings.get(CameraSettings.Key.VIDEO_FORMAT) == 2;
    }

    /**
     * Dispatches the shooting mode's recordingMode value. Modes 12, 13, 15 and 19 share the
     * slow-motion path, which gets the mode so it can choose the capture rate. Any value without a
     * case goes to updateRecordingMode.
     */
    private void updateProfileByRecordingMode(Profile profile, int recordingMode) {
        switch (recordingMode) {
            case 12:
            case 13:
            case 15:
            case 19:
                updateProfileForSlowMotion(recordingMode, profile);
                break;
            case 7:
                updateProfileForSuperSlowMotion(profile);
                break;
            case 5:
                updateProfileForHyperMotion(profile);
                break;
            case 16:
                updateProfileForProVideo(recordingMode, profile);
                break;
            default:
                updateRecordingMode(recordingMode, profile);
                break;
        }
    }

    /**
     * Editable portrait support replaces the requested mode with 28. Otherwise the requested mode
     * is applied, unless HDR10+ is available. In that case the mode chosen in createBaseProfile
     * stays.
     */
    private void updateRecordingMode(int recordingMode, Profile profile) {
        if (mEngine.getRecordingManager().isEditablePortraitVideoSupported()) {
            updateProfileForEditablePortraitVideo(profile);
        } else if (!mEngine.getRecordingManager().isHdr10PlusRecordingAvailable()) {
            Profile.setRecordingMode(profile, recordingMode);
        }
    }

    /**
     * Reads the camcorder resolution from settings, not the resolution passed to createProfile.
     * That settings value chooses the bitrate.
     */
    private void updateProfileForEditablePortraitVideo(Profile profile) {
        Resolution resolution = Resolution.getResolution(mCameraSettings.get(CameraSettings.Key.CAMCORDER_RESOLUTION));
        Profile.setRecordingMode(profile, 28);
        Profile.setVideoEncodingBitrate(profile, VideoBitrate.getEditablePortraitVideoBitrate(resolution, profile.getVideoOption()));
    }

    private void updateProfileForHyperMotion(Profile profile) {
        // Like the other override steps, this looks up the bitrate by the settings resolution and
        // the profile's VideoOption.
        Resolution resolution = Resolution.getResolution(mCameraSettings.get(CameraSettings.Key.CAMCORDER_RESOLUTION));
        Profile.setRecordingMode(profile, 5);
        Profile.setVideoEncodingBitrate(profile, VideoBitrate.getHyperMotionBitrate(resolution, profile.getVideoOption()));
    }

    /**
     * Picks a pro-video variant by availability flag, in the same priority as getRecordingMode:
     * APV log gives 33, APV HLG 32, HDR10+ 25, log 27. Otherwise the requested mode 16 stays.
     */
    private void updateProfileForProVideo(int recordingMode, Profile profile) {
        if (mEngine.getRecordingManager().isApvLogAvailable()) {
            Profile.setRecordingMode(profile, 33);
        } else if (mEngine.getRecordingManager().isApvHlgAvailable()) {
            Profile.setRecordingMode(profile, 32);
        } else if (mEngine.getRecordingManager().isHdr10PlusRecordingAvailable()) {
            Profile.setRecordingMode(profile, 25);
        } else if (mEngine.getRecordingManager().isLogVideoAvailable()) {
            Profile.setRecordingMode(profile, 27);
        } else {
            Profile.setRecordingMode(profile, recordingMode);
        }
    }

    /**
     * Example: 1920x1080 with mode 13 gives a capture rate of 120. The frame rate keeps its base
     * value, so only the capture rate rises.
     */
    private void updateProfileForSlowMotion(int recordingMode, Profile profile) {
        Resolution resolution = Resolution.getResolution(mCameraSettings.get(CameraSettings.Key.CAMCORDER_RESOLUTION));
        Profile.setCaptureRate(profile, getSlowMotionCaptureRate(recordingMode, resolution));

        // HEVC encoder
        if (profile.getVideoEncoder() == 5) {
            Profile.setRecordingMode(profile, 21);
        } else {
            // Non-HEVC encoders map the fixed resolutions to the requested mode, and other
            // resolutions to a mode by their max fps.
            Profile.setRecordingMode(profile, getSlowMotionAvcRecordingMode(recordingMode, resolution));
        }
        // The bitrate is replaced last, after both branches. The file size interval keeps its base
        // value.
        Profile.setVideoEncodingBitrate(profile, VideoBitrate.getSlowMotionBitrate(resolution, profile.getVideoOption()));
    }

    /**
     * QFRC support gives 23 first. Otherwise mode 7 needs super slow motion support, no fixed-FRC
     * feature, and the frame rate control setting not equal to 1. Anything else falls back to 9.
     */
    private void updateProfileForSuperSlowMotion(Profile profile) {
        int mode;
        if (mEngine.getCapability().isSuperSlowMotionQFrcSupported()) {
            mode = 23;
        } else {
            if (mEngine.getCapability().isSuperSlowMotionSupported() &&
                    !CameraFeatures.isFeatureSupported(CameraFeature.SUPPORT_SUPER_SLOW_MOTION_FRC_FIXED) &&
                    mCameraSettings.get(CameraSettings.Key.SUPER_SLOW_MOTION_FRAME_RATE_CONTROL) != 1) {
                mode = 7;
            } else {
                mode = 9;
            }
        }

        // When this feature is present it overrides whichever mode was chosen above with 18, and
        // fixes the capture rate at 240.
        if (CameraFeatures.isFeatureSupported(CameraFeature.SUPPORT_SUPER_SLOW_MOTION_FOR_MEDIATEK)) {
            Profile.setCaptureRate(profile, 240);
            mode = 18;
        }
        Resolution resolution = Resolution.getResolution(mCameraSettings.get(CameraSettings.Key.CAMCORDER_RESOLUTION));
        Profile.setRecordingMode(profile, mode);
        Profile.setVideoEncodingBitrate(profile, VideoBitrate.getSuperSlowMotionBitrate(resolution, profile.getVideoOption()));
    }

    /**
     * 1920x1080 and 1280x720 use fixed rates: 120 for modes 13 and 15, 240 for 12 and 19. Any
     * other resolution uses its own max fps.
     */
    private int getSlowMotionCaptureRate(int recordingMode, Resolution resolution) {
        int captureRate;
        if (resolution.equals(Resolution.RESOLUTION_1920X1080) || resolution.equals(Resolution.RESOLUTION_1280X720)) {
            if (recordingMode == 13 || recordingMode == 15) {
                captureRate = 120;
            } else {
                captureRate = 240;
            }
        } else {
            captureRate = resolution.getMaxFps();
        }
        return captureRate;
    }

    /**
     * The two fixed resolutions keep the requested mode. For other resolutions, a max fps of 240
     * gives 19 or 12 and anything else gives 15 or 13, depending on the slow-motion feature flag.
     */
    private int getSlowMotionAvcRecordingMode(int recordingMode, Resolution resolution) {
        int rec_mode;
        if (resolution.equals(Resolution.RESOLUTION_1920X1080) || resolution.equals(Resolution.RESOLUTION_1280X720)) {
            rec_mode = recordingMode;
        } else {
            if (CameraFeatures.isFeatureSupported(CameraFeature.SUPPORT_SLOW_MOTION_FOR_MEDIATEK)) {
                if (resolution.getMaxFps() == 240) {
                    rec_mode = 19;
                } else {
                    rec_mode = 15;
                }
            } else {
                if (resolution.getMaxFps() == 240) {
                    rec_mode = 12;
                } else {
                    rec_mode = 13;
                }
            }
        }
        return rec_mode;
    }

    /**
     * Applies only the values the requester set. Encoders and output format count when they are >=
     * 0, and rates, bitrates, channels and intervals only when > 0, so 0 is a usable encoder or
     * format but never a usable rate. A null request leaves the base profile unchanged.
     */
    private void updateAttachVideoProfile(Profile profile) {
        AttachModeManager.RequestedMediaRecorderProfile extraInfo = mCameraContext.getAttachModeManager().getRequestedMediaRecorderProfile();
        if (extraInfo == null) {
            Log.v(TAG, "there is no extra information for attach video.");
            return;
        }

        if (extraInfo.getVideoEncoder() >= 0) {
            Profile.setVideoEncoder(profile, extraInfo.getVideoEncoder());
        }
        // Frame rate and capture rate are set together, so a requested rate keeps them equal.
        if (extraInfo.getVideoFrameRate() > 0) {
            Profile.setVideoFrameRate(profile, extraInfo.getVideoFrameRate());
            Profile.setCaptureRate(profile, extraInfo.getVideoFrameRate());
        }
        if (extraInfo.getVideoBitrate() > 0) {
            // The file size interval is not recomputed from this bitrate. Only a positive
            // getFileSizeInterval below changes it.
            Profile.setVideoEncodingBitrate(profile, extraInfo.getVideoBitrate());
        }
        if (extraInfo.getAudioEncoder() >= 0) {
            Profile.setAudioEncoder(profile, extraInfo.getAudioEncoder());
        }
        if (extraInfo.getAudioBitrate() > 0) {
            Profile.setAudioEncodingBitrate(profile, extraInfo.getAudioBitrate());
        }
        if (extraInfo.getAudioChannels() > 0) {
            Profile.setAudioChannels(profile, extraInfo.getAudioChannels());
        }
        if (extraInfo.getAudioSamplingRate() > 0) {
            Profile.setAudioSamplingRate(profile, extraInfo.getAudioSamplingRate());
        }
        if (extraInfo.getFileSizeInterval() > 0) {
            Profile.setFileSizeInterval(profile, extraInfo.getFileSizeInterval());
        }
        if (extraInfo.getOutputFormat() >= 0) {
            Profile.setOutputFormat(profile, extraInfo.getOutputFormat());
        }
    }

    /**
     * The value is used without checks, and a null Integer would throw on unboxing.
     */
    private static void recordingFpsConsumer(Profile profile, Integer value) {
        Profile.setVideoFrameRate(profile, value);
    }

    /**
     * The value is ignored: any recordingAudioDisable entry, even 0, disables audio encoding.
     */
    private static void recordingAudioDisableConsumer(Profile profile, Integer value) {
        Profile.disableAudioEncoding(profile);
    }

    private static void recordingAudioSamplingRateConsumer(Profile profile, Integer value) {
        Profile.setAudioSamplingRate(profile, value);
    }

    private static void recordingAudioBitrateConsumer(Profile profile, Integer value) {
        Profile.setAudioEncodingBitrate(profile, value);
    }
}
