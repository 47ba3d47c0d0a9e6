/*
 * Static audio helpers for the camera: they map shutter and recording sound ids to situation codes
 * and names, mute and restore the system sound stream, translate camera values into multi-mic
 * parameters, and scan AudioManager devices for wired, USB, Bluetooth and built-in microphones.
 * convertAudioLevel turns an interleaved 16-bit stereo buffer into left and right peak levels in
 * dBFS. The shutter-sound helpers decide from owner settings, country features and the network
 * country whether the sound must be forced or may be waived. isWearing parses a type-length-value
 * byte array. The only shared state is the remembered mute flag, linking disableSystemSound to a
 * later enableSystemSound.
 */
package com.sec.android.app.camera.util;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.samsung.android.camera.mic.SemMultiMicManager;
import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.interfaces.CameraAudioManager;

import app.feature.ConfigHolder;
import app.feature2.CameraFeature;

import java.io.File;
import java.util.HashMap;

public class AudioUtil {
    private static final String TAG = "AudioUtil";
    private static final String SITUATION_STRING_CAMCORDING = "stv_camcording_start";
    private static final String SITUATION_STRING_BURST_SHOT = "stv_burst_shot";
    private static final String SITUATION_STRING_SHUTTER = "stv_shutter";
    /**
     * Set by disableSystemSound to whether the system stream was already muted; enableSystemSound
     * reads it so it only restores volume that this class lowered.
     */
    private static boolean mIsSystemSoundMute = false;
    private static final String KEY_FORCED_SOUND_WAIVER_CONDITION_POPUP_ENABLED = "forced_sound_waiver_condition_popup_enabled";

    private AudioUtil() {
    }

    /**
     * Recording and panorama sounds map to 5, GIF and burst shutter sounds to 9, every other id to
     * 3; getSituationString turns these codes into the situation names.
     */
    public static int getSituation(CameraAudioManager.SoundId soundId) {
        return switch (soundId) {
            case RECORDING_START, RECORDING_STOP, MOTION_PHOTO_RECORDING_COMPLETE, PANORAMA_START, PANORAMA_END,
                 PANORAMA_WARNING -> 5;
            case ANIMATED_GIF_SHUTTER, BURST_SHUTTER_3FPS, BURST_SHUTTER_4FPS, BURST_SHUTTER_5FPS, BURST_SHUTTER_10FPS,
                 BURST_SHUTTER_20FPS, BURST_SHUTTER_END -> 9;
            default -> 3;
        };
    }

    /**
     * Any code other than 5 or 9, including 3, yields the shutter name.
     */
    public static String getSituationString(int i) {
        switch (i) {
            case 5 -> {
                return SITUATION_STRING_CAMCORDING;
            }
            case 9 -> {
                return SITUATION_STRING_BURST_SHOT;
            }
            default ->
                    {
                        return SITUATION_STRING_SHUTTER;
                    }
        }
    }

    /**
     * Queries the situation volume for the given stream with 0 as the second argument.
     */
    public static float getVolume(Context context, int stream) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audioManager.semGetSituationVolume(stream, 0);
    }

    /**
     * Call after disableSystemSound: if the stream was already muted then, nothing is raised here;
     * calling it first uses the initial false flag and raises the volume.
     */
    public static void enableSystemSound(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (!mIsSystemSoundMute) {
            audioManager.adjustStreamVolume(AudioManager.STREAM_SYSTEM, 100, 0);
        }
    }

    /**
     * The mute state must be captured before lowering, otherwise a later enable could not tell a
     * user mute from this one.
     */
    public static void disableSystemSound(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        mIsSystemSoundMute = audioManager.isStreamMute(AudioManager.STREAM_SYSTEM);
        if (!mIsSystemSoundMute) {
            audioManager.adjustStreamVolume(AudioManager.STREAM_SYSTEM, -100, 0);
        }
    }

    public static boolean isSystemSoundMute(Context context) {
        return ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).isStreamMute(AudioManager.STREAM_SYSTEM);
    }

    public static boolean isAudioRecordingActive(Context context) {
        return ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).semIsRecordActive(-1);
    }

    public static boolean isMultiMicZoomSupported() {
        return SemMultiMicManager.isSupported();
    }

    /**
     * Capture size 5 maps to mode 2; every other size maps to 1.
     */
    public static int getMultiMicMode(int captureSize) {
        return captureSize == 5 ? 2 : 1;
    }

    /**
     * Lens facing 1 maps to 0; every other value maps to 1.
     */
    public static int getMultiMicFacing(int lensFacing) {
        return lensFacing == 1 ? 0 : 1;
    }

    /**
     * Rotates back by 90 degrees: 90→0, 180→90, 270→180, and 0 or any other value →270.
     */
    public static int getMultiMicOrientation(int orientation) {
        switch (orientation) {
            case 90:
                return 0;
            case 180:
                return 90;
            case 270:
                return 180;
            default:
                break;
        }
        return 270;
    }

    /**
     * Rotations 90 and 180 turn the record inversion parameter on; 0, 270 and anything else turn
     * it off.
     */
    public static void switchAudioChannelDirection(Context context, int rotationDegree) {
        Log.v(TAG, "switchAudioChannelDirection : " + rotationDegree);
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            if (rotationDegree == 90 || rotationDegree == 180) {
                audioManager.setParameters("g_record_tx_inversion=true");
            } else {
                audioManager.setParameters("g_record_tx_inversion=false");
            }
        }
    }

    /**
     * Samples are interleaved left/right, and readSize counts shorts, so readSize/2 frames are
     * scanned and a trailing odd sample is ignored. Each channel's peak absolute value becomes
     * 20·log10(peak/32768) dBFS, floored at −96; a peak of 16384 gives about −6.02, a silent
     * channel stays at −96.
     */
    public static HashMap<CameraAudioManager.AudioInputLevelChannel, Float> convertAudioLevel(int readSize, short[] audioBuffer) {
        int startIndex = 0;
        int endIndex = startIndex + readSize;

        int leftChannelMaxAmplitude = 0;
        int rightChannelMaxAmplitude = 0;
        float leftChannelAudioLevel = -96;
        float rightChannelAudioLevel = -96;

        for (int i = startIndex; i < endIndex / 2; i++) {
            // Reading into int before negating lets −32768 become 32768 without short overflow,
            // which maps to 0 dBFS.
            int leftAmp = audioBuffer[i * 2];
            int rightAmp = audioBuffer[i * 2 + 1];

            if (leftAmp < 0) leftAmp *= -1;
            if (leftChannelMaxAmplitude < leftAmp) leftChannelMaxAmplitude = leftAmp;

            if (rightAmp < 0) rightAmp *= -1;
            if (rightChannelMaxAmplitude < rightAmp) rightChannelMaxAmplitude = rightAmp;
        }

        if (leftChannelMaxAmplitude > 0) {
            leftChannelAudioLevel = (float) (Math.log10((double) leftChannelMaxAmplitude) - Math.log10(32768.0)) * 20.0F;
        }
        if (leftChannelAudioLevel < -96) leftChannelAudioLevel = -96;

        if (rightChannelMaxAmplitude > 0) {
            rightChannelAudioLevel = (float) (Math.log10((double) rightChannelMaxAmplitude) - Math.log10(32768.0)) * 20.0F;
        }
        if (rightChannelAudioLevel < -96) rightChannelAudioLevel = -96;

        HashMap<CameraAudioManager.AudioInputLevelChannel, Float> leftRightLevel = new HashMap<>();

        leftRightLevel.put(CameraAudioManager.AudioInputLevelChannel.LEVEL_LEFT, leftChannelAudioLevel);
        leftRightLevel.put(CameraAudioManager.AudioInputLevelChannel.LEVEL_RIGHT, rightChannelAudioLevel);

        return leftRightLevel;
    }

    /**
     * Creates the DCIM directory on storage 0 as a side effect, and returns null when that fails
     * or when the named .ogg file does not exist there.
     */
    public static String getOggFilePath(String recordingFileName) {
        File dir = new File(StorageProvider.getPath(0) + File.separator + "DCIM/");
        if ((!dir.exists()) && (!dir.mkdirs())) {
            Log.e(TAG, "Fail to create directory.");
            return null;
        } else {
            String audioRecordingFilePath = dir + File.separator + recordingFileName + ".ogg";
            File oggFile = new File(audioRecordingFilePath);

            if (!oggFile.exists()) {
                return null;
            }
            return audioRecordingFilePath;
        }
    }

    /**
     * The first matching input device in AudioManager order decides the text; a wired headset
     * gives the external-mic string, USB types the USB one, and with no match the USB string is
     * returned as the default.
     */
    public static String getStringForWiredMicPlugged(Context context) {
        String audioDevice = context.getString(AppResources.string.recording_using_usb_mic);
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        AudioDeviceInfo[] audioDeviceInfo = audioManager.getDevices(AudioManager.GET_DEVICES_INPUTS);
        for (AudioDeviceInfo deviceInfo : audioDeviceInfo) {
            switch (deviceInfo.getType()) {
                case AudioDeviceInfo.TYPE_WIRED_HEADSET -> {
                    return context.getString(AppResources.string.recording_using_external_mic);
                }
                case AudioDeviceInfo.TYPE_USB_HEADSET, AudioDeviceInfo.TYPE_USB_DEVICE,
                     AudioDeviceInfo.TYPE_USB_ACCESSORY -> {
                    return context.getString(AppResources.string.recording_using_usb_mic);
                }
            }
        }

        return audioDevice;
    }

    /**
     * Scans inputs and outputs together but only counts wired and USB headsets; USB device and
     * accessory types are not included here.
     */
    public static boolean isHeadsetPlugged(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        AudioDeviceInfo[] audioDeviceInfo = audioManager.getDevices(AudioManager.GET_DEVICES_ALL);
        for (AudioDeviceInfo deviceInfo : audioDeviceInfo) {
            if (deviceInfo.getType() == AudioDeviceInfo.TYPE_WIRED_HEADSET || deviceInfo.getType() == AudioDeviceInfo.TYPE_USB_HEADSET) {
                return true;
            }
        }

        return false;
    }

    public static boolean isWiredMicPlugged(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        AudioDeviceInfo[] audioDeviceInfo = audioManager.getDevices(AudioManager.GET_DEVICES_INPUTS);
        for (AudioDeviceInfo deviceInfo : audioDeviceInfo) {
            if (deviceInfo.getType() == AudioDeviceInfo.TYPE_WIRED_HEADSET) {
                return true;
            }
        }

        return false;
    }

    /**
     * Counts USB headset, USB device and USB accessory inputs, unlike isHeadsetPlugged which
     * counts only the USB headset type.
     */
    public static boolean isUsbMicPlugged(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        AudioDeviceInfo[] audioDeviceInfo = audioManager.getDevices(AudioManager.GET_DEVICES_INPUTS);
        for (AudioDeviceInfo deviceInfo : audioDeviceInfo) {
            if (deviceInfo.getType() == AudioDeviceInfo.TYPE_USB_HEADSET || deviceInfo.getType() == AudioDeviceInfo.TYPE_USB_DEVICE
                    || deviceInfo.getType() == AudioDeviceInfo.TYPE_USB_ACCESSORY) {
                return true;
            }
        }

        return false;
    }

    public static boolean isBluetoothDevice(int type) {
        if (type == 4 || type == 5) {
            return true;
        }

        return false;
    }

    /**
     * Returns the first Bluetooth SCO input that is a source, or null when none is attached.
     */
    public static AudioDeviceInfo getBluetoothScoMicInfo(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        AudioDeviceInfo[] audioDeviceInfo = audioManager.getDevices(AudioManager.GET_DEVICES_INPUTS);
        for (AudioDeviceInfo deviceInfo : audioDeviceInfo) {
            if (deviceInfo.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_SCO && deviceInfo.isSource()) {
                Log.i(TAG, "getBluetoothScoMicInfo : " + deviceInfo.getProductName());
                return deviceInfo;
            }
        }

        return null;
    }

    public static AudioDeviceInfo getBluetoothLeMicInfo(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        AudioDeviceInfo[] audioDeviceInfo = audioManager.getDevices(AudioManager.GET_DEVICES_INPUTS);
        for (AudioDeviceInfo deviceInfo : audioDeviceInfo) {
            if (deviceInfo.getType() == AudioDeviceInfo.TYPE_BLE_HEADSET && deviceInfo.isSource()) {
                Log.i(TAG, "getBluetoothLeMicInfo : " + deviceInfo.getProductName());
                return deviceInfo;
            }
        }

        return null;
    }

    /**
     * Matches only a built-in mic whose address is exactly "bottom"; other built-in mics are
     * skipped and null is returned if none has that address.
     */
    public static AudioDeviceInfo getInternalMicInfo(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        AudioDeviceInfo[] audioDeviceInfo = audioManager.getDevices(AudioManager.GET_DEVICES_INPUTS);
        for (AudioDeviceInfo deviceInfo : audioDeviceInfo) {
            if (deviceInfo.getType() == AudioDeviceInfo.TYPE_BUILTIN_MIC && deviceInfo.getAddress().equals("bottom")) {
                return deviceInfo;
            }
        }

        return null;
    }

    public static boolean isInternalDevice(int type) {
        if (type == 0 || type == 1 || type == 2) {
            return true;
        }

        return false;
    }

    public static boolean hasBluetoothLeDevice(AudioDeviceInfo[] microphones) {
        for (AudioDeviceInfo mic : microphones) {
            if (mic.getType() == AudioDeviceInfo.TYPE_BLE_HEADSET && mic.isSource()) {
                Log.i(TAG, "hasBluetoothLeDevice name : " + mic.getProductName() + ", address : " + mic.getAddress());
                return true;
            }
        }

        return false;
    }

    /**
     * The first wired or USB source device decides the answer and later devices are not examined;
     * a USB type counts only when the USB headset feature is enabled, while a wired headset always
     * counts.
     */
    public static boolean hasWiredDevice(AudioDeviceInfo[] microphones) {
        for (AudioDeviceInfo mic : microphones) {
            int type = mic.getType();
            if (type == AudioDeviceInfo.TYPE_WIRED_HEADSET || type == AudioDeviceInfo.TYPE_USB_HEADSET ||
                    type == AudioDeviceInfo.TYPE_USB_DEVICE || type == AudioDeviceInfo.TYPE_USB_ACCESSORY) {
                if (mic.isSource()) {
                    Log.v(TAG, "isAudioInputDevice : " + mic.getType());
                    // USB input devices count only where the USB headset feature is supported
                    return ConfigHolder.isEnabled(CameraFeature.SUPPORT_CTYPE_USB_HEADSET) || (mic.getType() != AudioDeviceInfo.TYPE_USB_HEADSET && mic.getType() != AudioDeviceInfo.TYPE_USB_DEVICE && mic.getType() != AudioDeviceInfo.TYPE_USB_ACCESSORY);
                }
            }
        }

        return false;
    }

    public static boolean isFmRadioActive(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audioManager.semIsFmRadioActive();
    }

    public static boolean isMusicActive(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audioManager.isMusicActive();
    }

    /**
     * For the owner user the forced-sound setting must equal 1; for other users the answer comes
     * from the Japan and Korea country features.
     */
    public static boolean isForceShutterSoundRequired(Context context) {
        if (Util.isOwner()) {
            int forcedShutterSound = Settings.System.getInt(context.getContentResolver(), "csc_pref_camera_forced_shuttersound_key", 0);
            Log.i(TAG, "isForceShutterSoundRequired owner is true : " + forcedShutterSound);

            return forcedShutterSound == 1;
        } else {
            return ConfigHolder.isEnabled(CameraFeature.IS_COUNTRY_JAPAN) || ConfigHolder.isEnabled(CameraFeature.IS_COUNTRY_KOREA);
        }
    }

    /**
     * A waiver applies for any network country other than "kr", "jp" or empty; for example "us"
     * gives true, while an unknown network, reported as "", gives false.
     */
    public static boolean isForcedSoundWaiverCondition(Context context) {
        String networkCountry = ((TelephonyManager) context.getSystemService(
                Context.TELEPHONY_SERVICE)).getNetworkCountryIso();
        boolean isWaiverCondition = !(networkCountry.equals("kr") || networkCountry.equals("jp")
                    || networkCountry.equals(""));
        Log.i(TAG, "isForcedSoundWaiverCondition : network = [" + networkCountry + "], waiver condition = " + isWaiverCondition);
        return isWaiverCondition;
    }

    /**
     * Walks type-length-value records: a 2-byte little-endian type, a 1-byte length, then the
     * value. Returns false only when a record of type 0x206 or 0x207 has a 1-byte value other than
     * 1; empty data or records without such a value give true. For example {0x06, 0x02, 0x01,
     * 0x00} is type 0x0206, length 1, value 0, so false.
     */
    public static boolean isWearing(byte[] data) {
        for (int index = 0; index + 2 < data.length; ) {
            int type = (data[index + 1] & 0xff) << 8 | (data[index] & 0xff);
            int length = data[index + 2] & 0xff;

            if (type == 0x206 || type == 0x207) {
                if (length == 1 && index + 3 < data.length) {
                    // The value byte is read signed, so a byte of 0xFF reads as −1 and also counts
                    // as not equal to 1.
                    int state = data[index + 3];
                    Log.i(TAG, "isWearing : " + String.format("0x%04X", type) + ", state : " + state);

                    if (state != 1) {
                        return false;
                    }
                }
            }
            // Skips the 3-byte header plus the value, so the loop moves forward on every record,
            // even one of length 0.
            index += length + 3;
        }

        return true;
    }
}
