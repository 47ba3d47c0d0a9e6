package com.sec.android.app.camera.interfaces;

/**
 * Interface that contains the methods which is related to the video recording management.
 */
public interface RecordingMode {

    /**
     * Recording start. starts Video Recording
     */
    public void startRecording();

    /**
     * Recording stopped. Stops Video Recording
     */
    public void stopRecording();

    /**
     * Recording canceled. Cancels Video Recording.
     */
    public void cancelRecording();

    /**
     * Whether the SnapShot is available during recording.
     *
     * @return {@code true} if possible to get SnapShot, otherwise {@code false}
     */
    public boolean isSnapShotAvailable();

}
