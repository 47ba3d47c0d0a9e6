/*
 * Stand-in for the vendor member android.bluetooth.BluetoothHeadset#semGetHighPriorityDevice() of
 * the phone's firmware: the headset that calls and voice go to, the profile's active device.
 * build/SemFramework.java adds it to BluetoothHeadset.
 */
package android.bluetooth;

public final class BluetoothHeadsetSem {

    private BluetoothHeadsetSem() {
    }

    public static BluetoothDevice semGetHighPriorityDevice(BluetoothHeadset self) {
        return self.getActiveDevice();
    }
}
