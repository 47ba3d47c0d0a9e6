/*
 * Static helpers around the platform audio service and raw audio data. They cover peak metering of
 * interleaved 16-bit stereo buffers, a per-sound delay lookup, audio mode classification, checks
 * over the device list the AudioManager reports, a parser for wearing-state records in a byte
 * stream, and a toggle for recording channel inversion by rotation. No method reads or writes the
 * static audioEnabled flag. Each service-backed method fetches the AudioManager from the given
 * Context itself.
 */
package app.camera2;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.util.Log;

import app.camera.settings.LevelDirection;
import app.camera.settings.ShutterSoundType;

import com.samsung.android.camera.mic.SemMultiMicManager;

import java.util.HashMap;

public abstract class AudioUtil {
    /**
     * Shared static flag that no method in this class consults; callers set and read it.
     */
    public static boolean audioEnabled;

    // Peak level of each channel of interleaved stereo samples, in dB relative to full scale, floored at -96 dB.
    public static HashMap measureLevels(short[] newData, int numSamples) {
        int leftMax = 0;
        int rightMax = 0;
        // Each iteration consumes one left/right pair, so an odd numSamples drops the last sample;
        // e.g. numSamples 5 reads only indices 0 to 3.
        for (int i = 0; i < numSamples / 2; i++) {
            int leftSample = newData[i * 2];
            int rightSample = newData[(i * 2) + 1];
            // Negation happens in int, so -32768 becomes 32768 rather than wrapping as a short
            // would, and a full-scale negative peak gives exactly 0 dB.
            if (leftSample < 0) {
                leftSample = -leftSample;
            }
            if (leftMax < leftSample) {
                leftMax = leftSample;
            }
            if (rightSample < 0) {
                rightSample = -rightSample;
            }
            if (rightMax < rightSample) {
                rightMax = rightSample;
            }
        }
        // Computes dB as 20·log10(peak/32768); e.g. peak 16384 gives about -6.02 dB and full scale
        // gives 0. A silent channel (peak 0) takes -96 directly, since log10(0) would be negative
        // infinity.
        float leftdB = leftMax > 0 ? ((float) (Math.log10(leftMax) - Math.log10(32768.0))) * 20.0f : -96.0f;
        if (leftdB < -96.0f) {
            leftdB = -96.0f;
        }
        float rightdB = rightMax > 0 ? ((float) (Math.log10(rightMax) - Math.log10(32768.0))) * 20.0f : -96.0f;
        if (rightdB < -96.0f) {
            rightdB = -96.0f;
        }
        // Keys are LevelDirection constants and values are boxed Floats; the map is raw-typed, so
        // callers must cast.
        HashMap levels = new HashMap<>();
        levels.put(LevelDirection.LEVEL_LEFT, leftdB);
        levels.put(LevelDirection.LEVEL_RIGHT, rightdB);
        return levels;
    }

    /**
     * Maps a shutter sound to one of three fixed delays: 5 for recording and panorama cues, 9 for
     * GIF and burst shutters, 3 for every other type. A null argument throws NullPointerException
     * from the enum switch.
     */
    public static int getEventDelay(ShutterSoundType shutterSoundType) {
        switch (shutterSoundType) {
            case RECORDING_START:
            case RECORDING_STOP:
            case MOTION_PHOTO_RECORDING_COMPLETE:
            case PANORAMA_START:
            case PANORAMA_END:
            case PANORAMA_WARNING:
                return 5;
            case ANIMATED_GIF_SHUTTER:
            case BURST_SHUTTER_3FPS:
            case BURST_SHUTTER_4FPS:
            case BURST_SHUTTER_5FPS:
            case BURST_SHUTTER_10FPS:
            case BURST_SHUTTER_20FPS:
            case BURST_SHUTTER_END:
                return 9;
            default:
                return 3;
        }
    }

    public static float getSituationVolume(int situation, Context context) {
        // Delegates to the sem-prefixed AudioManager extension, passing 0 as the second argument
        // unchanged.
        return ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).semGetSituationVolume(situation, 0);
    }

    public static boolean isRecordActive(Context context) {
        return ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).semIsRecordActive(-1);
    }

    public static boolean isSpecialAudioMode(int mode) {
        return mode == 4 || mode == 5;
    }

    public static boolean isBasicAudioMode(int mode) {
        return mode == 0 || mode == 1 || mode == 2;
    }

    public static boolean isMultiMicSupported() {
        return SemMultiMicManager.isSupported();
    }

    public static boolean hasExternalMic(Context context) {
        // Returns on the first device of type 22, 11 or 12; an empty device list yields false.
        for (AudioDeviceInfo di : ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).getDevices(1)) {
            if (di.getType() == 22 || di.getType() == 11 || di.getType() == 12) {
                return true;
            }
        }
        return false;
    }

    // Walks records of 2-byte little-endian type, 1-byte length and payload.
    public static boolean isWearing(byte[] data) {
        int i = 0;
        // Each record advances i by its payload length plus the 3-byte header. Only a record of
        // type 518 or 519 with a 1-byte payload is checked, and the first such state other than 1
        // returns false. An empty array, or one with no such record, returns true. E.g. bytes 06
        // 02 01 01 read type 0x0206 = 518, length 1, state 1; i then becomes 4 and the loop ends
        // with true.
        while (i < data.length) {
            int sensorType = ((data[i + 1] & 255) << 8) | (data[i] & 255);
            int dataLength = data[i + 2] & 255;
            if ((sensorType == 518 || sensorType == 519) && dataLength == 1) {
                byte wearingState = data[i + 3];
                Log.i("AudioUtil", "isWearing : " + String.format("0x%04X", Integer.valueOf(sensorType)) + ", state : " + ((int) wearingState));
                if (wearingState != 1) {
                    return false;
                }
            }
            i += dataLength + 3;
        }
        return true;
    }

    public static boolean hasWiredHeadset(Context context) {
        AudioDeviceInfo[] devices = ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).getDevices(1);
        // Uses the same device query as hasExternalMic but matches only type 3.
        for (AudioDeviceInfo di : devices) {
            if (di.getType() == 3) {
                return true;
            }
        }
        return false;
    }

    public static void switchChannelDirection(int rotation, Context context) {
        Log.v("AudioUtil", "switchAudioChannelDirection : " + rotation);
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Without the service nothing is set, and whatever inversion parameter was last applied
        // stays in effect.
        if (audioManager == null) {
            return;
        }
        // Only 90 and 180 enable inversion; 0, 270 and any other value, negatives included,
        // disable it.
        switch (rotation) {
            case 90:
            case 180:
                audioManager.setParameters("g_record_tx_inversion=true");
                return;
            default:
                audioManager.setParameters("g_record_tx_inversion=false");
                return;
        }
    }
}
