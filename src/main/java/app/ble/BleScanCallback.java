/*
 * Receives BLE scan results and treats the first reported device as the target. It stops the
 * scanner and hands that device to the accessory manager for connection. No name or address
 * filtering happens here, so whatever the scan's own filters let through is accepted. Scan
 * failures clear the scanner's scanning flag and log a message chosen by error code.
 */
package app.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.util.Log;

import java.util.List;

import app.timer.BleAccessoryManager;
import app.timer.BleScanner;

public final class BleScanCallback extends ScanCallback {
    public final BleAccessoryManager accessoryManager;
    public final BleScanner scanner;

    public BleScanCallback(BleScanner scanner, BleAccessoryManager accessoryManager) {
        this.scanner = scanner;
        this.accessoryManager = accessoryManager;
    }

    @Override
    public final void onBatchScanResults(List list) {
        // stopScan runs before the hand-off and the loop returns on its first pass, so later
        // results in this call never start another connection attempt.
        if (list != null) {
            // Only the first result of the batch is used.
            for (Object scanResult : list) {
                BluetoothDevice device = ((ScanResult) scanResult).getDevice();
                String deviceName = device.getName();
                Log.i("BleScanner", "onBatchScanResults : TARGET DEVICE FOUND (batch)!");
                Log.i("BleScanner", "onBatchScanResults : Device Name: " + deviceName);
                scanner.stopScan();
                accessoryManager.onDeviceFound(device);
                return;
            }
        }
    }

    @Override
    public final void onScanFailed(int errorCode) {
        androidx.compose.ui.text.input.a_2.logErrorWithInt(errorCode, "onScanFailed : BLE scan failed with error code: ", "BleScanner");
        // The flag is reset so the scanner can be started again. Codes -1 and -2 get their own
        // messages; any other code is logged as is.
        scanner.scanning = false;
        switch (errorCode) {
            case -2:
                Log.w("BleAccessoryManagerImpl", "BLE scan failed: Permissions not granted");
                break;
            case -1:
                Log.e("BleAccessoryManagerImpl", "BLE scan failed: Bluetooth not enabled");
                break;
            default:
                androidx.compose.ui.text.input.a_2.logErrorWithInt(errorCode, "BLE scan failed with error code: ", "BleAccessoryManagerImpl");
                break;
        }
    }

    @Override
    public final void onScanResult(int callbackType, ScanResult result) {
        // A null result is ignored. A device with no name is still accepted and logged with a null
        // name.
        if (result != null) {
            BluetoothDevice device = result.getDevice();
            String deviceName = device.getName();
            Log.i("BleScanner", "onScanResult : TARGET DEVICE FOUND!");
            Log.i("BleScanner", "onScanResult : Device Name: " + deviceName);
            scanner.stopScan();
            accessoryManager.onDeviceFound(device);
        }
    }
}
