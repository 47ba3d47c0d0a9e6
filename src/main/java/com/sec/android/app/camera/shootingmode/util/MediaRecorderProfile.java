/*
 * Describes one video recording setup as an immutable set of ints, built in two steps. Builder's
 * constructor takes a resolution id, fills width and height from CameraResolution, and looks up a
 * video bitrate and a file size interval in id-keyed tables, throwing if either is missing.
 * Optional setters then override defaults, and build copies everything into the final fields of a
 * new profile. Static tables give alternative per-id bitrates, and
 * videoEncodingBitrate(SparseArray) swaps one in.
 */
package com.sec.android.app.camera.shootingmode.util;

import android.util.SparseArray;

import com.samsung.android.util.SemLog;
import com.sec.android.app.camera.util.CameraResolution;

public class MediaRecorderProfile {
    private static final String TAG = "MediaRecorderProfile";

    public static final int RECORD_AUTHOR_PARAM = 0;

    /* audio encoding bitrate */
    public static final int AUDIO_BITRATE_256000 = 256000;
    public static final int AUDIO_BITRATE_12200 = 12200;

    /* I Frame interval */
    public static final int I_FRAME_INTERVAL_FOR_30 = 1;

    /* video frame rate by MMS mode */
    public static final int VIDEO_FRAME_RATE_MMS = 15;

    /* audio sampling rate */
    public static final int AUDIO_SAMPLING_48000 = 48000;
    public static final int AUDIO_SAMPLING_8000 = 8000;

    /* audio channel */
    public static final int AUDIO_CHANNEL_2 = 2;
    public static final int AUDIO_CHANNEL_1 = 1;

    public static final int DEFAULT_DURATION_INTERVAL = 500;

    /* mapping video bit rate */
    public static final SparseArray VideoBitrateTable = new SparseArray() {
        {
            // Keys are resolution ids, the same ids passed to Builder; values use Kb = 1000, so 48
            // * Kb * Kb is 48,000,000. Kb is a compile-time constant, so using it here, ahead of
            // its declaration at the end of the class, still gives 1000. The array is raw, so get
            // returns Object and readers cast to Integer.
            put(40, 48 * Kb * Kb);
            put(21, 25 * Kb * Kb);
            put(82, 19 * Kb * Kb);
            put(13, 17 * Kb * Kb);
            put(52, 17 * Kb * Kb);
            put(42, 14 * Kb * Kb);
            put(31, 13 * Kb * Kb);
            put(47, 13 * Kb * Kb);
            put(14, 12 * Kb * Kb);
            put(62, 12 * Kb * Kb);
            put(34, 9 * Kb * Kb);
            // Single-Kb entries give smaller values, for example 3449 * Kb is 3,449,000, and id
            // 100 below is a plain 96,100.
            put(15, 3449 * Kb);
            put(11, 3078 * Kb);
            put(41, 3078 * Kb);
            put(18, 767 * Kb);
            put(19, 384 * Kb);
            put(100, 96100);
        }
    };

    /**
     * Holds the same 17 ids as VideoBitrateTable, each mapped to an equal or lower bitrate; for
     * example id 31 drops from 13,000,000 to 10,600,000.
     */
    public static final SparseArray EffectVideoBitrateTable = new SparseArray() {
        {
            put(40, 48 * Kb * Kb);
            put(21, 25 * Kb * Kb);
            put(82, 16 * Kb * Kb);
            put(13, 14 * Kb * Kb);
            put(52, 14 * Kb * Kb);
            put(42, 14 * Kb * Kb);
            put(62, 12 * Kb * Kb);
            put(47, 11 * Kb * Kb);
            put(31, 10600 * Kb);
            put(14, 9730 * Kb);
            put(34, 9000 * Kb);
            put(15, 2759 * Kb);
            put(11, 2500 * Kb);
            put(41, 2500 * Kb);
            put(18, 622 * Kb);
            put(19, 384 * Kb);
            put(100, 96100);
        }
    };

    /**
     * Holds only ids 62, 34 and 11; passing it to Builder.videoEncodingBitrate(SparseArray) with
     * any other id makes that call throw.
     */
    public static final SparseArray CollageVideoBitrateTable = new SparseArray() {
        {
            put(62, 12 * Kb * Kb);
            put(34, 9 * Kb * Kb);
            put(11, 3 * Kb * Kb);
        }
    };

    /**
     * Every setting is final and set once by the constructor from a Builder, so a profile cannot
     * change after it is built.
     */
    private final int mOutputFormat;
    private final int mVideoEncoder;
    private final int mAudioEncoder;
    private final int mVideoWidth;
    private final int mVideoHeight;
    private final int mVideoFrameRate;
    private final int mVideoEncodingBitrate;
    private final int mAudioEncodingBitrate;
    private final int mAudioChannels;
    private final int mAudioSamplingRate;
    private final int mFileSizeInterval;
    private final int mVideoSource;
    private final int mMaxDuration;
    private final int mRecordingMode;
    private final int mAudioSource;

    /* Recording Mode */
    public static final int RECORDING_MODE_NORMAL = 0;
    /**
     * Builder.recordingMode accepts any int, so these values are not enforced; the builder default
     * is 0.
     */
    public static final int RECORDING_MODE_SLOW_MOTION = 1;
    public static final int RECORDING_MODE_FAST_MOTION = 2;
    public static final int RECORDING_MODE_HYPER_MOTION = 5;

    /**
     * Copies the builder's current values without further checks; validation happens only in
     * Builder's constructor and its two videoEncodingBitrate methods.
     */
    public MediaRecorderProfile(Builder builder) {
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

        mAudioEncoder = builder.mAudioEncoder;
        mAudioEncodingBitrate = builder.mAudioEncodingBitrate;
        mAudioChannels = builder.mAudioChannels;
        mAudioSamplingRate = builder.mAudioSamplingRate;
        mAudioSource = builder.mAudioSource;
    }

    public void dumpProfile() {
        SemLog.secI(TAG, "[Dump] camcorder inner profile");

        SemLog.secI(TAG, "fileFormat = " + mOutputFormat);
        SemLog.secI(TAG, "VideoSource = " + mVideoSource);
        SemLog.secI(TAG, "videoCodec = " + mVideoEncoder);
        SemLog.secI(TAG, "videoBitRate = " + mVideoEncodingBitrate);
        SemLog.secI(TAG, "videoFrameWidth = " + mVideoWidth);
        SemLog.secI(TAG, "videoFrameHeight = " + mVideoHeight);
        SemLog.secI(TAG, "videoFrameRate = " + mVideoFrameRate);
        SemLog.secI(TAG, "FileSizeInterval = " + mFileSizeInterval);
        SemLog.secI(TAG, "AudioSource = " + mAudioSource);
        SemLog.secI(TAG, "audioCodec = " + mAudioEncoder);
        SemLog.secI(TAG, "audioBitRate = " + mAudioEncodingBitrate);
        SemLog.secI(TAG, "audioSampleRate = " + mAudioSamplingRate);
        SemLog.secI(TAG, "MaxDuration = " + mMaxDuration);
        SemLog.secI(TAG, "RecordingMode = " + mRecordingMode);
    }

    public int getAudioChannels() {
        return mAudioChannels;
    }

    public int getAudioEncoder() {
        return mAudioEncoder;
    }

    public int getAudioEncodingBitrate() {
        return mAudioEncodingBitrate;
    }

    public int getAudioSamplingRate() {
        return mAudioSamplingRate;
    }

    public int getAudioSource() {
        return mAudioSource;
    }

    public int getFileSizeInterval() {
        return mFileSizeInterval;
    }

    public int getMaxDuration() {
        return mMaxDuration;
    }

    public int getOutputFormat() {
        return mOutputFormat;
    }

    public int getRecordingMode() {
        return mRecordingMode;
    }

    public int getVideoEncoder() {
        return mVideoEncoder;
    }

    public int getVideoEncodingBitrate() {
        return mVideoEncodingBitrate;
    }

    public int getVideoFrameRate() {
        return mVideoFrameRate;
    }

    public int getVideoHeight() {
        return mVideoHeight;
    }

    public int getVideoSource() {
        return mVideoSource;
    }

    public int getVideoWidth() {
        return mVideoWidth;
    }

    /**
     * Starts from the defaults below and gets resolution-dependent values in its constructor;
     * setters return this so calls chain. build can be called more than once, each call giving a
     * separate profile of the values at that moment.
     */
    public static class Builder {
        /**
         * Kept so that videoEncodingBitrate(SparseArray) can look the same id up in another table
         * after construction.
         */
        private final int mResolutionId;

        private int mOutputFormat = DEFAULT_OUTPUT_FORMAT;
        private int mVideoEncoder = DEFAULT_VIDEO_FORMAT;
        private int mAudioEncoder = DEFAULT_AUDIO_FORMAT;
        private int mVideoWidth = 0;
        private int mVideoHeight = 0;
        private int mVideoFrameRate = DEFAULT_VIDEO_FRAME_RATE;
        private int mVideoEncodingBitrate = 0;
        private int mAudioEncodingBitrate = DEFAULT_AUDIO_BITRATE;
        private int mAudioChannels = DEFAULT_AUDIO_CHANNEL;
        private int mAudioSamplingRate = DEFAULT_AUDIO_SAMPLING;
        private int mFileSizeInterval = 0;
        private int mVideoSource = DEFAULT_VIDEO_SOURCE;
        private int mMaxDuration = DEFAULT_MAX_DURATION;
        private int mRecordingMode = DEFAULT_RECORDING_MODE;
        private int mAudioSource = DEFAULT_AUDIO_SOURCE;

        private static final int DEFAULT_OUTPUT_FORMAT = 2 /* MP4 */;
        private static final int DEFAULT_VIDEO_FORMAT = 2 /* H264 */;
        private static final int DEFAULT_AUDIO_FORMAT = 3 /* AAC */;
        private static final int DEFAULT_VIDEO_FRAME_RATE = 30;
        private static final int DEFAULT_AUDIO_BITRATE = 256000;
        private static final int DEFAULT_AUDIO_CHANNEL = 2;
        private static final int DEFAULT_AUDIO_SAMPLING = 48000;
        private static final int DEFAULT_VIDEO_SOURCE = 1 /* CAMERA */;
        private static final int DEFAULT_AUDIO_SOURCE = 5 /* CAMCORDER */;
        private static final int DEFAULT_MAX_DURATION = -1 /* 0xffffffff */;
        private static final int DEFAULT_RECORDING_MODE = 0;

        /**
         * Example: id 15 gives bitrate 3449 * 1000 = 3,449,000 and interval 120 * 1024 = 122,880.
         * An id absent from a table makes get return its default 0, and either zero throws. Both
         * tables hold the same 17 ids, so an id is found in both or in neither.
         */
        public Builder(int resolutionId) throws RuntimeException {
            mResolutionId = resolutionId;
            mVideoWidth = CameraResolution.getIntWidth(resolutionId);
            mVideoHeight = CameraResolution.getIntHeight(resolutionId);
            mVideoEncodingBitrate = (Integer) VideoBitrateTable.get(resolutionId, 0);
            mFileSizeInterval = (Integer) mVideoSizeIntervalTable.get(resolutionId, 0);

            if (mVideoEncodingBitrate == 0 || mFileSizeInterval == 0) {
                throw new RuntimeException("not found bitrate and file size interval");
            }
        }

        public Builder audioChannels(int val) {
            mAudioChannels = val;
            return this;
        }

        public Builder audioEncoder(int val) {
            mAudioEncoder = val;
            return this;
        }

        public Builder audioEncodingBitrate(int val) {
            mAudioEncodingBitrate = val;
            return this;
        }

        public Builder audioSamplingRate(int val) {
            mAudioSamplingRate = val;
            return this;
        }

        public Builder audioSource(int val) {
            mAudioSource = val;
            return this;
        }

        public MediaRecorderProfile build() {
            return new MediaRecorderProfile(this);
        }

        /**
         * Unlike the constructor, accepts any value, including 0 or a negative number.
         */
        public Builder fileSizeInterval(int val) {
            mFileSizeInterval = val;
            return this;
        }

        public Builder maxDuration(int val) {
            mMaxDuration = val;
            return this;
        }

        public Builder outputFormat(int val) {
            mOutputFormat = val;
            return this;
        }

        public Builder recordingMode(int val) {
            mRecordingMode = val;
            return this;
        }

        public Builder videoEncoder(int val) {
            mVideoEncoder = val;
            return this;
        }

        /**
         * The floor is a quarter of the current bitrate, using integer division. For id 11 the
         * start is 3,078,000, so 769,499 throws and 769,500 is kept. Because the floor follows the
         * current value, a second call is measured against the first call's result, not against
         * the table.
         */
        public Builder videoEncodingBitrate(int val) throws RuntimeException {
            if (val < mVideoEncodingBitrate / 4) {
                throw new RuntimeException("too little encoding bitrate");
            }
            mVideoEncodingBitrate = val;
            return this;
        }

        /**
         * Replaces the bitrate with this table's entry for the builder's id, with no quarter
         * floor. For id 62 the collage table gives 12,000,000; id 15 has no entry there. The field
         * is already 0 when the exception is thrown, so a caught failure leaves this builder at
         * bitrate 0.
         */
        public Builder videoEncodingBitrate(SparseArray videoValueTable) throws RuntimeException {
            mVideoEncodingBitrate = (Integer) videoValueTable.get(mResolutionId, 0);
            if (mVideoEncodingBitrate == 0) {
                throw new RuntimeException("not found bitrate");
            }
            return this;
        }

        public Builder videoFrameRate(int val) {
            mVideoFrameRate = val;
            return this;
        }

        /**
         * The width and height setters only overwrite the CameraResolution values; bitrate and
         * file size interval stay those of the original id.
         */
        public Builder videoHeight(int val) {
            mVideoHeight = val;
            return this;
        }

        public Builder videoSource(int val) {
            mVideoSource = val;
            return this;
        }

        public Builder videoWidth(int val) {
            mVideoWidth = val;
            return this;
        }
    }

    /**
     * Kb (1000) scales the bitrate tables, while KB (1024) scales the file size interval table
     * below.
     */
    private static final int Kb = 1000;
    private static final int KB = 1024;
    /**
     * Uses the same ids as VideoBitrateTable, with values in KB multiples: id 40 gives 1500 * 1024
     * = 1,536,000 and id 19 gives 12,288. Only the Builder constructor reads it.
     */
    private static final SparseArray mVideoSizeIntervalTable = new SparseArray() {
        {
            put(40, 1500 * KB);
            put(21, 1200 * KB);
            put(82, 900 * KB);
            put(13, 700 * KB);
            put(52, 600 * KB);
            put(42, 600 * KB);
            put(31, 600 * KB);
            put(14, 500 * KB);
            put(47, 500 * KB);
            put(62, 500 * KB);
            put(34, 500 * KB);
            put(15, 120 * KB);
            put(11, 100 * KB);
            put(41, 100 * KB);
            put(18, 30 * KB);
            put(19, 12 * KB);
            // Id 100 gets the same 12 * KB as id 19, although its bitrate of 96,100 is far below
            // id 19's 384,000.
            put(100, 12 * KB);
        }
    };
}
