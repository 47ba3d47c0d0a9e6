/*
 * Holds a fixed set of recorder settings produced by the nested Builder. The Builder's constructor
 * picks the video bitrate and file size interval for a resolution from static tables keyed by
 * resolution id. It uses the effect table when an effect is on and the requested fps is under the
 * resolution's maximum, and picks the HDR10, HEVC or AVC column from the codec flags. Callers then
 * adjust other settings through the Builder's setters and call build(), which copies every field
 * into the profile that the getters read.
 */
package com.sec.android.app.camera.engine;

import android.media.MediaRecorder;
import android.util.Log;
import android.util.SparseArray;

import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.Resolution;

class MediaRecorderProfile {

    private static final String TAG = "MediaRecorderProfile";

    static final int RECORD_AUTHOR_PARAM = 0;
    static final int VIDEO_FRAME_RATE_MMS = 15;
    static final int AUDIO_SAMPLING_8000 = 8000;
    static final int AUDIO_SAMPLING_48000 = 48000;
    static final int AUDIO_CHANNEL_1 = 1;
    static final int AUDIO_CHANNEL_2 = 2;
    static final int AUDIO_BITRATE_12200 = 12200;
    static final int AUDIO_BITRATE_256000 = 256000;
    static final int DEFAULT_DURATION_INTERVAL = 500;
    static final int I_FRAME_INTERVAL_FOR_30 = 1;

    /**
     * Decimal kilo, so DEFAULT_AUDIO_BITRATE is 256 * 1000 = 256000, the same value as
     * AUDIO_BITRATE_256000.
     */
    private static final int Kb = 1000;

    /**
     * Builder defaults for the settings its constructor does not derive from the resolution; the
     * setters replace them.
     */
    private static final int DEFAULT_OUTPUT_FORMAT = MediaRecorder.OutputFormat.MPEG_4;
    private static final int DEFAULT_VIDEO_SOURCE = MediaRecorder.VideoSource.SURFACE;
    private static final int DEFAULT_VIDEO_FORMAT = MediaRecorder.VideoEncoder.H264;
    private static final int DEFAULT_AUDIO_FORMAT = MediaRecorder.AudioEncoder.AAC;

    private static final int DEFAULT_MAX_DURATION = -1;
    private static final int DEFAULT_RECORDING_MODE = 0;

    private static final int DEFAULT_AUDIO_BITRATE = 256 * Kb;
    private static final int DEFAULT_AUDIO_SAMPLING = 48000;
    private static final int DEFAULT_AUDIO_CHANNEL = 2;
    private static final int DEFAULT_VIDEO_FRAME_RATE = 30;
    private static final int DEFAULT_AUDIO_SOURCE = MediaRecorder.AudioSource.CAMCORDER;
    private static final int DEFAULT_CAPTURE_RATE = 30;


    /**
     * Every field is final and set once from the Builder, so a built profile never changes.
     */
    private final int mMaxDuration;
    private final int mAudioChannels;
    private final int mAudioEncoder;
    private final int mAudioEncodingBitrate;
    private final int mAudioSamplingRate;
    private final int mAudioSource;
    private final int mCaptureRate;
    private final int mFileSizeInterval;
    private final int mOutputFormat;
    private final int mRecordingMode;
    private final int mVideoEncoder;
    private final int mVideoEncodingBitrate;
    private final int mVideoFrameRate;
    private final int mVideoHeight;
    private final int mVideoSource;
    private final int mVideoWidth;
    private final boolean mIsAudioEncodingDisabled;

    /**
     * Bitrates per resolution id in bits per second, in the order AVC, HEVC, HDR10. HEVC is the
     * lowest column in every row; for example, 1920X1080 gives 17,000,000 for AVC, 10,000,000 for
     * HEVC and 25,000,000 for HDR10. The largest entry, 100 * 1000 * 1000, fits easily in an int.
     */
    private static final SparseArray<VideoBitrate> VideoBitrateTable = new SparseArray<VideoBitrate>() {
        {
            put(Resolution.RESOLUTION_7680X4320.getId(), new VideoBitrate(100*1000*1000, 80*1000*1000, 100*1000*1000));
            put(Resolution.RESOLUTION_7680X3296.getId(), new VideoBitrate(100*1000*1000, 80*1000*1000, 100*1000*1000));
            put(Resolution.RESOLUTION_7680X4320_24FPS.getId(), new VideoBitrate(100*1000*1000, 80*1000*1000, 100*1000*1000));
            put(Resolution.RESOLUTION_7680X3296_24FPS.getId(), new VideoBitrate(100*1000*1000, 80*1000*1000, 100*1000*1000));
            put(Resolution.RESOLUTION_3840X2160_24FPS.getId(), new VideoBitrate(48*1000*1000, 28*1000*1000, 54*1000*1000));
            put(Resolution.RESOLUTION_3840X2160.getId(), new VideoBitrate(48*1000*1000, 28*1000*1000, 54*1000*1000));
            put(Resolution.RESOLUTION_3840X2160_60FPS.getId(), new VideoBitrate(72*1000*1000, 42*1000*1000, 72*1000*1000));
            put(Resolution.RESOLUTION_3840X1644_24FPS.getId(), new VideoBitrate(40*1000*1000, 24*1000*1000, 40*1000*1000));
            put(Resolution.RESOLUTION_3840X1644.getId(), new VideoBitrate(40*1000*1000, 24*1000*1000, 40*1000*1000));
            put(Resolution.RESOLUTION_3840X1644_60FPS.getId(), new VideoBitrate(62*1000*1000, 37*1000*1000, 62*1000*1000));
            put(Resolution.RESOLUTION_2560X1440.getId(), new VideoBitrate(25*1000*1000, 15*1000*1000, 30*1000*1000));
            put(Resolution.RESOLUTION_2400X1080.getId(), new VideoBitrate(20*1000*1000, 12*1000*1000, 30*1000*1000));
            put(Resolution.RESOLUTION_2320X1080.getId(), new VideoBitrate(20*1000*1000, 12*1000*1000, 30*1000*1000));
            put(Resolution.RESOLUTION_2288X1080.getId(), new VideoBitrate(20*1000*1000, 12*1000*1000, 30*1000*1000));
            put(Resolution.RESOLUTION_2224X1080.getId(), new VideoBitrate(19*1000*1000, 12*1000*1000, 27*1000*1000));
            put(Resolution.RESOLUTION_1920X1440.getId(), new VideoBitrate(23*1000*1000, 14*1000*1000, 30*1000*1000));
            put(Resolution.RESOLUTION_1920X1080.getId(), new VideoBitrate(17*1000*1000, 10*1000*1000, 25*1000*1000));
            put(Resolution.RESOLUTION_1920X1080_24FPS.getId(), new VideoBitrate(17*1000*1000, 10*1000*1000, 25*1000*1000));
            put(Resolution.RESOLUTION_1920X1080_60FPS.getId(), new VideoBitrate(28*1000*1000, 16*1000*1000, 28*1000*1000));
            put(Resolution.RESOLUTION_1920X1080_120FPS.getId(), new VideoBitrate(45*1000*1000, 25*1000*1000, 45*1000*1000));
            put(Resolution.RESOLUTION_1920X1080_AUTO_FPS.getId(), new VideoBitrate(28*1000*1000, 16*1000*1000, 28*1000*1000));
            put(Resolution.RESOLUTION_1920X824_24FPS.getId(), new VideoBitrate(15*1000*1000, 9*1000*1000, 15*1000*1000));
            put(Resolution.RESOLUTION_1920X824.getId(), new VideoBitrate(15*1000*1000, 9*1000*1000, 15*1000*1000));
            put(Resolution.RESOLUTION_1920X824_60FPS.getId(), new VideoBitrate(24*1000*1000, 15*1000*1000, 24*1000*1000));
            put(Resolution.RESOLUTION_1920X824_120FPS.getId(), new VideoBitrate(40*1000*1000, 23*1000*1000, 40*1000*1000));
            put(Resolution.RESOLUTION_1440X1440.getId(), new VideoBitrate(17*1000*1000, 10*1000*1000, 25*1000*1000));
            put(Resolution.RESOLUTION_1440X1080.getId(), new VideoBitrate(13*1000*1000, 8*1000*1000, 16*1000*1000));
            put(Resolution.RESOLUTION_1072X1072.getId(), new VideoBitrate(13*1000*1000, 8*1000*1000, 16*1000*1000));
            put(Resolution.RESOLUTION_1280X720.getId(), new VideoBitrate(12*1000*1000, 7*1000*1000, 15*1000*1000));
            put(Resolution.RESOLUTION_960X960.getId(), new VideoBitrate(12*1000*1000, 7*1000*1000, 12*1000*1000));
            put(Resolution.RESOLUTION_640X480.getId(), new VideoBitrate(3078*1000, 2*1000*1000, 4500*1000));
            put(Resolution.RESOLUTION_320X240.getId(), new VideoBitrate(767*1000, 500*1000, 1150*1000));
            put(Resolution.RESOLUTION_176X144.getId(), new VideoBitrate(384*1000, 300*1000, 600*1000));
        }
    };

    /**
     * Used only when an effect is on and the requested fps is below the resolution's maximum. For
     * example, 1920X1080 with AVC drops from 17,000,000 to 14,000,000. The HDR10 column is -1 in
     * every row, and the Builder's check rejects any bitrate of 0 or below, so hdr10 with this
     * table throws. Several resolutions in VideoBitrateTable have no row here, for example
     * 3840X1644 and 1920X1440, so using them with an effect below max fps throws.
     */
    private static final SparseArray<VideoBitrate> EffectVideoBitrateTable = new SparseArray<VideoBitrate>() {
        {
            put(Resolution.RESOLUTION_7680X4320.getId(), new VideoBitrate(100*1000*1000, 80*1000*1000, -1));
            put(Resolution.RESOLUTION_7680X4320_24FPS.getId(), new VideoBitrate(100*1000*1000, 80*1000*1000, -1));
            put(Resolution.RESOLUTION_3840X2160.getId(), new VideoBitrate(48*1000*1000, 28*1000*1000, -1));
            put(Resolution.RESOLUTION_3840X2160_60FPS.getId(), new VideoBitrate(72*1000*1000, 43*1000*1000, -1));
            put(Resolution.RESOLUTION_2560X1440.getId(), new VideoBitrate(25*1000*1000, 15*1000*1000, -1));
            put(Resolution.RESOLUTION_2400X1080.getId(), new VideoBitrate(14*1000*1000, 8*1000*1000, -1));
            put(Resolution.RESOLUTION_2320X1080.getId(), new VideoBitrate(14*1000*1000, 8*1000*1000, -1));
            put(Resolution.RESOLUTION_2288X1080.getId(), new VideoBitrate(14*1000*1000, 8*1000*1000, -1));
            put(Resolution.RESOLUTION_2224X1080.getId(), new VideoBitrate(14*1000*1000, 8*1000*1000, -1));
            put(Resolution.RESOLUTION_1920X1080.getId(), new VideoBitrate(14*1000*1000, 8*1000*1000, -1));
            put(Resolution.RESOLUTION_1920X1080_60FPS.getId(), new VideoBitrate(28*1000*1000, 15*1000*1000, -1));
            put(Resolution.RESOLUTION_1920X1080_AUTO_FPS.getId(), new VideoBitrate(28*1000*1000, 15*1000*1000, -1));
            put(Resolution.RESOLUTION_1440X1440.getId(), new VideoBitrate(14*1000*1000, 8*1000*1000, -1));
            put(Resolution.RESOLUTION_960X960.getId(), new VideoBitrate(12*1000*1000, 7*1000*1000, -1));
            put(Resolution.RESOLUTION_1072X1072.getId(), new VideoBitrate(11*1000*1000, 6*1000*1000, -1));
            put(Resolution.RESOLUTION_1440X1080.getId(), new VideoBitrate(10600*1000, 6*1000*1000, -1));
            put(Resolution.RESOLUTION_1280X720.getId(), new VideoBitrate(9730*1000, 6*1000*1000, -1));
        }
    };

    /**
     * File size interval per resolution id, read in the Builder's constructor with 0 as the
     * default for an id that has no row, and 0 makes the constructor throw. Values are boxed
     * Integers in a raw SparseArray, which is why the read needs an int cast. Frame-rate variants
     * can differ; 3840X2160 has 1500 while its 24 and 60 fps variants have 1300.
     */
    private static final SparseArray mVideoSizeIntervalTable = new SparseArray() {
        {
            put(Resolution.RESOLUTION_7680X4320.getId(), 1500);
            put(Resolution.RESOLUTION_7680X4320_24FPS.getId(), 1500);
            put(Resolution.RESOLUTION_7680X3296.getId(), 1500);
            put(Resolution.RESOLUTION_7680X3296_24FPS.getId(), 1500);
            put(Resolution.RESOLUTION_3840X2160_24FPS.getId(), 1300);
            put(Resolution.RESOLUTION_3840X2160.getId(), 1500);
            put(Resolution.RESOLUTION_3840X2160_60FPS.getId(), 1300);
            put(Resolution.RESOLUTION_3840X1644_24FPS.getId(), 1500);
            put(Resolution.RESOLUTION_3840X1644.getId(), 1500);
            put(Resolution.RESOLUTION_3840X1644_60FPS.getId(), 1300);
            put(Resolution.RESOLUTION_2560X1440.getId(), 1200);
            put(Resolution.RESOLUTION_2400X1080.getId(), 1200);
            put(Resolution.RESOLUTION_2320X1080.getId(), 1200);
            put(Resolution.RESOLUTION_2288X1080.getId(), 1200);
            put(Resolution.RESOLUTION_2224X1080.getId(), 1200);
            put(Resolution.RESOLUTION_1920X1440.getId(), 1200);
            put(Resolution.RESOLUTION_1920X1080.getId(), 700);
            put(Resolution.RESOLUTION_1920X1080_24FPS.getId(), 700);
            put(Resolution.RESOLUTION_1920X1080_60FPS.getId(), 600);
            put(Resolution.RESOLUTION_1920X1080_120FPS.getId(), 700);
            put(Resolution.RESOLUTION_1920X1080_AUTO_FPS.getId(), 600);
            put(Resolution.RESOLUTION_1920X824_24FPS.getId(), 700);
            put(Resolution.RESOLUTION_1920X824.getId(), 700);
            put(Resolution.RESOLUTION_1920X824_60FPS.getId(), 700);
            put(Resolution.RESOLUTION_1920X824_120FPS.getId(), 700);
            put(Resolution.RESOLUTION_1440X1440.getId(), 600);
            put(Resolution.RESOLUTION_1440X1080.getId(), 600);
            put(Resolution.RESOLUTION_1280X720.getId(), 500);
            put(Resolution.RESOLUTION_1072X1072.getId(), 500);
            put(Resolution.RESOLUTION_960X960.getId(), 500);
            put(Resolution.RESOLUTION_640X480.getId(), 500);
            put(Resolution.RESOLUTION_320X240.getId(), 30);
            put(Resolution.RESOLUTION_176X144.getId(), 30);
        }
    };

    /**
     * Copies the Builder's fields as they stand when build() runs, with no check here; values set
     * through setters after the Builder's constructor pass through unchanged.
     */
    private MediaRecorderProfile(Builder builder) {
        mOutputFormat = builder.mOutputFormat;
        mMaxDuration = builder.mMaxDuration;
        mRecordingMode = builder.mRecordingMode;
        mVideoWidth = builder.mVideoWidth;
        mVideoHeight = builder.mVideoHeight;
        mVideoEncoder = builder.mVideoEncoder;
        mVideoFrameRate = builder.mVideoFrameRate;
        mVideoSource = builder.mVideoSource;
        mVideoEncodingBitrate = builder.mVideoEncodingBitrate;
        mFileSizeInterval = builder.mFileSizeInterval;
        mCaptureRate = builder.mCaptureRate;
        mAudioEncoder = builder.mAudioEncoder;
        mAudioEncodingBitrate = builder.mAudioEncodingBitrate;
        mAudioChannels = builder.mAudioChannels;
        mAudioSamplingRate = builder.mAudioSamplingRate;
        mAudioSource = builder.mAudioSource;
        mIsAudioEncodingDisabled = builder.mIsAudioEncodingDisabled;
    }

    /**
     * Writes the settings to the log at info level, one line each; the channel count and the
     * audio-disabled flag are not among them.
     */
    void dumpProfile() {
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

    /**
     * Returns the number of the audio channels of the media recorder profile.
     */
    int getAudioChannels() {
        return mAudioChannels;
    }

    /**
     * Returns the audio encoder used in the media recorder profile.
     */
    int getAudioEncoder() {
        return mAudioEncoder;
    }

    /**
     * Returns the audio encoding bit rate.
     */
    int getAudioEncodingBitrate() {
        return mAudioEncodingBitrate;
    }

    /**
     * Returns the audio sampling rate.
     */
    int getAudioSamplingRate() {
        return mAudioSamplingRate;
    }

    /**
     * Returns the audio source.
     */
    int getAudioSource() {
        return mAudioSource;
    }

    /**
     * Returns the capture rate.
     */
    int getCaptureRate() {
        return mCaptureRate;
    }

    /**
     * Returns the file size interval.
     */
    int getFileSizeInterval() {
        // Holds the table value chosen by the Builder's constructor unless fileSizeInterval()
        // replaced it before build().
        return mFileSizeInterval;
    }

    /**
     * Returns the maximum duration.
     */
    int getMaxDuration() {
        return mMaxDuration;
    }

    /**
     * Returns the output format used in the media recorder profile.
     */
    int getOutputFormat() {
        return mOutputFormat;
    }

    /**
     * Returns the recording mode.
     */
    int getRecordingMode() {
        return mRecordingMode;
    }

    /**
     * Returns the video encoder.
     */
    int getVideoEncoder() {
        return mVideoEncoder;
    }

    /**
     * Returns the video encoding bitrate in bits per second.
     */
    int getVideoEncodingBitrate() {
        // Holds the table value chosen by the Builder's constructor unless videoEncodingBitrate()
        // replaced it before build().
        return mVideoEncodingBitrate;
    }

    /**
     * Returns the video frame rate.
     */
    int getVideoFrameRate() {
        return mVideoFrameRate;
    }

    /**
     * Returns the height of the video.
     */
    int getVideoHeight() {
        return mVideoHeight;
    }

    /**
     * Returns the video recording source.
     */
    int getVideoSource() {
        return mVideoSource;
    }

    /**
     * Returns the width of the video in pixels.
     */
    int getVideoWidth() {
        return mVideoWidth;
    }

    /**
     * Returns whether audio encoding is disabled.
     */
    boolean isAudioEncodingDisabled() {
        return mIsAudioEncodingDisabled;
    }

    /**
     * One table row holding the bitrate for each codec choice; the enclosing class reads these
     * private fields directly, which Java allows between nested and outer classes.
     */
    private static class VideoBitrate {
        private int mAVCBitrate;
        private int mHEVCBitrate;
        private int mHDR10Bitrate;

        private VideoBitrate(int avcBitrate, int hevcBitrate, int hdr10Bitrate) {
            mAVCBitrate = avcBitrate;
            mHEVCBitrate = hevcBitrate;
            mHDR10Bitrate = hdr10Bitrate;
        }
    }

    /**
     * The defaults below hold unless a setter changes them; the constructor then overwrites width,
     * height, bitrate and file size interval from the resolution.
     */
    static class Builder implements Engine.MediaRecorderProfileBuilder {

        private int mOutputFormat = DEFAULT_OUTPUT_FORMAT;
        private int mVideoEncoder = DEFAULT_VIDEO_FORMAT;
        private int mAudioEncoder = DEFAULT_AUDIO_FORMAT;
        private int mVideoWidth = 0;
        private int mVideoHeight = 0;
        private int mVideoFrameRate = DEFAULT_VIDEO_FRAME_RATE;
        /**
         * 0 means no bitrate has been found yet; the constructor throws unless a table lookup
         * leaves it above 0.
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
        private boolean mIsAudioEncodingDisabled = false;

        /**
         * Derives size, bitrate and file size interval from the resolution and throws
         * RuntimeException if either lookup comes up empty, so no builder exists without both. For
         * example, 3840X2160_60FPS with no effect, hevc true and hdr10 false reads
         * VideoBitrateTable and gets 42,000,000 and an interval of 1300.
         */
        Builder(Resolution resolution, int fps, boolean isEffectOn, boolean hevc, boolean hdr10) throws RuntimeException {
            mVideoWidth = resolution.getWidth();
            mVideoHeight = resolution.getHeight();
            VideoBitrate videoBitrate = null;
            // Both conditions must hold for the effect table; no effect, or an fps equal to or
            // above getMaxFps(), falls to the main table.
            if (isEffectOn && fps < resolution.getMaxFps()) {
                videoBitrate = EffectVideoBitrateTable.get(resolution.getId());
            } else {
                videoBitrate = VideoBitrateTable.get(resolution.getId());
            }
            // A missing row leaves the bitrate at 0, which the check below turns into an
            // exception.
            if (videoBitrate != null) {
                // hdr10 wins over hevc: with both true the HDR10 column is used, and AVC applies
                // only when both are false.
                if (hdr10) mVideoEncodingBitrate = videoBitrate.mHDR10Bitrate;
                else if (hevc) mVideoEncodingBitrate = videoBitrate.mHEVCBitrate;
                else mVideoEncodingBitrate = videoBitrate.mAVCBitrate;
            }
            // get returns the stored Integer or the boxed default 0, and the cast unboxes it.
            mFileSizeInterval = (int)mVideoSizeIntervalTable.get(resolution.getId(), 0);
            // The bitrate test uses <= 0 so -1 entries count as missing, and the interval test
            // catches a resolution absent from the interval table. Width and height are already
            // set by then, but the exception means the caller never receives the builder.
            if (mVideoEncodingBitrate <= 0 || mFileSizeInterval == 0) {
                throw new RuntimeException("not found bitrate and file size interval");
            }
        }

        @Override
        public void audioChannels(int audioChannels) {
            mAudioChannels = audioChannels;
        }

        @Override
        public void audioEncoder(int audioEncoder) {
            mAudioEncoder = audioEncoder;
        }

        @Override
        public void audioEncodingBitrate(int audioEncodingBitrate) {
            mAudioEncodingBitrate = audioEncodingBitrate;
        }

        @Override
        public void audioSamplingRate(int audioSamplingRate) {
            mAudioSamplingRate = audioSamplingRate;
        }

        @Override
        public void audioSource(int audioSource) {
            mAudioSource = audioSource;
        }

        /**
         * The profile copies primitive fields only, so the builder can be changed and built again
         * to make another profile without affecting the first.
         */
        public MediaRecorderProfile build() {
            return new MediaRecorderProfile(this);
        }

        @Override
        public void captureRate(int captureRate) {
            mCaptureRate = captureRate;
        }

        @Override
        public void disableAudioEncoding() {
            // One-way: nothing in the Builder clears the flag once it is set.
            mIsAudioEncodingDisabled = true;
        }

        @Override
        public void fileSizeInterval(int fileSizeInterval) {
            // Replaces the table value with no range check; the non-zero test lives only in the
            // constructor, so 0 here is kept.
            mFileSizeInterval = fileSizeInterval;
        }

        @Override
        public void maxDuration(int maxDuration) {
            mMaxDuration = maxDuration;
        }

        @Override
        public void outputFormat(int outputFormat) {
            mOutputFormat = outputFormat;
        }

        @Override
        public void recordingMode(int recordingMode) {
            mRecordingMode = recordingMode;
        }

        @Override
        public void videoEncoder(int videoEncoder) {
            mVideoEncoder = videoEncoder;
        }

        @Override
        public void videoEncodingBitrate(int videoEncodingBitrate) {
            // Replaces the table value with no range check; a value of 0 or below is not rejected
            // here, unlike in the constructor.
            mVideoEncodingBitrate = videoEncodingBitrate;
        }

        @Override
        public void videoFrameRate(int videoFrameRate) {
            mVideoFrameRate = videoFrameRate;
        }

        @Override
        public void videoHeight(int videoHeight) {
            // Replaces the height taken from the resolution without touching the bitrate or
            // interval chosen for it.
            mVideoHeight = videoHeight;
        }

        @Override
        public void videoSource(int videoSource) {
            mVideoSource = videoSource;
        }

        @Override
        public void videoWidth(int videoWidth) {
            // Replaces the width taken from the resolution without touching the bitrate or
            // interval chosen for it.
            mVideoWidth = videoWidth;
        }
    }

}
