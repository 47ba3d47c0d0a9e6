/*
 * Holds a fixed record of the settings and conditions that go with one picture request, handed out
 * through the CaptureInfo interface. Callers fill a CaptureInfoData.Builder with chained setters
 * and call build(), whose private constructor copies every builder field into a final field
 * through the builder's static getters. After construction the record is read-only except for one
 * pre-capture flag, which updatePreCaptureCondition can change later and getPreCaptureCondition
 * reads back. Any setter left uncalled leaves the Java default in the record: 0, 0L, false or
 * null.
 */
package com.sec.android.app.camera.engine.capture;

import android.location.Location;

import com.samsung.android.camera.core2.container.DynamicShotInfo;
import com.sec.android.app.camera.engine.interfaces.CaptureInfo;
import com.sec.android.app.camera.engine.interfaces.CaptureManager;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.interfaces.CameraContext;

/**
 * Only Builder.build() can create an instance, since the constructor is private. The class itself
 * has no access modifier, so code outside this package only sees the result as a CaptureInfo.
 */
class CaptureInfoData implements CaptureInfo {
    private static final String TAG = "CaptureInfoData";
    /**
     * The final fields mirror the builder one for one. None is checked, so an int may hold any
     * value, including 0 when its setter was never called.
     */
    private final int mBrightnessValue;
    private final CaptureManager.CaptureType mCaptureType;
    /**
     * Holds the same DynamicShotInfo object the builder was given, not a copy. Changes made to
     * that object after build() therefore show through getDynamicShotInfo().
     */
    private final DynamicShotInfo mDynamicShotInfo;
    private final int mEstimatedCaptureDuration;
    private final CameraContext.InputType mInputType;
    private final boolean mIsAdvancedZeroShutterLagEnabled;
    private final boolean mIsBriteLioEnabled;
    private final boolean mIsHighMagnificationZoom;
    private final boolean mIsHighResolution;
    private final boolean mIsMotionPhotoEnabled;
    private final int mLightCondition;
    /**
     * Also shared by reference with the caller. It is null when setLocation was never called or
     * was called with null.
     */
    private final Location mLocation;
    private final int mOrientation;
    private final int mPendingPictureSequenceCount;
    private final int mPictureFormat;
    private final InternalEngine.ScreenFlashType mScreenFlashType;
    /**
     * Kept as a long, unlike the other numeric fields, and passed through unchanged from
     * setTakePictureTime.
     */
    private final long mTakePictureTime;
    private final TakePictureType mTakePictureType;
    /**
     * The one field that is neither final nor taken from the builder. It starts false for every
     * new record and only updatePreCaptureCondition changes it, so what a read sees depends on
     * whether that call has already happened.
     */
    private boolean mPreCaptureCondition = false;

    /**
     * Copies the builder's state field by field at this moment. Later setter calls on the same
     * builder do not alter a record already built, though the Location and DynamicShotInfo objects
     * stay shared.
     */
    private CaptureInfoData(Builder builder) {
        this.mInputType = Builder.getInputType(builder);
        this.mCaptureType = Builder.getCaptureType(builder);
        this.mTakePictureType = Builder.getTakePictureType(builder);
        this.mBrightnessValue = Builder.getBrightnessValue(builder);
        this.mPendingPictureSequenceCount = Builder.getPendingPictureSequenceCount(builder);
        this.mDynamicShotInfo = Builder.getDynamicShotInfo(builder);
        this.mEstimatedCaptureDuration = Builder.getEstimatedCaptureDuration(builder);
        this.mIsAdvancedZeroShutterLagEnabled = Builder.isAdvancedZeroShutterLagEnabled(builder);
        this.mIsMotionPhotoEnabled = Builder.isMotionPhotoEnabled(builder);
        this.mIsBriteLioEnabled = Builder.isBriteLioEnabled(builder);
        this.mIsHighMagnificationZoom = Builder.isHighMagnificationZoom(builder);
        this.mIsHighResolution = Builder.isHighResolution(builder);
        this.mLightCondition = Builder.getLightCondition(builder);
        this.mLocation = Builder.getLocation(builder);
        this.mOrientation = Builder.getOrientation(builder);
        this.mPictureFormat = Builder.getPictureFormat(builder);
        this.mScreenFlashType = Builder.getScreenFlashType(builder);
        this.mTakePictureTime = Builder.getTakePictureTime(builder);
    }

    @Override // com.sec.android.app.camera.engine.interfaces.CaptureInfo
    public void dump() {
    }

    /**
     * Each getter below returns the value fixed at build time without any conversion; only
     * getPreCaptureCondition can change between calls.
     */
    @Override // com.sec.android.app.camera.engine.interfaces.CaptureInfo
    public int getBrightnessValue() {
        return this.mBrightnessValue;
    }

    @Override // com.sec.android.app.camera.engine.interfaces.CaptureInfo
    public CaptureManager.CaptureType getCaptureType() {
        return this.mCaptureType;
    }

    @Override // com.sec.android.app.camera.engine.interfaces.CaptureInfo
    public DynamicShotInfo getDynamicShotInfo() {
        return this.mDynamicShotInfo;
    }

    @Override // com.sec.android.app.camera.engine.interfaces.CaptureInfo
    public int getEstimatedCaptureDuration() {
        return this.mEstimatedCaptureDuration;
    }

    @Override // com.sec.android.app.camera.engine.interfaces.CaptureInfo
    public CameraContext.InputType getInputType() {
        return this.mInputType;
    }

    @Override // com.sec.android.app.camera.engine.interfaces.CaptureInfo
    public int getLightCondition() {
        return this.mLightCondition;
    }

    @Override // com.sec.android.app.camera.engine.interfaces.CaptureInfo
    public Location getLocation() {
        return this.mLocation;
    }

    @Override // com.sec.android.app.camera.engine.interfaces.CaptureInfo
    public int getOrientation() {
        return this.mOrientation;
    }

    @Override // com.sec.android.app.camera.engine.interfaces.CaptureInfo
    public int getPendingPictureSequenceCount() {
        return this.mPendingPictureSequenceCount;
    }

    @Override // com.sec.android.app.camera.engine.interfaces.CaptureInfo
    public int getPictureFormat() {
        return this.mPictureFormat;
    }

    /**
     * Returns false until updatePreCaptureCondition(true) has been called on this record.
     */
    @Override // com.sec.android.app.camera.engine.interfaces.CaptureInfo
    public boolean getPreCaptureCondition() {
        return this.mPreCaptureCondition;
    }

    @Override // com.sec.android.app.camera.engine.interfaces.CaptureInfo
    public InternalEngine.ScreenFlashType getScreenFlashType() {
        return this.mScreenFlashType;
    }

    @Override // com.sec.android.app.camera.engine.interfaces.CaptureInfo
    public long getTakePictureTime() {
        return this.mTakePictureTime;
    }

    @Override // com.sec.android.app.camera.engine.interfaces.CaptureInfo
    public TakePictureType getTakePictureType() {
        return this.mTakePictureType;
    }

    @Override // com.sec.android.app.camera.engine.interfaces.CaptureInfo
    public boolean isAdvancedZeroShutterLagEnabled() {
        return this.mIsAdvancedZeroShutterLagEnabled;
    }

    @Override // com.sec.android.app.camera.engine.interfaces.CaptureInfo
    public boolean isBriteLioEnabled() {
        return this.mIsBriteLioEnabled;
    }

    @Override // com.sec.android.app.camera.engine.interfaces.CaptureInfo
    public boolean isHighMagnificationZoom() {
        return this.mIsHighMagnificationZoom;
    }

    @Override // com.sec.android.app.camera.engine.interfaces.CaptureInfo
    public boolean isHighResolution() {
        return this.mIsHighResolution;
    }

    @Override // com.sec.android.app.camera.engine.interfaces.CaptureInfo
    public boolean isMotionPhotoEnabled() {
        return this.mIsMotionPhotoEnabled;
    }

    /**
     * Overwrites the flag in place and the last call wins. Each record holds its own flag, so
     * updating one record does not affect another built from the same builder.
     */
    @Override // com.sec.android.app.camera.engine.interfaces.CaptureInfo
    public void updatePreCaptureCondition(boolean enable) {
        this.mPreCaptureCondition = enable;
    }

    /**
     * Mutable, unsynchronized collector for one record. Setters return this so calls can be
     * chained, and nothing has to be set before build().
     */
    public static class Builder {
        /**
         * Starts at 0, false or null like the other fields until a setter runs; a setter may be
         * called again and the last value wins.
         */
        private int mBrightnessValue;
        private CaptureManager.CaptureType mCaptureType;
        private DynamicShotInfo mDynamicShotInfo;
        private int mEstimatedCaptureDuration;
        private CameraContext.InputType mInputType;
        private boolean mIsAdvancedZeroShutterLagEnabled;
        private boolean mIsBriteLioEnabled;
        private boolean mIsHighMagnificationZoom;
        private boolean mIsHighResolution;
        private boolean mIsMotionPhotoEnabled;
        private int mLightCondition;
        private Location mLocation;
        private int mOrientation;
        private int mPendingPictureSequenceCount;
        private int mPictureFormat;
        private InternalEngine.ScreenFlashType mScreenFlashType;
        private long mTakePictureTime;
        private TakePictureType mTakePictureType;

        /**
         * The static getters take the builder as an argument rather than reading this, so the
         * outer class's constructor can read each field. They return the current value with no
         * defaults or checks.
         */
        public static int getBrightnessValue(Builder builder) {
            return builder.mBrightnessValue;
        }

        public static CaptureManager.CaptureType getCaptureType(Builder builder) {
            return builder.mCaptureType;
        }

        public static DynamicShotInfo getDynamicShotInfo(Builder builder) {
            return builder.mDynamicShotInfo;
        }

        public static int getEstimatedCaptureDuration(Builder builder) {
            return builder.mEstimatedCaptureDuration;
        }

        public static CameraContext.InputType getInputType(Builder builder) {
            return builder.mInputType;
        }

        public static boolean isAdvancedZeroShutterLagEnabled(Builder builder) {
            return builder.mIsAdvancedZeroShutterLagEnabled;
        }

        public static boolean isBriteLioEnabled(Builder builder) {
            return builder.mIsBriteLioEnabled;
        }

        public static boolean isHighMagnificationZoom(Builder builder) {
            return builder.mIsHighMagnificationZoom;
        }

        public static boolean isHighResolution(Builder builder) {
            return builder.mIsHighResolution;
        }

        public static boolean isMotionPhotoEnabled(Builder builder) {
            return builder.mIsMotionPhotoEnabled;
        }

        public static int getLightCondition(Builder builder) {
            return builder.mLightCondition;
        }

        public static Location getLocation(Builder builder) {
            return builder.mLocation;
        }

        public static int getOrientation(Builder builder) {
            return builder.mOrientation;
        }

        public static int getPendingPictureSequenceCount(Builder builder) {
            return builder.mPendingPictureSequenceCount;
        }

        public static int getPictureFormat(Builder builder) {
            return builder.mPictureFormat;
        }

        public static InternalEngine.ScreenFlashType getScreenFlashType(Builder builder) {
            return builder.mScreenFlashType;
        }

        public static long getTakePictureTime(Builder builder) {
            return builder.mTakePictureTime;
        }

        public static TakePictureType getTakePictureType(Builder builder) {
            return builder.mTakePictureType;
        }

        /**
         * Each setter stores its argument unchanged, null included for object types, and returns
         * the same builder.
         */
        public Builder setAdvancedZeroShutterLagEnabled(boolean enabled) {
            this.mIsAdvancedZeroShutterLagEnabled = enabled;
            return this;
        }

        public Builder setBrightnessValue(int brightnessValue) {
            this.mBrightnessValue = brightnessValue;
            return this;
        }

        public Builder setCaptureType(CaptureManager.CaptureType value) {
            this.mCaptureType = value;
            return this;
        }

        public Builder setDynamicShotInfo(DynamicShotInfo dynamicShotInfo) {
            this.mDynamicShotInfo = dynamicShotInfo;
            return this;
        }

        public Builder setEstimatedCaptureDuration(int estimatedCaptureDuration) {
            this.mEstimatedCaptureDuration = estimatedCaptureDuration;
            return this;
        }

        public Builder setBriteLioEnabled(boolean enabled) {
            this.mIsBriteLioEnabled = enabled;
            return this;
        }

        public Builder setHighMagnificationZoom(boolean highMagnificationZoom) {
            this.mIsHighMagnificationZoom = highMagnificationZoom;
            return this;
        }

        public Builder setHighResolution(boolean enabled) {
            this.mIsHighResolution = enabled;
            return this;
        }

        public Builder setInputType(CameraContext.InputType inputType) {
            this.mInputType = inputType;
            return this;
        }

        public Builder setLightCondition(int lightCondition) {
            this.mLightCondition = lightCondition;
            return this;
        }

        public Builder setLocation(Location location) {
            this.mLocation = location;
            return this;
        }

        public Builder setMotionPhotoEnabled(boolean enabled) {
            this.mIsMotionPhotoEnabled = enabled;
            return this;
        }

        public Builder setOrientation(int orientation) {
            this.mOrientation = orientation;
            return this;
        }

        public Builder setPendingPictureSequenceCount(int count) {
            this.mPendingPictureSequenceCount = count;
            return this;
        }

        public Builder setPictureFormat(int pictureFormat) {
            this.mPictureFormat = pictureFormat;
            return this;
        }

        public Builder setScreenFlashType(InternalEngine.ScreenFlashType screenFlashType) {
            this.mScreenFlashType = screenFlashType;
            return this;
        }

        public Builder setTakePictureTime(long takePictureTime) {
            this.mTakePictureTime = takePictureTime;
            return this;
        }

        public Builder setTakePictureType(TakePictureType value) {
            this.mTakePictureType = value;
            return this;
        }

        /**
         * Equivalent to new Builder(): returns a fresh builder with every field at its default.
         */
        public static Builder create() {
            return new Builder();
        }

        /**
         * Can be called more than once, and each call makes a separate record from the builder's
         * values at that moment, with its pre-capture flag set to false. Example: build(), then
         * setOrientation(90), then build() again gives two records; the first keeps the old
         * orientation and the second returns 90.
         */
        public CaptureInfo build() {
            return new CaptureInfoData(this);
        }
    }
}
