/*
 * Stand-in for the vendor members of android.bluetooth.BluetoothDevice in the phone's firmware:
 * semGetMetadata(byte[]) and semIsGearConnected(). build/SemFramework.java adds them to
 * BluetoothDevice.
 */
package android.bluetooth;

public final class BluetoothDeviceSem {

    private BluetoothDeviceSem() {
    }

    /**
     * The vendor metadata that the device reported under the given key. The host's Bluetooth stack
     * keeps no vendor metadata: there is none.
     */
    public static byte[] semGetMetadata(BluetoothDevice self, byte[] key) {
        return null;
    }

    /** Whether the device is a watch (a wrist-worn wearable) that is connected now. */
    public static boolean semIsGearConnected(BluetoothDevice self) {
        BluetoothClass c = self.getBluetoothClass();
        return c != null && c.getDeviceClass() == BluetoothClass.Device.WEARABLE_WRIST_WATCH && self.isConnected();
    }
}
