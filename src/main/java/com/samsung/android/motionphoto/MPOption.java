/*
 * Defines a set of motion-photo option keys on top of Option and a Builder that gathers their
 * values. Builder setters fill plain fields, and build() passes the Builder to the
 * MPOption(Builder) constructor. That constructor reads each field back through the Builder's
 * static getters and hands it to setIfExists, so only non-null, non-zero and true values end up
 * stored. Typed accessors such as isTrimShutterSound() read those keys back with false as the
 * fallback, and getCaptureMode() maps the stored capture position onto one of two MPCaptureMode
 * values. A varargs constructor builds the same kind of option set from loose key and value pairs.
 */
package com.samsung.android.motionphoto;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.vcore.sum.core.types.OptionBase;
import com.samsung.vcore.sum.solution.Option;

import java.util.Arrays;
import java.util.Iterator;

public class MPOption extends Option {

    private static final String TAG = com.samsung.vcore.sum.core.Def.tagOf(MPOption.class);

    /**
     * Each key comes from Option.makeCustomOption with its own small number, and the trailing
     * comment names the value type expected under that key. Numbers 1 to 7, 10 to 22 and 24 to 26
     * are taken, so a new key should not reuse any of them.
     */
    public static final int SHARABLE_OBJECT = Option.makeCustomOption(1); // String

    public static final int REQUIRED_TO_FLIP_PREVIEW = Option.makeCustomOption(2); // Boolean

    public static final int CAM_ID = Option.makeCustomOption(3); // String

    public static final int CAPTURE_SOUND_DURATION = Option.makeCustomOption(4); // int

    public static final int P3_SUPPORTED = Option.makeCustomOption(5); // boolean

    public static final int MAINTENANCE_USER_MODE = Option.makeCustomOption(6); // boolean

    public static final int EMPTY_SURROGATE = Option.makeCustomOption(7); // boolean

    public static final int FRC_TARGET_FPS = Option.makeCustomOption(10); // int

    public static final int FRC_CONVERT_RATE = Option.makeCustomOption(11); // int

    public static final int CAPTURE_DURATION = Option.makeCustomOption(12); // float

    public static final int CAPTURE_POSITION = Option.makeCustomOption(13); // float

    /**
     * The value is a long count of milliseconds taken from setRequiredMinPoolingDurationMs. Its
     * Builder field starts at 0, so the key is stored only when a non-zero duration is set.
     */
    public static final int REQUIRED_MIN_POOLING_DURATION = Option.makeCustomOption(14); // long - ms
    public static final int INTERPOLATE_PREVIEW_DROP = Option.makeCustomOption(15); // boolean
    public static final int TRIM_SHUTTER_SOUND = Option.makeCustomOption(16); // boolean
    public static final int TRIM_RAPID_CAMERA_MOTION = Option.makeCustomOption(17); // boolean
    public static final int CAPTURE_HEIF = Option.makeCustomOption(18); // boolean
    public static final int MUTE_AUDIO = Option.makeCustomOption(19); // boolean
    public static final int IS_CAMERA_SHUTTER_SOUND = Option.makeCustomOption(20); // boolean
    public static final int SOUND_ON_PICTURE_TAKEN = Option.makeCustomOption(21); // boolean
    public static final int SAVE_AS_FLIPPED = Option.makeCustomOption(22); // boolean
    public static final int IS_SEAMLESS_RATIO = Option.makeCustomOption(24); // boolean
    public static final int WATERMARK_ENABLED = Option.makeCustomOption(25); // boolean
    public static final int WATERMARK_SUPPORTED = Option.makeCustomOption(26); // boolean

    /**
     * Mutable holder for option values. Fields left unset keep Java defaults (null, 0, false),
     * which setIfExists later treats as absent. Leaving a setter uncalled therefore gives the same
     * MPOption as setting that field to zero or false.
     */
    public static final class Builder {

        private String cameraId;
        private float captureDuration = 0f;
        private float capturePosition = 0f;
        private int captureSoundDuration;
        private int frcConvertRate;
        private int frcTargetFPS;
        private boolean isCameraShutterSound = false;
        private boolean isCaptureHeif;
        private boolean isEmptySurrogate;
        private boolean isInterpolatePreviewDrop;
        private boolean isMaintenanceUser;
        private boolean isMuteAudio;
        private boolean isP3Support;
        private boolean isRequiredToFlipPreview;
        private boolean isSaveAsFlipped;
        private boolean isSeamlessRatio = false;
        private boolean isSoundOnPictureTaken = false;
        private boolean isTrimRapidCameraMotion;
        private boolean isTrimShutterSound;
        private long requiredMinPoolingDurationMs;
        private String sharableTag;
        private boolean watermarkEnabled = false;
        private boolean watermarkSupported = false;

        /**
         * The int argument is ignored; this only delegates to the private no-argument constructor,
         * which newBuilder() reaches by passing 0.
         */
        public Builder(int i) {
            this();
        }

        private Builder() {}

        /**
         * These static getters take the Builder as an argument, and the MPOption(Builder)
         * constructor uses them to read each field.
         */
        public static String getCameraId(Builder builder) {
            return builder.cameraId;
        }

        public static float getCaptureDuration(Builder builder) {
            return builder.captureDuration;
        }

        public static float getCapturePosition(Builder builder) {
            return builder.capturePosition;
        }

        public static int getCaptureSoundDuration(Builder builder) {
            return builder.captureSoundDuration;
        }

        public static int getFrcConvertRate(Builder builder) {
            return builder.frcConvertRate;
        }

        public static int getFrcTargetFPS(Builder builder) {
            return builder.frcTargetFPS;
        }

        public static boolean isCameraShutterSound2(Builder builder) {
            return builder.isCameraShutterSound;
        }

        public static boolean isCaptureHeif(Builder builder) {
            return builder.isCaptureHeif;
        }

        public static boolean isEmptySurrogate(Builder builder) {
            return builder.isEmptySurrogate;
        }

        public static boolean isInterpolatePreviewDrop2(Builder builder) {
            return builder.isInterpolatePreviewDrop;
        }

        public static boolean isMaintenanceUser(Builder builder) {
            return builder.isMaintenanceUser;
        }

        public static boolean isMuteAudio(Builder builder) {
            return builder.isMuteAudio;
        }

        public static boolean isP3Support(Builder builder) {
            return builder.isP3Support;
        }

        public static boolean isRequiredToFlipPreview(Builder builder) {
            return builder.isRequiredToFlipPreview;
        }

        public static boolean isSaveAsFlipped(Builder builder) {
            return builder.isSaveAsFlipped;
        }

        public static boolean isSeamlessRatio2(Builder builder) {
            return builder.isSeamlessRatio;
        }

        public static boolean isSoundOnPictureTaken2(Builder builder) {
            return builder.isSoundOnPictureTaken;
        }

        public static boolean isTrimRapidCameraMotion2(Builder builder) {
            return builder.isTrimRapidCameraMotion;
        }

        public static boolean isTrimShutterSound2(Builder builder) {
            return builder.isTrimShutterSound;
        }

        public static long getRequiredMinPoolingDurationMs(Builder builder) {
            return builder.requiredMinPoolingDurationMs;
        }

        public static String getSharableTag(Builder builder) {
            return builder.sharableTag;
        }

        public static boolean isWatermarkEnabled2(Builder builder) {
            return builder.watermarkEnabled;
        }

        public static boolean isWatermarkSupported2(Builder builder) {
            return builder.watermarkSupported;
        }

        /**
         * Each call makes a new MPOption from the current field values, so one Builder can build
         * several options.
         */
        public MPOption build() {
            return new MPOption(this);
        }

        public Builder setCameraId(@NonNull String cameraId) {
            this.cameraId = cameraId;
            return this;
        }

        public Builder setCaptureDuration(float totalDuration){
            this.captureDuration = totalDuration;
            return this;
        }

        /**
         * Only the mode's capture position is kept, and getCaptureMode() later rebuilds a mode
         * from that number. A later setCapturePosition call overwrites it, and so does a later
         * setCaptureMode call.
         */
        public Builder setCaptureMode(@NonNull MPCaptureMode mode) {
            this.capturePosition = mode.getCapturePosition();
            return this;
        }

        public Builder setCapturePosition(float position) {
            this.capturePosition = position;
            return this;
        }

        public Builder setCaptureSoundDuration(int duration) {
            this.captureSoundDuration = duration;
            return this;
        }

        public Builder setIsCaptureHeif(boolean enabled) {
            this.isCaptureHeif = enabled;
            return this;
        }

        public Builder setIsEmptySurrogate(boolean enabled) {
            this.isEmptySurrogate = enabled;
            return this;
        }

        public Builder setIsInterpolatePreviewDrop(boolean enabled) {
            this.isInterpolatePreviewDrop = enabled;
            return this;
        }

        public Builder setIsMaintenanceUser(boolean enabled) {
            this.isMaintenanceUser = enabled;
            return this;
        }

        public Builder setIsMuteAudio(boolean enabled) {
            this.isMuteAudio = enabled;
            return this;
        }

        public Builder setIsP3Support(boolean enabled) {
            this.isP3Support = enabled;
            return this;
        }

        public Builder setIsRequiredToFlipPreview(boolean enabled) {
            this.isRequiredToFlipPreview = enabled;
            return this;
        }

        public Builder setIsSaveAsFlipped(boolean enabled){
            this.isSaveAsFlipped = enabled;
            return this;
        }

        public Builder setIsSeamlessRatio(boolean enabled) {
            this.isSeamlessRatio = enabled;
            return this;
        }

        public Builder setIsTrimRapidCameraMotion(boolean enabled) {
            this.isTrimRapidCameraMotion = enabled;
            return this;
        }

        public Builder setIsTrimShutterSound(boolean enabled) {
            this.isTrimShutterSound = enabled;
            return this;
        }

        public Builder setRequiredMinPoolingDurationMs(long durationMs) {
            this.requiredMinPoolingDurationMs = durationMs;
            return this;
        }

        public Builder setSharableTag(@NonNull String tagId) {
            this.sharableTag = tagId;
            return this;
        }

        /**
         * Only the boolean from MPShutterSoundTiming is kept; it is written under
         * SOUND_ON_PICTURE_TAKEN and read back by isSoundOnPictureTaken().
         */
        public Builder setShutterSoundTiming(@NonNull MPShutterSoundTiming shutterSoundTiming) {
            this.isSoundOnPictureTaken = shutterSoundTiming.isShutterSoundOnPictureTaken();
            return this;
        }

        /**
         * Only the boolean from MPShutterSoundType is kept; it is written under
         * IS_CAMERA_SHUTTER_SOUND and read back by isCameraShutterSound().
         */
        public Builder setShutterSoundType(@NonNull MPShutterSoundType shutterSoundType) {
            this.isCameraShutterSound = shutterSoundType.isCameraShutterSound();
            return this;
        }

        public Builder setWatermarkEnabled(boolean enabled) {
            this.watermarkEnabled = enabled;
            return this;
        }

        public Builder setWatermarkSupported(boolean supported) {
            this.watermarkSupported = supported;
            return this;
        }
    }

    /**
     * Returns a Builder with every field at its default; the 0 passed in is ignored by the
     * constructor.
     */
    public static Builder newBuilder() {
        return new Builder(0);
    }

    public MPCaptureMode getCaptureMode() {
        // The second argument is the value used when CAPTURE_POSITION is absent. Because
        // setIfExists never stores 0f, a Builder position of 0 also ends up with this value.
        float position = get(CAPTURE_POSITION, MPCaptureMode.BEFORE_1_5_AFTER_1_5.getCapturePosition());
        // The comparison is an exact float match. Only a position equal to BEFORE_1_5_AFTER_1_5's
        // yields that mode, and any other stored value yields BEFORE_3_ONLY, such as one set
        // directly with setCapturePosition.
        return (position == MPCaptureMode.BEFORE_1_5_AFTER_1_5.getCapturePosition()) ? MPCaptureMode.BEFORE_1_5_AFTER_1_5 : MPCaptureMode.BEFORE_3_ONLY;
    }

    public boolean isCameraShutterSound() {
        return get(IS_CAMERA_SHUTTER_SOUND, false);
    }

    public boolean isInterpolatePreviewDrop() {
        return get(INTERPOLATE_PREVIEW_DROP, false);
    }

    /**
     * Reads the same SOUND_ON_PICTURE_TAKEN flag as isSoundOnPictureTaken(), so the two always
     * return the same value.
     */
    public boolean isRemoveShutterSound() {
        return isSoundOnPictureTaken();
    }

    public boolean isSeamlessRatio() { return get(IS_SEAMLESS_RATIO, false); }

    public boolean isSoundOnPictureTaken() {
        return get(SOUND_ON_PICTURE_TAKEN, false);
    }

    public boolean isTrimRapidCameraMotion() {
        return get(TRIM_RAPID_CAMERA_MOTION, false);
    }

    public boolean isTrimShutterSound() {
        return get(TRIM_SHUTTER_SOUND, false);
    }

    public boolean isWatermarkEnabled() {
        return get(WATERMARK_ENABLED, false);
    }

    public boolean isWatermarkSupported() {
        return get(WATERMARK_SUPPORTED, false);
    }

    @Override
    public OptionBase setIfExists(int key, @Nullable Object value) {
        // Skips null, a numeric zero held in an Integer, Long, Float or Double, and Boolean false,
        // leaving the key unset. For example, a captureDuration of 0f is dropped while 1.5f is
        // stored. Other types, such as String, are stored whenever they are non-null. Returning
        // this without writing means readers get their own fallback for that key.
        if ((value == null)
                || (value instanceof Integer    && ((Integer)value      == 0))
                || (value instanceof Long       && ((Long)value         == 0))
                || (value instanceof Float      && ((Float)value        == 0))
                || (value instanceof Double     && ((Double)value       == 0))
                || (value instanceof Boolean    && (false == (Boolean)value)))
        {
            return this;
        }
        // A non-default value is passed to set, and set's result is returned.
        return set(key, value);
    }

    /**
     * Reads the array as alternating keys and values. A key with no following element, as at the
     * end of an odd-length array, is set on its own with the one-argument set.
     */
    public MPOption(@Nullable Object... objects) {
        // A null array adds no keys.
        if (objects != null) {
            Iterator it = Arrays.asList(objects).iterator();
            while (it.hasNext()) {
                Object key = it.next();
                if (it.hasNext()) {
                    Object val = it.next();
                    // An Integer in the value slot is treated as another bare key, not as a value.
                    // For int keys A, B and C, the array (A, B, C, "x") sets A and B each on its
                    // own and sets C to "x". Each key must be an Integer: (int) on any other
                    // object throws ClassCastException, and on null it throws
                    // NullPointerException.
                    if (val instanceof Integer) {
                        set((int) key);
                        set((int) val);
                    } else {
                        set((int) key, val);
                    }
                } else { // val is not exists
                    set((int) key);
                }
            }
        }
    }

    /**
     * Copies every Builder field through setIfExists, so a field becomes a key only when it holds
     * a non-null, non-zero or true value. Each call targets a different key.
     */
    public MPOption(@NonNull Builder builder) {
        setIfExists(CAM_ID, Builder.getCameraId(builder));
        setIfExists(SAVE_AS_FLIPPED, Builder.isSaveAsFlipped(builder));

        setIfExists(CAPTURE_SOUND_DURATION, Builder.getCaptureSoundDuration(builder));
        setIfExists(P3_SUPPORTED, Builder.isP3Support(builder));
        setIfExists(MAINTENANCE_USER_MODE, Builder.isMaintenanceUser(builder));
        setIfExists(FRC_TARGET_FPS, Builder.getFrcTargetFPS(builder));
        setIfExists(FRC_CONVERT_RATE, Builder.getFrcConvertRate(builder));
        setIfExists(REQUIRED_MIN_POOLING_DURATION, Builder.getRequiredMinPoolingDurationMs(builder));
        setIfExists(CAPTURE_DURATION, Builder.getCaptureDuration(builder));
        setIfExists(CAPTURE_POSITION, Builder.getCapturePosition(builder));
        setIfExists(SHARABLE_OBJECT, Builder.getSharableTag(builder));
        setIfExists(INTERPOLATE_PREVIEW_DROP, Builder.isInterpolatePreviewDrop2(builder));
        setIfExists(TRIM_SHUTTER_SOUND, Builder.isTrimShutterSound2(builder));
        setIfExists(TRIM_RAPID_CAMERA_MOTION, Builder.isTrimRapidCameraMotion2(builder));
        setIfExists(CAPTURE_HEIF, Builder.isCaptureHeif(builder));
        setIfExists(MUTE_AUDIO, Builder.isMuteAudio(builder));
        setIfExists(EMPTY_SURROGATE, Builder.isEmptySurrogate(builder));
        setIfExists(IS_CAMERA_SHUTTER_SOUND, Builder.isCameraShutterSound2(builder));
        setIfExists(SOUND_ON_PICTURE_TAKEN, Builder.isSoundOnPictureTaken2(builder));
        setIfExists(REQUIRED_TO_FLIP_PREVIEW, Builder.isRequiredToFlipPreview(builder));
        setIfExists(IS_SEAMLESS_RATIO, Builder.isSeamlessRatio2(builder));
        setIfExists(WATERMARK_ENABLED, Builder.isWatermarkEnabled2(builder));
        setIfExists(WATERMARK_SUPPORTED, Builder.isWatermarkSupported2(builder));
    }
}
