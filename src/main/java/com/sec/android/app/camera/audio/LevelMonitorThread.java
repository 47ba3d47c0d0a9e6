/*
 * A thread that repeatedly reads PCM samples from an AudioRecord and turns each block into
 * per-channel levels through AudioUtil.convertAudioLevel. Each left and right pair goes to the
 * current listener. The loop runs until stopThread clears a volatile flag, and the flag is checked
 * once per read. Instances are made through the nested Builder.
 */
package com.sec.android.app.camera.audio;

import android.media.AudioRecord;
import android.util.Log;

import com.sec.android.app.camera.interfaces.CameraAudioManager;
import com.sec.android.app.camera.util.AudioUtil;

import java.util.HashMap;

class LevelMonitorThread extends Thread {
    private static final String TAG = "InputLevelMonitorThread";

    private final int mBufferSize;
    private final AudioRecord mAudioRecord;

    private CameraAudioManager.AudioInputLevelUpdateListener mAudioInputUpdateListener;

    /**
     * Volatile so the write from stopThread on another thread is seen by the loop.
     */
    private volatile boolean mIsRunning = true;

    protected LevelMonitorThread(Builder builder) {
        mAudioRecord = builder.mAudioRecord;
        mBufferSize = builder.mBufferSize;
    }

    @Override
    public void run() {
        Log.v(TAG, "Start Level Monitor Thread");

        // Stopping takes effect only after the in-progress blocking read returns.
        while (mIsRunning) {
            updateAudioInputLevel();
        }

        Log.v(TAG, "Finish Level Monitor Thread");
    }

    protected void updateAudioInputLevel() {
        // A new buffer of mBufferSize shorts is made on every pass. The read count, or a negative
        // error code from AudioRecord.read, goes to the converter along with the data.
        short[] data = new short[mBufferSize];
        int result = mAudioRecord.read(data, 0, mBufferSize);
        HashMap<CameraAudioManager.AudioInputLevelChannel, Float> levelMap = AudioUtil.convertAudioLevel(result, data);

        synchronized (this) {
            if (mAudioInputUpdateListener != null) {
                // The callback fires only when both the left and right levels are present in the
                // map.
                if (levelMap.get(CameraAudioManager.AudioInputLevelChannel.LEVEL_LEFT) != null
                        && levelMap.get(CameraAudioManager.AudioInputLevelChannel.LEVEL_RIGHT) != null) {

                    mAudioInputUpdateListener.onAudioInputLevelUpdated(
                            levelMap.get(CameraAudioManager.AudioInputLevelChannel.LEVEL_LEFT),
                            levelMap.get(CameraAudioManager.AudioInputLevelChannel.LEVEL_RIGHT)
                    );
                }
            }
        }
    }

    /**
     * A null listener stops further callbacks without stopping the thread.
     */
    public void setAudioInputUpdateListener(CameraAudioManager.AudioInputLevelUpdateListener audioInputUpdateListener) {
        mAudioInputUpdateListener = audioInputUpdateListener;
    }

   void stopThread() {
       mIsRunning = false;
   }

    /**
     * Fields left unset stay at 0 and null; build passes the builder to the thread's constructor,
     * which copies them.
     */
    static class Builder {
        static Builder create() {
            return new Builder();
        }

        int mBufferSize;
        AudioRecord mAudioRecord;

        LevelMonitorThread build() {
            return new LevelMonitorThread(this);
        }

        Builder setBufferSize(int bufferSize) {
            mBufferSize = bufferSize;
            return this;
        }

        Builder setAudioRecord(AudioRecord audioRecord) {
            mAudioRecord = audioRecord;
            return this;
        }
    }
}
