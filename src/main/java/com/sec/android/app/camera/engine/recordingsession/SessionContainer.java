/*
 * Gives each recording session its own recorder, file info, current and next database info, and
 * settings built from the session builder.
 */
package com.sec.android.app.camera.engine.recordingsession;

import android.media.MediaRecorder;

/**
 * This class is for recording related value. The mediaRecorder, fileinfo, dbinfo and settingInfo will be here.
 */
public class SessionContainer {
    /**
     * A new MediaRecorder is created with each container and never replaced, so its lifetime is
     * the container's.
     */
    private final MediaRecorder mMediaRecorder = new MediaRecorder();
    private final FileInfo mFileInfo = new FileInfo();
    private final DbInfo mDbInfo = new DbInfo();
    /**
     * Second DbInfo kept apart from mDbInfo for the next file, so the current file's details are
     * not overwritten before they are used.
     */
    private final DbInfo mNextDbInfo = new DbInfo();
    private final SettingInfo mSettingInfo;

    public SessionContainer(RecordingSession.Builder builder) {
        // Copies resolution, preview-recording flag, save-as-previewed flag and storage from the
        // builder once; later builder changes do not reach this container.
        mSettingInfo = new SettingInfo.Builder(builder.mResolution)
                .setPreviewRecording(builder.mIsPreviewRecording)
                .setSaveAsPreviewed(builder.mSaveAsPreviewed)
                .setStorage(builder.mStorage)
                .build();
    }

    public DbInfo getDbInfo() {
        return mDbInfo;
    }

    public FileInfo getFileInfo() {
        return mFileInfo;
    }

    public MediaRecorder getMediaRecorder() {
        return mMediaRecorder;
    }

    public DbInfo getNextDbInfo() {
        return mNextDbInfo;
    }

    public SettingInfo getSettingInfo() {
        return mSettingInfo;
    }

}
