/*
 * Drives a Bluetooth headset microphone for the camera through the HEADSET profile proxy. It
 * checks whether a device is the headset's high-priority device and supports voice recognition,
 * and whether its audio is connected. It opens or closes the mic by starting or stopping voice
 * recognition on that device. The proxy arrives asynchronously through the base class into
 * mService, guarded by mServiceLock, so every query returns false until it is connected. openMic
 * remembers the device in mDevice so that closeMic, and stop(), later stop voice recognition on
 * the same device.
 */
package com.sec.android.app.camera.audio.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.media.AudioDeviceInfo;
import android.util.Log;

public class BluetoothScoService extends BluetoothService {
    private static final String TAG = "BluetoothScoService";
    /**
     * Set by openMic even when starting voice recognition fails, read by closeMic, and cleared
     * only in stop().
     */
    private BluetoothDevice mDevice;

    /**
     * Called on initialize
     *
     * @param context Application context
     * @param listener Bluetooth service event listener
     */
    public BluetoothScoService(Context context, BluetoothServiceEventListener listener) {
        super(context, listener);
        mProfileType = BluetoothProfile.HEADSET;
    }

    /**
     * Return if bluetooth is available to used.
     *
     * @param deviceAddress device address
     * @return if bluetooth is available to used.
     */
    public boolean isAvailable(String deviceAddress) {

        // Address checks run before taking the lock because they need only the adapter, not the
        // proxy.
        if (!BluetoothAdapter.checkBluetoothAddress(deviceAddress)) {
            Log.w(TAG, "isAvailable : deviceAddress is invalid ");
            return false;
        }

        BluetoothDevice bt = getAdapter().getRemoteDevice(deviceAddress);
        if (bt == null) {
            Log.w(TAG, "isAvailable : remote device is null");
            return false;
        }

        synchronized (mServiceLock) {
            if (mService != null) {
                BluetoothDevice highPriorityDevice = ((BluetoothHeadset) mService).semGetHighPriorityDevice();

                // Devices are compared by address string, so only the device the headset reports
                // as highest priority passes. With no such device, every address is rejected.
                if (highPriorityDevice == null || !bt.getAddress().equals(highPriorityDevice.getAddress())) {
                    Log.w(TAG, "isAvailable : not a high priority device");
                    return false;
                }
                if (!((BluetoothHeadset) mService).isVoiceRecognitionSupported(bt)) {
                    Log.w(TAG, "isAvailable : voice recognition is not supported");
                    return false;
                }

            } else {
                Log.w(TAG, "isAvailable : bluetooth service not connected");
                return false;
            }
        }
        return true;
    }

    /**
     * Return if bluetooth is opened.
     *
     * @param deviceAddress device address
     * @return if audio is connected.
     */
    public boolean isOpened(String deviceAddress) {
        if (!BluetoothAdapter.checkBluetoothAddress(deviceAddress)) {
            Log.w(TAG, "isOpened : deviceAddress is invalid ");
            return false;
        }

        BluetoothDevice bt = getAdapter().getRemoteDevice(deviceAddress);
        if (bt == null) {
            Log.w(TAG, "isOpened : remote device is null");
            return false;
        }

        synchronized (mServiceLock) {
            if (mService == null) {
                Log.w(TAG, "isOpened : bluetooth service not connected");
                return false;
            }

            BluetoothDevice highPriorityDevice = ((BluetoothHeadset) mService).semGetHighPriorityDevice();

            // Only the high-priority device counts as opened, even if another device has audio
            // connected.
            if (highPriorityDevice == null || !bt.getAddress().equals(highPriorityDevice.getAddress())) {
                Log.w(TAG, "isOpened : not a high priority device");
                return false;
            }
            if (!((BluetoothHeadset) mService).isAudioConnected(bt)) {
                Log.w(TAG, "isOpened : voice recognition is not supported");
                return false;
            }
        }

        Log.i(TAG, "isOpened : true");
        return true;
    }

    /**
     * Open mic of bluetooth device.
     *
     * @param device audio device
     * @return if BT mic is open successfully.
     */
    public boolean openMic(AudioDeviceInfo device) {
        synchronized (mServiceLock) {
            if (mService == null) {
                Log.w(TAG, "openMic return : service not connected");
                return false;
            }

            Log.i(TAG, "openMic");
            // The device is resolved from the audio device's address and kept, so closeMic stops
            // the same device this call started.
            mDevice = getAdapter().getRemoteDevice(device.getAddress());
            return ((BluetoothHeadset) mService).startVoiceRecognition(mDevice);
        }
    }

    /**
     * Close mic of bluetooth device.
     *
     * @return if BT mic is closed successfully.
     */
    public boolean closeMic() {
        synchronized (mServiceLock) {
            if (mService == null) {
                Log.w(TAG, "closeMic return : service not connected");
                return false;
            }

            // Without a prior openMic there is no device to stop, so this returns false instead of
            // calling the headset.
            if (mDevice == null) {
                Log.w(TAG, "closeMic return : no device opened");
                return false;
            }
            Log.i(TAG, "closeMic");
            return ((BluetoothHeadset) mService).stopVoiceRecognition(mDevice);
        }
    }

    public void stop() {
        // closeMic must run before super.stop(), which closes the proxy and nulls mService. In the
        // reverse order closeMic would return false and voice recognition would stay started.
        // Clearing mDevice afterwards makes a later closeMic return false without touching the
        // headset.
        closeMic();
        mDevice = null;
        super.stop();
    }
}
