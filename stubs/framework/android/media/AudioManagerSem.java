/*
 * Stand-in for the vendor members of android.media.AudioManager in the phone's firmware:
 * semGetCurrentDeviceType, semGetRadioOutputPath, semGetSituationVolume, semGetStreamType,
 * semIsFmRadioActive, semIsRecordActive. build/SemFramework.java adds them to AudioManager.
 */
package android.media;

import java.util.List;

public final class AudioManagerSem {

    private AudioManagerSem() {
    }

    /**
     * The type (AudioDeviceInfo.TYPE_*) of the output that media plays to now: an attached output
     * (headset, Bluetooth, USB ...) before the built-in speaker; TYPE_UNKNOWN without outputs.
     */
    public static int semGetCurrentDeviceType(AudioManager self) {
        int type = AudioDeviceInfo.TYPE_UNKNOWN;
        for (AudioDeviceInfo device : self.getDevices(AudioManager.GET_DEVICES_OUTPUTS)) {
            int t = device.getType();
            if (t == AudioDeviceInfo.TYPE_BUILTIN_SPEAKER) {
                if (type == AudioDeviceInfo.TYPE_UNKNOWN || type == AudioDeviceInfo.TYPE_BUILTIN_EARPIECE) {
                    type = t;
                }
            } else if (t == AudioDeviceInfo.TYPE_BUILTIN_EARPIECE || t == AudioDeviceInfo.TYPE_TELEPHONY) {
                if (type == AudioDeviceInfo.TYPE_UNKNOWN) {
                    type = t;
                }
            } else {
                return t;
            }
        }
        return type;
    }

    /** The output path of the FM radio: 0, none, since the host has no FM radio. */
    public static int semGetRadioOutputPath(AudioManager self) {
        return 0;
    }

    /**
     * The volume (0 to 1) at which a sound of the given situation plays on the device: the volume
     * of the stream that the situation plays on, relative to that stream's range.
     */
    public static float semGetSituationVolume(AudioManager self, int situation, int device) {
        int stream = semGetStreamType(situation);
        int max = self.getStreamMaxVolume(stream);
        int min = self.getStreamMinVolume(stream);
        if (max <= min) {
            return 0f;
        }
        return (self.getStreamVolume(stream) - min) / (float) (max - min);
    }

    /** The legacy stream a sound of the given kind plays on: AOSP's stream types are their own. */
    public static int semGetStreamType(int type) {
        if (type >= AudioManager.STREAM_VOICE_CALL && type <= AudioManager.STREAM_ACCESSIBILITY) {
            return type;
        }
        return AudioManager.STREAM_SYSTEM;
    }

    /** Whether the FM radio plays: the host has none. */
    public static boolean semIsFmRadioActive(AudioManager self) {
        return false;
    }

    /** Whether anything records from the given source now (-1: from any source). */
    public static boolean semIsRecordActive(AudioManager self, int source) {
        List<AudioRecordingConfiguration> active = self.getActiveRecordingConfigurations();
        if (active == null) {
            return false;
        }
        for (AudioRecordingConfiguration c : active) {
            if (source == -1 || c.getClientAudioSource() == source) {
                return true;
            }
        }
        return false;
    }
}
