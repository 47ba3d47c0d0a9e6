/*
 * Holds per-recording media-store details: two content URIs, an open file descriptor, a temp file
 * name, a MIME type and a file name, all nullable. Callers fill these in as a recording is set up
 * and read them back later. reset clears the names and closes the descriptor but leaves both URIs
 * as they were, so they stay until a setter overwrites them.
 */
package com.sec.android.app.camera.engine.recording.recordingsession;

import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.annotation.Nullable;

import java.io.IOException;

class DbInfo {

    @Nullable
    private Uri mContentUriForMp;

    @Nullable
    private Uri mContentUriForSecMp;

    @Nullable
    private ParcelFileDescriptor mFileDescriptor;

    @Nullable
    private String mTempFilename = null;

    @Nullable
    private String mMimeType = null;

    @Nullable
    private String mFilename = null;

    public DbInfo() {
    }

    @Nullable
    public ParcelFileDescriptor getFileDescriptor() {
        return this.mFileDescriptor;
    }

    @Nullable
    public String getTempFileName() {
        return this.mTempFilename;
    }

    @Nullable
    public String getMimeType() {
        return this.mMimeType;
    }

    @Nullable
    public String getFileName() {
        return this.mFilename;
    }

    @Nullable
    public Uri getContentUriForSecMp() {
        return this.mContentUriForSecMp;
    }

    @Nullable
    public Uri getContentUriForMp() {
        return this.mContentUriForMp;
    }

    public void setFileDescriptor(ParcelFileDescriptor fileDescriptor) {
        this.mFileDescriptor = fileDescriptor;
    }

    public void setTempFileName(String tempFilename) {
        this.mTempFilename = tempFilename;
    }

    public void setMimeType(String mimeType) {
        this.mMimeType = mimeType;
    }

    public void setFileName(String filename) {
        this.mFilename = filename;
    }

    public void setContentUriForSecMp(@Nullable Uri uri) {
        this.mContentUriForSecMp = uri;
    }

    public void setContentUriForMp(@Nullable Uri uri) {
        this.mContentUriForMp = uri;
    }

    /**
     * Reads the field once into a local, closes it, and then clears the field. A failed close is
     * ignored, yet the field is still set to null, so calling this again, or when nothing is open,
     * does nothing.
     */
    public void closeFileDescriptor() {
        ParcelFileDescriptor parcelFileDescriptor = this.mFileDescriptor;
        if (parcelFileDescriptor != null) {
            try {
                parcelFileDescriptor.close();
            } catch (IOException e) {
            }
            this.mFileDescriptor = null;
        }
    }

    /**
     * Clears only the three strings and the descriptor. mContentUriForMp and mContentUriForSecMp
     * keep their values, so set them explicitly when fresh URIs are needed.
     */
    public void reset() {
        this.mTempFilename = null;
        this.mMimeType = null;
        this.mFilename = null;
        closeFileDescriptor();
    }
}
