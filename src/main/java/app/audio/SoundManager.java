/*
 * Holds the state the sound tasks share: one SoundPool, a sample id and a stream id for each
 * ShutterSoundType, the time of the last play, and a static table from sound-type ordinal to raw
 * resource. SoundLoader fills soundIds, and SoundPlayTask fills streamIds and lastPlayTime; both
 * index by enum ordinal. initSoundPool builds the pool lazily, once, and must run before either
 * task touches soundPool.
 */
package app.audio;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;

import app.camera.settings.ShutterSoundType;

import com.sec.android.app.camera.R;

import java.util.concurrent.ThreadPoolExecutor;

public final class SoundManager {
    /**
     * Keyed by ShutterSoundType ordinal. Several types share one file: SHORT_SINGLE_SHUTTER and
     * BURST_SHUTTER_10FPS both map to shutter_100ms, and ANIMATED_GIF_SHUTTER and
     * BURST_SHUTTER_5FPS both map to shutter_200ms. A type with no entry makes get return 0.
     */
    public static final SparseIntArray soundResourceIds = new SparseIntArray();
    public ThreadPoolExecutor executor;
    /**
     * Sized to the enum, so every type has a slot. Each slot holds the stream id from that type's
     * last play call and stays 0 until the type is played.
     */
    public final int[] streamIds = new int[ShutterSoundType.values().length];
    /**
     * Sample ids returned by SoundPool.load, indexed by ordinal; a slot stays 0 until SoundLoader
     * has loaded that type.
     */
    public final int[] soundIds = new int[ShutterSoundType.values().length];
    public SoundPool soundPool = null;
    /**
     * Wall-clock milliseconds of the most recent play, set by SoundPlayTask; 0 before any play.
     */
    public long lastPlayTime = 0;
    public final Context context;

    static {
        // Filled once when the class loads, so the table is complete before any loader reads it.
        soundResourceIds.append(ShutterSoundType.SINGLE_SHUTTER.ordinal(), R.raw.shutter);
        soundResourceIds.append(ShutterSoundType.SHORT_SINGLE_SHUTTER.ordinal(), R.raw.shutter_100ms);
        soundResourceIds.append(ShutterSoundType.PANORAMA_START.ordinal(), R.raw.panorama_start);
        soundResourceIds.append(ShutterSoundType.PANORAMA_END.ordinal(), R.raw.panorama_stop);
        soundResourceIds.append(ShutterSoundType.PANORAMA_WARNING.ordinal(), R.raw.panorama_warning);
        soundResourceIds.append(ShutterSoundType.REAR_SELF_SHOT.ordinal(), R.raw.selfie_2sec_timer);
        soundResourceIds.append(ShutterSoundType.RECORDING_START.ordinal(), R.raw.cam_start);
        soundResourceIds.append(ShutterSoundType.RECORDING_STOP.ordinal(), R.raw.cam_stop);
        soundResourceIds.append(ShutterSoundType.TIMER_TICK.ordinal(), R.raw.camera_timer);
        soundResourceIds.append(ShutterSoundType.TIMER_TICK_2SEC.ordinal(), R.raw.camera_timer_2sec);
        soundResourceIds.append(ShutterSoundType.ANIMATED_GIF_SHUTTER.ordinal(), R.raw.shutter_200ms);
        soundResourceIds.append(ShutterSoundType.LONG_EXPOSURE_SHUTTER_START.ordinal(), R.raw.shutter_open);
        soundResourceIds.append(ShutterSoundType.LONG_EXPOSURE_SHUTTER_STOP.ordinal(), R.raw.shutter_close);
        soundResourceIds.append(ShutterSoundType.BURST_SHUTTER_20FPS.ordinal(), R.raw.shutter_50ms);
        soundResourceIds.append(ShutterSoundType.BURST_SHUTTER_10FPS.ordinal(), R.raw.shutter_100ms);
        soundResourceIds.append(ShutterSoundType.BURST_SHUTTER_5FPS.ordinal(), R.raw.shutter_200ms);
        soundResourceIds.append(ShutterSoundType.BURST_SHUTTER_4FPS.ordinal(), R.raw.shutter_250ms);
        soundResourceIds.append(ShutterSoundType.BURST_SHUTTER_3FPS.ordinal(), R.raw.shutter_320ms);
        soundResourceIds.append(ShutterSoundType.BURST_SHUTTER_END.ordinal(), R.raw.burstshot_end);
        soundResourceIds.append(ShutterSoundType.MOTION_PHOTO_RECORDING_COMPLETE.ordinal(), R.raw.motion_photo_recording_complete);
    }

    public SoundManager(Context context) {
        this.context = context;
    }

    /**
     * Builds the pool only when none exists. Later calls keep the first pool, whatever
     * valueIsVolumeStream they pass.
     */
    public static void initSoundPool(SoundManager soundManager, boolean valueIsVolumeStream) {
        if (soundManager.soundPool == null) {
            AudioAttributes.Builder audioAttributesBuilder = new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).setUsage(AudioAttributes.USAGE_NOTIFICATION);
            // The flag picks the legacy stream type, and with it the volume control that applies:
            // the stream returned by semGetStreamType(5) when true, STREAM_SYSTEM otherwise.
            if (valueIsVolumeStream) {
                audioAttributesBuilder.setLegacyStreamType(AudioManager.semGetStreamType(5));
            } else {
                audioAttributesBuilder.setLegacyStreamType(AudioManager.STREAM_SYSTEM);
            }
            // The CAMERA tag is added to the attributes before build, so the pool's playback
            // carries it.
            audioAttributesBuilder.semAddAudioTag("CAMERA");
            AudioAttributes audioAttributes = audioAttributesBuilder.build();
            // At most three sounds play at once; SoundPool stops an existing stream when a fourth
            // play exceeds this limit.
            int maxStreams = 3;
            soundManager.soundPool = new SoundPool.Builder().setMaxStreams(maxStreams).setAudioAttributes(audioAttributes).build();
        }
    }
}
