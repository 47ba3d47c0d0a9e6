/*
 * Wraps the headset profile proxy to check and release a Bluetooth SCO mic. The availability and
 * open checks resolve the address to a remote device and accept it only when it is the headset's
 * high-priority device. closeMic stops voice recognition on the device field, which the controller
 * clears on stop. Every proxy read is done under the base lock, and every failure is reported as
 * false.
 */
package app.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.content.Context;
import android.util.Log;

public final class ScoService extends BaseProfileService {
    /**
     * The device closeMic acts on; it must be non-null, and the controller sets it to null on stop
     * right after calling closeMic.
     */
    public BluetoothDevice device;

    public ScoService(Context context, BluetoothServiceController controller) {
        super(context, controller);
    }

    public final boolean isScoAvailable(String deviceAddress) {
        boolean isScoAvailable = false;
        // The address is validated first because getRemoteDevice throws on a malformed address.
        if (BluetoothAdapter.checkBluetoothAddress(deviceAddress)) {
            BluetoothDevice connectedDevice =
                getAdapter().getRemoteDevice(deviceAddress);
            if (connectedDevice == null) {
                Log.w("BluetoothScoService", "isAvailable : remote device is null");
            } else {
                // The device lookup stays outside the lock; only the proxy reads need it.
                synchronized (this.lock) {
                    if (this.profile != null) {
                        BluetoothDevice highPriorityDevice = ((BluetoothHeadset) this.profile).semGetHighPriorityDevice();
                        // Devices are compared by address string, so a different BluetoothDevice
                        // object for the same address still matches. A null high-priority device
                        // fails the check.
                        if (highPriorityDevice != null && connectedDevice.getAddress().equals(highPriorityDevice.getAddress())) {
                            // A high-priority device still fails unless the headset reports voice
                            // recognition support for it.
                            if (((BluetoothHeadset) this.profile).isVoiceRecognitionSupported(connectedDevice)) {
                                isScoAvailable = true;
                            } else {
                                Log.w("BluetoothScoService", "isAvailable : voice recognition is not supported");
                            }
                        } else {
                            Log.w("BluetoothScoService", "isAvailable : not a high priority device");
                        }
                    } else {
                        Log.w("BluetoothScoService", "isAvailable : bluetooth service not connected");
                    }
                }
            }
        } else {
            Log.w("BluetoothScoService", "isAvailable : deviceAddress is invalid ");
        }
        return isScoAvailable;
    }

    /**
     * Runs the same checks as isScoAvailable, but the last one asks whether SCO audio is actually
     * connected rather than whether voice recognition is supported.
     */
    public final boolean isScoOpened(String deviceAddress) {
        if (!BluetoothAdapter.checkBluetoothAddress(deviceAddress)) {
            Log.w("BluetoothScoService", "isOpened : deviceAddress is invalid ");
            return false;
        }
        BluetoothDevice connectedDevice = getAdapter().getRemoteDevice(deviceAddress);
        if (connectedDevice == null) {
            Log.w("BluetoothScoService", "isOpened : remote device is null");
            return false;
        }
        synchronized (this.lock) {
            if (this.profile == null) {
                Log.w("BluetoothScoService", "isOpened : bluetooth service not connected");
                return false;
            }
            BluetoothDevice highPriorityDevice = ((BluetoothHeadset) this.profile).semGetHighPriorityDevice();
            if (highPriorityDevice == null || !connectedDevice.getAddress().equals(highPriorityDevice.getAddress())) {
                Log.w("BluetoothScoService", "isOpened : not a high priority device");
                return false;
            }
            if (!((BluetoothHeadset) this.profile).isAudioConnected(connectedDevice)) {
                Log.w("BluetoothScoService", "isOpened : voice recognition is not supported");
                return false;
            }
        }
        Log.i("BluetoothScoService", "isOpened : true");
        return true;
    }

    public final boolean closeMic() {
        synchronized (this.lock) {
            if (this.profile != null) {
                if (this.device == null) {
                    Log.w("BluetoothScoService", "closeMic return : no device opened");
                    return false;
                }
                Log.i("BluetoothScoService", "closeMic");
                // The result is returned as is; BluetoothServiceController.waitForMicClosed only
                // creates and waits on the close latch when this is true.
                boolean stopped = ((BluetoothHeadset) this.profile).stopVoiceRecognition(this.device);
                return stopped;
            }
            Log.w("BluetoothScoService", "closeMic return : service not connected");
            return false;
        }
    }
}
