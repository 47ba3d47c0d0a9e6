/*
 * Plays short camera sound effects through a SoundPool, serializing every pool operation on a
 * single-worker executor. initialize() builds the executor and queues pool creation. play() queues
 * a lazy load of the sample followed by the play, and stop() queues a stop of the sound's last
 * recorded stream. Per-sound sample and stream IDs live in arrays indexed by SoundId ordinal and
 * are shared between caller and worker. release() drains the executor, waits briefly if a sound
 * just started, then frees the pool and clears both arrays.
 */
package com.sec.android.app.camera.audio;

import app.feature.ConfigHolder;
import app.feature2.CameraFeature;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;
import android.util.SparseIntArray;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.interfaces.CameraAudioManager.SoundId;
import com.sec.android.app.camera.util.AudioUtil;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

class SoundManager {

    private static final String TAG = "SoundManager";
    private static final int MAX_STREAMS = 3;
    /**
     * Milliseconds; release() sleeps until at least this long has passed since the latest play.
     */
    private static final long MAX_WAITING_TIME_FOR_PLAYBACK = 600L;
    /**
     * Keyed by SoundId ordinal. Several IDs share a file, such as SHORT_SINGLE_SHUTTER and
     * BURST_SHUTTER_10FPS, and a SoundId absent here reads as 0 from get().
     */
    private static final SparseIntArray mSoundResId = new SparseIntArray() {
        {
            put(SoundId.SINGLE_SHUTTER.ordinal(), AppResources.raw.shutter);
            put(SoundId.SHORT_SINGLE_SHUTTER.ordinal(), AppResources.raw.shutter_100ms);
            put(SoundId.PANORAMA_START.ordinal(), AppResources.raw.panorama_start);
            put(SoundId.PANORAMA_END.ordinal(), AppResources.raw.panorama_stop);
            put(SoundId.PANORAMA_WARNING.ordinal(), AppResources.raw.panorama_warning);
            put(SoundId.REAR_SELF_SHOT.ordinal(), AppResources.raw.selfie_2sec_timer);
            put(SoundId.RECORDING_START.ordinal(), AppResources.raw.cam_start);
            put(SoundId.RECORDING_STOP.ordinal(), AppResources.raw.cam_stop);
            put(SoundId.TIMER_TICK.ordinal(), AppResources.raw.camera_timer);
            put(SoundId.TIMER_TICK_2SEC.ordinal(), AppResources.raw.camera_timer_2sec);
            put(SoundId.ANIMATED_GIF_SHUTTER.ordinal(), AppResources.raw.shutter_200ms);
            put(SoundId.LONG_EXPOSURE_SHUTTER_START.ordinal(), AppResources.raw.shutter_open);
            put(SoundId.LONG_EXPOSURE_SHUTTER_STOP.ordinal(), AppResources.raw.shutter_close);
            put(SoundId.BURST_SHUTTER_20FPS.ordinal(), AppResources.raw.shutter_50ms);
            put(SoundId.BURST_SHUTTER_10FPS.ordinal(), AppResources.raw.shutter_100ms);
            put(SoundId.BURST_SHUTTER_5FPS.ordinal(), AppResources.raw.shutter_200ms);
            put(SoundId.BURST_SHUTTER_4FPS.ordinal(), AppResources.raw.shutter_250ms);
            put(SoundId.BURST_SHUTTER_3FPS.ordinal(), AppResources.raw.shutter_320ms);
            put(SoundId.BURST_SHUTTER_END.ordinal(), AppResources.raw.burstshot_end);
            put(SoundId.MOTION_PHOTO_RECORDING_COMPLETE.ordinal(), AppResources.raw.motion_photo_recording_complete);
        }
    };
    /**
     * Holds the last stream ID that play returned for each sound, so a sound played twice can only
     * be stopped on its latest stream.
     */
    private final int[] mStreamId = new int[SoundId.values().length];
    /**
     * A value of 0 means not loaded, which isLoaded tests and release restores.
     */
    private final int[] mSoundPoolId = new int[SoundId.values().length];
    private SoundPool mSoundPool = null;
    private Context mContext;
    private ThreadPoolExecutor mThreadPool;
    private long mLastPlayTimeStamp = 0;

    public SoundManager(Context context) {
        mContext = context;
    }

    public static SparseIntArray getSoundResIds() {
        return mSoundResId;
    }

    private boolean isLoaded(SoundId soundId) {
        return mSoundPoolId[soundId.ordinal()] != 0;
    }

    public void initialize(boolean isSystemStream) {
        // A new one-thread FIFO executor is made only when none exists or the old one is shutting
        // down, so repeated calls reuse the same queue.
        if (mThreadPool == null || mThreadPool.isShutdown() || mThreadPool.isTerminated() || mThreadPool
                .isTerminating()) {
            mThreadPool = new ThreadPoolExecutor(1, 1, 10L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        }
        mThreadPool.execute(() -> {
            // An existing pool is kept, so a later call with a different isSystemStream has no
            // effect until release() clears it.
            if (mSoundPool != null) {
                return;
            }
            AudioAttributes.Builder audioAttributesBuilder = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION);
            if (isSystemStream) {
                audioAttributesBuilder.setLegacyStreamType(AudioManager.semGetStreamType(5));
            } else {
                audioAttributesBuilder.setLegacyStreamType(AudioManager.STREAM_SYSTEM);
            }
            audioAttributesBuilder.semAddAudioTag("CAMERA");

            AudioAttributes audioAttributes = audioAttributesBuilder.build();
            mSoundPool = new SoundPool.Builder().setMaxStreams(MAX_STREAMS).setAudioAttributes(audioAttributes).build();
        });
    }

    public void play(SoundId soundId, float volume, int loop) {
        // mSoundPool is assigned by a queued task, so a play issued right after initialize can be
        // dropped here with only a warning.
        if (mSoundPool == null) {
            Log.w(TAG, "isPlaySoundAvailable : SoundPool is null.");
            return;
        }
        if (mThreadPool == null) {
            Log.w(TAG, "isPlaySoundAvailable : Queue is not running.");
            return;
        }

        // With one worker and a FIFO queue, the load finishes or times out before the play runs.
        // Two quick plays of an unloaded sound both queue a load, since the ID is only set when
        // the load task runs.
        if (!isLoaded(soundId)) {
            mThreadPool.execute(new LoadSoundRunnable(soundId));
        }
        mThreadPool.execute(new PlaySoundRunnable(soundId, volume, loop));
    }

    public void release() {
        Log.d(TAG, "release");

        if (mThreadPool == null) {
            Log.w(TAG, "Queue is not running. Return.");
            return;
        }

        // shutdown lets queued tasks finish. The loop waits in 1 s steps and only logs interrupts,
        // so release blocks until the queue is empty.
        mThreadPool.shutdown();
        boolean isMerged = false;
        while (!isMerged) {
            try {
                isMerged = mThreadPool.awaitTermination(1, TimeUnit.SECONDS);
            } catch (InterruptedException ie) {
                Log.e(TAG, "awaitTermination of sound manager thread pool interrupted.");
            }
        }
        // With the executor gone, play and stop return early until initialize runs again.
        mThreadPool = null;

        // Give a recently started sound time to finish before the pool is released.
        long diff = System.currentTimeMillis() - mLastPlayTimeStamp;
        // Example: a play 200 ms ago gives diff 200 and a 400 ms sleep, while a diff of 600 or
        // more, or a negative one, gives no wait.
        long sleep = (diff < MAX_WAITING_TIME_FOR_PLAYBACK && diff >= 0) ? MAX_WAITING_TIME_FOR_PLAYBACK - diff : 0;
        if (sleep != 0) {
            Log.d(TAG, "release : need to wait(" + sleep + ")");
            try {
                Thread.sleep(sleep);
            } catch (InterruptedException e) {
                Log.e(TAG, "release : InterruptedException.");
            }
        }

        Log.d(TAG, "release : terminated.");

        // Clearing both arrays marks every sound unloaded, so after re-initialization the next
        // play reloads it.
        if (mSoundPool != null) {
            mSoundPool.release();
            mSoundPool = null;
            for (int i = 0; i < SoundId.values().length; i++) {
                mSoundPoolId[i] = 0;
                mStreamId[i] = 0;
            }
        }
    }

    public void stop(SoundId soundId) {
        if (mSoundPool == null) {
            Log.w(TAG, "stopSound - mSoundPool is null");
            return;
        }
        if (mThreadPool == null) {
            Log.w(TAG, "Queue is not running.");
            return;
        }

        mThreadPool.execute(new StopSoundRunnable(soundId));
    }

    public class PlaySoundRunnable implements Runnable {

        private final SoundId mSoundId;
        private final float mVolume;
        private final int mLoop;

        public PlaySoundRunnable(SoundId soundId, float volume, int loop) {
            mSoundId = soundId;
            mVolume = volume;
            mLoop = loop;
        }

        @Override
        public void run() {
            int situation = AudioUtil.getSituation(mSoundId);
            String situationString = AudioUtil.getSituationString(situation);
            mSoundPool.semSetSituationType(mSoundPoolId[mSoundId.ordinal()], situationString);
            // Both channels use mVolume, with priority 0 and rate 1. The returned stream ID
            // overwrites any earlier one for this sound.
            mStreamId[mSoundId.ordinal()] = mSoundPool.play(mSoundPoolId[mSoundId.ordinal()], mVolume, mVolume, 0,
                    mLoop, 1);
            mLastPlayTimeStamp = System.currentTimeMillis();
            Log.i(TAG, "SoundPool.play - soundId:" + mSoundId + ", streamId:" + mStreamId[mSoundId.ordinal()] + ", situation: "
                    + situationString);
        }
    }

    /**
     * Loads one sample and blocks the worker until SoundPool reports completion or the timeout
     * passes, so the play queued behind it normally finds the sample ready.
     */
    public class LoadSoundRunnable implements Runnable, SoundPool.OnLoadCompleteListener {
        /**
         * Seconds; if a load takes longer, the queued play runs anyway on a sample that may not be
         * ready.
         */
        private static final int LOAD_TIMEOUT = 1;
        private SoundId mSoundId;
        private CountDownLatch mLatch;

        public LoadSoundRunnable(SoundId soundId) {
            mLatch = new CountDownLatch(1);
            mSoundId = soundId;
        }

        @Override
        public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
            Log.d(TAG, "onLoadComplete - soundId:" + mSoundId + ", status:" + status);
            // Any completion releases the wait, whatever its sampleId or status. Each load
            // re-registers itself as the pool's listener, so the most recent loader receives the
            // callback.
            mLatch.countDown();
        }

        @Override
        public void run() {
            mLatch = new CountDownLatch(1);
            mSoundPool.setOnLoadCompleteListener(this);

            // With the local-tuning flag on, a file named after the resource entry is loaded when
            // AudioUtil returns its path. Otherwise, and when the path is null, the packaged raw
            // resource is used.
            if (ConfigHolder.getBoolean(CameraFeature.IS_AUX_TUNING_USING_LOCAL_FILE)) {
                String resName = mContext.getResources().getResourceEntryName(getSoundResIds().get(mSoundId.ordinal()));
                String resFullPath = AudioUtil.getOggFilePath(resName);
                if (resFullPath != null) {
                    mSoundPoolId[mSoundId.ordinal()] = mSoundPool.load(resFullPath, 0);
                    Log.i(TAG, resFullPath + " is loaded.");
                } else {
                    mSoundPoolId[mSoundId.ordinal()] = mSoundPool
                            .load(mContext, getSoundResIds().get(mSoundId.ordinal()), 0);
                }
            } else {
                mSoundPoolId[mSoundId.ordinal()] = mSoundPool
                        .load(mContext, getSoundResIds().get(mSoundId.ordinal()), 0);
            }

            try {
                // The await result is ignored, so a timeout and a completed load are treated the
                // same.
                mLatch.await(LOAD_TIMEOUT, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Log.e(TAG, "InterruptedException is occurred while loading sound.");
            }
        }
    }

    public class StopSoundRunnable implements Runnable {

        private final SoundId mSoundId;

        public StopSoundRunnable(SoundId soundId) {
            mSoundId = soundId;
        }

        @Override
        public void run() {
            // Stops only the sound's latest stream; a sound never played since release has stream
            // ID 0 stored.
            mSoundPool.stop(mStreamId[mSoundId.ordinal()]);
            Log.i(TAG, "SoundPool.stop - soundId:" + mSoundId + ", streamId:" + mStreamId[mSoundId.ordinal()]);
        }
    }
}
