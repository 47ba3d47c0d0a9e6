/*
 * Watches audio device connections and forwards only input-side Bluetooth SCO, BLE headset and USB
 * device or headset entries to one listener. start stores the listener and registers this callback
 * with AudioManager, and stop clears the listener and unregisters, so callback events reach the
 * listener only between those calls. Added Bluetooth devices whose address fails
 * BluetoothAdapter's format check are logged and dropped. updateBluetoothDevice reports the
 * currently attached Bluetooth inputs with valid addresses as added again on request.
 */
package com.sec.android.app.camera.audio;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.media.AudioDeviceCallback;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.util.Log;

class AudioDeviceMonitor extends AudioDeviceCallback {
    private static final String TAG = "AudioDeviceMonitor";

    private AudioDeviceMonitorEventListener mAudioDeviceMonitorEventListener;
    private final AudioManager mAudioManager;
    private final Context mContext;

    public AudioDeviceMonitor(Context context) {
        mContext = context;
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        Log.i(TAG, "AudioDeviceMonitor instance created : " + this);
    }

    /**
     * True only for source devices of the two Bluetooth types; isInputDevice accepts these plus
     * the two USB types, so every Bluetooth device also passes isInputDevice.
     */
    private boolean isBluetoothDevice(AudioDeviceInfo device) {
        if (!device.isSource()) {
            return false;
        }
        int type = device.getType();
        return type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO
                || type == AudioDeviceInfo.TYPE_BLE_HEADSET;
    }

    private boolean isInputDevice(AudioDeviceInfo device) {
        if (!device.isSource()) {
            return false;
        }
        int type = device.getType();
        return type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO
                || type == AudioDeviceInfo.TYPE_USB_DEVICE
                || type == AudioDeviceInfo.TYPE_USB_HEADSET
                || type == AudioDeviceInfo.TYPE_BLE_HEADSET;
    }

    @Override
    public void onAudioDevicesAdded(AudioDeviceInfo[] addedDevices) {
        for (AudioDeviceInfo info : addedDevices) {
            if (isInputDevice(info)) {
                // checkBluetoothAddress accepts only six colon-separated pairs of uppercase hex
                // digits, so any other address format skips the listener.
                if (isBluetoothDevice(info)
                    && !BluetoothAdapter.checkBluetoothAddress(info.getAddress())) {
                    Log.w(TAG, "onAudioDevicesAdded type : " + info.getType()
                                + ", address : " + info.getAddress() + " = invalid bluetooth address");
                } else {
                    Log.i(TAG, "onAudioDevicesAdded type : " + info.getType()
                            + ", address : " + info.getAddress() + ", this : " + this);
                    if (mAudioDeviceMonitorEventListener != null) {
                        mAudioDeviceMonitorEventListener.onAudioDeviceAdded(info);
                    }
                }
            }
        }
    }

    @Override
    public void onAudioDevicesRemoved(AudioDeviceInfo[] removedDevices) {
        // Removal does no address check, so a Bluetooth device dropped on add may still be
        // reported as removed.
        for (AudioDeviceInfo info : removedDevices) {
            if (isInputDevice(info)) {
                Log.w(TAG, "onAudioDevicesRemoved type : " + info.getType()
                            + ", address : " + info.getAddress() + ", this : " + this);
                if (mAudioDeviceMonitorEventListener != null) {
                    mAudioDeviceMonitorEventListener.onAudioDeviceRemoved(info);
                }
            }
        }
    }

    /**
     * The listener is set before registering because AudioManager reports already connected
     * devices through onAudioDevicesAdded right after registration; a null handler runs callbacks
     * on the main looper.
     */
    public void start(AudioDeviceMonitorEventListener listener){
        Log.i(TAG, "start : " + this);
        mAudioDeviceMonitorEventListener = listener;
        mAudioManager.registerAudioDeviceCallback(this, null);
    }

    public void stop(){
        Log.i(TAG, "stop : " + this);
        // Clearing the listener first means callbacks arriving before unregistering takes effect
        // are ignored.
        mAudioDeviceMonitorEventListener = null;
        mAudioManager.unregisterAudioDeviceCallback(this);
    }

    public void updateBluetoothDevice() {
        final AudioManager audioManager =
                (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        // Unlike the callbacks, this reads devices on demand and needs no registration, though
        // nothing is forwarded without a listener.
        final AudioDeviceInfo[] inputDevices = audioManager.getDevices(AudioManager.GET_DEVICES_INPUTS);

        for (AudioDeviceInfo info : inputDevices) {
            if (isBluetoothDevice(info) && BluetoothAdapter.checkBluetoothAddress(info.getAddress())) {
                Log.i(TAG, "updateBluetoothDevice type : " + info.getType() + ", address : " + info.getAddress());
                if (mAudioDeviceMonitorEventListener != null) {
                    mAudioDeviceMonitorEventListener.onAudioDeviceAdded(info);
                }
            }
        }
    }
    
    public interface AudioDeviceMonitorEventListener {
        void onAudioDeviceAdded(AudioDeviceInfo info);
        void onAudioDeviceRemoved(AudioDeviceInfo info);
    }
}
