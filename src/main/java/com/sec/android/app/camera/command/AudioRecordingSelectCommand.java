/*
 * Maps a menu command id to an audio recording value when constructed, and applies that value
 * through the Camera activity on execute. Ids 3500 and 3501 give 0 and 1, and any other id leaves
 * the field at its default 0. execute returns false and applies nothing while preview is not
 * started or the gallery launch flag is set.
 */
package com.sec.android.app.camera.command;

import android.util.Log;

import com.sec.android.app.camera.Camera;

public class AudioRecordingSelectCommand extends MenuCommand {
    private static final String TAG = "AudioRecordingSelectCommand";
    private final Camera mActivityContext;
    private int mAudioRecording;

    public AudioRecordingSelectCommand(Camera activityContext, int commandid) {
        mActivityContext = activityContext;

        switch (commandid) {
            case 3500:
                mAudioRecording = 0;
                break;
            case 3501:
                mAudioRecording = 1;
                break;
        }
    }

    @Override
    public boolean execute() {
        if (!mActivityContext.getEngine().isPreviewStarted()) {
            Log.secV(TAG, "return isStartPreview..");
            return false;
        } else if (mActivityContext.getIsLaunchGallery()) {
            Log.secV(TAG, "return getIsLaunchGallery..");
            return false;
        }
        mActivityContext.onAudioRecordingSelect(mAudioRecording);
        // mZOrder is inherited, and only when it is above 3 does the command also call processBack
        // once after applying.
        if (mZOrder > 3) {
            mActivityContext.processBack();
        }
        return true;
    }
}
