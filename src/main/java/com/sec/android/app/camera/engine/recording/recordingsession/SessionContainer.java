/*
 * Bundles the objects one recording session needs: a MediaRecorder, a current and a next DbInfo, a
 * FileInfo, and a SettingInfo. The SettingInfo is built once from the RecordingSession.Builder's
 * resolution, max fps, preview flag, save-as-previewed value and storage. All five fields are
 * final and created with the container, so each getter always returns the same instance.
 */
package com.sec.android.app.camera.engine.recording.recordingsession;

import android.media.MediaRecorder;

public class SessionContainer {
    private final MediaRecorder mMediaRecorder = new MediaRecorder();
    private final DbInfo mDbInfo = new DbInfo();
    /**
     * A second DbInfo kept alongside mDbInfo. Nothing in this class copies or swaps data between
     * the two.
     */
    private final DbInfo mNextDbInfo = new DbInfo();
    private final FileInfo mFileInfo = new FileInfo();
    private final SettingInfo mSettingInfo;

    public SessionContainer(RecordingSession.Builder builder) {
        this.mSettingInfo = new SettingInfo.Builder(builder.mResolution, builder.mMaxFps).setPreviewRecording(builder.mIsPreviewRecording).setSaveAsPreviewed(builder.mSaveAsPreviewed).setStorage(builder.mStorage).build();
    }

    public MediaRecorder getMediaRecorder() {
        return this.mMediaRecorder;
    }

    public DbInfo getDbInfo() {
        return this.mDbInfo;
    }

    public DbInfo getNextDbInfo() {
        return this.mNextDbInfo;
    }

    public FileInfo getFileInfo() {
        return this.mFileInfo;
    }

    public SettingInfo getSettingInfo() {
        return this.mSettingInfo;
    }
}
