/*
 * Mutable holder for one recording's database and file details: temp name, final name, MIME type,
 * an open file descriptor and two content URIs.
 */
package com.sec.android.app.camera.engine.recordingsession;

import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.IOException;

class DbInfo {
    private String mTempFilename = null;
    private String mMimeType = null;
    private String mFilename = null;
    private ParcelFileDescriptor mFileDescriptor = null;
    private Uri mContentUriForSecMp = null;
    private Uri mContentUriForMp = null;

    /**
     * Close errors are ignored and the field is nulled, so a second call does nothing and the
     * descriptor is never closed twice.
     */
    public void closeFileDescriptor() {
        if (mFileDescriptor != null) {
            try {
                mFileDescriptor.close();
            } catch (IOException ignored) {
            }
            mFileDescriptor = null;
        }
    }

    public Uri getContentUriForMp() {
        return mContentUriForMp;
    }

    public Uri getContentUriForSecMp() {
        return mContentUriForSecMp;
    }

    public ParcelFileDescriptor getFileDescriptor() {
        return mFileDescriptor;
    }

    public String getFileName() {
        return mFilename;
    }

    public String getMimeType() {
        return mMimeType;
    }

    public String getTempFileName() {
        return mTempFilename;
    }

    /**
     * Clears the names and MIME type and closes the descriptor, but leaves both content URIs as
     * they were, so a caller must set or read them separately.
     */
    public void reset() {
        mTempFilename = null;
        mMimeType = null;
        mFilename = null;
        closeFileDescriptor();
    }

    public void setContentUriForMp(Uri contentUriForMp) {
        this.mContentUriForMp = contentUriForMp;
    }

    public void setContentUriForSecMp(Uri contentUriForSecMp) {
        this.mContentUriForSecMp = contentUriForSecMp;
    }

    public void setFileDescriptor(ParcelFileDescriptor fileDescriptor) {
        this.mFileDescriptor = fileDescriptor;
    }

    public void setFileName(String filename) {
        this.mFilename = filename;
    }

    public void setMimeType(String mimeType) {
        this.mMimeType = mimeType;
    }

    public void setTempFileName(String tempFileName) {
        this.mTempFilename = tempFileName;
    }

}
