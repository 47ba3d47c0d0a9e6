/*
 * Holds the details of the latest captured content: URIs, file path, capture time, orientation,
 * type, burst group, picture bytes and thumbnail. It serves them through a read interface and an
 * update interface at once, and getContentData simply returns this object. Only the picture bytes
 * and the thumbnail are read and written under mLock; the other fields are plain and unlocked.
 * updateLastContentData sets the scalar fields first and then copies the buffer, and clear resets
 * everything.
 */
package com.sec.android.app.camera.engine;

import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import com.sec.android.app.camera.engine.interfaces.ContentDataUpdater;
import com.sec.android.app.camera.interfaces.ContentData;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class ContentDataImpl implements ContentData, ContentDataUpdater {
    private static final String TAG = "ContentDataImpl";
    private long mDateTaken;
    private final ContentUriSet mContentUriSet = new ContentUriSet();
    /**
     * Starts as IMAGE, but clear sets it to null, so a cleared object reports no type while a
     * fresh one reports IMAGE.
     */
    private Type mContentType = Type.IMAGE;
    private int mContentBurstGroupId = 0;
    private String mFilePath = null;
    private final Object mLock = new Object();
    private int mOrientation;
    private byte[] mPictureData;
    private Bitmap mThumbnail;
    private boolean mIsUsbFile = false;

    /**
     * Groups the five URIs so they can be reset together. Its fields are package-private and are
     * reached through the outer getters and setters, which take no lock.
     */
    public static class ContentUriSet {
        Uri mContentMpUri = null;
        Uri mContentSecMpUri = null;
        Uri mFileUri = null;
        Uri mRawContentMpUri = null;
        Uri mRawContentSecMpUri = null;

        public void clear() {
            this.mContentSecMpUri = null;
            this.mRawContentSecMpUri = null;
            this.mContentMpUri = null;
            this.mRawContentMpUri = null;
            this.mFileUri = null;
        }
    }

    public ContentData getContentData() {
        return this;
    }

    public Uri getContentSecMpUri() {
        return this.mContentUriSet.mContentSecMpUri;
    }

    public Uri getRawContentSecMpUri() {
        return this.mContentUriSet.mRawContentSecMpUri;
    }

    public Uri getContentMpUri() {
        return this.mContentUriSet.mContentMpUri;
    }

    public Uri getRawContentMpUri() {
        return this.mContentUriSet.mRawContentMpUri;
    }

    /**
     * Becomes true only through setFileUri and false again only through clear.
     */
    public boolean isUsbFile() {
        return this.mIsUsbFile;
    }

    public long getDateTaken() {
        return this.mDateTaken;
    }

    public int getOrientation() {
        return this.mOrientation;
    }

    public int getContentBurstGroupId() {
        return this.mContentBurstGroupId;
    }

    public Type getContentType() {
        return this.mContentType;
    }

    /**
     * The lock makes this read of the reference consistent with setThumbnail and clear. The
     * returned Bitmap is the stored object itself.
     */
    public Bitmap getThumbnail() {
        Bitmap bitmap;
        synchronized (this.mLock) {
            bitmap = this.mThumbnail;
        }
        return bitmap;
    }

    public byte[] getPictureData() {
        byte[] pictureData;
        synchronized (this.mLock) {
            pictureData = this.mPictureData;
        }
        return pictureData;
    }

    public String getFilePath() {
        return this.mFilePath;
    }

    public void clear() {
        synchronized (this.mLock) {
            this.mPictureData = null;
            this.mThumbnail = null;
        }
        this.mContentUriSet.clear();
        this.mContentBurstGroupId = 0;
        this.mOrientation = 0;
        this.mDateTaken = 0;
        this.mFilePath = null;
        this.mContentType = null;
        this.mIsUsbFile = false;
    }

    public void clearPictureData() {
        synchronized (this.mLock) {
            this.mPictureData = null;
        }
    }

    /**
     * A null buffer leaves the old picture data in place, so after such a call the bytes may
     * belong to an earlier capture while the metadata is new.
     */
    public void updateLastContentData(ByteBuffer byteBuffer, String filePath, long dateTaken, int orientation, Type type, int burstGroupId) {
        setFilePath(filePath);
        setDateTaken(dateTaken);
        setOrientation(orientation);
        setContentType(type);
        setContentBurstGroupId(burstGroupId);
        if (byteBuffer != null) {
            // The array is sized by limit, and rewind moves the position to zero, so get copies
            // bytes zero through limit minus one whatever the position was. For a buffer with
            // limit 4096 and position 4096 after writing, all 4096 bytes are copied.
            byte[] pictureData = new byte[byteBuffer.limit()];
            ((Buffer) byteBuffer).rewind();
            byteBuffer.get(pictureData);
            try {
                setPictureData(pictureData);
            } catch (OutOfMemoryError e) {
                Log.e(TAG, "setImageContentData : Out of memory while creating bitmap.");
            }
        }
    }

    public void setContentMpUri(Uri uri) {
        this.mContentUriSet.mContentMpUri = uri;
    }

    public void setRawContentMpUri(Uri uri) {
        this.mContentUriSet.mRawContentMpUri = uri;
    }

    public void setRawContentSecMpUri(Uri uri) {
        this.mContentUriSet.mRawContentSecMpUri = uri;
    }

    public void setContentSecMpUri(Uri uri) {
        this.mContentUriSet.mContentSecMpUri = uri;
    }

    public void setThumbnail(Bitmap bitmap) {
        synchronized (this.mLock) {
            this.mThumbnail = bitmap;
        }
    }

    public void setFilePath(String filePath) {
        this.mFilePath = filePath;
    }

    /**
     * Stores the caller's array reference as is, so later changes to that array are visible to
     * callers of getPictureData.
     */
    public void setPictureData(byte[] pictureData) {
        synchronized (this.mLock) {
            this.mPictureData = pictureData;
        }
    }

    public void setContentType(Type type) {
        this.mContentType = type;
    }

    public void setDateTaken(long dateTaken) {
        this.mDateTaken = dateTaken;
    }

    public void setOrientation(int orientation) {
        this.mOrientation = orientation;
    }

    public void setContentBurstGroupId(int burstGroupId) {
        this.mContentBurstGroupId = burstGroupId;
    }

    /**
     * Sets the USB flag for any argument, null included; only clear resets it.
     */
    public void setFileUri(Uri uri) {
        this.mContentUriSet.mFileUri = uri;
        this.mIsUsbFile = true;
    }
}
