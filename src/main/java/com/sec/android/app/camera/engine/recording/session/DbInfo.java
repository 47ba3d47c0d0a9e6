/*
 * Holds the file details for one recording: a temporary and a final filename, a MIME type, an open
 * ParcelFileDescriptor and two content URIs. Callers fill it through the setters and read it back
 * through the getters; reset clears the names and MIME type and closes the descriptor.
 */
package com.sec.android.app.camera.engine.recording.session;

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

    public void closeFileDescriptor() {
        if (mFileDescriptor != null) {
            try {
                mFileDescriptor.close();
            } catch (IOException e) {
                // Do nothing
            }
            // Cleared even when close throws, so a repeat call does nothing and getFileDescriptor
            // returns null afterwards.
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

    public void reset() {
        mTempFilename = null;
        mMimeType = null;
        mFilename = null;
        // Both content URIs survive reset and keep their values until they are set again.
        closeFileDescriptor();
    }

    public void setContentUriForMp(Uri contentUri) {
        mContentUriForMp = contentUri;
    }

    public void setContentUriForSecMp(Uri contentUri) {
        mContentUriForSecMp = contentUri;
    }

    /**
     * Only stores the reference; closing it is left to closeFileDescriptor or reset.
     */
    public void setFileDescriptor(ParcelFileDescriptor fd) {
        mFileDescriptor = fd;
    }

    public void setFileName(String exactFilename) {
        mFilename = exactFilename;
    }

    public void setMimeType(String mimeType) {
        mMimeType = mimeType;
    }

    public void setTempFileName(String filename) {
        mTempFilename = filename;
    }
}
