/*
 * Background loop that reads microphone samples, reports left and right levels to a listener and
 * echoes the samples to an optional playback track. It runs until running is set false, then stops
 * and releases the record and the track it holds. The listener is read under this object's
 * monitor.
 */
package app.audio;

import android.media.AudioRecord;
import android.media.AudioTrack;
import android.util.Log;

import app.camera.settings.LevelDirection;
import app.camera.settings.LevelListener;
import app.camera2.AudioUtil;
import app.common.util.ButtonState;

import audiocontrol.AudioControlPresenter;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class LevelMonitorThread extends Thread {
    public final AtomicBoolean running = new AtomicBoolean(true);
    public LevelListener levelListener;
    public AudioRecord audioRecord;
    public AudioTrack audioTrack;
    public final int bufferSize;

    public LevelMonitorThread(ButtonState settings) {
        // Unpacks a ButtonState: state is the AudioRecord, resourceType the optional AudioTrack,
        // and mode the buffer length in samples.
        this.audioRecord = (AudioRecord) settings.state;
        this.audioTrack = (AudioTrack) settings.resourceType;
        this.bufferSize = settings.mode;
    }

    @Override
    public final void run() {
        Log.v("LevelMonitorThread", "Start Level Monitor Thread");

        short[] levelAudioSamples = new short[this.bufferSize];

        // Setting running to false ends the loop only after the current blocking read returns.
        while (this.running.get()) {
            int samplesRead = this.audioRecord.read(levelAudioSamples, 0, this.bufferSize);

            synchronized (this) {
                if (this.levelListener != null) {
                    // Levels are computed only while a listener is set, and passed on only when
                    // both channels are present.
                    HashMap levels = AudioUtil.measureLevels(levelAudioSamples, samplesRead);
                    if (levels.get(LevelDirection.LEVEL_LEFT) != null &&
                            levels.get(LevelDirection.LEVEL_RIGHT) != null) {
                        ((AudioControlPresenter) this.levelListener).setPreviewSize(
                                ((Float) levels.get(LevelDirection.LEVEL_LEFT)).floatValue(),
                                ((Float) levels.get(LevelDirection.LEVEL_RIGHT)).floatValue());
                    }
                }
            }
            if (this.audioTrack != null) {
                // Only the samples actually read in this pass are written to the track.
                this.audioTrack.write(levelAudioSamples, 0, samplesRead);
            }
        }

        // Cleanup runs on this thread after the loop, so the record is never released while a read
        // is in progress. The preferred device is cleared before release.
        this.audioRecord.stop();
        this.audioRecord.setPreferredDevice(null);
        this.audioRecord.release();
        this.audioRecord = null;
        if (this.audioTrack != null) {
            this.audioTrack.flush();
            this.audioTrack.stop();
            this.audioTrack.release();
            this.audioTrack = null;
        }
        Log.v("LevelMonitorThread", "Finish Level Monitor Thread");
    }
}
