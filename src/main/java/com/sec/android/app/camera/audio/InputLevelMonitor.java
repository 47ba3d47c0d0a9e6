/*
 * Runs an AudioRecord together with a background thread that reads from it and reports input
 * levels. start begins recording and launches the thread. stop halts and joins the thread before
 * stopping and releasing the record, so the reader is finished before its source goes away.
 */
package com.sec.android.app.camera.audio;

import android.media.AudioDeviceInfo;
import android.media.AudioRecord;
import android.util.Log;

import com.sec.android.app.camera.interfaces.CameraAudioManager;

class InputLevelMonitor {
    private static final String TAG = "InputLevelMonitor";

    private LevelMonitorThread mLevelMonitorThread;
    private AudioRecord mAudioRecord;

    /**
     * A listener set before start, or after stop, is dropped, because it is only forwarded to a
     * live thread.
     */
    synchronized void setInputLevelListener(CameraAudioManager.AudioInputLevelUpdateListener listener) {
        if (mLevelMonitorThread != null) {
            mLevelMonitorThread.setAudioInputUpdateListener(listener);
        }
    }

    /**
     * record must be non-null; recording starts before the reader thread is created.
     */
    void start(AudioRecord record, int bufferSize) {
        Log.v(TAG, "start");

        mAudioRecord = record;
        mAudioRecord.startRecording();

        mLevelMonitorThread = LevelMonitorThread.Builder.create()
                .setBufferSize(bufferSize)
                .setAudioRecord(mAudioRecord)
                .build();

        mLevelMonitorThread.start();
    }

    void stop() {
        Log.v(TAG, "stop");

        if (mLevelMonitorThread != null) {
            mLevelMonitorThread.stopThread();

            try {
                // Waits for the loop to finish its current read; an interrupt skips the wait.
                mLevelMonitorThread.join();
            } catch (InterruptedException e) {
                // do nothing
            }

            mLevelMonitorThread = null;
        }

        if (mAudioRecord != null) {
            Log.v(TAG, "stopAudioRecord");

            mAudioRecord.stop();
            // Clears the routing choice before the record is released.
            mAudioRecord.setPreferredDevice(null);
            mAudioRecord.release();
            mAudioRecord = null;
        }
    }

    AudioRecord getAudioRecord() {
        return mAudioRecord;
    }

    boolean isRunning() {
        return mAudioRecord != null && mAudioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING;
    }

    /**
     * Requires start to have run and stop not yet, otherwise the record is null.
     */
    void setPreferredDevice(AudioDeviceInfo device) {
        mAudioRecord.setPreferredDevice(device);
    }
}
