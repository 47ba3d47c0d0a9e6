/*
 * Plays one loaded sound on the manager's SoundPool and records the resulting stream id and the
 * play time in the shared manager. Before playing, it tags the sample with a situation string
 * chosen from the event delay type that AudioUtil reports for the sound. The sound must already
 * have been loaded by SoundLoader; otherwise soundIds holds 0 and play returns 0.
 */
package app.audio;

import android.media.SoundPool;
import android.util.Log;

import app.camera.settings.ShutterSoundType;
import app.camera2.AudioUtil;

public final class SoundPlayTask implements Runnable {
    public final SoundManager manager;
    public final ShutterSoundType soundType;
    public final float volume;
    /**
     * Passed to SoundPool as the loop count: 0 plays once and -1 loops until stopped.
     */
    public final int loop;

    public SoundPlayTask(SoundManager soundManager, ShutterSoundType shutterSoundType, float volume, int loop) {
        this.manager = soundManager;
        this.soundType = shutterSoundType;
        this.volume = volume;
        this.loop = loop;
    }

    @Override
    public final void run() {
        int delayType = AudioUtil.getEventDelay(this.soundType);
        // Delay type 5 selects stv_camcording_start, 9 selects stv_burst_shot, and every other
        // value selects stv_shutter.
        String situationType = delayType != 5 ? delayType != 9 ? "stv_shutter" : "stv_burst_shot" : "stv_camcording_start";
        this.manager.soundPool.semSetSituationType(this.manager.soundIds[this.soundType.ordinal()], situationType);
        int[] streamIds = this.manager.streamIds;
        int ordinal = this.soundType.ordinal();
        SoundPool soundPool = this.manager.soundPool;
        int[] soundIds = this.manager.soundIds;
        int soundOrdinal = this.soundType.ordinal();
        float volume = this.volume;
        // The same volume goes to both channels, with priority 0 and normal rate 1.0; the stream
        // id replaces any earlier one for this type.
        streamIds[ordinal] = soundPool.play(soundIds[soundOrdinal], volume, volume, 0, this.loop, 1.0f);
        this.manager.lastPlayTime = System.currentTimeMillis();
        Log.i("SoundManager", "SoundPool.play - soundId:" + this.soundType + ", streamId:" + this.manager.streamIds[this.soundType.ordinal()] + ", situation: " + situationType);
    }
}
