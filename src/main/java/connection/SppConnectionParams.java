package connection;

import android.bluetooth.BluetoothDevice;

import java.util.UUID;

/** The Bluetooth device and the SPP service uuid that a mirroring session connects to. */
public final class SppConnectionParams {
    public final BluetoothDevice device;
    public final UUID uuid;

    public SppConnectionParams(BluetoothDevice device, UUID uuid) {
        this.device = device;
        this.uuid = uuid;
    }
}
