/*
 * Turns a discovered BLE device into a GATT connection attempt through the TiltaGattCallback held
 * by the controller. onDeviceFound reads the callback's state and, unless a link is already up or
 * forming, points the callback at the controller's accessory manager, drops any previous
 * BluetoothGatt and opens a new one with the callback as listener. A null handle, a
 * SecurityException or any other exception is only logged. logError writes to the error log and
 * keeps no state.
 */
package app.ble;

import android.bluetooth.BluetoothDevice;
import android.util.Log;

import accessory.AccessoryController;

import Interpolations.IntentFilterFactory;

import logging.DebugLogger;

public final class BleAccessoryManager {
    /**
     * Supplies both the GATT callback and the accessory manager used by onDeviceFound. Both are
     * cast, so a different runtime type throws ClassCastException.
     */
    public final AccessoryController controller;

    public BleAccessoryManager(AccessoryController controller) {
        this.controller = controller;
    }

    public static void logError(String errorMessage) {
        Log.e("BleAccessoryManagerImpl", "onConnectionFailed : ".concat(String.valueOf(errorMessage)));
    }

    public void onDeviceFound(BluetoothDevice device) {
        String deviceName = device.getName();
        Log.i("BleAccessoryManagerImpl", IntentFilterFactory.newBuilder("BLE device found and ready for connection: ", deviceName != null ? device.getName() : "Unknown", " - ").append(device.getAddress()).toString());
        Log.i("BleAccessoryManagerImpl", "Starting automatic GATT connection...");
        TiltaGattCallback gattCallback = (TiltaGattCallback) controller.gattCallback;
        BleAccessoryManager accessoryManager = (BleAccessoryManager) controller.accessoryManager;
        ConnectionState currentState = gattCallback.state;
        // 2 selects the LE transport
        int transport = 2;
        // The state is set by the callback's connection-state events. A device found while
        // CONNECTING or CONNECTED therefore leaves the existing link alone and only logs a
        // warning.
        if (currentState == ConnectionState.CONNECTED || currentState == ConnectionState.CONNECTING) {
            Log.w("BleGattManager", "connectToDevice : Already connected or connecting to a device");
        } else {
            gattCallback.accessoryManager = accessoryManager;
            String deviceNameForLog = device.getName();
            if (deviceNameForLog == null) {
                deviceNameForLog = "Unknown";
            }
            DebugLogger.log(new StringBuilder("connectToDevice : Starting GATT connection to device: "), deviceNameForLog, "BleGattManager");
            try {
                // Closing the old handle before replacing it frees its resources; without this,
                // each retry would leave a stale BluetoothGatt open.
                if (gattCallback.gatt != null) {
                    gattCallback.gatt.close();
                    gattCallback.gatt = null;
                }
                // autoConnect is false, so the stack makes a direct connection attempt instead of
                // waiting for the device in the background.
                gattCallback.gatt = device.connectGatt(gattCallback.context, false, gattCallback, transport);
                if (gattCallback.gatt != null) {
                    Log.i("BleGattManager", "connectToDevice : GATT connection initiated successfully");
                } else {
                    Log.e("BleGattManager", "connectToDevice : Failed to initiate GATT connection");
                    if (gattCallback.accessoryManager != null) {
                        logError("Failed to initiate GATT connection");
                    }
                }
            } catch (SecurityException securityException) {
                Log.e("BleGattManager", "connectToDevice : Permission denied for GATT connection", securityException);
                if (gattCallback.accessoryManager != null) {
                    logError("Permission denied for GATT connection");
                }
            } catch (Exception exception) {
                Log.e("BleGattManager", "connectToDevice : Unexpected error during GATT connection", exception);
                if (gattCallback.accessoryManager != null) {
                    logError("Unexpected error: " + exception.getMessage());
                }
            }
        }
    }
}
