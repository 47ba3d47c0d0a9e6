/*
 * Link phases that TiltaGattCallback records from GATT connection-state events.
 */
package app.ble;

public enum ConnectionState {
    DISCONNECTED,
    CONNECTING,
    CONNECTED,
    DISCONNECTING
}
