/*
 * Loops on its own thread reading 16-bit samples from an AudioRecord into one buffer, passing each
 * block to the level listener as left and right values and echoing it to the AudioTrack when one
 * is set. stopThread only clears the running flag, so the loop ends after its current read; the
 * thread then stops, releases and drops the record and any track itself. The listener is guarded
 * by this object's monitor, so the setter and the level update never overlap.
 */
package com.sec.android.app.camera.audio;

import android.media.AudioRecord;
import android.media.AudioTrack;
import android.util.Log;

import com.sec.android.app.camera.interfaces.CameraAudioManager;
import com.sec.android.app.camera.util.AudioUtil;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

class AudioMonitorThread extends Thread {
    private static final String TAG = "LevelMonitorThread";
    private final int mBufferSize;
    private AudioRecord mAudioRecord;
    private AudioTrack mAudioTrack;
    /**
     * Starts true so run loops at once; getAndSet makes stopThread idempotent and logs only on the
     * first call.
     */
    private final AtomicBoolean mIsRunning = new AtomicBoolean(true);

    // Listener for the audio input level update.
    private CameraAudioManager.AudioInputLevelUpdateListener mAudioInputUpdateListener;

    public static class Builder {
        int mBufferSize;
        AudioRecord mAudioRecord;
        AudioTrack mAudioTrack;

        public static Builder create() {
            return new Builder();
        }

        public AudioMonitorThread build() {
            return new AudioMonitorThread(this);
        }

        public Builder setAudioRecord(AudioRecord audioRecord) {
            mAudioRecord = audioRecord;
            return this;
        }

        public Builder setAudioTrack(AudioTrack audioTrack) {
            mAudioTrack = audioTrack;
            return this;
        }

        public Builder setBufferSize(int bufferSize) {
            mBufferSize = bufferSize;
            return this;
        }
    }

    public AudioMonitorThread(Builder builder) {
        mAudioRecord = builder.mAudioRecord;
        mAudioTrack = builder.mAudioTrack;
        mBufferSize = builder.mBufferSize;
    }

    @Override
    public void run() {
        Log.v(TAG, "Start Level Monitor Thread");
        // The buffer holds mBufferSize samples and each read asks for that many, e.g. 1024 shorts
        // per block.
        short[] buffer = new short[mBufferSize];
        while (mIsRunning.get()) {
            // readSize, not mBufferSize, bounds the samples measured and written for this block.
            int readSize = mAudioRecord.read(buffer, 0, mBufferSize);
            updateAudioInputLevel(buffer, readSize);
            if (mAudioTrack != null) {
                mAudioTrack.write(buffer, 0, readSize);
            }
        }
        // Cleanup runs on this thread after the loop, so the record is released only once reading
        // has stopped; the preferred device is cleared before release.
        mAudioRecord.stop();
        mAudioRecord.setPreferredDevice(null);
        mAudioRecord.release();
        mAudioRecord = null;
        if (mAudioTrack != null) {
            // flush discards data queued but not yet played before the track is stopped and
            // released.
            mAudioTrack.flush();
            mAudioTrack.stop();
            mAudioTrack.release();
            mAudioTrack = null;
        }
        Log.v(TAG, "Finish Level Monitor Thread");
    }

    /**
     * Sets a listener for the audio input level update.
     *
     * @param listener
     *        The listener for the audio input level update.
     */
    public void setAudioInputUpdateListener(CameraAudioManager.AudioInputLevelUpdateListener listener) {
        synchronized (this) {
            mAudioInputUpdateListener = listener;
        }
    }

    /*
     * Stop Level Monitoring.
     */
    public void stopThread() {
        if (mIsRunning.getAndSet(false)) {
            Log.v(TAG, "stop AudioRecord");
        }
    }

    /*
     * Run Audio Level callback method
     */
    public void updateAudioInputLevel(short[] audioBuffer, int readSize) {
        synchronized (this) {
            if (mAudioInputUpdateListener != null) {
                HashMap<CameraAudioManager.AudioInputLevelChannel, Float> audioInputLevel =
                        AudioUtil.convertAudioLevel(readSize, audioBuffer);

                // The callback fires only when the converted map has both channels; otherwise the
                // listener skips this block.
                if (audioInputLevel.get(CameraAudioManager.AudioInputLevelChannel.LEVEL_LEFT) != null
                        && audioInputLevel.get(CameraAudioManager.AudioInputLevelChannel.LEVEL_RIGHT) != null) {
                    mAudioInputUpdateListener.onAudioInputLevelUpdated(
                            audioInputLevel.get(CameraAudioManager.AudioInputLevelChannel.LEVEL_LEFT),
                            audioInputLevel.get(CameraAudioManager.AudioInputLevelChannel.LEVEL_RIGHT)
                    );
                }
            }
        }
    }
}
