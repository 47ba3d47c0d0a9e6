/*
 * Holds the settings of one picture capture as a value object, filled in through the nested
 * Builder and read back through the InternalEngine.CaptureInfo getters. A caller chains setters on
 * a Builder and calls build(), which copies the builder's current values into a new instance.
 * Almost every field is final, so a built object keeps the values it was given. The one exception
 * is the pre-capture flag: it starts false on every instance and changes only through
 * updatePreCaptureCondition.
 */
package com.sec.android.app.camera.engine;

import android.location.Location;

import com.samsung.android.camera.core2.container.DynamicShotInfo;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

/**
 * Each getter returns the value copied from the builder. Any value the builder was never given
 * keeps the Java default: null for the enum, Location and DynamicShotInfo fields, 0 for the
 * numbers and false for the booleans.
 */
class CaptureInfoData implements InternalEngine.CaptureInfo {
    private static final String TAG = CaptureInfoData.class.getSimpleName();

    private final boolean mIsMotionPhotoEnabled;
    private final boolean mIsBriteLioEnabled;
    private final boolean mIsHighMagnificationZoom;

    private final CameraContext.InputType mInputType;
    private final Engine.CaptureType mCaptureType;
    private final InternalEngine.TakePictureType mTakePictureType;
    private final int mBrightnessValue;
    private final DynamicShotInfo mDynamicShotInfo;
    private final int mEstimatedCaptureDuration;
    private final int mLightCondition;
    private final Location mLocation;
    private final int mOrientation;
    private final InternalEngine.ScreenFlashType mScreenFlashType;
    private final long mTakePictureTime;

    /**
     * The Builder has no setter for this flag, so it is always false at construction. It is the
     * only state that can change after build().
     */
    private boolean mPreCaptureCondition = false;

    /**
     * Private, so instances come only from Builder.build(). Values are read once, here. A later
     * setter call on the same builder does not reach an object already built. Location and
     * DynamicShotInfo are reference assignments, so the built object and the builder share those
     * objects rather than copies.
     */
    private CaptureInfoData(Builder builder) {
        mInputType = builder.mInputType;
        mCaptureType = builder.mCaptureType;
        mTakePictureType = builder.mTakePictureType;
        mBrightnessValue = builder.mBrightnessValue;
        mDynamicShotInfo = builder.mDynamicShotInfo;
        mEstimatedCaptureDuration = builder.mEstimatedCaptureDuration;
        mIsMotionPhotoEnabled = builder.mIsMotionPhotoEnabled;
        mIsBriteLioEnabled = builder.mIsBriteLioEnabled;
        mIsHighMagnificationZoom = builder.mIsHighMagnificationZoom;
        mLightCondition = builder.mLightCondition;
        mLocation = builder.mLocation;
        mOrientation = builder.mOrientation;
        mScreenFlashType = builder.mScreenFlashType;
        mTakePictureTime = builder.mTakePictureTime;
    }

    /**
     * Every setter stores its argument unchanged and returns this, so calls chain. For example,
     * Builder.create().setOrientation(90).build() gives an object whose getOrientation() is 90,
     * getLocation() is null and getTakePictureTime() is 0. Setting the same field twice keeps the
     * last value.
     */
    public static class Builder {
        private CameraContext.InputType mInputType;
        private Engine.CaptureType mCaptureType;
        private InternalEngine.TakePictureType mTakePictureType;
        private int mBrightnessValue;
        private DynamicShotInfo mDynamicShotInfo;
        private int mEstimatedCaptureDuration;
        private boolean mIsMotionPhotoEnabled;
        private boolean mIsBriteLioEnabled;
        private boolean mIsHighMagnificationZoom;
        private int mLightCondition;
        private Location mLocation;
        private int mOrientation;
        private InternalEngine.ScreenFlashType mScreenFlashType;
        private long mTakePictureTime;

        public Builder() {
        }

        /**
         * Does the same as the public constructor and gives a fresh builder with all fields at
         * their defaults.
         */
        public static Builder create() {
            return new Builder();
        }

        public Builder setInputType(CameraContext.InputType inputType) {
            mInputType = inputType;

            return this;
        }

        public Builder setCaptureType(Engine.CaptureType captureType) {
            mCaptureType = captureType;

            return this;
        }

        public Builder setTakePictureType(InternalEngine.TakePictureType takePictureType) {
            mTakePictureType = takePictureType;

            return this;
        }

        public Builder setBrightnessValue(int brightnessValue) {
            mBrightnessValue = brightnessValue;

            return this;
        }

        public Builder setDynamicShotInfo(DynamicShotInfo dynamicShotInfo) {
            mDynamicShotInfo = dynamicShotInfo;

            return this;
        }

        public Builder setEstimatedCaptureDuration(int estimatedCaptureDuration) {
            mEstimatedCaptureDuration = estimatedCaptureDuration;

            return this;
        }

        public Builder setMotionPhotoEnabled(boolean isMotionPhotoEnabled) {
            mIsMotionPhotoEnabled = isMotionPhotoEnabled;

            return this;
        }

        public Builder setBriteLioEnabled(boolean isBriteLioEnabled) {
            mIsBriteLioEnabled = isBriteLioEnabled;

            return this;
        }

        public Builder setHighMagnificationZoom(boolean isHighMagnificationZoom) {
            mIsHighMagnificationZoom = isHighMagnificationZoom;

            return this;
        }

        public Builder setLightCondition(int lightCondition) {
            mLightCondition = lightCondition;

            return this;
        }

        public Builder setLocation(Location location) {
            mLocation = location;

            return this;
        }

        public Builder setOrientation(int orientation) {
            mOrientation = orientation;

            return this;
        }

        public Builder setScreenFlashType(InternalEngine.ScreenFlashType screenFlashType) {
            mScreenFlashType = screenFlashType;

            return this;
        }

        public Builder setTakePictureTime(long takePictureTime) {
            mTakePictureTime = takePictureTime;

            return this;
        }

        /**
         * The return type is the interface, so callers cannot reach the concrete class. Each call
         * creates a new instance, and the builder stays usable afterwards, so one builder can
         * produce several objects that differ only in what was changed between build() calls.
         */
        public InternalEngine.CaptureInfo build() {
            return new CaptureInfoData(this);
        }
    }

    @Override
    public CameraContext.InputType getInputType() {
        return mInputType;
    }

    @Override
    public Engine.CaptureType getCaptureType() {
        return mCaptureType;
    }

    @Override
    public InternalEngine.TakePictureType getTakePictureType() {
        return mTakePictureType;
    }

    @Override
    public int getBrightnessValue() {
        return mBrightnessValue;
    }

    @Override
    public DynamicShotInfo getDynamicShotInfo() {
        return mDynamicShotInfo;
    }

    @Override
    public int getEstimatedCaptureDuration() {
        return mEstimatedCaptureDuration;
    }

    @Override
    public boolean isMotionPhotoEnabled() {
        return mIsMotionPhotoEnabled;
    }

    @Override
    public boolean isBriteLioEnabled() {
        return mIsBriteLioEnabled;
    }

    @Override
    public boolean isHighMagnificationZoom() {
        return mIsHighMagnificationZoom;
    }

    @Override
    public int getLightCondition() {
        return mLightCondition;
    }

    @Override
    public Location getLocation() {
        return mLocation;
    }

    @Override
    public int getOrientation() {
        return mOrientation;
    }

    /**
     * Returns false until updatePreCaptureCondition is called, then whatever value that call
     * passed last.
     */
    @Override
    public boolean getPreCaptureCondition() {
        return mPreCaptureCondition;
    }

    @Override
    public InternalEngine.ScreenFlashType getScreenFlashType() {
        return mScreenFlashType;
    }

    @Override
    public long getTakePictureTime() {
        return mTakePictureTime;
    }

    /**
     * Overwrites the flag with the argument. Calling it with true and then false leaves it false.
     */
    @Override
    public void updatePreCaptureCondition(boolean isDone) {
        mPreCaptureCondition = isDone;
    }

    @Override
    public void dump() {
    }
}
