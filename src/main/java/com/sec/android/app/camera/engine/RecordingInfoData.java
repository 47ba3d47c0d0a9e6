/*
 * Immutable recording metadata, built through a Builder that collects optional values and checks
 * two required ones. createBuilder is the only way to get a Builder, whose setters chain and
 * return it. build rejects a missing initial facing or recording storage and then copies the
 * builder's fields into a new RecordingInfoData through the private constructor. Setters called on
 * the builder after build do not change an object already built. Unset int values read back as -1,
 * and unset location or dynamic shot info read back as null.
 */
package com.sec.android.app.camera.engine;

import android.location.Location;

import com.samsung.android.camera.core2.container.DynamicShotInfo;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

public class RecordingInfoData implements InternalEngine.RecordingInfo {
    private final int mOrientation;
    private final int mLightCondition;
    private final int mBrightnessValue;
    private final Location mLocation;
    private final DynamicShotInfo mDynamicShotInfo;
    private final int mInitialFacing;
    private final int mRecordingStorage;

    public static class Builder {
        /**
         * -1 marks an int field as unset, so explicitly setting initial facing or storage to -1 is
         * also rejected by build.
         */
        private static final int INVALID_VALUE = -1;

        int mOrientation = INVALID_VALUE;
        int mLightCondition = INVALID_VALUE;
        int mBrightnessValue = INVALID_VALUE;
        Location mLocation;
        DynamicShotInfo mDynamicShotInfo;
        int mInitialFacing = INVALID_VALUE;
        int mRecordingStorage = INVALID_VALUE;

        /**
         * Private so that instances come only from createBuilder.
         */
        private Builder() {
        }

        public static Builder createBuilder() {
            return new Builder();
        }

        /**
         * Only initial facing and recording storage are required; orientation, light condition and
         * brightness may stay -1.
         */
        public InternalEngine.RecordingInfo build() {
            if (mInitialFacing == INVALID_VALUE) {
                throw new IllegalArgumentException("initial facing is required");
            }
            if (mRecordingStorage == INVALID_VALUE) {
                throw new IllegalArgumentException("recording storage is required");
            }
            return new RecordingInfoData(this);
        }

        public Builder setBrightnessValue(int brightnessValue) {
            mBrightnessValue = brightnessValue;
            return this;
        }

        public Builder setDynamicShotInfo(DynamicShotInfo info) {
            mDynamicShotInfo = info;
            return this;
        }

        public Builder setInitialFacing(int initialFacing) {
            mInitialFacing = initialFacing;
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

        public Builder setRecordingStorage(int storage) {
            mRecordingStorage = storage;
            return this;
        }
    }

    @Override
    public int getOrientation() {
        return mOrientation;
    }

    @Override
    public int getLightCondition() {
        return mLightCondition;
    }

    @Override
    public int getBrightnessValue() {
        return mBrightnessValue;
    }

    @Override
    public Location getLocation() {
        return mLocation;
    }

    @Override
    public DynamicShotInfo getDynamicShotInfo() {
        return mDynamicShotInfo;
    }

    @Override
    public int getInitialFacing() {
        return mInitialFacing;
    }

    @Override
    public int getRecordingStorage() {
        return mRecordingStorage;
    }

    /**
     * Copies each field once, so the built object does not follow later changes to the builder's
     * primitive fields or its references.
     */
    private RecordingInfoData(Builder builder) {
        mOrientation = builder.mOrientation;
        mLightCondition = builder.mLightCondition;
        mBrightnessValue = builder.mBrightnessValue;
        mLocation = builder.mLocation;
        mDynamicShotInfo = builder.mDynamicShotInfo;
        mInitialFacing = builder.mInitialFacing;
        mRecordingStorage = builder.mRecordingStorage;
    }

}
