/*
 * Holds the details of the most recently captured content (encoded picture bytes, thumbnail, file
 * path, capture time, orientation, content type, burst group id and four content URIs) and exposes
 * them through the Engine.ContentData getters. updateLastContentData fills most fields in one call
 * and copies the buffer into a new array, while the URIs and the thumbnail are set on their own.
 * Only the picture bytes and the thumbnail are read and written under mLock. clear() resets every
 * field, including the URI set, and clearPictureData() drops only the bytes.
 */
package com.sec.android.app.camera.engine;

import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import com.sec.android.app.camera.engine.interfaces.Engine;

import java.nio.ByteBuffer;

class LastContentData implements Engine.ContentData {

    private static final String TAG = "LastContentData";

    /**
     * Groups the four URIs so that clear() can reset them together; the getters and setters reach
     * into its package-private fields directly.
     */
    private final ContentUriSet mContentUriSet = new ContentUriSet();
    /**
     * Guards only mPictureData and mThumbnail; every other field is read and written without it.
     */
    private final Object mLock = new Object();

    private byte[] mPictureData;
    private Bitmap mThumbnail;
    private int mContentBurstGroupId = 0;
    private int mOrientation;
    private long mDateTaken;
    private String mFilePath = null;
    /**
     * Starts as IMAGE, but clear() sets it to null, so getContentType can return null after a
     * clear.
     */
    private Type mContentType = Type.IMAGE;

    public LastContentData() {
    }

    /**
     * Copies outBuffer from index 0 up to its limit, whatever its current position, because
     * rewind() resets the position before the read; a buffer with limit 4096 yields a 4096-byte
     * array. A null buffer keeps the earlier picture bytes, while every other field is still
     * overwritten.
     */
    public void updateLastContentData(ByteBuffer outBuffer, String filePath, long dateTaken, int orientation, Type contentType, int burstGroupId) {

        setFilePath(filePath);
        setDateTaken(dateTaken);
        setOrientation(orientation);
        setContentType(contentType);
        setContentBurstGroupId(burstGroupId);

        if (outBuffer != null) {
            byte[] pictureBuffer = new byte[outBuffer.limit()];
            outBuffer.rewind();
            outBuffer.get(pictureBuffer);
            try {
                setPictureData(pictureBuffer);
            } catch (OutOfMemoryError e) {
                Log.e(TAG, "setImageContentData : Out of memory while creating bitmap.");
            }
        }
    }

    /**
     * The two locked fields are cleared under mLock; the rest are reset after the lock is
     * released.
     */
    public void clear() {
        synchronized (mLock) {
            mPictureData = null;
            mThumbnail = null;
        }
        mContentUriSet.clear();
        mContentBurstGroupId = 0;
        mOrientation = 0;
        mDateTaken = 0;
        mFilePath = null;
        mContentType = null;
    }

    public void clearPictureData() {
        synchronized (mLock) {
            mPictureData = null;
        }
    }

    @Override
    public int getContentBurstGroupId() {
        return mContentBurstGroupId;
    }

    @Override
    public Uri getContentMpUri() {
        return mContentUriSet.mContentMpUri;
    }

    @Override
    public Uri getContentSecMpUri() {
        return mContentUriSet.mContentSecMpUri;
    }

    @Override
    public Type getContentType() {
        return mContentType;
    }

    @Override
    public long getDateTaken() {
        return mDateTaken;
    }

    @Override
    public String getFilePath() {
        return mFilePath;
    }

    @Override
    public int getOrientation() {
        return mOrientation;
    }

    /**
     * Returns the stored array itself rather than a copy, so every caller shares the same bytes.
     */
    @Override
    public byte[] getPictureData() {
        synchronized (mLock) {
            return mPictureData;
        }
    }

    @Override
    public Uri getRawContentMpUri() {
        return mContentUriSet.mRawContentMpUri;
    }

    @Override
    public Uri getRawContentSecMpUri() {
        return mContentUriSet.mRawContentSecMpUri;
    }

    @Override
    public Bitmap getThumbnail() {
        synchronized (mLock) {
            return mThumbnail;
        }
    }

    public void setContentBurstGroupId(int contentBurstGroupId) {
        mContentBurstGroupId = contentBurstGroupId;
    }

    public void setContentMpUri(Uri uri) {
        mContentUriSet.mContentMpUri = uri;
    }

    public void setContentSecMpUri(Uri uri) {
        mContentUriSet.mContentSecMpUri = uri;
    }

    public void setContentType(Type contentType) {
        mContentType = contentType;
    }

    public void setDateTaken(long dateTaken) {
        mDateTaken = dateTaken;
    }

    public void setFilePath(String filePath) {
        mFilePath = filePath;
    }

    public void setOrientation(int orientation) {
        mOrientation = orientation;
    }

    public void setPictureData(byte[] pictureData) {
        synchronized (mLock) {
            mPictureData = pictureData;
        }
    }

    public void setRawContentMpUri(Uri uri) {
        mContentUriSet.mRawContentMpUri = uri;
    }

    public void setRawContentSecMpUri(Uri uri) {
        mContentUriSet.mRawContentSecMpUri = uri;
    }

    public void setThumbnail(Bitmap thumbnail) {
        synchronized (mLock) {
            mThumbnail = thumbnail;
        }
    }

    /**
     * Holds the MP and SecMP URIs and their raw counterparts, all null until set.
     */
    public static class ContentUriSet {
        Uri mContentSecMpUri = null;
        Uri mRawContentSecMpUri = null;
        Uri mContentMpUri = null;
        Uri mRawContentMpUri = null;

        public void clear() {
            mContentSecMpUri = null;
            mRawContentSecMpUri = null;
            mContentMpUri = null;
            mRawContentMpUri = null;
        }
    }
}
