/*
 * Owns the AudioRecord and optional AudioTrack used to monitor microphone input, plus a
 * single-thread executor for monitor work. startInternal registers a stream-device receiver,
 * starts recording on the preferred device and plays the track. stopInternal unregisters the
 * receiver and drops both references. While recording, media stream device changes pause or resume
 * the track. lock guards audioRecord and the executor.
 */
package app.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

public final class AudioMonitor {
    public LevelMonitorThread levelMonitor;
    public ExecutorService executor = Executors.newSingleThreadExecutor();

    public final Object lock = new Object();
    public final Context context;
    public AudioRecord audioRecord;
    public AudioTrack audioTrack;
    /**
     * Input device applied to the record after it starts. Null leaves routing to the platform
     * default.
     */
    public AudioDeviceInfo preferredDevice;
    /** The media volume receiver (the former kind 11 of ui/CameraBroadcastReceiver). */
    public final BroadcastReceiver deviceChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onVolumeChanged(intent);
        }
    };

    public AudioMonitor(Context context) {
        this.context = context;
    }

    /** Media volume changes pause or resume the monitor's audio track. */
    private void onVolumeChanged(Intent intent) {
        // Ignored unless recording with a track. Stream type 3 is STREAM_MUSIC, and other streams
        // are skipped.
        if (!isRecording() || audioTrack == null) {
            return;
        }
        if (intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", -1) != 3) {
            return;
        }
        int streamDevices = intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_DEVICES", -1);
        // Bit 2 in the device mask pauses the track and any other mask resumes it. For example,
        // mask 2 pauses and mask 8 plays.
        if ((streamDevices & 2) != 0) {
            androidx.room.coroutines.b.logInfoInt(streamDevices, "onReceive pause the audio track : ", "AudioMonitor");
            audioTrack.pause();
        } else {
            androidx.room.coroutines.b.logInfoInt(streamDevices, "onReceive play the audio track : ", "AudioMonitor");
            audioTrack.play();
        }
    }

    public final boolean executeTask(Runnable runnable) {
        // Recreates the executor when it is null, shut down or terminated, so tasks can still be
        // submitted after a shutdown. Holding lock keeps two callers from creating two executors.
        // It returns false only when execute rejects the task.
        synchronized (lock) {
            try {
                if (executor == null || executor.isShutdown() || executor.isTerminated()) {
                    executor = Executors.newSingleThreadExecutor();
                }
                executor.execute(runnable);
            } catch (RejectedExecutionException e) {
                Log.e("AudioMonitor", "executeTask : Task rejected by ExecutorService: " + e.getMessage());
                return false;
            }
        }
        return true;
    }

    public final boolean isRecording() {
        synchronized (lock) {
            // False when no record is held. Otherwise true only in RECORDSTATE_RECORDING.
            return (audioRecord == null ? false : audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING);
        }
    }

    public final void startInternal(AudioRecord audioRecord, AudioTrack audioTrack) {
        Log.i("AudioMonitor", "startInternal E audioRecord : " + audioRecord + ", audioTrack : " + audioTrack);

        // The receiver is registered before recording starts. onVolumeChanged checks isRecording
        // and the track because it can fire in between.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.media.STREAM_DEVICES_CHANGED_ACTION");
        context.registerReceiver(deviceChangeReceiver, intentFilter);

        synchronized (lock) {
            this.audioRecord = audioRecord;

            audioRecord.startRecording();
            // The preferred device is applied after startRecording, on the already running record.
            this.audioRecord.setPreferredDevice(preferredDevice);
        }

        // Assigned outside lock. A null track means recording without playback.
        this.audioTrack = audioTrack;
        if (audioTrack != null) {
            audioTrack.setVolume(AudioTrack.getMaxVolume());
            AudioManager manager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            Log.i("AudioMonitor", "startInternal manager.semGetCurrentDeviceType() : " + manager.semGetCurrentDeviceType());
            // Playback is skipped when the current device type reads 2. The receiver can start it
            // later.
            if (manager.semGetCurrentDeviceType() != 2) {
                this.audioTrack.play();
            }
        }

        Log.i("AudioMonitor", "startInternal X");
    }

    public final void stopInternal() {
        Log.i("AudioMonitor", "stopInternal");

        // Unregistering when not registered throws IllegalArgumentException, which is logged and
        // ignored so the rest of stop still runs.
        try {
            context.unregisterReceiver(deviceChangeReceiver);
        } catch (IllegalArgumentException e) {
            Log.w("AudioMonitor", "stopInternal : mReceiver isn't registered : " + e.getMessage());
        }

        // Only the references are cleared here. LevelMonitorThread.run stops and releases the
        // record and track it holds once its loop ends.
        synchronized (lock) {
            if (audioRecord != null) {
                Log.i("AudioMonitor", "stopInternal AudioRecord");
                audioRecord = null;
            }
        }

        if (audioTrack != null) {
            Log.i("AudioMonitor", "stopInternal AudioTrack");
            audioTrack = null;
        }
    }
}
