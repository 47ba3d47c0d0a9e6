/*
 * Loads one shutter sound into the SoundPool shared through a SoundManager, then blocks the
 * calling thread until the pool reports the load or one second passes. run registers this object
 * as the pool's load-complete listener and picks the audio source. It stores the returned sample
 * id in the manager's soundIds slot for the sound type's ordinal, then waits on loadLatch, which
 * onLoadComplete releases. When the local-file tuning feature is on, an .ogg file of the same name
 * in the DCIM folder of storage path 0 replaces the packaged raw resource if that file exists. run
 * needs the pool already built by SoundManager.initSoundPool.
 */
package app.audio;

import android.media.SoundPool;
import android.util.Log;

import app.feature2.CameraFeature;
import feature.FeatureChecker;
import app.camera.settings.ShutterSoundType;
import app.camera2.StorageProvider;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class SoundLoader implements Runnable, SoundPool.OnLoadCompleteListener {
    public final SoundManager manager;
    /**
     * A one-shot latch that run waits on; run replaces it with a fresh count-of-one latch each
     * time, so every load gets its own wait.
     */
    public CountDownLatch loadLatch;
    public final ShutterSoundType soundType;

    public SoundLoader(SoundManager soundManager, ShutterSoundType shutterSoundType) {
        this.manager = soundManager;
        this.loadLatch = new CountDownLatch(1);
        this.soundType = shutterSoundType;
    }

    @Override
    public final void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        Log.d("SoundManager", "onLoadComplete - soundId:" + this.soundType + ", status:" + status);
        // status is only logged, so a failed load ends the wait in run the same way a successful
        // one does.
        this.loadLatch.countDown();
    }

    @Override
    public final void run() {
        String soundFilePath;
        this.loadLatch = new CountDownLatch(1);
        final SoundManager soundManager = this.manager;
        soundManager.soundPool.setOnLoadCompleteListener(this);
        if (FeatureChecker.getBoolean(CameraFeature.IS_AUX_TUNING_USING_LOCAL_FILE)) {
            // The resource entry name becomes the base name of the override file, e.g.
            // R.raw.shutter gives shutter and so shutter.ogg.
            String soundName = soundManager.context.getResources().getResourceEntryName(SoundManager.soundResourceIds.get(this.soundType.ordinal()));
            File multiScreenPathFile = new File(StorageProvider.getPath(0) + File.separator + "DCIM/");
            soundFilePath = null;
            // mkdirs creates the folder when it is missing; if neither check succeeds, the
            // override is skipped and soundFilePath stays null.
            if (multiScreenPathFile.exists() || multiScreenPathFile.mkdirs()) {
                String filePath = multiScreenPathFile + File.separator + soundName + ".ogg";
                if (new File(filePath).exists()) {
                    soundFilePath = filePath;
                }
            } else {
                Log.e("AudioUtil", "Fail to create directory.");
            }
            if (soundFilePath != null) {
                // The returned sample id is what SoundPlayTask later passes to SoundPool.play.
                soundManager.soundIds[this.soundType.ordinal()] = soundManager.soundPool.load(soundFilePath, 0);
                Log.i("SoundManager", soundFilePath + " is loaded.");
            } else {
                // No override file was found, so the packaged raw resource from the static table
                // is loaded instead.
                soundManager.soundIds[this.soundType.ordinal()] = soundManager.soundPool.load(soundManager.context, SoundManager.soundResourceIds.get(this.soundType.ordinal()), 0);
            }
        } else {
            soundManager.soundIds[this.soundType.ordinal()] = soundManager.soundPool.load(soundManager.context, SoundManager.soundResourceIds.get(this.soundType.ordinal()), 0);
        }
        try {
            // Waits at most one second; on timeout run returns without error, whatever the load
            // state.
            this.loadLatch.await(1, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Log.e("SoundManager", "InterruptedException is occurred while loading sound.");
        }
    }
}
