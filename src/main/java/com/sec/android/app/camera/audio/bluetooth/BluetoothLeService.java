/*
 * Answers, for an LE Audio Bluetooth profile proxy, whether a device given by its address is ready
 * for binaural recording and whether its link is connected. The base class's start() obtains the
 * proxy for mProfileType and stores it in mService under mServiceLock. Both queries read it under
 * that same lock, so they return false until it arrives or after stop() clears it.
 */
package com.sec.android.app.camera.audio.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothLeAudio;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.util.Log;

public class BluetoothLeService extends BluetoothService {
    private static final String TAG = "BluetoothLeService";

    /**
     * Called on initialize
     *
     * @param context Application context
     * @param listener Bluetooth service event listener
     */
    public BluetoothLeService(Context context, BluetoothServiceEventListener listener) {
        super(context, listener);
        // Must be set before start(), since the base class requests the proxy for whatever profile
        // this field holds.
        mProfileType = BluetoothProfile.LE_AUDIO;
    }

    /**
     * Return if bluetooth is available to used.
     *
     * @param deviceAddress device address
     * @return if bluetooth is available to used.
     */
    public boolean isAvailable(String deviceAddress) {
        boolean isAvailable = false;

        // Holding the lock keeps disconnectService from closing and nulling the proxy while it is
        // in use here.
        synchronized (mServiceLock) {
            if (mService != null) {
                // Malformed addresses are rejected before getRemoteDevice is called with them.
                if (!BluetoothAdapter.checkBluetoothAddress(deviceAddress)) {
                    Log.w(TAG, "isAvailable false : deviceAddress is invalid ");
                    return false;
                }

                BluetoothDevice device = getAdapter().getRemoteDevice(deviceAddress);
                if (device == null) {
                    Log.w(TAG, "isAvailable false : device is null");
                    return false;
                }

                // The cast holds because the proxy was requested for LE_AUDIO in the constructor.
                isAvailable = ((BluetoothLeAudio) mService).semIsBinauralRecordingReady(device);
                Log.i(TAG, "isAvailable : " + isAvailable);
            } else {
                Log.w(TAG, "isAvailable false : mService is null");
            }
        }
        return isAvailable;
    }

    /**
     * Return if bluetooth is opened.
     *
     * @param deviceAddress device address
     * @return if bluetooth is opened.
     */
    public boolean isOpened(String deviceAddress) {
        boolean isOpened = false;

        // Same guards as isAvailable; with no proxy the result stays false and the address is
        // never checked.
        synchronized (mServiceLock) {
            if (mService != null) {
                if (!BluetoothAdapter.checkBluetoothAddress(deviceAddress)) {
                    Log.w(TAG, "isOpened false : deviceAddress is invalid ");
                    return false;
                }

                BluetoothDevice device = getAdapter().getRemoteDevice(deviceAddress);
                if (device == null) {
                    Log.w(TAG, "isOpened false : device is null");
                    return false;
                }

                isOpened = ((BluetoothLeAudio) mService).semIsCisConnected(device);
                Log.i(TAG, "isOpened : " + isOpened);
            } else {
                Log.w(TAG, "isOpened false : mService is null");
            }
        }
        return isOpened;
    }
}
