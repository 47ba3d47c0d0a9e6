/*
 * Names two Bluetooth types, classic and LE, as enum constants.
 */
package app.camera.settings;

public enum BluetoothType {
  BLUETOOTH_TYPE_CLASSIC,
  BLUETOOTH_TYPE_LE
}
