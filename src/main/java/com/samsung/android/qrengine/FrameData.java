/*
 * Holds one input frame for the engine, with an id and a timestamp, as either a Bitmap or a raw
 * byte buffer. The isBitmap flag records which of the two the constructor filled. Width and height
 * are set only through their setters.
 */
package com.samsung.android.qrengine;

import app.util.LogHelper;

import android.graphics.Bitmap;

public class FrameData {
    private int height;
    private boolean isBitmap;
    private Bitmap mBitmap;
    private byte[] mImageBuffer;
    private long mId;
    private long mTimeStamp;
    private int width;

    public Bitmap getBitmap() {
        return this.mBitmap;
    }

    public int getHeight() {
        return this.height;
    }

    public long getId() {
        return this.mId;
    }

    public byte[] getImageBuffer() {
        return this.mImageBuffer;
    }

    public long getTimeStamp() {
        return this.mTimeStamp;
    }

    public int getWidth() {
        return this.width;
    }

    public boolean isBitmap() {
        return this.isBitmap;
    }

    /**
     * Stores the reference without changing isBitmap, so the flag can disagree with which field is
     * set.
     */
    public void setBitmap(Bitmap mBitmap) {
        this.mBitmap = mBitmap;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setId(long mId) {
        this.mId = mId;
    }

    /**
     * Unlike the byte-array constructor, this keeps the caller's array without copying it, and it
     * leaves isBitmap unchanged.
     */
    public void setImageBuffer(byte[] mImageBuffer) {
        this.mImageBuffer = mImageBuffer;
    }

    public void setIsBitmap(boolean isBitmap) {
        this.isBitmap = isBitmap;
    }

    public void setTimeStamp(long mTimeStamp) {
        this.mTimeStamp = mTimeStamp;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * Keeps the bitmap by reference and leaves the image buffer null.
     */
    public FrameData(long id, long timeStamp, Bitmap bitmap) {
        this.mId = id;
        this.mTimeStamp = timeStamp;
        this.mBitmap = bitmap;
        this.isBitmap = true;
    }

    /**
     * Copies the buffer into a fresh array of the same length, so the caller may reuse its array
     * afterwards; a null buffer throws at buffer.length.
     */
    public FrameData(long id, long timeStamp, byte[] buffer) {
        this.mId = id;
        this.mTimeStamp = timeStamp;
        this.mImageBuffer = new byte[buffer.length];
        // Logs the incoming buffer length before copying.
        LogHelper.appendValueAndLog(new StringBuilder("frameData length: "), "SRCB/FrameData", buffer.length);
        System.arraycopy(buffer, 0, this.mImageBuffer, 0, buffer.length);
        this.isBitmap = false;
    }
}
