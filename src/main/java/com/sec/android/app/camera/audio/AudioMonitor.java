/*
 * start builds an AudioMonitorThread that reads, measures and echoes the microphone stream, queues
 * startInternal on a single-thread executor and starts the thread. stop first ends and joins the
 * thread, which stops and releases the record and track itself, then queues stopInternal to
 * unregister the receiver and drop references. mLock guards the record, the preferred device and
 * the executor. deinitialize shuts the executor down, and executeTask makes a new one on the next
 * call.
 */
package com.sec.android.app.camera.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.util.Log;

import com.sec.android.app.camera.interfaces.CameraAudioManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;

import logging.DebugLogger;

/**
  * Receive microphone's input streams in background;
  * calculate input level and send to the callback; play the input stream
  * through an audio track unless the current output device is the speaker.
  */
class AudioMonitor {
    private static final String TAG = "AudioMonitor";

    // monitor thread
    private AudioMonitorThread mAudioMonitorThread;

    // device type of the speaker.
    private static final int AUDIO_DEVICE_SPEAKER  = 2;

    // preferred audio input device
    private AudioDeviceInfo mAudioDeviceInfo;

    private AudioRecord mAudioRecord;
    private AudioTrack mAudioTrack;
    private final Context mContext;
    private final Object mLock = new Object();
    private ExecutorService mAudioRecordExecutor = Executors.newSingleThreadExecutor();

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only reacts while recording is active and a track exists; with no track there is
            // nothing to pause or play.
            if (isRunning() && mAudioTrack != null) {
                int streamType = intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", -1);
                // check whether it's media audio and has changed or not.
                if (streamType == AudioManager.STREAM_MUSIC) {
                    // A missing route extra yields -1, whose bits are all set, so -1 & 2 is 2 and
                    // the track is paused.
                    int audioRoute = intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_DEVICES", -1);
                    // A route of 2 pauses playback; a route such as 4 gives 4 & 2 = 0 and resumes
                    // it.
                    if ((audioRoute & AUDIO_DEVICE_SPEAKER) != 0) {
                        DebugLogger.logStreamDevices(audioRoute, "onReceive pause the audio track : ", TAG);
                        mAudioTrack.pause();
                    } else {
                        DebugLogger.logStreamDevices(audioRoute, "onReceive play the audio track : ", TAG);
                        mAudioTrack.play();
                    }
                }
            }
        }
    };

    /**
     * Creates a AudioMonitor.
     *
     * @param context A context.
     */
    public AudioMonitor(Context context) {
        mContext = context;
    }

    /**
     * The monitor thread releases its AudioRecord and AudioTrack when its loop ends, so joining
     * here waits for that release; the field is cleared even if the join is interrupted.
     */
    private void stopThread(AudioMonitorThread thread) {
        thread.stopThread();
        try {
            thread.join();
        } catch (InterruptedException e) {
            Log.e(TAG, "stopInternal : interrupted - " + e.getMessage());
        } finally {
            mAudioMonitorThread = null;
        }
    }

    /**
     * Holding mLock makes the null or shutdown check, the replacement and the submission one step
     * relative to deinitialize reading the executor. Returns false only when the executor rejects
     * the task.
     */
    private boolean executeTask(Runnable task) {
        synchronized (mLock) {
            try {
                if (mAudioRecordExecutor == null || mAudioRecordExecutor.isShutdown() || mAudioRecordExecutor.isTerminated()) {
                    mAudioRecordExecutor = Executors.newSingleThreadExecutor();
                }
                mAudioRecordExecutor.execute(task);
                return true;
            } catch (RejectedExecutionException e) {
                Log.e(TAG, "executeTask : Task rejected by ExecutorService: " + e.getMessage());
                return false;
            }
        }
    }

    private void stopInternalSafely() {
        try {
            stopInternal();
        } catch (Exception e) {
            Log.e(TAG, "stop : Error during stop operation: " + e.getMessage());
        }
    }

    /**
     * Runs on the executor thread. The receiver is registered before recording starts, and the
     * preferred device, possibly null, is applied only after startRecording.
     */
    private void startInternal(AudioRecord audioRecord, AudioTrack audioTrack) {
        Log.i(TAG, "startInternal E audioRecord : " + audioRecord + ", audioTrack : " + audioTrack);
        // Watch for changes of the devices used by audio streams.
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.media.STREAM_DEVICES_CHANGED_ACTION");
        mContext.registerReceiver(mReceiver, intentFilter);

        synchronized (mLock) {
            // init audio capturing resource.
            mAudioRecord = audioRecord;
            mAudioRecord.startRecording();
            mAudioRecord.setPreferredDevice(mAudioDeviceInfo);
        }

        // init audio playing resource.
        mAudioTrack = audioTrack;
        // The track is optional; when present it gets the maximum volume, and playback starts only
        // if the current output device type is not the speaker value.
        if (mAudioTrack != null) {
            final float maxVolume = AudioTrack.getMaxVolume();
            mAudioTrack.setVolume(maxVolume);
            final AudioManager manager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
            Log.i(TAG, "startInternal manager.semGetCurrentDeviceType() : " + manager.semGetCurrentDeviceType());
            if (manager.semGetCurrentDeviceType() != AUDIO_DEVICE_SPEAKER) mAudioTrack.play();
        }
        Log.i(TAG, "startInternal X");
    }

    /**
     * Only unregisters and drops references; stopping and releasing the record and track happens
     * in the monitor thread's run. The catch covers a receiver that is not registered, as when the
     * start task never ran or stop runs twice.
     */
    private void stopInternal() {
        Log.i(TAG, "stopInternal");
        try {
            mContext.unregisterReceiver(mReceiver);
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "stopInternal : mReceiver isn't registered : " + e.getMessage());
        }

        synchronized (mLock) {
            if (mAudioRecord != null) {
                Log.i(TAG, "stopInternal AudioRecord");
                mAudioRecord = null;
            }
        }

        if (mAudioTrack != null) {
            Log.i(TAG, "stopInternal AudioTrack");
            mAudioTrack = null;
        }
    }

    /**
     * Deallocates audio monitoring resources.
     */
    public void deinitialize() {
        Log.i(TAG, "deinitialize E");
        // Waits up to about two seconds without holding mLock: one second after shutdown, another
        // after shutdownNow. Queued tasks that need mLock can still finish meanwhile.
        final ExecutorService executor;
        synchronized (mLock) {
            executor = mAudioRecordExecutor;
        }
        if (executor != null) {
            if (!executor.isShutdown()) {
                executor.shutdown();
                try {
                    if (!executor.awaitTermination(1L, TimeUnit.SECONDS)) {
                        // force shutdown if timeout
                        executor.shutdownNow();
                        // wait once more
                        if (!executor.awaitTermination(1L, TimeUnit.SECONDS)) {
                            Log.e(TAG, "ExecutorService did not terminate");
                        }
                    }
                } catch (InterruptedException ie) {
                    // Re-cancel if interrupted
                    executor.shutdownNow();
                    Thread.currentThread().interrupt();
                }
            }
        }
        Log.i(TAG, "deinitialize X");
    }

    /**
     * False before the queued startInternal has run and after stopInternal clears the record.
     */
    public boolean isRunning() {
        synchronized (mLock) {
            return mAudioRecord != null && mAudioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING;
        }
    }

    /**
     * Affects only the current thread; a listener set before start or after stop is not kept, and
     * each new thread from start begins with none.
     */
    public void setInputLevelListener(CameraAudioManager.AudioInputLevelUpdateListener listener) {
        if (mAudioMonitorThread != null) {
            mAudioMonitorThread.setAudioInputUpdateListener(listener);
        }
    }

    /**
     * Sets preferred audio device.
     *
     * @param deviceInfo preferred audio capturing device.
     * @return whether setting preferred device is successful.
     */
    public boolean setPreferredDevice(AudioDeviceInfo deviceInfo) {
        // The device is stored even when not running, so a later startInternal applies it; the
        // return is false in that case. isRunning takes mLock again, which works because Java
        // monitors are reentrant.
        synchronized (mLock) {
            mAudioDeviceInfo = deviceInfo;
            return isRunning() && mAudioRecord.setPreferredDevice(mAudioDeviceInfo);
        }
    }

    /**
     * The thread is created and started even when the start task is rejected; only a warning is
     * logged then.
     */
    public void start(AudioRecord audioRecord, AudioTrack audioTrack, int bufferSize) {
        Log.i(TAG, "start audioRecord : " + audioRecord + ", audioTrack : " + audioTrack);
        mAudioMonitorThread = new AudioMonitorThread.Builder()
                .setBufferSize(bufferSize)
                .setAudioRecord(audioRecord)
                .setAudioTrack(audioTrack)
                .build();

        if (!executeTask(() -> {
            try {
                startInternal(audioRecord, audioTrack);
            } catch (Exception e) {
                Log.e(TAG, "start : Error during start operation: " + e.getMessage());
            }
        })) {
            Log.w(TAG, "start : Failed to execute start task");
        }
        mAudioMonitorThread.start();
    }

    /**
     * Ending the thread first lets its run loop stop and release the AudioRecord before
     * stopInternal is queued; with no thread, only stopInternal is queued.
     */
    public void stop() {
        Log.i(TAG, "stop");
        if (mAudioMonitorThread != null) {
            stopThread(mAudioMonitorThread);
        }
        if (!executeTask(this::stopInternalSafely)) {
            Log.w(TAG, "stop : Failed to execute stop task");
        }
    }
}
