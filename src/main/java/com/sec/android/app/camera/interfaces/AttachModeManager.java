/*
 * Declares the operations for a mode where the camera captures for a requesting caller. It updates
 * from an action string, exposes the requested duration limit, size limit, save Uri and recorder
 * profile, and tracks fragment visibility, focus changes, the previous preview rect and key
 * events.
 */
package com.sec.android.app.camera.interfaces;

import android.graphics.Rect;
import android.net.Uri;
import android.view.KeyEvent;

public interface AttachModeManager {

    enum AttachType {
        IMAGE,
        VIDEO
    }

    void updateAttachMode(String action);

    int getRequestedRecordingDurationLimit();

    long getRequestedRecordingSizeLimit();

    Uri getRequestedSaveUri();

    boolean isAttachFragmentVisible();

    boolean isAttachMotionPhotoCapture();

    boolean isVideoResolutionRequested();

    boolean isVideoSavedOnRequestedUri();

    void onWindowFocusChanged(boolean hasFocus);

    void setVideoSavedOnRequestedUri(boolean value);

    void updateIntentForAttachMode();

    void startAttachFragment(ContentData contentData);

    void retryAttachVideoRecording();

    RequestedMediaRecorderProfile getRequestedMediaRecorderProfile();

    void prepareRecreate();

    boolean isLocationPermissionGranted();

    Rect getPreviousPreviewRect();

    void setPreviousPreviewRect(Rect rect);

    boolean onKeyDown(int keyCode, KeyEvent event);

    boolean onKeyUp(int keyCode, KeyEvent event);

    /**
     * Groups the recorder settings a caller may request. NOT_REQUESTED, -1, is the sentinel this
     * interface defines for a setting left unrequested.
     */
    interface RequestedMediaRecorderProfile {
        int NOT_REQUESTED = -1;

        int getOutputFormat();

        long getVideoBitrate();

        int getVideoFrameRate();

        int getVideoEncoder();

        int getAudioEncoder();

        int getAudioSamplingRate();

        int getAudioBitrate();

        int getAudioChannels();

        int getFileSizeInterval();
    }
}
