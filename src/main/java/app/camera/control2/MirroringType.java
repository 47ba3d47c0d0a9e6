/*
 * Mirroring modes: Wi-Fi Direct, Bluetooth, or no mirroring at all.
 */
package app.camera.control2;

public enum MirroringType {
    WITH_WIFI_DIRECT_MIRRORING,
    WITH_BLUETOOTH_MIRRORING,
    WITHOUT_MIRRORING
}
