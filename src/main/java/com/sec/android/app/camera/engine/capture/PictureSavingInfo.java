/*
 * Carries everything needed to save one captured picture: the encoded bytes, file format, naming
 * and directory, location, orientation, storage selection, burst grouping and capture flags.
 * Callers create a Builder with the required image file format, chain setters, then call build().
 * build() passes the builder to the constructor, which copies every field once. After construction
 * every value is fixed except the picture buffer, which setPicture can swap.
 */
package com.sec.android.app.camera.engine.capture;

import android.location.Location;

import com.samsung.android.camera.core2.container.PictureDataInfo;
import com.sec.android.app.camera.engine.interfaces.CaptureManager;
import com.sec.android.app.camera.engine.interfaces.InternalCaptureManager;

import java.nio.ByteBuffer;

// Class for encapsulation of picture data for saving.
class PictureSavingInfo {
    /**
     * Left non-final, unlike the other fields, so setPicture can replace the buffer after build().
     * getPicture returns whatever was set last, which is null if the builder never received a
     * picture.
     */
    private ByteBuffer mPicture;
    /**
     * The only value the Builder demands up front, through its constructor; every other value is
     * optional.
     */
    private final InternalCaptureManager.ImageFileFormat mImageFileFormat;
    /**
     * The burst fields stay 0 and false unless the builder's burst setters are called, so a
     * non-burst capture carries count 0 and group id 0.
     */
    private final int mBurstCaptureCount;
    private final int mBurstCaptureGroupId;
    private final boolean mIsBurstCaptureDbInsertOnly;
    private final CaptureManager.CaptureType mCaptureType;
    private final long mDateTaken;
    private final String mDirectory;
    private final String mFileName;
    private final String mHiddenFilePath;
    private final Location mLocation;
    private final int mOrientation;
    private final PictureDataInfo mPictureDataInfo;
    private final int mStorage;
    private final boolean mIsEffectPreviewSnapshot;
    private final boolean mIsMotionPhotoEnabled;

    public int getBurstCaptureCount() {
        return mBurstCaptureCount;
    }

    public int getBurstCaptureGroupId() {
        return mBurstCaptureGroupId;
    }

    public CaptureManager.CaptureType getCaptureType() {
        return mCaptureType;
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

    public InternalCaptureManager.ImageFileFormat getImageFileFormat() {
        return mImageFileFormat;
    }

    public Location getLocation() {
        return mLocation;
    }

    public int getOrientation() {
        return mOrientation;
    }

    /**
     * Returns the buffer itself, not a copy, so reads or writes through it move the shared
     * position and limit seen by every holder of this object.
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

    public boolean isBurstCaptureDbInsertOnly() {
        return mIsBurstCaptureDbInsertOnly;
    }

    public boolean isEffectPreviewSnapshot() {
        return mIsEffectPreviewSnapshot;
    }

    public boolean isMotionPhotoEnabled() {
        return mIsMotionPhotoEnabled;
    }

    /**
     * Replaces only the buffer; all other fields keep the values captured at build time.
     */
    public void setPicture(ByteBuffer picture) {
        mPicture = picture;
    }

    /**
     * Collects values in mutable fields until build(). Unset fields keep Java defaults: null for
     * objects, 0 for numbers and false for flags. Each setter returns this, so calls can be
     * chained in any order.
     */
    public static class Builder {
        private final InternalCaptureManager.ImageFileFormat mImageFileFormat;
        private ByteBuffer mPicture;
        private int mBurstCaptureCount;
        private int mBurstCaptureGroupId;
        private boolean mIsBurstCaptureDbInsertOnly;
        private CaptureManager.CaptureType mCaptureType;
        private long mDateTaken;
        private String mDirectory;
        private String mFileName;
        private String mHiddenFilePath;
        private Location mLocation;
        private int mOrientation;
        private PictureDataInfo mPictureDataInfo;
        private int mStorage;
        private boolean mIsEffectPreviewSnapshot;
        private boolean mIsMotionPhotoEnabled;

        public Builder(InternalCaptureManager.ImageFileFormat imageFileFormat) {
            mImageFileFormat = imageFileFormat;
        }

        /**
         * Each call creates a new PictureSavingInfo from the builder's current values. One builder
         * can therefore produce several instances, and later setter calls do not affect instances
         * already built.
         */
        public PictureSavingInfo build() {
            return new PictureSavingInfo(this);
        }

        public Builder setBurstCaptureCount(int burstCaptureCount) {
            mBurstCaptureCount = burstCaptureCount;
            return this;
        }

        public Builder setBurstCaptureDbInsertOnly(boolean isBurstCaptureDbInsertOnly) {
            mIsBurstCaptureDbInsertOnly = isBurstCaptureDbInsertOnly;
            return this;
        }

        public Builder setBurstCaptureGroupId(int burstCaptureGroupId) {
            mBurstCaptureGroupId = burstCaptureGroupId;
            return this;
        }

        public Builder setCaptureType(CaptureManager.CaptureType captureType) {
            mCaptureType = captureType;
            return this;
        }

        public Builder setDateTaken(long dateTaken) {
            mDateTaken = dateTaken;
            return this;
        }

        public Builder setDirectory(String directory) {
            mDirectory = directory;
            return this;
        }

        public Builder setEffectPreviewSnapshot(boolean effectPreviewSnapshot) {
            mIsEffectPreviewSnapshot = effectPreviewSnapshot;
            return this;
        }

        public Builder setFileName(String fileName) {
            mFileName = fileName;
            return this;
        }

        public Builder setHiddenFilePath(String hiddenFilePath) {
            mHiddenFilePath = hiddenFilePath;
            return this;
        }

        public Builder setLocation(Location location) {
            mLocation = location;
            return this;
        }

        public Builder setMotionPhotoEnabled(boolean motionPhotoEnabled) {
            mIsMotionPhotoEnabled = motionPhotoEnabled;
            return this;
        }

        public Builder setOrientation(int orientation) {
            mOrientation = orientation;
            return this;
        }

        public Builder setPicture(ByteBuffer picture) {
            mPicture = picture;
            return this;
        }

        /**
         * Stores into mPictureDataInfo, which is read back through getPictureDataInfo even though
         * this setter's name is shorter.
         */
        public Builder setPictureInfo(PictureDataInfo pictureDataInfo) {
            mPictureDataInfo = pictureDataInfo;
            return this;
        }

        public Builder setStorage(int storage) {
            mStorage = storage;
            return this;
        }
    }

    /**
     * Copies each builder field once. The builder and the built object then share references to
     * the same ByteBuffer, Location and PictureDataInfo objects.
     */
    public PictureSavingInfo(Builder builder) {
        mPicture = builder.mPicture;
        mImageFileFormat = builder.mImageFileFormat;
        mBurstCaptureCount = builder.mBurstCaptureCount;
        mBurstCaptureGroupId = builder.mBurstCaptureGroupId;
        mIsBurstCaptureDbInsertOnly = builder.mIsBurstCaptureDbInsertOnly;
        mCaptureType = builder.mCaptureType;
        mDateTaken = builder.mDateTaken;
        mDirectory = builder.mDirectory;
        mIsEffectPreviewSnapshot = builder.mIsEffectPreviewSnapshot;
        mFileName = builder.mFileName;
        mHiddenFilePath = builder.mHiddenFilePath;
        mIsMotionPhotoEnabled = builder.mIsMotionPhotoEnabled;
        mLocation = builder.mLocation;
        mOrientation = builder.mOrientation;
        mPictureDataInfo = builder.mPictureDataInfo;
        mStorage = builder.mStorage;
    }
}
