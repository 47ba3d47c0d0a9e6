/*
 * Carries everything needed to save one captured picture: the image buffer, its capture metadata,
 * target directory, file name, hidden path, orientation, burst numbering, storage, capture time
 * and the motion-photo flag. A caller builds a Builder from the required saving type, chains
 * setters for whichever values apply, then calls build(), which copies the builder's values into a
 * new instance. Only the picture buffer can be replaced after construction; every other field is
 * final.
 */
package com.sec.android.app.camera.engine;

import com.samsung.android.camera.core2.container.PictureDataInfo;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

import java.nio.ByteBuffer;

class PictureSavingInfo {
    private final InternalEngine.PictureSavingType mType;
    /**
     * Unlike the other fields this is not final, so setPicture can swap in a different buffer
     * after the object is built.
     */
    private ByteBuffer mPicture;
    private final PictureDataInfo mPictureDataInfo;
    private final String mDirectory;
    private final String mFileName;
    private final String mHiddenFilePath;
    private final int mOrientation;
    private final int mBurstCaptureCount;
    private final int mBurstCaptureGroupId;
    private final int mStorage;
    private final long mDateTaken;
    private final boolean mIsMotionPhotoEnabled;

    /**
     * Only the saving type is required, through the constructor; every other field defaults to
     * null, 0 or false when its setter is never called, and each setter returns this so calls can
     * be chained.
     */
    public static class Builder {
        private final InternalEngine.PictureSavingType mType;
        private ByteBuffer mPicture = null;
        private PictureDataInfo mPictureDataInfo = null;
        private String mDirectory = null;
        private String mFileName = null;
        private String mHiddenFilePath = null;
        private long mDateTaken = 0;
        private int mOrientation = 0;
        private int mBurstCaptureCount = 0;
        private int mBurstCaptureGroupId = 0;
        private int mStorage = 0;
        private boolean mIsMotionPhotoEnabled = false;

        public Builder(final InternalEngine.PictureSavingType type) {
            mType = type;
        }

        /**
         * Each call creates a new instance from the builder's current values, so one builder can
         * produce several objects; they share the same ByteBuffer and PictureDataInfo references
         * rather than copies.
         */
        public PictureSavingInfo build() {
            return new PictureSavingInfo(this);
        }

        public Builder setBurstCaptureCount(final int burstCaptureCount) {
            mBurstCaptureCount = burstCaptureCount;
            return this;
        }

        public Builder setBurstCaptureGroupId(final int burstCaptureGroupId) {
            mBurstCaptureGroupId = burstCaptureGroupId;
            return this;
        }

        public Builder setDateTaken(final long dateTaken) {
            mDateTaken = dateTaken;
            return this;
        }

        public Builder setDirectory(final String directory) {
            mDirectory = directory;
            return this;
        }

        public Builder setFileName(final String fileName) {
            mFileName = fileName;
            return this;
        }

        public Builder setHiddenFilePath(final String hiddenFilePath) {
            mHiddenFilePath = hiddenFilePath;
            return this;
        }

        public Builder setMotionPhotoEnabled(final boolean motionPhotoEnabled) {
            mIsMotionPhotoEnabled = motionPhotoEnabled;
            return this;
        }

        public Builder setOrientation(final int orientation) {
            mOrientation = orientation;
            return this;
        }

        public Builder setPicture(final ByteBuffer picture) {
            mPicture = picture;
            return this;
        }

        public Builder setPictureInfo(final PictureDataInfo pictureDataInfo) {
            mPictureDataInfo = pictureDataInfo;
            return this;
        }

        public Builder setStorage(final int storage) {
            mStorage = storage;
            return this;
        }
    }

    /**
     * Copies the builder field by field with no checks, so any value left unset (for example a
     * null directory) stays null in the result.
     */
    public PictureSavingInfo(final Builder builder) {
        mPicture = builder.mPicture;
        mType = builder.mType;
        mBurstCaptureCount = builder.mBurstCaptureCount;
        mBurstCaptureGroupId = builder.mBurstCaptureGroupId;
        mDateTaken = builder.mDateTaken;
        mDirectory = builder.mDirectory;
        mFileName = builder.mFileName;
        mHiddenFilePath = builder.mHiddenFilePath;
        mIsMotionPhotoEnabled = builder.mIsMotionPhotoEnabled;
        mOrientation = builder.mOrientation;
        mPictureDataInfo = builder.mPictureDataInfo;
        mStorage = builder.mStorage;
    }

    public int getBurstCaptureCount() {
        return mBurstCaptureCount;
    }

    public int getBurstCaptureGroupId() {
        return mBurstCaptureGroupId;
    }

    public long getDateTaken() {
        return mDateTaken;
    }

    public String getDirectory() {
        return mDirectory;
    }

    public String getFileName() {
        return mFileName;
    }

    public String getHiddenFilePath() {
        return mHiddenFilePath;
    }

    public int getOrientation() {
        return mOrientation;
    }

    /**
     * Returns the stored buffer itself, so a caller that reads it or changes its position or limit
     * affects every other holder of this object.
     */
    public ByteBuffer getPicture() {
        return mPicture;
    }

    public PictureDataInfo getPictureDataInfo() {
        return mPictureDataInfo;
    }

    public int getStorage() {
        return mStorage;
    }

    public InternalEngine.PictureSavingType getType() {
        return mType;
    }

    public boolean isMotionPhotoEnabled() {
        return mIsMotionPhotoEnabled;
    }

    public void setPicture(final ByteBuffer picture) {
        mPicture = picture;
    }
}
