/*
 * Groups the per-session recording objects: one MediaRecorder, file info, a current and a next
 * DbInfo, and settings taken from a RecordingSession.Builder. Only the settings depend on the
 * builder. The other objects are created fresh for each container, and each getter returns the
 * same instance every time, so all callers share it.
 */
package com.sec.android.app.camera.engine.recording.session;

import android.media.MediaRecorder;

import androidx.annotation.NonNull;

public class SessionContainer {
    private final DbInfo mDbInfo = new DbInfo();
    private final DbInfo mNextDbInfo = new DbInfo();

    private final FileInfo mFileInfo = new FileInfo();

    private final MediaRecorder mMediaRecorder = new MediaRecorder();
    private final SettingInfo mSettingInfo;

    public SessionContainer(@NonNull RecordingSession.Builder builder) {
        // Only these builder fields are copied; camera id, facing, audio device and shutter sound
        // stay unset on the SettingInfo until its setters run.
        mSettingInfo = new SettingInfo.Builder(builder.mResolution, builder.mMaxFps)
                .setPreviewRecording(builder.mIsPreviewRecording)
                .setSafeSave(builder.mSafeSave)
                .setSaveAsPreviewed(builder.mSaveAsPreviewed)
                .setStorage(builder.mStorage)
                .build();
    }

    @NonNull
    public MediaRecorder getMediaRecorder() {
        return mMediaRecorder;
    }

    @NonNull
    public SettingInfo getSettingInfo() {
        return mSettingInfo;
    }

    @NonNull
    public FileInfo getFileInfo() {
        return mFileInfo;
    }

    @NonNull
    public DbInfo getDbInfo() {
        return mDbInfo;
    }

    @NonNull
    public DbInfo getNextDbInfo() {
        return mNextDbInfo;
    }
}
