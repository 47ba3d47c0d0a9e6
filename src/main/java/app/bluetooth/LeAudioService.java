/*
 * Answers per-device LE audio questions through the profile proxy held by the base class. Both
 * queries take the shared lock, need a connected proxy and a valid address, and resolve the remote
 * device. When any of these fails they log which step failed and return false.
 */
package app.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothLeAudio;
import android.content.Context;
import android.util.Log;

public final class LeAudioService extends BaseProfileService {

    public LeAudioService(Context context, BluetoothServiceController controller) {
        super(context, controller);
    }

    /**
     * Called from BluetoothServiceController.isBluetoothLeMicAvailable, which has already checked
     * isConnected. The proxy is checked again here under lock because it can be cleared between
     * the two calls.
     */
    public final boolean isDeviceAvailable(String deviceAddress) {
        boolean isStreamingReady = false;
        synchronized (lock) {
            if (this.profile != null) {
                if (BluetoothAdapter.checkBluetoothAddress(deviceAddress)) {
                    BluetoothDevice device = getAdapter().getRemoteDevice(deviceAddress);
                    if (device != null) {
                        // The cast relies on the controller creating this service with profile
                        // type 22, so the proxy it receives is the LE audio profile.
                        isStreamingReady = ((BluetoothLeAudio) this.profile).semIsBinauralRecordingReady(device);
                        Log.i("BluetoothLeService", "isAvailable : " + isStreamingReady);
                    } else {
                        Log.w("BluetoothLeService", "isAvailable false : device is null");
                    }
                } else {
                    Log.w("BluetoothLeService", "isAvailable false : deviceAddress is invalid ");
                }
            } else {
                Log.w("BluetoothLeService", "isAvailable false : mService is null");
            }
        }
        return isStreamingReady;
    }

    /**
     * Reports whether the CIS link to the device is up, not binaural recording readiness as
     * isDeviceAvailable does; every failure returns false.
     */
    public final boolean isDeviceOpened(String deviceAddress) {
        boolean isAudioConnected = false;
        synchronized (lock) {
            if (this.profile != null) {
                if (BluetoothAdapter.checkBluetoothAddress(deviceAddress)) {
                    BluetoothDevice device = getAdapter().getRemoteDevice(deviceAddress);
                    if (device != null) {
                        isAudioConnected = ((BluetoothLeAudio) this.profile).semIsCisConnected(device);
                        Log.i("BluetoothLeService", "isOpened : " + isAudioConnected);
                    } else {
                        Log.w("BluetoothLeService", "isOpened false : device is null");
                    }
                } else {
                    Log.w("BluetoothLeService", "isOpened false : deviceAddress is invalid ");
                }
            } else {
                Log.w("BluetoothLeService", "isOpened false : mService is null");
            }
        }
        return isAudioConnected;
    }
}
